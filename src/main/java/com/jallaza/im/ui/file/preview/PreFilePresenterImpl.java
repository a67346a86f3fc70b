/*
 * Presenter behind the file preview screen. It loads a message from local storage and may mark it
 * read, asks the OSS use case for a preview URL, downloads the file with progress and, on
 * completion, writes a download record. It also passes revoke events from the message monitor on
 * to the view. register must run first, because it stores the view that all these callbacks write
 * to and starts the monitor subscription. unregister drops the view and clears the subscriptions
 * held in mDisposables, while the download subscription is kept apart in downloadDisposable so
 * clearListener can cancel it on its own.
 */
package com.jallaza.im.ui.file.preview;

import android.content.Context;
import android.text.TextUtils;
import android.util.Pair;

import com.jallaza.im.R;
import com.jallaza.im.data.MessageDataMonitor;
import com.jallaza.im.data.persistence.Message;
import com.jallaza.im.data.remote.resend.AutoResendHandler;
import com.jallaza.im.ui.chatting.usercase.DownloadUserCase;
import com.jallaza.im.ui.chatting.usercase.chatting.LocalMessageUserCase;
import com.briroza.platform.common.oss.OssUserCase;
import com.briroza.platform.common.safety.FileRecordType;
import com.briroza.platform.common.safety.SafetyUserCase;
import com.briroza.platform.common.utils.TbRxUtils;
import com.briroza.platform.framework.utils.FileUtils;
import com.briroza.platform.framework.utils.XLog;
import com.briroza.platform.framework.utils.concurrent.Schedulers;

import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

public class PreFilePresenterImpl implements PreFilePresenter {

    public static final String TAG = "PreFilePresenterImpl";

    /**
     * Server response code that makes ossVerify show the preview-failed state instead of the
     * server's message text.
     */
    private static final int UNKOWNP_FILE_TYPE = 200301;

    private PreFileView mView;
    private Context mContext;
    private OssUserCase mOssUserCase;
    private LocalMessageUserCase mLocalMessageUserCase;
    /**
     * Holds the monitor, DB-load and OSS subscriptions so that unregister can dispose them in one
     * call.
     */
    private CompositeDisposable mDisposables;
    private MessageDataMonitor mMessageDataMonitor;
    /**
     * Holds only the most recent download; a second downLoad call overwrites it, so clearListener
     * cancels only the newest one.
     */
    private Disposable downloadDisposable;

    /**
     * Package-private; each instance builds its own use-case objects but shares the monitor
     * singleton.
     */
    PreFilePresenterImpl(Context context) {
        mContext = context;
        mOssUserCase = new OssUserCase();
        mLocalMessageUserCase = new LocalMessageUserCase();
        mDisposables = new CompositeDisposable();
        mMessageDataMonitor = MessageDataMonitor.getInstance();
    }

    @Override
    public void register(PreFileView view) {
        mView = view;
        // The monitor subscription goes into mDisposables, so it lasts until unregister.
        initMonitor();
    }

    @Override
    public void unregister(PreFileView view) {
        mView = null;
        // clear disposes the held subscriptions but keeps the container usable, so a later
        // register can subscribe again.
        mDisposables.clear();
    }


    private void initMonitor() {
        Disposable monitor = mMessageDataMonitor.getMessageDBMonitor()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(messageChange -> {
                    dataChanged(messageChange);
                }, XLog::e);
        mDisposables.add(monitor);
    }

    private void dataChanged(Pair<MessageDataMonitor.MsgChangeType, com.jallaza.im.data.persistence.Message> messageChange) {
        XLog.d(TAG, "type:" + messageChange.first + "messageId:" + messageChange.second.getMessageId());
        // Only the revoke change type reaches the view; every other type is ignored.
        switch (messageChange.first) {
            case revoke:
                //撤回消息
                mView.showRevoke(messageChange.second);
                break;
            default:
                break;
        }
    }

    /**
     * 初始化本地数据依据本地状态，判断展示对象
     *
     * @param message
     */
    @Override
    public void initData(com.jallaza.im.data.persistence.Message message, boolean isFromNotification) {
        if (message == null) {
            mView.init(null);
        } else {
            Disposable loadFromDB = Single.create((SingleEmitter<com.jallaza.im.data.persistence.Message> emitter) -> {
                String sessionId = message.getSessionId();
                String messageId = message.getMessageId();
                // If a stored copy exists it is emitted, except when its type is 16383, in which
                // case the caller's message is passed on unchanged. If nothing is stored, the
                // caller's message is used.
                com.jallaza.im.data.persistence.Message messageDB = mLocalMessageUserCase.getMessageByMsgid(sessionId, messageId);
                if (messageDB != null) {
                    // When opened from a notification, the message is marked read before the view
                    // is initialised, using the stored row when one exists.
                    if (isFromNotification) {
                        updateMessageReadState(sessionId, messageId, messageDB);
                    }
                    if (messageDB.getMsgType() == 16383) {
                        emitter.onSuccess(message);
                    } else {
                        emitter.onSuccess(messageDB);
                    }
                } else {
                    if (isFromNotification) {
                        updateMessageReadState(sessionId, messageId, message);
                    }
                    emitter.onSuccess(message);
                }

            }).compose(TbRxUtils.singleSchedulers("PFPI-id"))
                    .subscribe(m -> {
                        mView.init(m);
                    }, XLog::e);
            mDisposables.add(loadFromDB);
        }
    }

    /**
     * Acts only on a non-null message whose box type is 1. The work runs fire-and-forget on an io
     * scheduler and is not added to mDisposables, so unregister does not cancel it.
     */
    private void updateMessageReadState(String sessionId, String messageId, com.jallaza.im.data.persistence.Message messageDB) {
        if (messageDB != null) {
            if (messageDB.getBoxType() == 1) {
                Single.create(emitter -> {
                    // The read-state update takes a list, which here holds just this one id; the
                    // resend handler is then told the message was read.
                    List<String> messageStatusList = new ArrayList<>();
                    messageStatusList.add(messageId);
                    mLocalMessageUserCase.updateMessageReadState(sessionId, messageStatusList);
                    AutoResendHandler.getInstance().readMessage(sessionId, messageDB);
                })
                        .subscribeOn(Schedulers.io("PFPI-prefile")).subscribe();
            }
        }
    }

    /**
     * 预览oss文件
     *
     * @param key
     */
    @Override
    public void ossVerify(String key) {
        // A null or empty key returns quietly, without any view callback.
        if (TextUtils.isEmpty(key)) {
            return;
        }
        Disposable deploy = mOssUserCase.previewDoc(key)
                .compose(TbRxUtils.singleSchedulers("PFPI-ossV"))
                .subscribe((baseResponse) -> {
                    // Success shows the preview URL, code 200301 shows the preview-failed state,
                    // and any other code shows the server message. Any thrown error goes to the
                    // no-network state.
                    if (baseResponse.isSussess()) {
                        mView.preview(baseResponse.getData().previewUrl);
                    } else if (UNKOWNP_FILE_TYPE == baseResponse.getCode()) {
                        mView.showPreFail();
                    } else {
                        mView.showError(baseResponse.getMessage());
                    }
                }, (e) -> {
                    mView.showNoNet();
                    XLog.e(e);
                });
        mDisposables.add(deploy);
    }

    /**
     * @param url  文件下载地址
     * @param path 文件本地地址
     */
    @Override
    public void downLoad(String url, String messageId, String path, String fileName) {
        // A missing url, path or message id reports the download-failed string at once. fileName
        // may be empty here, because it is filled in later from the path.
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(path) || TextUtils.isEmpty(messageId)) {
            mView.showError(mContext.getResources().getString(R.string.forward_down_load_fail));
        } else {
            // The stream emits progress fractions while downloading and completes when the
            // download finishes.
            downloadDisposable = DownloadUserCase.downloadFileRx(url, messageId, path)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe((fraction -> {
                        // Scaled to a percent: a fraction of 0.456 becomes 45.6, and intValue
                        // truncates that to 45.
                        Float totals = (fraction * 100);
                        mView.updateProgress(totals.intValue());
                    }), (e -> {
                        mView.showError(mContext.getResources().getString(R.string.forward_down_load_fail));
                    }), () -> {
                        // Runs only after a successful download. It first offers to open the file,
                        // then stores a download record, taking the name from the local path when
                        // no fileName was given.
                        mView.showOpen();
                        //添加文件下载记录
                        //fileName为空，则取filePath的名称
                        if (TextUtils.isEmpty(fileName)) {
                            String fileName1 = FileUtils.getFileName1(path);
                            addFileOptRecord(messageId, fileName1);
                        } else {
                            addFileOptRecord(messageId, fileName);
                        }
                    });
        }
    }

    private void addFileOptRecord(String messageId, String fileName) {
        // Stores a DOWNLOAD-type record for this message, with an empty final argument.
        SafetyUserCase.getInstance().addFileOptRecord(messageId, fileName, FileRecordType.DOWNLOAD.value(), "");
    }


    @Override
    public void clearListener(String key) {
        // Cancels the current download if one was started; disposing an already disposed
        // subscription does nothing in RxJava, so repeated calls are harmless.
        if (downloadDisposable != null) {
            downloadDisposable.dispose();
        }
    }

}
