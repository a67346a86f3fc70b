/*
 * Wraps a pull-to-refresh layout, a RecyclerView and a StateView, all inflated from one layout,
 * and drives the three from network results. Callers register a CallBack that gets pull gestures
 * as a load-more flag, bind an adapter to the inner list, then report each outcome through
 * bindDate or error. Both of those set the StateView, decide whether more loading is allowed, and
 * end any running refresh or load-more animation, so every request a CallBack starts should end in
 * one of them.
 */
package com.peldetor.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.briroza.platform.common.R;
import com.briroza.platform.common.utils.CollectionUtils;
import com.briroza.platform.framework.utils.ToastUtils;
import com.peldetor.common.api.NetState;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.List;

public class RefreshAndLoadMoreView extends FrameLayout {

    private StateView stateView;
    private RecyclerView recyclerView;
    private SmartRefreshLayout refreshLayout;

    public RefreshAndLoadMoreView(@NonNull Context context) {
        super(context);
        initStateView();
    }

    public RefreshAndLoadMoreView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initStateView();
    }

    /**
     * Inflating with this view as root attaches the layout's children directly under this
     * FrameLayout, so the three lookups find the views just added. Both constructors run this, so
     * the fields are set before any public method is called. Auto load-more is turned off so that
     * loading more waits for the user's pull.
     */
    private void initStateView() {

        final View parent = LayoutInflater.from(getContext()).inflate(R.layout.layout_refresh_more_view, this);
        stateView = parent.findViewById(R.id.state_view);
        recyclerView = parent.findViewById(R.id.rv_sub_history);
        refreshLayout = parent.findViewById(R.id.refresh_layout);
        refreshLayout.setEnableAutoLoadMore(false);
    }

    /**
     * A null callback leaves any earlier listener in place. The pull-up gesture reports true and
     * the pull-down gesture reports false.
     */
    public void setGetDateListener(CallBack callBack) {
        if (callBack != null && refreshLayout != null) {
            refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {

                @Override
                public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                    callBack.refreshOrLoadMore(true);
                }

                @Override
                public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                    callBack.refreshOrLoadMore(false);
                }
            });
        }
    }

    public void errorRefreshCallBack(StateView.OnReloadListener callBack) {
        if (stateView != null) {
            stateView.setonReloadListener(callBack);
        }
    }

    public void setState(int state) {
        if (stateView != null) {
            stateView.setCurrentState(state);
        }
    }

    public void bindRv(BaseQuickAdapter profitAdapter) {
        if (recyclerView != null) {
            profitAdapter.bindToRecyclerView(recyclerView);
        }
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    public void setEnableRefresh(boolean enabled) {
        if (refreshLayout != null) {
            refreshLayout.setEnableRefresh(enabled);
        }
    }

    public interface CallBack {

        void refreshOrLoadMore(boolean isLoadMore);
    }

    /**
     * Resets the StateView to 0 first so an earlier state does not linger, then branches on
     * NetState. loadMore appends. loadMoreEnd appends any non-empty remainder, blocks further
     * load-more and shows a toast. refreshEnd replaces the data and blocks load-more. Any other
     * value replaces the data and re-enables load-more. Example: a first page that comes back
     * empty in the default branch leaves an empty adapter, load-more enabled and the StateView at
     * state 3.
     */
    public void bindDate(BaseQuickAdapter profitAdapter, NetState loadMore, List fundProfitModels) {


        stateView.setCurrentState(0);


        if (NetState.loadMore == loadMore) {

            profitAdapter.addData(fundProfitModels);

        } else if (NetState.loadMoreEnd == loadMore) {

            if (!CollectionUtils.listIsEmpty(fundProfitModels)) {
                profitAdapter.addData(fundProfitModels);
            }

            refreshLayout.setEnableLoadMore(false);
            ToastUtils.showToast("没有更多数据了");

        } else if (NetState.refreshEnd == loadMore) {

            profitAdapter.setNewData(fundProfitModels);
            refreshLayout.setEnableLoadMore(false);
            if (CollectionUtils.listIsEmpty(fundProfitModels)) {
                stateView.setCurrentState(3);
            }

        } else {
            refreshLayout.setEnableLoadMore(true);
            profitAdapter.setNewData(fundProfitModels);
            if (CollectionUtils.listIsEmpty(fundProfitModels)) {
                stateView.setCurrentState(3);
            }

        }
        // Both finish calls run whatever the branch, since the caller does not say whether the
        // request came from a refresh or a load-more.
        refreshLayout.finishLoadMore();
        refreshLayout.finishRefresh();
    }

    /**
     * error and refreshError switch the whole view to state 2. loadMoreError only shows a toast,
     * so the rows already loaded stay visible. Any other NetState value only stops the indicators.
     */
    public void error(NetState netState) {
        if (netState == NetState.error || netState == NetState.refreshError) {

            stateView.setCurrentState(2);

        } else if (NetState.loadMoreError == netState) {

            ToastUtils.showToast("数据加载失败");

        }

        refreshLayout.finishLoadMore();
        refreshLayout.finishRefresh();
    }
}
