/*
 * Shows a searchable group member list with an index bar, and acts on a tap according to the mode
 * passed in the TYPE extra: transfer ownership, view members, pick members to mention, pick
 * several members to make managers, or open one member's message history. Member rows come either
 * from the cached list in Contants or from the presenter. They pass through setMemberData and
 * setUserInfos into mContactList, and refreshView filters and sorts that list into mContacts,
 * which the adapter and index bar show. The selection for mention and manager modes lives in the
 * static GroupSelectorUsercase, which onCreate initialises and onDestroy releases.
 */
package com.jallaza.im.ui.group;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jallaza.base.BaseActivity;
import com.jallaza.base.TopBar;
import com.jallaza.base.UserTypeUtil;
import com.jallaza.base.indexbar.suspension.SuspensionDecoration;
import com.jallaza.base.indexbar.widget.IndexBar;
import com.jallaza.im.R;
import com.jallaza.im.common.Contants;
import com.jallaza.im.data.persistence.Group;
import com.jallaza.im.data.persistence.GroupMember;
import com.jallaza.im.data.persistence.Role;
import com.jallaza.im.ui.group.adapter.MemberListAdapter;
import com.jallaza.im.ui.group.model.Contact;
import com.jallaza.im.ui.group.presenter.GroupMemberPresenter;
import com.jallaza.im.ui.group.presenter.GroupMemberPresenterImpl;
import com.jallaza.im.ui.group.usercase.GroupSelectorUsercase;
import com.jallaza.im.ui.historymsg.MemberHistoryMsgListActivity;
import com.briroza.platform.common.emoji.SimpleTextWater;
import com.briroza.platform.common.helper.CommonHelper;
import com.briroza.platform.common.module.commonuser.SimpleFriendDataSource.SimpleFriendListDataSource;
import com.briroza.platform.common.module.relationship.activity.UserDetailManager;
import com.briroza.platform.common.module.selector.data.SelectUser;
import com.briroza.platform.common.module.selector.data.Selector;
import com.briroza.platform.common.module.selector.domain.SelectManager;
import com.briroza.platform.common.module.selector.group.GroupMemberManager;
import com.briroza.platform.common.module.selector.group.GroupMemberSelector;
import com.briroza.platform.common.module.user.entities.UserInfo;
import com.briroza.platform.common.utils.CollectionUtils;
import com.briroza.platform.common.utils.ExtraUtil;
import com.briroza.platform.common.utils.PetNameUtils;
import com.briroza.platform.framework.utils.ToastUtils;
import com.briroza.platform.framework.utils.dialog.DialogUtils;
import com.briroza.platform.framework.view.dialog.ConfirmDialog;
import com.briroza.platform.framework.view.dialog.PeldetorBottomDialog;
import com.ixvenor.eop.utils.aspect.AspectHookManager;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

/**
 * 功能：群成员列表
 *
 */
public class GroupMemberListActivity extends BaseActivity<GroupMemberPresenter> implements GroupMemberPresenter.GroupMemberView {
    /**
     * Read from the GROUP_ID extra in initData. Member lists whose first entry belongs to another
     * group are ignored when compared against it.
     */
    private String mGroupId;
    /**
     * IM number of the logged-in user, set in onCreate. It is used to find the user's own role and
     * to leave the user out of transfer and mention lists.
     */
    private String mAccount;
    /**
     * Starts as MEMBER and is overwritten from the matching GroupMember by using the stored int as
     * an index into Role.values().
     */
    private Role mRole = Role.MEMBER;

    private TopBar mTopBar;

    private ViewGroup rlChin;
    private RecyclerView rvMember;
    private MemberListAdapter mAdapter;
    private IndexBar indexBar;
    private SuspensionDecoration mDecoration;

    /**
     * Modes passed in the TYPE extra. doDataResolve, onRcycleViewItemTouch and onSelectCntChged
     * branch on them.
     */
    public static final int TRANSFER = 1;
    public static final int TRANSFER_QUIT = 2;
    public static final int VIEW = 3;
    public static final int AT = 4;
    public static final int SET_MANAGER = 5;
    public static final int HISTORY_MESSAGE = 6;//历史记录查询

    public static final String USER_INFO = "userInfo";

    /**
     * onActivityResult matches this code to send invitations for the users picked in addMember.
     */
    private static final int ADD_MEMBER_REQUEST_CODE = 88;
    /**
     * Request code for the multi-pick mention selector opened by onAtMembersClick.
     * onActivityResult passes the result to dealMutiAt.
     */
    private static final int CHOOSE_MUTI = 1;
    /**
     * Filled in onActivityResult: each entry is a picked user's user id, and loginNames holds that
     * user's AD name at the same index.
     */
    private List<String> selectMemberImIds = new ArrayList<>();
    private List<String> loginNames = new ArrayList<>();
    /**
     * Current members as SelectUser objects, rebuilt by setMemberData. addMember uses its size for
     * the remaining capacity and marks its entries as not selectable.
     */
    private HashSet<SelectUser> users = new HashSet<>();

    private static final String TYPE = "type";
    private static final String LIMIT_SIZE = "limit_size";
    /**
     * Owner and managers get this index tag, so the index bar groups them under one entry.
     */
    private static final String INDEX_STRING_TOP = "#";

    private static final String GROUP_ID = "groupId";
    private static final String GROUP_ATALL_TOGGLE = "atallToggle";
    /**
     * mLimit is read from LIMIT_SIZE only in SET_MANAGER mode and stays 0 otherwise. When
     * mAtallToggle is 0, any member can see the mention-all row; otherwise only the owner or a
     * manager can.
     */
    private int mType;
    private int mLimit;
    private int mAtallToggle;

    /**
     * Every contact built by setUserInfos, which clears and refills this same list. mContacts is
     * the filtered and sorted copy that is shown, and the adapter and index bar are given that
     * instance.
     */
    private List<Contact> mContactList = new ArrayList<>();
    private List<Contact> mContacts = new ArrayList<>();

    private GroupMemberPresenter mPresenter;
    private TextView vSelectNum;
    private TextView vSelectAction;
    private EditText etContent;
    private ImageView ivClear;

    /**
     * Trimmed search text. It is null until the first edit, and TextUtils.isEmpty treats null and
     * empty the same.
     */
    private String mSearch;

    // 点击事件的切面连接点
    private static JoinPoint.StaticPart sheetItemJoinPoint = null;
    private static JoinPoint.StaticPart atMembersJoinPoint = null;
    private static JoinPoint.StaticPart addMemberJoinPoint = null;
    private static JoinPoint.StaticPart backJoinPoint = null;
    private static JoinPoint.StaticPart clearSearchJoinPoint = null;
    private static JoinPoint.StaticPart selectActionJoinPoint = null;
    private static JoinPoint.StaticPart selectNumJoinPoint = null;

    static {
        // Static parts are built once, when the class loads, so each click only needs
        // Factory.makeJP with its runtime values.
        initJoinPoints();
    }

    private static void initJoinPoints() {
        // Each static part records the signature of the listener it stands for. Only the
        // sheet-item part lists four parameters, matching the contact, position, text and view
        // that showBottomSheet passes at run time.
        Factory factory = new Factory("GroupMemberListActivity.java", GroupMemberListActivity.class);
        sheetItemJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1002", "lambda$showBottomSheet$6",
                        "com.jallaza.im.ui.group.GroupMemberListActivity",
                        "com.jallaza.im.ui.group.model.Contact:int:java.lang.String:android.view.View",
                        "contact:position:text:view", "", "void"), 617);
        atMembersJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1002", "lambda$initTopBar$5", "com.jallaza.im.ui.group.GroupMemberListActivity",
                        "android.view.View", "view", "", "void"), 0);
        addMemberJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1002", "lambda$initTopBar$4", "com.jallaza.im.ui.group.GroupMemberListActivity",
                        "android.view.View", "view", "", "void"), 0);
        backJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1002", "lambda$initTopBar$3", "com.jallaza.im.ui.group.GroupMemberListActivity",
                        "android.view.View", "view", "", "void"), 0);
        clearSearchJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1002", "lambda$initView$2", "com.jallaza.im.ui.group.GroupMemberListActivity",
                        "android.view.View", "v", "", "void"), 0);
        selectActionJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1002", "lambda$initView$1", "com.jallaza.im.ui.group.GroupMemberListActivity",
                        "android.view.View", "v", "", "void"), 0);
        selectNumJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1002", "lambda$initView$0", "com.jallaza.im.ui.group.GroupMemberListActivity",
                        "android.view.View", "v", "", "void"), 0);
    }

    /**
     * 传递参数
     * @param activity
     * @param groupId
     * @param atallToggle
     * @param type
     */
    public static void startForRequest(Activity activity, String groupId, int atallToggle, int type, int requestCode){
        // The caller gets this screen's result back under requestCode. LIMIT_SIZE is not put here,
        // so a SET_MANAGER launch through this helper leaves mLimit at 0.
        Intent intent  = new Intent(activity, GroupMemberListActivity.class);
        intent.putExtra(GROUP_ID, groupId);
        intent.putExtra(GROUP_ATALL_TOGGLE, atallToggle);
        intent.putExtra(TYPE, type);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters. mAccount and the shared selection must be ready before initData, because
        // doDataResolve can call setMemberData at once, and that compares accounts with mAccount.
        // initView must also come first, because doDataResolve uses mTopBar and rlChin.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_member_list);
        mAccount = CommonHelper.getLoginConfig().getmUserInfo().getImNo();
        GroupSelectorUsercase.init();
        initView();
        initData();
    }

    @Override
    protected void onResume() {
        //返回时刷新选择状态
        if((mType==SET_MANAGER||mType==AT)&& rlChin.getVisibility()==View.VISIBLE){
            // The adapter is created lazily by refreshView, which has not run yet if member data
            // is still loading.
            if(mAdapter!=null)
                mAdapter.notifyDataSetChanged();

            onSelectCntChged();
        }

        super.onResume();
    }

    @Override
    protected GroupMemberPresenter initPresenter() {
        // The same instance is kept in mPresenter for direct use and returned to BaseActivity.
        mPresenter = new GroupMemberPresenterImpl();
        return mPresenter;
    }

    private void initView() {
        // The top bar is inflated first, because doDataResolve later retitles it and hides or
        // shows its buttons.
        initTopBar(this);

        rlChin = findViewById(R.id.select_count);
        vSelectNum = findViewById(R.id.select_num);
        // Every click listener builds a join point and passes a closure to AspectHookManager. The
        // real action sits in the matching on...Click method, and any Throwable is rethrown
        // unchecked.
        vSelectNum.setOnClickListener((v) -> {
            try {
                JoinPoint point = Factory.makeJP(selectNumJoinPoint, this, this, v);
                AspectHookManager manager = AspectHookManager.aspectOf();
                Object[] os = {this, v, point};
                manager.onLambdaClickLitener(new GroupMemberListActivity$SelectNumClosure(os).linkClosureAndJoinPoint(69648));
            } catch (Throwable throwable) {
                throw rethrow(throwable);
            }
        });

        vSelectAction = findViewById(R.id.select_action);
        vSelectAction.setText(R.string.select_sure);
        vSelectAction.setOnClickListener((v) -> {
            try {
                JoinPoint point = Factory.makeJP(selectActionJoinPoint, this, this, v);
                AspectHookManager manager = AspectHookManager.aspectOf();
                Object[] os = {this, v, point};
                manager.onLambdaClickLitener(new GroupMemberListActivity$SelectActionClosure(os).linkClosureAndJoinPoint(69648));
            } catch (Throwable throwable) {
                throw rethrow(throwable);
            }
        });

        rvMember = findViewById(R.id.rv_member);
        indexBar = findViewById(R.id.index_bar);
        TextView tvSideBarHint = findViewById(R.id.tv_side_bar_hint);
        final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        rvMember.setLayoutManager(linearLayoutManager);
        rvMember.setHasFixedSize(true);
        // The decoration draws the floating section headers. It is built with mContactList, and
        // refreshView later points it at mContacts.
        rvMember.addItemDecoration(mDecoration = new SuspensionDecoration(this, mContactList));
        ((DefaultItemAnimator)rvMember.getItemAnimator()).setSupportsChangeAnimations(false);
        // The index bar scrolls rvMember through the shared layout manager and shows the pressed
        // index in tvSideBarHint.
        indexBar.setmPressedShowTextView(tvSideBarHint)
                .setNeedRealIndex(false)
                .setmLayoutManager(linearLayoutManager);

        etContent = findViewById(R.id.search_content);
        // ivClear is assigned further down. That works because the watcher only runs on later
        // edits, after initView has finished.
        etContent.addTextChangedListener(new SimpleTextWater(){
            @Override
            public void afterTextChanged(Editable editable) {
                mSearch = editable.toString().trim();
                if(!TextUtils.isEmpty(mSearch)) {
                    ivClear.setVisibility(View.VISIBLE);
                } else {
                    ivClear.setVisibility(View.INVISIBLE);
                }
                // Passing false skips the current mention-all state. With a search that matches 3
                // of 10 members the sizes differ and the row is hidden; clearing the search makes
                // them equal again and can show it.
                refreshView(false);
            }
        });

        ivClear = findViewById(R.id.search_content_clear);
        ivClear.setOnClickListener((v) -> {
            try {
                JoinPoint point = Factory.makeJP(clearSearchJoinPoint, this, this, v);
                AspectHookManager manager = AspectHookManager.aspectOf();
                Object[] os = {this, v, point};
                manager.onLambdaClickLitener(new GroupMemberListActivity$ClearSearchClosure(os).linkClosureAndJoinPoint(69648));
            } catch (Throwable throwable) {
                throw rethrow(throwable);
            }
        });
    }

    /**
     * Opens the list of current selections. onResume redraws rows and counts on return, because
     * that screen can change the shared selection.
     */
    static final void onSelectNumClick(GroupMemberListActivity activity, View view, JoinPoint point) {
        GroupSelectListActivity.start(activity);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * dealSelect acts only in AT or SET_MANAGER mode; in other modes the tap does nothing beyond
     * tracking.
     */
    static final void onSelectActionClick(GroupMemberListActivity activity, View view, JoinPoint point) {
        activity.dealSelect();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * Setting empty text fires the TextWatcher, which hides the clear icon and shows the full list
     * again.
     */
    static final void onClearSearchClick(GroupMemberListActivity activity, View view, JoinPoint point) {
        activity.etContent.setText("");
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * The mention button starts hidden, and only doDataResolve's AT branch shows it. The
     * add-member image is hidden by every mode that has a case in doDataResolve.
     */
    private void initTopBar(Activity context) {
        mTopBar = TopBar.inflate(context);
        mTopBar.leftImg(com.briroza.platform.common.R.drawable.top_back_black, (v) -> {
            try {
                JoinPoint point = Factory.makeJP(backJoinPoint, this, this, v);
                AspectHookManager manager = AspectHookManager.aspectOf();
                Object[] os = {this, v, point};
                manager.onLambdaClickLitener(new GroupMemberListActivity$BackClosure(os).linkClosureAndJoinPoint(69648));
            } catch (Throwable throwable) {
                throw rethrow(throwable);
            }
        }).title(R.string.chatting_detail_title)
                .rightImg(R.drawable.add_member_blue, (v) -> {
                    try {
                        JoinPoint point = Factory.makeJP(addMemberJoinPoint, this, this, v);
                        AspectHookManager manager = AspectHookManager.aspectOf();
                        Object[] os = {this, v, point};
                        manager.onLambdaClickLitener(new GroupMemberListActivity$AddMemberClosure(os).linkClosureAndJoinPoint(69648));
                    } catch (Throwable throwable) {
                        throw rethrow(throwable);
                    }
                }).rightText(R.string.group_member_at_more, (v) -> {
                    try {
                        JoinPoint point = Factory.makeJP(atMembersJoinPoint, this, this, v);
                        AspectHookManager manager = AspectHookManager.aspectOf();
                        Object[] os = {this, v, point};
                        manager.onLambdaClickLitener(new GroupMemberListActivity$AtMembersClosure(os).linkClosureAndJoinPoint(69648));
                    } catch (Throwable throwable) {
                        throw rethrow(throwable);
                    }
                }).hide(TopBar.RIGHT_TEXT)
                .hide(TopBar.BOTTOM_DIVER);
    }

    /**
     * Finishing here sets no result of its own.
     */
    static final void onBackClick(GroupMemberListActivity activity, View view, JoinPoint point) {
        activity.finish();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    static final void onAddMemberClick(GroupMemberListActivity activity, View view, JoinPoint point) {
        activity.addMember();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * Opens a multi-pick member selector that leaves out the user. Its result arrives in
     * onActivityResult under CHOOSE_MUTI and is read by dealMutiAt.
     */
    static final void onAtMembersClick(GroupMemberListActivity activity, View view, JoinPoint point) {
        new GroupMemberSelector.Builder(activity.mGroupId)
                .includeMe(false)
                .pattern(GroupMemberSelector.PATTERN.MULTI)
                .title(activity.getString(R.string.group_member_title_at))
                .build().select(activity, CHOOSE_MUTI);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * 初始数据
     */
    private void initData() {
        // Missing extras default to 0. A TYPE of 0 matches no case in doDataResolve, so no data
        // loads and the title stays as set in initTopBar.
        Intent intent = getIntent();
        mGroupId = intent.getStringExtra(GROUP_ID);
        mAtallToggle = intent.getIntExtra(GROUP_ATALL_TOGGLE, 0);
        mType = intent.getIntExtra(TYPE, 0);

        //只有选择群成员时，才能获取此参数
        if(mType == SET_MANAGER){
            mLimit = intent.getIntExtra(LIMIT_SIZE, 0);
        }

        doDataResolve(mType);

        // This runs after doDataResolve because the VIEW branch that HISTORY_MESSAGE falls into
        // sets its own title, which this one replaces.
        if(mType == HISTORY_MESSAGE) {
            mTopBar.title(getResources().getString(R.string.search_by_member));
        }
    }

    /**
     * 业务处理
     * @param type
     */
    private void doDataResolve(int type){
        // Contants.getTotalMember() is a cached list that may belong to another group. Each branch
        // uses it only if it is non-empty and its first member's group id equals mGroupId;
        // otherwise the branch asks the presenter to load members.
        List<GroupMember> members = Contants.getTotalMember();
        List<GroupMember> total = getExceptSelfMembers(members);
        switch (type){
            //转让
            case TRANSFER:
            case TRANSFER_QUIT:
                mTopBar.title(R.string.group_member_transfer_title);
                mTopBar.hide(TopBar.RIGHT_IMG);

                // Transfer uses total, the list without the logged-in user, so the user never
                // appears as a candidate owner. The presenter call also passes mAccount to leave
                // the user out.
                if (total.isEmpty() || !mGroupId.equals(total.get(0).getGroupId())) {
                    mPresenter.getGroupMembersByIdExceptTarget(mAccount, mGroupId);
                } else {
                    setMemberData(total);
                }

                break;
            case HISTORY_MESSAGE: //历史记录查询添加,跟跟查看成员一样
            case VIEW:
                // Viewing uses the full list, including the user. showBottomSheet sends a tap on
                // the user's own row straight to the user's details.
                if (members.isEmpty() || !mGroupId.equals(members.get(0).getGroupId())) {
                    mPresenter.getGroupMember(mGroupId);
                } else {
                    setMemberData(members);
                }

                mTopBar.title(R.string.group_member_title);
                mTopBar.hide(TopBar.RIGHT_IMG);
                showAddBtn();
                break;
            case AT:
                mPresenter.getGroup(mGroupId);
                // The check looks at total, but the cached path passes members, which still
                // includes the user. setUserInfos removes the user's row in AT mode.
                if (total.isEmpty() || !mGroupId.equals(total.get(0).getGroupId())) {
                    mPresenter.getGroupMember(mGroupId);
                } else {
                    setMemberData(members);
                }
                mTopBar.title(R.string.group_member_title_at);
                mTopBar.hide(TopBar.RIGHT_IMG).show(TopBar.RIGHT_TEXT);
                break;
            //设置管理员
            case SET_MANAGER:
                mTopBar.title(R.string.setup_manager_add_tip);
                mTopBar.hide(TopBar.RIGHT_IMG);
                // Only this mode shows the bottom bar with the selection count and the confirm
                // button.
                rlChin.setVisibility(View.VISIBLE);

                mPresenter.getGroupNormalMembersByIdRx(mGroupId);
                break;
        }
    }

    /**
     * 除去本人
     * @param all
     * @return
     */
    private List<GroupMember> getExceptSelfMembers(List<GroupMember> all){
        // Works on a copy, so the shared cached list is left unchanged. It removes only the first
        // entry whose account equals the user's IM number, then stops, and it keeps null entries.
        // Example: [A, me, B] gives [A, B].
        List<GroupMember> members = new ArrayList<>();
        members.addAll(all);
        Iterator<GroupMember> iterator =  members.iterator();
        while(iterator.hasNext()){
            GroupMember member = iterator.next();
            if(member!=null
                    && CommonHelper.getLoginConfig().getmUserInfo().getImNo().equals(member.getAccount())){
                iterator.remove();
                break;
            }
        }
        return members;
    }

    private void showAddBtn() {
        //普通成员部显示添加按钮
        if (mType == VIEW) {
            if (isCreateOrManager()) {
                //取消任何角色的添加
                mTopBar.hide(TopBar.RIGHT_IMG);
            } else {
                //普通成员，不加
                mTopBar.hide(TopBar.RIGHT_IMG);
            }
        }
    }

    private boolean isCreateOrManager() {
        return mRole == Role.OWNER || mRole == Role.MANAGER;
    }

    private boolean isCreate() {
        return mRole == Role.OWNER;
    }

    private boolean isManager(Role role) {
        return role == Role.MANAGER;
    }

    private void addMember() {
        // Remaining room is the group maximum minus current members, and then at most 50 per pick.
        // Example: a maximum of 500 with 480 members gives 20; with 420 members it gives 80, which
        // is cut to 50. When no room is left, a toast shows the maximum and the picker does not
        // open.
        int cnt = Contants.getMaxGroupMembers() - users.size();
        if(cnt<=0){
            ToastUtils.showToast(getString(R.string.group_member_over_limit, Contants.getMaxGroupMembers()));
            return;
        }

        cnt = Math.min(cnt, 50);

        //群内已有成员设为不可选
        SelectManager.addNotSelects(users);

        new Selector.Builder()
                .setTitle(getString(R.string.chatting_detail_add_member)) // 设置标题
                .showHeader(false) // 去掉顶部
                .canSelectMe(false) // 是否能选择自己
                .setMaxMembers(cnt)
                .build()
                .select(this, ADD_MEMBER_REQUEST_CODE);
    }

    @Override
    public void onRcycleViewItemTouch(int position) {
        // position is used directly as an index into mContacts, the filtered list, so it refers to
        // what is currently shown.
        if(mType==TRANSFER||mType==TRANSFER_QUIT) {
            showTransferOwnerAlert(mContacts.get(position));
        } else if (mType == AT) {
            // Row 0 is the mention-all entry only when single-select is on and that row is shown.
            // Any other tap calls dealAt, which returns the current shared selection or, with
            // nothing selected, just finishes.
            if(!mAdapter.isMultiSelect()
                    &&mAdapter.isShowAtAll()&&position==0)
                dealAtAll();
            else dealAt();
        } else if (mType == VIEW) {
            showBottomSheet(mContacts.get(position));
        } else if(mType == HISTORY_MESSAGE) {
            String account = mContacts.get(position).getAccount();
            MemberHistoryMsgListActivity.start(this, mGroupId, account);
        }
    }

    @Override
    public int getType() {
        return mType;
    }

    @Override
    public int getLimitSize() {
        return mLimit;
    }

    @Override
    public void successMultiSetManager() {
        finish();
    }

    @Override
    public void showError(String message) {
        ToastUtils.showToast(message);
    }

    @Override
    public void setGroupInfo(Group group) {
        // Groups other than mGroupId are ignored.
        if(mGroupId.equals(group.getGroupId())) {
            if (group.getJoined() == 0) {
                //用户已被踢出群,关闭当前界面
                finish();
            }
        }
    }

    @Override
    public void syncGroup(Group group) {
        // Only the toggle changes here. The mention-all row is recalculated on the next
        // refreshView.
        mAtallToggle = group.getAtAllToggle();
    }

    @Override
    public void setMemberData(List<GroupMember> members) {
        // Empty input is dropped, and so is a list for another group, judged by its first member
        // only.
        if(members.isEmpty()) {
            return;
        }

        if(!mGroupId.equals(members.get(0).getGroupId())) {
            return;
        }

        // users is rebuilt from scratch so addMember counts only the current member list.
        users.clear();

        for (GroupMember member : members) {
            String account = member.getAccount();
            SelectUser user = new SelectUser();

            user.setUserId(UserTypeUtil.toUserId(account));
            user.setImNo(account);

            users.add(user);
            if(mAccount.equals(account)) {
                // The stored role int is used as an index into Role.values(), so it must follow
                // the declaration order of Role.
                mRole = Role.values()[member.getRole()];
            }
        }

        showAddBtn();

        // The same members list is handed to the presenter for profile lookup; setUserInfos builds
        // the rows.
        mPresenter.getUserInfos(members);
    }

    @Override
    public void setUserInfos(Map<String, UserInfo> infos, List<GroupMember> members) {
        // Rows are rebuilt from scratch on each call.
        mContactList.clear();

        // The loop runs from last to first, so members.remove(i) in AT mode never shifts an entry
        // that has not been visited yet.
        for (int i = members.size() - 1; i >= 0; i--) {
            GroupMember member = members.get(i);

            Role role = Role.values()[member.getRole()];
            String account = member.getAccount();
            // In AT mode the user's role is recorded and the user's entry is removed from the
            // passed list itself, so no row is built for the user.
            if(mType == AT && mAccount.equals(account)) {
                mRole = Role.values()[member.getRole()];//先获取权限，在移除
                members.remove(i);
                continue;
            }
            UserInfo user = infos.get(account);
            Contact contact = new Contact();
            contact.setRole(role);

            // With no profile, both names get the unknown-user text and the raw account is kept.
            // userId stays unset, so later detail or role taps show a not-exist toast.
            if(user!=null) {
                contact.setAccount(user.getImNo());
                contact.setUserId(user.getId());
                contact.setDisplayName(user.getDisplayName());
                contact.setPetName(user.getPetName());
                contact.setAvatar(user.getAvatar());
            } else {
                contact.setDisplayName(getResources().getString(R.string.im_unknown_user));
                contact.setPetName(getResources().getString(R.string.im_unknown_user));
                contact.setAccount(account);
            }

            // The owner is put at index 0, and managers are appended in visit order; both get the
            // manager header and the '#' tag. Example: members [O, M1, X, M2], visited backward,
            // give [O, M2, X, M1] before the index bar sorts them.
            if(role == Role.OWNER) {
                contact.setTop(true);
                contact.setSuspensionTag(getString(R.string.group_member_manager));
                contact.setBaseIndexTag(INDEX_STRING_TOP);
                mContactList.add(0, contact);
            } else if(role == Role.MANAGER) {
                contact.setTop(true);
                contact.setSuspensionTag(getString(R.string.group_member_manager));
                contact.setBaseIndexTag(INDEX_STRING_TOP);
            mContactList.add(contact);
            } else {
                mContactList.add(contact);
            }
        }

        //去除选择列表之外的群选择项
        Iterator<Contact> iterator = GroupSelectorUsercase.getSelectes().iterator();
        while (iterator.hasNext()) {
            Contact s = iterator.next();
            if (!mContactList.contains(s)) {
                iterator.remove();
            }
        }

        // Covers profiles that came back with an empty display name.
        for(Contact contact: mContactList) {
            if(contact!=null && TextUtils.isEmpty(contact.getDisplayName())) {
                contact.setDisplayName(getResources().getString(R.string.im_unknown_user));
            }
        }

        // Counts are refreshed after pruning, so the bar matches the selections that are left.
        onSelectCntChged();

        refreshView(false);
    }

    @Override
    public void refreshView(boolean checkAtAll) {
        // mContacts is refilled in place, so the adapter, index bar and decoration that hold it
        // see the new rows. doFilter's result is copied, so sorting never reorders mContactList.
        mContacts.clear();
        mContacts.addAll(doFilter());

        indexBar.getDataHelper().sortSourceDatas(mContacts);
        // The first call builds the adapter; later calls reuse it through setData.
        if(mAdapter==null){
            mAdapter = new MemberListAdapter(this, mAccount, mContacts, mPresenter);
            mAdapter.setMultiSelect(mType== SET_MANAGER);
            if(checkAtAll) {
                // Mention-all shows only when no filter is active (the filtered size equals the
                // full size), in AT mode, and when the toggle is 0 or the user is owner or
                // manager. With checkAtAll true the row must also already be showing, so that pass
                // can hide it but never turn it on.
                mAdapter.setShowAtAll((mContacts.size() == mContactList.size())
                        && isAt() && (mAdapter.isShowAtAll()) &&
                        (mAtallToggle == 0 || isCreateOrManager()));
            } else {
                mAdapter.setShowAtAll((mContacts.size() == mContactList.size())
                        && isAt()
                        && ((mAtallToggle == 0) || isCreateOrManager()));
            }
            // The header count is read after setShowAtAll and passed to the decoration; the index
            // bar gets it below.
            mDecoration.setHeaderViewCount(mAdapter.getHeaderViewsNum());
            rvMember.setAdapter(mAdapter);
            indexBar.setmSourceDatas(mContacts);
        } else {
            mAdapter.setData(mContacts);
            if(checkAtAll) {
                mAdapter.setShowAtAll((mContacts.size() == mContactList.size())
                        && isAt() && (mAdapter.isShowAtAll()) &&
                        (mAtallToggle == 0 || isCreateOrManager()));
            } else {
                mAdapter.setShowAtAll((mContacts.size() == mContactList.size())
                        && isAt()
                        && ((mAtallToggle == 0) || isCreateOrManager()));
            }

            mDecoration.setHeaderViewCount(mAdapter.getHeaderViewsNum());
            mAdapter.notifyDataSetChanged();
        }
        indexBar.setHeaderViewCount(mAdapter.getHeaderViewsNum());
        mDecoration.setmDatas(mContacts);

        // The empty view shows whenever the filtered list is empty, for example when a search
        // matches nobody.
        findViewById(R.id.layout_empty).setVisibility(!CollectionUtils.listIsEmpty(mContacts)? View.GONE :View.VISIBLE);
    }

    private boolean isAt() {
        return mType == AT;
    }

    @Override
    public void onSelectCntChged() {
        // The count comes from the shared selection, and zero disables both buttons. In
        // SET_MANAGER the confirm text is filled with the confirm label, the count and mLimit, for
        // example 2 and 5.
        int cnt = GroupSelectorUsercase.getSlctNum();

        if(cnt<=0) {
            vSelectNum.setText(String.format(getString(R.string.select_none)));
            vSelectNum.setEnabled(false);

            if(mType == SET_MANAGER)
                vSelectAction.setText(R.string.select_sure);

            vSelectAction.setEnabled(false);
        } else {
            vSelectNum.setText(String.format(getString(R.string.select_count), cnt));
            vSelectNum.setEnabled(true);

            if(mType == SET_MANAGER) {
                vSelectAction.setText(String.format(getString(R.string.select_sure_action),
                        getString(R.string.select_sure), cnt, mLimit));
            }

            vSelectAction.setEnabled(true);
        }
    }

    /**
     * 根据搜索内容过滤后刷新界面
     * @return
     */
    private List<Contact> doFilter(){
        // Case-sensitive substring match on the display name or the pet name. Example: "an"
        // matches "Dan" but not "Andy". With no search, mContactList itself is returned, and
        // refreshView copies it.
        if(TextUtils.isEmpty(mSearch)) {
            return mContactList;
        } else {
            List<Contact> contacts = new ArrayList<>();

            for(Contact contact: mContactList) {
                if((!TextUtils.isEmpty(contact.getDisplayName())
                        && contact.getDisplayName().contains(mSearch))
                  ||(!TextUtils.isEmpty(contact.getPetName())
                        && contact.getPetName().contains(mSearch)))
                    contacts.add(contact);
            }

            return contacts;
        }
    }

    private void showBottomSheet(final Contact contact) {
        // A tap on the user's own row skips the sheet and opens the user's details.
        if (mAccount.equals(contact.getAccount())) { // 自己
            skipUserDetailActivity(contact.getDisplayName(),contact.getUserId());
            return;
        }


        PeldetorBottomDialog.Builder builder = new PeldetorBottomDialog.Builder(this);
        builder.addSheet(R.string.group_member_user_info);

        // Sheet indices: 0 is user info and is always present. Only the owner gets set or cancel
        // manager at 1. Anyone who outranks the target gets remove last, so remove sits at 2 for
        // the owner and at 1 for a manager; clickEvent follows this order.
        if (hasMoreRole(contact.getRole())) {
            if (isCreate()) {
                if (isManager(contact.getRole())) {
                    builder.addSheet(R.string.group_member_cancel_manager);
                } else {
                    builder.addSheet(R.string.group_member_set_manager);
                }
            }
            builder.addSheet(R.string.group_member_remove_member);
        }

        builder.setShadow(true);

        PeldetorBottomDialog dialog = builder.create();
        dialog.show();

        // The listener is attached after show(). The position it receives is the sheet index that
        // clickEvent switches on.
        dialog.setOnItemClickListener((position, text, view) -> {
            try {
                JoinPoint point = Factory.makeJP(sheetItemJoinPoint, this, this,
                        new Object[]{contact, Conversions.intObject(position), text, view});
                AspectHookManager manager = AspectHookManager.aspectOf();
                Object[] os = {this, contact, Conversions.intObject(position), text, view, point};
                manager.onLambdaClickLitener(new GroupMemberListActivity$SheetItemClosure(os).linkClosureAndJoinPoint(69648));
            } catch (Throwable throwable) {
                throw rethrow(throwable);
            }
        });
    }

    static final void onSheetItemClick(GroupMemberListActivity activity, Contact contact, int position,
            String text, View view, JoinPoint point) {
        // Only the sheet index and the contact decide the action; text and view are not used here.
        activity.clickEvent(position, contact);
    }

    private boolean hasMoreRole(Role other) {
        // A user who is NOT_MEMBER never outranks anyone. Otherwise a lower Role ordinal counts as
        // a higher rank, so the result follows the order in which Role declares its values.
        if (mRole == Role.NOT_MEMBER) {
            return false;
        }

        return mRole.ordinal() < other.ordinal();
    }

    // 1.用户信息 2.设置管理员 / 取消管理员 3.踢除群聊
    private void clickEvent(int position, Contact contact) {
        switch (position) {
            case 0:
                skipUserDetailActivity(contact.getDisplayName(),contact.getUserId());
                break;
            // Index 1 depends on who opened the sheet. For the owner it switches the target
            // between MEMBER and MANAGER; for a manager it is the remove item.
            case 1:
                if (isCreate()) {
                    // Members without a profile id get a not-exist toast instead of a role change.
                    if (!TextUtils.isEmpty(contact.getUserId())) {
                        String account = contact.getAccount();
                        if (isManager(contact.getRole())) {
                            mPresenter.setGroupMemberRole(mGroupId, account, Role.MEMBER);
                        } else {
                            mPresenter.setGroupMemberRole(mGroupId, account, Role.MANAGER);
                        }
                    } else {
                        Toast.makeText(GroupMemberListActivity.this,
                                String.format(getString(R.string.user_not_exist),contact.getDisplayName()), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    showDeleteMemberAlert(contact);
                }
                break;
            case 2:
                showDeleteMemberAlert(contact);
                break;
        }
    }

    private void skipUserDetailActivity(String contactName,String userId){
        // An empty userId, as set for members whose profile did not load, leads to a not-exist
        // toast instead of the detail screen.
        if (!TextUtils.isEmpty(userId)) {
            //跳转用户信息
            UserDetailManager.start(this,userId);
        } else {
            //跳转提示不支持查看
            Toast.makeText(this, String.format(getString(R.string.user_not_exist), contactName),
                    Toast.LENGTH_SHORT).show();
        }
    }

    private void showDeleteMemberAlert(Contact contact) {
        // The name in the prompt is chosen by PetNameUtils from the pet name and display name.
        // Removal is requested only when the user confirms.
        String name = PetNameUtils.showName(contact.getPetName(), contact.getDisplayName());
        final String account = contact.getAccount();
        String msg = String.format(getString(R.string.group_member_remove_alert), name);
        DialogUtils.getInstants().showConfirmDialog(this, msg, new ConfirmDialog.OnConfirmListener() {
            @Override
            public void onSure() {
                mPresenter.deleteMember(mGroupId, account);
            }

            @Override
            public void onCancel() {

            }
        });
    }

    private void showTransferOwnerAlert(Contact contact) {
        String name = PetNameUtils.showName(contact.getPetName(), contact.getDisplayName());
        final String imId = contact.getAccount();
        // msg stays empty for any other type. This method is reached only from the transfer modes
        // in onRcycleViewItemTouch.
        String msg = "";
        if(mType == TRANSFER_QUIT)
            msg = getString(R.string.group_member_transfer_quit_alert, name);
        else if(mType == TRANSFER)
            msg = getString(R.string.group_member_transfer_alert, name);
        DialogUtils.getInstants().showConfirmDialog(this, msg, new ConfirmDialog.OnConfirmListener() {
            @Override
            public void onSure() {
                // Confirming asks the presenter to make imId the owner of mGroupId.
                mPresenter.modifyGroupOwner(mGroupId, imId);
            }

            @Override
            public void onCancel() {

            }
        });

    }

    private void dealSelect(){
        if(mType==AT){
            dealAt();
        }else if(mType==SET_MANAGER){
            dealSetManager();
        }
    }

    private void dealAt() {
        // With nothing selected, the screen just finishes without setting a result. Otherwise each
        // pick is looked up in the friend cache, and an entry with no id or no display name is
        // rebuilt from the contact's own fields.
        if(GroupSelectorUsercase.getSlctNum()>0) {
            List<UserInfo> userInfos = new ArrayList<>();

            for(Contact s : GroupSelectorUsercase.getSelectes()) {
                String userId = UserTypeUtil.toUserId(s.getAccount());
                UserInfo userInfo = ExtraUtil.to(SimpleFriendListDataSource.getInstance().getFriendById(userId));//从缓存中取的
                if (userInfo == null || TextUtils.isEmpty(userInfo.getId()) || TextUtils.isEmpty(userInfo.getDisplayName())) {
                    userInfo = new UserInfo();
                    userInfo.setId(userId);
                    userInfo.setImNo(s.getAccount());
                    userInfo.setDisplayName(s.getDisplayName());
                    userInfo.setPetName(s.getPetName());
                    userInfo.setAvatar(UserInfo.getAvatar(userId));
                }
                userInfos.add(userInfo);

            }

            // The result is written onto the intent that started this screen, under USER_INFO.
            Intent data = getIntent();
            // The cast holds because userInfos was created as an ArrayList.
            data.putParcelableArrayListExtra(USER_INFO, (ArrayList<? extends Parcelable>) userInfos);

            setResult(RESULT_OK, data);
        }

        finish();
    }

    private void dealAtAll(){
        // Mention-all is a single UserInfo whose IM number is the group id and whose name is the
        // all-members label.
        UserInfo u = new UserInfo();
        u.setImNo(mGroupId);
        u.setDisplayName(getResources().getString(R.string.group_member_all));

        List<UserInfo> userInfos = new ArrayList<>();
        userInfos.add(u);

        Intent data = getIntent();
        // This path stores the list as a Serializable extra, while dealAt and dealMutiAt put a
        // parcelable list under the same key.
        data.putExtra(USER_INFO, (Serializable) userInfos);
        setResult(RESULT_OK, data);

        finish();
    }

    private void dealMutiAt(){
        // The selector's shared picks are read and then released, so the next selector starts
        // empty. Only each pick's IM number and AD name go into the result.
        List<SelectUser> users = GroupMemberManager.getInstance().getSelecteds();
        GroupMemberManager.getInstance().release();

        List<UserInfo> userInfos = new ArrayList<>();

        for(SelectUser user : users){
            UserInfo u = new UserInfo();
            u.setImNo(user.getImNo());
            u.setDisplayName(user.getAdName());
            userInfos.add(u);
        }

        Intent data = getIntent();
        data.putParcelableArrayListExtra(USER_INFO, (ArrayList<? extends Parcelable>) userInfos);

        setResult(RESULT_OK, data);
        finish();
    }

    private void dealSetManager(){
        // Every selected account is sent in one request with the MANAGER role;
        // successMultiSetManager closes the screen.
        List<String> accounts = new ArrayList<>();

        for(Contact c : GroupSelectorUsercase.getSelectes()) {
            accounts.add(c.getAccount());
        }

        mPresenter.setMultiGroupMemberRole(mGroupId, accounts, Role.MANAGER);
    }

    //处理群邀请及多选@的返回结果
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // When a picker is cancelled nothing changes, and the add-member selection is not released
        // on that path.
        if (resultCode != RESULT_OK) {
            return;
        }

        if (requestCode == ADD_MEMBER_REQUEST_CODE) {
            selectMemberImIds.clear();
            loginNames.clear();
            Iterable<SelectUser> selects = SelectManager.getSelects();
            for (SelectUser user : selects) {
                // Picks with no IM number are skipped in both lists, so the two stay aligned by
                // index.
                if (user.getImNo() != null) {
                    selectMemberImIds.add(user.getUserId());
                    loginNames.add(user.getAdName());
                }
            }
            mPresenter.inviteJoinGroup(mGroupId, loginNames, selectMemberImIds, mAccount);

            // Released only after the picks have been read, so the next picker starts empty.
            SelectManager.release();
        } else if(requestCode == CHOOSE_MUTI){
            dealMutiAt();
        }
    }

    @Override
    public void successTransfer() {
        Toast.makeText(this, R.string.group_member_transfer_success, Toast.LENGTH_SHORT).show();
        // RESULT_OK with no data tells the screen that launched this one that ownership has moved.
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void success(String text) {
        Toast.makeText(this, text, Toast.LENGTH_LONG).show();
    }

    @Override
    public void dismiss() {
        DialogUtils.getInstants().dismiss();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the shared selection so the next opening starts empty, then dismisses any dialog
        // still showing through DialogUtils.
        GroupSelectorUsercase.release();
        DialogUtils.getInstants().dismiss();
    }

    @Override
    public Context getAppContext() {
        return this;
    }

    // 不经检查地重新抛出切面中的异常
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast is unchecked, so the original Throwable, checked or not, is thrown unchanged.
        // The method never returns, and its RuntimeException return type only lets callers write
        // throw rethrow(t).
        throw (T) thrown;
    }
}
