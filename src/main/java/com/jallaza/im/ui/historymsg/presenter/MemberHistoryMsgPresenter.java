/*
 * Contract for listing one member's messages in a session; the view receives the finished list of
 * search results in a single call.
 */
package com.jallaza.im.ui.historymsg.presenter;

import com.jallaza.base.BasePresenter;
import com.jallaza.base.BaseView;
import com.jallaza.im.ui.search.bean.SearchResult;

import java.util.List;

public interface MemberHistoryMsgPresenter extends BasePresenter<MemberHistoryMsgPresenter.MemberHistoryMsgView> {
    void searcMemberhHistoryMsg(String sessionID, String memberID);
    interface MemberHistoryMsgView extends BaseView{
        void updateView(List<SearchResult> list);
    }
}
