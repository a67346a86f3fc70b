/*
 * Describes one tile in the share grid: an icon resource, a label, and either a Umeng platform or
 * a custom otherType string, which ShareBottomDialog checks first.
 */
package com.peldetor.common.share;

import com.briroza.platform.common.R;
import com.briroza.platform.common.application.BaseApplication;
import com.umeng.socialize.bean.SHARE_MEDIA;

public class ShareDialogItemBean {
    public int drawableRes; // 图片
    public String text; // 文字
    public SHARE_MEDIA sharePlatform;  //第三方分享平台
    public String otherType; //自定义事件对应的type

    public ShareDialogItemBean(int drawableRes, String text, SHARE_MEDIA sharePlatform) {
        this.drawableRes = drawableRes;
        this.text = text;
        this.sharePlatform = sharePlatform;
    }

    public ShareDialogItemBean(int drawableRes, String text, String otherType) {
        this.drawableRes = drawableRes;
        this.text = text;
        this.otherType = otherType;
    }

    public ShareDialogItemBean() {
    }

    /**
     * Builds the in-app tile: platform and otherType both stay null, which sends a tap down the
     * dialog's in-app path. The label comes from application resources.
     */
    public static ShareDialogItemBean getDalrifenPlatform() {
        ShareDialogItemBean shareDialogBean = new ShareDialogItemBean();
        shareDialogBean.drawableRes = R.drawable.share_item_sb_icon;
        shareDialogBean.text = BaseApplication.getInstance().getString(R.string.share_item_sb);
        return shareDialogBean;
    }
}
