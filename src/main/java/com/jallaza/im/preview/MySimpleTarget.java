/*
 * Callback that receives an image load's result or failure drawable, and hears when the load
 * starts or is cancelled.
 */
package com.jallaza.im.preview;

import android.graphics.drawable.Drawable;

public interface MySimpleTarget<T> {
    void onResourceReady(T resource);

    void onLoadFailed(Drawable errorDrawable);
    void onLoadStarted();
    void onLoadCancled();

}
