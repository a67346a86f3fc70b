/*
 * Pairs a payload with the NetState it arrived under, so one LiveData can carry first loads,
 * refreshes and load-more pages, and observers can group states into refresh-type or
 * load-more-type.
 */
package com.peldetor.common.api;

/**
 * 通过组装一个新的类，通过里面的状态，来判断当前的状态
 *
 * @param <T>
 */
public class LiveDateWrap<T> {
    public NetState netState;
    public T date;

    public LiveDateWrap(NetState netState, T date) {
        this.netState = netState;
        this.date = date;
    }

    public boolean isRefreshDate() {
        return netState == NetState.init || netState == NetState.refresh || netState == NetState.refreshEnd;
    }

    public boolean isLoadMoreDate() {
        return netState == NetState.loadMore || netState == NetState.loadMoreEnd;
    }
}
