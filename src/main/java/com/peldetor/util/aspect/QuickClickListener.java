/*
 * Click listener for CanDoubleClickQuickAdapter items that sends each click through the
 * AspectHookManager aspect instead of handling it directly. onClick builds a join point from a
 * static part prepared once when the class loads and passes it to beforeEnableDoubleClcik. It then
 * hands onClickLitener a closure holding this listener, the view and the join point. When that
 * closure runs, onItemViewClick does the item work.
 */
package com.peldetor.util.aspect;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.ixvenor.eop.utils.aspect.AspectHookManager;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * @desc 条目点击事件监听类
 */
class QuickClickListener implements View.OnClickListener{
    final CanDoubleClickQuickAdapter adapter;
    final BaseViewHolder helper;

    QuickClickListener(CanDoubleClickQuickAdapter adapter, BaseViewHolder helper) {
        this.adapter = adapter;
        this.helper = helper;
    }

    /**
     * Shared description of the onClick execution, filled by the static block before any instance
     * exists.
     */
    private static JoinPoint.StaticPart joinPoint = null;

    static {
        initJoinPoint();
    }

    private static void initJoinPoint() {
        Factory factory = new Factory("CanDoubleClickQuickAdapter.java", QuickClickListener.class);
        joinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1",
                "onClick", "com.peldetor.util.aspect.CanDoubleClickQuickAdapter$1", "android.view.View",
                "v", "", "void"), 0);
    }

    /**
     * The position is read at click time. NO_POSITION only records the click for tracking;
     * otherwise headers are subtracted, so position 5 with two headers reaches the listener as
     * index 3.
     */
    static final void onItemViewClick(QuickClickListener quickClickListener, View v, JoinPoint point) {
        int position = quickClickListener.helper.getAdapterPosition();
        if (position == RecyclerView.NO_POSITION) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        } else {
            quickClickListener.adapter.itemClick.onItemClick(quickClickListener.adapter, quickClickListener.helper.itemView,
                    position - quickClickListener.adapter.getHeaderLayoutCount());
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    }

    @CanDoubleClick
    @Override
    public void onClick(View v) {
        try {
            JoinPoint point = Factory.makeJP(joinPoint, this, this, v);
            // The before hook runs first and the closure is handed over after it; the item
            // callback runs only if that closure is run.
            AspectHookManager.aspectOf().beforeEnableDoubleClcik(point);
            AspectHookManager.aspectOf().onClickLitener(new QuickClickListenerClosure(new Object[]{
                    this, v, point
            }).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    // Rethrows checked throwables from the advice without wrapping them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast is unchecked because of erasure, and the declared RuntimeException return
        // exists only so callers can write throw and end the path.
        throw (T) thrown;
    }

}
