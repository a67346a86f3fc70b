/*
 * Holds one shared picker configuration and launches the picker screen. openImage stores the given
 * option, or a default one, in the singleton. It copies the option's limits and preset lists into
 * the ImageSelector singleton, then starts one of two picker activities for a result. getOption
 * returns whatever the last openImage call stored, and returns null before the first call.
 */
package com.briroza.platform.common.imagepick;

import android.app.Activity;

import com.briroza.platform.common.imagepick.image.ImagePickActivity;
import com.briroza.platform.common.imagepick.image.ImagePickActivity2;
import com.briroza.platform.common.imagepick.seletor.ImageSelector;

public class ImagePickManager {
    private ImagePickOption mOption;

    public static ImagePickManager getInstance() {
        return Singleton.INSTANCE.getInstance();
    }

    /**
     * 打开图片选择
     * @param context
     * @param option 为空时使用默认配置
     * @param reqCode
     */
    public void openImage(Activity context, final ImagePickOption option, int reqCode) {
        if(option != null){
            mOption = option;
        } else {
            // A null option falls back to the Builder defaults, where both animation values are
            // -1, so the plain ImagePickActivity is chosen.
            mOption = new ImagePickOption.Builder().create();
        }
        ImageSelector.getInstance().setMaxSelectNum(mOption.getMultiSelectMaxCount());
        ImageSelector.getInstance().setMaxLength(mOption.getMaxLength());
        ImageSelector.getInstance().addSelects(mOption.getSelected());
        ImageSelector.getInstance().addNotSelects(mOption.getNotSelected());
        startMode(context, reqCode);
    }

    private void startMode(Activity context, int reqCode) {
        int enterAnim = mOption.getEnterAnim();
        int exitAnim = mOption.getExitAnim();

        // Zero counts as set: enterAnim 0 with exitAnim -1 still opens ImagePickActivity2.
        if (enterAnim > -1 || exitAnim > -1) {
            ImagePickActivity2.startFroResult(context, reqCode);
        } else {
            ImagePickActivity.startFroResult(context, reqCode);
        }
    }

    public ImagePickOption getOption() {
        return mOption;
    }

    private enum Singleton {
        INSTANCE;
        /**
         * The instance is created when the enum class is first initialised, which happens on the
         * first getInstance call, and it is shared by every caller after that.
         */
        private ImagePickManager sInstance = new ImagePickManager();

        ImagePickManager getInstance() {
            return sInstance;
        }
    }
}
