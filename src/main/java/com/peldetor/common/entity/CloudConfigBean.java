/*
 * Carries a set of server endpoint strings, applies them to the process-wide ServerConfig, and
 * travels between Android components as a Parcelable. saveConfig works through the fields in a
 * fixed order. First the base cloud URL resets or clears the Retrofit service factory. Then the IM
 * socket address is split into host and port, and the remaining URLs are copied into ServerConfig.
 * Only the base URL, socket host and port, and IM HTTP URL are also written to MFSPHelper storage.
 * The Parcel constructor must read fields in exactly the order writeToParcel writes them.
 */
package com.peldetor.common.entity;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.briroza.platform.common.constants.ServerConfig;
import com.briroza.platform.framework.core.retrofit.ServiceFactory;
import com.briroza.platform.framework.helper.MFSPHelper;
import com.briroza.platform.framework.utils.ToastUtils;

public class CloudConfigBean implements Parcelable {
    public String imHttpsUrl;
    public String imSocketUrl;
    public String cloudUrl;
    public String meetingUrl;
    public String meetingShareUrl;
    public String inviteUrl;
    public String snsUrl;

    public String registerCorpUrl;

    /**
     * 升级企业主版链接
     */
    public String updateCorpUrl;

    public String authCodeUrl;

    /**
     * 文件预览
     */
    public String filePreViewUrl;


    /**
     * 内外生态
     */
    public String acquireNewUrl;

    /**
     * 企业认证
     */
    public String corpCertifyUrl;

    /**
     * Each field is applied only when non-empty, so a null or "" value skips its ServerConfig
     * call. isRestart chooses between resetRetrofit and clear on ServiceFactory after the base URL
     * is set.
     */
    public void saveConfig(boolean isRestart) {
        if (!TextUtils.isEmpty(cloudUrl)) {
            ServerConfig.setBaseUrl(cloudUrl);
            //刷新retrofit
            if (isRestart) {
                ServiceFactory.resetRetrofit();
            } else {
                ServiceFactory.clear();
            }
            //上次登录环境
            MFSPHelper.setString("key_base_url", cloudUrl);
        }

        if (!TextUtils.isEmpty(imSocketUrl)) {
            String soketIp;
            int socketPort;
            int pathIndex = imSocketUrl.lastIndexOf(":");
            if (pathIndex > 0) {
                // Integer.parseInt throws NumberFormatException when the text after the colon is
                // not a plain integer, for example the empty tail left by a trailing colon.
                socketPort = Integer.parseInt(imSocketUrl.substring(pathIndex+1));
                ServerConfig.setImPort(socketPort);

                soketIp = imSocketUrl.substring(0, imSocketUrl.lastIndexOf(":"));
                ServerConfig.setImIp(soketIp);

            } else {
                // With no colon, or a colon only at index 0, a toast is shown and the method
                // returns early, so imHttpsUrl and every later URL are not applied.
                ToastUtils.showToast("数据异常");
                return ;
            }
            MFSPHelper.setInteger("key_im_port", socketPort);
            MFSPHelper.setString("im_ip", soketIp);
        }

        if (!TextUtils.isEmpty(imHttpsUrl)) {
            ServerConfig.setImHttpIp(imHttpsUrl);
            MFSPHelper.setString("key_im_http_url", imHttpsUrl);
        }

        // meetingUrl and registerCorpUrl are never applied here; they are only carried through the
        // parcel.
        if (!TextUtils.isEmpty(meetingShareUrl)) {
            ServerConfig.setMeetingShareUrl(meetingShareUrl);
        }
        if (!TextUtils.isEmpty(snsUrl)) {
            ServerConfig.setSnsUrl(snsUrl);
        }

        if (!TextUtils.isEmpty(inviteUrl)) {
            ServerConfig.setInviteUrl(inviteUrl);
        }

        if (!TextUtils.isEmpty(authCodeUrl)) {
            ServerConfig.setSlideVerify(authCodeUrl);
        }

        if (!TextUtils.isEmpty(updateCorpUrl)) {
            ServerConfig.setCropEntryEdit(updateCorpUrl);
        }

        if (!TextUtils.isEmpty(filePreViewUrl)) {
            ServerConfig.setPreviewDoc(filePreViewUrl);
        }

        if (!TextUtils.isEmpty(acquireNewUrl)) {
            ServerConfig.setInviteOutsideUrl(acquireNewUrl);
        }

        if (!TextUtils.isEmpty(corpCertifyUrl)) {
            ServerConfig.setCropCertify(corpCertifyUrl);
        }

    }

    @Override
    public int describeContents() {
        // No file descriptors are written into the parcel, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This write order is the parcel layout: a new field must be appended here and read at the
        // same position in the Parcel constructor.
        dest.writeString(this.imHttpsUrl);
        dest.writeString(this.imSocketUrl);
        dest.writeString(this.cloudUrl);
        dest.writeString(this.meetingUrl);
        dest.writeString(this.meetingShareUrl);
        dest.writeString(this.inviteUrl);
        dest.writeString(this.snsUrl);
        dest.writeString(this.registerCorpUrl);
        dest.writeString(this.updateCorpUrl);
        dest.writeString(this.authCodeUrl);
        dest.writeString(this.filePreViewUrl);
        dest.writeString(this.acquireNewUrl);
        dest.writeString(this.corpCertifyUrl);
    }

    public CloudConfigBean() {
    }

    /**
     * Reads the thirteen strings back in the same order writeToParcel wrote them; any mismatch
     * shifts values into the wrong fields.
     */
    protected CloudConfigBean(Parcel in) {
        this.imHttpsUrl = in.readString();
        this.imSocketUrl = in.readString();
        this.cloudUrl = in.readString();
        this.meetingUrl = in.readString();
        this.meetingShareUrl = in.readString();
        this.inviteUrl = in.readString();
        this.snsUrl = in.readString();
        this.registerCorpUrl = in.readString();
        this.updateCorpUrl = in.readString();
        this.authCodeUrl = in.readString();
        this.filePreViewUrl = in.readString();
        this.acquireNewUrl = in.readString();
        this.corpCertifyUrl = in.readString();
    }

    /**
     * Parcelable requires this static creator so the framework can rebuild single instances and
     * arrays from a Parcel.
     */
    public static final Parcelable.Creator<CloudConfigBean> CREATOR = new Parcelable.Creator<CloudConfigBean>() {
        @Override
        public CloudConfigBean createFromParcel(Parcel source) {
            return new CloudConfigBean(source);
        }

        @Override
        public CloudConfigBean[] newArray(int size) {
            return new CloudConfigBean[size];
        }
    };
}
