/*
 * Carries conversation screen options between Android components as a Parcelable. It holds one
 * flag, set when the conversation comes from the subscription message list.
 */
package com.jallaza.im.ui.conversation;

import android.os.Parcel;
import android.os.Parcelable;

public class ConversationConfig implements Parcelable {

    public static final String KEY = "ConversationConfig";

    private boolean subscription; //是否来自公众号消息列表
    public boolean isSubscription() {
        return subscription;
    }

    public void setSubscription(boolean subscription) {
        this.subscription = subscription;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The flag is written as one byte, 1 or 0, and the Parcel constructor must read it back in
        // the same position; any non-zero byte reads as true.
        dest.writeByte(this.subscription ? (byte) 1 : (byte) 0);
    }

    public ConversationConfig() {
    }

    public ConversationConfig(boolean subscription) {
        this.subscription = subscription;
    }

    protected ConversationConfig(Parcel in) {
        this.subscription = in.readByte() != 0;
    }

    /**
     * Parcelable requires this CREATOR; it rebuilds instances through the protected Parcel
     * constructor.
     */
    public static final Parcelable.Creator<ConversationConfig> CREATOR = new Parcelable.Creator<ConversationConfig>() {
        @Override
        public ConversationConfig createFromParcel(Parcel source) {
            return new ConversationConfig(source);
        }

        @Override
        public ConversationConfig[] newArray(int size) {
            return new ConversationConfig[size];
        }
    };
}
