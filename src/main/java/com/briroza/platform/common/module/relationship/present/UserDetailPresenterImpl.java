/*
 * Loads a user's profile over the network, shows it in the registered view, and reloads it when a
 * matching outsider-apply event arrives. register must run first, because it creates the
 * disposable container, the use case and the event subscription; unregister disposes them all and
 * drops the view. A self load first fetches the signed-in user to cache two flags, then chains to
 * loading the requested user. Only that second load updates the view and the local user store.
 * Accepting an apply reports the outcome to the view and records an analytics event.
 */
package com.briroza.platform.common.module.relationship.present;

import android.content.Context;
import android.text.TextUtils;

import com.briroza.platform.common.R;
import com.briroza.platform.common.analytics.sensorsdata.EventTrace;
import com.briroza.platform.common.helper.CommonHelper;
import com.briroza.platform.common.module.commonuser.datasource.proxy.FriendshipUserCase;
import com.briroza.platform.common.module.relationship.entity.UserDetailIBean;
import com.briroza.platform.common.module.relationship.remote.UserDetailUserCase;
import com.briroza.platform.common.module.user.entities.UserInfo;
import com.briroza.platform.framework.helper.MFSPHelper;
import com.briroza.platform.framework.utils.XLog;
import com.peldetor.common.receive.entity.OutsiderApplyIMTip;
import com.peldetor.common.receive.monitor.OutsiderApplyMonitor;
import com.peldetor.im.user.UserManager;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

public class UserDetailPresenterImpl implements UserDetailPresenter {
    public static final String TAG = "UserDetailPresenterImpl";
    private final Context mContext;
    private CompositeDisposable mCompositeDisposable;
    private UserAddView mView;
    private UserDetailUserCase mUserDetailUserCase;
    /**
     * Holds the id of the most recent profile request. It is set at the start of getUserInfoById
     * and matched against apply events.
     */
    private String mUserId;

    public UserDetailPresenterImpl(Context context) {
        this.mContext = context;
    }

    @Override
    public void register(UserAddView view) {
        mView = view;
        // Created here, so unregister, getUserInfoById and acceptApply all need register to have
        // run first.
        mCompositeDisposable = new CompositeDisposable();
        mUserDetailUserCase = new UserDetailUserCase();
        initMonitor();
    }

    @Override
    public void unregister(UserAddView view) {
        // Clearing before dropping the view disposes pending requests and the monitor, whose
        // callbacks call mView without a null check.
        mCompositeDisposable.clear();
        mView = null;
    }

    private void initMonitor() {
        Disposable applyMonitor = OutsiderApplyMonitor.getInstance()
                .getApplyMonitor()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(messageTarget -> {
                    // Only these four apply event types trigger a reload; every other type is
                    // ignored.
                    switch (messageTarget.first) {
                        case OUTSIDER_APPLY:
                        case OUTSIDER_APPLY_PASS:
                        case OUTSIDER_APPLY_REJECT:
                        case OUTSIDER_APPLY_ADD:
                            updateLabelStatus(messageTarget.second);
                            break;
                        default:
                    }
                }, XLog::e);
        mCompositeDisposable.add(applyMonitor);
    }

    private void updateLabelStatus(OutsiderApplyIMTip tip) {
        if (tip == null) {
            return;
        }
        // Reloads only when the event names the user loaded last. With mUserId "B", the self pass
        // first sets mUserId to the signed-in id, and on success it requests "B" again, which sets
        // mUserId back to "B".
        if (!TextUtils.isEmpty(mUserId) && TextUtils.equals(mUserId, tip.getUserId())) {
            getUserInfoById(mUserId, true);
        }
    }

    @Override
    public void getUserInfoById(String userId, boolean isSelf) {
        // With isSelf, the userId argument is kept only for the chained second request, and this
        // request uses the signed-in id.
        if (isSelf) {
            mUserId = CommonHelper.getUserId();
        } else {
            mUserId = userId;
        }
        Disposable userByUserId = mUserDetailUserCase.getUserByUserId(mUserId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(baseResponse -> {
                    if (baseResponse.isSussess()) {
                        UserDetailIBean temp = baseResponse.getData();
                        // The self pass only caches the two flags under their preference keys and
                        // then loads userId as a non-self request. The view is updated only by
                        // that second response.
                        if (isSelf) {
                            MFSPHelper.setBoolean("has_geely_account", temp.isGeelyUser());
                            MFSPHelper.setBoolean("sb_has_email_app", temp.getEmailAppFlag());
                            getUserInfoById(userId, false);
                        } else {
                            mView.updateUserInfo(temp);
                            //更新用户表
                            UserInfo userInfo = UserDetailIBean.convert(temp);
                            if (userInfo != null) {
                                UserManager.getInstance().updateUser(userInfo);
                                // When the loaded profile is the signed-in user, the cached login
                                // info is cleared and the pet name is saved under "sb_petname".
                                if(userInfo.getId().equals(CommonHelper.getUserId())){
                                    CommonHelper.setsLoginInfo(null);
                                    MFSPHelper.setString("sb_petname", userInfo.getPetName());
                                }
                            }
                        }

                    } else {
                        // An unsuccessful response shows the server's message rather than the
                        // no-network view.
                        mView.showError(baseResponse.getMessage());
                    }
                }, e -> {
                    XLog.e(TAG, e);
                    // Every thrown error is shown as no network, whatever its cause.
                    mView.showNoNet();
                });
        mCompositeDisposable.add(userByUserId);
    }

    @Override
    public void acceptApply(String userId) {
        Disposable acceptSubscribe = FriendshipUserCase.getInstance().accept(userId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(baseResponse -> {
                    // Holds the single "is_success" entry sent with the analytics event.
                    final Map<String, Object> map = new HashMap<>(1);
                    if (baseResponse.isSussess()) {
                        mView.updateAcceptView();
                        map.put("is_success",true);
                    } else {
                        mView.showError(baseResponse.getMessage());
                        map.put("is_success",false);
                    }
                    // Tracked for both successful and unsuccessful responses, but not when the
                    // request throws.
                    EventTrace.track("add_external_contact_apply_result",map);
                }, e -> {
                    // A thrown error shows the generic network error string and records no
                    // analytics event.
                    mView.showError(mContext.getString(R.string.config_network_error));
                    XLog.e(TAG, e);
                });
        mCompositeDisposable.add(acceptSubscribe);
    }
}
