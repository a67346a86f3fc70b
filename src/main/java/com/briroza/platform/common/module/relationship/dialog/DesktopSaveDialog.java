/*
 * A bottom popup with a close icon and a "more" label, whose clicks pass through AspectHookManager
 * before their effects run. Each listener builds a JoinPoint from a static part prepared at class
 * load, then packs the dialog, view and join point into a state array. It hands the manager a
 * closure whose run reaches closeClickAroundBody or moreClickAroundBody. Both bodies dismiss the
 * dialog and report the click to Sensors Data; the "more" body first opens
 * AddDesktopDescribeActivity.
 */
package com.briroza.platform.common.module.relationship.dialog;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lxj.xpopup.core.BottomPopupView;
import com.briroza.platform.common.R;
import com.briroza.platform.common.module.relationship.activity.AddDesktopDescribeActivity;
import com.ixvenor.eop.utils.aspect.AspectHookManager;
import com.peldetor.common.AppManager;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class DesktopSaveDialog extends BottomPopupView {
    private static JoinPoint.StaticPart moreClickPart = null;
    private static JoinPoint.StaticPart closeClickPart = null;
    ImageView close;
    TextView more;

    static {
        initJoinPoints();
    }

    /**
     * This runs once in the static block, before any listener can use the parts. Each part
     * describes a method-execution join point whose signature is spelled out as strings.
     */
    private static void initJoinPoints() {
        Factory factory = new Factory("DesktopSaveDialog.java", DesktopSaveDialog.class);
        moreClickPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1002", "lambda$onCreate$1",
                        "com.briroza.platform.common.module.relationship.dialog.DesktopSaveDialog", "android.view.View", "v", "",
                        "void"), 0);
        closeClickPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1002", "lambda$onCreate$0",
                        "com.briroza.platform.common.module.relationship.dialog.DesktopSaveDialog", "android.view.View", "v", "",
                        "void"), 0);
    }

    public DesktopSaveDialog(Context context) {
        super(context);
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.dialog_desktop_save;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        close = findViewById(R.id.iv_close);
        close.setOnClickListener(v -> {
            try {
                //点击交给切面管理器处理
                JoinPoint point = Factory.makeJP(closeClickPart, this, this, v);
                AspectHookManager manager = AspectHookManager.aspectOf();
                // The order dialog, view, join point must match the casts on state[0], state[1]
                // and state[2] in the closure's run.
                Object[] state = {this, v, point};
                manager.onLambdaClickLitener(new DesktopSaveDialog$CloseClickClosure(state).linkClosureAndJoinPoint(69648));
            } catch (Throwable thrown) {
                // Any Throwable from the hook propagates unwrapped. rethrow's return type lets the
                // lambda end in a throw statement.
                throw rethrow(thrown);
            }
        });

        more = findViewById(R.id.more);
        more.setOnClickListener(v -> {
            try {
                JoinPoint point = Factory.makeJP(moreClickPart, this, this, v);
                AspectHookManager manager = AspectHookManager.aspectOf();
                Object[] state = {this, v, point};
                manager.onLambdaClickLitener(new DesktopSaveDialog$MoreClickClosure(state).linkClosureAndJoinPoint(69648));
            } catch (Throwable thrown) {
                throw rethrow(thrown);
            }
        });
    }

    static final void closeClickAroundBody(DesktopSaveDialog dialog, View view, JoinPoint point) {
        dialog.dismiss();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    static final void moreClickAroundBody(DesktopSaveDialog dialog, View view, JoinPoint point) {
        // The top activity from AppManager only supplies the package for the explicit intent,
        // while the start goes through the dialog's own context. The dialog is dismissed after the
        // start.
        dialog.getContext().startActivity(new Intent(AppManager.getInstance().getTopActivity(), AddDesktopDescribeActivity.class));
        dialog.dismiss();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    //不经包装地重新抛出受检异常
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
