/*
 * Joins a group from QR code data and sends the outcome to the view. Success opens the group chat,
 * a refusal shows the server's message, and a failed request shows a network error. The disposable
 * container is made in the constructor and the use case in register, so joinGroup must come after
 * register.
 */
package com.jallaza.im.ui.group.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.jallaza.im.R;
import com.jallaza.im.data.remote.sdkproxy.SDKCoreProxy;
import com.jallaza.im.ui.group.usercase.GroupCloudDiskUserCase;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

public class JoinGroupPresenterImpl implements JoinGroupPresenter {

    private Context mContext;
    private JoinGroupView mView;
    private GroupCloudDiskUserCase cloudDiskUserCase;
    private CompositeDisposable compositeDisposable;

    public JoinGroupPresenterImpl(Context context) {
        mContext = context;
        compositeDisposable = new CompositeDisposable();
    }

    @Override
    public void register(JoinGroupView iView) {
        cloudDiskUserCase = new GroupCloudDiskUserCase();
        mView = iView;
    }

    @Override
    public void unregister(JoinGroupView iView) {
        compositeDisposable.clear();
        cloudDiskUserCase = null;
        mView = null;
    }

    @Override
    public void joinGroup(String groupId, String qrStr) {
        // If not logged in to IM or no group id is given, it fails early with the generic
        // join-failure text and sends no request.
        if (!SDKCoreProxy.getInstance().isLoginIM() ||
                TextUtils.isEmpty(groupId)) {
            mView.showError(mContext.getResources().getString(R.string.qrcode_join_fail));
            return;
        }
        Disposable disposable = cloudDiskUserCase.joinGroupRX(groupId, qrStr)
                .subscribe(response -> {
                    if (response.isSussess()) {
                        // Opens the chat with the group id as the account and an empty QR string
                        // instead of the scanned one.
                        mView.jumpGroupChatting(mContext, groupId, "");
                    } else {
                        String rStr = response.getMessage();
                        mView.showError(rStr);
                    }
                }, throwable -> {
                    // Every stream error, whatever its cause, is shown as a network error.
                    mView.showError(mContext.getResources().getString(R.string.config_network_error));
                });
        compositeDisposable.add(disposable);
    }
}
