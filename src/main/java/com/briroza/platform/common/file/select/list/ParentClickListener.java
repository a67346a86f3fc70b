/*
 * Moves the list up one folder when the header row is tapped. onClick passes a join point to
 * beforeEnableDoubleClcik and then a ParentClickClosure to onClickLitener. If the closure runs,
 * onClickAroundBody makes the stored parent the current directory and requests it as a child
 * listing, which again starts with a header.
 */
package com.briroza.platform.common.file.select.list;

import android.view.View;

import com.ixvenor.eop.utils.aspect.AspectHookManager;
import com.peldetor.util.aspect.CanDoubleClick;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class ParentClickListener implements View.OnClickListener{
    final FileListAdapter adapter;
    /**
     * The parent path computed when the header was bound. It is not recomputed at click time.
     */
    final String parent;

    ParentClickListener(FileListAdapter adapterThis, String parent) {
        this.adapter = adapterThis;
        this.parent=parent;
    }


    @Override
    @CanDoubleClick
    public void onClick(View v) {
        try {
            JoinPoint joinPoint = Factory.makeJP(clickPoint, this, this, v);
            AspectHookManager.aspectOf().beforeEnableDoubleClcik(joinPoint);
            AspectHookManager.aspectOf().onClickLitener(new ParentClickClosure(new Object[]{this,v,joinPoint}).linkClosureAndJoinPoint(0x11010));
        } catch (Throwable throwable) {
            // Rethrows a failure from the hook unchanged, because onClick cannot declare checked
            // throwables.
            throw sneakyThrow(throwable);
        }
    }

    static final void onClickAroundBody(ParentClickListener parentClickListener, View view, JoinPoint joinPoint) {
        // Replacing the current directory first makes the next header point one level higher
        // again.
        parentClickListener.adapter.mCurrentDirPath = parentClickListener.parent;
        parentClickListener.adapter.mPresenter.getChildFiles(parentClickListener.parent);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    // Rethrows any throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    private static JoinPoint.StaticPart clickPoint;
    static {
        Factory factory = new Factory("FileListAdapter.java", ParentClickListener.class);
        clickPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.briroza.platform.common.file.select.list.FileListAdapter$1", "android.view.View", "v", "", "void"), 0);
    }
}
