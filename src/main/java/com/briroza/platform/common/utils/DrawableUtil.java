package com.briroza.platform.common.utils;

import com.briroza.platform.common.R;

/**
 * Default pictures of the contact lists.
 */
public class DrawableUtil {

    /**
     * The default avatar of a user; the app has one picture for every gender.
     */
    public static int getDefaultIcon(int gender) {
        return R.drawable.default_avatar_icon;
    }
}
