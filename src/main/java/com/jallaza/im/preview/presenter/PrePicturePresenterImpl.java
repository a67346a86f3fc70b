/*
 * Drives the picture preview screen: once registered it listens for message database changes and
 * passes revocations to the view on the main thread, queries picture messages for the view's
 * pager, and downloads files while reporting progress, errors and the final path through a
 * callback. Monitoring and query subscriptions share one CompositeDisposable that unregister
 * clears, while the download subscription is kept apart and is disposed only by clearListener.
 * register must run before getPictureMessage, because it creates the use case that method calls.
 */
package com.jallaza.im.preview.presenter;

import android.content.Context;
import android.text.TextUtils;
import android.util.Pair;

import com.jallaza.im.R;
import com.jallaza.im.data.MessageDataMonitor;
import com.jallaza.im.data.persistence.Message;
import com.jallaza.im.data.remote.resend.AutoResendHandler;
import com.jallaza.im.preview.PreCacheUtil;
import com.jallaza.im.ui.chatting.usercase.DownloadUserCase;
import com.jallaza.im.ui.chatting.usercase.chatting.LocalMessageUserCase;
import com.briroza.platform.framework.utils.XLog;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

public class PrePicturePresenterImpl implements PrePicturePresenter {
    private static final String TAG = "PrePicturePresenterImpl";
    private Context mContext;

    private PrePictureView mPrePictureView;
    private LocalMessageUserCase mLocalMessageUserCase;
    /**
     * Holds the latest download subscription; each downLoad call overwrites it, so clearListener
     * can cancel only the most recent one.
     */
    private Disposable downloadDisposable;

    private MessageDataMonitor mMessageDataMonitor;
    private CompositeDisposable mDisposables = new CompositeDisposable();

    public PrePicturePresenterImpl(Context context) {
        mContext = context;
        mMessageDataMonitor = MessageDataMonitor.getInstance();
    }

    @Override
    public void register(PrePictureView prePictureView) {
        mPrePictureView = prePictureView;
        mLocalMessageUserCase = new LocalMessageUserCase();
        initMonitor();
    }

    @Override public void unregister(PrePictureView prePictureView) {
        // clear disposes the held subscriptions but leaves the container usable, so a later
        // register can add new ones.
        mDisposables.clear();
        mPrePictureView = null;
    }

    private void initMonitor() {
        // Events are moved to the main thread because dataChanged calls the view; stream errors
        // are only logged.
        Disposable listener = mMessageDataMonitor.getMessageDBMonitor()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(msgPair -> dataChanged(msgPair), XLog::e);
        mDisposables.add(listener);
    }

    private void dataChanged(Pair<MessageDataMonitor.MsgChangeType, Message> msgPair) {
        XLog.d(TAG, "type:" + msgPair.first + "messageId:" + msgPair.second.getMessageId());

        // Only revoke events reach the view; every other change type is ignored.
        switch (msgPair.first) {
            case revoke:
                mPrePictureView.showRevoke(msgPair.second);
                break;
            default:
                break;
        }
    }

    @Override
    public void getPictureMessage(String messageId) {
        // No observeOn is applied here, so refreshViewPage runs on whatever thread the query
        // stream delivers on.
        final Disposable disposable =
                mLocalMessageUserCase.queryPictureMessage(messageId)
                        .subscribe(messages -> {
                            mPrePictureView.refreshViewPage(messages);
                        }, throwable -> XLog.e(TAG, throwable.getMessage()));
        mDisposables.add(disposable);

    }

    @Override public void readMessages(Message message) {
        AutoResendHandler.getInstance().readMessage(message);
    }

    @Override public void downLoad(String fileUrl, String appId, String filePath, DownloadCallback downloadCallback) {
        // A missing URL or app id fails at once with a localized message and starts no download;
        // with a null callback nothing is reported.
        if (TextUtils.isEmpty(fileUrl) || TextUtils.isEmpty(appId)) {
            if (downloadCallback != null) {
                downloadCallback.onError(mContext.getResources().getString(R.string.forward_down_load_fail));
            }
            return;
        }

        // Without a target path, one is built from the app id; the final value is copied to an
        // effectively final local so the completion lambda can use it.
        if (TextUtils.isEmpty(filePath)) {
            filePath = PreCacheUtil.createCachePath(appId);
        }

        String finalFilePath = filePath;
        downloadDisposable =
                DownloadUserCase
                        .downloadFileRx(fileUrl, appId, filePath)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(progress -> {
                            // Progress is scaled by 100 and truncated, e.g. 0.427 becomes 42.7 and
                            // is reported as 42.
                            Float proge = progress * 100.0F;
                            if (downloadCallback != null) {
                                downloadCallback.onProgress(proge.intValue());
                            }
                        }, throwable -> {
                            if (downloadCallback != null) {
                                downloadCallback.onError(throwable.getMessage());
                            }
                        }, () -> {
                            if (downloadCallback != null) {
                                // Reports the path actually used, including a generated cache
                                // path.
                                downloadCallback.onComplete(finalFilePath);
                            }
                        });

    }

    @Override
    public void clearListener(String url) {
        // Ignores url and disposes the last started download, after which none of its callbacks
        // fire.
        if (downloadDisposable != null) {
            downloadDisposable.dispose();
        }
    }

    /**
     * Every callback runs on the main thread because of the observeOn above.
     */
    public interface DownloadCallback {
        void onComplete(String result);

        void onError(String errorMsg);

        void onProgress(int progress);
    }
}
