/*
 * Runs paged staff searches on a background thread and hands the results to the view on the main
 * thread. It also maps view rows to SelectUser objects for the selection use case. A search with
 * load false disposes pending requests and restarts at page one, while load true fetches the next
 * page unless a request is still running. SearchEvent and RefreshEvent from EventBus also push
 * results or plain refreshes to the view, so register must precede use and unregister stops both.
 * Successful responses and selection changes end by updating the view's selected count.
 */
package com.briroza.platform.common.module.selector.presenter;

import android.content.Context;

import com.briroza.platform.common.module.address.remote.AddressUserCase;
import com.briroza.platform.common.module.commonuser.entity.Friend;
import com.briroza.platform.common.module.selector.data.SearchUserPage;
import com.briroza.platform.common.module.selector.data.SelectUser;
import com.briroza.platform.common.module.selector.data.Selector;
import com.briroza.platform.common.module.selector.data.UserVO;
import com.briroza.platform.common.module.selector.domain.SelectSearchUseCase;
import com.briroza.platform.common.module.selector.event.RefreshEvent;
import com.briroza.platform.common.module.selector.event.SearchEvent;
import com.briroza.platform.framework.utils.XLog;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SelectSearchPresenterImpl implements SelectSearchPresenter {
    private Context mContext;

    private View mView;

    private AddressUserCase mAddressUserCase;
    private SelectSearchUseCase mSearchUseCase;
    private CompositeDisposable mComposite;
    /**
     * Last request started, checked by the load guard below.
     */
    private Disposable mRunning;
    private Selector mSelector;

    /**
     * Next page to request, starting at 1, advanced only by a successful response.
     */
    private int mPageCount = 1;

    public SelectSearchPresenterImpl(Context context, Selector selector) {
        mSearchUseCase = new SelectSearchUseCase(selector);
        mAddressUserCase = new AddressUserCase();
        mComposite = new CompositeDisposable();
        mSelector = selector;
        mContext = context;
    }

    @Override
    public void search(String flag, String orgId, boolean load) {
        XLog.i("SelectSearchPresenterImpl", "count == " + mPageCount + "isAddMore == " + load);
        if (!load) {
            // Clearing disposes older requests so a late reply for a previous keyword never
            // reaches the view; the composite stays usable for the new request.
            mComposite.clear();
            mPageCount = 1;
        }
        // A load while a request still runs would ask for the same page again; that one delivers it.
        if (load && mRunning != null && !mRunning.isDisposed()) {
            return;
        }
        // Requests 100 rows per page; the view is only touched on the main thread.
        Disposable d = mAddressUserCase.searchStaffList(flag, orgId,
                mPageCount, 100)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(baseResponse -> {
                    if (baseResponse.isSussess()) {

                        // Advances even on an empty page, e.g. a first search moves the counter to
                        // 2 so the next load asks for page 2.
                        mPageCount++;

                        SearchUserPage data = baseResponse.getData();

                        // A null body, null list and empty list are handled alike: a first page
                        // shows the empty state, a further page passes an empty list, which the
                        // adapter reads as the end of results.
                        if (data == null || data.getUserList() == null || data.getUserList().isEmpty()) {
                            if (!load) {
                                mView.showEmpty();
                            } else {
                                mView.addMore(new ArrayList<>());
                            }
                        } else {
                            List<SearchUserPage.UserBean> result = data.getUserList();
                            List<UserVO> users = new ArrayList<>();
                            for (SearchUserPage.UserBean bean : result) {
                                UserVO user = new UserVO();

                                user.setAvatar(bean.getAvatar());
                                user.setUserId(bean.getUserId());
                                user.setAdName(bean.getUserName());
                                user.setImNo(bean.getImNo());
                                user.setPosition(bean.getPosition());

                                users.add(user);
                            }

                            if (!load) {
                                mView.refresh(users);
                            } else {
                                mView.addMore(users);
                            }
                        }
                        mView.refreshSelectCount(getSelectCount());
                    } else {
                        // Failed responses leave the page counter unchanged, so the next load asks
                        // for the same page again.
                        mView.showError(baseResponse.getMessage());
                    }
                }, throwable -> {
                    XLog.e(throwable);
                    // Errors such as network failures show the offline state and also leave the
                    // page counter unchanged.
                    mView.showNoNet();
                });

        mRunning = d;
        // Kept in the composite so a new search or unregister can dispose it.
        mComposite.add(d);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSearchResult(SearchEvent event) {
        List<UserVO> users = new ArrayList<>();
        // Event results carry a mobile number but no position, unlike server search rows.
        for (Friend userBean : event.getFriends()) {
            UserVO user = new UserVO();
            user.setAvatar(userBean.getAvatar());
            user.setUserId(userBean.getUserId());
            user.setAdName(userBean.getName());
            user.setMobile(userBean.getMobile());
            user.setImNo(userBean.getImNo());
            users.add(user);
        }

        // Event results replace the rows in one go and do not touch the page counter.
        if (users.size() == 0) {
            mView.showEmpty();
        } else {
            mView.refresh(users);
        }
        mView.refreshSelectCount(getSelectCount());
    }

    @Override
    public void select(UserVO user) {
        // Copies the row's fields into a SelectUser; position is not carried over.
        SelectUser selectUser = new SelectUser();
        selectUser.setAvatar(user.getAvatar());
        selectUser.setUserId(user.getUserId());
        selectUser.setAdName(user.getAdName());
        selectUser.setMobile(user.getMobile());
        selectUser.setImNo(user.getImNo());
        mSearchUseCase.select(selectUser);
        mView.refreshSelectCount(getSelectCount());
    }

    @Override
    public void removeSelect(UserVO user) {
        // Removal, membership and selectability checks pass a SelectUser holding only the id.
        SelectUser selectUser = new SelectUser();
        selectUser.setUserId(user.getUserId());
        mSearchUseCase.removeSelect(selectUser);
        mView.refreshSelectCount(getSelectCount());
    }

    @Override
    public int getSelectCount() {
        return mSearchUseCase.getSelectCount();
    }

    @Override
    public boolean selected(UserVO user) {
        SelectUser selectUser = new SelectUser();
        selectUser.setUserId(user.getUserId());
        return mSearchUseCase.selected(selectUser);
    }

    @Override
    public void refresh() {
        mView.refresh();
    }

    @Override
    public boolean isMe(String userId) {
        return mSearchUseCase.isMe(userId);
    }

    @Override
    public boolean canSelect(UserVO userVO) {
        SelectUser selectUser = new SelectUser();
        selectUser.setUserId(userVO.getUserId());
        return mSearchUseCase.canSelect(selectUser);
    }

    @Override
    public boolean overLimit() {
        // True at or above the maximum, e.g. a maximum of 3 with 3 selected blocks a fourth.
        return getSelectCount() >= mSelector.getMaxMembers();
    }

    @Override
    public void register(View view) {
        mView = view;
        // Subscribes to the search and refresh events; unregister must balance this call.
        EventBus.getDefault().register(this);
    }

    @Override
    public void unregister(View view) {
        EventBus.getDefault().unregister(this);
        // Disposes any running search so no callback reaches the view after it is gone.
        mComposite.clear();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefresh(RefreshEvent event) {
        // Asks the view to redraw its rows, for example after the selection changed elsewhere.
        mView.refresh();
    }
}
