/*
 * Shows one level of an organization tree: a horizontal breadcrumb of the path to the current node
 * and a vertical list of its child departments and staff. The page is either browse-only or a
 * member picker, depending on the Selector. onCreate reads the Selector and the starting node from
 * the intent, builds the views and asks the OrgPresenter to load children. The presenter answers
 * through the View callbacks, which redraw the title, breadcrumb, list and bottom bar. Tapping a
 * department or a breadcrumb entry hands a node back to the presenter, so moving through the tree
 * stays inside this one activity. The adapter asks the presenter for selection state while binding
 * rows and asks it to change that state on clicks.
 */
package com.briroza.platform.common.module.address.org;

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

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jallaza.base.BaseActivity;
import com.jallaza.base.TopBar;
import com.briroza.platform.common.R;
import com.briroza.platform.common.R2;
import com.briroza.platform.common.guide.UserGuide;
import com.briroza.platform.common.guide.UserGuideConfig;
import com.briroza.platform.common.module.address.data.OrgNodeInfo;
import com.briroza.platform.common.module.relationship.activity.UserDetailManager;
import com.briroza.platform.common.module.selector.activity.SelectListActivity;
import com.briroza.platform.common.module.selector.activity.SelectSearchActivity;
import com.briroza.platform.common.module.selector.data.Selector;
import com.briroza.platform.framework.helper.MFImageHelper;
import com.briroza.platform.framework.utils.ToastUtils;
import com.briroza.platform.framework.utils.XLog;

import java.util.ArrayList;
import java.util.List;

/**
 * 组织结构列表界面
 */

public class OrgActivity extends BaseActivity<OrgPresenter> implements OrgPresenter.View {

    /**
     * Intent extra keys; startForResult writes both and onCreate reads them back.
     */
    public static final String SELECT_PARAM = "SELECT_PARAM";
    public static final String PARENT_NODE = "parentNode";
    /**
     * onActivityResult handles both request codes, but only a RESULT_OK coming back with
     * REQUEST_CODE_SEARCH makes it finish this page with RESULT_OK as well.
     */
    public static final int REQUEST_CODE_TO_SELECT_LIST = 32;//切换至已选列表页面
    public static final int REQUEST_CODE_SEARCH = 16;//切换至搜索页面，从搜索界面回调可能需要结束当前页面

    @BindView(R2.id.search_content)
    EditText searchContent;
    @BindView(R2.id.search_content_tv)
    TextView searchContentTv;
    @BindView(R2.id.search_bar)
    LinearLayout mSearchBar;
    @BindView(R2.id.org_empty)
    View mEmpty;
    @BindView(R2.id.address_empty_text)
    TextView mEmptyTxt;
    @BindView(R2.id.navigation_list)
    RecyclerView mNavigationList;
    @BindView(R2.id.org_list)
    RecyclerView mMemberList;
    @BindView(R2.id.org_count)
    View mSelectLayout;
    @BindView(R2.id.select_num)
    TextView mSelectNum;
    @BindView(R2.id.select_action)
    TextView mSelectAction;
    @BindView(R2.id.empty_view)
    View mNoNet;
    //当前父节点信息
    private OrgNodeInfo mParentOrg;
    private NavigationAdapter mNavigationAdapter;
    private ChildNodesAdapter mChildAdapter;
    /**
     * Holds a single root entry with an empty id. updateNavigation puts it in front of every
     * breadcrumb, and the breadcrumb click handler treats an empty id as "close this page".
     */
    private List<OrgNodeInfo.Path> mBasePaths;//基础导航数据
    //筛选器
    private Selector mSelector;
    //顶栏
    private TopBar mTopBar;


    /**
     * 跳转到组织结构列表
     *
     * @param activity      Activity
     * @param nodeInfo      组织结构节点
     * @param selector      选择数据的筛选器
     * @param requestCode   请求码
     */
    public static void startForResult(Activity activity, OrgNodeInfo nodeInfo, Selector selector, int requestCode) {
        // The result reaches the caller's onActivityResult under requestCode; this page sets
        // RESULT_OK when the done button is tapped or when search finishes with RESULT_OK.
        Intent intent = new Intent(activity, OrgActivity.class);
        intent.putExtra(SELECT_PARAM, selector);
        intent.putExtra(PARENT_NODE, nodeInfo);
        activity.startActivityForResult(intent, requestCode);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Read before super.onCreate because initPresenter passes mSelector to OrgPresenterImpl.
        // With no extra, a browse-only selector is built, so the later isJustShow checks never see
        // null.
        mSelector = getIntent().getParcelableExtra(SELECT_PARAM);
        if (mSelector == null) {//没有筛选器的时候，作为默认使用的方式处理
            mSelector = new Selector.Builder().showHeader(true).justShow(true)
                    .setTitle(getString(R.string.address_list)).build();
        }
        // May be null; updateParentOrg and initData then skip the title, breadcrumb and loading
        // steps.
        mParentOrg = getIntent().getParcelableExtra(PARENT_NODE);
        initBasePaths();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_org);

        // Binding must follow setContentView, because the binding looks up every view in the
        // window's decor view and throws on a missing id.
        ButterKnife.bind(this);

        initBar();
        initView();
        initData();
        showGuide();
    }

    private void showGuide() {
        // Shown only when UserGuideConfig.showOrgGuide allows it; either button calls
        // doneOrgGuide.
        UserGuide.newInstance(this).showCondition(UserGuideConfig.showOrgGuide())
                .setView(R.layout.guide_address2)
                .onClick(R.id.next, UserGuideConfig::doneOrgGuide, true)
                .onClick(R.id.cancel, UserGuideConfig::doneOrgGuide, true)
                .show();
    }

    /**
     * 初始化顶栏
     */
    private void initBar(){
        mTopBar = TopBar.inflate(this).leftImg(R.drawable.top_back_blue, v -> finish())
                .hide(TopBar.BOTTOM_DIVER);
    }


    /**
     * 更新标题状态
     */
    private void updateTitle() {
        // Browse mode titles the page with the current node's name, falling back to the
        // address-list label when there is no node or no name. Selection mode keeps the selector's
        // own title at every level.
        if (mSelector.isJustShow()) {//展示型
            if (mParentOrg == null || TextUtils.isEmpty(mParentOrg.getName())) {
                mTopBar.title(getString(R.string.address_list));
            } else {
                mTopBar.title(mParentOrg.getName());
            }
        } else {
            mTopBar.title(mSelector.getTitle(this));
        }
    }

    /**
     * 初始化视图
     */
    private void initView() {
        //子节点列表
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        mMemberList.setLayoutManager(linearLayoutManager);
        mChildAdapter = new ChildNodesAdapter(new ArrayList<>());
        mMemberList.setAdapter(mChildAdapter);
        //导航列表
        LinearLayoutManager navigationLayoutManager = new LinearLayoutManager(this);
        navigationLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
        mNavigationList.setLayoutManager(navigationLayoutManager);
        mNavigationAdapter = new NavigationAdapter(new ArrayList<>());
        mNavigationList.setAdapter(mNavigationAdapter);
        //搜索框
        searchContent.setVisibility(View.GONE);
        searchContentTv.setVisibility(View.VISIBLE);
        // Browse mode opens a search screen found by class name at run time; if that class is not
        // in the app, the exception is only logged and the tap does nothing. Selection mode opens
        // SelectSearchActivity for a result.
        mSearchBar.setOnClickListener(v -> {
            if (mSelector.isJustShow()) {
                try {
                    Class specificSearchActivity = null;
                    specificSearchActivity = Class.forName("com.jallaza.im.ui.search.SpecificSearchActivity");
                    Intent intent = new Intent(OrgActivity.this, specificSearchActivity);
                    intent.putExtra("notToUserDetail", false);
                    startActivity(intent);
                } catch (ClassNotFoundException e) {
                    XLog.e(e);
                }
            } else {//切换到搜索界面
                SelectSearchActivity.start(this, mSelector, REQUEST_CODE_SEARCH);
            }
        });

        if (mSelector.isJustShow()) {
            //底部选择栏
            mSelectLayout.setVisibility(View.GONE);
        } else {
            mSelectLayout.setVisibility(View.VISIBLE);
        }
        //异常状态 错误文案
        mEmptyTxt.setText(getString(R.string.org_empty));
        // Fills the title and breadcrumb from the intent's node before any data arrives.
        updateParentOrg(mParentOrg);
    }

    /**
     * 初始化数据
     */
    private void initData() {
        // Selection mode first asks the presenter to sync the current selection, so checkboxes and
        // the bottom bar start from it.
        if (!mSelector.isJustShow()) {
            mPresenter.syncSelect();
        }
        // A node with no id is not loaded; the list stays empty until another node is chosen.
        if (mParentOrg != null && !TextUtils.isEmpty(mParentOrg.getId())) {
            //加载子节点
            mPresenter.getOrgNodes(mParentOrg);
        }
    }

    /**
     * 初始化最基本的路由数据
     */
    private void initBasePaths() {
        mBasePaths = new ArrayList<>();
        OrgNodeInfo.Path path = new OrgNodeInfo.Path();
        //基本第一个目录，"通讯录"
        path.setId("");
        path.setName(getString(R.string.address_list));
        mBasePaths.add(path);
    }

    /**
     * 构建外部presenter对象
     *
     * @return Presenter对象
     */
    @Override
    protected OrgPresenter initPresenter() {
        return new OrgPresenterImpl(this, mSelector);
    }

    /**
     * select_num and select_action sit in the bottom bar, which is visible only in selection mode.
     * Refresh retries loading mParentOrg, the latest node given to updateParentOrg or read from
     * the intent.
     */
    @OnClick({R2.id.select_action, R2.id.select_num, R2.id.empty_refresh})
    public void onClick(View v) {
        if (v.getId() == R.id.select_action) {//完成
            setResult(RESULT_OK);
            finish();
        } else if (v.getId() == R.id.select_num) {//已选
            SelectListActivity.start(this, REQUEST_CODE_TO_SELECT_LIST);
        } else if (v.getId() == R.id.empty_refresh) {//刷新
            mPresenter.getOrgNodes(mParentOrg);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (!mSelector.isJustShow()) {
            //因为在其它界面中，可能有选择数据的变化，刷新更新UI
            mPresenter.syncSelect();//同步已选成员
            refresh();
        }
        // A search that finished with RESULT_OK closes this page too and passes RESULT_OK up to
        // whoever opened it.
        if (resultCode == RESULT_OK && requestCode == REQUEST_CODE_SEARCH) {
            setResult(RESULT_OK);
            finish();
        }
    }

    @Override
    public void showError(String error) {
        ToastUtils.showToast(error);
    }

    /**
     * 刷新
     */
    @Override
    public void refresh() {
        // Rebinds every existing row without loading new data, so checkboxes are redrawn from the
        // presenter's current selection.
        mChildAdapter.replaceData(mChildAdapter.getData());
        mChildAdapter.notifyDataSetChanged();
    }

    /**
     * 更新子节点信息
     *
     * @param childNodes 子节点信息
     */
    @Override
    public void updateOrgNodes(List<OrgNodeInfo> childNodes) {
        // Null or empty input only swaps visibility to the empty view and leaves the adapter's old
        // rows in place while they are hidden.
        if (childNodes == null || childNodes.isEmpty()) {//节点信息为空
            mMemberList.setVisibility(View.GONE);
            mEmpty.setVisibility(View.VISIBLE);
            return;
        }
        mMemberList.setVisibility(View.VISIBLE);
        mEmpty.setVisibility(View.GONE);
        mChildAdapter.replaceData(childNodes);
        mChildAdapter.notifyDataSetChanged();
    }

    /**
     * 更新当前节点信息
     *
     * @param currentNode 当前节点信息
     */
    @Override
    public void updateParentOrg(OrgNodeInfo currentNode) {
        // Hides the no-network view first, so a successful load after showNoNet restores the
        // normal layout. A null node changes only these visibilities and keeps the old title and
        // breadcrumb.
        mNavigationList.setVisibility(View.VISIBLE);
        mNoNet.setVisibility(View.GONE);
        if (currentNode != null) {
            // Stored so that the refresh button and updateTitle use the node shown last.
            mParentOrg = currentNode;
            updateTitle();
            updateNavigation(mParentOrg.getParentPath());
        }
    }

    /**
     * 更新导航信息
     *
     * @param parentPath 导航路径
     */
    private void updateNavigation(List<OrgNodeInfo.Path> parentPath) {
        // For example, a parentPath of [A, B] gives the breadcrumb [root, A, B]; a null or empty
        // path shows only the root entry.
        if (parentPath == null || parentPath.isEmpty()) {//无路径回显
            mNavigationAdapter.replaceData(mBasePaths);
            mNavigationAdapter.notifyDataSetChanged();
        } else {
            //填充缺少的子节点的路径
            List<OrgNodeInfo.Path> paths = new ArrayList<>();
            paths.addAll(mBasePaths);
            paths.addAll(parentPath);
            mNavigationAdapter.replaceData(paths);
            mNavigationAdapter.notifyDataSetChanged();
        }
        // Scrolls after the data swap, so a long breadcrumb shows its deepest entry.
        scrollEnd();
    }

    /**
     * 刷新 已选成员
     *
     * @param size 已选数量
     */
    @Override
    public void refreshSum(int size) {
        // At zero both bottom-bar buttons are disabled, so done cannot be tapped with nothing
        // selected.
        if (size > 0) {
            mSelectNum.setText(String.format(getString(R.string.select_count), size));
            mSelectNum.setEnabled(true);
            mSelectAction.setEnabled(true);
        } else {
            mSelectNum.setText(getString(R.string.select_none));
            mSelectNum.setEnabled(false);
            mSelectAction.setEnabled(false);
        }
        // The done label is reset on every call because in multi-select it carries the count.
        mSelectAction.setText(formatSureContent(size));
    }

    /**
     * 显示网络错误页面
     */
    @Override
    public void showNoNet() {
        mNavigationList.setVisibility(View.VISIBLE);
        mMemberList.setVisibility(View.GONE);
        mEmpty.setVisibility(View.GONE);
        mNoNet.setVisibility(View.VISIBLE);
    }

    /**
     * 格式化 底部选择栏按钮文案
     *
     * @param size 已选个数
     * @return 计算后的 完成按钮文案
     */
    private String formatSureContent(int size) {
        // Single select uses the plain label. Otherwise the label, the count and getMaxMembers
        // fill the select_sure_action pattern; for example, size 3 with a maximum of 50 passes 3
        // and 50 after the label.
        if (mSelector.isSingleSelect()) {
            return mSelector.getSureContent(this);
        } else {
            return String.format(getString(R.string.select_sure_action),
                    mSelector.getSureContent(this), size, mSelector.getMaxMembers());
        }

    }


    /**
     * 将导航滚动到最后面
     */
    private void scrollEnd() {
        LinearLayoutManager linearLayoutManager = (LinearLayoutManager) mNavigationList.getLayoutManager();
        if (linearLayoutManager != null) {
            // Targets the last breadcrumb entry. The large negative offset moves it as far toward
            // the start as the list allows, which leaves the list scrolled to its end.
            linearLayoutManager.scrollToPositionWithOffset(mNavigationAdapter.getItemCount() - 1, -10000);
        }
    }


    /**
     * 子节点列表Adapter
     */
    class ChildNodesAdapter extends BaseMultiItemQuickAdapter<OrgNodeInfo, BaseViewHolder> {

        /**
         * Row layout is picked by each node's item type: type 2 gets the department row and type 3
         * the staff row.
         */
        ChildNodesAdapter(List<OrgNodeInfo> data) {
            super(data);
            mData = data;
            addItemType(2, R.layout.item_contact_org);
            addItemType(3, R.layout.item_contact_staff);
        }

        @Override
        protected void convert(BaseViewHolder helper, OrgNodeInfo nodeInfo) {
            if (nodeInfo == null) {
                return;
            }
            int type = helper.getItemViewType();
            if (type == 2) {//组织结构处理模块
                String title = nodeInfo.getName();
                if (!TextUtils.isEmpty(title)) {//描述信息
                    int childNum = nodeInfo.getChildNum();
                    // For example, a department with 5 children passes its name and 5 to the
                    // org_title pattern; with 0 children the bare name is shown.
                    if (childNum > 0) {
                        helper.setText(R.id.item_org_title, String.format(getResources().getString(R.string.org_title), title, childNum));
                    } else {
                        helper.setText(R.id.item_org_title, title);
                    }
                } else {//状态性文案
                    helper.setText(R.id.item_org_title, getResources().getString(R.string.un_known_org));
                }
                // Listeners are set or cleared on every bind because row views are reused. Without
                // the null branch, a recycled row with no id would still open the node of the row
                // it showed before.
                if (!TextUtils.isEmpty(nodeInfo.getId())) {//点击事件
                    helper.itemView.setOnClickListener(v -> {
                        //加载该节点的子节点信息
                        mPresenter.getOrgNodes(nodeInfo);
                    });
                } else {
                    helper.itemView.setOnClickListener(null);
                }
            }
            if (type == 3) {//联系人模块
                CheckBox checkBox = helper.getView(R.id.item_staff_state);
                ImageView avatar = helper.getView(R.id.item_staff_avatar);
                MFImageHelper.setCircleCropImageView(nodeInfo.getAvatar(), avatar, R.drawable.default_avatar_icon);
                String title = nodeInfo.getName();
                if (!TextUtils.isEmpty(title)) {//描述信息
                    helper.setText(R.id.item_staff_name, title);
                } else {//状态性文案
                    helper.setText(R.id.item_staff_name, getResources().getString(R.string.un_known_contact));
                }
                // Browse mode hides the checkbox and opens user details only when the node has a
                // non-empty user id.
                if (mSelector.isJustShow()) {//展示型数据
                    checkBox.setVisibility(View.GONE);
                    helper.itemView.setOnClickListener(v -> {//进入用户详情页面
                        String userId = nodeInfo.getUserId();
                        if (!TextUtils.isEmpty(userId)) {
                            UserDetailManager.start(OrgActivity.this, userId);
                        }
                    });
                } else {//等选择数据
                    checkBox.setVisibility(View.VISIBLE);
                    // Rows that can't be selected show a disabled checkbox, and their checked
                    // state follows the current selection.
                    if (canSelect(nodeInfo)) {//是否可以选择
                        checkBox.setEnabled(true);
                        if (mPresenter.selected(nodeInfo)) {//是否已选
                            checkBox.setChecked(true);
                        } else {
                            checkBox.setChecked(false);
                        }
                    } else {
                        checkBox.setEnabled(false);
                        checkBox.setChecked(mPresenter.selected(nodeInfo));
                    }
                    // canSelect is checked again at tap time, so a row that became unselectable
                    // after it was bound ignores taps.
                    helper.itemView.setOnClickListener(v -> {
                        if (canSelect(nodeInfo)) {//该选项是可选项，执行选择反选逻辑
                            checkEvent(helper, nodeInfo);
                        }
                    });
                }
            }
        }

        /**
         * 判断该数据是否可被选择
         *
         * @return true 可被选择 false 不可被选择
         */
        private boolean canSelect(OrgNodeInfo nodeInfo) {
            return mPresenter.canSelect(nodeInfo);
        }


        /**
         * 单击事件
         */
        private void checkEvent(BaseViewHolder helper, OrgNodeInfo nodeInfo) {
            // Selecting is refused with a toast naming getMaxMembers once overLimit reports true;
            // deselecting is never blocked. Either change rebinds only this row, so its checkbox
            // follows the presenter.
            if (!mPresenter.selected(nodeInfo)) {//未选状态，选择
                if (mPresenter.overLimit()) {//超限
                    ToastUtils.showToast(String.format(getResources().getString(R.string.select_over_limit), mSelector.getMaxMembers()));
                    return;
                }
                mPresenter.select(nodeInfo);//选中
                notifyItemChanged(helper.getAdapterPosition());
            } else {//反选状态
                mPresenter.removeSelect(nodeInfo);//取消选中
                notifyItemChanged(helper.getAdapterPosition());
            }
        }
    }

    /**
     * 导航列表Adapter
     */
    class NavigationAdapter extends BaseQuickAdapter<OrgNodeInfo.Path, BaseViewHolder> {

        NavigationAdapter(List<OrgNodeInfo.Path> data) {
            super(R.layout.item_org_navigation, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, OrgNodeInfo.Path path) {
            if (path == null) {
                return;
            }
            TextView content = helper.getView(R.id.org_navigation_content);
            content.setText(path.getName());
            // Count and position are captured at bind time. This works because updateNavigation
            // replaces the whole list and rebinds every row. For [root, A, B], index 2 is the
            // current level: no arrow, different text colour, and taps ignored.
            int navigationSize = getItemCount();
            final int index = helper.getAdapterPosition();
            if (helper.getAdapterPosition() == navigationSize - 1) {//最后一个 不显示箭头，文字颜色为浅色
                helper.getView(R.id.org_navigation_icon).setVisibility(View.GONE);
                content.setTextColor(getResources().getColor(R.color.text_color_1));
            } else {//可点击 显示箭头，文字颜色为深色
                helper.setVisible(R.id.org_navigation_icon, true);
                content.setTextColor(getResources().getColor(R.color.main_text_color));
            }
            helper.itemView.setOnClickListener(v -> {
                if (index == navigationSize - 1) {//最后一个不响应
                } else {
                    String idStr = path.getId();
                    // The root entry has an empty id, so tapping it closes this page and returns
                    // to whatever opened it.
                    if (TextUtils.isEmpty(idStr)) {//通讯录 第一个跳转比较特殊，直接返回
                        OrgActivity.this.finish();
                    } else {
                        // Only the name and id are copied into a new node; the presenter gets just
                        // these two fields to load from.
                        OrgNodeInfo nodeInfo = new OrgNodeInfo();
                        nodeInfo.setName(path.getName());
                        nodeInfo.setId(idStr);
                        mPresenter.getOrgNodes(nodeInfo);
                    }

                }
            });
        }
    }
}
