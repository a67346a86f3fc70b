package com.briroza.platform.common.safety;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;

import com.ixvenor.eop.login.Login3Activity;
import com.ixvenor.eop.ui.main.MainActivity;
import com.jallaza.im.ui.file.preview.PreFileActivity;
import com.jallaza.oss.CloudConfig;
import com.jallaza.oss.protocolImpl.AliClient;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import testing.Logins;
import testing.Screens;
import testing.Servers;
import testing.Waits;

/** The safety audit: screenshots and file downloads are recorded at the server for the login's user. */
@RunWith(RobolectricTestRunner.class)
public class SafetyAuditTest {

    /** The record of the kind kept at the server (the tests share the stand-in). */
    private static String[] record(String kind) {
        return Servers.start().store().safetyRecords().stream().filter(r -> r[1].equals(kind)).findFirst().orElse(null);
    }

    @After
    public void closeScreens() {
        Screens.closeAll();
    }

    @Test
    public void aScreenshotTakenOnAScreenIsUploadedAndRecordedForTheUser() throws Exception {
        Servers.start();
        Login3Activity login = Logins.logIn("13800000001", "Abc12345");
        Waits.until("the login", () -> shadowOf(login).peekNextStartedActivity() != null);
        ActivityController<MainActivity> screen = Screens.start(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        Waits.until("the upload client", () -> AliClient.param != null);

        // The system saves a screenshot into MediaStore and announces it.
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.DISPLAY_NAME, "Screenshot_20261215.png");
        values.put(MediaStore.MediaColumns.MIME_TYPE, "image/png");
        values.put(MediaStore.MediaColumns.RELATIVE_PATH, "Pictures/Screenshots");
        values.put(MediaStore.MediaColumns.DATE_ADDED, System.currentTimeMillis() / 1000);
        Uri shot = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        Bitmap.createBitmap(36, 64, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        long added;
        // The provider keeps its own time of adding, as the system's does.
        try (Cursor row = resolver.query(shot, new String[]{MediaStore.MediaColumns.DATA, MediaStore.MediaColumns.DATE_ADDED}, null, null, null)) {
            row.moveToFirst();
            added = row.getLong(1);
            File file = new File(row.getString(0));
            file.getParentFile().mkdirs();
            Files.write(file.toPath(), png.toByteArray());
        }
        Screens.onMainDo(() -> resolver.notifyChange(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null));

        Waits.until("the screen record", () -> record("screen") != null);
        String[] record = record("screen");
        assertEquals(Arrays.asList("1000001", "screen", String.valueOf(added * 1000), String.valueOf(added * 1000)),
                Arrays.asList(record[0], record[1], record[3], record[4]));
        String objectKey = record[2].substring(AliClient.param.get(CloudConfig.key_endPoint).length());
        assertArrayEquals(png.toByteArray(), Servers.start().store().object("xinghe-files", objectKey));
        Screens.close(screen);
    }

    @Test
    public void aFileDownloadedInThePreviewIsRecordedForTheUser() {
        Servers.start();
        Login3Activity login = Logins.logIn("13800000001", "Abc12345");
        Waits.until("the login", () -> shadowOf(login).peekNextStartedActivity() != null);
        File local = new File(RuntimeEnvironment.getApplication().getCacheDir(), "eop-android.apk");
        String url = Servers.REST + "/download/eop-android.apk";
        PreFileActivity preview = Screens.launch(PreFileActivity.class, new Intent(RuntimeEnvironment.getApplication(), PreFileActivity.class)
                .putExtra("id", "msg-1").putExtra("fileName", "安装包.apk").putExtra("localPath", local.getPath())
                .putExtra("url", url).putExtra("length", 1024L));
        Screens.tap(preview.findViewById(com.jallaza.im.R.id.file_download));

        Waits.until("the file record", () -> record("file") != null);
        assertEquals(Arrays.asList("1000001", "file", url, "安装包.apk", "1", ""), Arrays.asList(record("file")));
        assertTrue(local.exists());
    }
}
