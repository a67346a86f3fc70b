package com.briroza.platform.common.imagepick.image;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.database.CursorWrapper;
import android.database.MatrixCursor;
import android.database.StaleDataException;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.briroza.platform.common.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.briroza.platform.common.imagepick.ImagePickManager;
import com.briroza.platform.common.imagepick.ImagePickOption;
import com.briroza.platform.common.imagepick.model.MediaInfo;
import com.briroza.platform.common.imagepick.preview.ImagePreForPickActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;
import java.util.concurrent.locks.LockSupport;
import java.util.stream.Collectors;

import testing.Logins;
import testing.QueryOnlyProvider;
import testing.Screens;
import testing.Waits;

/** Picking a photo from the phone's gallery: the picker lists what MediaStore holds and returns the one chosen. */
@RunWith(RobolectricTestRunner.class)
public class ImagePickActivityTest {
    private static File photo;

    /** The host's MediaStore: one photo in the camera album, no videos and no thumbnails. */
    public static class MediaStoreProvider extends QueryOnlyProvider {
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            String[] columns = {MediaStore.Images.ImageColumns._ID, MediaStore.Images.ImageColumns.DATA,
                    MediaStore.Images.ImageColumns.SIZE, MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME,
                    MediaStore.Images.ImageColumns.DATE_MODIFIED, MediaStore.Images.ImageColumns.WIDTH,
                    MediaStore.Images.ImageColumns.HEIGHT, MediaStore.Images.ImageColumns.MIME_TYPE};
            MatrixCursor cursor = new MatrixCursor(projection != null ? projection : columns);
            if (uri.equals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI)) {
                cursor.addRow(new Object[]{7, photo.getPath(), photo.length(), "Camera", photo.lastModified() / 1000, 64, 48, "image/jpeg"});
            }
            return cursor;
        }
    }

    /**
     * The same, its cursor read as the platform's is (closed, it can't be read); while the picker reads it off the main
     * thread a new photo is saved, MediaStore tells the loader, which queries again and closes the first cursor.
     */
    public static class SavingMediaStoreProvider extends MediaStoreProvider {
        private boolean saved;

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            Cursor rows = super.query(uri, projection, selection, args, order);
            if (!uri.equals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI)) {
                return rows;
            }
            rows.setNotificationUri(getContext().getContentResolver(), uri);
            return new CursorWrapper(rows) {
                @Override
                public boolean moveToFirst() {
                    if (Looper.myLooper() != Looper.getMainLooper() && !saved) {
                        saved = true;
                        getContext().getContentResolver().notifyChange(uri, null);
                        for (long end = System.currentTimeMillis() + 5000; !isClosed() && System.currentTimeMillis() < end; ) {
                            LockSupport.parkNanos(10_000_000);
                        }
                    }
                    if (isClosed()) {
                        throw new StaleDataException("Attempted to access a cursor after it has been closed.");
                    }
                    return super.moveToFirst();
                }
            };
        }
    }

    @Test
    public void aPhotoSavedWhileThePickerReadsTheGalleryLosesNoneOfIt() throws IOException {
        photo = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), "IMG_0007.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        Robolectric.setupContentProvider(SavingMediaStoreProvider.class, MediaStore.AUTHORITY);
        Activity caller = Logins.passwordScreen("13800000001");
        Screens.onMainDo(() -> ImagePickManager.getInstance().openImage(caller,
                new ImagePickOption.Builder().setMultiSelect(true).create(), 5));
        Intent intent = Screens.onMain(() -> shadowOf(caller).getNextStartedActivityForResult().intent);
        ImagePickActivity picker = Screens.launch(ImagePickActivity.class, intent);

        RecyclerView grid = picker.findViewById(R.id.image_list);
        Waits.until("the photo", () -> ((BaseQuickAdapter<?, ?>) grid.getAdapter()).getData().size() == 1);
    }

    @Test
    public void thePhotoInTheGalleryIsListedPreviewedAndThePickedOneComesBack() throws IOException {
        photo = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), "IMG_0007.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        Robolectric.setupContentProvider(MediaStoreProvider.class, MediaStore.AUTHORITY);
        Activity caller = Logins.passwordScreen("13800000001");
        Screens.onMainDo(() -> ImagePickManager.getInstance().openImage(caller,
                new ImagePickOption.Builder().setMultiSelect(true).create(), 5));
        Intent intent = Screens.onMain(() -> shadowOf(caller).getNextStartedActivityForResult().intent);
        ImagePickActivity picker = Screens.launch(ImagePickActivity.class, intent);

        RecyclerView grid = picker.findViewById(R.id.image_list);
        Waits.until("the photo", () -> ((BaseQuickAdapter<?, ?>) grid.getAdapter()).getData().size() == 1
                && Screens.layout(picker) != null && grid.getChildCount() == 1);
        Intent opened = Screens.onMain(() -> {
            Screens.tap(grid.getChildAt(0));
            return shadowOf(picker).getNextStartedActivityForResult().intent;
        });
        ImagePreForPickActivity preview = Screens.launch(ImagePreForPickActivity.class, opened);

        // The preview shows the photo; its select mark picks it (the count shows on confirm), and confirm answers.
        Waits.until("the photo shown", () -> Screens.onMain(() -> {
            ImageView image = Screens.layout(preview).findViewById(R.id.image_pre_image_item);
            return image != null && image.getDrawable() instanceof BitmapDrawable
                    && ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth() == 64;
        }));
        TextView confirm = preview.findViewById(R.id.image_confirm);
        Screens.tap(preview.findViewById(R.id.right_img));
        Waits.until("one selected", () -> Screens.onMain(() -> confirm.getText().toString().equals("确定(1/9)")));
        Screens.tap(confirm);
        assertEquals(Activity.RESULT_OK, shadowOf(preview).getResultCode());

        Screens.onMainDo(() -> shadowOf(picker).receiveResult(opened, Activity.RESULT_OK, shadowOf(preview).getResultIntent()));
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        List<MediaInfo> picked = shadowOf(picker).getResultIntent().getParcelableArrayListExtra(ImagePickActivity.MULTI_MEDIA_LIST);
        assertEquals(List.of(photo.getPath()), picked.stream().map(MediaInfo::getAbsolutePath).collect(Collectors.toList()));
    }
}
