/*
 * Reads the signed-in user from the login config and submits a new display name to MineService.
 * The request runs on the io scheduler and delivers its results on the main thread. Its Disposable
 * goes into a CompositeDisposable that unregister clears, so a request still running when the view
 * leaves is dropped. On success the view is told first. Then the local copies of the name are
 * updated: the login config, the sb_name preference, the user data cache and UserManager.
 */
package com.ixvenor.eop.module.mine.activity;

import com.jallaza.base.data.cache.CacheUserDataSource;
import com.jallaza.im.R;
import com.briroza.platform.common.helper.CommonHelper;
import com.briroza.platform.common.module.user.entities.UserInfo;
import com.briroza.platform.framework.core.retrofit.ServiceFactory;
import com.briroza.platform.framework.helper.MFSPHelper;
import com.briroza.platform.framework.utils.XLog;
import com.ixvenor.eop.module.mine.service.MineService;
import com.peldetor.im.user.UserManager;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class UserInfo2PresenterImpl implements UserInfo2Presenter{
    private static final String TAG = "UserInfo2PresenterImpl";
    private CompositeDisposable mCompositeDisposable;
    private UserInfo2Presenter.View mView;



    public UserInfo2PresenterImpl() {
        mCompositeDisposable = new CompositeDisposable();
    }

    @Override
    public void register(View view) {
        this.mView = view;

    }

    @Override
    public void unregister(View view) {
        // clear disposes pending requests but leaves the container usable, so register can be
        // called again later.
        mCompositeDisposable.clear();
        mView = null;
    }

    @Override
    public UserInfo getInfo() {
        return CommonHelper.getLoginConfig().getmUserInfo();
    }

    @Override
    public void updateInfo(final String displayName) {
        // info is read before the request, so the avatar sent and the id passed to UserManager
        // come from the user as it was at call time.
        final UserInfo info = CommonHelper.getLoginConfig().getmUserInfo();
        Disposable disposable = ServiceFactory.create(MineService.class)
                .updateUserInfo(displayName, info.getAvatar(), 0, 0L)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(baseResponse -> {
                    if (baseResponse.isSussess()) {
                        // success() runs before the local updates and finishes the activity there,
                        // but the updates below still run in this callback.
                        mView.success();
                        CommonHelper.getLoginConfig().getmUserInfo().setDisplayName(displayName);
                        MFSPHelper.setString("sb_name", displayName);
                        cacheMyUserInfo();
                        UserManager.getInstance().updateUser(info.getId());
                    } else {
                        mView.error(baseResponse.getMessage());
                    }
                }, throwable -> {
                    mView.error(R.string.apply_send_error);
                    XLog.e(TAG, throwable);
                });
        mCompositeDisposable.add(disposable);

    }

    /**
     * Asks the user cache to refresh only the current user's entry by passing its id in a
     * one-element list.
     */
    private void cacheMyUserInfo() {
        String myJabUserId = CommonHelper.getLoginConfig().getmUserInfo().getId();
        List<String> userIdList = new ArrayList<>();
        userIdList.add(myJabUserId);
        CacheUserDataSource.getInstance().cacheUserInfoByEmpIds(userIdList);
    }
}
