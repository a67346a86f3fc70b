/*
 * Contract between a chat-history date screen and its presenter: the presenter looks up per-day
 * message counts for a session and the first message of a chosen day, and reports back through the
 * nested view callbacks.
 */
package com.jallaza.im.ui.historymsg.presenter;

import com.jallaza.base.BasePresenter;
import com.jallaza.base.BaseView;
import com.jallaza.im.data.persistence.Message;
import com.jallaza.im.ui.historymsg.MonthBean;

import java.util.List;

public interface HistoryDatePresenter extends BasePresenter<HistoryDatePresenter.HistoryDateView> {
    void searchHistoryPerDay(String sessionId);

    void searchFirstHistoryCurDay(String sessionId, int year, int month, int day);

    void searchFirstHistoryCurDay(String sessionId, String msgId);

    interface HistoryDateView extends BaseView{
        void updateView(List<MonthBean> monthBeanList);

        void toChattingByFirstyMsg(Message message);
    }
}
