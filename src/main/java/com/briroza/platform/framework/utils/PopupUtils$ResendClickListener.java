/*
 * Handles taps on a popup's resend item. onClick wraps this listener, the view and a per-click
 * join point in a ClickClosure and passes it to AspectHookManager.onClickLitener. When that
 * closure runs, it calls onResendClick, which dismisses the popup, forwards the stored TextView to
 * the caller's PopupClickEvent and records the click.
 */
package com.briroza.platform.framework.utils;

import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ixvenor.eop.utils.aspect.AspectHookManager;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

final class PopupUtils$ResendClickListener implements View.OnClickListener {
    private static JoinPoint.StaticPart joinPoint = null;
    final PopupWindow popupWindow;
    final PopupUtils.PopupClickEvent popupClickEvent;
    final TextView resendView;

    static {
        initJoinPoint();
    }

    /**
     * Built once in the static block; every click reuses it and only adds the instance and view
     * through Factory.makeJP.
     */
    private static void initJoinPoint() {
        Factory factory = new Factory("PopupUtils.java", PopupUtils$ResendClickListener.class);
        joinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.briroza.platform.framework.utils.PopupUtils$3", "android.view.View", "v", "", "void"), 0);
    }

    @Override
    public void onClick(View v) {
        try {
            JoinPoint point = Factory.makeJP(joinPoint, this, this, v);
            AspectHookManager manager = AspectHookManager.aspectOf();
            // The order must match the casts in ClickClosure.run.
            Object[] closureArgs = new Object[]{this, v, point};
            manager.onClickLitener((new PopupUtils$ResendClickListener$ClickClosure(closureArgs)).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    PopupUtils$ResendClickListener(PopupWindow window, PopupUtils.PopupClickEvent event, TextView view) {
        this.popupWindow = window;
        this.popupClickEvent = event;
        this.resendView = view;
    }

    /**
     * The popup is dismissed before the callback, so the callback sees it already closed.
     * popupClickEvent is first dereferenced here, so a null event passed to showPopupWindow fails
     * only on a resend tap.
     */
    static final void onResendClick(PopupUtils$ResendClickListener listener, View v, JoinPoint point) {
        listener.popupWindow.dismiss();
        listener.popupClickEvent.onPopupItemClicked(listener.resendView);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Rethrows any Throwable unchecked; the RuntimeException return type lets onClick use throw
     * rethrow(...).
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
