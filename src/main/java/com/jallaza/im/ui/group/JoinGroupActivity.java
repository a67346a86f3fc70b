/*
 * Shows one group's avatar, name and member count and lets the user join it. The details come in
 * as intent extras, which ARouter copies into public fields in onCreate before the view is built;
 * initView then fills the page and uses code to show either the join button or an error panel. The
 * join and back clicks build AspectJ join points and closures handed to AspectHookManager, and the
 * closures call the static onJoinClick and onBackClick. Joining goes through the presenter, and
 * this screen implements showError and jumpGroupChatting as the view callbacks for the outcome.
 */
package com.jallaza.im.ui.group;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.peldetor.path.LibGeelyIm;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.jallaza.base.BaseActivity;
import com.jallaza.base.TopBar;
import com.jallaza.im.databinding.ActivityJoinGroupBinding;
import com.jallaza.im.ui.chatting.ChattingActivity;
import com.jallaza.im.ui.group.presenter.JoinGroupPresenter;
import com.jallaza.im.ui.group.presenter.JoinGroupPresenterImpl;
import com.briroza.platform.common.R;
import com.briroza.platform.framework.helper.MFImageHelper;
import com.briroza.platform.framework.utils.ToastUtils;
import com.briroza.platform.framework.utils.XLog;
import com.ixvenor.eop.utils.aspect.AspectHookManager;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.UnknownFormatConversionException;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * 描述：UI层-扫描二维码-加群界面
 */
@Route(path = LibGeelyIm.activity_joinGroup)
public class JoinGroupActivity extends BaseActivity<JoinGroupPresenter> implements JoinGroupPresenter.JoinGroupView {
    private ActivityJoinGroupBinding mBinding;
    private static final String TAG = "JoinGroupActivity";

    /**
     * Set once by the static block, before any click lambda can build a join point from them.
     */
    private static JoinPoint.StaticPart joinClickPart = null;
    private static JoinPoint.StaticPart backClickPart = null;

    // Filled from the intent extras by JoinGroupActivity$$ARouter$$Autowired
    public String groupId;
    public String uniquenessKey;
    public String groupName;
    public int count;
    public String avatar;
    public int code;

    /**
     * Error panel and its text, looked up in initView and used by showJoin and showErrorView.
     */
    View mErrorLayout;
    TextView mErrorTxt;

    static {
        initJoinPoints();
    }

    // Static join points describing the click lambdas for the aspect hook
    private static void initJoinPoints() {
        Factory factory = new Factory("JoinGroupActivity.java", JoinGroupActivity.class);
        joinClickPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1002", "lambda$initView$1", "com.jallaza.im.ui.group.JoinGroupActivity",
                "android.view.View", "v", "", "void"), 0);
        backClickPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1002", "lambda$initTopBar$0", "com.jallaza.im.ui.group.JoinGroupActivity",
                "android.view.View", "view", "", "void"), 0);
    }

    /**
     * Extras under the names JoinGroupActivity$$ARouter$$Autowired reads.
     */
    public static void start(Activity activity, String groupId, String uniquenessKey, String avatar,
                             String displayName, int count, int code) {
        // count and code travel as ints; code 0 makes initView show the join button.
        Intent intent = new Intent(activity, JoinGroupActivity.class);
        intent.putExtra("groupId", groupId);
        intent.putExtra("uniquenessKey", uniquenessKey);
        intent.putExtra("avatar", avatar);
        intent.putExtra("displayName", displayName);
        intent.putExtra("count", count);
        intent.putExtra("code", code);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection must come before initView, which reads avatar, groupName, count and code.
        ARouter.getInstance().inject(this);
        mBinding = ActivityJoinGroupBinding.inflate(getLayoutInflater());
        setContentView(mBinding.getRoot());
        initTopBar();
        initView();
    }

    private void initTopBar() {
        // The title is set to an empty string, so the bar shows only the back image.
        TopBar.inflate(this)
                .leftImg(R.drawable.top_back_black, view -> {
                    try {
                        JoinPoint point = Factory.makeJP(backClickPart, this, this, view);
                        AspectHookManager manager = AspectHookManager.aspectOf();
                        Object[] args = {this, view, point};
                        // JoinGroupActivity$BackClosure reads args by index, so the order must
                        // stay {activity, view, point}.
                        manager.onLambdaClickLitener(new JoinGroupActivity$BackClosure(args).linkClosureAndJoinPoint(69648));
                    } catch (Throwable throwable) {
                        // rethrow's unchecked generic cast lets any Throwable, checked ones
                        // included, leave the lambda unwrapped.
                        throw rethrow(throwable);
                    }
                })
                .title("");
    }

    static final void onBackClick(JoinGroupActivity activity, View view, JoinPoint point) {
        // Static and package-visible so the closure class can call it with the activity passed in
        // explicitly.
        activity.finish();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }


    private void initView() {
        mBinding.groupJoin.setOnClickListener(v -> {
            try {
                JoinPoint point = Factory.makeJP(joinClickPart, this, this, v);
                AspectHookManager manager = AspectHookManager.aspectOf();
                Object[] args = {this, v, point};
                // JoinGroupActivity$JoinClosure reads args by index, so the order must stay
                // {activity, view, point}.
                manager.onLambdaClickLitener(new JoinGroupActivity$JoinClosure(args).linkClosureAndJoinPoint(69648));
            } catch (Throwable throwable) {
                throw rethrow(throwable);
            }
        });

        // These ids come from the im module's R, while this file imports the common R, so the full
        // name is needed.
        mErrorLayout = mBinding.getRoot().findViewById(com.jallaza.im.R.id.leave_office_tip);
        mErrorTxt = mBinding.getRoot().findViewById(com.jallaza.im.R.id.leave_office_content);

        MFImageHelper.setCircleCropImageView(avatar, mBinding.groupImg, com.jallaza.im.R.drawable.default_group);
        // A null or empty name shows as an empty string.
        mBinding.groupName.setText(!TextUtils.isEmpty(groupName) ? groupName : "");
        // A count of 0 or less leaves groupNum as the layout has it. Otherwise, for a count of 12
        // the group_count format string is filled with 12; if that string holds a bad conversion,
        // the exception is logged and the text stays unchanged.
        if (count > 0) {
            try {
                mBinding.groupNum.setText(String.format(getResources().getString(com.jallaza.im.R.string.group_count), count));
            } catch (UnknownFormatConversionException e) {
                XLog.e(TAG, "count===" + count);
            }
        }

        // Code 0 shows the join button, 410001 and 300002 each show their own error text, and any
        // other code changes neither view, leaving the layout's own visibility.
        switch (code) {
            case 0:
                showJoin();
                break;
            case 410001:
                showErrorView(getString(com.jallaza.im.R.string.qrcode_ivalid1));
                break;
            case 300002:
                showErrorView(getString(com.jallaza.im.R.string.group_dissmiss_tip));
                break;
        }
    }

    static final void onJoinClick(JoinGroupActivity activity, View view, JoinPoint point) {
        // Uses the mPresenter inherited from the base activity; a join reply reaches showError or
        // jumpGroupChatting.
        activity.mPresenter.joinGroup(activity.groupId, activity.uniquenessKey);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }


    @Override
    protected JoinGroupPresenter initPresenter() {
        // The presenter gets this activity as its view.
        return new JoinGroupPresenterImpl(this);
    }

    @Override
    public void showError(String msg) {
        ToastUtils.showToast(msg);
    }

    @Override
    public void jumpGroupChatting(Context context, String groupImId, String displayName) {
        // The chat is started from the given context, then this screen finishes so back does not
        // return to it.
        ChattingActivity.start(context, groupImId, displayName, ChattingActivity.FromType.JOIN_GROUP);
        finish();
    }

    private void showErrorView(String tips) {
        // Hides the join button so an invalid group cannot be joined from this page.
        mBinding.groupJoin.setVisibility(View.GONE);
        mErrorLayout.setVisibility(View.VISIBLE);
        mErrorTxt.setText(tips);

    }

    private void showJoin() {
        mBinding.groupJoin.setVisibility(View.VISIBLE);
        mErrorLayout.setVisibility(View.GONE);
    }

    /**
     * Generic sneaky throw: after erasure the cast to T is not checked, so the Throwable is
     * rethrown as it is.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
