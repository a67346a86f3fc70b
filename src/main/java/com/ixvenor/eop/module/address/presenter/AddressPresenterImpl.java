/*
 * Loads the organization tree for the address view, syncs outsiders into local storage, and
 * reports the selection count. register creates the use cases and the subscription container, then
 * listens for ADD events that re-run the outsider sync; unregister drops the view and clears every
 * subscription. The org request runs on the io scheduler and delivers its result on the main
 * thread.
 */
package com.ixvenor.eop.module.address.presenter;

import android.text.TextUtils;

import com.briroza.platform.common.helper.CommonHelper;
import com.briroza.platform.common.module.address.data.DataConvertFactory;
import com.briroza.platform.common.module.address.data.OrgNodeInfo;
import com.briroza.platform.common.module.address.data.ServerOrg;
import com.briroza.platform.common.module.address.remote.AddressUserCase;
import com.briroza.platform.common.module.commonuser.datasource.proxy.FriendshipUserCase;
import com.briroza.platform.common.module.relationship.minitor.ApplyMonitor;
import com.briroza.platform.common.module.relationship.remote.OutsiderUserCase;
import com.briroza.platform.common.module.selector.domain.SelectUseCase;
import com.briroza.platform.common.utils.TbRxUtils;
import com.briroza.platform.framework.helper.MFSPHelper;
import com.briroza.platform.framework.utils.XLog;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.Map;

public class AddressPresenterImpl implements AddressPresenter{

    public static final String TAG = "AddressPresenterImpl";
    /**
     * Set in register and nulled in unregister, which also clears the subscriptions whose
     * callbacks use it.
     */
    private View mView;
    private AddressUserCase mAddressUserCase;
    private OutsiderUserCase mOutsiderUserCase;
    /**
     * Created in each register; every subscription is added here so unregister can cancel them
     * together.
     */
    private CompositeDisposable mDisposables;
    private SelectUseCase mSelectUseCase;

    /**
     * Must run before any other method, since it creates the use cases the others depend on.
     */
    @Override
    public void register(View view) {
        mView = view;
        mDisposables = new CompositeDisposable();
        mSelectUseCase = new SelectUseCase();
        mAddressUserCase = new AddressUserCase();
        mOutsiderUserCase = new OutsiderUserCase();
        initMonitor();
    }


    @Override
    public void unregister(View view) {
        mView = null;
        if (mDisposables != null) {
            mDisposables.clear();
        }


    }

    private void initMonitor() {

        // Only ADD events act, re-running the outsider sync; any error is logged and ends the
        // subscription.
        Disposable disposable = ApplyMonitor.getInstance()
                .getApplyMonitor().observeOn(AndroidSchedulers.mainThread())
                .subscribe((value) -> {
                    switch (value.first){
                        case ADD:
                            sysOutsiderList();
                            break;
                    }
                }, XLog::e);
        mDisposables.add(disposable);

    }

    @Override
    public void getOrgInfo() {

        Disposable disposable = mAddressUserCase.getCorpAndFastEntry()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((resp) -> {
                    // A success with null data changes nothing on screen, a failure shows the
                    // server message, and a stream error switches the list to its no-network
                    // state.
                    if (resp.isSussess()) {
                        ServerOrg orgData = resp.getData();
                        if (orgData == null) {
                            return;
                        }
                        List<OrgNodeInfo> orgNodes = DataConvertFactory.convert(orgData);
                        mView.updateOrgNodes(orgNodes);

                    } else {
                        mView.showError(resp.getMessage());
                    }
                }, e -> {
                    XLog.e(e);
                    mView.showNoNet();
                });

        mDisposables.add(disposable);


    }

    @Override
    public void sysOutsiderList() {

        // Versions are stored per logged-in user id in the "sb_outsider_version" map.
        String key = CommonHelper.getLoginConfig().getmUserInfo().getId();

        Map<String, String> map = MFSPHelper.getObjectMap("sb_outsider_version",
                String.class, String.class);

        String version = map.get(key);
        long v = -1;
        if (!TextUtils.isEmpty(version)) {
            try {
                v = Long.valueOf(version);
            } catch (Exception e) {
                // an unparsable version falls back to a full sync
            }
        }
        // For example, a stored "42" requests changes since 42, while a missing, empty, unparsable
        // or negative value requests from 0.
        long incVersion = v >= 0 ? v : 0;


        Disposable disposable = FriendshipUserCase.getInstance()
                .getFriendIncrList(incVersion)
                .compose(TbRxUtils.singleSchedulers("API-sol"))
                .subscribe((resp) -> {
                    if (resp.isSussess()) {
                        // Only successful responses are stored; failures and errors are dropped or
                        // logged.
                        mOutsiderUserCase.insertOutsiders(resp.getData());
                    }
                }, XLog::e);
        mDisposables.add(disposable);


    }

    /**
     * Delegates to SelectUseCase, so register must have run first.
     */
    @Override
    public int getSelectCount() {
        return mSelectUseCase.getSelectCount();
    }
}
