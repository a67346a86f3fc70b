/*
 * Image loading for previews: loads a bitmap tied to a fragment into a target, stops that
 * fragment's loads, and clears memory.
 */
package com.jallaza.im.preview;

import android.content.Context;
import android.graphics.Bitmap;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

public interface IZoomMediaLoader {
    void displayImage(@NonNull Fragment fragment, @NonNull String url, @NonNull MySimpleTarget<Bitmap> target);

    void onStop(@NonNull Fragment fragment);

    void clearMemory(@NonNull Context c);
}
