package com.briroza.platform.common.picker.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.briroza.platform.common.imagepick.ImagePickManager;
import com.briroza.platform.common.imagepick.ImagePickOption;
import com.briroza.platform.common.imagepick.image.ImagePickActivity;
import com.briroza.platform.common.picker.model.MediaInfo;
import com.briroza.platform.common.picker.model.PhotoInfo;
import com.briroza.platform.common.picker.model.PickerContract;
import com.briroza.platform.common.picker.model.VideoInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Entry of the older picker (PickPhotoHelper). The choosing itself happens in the image picker
 * (ImagePickActivity); its choice comes back in the older picker's result form: "from_local",
 * "is_original" and the photos of PickerContract.
 */
public class PickImageActivity extends AppCompatActivity {

    private static final int REQUEST_PICK = 1;
    private static final String EXTRA_MULTI_SELECT = "multi_select";
    private static final String EXTRA_MAX_COUNT = "max_count";
    private static final String EXTRA_SUPPORT_ORIGINAL = "support_original";
    private static final String EXTRA_JUST_IMAGE = "just_image";
    private static final String EXTRA_FOR_EXPRESSION = "for_expression";

    /**
     * Photos and videos. from, outputPath, crop and the crop size are not supported by the image
     * picker and are not used.
     */
    public static void start(Activity activity, int requestCode, int from, String outputPath,
                             boolean multiSelect, int maxCount, boolean supportOriginal, boolean crop,
                             int outputX, int outputY, boolean hasOriginImg) {
        activity.startActivityForResult(intent(activity, multiSelect, maxCount, supportOriginal && hasOriginImg,
                false, false), requestCode);
    }

    /**
     * Photos only.
     */
    public static void startForImage(Activity activity, int requestCode, int from, String outputPath,
                                     boolean multiSelect, int maxCount, boolean supportOriginal, boolean crop,
                                     int outputX, int outputY, boolean hasOriginImg, boolean forExpression) {
        activity.startActivityForResult(intent(activity, multiSelect, maxCount, supportOriginal && hasOriginImg,
                true, forExpression), requestCode);
    }

    private static Intent intent(Activity activity, boolean multiSelect, int maxCount, boolean supportOriginal,
                                 boolean justImage, boolean forExpression) {
        return new Intent(activity, PickImageActivity.class)
                .putExtra(EXTRA_MULTI_SELECT, multiSelect)
                .putExtra(EXTRA_MAX_COUNT, maxCount)
                .putExtra(EXTRA_SUPPORT_ORIGINAL, supportOriginal)
                .putExtra(EXTRA_JUST_IMAGE, justImage)
                .putExtra(EXTRA_FOR_EXPRESSION, forExpression);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            return;
        }
        Intent intent = getIntent();
        ImagePickOption option = new ImagePickOption.Builder()
                .setMultiSelect(intent.getBooleanExtra(EXTRA_MULTI_SELECT, true))
                .setMultiSelectMaxCount(intent.getIntExtra(EXTRA_MAX_COUNT, 9))
                .setOrig(intent.getBooleanExtra(EXTRA_SUPPORT_ORIGINAL, false))
                .showGif(intent.getBooleanExtra(EXTRA_FOR_EXPRESSION, false))
                .showVideo(!intent.getBooleanExtra(EXTRA_JUST_IMAGE, false))
                .create();
        ImagePickManager.getInstance().openImage(this, option, REQUEST_PICK);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_PICK) {
            return;
        }
        if (resultCode != RESULT_OK || data == null) {
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        List<com.briroza.platform.common.imagepick.model.MediaInfo> picked =
                data.getParcelableArrayListExtra(ImagePickActivity.MULTI_MEDIA_LIST);
        if (picked == null) {
            picked = new ArrayList<>();
            com.briroza.platform.common.imagepick.model.MediaInfo single = data.getParcelableExtra(ImagePickActivity.SINGLE_MEDIA);
            if (single != null) {
                picked.add(single);
            }
        }
        ArrayList<MediaInfo> photos = new ArrayList<>();
        for (com.briroza.platform.common.imagepick.model.MediaInfo item : picked) {
            photos.add(convert(item));
        }
        Intent result = new Intent();
        result.putExtra("from_local", true);
        result.putExtra("is_original", data.getBooleanExtra(ImagePickActivity.IS_ORIGIN, false));
        PickerContract.putPhotos(result, photos);
        setResult(RESULT_OK, result);
        finish();
    }

    private static MediaInfo convert(com.briroza.platform.common.imagepick.model.MediaInfo item) {
        MediaInfo info;
        if (item instanceof com.briroza.platform.common.imagepick.model.VideoInfo) {
            VideoInfo video = new VideoInfo();
            video.setDuration(((com.briroza.platform.common.imagepick.model.VideoInfo) item).getDuration());
            info = video;
        } else {
            info = new PhotoInfo();
        }
        info.setId(item.getId());
        info.setFilePath(item.getFilePath());
        info.setAbsolutePath(item.getAbsolutePath());
        info.setDisplayName(item.getDisplayName());
        info.setMimeType(item.getMimeType());
        info.setSize(item.getSize());
        info.setWidth(item.getWidth());
        info.setHeight(item.getHeight());
        info.setModifiedTime(item.getModifiedTime());
        return info;
    }
}
