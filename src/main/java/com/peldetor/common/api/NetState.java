/*
 * Request phases and their outcomes, used as tags on LiveDateWrap payloads and error messages.
 */
package com.peldetor.common.api;

public enum NetState {
    //初始
    init, error,
    refresh, refreshEnd, refreshError,
    loadMore, loadMoreEnd, loadMoreError
}
