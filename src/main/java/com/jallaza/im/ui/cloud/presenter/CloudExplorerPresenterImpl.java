/*
 * Drives the cloud-file view by wrapping CloudDiskManager calls in Singles and delivering their
 * results to the registered view on the Android main thread. Previews are fetched through
 * NetDistUserCase. Every subscription goes into one CompositeDisposable, so register must come
 * before any load, and unregister disposes whatever is still pending.
 */
package com.jallaza.im.ui.cloud.presenter;

import android.content.Context;

import com.jallaza.im.R;
import com.jallaza.im.ui.chatting.model.OutLink;
import com.jallaza.im.ui.chatting.usercase.NetDistUserCase;
import com.jallaza.im.ui.cloud.entities.GeneralFileInfo;
import com.jallaza.im.ui.cloud.model.CloudDiskManager;
import com.briroza.platform.common.application.BaseApplication;
import com.briroza.platform.framework.core.okhttp.BaseResponse;
import com.briroza.platform.framework.utils.concurrent.Schedulers;

import io.reactivex.Single;
import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.List;

public class CloudExplorerPresenterImpl implements CloudExplorerPresenter {

    public final static String TAG = "CloudExplorerPresenterImpl";

    private CloudExplorerView mView;

    /**
     * Holds every open subscription of this presenter; clear() disposes them but keeps the
     * container usable after a later register.
     */
    private CompositeDisposable composite = new CompositeDisposable();

    private NetDistUserCase mNetDistUserCase = new NetDistUserCase();

    @Override
    public void postRootFile() {
        // Single.create hands its emitter to CloudDiskManager, which completes it from its own io
        // subscription; this outer chain only moves the outcome to the main thread.
        Disposable disposable = Single.create(emitter -> {
            CloudDiskManager.postRootFile(emitter);
        }).subscribeOn(Schedulers.io("CEPI-root"))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        generalFileInfoList -> mView.onLoadSucess((List<GeneralFileInfo>) generalFileInfoList), throwable -> mView.onLoadFailed(throwable)
                );
        composite.add(disposable);

    }

    @Override
    public void postFileList(String faid) {
        Disposable disposable = Single.create(emitter -> {
            // faid is forwarded unchanged and becomes the "docid" request parameter.
            CloudDiskManager.postFileList(emitter,faid);
        }).subscribeOn(Schedulers.io("CEPI-file"))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        generalFileInfoList -> mView.onLoadSucess((List<GeneralFileInfo>) generalFileInfoList),throwable -> mView.onLoadFailed(throwable)
                );
        composite.add(disposable);
    }


    @Override
    public void showPreview(Context context, String docId, boolean fromCloud) {
        mNetDistUserCase.getPreviewUrlRx(docId, fromCloud)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<BaseResponse<OutLink>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // The preview subscription joins the same composite, so unregister also
                        // cancels a pending preview lookup.
                        composite.add(d);
                    }

                    @Override
                    public void onSuccess(BaseResponse<OutLink> netDiskFileInfoBaseResponse) {
                        // A null response, a code other than "success" and onError all show the
                        // same error string; only a "success" code opens the link.
                        if (netDiskFileInfoBaseResponse == null) {
                            mView.showError(BaseApplication.getInstance().getString(R.string.chat_pre_file_error));
                            return;
                        }
                        // Comparing against the literal keeps a null code from throwing; a null
                        // code counts as a failure.
                        if (!"success".equals(netDiskFileInfoBaseResponse.getCode())) {
                            mView.showError(BaseApplication.getInstance().getString(R.string.chat_pre_file_error));
                            return;
                        }
                        mNetDistUserCase.openOutLint(context, netDiskFileInfoBaseResponse.getData());
                    }

                    @Override
                    public void onError(Throwable e) {
                        mView.showError(BaseApplication.getInstance().getString(R.string.chat_pre_file_error));
                    }
                });
    }

    @Override
    public void register(CloudExplorerView view) {
        mView = view;
    }

    @Override
    public void unregister(CloudExplorerView view) {
        // Subscriptions are disposed before the view is dropped, so pending results stop arriving
        // for this view.
        composite.clear();
        mView = null;
    }



}
