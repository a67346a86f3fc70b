/*
 * Contract for serializable image loaders that create their own view type and fill it from a path.
 */
package com.peldetor.home.utils;

import android.content.Context;
import android.view.View;

import java.io.Serializable;

public interface ImageLoaderInterface<T extends View> extends Serializable {

    void displayImage(Context context, Object path, T imageView);

    T createImageView(Context context);
}
