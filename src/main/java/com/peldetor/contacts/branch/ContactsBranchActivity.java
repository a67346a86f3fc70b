/*
 * Shows one organization node of a contacts tree: a horizontal breadcrumb of ancestor paths above
 * a vertical list of that node's children, plus a top bar and a search bar. The current node,
 * mContacts, comes from a parcelable extra or from the orgId and orgName route parameters. The
 * presenter fetches it and reports back through updateChildData, updateParentData, addParentData,
 * showEmpty, showNoNet and showError. Tapping a child organization or a breadcrumb asks the
 * presenter to load that node, so one instance walks the tree in place. Top-bar and search-bar
 * clicks go through AspectHookManager as AspectJ closures that call the static on*Click methods.
 */
package com.peldetor.contacts.branch;

import android.app.Activity;
import android.app.ActivityOptions;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.jallaza.base.BaseActivity;
import com.jallaza.base.TopBar;
import com.briroza.platform.common.guide.UserGuide;
import com.briroza.platform.common.guide.UserGuideConfig;
import com.briroza.platform.common.helper.CommonHelper;
import com.briroza.platform.common.module.relationship.activity.UserDetailManager;
import com.briroza.platform.common.utils.PetNameUtils;
import com.briroza.platform.framework.utils.ToastUtils;
import com.briroza.platform.framework.utils.XLog;
import com.ixvenor.eop.utils.aspect.AspectHookManager;
import com.peldetor.common.widget.MultiStateLayout;
import com.peldetor.contacts.R;
import com.peldetor.contacts.branch.adapter.ContactsChildAdapter;
import com.peldetor.contacts.branch.adapter.ContactsParentAdapter;
import com.peldetor.contacts.branch.presenter.ContactsBranchPresenter;
import com.peldetor.contacts.branch.presenter.ContactsBranchPresenterImpl;
import com.peldetor.contacts.common.entity.ContactsInfoBean;
import com.peldetor.contacts.insider.InsiderInviteActivity;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.peldetor.path.LibContacts;

@Route(path = LibContacts.activity_contactsBranch)
public class ContactsBranchActivity extends BaseActivity<ContactsBranchPresenter> implements ContactsBranchPresenter.ContactsBranchView {

    /**
     * Rebuilt by every initTopBar call; updateTitle writes into it, so it must exist before
     * updateParentData first runs.
     */
    private TopBar mTopBar;

    /**
     * Holds a single root crumb with an empty id; updateParent always puts it first in the
     * breadcrumb.
     */
    private List<ContactsInfoBean.Path> mRootPathList;

    /**
     * Public so the ARouter injector can write mId and mOrgName directly.
     */
    public String mId;
    public String mOrgName;

    public static final String PARAM_CONTACTS = "param_contacts";
    /**
     * The node on screen; updateParentData replaces it on each non-null result, and it stays null
     * when neither the extra nor a non-empty orgId was given.
     */
    private ContactsInfoBean mContacts;

    private ContactsChildAdapter mChildAdapter;
    private ContactsParentAdapter mParentAdapter;
    /**
     * onActivityResult matches this code to know the search screen returned.
     */
    public static final int REQUEST_CODE_SEARCH = 16;

    EditText mSearchContent;

    TextView mSearchContentText;

    LinearLayout mSearchBar;

    RecyclerView mParentRecyclerView;

    RecyclerView mContentRecyclerView;

    MultiStateLayout mStateLayout;

    /**
     * The caller receives RESULT_OK when a search from this screen succeeds, because
     * onActivityResult sets it before finishing.
     */
    public static void startForResult(Activity activity, ContactsInfoBean contactsInfoBean, int requestCode) {
        Intent intent = new Intent(activity, ContactsBranchActivity.class);
        intent.putExtra(PARAM_CONTACTS, contactsInfoBean);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Uses plain startActivity, so no result reaches the caller.
     */
    public static void startForResult(Activity activity, ContactsInfoBean contactsInfoBean) {
        Intent intent = new Intent(activity, ContactsBranchActivity.class);
        intent.putExtra(PARAM_CONTACTS, contactsInfoBean);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Must run before mId and mOrgName are read below.
        ARouter.getInstance().inject(this);
        // 未传入组织信息时，用路由参数中的orgId/orgName构造
        mContacts = getIntent().getParcelableExtra(PARAM_CONTACTS);
        // The parcelable extra wins; the route parameters are used only when there is no extra and
        // orgId is non-empty, and then only id and name are set.
        if (mContacts == null && !TextUtils.isEmpty(mId)) {
            mContacts = new ContactsInfoBean();
            mContacts.setId(mId);
            mContacts.setName(mOrgName);
        }
        initBasePaths();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contacts_branch);
        mSearchContent = findViewById(R.id.search_content);
        mSearchContentText = findViewById(R.id.search_content_tv);
        mSearchBar = findViewById(R.id.search_bar);
        mParentRecyclerView = findViewById(R.id.rv_parent);
        mContentRecyclerView = findViewById(R.id.rv_content);
        mStateLayout = findViewById(R.id.sl_content);
        // Runs before initView, because initView's updateParentData calls updateTitle, which needs
        // mTopBar.
        initTopBar();
        initStateLayout();
        initView();
        initData();

        showGuide();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reads getIsCorpManager again on each resume, so the bar's buttons follow the current
        // corporate config.
        initTopBar();
    }

    /**
     * The guide appears only while showOrgGuide allows it; both the next and the cancel button
     * mark it done.
     */
    private void showGuide() {
        UserGuide.newInstance(this)
                .showCondition(UserGuideConfig.showOrgGuide())
                .setView(R.layout.guide_address2)
                .onClick(R.id.next, () -> UserGuideConfig.doneOrgGuide(), true)
                .onClick(R.id.cancel, () -> UserGuideConfig.doneOrgGuide(), true)
                .show();
    }

    private void initTopBar() {
        // A manager (value 1) gets back plus an invite button; anyone else gets back only, with
        // the right image hidden.
        if (CommonHelper.getCorpConfig().getIsCorpManager() == 1) {
            mTopBar = TopBar.inflate(this)
                    .leftImg(R.drawable.top_back_black, v -> {
                        try {
                            // Each click builds a JoinPoint from its static part and passes the
                            // activity, view and join point to AspectHookManager inside a closure
                            // whose run calls onManagerBackClick.
                            JoinPoint joinPoint = Factory.makeJP(managerBackJoinPoint, this, this, v);
                            AspectHookManager hookManager = AspectHookManager.aspectOf();
                            Object[] args = {this, v, joinPoint};
                            hookManager.onLambdaClickLitener(new ContactsBranchActivityManagerBackClosure(args)
                                    .linkClosureAndJoinPoint(69648));
                        } catch (Throwable t) {
                            // rethrow lets a checked Throwable leave the lambda unchanged, without
                            // wrapping.
                            throw rethrow(t);
                        }
                    })
                    .rightImg(R.drawable.add_friend_icon, v -> {
                        try {
                            JoinPoint joinPoint = Factory.makeJP(inviteJoinPoint, this, this, v);
                            AspectHookManager hookManager = AspectHookManager.aspectOf();
                            Object[] args = {this, v, joinPoint};
                            hookManager.onLambdaClickLitener(new ContactsBranchActivityInviteClosure(args)
                                    .linkClosureAndJoinPoint(69648));
                        } catch (Throwable t) {
                            throw rethrow(t);
                        }
                    })
                    .hide(TopBar.BOTTOM_DIVER);
        } else {
            mTopBar = TopBar.inflate(this)
                    .leftImg(R.drawable.top_back_black, v -> {
                        try {
                            JoinPoint joinPoint = Factory.makeJP(backJoinPoint, this, this, v);
                            AspectHookManager hookManager = AspectHookManager.aspectOf();
                            Object[] args = {this, v, joinPoint};
                            hookManager.onLambdaClickLitener(new ContactsBranchActivityBackClosure(args)
                                    .linkClosureAndJoinPoint(69648));
                        } catch (Throwable t) {
                            throw rethrow(t);
                        }
                    })
                    .hide(TopBar.RIGHT_IMG)
                    .hide(TopBar.BOTTOM_DIVER);
        }
    }

    private void initStateLayout() {
        // Reload asks the presenter for mContacts again, whatever node is current at that moment.
        mStateLayout.setEmptyResource(R.layout.layout_state_empty)
                .setLoadingResource(R.layout.layout_state_loading)
                .setErrorResource(R.layout.layout_state_error)
                .setNoNetResource(R.layout.layout_state_nonet).build()
                .setonReloadListener(() -> mPresenter.getContactsInfo(mContacts));

    }

    /**
     * Does nothing if mContacts is null. For a manager, item type 3 invites into the node itself.
     * Any other type needs a non-empty parent path and passes its first entry's name as the parent
     * name. Non-managers only get a toast.
     */
    private void startInvite() {
        //取路径的第一个节点name作为父级name
        if (mContacts == null) {
            return;
        }
        if (CommonHelper.getCorpConfig().getIsCorpManager() == 1) {
            if (mContacts.getItemType() == 3) {
                InsiderInviteActivity.start(this, PetNameUtils.showName(mContacts.getPetName(), mContacts.getName()), mContacts.getId());
            } else {
                if (!mContacts.getParentPath().isEmpty())
                    InsiderInviteActivity.start(this, mContacts.getParentPath().get(0).getName(), PetNameUtils.showName(mContacts.getPetName(), mContacts.getName()), mContacts.getId());
            }
        } else {
            ToastUtils.showToast(getString(R.string.contacts_insider_apply_level_tip));
        }
    }

    /**
     * Falls back to the contacts_title string when there is no node or its name is empty.
     */
    private void updateTitle() {
        if (mContacts != null && !TextUtils.isEmpty(mContacts.getName())) {
            mTopBar.title(mContacts.getName());
        } else {
            mTopBar.title(getString(R.string.contacts_title));
        }
    }

    private void initView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        mContentRecyclerView.setLayoutManager(layoutManager);
        mChildAdapter = new ContactsChildAdapter(this, new ArrayList<>());
        // Types 3, 4 and 10 with a non-empty id load that node here. Type 6 opens the user detail
        // for its userId. Every other type, or an empty id, does nothing.
        mChildAdapter.setCanDoubleItemClick((adapter, v, position) -> {
            ContactsInfoBean infoBean = mChildAdapter.getItem(position);
            switch (infoBean.getItemType()) {
                case 3:
                case 4:
                case 10:

                    if (!TextUtils.isEmpty(infoBean.getId())) {
                        mPresenter.getContactsInfo(infoBean);
                    }
                    break;
                case 6:
                    String userPcId = infoBean.getUserId();
                    if (!TextUtils.isEmpty(userPcId)) {
                        UserDetailManager.start(this, userPcId);
                    }

                    break;
            }
        });
        mContentRecyclerView.setAdapter(mChildAdapter);

        LinearLayoutManager parentLayoutManager = new LinearLayoutManager(this);
        parentLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
        mParentRecyclerView.setLayoutManager(parentLayoutManager);
        mParentAdapter = new ContactsParentAdapter(this, new ArrayList<>());
        mParentAdapter.setOnItemClickListener((adapter, view, position) -> {
            // The last crumb is not clickable. For example, with 3 crumbs only positions 0 and 1
            // react.
            if (position != mParentAdapter.getItemCount() - 1) {
                String id = mParentAdapter.getItem(position).getId();
                if (TextUtils.isEmpty(id)) {
                    // Only the root crumb has an empty id, so tapping it closes this screen.
                    finish();
                } else {
                    ContactsInfoBean infoBean = new ContactsInfoBean();
                    infoBean.setName(mParentAdapter.getItem(position).getName());
                    infoBean.setId(id);
                    // The crumb gives only an id and a name here, so the item type is taken from
                    // the current node.
                    infoBean.setItemType(mContacts.getItemType());
                    mPresenter.getContactsInfo(infoBean);
                }
            }
        });
        mParentRecyclerView.setAdapter(mParentAdapter);

        // The editable field stays hidden, and the whole bar works as a button that opens the
        // search screen.
        mSearchContent.setVisibility(View.GONE);
        mSearchContentText.setVisibility(View.VISIBLE);
        mSearchBar.setOnClickListener(v -> {
            try {
                JoinPoint joinPoint = Factory.makeJP(searchBarJoinPoint, this, this, v);
                AspectHookManager hookManager = AspectHookManager.aspectOf();
                Object[] args = {this, v, joinPoint};
                hookManager.onLambdaClickLitener(new ContactsBranchActivitySearchBarClosure(args)
                        .linkClosureAndJoinPoint(69648));
            } catch (Throwable t) {
                throw rethrow(t);
            }
        });

        // Shows the starting node's title and breadcrumb before any load; a null mContacts is
        // ignored by updateParentData.
        updateParentData(mContacts);
    }

    private void initData() {
        // Loads only when the node has a non-empty id, so a screen opened with no organization
        // shows no children.
        if (mContacts != null && !TextUtils.isEmpty(mContacts.getId())) {
            mPresenter.getContactsInfo(mContacts);
        }
    }

    private void initBasePaths() {
        mRootPathList = new ArrayList<>();
        ContactsInfoBean.Path root = new ContactsInfoBean.Path();
        // The empty id marks this crumb as the root, which the breadcrumb click handler turns into
        // finish().
        root.setId("");
        root.setName(getString(R.string.contacts_title));
        mRootPathList.add(root);
    }

    @Override
    protected ContactsBranchPresenter initPresenter() {
        return new ContactsBranchPresenterImpl(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful return from the search request applies; it passes RESULT_OK on and
        // closes this screen.
        if (resultCode == RESULT_OK && requestCode == REQUEST_CODE_SEARCH) {
            setResult(RESULT_OK);
            finish();
        }
    }

    @Override
    public void showError(String error) {
        ToastUtils.showToast(error);
    }

    @Override
    public void updateChildData(List<ContactsInfoBean> contactsInfoBeans) {
        // Switches from any loading, empty or error view before filling the list.
        mStateLayout.showContent();
        mChildAdapter.replaceData(contactsInfoBeans);
    }

    @Override
    public void updateParentData(ContactsInfoBean contactsInfo) {
        // A null result is ignored, so the previous node, title and breadcrumb stay.
        if (contactsInfo != null) {
            mContacts = contactsInfo;
            updateTitle();
            updateParent(mContacts.getParentPath());
        }
    }

    @Override
    public void addParentData(ContactsInfoBean.Path path) {
        if (path !=null ) {
            // Appends one crumb; unlike updateParent, it does not scroll to the end.
            mParentAdapter.addData(path);
            mParentAdapter.notifyDataSetChanged();
        }
    }


    /**
     * 更新“上级”路径
     *
     * @param paths paths
     */
    private void updateParent(List<ContactsInfoBean.Path> paths) {
        // The root crumb always comes first: paths [A, B] become [root, A, B], and with null or
        // empty paths only the root crumb is shown.
        if (paths != null && !paths.isEmpty()) {
            List<ContactsInfoBean.Path> list = new ArrayList<>();
            list.addAll(mRootPathList);
            list.addAll(paths);
            mParentAdapter.replaceData(list);
            mParentAdapter.notifyDataSetChanged();
        } else {
            mParentAdapter.replaceData(mRootPathList);
            mParentAdapter.notifyDataSetChanged();
        }
        scrollToEnd();
    }

    @Override
    public void showEmpty() {
        mStateLayout.showEmptyView();
    }

    @Override
    public void showNoNet() {
        mStateLayout.showNoNetView();
    }

    /**
     * 滚动到最后
     */
    private void scrollToEnd() {
        LinearLayoutManager layoutManager = (LinearLayoutManager) mParentRecyclerView.getLayoutManager();
        if (layoutManager != null) {
            // A large negative offset lets the layout clamp the scroll at the end, so the last
            // crumb stays in view.
            layoutManager.scrollToPositionWithOffset(mParentAdapter.getItemCount() - 1, -10000);
        }
    }

    /**
     * Built once in the static initializer below; the click lambdas pass them to Factory.makeJP on
     * every click.
     */
    private static JoinPoint.StaticPart searchBarJoinPoint = null;
    private static JoinPoint.StaticPart managerBackJoinPoint = null;
    private static JoinPoint.StaticPart inviteJoinPoint = null;
    private static JoinPoint.StaticPart backJoinPoint = null;

    static {
        initJoinPoints();
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("ContactsBranchActivity.java", ContactsBranchActivity.class);

        // Each static part names one click lambda: initView$6 is the search bar, and initTopBar$0,
        // $1 and $2 are manager back, invite and back.
        searchBarJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1002", "lambda$initView$6", "com.peldetor.contacts.branch.ContactsBranchActivity", "android.view.View", "v", "", "void"), 0);
        backJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1002", "lambda$initTopBar$2",  "com.peldetor.contacts.branch.ContactsBranchActivity", "android.view.View", "v", "", "void"), 0);
        inviteJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1002", "lambda$initTopBar$1", "com.peldetor.contacts.branch.ContactsBranchActivity", "android.view.View", "v", "", "void"), 0);
        managerBackJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1002", "lambda$initTopBar$0", "com.peldetor.contacts.branch.ContactsBranchActivity", "android.view.View", "v", "", "void"), 0);

    }


    /**
     * Class.forName leaves no compile-time reference to the search screen. If the class is absent,
     * the error is logged and nothing opens, but the click is still tracked. The search_bar_parent
     * view is the shared element of the "search" transition.
     */
    static final void onSearchBarClick(ContactsBranchActivity target, View view, JoinPoint joinPoint) {
        View view1 = target.findViewById(R.id.search_bar_parent);

        try {
            Class clazz = Class.forName("com.jallaza.im.ui.search.SpecificSearchActivity");
            Intent intent = new Intent(target, clazz);
            intent.putExtra("notToUserDetail", false);
            target.startActivityForResult(intent, REQUEST_CODE_SEARCH, ActivityOptions.makeSceneTransitionAnimation(target, view1, "search").toBundle());
        } catch (ClassNotFoundException e) {
            XLog.e(e);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * 以下是wrap
     * @note 代理模式-----hook点击事件---开始
     */
    static final void onManagerBackClick(ContactsBranchActivity target, View v, JoinPoint joinPoint) {
        // Same behaviour as onBackClick; the two differ only in which top-bar variant uses them.
        target.onBackPressed();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }


    static final void onInviteClick(ContactsBranchActivity target, View v, JoinPoint joinPoint) {
        // startInvite does the manager and item-type checks, so this handler needs none of its
        // own.
        target.startInvite();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    static final void onBackClick(ContactsBranchActivity target, View v, JoinPoint joinPoint) {
        target.onBackPressed();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }


    /** 以下是代理模式-----hook点击事件---结束  */

    // 不声明受检异常地原样抛出
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast is unchecked, so the original throwable is thrown as is. The RuntimeException
        // return type lets callers write throw rethrow(t).
        throw (T) thrown;
    }
}
