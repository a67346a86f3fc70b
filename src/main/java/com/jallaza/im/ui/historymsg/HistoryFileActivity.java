/*
 * Searches the file messages of one chat session by keyword and pages through the results.
 * onCreate reads the session id, wires the search box and the load-more pull, then runs a first
 * search with an empty keyword. A keyboard search sends an empty message id. Load-more sends the
 * adapter's oldest message id with the last keyword, so paging continues the current query. The
 * presenter replies through updateSearchResults for a new search and loadMore for a further page.
 */
package com.jallaza.im.ui.historymsg;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.jallaza.base.BaseActivity;
import com.jallaza.im.R;
import com.jallaza.im.databinding.ActivityHistoryFileBinding;
import com.jallaza.im.ui.historymsg.adapter.SearchHistoryFileAdapter;
import com.jallaza.im.ui.historymsg.presenter.HistoryFilePresenter;
import com.jallaza.im.ui.historymsg.presenter.HistoryFilePresenterImpl;
import com.jallaza.im.ui.search.bean.SearchResult;
import com.briroza.platform.framework.utils.ToastUtils;

import java.util.List;

public class HistoryFileActivity extends BaseActivity<HistoryFilePresenter> implements HistoryFilePresenter.HistoryFileView {
    private static final String SESSION_KEY = "session_key";
    private ActivityHistoryFileBinding mBinding;
    EditText mSearchET;
    ImageView mSearchClear;
    TextView mSearchCancel;

    private String mSessionId;
    private SearchHistoryFileAdapter mAdatper;

    /**
     * Holds the trimmed keyword of the last search, which load-more reuses, so it has to be set
     * before any load-more can fire.
     */
    private String mSearchContent; // 搜索关键词

    public static void start(Activity context, String sessionId) {
        Intent intent = new Intent(context, HistoryFileActivity.class);
        intent.putExtra(SESSION_KEY, sessionId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = ActivityHistoryFileBinding.inflate(getLayoutInflater());
        setContentView(mBinding.getRoot());
        parseIntent();
        initView();
        initData();
    }

    private void parseIntent() {
        Intent intent = getIntent();
        if (intent != null) {
            mSessionId = intent.getStringExtra(SESSION_KEY);
        }
    }

    private void initView() {
        mSearchET = mBinding.getRoot().findViewById(R.id.search_content);
        mSearchClear = mBinding.getRoot().findViewById(R.id.search_content_clear);

        mSearchCancel = mBinding.getRoot().findViewById(R.id.search_cancel);
        mSearchCancel.setVisibility(View.VISIBLE);

        mSearchCancel.setOnClickListener(v -> finish());
        mSearchClear.setOnClickListener(v -> mSearchET.setText(""));
        mSearchET.setFilters(new InputFilter[]{new InputFilter.LengthFilter(100)});
        mSearchET.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                String content = v.getText().toString();
                // The clear button's visibility is decided from the untrimmed text, so
                // whitespace-only input still shows it while the keyword sent is empty.
                mSearchClear.setVisibility(TextUtils.isEmpty(content) ? View.GONE : View.VISIBLE);
                mSearchContent = content.trim();
                // An empty message id marks a new search rather than a continuation. The load-more
                // call below passes the adapter's oldest id instead.
                mPresenter.searchFileMessage(mSessionId, "", mSearchContent);
                return true;
            }
            // Other editor actions are also reported as handled.
            return true;
        });
        // The lambda reads mAdatper only when it fires, so it works even though the adapter is
        // created later in initData.
        mBinding.refereshLayout.setOnLoadMoreListener(refreshLayout -> mPresenter.searchFileMessage(mSessionId, mAdatper.getOldestMsgId(), mSearchContent));
    }

    private void initData() {
        mBinding.rvHistoryFile.setLayoutManager(new LinearLayoutManager(this));
        mAdatper = new SearchHistoryFileAdapter(this);
        mBinding.rvHistoryFile.setAdapter(mAdatper);

        // An empty keyword here means a load-more before any keyboard search sends "" rather than
        // null.
        mSearchContent = "";
        mPresenter.searchFileMessage(mSessionId, "", mSearchContent);
    }

    @Override
    public void updateSearchResults(List<SearchResult> results) {
        // Null and empty results both count as no results, and the empty layout replaces the list.
        mBinding.emptyLayoutHistoryFile.setVisibility((results == null || results.size() == 0) ? View.VISIBLE : View.GONE);
        mBinding.rvHistoryFile.setVisibility((results == null || results.size() == 0) ? View.GONE : View.VISIBLE);
        mAdatper.setSearchWord(mSearchContent);
        // setData receives the list even when it is null or empty.
        mAdatper.setData(results);
    }


    @Override
    protected HistoryFilePresenter initPresenter() {
        return new HistoryFilePresenterImpl(this);
    }

    @Override
    public void showError(String desc) {
        ToastUtils.showTextCenterToast(desc);
    }

    @Override
    public void loadMore(boolean enableLoadMore, List<SearchResult> data) {
        // The presenter's flag goes straight to finishLoadMore. The new page goes to loadData
        // rather than setData, and the empty-state toggling of updateSearchResults is not repeated
        // here.
        mBinding.refereshLayout.finishLoadMore(enableLoadMore);
        mAdatper.loadData(data);
    }
}
