/*
 * Screen listing friend applications, backed by the ApplyListPresenter it creates. On creation it
 * binds views, sets up a RecyclerView with ApplyListAdapter, and asks the presenter for the first
 * page. Scrolling to the end asks for more, guarded by two flags. Presenter callbacks replace the
 * list or show the empty layout, append pages, mark accepted requests, and move one updated entry
 * to the top.
 */
package com.briroza.platform.common.module.relationship.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jallaza.base.BaseActivity;
import com.jallaza.base.TopBar;
import com.jallaza.im.R;
import com.briroza.platform.common.module.finduser.activity.FindUserByPhoneActivity;
import com.briroza.platform.common.module.relationship.adapter.ApplyListAdapter;
import com.briroza.platform.common.module.relationship.entity.ApplyBean;
import com.briroza.platform.common.module.relationship.present.ApplyListPresenter;
import com.briroza.platform.common.module.relationship.present.ApplyListPresenterImpl;
import com.briroza.platform.framework.utils.ToastUtils;
import com.briroza.platform.framework.utils.XLog;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 新的朋友列表
 */
public class ApplyListActivity extends BaseActivity<ApplyListPresenter> implements ApplyListPresenter.ApplyListView {

    @BindView(R.id.apply_list_rv)
    RecyclerView appListRv;
    @BindView(R.id.no_data_layout)
    View appListEmpty;
    private ApplyListAdapter mAdapter;
    /**
     * True while a further page request is pending. It is set before addMoreApplyListData and
     * cleared in addMoreApplyList, so repeated idle scroll events at the bottom do not send
     * duplicate requests.
     */
    private boolean isLoadingMore = false;
    /**
     * Once a page comes back empty, this stays true for the life of the activity, and no further
     * page requests are sent.
     */
    private boolean isLoaded = false;

    @Override
    public Context getContext() {
        return this;
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, ApplyListActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected ApplyListPresenter initPresenter() {
        return new ApplyListPresenterImpl();
    }

    @Override
    public void showError(String value) {
        ToastUtils.showToast(value);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Order matters here. The layout must be set before ButterKnife looks up views in it, and
        // the list and adapter must exist before initData, because the result callbacks use
        // appListRv and mAdapter.
        setContentView(com.briroza.platform.common.R.layout.activity_apply_list);
        ButterKnife.bind(this);
        initTopBar();
        initList();
        initData();
    }


    private void initData() {
        mPresenter.clearUnreadCount();
        mPresenter.setTime();
        mPresenter.getApplyListData();
    }

    private void initList() {
        appListRv.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new ApplyListAdapter(this, mPresenter);
        appListRv.addOnScrollListener(new RecyclerView.OnScrollListener() {

            private int lastVisibleItem;

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // This fires only when scrolling stops with the last item in view. With 20 items,
                // a last visible position of 19 gives 19 + 1 >= 20, which asks for the next page.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && lastVisibleItem + 1 >= mAdapter.getItemCount()) {
                    if (mAdapter != null && !isLoadingMore && !isLoaded) {
                        isLoadingMore = true;
                        mPresenter.addMoreApplyListData();
                    }
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // lastVisibleItem is refreshed on every scroll step, so the idle check sees the
                // final position. The cast holds because initList installs a LinearLayoutManager.
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                if (layoutManager != null) {
                    lastVisibleItem = layoutManager.findLastVisibleItemPosition();
                }
            }
        });
        appListRv.setAdapter(mAdapter);
    }

    private void initTopBar() {
        TopBar.inflate(this)
                .leftImg(com.briroza.platform.common.R.drawable.top_back_blue, v -> {
                    finish();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                })
                .title(com.briroza.platform.common.R.string.address_new_friend)
                .rightImg(com.briroza.platform.common.R.drawable.add_friend_icon, v -> {
                    //添加好友
                    FindUserByPhoneActivity.start(this);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                })
                .hide(TopBar.BOTTOM_DIVER);
    }

    @Override
    public void updateApplyList(List<ApplyBean.ListBean> beans) {
        // A non-empty list replaces the adapter's data. A null or empty list hides the list and
        // shows the empty layout without touching the adapter.
        if (beans != null && beans.size() > 0) {
            appListRv.setVisibility(View.VISIBLE);
            appListEmpty.setVisibility(View.GONE);
            mAdapter.setData(beans);
        } else {
            appListRv.setVisibility(View.GONE);
            appListEmpty.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void addMoreApplyList(List<ApplyBean.ListBean> beans) {
        // Cleared first so the next scroll to the bottom can request again, unless this page was
        // empty.
        isLoadingMore = false;
        if (beans != null && beans.size() > 0) {
            mAdapter.addData(beans);
        } else {
            isLoaded = true;
        }
    }

    @Override
    public void acceptSuccess(String userId) {
        try {
            List<ApplyBean.ListBean> datas = mAdapter.getData();
            if (datas == null || datas.isEmpty()) {
                return;
            }
            // Every entry whose sender or receiver matches userId is marked with reqAck 1. Each
            // one is redrawn at the position that the adapter's getPosition returns for its data
            // index.
            for (int i = 0; i < datas.size(); i++) {
                ApplyBean.ListBean item = datas.get(i);
                if (TextUtils.equals(item.getFromUserId(), userId) || TextUtils.equals(item.getToUserId(), userId)) {
                    item.setReqAck(1);
                    mAdapter.notifyItemChanged(mAdapter.getPosition(i));
                }
            }
        } catch (Exception e) {
            // Any exception is only logged. Entries already marked stay marked, and the rest are
            // left as they were.
            XLog.e(e);
        }
    }

    @Override
    public void update(ApplyBean.ListBean newContent) {
        if (newContent == null) return;
        List<ApplyBean.ListBean> lists = mAdapter.getData();
        // With nothing shown yet, the entry goes through updateApplyList, so the empty layout is
        // swapped for the list.
        if (lists == null || lists.isEmpty()) {
            List<ApplyBean.ListBean> data = new ArrayList<>();
            data.add(newContent);
            updateApplyList(data);
        } else {
            int hasItem = -1;
            // The loop does not stop at a match, so if several entries share the id, the last one
            // found is the one removed.
            for (int i = 0; i < lists.size(); i++) {
                if (lists.get(i).getId() == newContent.getId()) {
                    hasItem = i;
                }
            }
            if (hasItem >= 0) {
                lists.remove(hasItem);
                mAdapter.notifyItemRemoved(hasItem);
                mAdapter.notifyItemRangeChanged(0, lists.size() - hasItem);
            }
            // The new content always ends up at position 0. For example, with five entries and a
            // match at index 3, the old entry is removed (leaving four), and the new one is
            // inserted first (giving five again).
            lists.add(0, newContent);
            mAdapter.notifyItemInserted(0);
            mAdapter.notifyItemRangeChanged(1, lists.size());
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // clearUnreadCount is called again when the screen closes, as it was in initData.
        mPresenter.clearUnreadCount();
    }
}
