/*
 * Handles a click on one recently used emotion in the pager header. onClick wraps the view in an
 * AspectJ join point and passes it to AspectHookManager's beforeEnableDoubleClcik hook. It then
 * hands the manager a closure holding this listener, the view and the join point. When that
 * closure runs, it calls onClickBody, which forwards the stored emotion value to the pager's
 * item-click callback and records the click with the Sensors Data tracker. The join point's static
 * part is built once, when the class loads.
 */
package com.briroza.platform.common.emoji.adapter;

import android.view.View;

import com.ixvenor.eop.utils.aspect.AspectHookManager;
import com.peldetor.util.aspect.CanDoubleClick;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class EmojiClickListener implements View.OnClickListener {
    private static JoinPoint.StaticPart clickJoinPoint = null;
    final EmojiPagerAdapter outer;
    /**
     * The value sent to the item-click callback, taken from the recent list rather than from a
     * grid position.
     */
    final Integer integer;

    static {
        initJoinPoints();
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("EmojiPagerAdapter.java", EmojiClickListener.class);
        // Static description of the onClick execution; every join point made in onClick refers to
        // it.
        clickJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.briroza.platform.common.emoji.adapter.EmojiClickListener",
                        "android.view.View", "v", "", "void"), 0);
    }

    EmojiClickListener(EmojiPagerAdapter outer, Integer integer) {
        this.outer = outer;
        this.integer = integer;
    }

    static final void onClickBody(EmojiClickListener listener, View v, JoinPoint joinPoint) {
        // A null callback skips forwarding, but the click is still tracked.
        if (listener.outer.mOnItemClick != null) {
            listener.outer.mOnItemClick.accept(listener.integer);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);//神策Track点击事件
    }

    @Override
    @CanDoubleClick
    public void onClick(View v) {
        try {
            // 点击经由AspectHookManager切面分发，实际处理在onClickBody
            JoinPoint joinPoint = Factory.makeJP(clickJoinPoint, this, this, v);
            AspectHookManager.aspectOf().beforeEnableDoubleClcik(joinPoint);
            AspectHookManager manager = AspectHookManager.aspectOf();
            Object[] state = {this, v, joinPoint};
            // The order this, v, joinPoint must match the indices the closure reads when it runs.
            manager.onClickLitener(new EmojiClickListenerClosure(state).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            // Any Throwable, checked ones included, is rethrown unchanged rather than wrapped.
            throw sneakyThrow(throwable);
        }
    }

    /**
     * The unchecked cast to T lets a checked exception leave without a throws clause; the method
     * never returns normally.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
