/*
 * Plugs chat-specific behaviour into the shared file preview screen: the right-hand menu icon and
 * action, file downloads and reactions to revoked messages. IMPreviewRouter sets the message and
 * FileInfo before navigating. init then reads the download rule and subscribes to message database
 * changes, and finish disposes that subscription and any running download and clears the shared
 * state. A label chosen in the bottom sheet is dispatched by clickEvent, and the download-based
 * choices go through a progress popup, downPreViewFileLoad and then downAction. A revoke of the
 * shown file opens a dialog that cannot be cancelled, and its confirm closes the preview activity.
 */
package com.jallaza.im.ui.file.preview;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.peldetor.path.LibGeelyIm;
import com.jallaza.im.R;
import com.jallaza.im.data.MessageDataMonitor;
import com.jallaza.im.data.persistence.Message;
import com.jallaza.im.data.persistence.bean.RevokeInfo;
import com.jallaza.im.ui.chatting.usercase.DownloadUserCase;
import com.jallaza.im.ui.forward.ForwardActivity;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.interfaces.SimpleCallback;
import com.briroza.platform.common.constants.ServerConfig;
import com.briroza.platform.common.event.EventCloudMessageBean;
import com.briroza.platform.common.file.ChatFileTypeUtil;
import com.briroza.platform.common.filepreview.FileInfo;
import com.briroza.platform.common.helper.CommonHelper;
import com.briroza.platform.common.utils.FileOpenUtils;
import com.briroza.platform.common.utils.media.FileAccessor;
import com.briroza.platform.framework.function.Action;
import com.briroza.platform.framework.helper.MFSPHelper;
import com.briroza.platform.framework.utils.FileUtils;
import com.briroza.platform.framework.utils.JsonUtils;
import com.briroza.platform.framework.utils.ToastUtils;
import com.briroza.platform.framework.utils.XLog;
import com.briroza.platform.framework.view.dialog.PeldetorAlertDialog;
import com.ixvenor.eop.utils.aspect.AspectHookManager;
import com.peldetor.common.AppManager;
import com.peldetor.path.LibCloudDisk;
import com.peldetor.preview.file.FilePreViewActivity;
import com.peldetor.provide.ICloudProvider;
import com.peldetor.provide.IFilePreViewProvider;
import com.peldetor.router.CloudRouter;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXFileObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

@Route(path = LibGeelyIm.provider_iMFilePreViewProvider)
public class IMFilePreViewProvider implements IFilePreViewProvider {

    /**
     * Static join point describing the revoke-confirm lambda. It is filled once by the static
     * initializer and passed to Factory.makeJP on every confirm click.
     */
    private static JoinPoint.StaticPart revokeConfirmJoinPoint = null;

    static {
        initJoinPoints();
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("IMFilePreViewProvider.java", IMFilePreViewProvider.class);
        // Registers a method-execution signature for the confirm lambda, which takes a Dialog and
        // a View and returns void; the join points handed to AspectHookManager are built from it.
        revokeConfirmJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1002", "lambda$showRevokeDialog$4",
                        "com.jallaza.im.ui.file.preview.IMFilePreViewProvider", "android.app.Dialog:android.view.View",
                        "dialog:view", "", "void"), 348);
    }

    Context context;

    Message mMessage;

    FileInfo fileInfo;

    /**
     * Download rule read from preferences in init, default 0. Only the value 1 adds the open, save
     * and WeChat entries to the menu.
     */
    int canDownloadFile;

    /**
     * Progress popup for the current download, kept so that a second request while it is showing
     * is ignored and so that the completion and failure paths can dismiss it.
     */
    FileDownloadBottomDialog fileDownloadBottomDialog;

    /**
     * Set by downPreViewFileLoad and disposed by cancelDownload.
     */
    Disposable preViewDownloadDisposable;//预览下载

    /**
     * Set by initMonitor and disposed in finish.
     */
    Disposable messageDataMonitorDisposable;

    /**
     * Action codes carried from clickEvent through previewFileDownLoad and downPreViewFileLoad
     * into downAction, which picks what to do once the file is on disk.
     */
    private static final int FILE_TO_WECHAT = 3;
    private static final int FILE_TO_SAVE = 2;
    private static final int FILE_TO_OPEN_OTHER = 1;

    @Override
    public Action getRightAction() {
        // A method reference, so the preview screen's right button opens the bottom sheet built
        // from the current fileInfo and download rule.
        return this::showBottomSheet;
    }

    @Override
    public int getRightIcon() {
        return R.drawable.menu_more_blue;
    }


    @Override
    public Flowable<Float> getDownLoadIProvider(String fileid, String url, String path) {
        // Progress is delivered on the main thread, so subscribers can update views directly.
        return DownloadUserCase.downloadFileRx(fileid, url, path)
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Request code for ForwardActivity.startResult; onActivityResult reacts only to this code.
     */
    public static final int RECODE_FORWARD = 273;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A result intent whose "revoke" extra is true closes the preview; a null intent or a
        // missing extra does nothing.
        if (requestCode == RECODE_FORWARD && data != null && data.getBooleanExtra("revoke", false)) {
            finishActivity();
        }
    }

    @Override
    public void cancelDownload() {
        // Disposing stops progress delivery to this provider, and cancelDownLoad by message id
        // also cancels the transfer in DownloadUserCase. A file opened without a message only gets
        // the disposal.
        if (preViewDownloadDisposable != null) preViewDownloadDisposable.dispose();
        if (mMessage != null) {
            DownloadUserCase.cancelDownLoad(mMessage.getMessageId());
        }
    }

    @Override
    public void init(Context context) {
        this.context = context;
        // Read once per init, so a later change to the preference only shows after the next init.
        canDownloadFile = MFSPHelper.getInteger("download_file_rule", 0);
        initMonitor();
    }


    void showBottomSheet() {
        List<String> stringList = new ArrayList<>();
        // Cloud entries need both the file's conversion flag (the router sets it only for message
        // type 5) and the cloud disk switch, and "convert" also needs a type accepted by
        // ChatFileTypeUtil. For example, with the rule at 1 and cloud off, the list holds five
        // entries.
        if (fileInfo.isConvertToCloudOnlineFile() && CommonHelper.getCloudDiskOpen()) {
            if (ChatFileTypeUtil.canConvertToOnlineFile(fileInfo.getName())) {
                stringList.add(context.getString(R.string.convert_to_online_file));
            }
            stringList.add(context.getString(R.string.save_to_cloud));
        }
        if (canDownloadFile == 1) {
            stringList.add(context.getString(R.string.send_to_colleague));
            stringList.add(context.getString(R.string.open_in_other_app));
            stringList.add(context.getString(R.string.save_to_phone));
            stringList.add(context.getString(R.string.send_to_wechat));
            stringList.add(context.getString(R.string.cancel));
        } else {
            stringList.add(context.getString(R.string.send_to_colleague));
            stringList.add(context.getString(R.string.cancel));
        }

        // The list callback passes only the label text, so clickEvent dispatches by comparing
        // strings rather than positions. "Cancel" matches no branch and only closes the list.
        new XPopup.Builder(getActivity()).asBottomList(null, stringList.toArray(new String[0]), (position, text) -> clickEvent(text)).show();
    }

    void setMessage(Message message) {
        this.mMessage = message;
    }

    void setFileInfo(FileInfo info) {
        this.fileInfo = info;
    }

    private void clickEvent(String text) {
        // Labels are compared with the same string resources used to build the list, so the two
        // places must change together.
        if (text.equals(context.getString(R.string.convert_to_online_file))) {
            if (!TextUtils.isEmpty(fileInfo.getFileUrl())) {
                ICloudProvider iCloudProvider = (ICloudProvider) LibCloudDisk.INSTANCE.obtainCloudDiskProvider().navigation();
                iCloudProvider.convertIMFileToCloudFile(fileInfo.getFileUrl(), fileInfo.getName());
                // Closes the top activity once conversion has been handed to the cloud provider.
                getActivity().finish();
            } else {
                ToastUtils.showToast("下载地址为空，无法转为在线文档");
            }
        } else if (text.equals(context.getString(R.string.save_to_cloud))) {
            CloudRouter.saveToNetCloud(fileInfo.getFileUrl(), fileInfo.getName(), "");
        } else if (text.equals(context.getString(R.string.send_to_colleague))) {
            // Forwarding prefers the real message through startResult, so a revoke result can
            // close the preview. Without a message it builds one from the remote URL, and without
            // a URL it forwards the local path; with none of these nothing happens.
            if (mMessage != null) {
                ForwardActivity.startResult(getActivity(), mMessage, RECODE_FORWARD);
            } else if (!TextUtils.isEmpty(fileInfo.getFileUrl())) {
                createMessageAndForward(getActivity(), fileInfo.getFileUrl(), fileInfo.getEtag(), fileInfo.getName(), fileInfo.getFileLength(), fileInfo.getFileFormat());
            } else if (!TextUtils.isEmpty(fileInfo.getFilePath())) {
                ForwardActivity.startForLocalImg(getActivity(), fileInfo.getFilePath());
            }
        } else if (text.equals(context.getString(R.string.open_in_other_app))) {
            previewFileDownLoad(FILE_TO_OPEN_OTHER);
        } else if (text.equals(context.getString(R.string.save_to_phone))) {
            previewFileDownLoad(FILE_TO_SAVE);
        } else if (text.equals(context.getString(R.string.send_to_wechat))) {
            previewFileDownLoad(FILE_TO_WECHAT);
        }
    }

    @Override
    public void createMessageAndForward(Context context, String keyPath, String etag, String fileName, long fileLength, int format) {
        // Type 5 is the type the router treats as a file message. The built message carries only
        // the URL and file info, with no session or message id.
        Message message = new Message();
        message.setMsgType(5);
        message.setUrl(keyPath);
        com.jallaza.im.data.persistence.bean.FileInfo info = new com.jallaza.im.data.persistence.bean.FileInfo();
        info.setEtag(etag);
        info.setFileFormat(format);
        info.setFileSize(fileLength);
        info.setFileName(fileName);
        message.setFileInfo(info);
        ForwardActivity.start(context, message);
    }

    private void previewFileDownLoad(int downType) {
        // Ignores a repeat request while a download popup is showing, so two downloads never write
        // the same path at once.
        if (fileDownloadBottomDialog != null && fileDownloadBottomDialog.isShow()) {
            return;
        }
        fileDownloadBottomDialog = new FileDownloadBottomDialog(getActivity());
        XPopup.Builder builder = new XPopup.Builder(getActivity())
                .setPopupCallback(new SimpleCallback() {
                    @Override
                    public void onCreated(BasePopupView popupView) {
                        // The size is shown only when fileInfo exists. The close button dismisses
                        // the popup and cancels the download.
                        if (null != fileInfo) {
                            fileDownloadBottomDialog.setFileSize(fileInfo.getFileLength());
                        }
                        fileDownloadBottomDialog.setCloseClickListener(v -> {
                            fileDownloadBottomDialog.dismiss();
                            cancelDownload();
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        });
                    }

                    @Override
                    public void onShow(BasePopupView popupView) {
                        // The download starts in onShow, after the popup is visible, so progress
                        // has a view to update. A missing local path is built under IMESSAGE_FILE
                        // from the sanitized name and stored back in fileInfo, so downAction later
                        // reads the same path.
                        if (TextUtils.isEmpty(fileInfo.getFilePath())) {
                            fileInfo.setFilePath(FileAccessor.IMESSAGE_FILE + File.separator + localFileName(fileInfo.getName()));
                        }
                        downPreViewFileLoad(fileInfo.getFileId(), fileInfo.getFileUrl(), fileInfo.getFilePath(), fileInfo.getName(), downType);
                    }


                    @Override
                    public boolean onBackPressed(BasePopupView popupView) {
                        return false;
                    }
                });

        // No shadow and no dismissal on outside touch, so only the close button or the download
        // result closes the popup.
        builder.hasShadowBg(false).dismissOnTouchOutside(false).asCustom(fileDownloadBottomDialog).show();
    }

    private static String localFileName(String name) {
        // String.valueOf turns null into "null", and both slash kinds become underscores, so the
        // name cannot add directory levels. "." and ".." become "_" and "__"; for example
        // "a/b\c.txt" becomes "a_b_c.txt".
        String fileName = String.valueOf(name).replace('/', '_').replace('\\', '_');
        return ".".equals(fileName) || "..".equals(fileName) ? fileName.replace('.', '_') : fileName;
    }

    public void downPreViewFileLoad(String fileid, String url, String path, String fileName, int downPreViewType) {
        // Without an id, path or URL there is no network download. An existing regular file at the
        // path is used directly; otherwise the popup closes with a failure toast.
        if (TextUtils.isEmpty(fileid)
                || TextUtils.isEmpty(path)
                || TextUtils.isEmpty(url)) {
            if (!TextUtils.isEmpty(path) && new File(path).isFile()) {
                downAction(downPreViewType);
            } else {
                if (fileDownloadBottomDialog != null) {
                    fileDownloadBottomDialog.dismiss();
                }
                ToastUtils.showToast(R.string.forward_down_load_fail);
            }
            return;
        }
        // Replaces any earlier handle; only the latest download can be cancelled through this
        // field.
        preViewDownloadDisposable = DownloadUserCase.downloadFileRx(fileid, url, path)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(aFloat -> {
                    // The emitted value is multiplied by 100 and truncated, so 0.375 is shown as
                    // 37.
                    Float percent = aFloat * 100;
                    fileDownloadBottomDialog.updatePreViewProgress(percent.intValue());

                }, throwable -> ToastUtils.showToast(R.string.forward_down_load_fail), () -> {
                    // Completion runs the chosen action and then records the file operation, using
                    // the file name taken from the path when no name was given.
                    downAction(downPreViewType);
                    if (TextUtils.isEmpty(fileName)) {
                        String fileName1 = FileUtils.getFileName1(path);
                        FileOpenUtils.addFileOptRecord(url, fileName1);
                    } else {
                        FileOpenUtils.addFileOptRecord(url, fileName);
                    }
                });
    }


    public void downAction(int action) {
        if (fileDownloadBottomDialog != null) {
            fileDownloadBottomDialog.dismiss();
        }
        // Strips the external store path from the local path for display. For example, a path
        // equal to getExternalStorePath() plus "/im/a.pdf" is shown as "/im/a.pdf".
        String saveToPhonePrePath = fileInfo.getFilePath().replace(com.jallaza.im.common.utils.FileAccessor.getExternalStorePath(), "");
        switch (action) {
            case FILE_TO_SAVE:
                ToastUtils.showToast(context.getString(R.string.file_save_to, saveToPhonePrePath));
                break;
            case FILE_TO_WECHAT:
                //初始化WXFileObject和WXMediaMessage对象
                WXFileObject fileObject = new WXFileObject(fileInfo.getFilePath());
                WXMediaMessage mediaMessage = new WXMediaMessage(fileObject);
                mediaMessage.title = fileInfo.getName();
                //构建Req
                SendMessageToWX.Req req = new SendMessageToWX.Req();
                // A timestamp serves as the transaction id of the request.
                req.transaction = String.valueOf(System.currentTimeMillis());
                req.message = mediaMessage;
                // The session scene sends the file to a single chat.
                req.scene = SendMessageToWX.Req.WXSceneSession;
                //向微信发送请求
                IWXAPI wxapi = WXAPIFactory.createWXAPI(context, ServerConfig.getWeChatKey());
                if (wxapi.isWXAppInstalled()) {
                    // checkArgs validates the file object, and a failed check is reported with the
                    // too-large toast.
                    if (mediaMessage.mediaObject.checkArgs()) {
                        wxapi.sendReq(req);
                    } else {
                        ToastUtils.showToast(R.string.file_too_lage);
                    }
                } else {
                    ToastUtils.showToast(R.string.no_wechart_app);
                }
                break;
            case FILE_TO_OPEN_OTHER:
                FileOpenUtils.openFile(fileInfo.getFilePath(), fileInfo.getName(), context);
                break;
        }
    }

    private void initMonitor() {
        // Active from init until finish. An error is logged through XLog.e, and RxJava then ends
        // the stream, so later revokes are no longer seen.
        messageDataMonitorDisposable =
                MessageDataMonitor
                        .getInstance()
                        .getMessageDBMonitor()
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(this::dataChanged, XLog::e);
    }

    private void dataChanged(Pair<MessageDataMonitor.MsgChangeType, Message> pair) {
        // Only revoke events act; every other change type is ignored.
        if (pair.first == MessageDataMonitor.MsgChangeType.revoke) {
            showRevoke(pair.second);
        }
    }

    private void showRevoke(Message message) {
        // For origin type 5, the revoke data is parsed as a cloud event and its fileId is
        // compared. Otherwise the shown file id is compared with the message id, which matches the
        // router using the message id as the file id for ordinary messages.
        RevokeInfo info = JsonUtils.fromJson(message.getRevokeInfo(), RevokeInfo.class);
        if (info.getOrginType() == 5) {
            try {
                EventCloudMessageBean eventCloudMessageBean = JsonUtils.fromJson(info.getData(), EventCloudMessageBean.class);
                eventCloudMessageBean.msgChangeType = EventCloudMessageBean.MsgChangeType.revoke;
                if (TextUtils.equals(fileInfo.getFileId(), eventCloudMessageBean.data.fileId)) {
                    showRevokeDialog();
                }
            } catch (Exception e) {
                // A data parse failure is only printed, and no dialog is shown.
                e.printStackTrace();
            }
        } else if (TextUtils.equals(fileInfo.getFileId(), message.getMessageId())) {
            showRevokeDialog();
        }
    }

    private void showRevokeDialog() {
        // The cancel button is hidden and the dialog cannot be cancelled, so confirm is the only
        // way out.
        new PeldetorAlertDialog.Builder(getActivity())
                .setTitle(context.getString(R.string.file_pre_revoke))
                .setCancelable(false)
                .hide(PeldetorAlertDialog.CANCEL)
                .setConfirm(context.getString(R.string.group_del_tip))
                .setConfirmListener((dialog, view) -> {
                    // click is routed through the aspect hook before finishing
                    try {
                        // Builds a join point over this, the dialog and the view, and packs them
                        // into the closure state handed to AspectHookManager. The closure's body
                        // is onRevokeConfirmClick.
                        JoinPoint point = Factory.makeJP(revokeConfirmJoinPoint, this, this, dialog, view);
                        AspectHookManager manager = AspectHookManager.aspectOf();
                        Object[] state = {this, dialog, view, point};
                        manager.onLambdaClickLitener(new IMFilePreViewProvider$RevokeConfirmClosure(state).linkClosureAndJoinPoint(69648));
                    } catch (Throwable throwable) {
                        throw rethrow(throwable);
                    }
                })
                .create()
                .show();
    }

    /**
     * Body of the revoke confirm action, run through IMFilePreViewProvider$RevokeConfirmClosure.
     */
    static final void onRevokeConfirmClick(IMFilePreViewProvider provider, Dialog dialog, View view,
            JoinPoint point) {
        // Closes the screen only when the top activity is the file preview.
        provider.finishActivity();
    }

    @Override
    public void finish() {
        // Stops monitoring first so no revoke dialog appears after the state is cleared. The
        // download is cancelled while mMessage is still set, so its id reaches cancelDownLoad.
        if (null != messageDataMonitorDisposable) {
            messageDataMonitorDisposable.dispose();
        }
        cancelDownload();
        this.mMessage = null;
        this.fileInfo = null;
    }

    @Override
    public void setCurFileInfo(FileInfo fileInfo) {
        // Same effect as setFileInfo, but reachable through the provider interface.
        this.fileInfo = fileInfo;
    }

    public void finishActivity() {
        Activity activity = getActivity();
        // The type check keeps this from closing another screen when the preview is not on top.
        if (activity instanceof FilePreViewActivity) {
            activity.finish();
        }
    }

    private Activity getActivity() {
        // Every popup, dialog and activity start in this class attaches to whatever activity is on
        // top now, not to the context given to init.
        return AppManager.getInstance().getTopActivity();
    }

    /**
     * The unchecked cast to T lets a checked Throwable leave the lambda without being declared.
     * The RuntimeException return type lets callers write "throw rethrow(t)" so the compiler sees
     * the branch end.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
