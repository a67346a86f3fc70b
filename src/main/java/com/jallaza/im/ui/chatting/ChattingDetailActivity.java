/*
 * Shows and edits the settings of a chat with one user: that user's avatar and names, pin-to-top
 * and mute switches, a complaint entry, and adding members to start a group. The session id and
 * the user's UserInfo arrive as intent extras. initData hands the session id to the presenter,
 * which reports back through setTop, setMuteNotice, updateUser and showFail. Each click listener
 * wraps its action in a join point and a closure and passes them to AspectHookManager; the
 * closure's run calls the matching static body method, which performs the action and records the
 * click for analytics. Member selection uses the shared SelectManager state, which is read in
 * onActivityResult and released in onDestroy.
 */
package com.jallaza.im.ui.chatting;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.android.arouter.launcher.ARouter;
import com.jallaza.base.BaseActivity;
import com.jallaza.base.TopBar;
import com.jallaza.base.UserTypeUtil;
import com.jallaza.im.R;
import com.jallaza.im.ui.group.vvm.create.GroupCreateActivity;
import com.briroza.platform.common.helper.CommonHelper;
import com.briroza.platform.common.module.relationship.activity.UserDetailManager;
import com.briroza.platform.common.module.selector.data.SelectUser;
import com.briroza.platform.common.module.selector.data.Selector;
import com.briroza.platform.common.module.selector.domain.SelectManager;
import com.briroza.platform.common.module.user.entities.UserInfo;
import com.briroza.platform.framework.helper.MFImageHelper;
import com.briroza.platform.framework.utils.ScreenUtils;
import com.ixvenor.eop.utils.aspect.AspectHookManager;
import com.peldetor.common.widget.ios_switch.IosSwitch;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class ChattingDetailActivity extends BaseActivity<ChattingDetailPresenter> implements ChattingDetailPresenter.ChattingDetailView {
    /**
     * Intent key for the session id; also used as the argument name on the complaint route.
     */
    private static final String SESSION_ID = "sessionId";
    /**
     * Intent key for the shown user's UserInfo, read back as a Parcelable in initData.
     */
    private static final String USER_INFO = "user_info";

    private List<String> memberImIds = new ArrayList<>();
    /**
     * Request code for the member selector; onActivityResult acts on it.
     */
    private static final int ADD_MEMBER_REQUEST_CODE = 77;
    private static final int SETUP_GROUP_NAME_REQUEST_CODE = 66;
    /**
     * The same object initPresenter returns to the base class, kept here under its own type for
     * direct calls.
     */
    private ChattingDetailPresenter mPresenter;
    private ImageView ivAvatar;
    private TextView tvDisplayName;
    private TextView tvSecondName;
    private IosSwitch tbSetTop;
    private IosSwitch tbNotice;
    private View vUserInfo;
    private TopBar mTopBar;
    /**
     * IM number of the shown user, taken from mUserInfo.
     */
    private String mImId;
    private String mSessionId;
    /**
     * Name in the main label, chosen by updateUser; the missing-user toast also uses it.
     */
    private String displayName;
    private UserInfo mUserInfo;
    /**
     * Member limit passed to the selector; initData raises it to 49 when the shown user is the
     * logged-in user.
     */
    private int maxCount = 48;
    /**
     * The logged-in user's IM number, read from the login config in initData.
     */
    private String mMyImId;
    /**
     * Result extra that carries the latest mute state back to the caller.
     */
    public static final String DISTURB = "DISTURB";
    /**
     * Last pin state reported through setTop; a toggle requests its opposite.
     */
    private boolean isTop;
    /**
     * Last mute state reported through setMuteNotice; a toggle requests its opposite.
     */
    private boolean isMuteNotice;

    // Join point descriptions for the click hooks
    private static JoinPoint.StaticPart userInfoClickPart = null;
    private static JoinPoint.StaticPart backClickPart = null;
    private static JoinPoint.StaticPart accuseClickPart = null;
    private static JoinPoint.StaticPart addMemberClickPart = null;

    static {
        // Runs once at class load, so the static parts are set before any listener can build a
        // join point.
        initJoinPoints();
    }

    /**
     * Each static part describes one click lambda as a method execution, giving its name,
     * declaring class, parameter types and names, and void return type. All four are built from
     * one Factory tied to this class.
     */
    private static void initJoinPoints() {
        Factory factory = new Factory("ChattingDetailActivity.java", ChattingDetailActivity.class);
        userInfoClickPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1002", "lambda$initData$3", "com.jallaza.im.ui.chatting.ChattingDetailActivity",
                        "java.lang.String:android.view.View", "userId:v", "", "void"), 0);
        backClickPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1002", "lambda$initTopBar$2", "com.jallaza.im.ui.chatting.ChattingDetailActivity",
                        "android.view.View", "view", "", "void"), 0);
        accuseClickPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1002", "lambda$initView$1", "com.jallaza.im.ui.chatting.ChattingDetailActivity",
                        "android.view.View", "v", "", "void"), 0);
        addMemberClickPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1002", "lambda$initView$0", "com.jallaza.im.ui.chatting.ChattingDetailActivity",
                        "android.view.View", "v", "", "void"), 0);
    }

    /**
     * Launches for a result; once setMuteNotice has run, the caller gets RESULT_OK with the
     * DISTURB extra.
     */
    public static void startForResult(Activity activity, String sessionId, UserInfo userInfo, int requestCode) {
        Intent intent = new Intent(activity, ChattingDetailActivity.class);
        intent.putExtra(SESSION_ID, sessionId);
        intent.putExtra(USER_INFO, userInfo);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chatting_detail);

        // initView must come first, because initData and updateUser use the views it looks up.
        initView();
        initData();
    }

    @Override
    protected ChattingDetailPresenter initPresenter() {
        mPresenter = new ChattingDetailPresenterImpl();
        return mPresenter;
    }

    private void initView() {
        initTopBar(this);

        tvDisplayName = findViewById(R.id.tv_display_name);
        tvSecondName = findViewById(R.id.tv_second_name);

        tbSetTop = findViewById(R.id.tb_top);
        tbNotice = findViewById(R.id.tb_notice);

        ivAvatar = findViewById(R.id.iv_avatar);
        vUserInfo = findViewById(R.id.user_info);

        // Builds a join point for this click and gives AspectHookManager a closure holding the
        // activity, view and join point; addMemberClickBody runs when that closure's run is
        // called.
        findViewById(R.id.iv_add_member).setOnClickListener(v -> {
            try {
                JoinPoint joinPoint = Factory.makeJP(addMemberClickPart, this, this, v);
                AspectHookManager.aspectOf().onLambdaClickLitener(
                        new ChattingDetailActivity$AddMemberClickClosure(new Object[]{this, v, joinPoint}).linkClosureAndJoinPoint(69648));
            } catch (Throwable throwable) {
                // rethrow passes any Throwable from the hook on unchanged, because a click
                // listener cannot declare checked exceptions.
                throw rethrow(throwable);
            }
        });
        // The complaint entry is wrapped the same way as the add-member button.
        findViewById(R.id.accuse).setOnClickListener(v -> {
            try {
                JoinPoint joinPoint = Factory.makeJP(accuseClickPart, this, this, v);
                AspectHookManager.aspectOf().onLambdaClickLitener(
                        new ChattingDetailActivity$AccuseClickClosure(new Object[]{this, v, joinPoint}).linkClosureAndJoinPoint(69648));
            } catch (Throwable throwable) {
                throw rethrow(throwable);
            }
        });
    }

    static final void addMemberClickBody(ChattingDetailActivity activity, View view, JoinPoint joinPoint) {
        // Opens the selector first, then records the click for analytics.
        activity.addMember();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    static final void accuseClickBody(ChattingDetailActivity activity, View view, JoinPoint joinPoint) {
        // Opens the complaint screen by route path, passing the session id under sessionId.
        ARouter.getInstance().build("/app/ComplaintActivity").withString(SESSION_ID, activity.mSessionId).navigation();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    private void initTopBar(Activity activity) {
        mTopBar = TopBar.inflate(activity);
        // Back arrow, wrapped like the other clicks; its body only finishes the activity and
        // records the click.
        mTopBar.leftImg(com.briroza.platform.common.R.drawable.top_back_black, v -> {
            try {
                JoinPoint joinPoint = Factory.makeJP(backClickPart, this, this, v);
                AspectHookManager.aspectOf().onLambdaClickLitener(
                        new ChattingDetailActivity$BackClickClosure(new Object[]{this, v, joinPoint}).linkClosureAndJoinPoint(69648));
            } catch (Throwable throwable) {
                throw rethrow(throwable);
            }
        }).title(R.string.chatting_detail_title).hide(TopBar.BOTTOM_DIVER);
    }

    static final void backClickBody(ChattingDetailActivity activity, View view, JoinPoint joinPoint) {
        activity.finish();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    private void initData() {
        // Requires a logged-in user, because the IM number is read through the login config.
        mMyImId = CommonHelper.getLoginConfig().getmUserInfo().getImNo();
        Intent intent = getIntent();
        mSessionId = intent.getStringExtra(SESSION_ID);
        // USER_INFO must be present, since mUserInfo is used on the next line without a check.
        mUserInfo = intent.getParcelableExtra(USER_INFO);
        // Captured once here; the user-info click keeps using this id even if updateUser later
        // shows newer data.
        String userId = mUserInfo.getId();

        mImId = mUserInfo.getImNo();

        // Example: when the logged-in user opens this screen for their own chat, both IM numbers
        // match and maxCount goes from 48 to 49.
        if (mMyImId.equals(mImId)) {
            maxCount = 49;
        }

        // Shows the intent's data at once; the presenter calls below may replace it through
        // updateUser.
        updateUser(mUserInfo);

        mPresenter.syncConversation(mSessionId);
        mPresenter.syncUserInfo(mSessionId);

        vUserInfo.setOnClickListener(v -> {
            try {
                JoinPoint joinPoint = Factory.makeJP(userInfoClickPart, this, this, userId, v);
                AspectHookManager.aspectOf().onLambdaClickLitener(
                        new ChattingDetailActivity$UserInfoClickClosure(new Object[]{this, userId, v, joinPoint}).linkClosureAndJoinPoint(69648));
            } catch (Throwable throwable) {
                throw rethrow(throwable);
            }
        });

        // The switch's own isChecked is ignored and the request is always the opposite of isTop;
        // isTop and the switch change only in setTop.
        tbSetTop.setOnToggleListener(isChecked -> mPresenter.setSessionToTop(mSessionId, !isTop));
        // As with pinning, the request is the opposite of isMuteNotice, and the state changes only
        // in setMuteNotice.
        tbNotice.setOnToggleListener(isChecked -> {
            mPresenter.setMuteNotice(mSessionId, !isMuteNotice);
        });
    }

    static final void userInfoClickBody(ChattingDetailActivity activity, String userId, View view, JoinPoint joinPoint) {
        // displayName is read at click time, so it reflects the latest updateUser call.
        activity.skipUserDetailActivity(activity.displayName, userId);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    private void skipUserDetailActivity(String displayName, String id) {
        // An empty id shows a toast with the name filled into user_not_exist instead of opening
        // the detail screen.
        if (TextUtils.isEmpty(id)) {
            Toast.makeText(this, String.format(getString(R.string.user_not_exist), displayName), Toast.LENGTH_SHORT).show();
            return;
        }
        UserDetailManager.start(this, id);
    }

    private void addMember() {
        SelectUser userBean = new SelectUser();
        // The shown user is registered with SelectManager.addNotSelect before the selector opens;
        // its IM number is converted to a user id for that entry.
        userBean.setUserId(UserTypeUtil.toUserId(mImId));
        userBean.setImNo(mImId);
        SelectManager.addNotSelect(userBean);
        // The selector excludes the current user and caps the pick at maxCount; onActivityResult
        // reads the choices back from SelectManager rather than from the result intent.
        new Selector.Builder()
                .setTitle(getString(R.string.chatting_detail_add_member))
                .showHeader(false)
                .canSelectMe(false)
                .setMaxMembers(maxCount)
                .build()
                .select(this, ADD_MEMBER_REQUEST_CODE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Cancelled or failed results are ignored for every request code.
        if (resultCode != RESULT_OK) return;

        if (requestCode == ADD_MEMBER_REQUEST_CODE) {
            LinkedHashSet<SelectUser> selects = SelectManager.getSelects();
            // In the logged-in user's own chat with exactly one pick, the chat with that pick
            // opens directly as CREATE_GROUP, using the first selection that has a non-null IM
            // number. Any other case, including zero picks, goes to group creation.
            if (mMyImId.equals(mImId) && selects.size() == 1) {
                for (SelectUser next : selects) {
                    if (next.getImNo() != null) {
                        ChattingActivity.start(this, next.getImNo(), next.getAdName(), ChattingActivity.FromType.CREATE_GROUP);
                        break;
                    }
                }
            } else {
                toSetupGroupName();
            }
        }
    }

    private void toSetupGroupName() {
        // Opens group creation with the shown user and the flag true, for a result under
        // SETUP_GROUP_NAME_REQUEST_CODE.
        GroupCreateActivity.startForResult(this, mUserInfo, true, SETUP_GROUP_NAME_REQUEST_CODE);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the shared selection state after the base class teardown.
        SelectManager.release();
    }

    @Override
    public Context getActivityContext() {
        return this;
    }

    @Override
    public void setTop(boolean isTop) {
        this.isTop = isTop;
        // The state is stored along with the switch, so the next toggle requests its opposite.
        tbSetTop.setChecked(isTop);
    }

    @Override
    public void setMuteNotice(boolean isChecked) {
        // Writes DISTURB into this activity's own intent and returns that intent as the result, so
        // the caller gets the latest mute state even when the user leaves with back; each later
        // call replaces the result.
        Intent intent = getIntent();
        intent.putExtra(DISTURB, isChecked);
        setResult(RESULT_OK, intent);
        this.isMuteNotice = isChecked;
        tbNotice.setChecked(isChecked);
    }

    @Override
    public void showError(String error) {

    }

    @Override
    public void showFail(int resId) {
        // resId is a string resource shown as a short toast.
        Toast.makeText(this, resId, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void updateUser(UserInfo user) {
        // A null user leaves the current views unchanged.
        if (user == null) return;
        // Loads a round 35dp avatar, passing default_avatar_icon as the default image.
        MFImageHelper.setRoundImageView(
                user.getAvatar(),
                ivAvatar,
                ScreenUtils.dp2px(this, 35),
                R.drawable.default_avatar_icon
        );

        // Example: an empty petName with displayName "Team Lead" shows "Team Lead" and hides the
        // second line; a petName of "Boss" shows "Boss" on top and "Team Lead", formatted through
        // chatting_second_name, below it.
        if (TextUtils.isEmpty(user.getPetName())) {
            displayName = user.getDisplayName();
            tvSecondName.setVisibility(View.GONE);
        } else {
            tvSecondName.setVisibility(View.VISIBLE);
            displayName = user.getPetName();
            tvSecondName.setText(this.getString(R.string.chatting_second_name, user.getDisplayName()));
        }
        tvDisplayName.setText(displayName);
    }

    // Rethrows a checked throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to the type parameter is unchecked, so the original throwable is thrown without
        // wrapping; the RuntimeException return type lets callers write throw rethrow(t).
        throw (T) thrown;
    }
}
