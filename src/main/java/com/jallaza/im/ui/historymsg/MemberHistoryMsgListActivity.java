/*
 * Lists one member's messages in a chat session and opens the chat at a message the user taps. The
 * screen is reached either through the ARouter route or through start. onCreate injects route
 * parameters, builds the views, then asks the presenter for the member's messages by session id
 * and member id. The answer comes back in updateView, which switches between an empty state and a
 * list headed by a message count. Pull-to-refresh and load-more are both switched off.
 */
package com.jallaza.im.ui.historymsg;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.jallaza.base.BaseActivity;
import com.jallaza.base.TopBar;
import com.jallaza.im.R;
import com.jallaza.im.ui.chatting.Chatting2Activity;
import com.jallaza.im.ui.group.bean.P2PGroupMessageBean;
import com.jallaza.im.ui.historymsg.adapter.MemberHistoryMsgAdapter;
import com.jallaza.im.ui.historymsg.presenter.MemberHistoryMsgPresenter;
import com.jallaza.im.ui.historymsg.presenter.MemberHistoryMsgPresenterImpl;
import com.jallaza.im.ui.search.bean.SearchResult;
import com.briroza.platform.common.utils.PetNameUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.List;

/**
 * The route path lets other modules open this screen through ARouter without referring to the
 * class.
 */
@Route(path = "/im/MemberHistoryMsgListActivity")
public class MemberHistoryMsgListActivity extends BaseActivity<MemberHistoryMsgPresenter> implements MemberHistoryMsgPresenter.MemberHistoryMsgView {

    /**
     * Both ids default to empty strings, so the search in onCreate gets "" rather than null if
     * nothing fills them.
     */
    String mSessionId = "";
    String mImId = "";
    private TextView mTvMsgCount;
    private View mEmptyLayout;
    private RecyclerView mRv;
    private SmartRefreshLayout mRefreshLayout;
    private MemberHistoryMsgAdapter mAdapter;
    // Keys read by the ARouter injector in onCreate
    private static final String SESSION_ID = "groupId";
    private static final String PERSON_IMID = "imNo";

    public static void start(Context context, String sessionId, String personImId) {
        Intent intent = new Intent(context, MemberHistoryMsgListActivity.class);
        intent.putExtra(SESSION_ID, sessionId);
        intent.putExtra(PERSON_IMID, personImId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection runs before initView and the first search, so any injected values are in place
        // when the presenter is first called.
        ARouter.getInstance().inject(this);
        setContentView(R.layout.activity_member_history_msg);
        initView();
        mPresenter.searcMemberhHistoryMsg(mSessionId, mImId);
    }

    @Override
    protected MemberHistoryMsgPresenter initPresenter() {
        mPresenter = new MemberHistoryMsgPresenterImpl(this);
        return mPresenter;
    }

    private void initView() {
        TopBar topBar = TopBar.inflate(this);
        topBar.title(getString(R.string.search_by_member));
        topBar.setOnClickListener(TopBar.LEFT_IMG, v -> finish());
        mTvMsgCount = findViewById(R.id.tv_count_member_msg);
        mEmptyLayout = findViewById(R.id.empty_layout_member_hsitory);
        mRefreshLayout = findViewById(R.id.refreshLayout_member_history_msg);
        mRv = findViewById(R.id.rv_member_history_msg);
        mRv.setLayoutManager(new LinearLayoutManager(this));
        mRv.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        mAdapter = new MemberHistoryMsgAdapter(this);
        mRv.setAdapter(mAdapter);
        // Each row wraps a P2PGroupMessageBean. Its session id and message decide where the chat
        // opens, and the sender name passed along comes from PetNameUtils.showName given the pet
        // name and display name.
        mAdapter.setOnItemClickListener((position, messageBean) -> {
            P2PGroupMessageBean messageBean1 = messageBean.getMessageBean();
            Chatting2Activity.startForSearch(this, messageBean1.getSessionId(), messageBean1.getMessage(),
                    PetNameUtils.showName(messageBean1.getUserInfo().getPetName(), messageBean1.getUserInfo().getDisplayName()),"");
        });
        // With both gestures off, the load-more listener below does not fire unless load-more is
        // enabled again. When it does fire, it sends an empty member id.
        mRefreshLayout.setEnableRefresh(false);
        mRefreshLayout.setEnableLoadMore(false);
        mRefreshLayout.setOnLoadMoreListener(refreshLayout -> mPresenter.searcMemberhHistoryMsg(mSessionId,""));
    }

    @Override
    public void updateView(List<SearchResult> bean) {
        // Null and empty results both hide the list and the count and show the empty layout.
        if (null == bean || bean.isEmpty()) {
            mRefreshLayout.setVisibility(View.GONE);
            mTvMsgCount.setVisibility(View.GONE);
            mEmptyLayout.setVisibility(View.VISIBLE);
        } else {
            mEmptyLayout.setVisibility(View.GONE);
            mTvMsgCount.setVisibility(View.VISIBLE);
            mRefreshLayout.setVisibility(View.VISIBLE);
            // The count is the size of the list received, so 12 results show as a total of 12
            // through the total_msgs format string.
            mTvMsgCount.setText(getString(R.string.total_msgs, bean.size()));
            mAdapter.setData(bean);
        }
    }

    @Override
    public void showError(String desc) {

    }
}
