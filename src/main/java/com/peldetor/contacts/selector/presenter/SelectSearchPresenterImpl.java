/*
 * Searches users page by page and lets the caller pick from the results. search chooses the remote
 * query by searchType, fetches 100 users per page on the IO scheduler, maps them to UserVO on the
 * main thread, and either replaces or extends the view's list. mPageCount moves on after each
 * successful page. Selection goes through SelectSearchUseCase, and every change sends the new
 * count to the view. register subscribes to EventBus for SearchEvent and RefreshEvent; unregister
 * drops that subscription and cancels pending requests.
 */
package com.peldetor.contacts.selector.presenter;

import android.content.Context;

import com.briroza.platform.common.module.commonuser.entity.Friend;
import com.briroza.platform.common.module.selector.data.SearchUserPage;
import com.briroza.platform.common.module.selector.data.SelectUser;
import com.briroza.platform.common.module.selector.data.Selector;
import com.briroza.platform.common.module.selector.data.UserVO;
import com.briroza.platform.common.module.selector.domain.SelectSearchUseCase;
import com.briroza.platform.common.module.selector.event.RefreshEvent;
import com.briroza.platform.common.module.selector.event.SearchEvent;
import com.briroza.platform.framework.core.okhttp.BaseResponse;
import com.briroza.platform.framework.utils.XLog;
import com.peldetor.contacts.common.api.ContactsManager;

import io.reactivex.Single;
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
    private View mView;
    private SelectSearchUseCase mSearchUseCase;

    private CompositeDisposable mComposite;
    /**
     * The latest search subscription, used only to stop an append from overlapping a request still
     * in flight.
     */
    private Disposable mRunning;

    private Selector mSelector;
    private Context mContext;
    /**
     * The next page to request, starting at 1; a fresh search resets it and every successful
     * response advances it, empty pages included. Example: a fresh search fetches page 1 and sets
     * 2, and one append then fetches page 2 and sets 3.
     */
    private int mPageCount = 1;
    /**
     * 0 关键字搜索，1 互信企业员工搜索
     */
    private int searchType = 0;

    public SelectSearchPresenterImpl(Context context, Selector selector, int searchType) {
        mSearchUseCase = new SelectSearchUseCase(selector);
        mComposite = new CompositeDisposable();
        mSelector = selector;
        mContext = context;

        this.searchType = searchType;
    }

    @Override
    public void search(String key, String orgId, boolean isAppend) {
        XLog.i("SelectSearchPresenterImpl", "count == " + mPageCount + "isAddMore == " + isAppend);

        if (!isAppend) {
            // A fresh search cancels every pending request, so a stale page cannot arrive after
            // it, and then restarts at page 1.
            mComposite.clear();
            mPageCount = 1;
        }

        // An append while a request still runs would ask for the same page again; that one delivers it.
        if (isAppend && mRunning != null && !mRunning.isDisposed()) {
            return;
        }

        Single<BaseResponse<SearchUserPage>> objectSingle = null;
        // Both branches ask for page mPageCount with a page size of 100.
        if (searchType == 0) {
            objectSingle = ContactsManager.getInstance()
                    .getUserByKeyword(key, orgId, mPageCount, 100);
        } else if (searchType == 1) {
            objectSingle = ContactsManager.getInstance()
                    .searchCorpTrustStaff(key, orgId, mPageCount, 100);
        }

        Disposable subscribe = objectSingle
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(res -> {
                    if (res.isSussess()) {
                        // The page is counted before the data is checked, so an empty append still
                        // moves on to the next page.
                        mPageCount++;
                        SearchUserPage data = res.getData();
                        if (data == null || data.getUserList() == null || data.getUserList().isEmpty()) {
                            // showEmpty is kept for fresh searches, because an append follows
                            // pages that already listed results.
                            if (!isAppend) {
                                mView.showEmpty();
                            } else {
                                mView.addMore(new ArrayList<>());
                            }
                        } else {
                            List<SearchUserPage.UserBean> userList = data.getUserList();
                            List<UserVO> userVOS = new ArrayList<>();
                            for (SearchUserPage.UserBean user : userList) {
                                UserVO vo = new UserVO();
                                vo.setAvatar(user.getAvatar());
                                vo.setUserId(user.getUserId());
                                vo.setAdName(user.getUserName());
                                vo.setPetName(user.getPetName());
                                vo.setEmail(user.getEmail());
                                vo.setImNo(user.getImNo());
                                vo.setPosition(user.getPosition());
                                // Only a value of exactly 1 allows chat.
                                vo.setCanChat(user.getCanCommunication() == 1);
                                vo.setOrgName(user.getOrgName());
                                vo.setEmpNo(user.getEmpId());
                                userVOS.add(vo);
                            }

                            if (!isAppend) {
                                mView.refresh(userVOS);
                            } else {
                                mView.addMore(userVOS);
                            }
                        }
                        // The pick count is resent after every successful page, so the rows and
                        // the counter agree.
                        mView.refreshSelectCount(getSelectCount());
                    } else {
                        // A failed response shows the server message and leaves the page number
                        // unchanged.
                        mView.showError(res.getMessage());
                    }
                }, e -> {
                    XLog.e(e);
                    mView.showNoNet();
                });
        // Recorded so the guard above can see that this request is still running.
        mRunning = subscribe;
        mComposite.add(subscribe);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSearchResult(SearchEvent e) {
        List<Friend> friends = e.getFriends();
        List<UserVO> result = new ArrayList<>();
        for (Friend f : friends) {
            UserVO vo = new UserVO();
            vo.setAvatar(f.getAvatar());
            vo.setUserId(f.getUserId());
            vo.setAdName(f.getName());
            vo.setMobile(f.getMobile());
            vo.setImNo(f.getImNo());
            vo.setCanChat(f.isCanChat());
            vo.setEmail(f.getEmail());
            vo.setOrgName(f.getOrgName());
            vo.setEmpNo(f.getEmpId());
            result.add(vo);
        }
        if (result.size() == 0) {
            mView.showEmpty();
        } else {
            mView.refresh(result);
        }
        mView.refreshSelectCount(getSelectCount());
    }


    @Override
    public void select(UserVO vo) {
        SelectUser user = new SelectUser();
        user.setAvatar(vo.getAvatar());
        user.setUserId(vo.getUserId());
        // adName fills both adName and cnName.
        user.setAdName(vo.getAdName());
        user.setMobile(vo.getMobile());
        user.setImNo(vo.getImNo());
        user.setCanChat(vo.isCanChat());
        user.setEmail(vo.getEmail());
        user.setCnName(vo.getAdName());
        user.setOrgName(vo.getOrgName());
        user.setEmpId(vo.getEmpNo());

        // Results from search type 1 are marked sameCrop false; for type 0 the field is left as
        // SelectUser sets it.
        if (searchType == 1) {
            user.setSameCrop(false);
        }

        mSearchUseCase.select(user);
        mView.refreshSelectCount(getSelectCount());
    }

    @Override
    public void removeSelect(UserVO vo) {
        SelectUser user = new SelectUser();
        // Removal, selected and canSelect all match by user id alone.
        user.setUserId(vo.getUserId());
        mSearchUseCase.removeSelect(user);
        mView.refreshSelectCount(getSelectCount());
    }

    @Override
    public int getSelectCount() {
        return mSearchUseCase.getSelectCount();
    }

    @Override
    public boolean selected(UserVO vo) {
        SelectUser user = new SelectUser();
        user.setUserId(vo.getUserId());
        return mSearchUseCase.selected(user);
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
    public boolean canSelect(UserVO vo) {
        SelectUser user = new SelectUser();
        user.setUserId(vo.getUserId());
        return mSearchUseCase.canSelect(user);
    }

    @Override
    public boolean overLimit() {
        int count = getSelectCount();
        // The limit counts as reached when the count equals it.
        return count >= mSelector.getMaxMembers();
    }

    @Override
    public void register(View view) {
        mView = view;
        // This registration is what lets onSearchResult and onRefresh receive events, and
        // unregister undoes it.
        EventBus.getDefault().register(this);
    }

    @Override
    public void unregister(View view) {
        EventBus.getDefault().unregister(this);
        // clear disposes pending searches but leaves the container usable, so a later search can
        // still add to it.
        mComposite.clear();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefresh(RefreshEvent e) {
        mView.refresh();
    }

}
