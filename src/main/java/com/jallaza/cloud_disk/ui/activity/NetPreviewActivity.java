/*
 * Shows an online preview of one cloud-disk file in a web view and offers a menu of actions on it.
 * onCreate builds the file bean from a parcelable extra or from router-injected fields, then asks
 * the view model for a preview URL. LiveData observers in initListener react to that result and to
 * the later view-model results. Each click lambda packs its values into an array and passes a
 * closure over it to AspectHookManager; static methods that take those same values hold the click
 * logic. Downloads go through the view model and Aria, whose callbacks move the progress views and
 * finally run doAction with the chosen mAction.
 */
package com.jallaza.cloud_disk.ui.activity;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.peldetor.path.LibCloudDisk;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;

import com.alibaba.android.arouter.launcher.ARouter;
import com.arialyy.aria.core.Aria;
import com.arialyy.aria.core.download.DownloadEntity;
import com.arialyy.aria.core.task.DownloadTask;
import com.jallaza.base.BaseActivity;
import com.jallaza.base.TopBar;
import com.jallaza.cloud_disk.R;
import com.jallaza.cloud_disk.bean.CloudFileListBean;
import com.jallaza.cloud_disk.dao.NetManager;
import com.jallaza.cloud_disk.databinding.ActivityNetPreviewBinding;
import com.jallaza.cloud_disk.help.FileHandleManager;
import com.jallaza.cloud_disk.model.NetSpaceViewModel;
import com.jallaza.cloud_disk.utils.FileUtils;
import com.jallaza.cloud_disk.utils.FolderUtils;
import com.jallaza.cloud_disk.utils.TransferUtils;
import com.github.lzyzsd.circleprogress.DonutProgress;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.briroza.platform.common.constants.ServerConfig;
import com.briroza.platform.common.file.ChatFileTypeUtil;
import com.briroza.platform.common.file.ChatFileUtil;
import com.briroza.platform.common.file.select.PickerUtil;
import com.briroza.platform.common.helper.CommonHelper;
import com.briroza.platform.common.utils.FileOpenUtils;
import com.briroza.platform.common.utils.NetworkUtil;
import com.briroza.platform.common.utils.media.FileAccessor;
import com.briroza.platform.framework.helper.MFImageHelper;
import com.briroza.platform.framework.utils.ToastUtils;
import com.briroza.platform.framework.utils.XLog;
import com.briroza.platform.framework.view.dialog.PeldetorAlertDialog;
import com.briroza.platform.framework.view.dialog.PeldetorBottomIOSDialog;
import com.ixvenor.eop.utils.aspect.AspectHookManager;
import com.peldetor.common.AppManager;
import com.peldetor.common.api.NetState;
import com.peldetor.router.CloudRouter;
import com.peldetor.util.eventbus.EventBusUtil;
import com.peldetor.util.eventbus.EventMessage;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXFileObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.Collections;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

/**
 * The route path lets router navigation open this page with the extras the injector reads.
 */
@Route(path = LibCloudDisk.activity_netPreview)
public class NetPreviewActivity extends BaseActivity {

    /**
     * These are the values of mAction. mAction starts at 0, which matches none of them, so
     * doAction does nothing until a menu item sets one.
     */
    public static final int ACTION_SAVE_LOCAL = 1;
    public static final int ACTION_OPEN_OTHER = 2;
    public static final int ACTION_SEND_WECHAT = 3;


    /**
     * start writes these keys and initData reads them back.
     */
    public static final String EXTRA_FILE_BEAN = "extra_file_bean";
    public static final String EXTRA_FOLDER_FROM_IM = "extra_folder_from_im";

    /**
     * Static join-point parts, filled once by initJoinPoints in the static initializer, so they
     * exist before any click can fire. Each lambda passes its own part to Factory.makeJP.
     */
    private static JoinPoint.StaticPart deleteCancelJoinPoint;
    private static JoinPoint.StaticPart deleteConfirmJoinPoint;
    private static JoinPoint.StaticPart sheetItemJoinPoint;
    private static JoinPoint.StaticPart deleteFileConfirmedJoinPoint;
    private static JoinPoint.StaticPart fileOpenJoinPoint;
    private static JoinPoint.StaticPart fileDownloadJoinPoint;
    private static JoinPoint.StaticPart refreshJoinPoint;
    private static JoinPoint.StaticPart moreJoinPoint;
    private static JoinPoint.StaticPart backJoinPoint;

    private ActivityNetPreviewBinding mBinding;
    private TopBar mTopBar;

    private TextView mTvFileName;

    private TextView fileOpen;
    private TextView fileDownLoad;
    private DonutProgress downloadProgress;

    private int mAction;
    /**
     * A single loading popup, created on first use by showLoading and then reused.
     */
    private BasePopupView mLoading;

    private NetSpaceViewModel mViewModel;

    /**
     * Package-private so DeleteRecordConsumer can read it. A null value after initData means the
     * activity is already finishing.
     */
    CloudFileListBean mFileBean;
    /**
     * The router injector fills these before initData runs. They build a bean only when no bean
     * extra was passed. mDocumentType is also read by the menu and is updated after a conversion.
     */
    String mFileName;
    String mFileId;
    int mFileType;
    long mFileSize;
    int mDocumentType;
    int mSource;


    /**
     * True when opened with EXTRA_FOLDER_FROM_IM. It hides Delete and switches the menu to the
     * download-style actions.
     */
    private boolean mIsFolderFromIM;

    static {
        initJoinPoints();
    }

    //初始化点击切面的连接点
    private static void initJoinPoints() {
        Factory factory = new Factory("NetPreviewActivity.java", NetPreviewActivity.class);
        // Parameter types and names are colon-separated lists in the order the lambda receives
        // them. For example, the sheet item part lists four types and four names: dialog,
        // position, text and view.
        deleteCancelJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("100a", "lambda$showDeleteTipDialog$18",
                "com.jallaza.cloud_disk.ui.activity.NetPreviewActivity", "android.app.Dialog:android.view.View",
                "dialog:view", "", "void"), 546);
        deleteConfirmJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("100a", "lambda$showDeleteTipDialog$17",
                "com.jallaza.cloud_disk.ui.activity.NetPreviewActivity",
                "com.briroza.platform.framework.view.dialog.PeldetorAlertDialog$OnListener:android.app.Dialog:android.view.View",
                "listener:dialog:view", "", "void"), 542);
        sheetItemJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1002", "lambda$showBottomSheet$16",
                "com.jallaza.cloud_disk.ui.activity.NetPreviewActivity",
                "com.briroza.platform.framework.view.dialog.PeldetorBottomIOSDialog:int:java.lang.String:android.view.View",
                "bottomSheet:position:text:view1", "", "void"), 432);
        deleteFileConfirmedJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1002", "lambda$null$15", "com.jallaza.cloud_disk.ui.activity.NetPreviewActivity",
                "android.app.Dialog:android.view.View", "dialog:view2", "", "void"), 478);
        fileOpenJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1002", "lambda$initFailView$13",
                "com.jallaza.cloud_disk.ui.activity.NetPreviewActivity", "java.io.File:android.view.View", "file:v", "",
                "void"), 0);
        fileDownloadJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1002", "lambda$initFailView$12",
                "com.jallaza.cloud_disk.ui.activity.NetPreviewActivity", "android.view.View", "v", "", "void"), 0);
        refreshJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1002", "lambda$initView$2",
                "com.jallaza.cloud_disk.ui.activity.NetPreviewActivity", "android.view.View", "v", "", "void"), 0);
        moreJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1002", "lambda$initTopBar$1",
                "com.jallaza.cloud_disk.ui.activity.NetPreviewActivity", "android.view.View", "v", "", "void"), 0);
        backJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1002", "lambda$initTopBar$0",
                "com.jallaza.cloud_disk.ui.activity.NetPreviewActivity", "android.view.View", "view", "", "void"), 0);
    }

    public static void start(CloudFileListBean fileBean) {
        start(fileBean, false);
    }

    /**
     * Launches from whichever activity AppManager reports as topmost, passing the bean and the IM
     * flag as extras for initData.
     */
    public static void start(CloudFileListBean fileBean, boolean isFolderFromIM) {
        Activity activity = AppManager.getInstance().getTopActivity();
        Intent intent = new Intent(activity, NetPreviewActivity.class);
        intent.putExtra(EXTRA_FILE_BEAN, fileBean);
        intent.putExtra(EXTRA_FOLDER_FROM_IM, isFolderFromIM);
        activity.startActivity(intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = ActivityNetPreviewBinding.inflate(getLayoutInflater());
        mViewModel = new ViewModelProvider(this).get(NetSpaceViewModel.class);
        setContentView(mBinding.getRoot());
        // Injection must come before initData, which reads the injected mFileId and related fields
        // when no bean extra exists.
        ARouter.getInstance().inject(this);
        // Registers for Aria download callbacks; onDestroy unregisters. Registration happens even
        // when initData then finishes early.
        Aria.download(this).register();
        initData();
        // initData has already called finish here. Returning skips the top bar and listeners,
        // which dereference mFileBean.
        if (mFileBean == null) {
            return;
        }
        initTopBar();
        initView();
        initListener();
        // The response arrives through previewLiveData, which initListener handles.
        mViewModel.getFilePreviewUrl(mFileBean.fileId, mFileBean.documentType);
    }

    private void initData() {
        // A parcelable bean takes priority; the routed fields are used only when it is absent and
        // mFileId is non-empty.
        mFileBean = getIntent().getParcelableExtra(EXTRA_FILE_BEAN);
        mIsFolderFromIM = getIntent().getBooleanExtra(EXTRA_FOLDER_FROM_IM, false);
        if (!TextUtils.isEmpty(mFileId) && mFileBean == null) {//通过路由参数传入的
            CloudFileListBean fileBean = new CloudFileListBean();
            fileBean.fileName = mFileName;
            fileBean.fileSize = mFileSize;
            fileBean.fileId = mFileId;
            fileBean.type = mFileType;
            fileBean.documentType = mDocumentType;
            fileBean.source = mSource;
            mFileBean = fileBean;
        }
        // finish only schedules the close, which is why onCreate checks for null again and
        // returns.
        if (mFileBean == null) {
            ToastUtils.showToast("传参有误");
            finish();
        }
    }

    private void initTopBar() {
        mTopBar = TopBar.inflate(this)
                .leftImg(R.drawable.top_back_black, view -> {
                    try {
                        // The join point has the activity as both this and target, and the view as
                        // its only argument.
                        JoinPoint point = Factory.makeJP(backJoinPoint, this, this, view);
                        AspectHookManager manager = AspectHookManager.aspectOf();
                        Object[] os = {this, view, point};
                        // The array order [activity, view, join point] must match how
                        // BackClosure.run unpacks it.
                        manager.onLambdaClickLitener(new NetPreviewActivity$BackClosure(os).linkClosureAndJoinPoint(69648));
                    } catch (Throwable throwable) {
                        // rethrow lets any Throwable from the hook leave the listener lambda
                        // unchanged, even though the lambda declares no checked exceptions.
                        throw rethrow(throwable);
                    }
                })
                .title(mFileBean.fileName)
                .rightImg(R.drawable.menu_more_blue, view -> {
                    try {
                        JoinPoint point = Factory.makeJP(moreJoinPoint, this, this, view);
                        AspectHookManager manager = AspectHookManager.aspectOf();
                        Object[] os = {this, view, point};
                        // The array holds the same values, in the same order, as onMoreClick's
                        // parameters.
                        manager.onLambdaClickLitener(new NetPreviewActivity$MoreClosure(os).linkClosureAndJoinPoint(69648));
                    } catch (Throwable throwable) {
                        throw rethrow(throwable);
                    }
                })
                .hide(TopBar.BOTTOM_DIVER);
    }

    //返回
    static final void onBackClick(NetPreviewActivity activity, View view, JoinPoint point) {
        activity.onBackPressed();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    //更多菜单
    static final void onMoreClick(NetPreviewActivity activity, View view, JoinPoint point) {
        activity.showBottomSheet();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    public void initView() {
        // The empty_refresh button in state view 2 retries the load. Each initView call sets this
        // listener again, replacing the previous one.
        mBinding.stateView.getStateView(2)
                .findViewById(R.id.empty_refresh)
                .setOnClickListener(v -> {
                    try {
                        JoinPoint point = Factory.makeJP(refreshJoinPoint, this, this, v);
                        AspectHookManager manager = AspectHookManager.aspectOf();
                        Object[] os = {this, v, point};
                        manager.onLambdaClickLitener(new NetPreviewActivity$RefreshClosure(os).linkClosureAndJoinPoint(69648));
                    } catch (Throwable throwable) {
                        throw rethrow(throwable);
                    }
                });
        // With no network the page stays in state 2 and the web view is not set up; the refresh
        // click calls initView again.
        if (!NetworkUtil.isNetworkAvailable(this)) {
            mBinding.stateView.setCurrentState(2);
            return;
        }
        mBinding.stateView.setCurrentState(0);
        mBinding.webView.initWebViewSettingByFilePreView();
    }

    //刷新
    static final void onRefreshClick(NetPreviewActivity activity, View view, JoinPoint point) {
        // Re-runs the network check and then requests the preview URL again. The request is sent
        // even when initView found no network.
        activity.initView();
        activity.mViewModel.getFilePreviewUrl(activity.mFileBean.fileId, activity.mFileBean.documentType);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    private void initListener() {
        // Maps each state to a view: error goes to state 2. refreshError goes to state 3 with the
        // fail view, or closes the page. loadMore shows loading state 1 with the menu icon hidden.
        // Anything else shows state 0 and loads the URL.
        mViewModel.previewLiveData.observe(this, wrap -> {
            if (wrap != null) {
                if (wrap.netState == NetState.error) {
                    //页面加载出错
                    mBinding.stateView.setCurrentState(2);
                } else if (wrap.netState == NetState.refreshError) {
                    //url生产出错
                    if (wrap.date != null) {
                        finish();
                    } else {
                        mBinding.stateView.setCurrentState(3);
                        initFailView();
                    }
                } else if (wrap.netState == NetState.loadMore) {
                    //加载中..
                    mTopBar.hide(TopBar.RIGHT_IMG);
                    mBinding.stateView.setCurrentState(1);
                } else {
                    mBinding.stateView.setCurrentState(0);
                    if (!TextUtils.isEmpty(wrap.date.url)) {
                        if (!wrap.date.url.contains("http")) {
                            wrap.date.url = "https:" + wrap.date.url;
                        }
                        mBinding.webView.loadUrl(wrap.date.url);
                        SensorsDataAutoTrackHelper.loadUrl2(mBinding.webView, wrap.date.url);
                    }
                }
            }
        });

        mViewModel.downloadLiveData.observe(this, file -> {
            // Closes the popup opened by showLoading on every result, even an empty one.
            dismissLoading();
            if (file != null && !TextUtils.isEmpty(file.downloadUrl)) {
                // Starts the transfer. Progress and completion come back through taskRunning and
                // taskComplete, matched by file name.
                TransferUtils.startDownload(this, file);
            }
        });

        mViewModel.renameFileLiveData.observe(this, newName -> {
            if (!TextUtils.isEmpty(newName)) {
                ToastUtils.showToast("文件重命名成功");
                EventBusUtil.sendMessage(new EventMessage<>(4444));
                // The bean is updated before refreshFileName so the title and the fail view show
                // the new name.
                mFileBean.fileName = newName;
                refreshFileName();
            } else {
                ToastUtils.showToast("重命名失败");
            }
        });
        mViewModel.moveFileLiveData.observe(this, success -> {
            if (success) {
                ToastUtils.showToast("移动成功");
                EventBusUtil.sendMessage(new EventMessage<>(4444));
            } else {
                ToastUtils.showToast("移动失败");
            }
        });
        mViewModel.copyFileLiveData.observe(this, result -> {
            // result.first is the success flag and result.second the new file's id. The
            // create-a-copy item is never offered when mDocumentType is 1, so in that case the
            // copy came from the convert item. The copy's id then replaces the bean's, and
            // conversion goes on with the copy instead of reporting success.
            if (result.first) {
                if (mDocumentType == 1) {
                    mFileBean.fileId = result.second;
                    mViewModel.convertDocumentType(mFileBean);
                } else {
                    ToastUtils.showToast("复制成功");
                    EventBusUtil.sendMessage(new EventMessage<>(4444));
                }
            } else {
                ToastUtils.showToast("复制失败");
            }
        });

        mViewModel.deleteFileLiveData.observe(this, success -> {
            if (success) {
                ToastUtils.showToast("删除成功");
                EventBusUtil.sendMessage(new EventMessage<>(4444));
                finish();
            } else {
                ToastUtils.showToast("删除失败");
            }
        });

        mViewModel.convertLiveData.observe(this, fileBean -> {
            if (fileBean != null) {
                EventBusUtil.sendMessage(new EventMessage<>(4444));
                // The converted bean replaces the current one, and mDocumentType follows its
                // documentType, which changes the menu showBottomSheet builds. The preview is then
                // requested again for the new id.
                mFileBean = fileBean;
                mDocumentType = fileBean.documentType;
                mTopBar.hide(TopBar.RIGHT_IMG);
                mViewModel.getFilePreviewUrl(mFileBean.fileId, mFileBean.documentType);
            }
        });

        // Closes the page whether or not the record was removed; the toast shows only on success.
        mViewModel.deleteRecordLiveData.observe(this, isSuccess -> {
            if (isSuccess) {
                ToastUtils.showToast("删除成功");
            }
            finish();
        });

        // This is the result of downloadIMFile, used for source 1 files. An empty path makes
        // doAction do nothing.
        mViewModel.downloadIMFileLiveData.observe(this, path -> doAction(path));

        mViewModel.copyToShareSpaceLiveData.observe(this, result -> {
            FileHandleManager.getInstance().sendNetDiskToChat(result);
        });
    }

    private void sendLocalFile() {
        // Copies the file to the share space first; copyToShareSpaceLiveData then sends the result
        // to chat.
        mViewModel.copyFileToShareSpace(Collections.singletonList(mFileBean));
    }

    /**
     * Runs the action stored in mAction on a local path. An empty path, or an mAction outside 1 to
     * 3, does nothing.
     */
    private void doAction(String path) {
        if (!TextUtils.isEmpty(path)) {
            if (mAction == ACTION_SAVE_LOCAL) {
                ToastUtils.showToast(getString(R.string.file_save_to, path));
            } else if (mAction == ACTION_OPEN_OTHER) {
                FileOpenUtils.openFile(path, mFileBean.fileName, this);
            } else if (mAction == ACTION_SEND_WECHAT) {
                WXFileObject fileObject = new WXFileObject(path);
                WXMediaMessage wxMsg = new WXMediaMessage(fileObject);
                wxMsg.title = mFileBean.fileName;

                SendMessageToWX.Req req = new SendMessageToWX.Req();
                // The current time in milliseconds serves as the request's transaction id.
                req.transaction = String.valueOf(System.currentTimeMillis());
                req.message = wxMsg;
                req.scene = SendMessageToWX.Req.WXSceneSession;
                IWXAPI wxapi = WXAPIFactory.createWXAPI(this, ServerConfig.getWeChatKey());

                // The install check comes before the argument check, so a missing app is reported
                // even for a file that would fail checkArgs.
                if (!wxapi.isWXAppInstalled()) {
                    ToastUtils.showToast(R.string.no_wechart_app);
                    return;
                }
                // When checkArgs rejects the file object, the user sees the size toast and nothing
                // is sent.
                if (!wxMsg.mediaObject.checkArgs()) {
                    ToastUtils.showToast(R.string.file_too_lage);
                    return;
                }
                wxapi.sendReq(req);
            }
        }
    }

    private void initFailView() {
        // State 3's view lets the user download the file and open it locally when no preview URL
        // could be produced.
        View errorView = mBinding.stateView.getStateView(3);

        ImageView imgUrl = (ImageView) errorView.findViewById(R.id.pre_file_img);
        MFImageHelper.setImageView(
                ChatFileUtil.getFileIcon(mFileBean.fileName), imgUrl);
        //设置文件名称
        mTvFileName = (TextView) errorView.findViewById(R.id.pre_file_name);
        mTvFileName.setText(mFileBean.fileName);
        //文件下载进度条
        downloadProgress = (DonutProgress) errorView.findViewById(R.id.file_download_circular_progress);
        //文件打开
        fileOpen = (TextView) errorView.findViewById(R.id.file_open);
        //文件下载
        fileDownLoad = (TextView) errorView.findViewById(R.id.file_download);
        //进入页面先判断文件是否存在本地（已经下载过，只是界面销毁了，这时不用再次下载了）
        String netFilePath = FileAccessor.CLOUD_FILE + File.separator + mFileBean.fileName;
        File file = new File(netFilePath);
        if (file.exists()) {
            //文件已下载，显示已打开状态
            showDownloadSuccessView();
        } else {
            //文件没有下载，显示准备下载状态
            fileDownLoad.setText(String.format(getString(R.string.file_down_load), PickerUtil.getFileSizeString(mFileBean.fileSize)));
            showPreDownloadView();
        }

        // 文件下载
        fileDownLoad.setOnClickListener(v -> {
            try {
                JoinPoint point = Factory.makeJP(fileDownloadJoinPoint, this, this, v);
                AspectHookManager manager = AspectHookManager.aspectOf();
                Object[] os = {this, v, point};
                manager.onLambdaClickLitener(new NetPreviewActivity$FileDownloadClosure(os).linkClosureAndJoinPoint(69648));
            } catch (Throwable throwable) {
                throw rethrow(throwable);
            }
        });

        //文件查看
        fileOpen.setOnClickListener(view -> {
            try {
                // file is the File built above and captured here, so opening uses that path even
                // when the download finishes later. It also becomes an extra join-point argument.
                JoinPoint point = Factory.makeJP(fileOpenJoinPoint, this, this, file, view);
                AspectHookManager manager = AspectHookManager.aspectOf();
                Object[] os = {this, file, view, point};
                manager.onLambdaClickLitener(new NetPreviewActivity$FileOpenClosure(os).linkClosureAndJoinPoint(69648));
            } catch (Throwable throwable) {
                throw rethrow(throwable);
            }
        });
    }

    static final void onFileDownloadClick(NetPreviewActivity activity, View view, JoinPoint point) {
        //下载
        activity.showDownloadingView();
        activity.downloadProgress.setProgress(0);
        String[] ids = new String[]{activity.mFileBean.fileId};
        String[] names = new String[]{activity.mFileBean.fileName};
        activity.showLoading();
        activity.mViewModel.getDownloadUrl(ids, names, activity.mFileBean.documentType);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    static final void onFileOpenClick(NetPreviewActivity activity, File file, View view, JoinPoint point) {
        // Opens the local file by absolute path, with its name as the display name.
        FileOpenUtils.openFile(file.getAbsolutePath(), file.getName(), activity);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    //未下载状态
    private void showPreDownloadView() {
        fileOpen.setVisibility(View.GONE);
        fileDownLoad.setVisibility(View.VISIBLE);
        downloadProgress.setVisibility(View.GONE);
    }

    //设置正在下载状态
    private void showDownloadingView() {
        // The null checks let Aria callbacks call this before initFailView has looked up the
        // views, for example when the preview loaded normally.
        if (fileOpen != null) {
            fileOpen.setVisibility(View.GONE);
        }
        if (fileDownLoad != null) {
            fileDownLoad.setVisibility(View.GONE);
        }
        if (downloadProgress != null) {
            downloadProgress.setVisibility(View.VISIBLE);
        }
    }

    //设置下载完成状态
    private void showDownloadSuccessView() {
        if (downloadProgress != null) {
            downloadProgress.setVisibility(View.GONE);
        }
        if (fileOpen != null) {
            fileOpen.setVisibility(View.VISIBLE);
        }
        if (fileDownLoad != null) {
            fileDownLoad.setVisibility(View.GONE);
        }
    }

    /**
     * 显示菜单
     */
    private void showBottomSheet() {
        PeldetorBottomIOSDialog.Builder builder = new PeldetorBottomIOSDialog.Builder(this);
        // Example: a bean with documentType 2 opened from the cloud list (not recent, not from IM,
        // mDocumentType 0) gets Share. Every other case gets Send to colleague.
        if (mFileBean.documentType != 2 || mFileBean.isFromRecent || mIsFolderFromIM || mDocumentType != 0) {
            builder.addSheet(R.string.send_to_colleague);
        } else {
            builder.addSheet(R.string.share);
        }
        // Conversion is offered only for files that are not type 2, whose name ChatFileTypeUtil
        // accepts, and only while the cloud disk is enabled.
        if (mFileBean.documentType != 2
                && ChatFileTypeUtil.canConvertToOnlineFile(mFileBean.fileName)
                && CommonHelper.getCloudDiskOpen()) {
            builder.addSheet(R.string.convert_to_online_file);
        }
        // Recent files, IM folder files and files routed with a document type above 0 get the
        // download-style actions. Other files get rename, move and copy.
        if (mFileBean.isFromRecent || mDocumentType > 0 || mIsFolderFromIM) {
            if (mFileBean.documentType != 2 && CommonHelper.getCloudDiskOpen()) {
                builder.addSheet(R.string.save_to_cloud);
            }
            builder.addSheet(R.string.open_in_other_app);
            builder.addSheet(R.string.save_to_phone);
            builder.addSheet(R.string.send_to_wechat);
        } else {
            builder.addSheet(R.string.rename);
            builder.addSheet(R.string.move_to);
            builder.addSheet(R.string.create_a_copy);//创建副本
        }
        // Delete is hidden when mDocumentType is 1 and for IM folder files. Cancel is always added
        // last.
        if (mDocumentType != 1 && !mIsFolderFromIM) {
            builder.addSheetColor(R.string.delete, R.color.color_F25252);
        }
        builder.addSheetColor(R.string.cancel, R.color.color_8D8D8D);
        builder.setShadow(true);
        PeldetorBottomIOSDialog dialog = builder.create();
        dialog.show();
        // The listener is set after show. Items are identified later by their text, not by their
        // position.
        dialog.setOnItemClickListener((position, text, view) -> {
            try {
                JoinPoint point = Factory.makeJP(sheetItemJoinPoint, this, this,
                        new Object[]{dialog, Conversions.intObject(position), text, view});
                AspectHookManager manager = AspectHookManager.aspectOf();
                Object[] os = {this, dialog, Conversions.intObject(position), text, view, point};
                manager.onLambdaClickLitener(new NetPreviewActivity$SheetItemClosure(os).linkClosureAndJoinPoint(69648));
            } catch (Throwable throwable) {
                throw rethrow(throwable);
            }
        });
    }

    //菜单项点击
    static final void onSheetItemClick(NetPreviewActivity activity, PeldetorBottomIOSDialog bottomSheet,
            int position, String text, View view, JoinPoint point) {
        // The tapped text is compared with the same string resources used to build the sheet, so
        // an item added in showBottomSheet needs a matching branch here. position is not used.
        if (text.equals(activity.getString(R.string.send_to_colleague))) {
            // Type 2 files go to chat directly; other files are first copied to the share space by
            // sendLocalFile.
            if (activity.mFileBean.documentType == 2) {
                FileHandleManager.getInstance().sendNetDiskToChat(Collections.singletonList(activity.mFileBean));
            } else {
                activity.sendLocalFile();
            }
        } else if (text.equals(activity.getString(R.string.share))) {
            NetOnlineFileShareActivity.start(activity, activity.mFileBean);
        } else if (text.equals(activity.getString(R.string.convert_to_online_file))) {
            // With mDocumentType 1 the file is first copied to target "0", and the copy observer
            // then converts the copy. Otherwise the bean is converted directly.
            if (activity.mDocumentType == 1) {
                String[] fileIds = new String[]{activity.mFileBean.fileId};
                activity.mViewModel.copyFile(fileIds, "0");
            } else {
                activity.mViewModel.convertDocumentType(activity.mFileBean);
            }
        } else if (text.equals(activity.getString(R.string.rename))) {
            FolderUtils.newFolder(activity, false, activity.mFileBean, name -> activity.renameFile(name));
        } else if (text.equals(activity.getString(R.string.move_to))) {
            // The request codes 666 and 777 passed here are the ones onActivityResult checks to
            // tell a move from a copy.
            NetMoveSaveActivity.start(activity, new String[]{activity.mFileBean.fileId}, 1, 666);
        } else if (text.equals(activity.getString(R.string.create_a_copy))) {
            NetMoveSaveActivity.start(activity, new String[]{activity.mFileBean.fileId}, 2, 777);
        } else if (text.equals(activity.getString(R.string.save_to_cloud))) {
            CloudRouter.saveShareSpaceFileToNetCloud(activity.mFileBean.fileId, "");
        } else if (text.equals(activity.getString(R.string.open_in_other_app))) {
            // Each download-style item records its action before calling downloadFile, which runs
            // doAction once a local path exists.
            activity.mAction = ACTION_OPEN_OTHER;
            activity.downloadFile();
        } else if (text.equals(activity.getString(R.string.save_to_phone))) {
            activity.mAction = ACTION_SAVE_LOCAL;
            activity.downloadFile();
        } else if (text.equals(activity.getString(R.string.send_to_wechat))) {
            activity.mAction = ACTION_SEND_WECHAT;
            activity.downloadFile();
        } else if (text.equals(activity.getString(R.string.delete))) {
            // The method reference becomes the confirm listener. The dialog text depends on
            // whether the bean came from recents or from transfers.
            activity.showDeleteTipDialog((PeldetorAlertDialog.OnListener) activity::deleteFileConfirmed,
                    activity.mFileBean.isFromRecent, activity.mFileBean.isFromTransfer);
        } else if (text.equals(activity.getString(R.string.cancel))) {
            bottomSheet.dismiss();
        }
    }

    private void renameFile(String newName) {
        mViewModel.renameFile(mFileBean.fileId, newName);
    }

    /**
     * Serves as the delete confirm listener and forwards the click to deleteFileConfirmedBody
     * through DeleteFileConfirmedClosure.
     */
    private void deleteFileConfirmed(Dialog dialog, View view) {
        try {
            JoinPoint point = Factory.makeJP(deleteFileConfirmedJoinPoint, this, this, dialog, view);
            AspectHookManager manager = AspectHookManager.aspectOf();
            Object[] os = {this, dialog, view, point};
            manager.onLambdaClickLitener(new NetPreviewActivity$DeleteFileConfirmedClosure(os).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    //确认删除：最近文件删记录，传输列表删传输记录，其余删文件
    static final void deleteFileConfirmedBody(NetPreviewActivity activity, Dialog dialog, View view,
            JoinPoint point) {
        // Recent records are deleted by MD5 for source 1 and by file id for source 2; any other
        // source only shows an error toast.
        if (activity.mFileBean.isFromRecent) {
            if (activity.mFileBean.source == 1) {
                activity.mViewModel.deleteIMRecentFilesRecord(activity.mFileBean.fileMD5);
            } else if (activity.mFileBean.source == 2) {
                activity.mViewModel.deleteRecentFilesRecord(activity.mFileBean.fileId);
            } else {
                ToastUtils.showToast("source类型错误");
            }
        } else if (activity.mFileBean.isFromTransfer) {
            // The record delete runs on the io scheduler. Its Boolean result is handled on the
            // main thread by DeleteRecordConsumer, which closes the page.
            NetManager.getInstance()
                    .deleteDownloadRecordByIdSingle(activity.mFileBean.netDownloadId, activity.mFileBean.netSaveType)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new DeleteRecordConsumer(activity));
        } else {
            // Deletes the file itself; the result arrives in deleteFileLiveData.
            activity.mViewModel.deleteFile(activity.mFileBean.fileId);
        }
    }

    private void downloadFile() {
        // A file already in the cloud folder under this name is used as it is, without
        // downloading.
        String netFilePath = FileAccessor.CLOUD_FILE + File.separator + mFileBean.fileName;
        if (FileUtils.checkFileExists(netFilePath)) {
            doAction(netFilePath);
        } else {
            // Source 1 files download through the view model's IM path and report through
            // downloadIMFileLiveData. Other files fetch a URL and go through Aria, reporting
            // through taskComplete.
            if (mFileBean.source == 1) {
                mViewModel.downloadIMFile(this, mFileBean);
            } else {
                String[] ids = new String[]{mFileBean.fileId};
                String[] names = new String[]{mFileBean.fileName};
                showLoading();
                mViewModel.getDownloadUrl(ids, names, mFileBean.documentType);
            }
        }
    }


    private void showDeleteTipDialog(PeldetorAlertDialog.OnListener listener, boolean isFromRecent, boolean isFromTransfer) {
        new PeldetorAlertDialog.Builder(this)
                .setTitle(getString(R.string.delete))
                .setContent(getString((isFromRecent || isFromTransfer) ? R.string.transfer_record_delete_tip : R.string.file_delete_tip))
                .setConfirmListener((dialog, v) -> {
                    try {
                        // This lambda does not use the activity, so the join point has null this
                        // and target, and the listener, dialog and view are its arguments.
                        JoinPoint point = Factory.makeJP(deleteConfirmJoinPoint, null, null, new Object[]{listener, dialog, v});
                        AspectHookManager manager = AspectHookManager.aspectOf();
                        Object[] os = {listener, dialog, v, point};
                        manager.onLambdaClickLitener(new NetPreviewActivity$DeleteConfirmClosure(os).linkClosureAndJoinPoint(65536));
                    } catch (Throwable throwable) {
                        throw rethrow(throwable);
                    }
                })
                .setOnCancelListener((dialog, v) -> {
                    try {
                        JoinPoint point = Factory.makeJP(deleteCancelJoinPoint, null, null, dialog, v);
                        AspectHookManager manager = AspectHookManager.aspectOf();
                        Object[] os = {dialog, v, point};
                        manager.onLambdaClickLitener(new NetPreviewActivity$DeleteCancelClosure(os).linkClosureAndJoinPoint(65536));
                    } catch (Throwable throwable) {
                        throw rethrow(throwable);
                    }
                })
                .setConfirm(getString(R.string.select_sure))
                .setCancel(getString(R.string.cancel))
                .create()
                .show();
    }

    static final void onDeleteConfirmClick(PeldetorAlertDialog.OnListener listener, Dialog dialog, View view,
            JoinPoint point) {
        // The listener runs before dismiss, so the delete request has already been sent when the
        // dialog closes.
        listener.onClick(dialog, view);
        dialog.dismiss();
    }

    static final void onDeleteCancelClick(Dialog dialog, View view, JoinPoint point) {
        dialog.dismiss();
    }

    private void showLoading() {
        // Created on first use and reused, so repeated calls show the same popup.
        if (mLoading == null) {
            mLoading = new XPopup.Builder(this)
                    .asLoading();
        }
        mLoading.show();
    }

    private void dismissLoading() {
        // Does nothing if showLoading never ran.
        if (mLoading != null) {
            mLoading.smartDismiss();
        }
    }

    private void refreshFileName() {
        mTopBar.title(mFileBean.fileName);
        // mTvFileName is set only once initFailView has run.
        if (mTvFileName != null) {
            mTvFileName.setText(mFileBean.fileName);
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results and results with no data are ignored.
        if (resultCode == RESULT_OK) {
            if (data == null) {
                return;
            }
            // 666 is the move request and 777 the copy request from onSheetItemClick. Both read
            // the target id from "resule_target_id" and the ids from "extra_file_ids".
            if (requestCode == 666) {
                String targetFileId = data.getStringExtra("resule_target_id");
                String[] fileIds = data.getStringArrayExtra("extra_file_ids");
                mViewModel.moveFile(fileIds, targetFileId);
            } else if (requestCode == 777) {
                String targetFileId = data.getStringExtra("resule_target_id");
                String[] fileIds = data.getStringArrayExtra("extra_file_ids");
                mViewModel.copyFile(fileIds, targetFileId);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate.
        Aria.download(this).unRegister();
    }

    /**
     * 任务running
     */
    void taskRunning(DownloadTask task) {
        // Pages opened from recents ignore progress. The null checks also cover callbacks that
        // arrive before the bean exists.
        if (task == null || task.getEntity() == null || mFileBean == null || mFileBean.isFromRecent) {
            return;
        }
        //在线文件详情页  正在下载
        DownloadEntity entity = task.getEntity();
        long len = entity.getFileSize();//文件大小
        long downloadLen = entity.getCurrentProgress();//文件当前下载进度
        // The percentage is an int: 2000 bytes with 500 done gives 500*100/2000 = 25. A size of 0
        // gives 0 rather than dividing by zero. The multiply is done in long, since downloadLen is
        // a long.
        int progress = len == 0 ? 0 : (int) (downloadLen * 100 / len);//实时下载百分比
        // Only a download whose file name equals the bean's name moves this page's ring; other
        // transfers are ignored.
        if (entity.getFileName().equals(mFileBean.fileName)) {//比对当前下载的文件名和目标文件名是否一致
            // The update is posted 50 ms later on a new Handler bound to the calling thread's
            // looper.
            new Handler().postDelayed(() -> {
                showDownloadingView();
                if (downloadProgress != null) {
                    downloadProgress.setProgress(progress);
                }
            }, 50);
        }
    }
    /**
     * 任务完成
     */
    void taskComplete(DownloadTask task) {
        if (task == null || task.getEntity() == null || mFileBean == null) {
            return;
        }
        // 在线文件详情页  下载完成
        XLog.d("AAANetPreviewActivity", "filePath:" + task.getEntity().getFilePath());
        // Matched by file name like taskRunning. Unlike taskRunning, pages opened from recents are
        // not excluded, so doAction also runs for them with the downloaded path.
        if (task.getEntity().getFileName().equals(mFileBean.fileName)) {
            new Handler().postDelayed(() -> showDownloadSuccessView(), 50);
            // doAction runs right away with the saved path, while the view switch waits 50 ms.
            doAction(task.getEntity().getFilePath());
        }
    }

    //不经声明地重新抛出受检异常
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
