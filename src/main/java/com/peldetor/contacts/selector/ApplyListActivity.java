/*
 * Shows the friend applications held by ApplyListPresenter in a RecyclerView with an empty-state
 * layout. onCreate binds the views, builds the top bar and the list, then asks the presenter to
 * clear the unread count, set the time and load the first page. The presenter answers through
 * updateApplyList, addMoreApplyList, acceptSuccess and update. Scrolling to the last item pages in
 * more data, guarded by isLoadingMore and isLoaded. Top bar clicks are wrapped as AspectJ join
 * points and closures and handed to AspectHookManager, and the closures' run methods call the
 * static click actions.
 */
package com.peldetor.contacts.selector;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jallaza.base.BaseActivity;
import com.jallaza.base.TopBar;
import com.jallaza.base.route.ContactsRouter;
import com.briroza.platform.common.R;
import com.briroza.platform.common.module.relationship.entity.ApplyBean;
import com.briroza.platform.framework.utils.ToastUtils;
import com.briroza.platform.framework.utils.XLog;
import com.ixvenor.eop.utils.aspect.AspectHookManager;
import com.peldetor.contacts.selector.adapter.ApplyListAdapter;
import com.peldetor.contacts.selector.presenter.ApplyListPresenter;
import com.peldetor.contacts.selector.presenter.ApplyListPresenterImpl;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;
import com.alibaba.android.arouter.facade.annotation.Route;

@Route(path = ContactsRouter.PATH_APPLY_LIST_ACTIVITY)
public class ApplyListActivity extends BaseActivity<ApplyListPresenter> implements ApplyListPresenter.ApplyListView {

    /**
     * Join-point descriptors for the two top bar click lambdas, built once in the static
     * initializer. addFriendJoinPoint belongs to the right (add friend) lambda and backJoinPoint to the left (back)
     * lambda.
     */
    private static JoinPoint.StaticPart addFriendJoinPoint = null;
    private static JoinPoint.StaticPart backJoinPoint = null;

    RecyclerView appListRv;
    View appListEmpty;

    private ApplyListAdapter mAdapter;
    /**
     * Set true when a next-page request goes out and reset in addMoreApplyList, so repeated idle
     * scroll events do not send the same request twice.
     */
    private boolean isLoadingMore = false;
    /**
     * Becomes true once a next page comes back null or empty. After that, scrolling asks for
     * nothing more, and nothing here resets it.
     */
    private boolean isLoaded = false;

    static {
        // Builds both join-point descriptors once at class load, before any click can call
        // Factory.makeJP with them.
        initJoinPoints();
    }

    private static void initJoinPoints() {
        // Each descriptor is a method-execution signature: a modifier string, the lambda's name,
        // its declaring class, one View parameter, no exceptions and a void return. Its closure is
        // linked with the join point built from it.
        Factory factory = new Factory("ApplyListActivity.java", ApplyListActivity.class);
        addFriendJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1002", "lambda$initTopBar$1", "com.peldetor.contacts.selector.ApplyListActivity",
                        "android.view.View", "v", "", "void"), 0);
        backJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1002", "lambda$initTopBar$0", "com.peldetor.contacts.selector.ApplyListActivity",
                        "android.view.View", "view", "", "void"), 0);
    }

    /**
     * Launches the screen with no extras, because the list needs no input.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, ApplyListActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected ApplyListPresenter initPresenter() {
        return new ApplyListPresenterImpl();
    }

    @Override
    public void showError(String msg) {
        ToastUtils.showToast(msg);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_apply_list);
        appListRv = findViewById(R.id.apply_list_rv);
        appListEmpty = findViewById(R.id.no_data_layout);
        // initList must run before initData because the presenter's results go to updateApplyList
        // and addMoreApplyList, which use mAdapter.
        initTopBar();
        initList();
        initData();
    }

    private void initData() {
        // The unread count is cleared here on open and again in onDestroy.
        mPresenter.clearUnreadCount();
        mPresenter.setTime();
        mPresenter.getApplyListData();
    }

    private void initList() {
        appListRv.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new ApplyListAdapter(this, mPresenter);
        appListRv.addOnScrollListener(new RecyclerView.OnScrollListener() {

            // Kept up to date by onScrolled, and read when scrolling stops.
            private int lastVisibleItem;

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                //滑动到最后一项时加载更多
                if (newState == RecyclerView.SCROLL_STATE_IDLE
                        && (lastVisibleItem + 1 >= mAdapter.getItemCount())
                        && mAdapter != null
                        && !isLoadingMore
                        && !isLoaded) {
                    // Example: with 20 items, the last visible position 19 gives 19 + 1 >= 20, so
                    // an idle stop asks for more. The flag is set before the request so that the
                    // next idle event is ignored.
                    isLoadingMore = true;
                    mPresenter.addMoreApplyListData();
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                RecyclerView.LayoutManager lm = recyclerView.getLayoutManager();
                if (lm != null) {
                    LinearLayoutManager llm = (LinearLayoutManager) lm;
                    // The cast assumes the LinearLayoutManager set in initList.
                    lastVisibleItem = llm.findLastVisibleItemPosition();
                }
            }
        });
        appListRv.setAdapter(mAdapter);
    }

    // 点击事件通过切面分发
    private void initTopBar() {
        TopBar.inflate(this)
                .leftImg(R.drawable.top_back_black, v -> {
                    try {
                        // The runtime join point uses this as both this and target and the clicked
                        // view as its argument. The closure state {this, v, point} must keep this
                        // order, because run casts by index.
                        JoinPoint point = Factory.makeJP(backJoinPoint, this, this, v);
                        // The click action runs only through the closure's run, so the aspect
                        // manager decides when it is carried out.
                        AspectHookManager.aspectOf().onLambdaClickLitener(
                                new ApplyListActivity$BackClosure(new Object[]{this, v, point})
                                        .linkClosureAndJoinPoint(69648));
                    } catch (Throwable t) {
                        // Any Throwable from the aspect call goes out unchecked, since the click
                        // lambda cannot declare checked exceptions.
                        throw rethrow(t);
                    }
                })
                .title(R.string.contacts_outsider_apply_title)
                .rightImg(R.drawable.add_friend_icon, v -> {
                    try {
                        JoinPoint point = Factory.makeJP(addFriendJoinPoint, this, this, v);
                        AspectHookManager.aspectOf().onLambdaClickLitener(
                                new ApplyListActivity$AddFriendClosure(new Object[]{this, v, point})
                                        .linkClosureAndJoinPoint(69648));
                    } catch (Throwable t) {
                        throw rethrow(t);
                    }
                })
                .hide(TopBar.BOTTOM_DIVER);
    }

    /**
     * Back action, reached through ApplyListActivity$BackClosure.
     */
    static final void finishOnBackClick(ApplyListActivity activity, View view, JoinPoint point) {
        // Closes the screen first and then reports the click to the analytics helper. The join
        // point is not used.
        activity.finish();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * Add-friend action, reached through ApplyListActivity$AddFriendClosure.
     */
    static final void startFindUserOnAddFriendClick(ApplyListActivity activity, View view, JoinPoint point) {
        ContactsRouter.toFindUserByPhoneActivity(activity);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Override
    public void updateApplyList(List<ApplyBean.ListBean> applyListDatas) {
        // A null or empty list shows the empty layout and leaves the adapter's current data as it
        // is.
        if (applyListDatas != null && applyListDatas.size() > 0) {
            appListRv.setVisibility(View.VISIBLE);
            appListEmpty.setVisibility(View.GONE);
            mAdapter.setData(applyListDatas);
        } else {
            //内容为空
            appListRv.setVisibility(View.GONE);
            appListEmpty.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void addMoreApplyList(List<ApplyBean.ListBean> moreApplyListDatas) {
        // The flag is cleared before the check so that a later scroll can page again. An empty or
        // null page marks the end of the data.
        isLoadingMore = false;
        if (moreApplyListDatas != null && moreApplyListDatas.size() > 0) {
            mAdapter.addData(moreApplyListDatas);
        } else {
            isLoaded = true;
        }
    }

    @Override
    public void acceptSuccess(String userId) {
        try {
            // Every item whose sender or receiver equals userId is marked acknowledged (reqAck 1).
            // Each data index is turned into an adapter position by getPosition before the notify
            // call. Exceptions are only logged.
            List<ApplyBean.ListBean> list = mAdapter.getData();
            if (list == null || list.isEmpty()) {
                return;
            } else {
                for (int i = 0; i < list.size(); i++) {
                    ApplyBean.ListBean listBean = list.get(i);
                    // TextUtils.equals treats two nulls as equal, so a null userId matches items
                    // whose id is null.
                    if (TextUtils.equals(listBean.getFromUserId(), userId) || TextUtils.equals(listBean.getToUserId(), userId)) {
                        listBean.setReqAck(1);
                        mAdapter.notifyItemChanged(mAdapter.getPosition(i));
                    }
                }
            }
        } catch (Exception e) {
            XLog.e(e);
        }
    }

    // 更新单条VIew
    @Override
    public void update(ApplyBean.ListBean applyData) {
        if (applyData == null) {
            return;
        }
        List<ApplyBean.ListBean> list = mAdapter.getData();
        // When the list is empty, the single item goes through updateApplyList, which also shows
        // the list and hides the empty layout.
        if (list == null || list.isEmpty()) {
            List<ApplyBean.ListBean> dataList = new ArrayList<>();
            dataList.add(applyData);
            updateApplyList(dataList);
            return;
        }
        // 更新当前消息在列表中的位置
        int currIndex = -1;
        // The loop runs to the end, so if ids repeat, the last match is the one used.
        for (int i = 0; i < list.size(); i++) {
            ApplyBean.ListBean temp = list.get(i);
            if (temp.getId() == applyData.getId()) {
                currIndex = i;
                continue;
            }
        }
        // An item already in the list is removed before it is re-inserted, so it appears once and
        // at the top. Example: id found at index 3 of 10 items, removed (9 left), then inserted at
        // 0 (10 again).
        if (currIndex >= 0) {
            list.remove(currIndex);
            mAdapter.notifyItemRemoved(currIndex);
            mAdapter.notifyItemRangeChanged(0, list.size() - currIndex);
        }
        // 添加到顶部
        list.add(0, applyData);
        mAdapter.notifyItemInserted(0);
        mAdapter.notifyItemRangeChanged(1, list.size());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mPresenter.clearUnreadCount();
    }

    @Override
    public Context getContext() {
        // Gives the presenter the activity itself as its context.
        return this;
    }

    // 不声明受检异常地重新抛出
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The generic T is inferred as RuntimeException at the call site, so a checked Throwable
        // can be thrown without being declared. The method never returns, and its return type only
        // lets callers write "throw rethrow(t)".
        throw (T) thrown;
    }
}
