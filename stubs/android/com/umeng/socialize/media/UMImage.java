// Stand-in for the Umeng share SDK (com.umeng.socialize, not served): an image to share, from a
// drawable, a file, a local path, a web address or a bitmap. Except for a web address, which is
// shared as its address, the image is put in the media store so the receiving app can read it.
package com.umeng.socialize.media;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileNotFoundException;

public class UMImage extends BaseMediaObject {
    /** Set by callers; the media store keeps images as JPEG whatever these say. */
    public CompressStyle compressStyle = CompressStyle.SCALE;
    public Bitmap.CompressFormat compressFormat = Bitmap.CompressFormat.JPEG;

    private final Context context;
    private final Object source;

    public UMImage(Context context, int drawableRes) {
        this.context = context;
        this.source = drawableRes;
    }

    public UMImage(Context context, String pathOrUrl) {
        this.context = context;
        this.source = pathOrUrl;
    }

    public UMImage(Context context, File file) {
        this.context = context;
        this.source = file;
    }

    public UMImage(Context context, Bitmap bitmap) {
        this.context = context;
        this.source = bitmap;
    }

    public String getImageUrl() {
        return isWebAddress() ? (String) source : null;
    }

    /** The image's media store address; null for a web address or an image that cannot be read. */
    public Uri toContentUri() {
        if (isWebAddress()) {
            return null;
        }
        String uri;
        if (source instanceof Bitmap) {
            uri = insert((Bitmap) source);
        } else if (source instanceof Integer) {
            uri = insert(BitmapFactory.decodeResource(context.getResources(), (Integer) source));
        } else {
            String path = source instanceof File ? ((File) source).getAbsolutePath() : (String) source;
            try {
                uri = MediaStore.Images.Media.insertImage(context.getContentResolver(), path, getTitle(), getDescription());
            } catch (FileNotFoundException e) {
                return null;
            }
        }
        return uri == null ? null : Uri.parse(uri);
    }

    private String insert(Bitmap bitmap) {
        return bitmap == null ? null
                : MediaStore.Images.Media.insertImage(context.getContentResolver(), bitmap, getTitle(), getDescription());
    }

    private boolean isWebAddress() {
        return source instanceof String && (((String) source).startsWith("http://") || ((String) source).startsWith("https://"));
    }

    public enum CompressStyle {
        SCALE
    }
}
