/*
 * Opens ImagePickActivity2 for a result, then plays the enter animation from ImagePickManager's
 * option in place of the default transition, called right after the start so it applies to it.
 */
package com.briroza.platform.common.imagepick.image;

import android.app.Activity;
import android.content.Intent;

import com.briroza.platform.common.imagepick.ImagePickManager;

public class ImagePickActivity2 extends ImagePickActivity {
    public static void startFroResult(Activity activity, int requestCode) {
        Intent intent = new Intent(activity, ImagePickActivity2.class);
        activity.startActivityForResult(intent, requestCode);
        // A missing option and an enter animation of -1 both give -1, and either one skips the
        // override.
        int enterAnim = ImagePickManager.getInstance().getOption() != null
                ? ImagePickManager.getInstance().getOption().getEnterAnim() : -1;
        if (enterAnim != -1) {
            activity.overridePendingTransition(enterAnim, 0);
        }
    }
}
