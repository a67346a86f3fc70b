package com.briroza.platform.framework.view.normal_picker.wheelview;

import android.view.View;

/**
 * Items picked on up to three linked wheels; a level that is not used arrives as null.
 */
public interface PickerListener<T> {

    /**
     * The confirm button was tapped; view is that button.
     */
    void onConfirm(T option1, T option2, T option3, View view);

    /**
     * The wheels came to rest on a new combination.
     */
    void onChange(T option1, T option2, T option3);
}
