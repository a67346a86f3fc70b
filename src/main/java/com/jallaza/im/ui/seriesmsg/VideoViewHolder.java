/*
 * Binds a video message in a series list by sizing the thumbnail view from the message's image
 * dimensions, loading the local thumbnail and showing the duration. Each thumbnail click builds a
 * join point from a static part made once at class load. It packs that join point, the message and
 * the view into a VideoViewHolder$VideoClickClosure and hands the closure to AspectHookManager;
 * the closure then calls openVideoPreview.
 */
package com.jallaza.im.ui.seriesmsg;

import android.text.TextUtils;
import android.util.Pair;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jallaza.im.R;
import com.jallaza.im.data.persistence.Message;
import com.jallaza.im.ui.util.ImageUtil;
import com.briroza.platform.common.imagepick.preview.ImagePreActivity;
import com.briroza.platform.common.module.user.entities.UserInfo;
import com.briroza.platform.common.utils.TimeUtil;
import com.briroza.platform.framework.helper.ImageConstant;
import com.briroza.platform.framework.helper.MFImageHelper;
import com.ixvenor.eop.utils.aspect.AspectHookManager;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class VideoViewHolder extends SeriesMessageViewHolder {
    /**
     * This is shared by every click's join point and stays null until the static initialiser runs
     * initJoinPoints.
     */
    private static JoinPoint.StaticPart videoClickJoinPoint = null;

    static {
        initJoinPoints();
    }

    private static void initJoinPoints() {
        Factory factory;
        // videoClickJoinPoint is built once during class initialisation; every click reuses it as the static
        // part of a fresh join point.
        videoClickJoinPoint = (factory = new Factory("VideoViewHolder.java", VideoViewHolder.class))
                .makeSJP("method-execution",
                factory.makeMethodSig("100a", "lambda$showVideo$0", "com.jallaza.im.ui.seriesmsg.VideoViewHolder",
                "com.jallaza.im.data.persistence.Message:android.view.View", "message:v", "", "void"), 0);
    }

    public VideoViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    void doBindView(Message mMessageData, UserInfo userInfo) {
        super.doBindView(mMessageData, userInfo);
        showVideo(mMessageData);
    }

    private void showVideo(Message mMessageData) {
        ImageView mVideoContentIv = itemView.findViewById(R.id.chatting_content_iv);
        String localPath = mMessageData.getBigImgPath();
        // The thumbnail is loaded only when a local path and image info both exist; otherwise the
        // image view is left as it was, while the duration and click listener are still set.
        if (!TextUtils.isEmpty(localPath)) {
            if (mMessageData.getImageInfo() != null){
                // resizeImageView gets the source size plus the minimum video and maximum size
                // constants; the pair's first and second become the width and height for the
                // rounded image load.
                Pair<Integer, Integer> pair = ImageUtil.resizeImageView(mVideoContentIv,
                        mMessageData.getImageInfo().getWidth(), mMessageData.getImageInfo().getHeight(),
                        ImageConstant.MIN_VIDEO_WIDTH, ImageConstant.MIN_VIDEO_HEIGHT,
                        ImageConstant.MAX_WIDTH, ImageConstant.MAX_HEIGHT);
                MFImageHelper.setAdjustRoundImage(localPath, mVideoContentIv,
                        R.drawable.video_item_default_thumb, pair.first, pair.second);
            }
        }
        TextView video_duration = itemView.findViewById(R.id.video_duration);
        video_duration.setText(TimeUtil.getTime(mMessageData.getDuration()));

        // the click is routed through the aspect hook, which runs openVideoPreview
        mVideoContentIv.setOnClickListener(v -> {
            try {
                // The join point has no this or target, matching the static lambda signature; its
                // two arguments are the message and the clicked view.
                JoinPoint point = Factory.makeJP(videoClickJoinPoint, null, null, mMessageData, v);
                AspectHookManager manager = AspectHookManager.aspectOf();
                // The order here must match the indices read in VideoViewHolder$VideoClickClosure.run.
                Object[] os = {mMessageData, v, point};
                // linkClosureAndJoinPoint stores the given flags on the closure and returns it, so
                // the manager receives a closure ready to run.
                manager.onLambdaClickLitener(new VideoViewHolder$VideoClickClosure(os).linkClosureAndJoinPoint(65536));
            } catch (Throwable undeclared$) {
                // A lambda cannot declare checked exceptions, so anything thrown is passed on
                // unchanged through rethrow$.
                throw rethrow$(undeclared$);
            }
        });
    }

    /**
     * Called only through VideoViewHolder$VideoClickClosure; the join point is accepted but not used
     * here.
     */
    static final void openVideoPreview(Message mMessageData, View v, JoinPoint point) {
        ImagePreActivity.start(mMessageData.getUrl());
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Because of erasure the cast is unchecked, so the original Throwable, checked or not, is
     * thrown as is; the RuntimeException return type only lets callers write throw rethrow$(...).
     */
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
