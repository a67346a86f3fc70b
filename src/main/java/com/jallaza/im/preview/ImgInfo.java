/*
 * Parcelable carrier for one previewed image: message and session ids, thumbnail, original and
 * local cache locations, target bounds, thumbnail ratio string and original file size. Senders
 * fill it through setters after the public no-argument constructor, and receivers rebuild it
 * through CREATOR.
 */
package com.jallaza.im.preview;

import android.graphics.Rect;
import android.os.Parcel;
import android.os.Parcelable;

public class ImgInfo implements Parcelable {

    /**
     * 云存储小图地址
     **/
    private String url;
    /**
     * 消息Id
     **/
    private String msgId;
    /**
     * 原图地址
     **/
    private String hdImgurl;
    /**
     * 本地缓存地址
     */
    private String path;
    /**
     * 目标大小
     */
    private Rect bounds;
    /**
     * sessionId
     */
    private String sessionId;

    /**
     * 缩略图比例
     */
    private String box;

    /**
     * 原图大小
     */
    private long originFileLength;

    /**
     * Reads fields in exactly the order writeToParcel writes them: msgId, sessionId, url, path,
     * bounds, hdImgurl, box, then originFileLength. Adding or reordering a field in one method
     * without the other shifts every later value.
     */
    private ImgInfo(Parcel in) {
        msgId = in.readString();
        sessionId = in.readString();
        url = in.readString();
        path = in.readString();
        // Rect's class loader is needed to unmarshal the nested Parcelable, and a null bounds
        // comes back as null.
        bounds = in.readParcelable(Rect.class.getClassLoader());
        hdImgurl = in.readString();
        box = in.readString();
        originFileLength = in.readLong();
    }

    public long getOriginFileLength() {
        return originFileLength;
    }

    public void setOriginFileLength(long originFileLength) {
        this.originFileLength = originFileLength;
    }

    public String getBox() {
        return box;
    }

    public void setBox(String box) {
        this.box = box;
    }

    public String getHdImgurl() {
        return hdImgurl;
    }

    public void setHdImgurl(String hdImgurl) {
        this.hdImgurl = hdImgurl;
    }

    public ImgInfo() {

    }


    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }


    public String getMsgId() {
        return msgId;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public Rect getBounds() {
        return bounds;
    }

    public void setBounds(Rect bounds) {
        this.bounds = bounds;
    }

    public static Creator<ImgInfo> getCREATOR() {
        return CREATOR;
    }


    @Override
    public int describeContents() {
        // Zero means the parcel carries no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(msgId);
        dest.writeString(sessionId);
        dest.writeString(url);
        dest.writeString(path);
        dest.writeParcelable(bounds, flags);
        dest.writeString(hdImgurl);
        dest.writeString(box);
        dest.writeLong(originFileLength);
    }

    /**
     * Android looks up this public static field by the name CREATOR when unparceling, so it must
     * keep that name; newArray only allocates an empty array.
     */
    public static final Creator<ImgInfo> CREATOR = new Creator<ImgInfo>() {
        @Override
        public ImgInfo createFromParcel(Parcel in) {
            return new ImgInfo(in);
        }

        @Override
        public ImgInfo[] newArray(int size) {
            return new ImgInfo[size];
        }
    };


}
