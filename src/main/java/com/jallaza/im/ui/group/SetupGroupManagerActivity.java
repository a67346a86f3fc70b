/*
 * Lists a group's managers and lets the user add or remove them, up to MAX_MANAGER. initData asks
 * the presenter for the managers; setManagerList stores them, updates the count and requests their
 * user infos, which arrive through refreshAdapter. Adding opens a multi-select member picker whose
 * result is sent to the presenter as MANAGER roles, and a long press opens a sheet whose item sets
 * that user back to MEMBER. Each click goes through AspectHookManager inside a closure that calls
 * the matching static click method.
 */
package com.jallaza.im.ui.group;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemLongClickListener;
import com.jallaza.base.BaseActivity;
import com.jallaza.base.TopBar;
import com.jallaza.base.UserTypeUtil;
import com.jallaza.im.R;
import com.jallaza.im.data.persistence.GroupMember;
import com.jallaza.im.data.persistence.Role;
import com.jallaza.im.ui.group.adapter.ManagerAdapter;
import com.jallaza.im.ui.group.presenter.SetupGroupManagerPresenter;
import com.jallaza.im.ui.group.presenter.SetupGroupManagerPresenterImpl;
import com.briroza.platform.common.analytics.sensorsdata.EventTrace;
import com.briroza.platform.common.module.selector.data.SelectUser;
import com.briroza.platform.common.module.selector.group.GroupMemberManager;
import com.briroza.platform.common.module.selector.group.GroupMemberSelector;
import com.briroza.platform.common.module.user.entities.UserInfo;
import com.briroza.platform.framework.utils.ToastUtils;
import com.briroza.platform.framework.view.dialog.PeldetorBottomDialog;
import com.ixvenor.eop.utils.aspect.AspectHookManager;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

public class SetupGroupManagerActivity extends BaseActivity<SetupGroupManagerPresenter>
        implements SetupGroupManagerPresenter.SetupGroupManagerView {

    private static final String GROUP_ID = "group_id";
    /**
     * toAdd refuses at this size and otherwise limits the picker to the remaining slots.
     */
    private static final int MAX_MANAGER = 9;
    /**
     * Matched in onActivityResult to recognise the picker's result.
     */
    private static final int REQUEST_ADD_MANAGER = 0;

    /**
     * Descriptions of the three click lambdas, built once in the static block and combined with
     * this activity and the clicked view at each click.
     */
    private static JoinPoint.StaticPart sheetJoinPoint = null;
    private static JoinPoint.StaticPart backJoinPoint = null;
    private static JoinPoint.StaticPart addJoinPoint = null;

    private ManagerAdapter mAdapter;
    /**
     * Set only in initPresenter, which must have run before initData calls getManager.
     */
    private SetupGroupManagerPresenter mPresenter;

    private RecyclerView rvAdministrator;
    private TextView tvCount;

    private String mGroupId;
    /**
     * Latest manager list from the presenter; null until setManagerList first runs, which toAdd
     * checks for.
     */
    private List<GroupMember> mGroupMembers;

    /**
     * User ids rebuilt from the managers' accounts on each setManagerList; its size is the manager
     * count checked against MAX_MANAGER.
     */
    private List<String> mUserIds = new ArrayList<>();

    static {
        initJoinPoints();
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("SetupGroupManagerActivity.java", SetupGroupManagerActivity.class);
        sheetJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1002", "lambda$showBottomSheet$2",
                        "com.jallaza.im.ui.group.SetupGroupManagerActivity",
                        "com.briroza.platform.common.module.user.entities.UserInfo:int:java.lang.String:android.view.View",
                        "userInfo:position:text:view", "", "void"), 207);
        backJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1002", "lambda$initTopBar$1", "com.jallaza.im.ui.group.SetupGroupManagerActivity",
                        "android.view.View", "view", "", "void"), 0);
        addJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1002", "lambda$initView$0", "com.jallaza.im.ui.group.SetupGroupManagerActivity",
                        "android.view.View", "v", "", "void"), 0);
    }

    public static void startForResult(Activity activity, String groupId) {
        Intent intent = new Intent(activity, SetupGroupManagerActivity.class);
        intent.putExtra(GROUP_ID, groupId);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setup_group_manager);
        // initView runs first so tvCount and rvAdministrator are bound before initData's request
        // can call back into setManagerList or refreshAdapter.
        initView();
        initData();
    }

    private void initView() {
        initTopBar(this);
        findViewById(R.id.ll_add_manager).setOnClickListener(v -> {
            try {
                JoinPoint point = Factory.makeJP(addJoinPoint, this, this, v);
                AspectHookManager manager = AspectHookManager.aspectOf();
                Object[] state = {this, v, point};
                manager.onLambdaClickLitener(new SetupGroupManagerActivity$AddClosure(state)
                        .linkClosureAndJoinPoint(69648));
            } catch (Throwable throwable) {
                throw rethrow(throwable);
            }
        });

        tvCount = findViewById(R.id.count);
        rvAdministrator = findViewById(R.id.rv_administrator);
        rvAdministrator.setHasFixedSize(true);
    }

    /**
     * Add action run by the closure: opens the picker through toAdd, then reports the click to
     * Sensors Data.
     */
    static final void onAddClick(SetupGroupManagerActivity activity, View view, JoinPoint point) {
        activity.toAdd();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    private void initTopBar(Activity activity) {
        TopBar.inflate(activity)
                .leftImg(com.briroza.platform.common.R.drawable.top_back_black, v -> {
                    try {
                        JoinPoint point = Factory.makeJP(backJoinPoint, this, this, v);
                        AspectHookManager manager = AspectHookManager.aspectOf();
                        Object[] state = {this, v, point};
                        manager.onLambdaClickLitener(new SetupGroupManagerActivity$BackClosure(state)
                                .linkClosureAndJoinPoint(69648));
                    } catch (Throwable throwable) {
                        throw rethrow(throwable);
                    }
                })
                .title(R.string.setup_manager_title)
                .hide(TopBar.BOTTOM_DIVER);
    }

    /**
     * Back action run by the closure: finishes the screen, then reports the click.
     */
    static final void onBackClick(SetupGroupManagerActivity activity, View view, JoinPoint point) {
        activity.finish();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    private void initData() {
        mGroupId = getIntent().getStringExtra(GROUP_ID);
        mPresenter.getManager(mGroupId);
    }

    private void toAdd() {
        EventTrace.track("group_manage", "group_manager_type", "添加管理员");
        // With 9 or more managers only a toast is shown; with 3, the picker below gets maxCount 9
        // - 3 = 6.
        if (MAX_MANAGER <= mUserIds.size()) {
            ToastUtils.showToast(R.string.group_member_manager_max);
            return;
        }

        // Current managers are marked unselectable in the shared GroupMemberManager so they can't
        // be picked again; nothing is marked if the list has not arrived yet.
        if (mGroupMembers != null) {
            for (GroupMember gm : mGroupMembers) {
                GroupMemberManager.getInstance().addSelectDisableMember(gm.getAccount());
            }
        }

        // Multi-select picker over this group's members with includeMe off; its result comes back
        // to onActivityResult under REQUEST_ADD_MANAGER.
        new GroupMemberSelector.Builder(mGroupId)
                .pattern(GroupMemberSelector.PATTERN.MULTI)
                .title(getString(R.string.setup_manager_add_tip))
                .includeMe(false)
                .maxCount(MAX_MANAGER - mUserIds.size())
                .build()
                .select(this, REQUEST_ADD_MANAGER);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks are ignored.
        if (resultCode != Activity.RESULT_OK) return;

        if (requestCode == REQUEST_ADD_MANAGER) {
            // The picks are read from the GroupMemberManager singleton, not from the result
            // intent, and release is called once they have been read.
            List<SelectUser> selecteds = GroupMemberManager.getInstance().getSelecteds();
            GroupMemberManager.getInstance().release();

            // Each pick's IM number becomes one account, and all of them go to the presenter in
            // one MANAGER role call.
            List<String> accounts = new ArrayList<>(selecteds.size());
            for (SelectUser su : selecteds)
                accounts.add(su.getImNo());

            mPresenter.setGroupMemberRole(mGroupId, accounts, Role.MANAGER);
        }
    }

    @Override
    protected SetupGroupManagerPresenter initPresenter() {
        mPresenter = new SetupGroupManagerPresenterImpl();
        return mPresenter;
    }

    @Override
    public void showError(String msg) {
        ToastUtils.showToast(msg);
    }

    @Override
    public String getGroupId() {
        return mGroupId;
    }

    @Override
    public void setManagerList(List<GroupMember> list) {
        // An empty list hides the count and clears the adapter without asking for user infos;
        // otherwise the count shows the size, for example 3, and getUserInfos is asked for those
        // ids.
        mGroupMembers = list;
        mUserIds.clear();
        for (GroupMember gm : list) {
            // Accounts become user ids through UserTypeUtil before the user info lookup.
            String uid = UserTypeUtil.toUserId(gm.getAccount());
            mUserIds.add(uid);
        }

        if (mUserIds.size() == 0) {
            tvCount.setVisibility(View.GONE);
            refreshAdapter(Collections.emptyList());
        } else {
            tvCount.setVisibility(View.VISIBLE);
            int size = mUserIds.size();
            tvCount.setText(getString(R.string.setup_manager_count, size));
            mPresenter.getUserInfos(mUserIds);
        }
    }

    @Override
    public void refreshAdapter(List<UserInfo> list) {
        // Adapter and long-press listener are created on the first refresh only, so the listener
        // is added once; later refreshes just replace the data.
        if (mAdapter == null) {
            mAdapter = new ManagerAdapter();
            rvAdministrator.setAdapter(mAdapter);
            addRVListener();
        }
        mAdapter.setNewData(list);
    }

    @Override
    public void success(String msg) {
        ToastUtils.showToast(msg);
    }

    private void addRVListener() {
        // A long press looks up the pressed row's UserInfo in the adapter data and opens the
        // cancel sheet for it.
        rvAdministrator.addOnItemTouchListener(new OnItemLongClickListener() {
            @Override
            public void onSimpleItemLongClick(BaseQuickAdapter adapter, View view, int position) {
                UserInfo userInfo = (UserInfo) adapter.getData().get(position);
                showBottomSheet(userInfo);
            }
        });
    }

    /**
     * The sheet gets one item, cancel manager, which clickEvent handles at position 0.
     */
    private void showBottomSheet(final UserInfo userInfo) {
        PeldetorBottomDialog.Builder builder = new PeldetorBottomDialog.Builder(this);
        builder.addSheet(R.string.group_member_cancel_manager);
        builder.setShadow(true);
        PeldetorBottomDialog bottomDialog = builder.create();
        bottomDialog.show();

        // The click goes to a SheetClosure carrying all four lambda arguments, and the join point
        // receives the same four as an array.
        bottomDialog.setOnItemClickListener((position, text, view) -> {
            try {
                JoinPoint point = Factory.makeJP(sheetJoinPoint, this, this,
                        new Object[]{userInfo, Conversions.intObject(position), text, view});
                AspectHookManager manager = AspectHookManager.aspectOf();
                // The order is activity, userInfo, position, text, view, join point, and it must
                // match the indices in SetupGroupManagerActivity$SheetClosure.run.
                Object[] state = {this, userInfo, Conversions.intObject(position), text, view, point};
                manager.onLambdaClickLitener(new SetupGroupManagerActivity$SheetClosure(state)
                        .linkClosureAndJoinPoint(69648));
            } catch (Throwable throwable) {
                throw rethrow(throwable);
            }
        });
    }

    static final void onSheetClick(SetupGroupManagerActivity activity, UserInfo userInfo, int position,
            String text, View view, JoinPoint point) {
        // Only the position and user reach the handling code.
        activity.clickEvent(position, userInfo);
    }

    private void clickEvent(int position, UserInfo userInfo) {
        // Position 0 is the cancel-manager item; any other position does nothing.
        switch (position) {
            case 0:
                dealCancelManager(userInfo);
                break;
            default:
                break;
        }
    }

    /**
     * Sets this one user's IM number back to MEMBER through the single-account form of
     * setGroupMemberRole.
     */
    private void dealCancelManager(UserInfo userInfo) {
        EventTrace.track("group_manage", "group_manager_type", "删除管理员");
        String account = userInfo.getImNo();
        mPresenter.setGroupMemberRole(mGroupId, account, Role.MEMBER);
    }

    @Override
    public Context getActivityContext() {
        return this;
    }

    // Rethrows any throwable without wrapping it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The unchecked cast lets checked throwables escape the lambdas undeclared; the return
        // type only allows writing throw rethrow(...).
        throw (T) thrown;
    }
}
