/*
 * Supports the group QR code screen. It reads the member count, fetches QR data from the remote
 * use case, and writes a QR bitmap to storage, either to confirm a save or to pass the file path
 * to sharing. The disposable container exists from construction, but the use cases are built in
 * register, so every request must come after it. File writes run on io threads, and their results
 * come back on the main thread.
 */
package com.jallaza.im.ui.group.presenter;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.jallaza.im.common.utils.BitmapUtil;
import com.jallaza.im.ui.group.bean.GroupQRcode;
import com.jallaza.im.ui.group.usercase.GroupCloudDiskUserCase;
import com.jallaza.im.ui.group.usercase.GroupMemberUserCase;
import com.briroza.platform.framework.utils.XLog;
import com.briroza.platform.framework.utils.concurrent.Schedulers;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

public class QRCodePresenterImpl implements QRCodePresenter {
    private static final String TAG = "QRCodePresenterImpl";
    private QRCodeView mView;
    private CompositeDisposable compositeDisposable;
    private GroupCloudDiskUserCase cloudDiskUserCase;
    private GroupMemberUserCase groupMemberUserCase;

    public QRCodePresenterImpl() {
        compositeDisposable = new CompositeDisposable();
    }

    @Override
    public void register(QRCodeView iView) {
        cloudDiskUserCase = new GroupCloudDiskUserCase();
        groupMemberUserCase = new GroupMemberUserCase();
        mView = iView;
    }

    @Override
    public void unregister(QRCodeView iView) {
        cloudDiskUserCase = null;
        compositeDisposable.clear();
    }

    @Override
    public void getGroupMember(String groupId) {
        // Only the size of the member list reaches the view.
        Disposable disposable = groupMemberUserCase.getGroupMemberRx(groupId)
                .subscribe(groupMemberList ->
                        mView.updateMember(groupMemberList.size()));
        compositeDisposable.add(disposable);
    }

    @Override
    public void getQRcode(String groupId, boolean isGetNew) {
        if (TextUtils.isEmpty(groupId)) {
            return;
        }
        // A response counts only if it succeeds and carries data. The view then gets the operator
        // account, type, uniqueness key as the code content, and validity time. Anything else
        // shows the response message.
        Disposable disposable = cloudDiskUserCase.getQRcodeRx(groupId)
                .subscribe(response -> {
                    if (response.isSussess() && response.getData() != null) {
                        GroupQRcode data = response.getData();
                        mView.showQR(data.getOptAccount(), data.getType(), data.getUniquenessKey(), data.getValidTime());
                    } else {
                        mView.showError(response.getMessage());
                    }
                }, throwable -> {
                    // Every request error is treated as having no network.
                    mView.showNoNet();
                    XLog.e(TAG, throwable.getMessage());
                });
        compositeDisposable.add(disposable);
    }

    @Override
    public void saveBitmapToSDCard(Bitmap bitmap) {
        // The value returned by the save is ignored; the view just shows its confirmation toast.
        Disposable disposable = Observable.create(emitter -> {
            emitter.onNext(BitmapUtil.saveBitmapToSDCard(bitmap, false));
        }).subscribeOn(Schedulers.io("QRCPI-save"))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(s -> {
                    mView.showToast();
                }, throwable -> {
                    XLog.e(TAG, throwable.getMessage());
                });
        compositeDisposable.add(disposable);
    }

    @Override
    public void shareQR(int shareCode, Bitmap bitmap) {
        Disposable disposable = Observable.<String>create(emitter -> {
            // The String returned by BitmapUtil.saveBitmapToSDCard is passed on as the file path
            // for sharing, along with the unchanged share code.
            emitter.onNext(BitmapUtil.saveBitmapToSDCard(bitmap, false));
        }).subscribeOn(Schedulers.io("QRCPI-share"))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(s -> {
                    mView.startShare(shareCode, s);
                }, throwable -> {
                    XLog.e(TAG, throwable.getMessage());
                });
        compositeDisposable.add(disposable);
    }
}
