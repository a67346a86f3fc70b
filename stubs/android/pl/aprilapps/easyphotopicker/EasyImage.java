// Stand-in for the EasyImage library (not served): only the members this app calls.
package pl.aprilapps.easyphotopicker;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Collections;

/**
 * Picks a picture from the gallery or takes one with the camera app, and hands it over as a file (in the app's
 * cache) from {@link #handleActivityResult}. The caller's type number comes back with the result. The camera writes
 * through the app's "&lt;package&gt;.photo_file" file provider.
 */
public final class EasyImage {
    private static final int REQ_GALLERY = 0x4B01;
    private static final int REQ_CAMERA = 0x4B02;
    private static final String PREFS = "pl.aprilapps.easyphotopicker";
    private static final String KEY_TYPE = "type";
    private static final String KEY_CAMERA_FILE = "camera_file";

    public enum ImageSource {
        GALLERY, CAMERA_IMAGE
    }

    private EasyImage() {
    }

    public static void openGallery(Fragment fragment, int type) {
        prefs(fragment.requireContext()).edit().putInt(KEY_TYPE, type).apply();
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        fragment.startActivityForResult(intent, REQ_GALLERY);
    }

    public static void openCameraForImage(Activity activity, int type) {
        activity.startActivityForResult(cameraIntent(activity, type), REQ_CAMERA);
    }

    public static void openCameraForImage(Fragment fragment, int type) {
        fragment.startActivityForResult(cameraIntent(fragment.requireContext(), type), REQ_CAMERA);
    }

    private static Intent cameraIntent(Context context, int type) {
        File photo = new File(pickDir(context), "camera_" + System.currentTimeMillis() + ".jpg");
        prefs(context).edit().putInt(KEY_TYPE, type).putString(KEY_CAMERA_FILE, photo.getAbsolutePath()).apply();
        Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".photo_file", photo);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        return intent;
    }

    /** Reports a gallery or camera result to the callbacks; results of other requests are left alone. */
    public static void handleActivityResult(int requestCode, int resultCode, Intent data, Activity activity,
                                            DefaultCallback callbacks) {
        if (requestCode != REQ_GALLERY && requestCode != REQ_CAMERA) {
            return;
        }
        SharedPreferences prefs = prefs(activity);
        int type = prefs.getInt(KEY_TYPE, 0);
        ImageSource source = requestCode == REQ_GALLERY ? ImageSource.GALLERY : ImageSource.CAMERA_IMAGE;
        File cameraFile = new File(prefs.getString(KEY_CAMERA_FILE, ""));
        if (resultCode != Activity.RESULT_OK) {
            if (source == ImageSource.CAMERA_IMAGE) {
                cameraFile.delete();
            }
            callbacks.onCanceled(source, type);
            return;
        }
        if (source == ImageSource.CAMERA_IMAGE) {
            if (cameraFile.isFile() && cameraFile.length() > 0) {
                callbacks.onImagesPicked(Collections.singletonList(cameraFile), source, type);
            } else {
                callbacks.onImagePickerError(new IOException("The camera saved no picture"), source, type);
            }
            return;
        }
        Uri uri = data == null ? null : data.getData();
        if (uri == null) {
            callbacks.onImagePickerError(new IOException("The gallery returned no picture"), source, type);
            return;
        }
        File copy = new File(pickDir(activity), "gallery_" + System.currentTimeMillis() + ".jpg");
        try (InputStream in = activity.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(copy)) {
            if (in == null) {
                throw new IOException("Cannot open " + uri);
            }
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
        } catch (IOException e) {
            copy.delete();
            callbacks.onImagePickerError(e, source, type);
            return;
        }
        callbacks.onImagesPicked(Collections.singletonList(copy), source, type);
    }

    private static File pickDir(Context context) {
        File dir = new File(context.getCacheDir(), "EasyImage");
        dir.mkdirs();
        return dir;
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
