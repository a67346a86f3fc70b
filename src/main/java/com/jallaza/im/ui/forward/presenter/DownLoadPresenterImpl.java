/*
 * Runs one file download for the download screen and reports the outcome to its view. downLoad
 * shows a loading dialog and subscribes to DownloadUserCase's observable on the main thread,
 * ignoring emitted items. It waits for the end of the stream: an error dismisses the dialog and
 * shows a failure string, while completion dismisses it and calls goToForward. The one stored
 * Disposable lets clearListener cancel the subscription.
 */
package com.jallaza.im.ui.forward.presenter;

import android.content.Context;

import com.jallaza.im.R;
import com.jallaza.im.ui.chatting.usercase.DownloadUserCase;
import com.briroza.platform.framework.utils.dialog.DialogUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

public class DownLoadPresenterImpl implements DownLoadPresenter {

    private DownLoadView mView;
    private Disposable dwnldDisposable;
    private Context mContext;

    public DownLoadPresenterImpl(Context mContext) {
        this.mContext = mContext;
    }

    @Override
    public void register(DownLoadView view) {
        mView = view;
    }

    @Override
    public void unregister(DownLoadView view) {
        mView = null;
    }

    @Override
    public void downLoad(String messageId, String url, String path) {
        DialogUtils.getInstants().showLoadingDialog(mContext, "", false);
        // A second call overwrites dwnldDisposable, so clearListener can only dispose the latest
        // download.
        dwnldDisposable = DownloadUserCase.downloadFileRx(messageId, url, path).observeOn(AndroidSchedulers.mainThread()).subscribe(
                s -> {

                },
                throwable -> {
                    DialogUtils.getInstants().dismiss();
                    mView.showError(mContext.getResources().getString(R.string.forward_down_load_fail));
                },
                () -> {
                    DialogUtils.getInstants().dismiss();
                    mView.goToForward();
                });
    }

    @Override
    public void clearListener(String message) {
        // dwnldDisposable is still null if downLoad was never called.
        if (dwnldDisposable != null) {
            dwnldDisposable.dispose();
        }
    }
}
