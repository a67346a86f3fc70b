/*
 * Shows the link messages of one chat session as a list and is opened through start with the
 * session id. onCreate reads the id from the intent, builds the top bar, list and adapter, and
 * then asks the presenter to search. The presenter reports back through updateView, which switches
 * between the list and the empty view. Tapping a row passes that row's link address to
 * WebRouter.startJsBridge.
 */
package com.jallaza.im.ui.historymsg;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jallaza.base.BaseActivity;
import com.jallaza.base.TopBar;
import com.jallaza.base.route.WebRouter;
import com.jallaza.component.empty.EmptyView;
import com.jallaza.im.R;
import com.jallaza.im.ui.historymsg.adapter.SearchHistoryLinkAdatper;
import com.jallaza.im.ui.historymsg.presenter.HistoryLinkPresenter;
import com.jallaza.im.ui.historymsg.presenter.HistoryLinkPresenterImpl;
import com.jallaza.im.ui.search.bean.SearchResult;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.List;

/**
 * 聊天记录-历史链接
 */
public class HistoryLinkActivity extends BaseActivity<HistoryLinkPresenterImpl> implements HistoryLinkPresenter.HistoryLinkView {

    private EmptyView mEmptyLayout;
    private RecyclerView mRv;

    private SearchHistoryLinkAdatper mAdapter;
    /**
     * Intent extra key written by start and read back in onCreate, so both must use this same
     * constant.
     */
    private static final String SESSION_KEY = "session_key";

    /**
     * Starts as an empty string, but onCreate overwrites it with getStringExtra, which returns
     * null when the extra is missing.
     */
    private String mSessionId = "";

    public static void start(Activity activity, String sessionId) {
        Intent intent = new Intent(activity, HistoryLinkActivity.class);
        intent.putExtra(SESSION_KEY, sessionId);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_history_link);
        Intent intent = getIntent();
        if (intent != null) {
            mSessionId = intent.getStringExtra(SESSION_KEY);
        }

        // initView must run before the search, because updateView uses mRv, mEmptyLayout and
        // mAdapter, which are set there.
        initView();

        mPresenter.searchHistoryLink(mSessionId);
    }

    private void initView() {

        TopBar bar = TopBar.inflate(this);
        bar.title(getResources().getString(R.string.chatting_link));

        HistoryLinkActivity activity = this;
        // The top bar's left image acts as back and closes this screen.
        bar.setOnClickListener(TopBar.LEFT_IMG, v -> {
            activity.finish();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        mEmptyLayout = findViewById(R.id.empty_layout_history_link);
        mRv = findViewById(R.id.rv_history_link);

        LinearLayoutManager lm = new LinearLayoutManager(this);
        mRv.setLayoutManager(lm);
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        mRv.addItemDecoration(dividerItemDecoration);

        mAdapter = new SearchHistoryLinkAdatper(this);
        mRv.setAdapter(mAdapter);

        // The adapter sets a row click only when the message yields share data, so the address
        // received here comes from that data.
        mAdapter.setOnItemClickListener(url -> WebRouter.startJsBridge(url));
    }

    @Override
    protected HistoryLinkPresenterImpl initPresenter() {
        mPresenter = new HistoryLinkPresenterImpl(this);
        return mPresenter;
    }

    @Override
    public void updateView(List<SearchResult> results) {
        // For null or empty results the list is hidden and the empty view shown; the adapter's old
        // data is left in place but is not visible.
        if (results == null || results.isEmpty()) {
            mRv.setVisibility(View.GONE);
            mEmptyLayout.setVisibility(View.VISIBLE);
        } else {
            mEmptyLayout.setVisibility(View.GONE);
            mRv.setVisibility(View.VISIBLE);

            // A non-empty result replaces the adapter's whole list.
            mAdapter.setData(results);
        }
    }

    /**
     * Errors from the presenter leave the screen unchanged.
     */
    @Override
    public void showError(String desc) {

    }
}
