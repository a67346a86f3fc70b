/*
 * Handles a tap on a file row's checkbox by sending it through AspectHookManager before the
 * selection changes. onClick builds a join point and passes it to beforeEnableDoubleClcik. It then
 * gives a CheckClickClosure to onClickLitener. If that closure runs, onClickAroundBody calls the
 * adapter's checkEvent with the captured holder and item, then records the click with the
 * analytics helper.
 */
package com.briroza.platform.common.file.select.list;

import android.view.View;

import com.chad.library.adapter.base.BaseViewHolder;
import com.briroza.platform.common.file.select.ChatFileInfo;
import com.ixvenor.eop.utils.aspect.AspectHookManager;
import com.peldetor.util.aspect.CanDoubleClick;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class CheckClickListener implements View.OnClickListener {
    /**
     * These are captured when the row is bound and read back by onClickAroundBody, not from the
     * clicked view.
     */
    final FileListAdapter adapter;
    final BaseViewHolder holder;
    final ChatFileInfo info;


    CheckClickListener(FileListAdapter adapterThis, BaseViewHolder holder, ChatFileInfo item) {
        this.adapter = adapterThis;
        this.holder=holder;
        this.info=item;
    }

    @CanDoubleClick
    @Override
    public void onClick(View v) {
        try {
            JoinPoint joinPoint = Factory.makeJP(clickPoint, this, this, v);
            AspectHookManager.aspectOf().beforeEnableDoubleClcik(joinPoint);
            // The selection changes only if onClickLitener runs the closure. The array order
            // listener, view, join point must match the casts in CheckClickClosure.run.
            AspectHookManager.aspectOf().onClickLitener(new CheckClickClosure(new Object[]{this,v,joinPoint}).linkClosureAndJoinPoint(0x11010));
        } catch (Throwable throwable) {
            // Rethrows a failure from the hook unchanged, checked ones included, because onClick
            // cannot declare them.
            throw sneakyThrow(throwable);
        }
    }

    static final void onClickAroundBody(CheckClickListener checkClickListener, android.view.View view, JoinPoint joinPoint) {
        checkClickListener.adapter.checkEvent(checkClickListener.holder, checkClickListener.info);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    // Rethrows any throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    private static JoinPoint.StaticPart clickPoint;
    static {
        Factory factory = new Factory("FileListAdapter.java", CheckClickListener.class);
        clickPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.briroza.platform.common.file.select.list.FileListAdapter$3", "android.view.View", "v", "", "void"), 0);
    }

}
