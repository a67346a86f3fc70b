/*
 * Opens the image picker screen with request code 4 in one of several modes and turns its result
 * into callbacks. The openers record where results go in two static fields: a PickerPhotoMonitor
 * for multi-image picks and a SingleEmitter for the single expression pick. The hosting activity
 * must pass its onActivityResult here so that those fields are served. Gallery results go to them
 * directly, while a camera result is scaled and forwarded to a preview screen, and a second method
 * returns a gallery result as a pair without side effects.
 */
package com.briroza.platform.common.picker;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Pair;
import android.widget.Toast;

import com.briroza.platform.common.R;
import com.briroza.platform.common.picker.activity.PickImageActivity;
import com.briroza.platform.common.picker.activity.PreviewImageFromCameraActivity;
import com.briroza.platform.common.picker.model.MediaInfo;
import com.briroza.platform.common.picker.model.PhotoInfo;
import com.briroza.platform.common.picker.model.PickerContract;
import com.briroza.platform.common.utils.media.ImageUtil;
import com.briroza.platform.common.utils.storage.AttachmentStore;
import com.briroza.platform.common.utils.storage.StorageType;
import com.briroza.platform.common.utils.storage.StorageUtil;
import com.briroza.platform.framework.utils.StringUtils;

import io.reactivex.SingleEmitter;

import java.io.File;
import java.util.List;

public class PickPhotoHelper {
    public static final String MIME_JPEG = "image/jpeg";
    private static final int PICK_IMAGE_COUNT = 9;
    private static final int PORTRAIT_IMAGE_WIDTH = 720;

    private static PickerPhotoMonitor mPhotoMonitor;//多图选择回调接口
    private static SingleEmitter<MediaInfo> mPhotoEmitter;//单图

    /**
     * Defaults for one pick. outputPath is computed as a fresh temp jpg path when the option is
     * built, and each opener replaces it with another fresh one.
     */
    public static class PickPhotoOption {
        private boolean multiSelect = true;
        private int multiSelectMaxCount = 9;
        private boolean crop = false;
        private int cropOutputImageWidth = PORTRAIT_IMAGE_WIDTH;
        private int cropOutputImageHeight = PORTRAIT_IMAGE_WIDTH;
        private boolean justImg = false;
        private String outputPath = StorageUtil.getWritePath(StringUtils.get32UUID() + ".jpg", StorageType.TYPE_TEMP);
        private boolean isForExpression = false;
    }

    public static void openGallery(Activity activity, PickerPhotoMonitor photoMonitor, boolean hasOriginImg) {

        // The monitor stays in the static field after this pick, so a later pick started through
        // the count-only overload also reports to it.
        mPhotoMonitor = photoMonitor;
        PickPhotoOption option = new PickPhotoOption();
        option.multiSelect = true;
        option.multiSelectMaxCount = PICK_IMAGE_COUNT;
        option.crop = false;
        option.cropOutputImageWidth = PORTRAIT_IMAGE_WIDTH;
        option.cropOutputImageHeight = PORTRAIT_IMAGE_WIDTH;

        option.outputPath = StorageUtil.getWritePath(StringUtils.get32UUID() + ".jpg", StorageType.TYPE_TEMP);

        pickGallery(activity, option, hasOriginImg);
    }

    public static void openGallery(Activity activity, int maxImgCount, boolean hasOriginImg) {
        PickPhotoOption option = new PickPhotoOption();
        option.multiSelect = true;
        option.multiSelectMaxCount = maxImgCount;
        option.crop = false;
        option.cropOutputImageWidth = PORTRAIT_IMAGE_WIDTH;
        option.cropOutputImageHeight = PORTRAIT_IMAGE_WIDTH;
        option.outputPath = StorageUtil.getWritePath(StringUtils.get32UUID() + ".jpg", StorageType.TYPE_TEMP);
        // justImg routes the launch to startForImage instead of start.
        option.justImg = true;

        pickGallery(activity, option, hasOriginImg);
    }

    public static void openGalleryForExpression(Activity activity, SingleEmitter<MediaInfo> photoMonitor) {
        // Only one emitter is held, so a second call before a result arrives replaces the first,
        // which then gets no signal.
        mPhotoEmitter = photoMonitor;
        PickPhotoOption option = new PickPhotoOption();
        option.isForExpression = true;
        option.multiSelect = false;
        option.multiSelectMaxCount = 1;
        option.outputPath = StorageUtil.getWritePath(StringUtils.get32UUID() + ".jpg", StorageType.TYPE_TEMP);

        pickGallery(activity, option, false);
    }

    private static void pickGallery(Activity activity, PickPhotoOption option, boolean hasOriginImg) {
        if (activity == null) {
            return;
        }
        if (option.isForExpression) {
            // The expression mode is checked first, so its single-select launch wins over the crop
            // and justImg settings.
            PickImageActivity.startForImage(activity, 4, 1, option.outputPath,
                    option.multiSelect, option.multiSelectMaxCount, false, false,
                    0, 0, hasOriginImg, true);
            return;
        }
        if (!option.crop) {
            if (option.justImg) {
                PickImageActivity.startForImage(activity, 4, 1, option.outputPath,
                        option.multiSelect, option.multiSelectMaxCount, true, false,
                        0, 0, hasOriginImg, false);
            } else {
                PickImageActivity.start(activity, 4, 1, option.outputPath,
                        option.multiSelect, option.multiSelectMaxCount, true, false,
                        0, 0, hasOriginImg);
            }
        } else {
            // In crop mode, selection is forced to one image and the crop output size is passed.
            // The other branches pass zero for both sizes.
            if (option.justImg) {
                PickImageActivity.startForImage(activity, 4, 1, option.outputPath,
                        false, 1, false, true,
                        option.cropOutputImageWidth, option.cropOutputImageHeight, hasOriginImg, false);
            } else {
                PickImageActivity.start(activity, 4, 1, option.outputPath,
                        false, 1, false, true,
                        option.cropOutputImageWidth, option.cropOutputImageHeight, hasOriginImg);
            }

        }
    }

    public static void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        // Other request codes, including 6, which is used for the camera preview below, are
        // ignored here.
        if (requestCode == 4) {
            onPickImageActivityResult(activity, resultCode, data);
        }
    }

    /**
     * Returns (isOrigin, media list) only for an OK gallery result with request code 4. Camera
     * results, cancels and missing data give null. Unlike the private overload, it does not touch
     * the stored monitor or emitter.
     */
    public static Pair<Boolean, List<MediaInfo>> onPickImageActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != 4) {
            return null;
        }
        if (data == null) {
            return null;
        }
        if (resultCode == Activity.RESULT_OK) {
            boolean isLocalPhoto = data.getBooleanExtra("from_local", false);
            if (isLocalPhoto) {
                boolean isOrigin = data.getBooleanExtra("is_original", false);
                List<MediaInfo> mMediaList = PickerContract.getPhotos(data);
                return new Pair<>(isOrigin, mMediaList);
            } else {
                return null;
            }
        }
        return null;
    }

    private static void onPickImageActivityResult(Activity activity, int resultCode, Intent data) {
        // A cancel or an empty result fails a pending single-image emitter, unless its subscriber
        // has already disposed, and then clears it. The monitor gets nothing in this case.
        if (data == null || resultCode != Activity.RESULT_OK) {
            if (mPhotoEmitter != null) {
                if (!mPhotoEmitter.isDisposed()) {
                    mPhotoEmitter.onError(new Exception("No image picked"));
                }
                mPhotoEmitter = null;
            }
            return;
        }

        if (resultCode == Activity.RESULT_OK) {
            boolean isLocalPhoto = data.getBooleanExtra("from_local", false);
            if (isLocalPhoto) {
                boolean isOrigin = data.getBooleanExtra("is_original", false);
                List<MediaInfo> mMediaList = PickerContract.getPhotos(data);
                if (mPhotoMonitor != null) {
                    mPhotoMonitor.emitPhotos(mMediaList, isOrigin);
                }
                if (mPhotoEmitter != null) {
                    // The emitter succeeds only when exactly one non-null PhotoInfo came back.
                    // Otherwise it is cleared with no signal, so its subscriber sees neither
                    // success nor error.
                    if (mMediaList != null && mMediaList.size() == 1 && mMediaList.get(0) != null && mMediaList.get(0) instanceof PhotoInfo) {
                        mPhotoEmitter.onSuccess(mMediaList.get(0));
                    }
                    mPhotoEmitter = null;
                }

            } else {
                // A result not marked from_local is treated as a camera shot. On success, the
                // prepared intent opens the preview screen under request code 6.
                Intent intent = new Intent();
                if (handleImagePath(activity, intent, data)) {
                    intent.setClass(activity, PreviewImageFromCameraActivity.class);
                    activity.startActivityForResult(intent, 6);
                }
            }
        }
    }


    private static boolean handleImagePath(Activity activity, Intent resultIntent, Intent data) {
        String path = data.getStringExtra("file_path");
        if (TextUtils.isEmpty(path)) {
            Toast.makeText(activity, R.string.picker_image_error, Toast.LENGTH_LONG).show();
            return false;
        }
        File dataFile = new File(path);
        resultIntent.putExtra("OrigImageFilePath", path);

        File imageFile = ImageUtil.getScaledImageFileWithMD5(dataFile, MIME_JPEG);
        // getExtras is non-null here because file_path was just read from it. A missing from_local
        // defaults to true, so the original file is deleted only when the extra is explicitly
        // false, and only after the scaled copy has been made from it.
        if (!data.getExtras().getBoolean("from_local", true)) {
            AttachmentStore.delete(path);
        }
        if (imageFile == null) {
            Toast.makeText(activity, R.string.picker_image_error, Toast.LENGTH_LONG).show();
            return false;
        } else {
            // The thumbnail is made from the scaled file, whose absolute path is then passed on as
            // ImageFilePath alongside the original path.
            ImageUtil.makeThumbnail(activity, imageFile);
            resultIntent.putExtra("ImageFilePath", imageFile.getAbsolutePath());
        }
        return true;
    }

}
