/*
 * Handles taps on the select-all text in the transfer list's edit-mode top bar. The click is not
 * handled directly but sent through the aspect hook manager. A static block builds one join-point
 * description when the class loads. Each onClick turns that description into a per-click join
 * point and first passes it to beforeEnableDoubleClcik. It then hands the manager a closure whose
 * run calls onClickBody, which toggles selection in the owning activity and reports the click for
 * analytics.
 */
package com.jallaza.cloud_disk.ui.activity;

import android.view.View;

import com.ixvenor.eop.utils.aspect.AspectHookManager;
import com.peldetor.util.aspect.CanDoubleClick;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class AllChoiceClickListener implements View.OnClickListener {
    /**
     * Built once and reused by every click; makeJP pairs it with this listener and the tapped
     * view.
     */
    private static JoinPoint.StaticPart clickPart = null;
    final TransferListActivity activity;

    static {
        initJoinPoints();
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("TransferListActivity.java", AllChoiceClickListener.class);
        clickPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.jallaza.cloud_disk.ui.activity.TransferListActivity$1",
                "android.view.View", "v", "", "void"), 0);
    }

    AllChoiceClickListener(TransferListActivity activity) {
        this.activity = activity;
    }

    /**
     * Called from AllChoiceClickClosure.run, not from onClick, so it runs only through the closure
     * given to the manager.
     */
    static final void onClickBody(AllChoiceClickListener listener, View view, JoinPoint point) {
        listener.activity.setFragmentAllChoice();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Override
    @CanDoubleClick
    public void onClick(View v) {
        try {
            JoinPoint point = Factory.makeJP(clickPart, this, this, v);
            AspectHookManager.aspectOf().beforeEnableDoubleClcik(point);
            AspectHookManager manager = AspectHookManager.aspectOf();
            // AllChoiceClickClosure.run casts by index, so this order must stay listener, view,
            // join point.
            Object[] state = {this, v, point};
            manager.onClickLitener(new AllChoiceClickClosure(state).linkClosureAndJoinPoint(69648));
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    // Rethrows a checked throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is erased, so the original throwable, checked or not, leaves unchanged;
        // the return type only lets callers write throw rethrow(...).
        throw (T) thrown;
    }
}
