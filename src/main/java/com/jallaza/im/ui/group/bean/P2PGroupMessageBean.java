/*
 * Mutable bean that bundles a count, a session id, a Message, a UserInfo, a Group and a p2P flag
 * into one object, with getters, setters, a toString and Parcelable support. Parcelling carries
 * only the count, the session id and the flag. The three object fields are left out of
 * writeToParcel and the Parcel constructor, so a copy rebuilt from a parcel has them null.
 */
package com.jallaza.im.ui.group.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.jallaza.im.data.persistence.Group;
import com.jallaza.im.data.persistence.Message;
import com.briroza.platform.common.module.user.entities.UserInfo;

public class P2PGroupMessageBean implements Parcelable {
    private int count;
    private String sessionId;
    private Message message;
    private UserInfo userInfo;

    private Group group;
    private boolean p2P;

    public P2PGroupMessageBean() {
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public Message getMessage() {
        return message;
    }

    public void setMessage(Message message) {
        this.message = message;
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }

    public Group getGroup() {
        return group;
    }

    public void setGroup(Group group) {
        this.group = group;
    }

    public boolean isP2P() {
        return p2P;
    }

    public void setP2P(boolean p2P) {
        this.p2P = p2P;
    }

    @Override
    public String toString() {
        // Message, UserInfo and Group are printed through their own toString, and a null field
        // prints as "null".
        return "P2PGroupMessageBean{" +
                "count=" + count +
                ", sessionId='" + sessionId + '\'' +
                ", message=" + message +
                ", userInfo=" + userInfo +
                ", group=" + group +
                ", p2P=" + p2P +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.count);
        dest.writeString(this.sessionId);
        // The boolean is stored as a byte, 1 for true and 0 for false; the reader treats any
        // non-zero byte as true.
        dest.writeByte(this.p2P ? (byte) 1 : (byte) 0);
    }

    /**
     * Reads an int, a string and a byte in the exact order writeToParcel wrote them; message,
     * userInfo and group keep their default null.
     */
    protected P2PGroupMessageBean(Parcel in) {
        this.count = in.readInt();
        this.sessionId = in.readString();
        this.p2P = in.readByte() != 0;
    }

    public static final Creator<P2PGroupMessageBean> CREATOR = new Creator<P2PGroupMessageBean>() {
        @Override
        public P2PGroupMessageBean createFromParcel(Parcel source) {
            return new P2PGroupMessageBean(source);
        }

        @Override
        public P2PGroupMessageBean[] newArray(int size) {
            return new P2PGroupMessageBean[size];
        }
    };
}
