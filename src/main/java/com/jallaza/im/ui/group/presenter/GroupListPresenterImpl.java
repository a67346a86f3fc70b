/*
 * Presents the group list. getGroups reads local groups into the view and shows the empty state on
 * error. syncAllGroup queries the user's groups remotely, then reloads the local list through
 * getGroups.
 */
package com.jallaza.im.ui.group.presenter;

import com.jallaza.im.ui.group.usercase.GroupUserCase;
import com.briroza.platform.framework.utils.XLog;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

public class GroupListPresenterImpl implements GroupListPresenter{

    public static final String TAG = "GroupListPresenterImpl";
    private GroupListPresenter.GroupListView mView;
    private GroupUserCase groupUserCase;
    private CompositeDisposable compositeDisposable ;

    @Override
    public void register(GroupListPresenter.GroupListView view) {
        mView = view;
        groupUserCase = new GroupUserCase();
        compositeDisposable = new CompositeDisposable();
    }

    @Override
    public void unregister(GroupListPresenter.GroupListView view) {
        // Pending loads are cancelled; register creates a fresh container on the next cycle.
        compositeDisposable.clear();
    }

    @Override
    public void getGroups() {
        Disposable disposable = groupUserCase.getLocalGroupsRx().subscribe(
                data -> mView.setGroups(data),
                throwable ->{
                    mView.showNoData();
                    XLog.e(TAG, "getGroups err:"+throwable);
                });
        compositeDisposable.add(disposable);

    }


    @Override
    public void syncAllGroup() {
        // The sync result itself is discarded; on success the list is re-read from local storage
        // through getGroups, and on failure only a log is written.
        Disposable disposable = groupUserCase.queryOwnGroupsRx().subscribe(
                data -> getGroups(),
                throwable -> XLog.e(TAG, "syncAllGroup err:"+throwable)
        );
        compositeDisposable.add(disposable);
    }


}
