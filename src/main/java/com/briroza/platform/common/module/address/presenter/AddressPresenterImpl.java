/*
 * Drives an address-book screen with RxJava subscriptions that all go into one
 * CompositeDisposable, so unregister can cancel them together. register must run first, because it
 * builds the use cases and the disposable set that the request methods rely on. Organization data
 * flows from AddressUserCase through DataConvertFactory into the view. Outsider updates are
 * written through OutsiderUserCase, and restored selections are added to the shared SelectManager,
 * whose size getSelectCount reports.
 */
package com.briroza.platform.common.module.address.presenter;

import android.text.TextUtils;

import com.jallaza.base.UserTypeUtil;
import com.briroza.platform.common.helper.CommonHelper;
import com.briroza.platform.common.module.address.data.DataConvertFactory;
import com.briroza.platform.common.module.address.data.OrgNodeInfo;
import com.briroza.platform.common.module.address.data.ServerOrg;
import com.briroza.platform.common.module.address.remote.AddressUserCase;
import com.briroza.platform.common.module.commonuser.datasource.proxy.FriendshipUserCase;
import com.briroza.platform.common.module.relationship.entity.UserDetailIBean;
import com.briroza.platform.common.module.relationship.remote.OutsiderUserCase;
import com.briroza.platform.common.module.relationship.remote.UserDetailUserCase;
import com.briroza.platform.common.module.selector.data.SelectUser;
import com.briroza.platform.common.module.selector.domain.SelectManager;
import com.briroza.platform.common.utils.PetNameUtils;
import com.briroza.platform.common.utils.TbRxUtils;
import com.briroza.platform.framework.helper.MFSPHelper;
import com.briroza.platform.framework.utils.XLog;
import com.peldetor.common.receive.monitor.OutsiderApplyMonitor;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.Map;

public class AddressPresenterImpl implements AddressPresenter {

    public static final String TAG = "AddressPresenterImpl";

    private AddressUserCase mAddressUserCase;

    private OutsiderUserCase mOutsiderUserCase;

    private AddressPresenter.View mView;

    /**
     * Holds every subscription this presenter starts. It is cleared in unregister, so pending
     * requests and the outsider monitor stop delivering.
     */
    private CompositeDisposable mDisposables;

    /**
     * Creates the disposable set before calling initMonitor, because initMonitor adds its
     * subscription to that set; in the other order the set would still be null.
     */
    @Override
    public void register(View pView) {
        this.mView = pView;
        this.mDisposables = new CompositeDisposable();
        this.mAddressUserCase = new AddressUserCase();
        this.mOutsiderUserCase = new OutsiderUserCase();
        initMonitor();
    }

    @Override
    public void unregister(View pView) {
        // Clearing the set disposes pending calls, so their callbacks do not run after the view
        // reference has been dropped.
        this.mView = null;
        if (mDisposables != null)
            mDisposables.clear();
    }

    /**
     * Listens for outsider-apply events on the main thread and re-runs sysOutsiderList on
     * OUTSIDER_APPLY_ADD, so new outsiders are pulled in while the screen is registered. Other
     * event types are ignored, and stream errors are only logged.
     */
    private void initMonitor() {
        Disposable disposable = OutsiderApplyMonitor.getInstance()
                .getApplyMonitor()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((pEvent) -> {
            switch (pEvent.first) {
                case OUTSIDER_APPLY_ADD:    //添加新的外部邮箱消息的时候
                    sysOutsiderList();
                    break;
                default:
                    break;
            }
        }, XLog::e);
        mDisposables.add(disposable);
    }

    /**
     * A successful response with null data changes nothing on screen. A response that is not
     * successful shows its message through showError, and any thrown error is logged and reported
     * as showNoNet.
     */
    @Override
    public void getOrgInfo() {
        Disposable disposable = mAddressUserCase
                .getCorpAndFastEntry()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((pResponse)-> {
                    if (pResponse.isSussess()) {
                        ServerOrg orgs = pResponse.getData();
                        if (orgs != null) {
                            List<OrgNodeInfo> nodes = DataConvertFactory.convert(orgs);
                            mView.updateOrgNodes(nodes);
                        }
                    } else {
                        mView.showError(pResponse.getMessage());
                    }
                }, (e) -> {
                    XLog.e(e);
                    mView.showNoNet();
                });
        mDisposables.add(disposable);
    }

    @Override
    public void sysOutsiderList() {
        // Starts at -1 so that a missing, empty or unparsable stored version is clamped to 0
        // below.
        long versionLong = -1;
        String currentUserId = CommonHelper.getLoginConfig().getmUserInfo().getId();
        // Versions are stored per user id, so each account reads its own value. Example: the map
        // {u1: "15"} gives versionLong 15 for user u1, while "abc" fails Long.valueOf, stays -1
        // and becomes 0.
        Map<String, String> versions = MFSPHelper.getObjectMap("sb_outsider_version", String.class, String.class);
        String version = versions.get(currentUserId);
        if (!TextUtils.isEmpty(version)) {
            try {
                versionLong = Long.valueOf(version);
            } catch (Exception ignored) {
            }
        }
        if (versionLong < 0) {
            versionLong = 0;
        }

        // Requests friend changes after versionLong and, on success, hands the returned data to
        // insertOutsiders. Unsuccessful responses are ignored and errors are only logged, so the
        // view is never touched.
        Disposable disposable = FriendshipUserCase.getInstance()
                .getFriendIncrList(versionLong).compose(TbRxUtils.singleSchedulers("API-sol"))
                .subscribe(personInfo -> {
                    if (personInfo.isSussess()) {
                        mOutsiderUserCase.insertOutsiders(personInfo.getData());
                    }
                }, XLog::e);
        mDisposables.add(disposable);
    }

    @Override
    public int getSelectCount() {
        // Counts everything SelectManager currently holds, including users added by
        // checkSelectUsers.
        return SelectManager.getSelects().size();
    }

    @Override
    public void checkSelectUsers() {
        // Reads employee numbers saved under js_selected_contracts; an empty list skips the
        // request entirely.
        List<String> emps = MFSPHelper.getObjectList("js_selected_contracts", String.class);
        if (emps.size() > 0) {
            Disposable disposable = new UserDetailUserCase().getUserListByEmpNos(emps)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(personInfo -> {
                        if (personInfo.isSussess()) {
                            XLog.i("checkSelectUsers", " success");
                            List<UserDetailIBean> data = personInfo.getData();
                            if (data != null && data.size() > 0) {
                                // Copies each returned user into a SelectUser. The shown name goes
                                // through PetNameUtils with the pet name and display name, the IM
                                // id is built from the user id with type 1, and canChat is true
                                // only when getCanCommunication returns 1.
                                for (UserDetailIBean user : data) {
                                    SelectUser selectUser = new SelectUser();
                                    selectUser.setUserId(user.getUserId());
                                    selectUser.setAvatar(user.getAvatar());
                                    selectUser.setAdName(PetNameUtils.showName(user.getPetName(), user.getDisplayName()));
                                    selectUser.setEmail(user.getEmail());
                                    selectUser.setCnName(user.getDisplayName());
                                    selectUser.setImNo(UserTypeUtil.toImId(user.getUserId(), 1));
                                    selectUser.setCanChat(user.getCanCommunication() == 1);
                                    selectUser.setDepartment(user.getCorpName());
                                    selectUser.setEmpId(user.getEmpId());
                                    selectUser.setOrgName(user.getOrgName());
                                    SelectManager.addSelect(selectUser);
                                }
                                // Reports only the number of users just added, not SelectManager's
                                // total; a null or empty list skips this call.
                                mView.refreshSum(data.size());
                            }
                        }
                    }, (error) -> {
                        // Errors are logged and otherwise dropped, and the saved list is not
                        // retried.
                        XLog.i("checkSelectUsers", " error");
                    });
            mDisposables.add(disposable);
        }
        // Runs right after subscribing, not after the request completes, so the saved numbers are
        // consumed once whatever the outcome. The request still has them because they were already
        // read into emps.
        MFSPHelper.remove("js_selected_contracts");
    }
}
