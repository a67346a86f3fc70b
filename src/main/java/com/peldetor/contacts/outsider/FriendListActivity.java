/*
 * Shows a list of outsider contacts loaded by the presenter, filters it locally by a search box,
 * and can let the user pick members up to a limit. A Selector from the launching intent, or a
 * show-only default, sets the mode. In show-only mode a tapped row opens the user's detail screen.
 * Otherwise rows carry checkboxes whose state the presenter owns, and a bottom bar shows the count
 * and a confirm button. The presenter calls back through updateFriendList and refreshSum, and
 * refresh re-filters the cached mFriends into the adapter.
 */
package com.peldetor.contacts.outsider;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jallaza.base.BaseActivity;
import com.jallaza.base.TopBar;
import com.jallaza.base.route.ContactsRouter;
import com.briroza.platform.common.R;
import com.briroza.platform.common.emoji.SimpleTextWater;
import com.briroza.platform.common.module.relationship.activity.UserDetailManager;
import com.briroza.platform.common.module.relationship.entity.Outsider;
import com.briroza.platform.common.module.selector.data.Selector;
import com.briroza.platform.common.utils.PetNameUtils;
import com.briroza.platform.framework.helper.MFImageHelper;
import com.briroza.platform.framework.utils.ToastUtils;
import com.briroza.platform.framework.utils.XLog;
import com.peldetor.contacts.outsider.presenter.FriendListPresenter;
import com.peldetor.contacts.outsider.presenter.FriendListPresenterImpl;

import java.util.ArrayList;
import java.util.List;
import com.alibaba.android.arouter.facade.annotation.Route;

/**
 * @Description: 外部人员首页
 */
@Route(path = ContactsRouter.PATH_FRIEND_LIST__ACTIVITY)
public class FriendListActivity extends BaseActivity<FriendListPresenter> implements FriendListPresenter.FriendListView {

    private static final String TAG = "FriendListActivity";

    /**
     * Intent extra key for the Selector: startForResult writes it and onCreate reads it.
     */
    public static final String SELECT_PARAM = "SELECT_PARAM";
    /**
     * onActivityResult never compares against this code, so any result returning to this screen
     * triggers a resync.
     */
    public static final int REQUEST_CODE_TO_SELECT_LIST = 32;

    /**
     * The caller gets RESULT_OK only when the confirm button is tapped.
     */
    public static void startForResult(Activity activity, Selector selector, int requestCode) {
        Intent intent = new Intent(activity, FriendListActivity.class);
        intent.putExtra(SELECT_PARAM, selector);
        activity.startActivityForResult(intent, requestCode);
    }

    EditText mEtSearch;
    ImageView mSearchClear;
    RecyclerView mFriendList;
    View mSelectLayout;
    TextView mSelectNum;
    TextView mSelectAction;
    View mNoData;

    private FriendAdapter mAdapter;

    /**
     * Full, unfiltered list last delivered by the presenter. doFilter reads from it, and it stays
     * null until initData runs.
     */
    private List<Outsider> mFriends;
    /**
     * Trimmed search text. Null or empty means no filtering.
     */
    private String mSearch;
    private Selector mSelector;

    @Override
    protected FriendListPresenter initPresenter() {
        // Reads mSelector, which onCreate assigns before calling super.onCreate.
        return new FriendListPresenterImpl(mSelector);
    }

    @Override
    public void showError(String msg) {
        ToastUtils.showToast(msg);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Must come before super.onCreate so the presenter is built with the selector. With no
        // extra, a show-only selector is used, which hides the selection bar and the checkboxes.
        mSelector = getIntent().getParcelableExtra(SELECT_PARAM);
        if (mSelector == null) {
            mSelector = new Selector.Builder()
                    .showHeader(true)
                    .justShow(true)
                    .setTitle(getString(R.string.contacts_outsider_member_title))
                    .build();
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_friend_list);
        mEtSearch = findViewById(R.id.search_content);
        mSearchClear = findViewById(R.id.search_content_clear);
        mFriendList = findViewById(R.id.friend_list);
        mSelectLayout = findViewById(R.id.friend_select_count);
        mSelectNum = findViewById(R.id.select_num);
        mSelectAction = findViewById(R.id.select_action);
        mNoData = findViewById(R.id.no_data_layout);
        // The clear button, the count label and the confirm button share onClick, which dispatches
        // on the view id.
        findViewById(R.id.search_content_clear).setOnClickListener(this::onClick);
        findViewById(R.id.select_num).setOnClickListener(this::onClick);
        findViewById(R.id.select_action).setOnClickListener(this::onClick);

        // initList creates the adapter before initData asks the presenter for data, so refresh has
        // an adapter to fill when results arrive.
        initTopBar();
        initList();
        initData();
    }

    private void initTopBar() {
        TopBar.inflate(this)
                .leftImg(R.drawable.top_back_black, (v) -> finish())
                .title(R.string.contacts_outsider_member_title)
                .hide(TopBar.BOTTOM_DIVER);
    }

    private void initList() {
        mFriendList.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        mAdapter = new FriendAdapter(new ArrayList<>());
        mFriendList.setAdapter(mAdapter);
        // The bottom selection bar exists only in select mode.
        if (mSelector.isJustShow()) {
            mSelectLayout.setVisibility(View.GONE);
        } else {
            mSelectLayout.setVisibility(View.VISIBLE);
        }
        mEtSearch.addTextChangedListener(new SimpleTextWater() {
            @Override
            public void afterTextChanged(Editable editable) {
                // Every edit re-filters at once. Text of only spaces trims to empty and means no
                // filter. The clear button becomes INVISIBLE rather than GONE, so it keeps its
                // layout space.
                mSearch = editable.toString().trim();
                if (!TextUtils.isEmpty(mSearch)) {
                    mSearchClear.setVisibility(View.VISIBLE);
                } else {
                    mSearchClear.setVisibility(View.INVISIBLE);
                }
                refresh();
            }
        });
    }

    private void initData() {
        if (!mSelector.isJustShow()) {
            // Show-only mode skips syncing the presenter's selection entirely.
            mPresenter.syncSelect();
        }
        // Created before the data request, so a refresh triggered by typing never sees a null
        // cache after this point.
        mFriends = new ArrayList<>();
        mPresenter.getFriendListData();
    }

    @Override
    public void refresh() {
        // When the filtered list is empty, the adapter keeps its old rows and only the list is
        // hidden. For example, with friends Ann and Bob and the search "Z", the no-data view
        // shows.
        List<Outsider> outsiders = doFilter();
        if (outsiders == null || outsiders.isEmpty()) {
            showNoData();
        } else {
            showList();
            mAdapter.replaceData(outsiders);
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void updateFriendList(List<Outsider> friendList) {
        // An empty or null result only switches to the no-data view, and mFriends keeps its
        // previous contents.
        if (friendList == null || friendList.size() <= 0) {
            showNoData();
        } else {
            showList();
            // Copies the elements into the cached list rather than keeping the presenter's list
            // object.
            mFriends.clear();
            mFriends.addAll(friendList);
            refresh();
        }
    }

    private List<Outsider> doFilter() {
        if (TextUtils.isEmpty(mSearch)) {
            // Returns the cache itself, not a copy.
            return mFriends;
        } else {
            List<Outsider> outsiders = new ArrayList<>();
            for (Outsider outsider : mFriends) {
                // This is a case-sensitive substring match on either name, and empty names are
                // skipped. For example, "li" matches the user name "Alice" but not "LIN".
                if ((!TextUtils.isEmpty(outsider.getUserName()) && outsider.getUserName().contains(mSearch)) ||
                        (!TextUtils.isEmpty(outsider.getPetName()) && outsider.getPetName().contains(mSearch))) {
                    outsiders.add(outsider);
                }
            }
            return outsiders;
        }
    }

    private void showList() {
        mFriendList.setVisibility(View.VISIBLE);
        mNoData.setVisibility(View.GONE);
    }

    private void showNoData() {
        mFriendList.setVisibility(View.GONE);
        mNoData.setVisibility(View.VISIBLE);
    }

    public void onClick(View v) {
        if (v.getId() == R.id.select_action) {
            setResult(RESULT_OK);
            finish();
        } else if (v.getId() == R.id.select_num) {
            // On return, onActivityResult resyncs the selection and redraws the list.
            ContactsRouter.toSelectListActivity(this, REQUEST_CODE_TO_SELECT_LIST);
        } else if (v.getId() == R.id.search_content_clear) {
            mEtSearch.setText("");
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Runs for every request and result code, including a cancel. The base call comes first.
        if (!mSelector.isJustShow()) {
            mPresenter.syncSelect();
            refresh();
        }
    }

    @Override
    public void refreshSum(int sum) {
        // A sum of zero or less disables both the count label and the confirm button.
        if (sum > 0) {
            mSelectNum.setText(String.format(getString(R.string.select_count), sum));
            mSelectNum.setEnabled(true);
            mSelectAction.setEnabled(true);
        } else {
            mSelectNum.setText(getString(R.string.select_none));
            mSelectNum.setEnabled(false);
            mSelectAction.setEnabled(false);
        }
        // The confirm text is updated in both branches.
        mSelectAction.setText(formatSureContent(sum));
    }

    private String formatSureContent(int sum) {
        // Single select shows only the confirm text. Multi select passes the count and maximum
        // into select_sure_action too, for example sum 2 and maximum 9.
        if (mSelector.isSingleSelect()) {
            return mSelector.getSureContent(this);
        } else {
            return String.format(getString(R.string.select_sure_action), mSelector.getSureContent(this), sum, mSelector.getMaxMembers());
        }
    }

    /**
     * An inner class, so binding can read mSelector and mPresenter.
     */
    class FriendAdapter extends BaseQuickAdapter<Outsider, BaseViewHolder> {

        FriendAdapter(List<Outsider> data) {
            super(R.layout.friend_list_item, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, Outsider item) {
            if (item == null) {
                return;
            }

            ImageView friendLog = (ImageView) helper.getView(R.id.friend_item_img);
            MFImageHelper.setImageView(item.getAvatar(), friendLog, R.drawable.default_avatar_icon);

            String petName = item.getPetName();
            String userName = item.getUserName();

            helper.setText(R.id.friend_item_name, PetNameUtils.showName(petName, userName));
            helper.setText(R.id.friend_item_corp_name, item.getCorpName());
            CheckBox itemCheck = (CheckBox) helper.getView(R.id.friend_item_checkbox);
            // In show-only mode the row opens the detail screen only when the user ID is
            // non-empty; otherwise the tap is just logged.
            if (mSelector.isJustShow()) {
                //仅作展示的话只进行查看详情
                itemCheck.setVisibility(View.GONE);
                helper.itemView.setOnClickListener((view) -> {
                    String userId = item.getUserId();
                    if (!TextUtils.isEmpty(userId)) {
                        UserDetailManager.start(outerActivity(), userId);
                    } else {
                        XLog.e("FriendListActivity", "用户ID为空");
                    }
                });
            } else {
                itemCheck.setVisibility(View.VISIBLE);
                // The checked state always comes from the presenter. A row that can't be selected
                // still shows its state, but its checkbox is disabled.
                if (canSelect(item)) {
                    itemCheck.setEnabled(true);
                    itemCheck.setChecked(mPresenter.selected(item));
                } else {
                    itemCheck.setEnabled(false);
                    itemCheck.setChecked(mPresenter.selected(item));
                }
                // A disabled checkbox doesn't block the row's own click, so canSelect is checked
                // again here.
                helper.itemView.setOnClickListener((view) -> {
                    if (canSelect(item)) {
                        checkEvent(helper, item);
                    }
                });
                // The checkbox toggles itself on click. notifyItemChanged in checkEvent rebinds it
                // from the presenter's state.
                itemCheck.setOnClickListener((view) -> {
                    if (canSelect(item)) {
                        checkEvent(helper, item);
                    }
                });
            }
        }

        private boolean canSelect(Outsider item) {
            return mPresenter.canSelect(item);
        }

        private void checkEvent(BaseViewHolder helper, Outsider item) {
            if (!mPresenter.selected(item)) {
                // Only adding is capped, and deselecting is always allowed. At the limit, a toast
                // shows the maximum, and the rebind reverts the checkbox the click had just
                // toggled.
                if (mPresenter.overLimit()) {
                    ToastUtils.showToast(String.format(getResources().getString(R.string.select_over_limit), mSelector.getMaxMembers()));
                    notifyItemChanged(helper.getAdapterPosition());
                    return;
                }
                // The presenter records the choice first, so the rebind that follows reads the new
                // checked state.
                mPresenter.select(item);
                notifyItemChanged(helper.getAdapterPosition());
            } else {
                // Removing also goes through the presenter, then the row is rebound to show it
                // unchecked.
                mPresenter.removeSelect(item);
                notifyItemChanged(helper.getAdapterPosition());
            }
        }

        private FriendListActivity outerActivity(){
            return FriendListActivity.this;
        }
    }
}
