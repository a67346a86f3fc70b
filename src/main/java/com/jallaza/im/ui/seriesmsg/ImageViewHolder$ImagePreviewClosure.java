/*
 * Holds an image URL, the clicked view and the join point, and its run method passes them in that
 * order to ImageViewHolder.openImagePreview.
 */
package com.jallaza.im.ui.seriesmsg;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ImageViewHolder$ImagePreviewClosure extends AroundClosure {
    public ImageViewHolder$ImagePreviewClosure(Object[] args) {
        super(args);
    }

    public Object run(Object[] args) {
        ImageViewHolder.openImagePreview((String) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
