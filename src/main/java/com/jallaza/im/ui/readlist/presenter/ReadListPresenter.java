package com.jallaza.im.ui.readlist.presenter;

import android.content.Context;

import com.jallaza.base.BasePresenter;
import com.jallaza.base.BaseView;
import com.jallaza.im.ui.readlist.ReadViewPagerFragment;
import com.jallaza.imsdk.client.bean.read.ReadUnreadRecord;

import java.util.List;

public interface ReadListPresenter extends BasePresenter<ReadListPresenter.ReadListView> {

    /**
     * Loads who has and who has not read the message; each list arrives through initListView.
     */
    void start(String messageId);

    void updateMessageReadPercent(Context context, String sessionId, String messageId, String percent);

    interface ReadListView extends BaseView {
        void initListView(ReadViewPagerFragment.Status flag, List<ReadUnreadRecord> list);
    }
}
