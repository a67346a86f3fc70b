/*
 * Contract for paged search of file messages in a session: a first page goes to
 * updateSearchResults, later pages, requested with the last loaded message id, go to loadMore with
 * a success flag.
 */
package com.jallaza.im.ui.historymsg.presenter;

import com.jallaza.base.BasePresenter;
import com.jallaza.base.BaseView;
import com.jallaza.im.ui.search.bean.SearchResult;

import java.util.List;

public interface HistoryFilePresenter extends BasePresenter<HistoryFilePresenter.HistoryFileView> {

    void searchFileMessage(String sessionId, String lastMessageId, String searchContent);//从服务器请求数据，由于请求数据采用分页加载，所以需要参数lastMessageId

    interface HistoryFileView extends BaseView {
        void updateSearchResults(List<SearchResult> searchResults);

        void loadMore(boolean loaded, List<SearchResult> searchResultList);
    }
}
