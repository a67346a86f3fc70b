/*
 * Opens a folder when its row is tapped, sending the click through AspectHookManager. onClick
 * builds a join point and passes it to beforeEnableDoubleClcik. It then gives an ItemClickClosure
 * to onClickLitener. If the closure runs, onClickAroundBody points the adapter at the folder and
 * asks the presenter for its child listing.
 */
package com.briroza.platform.common.file.select.list;

import android.view.View;

import com.briroza.platform.common.file.select.ChatFileInfo;
import com.ixvenor.eop.utils.aspect.AspectHookManager;
import com.peldetor.util.aspect.CanDoubleClick;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class ItemClickListener implements View.OnClickListener {
    final FileListAdapter adapter;
    /**
     * The folder entry whose file path becomes the new current directory.
     */
    final ChatFileInfo info;

    ItemClickListener(FileListAdapter adapterThis, ChatFileInfo info) {
        this.adapter = adapterThis;
        this.info=info;
    }

    @CanDoubleClick
    @Override
    public void onClick(View v) {
        try {
            JoinPoint joinPoint = Factory.makeJP(clickPoint, this, this, v);
            AspectHookManager.aspectOf().beforeEnableDoubleClcik(joinPoint);
            // The folder opens only if onClickLitener runs the closure. The array order must match
            // ItemClickClosure.run.
            AspectHookManager.aspectOf().onClickLitener(new ItemClickClosure(new Object[]{this,v,joinPoint}).linkClosureAndJoinPoint(0x11010));
        } catch (Throwable throwable) {
            // Rethrows a failure from the hook unchanged, because onClick cannot declare checked
            // throwables.
            throw sneakyThrow(throwable);
        }
    }

    static final void onClickAroundBody(ItemClickListener itemClickListener, android.view.View view, JoinPoint joinPoint) {
        String absolutePath = itemClickListener.info.getFile().getAbsolutePath();
        // Set before the request so that the header rebound from the results points to this
        // folder's parent.
        itemClickListener.adapter.mCurrentDirPath = absolutePath;
        itemClickListener.adapter.mPresenter.getChildFiles(absolutePath);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    // Rethrows any throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    private static JoinPoint.StaticPart clickPoint;
    static {
        Factory factory = new Factory("FileListAdapter.java", ItemClickListener.class);
        clickPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.briroza.platform.common.file.select.list.FileListAdapter$2", "android.view.View", "v", "", "void"), 0);
    }
}
