/*
 * Shows the list of outsider contact requests, lets the user pass a request, and pages in more
 * entries through a presenter that answers by calling the sync and show methods below. onCreate
 * binds the views, then builds the top bar, the state layout and the adapter. Setting up the
 * adapter ends by clearing the unread count and requesting the first page. Top bar clicks do not
 * act directly: each wraps its arguments in a closure handed to AspectHookManager, and the static
 * onBackClick and onAddFriendClick bodies run only through those closures.
 */
package com.peldetor.contacts.outsider;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.jallaza.base.BaseActivity;
import com.jallaza.base.TopBar;
import com.briroza.platform.common.helper.CommonHelper;
import com.briroza.platform.common.module.relationship.activity.UserDetailManager;
import com.briroza.platform.framework.utils.ToastUtils;
import com.ixvenor.eop.utils.aspect.AspectHookManager;
import com.peldetor.common.widget.MultiStateLayout;
import com.peldetor.contacts.R;
import com.peldetor.contacts.common.api.NetworkState;
import com.peldetor.contacts.common.entity.OutsiderApplyBean;
import com.peldetor.contacts.invite.InviteRouteActivity;
import com.peldetor.contacts.outsider.adapter.OutsiderApplyAdapter;
import com.peldetor.contacts.outsider.presenter.OutsiderApplyContract;
import com.peldetor.contacts.outsider.presenter.OutsiderApplyPresenter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class OutsiderApplyActivity extends BaseActivity<OutsiderApplyPresenter> implements OutsiderApplyContract.View {

    // Join points handed to AspectHookManager when the top bar buttons are clicked
    private static JoinPoint.StaticPart addFriendClickPart = null;
    private static JoinPoint.StaticPart backClickPart = null;

    /**
     * View references filled in onCreate; they stay null until setContentView and findViewById
     * have run, so the init methods must be called after that.
     */
    RecyclerView mRecyclerView;
    MultiStateLayout mStateLayout;
    SmartRefreshLayout mRefreshLayout;

    /**
     * Created in initData; the sync methods read and change its data list and assume initData has
     * already run.
     */
    private OutsiderApplyAdapter mAdapter;

    static {
        // Builds the static join point parts once, when the class loads, before any click can need
        // them.
        initJoinPoints();
    }

    /**
     * Each static part describes a method-execution join point by a method signature (declaring
     * type, parameter type and name, return type); the parts are shared by every instance, and
     * only the per-click dynamic JoinPoint is built later in the listeners.
     */
    private static void initJoinPoints() {
        Factory factory = new Factory("OutsiderApplyActivity.java", OutsiderApplyActivity.class);
        addFriendClickPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1002", "lambda$initTopBar$4",
                        "com.peldetor.contacts.outsider.OutsiderApplyActivity", "android.view.View", "v", "", "void"), 0);
        backClickPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1002", "lambda$initTopBar$3",
                        "com.peldetor.contacts.outsider.OutsiderApplyActivity", "android.view.View", "view", "", "void"), 0);
    }

    /**
     * Starts the screen with an explicit intent and no extras.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, OutsiderApplyActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected OutsiderApplyPresenter initPresenter() {
        return new OutsiderApplyPresenter(this);
    }

    @Override
    public void showError(String s) {
        // Shows the presenter's message as a toast; the state layout is left as it is.
        ToastUtils.showToast(s);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before the findViewById calls below, otherwise they return null.
        setContentView(R.layout.activity_contacts_outsider_apply);

        mRecyclerView = findViewById(R.id.rv_content);
        mStateLayout = findViewById(R.id.sl_content);
        mRefreshLayout = findViewById(R.id.rl_content);

        // initStateLayout must run before initData, because initData starts the first load, and
        // its result may be shown through mStateLayout.
        initTopBar();
        initStateLayout();
        initData();
    }

    private void initData() {
        mAdapter = new OutsiderApplyAdapter();
        // Opens the other party of the request. When the current user is not the sender, the
        // sender's detail opens; when the current user sent it, the recipient's opens. Example:
        // user A tapping a request from B opens B, and tapping one that A sent to C opens C.
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            if (!TextUtils.equals(CommonHelper.getUserId(), mAdapter.getData().get(position).fromUserId)) {
                UserDetailManager.start(this,
                        mAdapter.getData().get(position).fromUserId);
            } else {
                UserDetailManager.start(this,
                        mAdapter.getData().get(position).toUserId);
            }
        });
        // Only the tv_pass child acts; it passes the request by its sender's id, which
        // syncApplyPass later matches to mark the row.
        mAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            if (view.getId() == R.id.tv_pass) {
                mPresenter.passOutsiderApply(mAdapter.getData().get(position).fromUserId);
            }
        });
        mAdapter.bindToRecyclerView(mRecyclerView);
        // The header is inflated without a parent; the adapter places it above the request rows.
        View header = View.inflate(this, R.layout.item_outsider_apply_header, null);
        mAdapter.setHeaderView(header);

        // Pull-to-refresh is off; only load-more paging is enabled, and it asks the presenter for
        // the next page.
        mRefreshLayout.setEnableRefresh(false);
        mRefreshLayout.setOnLoadMoreListener(refreshLayout -> mPresenter.getApplyOutsiders(NetworkState.loadMore));

        // Clears the unread count on opening, then loads the first page with the init state; the
        // result comes back through the view callbacks below.
        mPresenter.clearUnreadCount();

        mPresenter.getApplyOutsiders(NetworkState.init);
    }

    private void initTopBar() {
        TopBar.inflate(this)
                .leftImg(R.drawable.top_back_black, v -> {
                    // Builds a dynamic JoinPoint for this click and passes AspectHookManager a
                    // closure holding {activity, view, point}; the back body runs only if the
                    // manager runs that closure. The array order must match the casts in
                    // OutsiderApplyActivity$BackClosure.run.
                    try {
                        JoinPoint point = Factory.makeJP(backClickPart, this, this, v);
                        AspectHookManager manager = AspectHookManager.aspectOf();
                        Object[] args = {this, v, point};
                        manager.onLambdaClickLitener(new OutsiderApplyActivity$BackClosure(args).linkClosureAndJoinPoint(69648));
                    } catch (Throwable throwable) {
                        // Any throwable from the hook, checked or not, is rethrown unchanged,
                        // since a click listener cannot declare checked exceptions.
                        throw rethrow(throwable);
                    }
                })
                .title(R.string.contacts_outsider_apply_title)
                .rightImg(R.drawable.add_friend_icon, v -> {
                    // Same pattern as the back button, with the add-friend join point and closure;
                    // the array order must match OutsiderApplyActivity$AddFriendClosure.run.
                    try {
                        JoinPoint point = Factory.makeJP(addFriendClickPart, this, this, v);
                        AspectHookManager manager = AspectHookManager.aspectOf();
                        Object[] args = {this, v, point};
                        manager.onLambdaClickLitener(new OutsiderApplyActivity$AddFriendClosure(args).linkClosureAndJoinPoint(69648));
                    } catch (Throwable throwable) {
                        throw rethrow(throwable);
                    }
                }).hide(TopBar.BOTTOM_DIVER);
    }

    /**
     * Body of the back click, run by OutsiderApplyActivity$BackClosure: it finishes the screen and then records the
     * click.
     */
    static final void onBackClick(OutsiderApplyActivity activity, View v, JoinPoint point) {
        activity.finish();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Body of the add-friend click, run by OutsiderApplyActivity$AddFriendClosure. It opens the invite flow with the value of
     * CommonHelper.getCropName().
     */
    static final void onAddFriendClick(OutsiderApplyActivity activity, View v, JoinPoint point) {
        InviteRouteActivity.start(activity, CommonHelper.getCropName());
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    private void initStateLayout(){
        // Registers the four state layouts. A reload request restarts at the init state, so a
        // successful reload replaces the whole list through syncApplyOutsiders.
        mStateLayout.setLoadingResource(R.layout.layout_state_loading)
                .setEmptyResource(R.layout.layout_state_empty)
                .setErrorResource(R.layout.layout_state_error)
                .setNoNetResource(R.layout.layout_state_nonet)
                .build()
                .setonReloadListener(() -> mPresenter.getApplyOutsiders(NetworkState.init));
    }

    @Override
    public void syncApplyOutsiders(List<OutsiderApplyBean.ListBean> list, NetworkState state) {
        if (state == NetworkState.init) {
            mStateLayout.showContent();
            mAdapter.setNewData(list);
        } else if (state == NetworkState.loadMore) {
            mRefreshLayout.finishLoadMore();
            if (list != null && list.size() > 0) {
                mAdapter.addData(list);
            } else {
                mRefreshLayout.setEnableLoadMore(false);
            }
        }
    }

    @Override
    public void syncApplyOutsider(OutsiderApplyBean.ListBean bean) {
        List<OutsiderApplyBean.ListBean> mData = mAdapter.getData();
        if (mData.isEmpty()) {
            ArrayList<OutsiderApplyBean.ListBean> list = new ArrayList<>();
            list.add(bean);
            mAdapter.setNewData(list);
        } else {
            int deleteIndex = -1;
            for (int i = 0; i < mData.size(); i++) {
                OutsiderApplyBean.ListBean existBean = mData.get(i);
                if (existBean.id == bean.id) {
                    deleteIndex = i;
                }
            }
            if (deleteIndex >= 0) {
                mData.remove(deleteIndex);
            }
            mData.add(0, bean);
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void syncApplyPass(String userId) {
        List<OutsiderApplyBean.ListBean> mData = mAdapter.getData();
        if (!mData.isEmpty()) {
            for (int i = 0; i < mData.size(); i++) {
                OutsiderApplyBean.ListBean existBean = mData.get(i);
                if (TextUtils.equals(existBean.fromUserId, userId) ||
                        TextUtils.equals(existBean.toUserId, userId)) {
                    existBean.reqAck = 1;
                    mAdapter.notifyDataSetChanged();
                    return;
                }
            }
        }
    }

    @Override
    public void showEmpty(NetworkState networkState) {
        if (networkState == NetworkState.init) {
            mStateLayout.showEmptyView();
        } else if (networkState == NetworkState.refresh) {
            mRefreshLayout.finishRefresh(false);
            mRefreshLayout.setEnableRefresh(false);
            ToastUtils.showToast(getString(R.string.config_refresh_empty));
        } else if (networkState == NetworkState.loadMore) {
            mRefreshLayout.finishLoadMore(false);
            mRefreshLayout.setEnableLoadMore(false);
            ToastUtils.showToast(getString(R.string.config_refresh_empty));
        }
    }

    @Override
    public void showNoNet(NetworkState networkState) {
        if (networkState == NetworkState.init) {
            mStateLayout.showNoNetView();
        } else if (networkState == NetworkState.refresh) {
            mRefreshLayout.finishRefresh(false);
            ToastUtils.showToast(getString(R.string.config_network_error));
        } else if (networkState == NetworkState.loadMore) {
            mRefreshLayout.finishLoadMore(false);
            ToastUtils.showToast(getString(R.string.config_network_error));
        }
    }

    // Rethrows any throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is unchecked, so the original throwable is thrown as is and the method
        // never returns; the RuntimeException return type only lets call sites write throw
        // rethrow(t) to end the branch.
        throw (T) thrown;
    }
}
