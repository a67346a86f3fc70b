/*
 * Bottom sheet of page actions for an X5WebView: reload, copy the link, open it in an external
 * browser, share it as an in-app link message, or cancel. The constructor makes the window a
 * full-width, dimmed panel anchored to the bottom. showShareDialog supplies the web view, title
 * and URL and then shows the dialog; every action reads these fields, so the dialog should be
 * opened through it. setPicUrl can override the share thumbnail, and setWebviewIsLoading hides the
 * share button while a page is loading.
 */
package com.briroza.platform.h5web.x5;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;

import com.jallaza.im.common.utils.SendMessageUtil;
import com.jallaza.im.ui.chatting.entities.javabean.UrlShareInfoBean;
import com.jallaza.im.ui.forward.ForwardActivity;
import com.briroza.platform.common.R;
import com.briroza.platform.h5web.util.UrlUtil;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * 网页底部弹窗：刷新、复制链接、浏览器打开、分享
 */
public class X5ShareDialog extends Dialog implements View.OnClickListener {

    private String mTitle;
    private String mUrl;
    private String mPicUrl;
    private X5WebView mWebView;

    public X5ShareDialog(@NonNull Context context) {
        super(context, R.style.ShareDialogStyle);
        Window window = getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        // 0.8 dims the content behind the sheet heavily; the FLAG_DIM_BEHIND added below makes
        // this amount take effect.
        layoutParams.dimAmount = 0.8f;
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        window.setAttributes(layoutParams);
        window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_share);

        initView();
    }

    private void initView() {
        findViewById(R.id.ibtn_refresh_share_dialog).setOnClickListener(this);
        findViewById(R.id.ibtn_copy_share_dialog).setOnClickListener(this);
        findViewById(R.id.ibtn_open_explore_share_dialog).setOnClickListener(this);
        findViewById(R.id.ibtn_share_share_dialog).setOnClickListener(this);
        findViewById(R.id.btn_cancle_share_dialog).setOnClickListener(this);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        if (v.getId() == R.id.ibtn_refresh_share_dialog) {
            // The sheet closes and the page reloads; mWebView must already be set by
            // showShareDialog.
            dismiss();
            mWebView.reload();
        } else if (v.getId() == R.id.ibtn_copy_share_dialog) {
            // Copying leaves the dialog open, unlike the other actions.
            UrlUtil.copyUrlToClipBoar(getContext(), mUrl);
        } else if (v.getId() == R.id.ibtn_open_explore_share_dialog) {
            // The rewritten URL replaces mUrl, so a later copy or share from this same dialog uses
            // the rewritten value.
            mUrl = UrlUtil.getUrlWithOutToken(mUrl);
            Uri uri = Uri.parse(mUrl);
            // ACTION_VIEW with the parsed URI lets the system choose an app to open it.
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            getContext().startActivity(intent);
            dismiss();
        } else if (v.getId() == R.id.ibtn_share_share_dialog) {
            // Builds the link-share message from the title, the rewritten URL and a thumbnail,
            // which falls back to the site icon from UrlUtil when no picture URL was set.
            UrlShareInfoBean item = new UrlShareInfoBean();
            // 链接分享消息类型
            item.setType(String.valueOf(10003));
            UrlShareInfoBean.DataBean dataBean = new UrlShareInfoBean.DataBean();
            dataBean.setTitle(mTitle);
            dataBean.setAddressUrl(UrlUtil.getUrlWithOutToken(mUrl));
            if(TextUtils.isEmpty(mPicUrl)){
                dataBean.setPictureUrl(UrlUtil.getWebSiteIconUrl(mUrl));
            }else {
                dataBean.setPictureUrl(mPicUrl);
            }
            dataBean.setContent("");
            item.setData(dataBean);
            // SendMessageUtil wraps the share bean in a message, and ForwardActivity.start
            // receives it.
            ForwardActivity.start(getContext(), SendMessageUtil.getInstance(getContext()).getNewSendUrlShareMessage("", item));
            dismiss();
        } else if (v.getId() == R.id.btn_cancle_share_dialog) {
            dismiss();
        }
        // Analytics tracking runs after every branch, including cancel.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Each call replaces all three fields, so one dialog instance can be reused for different
     * pages.
     */
    public void showShareDialog(X5WebView mWebView, String mTitle, String mUrl) {
        this.mWebView = mWebView;
        this.mTitle = mTitle;
        this.mUrl = mUrl;
        show();
    }

    public void setWebviewIsLoading(boolean isloading) {
        // This works only once the layout exists, that is, after the dialog has been shown at
        // least once.
        findViewById(R.id.ibtn_share_share_dialog).setVisibility(isloading ? View.GONE : View.VISIBLE);
    }

    public void setPicUrl(String mPicUrl) {
        this.mPicUrl = mPicUrl;
    }
}
