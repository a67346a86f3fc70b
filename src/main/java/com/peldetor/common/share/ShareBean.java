/*
 * Carries the content to share: a type, title, thumbnail path or URL, description, link, an
 * optional Bitmap and an optional local action. It is assembled through the nested Builder, whose
 * setters chain in any order before build() copies every field into a new instance.
 * ShareBottomDialog and ShareHelper read the package-private fields directly.
 */
package com.peldetor.common.share;

import android.graphics.Bitmap;

import androidx.annotation.IntDef;

import com.briroza.platform.framework.function.Action;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class ShareBean {

    /**
     * Read only for image shares; when it is set, the dialog shares it in place of the icon path.
     */
    Bitmap bitmap;

    @ShareType
    int type;
    String title; //标题
    String icon; //缩略图
    String des; //描述
    String url; //链接
    Action localAction; //本地跳转动作

    private ShareBean(Builder builder) {
        type = builder.type;
        title = builder.title;
        icon = builder.icon;
        des = builder.des;
        url = builder.url;
        bitmap = builder.bitmap;
        localAction = builder.localAction;

    }

    public static final class Builder {
        @ShareType
        private int type;
        private String title;
        private String icon;
        private String des;
        private String url;
        private Bitmap bitmap;
        private Action localAction;

        public Builder() {
        }

        public Builder type(@ShareType int val) {
            type = val;
            return this;
        }

        public Builder title(String val) {
            title = val;
            return this;
        }

        public Builder bitmap(Bitmap val) {
            bitmap = val;
            return this;
        }

        public Builder icon(String val) {
            icon = val;
            return this;
        }

        public Builder des(String val) {
            des = val;
            return this;
        }

        public Builder url(String val) {
            url = val;
            return this;
        }

        public Builder localAction(Action val) {
            localAction = val;
            return this;
        }

        /**
         * Unset fields keep their defaults: type is 0 (text) and every reference is null.
         */
        public ShareBean build() {
            return new ShareBean(this);
        }
    }

    /**
     * Runtime-retained int constants for type. The dialog treats any value other than image or web
     * like text: it shares only des to third parties, and title plus url in-app.
     */
    @Retention(RetentionPolicy.RUNTIME)
    @IntDef({
            ShareType.text, ShareType.image, ShareType.web
    })
    public @interface ShareType {
        int text = 0;
        int image = 1;
        int web = 2;
    }
}
