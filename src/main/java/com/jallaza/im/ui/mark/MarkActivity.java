/*
 * Shows the marked messages of one chat session as a paged list. MarkPresenterImpl is built with
 * the session id and loads pages, and its results come back through the View callbacks. update and
 * showEmpty rewrite mItems, and showLoadMoreFooter adds or removes a footer row. Swipe-to-refresh
 * reloads the first page and the load-more delegate asks for the next one. Tapping an entry opens
 * the chat at that message, and a long press offers to cancel the mark.
 */
package com.jallaza.im.ui.mark;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.jallaza.base.BaseActivity;
import com.jallaza.base.TopBar;
import com.jallaza.im.R;
import com.jallaza.im.databinding.ActivityMarkBinding;
import com.jallaza.im.ui.chatting.Chatting2Activity;
import com.jallaza.im.ui.mark.bean.LoadMoreFooter;
import com.jallaza.im.ui.mark.bean.MarkBase;
import com.jallaza.im.ui.mark.bean.MarkCloudFile;
import com.jallaza.im.ui.mark.bean.MarkEvent;
import com.jallaza.im.ui.mark.bean.MarkFile;
import com.jallaza.im.ui.mark.bean.MarkLinkInfo;
import com.jallaza.im.ui.mark.bean.MarkMerge;
import com.jallaza.im.ui.mark.bean.MarkPic;
import com.jallaza.im.ui.mark.bean.MarkSubscriptionLink;
import com.jallaza.im.ui.mark.bean.MarkText;
import com.jallaza.im.ui.mark.bean.MarkVideo;
import com.jallaza.im.ui.mark.bean.MarkVoice;
import com.jallaza.im.ui.mark.view.CloudFileViewBinder;
import com.jallaza.im.ui.mark.view.EventViewBinder;
import com.jallaza.im.ui.mark.view.FileViewBinder;
import com.jallaza.im.ui.mark.view.LinkInfoBinder;
import com.jallaza.im.ui.mark.view.LoadMoreFooterViewBinder;
import com.jallaza.im.ui.mark.view.MergeViewBinder;
import com.jallaza.im.ui.mark.view.OnItemClick;
import com.jallaza.im.ui.mark.view.PicViewBinder;
import com.jallaza.im.ui.mark.view.SubscriptionLinkViewBinder;
import com.jallaza.im.ui.mark.view.TextViewBinder;
import com.jallaza.im.ui.mark.view.VideoViewBinder;
import com.jallaza.im.ui.mark.view.VoiceViewBinder;
import com.briroza.platform.common.statistics.PeldetorStatistics;
import com.briroza.platform.framework.utils.ToastUtils;
import com.briroza.platform.framework.view.dialog.PeldetorBottomDialog;
import com.peldetor.ui.LoadMoreDelegate;
import com.peldetor.ui.SwipeRefreshDelegate;

import commondialog.CommonDialogUtil;

import java.util.List;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

public class MarkActivity extends BaseActivity<MarkPresenter> implements MarkPresenter.View, OnItemClick {

    /**
     * Keys written by to() and read back in init(). initPresenter repeats the session key as a
     * literal, so the two must stay equal.
     */
    private final static String EXTRA_SESSIONID = "sessionId";
    private final static String EXTRA_SESSIONNAME = "sessionName";

    private ActivityMarkBinding mBinding;
    private TopBar mTopBar;

    /**
     * The session id reaches both the presenter and the chat screen. The session name is only
     * forwarded to the chat screen when an entry is tapped.
     */
    public static void to(Activity activity, String sessionId, String sessionName) {
        Intent intent = new Intent(activity, MarkActivity.class);
        intent.putExtra(EXTRA_SESSIONID, sessionId);
        intent.putExtra(EXTRA_SESSIONNAME, sessionName);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = ActivityMarkBinding.inflate(getLayoutInflater());
        setContentView(mBinding.getRoot());
        initTopBar();
        // init() must run before the delegates attach and before the first load. It creates the
        // adapter, items, layout manager and empty view that update() and showEmpty() write to.
        init();
        mLoadMoreDelegate = new LoadMoreDelegate(new LoadMoreDelegate.LoadMoreSubject() {
            @Override
            public void onLoadMore() {
                mPresenter.getNextPage();//加载下一页
            }

            @Override
            public boolean isLoading() {
                return mPresenter.isLoading();
            }
        });
        mLoadMoreDelegate.attach(mBinding.list);

        // Pull-to-refresh restarts from the first page. hideRefresh() is the View callback that
        // stops the spinner.
        mSwipeRefreshDelegate = new SwipeRefreshDelegate(() -> {
            mPresenter.getFirstPage();
        });
        mSwipeRefreshDelegate.attach(this, mBinding.freshLayout);

        // Initial load. Its results arrive through the View callbacks below.
        mPresenter.getFirstPage();
    }

    private void initTopBar() {
        mTopBar = TopBar.inflate(this);
        mTopBar
                .title(R.string.mark_title)
                .leftImg(R.drawable.top_back_black, v -> finish());
    }

    private MultiTypeAdapter mAdapter;
    private Items mItems;
    private LoadMoreFooter mLoadMoreFooter;//加载更多新增的item
    private String mSessionId;
    private String mSessionName;
    private SwipeRefreshDelegate mSwipeRefreshDelegate;
    private LoadMoreDelegate mLoadMoreDelegate;

    private void init() {
        mVEmpty = this.mBinding.getRoot().findViewById(R.id.no_data_layout);
        mSessionId = getIntent().getStringExtra(EXTRA_SESSIONID);
        mSessionName = getIntent().getStringExtra(EXTRA_SESSIONNAME);
        mItems = new Items();
        // A single shared footer instance, so the object showLoadMoreFooter(false) removes is the
        // one it added.
        mLoadMoreFooter = new LoadMoreFooter();
        mAdapter = new MultiTypeAdapter();
        // Each bean class maps to its own binder, and MultiType rejects items of an unregistered
        // class. Every binder except the footer's gets this activity as its OnItemClick, so taps
        // on entries reach onClick and onLongClick.
        mAdapter.register(LoadMoreFooter.class, new LoadMoreFooterViewBinder());
        mAdapter.register(MarkText.class, new TextViewBinder(this));
        mAdapter.register(MarkPic.class, new PicViewBinder(this));
        mAdapter.register(MarkVoice.class, new VoiceViewBinder(this));
        mAdapter.register(MarkVideo.class, new VideoViewBinder(this));
        mAdapter.register(MarkFile.class, new FileViewBinder(this));
        mAdapter.register(MarkEvent.class, new EventViewBinder(this));
        mAdapter.register(MarkMerge.class, new MergeViewBinder(this));
        mAdapter.register(MarkCloudFile.class, new CloudFileViewBinder(this));
        mAdapter.register(MarkLinkInfo.class, new LinkInfoBinder(this));
        mAdapter.register(MarkSubscriptionLink.class, new SubscriptionLinkViewBinder(this));

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        mBinding.list.setLayoutManager(layoutManager);
        mBinding.list.setAdapter(mAdapter);
    }

    @Override
    protected MarkPresenter initPresenter() {
        {
            // Same key as EXTRA_SESSIONID, so the presenter is scoped to this one session.
            String sessionId = getIntent().getStringExtra("sessionId");
            return new MarkPresenterImpl(sessionId);
        }
    }

    @Override
    public void showError(String msg) {
        ToastUtils.showToast(msg);
    }

    @Override
    public void update(List datas) {
        // An empty page switches to the empty view rather than a blank list. A null datas would
        // throw here.
        if (datas.size() == 0) {
            showEmpty();
        } else {
            mVEmpty.setVisibility(View.GONE);
            // This replaces the list instead of appending to it, so each call must carry every
            // entry to show. Clearing also drops the footer row: 20 entries plus the footer become
            // exactly the new entries.
            mItems.clear();
            mItems.addAll(datas);
            mAdapter.setItems(mItems);
            mAdapter.notifyDataSetChanged();
        }


    }

    View mVEmpty;

    @Override
    public void showEmpty() {
        mItems.clear();
        mAdapter.setItems(mItems);
        mAdapter.notifyDataSetChanged();
        mVEmpty.setVisibility(View.VISIBLE);
    }

    @Override
    public void showLoadMoreFooter(boolean isShow) {
        if (isShow) {
            // Appends after all data rows. Calling this twice with true adds the same instance
            // twice, and remove() takes out only the first match.
            mItems.add(mItems.size(), mLoadMoreFooter);
        } else {
            mItems.remove(mLoadMoreFooter);
        }
        // Rebinds the whole list rather than notifying a single insert or removal.
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void hideRefresh() {
        mSwipeRefreshDelegate.setRefresh(false);
    }

    @Override
    public void showLoadind() {
        // Shows a loading dialog bound to this activity. cancelLoading() closes it through the
        // same activity.
        CommonDialogUtil.createLoadingDialog(this, 0, true);
    }

    @Override
    public void cancelLoading() {
        CommonDialogUtil.closeLoadingDialog(this);
    }

    @Override
    public void onClick(MarkBase markBase) {
        // Opens this session's chat positioned at the marked message's id.
        Chatting2Activity.startFromMark(this, mSessionId, mSessionName, markBase.getMsgId());
    }

    @Override
    public void onLongClick(MarkBase markBase) {
        PeldetorBottomDialog.Builder builder = new PeldetorBottomDialog.Builder(this);
        builder.addSheet(R.string.mark_cancel_tip);
        builder.setShadow(true);
        PeldetorBottomDialog dialog = builder.create();
        dialog.show();
        // The sheet has only one entry, so any item click means cancel. The statistics event is
        // logged before the presenter is asked to remove the mark.
        dialog.setOnItemClickListener((position, text, view) -> {
            PeldetorStatistics.onEvent("Click_add33");
            mPresenter.cancelMark(markBase);
        });
    }
}
