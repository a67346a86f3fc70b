package com.briroza.platform.common.imagepick.view.image;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The picture of a preview page. It zooms once enableGesture() is called; until then it is a
 * plain image view.
 */
public class TransferImage extends PhotoView {

    public TransferImage(Context context) {
        this(context, null);
    }

    public TransferImage(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TransferImage(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setZoomable(false);
    }

    public void enableGesture() {
        setZoomable(true);
    }
}
