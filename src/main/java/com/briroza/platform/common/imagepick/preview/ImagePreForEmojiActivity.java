/*
 * Shows one local image in a white-themed preview built on ImagePreActivity. startWithEmoji wraps
 * the path in a PhotoInfo, hands it to the shared MediaDataUtil store and launches the activity
 * from the current top activity. initView turns the top bar and status-bar view white and routes
 * the back button through an AspectJ join point. AspectHookManager then runs BackClickClosure,
 * which calls _onLambdaClickAroundBody3 to go back and record the click. Pages in this preview
 * cannot be drag-closed.
 */
package com.briroza.platform.common.imagepick.preview;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;

import com.briroza.platform.common.R;
import com.briroza.platform.common.imagepick.model.MediaInfo;
import com.briroza.platform.common.imagepick.model.PhotoInfo;
import com.briroza.platform.common.imagepick.util.MediaDataUtil;
import com.briroza.platform.common.imagepick.view.image.TransferImage;
import com.briroza.platform.common.imagepick.view.image.TransferLinerlayout;
import com.briroza.platform.framework.widget.video.GeelyVideoView;
import com.ixvenor.eop.utils.aspect.AspectHookManager;
import com.peldetor.common.AppManager;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class ImagePreForEmojiActivity extends ImagePreActivity {
    private static JoinPoint.StaticPart backClickStaticPart = null;

    static {
        // The static initializer sets backClickStaticPart before any back click can build a join
        // point from it.
        initJoinPoints();
    }

    // Describes the back-button lambda for the click aspect.
    private static void initJoinPoints() {
        Factory factory = new Factory("ImagePreForEmojiActivity.java", ImagePreForEmojiActivity.class);
        backClickStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1002", "lambda$initView$0",
                        "com.briroza.platform.common.imagepick.preview.ImagePreForEmojiActivity", "android.view.View",
                        "view", "", "void"), 0);
    }

    public static void startWithEmoji(String localUrl) {
        // A top activity is required here, since it serves both as the Intent's context and as the
        // caller of startActivity.
        Activity mContext = AppManager.getInstance().getTopActivity();
        Intent mIntent = new Intent(mContext, ImagePreForEmojiActivity.class);
        ArrayList<MediaInfo> infos = new ArrayList<>();
        PhotoInfo photoInfo = new PhotoInfo();
        photoInfo.setAbsolutePath(localUrl);
        infos.add(photoInfo);
        // The one-item list goes to the shared store rather than into the Intent, so the Intent
        // carries no extras.
        MediaDataUtil.getInstance().put(infos);
        mContext.startActivity(mIntent);
    }

    @Override
    protected void initView() {
        super.initView();
        mTopBar
                .backgroundColor(Color.WHITE)
                .leftImg(R.drawable.top_back_black, v -> {
                    try {
                        // The click is routed through the aspect hook, which runs BackClickClosure.
                        JoinPoint point = Factory.makeJP(backClickStaticPart, this, this, v);
                        AspectHookManager manager = AspectHookManager.aspectOf();
                        // The order must match the slots BackClickClosure.run reads: activity,
                        // view, join point.
                        Object[] closureState = {this, v, point};
                        manager.onLambdaClickLitener(new BackClickClosure(closureState).linkClosureAndJoinPoint(69648));
                    } catch (Throwable thrown) {
                        throw sneakyThrow(thrown);
                    }
                });
        findViewById(R.id.view_top_stateBar).setBackgroundColor(Color.WHITE);
        needNormalImageView = true;
    }

    /**
     * Navigation happens first, then the click is reported to the Sensors auto-track helper with
     * the clicked view.
     */
    static final void _onLambdaClickAroundBody3(ImagePreForEmojiActivity activity, View view, JoinPoint point) {
        activity.onBackPressed();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Override
    protected void customVPAction(TransferLinerlayout transferLayout, TransferImage transferImage, ImageView mImgHolder,
                                  GeelyVideoView videoView) {
        // Drag-to-close is turned off for every page, and the root view is given a white
        // background.
        transferLayout.canDragClose = false;
        transferLayout.setRootView(mViewPager.getRootView(), Color.WHITE);
    }

    /**
     * Rethrows any Throwable, checked ones included, without wrapping, because the cast to T is
     * erased. The RuntimeException return type only lets callers write throw; the method never
     * returns.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
