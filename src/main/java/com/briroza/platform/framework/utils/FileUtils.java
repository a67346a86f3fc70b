package com.briroza.platform.framework.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;
import android.provider.OpenableColumns;
import android.text.TextUtils;
import android.util.Base64;
import android.webkit.MimeTypeMap;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * File names, sizes, copies, content Uris and MIME types.
 */
public class FileUtils {

    private static final String TAG = "FileUtils";

    private static final String DOWNLOAD_PROVIDER = "com.android.providers.downloads";

    private static final Map<String, String> MIME_TYPES = new HashMap<>();

    static {
        MIME_TYPES.put("jpg", "image/jpeg");
        MIME_TYPES.put("jpeg", "image/jpeg");
        MIME_TYPES.put("png", "image/png");
        MIME_TYPES.put("gif", "image/gif");
        MIME_TYPES.put("bmp", "image/bmp");
        MIME_TYPES.put("webp", "image/webp");
        MIME_TYPES.put("mp4", "video/mp4");
        MIME_TYPES.put("3gp", "video/3gpp");
        MIME_TYPES.put("mov", "video/quicktime");
        MIME_TYPES.put("avi", "video/x-msvideo");
        MIME_TYPES.put("mp3", "audio/mpeg");
        MIME_TYPES.put("amr", "audio/amr");
        MIME_TYPES.put("aac", "audio/aac");
        MIME_TYPES.put("wav", "audio/x-wav");
        MIME_TYPES.put("m4a", "audio/mp4");
        MIME_TYPES.put("txt", "text/plain");
        MIME_TYPES.put("log", "text/plain");
        MIME_TYPES.put("htm", "text/html");
        MIME_TYPES.put("html", "text/html");
        MIME_TYPES.put("xml", "text/xml");
        MIME_TYPES.put("pdf", "application/pdf");
        MIME_TYPES.put("doc", "application/msword");
        MIME_TYPES.put("docx", "application/vnd.openxmlformats-officedocument.wordprocessingml.document");
        MIME_TYPES.put("xls", "application/vnd.ms-excel");
        MIME_TYPES.put("xlsx", "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet");
        MIME_TYPES.put("ppt", "application/vnd.ms-powerpoint");
        MIME_TYPES.put("pptx", "application/vnd.openxmlformats-officedocument.presentationml.presentation");
        MIME_TYPES.put("zip", "application/zip");
        MIME_TYPES.put("rar", "application/x-rar-compressed");
        MIME_TYPES.put("apk", "application/vnd.android.package-archive");
    }

    private static volatile FileUtils sInstance;

    public static FileUtils getInstance() {
        if (sInstance == null) {
            synchronized (FileUtils.class) {
                if (sInstance == null) {
                    sInstance = new FileUtils();
                }
            }
        }
        return sInstance;
    }

    /**
     * MIME type from the file name's extension, "*&#47;*" when unknown.
     */
    public String getMIMEType(String fileName) {
        String extension = getExtensionName(fileName).toLowerCase(Locale.ROOT);
        String type = MIME_TYPES.get(extension);
        if (type == null) {
            type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
        }
        return type == null ? "*/*" : type;
    }

    /**
     * The extension with its dot, e.g. ".jpg"; "" when there is none.
     */
    public String getFileSuffix(String path) {
        String name = getFileName1(path);
        int dot = name.lastIndexOf('.');
        return dot < 0 ? "" : name.substring(dot);
    }

    /**
     * The last path segment of a url, without its query.
     */
    public String getFileName(String url) {
        String path = url;
        int query = path.indexOf('?');
        if (query >= 0) {
            path = path.substring(0, query);
        }
        return getFileName1(path);
    }

    /**
     * The display name a Uri carries in its last segment (document ids such as
     * "primary:Download/a.pdf" included).
     */
    public static String getFileName(Uri uri) {
        String segment = uri.getLastPathSegment();
        if (segment == null) {
            return "";
        }
        int cut = Math.max(segment.lastIndexOf('/'), segment.lastIndexOf(':'));
        return segment.substring(cut + 1);
    }

    /**
     * The name after the last '/'.
     */
    public static String getFileName1(String path) {
        return path.substring(path.lastIndexOf('/') + 1);
    }

    /**
     * The extension without its dot, e.g. "pdf"; "" when there is none.
     */
    public static String getExtensionName(String path) {
        String name = getFileName1(path);
        int dot = name.lastIndexOf('.');
        return dot < 0 ? "" : name.substring(dot + 1);
    }

    /**
     * The file name without its extension, e.g. "report" for "report.pdf".
     */
    public static String getFileNameExcludeExtensionName(String fileName) {
        int dot = fileName.lastIndexOf('.');
        return dot <= 0 ? fileName : fileName.substring(0, dot);
    }

    /**
     * Size in bytes, 0 for a missing file.
     */
    public static long getFileSize(String path) {
        return new File(path).length();
    }

    /**
     * Human readable size: 512B, 1.5KB, 20.31MB, 1.2GB.
     */
    public static String formatFileSize(long size) {
        DecimalFormat format = new DecimalFormat("0.##");
        if (size < 1024) {
            return size + "B";
        } else if (size < 1024 * 1024) {
            return format.format(size / 1024.0) + "KB";
        } else if (size < 1024 * 1024 * 1024) {
            return format.format(size / (1024.0 * 1024)) + "MB";
        }
        return format.format(size / (1024.0 * 1024 * 1024)) + "GB";
    }

    /**
     * Whether path names an existing file.
     */
    public static boolean checkFile(String path) {
        return !TextUtils.isEmpty(path) && new File(path).isFile();
    }

    public static String bitmapToBase64(Bitmap bitmap, Bitmap.CompressFormat format) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(format, 100, out);
        return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
    }

    /**
     * Decodes the image at path, sampled down to about reqWidth x reqHeight.
     */
    public static Bitmap decodeSampledBitmapFromFd(String path, int reqWidth, int reqHeight) {
        try (FileInputStream in = new FileInputStream(path)) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFileDescriptor(in.getFD(), null, options);
            int sampleSize = 1;
            while (options.outWidth / (sampleSize * 2) >= reqWidth && options.outHeight / (sampleSize * 2) >= reqHeight) {
                sampleSize *= 2;
            }
            options.inSampleSize = sampleSize;
            options.inJustDecodeBounds = false;
            return BitmapFactory.decodeFileDescriptor(in.getFD(), null, options);
        } catch (IOException e) {
            XLog.e(TAG, e);
            return null;
        }
    }

    /**
     * A local path for a picked Uri: the file itself for file Uris, the media store path when the
     * provider has one, otherwise a copy in the cache folder.
     */
    public static String getPath(Context context, Uri uri) {
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            return uri.getPath();
        }
        try (Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.MediaColumns.DATA}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                String data = cursor.getString(0);
                if (!TextUtils.isEmpty(data) && new File(data).canRead()) {
                    return data;
                }
            }
        } catch (IllegalArgumentException e) {
            // The provider has no _data column.
        }
        return getFilePathFromURI(context, uri);
    }

    /**
     * The path of a file Uri, or of a cache copy of a content Uri.
     */
    public static String getFilePathFromURI(Context context, Uri uri) {
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            return uri.getPath();
        }
        return uriToFileApiQ(uri, context).getAbsolutePath();
    }

    /**
     * Copies a content Uri into the cache folder under its display name (needed since Android Q,
     * where other apps' files have no readable path). A file Uri is returned as it is.
     */
    public static File uriToFileApiQ(Uri uri, Context context) {
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            return new File(uri.getPath());
        }
        ContentResolver resolver = context.getContentResolver();
        String name = null;
        try (Cursor cursor = resolver.query(uri, new String[]{OpenableColumns.DISPLAY_NAME}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                name = cursor.getString(0);
            }
        }
        if (TextUtils.isEmpty(name)) {
            name = System.currentTimeMillis() + "";
        }
        File file = new File(context.getCacheDir(), new File(name).getName());
        try (InputStream in = resolver.openInputStream(uri)) {
            inputstreamtofile(in, file);
        } catch (IOException e) {
            XLog.e(TAG, e);
            file.delete();
        }
        return file;
    }

    /**
     * Writes the whole stream into file; the stream is left open.
     */
    public static void inputstreamtofile(InputStream in, File file) {
        try (OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
        } catch (IOException e) {
            XLog.e(TAG, e);
            file.delete();
        }
    }

    public static boolean copyFile(String sourcePath, String targetPath) {
        try (InputStream in = new FileInputStream(sourcePath)) {
            inputstreamtofile(in, new File(targetPath));
            return new File(targetPath).length() == new File(sourcePath).length();
        } catch (IOException e) {
            XLog.e(TAG, e);
            return false;
        }
    }

    /**
     * Whether the system Download Manager is installed and enabled.
     */
    public static boolean isDownloadManagerAvailable(Context context) {
        try {
            int state = context.getPackageManager().getApplicationEnabledSetting(DOWNLOAD_PROVIDER);
            return state != PackageManager.COMPONENT_ENABLED_STATE_DISABLED
                    && state != PackageManager.COMPONENT_ENABLED_STATE_DISABLED_USER
                    && state != PackageManager.COMPONENT_ENABLED_STATE_DISABLED_UNTIL_USED;
        } catch (IllegalArgumentException e) {
            // Not installed.
            return false;
        }
    }

    /**
     * Deletes every database file of the app.
     */
    public static void cleanDatabases(Context context) {
        deleteFiles(new File(context.getFilesDir().getParentFile(), "databases"), null);
    }

    /**
     * Deletes the mail database files (any name containing "mail", with their journals) in the
     * databases folder dir.
     */
    public static void deleteMailDataBase(File dir) {
        deleteFiles(dir, "mail");
    }

    private static void deleteFiles(File dir, String nameContains) {
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isFile() && (nameContains == null
                    || file.getName().toLowerCase(Locale.ROOT).contains(nameContains))) {
                file.delete();
            }
        }
    }
}
