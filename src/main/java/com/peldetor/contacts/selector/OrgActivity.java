/*
 * Shows one level of an organization tree as a list of sub-units and staff under a horizontal
 * breadcrumb trail, and works either as a plain browser or as a member picker depending on the
 * Selector it is given. Tapping a unit row or a breadcrumb asks the presenter to load that node.
 * The presenter is built with this activity as its View, and results come back through
 * updateParentOrg, updateOrgNodes, showNoNet and refreshSum, which set the title, crumbs, list and
 * counter. In picker mode every staff row asks the presenter whether it is selected or selectable.
 * Returning from the search or selected-list screens re-syncs the selection and redraws the rows.
 */
package com.peldetor.contacts.selector;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jallaza.base.BaseActivity;
import com.jallaza.base.TopBar;
import com.jallaza.base.route.ContactsRouter;
import com.briroza.platform.common.R;
import com.briroza.platform.common.guide.UserGuide;
import com.briroza.platform.common.guide.UserGuideConfig;
import com.briroza.platform.common.module.address.data.OrgNodeInfo;
import com.briroza.platform.common.module.relationship.activity.UserDetailManager;
import com.briroza.platform.common.module.selector.data.Selector;
import com.briroza.platform.common.utils.PetNameUtils;
import com.briroza.platform.framework.helper.MFImageHelper;
import com.briroza.platform.framework.utils.ToastUtils;
import com.briroza.platform.framework.utils.XLog;
import com.peldetor.common.meeting.GlobalMeetingSetting;
import com.peldetor.contacts.selector.presenter.OrgPresenter;
import com.peldetor.contacts.selector.presenter.OrgPresenterImpl;
import com.peldetor.util.AVState;

import java.util.ArrayList;
import java.util.List;
import com.alibaba.android.arouter.facade.annotation.Route;

/**
 * The generic parameter makes the inherited mPresenter an OrgPresenter, which is why the adapters
 * can cast it without checks.
 */
@Route(path = ContactsRouter.PATH_ORG_ACTIVITY)
public class OrgActivity extends BaseActivity<OrgPresenter> implements OrgPresenter.View {

    /**
     * Extra keys written by startForResult and read back in onCreate; a caller that opens the
     * activity another way must use the same keys.
     */
    public static final String SELECT_PARAM = "SELECT_PARAM";
    public static final String PARENT_NODE = "parentNode";
    /**
     * Only a RESULT_OK coming back under REQUEST_CODE_SEARCH closes this screen; the selected-list
     * code just triggers a re-sync.
     */
    public static final int REQUEST_CODE_SEARCH = 16;
    public static final int REQUEST_CODE_TO_SELECT_LIST = 32;

    private Selector mSelector;
    private OrgNodeInfo mParentOrg;

    private TopBar mTopBar;
    RecyclerView mNavigationList;
    private NavigationAdapter mNavigationAdapter;
    /**
     * Holds the single root crumb, which is placed ahead of each node's parent path in the
     * breadcrumb list.
     */
    private List<OrgNodeInfo.Path> mBasePaths;

    RecyclerView mMemberList;
    private ChildNodesAdapter mChildAdapter;

    LinearLayout mSearchBar;
    EditText searchContent;
    TextView searchContentTv;
    View mSelectLayout;
    TextView mSelectNum, mSelectAction;

    View mEmpty;
    TextView mEmptyTxt;
    View mNoNet;

    public static void startForResult(Activity activity, OrgNodeInfo node, Selector selector, int requestCode) {
        Intent intent = new Intent(activity, OrgActivity.class);
        intent.putExtra(SELECT_PARAM, selector);
        intent.putExtra(PARENT_NODE, node);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The extras are read before super.onCreate, so mSelector is already set whenever
        // initPresenter hands it to the presenter.
        mSelector = getIntent().getParcelableExtra(SELECT_PARAM);
        XLog.d(String.valueOf(mSelector));
        if (mSelector == null) {
            // With no selector passed in, the screen falls back to browse-only mode: no
            // checkboxes, no bottom select bar, and staff taps open the user's details.
            mSelector = new Selector.Builder()
                    .showHeader(true)
                    .justShow(true)
                    .setTitle(getString(R.string.contacts_title))
                    .build();
        }
        mParentOrg = getIntent().getParcelableExtra(PARENT_NODE);
        XLog.d(String.valueOf(mParentOrg));
        initBasePaths();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_org);

        searchContent = findViewById(R.id.search_content);
        searchContentTv = findViewById(R.id.search_content_tv);
        mSearchBar = findViewById(R.id.search_bar);
        mEmpty = findViewById(R.id.org_empty);
        mEmptyTxt = findViewById(R.id.address_empty_text);
        mNavigationList = findViewById(R.id.navigation_list);
        mMemberList = findViewById(R.id.org_list);
        mSelectLayout = findViewById(R.id.org_count);
        mSelectNum = findViewById(R.id.select_num);
        mSelectAction = findViewById(R.id.select_action);
        mNoNet = findViewById(R.id.empty_view);

        // The refresh button, counter and confirm button all share onItemClick, which dispatches
        // on the view id.
        findViewById(R.id.empty_refresh).setOnClickListener(this::onItemClick);
        findViewById(R.id.select_num).setOnClickListener(this::onItemClick);
        findViewById(R.id.select_action).setOnClickListener(this::onItemClick);
        // initTopBar must run before initView, because initView calls updateParentOrg, which calls
        // updateTitle and writes to mTopBar.
        initTopBar();
        initView();
        initData();
        showGuide();
    }

    private void showGuide() {
        UserGuide.newInstance(this)
                .showCondition(UserGuideConfig.showOrgGuide())
                .setView(R.layout.guide_address2)
                .onClick(R.id.next, UserGuideConfig::doneOrgGuide, true)
                .onClick(R.id.cancel, UserGuideConfig::doneOrgGuide, true)
                .show();
    }

    private void initTopBar() {
        mTopBar = TopBar.inflate(this)
                .leftImg(R.drawable.top_back_black, v -> onBackPressed())
                .hide(TopBar.BOTTOM_DIVER);
        // During a meeting the add icon depends only on the meeting's window mode, and the
        // selector's isShowRightAdd flag is ignored.
        if (AVState.getInstance().isInMeeting()) {
            if (GlobalMeetingSetting.getInstance().getWindowMode()) {
                mTopBar.rightImg(R.drawable.add_friend_icon, v -> startInvite());
            }
        } else {
            if (mSelector.isShowRightAdd()) {
                mTopBar.rightImg(R.drawable.add_friend_icon, v -> startInvite());
            }
        }
    }

    private void startInvite() {
        // The node's item type decides which extra the invite screen receives: type 1 sends the
        // name as "cropName", any other type sends it as "branchName".
        if (mParentOrg.getItemType() == 1) {
            ARouter.getInstance()
                    .build("/contacts/ContactsInviteActivity")
                    .withString("cropName", mParentOrg.getName())
                    .navigation(this);
        } else {
            ARouter.getInstance()
                    .build("/contacts/ContactsInviteActivity")
                    .withString("branchName", mParentOrg.getName())
                    .navigation(this);
        }
    }

    private void updateTitle() {
        // In browse mode the title follows the current node, falling back to the default contacts
        // title when there is no node or its name is empty; in picker mode the selector's own
        // title is used for every node.
        if (mSelector.isJustShow()) {
            if (mParentOrg == null || TextUtils.isEmpty(mParentOrg.getName())) {
                mTopBar.title(getString(R.string.contacts_title));
            } else {
                mTopBar.title(mParentOrg.getName());
            }
        } else {
            mTopBar.title(mSelector.getTitle(this));
        }
    }

    private void initView() {
        LinearLayoutManager orgLayoutManager = new LinearLayoutManager(this);
        orgLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mMemberList.setLayoutManager(orgLayoutManager);
        mChildAdapter = new ChildNodesAdapter(new ArrayList<>());
        mMemberList.setAdapter(mChildAdapter);

        LinearLayoutManager navigationLayoutManager = new LinearLayoutManager(this);
        navigationLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mNavigationList.setLayoutManager(navigationLayoutManager);
        mNavigationAdapter = new NavigationAdapter(new ArrayList<>());
        mNavigationList.setAdapter(mNavigationAdapter);

        searchContent.setVisibility(View.GONE);
        searchContentTv.setVisibility(View.VISIBLE);
        // The search bar is only a clickable label here, since the edit field is hidden just
        // above.
        mSearchBar.setOnClickListener(v -> {
            if (mSelector.isJustShow()) {
                try {
                    // Browse mode opens the search screen through a class-name lookup; if that
                    // class cannot be loaded, the error is logged and the tap does nothing.
                    Class clz = Class.forName("com.jallaza.im.ui.search.SpecificSearchActivity");
                    Intent intent = new Intent(this, clz);
                    intent.putExtra("notToUserDetail", false);
                    startActivity(intent);
                } catch (ClassNotFoundException e) {
                    XLog.e(e);
                }
            } else {
                // Picker mode opens the selection search for a result, so a confirmed search
                // closes this screen as well (see onActivityResult).
                ContactsRouter.toSelectSearchActivity(this, REQUEST_CODE_SEARCH, mSelector);
            }
        });
        if (mSelector.isJustShow()) {
            mSelectLayout.setVisibility(View.GONE);
        } else {
            mSelectLayout.setVisibility(View.VISIBLE);
        }
        mEmptyTxt.setText(getString(R.string.org_empty));
        // Draws the title and crumbs from the node in the intent before any load finishes; a null
        // node leaves both untouched.
        updateParentOrg(mParentOrg);
    }

    private void initData() {
        // In picker mode, selections held outside this screen are pulled in before the first list
        // is shown.
        if (!mSelector.isJustShow()) {
            mPresenter.syncSelect();
        }
        //第一次进入加载导航条和列表
        if (mParentOrg != null && !TextUtils.isEmpty(mParentOrg.getId())) {
            // A parent with no id is never loaded, so the list stays empty and nothing is
            // requested.
            mPresenter.getOrgNodes(mParentOrg);
        }
    }

    private void initBasePaths() {
        mBasePaths = new ArrayList<>();
        OrgNodeInfo.Path base = new OrgNodeInfo.Path();
        // The empty id marks the root crumb; the navigation adapter closes the activity instead of
        // loading a node when this crumb is tapped.
        base.setId("");
        base.setName(getString(R.string.contacts_title));
        mBasePaths.add(base);
    }

    @Override
    protected OrgPresenter initPresenter() {
        return new OrgPresenterImpl(this, mSelector);
    }

    public void onItemClick(View v) {
        if (v.getId() == R.id.select_action) {
            // Returns RESULT_OK without an intent, so the caller gets no data in the result
            // itself.
            setResult(RESULT_OK);
            finish();
        } else if (v.getId() == R.id.select_num) {
            ContactsRouter.toSelectListActivity(this, REQUEST_CODE_TO_SELECT_LIST);
        } else if (v.getId() == R.id.empty_refresh) {
            // Retries the load of the node currently shown after a network failure.
            mPresenter.getOrgNodes(mParentOrg);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any returning screen, whatever its result code, triggers a re-sync in picker mode,
        // because the search and selected-list screens can change the selection.
        if (!mSelector.isJustShow()) {
            mPresenter.syncSelect();
            refresh();
        }
        // A confirmed pick in the search screen is passed up as RESULT_OK, and this screen is
        // finished too.
        if (resultCode == RESULT_OK && requestCode == REQUEST_CODE_SEARCH) {
            setResult(RESULT_OK);
            finish();
        }
    }

    @Override
    public void showError(String msg) {
        ToastUtils.showToast(msg);
    }

    @Override
    public void refresh() {
        // Rebinds every row with the current data so that the checkbox states reflect the
        // presenter's selection without reloading the node.
        mChildAdapter.replaceData(mChildAdapter.getData());
        mChildAdapter.notifyDataSetChanged();
    }

    @Override
    public void updateOrgNodes(List<OrgNodeInfo> contactItems) {
        // On a null or empty result the adapter keeps its previous rows and only hides them behind
        // the empty view.
        if ((contactItems == null || contactItems.isEmpty())) {
            mMemberList.setVisibility(View.GONE);
            mEmpty.setVisibility(View.VISIBLE);
        } else {
            mMemberList.setVisibility(View.VISIBLE);
            mEmpty.setVisibility(View.GONE);
            mChildAdapter.replaceData(contactItems);
            mChildAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void updateParentOrg(OrgNodeInfo node) {
        mNavigationList.setVisibility(View.VISIBLE);
        mNoNet.setVisibility(View.GONE);
        // A null node still restores the breadcrumb bar and hides the no-network view, but it
        // keeps the previous title and crumbs.
        if (node != null) {
            mParentOrg = node;
            updateTitle();
            updateNavigation(mParentOrg.getParentPath());
        }
    }

    private void updateNavigation(List<OrgNodeInfo.Path> paths) {
        // Example: a node whose parent path is [Company, Sales] gets the crumbs [root, Company,
        // Sales], and an empty or null path leaves only the root crumb.
        if ((paths == null || paths.isEmpty())) {
            mNavigationAdapter.replaceData(mBasePaths);
            mNavigationAdapter.notifyDataSetChanged();
        } else {
            List<OrgNodeInfo.Path> res = new ArrayList<>();
            res.addAll(mBasePaths);
            res.addAll(paths);
            mNavigationAdapter.replaceData(res);
            mNavigationAdapter.notifyDataSetChanged();
        }
        // The trail can be wider than the screen, so it is scrolled to show the deepest crumb.
        scrollEnd();
    }

    @Override
    public void refreshSum(int num) {
        // With zero selected, both the counter and the confirm button are disabled, so neither the
        // selected list nor an empty confirm can be opened.
        if (num > 0) {
            mSelectNum.setText(String.format(getString(R.string.select_count), num));
            mSelectNum.setEnabled(true);
            mSelectAction.setEnabled(true);
        } else {
            mSelectNum.setText(getString(R.string.select_none));
            mSelectNum.setEnabled(false);
            mSelectAction.setEnabled(false);
        }
        mSelectAction.setText(formatSureContent(num));
    }

    @Override
    public void showNoNet() {
        mNavigationList.setVisibility(View.VISIBLE);
        mMemberList.setVisibility(View.GONE);
        mEmpty.setVisibility(View.GONE);
        mNoNet.setVisibility(View.VISIBLE);
    }

    private String formatSureContent(int num) {
        // Single-select shows the bare confirm label; otherwise the format string gets that label,
        // the current count and the selector's maximum.
        if (mSelector.isSingleSelect()) {
            return mSelector.getSureContent(this);
        }
        return String.format(getString(R.string.select_sure_action), mSelector.getSureContent(this),
                num, mSelector.getMaxMembers());
    }

    private void scrollEnd() {
        LinearLayoutManager layoutManager = ((LinearLayoutManager) mNavigationList.getLayoutManager());
        if (layoutManager != null) {
            // The large negative offset puts the last crumb's start far left of the visible start,
            // so the list scrolls as far toward its end as it can.
            layoutManager.scrollToPositionWithOffset(mNavigationAdapter.getItemCount() - 1, -10000);
        }
    }

    /**
     * Each item's type picks the row layout: 2 is an organization unit and 3 is a staff member.
     */
    class ChildNodesAdapter extends BaseMultiItemQuickAdapter<OrgNodeInfo, BaseViewHolder> {

        ChildNodesAdapter(List<OrgNodeInfo> data) {
            super(data);
            mData = data;
            addItemType(2, R.layout.item_contact_org);
            addItemType(3, R.layout.item_contact_staff);
        }

        @Override
        protected void convert(BaseViewHolder holder, OrgNodeInfo item) {
            if (item == null)
                return;
            switch (holder.getItemViewType()) {
                case 2:
                    String title = item.getName();
                    if (!TextUtils.isEmpty(title)) {
                        // Example: a unit named "Sales" with childNum 12 gets the org_title format
                        // filled with both values, while childNum 0 shows just "Sales".
                        int childNum = item.getChildNum();
                        if (childNum > 0) {
                            holder.setText(R.id.item_org_title, String.format(getResources().getString(R.string.org_title), title, childNum));
                        } else {
                            holder.setText(R.id.item_org_title, title);
                        }
                    } else {
                        holder.setText(R.id.item_org_title, getResources().getString(R.string.un_known_org));
                    }
                    // Only units with an id can be drilled into; the listener is cleared
                    // otherwise, so a recycled row cannot keep the tap action of an earlier item.
                    if (!TextUtils.isEmpty(item.getId())) {
                        holder.itemView.setOnClickListener(v -> {
                            mPresenter.getOrgNodes(item);
                        });
                    } else {
                        holder.itemView.setOnClickListener(null);
                    }
                    break;
                case 3:
                    CheckBox userState = holder.getView(R.id.item_staff_state);
                    ImageView avatar = holder.getView(R.id.item_staff_avatar);
                    MFImageHelper.setCircleCropImageView(item.getAvatar(), avatar, R.drawable.default_avatar_icon);
                    String name = PetNameUtils.showBothName(item.getPetName(), item.getName());
                    if (!TextUtils.isEmpty(name)) {
                        holder.setText(R.id.item_staff_name, name);
                    } else {
                        holder.setText(R.id.item_staff_name, getResources().getString(R.string.un_known_contact));
                    }
                    boolean justShow = mSelector.isJustShow();
                    // Browse mode hides the checkbox, and tapping opens the user's details only
                    // when the item has a user id.
                    if (justShow) {
                        userState.setVisibility(View.GONE);
                        holder.itemView.setOnClickListener(v -> {
                            String uId = item.getUserId();
                            if (!TextUtils.isEmpty(uId)) {
                                UserDetailManager.start(OrgActivity.this, uId);
                            }
                        });
                    } else {
                        userState.setVisibility(View.VISIBLE);
                        // Whether a row can be toggled and whether it shows as checked are both
                        // asked of the presenter on every bind.
                        if (canSelect(item)) {
                            userState.setEnabled(true);
                            if (((OrgPresenter) mPresenter).selected(item)) {
                                userState.setChecked(true);
                            } else {
                                userState.setChecked(false);
                            }
                        } else {
                            userState.setEnabled(false);
                            // A row that cannot be selected still shows its selected state, but it
                            // is disabled and taps on it are ignored.
                            userState.setChecked(((OrgPresenter) mPresenter).selected(item));
                        }
                        holder.itemView.setOnClickListener(v -> {
                            if (canSelect(item)) {
                                checkEvent(holder, item);
                            }
                        });
                    }
                    break;
            }
        }

        private boolean canSelect(OrgNodeInfo item) {
            return ((OrgPresenter) mPresenter).canSelect(item);
        }

        private void checkEvent(BaseViewHolder holder, OrgNodeInfo item) {
            // The limit is checked only when adding, so a selected member can always be removed;
            // at the limit, a toast names the maximum and nothing changes.
            if (!((OrgPresenter) mPresenter).selected(item)) {
                if (((OrgPresenter) mPresenter).overLimit()) {
                    ToastUtils.showToast(String.format(getResources().getString(R.string.select_over_limit), mSelector.getMaxMembers()));
                    return;
                }
                ((OrgPresenter) mPresenter).select(item);
                // Rebinds just this row so its checkbox matches the presenter's new state.
                notifyItemChanged(holder.getAdapterPosition());
            } else {
                ((OrgPresenter) mPresenter).removeSelect(item);
                notifyItemChanged(holder.getAdapterPosition());
            }
        }
    }

    class NavigationAdapter extends BaseQuickAdapter<OrgNodeInfo.Path, BaseViewHolder> {

        NavigationAdapter(List<OrgNodeInfo.Path> data) {
            super(R.layout.item_org_navigation, data);
        }

        @Override
        protected void convert(BaseViewHolder holder, OrgNodeInfo.Path item) {
            if (item == null)
                return;
            TextView content = holder.getView(R.id.org_navigation_content);
            content.setText(item.getName());
            // The count and position are read at bind time and captured by the click listener
            // below.
            int num = getItemCount();
            int position = holder.getAdapterPosition();
            // The last crumb is the node being shown: it has no arrow, uses a different text
            // color, and is not clickable.
            if (position == (num - 1)) {
                holder.getView(R.id.org_navigation_icon).setVisibility(View.GONE);
                content.setTextColor(getResources().getColor(R.color.text_color_1));
            } else {
                holder.setVisible(R.id.org_navigation_icon, true);
                content.setTextColor(getResources().getColor(R.color.main_text_color));
            }
            holder.itemView.setOnClickListener(v -> {
                if (position != (num - 1)) {//如果不是最后一个，正常点击
                    String id = item.getId();
                    if (TextUtils.isEmpty(id)) {//如果id为空，关闭当前页面
                        OrgActivity.this.finish();
                    } else {//加载该节点
                        // A crumb carries only an id and a name, so a bare node with those two
                        // fields is built for the presenter to load.
                        OrgNodeInfo node = new OrgNodeInfo();
                        node.setName(item.getName());
                        node.setId(id);
                        mPresenter.getOrgNodes(node);
                    }
                }
            });
        }
    }
}
