/*
 * Shows the contacts in a searchable list, either only for viewing or for picking members. A
 * Selector from the launching Intent, or a view-only default, sets the mode and is handed to the
 * presenter. The presenter loads the contacts and sends them back through updateFriendList, holds
 * the selection, and answers canSelect, selected and overLimit for each row. Each change to the
 * search text filters the cached contacts by user name and pushes the result to the adapter. In
 * pick mode, row and checkbox taps go through checkEvent into the presenter, refreshSum redraws
 * the count bar and confirm button for a given total, and the confirm button closes with
 * RESULT_OK.
 */
package com.briroza.platform.common.module.relationship.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jallaza.base.BaseActivity;
import com.jallaza.base.TopBar;
import com.briroza.platform.common.R;
import com.briroza.platform.common.R2;
import com.briroza.platform.common.module.relationship.entity.Outsider;
import com.briroza.platform.common.module.relationship.present.FriendListPresenter;
import com.briroza.platform.common.module.relationship.present.FriendListPresenterImpl;
import com.briroza.platform.common.module.selector.activity.SelectListActivity;
import com.briroza.platform.common.module.selector.data.Selector;
import com.briroza.platform.framework.helper.MFImageHelper;
import com.briroza.platform.framework.utils.ToastUtils;
import com.briroza.platform.framework.utils.XLog;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

/**
 * 通讯录--联系人列表
 */
public class FriendListActivity extends BaseActivity<FriendListPresenter> implements FriendListPresenter.FriendListView {
    private static final String TAG = "FriendListActivity";

    /**
     * 选择内容的参数
     */
    public static final String SELECT_PARAM = "SELECT_PARAM";
    /**
     * 点击已选人数跳转到已选成员界面的请求码
     */
    public static final int REQUEST_CODE_TO_SELECT_LIST = 0b0010_0000;
    /**
     * 成员
     */
    private List<Outsider> mFriends;
    /**
     * 成员列表
     */
    @BindView(R2.id.friend_list)
    RecyclerView mFriendList;
    /**
     * 成员列表的数据对象
     */
    private FriendAdapter mAdapter;
    /**
     * 搜索关键字
     */
    private String mSearch;
    /**
     * 搜索输入框
     */
    @BindView(R2.id.search_content)
    EditText mEtSearch;
    /**
     * 清理搜索的搜索框的图标
     */
    @BindView(R2.id.search_content_clear)
    ImageView mSearchClear;
    /**
     * 选择人数的展示内容
     */
    @BindView(R2.id.select_num)
    TextView mSelectNum;
    /**
     * 选择的按钮
     */
    @BindView(R2.id.select_action)
    TextView mSelectAction;
    /**
     * 未搜索到任何资源时展示
     */
    @BindView(R2.id.no_data_layout)
    View mNoData;
    /**
     * 选择界面
     */
    @BindView(R2.id.friend_select_count)
    View mSelectLayout;
    /**
     * 选择功能参数
     */
    private Selector mSelector;

    /**
     * 对外启动的关键方法
     */
    public static void startForResult(Activity ctx, Selector selector, int requestCode) {
        Intent intent = new Intent(ctx, FriendListActivity.class);
        // The Selector travels as a Parcelable extra, and onCreate reads it back under the same
        // key, so the two must stay in step.
        intent.putExtra(SELECT_PARAM, selector);
        ctx.startActivityForResult(intent, requestCode);
    }

    @Override
    protected FriendListPresenter initPresenter() {
        // mSelector must already hold a value here; onCreate assigns it ahead of super.onCreate so
        // it is set even if the base class builds the presenter during its own setup.
        return new FriendListPresenterImpl(mSelector);
    }

    @Override
    public void showError(String msg) {
        ToastUtils.showToast(msg);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        mSelector = getIntent().getParcelableExtra(SELECT_PARAM);
        if (null == mSelector) {
            // With no extra, falls back to a view-only selector that shows the header and uses the
            // contacts title, so the mode checks in the rest of the class have a selector to read.
            mSelector = new Selector.Builder().showHeader(true).justShow(true).setTitle(getString(R.string.address_my_contact)).build();
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_friend_list);
        // Views must be bound before initList and initData touch the list, the search box and the
        // count layout.
        ButterKnife.bind(this);
        initTopBar();
        initList();
        initData();
    }

    private void initTopBar() {
        // The back arrow only finishes, with no result set.
        TopBar.inflate(this).leftImg(R.drawable.top_back_blue, v -> {
            finish();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }).title(R.string.address_my_contact).hide(TopBar.BOTTOM_DIVER);
    }

    /**
     * 初始化列表与搜索框
     */
    private void initList() {
        mFriendList.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        // Starts empty; rows appear only once refresh pushes filtered data.
        mAdapter = new FriendAdapter(new ArrayList<>());
        mFriendList.setAdapter(mAdapter);
        // The count bar with its confirm button is hidden in view-only mode, since there is
        // nothing to confirm.
        if (mSelector.isJustShow()) {
            mSelectLayout.setVisibility(View.GONE);
        } else {
            mSelectLayout.setVisibility(View.VISIBLE);
        }
        mEtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Trimmed, so a field holding only spaces counts as no search and shows the full
                // list; typing "  an " filters on "an".
                mSearch = s.toString().trim();
                if (!TextUtils.isEmpty(mSearch)) {
                    mSearchClear.setVisibility(View.VISIBLE);
                } else {
                    mSearchClear.setVisibility(View.INVISIBLE);
                }
                // Filtering runs on every change against the cached mFriends, with no new load
                // from the presenter.
                refresh();
            }
        });
    }

    /**
     * 设置进入数据来源--调用业务层加载数据
     */
    private void initData() {
        // Only pick mode syncs the presenter's selection before the contacts are loaded.
        if (!mSelector.isJustShow()) {
            mPresenter.syncSelect();
        }
        // mFriends must exist before getFriendListData, because updateFriendList clears it and
        // copies the loaded list into it.
        mFriends = new ArrayList<>();
        mPresenter.getFriendListData();
    }

    @Override
    public void refresh() {
        // An empty filter result shows the no-data view but leaves the adapter's earlier rows in
        // place behind it.
        List<Outsider> list = doFilter();
        if (null != list && !list.isEmpty()) {
            showList();
            mAdapter.replaceData(list);
            mAdapter.notifyDataSetChanged();
        } else {
            showNoData();
        }
    }

    /**
     * 刷新列表展示
     */
    @Override
    public void updateFriendList(List<Outsider> list) {
        // A null or empty load shows the empty view and keeps whatever mFriends already held.
        if (null != list && list.size() > 0) {
            showList();
            // 添加数据
            mFriends.clear();
            mFriends.addAll(list);
            refresh();
        } else {
            showNoData();
        }

    }

    /**
     * 根据搜索的关键词筛选对应的数据
     */
    private List<Outsider> doFilter() {
        if (TextUtils.isEmpty(mSearch)) {
            // With no keyword, the cached list itself is returned rather than a copy.
            return mFriends;
        }
        List<Outsider> results = new ArrayList<>();
        for (Outsider f : mFriends) {
            // Plain case-sensitive substring match on the user name: "Li" matches "Lina" but not
            // "lina".
            if (f.getUserName().contains(mSearch)) {
                results.add(f);
            }
        }
        return results;
    }

    private void showList() {
        mFriendList.setVisibility(View.VISIBLE);
        mNoData.setVisibility(View.GONE);
    }

    private void showNoData() {
        mFriendList.setVisibility(View.GONE);
        mNoData.setVisibility(View.VISIBLE);
    }

    @SensorsDataInstrumented
    @OnClick({R2.id.select_action, R2.id.select_num, R2.id.search_content_clear})
    public void onClick(View view) {
        if (view.getId() == com.briroza.platform.common.R.id.select_action) {
            // Confirm returns RESULT_OK with no result Intent and closes the screen.
            setResult(RESULT_OK);
            finish();
        } else if (view.getId() == com.briroza.platform.common.R.id.select_num) {
            // Opens the chosen-members screen; its return comes back through onActivityResult.
            SelectListActivity.start(FriendListActivity.this, REQUEST_CODE_TO_SELECT_LIST);
        } else if (view.getId() == com.briroza.platform.common.R.id.search_content_clear) {
            // Emptying the text fires afterTextChanged, which hides the clear icon and refreshes
            // the full list.
            mEtSearch.setText("");
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Runs for any request and result code, so coming back from any launched screen re-syncs
        // the selection and redraws the rows.
        if (!mSelector.isJustShow()) {
            mPresenter.syncSelect();
            refresh();
        }
    }

    @Override
    public void refreshSum(int sum) {
        // For a sum of 3, the select_count text shows 3 and both controls are enabled; for 0,
        // select_none is shown and both are disabled, so an empty selection can be neither
        // reviewed nor confirmed.
        if (sum > 0) {
            mSelectNum.setText(String.format(getString(R.string.select_count), sum));
            mSelectNum.setEnabled(true);
            mSelectAction.setEnabled(true);
        } else {
            mSelectNum.setText(getString(R.string.select_none));
            mSelectNum.setEnabled(false);
            mSelectAction.setEnabled(false);
        }
        mSelectAction.setText(formatSureContent(sum));
    }

    private String formatSureContent(int sum) {
        // Single select shows only the confirm label; otherwise select_sure_action is filled with
        // the label, the current count and the maximum, such as 2 and 9.
        if (mSelector.isSingleSelect()) {
            return mSelector.getSureContent(this);
        }
        return String.format(getString(R.string.select_sure_action), mSelector.getSureContent(FriendListActivity.this), sum, mSelector.getMaxMembers());
    }

    /**
     * 列表界面通讯录内容的数据加载处理对象
     */
    class FriendAdapter extends BaseQuickAdapter<Outsider, BaseViewHolder> {

        FriendAdapter(List<Outsider> data) {
            super(R.layout.friend_list_item, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, Outsider item) {
            if (null == item)
                return;
            ImageView face = helper.getView(R.id.friend_item_img);
            // Loads the avatar cropped to a circle, falling back to the default avatar drawable.
            MFImageHelper.setCircleCropImageView(item.getAvatar(), face, R.drawable.default_avatar_icon);

            helper.setText(R.id.friend_item_name, item.getUserName());
            CheckBox checkBox = helper.getView(R.id.friend_item_checkbox);
            // View-only rows hide the checkbox and open that user's detail on tap.
            if (mSelector.isJustShow()) {
                checkBox.setVisibility(View.GONE);
                helper.itemView.setOnClickListener(v -> {
                    String userId = item.getUserId();
                    // A row without a user id only logs an error and does not navigate.
                    if (!TextUtils.isEmpty(userId)) {
                        UserDetailManager.start(FriendListActivity.this, userId);
                    } else {
                        XLog.e(TAG, "用户ID为空");
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                });
            } else {
                checkBox.setVisibility(View.VISIBLE);
                // A row that cannot be selected has its checkbox disabled. Its checked state still
                // follows the presenter's selection.
                if (canSelect(item)) {
                    checkBox.setEnabled(true);
                    if (mPresenter.selected(item)) {
                        checkBox.setChecked(true);
                    } else {
                        checkBox.setChecked(false);
                    }
                } else {
                    checkBox.setEnabled(false);
                    checkBox.setChecked(mPresenter.selected(item));
                }
                // Both the row and the checkbox lead to checkEvent, and only when the presenter
                // allows this item to be selected.
                helper.itemView.setOnClickListener(v -> {
                    if (canSelect(item)) {
                        checkEvent(helper, item);
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                });
                checkBox.setOnClickListener(v -> {
                    if (canSelect(item)) {
                        checkEvent(helper, item);
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                });
            }
        }

        private boolean canSelect(Outsider item) {
            return mPresenter.canSelect(item);
        }

        /**
         * Toggles the item in the presenter's selection, then rebinds the row so the checkbox
         * matches that state.
         */
        private void checkEvent(BaseViewHolder helper, Outsider item) {
            if (!mPresenter.selected(item)) {
                // The limit is checked only when adding; the else branch removes without any
                // check.
                if (mPresenter.overLimit()) {
                    ToastUtils.showToast(String.format(getResources().getString(R.string.select_over_limit), mSelector.getMaxMembers()));
                    // Rebinding undoes the checkbox's own toggle from a direct tap, so it shows
                    // the unselected state the presenter still holds.
                    notifyItemChanged(helper.getAdapterPosition());
                    return;
                }
                mPresenter.select(item);
                notifyItemChanged(helper.getAdapterPosition());
            } else {
                mPresenter.removeSelect(item);
                notifyItemChanged(helper.getAdapterPosition());
            }
        }
    }
}
