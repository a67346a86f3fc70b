/*
 * Contract for paged keyword search in a session's history: a call with no lastMessageId yields
 * the first page through updateViewForSearchResult, and later calls pass the last loaded id and
 * get loadMore.
 */
package com.jallaza.im.ui.historymsg.presenter;

import com.jallaza.base.BasePresenter;
import com.jallaza.base.BaseView;
import com.jallaza.im.ui.search.bean.SearchResult;

import java.util.List;

public interface SearchHistoryPreseneter extends BasePresenter<SearchHistoryPreseneter.SearchHistoryView> {
    void searchHistoryMsg(String sessionId, String searchContent,String lastMessageId );
    interface SearchHistoryView extends BaseView{
        void updateViewForSearchResult(List<SearchResult> searchResultList);

        void loadMore(boolean loaded, List<SearchResult> searchResultList);
    }
}
