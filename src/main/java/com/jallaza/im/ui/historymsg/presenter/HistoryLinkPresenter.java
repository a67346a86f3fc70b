/*
 * Contract for listing a session's link messages: the presenter loads them and gives the view a
 * single list that mixes month headers with message entries.
 */
package com.jallaza.im.ui.historymsg.presenter;

import com.jallaza.base.BasePresenter;
import com.jallaza.base.BaseView;
import com.jallaza.im.ui.search.bean.SearchResult;

import java.util.List;

public interface HistoryLinkPresenter extends BasePresenter<HistoryLinkPresenter.HistoryLinkView> {
    void searchHistoryLink(String sessionId);

    interface HistoryLinkView extends BaseView {
        void updateView(List<SearchResult> searchResults);
    }
}
