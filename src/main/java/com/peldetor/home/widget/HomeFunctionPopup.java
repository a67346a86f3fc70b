/*
 * Drop-down menu popup with two entries: one opens the workflow creation page and the other opens
 * the send-email screen. Each entry's click listener wraps the click in an AspectJ join point and
 * a closure, then hands the closure to AspectHookManager. The closures call the static
 * onWorkflowClick or onEmailClick, which navigate, dismiss the popup and record the click with
 * Sensors Data. The static initializer builds the join point descriptions once, before any
 * instance can register listeners.
 */
package com.peldetor.home.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.briroza.platform.framework.utils.ScreenUtils;
import com.ixvenor.eop.utils.aspect.AspectHookManager;
import com.peldetor.home.R;
import com.peldetor.home.utils.Utils;
import com.peldetor.path.LibEmail2;
import com.peldetor.path.LibHome;
import com.peldetor.provide.IHomeToWorkBenchProvider;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * 首页菜单+
 */
public class HomeFunctionPopup extends PopupWindow {

    /**
     * Static join point descriptions passed to Factory.makeJP on every click; initJoinPoints sets
     * them once.
     */
    private static JoinPoint.StaticPart emailClickPart = null;
    private static JoinPoint.StaticPart workflowClickPart = null;

    private LinearLayout ll_workflow;
    private LinearLayout ll_email;

    /**
     * Used to inflate the layout, to read dimensions in show, and to resolve the manifest URL in
     * onWorkflowClick.
     */
    private Context context;

    static {
        initJoinPoints();
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("HomeFunctionPopup.java", HomeFunctionPopup.class);
        emailClickPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1002", "lambda$initView$1", "com.peldetor.home.widget.HomeFunctionPopup",
                "android.view.View", "v", "", "void"), 0);
        workflowClickPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1002", "lambda$initView$0", "com.peldetor.home.widget.HomeFunctionPopup",
                "android.view.View", "v", "", "void"), 0);
    }

    public HomeFunctionPopup(Context context) {
        this.context = context;
        View contentView = LayoutInflater.from(context).inflate(R.layout.popup_home_function, null);
        this.setContentView(contentView);
        // The transparent background leaves the look to the inflated layout; with focusable and
        // outside-touchable set, touches outside the popup close it.
        this.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        this.setAnimationStyle(R.style.pop_alpha_animation);
        this.setFocusable(true);
        initView(contentView);
        this.setOutsideTouchable(true);
    }

    private void initView(View contentView) {
        ll_workflow = (LinearLayout) contentView.findViewById(R.id.ll_workflow);
        ll_email = (LinearLayout) contentView.findViewById(R.id.ll_email);
        // Clicks are routed through the aspect hook, which runs the closure with the actual handler
        ll_workflow.setOnClickListener(v -> {
            try {
                JoinPoint joinPoint = Factory.makeJP(workflowClickPart, this, this, v);
                AspectHookManager manager = AspectHookManager.aspectOf();
                Object[] args = {this, v, joinPoint};
                manager.onLambdaClickLitener(new WorkflowClickClosure(args).linkClosureAndJoinPoint(69648));
            } catch (Throwable throwable) {
                throw rethrow(throwable);
            }
        });
        ll_email.setOnClickListener(v -> {
            try {
                JoinPoint joinPoint = Factory.makeJP(emailClickPart, this, this, v);
                AspectHookManager manager = AspectHookManager.aspectOf();
                Object[] args = {this, v, joinPoint};
                manager.onLambdaClickLitener(new EmailClickClosure(args).linkClosureAndJoinPoint(69648));
            } catch (Throwable throwable) {
                throw rethrow(throwable);
            }
        });
    }

    static final void onWorkflowClick(HomeFunctionPopup popup, View v, JoinPoint joinPoint) {
        IHomeToWorkBenchProvider iHomeProvider = (IHomeToWorkBenchProvider) LibHome.INSTANCE.obtainProvicer_home().navigation();
        // Absent meta-data or an absent key gives an empty or null URL, which skips navigation;
        // the popup is still dismissed and the click still tracked.
        String url = Utils.getAndroidManifestUrl(popup.context, "WORK_FLOW_LIST_URL");
        if (!TextUtils.isEmpty(url)) {
            // "create" is appended directly to the configured value, so a value ending in "flow/"
            // becomes "flow/create".
            iHomeProvider.appendOauthAndCheckToken(url + "create");
        }

        popup.dismiss();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    static final void onEmailClick(HomeFunctionPopup popup, View v, JoinPoint joinPoint) {
        // Navigates first, then dismisses the popup and records the click.
        LibEmail2.INSTANCE.gotoSendEmailActivity().navigation();
        popup.dismiss();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    public void show(View v) {
        // The x offset is the screen width minus dp_141, so 1080 px minus 423 px places the popup
        // 657 px right of the anchor's left edge; y moves it up by dp_5.
        showAsDropDown(v, ScreenUtils.getScreenWidth(context) - context.getResources().getDimensionPixelSize(R.dimen.dp_141), -context.getResources().getDimensionPixelSize(R.dimen.dp_5));
    }

    /**
     * The cast to T is erased at runtime, so the original throwable is thrown unchanged without a
     * checked-exception declaration; the RuntimeException return type only lets callers write
     * throw rethrow(...).
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
