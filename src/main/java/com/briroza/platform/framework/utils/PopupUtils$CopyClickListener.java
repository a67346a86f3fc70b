/*
 * Copies a fixed string to the clipboard when a popup's copy item is tapped. onClick builds a
 * per-click join point from the static one made once in the static block. It packs this listener,
 * the view and that join point into a ClickClosure and hands it to
 * AspectHookManager.onClickLitener. When that closure runs, it calls onCopyClick, which does the
 * copy, dismisses the popup and reports the click to the analytics helper.
 */
package com.briroza.platform.framework.utils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.PopupWindow;

import com.ixvenor.eop.utils.aspect.AspectHookManager;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * Click listener for the copy entry. onClick only hands the call to AspectHookManager, and
 * onCopyClick does the work.
 */
final class PopupUtils$CopyClickListener implements View.OnClickListener {
    private static JoinPoint.StaticPart joinPoint = null;
    final Context mContext;
    final String contentStr;
    final PopupWindow popupWindow;

    static {
        initJoinPoint();
    }

    /**
     * Describes onClick's execution once per class load, so each click only needs Factory.makeJP
     * to attach this instance and the clicked view.
     */
    private static void initJoinPoint() {
        Factory factory = new Factory("PopupUtils.java", PopupUtils$CopyClickListener.class);
        joinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.briroza.platform.framework.utils.PopupUtils$2", "android.view.View", "v", "", "void"), 0);
    }

    @Override
    public void onClick(View v) {
        try {
            JoinPoint point = Factory.makeJP(joinPoint, this, this, v);
            AspectHookManager manager = AspectHookManager.aspectOf();
            // This order (listener, view, join point) must match the casts in ClickClosure.run, or
            // the click fails with a ClassCastException.
            Object[] closureArgs = new Object[]{this, v, point};
            manager.onClickLitener((new PopupUtils$CopyClickListener$ClickClosure(closureArgs)).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    PopupUtils$CopyClickListener(Context context, String copyStr, PopupWindow window) {
        this.mContext = context;
        this.contentStr = copyStr;
        this.popupWindow = window;
    }

    static final void onCopyClick(PopupUtils$CopyClickListener listener, View v, JoinPoint point) {
        // The text replaces the current primary clip, and then the popup is closed, so one tap
        // both copies and dismisses.
        ClipboardManager cm = (ClipboardManager)listener.mContext.getSystemService("clipboard");
        //将文本内容放到系统剪贴板里。
        cm.setPrimaryClip(ClipData.newPlainText("text", listener.contentStr));
        listener.popupWindow.dismiss();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Throws any Throwable without wrapping it. The RuntimeException return type lets onClick
     * write throw rethrow(...), so checked exceptions from the hook reach the caller unchanged.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
