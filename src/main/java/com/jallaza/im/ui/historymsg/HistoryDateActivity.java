/*
 * Shows the dates on which one chat session has history, grouped by month, and opens the chat at
 * the first message of a day the user picks. The session id comes in through the intent extra set
 * by start. onCreate asks the presenter for the day list, and the presenter answers through
 * updateView. A date click goes back to the presenter, whose reply arrives in
 * toChattingByFirstyMsg.
 */
package com.jallaza.im.ui.historymsg;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jallaza.base.BaseActivity;
import com.jallaza.base.TopBar;
import com.jallaza.im.R;
import com.jallaza.im.data.persistence.Message;
import com.jallaza.im.ui.chatting.Chatting2Activity;
import com.jallaza.im.ui.historymsg.adapter.SearchHistoryDateAdatper;
import com.jallaza.im.ui.historymsg.presenter.HistoryDatePresenter;
import com.jallaza.im.ui.historymsg.presenter.HistoryDatePresenterImpl;

import java.util.List;

public class HistoryDateActivity extends BaseActivity<HistoryDatePresenter> implements HistoryDatePresenter.HistoryDateView {
    private SearchHistoryDateAdatper mAdapter;
    private String mSessionId = "";

    /**
     * The extra key here must match the literal read in onCreate, since the two strings are kept
     * in step by hand.
     */
    public static void start(Context context, String sessionId) {
        Intent intent = new Intent(context, HistoryDateActivity.class);
        intent.putExtra("EXTRA_SESSION_ID_KEY", sessionId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_history_date);
        mSessionId = getIntent().getStringExtra("EXTRA_SESSION_ID_KEY");
        // The adapter is built in initView before the presenter is asked for data, so updateView
        // has an adapter to fill even if the presenter answers at once.
        initView();
        mPresenter.searchHistoryPerDay(mSessionId);
    }

    private void initView() {
        TopBar topBar = TopBar.inflate(this);
        topBar.title(getString(R.string.search_by_date))
                .setOnClickListener(TopBar.LEFT_IMG, v -> {
                    finish();
                });
        RecyclerView recyclerView = findViewById(R.id.rv_history_date);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        mAdapter = new SearchHistoryDateAdatper(this);
        recyclerView.setAdapter(mAdapter);
        // The click supplies year, month and day. These are forwarded with the session id so the
        // presenter can look up that day's first message.
        mAdapter.setOnDateItemClickListener((year, month, day) -> mPresenter.searchFirstHistoryCurDay(mSessionId,year,month,day));
    }

    @Override
    protected HistoryDatePresenter initPresenter() {
        mPresenter = new HistoryDatePresenterImpl(this);
        return mPresenter;
    }

    @Override
    public void updateView(List<MonthBean> bean) {
        // A null or empty list leaves the adapter's current data in place rather than clearing it.
        if (null != bean && !bean.isEmpty()) {
            mAdapter.setData(bean);
        }
    }

    @Override
    public void showError(String desc) {

    }

    @Override
    public void toChattingByFirstyMsg(Message message) {
        // No chat is opened when no message came back for the chosen day.
        if (null != message) {
            Chatting2Activity.startForSearch(this, mSessionId, message, "", "");
        }
    }
}
