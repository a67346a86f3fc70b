/*
 * Shows a list backed by GroupSelectAdapter under a top bar with a confirm button and no back
 * image. A confirm click builds an AspectJ join point and GroupSelectListActivity$ConfirmClosure
 * and hands them to AspectHookManager; the closure calls the static onConfirmClick, which finishes
 * the activity and reports the click to Sensors analytics. The screen has no presenter and shows
 * no errors.
 */
package com.jallaza.im.ui.group;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jallaza.base.BaseActivity;
import com.jallaza.base.BasePresenter;
import com.jallaza.base.TopBar;
import com.jallaza.im.R;
import com.jallaza.im.ui.group.adapter.GroupSelectAdapter;
import com.ixvenor.eop.utils.aspect.AspectHookManager;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class GroupSelectListActivity extends BaseActivity {

    /**
     * Set once by the static block, before the confirm lambda can build a join point from it.
     */
    private static JoinPoint.StaticPart confirmClickPart = null;

    private RecyclerView vList;
    private GroupSelectAdapter mAdapter;

    static {
        initJoinPoints();
    }

    // Static join point describing the confirm click lambda for the aspect hook
    private static void initJoinPoints() {
        Factory factory = new Factory("GroupSelectListActivity.java", GroupSelectListActivity.class);
        confirmClickPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1002", "lambda$initTopBar$0", "com.jallaza.im.ui.group.GroupSelectListActivity",
                "android.view.View", "view", "", "void"), 0);
    }

    /**
     * Starts the screen without asking for a result, so the caller gets no reply when it closes.
     */
    public static void start(Activity activity) {
        Intent intent = new Intent(activity, GroupSelectListActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_select_list);
        initView();
    }

    private void initView() {
        initTopBar(this);
        vList = findViewById(R.id.list);
        vList.setLayoutManager(new LinearLayoutManager(this));
        // The adapter is made with no arguments; nothing in this class passes it data.
        mAdapter = new GroupSelectAdapter();
        vList.setAdapter(mAdapter);
    }

    private void initTopBar(Activity activity) {
        TopBar.inflate(activity)
                .hide(TopBar.LEFT_IMG)
                .title(R.string.group_member_selected)
                .show(TopBar.RIGHT_IMG)
                .rightText(R.string.confirm, view -> {
                    // Click is routed through the aspect hook, which runs the closure
                    try {
                        // GroupSelectListActivity$ConfirmClosure reads args by index, so the order
                        // must stay {activity, view, point}.
                        JoinPoint point = Factory.makeJP(confirmClickPart, this, this, view);
                        AspectHookManager manager = AspectHookManager.aspectOf();
                        Object[] args = {this, view, point};
                        manager.onLambdaClickLitener(new GroupSelectListActivity$ConfirmClosure(args).linkClosureAndJoinPoint(69648));
                    } catch (Throwable throwable) {
                        throw rethrow(throwable);
                    }
                });
    }

    /**
     * Static and package-visible so the closure class can call it with the activity passed in
     * explicitly; it finishes before tracking the click.
     */
    static final void onConfirmClick(GroupSelectListActivity activity, View view, JoinPoint point) {
        activity.finish();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Override
    protected BasePresenter initPresenter() {
        // No presenter for this screen; nothing here calls one.
        return null;
    }

    @Override
    public void showError(String msg) {

    }

    /**
     * Generic sneaky throw: after erasure the cast to T is not checked, so any Throwable leaves
     * the confirm lambda unwrapped.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
