/*
 * Screen for picking members of one group, driven by a GroupMemberSelector from the intent that
 * sets the group id, pattern, title, alert style and max count. Selections live in the shared
 * GroupMemberManager singleton; the presenter loads and filters members and reports back through
 * the View methods, which feed MemberSelectAdapter and the count bar. Each click listener builds
 * an AspectJ JoinPoint, wraps the activity, view and point in a closure and hands it to
 * AspectHookManager; the closure's run calls the matching static click method that does the work.
 * The result is RESULT_OK, carrying a "forbidTime" extra for the forbid style.
 */
package com.jallaza.im.ui.group;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.peldetor.path.LibGeelyIm;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.jallaza.base.BaseActivity;
import com.jallaza.base.TopBar;
import com.jallaza.base.route.ContactsRouter;
import com.jallaza.im.R;
import com.jallaza.im.data.persistence.GroupMember;
import com.jallaza.im.databinding.ActivityMemberSelectBinding;
import com.jallaza.im.ui.group.adapter.ForbidTimeAdapter;
import com.jallaza.im.ui.group.adapter.MemberSelectAdapter;
import com.jallaza.im.ui.group.bean.ForbidTime;
import com.jallaza.im.ui.group.presenter.MemberSelectPresenter;
import com.jallaza.im.ui.group.presenter.MemberSelectPresenterImpl;
import com.briroza.platform.common.emoji.SimpleTextWater;
import com.briroza.platform.common.module.selector.data.SelectUser;
import com.briroza.platform.common.module.selector.group.GroupMemberManager;
import com.briroza.platform.common.module.selector.group.GroupMemberSelector;
import com.briroza.platform.common.module.user.entities.UserInfo;
import com.briroza.platform.framework.utils.XLog;
import com.briroza.platform.framework.view.dialog.PeldetorAlertDialog;
import com.briroza.platform.framework.view.dialog.PeldetorBottomDialog;
import com.briroza.platform.framework.view.popupwindow.CommonPopupWindow;
import com.ixvenor.eop.utils.aspect.AspectHookManager;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

import com.briroza.platform.framework.utils.ScreenUtils;

@Route(path = LibGeelyIm.activity_memberSelect)
public class MemberSelectActivity extends BaseActivity<MemberSelectPresenter> implements MemberSelectPresenter.View {
    public static final String TAG = "MemberSelectActivity";
    /**
     * Intent extra key for the GroupMemberSelector; the ARouter injector reads the same literal
     * key.
     */
    public static final String PARAMS = "params";
    /**
     * Request code for the group selection screen; onActivityResult refreshes the list and count
     * only for this value.
     */
    public static final int REQUEST_CODE_SELECTED = 0x00;
    // join point descriptions for the click handlers routed through AspectHookManager
    private static JoinPoint.StaticPart dismissPopupPart = null;
    private static JoinPoint.StaticPart confirmDialogPart = null;
    private static JoinPoint.StaticPart dismissDialogPart = null;
    private static JoinPoint.StaticPart releasePart = null;
    private static JoinPoint.StaticPart openGroupSelectPart = null;
    private static JoinPoint.StaticPart selectActionPart = null;
    private static JoinPoint.StaticPart deleteConfirmPart = null;
    private static JoinPoint.StaticPart clearSearchPart = null;
    /**
     * Package-private so the generated injector in this package can assign it; onCreate finishes
     * early when it stays null or has an empty group id.
     */
    GroupMemberSelector mSelector;
    MemberSelectAdapter mMembersAdapter;
    private ActivityMemberSelectBinding mBinding;

    /**
     * These four views are looked up in initView, which must run before onCreate attaches
     * listeners to them.
     */
    TextView mTvSelectNum;
    TextView mTvSelectAction;
    EditText mEtSearch;
    View mVSearchClear;
    /**
     * Built on the first forbid-time request and reused afterwards; dismissPopupClick and the time
     * list listener both close this same instance.
     */
    private CommonPopupWindow commonPopupWindow;
    TopBar mTopBar;

    static {
        // Every click lambda passes one of these static parts to Factory.makeJP, so they are built
        // once at class load, before any listener can fire.
        initJoinPoints();
    }

    private static void initJoinPoints() {
        // Each static part describes a method-execution join point by method name, declaring
        // class, parameter types and parameter names, with names separated by colons for
        // multi-argument lambdas.
        Factory factory = new Factory("MemberSelectActivity.java", MemberSelectActivity.class);
        dismissPopupPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1002", "lambda$null$8", "com.jallaza.im.ui.group.MemberSelectActivity",
                "android.view.View", "v", "", "void"), 0);
        confirmDialogPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1002", "lambda$resultFinish$6", "com.jallaza.im.ui.group.MemberSelectActivity",
                "android.app.Dialog:android.view.View", "dialog:view", "", "void"), 215);
        dismissDialogPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("100a", "lambda$resultFinish$5", "com.jallaza.im.ui.group.MemberSelectActivity",
                "android.app.Dialog:android.view.View", "dialog:view", "", "void"), 213);
        releasePart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1002", "lambda$onCreate$4", "com.jallaza.im.ui.group.MemberSelectActivity",
                "android.view.View", "v", "", "void"), 0);
        openGroupSelectPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1002", "lambda$onCreate$3", "com.jallaza.im.ui.group.MemberSelectActivity",
                "android.view.View", "v", "", "void"), 0);
        selectActionPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1002", "lambda$onCreate$2", "com.jallaza.im.ui.group.MemberSelectActivity",
                "android.view.View", "v", "", "void"), 0);
        deleteConfirmPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1002", "lambda$null$1", "com.jallaza.im.ui.group.MemberSelectActivity",
                "int:java.lang.String:android.view.View", "position:text:view", "", "void"), 122);
        clearSearchPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1002", "lambda$onCreate$0", "com.jallaza.im.ui.group.MemberSelectActivity",
                "android.view.View", "v", "", "void"), 0);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The binding is inflated and set first because initView and every later step read views
        // from mBinding.
        mBinding = ActivityMemberSelectBinding.inflate(getLayoutInflater());
        setContentView(mBinding.getRoot());
        initView();
        // Injection fills mSelector from the "params" extra; the null check below repeats that
        // read directly so the screen still works if injection leaves it unset.
        ARouter.getInstance().inject(this);
        if (mSelector == null) {
            mSelector = getIntent().getParcelableExtra(PARAMS);
        }

        // Without a selector or group id there is nothing to load, so the screen closes and
        // returns before the presenter, listeners or adapter are set up.
        if (mSelector == null || TextUtils.isEmpty(mSelector.getGroupId())) {
            finish();
            XLog.w(TAG, "无效的选择参数");
            return;
        }

        // The presenter gets the selector before initSelectMembers registers the selector's preset
        // members as disabled in GroupMemberManager.
        mPresenter.setSelector(mSelector);
        initSelectMembers(mSelector);

        // Like the other click listeners, any Throwable from the hook is rethrown unchanged
        // through rethrow, so checked exceptions are not wrapped.
        mVSearchClear.setOnClickListener(view -> {
            try {
                JoinPoint point = Factory.makeJP(clearSearchPart, this, this, view);
                AspectHookManager hookManager = AspectHookManager.aspectOf();
                Object[] state = {this, view, point};
                hookManager.onLambdaClickLitener(new MemberSelectActivity$ClearSearchClosure(state)
                        .linkClosureAndJoinPoint(69648));
            } catch (Throwable thrown) {
                throw rethrow(thrown);
            }
        });
        mEtSearch.addTextChangedListener(new SimpleTextWater() {
            @Override
            public void afterTextChanged(@Nullable Editable editable) {
                // A null Editable counts as empty text; the clear button shows only while text is
                // present, and every change, including clearing to "", triggers a presenter
                // search.
                String word = editable == null ? "" : editable.toString();
                if (TextUtils.isEmpty(word)) {
                    mVSearchClear.setVisibility(View.GONE);
                } else {
                    mVSearchClear.setVisibility(View.VISIBLE);
                }
                mPresenter.search(word);
            }
        });
        // Single-pick and show-only patterns hide the selected-count bar; every other pattern
        // shows it.
        if (mSelector.getPattern() == GroupMemberSelector.PATTERN.SINGLE
                || mSelector.getPattern() == GroupMemberSelector.PATTERN.SHOW) {
            mBinding.selectCount.setVisibility(View.GONE);
        } else {
            mBinding.selectCount.setVisibility(View.VISIBLE);
        }

        // This label is replaced when updateSelectCount runs at the end of onCreate.
        mTvSelectAction.setText("确定");
        mTvSelectAction.setOnClickListener(view -> {
            try {
                JoinPoint point = Factory.makeJP(selectActionPart, this, this, view);
                AspectHookManager hookManager = AspectHookManager.aspectOf();
                Object[] state = {this, view, point};
                hookManager.onLambdaClickLitener(new MemberSelectActivity$SelectActionClosure(state)
                        .linkClosureAndJoinPoint(69648));
            } catch (Throwable thrown) {
                throw rethrow(thrown);
            }
        });

        mTvSelectNum.setOnClickListener(view -> {
            try {
                JoinPoint point = Factory.makeJP(openGroupSelectPart, this, this, view);
                AspectHookManager hookManager = AspectHookManager.aspectOf();
                Object[] state = {this, view, point};
                hookManager.onLambdaClickLitener(new MemberSelectActivity$OpenGroupSelectClosure(state)
                        .linkClosureAndJoinPoint(69648));
            } catch (Throwable thrown) {
                throw rethrow(thrown);
            }
        });


        mTopBar = TopBar.inflate(this).hide(TopBar.BOTTOM_DIVER);
        // Falls back to the group_member_select string when the selector's title is null or empty.
        String title = mSelector.getTitle();
        if (TextUtils.isEmpty(title)) {
            title = getString(R.string.group_member_select);
        }
        // The back arrow routes through releaseClick, which releases GroupMemberManager before
        // finishing, as onBackPressed does.
        mTopBar.leftImg(R.drawable.top_back_black, view ->
                {
                    try {
                        JoinPoint point = Factory.makeJP(releasePart, this, this, view);
                        AspectHookManager hookManager = AspectHookManager.aspectOf();
                        Object[] state = {this, view, point};
                        hookManager.onLambdaClickLitener(new MemberSelectActivity$ReleaseClosure(state)
                                .linkClosureAndJoinPoint(69648));
                    } catch (Throwable thrown) {
                        throw rethrow(thrown);
                    }
                }).
                title(title);
        // The adapter shares the selector and presenter, so item taps and search results go
        // through the same presenter that filled it.
        mMembersAdapter = new MemberSelectAdapter(mSelector, mPresenter);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        mBinding.members.setLayoutManager(manager);
        mBinding.members.setAdapter(mMembersAdapter);
        // Starts the member load; the list reaches the adapter through updateGroupMembers, and
        // updateUserInfo feeds it user details.
        mPresenter.getGroupMembers(mSelector.getGroupId());
        // The initial count comes from the manager's selected list, which may already hold entries
        // from an earlier selection.
        updateSelectCount(GroupMemberManager.getInstance().getSelecteds().size());
    }

    /**
     * Setting "" fires afterTextChanged, which hides this clear button and runs a search with the
     * empty word.
     */
    static final void clearSearchClick(MemberSelectActivity activity, View view, JoinPoint point) {
        activity.mEtSearch.setText("");
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    static final void selectActionClick(MemberSelectActivity activity, View view, JoinPoint point) {
        // SURE style does nothing here besides tracking; DEL shows a one-item red bottom sheet;
        // FORBID opens the time picker; any other style returns RESULT_OK at once.
        if (activity.mSelector.getAlertStyle() != GroupMemberSelector.ALERT.SURE) {
            if (activity.mSelector.getAlertStyle() == GroupMemberSelector.ALERT.DEL) {
                PeldetorBottomDialog.Builder builder = new PeldetorBottomDialog.Builder(activity);
                builder.setShadow(true);
                builder.addSheetColor(activity.mSelector.getAlertContent(), R.color.color_F25252);
                PeldetorBottomDialog dialog = builder.create();
                dialog.show();
                // The sheet item click goes through onDeleteConfirmClick so it is hooked like the
                // other clicks before deleteConfirmClick finishes the screen.
                dialog.setOnItemClickListener((position, text, itemView) ->
                        activity.onDeleteConfirmClick(position, text, itemView));
            } else if (activity.mSelector.getAlertStyle() == GroupMemberSelector.ALERT.FORBID) {  //禁言
                activity.showTimeChooseForbid();
            } else {
                activity.setResult(RESULT_OK);
                activity.finish();
            }

        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * Position and text of the tapped sheet item are ignored; any item tap returns RESULT_OK and
     * closes the screen.
     */
    static final void deleteConfirmClick(MemberSelectActivity activity, int position, String text, View view,
            JoinPoint point) {
        activity.setResult(RESULT_OK);
        activity.finish();
    }

    /**
     * The join point argument array and the closure state carry the int position boxed with
     * Conversions.intObject, which DeleteConfirmClosure unboxes.
     */
    private void onDeleteConfirmClick(int position, String text, View view) {
        try {
            JoinPoint point = Factory.makeJP(deleteConfirmPart, this, this,
                    new Object[]{Conversions.intObject(position), text, view});
            AspectHookManager hookManager = AspectHookManager.aspectOf();
            Object[] state = {this, Conversions.intObject(position), text, view, point};
            hookManager.onLambdaClickLitener(new MemberSelectActivity$DeleteConfirmClosure(state)
                    .linkClosureAndJoinPoint(69648));
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Starts group selection for a result with REQUEST_CODE_SELECTED, so onActivityResult
     * refreshes the list and count when it returns.
     */
    static final void openGroupSelectClick(MemberSelectActivity activity, View view, JoinPoint point) {
        ContactsRouter.toGroupSelectListActivity(activity, REQUEST_CODE_SELECTED);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * Releases the shared selection before finishing so selections do not carry into the next
     * session.
     */
    static final void releaseClick(MemberSelectActivity activity, View view, JoinPoint point) {
        GroupMemberManager.getInstance().release();
        activity.finish();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * The views are looked up by id on the binding root rather than through binding fields.
     */
    private void initView() {
        mTvSelectAction = mBinding.getRoot().findViewById(R.id.select_action);
        mTvSelectNum = mBinding.getRoot().findViewById(R.id.select_num);
        mEtSearch = mBinding.getRoot().findViewById(R.id.search_content);
        mVSearchClear = mBinding.getRoot().findViewById(R.id.search_content_clear);
    }

    @Override
    protected MemberSelectPresenter initPresenter() {
        // Returns a new MemberSelectPresenterImpl on each call; it serves as the presenter for
        // this View.
        return new MemberSelectPresenterImpl();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The refresh runs for request code 0 whatever the result code, since the group screen may
        // have changed the shared selection either way.
        switch (requestCode) {
            case REQUEST_CODE_SELECTED:
                mMembersAdapter.notifyDataSetChanged();
                updateSelectCount(GroupMemberManager.getInstance().getSelectCount());
                break;
        }
    }

    @Override
    public void updateGroupMembers(List<GroupMember> members) {
        // A null or empty list shows the empty view; the adapter still receives the list, null
        // included.
        if (members == null || members.size() == 0) {
            mBinding.empty.setVisibility(View.VISIBLE);
        } else {
            mBinding.empty.setVisibility(View.GONE);
        }
        mMembersAdapter.updateMembers(members);
    }

    @Override
    public void updateUserInfo(UserInfo userInfo) {
        mMembersAdapter.updateUserInfo(userInfo);
    }

    @Override
    public void resultFinish() {
        // Only SURE style asks for confirmation; DEL does nothing here; every other style returns
        // RESULT_OK and finishes immediately.
        if (mSelector.getAlertStyle() == GroupMemberSelector.ALERT.SURE) {
            String result;
            if (!TextUtils.isEmpty(mSelector.getAlertContent())) {
                result = mSelector.getAlertContent();
            } else if (!TextUtils.isEmpty(mSelector.getAlertFormatContent())) {
                String toUserName = "";
                List<SelectUser> users = GroupMemberManager.getInstance().getSelecteds();
                // The first selected user's adName fills the format; with no selection, a null
                // first entry or an empty adName, an empty string is used.
                if (users.size() > 0) {
                    SelectUser toUser = users.get(0);
                    if (toUser != null) {
                        toUserName = !TextUtils.isEmpty(toUser.getAdName()) ? toUser.getAdName() : toUserName;
                    }
                }

                // For example, a format content of "%s" with a first selected user whose adName is
                // "A" gives the title "A".
                result = String.format(mSelector.getAlertFormatContent(), toUserName);
            } else {
                result = "";
            }

            PeldetorAlertDialog.Builder builder = new PeldetorAlertDialog.Builder(MemberSelectActivity.this);
            builder.setTitle(result)
                    .setOnCancelListener((dialog, view) -> {
                        try {
                            // This and target are null here because dismissDialogClick is static
                            // and needs only the dialog and view.
                            JoinPoint point = Factory.makeJP(dismissDialogPart, null, null, dialog, view);
                            AspectHookManager hookManager = AspectHookManager.aspectOf();
                            Object[] state = {dialog, view, point};
                            hookManager.onLambdaClickLitener(new MemberSelectActivity$DismissDialogClosure(state)
                                    .linkClosureAndJoinPoint(65536));
                        } catch (Throwable thrown) {
                            throw rethrow(thrown);
                        }
                    })
                    .setConfirmListener((dialog, view) -> {
                        try {
                            // Unlike the cancel path, this join point carries the activity, since
                            // confirmDialogClick must set the result and finish it.
                            JoinPoint point = Factory.makeJP(confirmDialogPart, this, this, dialog, view);
                            AspectHookManager hookManager = AspectHookManager.aspectOf();
                            Object[] state = {this, dialog, view, point};
                            hookManager.onLambdaClickLitener(new MemberSelectActivity$ConfirmDialogClosure(state)
                                    .linkClosureAndJoinPoint(69648));
                        } catch (Throwable thrown) {
                            throw rethrow(thrown);
                        }
                    }).create().show();
        } else if (mSelector.getAlertStyle() == GroupMemberSelector.ALERT.DEL) {  //删除提示
            //do nothing
        } else {
            setResult(RESULT_OK);
            finish();
        }
    }

    /**
     * Only dismisses; the screen stays open with its selection intact.
     */
    static final void dismissDialogClick(Dialog dialog, View view, JoinPoint point) {
        dialog.dismiss();
    }

    /**
     * The dialog is dismissed before finish so it is closed before the activity goes away.
     */
    static final void confirmDialogClick(MemberSelectActivity activity, Dialog dialog, View view,
            JoinPoint point) {
        dialog.dismiss();
        activity.setResult(RESULT_OK);
        activity.finish();
    }

    @Override
    public void onBackPressed() {
        // Back goes through the default handling first, then releases the shared selection as the
        // top bar back arrow does.
        super.onBackPressed();
        GroupMemberManager.getInstance().release();
    }

    @Override
    public void updateSelectCount(int count) {
        // For example, count 0 disables the confirm button; with max count 9 and count 2, the
        // image_confirm string is formatted with 2 and 9; max count -1 shows plain confirm text.
        mTvSelectNum.setText(getString(R.string.select_count, count));
        if (count == 0) {
            mTvSelectAction.setEnabled(false);
        } else {
            mTvSelectAction.setEnabled(true);
        }
        if (mSelector.getMaxCount() == -1) {
            mTvSelectAction.setText(getString(R.string.confirm));
        } else {
            mTvSelectAction.setText(getString(R.string.image_confirm, count, mSelector.getMaxCount()));
        }
    }

    @Override
    protected void onDestroy() {
        // Only the disabled lists set up by initSelectMembers are cleared here; the selected users
        // are released only on the back paths.
        super.onDestroy();
        GroupMemberManager.getInstance().clearDisableMembers();
        GroupMemberManager.getInstance().clearSelectDisableMembers();
    }

    private void initSelectMembers(GroupMemberSelector selector) {
        List<String> selectMembers = selector.getSelectMembers();
        // A null or empty preset list adds nothing; each listed id is marked disabled in the
        // shared manager.
        if (selectMembers != null && selectMembers.size() > 0) {
            for (String member : selectMembers) {
                GroupMemberManager.getInstance().addDisabledMember(member);
            }
        }
    }

    private void showTimeChooseForbid() {
        // The popup and its list are built once; later calls only show the cached window again.
        if (commonPopupWindow == null) {
            int screenWidth = ScreenUtils.getScreenWidth(this);
            // Leaves a 10dp margin on each side; for example, a 1080px screen where dp2px gives 30
            // for 10dp yields a width of 1080 - 60 = 1020.
            int width = screenWidth - ScreenUtils.dp2px(MemberSelectActivity.this, 10f) * 2;

            commonPopupWindow = new CommonPopupWindow.Builder(this)
                    .setView(R.layout.layout_forbid_time_choose)
                    .setWidthAndHeight(width, ViewGroup.LayoutParams.WRAP_CONTENT)
                    .setOutsideTouchable(true)
                    .setBackGroundLevel(0.5f)
                    .setViewOnclickListener((view, layoutResId) -> {
                        RecyclerView timeList = view.findViewById(R.id.tl_time);
                        timeList.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false)); //设置了LinearLayout
                        ForbidTimeAdapter adapter = new ForbidTimeAdapter(createForbidTimeList());
                        timeList.setAdapter(adapter);
                        // Picking a time closes the popup and returns RESULT_OK with the chosen
                        // ForbidTime under "forbidTime".
                        adapter.setListener(forbidTime -> {   //关闭弹窗,关闭activity
                            commonPopupWindow.dismiss();
                            Intent intent = new Intent();
                            intent.putExtra("forbidTime", forbidTime);
                            setResult(RESULT_OK, intent);
                            finish();
                        });
                        // Cancel is hooked like the other clicks and only dismisses the popup,
                        // leaving the screen open.
                        view.findViewById(R.id.tv_cancel).setOnClickListener(cancelView -> {
                            try {
                                JoinPoint point = Factory.makeJP(dismissPopupPart, this, this, cancelView);
                                AspectHookManager hookManager = AspectHookManager.aspectOf();
                                Object[] state = {this, cancelView, point};
                                hookManager.onLambdaClickLitener(new MemberSelectActivity$DismissPopupClosure(state)
                                        .linkClosureAndJoinPoint(69648));
                            } catch (Throwable thrown) {
                                throw rethrow(thrown);
                            }
                        });
                    })
                    .create();
        }

        // Shown anchored at the bottom of the root view with no offset.
        commonPopupWindow.showAtLocation(mBinding.getRoot(), Gravity.BOTTOM, 0, 0);
    }

    static final void dismissPopupClick(MemberSelectActivity activity, View view, JoinPoint point) {
        activity.commonPopupWindow.dismiss();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    private List<ForbidTime> createForbidTimeList() {
        List<ForbidTime> list = new ArrayList<>();
        // Values are minutes matching each label: 60 per hour, 1440 = 24 × 60 per day, 10080 = 7 ×
        // 1440, 43200 = 30 × 1440.
        list.add(new ForbidTime("5分钟", 5L));
        list.add(new ForbidTime("1小时", 60L));
        list.add(new ForbidTime("1天", 1440L));
        list.add(new ForbidTime("7天", 10080L));
        list.add(new ForbidTime("30天", 43200L));
        return list;
    }

    // rethrows a checked throwable from a context that cannot declare it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The unchecked cast to T is erased, so the original Throwable propagates unchanged; the
        // RuntimeException return type lets callers write throw rethrow(...) inside lambdas that
        // cannot declare it.
        throw (T) thrown;
    }
}
