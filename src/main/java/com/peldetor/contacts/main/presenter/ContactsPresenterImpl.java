package com.peldetor.contacts.main.presenter;

import android.text.TextUtils;

import com.briroza.platform.common.helper.CommonHelper;
import com.briroza.platform.common.module.address.data.ServerOrg;
import com.briroza.platform.common.module.commonuser.datasource.proxy.FriendshipUserCase;
import com.briroza.platform.common.module.relationship.remote.OutsiderUserCase;
import com.briroza.platform.common.module.selector.domain.SelectUseCase;
import com.briroza.platform.common.utils.TbRxUtils;
import com.briroza.platform.framework.helper.MFSPHelper;
import com.briroza.platform.framework.utils.XLog;
import com.peldetor.common.receive.monitor.InsiderApplyMonitor;
import com.peldetor.common.receive.monitor.OutsiderApplyMonitor;
import com.peldetor.contacts.common.api.ContactsManager;
import com.peldetor.contacts.common.helper.ContactsDataHelper;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.Map;

/**
 * 通讯录首页Presenter
 */
public class ContactsPresenterImpl implements ContactsPresenter {

    private static final String TAG = "ContactsPresenterImpl";
    private ContactsView mView;
    private CompositeDisposable mDisposables;
    private SelectUseCase mSelectUseCase;
    private OutsiderUserCase mOutsiderUserCase;
    private int mOutsiderUnread;
    private int mInsiderUnread;

    @Override
    public void register(ContactsView view) {
        mView = view;
        mDisposables = new CompositeDisposable();
        mSelectUseCase = new SelectUseCase();
        mOutsiderUserCase = new OutsiderUserCase();
        initMonitor();
    }

    @Override
    public void unregister(ContactsView view) {
        mView = null;
        mDisposables.clear();
    }

    private void initMonitor() {
        Disposable outsider = OutsiderApplyMonitor.getInstance().getApplyMonitor()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(msg -> {
                    switch (msg.first) {
                        case OUTSIDER_APPLY:
                            getOutsiderUnread();
                            break;
                        case OUTSIDER_APPLY_READ:
                            mOutsiderUnread = 0;
                            mView.clearOutsiderUnread();
                            mView.syncContactsUnread(mOutsiderUnread, mInsiderUnread);
                            break;
                        case OUTSIDER_APPLY_PASS:
                        case OUTSIDER_APPLY_ADD:
                            getOutsiderList();
                            break;
                        default:
                            break;
                    }
                }, XLog::e);
        mDisposables.add(outsider);

        Disposable insider = InsiderApplyMonitor.getInstance().getApplyMonitor()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(msg -> {
                    switch (msg.first) {
                        case INSIDER_APPLY:
                        case INSIDER_REAPPLY:
                            getInsiderUnread();
                            break;
                        case INSIDER_APPLY_READ:
                            mInsiderUnread = 0;
                            mView.clearInsiderUnread();
                            mView.syncContactsUnread(mOutsiderUnread, mInsiderUnread);
                            break;
                        case INSIDER_MANAGER_ADD:
                            CommonHelper.syncCompanyConfig(1, -1);
                            break;
                        case INSIDER_MANAGER_DEL:
                            CommonHelper.syncCompanyConfig(0, -1);
                            break;
                        case INSIDER_OWNER_ADD:
                            CommonHelper.syncCompanyConfig(-1, 1);
                            mView.syncInsiderApply();
                            getInsiderUnread();
                            break;
                        case INSIDER_OWNER_DEL:
                            CommonHelper.syncCompanyConfig(-1, 0);
                            mView.syncInsiderApply();
                            mInsiderUnread = 0;
                            mView.syncContactsUnread(mOutsiderUnread, mInsiderUnread);
                            break;
                        default:
                            break;
                    }
                }, XLog::e);
        mDisposables.add(insider);
    }

    @Override
    public void getContactsInfo() {
        Disposable disposable = ContactsManager.getInstance().getCompanyAndBranch()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    if (response.isSussess()) {
                        ServerOrg serverOrg = response.getData();
                        mView.updateContactsInfo(ContactsDataHelper.getContactsList(serverOrg));
                    } else {
                        mView.showError(response.getMessage());
                        mView.showEmpty();
                    }
                }, throwable -> {
                    XLog.e(TAG, throwable);
                    mView.showNoNet();
                });
        mDisposables.add(disposable);
    }

    @Override
    public void getCorpRedPoint() {
        Disposable disposable = ContactsManager.getInstance().getCorpRedPoint()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    if (response.isSussess() && response.getData() != null) {
                        mView.updateCorpRedPoint(response.getData() > 0);
                    }
                }, XLog::e);
        mDisposables.add(disposable);
    }

    @Override
    public void getInsiderUnread() {
        Disposable disposable = ContactsManager.getInstance().getInsiderApplyUnread()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    if (response.isSussess() && response.getData() != null) {
                        mInsiderUnread = response.getData();
                        mView.syncInsiderUnread(mInsiderUnread);
                        mView.syncContactsUnread(mOutsiderUnread, mInsiderUnread);
                    }
                }, XLog::e);
        mDisposables.add(disposable);
    }

    @Override
    public void getOutsiderUnread() {
        Disposable disposable = ContactsManager.getInstance().getOutsiderApplyUnread()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    if (response.isSussess() && response.getData() != null) {
                        mOutsiderUnread = response.getData();
                        mView.syncOutsiderUnread(mOutsiderUnread);
                        mView.syncContactsUnread(mOutsiderUnread, mInsiderUnread);
                    }
                }, XLog::e);
        mDisposables.add(disposable);
    }

    /**
     * 增量同步外部联系人到本地，版本号按用户保存
     */
    @Override
    public void getOutsiderList() {
        String key = CommonHelper.getLoginConfig().getmUserInfo().getId();
        Map<String, String> versions = MFSPHelper.getObjectMap("sb_outsider_version", String.class, String.class);
        String version = versions.get(key);
        long v = 0;
        if (!TextUtils.isEmpty(version)) {
            try {
                v = Math.max(Long.parseLong(version), 0);
            } catch (NumberFormatException e) {
                v = 0;
            }
        }
        Disposable disposable = FriendshipUserCase.getInstance()
                .getFriendIncrList(v)
                .compose(TbRxUtils.singleSchedulers(TAG))
                .subscribe(response -> {
                    if (response.isSussess()) {
                        mOutsiderUserCase.insertOutsiders(response.getData());
                    }
                }, XLog::e);
        mDisposables.add(disposable);
    }

    @Override
    public int getSelectedCount() {
        return mSelectUseCase.getSelectCount();
    }
}
