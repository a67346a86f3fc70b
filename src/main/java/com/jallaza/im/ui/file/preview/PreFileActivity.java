/*
 * Shows a chat file with its icon, name and size, a web-based preview, a download-or-open button
 * and a menu to forward the message. Launch data arrives either as route extras injected by
 * ARouter or as a parcelable Message sent by start. onCreate hands the Message to the presenter,
 * and the init callback merges both sources before building the top bar and views. Files under 40
 * MB load a preview page in a WebView: the page's load completion calls ossVerify, preview pushes
 * a url into the page, and the page reports back through the PreViewJs bridge. Downloading is
 * delegated to the presenter, and the view callbacks updateProgress, showOpen and showRevoke let
 * it change the page.
 */
package com.jallaza.im.ui.file.preview;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.jallaza.base.BaseActivity;
import com.jallaza.base.TopBar;
import com.jallaza.im.R;
import com.jallaza.im.R2;
import com.jallaza.im.data.persistence.Message;
import com.jallaza.im.ui.chatting.usercase.chatting.LocalMessageUserCase;
import com.jallaza.im.ui.forward.ForwardActivity;
import com.github.lzyzsd.circleprogress.DonutProgress;
import com.google.gson.Gson;
import com.briroza.platform.common.constants.ServerConfig;
import com.briroza.platform.common.file.ChatFileUtil;
import com.briroza.platform.common.picker.util.PickerUtil;
import com.briroza.platform.framework.core.okhttp.BaseResponse;
import com.briroza.platform.framework.helper.MFImageHelper;
import com.briroza.platform.framework.utils.FileUtils;
import com.briroza.platform.framework.utils.JsonUtils;
import com.briroza.platform.framework.utils.ToastUtils;
import com.briroza.platform.framework.utils.XLog;
import com.briroza.platform.framework.utils.dialog.DialogUtils;
import com.briroza.platform.framework.view.dialog.PeldetorAlertDialog;
import com.briroza.platform.framework.view.dialog.PeldetorBottomDialog;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

@Route(path = "/im/PreFileActivity")
public class PreFileActivity extends BaseActivity<PreFilePresenter> implements PreFilePresenter.PreFileView {

    /**
     * Intent extra key for the parcelable Message. It is read back in onCreate and can be null for
     * route launches that send only the string extras.
     */
    public static final String MSG = "msg";
    @BindView(R2.id.pre_view_fail_layout)
    View mPreFail;
    @BindView(R2.id.pre_file_img)
    ImageView mFileImg;
    @BindView(R2.id.pre_file_name)
    TextView mFileName;
    @BindView(R2.id.file_open)
    TextView mFileOpne;
    @BindView(R2.id.file_download)
    TextView mFileDownload;
    @BindView(R2.id.file_download_circular_progress)
    DonutProgress mProgress;
    @BindView(R2.id.webView)
    WebView mWebView;
    @BindView(R2.id.empty_view)
    View mNoNet;

    @Autowired(name = "id")
    String mFileId;

    @Autowired(name = "fileName")
    String mName;

    @Autowired(name = "localPath")
    String mFilePath;

    @Autowired(name = "url")
    String mFileUrl;

    /**
     * Size in bytes, compared against MAX_LENGTH and shown on the download button. initData
     * overwrites it whenever a Message is present, even if a length extra was sent.
     */
    @Autowired(name = "length")
    long mFileLength;

    /**
     * Null when there is no message extra. The forward entry is then left out of the menu, and
     * initData keeps the injected values.
     */
    private Message mMessage;

    /**
     * Boolean extra key. onCreate reads it with a default of true and passes it to the presenter
     * as recodeReadState.
     */
    public static final String RECODE_READ_STATE = "RECODE_READ_STATE";

    /**
     * 40M = 1024 * 1024 * 40B
     */
    private static final int MAX_LENGTH = 1024 * 1024 * 40;

    /**
     * Non-admins are stopped silently when the local store reports the message as revoked (the
     * last argument, 5, is passed as is). Admins always get through. Only the message and the
     * read-state flag are sent.
     */
    public static void start(Activity activity, Message msg, boolean recodeReadState, boolean isAdmin) {
        if (!isAdmin && LocalMessageUserCase.isMessageRevoke(activity, msg.getSessionId(), msg.getMessageId(), 5)) {
            return;
        }
        Intent intent = new Intent(activity, PreFileActivity.class);
        intent.putExtra(MSG, msg);
        intent.putExtra(RECODE_READ_STATE, recodeReadState);
        activity.startActivity(intent);
    }


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Passing null instead of savedInstanceState, together with the empty onSaveInstanceState,
        // makes a recreated activity start fresh instead of restoring earlier state.
        super.onCreate(null);
        // Injection and ButterKnife.bind must both run before the presenter is called, because
        // init reads the injected fields and touches the bound views.
        ARouter.getInstance().inject(this);
        setContentView(R.layout.activity_pre_file);
        ButterKnife.bind(this);
        mMessage = getIntent().getParcelableExtra(MSG);
        mPresenter.initData(mMessage, getIntent().getBooleanExtra(RECODE_READ_STATE, true));
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        //不保存Activity状态
    }

    /**
     * The title reads mName, so this must run after initData has filled in a missing name. The
     * right icon opens the forward/cancel sheet.
     */
    private void initTopBar(Activity ctx) {
        TopBar.inflate(ctx)
                .leftImg(R.drawable.top_back_blue, v -> onBackPressed())
                .title(mName)
                .rightImg(R.drawable.menu_more_blue, v -> showBottomSheet())
                .hide(TopBar.BOTTOM_DIVER);
    }


    /**
     * Also re-run by the empty-view refresh button, which reloads the preview page from the start.
     */
    public void initView() {
        mFileName.setText(mName);
        //文件后缀
        MFImageHelper.setImageView(ChatFileUtil.getFileIcon(mName), mFileImg);
        // Example: a 50 MB file goes straight to the failure layout without loading the WebView.
        // The download/open buttons are set up in either case.
        if (mFileLength >= MAX_LENGTH) {
            showPreFail();
        } else {
            initWebView();
        }
        initDownLoad();
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void initWebView() {
        WebSettings settings = mWebView.getSettings();
        //  android支持js
        settings.setJavaScriptEnabled(true);
        //  预览文档配置文件预览js/h5
        mWebView.loadUrl(ServerConfig.getPreviewDoc());
        //允许js自动打开窗口
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        // The client drives the preview sequence: each time the preview page finishes loading,
        // ossVerify passes the file url to the presenter.
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                //  页面加载完成
                ossVerify();
                super.onPageFinished(view, url);
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Cancelling stops any page with a certificate error from loading at all.
                handler.cancel();
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
            }
        });
        //js调用android
        mWebView.addJavascriptInterface(new PreViewJs(), "jsNativeInterface");
    }

    /**
     * Values from route extras take priority, and each blank one is filled from the message. The
     * length always comes from the message's file info. Without a message, nothing changes.
     */
    private void initData() {
        if (mMessage != null) {
            if (TextUtils.isEmpty(mName)) {
                mName = mMessage.getFileInfo().getFileName();
            }
            if (TextUtils.isEmpty(mFilePath)) {
                mFilePath = mMessage.getLocalPath();
            }

            if (TextUtils.isEmpty(mFileUrl)) {
                mFileUrl = mMessage.getUrl();
            }
            if (TextUtils.isEmpty(mFileId)) {
                mFileId = mMessage.getMessageId();
            }
            mFileLength = mMessage.getFileInfo().getFileSize();
        }
    }


    /**
     * mFilePath must be non-null here, because new File(null) throws. If a local file already
     * exists, Open is shown. Otherwise the button text is the file_down_load format filled with
     * the readable size of mFileLength.
     */
    private void initDownLoad() {
        if (new File(mFilePath).exists()) {
            showOpen();
        } else {
            mFileDownload.setText(String.format(getString(R.string.file_down_load), PickerUtil.getFileSizeString(mFileLength)));
            showDownload();
        }
    }

    /**
     * Hides both buttons behind the progress ring and resets it to 0, so a repeated download does
     * not show the previous value. The presenter receives the id, url, local target path and name.
     */
    private void downLoad() {
        showProgress();
        mProgress.setProgress(0);
        mPresenter.downLoad(mFileId, mFileUrl, mFilePath, mName);
    }

    /**
     * Hands mFileUrl to the presenter each time the preview page finishes loading.
     */
    private void ossVerify() {
        mPresenter.ossVerify(mFileUrl);
    }


    /**
     * ButterKnife binds this handler to three views. Ids are compared against R.id, and the
     * empty-view refresh re-runs initView.
     */
    @OnClick({R2.id.file_open, R2.id.file_download, R2.id.empty_refresh})
    public void onClick(View v) {
        if (v.getId() == R.id.file_open) {
            openFileEx(mFilePath, mName, this);
        } else if (v.getId() == R.id.file_download) {
            downLoad();
        } else if (v.getId() == R.id.empty_refresh) {
            initView();
        }
    }

    /**
     * 打开文件
     *
     * @param filePath 文件路径
     */
    public void openFileEx(String filePath, String filename, Context context) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            // NEW_TASK lets the start work with any Context passed in, not only an Activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
                StrictMode.setVmPolicy(builder.build());
            }
            // The MIME type comes from the file name, not its content. If no app handles it or the
            // path is bad, the exception lands in the catch and the open-failed toast appears.
            intent.setDataAndType(Uri.fromFile(new File(filePath)), FileUtils.getInstance().getMIMEType(filename));
            context.startActivity(intent);
        } catch (Exception e) {
            XLog.e(e);
            showError(getResources().getString(R.string.file_open_fail));
        }
    }

    @Override
    protected PreFilePresenter initPresenter() {
        return new PreFilePresenterImpl(this);
    }

    @Override
    protected void onDestroy() {
        // Dismisses the shared dialog and detaches the presenter's listener for this file id
        // before the activity goes away.
        DialogUtils.getInstants().dismiss();
        mPresenter.clearListener(mFileId);
        super.onDestroy();
    }

    @Override
    public void showError(String msg) {
        ToastUtils.showToast(msg);
    }

    @Override
    public void init(Message message) {
        // Order matters: initData fills mName and mFileLength, which initTopBar's title and
        // initView's size check then read.
        mMessage = message;
        initData();
        initTopBar(this);
        initView();
    }

    @Override
    public void preview(String url) {
        //  开始预览
        showWebView();
        Map<String, String> params = new HashMap<>(1);
        params.put("url", url);
        String paramsStr = new Gson().toJson(params);
        mWebView.evaluateJavascript("javascript:window.JSInterface.ready('" + paramsStr + "')", value -> {
            //  js返回值
        });
    }

    @Override
    public void showNoNet() {
        // The no-network view, the failure layout and the web view are shown one at a time. Each
        // of the three show methods sets all three visibilities.
        mNoNet.setVisibility(View.VISIBLE);
        mPreFail.setVisibility(View.GONE);
        mWebView.setVisibility(View.GONE);
    }

    private void showWebView() {
        mNoNet.setVisibility(View.GONE);
        mPreFail.setVisibility(View.GONE);
        mWebView.setVisibility(View.VISIBLE);
    }

    @Override
    public void showPreFail() {
        mNoNet.setVisibility(View.GONE);
        mPreFail.setVisibility(View.VISIBLE);
        mWebView.setVisibility(View.GONE);
    }

    @Override
    public void updateProgress(int progress) {
        // Goes straight to the ring; downLoad resets it to 0 beforehand.
        mProgress.setProgress(progress);
    }

    private void showProgress() {
        // Open, download and progress form a second group of which only one is visible, switched
        // by showProgress, showOpen and showDownload.
        mFileOpne.setVisibility(View.GONE);
        mFileDownload.setVisibility(View.GONE);
        mProgress.setVisibility(View.VISIBLE);
    }


    @Override
    public void showOpen() {
        mFileOpne.setVisibility(View.VISIBLE);
        mProgress.setVisibility(View.GONE);
        mFileDownload.setVisibility(View.GONE);
    }

    private void showDownload() {
        mFileOpne.setVisibility(View.GONE);
        mFileDownload.setVisibility(View.VISIBLE);
        mProgress.setVisibility(View.GONE);
    }

    @Override
    public void showRevoke(Message message) {
        // Reacts only to a revoked message whose id matches this file's id, and ignores null. The
        // dialog cannot be cancelled and has only a confirm button, which finishes the activity.
        if (message != null && TextUtils.equals(mFileId, message.getMessageId())) {
            new PeldetorAlertDialog.Builder(this)
                    .setTitle(getString(R.string.file_pre_revoke))
                    .setCancelable(false)
                    .hide(PeldetorAlertDialog.CANCEL)
                    .setConfirm(R.string.group_del_tip)
                    .setConfirmListener((dialog, v) -> finish()).create().show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK || requestCode != RECODE_FORWARD) {
            return;
        }
        if (data == null) {
            return;
        }
        // Reached only for RECODE_FORWARD with a result other than OK. A revoke=true extra then
        // closes this preview as well.
        if (data.getBooleanExtra("revoke", false)) {
            finish();
        }
    }

    private void showBottomSheet() {
        PeldetorBottomDialog.Builder builder = new PeldetorBottomDialog.Builder(this);
        // Without a message only the cancel sheet is added, so it sits at position 0. clickEvent
        // handles that case by dismissing when mMessage is null.
        if (mMessage!=null) {
            builder.addSheet(getString(R.string.send_to_colleague));
        }
        PeldetorBottomDialog dialog=builder.addSheet(R.string.cancel).setShadow(true).create();
        dialog.show();
        dialog.setOnItemClickListener((position, text, viewNull) -> {
            clickEvent(dialog,position);
        });
    }

    /**
     * Request code 273 for the forward screen, checked in onActivityResult.
     */
    public static final int RECODE_FORWARD = 0x111;

    private void clickEvent(PeldetorBottomDialog dialog, int position) {
        switch (position) {
            case 0:
                //跳转转发
                if (mMessage!=null) {
                    ForwardActivity.startResult(this, mMessage, RECODE_FORWARD);
                }else {
                    dialog.dismiss();
                }
                break;
            case 1:
                dialog.dismiss();
                break;
            default:
                break;
        }

    }

    /**
     * 与js交互接口类
     */
    private class PreViewJs {
        /**
         * 预览结果
         *
         * @param content 预览状态内容
         * @JavascriptInterface：api17以上强制调用的注解
         */
        @JavascriptInterface
        public void previewCallback(String content) {
            // The preview page calls this on a WebView background thread, so view changes go
            // through runOnUiThread. A non-success response or any parse error, including a null
            // parse result, shows the failure layout. Success changes nothing.
            try {
                BaseResponse baseResponse = JsonUtils.fromJson(content, BaseResponse.class);
                if (!baseResponse.isSussess()) {
                    runOnUiThread(() -> showPreFail());
                }
            } catch (Exception e) {
                XLog.e(e);
                runOnUiThread(() -> showPreFail());
            }
        }

        /**
         * 网络错误处理
         */
        @JavascriptInterface
        public void netError() {
            // Called by the page when it detects a network error. It switches to the no-network
            // view with its refresh button.
            runOnUiThread(() -> showNoNet());
        }
    }
}
