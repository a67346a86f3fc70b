package com.briroza.platform.common.imagepick.view.image;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.briroza.platform.common.R;
import com.briroza.platform.framework.widget.video.GeelyVideoView;

/**
 * One page of the image/video preview. Dragging the page down closes the preview (see
 * DragCloseGesture2), unless canDragClose is off or the picture is zoomed in.
 */
public class TransferLinerlayout extends LinearLayout {

    /**
     * Whether this page shows a video rather than a picture.
     */
    public boolean isCurrentVideo;
    public boolean canDragClose = true;

    private final DragCloseGesture2 mGesture;

    public TransferLinerlayout(Context context) {
        this(context, null);
    }

    public TransferLinerlayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TransferLinerlayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mGesture = new DragCloseGesture2(this);
    }

    /**
     * The view whose background (of the given color) fades while the page is dragged.
     */
    public void setRootView(View rootView, int color) {
        mGesture.setRootView(rootView, color);
    }

    public void setOutDragCloseListener(DragCloseGesture2.DragCloseListener listener) {
        mGesture.setDragCloseListener(listener);
    }

    public GeelyVideoView getCurrentVideo() {
        return findViewById(R.id.image_pre_video_item);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (canDragClose && !isZoomed() && mGesture.onInterceptTouchEvent(event)) {
            return true;
        }
        return super.onInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (canDragClose && !isZoomed() && mGesture.onTouchEvent(event)) {
            return true;
        }
        return super.onTouchEvent(event);
    }

    private boolean isZoomed() {
        if (isCurrentVideo) {
            return false;
        }
        View image = findViewById(R.id.image_pre_image_item);
        return image instanceof PhotoView && ((PhotoView) image).getScale() > 1f;
    }
}
