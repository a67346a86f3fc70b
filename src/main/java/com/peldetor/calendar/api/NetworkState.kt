package com.peldetor.calendar.api

/**
 * 网络状态
 */
enum class NetworkState {
    /**
     * 初始化
     */
    `init`,
    /**
     * 错误
     */
    error,
    /**
     * 下拉更新
     */
    refresh,
    /**
     * 下拉更新完成
     */
    refreshEnd,
    /**
     * 下拉更新错误
     */
    refreshError,
    /**
     * 加載更多
     */
    loadMore,
    /**
     * 加載更多完成
     */
    loadMoreEnd,
    /**
     * 加載更多失败
     */
    loadMoreError,
    /**
     * 没有更多了
     */
    noMore
}
