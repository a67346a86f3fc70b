/*
 * Shows an organisation tree one level at a time, either as a plain contacts browser or as a
 * member picker, as the Selector from the Intent decides. The activity builds a breadcrumb row
 * (NavigationAdapter) and a child-node list (ChildNodesAdapter) and asks CustomerPresenter for
 * data. The View callbacks it implements, such as updateParentOrg, updateOrgNodes, refreshSum and
 * showNoNet, then redraw the screen. Lambda click handlers build an AspectJ join point and give
 * AspectHookManager a closure whose run calls a static method here that does the work and reports
 * the click to Sensors analytics.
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
import com.ixvenor.eop.utils.aspect.AspectHookManager;
import com.peldetor.contacts.selector.presenter.CustomerPresenter;
import com.peldetor.contacts.selector.presenter.CustomerPresenterImpl;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;
import com.alibaba.android.arouter.facade.annotation.Route;

@Route(path = ContactsRouter.PATH_CUSTOMER_SELECT_ACTVIITY)
public class CustomerSelectActivity extends BaseActivity<CustomerPresenter> implements CustomerPresenter.View {

    /**
     * Request code for the select-search screen; a RESULT_OK for it makes this activity finish
     * with RESULT_OK as well.
     */
    public static final int REQUEST_CODE_SEARCH = 16;
    /**
     * Request code for the selected-list screen; its result only triggers the selection re-sync
     * done for every returned result in picker mode.
     */
    public static final int REQUEST_CODE_TO_SELECT_LIST = 32;

    /**
     * Intent extra keys written by startForResult and read back in onCreate.
     */
    public static final String SELECT_PARAM = "SELECT_PARAM";
    public static final String PARENT_NODE = "parentNode";
    /**
     * Join-point descriptors for the two lambda click handlers. They are filled once by initJoinPoints
     * in the static initializer.
     */
    private static JoinPoint.StaticPart searchBarClickPoint = null;
    private static JoinPoint.StaticPart backClickPoint = null;
    /**
     * Built in initTopBar; updateTitle writes its title, so initTopBar has to run before anything
     * reaches updateParentOrg.
     */
    private TopBar mTopBar;
    /**
     * Shown instead of mMemberList when updateOrgNodes gets a null or empty list.
     */
    View mEmpty;


    TextView mEmptyTxt;
    EditText searchContent;
    TextView searchContentTv;

    /**
     * 导航
     */
    RecyclerView mNavigationList;
    /**
     * Fed by updateNavigation with the root crumb followed by the parent's path, or by
     * addParentData one crumb at a time.
     */
    private NavigationAdapter mNavigationAdapter;
    /**
     * Holds only the root crumb; its empty id is what onNavigateClick uses to recognise the root
     * and close the screen.
     */
    private List<OrgNodeInfo.Path> mBasePaths;
    LinearLayout mSearchBar;

    /**
     * 组织集合
     */
    RecyclerView mMemberList;
    /**
     * Rebound in full by refresh so each row re-reads its selected and selectable state from the
     * presenter.
     */
    private ChildNodesAdapter mChildAdapter;


    /**
     * Selection footer with the count and confirm button; hidden when the Selector is show-only.
     */
    View mSelectLayout;
    TextView mSelectNum;
    TextView mSelectAction;
    /**
     * 上级节点
     */
    private OrgNodeInfo mParentOrg;
    /**
     * 无网络
     */
    View mNoNet;

    /**
     * Set at the start of onCreate and never null afterwards, because a default show-only Selector
     * replaces a missing extra.
     */
    private Selector mSelector;

    static {
        // Builds the join-point descriptors once, before any lambda click handler can read them.
        initJoinPoints();
    }

    /**
     * Each descriptor names the lambda it stands for; lambda$initView$1 is the search-bar handler
     * and lambda$initTopBar$0 the back handler.
     */
    private static void initJoinPoints() {
        Factory factory = new Factory("CustomerSelectActivity.java", CustomerSelectActivity.class);
        searchBarClickPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1002", "lambda$initView$1",
                "com.peldetor.contacts.selector.CustomerSelectActivity", "android.view.View", "v", "", "void"), 0);
        backClickPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1002", "lambda$initTopBar$0",
                "com.peldetor.contacts.selector.CustomerSelectActivity", "android.view.View", "v", "", "void"), 0);
    }


    /**
     * Passes both the Selector and the starting node as parcelable extras, so the caller gets this
     * screen's result under requestCode.
     */
    public static void startForResult(
            Activity activity, OrgNodeInfo orgNodeInfo, Selector selector, int requestCode) {
        Intent intent = new Intent(activity, CustomerSelectActivity.class);
        intent.putExtra(SELECT_PARAM, selector);
        intent.putExtra(PARENT_NODE, orgNodeInfo);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // Read before super.onCreate; initPresenter hands mSelector to CustomerPresenterImpl, so
        // it has to be set before the presenter is created.
        mSelector = getIntent().getParcelableExtra(SELECT_PARAM);
        XLog.d(String.valueOf(mSelector));
        if (mSelector == null) {
            // Without a Selector the screen becomes a plain contacts browser: header shown,
            // show-only, titled with the contacts title.
            mSelector = new Selector.Builder().showHeader(true).justShow(true).setTitle(getString(R.string.contacts_title)).build();
        }

        mParentOrg = getIntent().getParcelableExtra(PARENT_NODE);
        XLog.d(String.valueOf(mParentOrg));

        // The root crumb must exist before initView, because updateParentOrg there copies
        // mBasePaths into the breadcrumb row.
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
        // These three views share onItemClick, which tells them apart by view id; they bypass the
        // join-point wrapping used by the lambdas.
        findViewById(R.id.empty_refresh).setOnClickListener(this::onItemClick);
        findViewById(R.id.select_num).setOnClickListener(this::onItemClick);
        findViewById(R.id.select_action).setOnClickListener(this::onItemClick);

        // Order matters: initView ends in updateParentOrg, which needs mTopBar from initTopBar,
        // and initData needs both adapters from initView.
        initTopBar();
        initView();
        initData();
        showGuide();
    }

    private void showGuide() {
        // Both the next and the cancel button mark the organisation guide as done through
        // UserGuideConfig.doneOrgGuide.
        UserGuide.newInstance(this)
                .showCondition(UserGuideConfig.showOrgGuide())
                .setView(R.layout.guide_address2)
                .onClick(R.id.next, UserGuideConfig::doneOrgGuide, true)
                .onClick(R.id.cancel, UserGuideConfig::doneOrgGuide, true)
                .show();
    }

    private void initTopBar() {
        // The back click is wrapped in a join point and handed to AspectHookManager. The real work
        // is onBackClick, reached through CustomerSelectActivity$BackClosure.
        mTopBar = TopBar.inflate(this)
                .leftImg(R.drawable.top_back_black, view -> {
                    try {
                        JoinPoint point = Factory.makeJP(backClickPoint, this, this, view);
                        AspectHookManager manager = AspectHookManager.aspectOf();
                        Object[] state = {this, view, point};
                        manager.onLambdaClickLitener(new CustomerSelectActivity$BackClosure(state)
                                .linkClosureAndJoinPoint(69648));
                    } catch (Throwable undeclared) {
                        throw rethrow(undeclared);
                    }
                }).hide(TopBar.BOTTOM_DIVER);
    }

    /**
     * Behaves like the system back key, then records the click; the join point is passed but not
     * read.
     */
    static final void onBackClick(CustomerSelectActivity activity, View view, JoinPoint point) {
        activity.onBackPressed();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * In browse mode the title is the parent node's name, falling back to the contacts title when
     * there is no parent or its name is empty; in picker mode the Selector supplies the title.
     */
    private void updateTitle() {
        if (mSelector.isJustShow()) {//组织联系人
            if (mParentOrg == null || TextUtils.isEmpty(mParentOrg.getName())) {
                mTopBar.title(getString(R.string.contacts_title));
            } else {
                mTopBar.title(mParentOrg.getName());
            }
        } else {//选人等
            mTopBar.title(mSelector.getTitle(this));
        }
    }

    private void initView() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        // Child nodes scroll vertically while the breadcrumb row below scrolls horizontally; both
        // adapters start with empty lists.
        mMemberList.setLayoutManager(linearLayoutManager);
        mChildAdapter = new ChildNodesAdapter(new ArrayList<>());
        mMemberList.setAdapter(mChildAdapter);
        LinearLayoutManager naviLayoutManager = new LinearLayoutManager(this);
        naviLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
        mNavigationList.setLayoutManager(naviLayoutManager);
        mNavigationAdapter = new NavigationAdapter(new ArrayList<>());
        mNavigationList.setAdapter(mNavigationAdapter);

        // The editable field is hidden and a plain text view shown, so the bar acts only as a
        // button that opens a separate search screen.
        searchContent.setVisibility(View.GONE);
        searchContentTv.setVisibility(View.VISIBLE);
        mSearchBar.setOnClickListener(view -> {
            try {
                JoinPoint point = Factory.makeJP(searchBarClickPoint, this, this, view);
                AspectHookManager manager = AspectHookManager.aspectOf();
                Object[] state = {this, view, point};
                manager.onLambdaClickLitener(new CustomerSelectActivity$SearchBarClosure(state)
                        .linkClosureAndJoinPoint(69648));
            } catch (Throwable undeclared) {
                throw rethrow(undeclared);
            }
        });

        // The selection footer only makes sense when picking members, so show-only mode hides it.
        if (mSelector.isJustShow()) {
            mSelectLayout.setVisibility(View.GONE);
        } else {
            mSelectLayout.setVisibility(View.VISIBLE);
        }

        mEmptyTxt.setText(getString(R.string.org_empty));
        // With a null mParentOrg, updateParentOrg returns before setting title or crumbs, so both
        // stay empty until a presenter callback provides a parent.
        updateParentOrg(mParentOrg);
    }

    /**
     * Browse mode opens the search screen of another module by class name; if that class is absent
     * the error is logged and nothing opens. Picker mode routes to the select-search screen with
     * REQUEST_CODE_SEARCH, so its result returns to onActivityResult.
     */
    static final void onSearchBarClick(CustomerSelectActivity activity, View view, JoinPoint point) {
        if (activity.mSelector.isJustShow()) {
            try {
                // 搜索页在其他模块中，按类名加载
                Class<?> searchClass = Class.forName("com.jallaza.im.ui.search.SpecificSearchActivity");
                Intent intent = new Intent(activity, searchClass);
                intent.putExtra("notToUserDetail", false);
                activity.startActivity(intent);
            } catch (ClassNotFoundException e) {
                XLog.e(e);
            }
        } else {
            ContactsRouter.toSelectSearchActivity(activity, REQUEST_CODE_SEARCH, activity.mSelector);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * Picker mode first syncs the current selection into the presenter; nodes are only requested
     * when the parent has a non-empty id, otherwise the list stays as inflated.
     */
    private void initData() {
        if (!mSelector.isJustShow()) {
            mPresenter.syncSelect();
        }
        if (mParentOrg != null && !TextUtils.isEmpty(mParentOrg.getId())) {
            mPresenter.getCusomerInfo(mParentOrg);
        }
    }

    /**
     * The root crumb carries an empty id and the contacts title.
     */
    private void initBasePaths() {
        mBasePaths = new ArrayList<>();
        OrgNodeInfo.Path rootPath = new OrgNodeInfo.Path();
        rootPath.setId("");
        rootPath.setName(getString(R.string.contacts_title));
        mBasePaths.add(rootPath);
    }

    @Override
    protected CustomerPresenter initPresenter() {
        // Called through BaseActivity; relies on mSelector already being read in onCreate.
        return new CustomerPresenterImpl(this, mSelector);
    }

    /**
     * Confirm returns RESULT_OK with no Intent data; the count opens the selected-list screen; the
     * no-network refresh button re-requests the current parent node.
     */
    public void onItemClick(View view) {
        if (view.getId() == R.id.select_action) {//确定
            setResult(RESULT_OK);
            this.finish();
        } else if (view.getId() == R.id.select_num) {//查看已选
            ContactsRouter.toSelectListActivity(this, REQUEST_CODE_TO_SELECT_LIST);
        } else if (view.getId() == R.id.empty_refresh) {//无网络刷新
            mPresenter.getCusomerInfo(mParentOrg);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (!mSelector.isJustShow()) {
            mPresenter.syncSelect();
            refresh();
        }
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == REQUEST_CODE_SEARCH) {
                setResult(RESULT_OK);
                finish();
            }
        }
    }

    @Override
    public void showError(String msg) {
        ToastUtils.showToast(msg);
    }

    @Override
    public void refresh() {
        // Hands the adapter its own current list and forces a full rebind; the rows are unchanged,
        // only their checkbox state is re-read.
        mChildAdapter.replaceData(mChildAdapter.getData());
        mChildAdapter.notifyDataSetChanged();
    }

    @Override
    public void updateOrgNodes(List<OrgNodeInfo> orgNodes) {
        // A null or empty list hides the list and shows the empty view without clearing the
        // adapter; the previous rows stay in it, hidden.
        if (orgNodes == null || orgNodes.isEmpty()) {
            mMemberList.setVisibility(View.GONE);
            mEmpty.setVisibility(View.VISIBLE);
        } else {
            mMemberList.setVisibility(View.VISIBLE);
            mEmpty.setVisibility(View.GONE);
            mChildAdapter.replaceData(orgNodes);
            mChildAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void updateParentOrg(OrgNodeInfo orgNodeInfo) {
        // Leaves the no-network state on every call, including a null node, which then changes
        // nothing else.
        mNavigationList.setVisibility(View.VISIBLE);
        mNoNet.setVisibility(View.GONE);
        if (orgNodeInfo == null) {
            return;
        }
        this.mParentOrg = orgNodeInfo;
        updateTitle();
        updateNavigation(mParentOrg.getParentPath());
    }

    @Override
    public void addParentData(OrgNodeInfo.Path path) {
        if (path == null) {
            return;
        }
        mNavigationAdapter.addData(path);
        mNavigationAdapter.notifyDataSetChanged();
    }

    private void updateNavigation(List<OrgNodeInfo.Path> allPath) {
        // The root crumb always comes first: a parent path [A, B] gives [root, A, B], and a null
        // or empty path gives just [root].
        if (allPath == null || allPath.isEmpty()) {
            mNavigationAdapter.replaceData(mBasePaths);
            mNavigationAdapter.notifyDataSetChanged();
        } else {
            List<OrgNodeInfo.Path> paths = new ArrayList<>();
            paths.addAll(mBasePaths);
            paths.addAll(allPath);
            mNavigationAdapter.replaceData(paths);
            mNavigationAdapter.notifyDataSetChanged();
        }
        scrollEnd();
    }

    @Override
    public void refreshSum(int sum) {
        // sum 0 shows the none text and disables both the count and confirm buttons; for sum 3 the
        // count text is formatted with 3 and both are enabled.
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

    @Override
    public void showNoNet() {
        mNavigationList.setVisibility(View.VISIBLE);
        mMemberList.setVisibility(View.GONE);
        mEmpty.setVisibility(View.GONE);
        mNoNet.setVisibility(View.VISIBLE);
    }

    /**
     * Single-select shows only the Selector's confirm text; multi-select formats
     * select_sure_action with that text, the current sum and the Selector's maximum, in that
     * order.
     */
    private String formatSureContent(int sum) {
        if (mSelector.isSingleSelect()) {
            return mSelector.getSureContent(this);
        } else {
            return String.format(
                    getString(R.string.select_sure_action),
                    mSelector.getSureContent(this),
                    sum,
                    mSelector.getMaxMembers());
        }
    }

    /**
     * 导航滚动到末尾
     */
    private void scrollEnd() {
        // Without a layout manager there is nothing to scroll.
        LinearLayoutManager layoutManager = (LinearLayoutManager) mNavigationList.getLayoutManager();
        if (layoutManager == null) {
            return;
        }
        // Targets the last crumb with a large negative offset, so the row is scrolled toward its
        // end and the current level stays in view.
        layoutManager.scrollToPositionWithOffset(mNavigationAdapter.getItemCount() - 1, 0 - 10000);
    }

    // 原样抛出受检异常
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // T is inferred as RuntimeException at each call site and the unchecked cast is erased, so
        // the original Throwable propagates as is.
        throw (T) thrown;
    }


    /**
     * Breadcrumb row: each crumb is a level of the path from the root to the current node; tapping
     * an earlier crumb goes back to that level.
     */
    class NavigationAdapter extends BaseQuickAdapter<OrgNodeInfo.Path, BaseViewHolder> {

        /**
         * Set once by initJoinPoints in the static block and shared by all crumb click handlers.
         */
        private static JoinPoint.StaticPart navigatePoint = null;

        static {
            initJoinPoints();
        }

        private static void initJoinPoints() {
            Factory factory = new Factory("CustomerSelectActivity.java", NavigationAdapter.class);
            navigatePoint = factory.makeSJP("method-execution",
                    factory.makeMethodSig("1002", "lambda$convert$0",
                    "com.peldetor.contacts.selector.CustomerSelectActivity$NavigationAdapter",
                    "int:int:com.briroza.platform.common.module.address.data.OrgNodeInfo$Path:android.view.View",
                    "position:count:path:v", "", "void"), 0);
        }

        NavigationAdapter(List<OrgNodeInfo.Path> data) {
            super(R.layout.item_org_navigation, data);
        }

        @Override
        protected void convert(BaseViewHolder holder, OrgNodeInfo.Path path) {
            if (path == null) {
                return;
            }

            TextView nav = holder.getView(R.id.org_navigation_content);
            nav.setText(path.getName());
            int count = getItemCount();
            int position = holder.getAdapterPosition();
            if (position == count - 1) {//最后一项
                holder.getView(R.id.org_navigation_icon).setVisibility(View.GONE);
                nav.setTextColor(getResources().getColor(R.color.text_color_1));
            } else {
                holder.setVisible(R.id.org_navigation_icon, true);
                nav.setTextColor(getResources().getColor(R.color.main_text_color));
            }
            // position and count are taken at bind time; the notifyDataSetChanged calls that
            // follow each data change rebind every crumb, which refreshes these captured values.
            holder.itemView.setOnClickListener(v -> {
                try {
                    JoinPoint point = Factory.makeJP(navigatePoint, this, this,
                            new Object[]{Conversions.intObject(position), Conversions.intObject(count), path, v});
                    AspectHookManager manager = AspectHookManager.aspectOf();
                    Object[] state = {this, Conversions.intObject(position), Conversions.intObject(count), path, v,
                            point};
                    manager.onLambdaClickLitener(new CustomerSelectActivity$NavigationAdapter$NavigateClosure(state)
                            .linkClosureAndJoinPoint(69648));
                } catch (Throwable undeclared) {
                    throw rethrow(undeclared);
                }
            });
        }

        /**
         * Tapping the last crumb does nothing. The root crumb, with an empty id, closes the
         * activity. Any other crumb loads that level through the presenter with a new node that
         * carries only its name and id. For count 3, position 0 finishes, position 1 loads, and
         * position 2 is ignored.
         */
        static final void onNavigateClick(NavigationAdapter adapter, int position, int count,
                OrgNodeInfo.Path path, View view, JoinPoint point) {
            if (position != count - 1) {
                String pathId = path.getId();
                if (TextUtils.isEmpty(pathId)) {//基础路径
                    adapter.outer().finish();
                } else {
                    OrgNodeInfo node = new OrgNodeInfo();
                    node.setName(path.getName());
                    node.setId(pathId);
                    adapter.outer().mPresenter.getCusomerInfo(node);
                }
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        }

        private CustomerSelectActivity outer() {
            return CustomerSelectActivity.this;
        }
    }


    /**
     * Lists the children of the current node as two kinds of row: type 2 are organisation rows
     * that open a deeper level, and type 3 are staff rows that either open a user detail or toggle
     * selection.
     */
    class ChildNodesAdapter extends BaseMultiItemQuickAdapter<OrgNodeInfo, BaseViewHolder> {

        /**
         * Descriptors for the two staff-row lambdas, built once by the static block.
         */
        private static JoinPoint.StaticPart selectStaffPoint = null;
        private static JoinPoint.StaticPart userDetailPoint = null;

        static {
            initJoinPoints();
        }

        private static void initJoinPoints() {
            Factory factory = new Factory("CustomerSelectActivity.java", ChildNodesAdapter.class);
            selectStaffPoint = factory.makeSJP("method-execution",
                    factory.makeMethodSig("1002", "lambda$convert$1",
                    "com.peldetor.contacts.selector.CustomerSelectActivity$ChildNodesAdapter",
                    "com.briroza.platform.common.module.address.data.OrgNodeInfo:com.chad.library.adapter.base.BaseViewHolder:android.view.View",
                    "item:helper:v", "", "void"), 0);
            userDetailPoint = factory.makeSJP("method-execution",
                    factory.makeMethodSig("1002", "lambda$convert$0",
                    "com.peldetor.contacts.selector.CustomerSelectActivity$ChildNodesAdapter",
                    "com.briroza.platform.common.module.address.data.OrgNodeInfo:android.view.View", "item:v", "", "void"),
                    0);
        }


        ChildNodesAdapter(List<OrgNodeInfo> data) {
            super(data);
            mData = data;
            // Each view type is tied to its layout; convert's switch handles the same two types
            // and leaves any other type unbound.
            addItemType(2, R.layout.item_contact_org);
            addItemType(3, R.layout.item_contact_staff);
        }

        @Override
        protected void convert(BaseViewHolder helper, OrgNodeInfo item) {

            if (item == null) {
                return;
            }

            switch (helper.getItemViewType()) {
                case 2:
                    // Department nodes may lack a name, so the user name is the fallback. With a
                    // name such as "Sales" and 5 children, org_title is formatted with both; with
                    // 0 children the name is shown alone.
                    String name = item.getName();
                    if (TextUtils.isEmpty(name)) {
                        name = item.getUserName();//部门结点没有名称
                    }
                    if (!TextUtils.isEmpty(name)) {
                        int count = item.getChildNum();
                        if (count > 0) {
                            helper.setText(R.id.item_org_title, String.format(getResources().getString(R.string.org_title), name, count));
                        } else {
                            helper.setText(R.id.item_org_title, name);
                        }
                    } else {
                        helper.setText(R.id.item_org_title, getResources().getString(R.string.un_known_org));
                    }
                    // Only nodes with an id can be opened; clearing the listener removes one left
                    // by a recycled row that showed another node.
                    if (!TextUtils.isEmpty(item.getId())) {
                        helper.itemView.setOnClickListener(
                                new CustomerSelectActivity$ChildNodesAdapter$OrgClickListener(this, item));
                    } else {
                        helper.itemView.setOnClickListener(null);
                    }
                    break;
                case 3:
                    CheckBox checkBox = helper.getView(R.id.item_staff_state);
                    ImageView avatarView = helper.getView(R.id.item_staff_avatar);
                    MFImageHelper.setCircleCropImageView(item.getAvatar(), avatarView, R.drawable.default_avatar_icon);
                    // The combined pet name and name is used first, then the user name, then the
                    // unknown-contact text.
                    String petName = PetNameUtils.showBothName(item.getPetName(), item.getName());
                    if (TextUtils.isEmpty(petName)) {
                        petName = item.getUserName();//部分联系人没有常用名和昵称
                    }
                    if (!TextUtils.isEmpty(petName)) {
                        helper.setText(R.id.item_staff_name, petName);
                    } else {
                        helper.setText(R.id.item_staff_name, getResources().getString(R.string.un_known_contact));
                    }
                    // Browse mode hides the checkbox and makes a tap open the user detail.
                    if (mSelector.isJustShow()) {
                        checkBox.setVisibility(View.GONE);
                        helper.itemView.setOnClickListener(v -> {
                            try {
                                JoinPoint point = Factory.makeJP(userDetailPoint, this, this, item, v);
                                AspectHookManager manager = AspectHookManager.aspectOf();
                                Object[] state = {this, item, v, point};
                                manager.onLambdaClickLitener(new CustomerSelectActivity$ChildNodesAdapter$UserDetailClosure(state)
                                        .linkClosureAndJoinPoint(69648));
                            } catch (Throwable undeclared) {
                                throw rethrow(undeclared);
                            }
                        });
                    } else {
                        checkBox.setVisibility(View.VISIBLE);
                        // A selectable row gets an enabled checkbox matching the presenter's
                        // selection; a row that cannot be selected keeps a disabled checkbox that
                        // still shows whether it is selected.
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
                        // The tap handler is set in both cases; onSelectStaffClick checks
                        // canSelect again, so taps on unselectable rows do nothing beyond
                        // analytics.
                        helper.itemView.setOnClickListener(v -> {
                            try {
                                JoinPoint point = Factory.makeJP(selectStaffPoint, this, this,
                                        new Object[]{item, helper, v});
                                AspectHookManager manager = AspectHookManager.aspectOf();
                                Object[] state = {this, item, helper, v, point};
                                manager.onLambdaClickLitener(new CustomerSelectActivity$ChildNodesAdapter$SelectStaffClosure(state)
                                        .linkClosureAndJoinPoint(69648));
                            } catch (Throwable undeclared) {
                                throw rethrow(undeclared);
                            }
                        });
                    }
                    break;
                default:

                    break;

            }

        }

        /**
         * A node with an empty user id opens nothing, but the click is still recorded.
         */
        static final void onUserDetailClick(ChildNodesAdapter adapter, OrgNodeInfo item, View view,
                JoinPoint point) {
            String staffId = item.getUserId();
            if (!TextUtils.isEmpty(staffId)) {
                UserDetailManager.start(adapter.outer(), staffId);
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        }

        /**
         * Toggles selection only when the presenter allows this node; the join point is not read.
         */
        static final void onSelectStaffClick(ChildNodesAdapter adapter, OrgNodeInfo item,
                BaseViewHolder helper, View view, JoinPoint point) {

            if (adapter.canSelect(item)) {
                adapter.checkEvent(helper, item);
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        }

        /**
         * Kept in the adapter so convert and the static click method ask the presenter the same
         * question.
         */
        private boolean canSelect(OrgNodeInfo item) {
            return mPresenter.canSelect(item);
        }

        /**
         * Toggles selection in the presenter: an unselected node is added unless the limit is
         * already reached, in which case a toast names the Selector's maximum; a selected node is
         * removed. The checkbox is not set here; notifyItemChanged rebinds that one row, and
         * convert then reads the new state.
         */
        private void checkEvent(BaseViewHolder helper, OrgNodeInfo item) {
            if (!mPresenter.selected(item)) {
                if (mPresenter.overLimit()) {
                    ToastUtils.showToast(String.format(getResources().getString(R.string.select_over_limit), mSelector.getMaxMembers()));
                } else {
                    mPresenter.select(item);
                    notifyItemChanged(helper.getAdapterPosition());
                }
            } else {
                mPresenter.removeSelect(item);
                notifyItemChanged(helper.getAdapterPosition());
            }
        }

        /**
         * Package-visible so the static click methods and the org-row listener can reach the
         * owning activity and its presenter.
         */
        CustomerSelectActivity outer() {
            return CustomerSelectActivity.this;
        }

    }
}
