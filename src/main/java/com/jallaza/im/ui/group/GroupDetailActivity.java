/*
 * Shows a chat group's detail page: name, avatar, a strip of up to eight member icons, pin and
 * mute switches, and actions to quit, dissolve, rename, manage, add or remove members. initData
 * fires presenter requests whose answers come back through the GroupDetailView callbacks
 * (setGroupInfo, setSelfInfo, setGroupMembers, refreshMembers and others), which fill mGroup,
 * mRole and the member sets that later clicks read. Most click listeners build an AspectJ
 * JoinPoint from a static part made once in the static initializer, wrap it with the activity and
 * view in a closure and hand it to AspectHookManager, which leads to one of the static click
 * methods. Sub-screens are started for a result, and onActivityResult turns what the user picked
 * into presenter calls.
 */
package com.jallaza.im.ui.group;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.jallaza.base.BaseActivity;
import com.jallaza.base.TopBar;
import com.jallaza.base.UserTypeUtil;
import com.jallaza.im.R;
import com.jallaza.im.common.Contants;
import com.jallaza.im.data.persistence.Group;
import com.jallaza.im.data.persistence.GroupMember;
import com.jallaza.im.data.persistence.Role;
import com.jallaza.im.data.remote.ReadMessageCache;
import com.jallaza.im.ui.group.presenter.GroupDetailPresenter;
import com.jallaza.im.ui.group.presenter.GroupDetailPresenterImpl;
import com.jallaza.im.ui.group.vvm.manager.GroupManagerActivity;
import com.jallaza.im.view.GroupIconSwitch;
import com.briroza.platform.common.analytics.sensorsdata.EventTrace;
import com.briroza.platform.common.helper.CommonHelper;
import com.briroza.platform.common.module.relationship.activity.UserDetailManager;
import com.briroza.platform.common.module.selector.data.SelectUser;
import com.briroza.platform.common.module.selector.data.Selector;
import com.briroza.platform.common.module.selector.domain.SelectManager;
import com.briroza.platform.common.module.selector.group.GroupMemberManager;
import com.briroza.platform.common.module.selector.group.GroupMemberSelector;
import com.briroza.platform.common.module.user.entities.UserInfo;
import com.briroza.platform.framework.helper.MFImageHelper;
import com.briroza.platform.framework.utils.ScreenUtils;
import com.briroza.platform.framework.utils.ToastUtils;
import com.briroza.platform.framework.utils.XLog;
import com.briroza.platform.framework.view.dialog.PeldetorAlertDialog;
import com.briroza.platform.framework.view.dialog.PeldetorDialogManager;
import com.ixvenor.eop.utils.aspect.AspectHookManager;
import com.peldetor.common.widget.ios_switch.IosSwitch;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class GroupDetailActivity extends BaseActivity<GroupDetailPresenter> implements GroupDetailPresenter.GroupDetailView {

    /**
     * Key of the boolean mute state that setMuteNotice puts on the result intent, so the caller
     * learns the current setting.
     */
    public static final String DISTURB = "DISTURB";
    private static final String TAG = "GroupDetailActivity";


    /**
     * Intent extra holding the group id; startForResult writes it and initData reads it.
     */
    private static final String GROUP_ID = "groupId";

    /**
     * Request codes tell onActivityResult which sub-screen returned; a return from the manager
     * page is accepted but causes no work.
     */
    private static final int MANAGER_REQUEST_CODE = 33;
    public static final int ADD_MEMBER_REQUEST_CODE = 1001;
    public static final int VIEW_MEMBER_REQUEST_CODE = 1002;
    public static final int TRANSFER_OWNER_REQUEST_CODE = 1003;
    public static final int REQUEST_DEL_MEMBER = 1004;
    /**
     * Most icons in the member strip, counting the add and delete slots; it drives the icon width,
     * the adapter's item cap and the decoration's last-slot rule.
     */
    public static final int MEMBER_DISPLAY_NUM = 8;
    /**
     * Gap in dp between neighbouring icons; SpacesItemDecoration puts half of it on each side of
     * an icon.
     */
    public static final int MEMBER_ICON_SPACE = 12;
    public static final int MEMBER_ICON_MARGIN_TOP = 8;
    public static final int MEMBER_ICON_MARGIN_BOTTOM = 16;
    private static final int MODIFY_REQUEST_CODE = 99;
    /**
     * Extra set to true on the result intent when the group is reported deleted.
     */
    public static final String IS_GROUP_DELETE = "isGroupDelete";

    // Join point metadata for the click handlers that are routed through AspectHookManager
    private static JoinPoint.StaticPart dissolveCancelPart = null;
    private static JoinPoint.StaticPart dissolveConfirmPart = null;
    private static JoinPoint.StaticPart qrCodePart = null;
    private static JoinPoint.StaticPart modifyNamePart = null;
    private static JoinPoint.StaticPart dissolvePart = null;
    private static JoinPoint.StaticPart quitPart = null;
    private static JoinPoint.StaticPart normalQuitCancelPart = null;
    private static JoinPoint.StaticPart normalQuitConfirmPart = null;
    private static JoinPoint.StaticPart ownerQuitCancelPart = null;
    private static JoinPoint.StaticPart transferOwnerPart = null;
    private static JoinPoint.StaticPart backPart = null;
    private static JoinPoint.StaticPart memberCountPart = null;
    private static JoinPoint.StaticPart complaintPart = null;
    private static JoinPoint.StaticPart managerPart = null;

    private TextView tvGroupName;
    private TextView tvGroupName1;
    private TextView tvGroupMemberCount;
    /**
     * Null until setGroupInfo accepts a group; qrCodeClick, modifyGroupName, replaceData,
     * isOrganization, normalQuitConfirmClick and successTransfer read it, so group info must have
     * arrived before they run.
     */
    private Group mGroup;
    private String groupName;
    /**
     * Last member list accepted by setGroupMembers; deleteMembers reads it to find managers and
     * the owner, and it is null before the first list.
     */
    private List<GroupMember> mGroupMembers;
    private RecyclerView rvMembers;
    private String mGroupId;
    private TopBar mTopBar;
    /**
     * The logged-in user's IM number, compared with each member's account to find the user's own
     * role.
     */
    private String mMyIMId;
    private TextView tvQuit;
    private TextView tvDissolve;
    private GroupIconSwitch groupIcon;
    private IosSwitch tbSetTop;
    private IosSwitch tbNotice;
    private ImageView ivAvatar;
    private RelativeLayout rlGroupManager;
    /**
     * Starts as MEMBER and is replaced by setSelfInfo or by the user's own entry in
     * setGroupMembers; every owner/manager check reads it.
     */
    private Role mRole = Role.MEMBER;
    /**
     * Icon side in pixels worked out in resizeRecyclerView and applied to each avatar's width and
     * height in convert.
     */
    private int mMemberIconWidth;

    private GroupDetailPresenter mPresenter;
    private MemberAdatper mMemberAdapter;
    private List<GroupMember> mMembers = new ArrayList<>();
    /**
     * One SelectUser per current member, rebuilt on each member list; its size is the member count
     * for the add limit, and it marks members the add picker must not offer.
     */
    private HashSet<SelectUser> mSelectUsers = new HashSet<>();
    /**
     * Last pin and mute states the presenter reported; the switches request the opposite of these,
     * not of the switch's own checked flag.
     */
    private boolean isTop;
    private boolean isMuteNotice;
    /**
     * Reused buffer for ids picked in the add-member picker, cleared on every such result before
     * refilling.
     */
    private List<String> newMemberImIds = new ArrayList<>();

    static {
        // Builds the join-point metadata once when the class loads, before any listener can fire.
        initJoinPoints();
    }

    /**
     * Each StaticPart describes one listener lambda's signature; at click time Factory.makeJP
     * joins it with the activity and the click arguments into a JoinPoint.
     */
    private static void initJoinPoints() {
        Factory factory = new Factory("GroupDetailActivity.java", GroupDetailActivity.class);
        dissolveCancelPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("100a", "lambda$dissolution$15", "com.jallaza.im.ui.group.GroupDetailActivity",
                "android.app.Dialog:android.view.View", "dialog:view", "", "void"), 315);
        dissolveConfirmPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1002", "lambda$dissolution$14", "com.jallaza.im.ui.group.GroupDetailActivity",
                "android.app.Dialog:android.view.View", "dialog:view", "", "void"), 312);
        qrCodePart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1002", "lambda$initView$3", "com.jallaza.im.ui.group.GroupDetailActivity",
                "android.view.View", "v", "", "void"), 0);
        modifyNamePart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1002", "lambda$initView$2", "com.jallaza.im.ui.group.GroupDetailActivity",
                "android.view.View", "v", "", "void"), 0);
        dissolvePart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1002", "lambda$initView$1", "com.jallaza.im.ui.group.GroupDetailActivity",
                "android.view.View", "v", "", "void"), 0);
        quitPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1002", "lambda$initView$0", "com.jallaza.im.ui.group.GroupDetailActivity",
                "android.view.View", "v", "", "void"), 0);
        normalQuitCancelPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("100a", "lambda$normalQuit$13", "com.jallaza.im.ui.group.GroupDetailActivity",
                "android.app.Dialog:android.view.View", "dialog:view", "", "void"), 300);
        normalQuitConfirmPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1002", "lambda$normalQuit$12", "com.jallaza.im.ui.group.GroupDetailActivity",
                "android.app.Dialog:android.view.View", "dialog:view", "", "void"), 296);
        ownerQuitCancelPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1002", "lambda$ownerQuit$11", "com.jallaza.im.ui.group.GroupDetailActivity",
                "android.app.Dialog:android.view.View", "dialog:view", "", "void"), 280);
        transferOwnerPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1002", "lambda$ownerQuit$10", "com.jallaza.im.ui.group.GroupDetailActivity",
                "android.app.Dialog:android.view.View", "dialog:view", "", "void"), 269);
        backPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1002", "lambda$initTopBar$9", "com.jallaza.im.ui.group.GroupDetailActivity",
                "android.view.View", "view", "", "void"), 0);
        memberCountPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1002", "lambda$initView$8", "com.jallaza.im.ui.group.GroupDetailActivity",
                "android.view.View", "v", "", "void"), 0);
        complaintPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1002", "lambda$initView$7", "com.jallaza.im.ui.group.GroupDetailActivity",
                "android.view.View", "v", "", "void"), 0);
        managerPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1002", "lambda$initView$4", "com.jallaza.im.ui.group.GroupDetailActivity",
                "android.view.View", "v", "", "void"), 0);
    }

    /**
     * The caller's requestCode comes back in its onActivityResult, whose intent may carry DISTURB
     * or IS_GROUP_DELETE.
     */
    public static void startForResult(Activity activity, String groupId, int requestCode) {
        Intent intent = new Intent(activity, GroupDetailActivity.class);
        intent.putExtra(GROUP_ID, groupId);
        activity.startActivityForResult(intent, requestCode);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be in place before initView looks up its views.
        setContentView(R.layout.activity_group_detail);

        // Views are found before initData so that they exist when the presenter's callbacks write
        // into them.
        initView();
        initData();
    }

    @Override
    protected GroupDetailPresenter initPresenter() {
        // Kept in mPresenter as well as returned to BaseActivity, because this class calls the
        // presenter through that field.
        mPresenter = new GroupDetailPresenterImpl();
        return mPresenter;
    }

    private void initView() {
        initTopBar(this);

        tvGroupName = findViewById(R.id.tv_group_name);
        tvGroupName1 = findViewById(R.id.group_name);
        tvGroupMemberCount = findViewById(R.id.group_members_count);


        tvQuit = findViewById(R.id.quit);
        // Listener pattern: make a JoinPoint from quitPart with this as this and target and the
        // view as argument, put activity, view and point into a closure, and let AspectHookManager
        // run it, which ends in quitClick; sneakyThrow lets any throwable out of the lambda
        // unchanged.
        tvQuit.setOnClickListener(v -> {
            try {
                JoinPoint point = Factory.makeJP(quitPart, this, this, v);
                AspectHookManager manager = AspectHookManager.aspectOf();
                Object[] args = {this, v, point};
                manager.onLambdaClickLitener(new QuitClosure(args).linkClosureAndJoinPoint(69648));
            } catch (Throwable thrown) {
                throw sneakyThrow(thrown);
            }
        });

        tvDissolve = findViewById(R.id.dissolve);
        groupIcon = findViewById(R.id.group_icon);
        // Same pattern, ending in dissolveClick; setSelfInfo and refreshMembers show this button
        // only to the owner of a group that is not an organization.
        tvDissolve.setOnClickListener(v -> {
            try {
                JoinPoint point = Factory.makeJP(dissolvePart, this, this, v);
                AspectHookManager manager = AspectHookManager.aspectOf();
                Object[] args = {this, v, point};
                manager.onLambdaClickLitener(new DissolveClosure(args).linkClosureAndJoinPoint(69648));
            } catch (Throwable thrown) {
                throw sneakyThrow(thrown);
            }
        });

        // Tapping the name row ends in modifyNameClick through ModifyNameClosure.
        findViewById(R.id.rl_group_name).setOnClickListener(v -> {
            try {
                JoinPoint point = Factory.makeJP(modifyNamePart, this, this, v);
                AspectHookManager manager = AspectHookManager.aspectOf();
                Object[] args = {this, v, point};
                manager.onLambdaClickLitener(new ModifyNameClosure(args).linkClosureAndJoinPoint(69648));
            } catch (Throwable thrown) {
                throw sneakyThrow(thrown);
            }
        });
        // Tapping the QR row ends in qrCodeClick, which checks invite rights before opening the
        // code page.
        findViewById(R.id.rl_group_qr_code).setOnClickListener(v -> {
            try {
                JoinPoint point = Factory.makeJP(qrCodePart, this, this, v);
                AspectHookManager manager = AspectHookManager.aspectOf();
                Object[] args = {this, v, point};
                manager.onLambdaClickLitener(new QrCodeClosure(args).linkClosureAndJoinPoint(69648));
            } catch (Throwable thrown) {
                throw sneakyThrow(thrown);
            }
        });
        ivAvatar = findViewById(R.id.avatar);
        rlGroupManager = findViewById(R.id.rl_group_manager);
        // Ends in managerClick; setSelfInfo shows this row only to the owner or a manager.
        rlGroupManager.setOnClickListener(v -> {
            try {
                JoinPoint point = Factory.makeJP(managerPart, this, this, v);
                AspectHookManager manager = AspectHookManager.aspectOf();
                Object[] args = {this, v, point};
                manager.onLambdaClickLitener(new ManagerClosure(args).linkClosureAndJoinPoint(69648));
            } catch (Throwable thrown) {
                throw sneakyThrow(thrown);
            }
        });

        tbSetTop = findViewById(R.id.tb_top);
        // Both switches ask the presenter for the inverse of the last reported state; the
        // presenter's setTop or setMuteNotice callback then sets the switch and the stored flag.
        tbSetTop.setOnToggleListener(isChecked -> mPresenter.setSessionToTop(mGroupId, !isTop));
        tbNotice = findViewById(R.id.tb_notice);
        tbNotice.setOnToggleListener(isChecked -> mPresenter.setMuteNotice(mGroupId, !isMuteNotice));
        // This view routes through ComplaintClosure to complaintClick.
        findViewById(R.id.tv_group_search_history).setOnClickListener(v -> {
            try {
                JoinPoint point = Factory.makeJP(complaintPart, this, this, v);
                AspectHookManager manager = AspectHookManager.aspectOf();
                Object[] args = {this, v, point};
                manager.onLambdaClickLitener(new ComplaintClosure(args).linkClosureAndJoinPoint(69648));
            } catch (Throwable thrown) {
                throw sneakyThrow(thrown);
            }
        });
        // Tapping the member count ends in memberCountClick, which opens the full list in
        // show-only mode.
        tvGroupMemberCount.setOnClickListener(v -> {
            try {
                JoinPoint point = Factory.makeJP(memberCountPart, this, this, v);
                AspectHookManager manager = AspectHookManager.aspectOf();
                Object[] args = {this, v, point};
                manager.onLambdaClickLitener(new MemberCountClosure(args).linkClosureAndJoinPoint(69648));
            } catch (Throwable thrown) {
                throw sneakyThrow(thrown);
            }
        });
        rvMembers = findViewById(R.id.members);
        // Needs rvMembers, so it runs after that lookup.
        resizeRecyclerView();
    }

    /**
     * Static targets of the closures; each one for a view click runs its action and then reports
     * the click to SensorsDataAutoTrackHelper.
     */
    static final void quitClick(GroupDetailActivity activity, View view, JoinPoint point) {
        activity.quit();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    static final void dissolveClick(GroupDetailActivity activity, View view, JoinPoint point) {
        activity.dissolution();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    static final void modifyNameClick(GroupDetailActivity activity, View view, JoinPoint point) {
        activity.modifyGroupName();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * Allowed when getInvitedToggle() is 0 or the user is owner or manager; a plain member in a
     * group whose toggle is 1 gets only the no-rights toast.
     */
    static final void qrCodeClick(GroupDetailActivity activity, View view, JoinPoint point) {
        if (!(activity.mGroup.getInvitedToggle() == 0 || activity.isCreateOrManager())) {
            ToastUtils.showToast(R.string.group_not_right_tip);
        } else {
            //跳群二维码页面
            QRCodeActivity.start(activity, activity.mGroup);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    static final void managerClick(GroupDetailActivity activity, View view, JoinPoint point) {
        activity.toManager();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    static final void complaintClick(GroupDetailActivity activity, View view, JoinPoint point) {
        // Opens the complaint page by route path, passing the group id as sessionId.
        ARouter.getInstance().build("/app/ComplaintActivity").withString("sessionId", activity.mGroupId).navigation();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    static final void memberCountClick(GroupDetailActivity activity, View view, JoinPoint point) {
        // Show-only picker; its request code has no branch in onActivityResult, so nothing happens
        // on return.
        new GroupMemberSelector.Builder(activity.mGroupId).pattern(GroupMemberSelector.PATTERN.SHOW).title(activity.getString(R.string.group_member_title)).build().select(activity, VIEW_MEMBER_REQUEST_CODE);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    private void resizeRecyclerView() {
        // Members are laid out in one horizontal row.
        rvMembers.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        SpacesItemDecoration decoration = new SpacesItemDecoration(this);
        rvMembers.addItemDecoration(decoration);

        // the icons share the width left after the gaps between them and the list margins
        int width = ScreenUtils.getScreenWidth(this);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) rvMembers.getLayoutParams();
        // Seven gaps sit between eight icons, plus the list's side margins; e.g. on a 1080 px
        // screen where 84 dp is 252 px and margins are 0, maxWidth is 828 and each icon is 103 px
        // after integer division.
        int space = ScreenUtils.dp2px(this, (MEMBER_DISPLAY_NUM - 1) * MEMBER_ICON_SPACE) + layoutParams.leftMargin + layoutParams.rightMargin;
        int maxWidth = width - space;
        mMemberIconWidth = maxWidth / MEMBER_DISPLAY_NUM;
        // The height adds the decoration's top and bottom margins to the icon side so the icons
        // are not clipped.
        layoutParams.height = mMemberIconWidth + ScreenUtils.dp2px(this, MEMBER_ICON_MARGIN_TOP + MEMBER_ICON_MARGIN_BOTTOM);
        rvMembers.setLayoutParams(layoutParams);

        mMemberAdapter = new MemberAdatper();
        // Taps are dispatched by item type; add and delete items carry no user info, member items
        // open that user's detail page.
        mMemberAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                GroupMemberItem item = (GroupMemberItem) adapter.getItem(position);

                switch (item.getItemType()) {
                    case GroupMemberItem.ADD:
                        addMembers();
                        break;
                    case GroupMemberItem.DELETE:
                        deleteMembers();
                        break;
                    case GroupMemberItem.MEMBER:
                        skipUserDetailActivity(item.getUserInfo());
                        break;
                }
            }
        });
        rvMembers.setAdapter(mMemberAdapter);
    }

    private void initTopBar(Activity activity) {
        mTopBar = TopBar.inflate(activity);

        // The back arrow goes through BackClosure to backClick; the right image is shown and the
        // bottom divider hidden.
        mTopBar.leftImg(R.drawable.top_back_black, v -> {
                    try {
                        JoinPoint point = Factory.makeJP(backPart, this, this, v);
                        AspectHookManager manager = AspectHookManager.aspectOf();
                        Object[] args = {this, v, point};
                        manager.onLambdaClickLitener(new BackClosure(args).linkClosureAndJoinPoint(69648));
                    } catch (Throwable thrown) {
                        throw sneakyThrow(thrown);
                    }
                })
                .show(TopBar.RIGHT_IMG)
                .hide(TopBar.BOTTOM_DIVER);
    }

    static final void backClick(GroupDetailActivity activity, View view, JoinPoint point) {
        activity.finish();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }


    private void initData() {
        // Set by startForResult; the group id every presenter request and group check uses.
        mGroupId = getIntent().getStringExtra(GROUP_ID);
        // Own IM number, needed both for the self-info request and for matching member accounts
        // later.
        mMyIMId = CommonHelper.getLoginConfig().getmUserInfo().getImNo();
        // Each request's answer comes back through a view callback rather than as a return value.
        mPresenter.getGroup(mGroupId);
        mPresenter.getSelfInfo(mMyIMId, mGroupId);
        mPresenter.getGroupMember(mGroupId);
        mPresenter.getConversation(mGroupId);
        mPresenter.syncGroupMember(mGroupId, mMyIMId);
        mPresenter.syncGroupInfo(mGroupId);
    }

    private void modifyGroupName() {
        // Records an analytics event before the rename page opens.
        EventTrace.track("group_manage", "group_manager_type", "修改群名字");
        String groupName = mGroup.getGroupName();
        // A null or empty name is passed on as an empty string.
        if (TextUtils.isEmpty(groupName)) {
            groupName = "";
        }
        // Passes true only for the owner or a manager, false for plain members; the new name
        // returns under MODIFY_REQUEST_CODE.
        if (isCreateOrManager()) {
            ModifyGroupNameActivity.startForResult(this, groupName, true, MODIFY_REQUEST_CODE);
        } else {
            ModifyGroupNameActivity.startForResult(this, groupName, false, MODIFY_REQUEST_CODE);
        }
    }


    private void toManager() {
        // The manager page receives the user's current role.
        GroupManagerActivity.startForResult(this, mGroupId, mRole, MANAGER_REQUEST_CODE);
    }

    private void quit() {
        // The owner is first offered a hand-over; everyone else goes straight to the plain quit
        // dialog.
        if (isCreate()) {
            ownerQuit();
        } else {
            normalQuit();
        }
    }

    private void ownerQuit() {
        // Confirm, labelled as hand-over, leads to transferOwnerClick; cancel, labelled as quit,
        // leads to ownerQuitCancelClick, which opens the plain quit dialog.
        new PeldetorAlertDialog.Builder(this)
                .setTitle(getString(R.string.group_detail_quit))
                .setContent(getString(R.string.group_detail_owner_quit_tip))
                .setConfirmListener((dialog, view) -> {
                    try {
                        JoinPoint point = Factory.makeJP(transferOwnerPart, this, this, dialog, view);
                        AspectHookManager manager = AspectHookManager.aspectOf();
                        Object[] args = {this, dialog, view, point};
                        manager.onLambdaClickLitener(new TransferOwnerClosure(args).linkClosureAndJoinPoint(69648));
                    } catch (Throwable thrown) {
                        throw sneakyThrow(thrown);
                    }
                })
                .setOnCancelListener((dialog, view) -> {
                    try {
                        JoinPoint point = Factory.makeJP(ownerQuitCancelPart, this, this, dialog, view);
                        AspectHookManager manager = AspectHookManager.aspectOf();
                        Object[] args = {this, dialog, view, point};
                        manager.onLambdaClickLitener(new OwnerQuitCancelClosure(args).linkClosureAndJoinPoint(69648));
                    } catch (Throwable thrown) {
                        throw sneakyThrow(thrown);
                    }
                })
                .setConfirm(getString(R.string.group_detail_hand_over_owner))
                .setCancel(getString(R.string.group_detail_quit))
                .create()
                .show();
    }

    /**
     * Opens a single-choice picker that excludes the user, with a confirm alert whose %s is filled
     * with the chosen member; the pick returns under TRANSFER_OWNER_REQUEST_CODE, then
     * modifyGroupOwner and, via successTransfer, quitGroup follow.
     */
    static final void transferOwnerClick(GroupDetailActivity activity, Dialog dialog, View view, JoinPoint point) {
        new GroupMemberSelector.Builder(activity.mGroupId).title(activity.getString(R.string.group_member_transfer_title)).pattern(GroupMemberSelector.PATTERN.SINGLE).includeMe(false).alertStyle(GroupMemberSelector.ALERT.SURE).alertFormatContent("确定将群主移交给%s并退出该群吗？").build().select(activity, TRANSFER_OWNER_REQUEST_CODE);
        dialog.dismiss();
    }

    /**
     * Closes the owner dialog and shows the plain quit dialog, so an owner may leave without
     * handing over first.
     */
    static final void ownerQuitCancelClick(GroupDetailActivity activity, Dialog dialog, View view, JoinPoint point) {
        dialog.dismiss();
        activity.normalQuit();
    }

    private void normalQuit() {
        new PeldetorAlertDialog.Builder(this)
                .setTitle(getString(R.string.group_detail_quit_title)).setContent(getString(R.string.group_detail_quit_alert))
                .setConfirmListener((dialog, view) -> {
                    try {
                        JoinPoint point = Factory.makeJP(normalQuitConfirmPart, this, this, dialog, view);
                        AspectHookManager manager = AspectHookManager.aspectOf();
                        Object[] args = {this, dialog, view, point};
                        manager.onLambdaClickLitener(new NormalQuitConfirmClosure(args).linkClosureAndJoinPoint(69648));
                    } catch (Throwable thrown) {
                        throw sneakyThrow(thrown);
                    }
                })
                .setOnCancelListener((dialog, view) -> {
                    try {
                        // This lambda captures no activity, so the join point has null this and
                        // target and the closure holds only dialog, view and point, matching
                        // normalQuitCancelClick's parameters.
                        JoinPoint point = Factory.makeJP(normalQuitCancelPart, null, null, dialog, view);
                        AspectHookManager manager = AspectHookManager.aspectOf();
                        Object[] args = {dialog, view, point};
                        manager.onLambdaClickLitener(new NormalQuitCancelClosure(args).linkClosureAndJoinPoint(65536));
                    } catch (Throwable thrown) {
                        throw sneakyThrow(thrown);
                    }
                })
                .create()
                .show();
    }

    /**
     * Clears the read-message cache, closes the dialog and asks the presenter to quit the group
     * whose id comes from mGroup.
     */
    static final void normalQuitConfirmClick(GroupDetailActivity activity, Dialog dialog, View view, JoinPoint point) {
        ReadMessageCache.clear();
        dialog.dismiss();
        activity.mPresenter.quitGroup(activity.mGroup.getGroupId());
    }

    static final void normalQuitCancelClick(Dialog dialog, View view, JoinPoint point) {
        dialog.dismiss();
    }


    private void dissolution() {
        // Confirm leads to dissolveConfirmClick; cancel, which captures no activity, only closes
        // the dialog.
        new PeldetorAlertDialog.Builder(this)
                .setTitle(getString(R.string.group_detail_dissolution_title))
                .setContent(getString(R.string.group_detail_dissolution_alert))
                .setConfirmListener((dialog, view) -> {
                    try {
                        JoinPoint point = Factory.makeJP(dissolveConfirmPart, this, this, dialog, view);
                        AspectHookManager manager = AspectHookManager.aspectOf();
                        Object[] args = {this, dialog, view, point};
                        manager.onLambdaClickLitener(new DissolveConfirmClosure(args).linkClosureAndJoinPoint(69648));
                    } catch (Throwable thrown) {
                        throw sneakyThrow(thrown);
                    }
                })
                .setOnCancelListener((dialog, view) -> {
                    try {
                        JoinPoint point = Factory.makeJP(dissolveCancelPart, null, null, dialog, view);
                        AspectHookManager manager = AspectHookManager.aspectOf();
                        Object[] args = {dialog, view, point};
                        manager.onLambdaClickLitener(new DissolveCancelClosure(args).linkClosureAndJoinPoint(65536));
                    } catch (Throwable thrown) {
                        throw sneakyThrow(thrown);
                    }
                })
                .create()
                .show();
    }

    /**
     * The presenter reports success through onDissolveGroup, which finishes the page.
     */
    static final void dissolveConfirmClick(GroupDetailActivity activity, Dialog dialog, View view, JoinPoint point) {
        activity.mPresenter.dissolveGroup(activity.mGroupId);
        dialog.dismiss();
    }

    static final void dissolveCancelClick(Dialog dialog, View view, JoinPoint point) {
        dialog.dismiss();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK returns are handled; any other result code is ignored.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == MODIFY_REQUEST_CODE) {
                if (data != null) {
                    // The new name comes back in the "newGroupName" extra and is sent with the
                    // current group and own IM number.
                    String newGroupName = data.getStringExtra("newGroupName");
                    mPresenter.modifyGroupName(mGroup, newGroupName, mMyIMId);
                }
            } else if (requestCode == MANAGER_REQUEST_CODE) {
                // nothing to do when returning from the manager page
            } else if (requestCode == ADD_MEMBER_REQUEST_CODE) {
                newMemberImIds.clear();
                // The picker's checked set minus current members leaves the new picks, using
                // SelectUser equality; e.g. checked {A, B, C} with member A leaves B and C.
                LinkedHashSet<SelectUser> linkedHashSet = SelectManager.checkedSelects();
                linkedHashSet.removeAll(mSelectUsers);
                for (SelectUser user : linkedHashSet) {
                    String imNo = user.getImNo();
                    // Users without an IM number are skipped; for the rest their user id is
                    // collected.
                    if (imNo != null) {
                        newMemberImIds.add(user.getUserId());
                    }
                }
                // The shared selection state is released once its result is read.
                SelectManager.release();
                // No invite request is sent when nothing new was picked.
                if (!newMemberImIds.isEmpty()) {
                    mPresenter.inviteJoinGroup(mGroupId, newMemberImIds, mMyIMId);
                }
            } else if (requestCode == TRANSFER_OWNER_REQUEST_CODE) {
                // The first selected user becomes the new owner; an empty selection or a null
                // entry sends nothing.
                List<SelectUser> selects = GroupMemberManager.getInstance().getSelecteds();
                GroupMemberManager.getInstance().release();
                if (selects.size() > 0) {
                    SelectUser user = selects.get(0);
                    if (user != null) {
                        mPresenter.modifyGroupOwner(mGroupId, user.getImNo());
                    }
                }
            } else if (requestCode == REQUEST_DEL_MEMBER) {
                // Selected members are removed by IM number; delMembers is called even when the
                // selection is empty.
                List<SelectUser> users = GroupMemberManager.getInstance().getSelecteds();
                GroupMemberManager.getInstance().release();
                List<String> delIds = new ArrayList<>(users.size());
                for (SelectUser user : users) {
                    delIds.add(user.getImNo());
                }
                mPresenter.delMembers(mGroupId, delIds);

            }
        }
    }


    @Override
    protected void onDestroy() {
        // Closes any dialog held by PeldetorDialogManager before the activity goes away.
        PeldetorDialogManager.getInstance().dismiss();
        super.onDestroy();
    }

    @Override
    public void showError(String err) {
        Toast.makeText(this, err, Toast.LENGTH_LONG).show();
    }

    @Override
    public void setGroupInfo(Group group) {
        // Updates for other groups are ignored; when getJoined() returns 0 the page closes instead
        // of showing the group.
        if (mGroupId.equals(group.getGroupId())) {
            if (group.getJoined() == 0) {
                finish();
                return;
            }
            mGroup = group;
            groupName = group.getGroupName();
            tvGroupName1.requestLayout();
            // tvGroupName1 shows the group's display name, while tvGroupName shows the raw name or
            // a no-name placeholder when it is empty.
            tvGroupName1.setText(mGroup.diaplayName());
            if (TextUtils.isEmpty(groupName)) {
                tvGroupName.setText(getString(R.string.group_detail_no_name));
            } else {
                tvGroupName.setText(groupName);
            }
            groupIcon.setGroupType(group.getGroupType());
            MFImageHelper.setCircleCropImageView(group.getAvatar(), ivAvatar, R.drawable.default_group);
        }
    }

    @Override
    public void setSelfInfo(GroupMember member) {
        XLog.i(TAG, "setSelfInfo");
        // The stored role number is used as an index into Role.values(), so it must be a valid
        // ordinal; e.g. Role.OWNER.ordinal() yields OWNER.
        mRole = Role.values()[(member.getRole())];
        rlGroupManager.setVisibility(isCreateOrManager() ? View.VISIBLE : View.GONE);
        // isOrganization reads mGroup, so this needs group info to have arrived first.
        tvDissolve.setVisibility(isCreate() && !isOrganization() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setGroupMembers(List<GroupMember> groupMembers) {
        // Empty lists and lists whose first entry belongs to another group are dropped.
        if (groupMembers.isEmpty() || (!groupMembers.isEmpty() && !mGroupId.equals(groupMembers.get(0).getGroupId()))) {
            return;
        }
        if (groupMembers.isEmpty()) {
            return;
        }
        mGroupMembers = groupMembers;
        int size = groupMembers.size();
        // The page title is set only once a member list arrives.
        mTopBar.title(R.string.chatting_detail_title);
        tvGroupMemberCount.setText(getString(R.string.group_member_count, size));

        mMembers.clear();
        mMembers.addAll(groupMembers);
        // The full member list is also handed to Contants.setTotalMember.
        Contants.setTotalMember(mMembers);

        mSelectUsers.clear();
        for (GroupMember member : mMembers) {
            String account = member.getAccount();
            // The user's own entry also refreshes mRole, so the role follows the latest member
            // list.
            if (mMyIMId.equals(account)) {
                mRole = Role.values()[(member.getRole())];
            }
            SelectUser user = new SelectUser();
            // Each member becomes a SelectUser whose user id is derived from the account and whose
            // IM number is the account.
            user.setUserId(UserTypeUtil.toUserId(account));
            user.setImNo(account);
            mSelectUsers.add(user);
        }

        // Accounts of the first eight members at most are sent for user info, which returns
        // through refreshMembers.
        List<String> uids = new ArrayList<>(MEMBER_DISPLAY_NUM);
        for (int i = 0; i < MEMBER_DISPLAY_NUM && i < groupMembers.size(); i++) {
            GroupMember groupMember = groupMembers.get(i);
            if (groupMember != null) {
                uids.add(groupMember.getAccount());
            }
        }
        mPresenter.getUserInfos(uids);
    }

    @Override
    public void refreshMembers(List<UserInfo> list) {
        // Dissolve visibility is worked out again because role and group type may have changed
        // since setSelfInfo.
        tvDissolve.setVisibility(isCreate() && !isOrganization() ? View.VISIBLE : View.GONE);
        mMemberAdapter.replaceData(list);
    }

    @Override
    public void updateUserInfo(UserInfo userInfo) {
        mMemberAdapter.updateUserInfo(userInfo);
    }

    private void addMembers() {
        // Picks are capped at the remaining room and at 50; e.g. with a limit of 500, 480 members
        // allow 20 picks and 100 members allow 50; at or over the limit only a toast is shown.
        int remaining = Contants.getMaxGroupMembers() - mSelectUsers.size();
        if (remaining <= 0) {
            ToastUtils.showToast(getString(R.string.group_member_over_limit, Contants.getMaxGroupMembers()));
            return;
        }
        int minMembers = Math.min(remaining, 50);
        // Current members are handed to SelectManager so the picker does not offer them again.
        SelectManager.addNotSelects(mSelectUsers);
        new Selector.Builder().setTitle(getString(R.string.chatting_detail_add_member)).showHeader(false).canSelectMe(false).setMaxMembers(minMembers).build().select(this, ADD_MEMBER_REQUEST_CODE);
    }

    private void deleteMembers() {
        // For anyone but the owner, managers and the owner are disabled in the picker; the owner
        // may choose any member except self, since includeMe is false.
        if (!isCreate()) {
            List<GroupMember> groupMembers = mGroupMembers;
            if (groupMembers != null) {
                for (GroupMember member : groupMembers) {
                    if (member.getRole() == Role.MANAGER.ordinal() || member.getRole() == Role.OWNER.ordinal()) {
                        GroupMemberManager.getInstance().addDisabledMember(member.getAccount());
                    }
                }
            }
        }
        new GroupMemberSelector.Builder(mGroupId).pattern(GroupMemberSelector.PATTERN.MULTI).title(getString(R.string.group_del_member)).alertStyle(GroupMemberSelector.ALERT.DEL).alertContent("删除").includeMe(false).build().select(this, REQUEST_DEL_MEMBER);
    }

    /**
     * One strip entry: its type picks the click action and icon, and userInfo is null for add and
     * delete entries.
     */
    private class GroupMemberItem implements MultiItemEntity {

        public static final int ADD = 1;
        public static final int DELETE = 2;
        public static final int MEMBER = 3;

        private int itemType;
        private UserInfo userInfo;

        public GroupMemberItem(int itemType, UserInfo userInfo) {
            this.itemType = itemType;
            this.userInfo = userInfo;
        }

        @Override
        public int getItemType() {
            return itemType;
        }

        public void setUserInfo(UserInfo userInfo) {
            this.userInfo = userInfo;
        }

        public UserInfo getUserInfo() {
            return userInfo;
        }
    }

    /**
     * Gives each icon half the gap on both sides, none on the far left of the first or the far
     * right of the one at index 7, and the fixed top and bottom margins, so two neighbours are a
     * full gap apart.
     */
    private class SpacesItemDecoration extends RecyclerView.ItemDecoration {
        private int marginStart;
        private int marginEnd;
        private int marginTop;
        private int marginBottom;

        SpacesItemDecoration(Context context) {
            marginStart = ScreenUtils.dp2px(context, MEMBER_ICON_SPACE / 2);
            marginEnd = ScreenUtils.dp2px(context, MEMBER_ICON_SPACE / 2);
            marginTop = ScreenUtils.dp2px(context, MEMBER_ICON_MARGIN_TOP);
            marginBottom = ScreenUtils.dp2px(context, MEMBER_ICON_MARGIN_BOTTOM);
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            // Position 0 gets no left offset, keeping the row flush with the list's start.
            if (parent.getChildAdapterPosition(view) == 0) {
                outRect.left = 0;
                outRect.right = marginEnd;
            } else if (parent.getChildAdapterPosition(view) == MEMBER_DISPLAY_NUM - 1) {
                outRect.left = marginStart;
                outRect.right = 0;
            } else {
                outRect.left = marginStart;
                outRect.right = marginEnd;
            }
            outRect.top = marginTop;
            outRect.bottom = marginBottom;
        }
    }

    /**
     * All three item types share one layout; only the image set in convert differs.
     */
    private class MemberAdatper extends BaseMultiItemQuickAdapter<GroupMemberItem, BaseViewHolder> {
        public MemberAdatper() {
            super(null);
            addItemType(GroupMemberItem.ADD, R.layout.setup_group_member_item);
            addItemType(GroupMemberItem.DELETE, R.layout.setup_group_member_item);
            addItemType(GroupMemberItem.MEMBER, R.layout.setup_group_member_item);
        }

        /**
         * Builds the strip: an add entry when invites are open or the user is owner or manager, a
         * delete entry for owner or manager, then members until eight entries; e.g. an owner with
         * ten members sees add, delete and six members.
         */
        public void replaceData(List<UserInfo> userInfos) {
            List<GroupMemberItem> data = new ArrayList<>();
            if (mGroup.getInvitedToggle() == 0 || isCreateOrManager()) {
                data.add(new GroupMemberItem(GroupMemberItem.ADD, null));
            }
            if (isCreateOrManager()) {
                data.add(new GroupMemberItem(GroupMemberItem.DELETE, null));
            }
            for (UserInfo userInfo : userInfos) {
                if (data.size() >= MEMBER_DISPLAY_NUM) {
                    break;
                }
                data.add(new GroupMemberItem(GroupMemberItem.MEMBER, userInfo));
            }
            // The cast picks the base class's replaceData instead of calling this overload again.
            replaceData((Collection<? extends GroupMemberItem>) data);
        }

        public void updateUserInfo(UserInfo userInfo) {
            for (GroupMemberItem item : getData()) {
                // Entries are matched by IM number; each match gets the new info and a redraw at
                // its index.
                if (item.getItemType() == GroupMemberItem.MEMBER && item.getUserInfo() != null && item.getUserInfo().getImNo().equals(userInfo.getImNo())) {
                    item.setUserInfo(userInfo);
                    notifyItemChanged(getData().indexOf(item));
                }
            }
        }

        @Override
        protected void convert(BaseViewHolder helper, GroupMemberItem item) {
            // Each bind sizes the avatar to the square worked out in resizeRecyclerView.
            ImageView avatar = helper.getView(R.id.avatar);
            ViewGroup.LayoutParams layoutParams = avatar.getLayoutParams();
            layoutParams.height = mMemberIconWidth;
            layoutParams.width = mMemberIconWidth;
            avatar.setLayoutParams(layoutParams);

            switch (helper.getItemViewType()) {
                case GroupMemberItem.ADD:
                    ((ImageView) helper.getView(R.id.avatar)).setImageResource(R.drawable.group_add);
                    break;
                case GroupMemberItem.DELETE:
                    ((ImageView) helper.getView(R.id.avatar)).setImageResource(R.drawable.group_remove);
                    break;
                case GroupMemberItem.MEMBER:
                    UserInfo userInfo = item.getUserInfo();
                    if (userInfo != null) {
                        MFImageHelper.setCircleCropImageView(userInfo.getAvatar(), ((ImageView) helper.getView(R.id.avatar)), R.drawable.default_avatar_icon);
                    }
                    break;
            }
        }

        @Override
        public int getItemCount() {
            // Never reports more than eight items, even if more data is set.
            return super.getItemCount() <= MEMBER_DISPLAY_NUM ? super.getItemCount() : MEMBER_DISPLAY_NUM;
        }
    }

    private void skipUserDetailActivity(UserInfo user) {
        // Add and delete entries have no user, so a null user does nothing.
        if (user == null) {
            return;
        }
        String userName = user.getDisplayName();
        String userId = user.getId();
        // With a user id the detail page opens; without one a toast names the user as not found.
        if (!TextUtils.isEmpty(userId)) {
            UserDetailManager.start(this, userId);   //跳转到联系人
        } else {
            Toast.makeText(GroupDetailActivity.this, String.format(getString(R.string.user_not_exist), userName), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onGroupDelete(String groupId) {
        // Acts only when group info has loaded and the ids match; the result intent here carries
        // only IS_GROUP_DELETE, replacing any earlier result.
        if (mGroup != null && mGroup.getGroupId().equals(groupId)) {
            Intent intent = new Intent();
            intent.putExtra(IS_GROUP_DELETE, true);
            setResult(Activity.RESULT_OK, intent);
            finish();

        }
    }

    @Override
    public void success(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_LONG).show();
    }

    @Override
    public void onDissolveGroup() {
        // Finishes without setting a result.
        finish();
    }

    private boolean isCreate() {
        // Owner check used for quitting, dissolving and member deletion.
        return mRole == Role.OWNER;
    }

    private boolean isOrganization() {
        // Reads mGroup, so group info must already be set.
        return mGroup.getGroupType() == Contants.GROUP_TYPE_ORGANIZATION;
    }

    private boolean isCreateOrManager() {
        return mRole == Role.OWNER || mRole == Role.MANAGER;
    }

    @Override
    public void setTop(boolean top) {
        // The stored flag is what the pin switch's next toggle inverts.
        this.isTop = top;
        tbSetTop.setChecked(isTop);
    }

    @Override
    public void setMuteNotice(boolean muteNotice) {
        tbNotice.setChecked(muteNotice);
        // The mute state goes on the launching intent, which is set as the result so the caller
        // receives DISTURB.
        Intent intent = getIntent();
        intent.putExtra(DISTURB, muteNotice);
        setResult(Activity.RESULT_OK, intent);
        this.isMuteNotice = muteNotice;
    }

    @Override
    public void successTransfer() {
        // Once ownership is handed over, the user quits the group as in the hand-over flow.
        mPresenter.quitGroup(mGroup.getGroupId());
    }

    @Override
    public void dismissProgress() {

    }

    @Override
    public Context getAppContext() {
        // The activity serves as the context the presenter asks for.
        return this;
    }

    @Override
    public void showProgress() {

    }

    // rethrows any throwable from a lambda without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at run time, so the original throwable is thrown as is; the
        // RuntimeException return type lets callers write throw sneakyThrow(...).
        throw (T) thrown;
    }

}
