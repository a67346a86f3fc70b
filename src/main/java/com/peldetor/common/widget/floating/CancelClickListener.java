/*
 * Handles a click on the reminder card's cancel button by sending it through AspectJ hooks before
 * doing the work. onClick builds a join point from the static part made once in the static block
 * and calls the hook manager's before-advice. It then passes a closure over this listener, the
 * view and the join point to the click advice. That path ends in onCancelClick, which removes the
 * current reminder and records the click.
 */
package com.peldetor.common.widget.floating;

import android.view.View;

import com.ixvenor.eop.utils.aspect.AspectHookManager;
import com.peldetor.util.aspect.CanDoubleClick;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class CancelClickListener implements View.OnClickListener {
    final FloatingView floatingView;

    CancelClickListener(FloatingView floatingView) {
        this.floatingView = floatingView;
    }

    @CanDoubleClick
    @Override
    public void onClick(View v) {
        try {
            JoinPoint joinPoint = Factory.makeJP(cancelClickJoinPoint, this, this, v);
            AspectHookManager.aspectOf().beforeEnableDoubleClcik(joinPoint);
            AspectHookManager.aspectOf().onClickLitener(new CancelClickListenerClosure(new Object[]{this, v, joinPoint}).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            // Any throwable from the advice, checked or not, leaves onClick as it is, without
            // wrapping.
            throw rethrow(throwable);
        }
    }

    /**
     * The actual cancel work, run by CancelClickListenerClosure inside the aspect advice.
     */
    static final void onCancelClick(CancelClickListener listener, View v, JoinPoint joinPoint) {
        // remove() drops only the newest queued reminder; the card closes only when that was the
        // last one.
        listener.floatingView.remove();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    private static JoinPoint.StaticPart cancelClickJoinPoint;

    static {
        Factory factory = new Factory("FloatingView.java", CancelClickListener.class);
        cancelClickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig(
                "1", "onClick", "com.peldetor.common.widget.floating.FloatingView$2", "android.view.View", "v", "", "void"), 0);
    }

    // Rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
