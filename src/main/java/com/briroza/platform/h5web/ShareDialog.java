/*
 * Builds a bottom-anchored, dimmed dialog of five buttons that act on one web page: reload, copy
 * its URL, open it in an outside app, forward it as a URL-share chat message, or cancel. The
 * caller must pass the WebView, title and URL through showShareDialog before any button is used,
 * because every handler reads those fields. The picture URL and the loading state are pushed in
 * separately after the dialog is shown. Each click is reported to the analytics helper, whichever
 * button was pressed.
 */
package com.briroza.platform.h5web;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.jallaza.im.common.utils.SendMessageUtil;
import com.jallaza.im.ui.chatting.entities.javabean.UrlShareInfoBean;
import com.jallaza.im.ui.forward.ForwardActivity;
import com.briroza.platform.common.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * Listens for clicks on all five buttons itself and dispatches on the view id.
 */
public class ShareDialog extends Dialog implements View.OnClickListener {

    private WebView mWebView;

    private String mTitle;

    private String mUrl;

    /**
     * Stays null unless setPicUrl is called, and a null value is sent as an empty picture URL.
     */
    private String mPicUrl;

    public ShareDialog(@NonNull Context context) {
        super(context, R.style.ShareDialogStyle);
        // The window is set up here, in the constructor, so the attributes are in place before the
        // first show creates the content.
        initWindow();
    }

    /**
     * 初始化 window
     */
    private void initWindow() {
        Window window = getWindow();
        // With zero decor padding and a MATCH_PARENT width, the sheet spans the full screen width.
        // FLAG_DIM_BEHIND with dimAmount 0.8 darkens the page behind it.
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.dimAmount = 0.8f;
        attributes.width = ViewGroup.LayoutParams.MATCH_PARENT;
        attributes.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        window.setAttributes(attributes);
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
        // Refresh dismisses first and then reloads the WebView stored by showShareDialog.
        if (v.getId() == R.id.ibtn_refresh_share_dialog) {
            dismiss();
            mWebView.reload();
        } else if (v.getId() == R.id.ibtn_copy_share_dialog) {
            ClipboardManager clipboard = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
            // The clip label is null; only the URL text is copied.
            ClipData clip = ClipData.newPlainText(null, mUrl);
            clipboard.setPrimaryClip(clip);
            Toast.makeText(getContext(), "复制成功", Toast.LENGTH_LONG).show();
        } else if (v.getId() == R.id.ibtn_open_explore_share_dialog) {
            // Hands the stored URL to any app that handles ACTION_VIEW for it, then closes the
            // dialog.
            Uri uri = Uri.parse(mUrl);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            getContext().startActivity(intent);
            dismiss();
        } else if (v.getId() == R.id.ibtn_share_share_dialog) {
            // The share message uses the page title and URL, an empty content, and the picture URL
            // or an empty string when none was set. The result goes to ForwardActivity so the user
            // can pick where to send it.
            UrlShareInfoBean info = new UrlShareInfoBean();
            info.setType(String.valueOf(10003));
            UrlShareInfoBean.DataBean data = new UrlShareInfoBean.DataBean();
            data.setTitle(mTitle);
            data.setAddressUrl(mUrl);
            data.setPictureUrl("");
            if (mPicUrl == null){
                data.setPictureUrl("");
            } else {
                data.setPictureUrl(mPicUrl);
            }
            data.setContent("");
            info.setData(data);
            ForwardActivity.start(getContext(), SendMessageUtil.getInstance(getContext()).getNewSendUrlShareMessage("", info));
            dismiss();
        } else if (v.getId() == R.id.btn_cancle_share_dialog) {
            dismiss();
        }
        // Runs after every branch, including the ones that dismiss the dialog.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Stores the page data before show(), so the click handlers never see values from an earlier
     * call on the first click.
     */
    public void showShareDialog(WebView webView, String title, String url) {
        mWebView = webView;
        mTitle = title;
        mUrl = url;
        this.show();
    }

    /**
     * Needs the content view, so call it only after the dialog has been shown. GONE also removes
     * the share button from the layout while the page loads.
     */
    public void setWebviewIsLoading(boolean isLoading) {
        findViewById(R.id.ibtn_share_share_dialog).setVisibility(isLoading ? View.GONE: View.VISIBLE);
    }

    public void setPicUrl(String picUrl) {
        mPicUrl = picUrl;
    }
}
