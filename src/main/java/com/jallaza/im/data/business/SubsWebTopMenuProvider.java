/*
 * Builds the top menu for a web page that shows one subscription text-and-image item. There is no
 * left entry, and the right side shows a share icon only when data has been set and its canShare
 * flag is 1. The right action opens a bottom share dialog on the topmost activity. The object
 * holds the context from init, the item from setData and the last dialog it opened, so init must
 * run before getRightMenu or the action reads resources from mContext.
 */
package com.jallaza.im.data.business;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.peldetor.path.LibGeelyIm;
import com.jallaza.im.R;
import com.jallaza.im.data.persistence.bean.SubscrpTxtAndImgInfo;
import com.jallaza.im.data.service.ServiceManager;
import com.jallaza.im.ui.forward.ForwardActivity;
import com.briroza.platform.framework.function.Action;
import com.briroza.platform.framework.utils.ToastUtils;
import com.peldetor.common.AppManager;
import com.peldetor.common.share.ShareBean;
import com.peldetor.common.share.ShareBottomDialog;
import com.peldetor.common.share.ShareDialogItemBean;
import com.peldetor.provide.IWebTopMenuProvider;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.ArrayList;
import java.util.List;

/**
 * Registered with ARouter under this path constant, so callers obtain it by path rather than by
 * constructing it.
 */
@Route(path = LibGeelyIm.provider_subsWebTopMenuProvider)
public class SubsWebTopMenuProvider implements IWebTopMenuProvider {

    private Context mContext;
    /**
     * Stays null until setData is called; while null, getRightMenu returns null and the right
     * action returns without doing anything.
     */
    private SubscrpTxtAndImgInfo txtAndImgInfo;
    /**
     * Keeps the last dialog that was opened, so a second tap while it is still showing does not
     * open another one.
     */
    private ShareBottomDialog shareBottomDialog;

    @Override
    public void init(Context context) {
        this.mContext=context;
    }

    @Override
    public Action getLeftAction() {
        // Null means there is no left action.
        return null;
    }

    @Override
    public MenuEntity getLeftMenu() {
        return null;
    }


    @Override
    public MenuEntity getRightMenu() {
        // The icon appears only for a non-null item whose getCanShare() is exactly 1; for example,
        // 0 or 2 yield null and hide the share entry.
        return txtAndImgInfo != null && txtAndImgInfo.getCanShare()==1 ? MenuEntity.builder()
                .Icon(mContext.getResources().getDrawable(R.drawable.share_icon_sel))
                .build() : null;
    }

    @Override
    public Action getRightAction() {
        return () -> {
            if (txtAndImgInfo == null) return;
            if (null!=shareBottomDialog&&shareBottomDialog.isShowing()) return;
            // The dialog and the in-app forward use the current top activity rather than mContext,
            // because both need an Activity.
            Activity topActivity = AppManager.getInstance().getTopActivity();
            // The localAction forwards the item inside the app by starting ForwardActivity with a
            // message built from it, passing an empty string as the first argument.
            ShareBean shareBean = new ShareBean.Builder()
                    .type(2)
                    .url(txtAndImgInfo.getDetailUrl())
                    .title(txtAndImgInfo.getTitle())
                    .icon(txtAndImgInfo.getImageUrl())
                    .des(txtAndImgInfo.getDesc())
                    .localAction(() ->
                            ForwardActivity.start(topActivity,
                                    ServiceManager.getInstance().getCreateService().createSubscriimgMessage("",txtAndImgInfo)))
                    .build();

            shareBottomDialog = new ShareBottomDialog(topActivity, shareBean);

            // The copy entry is tagged "Copy", and the dialog's other-action callback below
            // matches that tag; the three entries after it carry SHARE_MEDIA targets instead.
            List<ShareDialogItemBean> platFirms = new ArrayList<>();
            platFirms.add(ShareDialogItemBean.getDalrifenPlatform());
            platFirms.add(new ShareDialogItemBean(R.drawable.share_item_copy_link, mContext.getString(R.string.copy_url),"Copy"));
            platFirms.add(new ShareDialogItemBean(R.drawable.share_item_we_chat_icon, mContext.getString(R.string.share_item_we_chat), SHARE_MEDIA.WEIXIN));
            platFirms.add(new ShareDialogItemBean(R.drawable.share_item_we_chat_circle_icon, mContext.getString(R.string.share_item_we_chat_circle), SHARE_MEDIA.WEIXIN_CIRCLE));
            platFirms.add(new ShareDialogItemBean(R.drawable.share_item_ding_icon, mContext.getString(R.string.share_item_ding), SHARE_MEDIA.DINGTALK));

            shareBottomDialog.setPlatForms(platFirms);
            shareBottomDialog.setOtherAction((item)->{
                // Only the "Copy" entry is handled here. txtAndImgInfo is checked again because
                // setData may have replaced it with null after the dialog opened.
                if (item.otherType.equals("Copy")&&txtAndImgInfo!=null){
                    ClipboardManager cm = (ClipboardManager) topActivity.getSystemService(Context.CLIPBOARD_SERVICE);
                    // 将文本内容放到系统剪贴板里。
                    cm.setPrimaryClip(ClipData.newPlainText("text", txtAndImgInfo.getDetailUrl()));
                    // The toast says the copy succeeded.
                    ToastUtils.showToast("复制成功");
                }
            });

            shareBottomDialog.show();
        };
    }

    /**
     * Replaces the shared item; getRightMenu and later taps read the new value, and passing null
     * hides the share icon.
     */
    public void setData(SubscrpTxtAndImgInfo txtAndImgInfo) {
        this.txtAndImgInfo = txtAndImgInfo;
    }

}
