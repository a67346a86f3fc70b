package com.peldetor.jsbridge;

import static com.peldetor.jsbridge.JsBridgeJobsTest.APP;
import static com.peldetor.jsbridge.JsBridgeJobsTest.answer;
import static com.peldetor.jsbridge.JsBridgeJobsTest.call;
import static com.peldetor.jsbridge.JsBridgeJobsTest.lastToPage;
import static com.peldetor.jsbridge.JsBridgeJobsTest.opened;
import static com.peldetor.jsbridge.JsBridgeJobsTest.send;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.os.Bundle;
import android.util.Base64;
import android.view.View;

import com.amap.api.location.CoordinateConverter;
import com.amap.api.location.DPoint;

import com.google.gson.JsonObject;
import com.huawei.hms.hmsscankit.OnResultCallback;
import com.huawei.hms.hmsscankit.RemoteView;
import com.huawei.hms.ml.scan.HmsScan;
import com.ixvenor.eop.ui.main.MainActivity;
import com.jallaza.base.route.WebRouter;
import com.jallaza.im.scan.ScanWithResultActivity;
import com.jallaza.im.ui.group.ScanActivity;
import com.jallaza.im.ui.forward.ForwardActivity;
import com.briroza.platform.common.imagepick.image.ImagePickActivity;
import com.briroza.platform.common.imagepick.model.PhotoInfo;
import com.briroza.platform.common.imagepick.preview.ImagePreActivity;
import com.jallaza.im.ui.smallvideo.RecorderActivity;
import com.jallaza.oss.protocolImpl.AliClient;
import com.jallaza.oss.CloudConfig;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowSystemClock;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;

import stubs.server.StandInServer;
import testing.Logins;
import testing.Screens;
import testing.Servers;
import testing.ViewOfType;
import testing.Waits;

/**
 * The H5 bridge's device handlers, called the way a page calls them. The devices (camera, file picker, scanner,
 * dialer) are the screens the app starts for a result; the test hands back what the device would.
 */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.experimental.LazyApplication(org.robolectric.annotation.experimental.LazyApplication.LazyLoad.ON)
public class JsBridgeDeviceTest {
    private StandInServer server;

    @Before
    public void loggedIn() throws ReflectiveOperationException {
        // Storage is mounted before the app starts, as on a device (the app computes its folders then).
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        server = Servers.start();
        testing.RouteStarts.fromThisApp();
        Logins.loggedInScreen("13800000001", "Abc12345");
        // The user lets the app use the camera and storage, as asked on a device.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @After
    public void closeScreens() {
        Screens.closeAll();
    }

    private static JsBridgeActivity page() {
        return opened(() -> WebRouter.startJsBridge(APP), JsBridgeActivity.class);
    }

    /** The page, with what was started before it taken off (its own start is also kept among the starts for a result). */
    static JsBridgeActivity pageWithoutEarlierStarts() {
        JsBridgeActivity page = page();
        Screens.onMainDo(() -> {
            while (shadowOf(page).getNextStartedActivityForResult() != null) {
                // started before
            }
        });
        return page;
    }

    static IntentForResult startedForResult(Activity from, int requestCode) {
        Waits.until("the screen started for " + requestCode, () -> shadowOf(from).peekNextStartedActivityForResult() != null);
        IntentForResult started = Screens.onMain(() -> shadowOf(from).getNextStartedActivityForResult());
        assertEquals(requestCode, started.requestCode);
        return started;
    }

    private static File file(String name, byte[] bytes) throws IOException {
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), name);
        Files.write(file.toPath(), bytes);
        return file;
    }

    /** The file chosen in the page's file picker (device/selectDeviceFile): the local path the page is given. */
    static String picked(JsBridgeActivity page, File file) {
        String choose = send(page, "device/selectDeviceFile", "{}");
        IntentForResult picker = startedForResult(page, 4);
        Screens.onMainDo(() -> shadowOf(page).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file))));
        return answer(page, choose).getAsJsonObject("data").get("localPath").getAsString();
    }

    /** The app's uploads go to the corp's object store once the main screen has set its client up. */
    static ActivityController<MainActivity> mainScreen() {
        ActivityController<MainActivity> main = Screens.start(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        Waits.until("the upload client", () -> AliClient.param != null);
        return main;
    }

    private byte[] uploaded(String url) {
        return uploaded(server, url);
    }

    /** What the corp's object store keeps at the upload's URL. */
    static byte[] uploaded(StandInServer server, String url) {
        String endpoint = AliClient.param.get(CloudConfig.key_endPoint);
        assertTrue(url, url.startsWith(endpoint));
        return server.store().object("xinghe-files", url.substring(endpoint.length()));
    }

    @Test
    public void aDeviceFileChosenOnThePageIsUploadedToTheCorpsStore() throws IOException {
        ActivityController<MainActivity> main = mainScreen();
        try {
            JsBridgeActivity page = page();
            byte[] bytes = "差旅报销单：杭州-北京".getBytes(StandardCharsets.UTF_8);
            File picked = file("报销单.pdf", bytes);

            String choose = send(page, "device/selectDeviceFile", "{}");
            IntentForResult picker = startedForResult(page, 4);
            assertEquals(Intent.ACTION_GET_CONTENT, picker.intent.getAction());
            Screens.onMainDo(() -> shadowOf(page).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked))));
            JsonObject chosen = answer(page, choose).getAsJsonObject("data");
            assertEquals("报销单.pdf", chosen.get("name").getAsString());
            assertEquals("pdf", chosen.get("type").getAsString());
            assertEquals(bytes.length, chosen.get("size").getAsLong());

            String localPath = chosen.get("localPath").getAsString();
            JsonObject done = call(page, "device/uploadDeviceFile", "{\"taskId\":\"t1\",\"localPath\":\"" + localPath + "\"}");
            assertEquals(200, done.get("code").getAsInt());
            assertArrayEquals(bytes, uploaded(done.getAsJsonObject("data").get("url").getAsString()));
        } finally {
            Screens.close(main);
        }
    }

    @Test
    public void aPictureTakenWithTheRecorderIsUploadedForThePage() throws IOException {
        ActivityController<MainActivity> main = mainScreen();
        try {
            JsBridgeActivity page = page();
            byte[] bytes = jpeg(Color.BLUE);
            File picture = file("现场.jpg", bytes);
            String take = send(page, "c3/takePicture", "{}");
            IntentForResult recorder = startedForResult(page, JsBridgeActivity.REQUEST_CODE_RECORD);
            assertEquals(RecorderActivity.class.getName(), recorder.intent.getComponent().getClassName());
            Screens.onMainDo(() -> shadowOf(page).receiveResult(recorder.intent, Activity.RESULT_OK,
                    new Intent().putExtra(RecorderActivity.PICTURE_KEY, picture.getAbsolutePath())));
            JsonObject done = answer(page, take);
            assertEquals(200, done.get("code").getAsInt());
            assertArrayEquals(bytes, uploaded(done.getAsJsonObject("data").get("url").getAsString()));
        } finally {
            Screens.close(main);
        }
    }

    /**
     * The page uploads a picture (photo/upLoadImages) and a file (photo/upLoadResource), each chosen in its file
     * picker; both reach the corp's store.
     */
    @Test
    public void aPictureAndAFileThePageUploadsReachTheCorpsStore() throws IOException {
        ActivityController<MainActivity> main = mainScreen();
        try {
            JsBridgeActivity page = page();
            byte[] picture = jpeg(Color.YELLOW);
            File pictureFile = file("签到.jpg", picture);
            JsonObject image = call(page, "photo/upLoadImages", "{\"type\":1,\"imageKey\":\"" + picked(page, pictureFile) + "\"}");
            assertEquals(image.toString(), 200, image.get("code").getAsInt());
            assertArrayEquals(picture, uploaded(image.getAsJsonObject("data").get("url").getAsString()));

            byte[] minutes = "周会纪要：预算评审下周二".getBytes(StandardCharsets.UTF_8);
            File minutesFile = file("周会纪要.txt", minutes);
            JsonObject resource = call(page, "photo/upLoadResource", "{\"cmd\":1,\"imageFile\":false,\"key\":\"" + picked(page, minutesFile) + "\"}");
            assertEquals(resource.toString(), 200, resource.get("code").getAsInt());
            assertArrayEquals(minutes, uploaded(resource.getAsJsonObject("data").get("url").getAsString()));
        } finally {
            Screens.close(main);
        }
    }

    /** A file in the app's folder that the page names itself, not one it was given, is not uploaded for it. */
    @Test
    public void aFileThePageWasNotGivenIsNotUploaded() throws IOException {
        ActivityController<MainActivity> main = mainScreen();
        try {
            JsBridgeActivity page = page();
            File notGiven = file("备忘.txt", "周五交周报".getBytes(StandardCharsets.UTF_8));
            JsonObject done = call(page, "device/uploadDeviceFile", "{\"taskId\":\"t2\",\"localPath\":\"" + notGiven + "\"}");
            assertEquals(1004, done.get("code").getAsInt());
        } finally {
            Screens.close(main);
        }
    }

    /** The page shows its pictures in the viewer, opened at the one tapped. */
    @Test
    public void thePagesPicturesOpenInTheViewerAtTheOneTapped() {
        JsBridgeActivity page = page();
        String list = "[{\"type\":\"image\",\"url\":\"" + Servers.REST + "/static/avatar/9001.png\"},"
                + "{\"type\":\"image\",\"url\":\"" + Servers.REST + "/static/avatar/9002.png\"}]";
        assertEquals(200, call(page, "viewer/picture", "{\"active\":1,\"list\":" + list + "}").get("code").getAsInt());
        Intent started = startedScreen(page);
        assertEquals(ImagePreActivity.class.getName(), started.getComponent().getClassName());
        ImagePreActivity viewer = Screens.launch(ImagePreActivity.class, started);
        androidx.viewpager.widget.ViewPager pages = viewer.findViewById(com.briroza.platform.common.R.id.image_view_pager);
        assertEquals(2, (int) Screens.onMain(() -> pages.getAdapter().getCount()));
        assertEquals(1, (int) Screens.onMain(pages::getCurrentItem));
    }

    /** The page opens the app's scanner (it handles what it reads itself); the page is told it opened. */
    @Test
    public void thePageOpensTheScanner() {
        JsBridgeActivity page = page();
        assertEquals(200, call(page, "qrCode/scanning", "{}").get("code").getAsInt());
        Intent started = startedScreen(page);
        assertEquals(ScanActivity.class.getName(), started.getComponent().getClassName());
        ScanActivity scanner = Screens.launch(ScanActivity.class, started);
        assertNotNull(Screens.onMain(() -> ViewOfType.find(scanner.getWindow().getDecorView(), RemoteView.class)));
    }

    /**
     * The page cancels the upload under way of a device file it chose, and then a file's it started with
     * photo/upLoadResource (cmd 2 with the file's key): each upload's task is disposed, so the page hears nothing more
     * of it, and each cancel is answered.
     */
    @Test
    public void uploadsThePageCancelsAreStopped() throws Exception {
        ActivityController<MainActivity> main = mainScreen();
        try {
            JsBridgeActivity page = page();
            String video = picked(page, file("巡检录像.mp4", new byte[16 << 20]));
            java.lang.reflect.Field field = com.jallaza.oss.protocol.OsManager.class.getDeclaredField("mUploadTasks");
            field.setAccessible(true);
            java.util.Map<?, ?> running = (java.util.Map<?, ?>) field.get(com.jallaza.oss.protocol.OsManager.getInstance());
            String cancel = cancelledUpload(page, running, "device/uploadDeviceFile", "{\"taskId\":\"t9\",\"localPath\":\"" + video + "\"}",
                    "device/cancelUploadDeviceFile", "{\"taskId\":\"t9\"}");
            assertEquals(200, answer(page, cancel).get("code").getAsInt());
            cancel = cancelledUpload(page, running, "photo/upLoadResource", "{\"cmd\":1,\"imageFile\":false,\"key\":\"" + video + "\"}",
                    "photo/upLoadResource", "{\"cmd\":2,\"imageFile\":false,\"key\":\"" + video + "\"}");
            assertEquals(200, answer(page, cancel).get("code").getAsInt());
        } finally {
            Screens.close(main);
        }
    }

    /** The page's upload, then its cancel once the upload runs; the cancel's eventId, once the upload's task is disposed and dropped. */
    private static String cancelledUpload(JsBridgeActivity page, java.util.Map<?, ?> running, String upload, String uploadData, String cancel, String cancelData) {
        java.util.Set<Object> before = new java.util.HashSet<>(running.keySet());
        send(page, upload, uploadData);
        Waits.until("the upload under way", () -> running.size() > before.size());
        Object taskId = Screens.onMain(() -> running.keySet().stream().filter(id -> !before.contains(id)).findFirst().get());
        io.reactivex.disposables.Disposable task = (io.reactivex.disposables.Disposable) running.get(taskId);
        assertFalse(task.isDisposed());
        String cancelId = send(page, cancel, cancelData);
        assertTrue(task.isDisposed());
        assertFalse(running.containsKey(taskId));
        return cancelId;
    }

    /** The page asks for the soft keyboard: it shows. */
    @Test
    public void thePageShowsTheKeyboard() {
        JsBridgeActivity page = page();
        android.view.inputmethod.InputMethodManager keyboard = (android.view.inputmethod.InputMethodManager)
                RuntimeEnvironment.getApplication().getSystemService(Context.INPUT_METHOD_SERVICE);
        assertFalse(Screens.onMain(() -> shadowOf(keyboard).isSoftInputVisible()));
        send(page, "other/keyboard", "{\"show\":true}");
        Waits.until("the keyboard shown", () -> shadowOf(keyboard).isSoftInputVisible());
    }

    /** The page shares its link and a picture into the app (share type 1): the forward screen opens with each. */
    @Test
    public void theLinkAndPictureThePageSharesInTheAppOpenTheForwardScreen() {
        JsBridgeActivity page = pageWithoutEarlierStarts();
        send(page, "share/onCmdShare", "{\"type\":10023,\"shareType\":1,\"content\":{\"title\":\"年会通知\","
                + "\"desc\":\"12月30日晚六点\",\"link\":\"https://oa.example/notice/30\"}}");
        IntentForResult link = startedForResult(page, 3);
        assertEquals(ForwardActivity.class.getName(), link.intent.getComponent().getClassName());
        assertTrue(link.intent.getStringExtra("data"), link.intent.getStringExtra("data").contains("https://oa.example/notice/30"));

        Screens.onMainDo(() -> {
            while (shadowOf(page).getNextStartedActivity() != null) {
                // the link's forward screen
            }
        });
        String base64 = "data:image/jpeg;base64," + Base64.encodeToString(jpeg(Color.GREEN), Base64.NO_WRAP);
        send(page, "share/onCmdShareImage", "{\"base64\":\"" + base64 + "\",\"shareType\":1}");
        Intent picture = startedScreen(page);
        assertEquals(ForwardActivity.class.getName(), picture.getComponent().getClassName());
        File saved = new File(picture.getStringExtra(ForwardActivity.IMG_PATH));
        assertTrue(saved.getPath(), saved.length() > 0);
        // The album folder is shared by the class's tests (aPictureFromThePageIsSavedToTheAlbum starts from it empty).
        assertTrue(saved.delete());
    }

    /** The page's share menu (share/onMenuShare): its panel's app entry opens the forward screen with the link; the page hears item 1. */
    @Test
    public void thePagesShareMenuSharesItsLinkInTheApp() {
        JsBridgeActivity page = pageWithoutEarlierStarts();
        String share = send(page, "share/onMenuShare", "{\"type\":10023,\"items\":[1,2],\"content\":{\"title\":\"年会通知\","
                + "\"desc\":\"12月30日晚六点\",\"link\":\"https://oa.example/notice/30\"}}");
        Waits.until("the share panel's app entry tapped", () -> {
            View panel = Screens.shownDialog();
            if (panel == null || panel.findViewById(com.briroza.platform.common.R.id.search_content_list) == null) {
                return false;
            }
            Screens.layoutDialog(panel);
            Screens.tap(Screens.row(panel.findViewById(com.briroza.platform.common.R.id.search_content_list), "移动办公"));
            return true;
        });
        IntentForResult link = startedForResult(page, 3);
        assertEquals(ForwardActivity.class.getName(), link.intent.getComponent().getClassName());
        assertTrue(link.intent.getStringExtra("data"), link.intent.getStringExtra("data").contains("https://oa.example/notice/30"));
        JsonObject answer = answer(page, share);
        assertEquals(200, answer.get("code").getAsInt());
        assertEquals(1, answer.getAsJsonObject("data").get("item").getAsInt());
    }

    private static byte[] jpeg(int color) {
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        return out.toByteArray();
    }

    @Test
    public void aPhotoFromTheCameraComesBackToThePageWithItsThumbnail() {
        JsBridgeActivity page = page();
        String shoot = send(page, "photo/chooseImages", "{\"type\":1}");
        IntentForResult camera = startedForResult(page, 1);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        // The camera writes the photo through the content address it was given.
        Uri output = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        byte[] photo = jpeg(Color.RED);
        Screens.onMainDo(() -> {
            try (OutputStream out = RuntimeEnvironment.getApplication().getContentResolver().openOutputStream(output)) {
                out.write(photo);
            } catch (IOException e) {
                throw new AssertionError(e);
            }
            shadowOf(page).receiveResult(camera.intent, Activity.RESULT_OK, new Intent());
        });
        JsonObject answer = answer(page, shoot);
        assertEquals(answer.toString(), 200, answer.get("code").getAsInt());
        JsonObject image = answer.getAsJsonObject("data").getAsJsonArray("images").get(0).getAsJsonObject();
        File saved = new File(image.get("key").getAsString());
        assertTrue(saved.getPath(), saved.getPath().endsWith(".jpg"));
        assertTrue(saved.exists());
        assertTrue(Base64.decode(image.get("thumbData").getAsString(), Base64.DEFAULT).length > 0);
    }

    /** The page has a picture chosen in the album (photo/chooseResource type 2): it gets the picture's path and thumbnail. */
    @Test
    public void aPictureChosenInTheAlbumComesBackToThePage() throws IOException {
        JsBridgeActivity page = page();
        File picture = file("工位.jpg", jpeg(Color.CYAN));
        String choose = send(page, "photo/chooseResource", "{\"type\":2,\"maxCount\":1,\"showImage\":true}");
        IntentForResult album = startedForResult(page, 2);
        assertEquals(ImagePickActivity.class.getName(), album.intent.getComponent().getClassName());
        // The album's media loader lists the picture with its file:// path and the file.
        PhotoInfo photo = new PhotoInfo();
        photo.setFilePath("file://" + picture);
        photo.setAbsolutePath(picture.getAbsolutePath());
        Screens.onMainDo(() -> shadowOf(page).receiveResult(album.intent, Activity.RESULT_OK, new Intent()
                .putParcelableArrayListExtra(ImagePickActivity.MULTI_MEDIA_LIST, new java.util.ArrayList<>(java.util.List.of(photo)))));
        JsonObject answer = answer(page, choose);
        assertEquals(answer.toString(), 200, answer.get("code").getAsInt());
        JsonObject image = answer.getAsJsonObject("data").getAsJsonArray("resources").get(0).getAsJsonObject();
        assertEquals(picture.getAbsolutePath(), image.get("key").getAsString());
        assertEquals("image", image.get("type").getAsString());
        assertTrue(Base64.decode(image.get("thumbData").getAsString(), Base64.DEFAULT).length > 0);
    }

    /** The page asks for a scanned code: the scanner screen reads one and the page gets its value. */
    @Test
    public void aCodeScannedForThePageGoesBackToIt() throws ReflectiveOperationException {
        JsBridgeActivity page = page();
        String scan = send(page, "qrCode/callback", "{}");
        IntentForResult scanner = startedForResult(page, JsBridgeActivity.SCANR_EQUEST_CODE);
        ScanWithResultActivity screen = Screens.launch(ScanWithResultActivity.class, scanner.intent);
        // The camera view reads a code (the stand-in has no camera; its callback is what the camera would call).
        RemoteView camera = Screens.onMain(() -> ViewOfType.find(screen.getWindow().getDecorView(), RemoteView.class));
        java.lang.reflect.Field callback = RemoteView.class.getDeclaredField("onResultCallback");
        callback.setAccessible(true);
        OnResultCallback reader = (OnResultCallback) callback.get(camera);
        Screens.onMainDo(() -> reader.onResult(new HmsScan[]{new HmsScan("https://oa.example/meeting/sign?id=42", HmsScan.QRCODE_SCAN_TYPE)}));
        Waits.until("the scanner closed", screen::isFinishing);
        Screens.onMainDo(() -> shadowOf(page).receiveResult(scanner.intent, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent()));
        JsonObject answer = answer(page, scan);
        assertEquals(200, answer.get("code").getAsInt());
        assertEquals("https://oa.example/meeting/sign?id=42", answer.getAsJsonObject("data").get("value").getAsString());
    }

    @Test
    public void thePageReadsTheDeviceTurnsTheScreenAndDialsANumber() {
        JsBridgeActivity page = page();
        JsonObject device = call(page, "c3/getDeviceInfo", "{}").getAsJsonObject("data");
        assertEquals("Android", device.get("systemName").getAsString());
        assertEquals("2.9.1", device.get("appVersion").getAsString());
        assertEquals("张伟", device.get("userName").getAsString());

        assertEquals(200, call(page, "device/screenOrientation", "{\"screenOrientation\":1}").get("code").getAsInt());
        Waits.until("the landscape screen", () -> page.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        assertEquals(200, call(page, "device/screenOrientation", "{\"screenOrientation\":0}").get("code").getAsInt());
        Waits.until("the portrait screen", () -> page.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        assertEquals(200, call(page, "c3/openUrl", "{\"url\":\"tel://13800000002\"}").get("code").getAsInt());
        Intent dial = Screens.onMain(() -> shadowOf(page).getNextStartedActivity());
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13800000002", dial.getDataString());
    }

    /** The page saves a picture (base64) into the phone's album folder. */
    @Test
    public void aPictureFromThePageIsSavedToTheAlbum() {
        JsBridgeActivity page = page();
        File album = com.briroza.platform.common.utils.media.FileAccessor.getImagePathName();
        String before = java.util.Arrays.toString(album.list());
        String base64 = "data:image/jpeg;base64," + Base64.encodeToString(jpeg(Color.GREEN), Base64.NO_WRAP);
        assertEquals(200, call(page, "photo/saveImage", "{\"base64\":\"" + base64 + "\"}").get("code").getAsInt());
        Waits.untilHere("the picture in the album", () -> {
            File[] saved = album.listFiles((dir, name) -> name.endsWith(".jpg"));
            return saved != null && saved.length == 1 && saved[0].length() > 0;
        });
        assertEquals("[]", before);
    }

    private static LocationManager locationManager() {
        return (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
    }

    /** The user lets the app locate the phone, and its GPS is on. */
    private static void locationAllowed() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        Screens.onMainDo(() -> shadowOf(locationManager()).setProviderEnabled(LocationManager.GPS_PROVIDER, true));
    }

    /**
     * The phone's GPS reports a fix two seconds on, as a device's GNSS provider does: with the satellites used and
     * the altitude (AMap drops a GPS fix without them as mocked, and one within two seconds of the last).
     */
    private static void gpsFix(double latitude, double longitude) {
        Screens.onMainDo(() -> {
            ShadowSystemClock.advanceBy(Duration.ofSeconds(2));
            Location fix = new Location(LocationManager.GPS_PROVIDER);
            fix.setLatitude(latitude);
            fix.setLongitude(longitude);
            fix.setAltitude(12);
            fix.setAccuracy(5);
            fix.setTime(System.currentTimeMillis());
            fix.setElapsedRealtimeNanos(android.os.SystemClock.elapsedRealtimeNanos());
            Bundle extras = new Bundle();
            extras.putInt("satellites", 9);
            fix.setExtras(extras);
            shadowOf(locationManager()).simulateLocation(fix);
        });
    }

    /** Where the page is told the phone is: AMap's own conversion of the GPS point to the map's (GCJ-02) frame. */
    private static DPoint onMap(double latitude, double longitude) throws Exception {
        return new CoordinateConverter(RuntimeEnvironment.getApplication()).from(CoordinateConverter.CoordType.GPS)
                .coord(new DPoint(latitude, longitude)).convert();
    }

    private static void assertAt(DPoint expected, JsonObject location) {
        assertEquals(expected.getLatitude(), location.get("latitude").getAsDouble(), 1e-9);
        assertEquals(expected.getLongitude(), location.get("longitude").getAsDouble(), 1e-9);
    }

    /** The page asks where the phone is once: AMap's client takes the phone's GPS fix and the page gets it. */
    @Test
    public void thePageGetsThePhonesLocationOnce() throws Exception {
        locationAllowed();
        JsBridgeActivity page = page();
        String locate = send(page, "device/requestLocation", "{}");
        Waits.until("AMap listening to the GPS", () -> !shadowOf(locationManager()).getLocationUpdateListeners(LocationManager.GPS_PROVIDER).isEmpty());
        gpsFix(30.2741, 120.1551);
        JsonObject answer = answer(page, locate);
        assertEquals(200, answer.get("code").getAsInt());
        assertAt(onMap(30.2741, 120.1551), answer.getAsJsonObject("data"));
        // One fix was asked for: the client stops listening.
        Waits.until("the GPS let go", () -> shadowOf(locationManager()).getLocationUpdateListeners(LocationManager.GPS_PROVIDER).isEmpty());
    }

    private static JsonObject lastEvent(JsBridgeActivity page, String eventName) {
        JsonObject event = lastToPage(page);
        return event != null && event.has("eventName") && eventName.equals(event.get("eventName").getAsString()) ? event : null;
    }

    /** Continued location: each new fix is pushed to the page under its event name until the page ends it. */
    @Test
    public void thePageFollowsThePhoneUntilItEndsTheLocation() throws Exception {
        locationAllowed();
        JsBridgeActivity page = page();
        assertEquals(200, call(page, "device/startContinuedLocation", "{\"eventName\":\"trip/position\"}").get("code").getAsInt());
        Waits.until("AMap listening to the GPS", () -> !shadowOf(locationManager()).getLocationUpdateListeners(LocationManager.GPS_PROVIDER).isEmpty());
        gpsFix(30.2741, 120.1551);
        DPoint first = onMap(30.2741, 120.1551);
        Waits.until("the first position", () -> lastEvent(page, "trip/position") != null
                && Math.abs(lastEvent(page, "trip/position").getAsJsonObject("data").get("latitude").getAsDouble() - first.getLatitude()) < 1e-9);
        gpsFix(30.2800, 120.1600);
        DPoint second = onMap(30.2800, 120.1600);
        Waits.until("the next position", () -> lastEvent(page, "trip/position") != null
                && Math.abs(lastEvent(page, "trip/position").getAsJsonObject("data").get("latitude").getAsDouble() - second.getLatitude()) < 1e-9);
        assertAt(second, Screens.onMain(() -> lastEvent(page, "trip/position")).getAsJsonObject("data"));

        assertEquals(200, call(page, "device/endContinuedLocation", "{}").get("code").getAsInt());
        Waits.until("the GPS let go", () -> shadowOf(locationManager()).getLocationUpdateListeners(LocationManager.GPS_PROVIDER).isEmpty());
    }

    /** The user refuses the location permission the page's request asks for: the page is told it has none (106). */
    @Test
    public void aRefusedLocationPermissionIsReportedToThePage() {
        JsBridgeActivity page = page();
        String locate = send(page, "device/requestLocation", "{}");
        Waits.until("the permission asked", () -> shadowOf(page).getLastRequestedPermission() != null);
        org.robolectric.shadows.ShadowActivity.PermissionsRequest asked = Screens.onMain(() -> shadowOf(page).getLastRequestedPermission());
        java.util.List<String> permissions = java.util.Arrays.asList(asked.requestedPermissions);
        assertTrue(permissions.toString(), permissions.contains(Manifest.permission.ACCESS_FINE_LOCATION));
        int[] refused = new int[asked.requestedPermissions.length];
        java.util.Arrays.fill(refused, android.content.pm.PackageManager.PERMISSION_DENIED);
        // a plain refusal, not "don't ask again": the system may still ask for them
        Screens.onMainDo(() -> permissions.forEach(p -> shadowOf(page.getPackageManager()).setShouldShowRequestPermissionRationale(p, true)));
        Screens.onMainDo(() -> page.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, refused));
        JsonObject answer = answer(page, locate);
        assertEquals(106, answer.get("code").getAsInt());
        assertEquals("没有相应权限", answer.get("desc").getAsString());
        assertTrue(shadowOf(locationManager()).getLocationUpdateListeners(LocationManager.GPS_PROVIDER).isEmpty());
    }

    /** The next screen the app started (from the page or through a route, from the application), once it has. */
    static Intent startedScreen(Activity page) {
        android.app.Application app = RuntimeEnvironment.getApplication();
        Waits.until("a screen started", () -> shadowOf(page).peekNextStartedActivity() != null || shadowOf(app).peekNextStartedActivity() != null);
        return Screens.onMain(() -> {
            Intent intent = shadowOf(page).getNextStartedActivity();
            return intent != null ? intent : shadowOf(app).getNextStartedActivity();
        });
    }

    /** The page opens a colleague's card, a chat, and a link in the phone's browser. */
    @Test
    public void thePageOpensAColleaguesCardAChatAndALinkInTheBrowser() {
        JsBridgeActivity page = page();
        assertEquals(200, call(page, "other/skipUserInfo", "{\"userId\":\"u1002\"}").get("code").getAsInt());
        Intent card = startedScreen(page);
        assertEquals("com.briroza.platform.common.module.relationship.activity.UserDetailActivity", card.getComponent().getClassName());
        assertEquals("u1002", card.getStringExtra("user_id"));

        send(page, "other/skipChat", "{\"chatId\":\"g-trip-42\"}");
        Intent chat = startedScreen(page);
        assertTrue(chat.getComponent().getClassName(), chat.getComponent().getClassName().endsWith(".ChattingActivity"));
        assertEquals("g-trip-42", chat.getStringExtra("sessionId"));

        // The phone has a browser for web links.
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse("https://oa.example/notice/7"));
        android.content.pm.ResolveInfo browser = new android.content.pm.ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "com.android.browser";
        browser.activityInfo.name = "com.android.browser.BrowserActivity";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(view, browser);
        assertEquals(200, call(page, "view/openWindow", "{\"url\":\"https://oa.example/notice/7\",\"type\":1}").get("code").getAsInt());
        Intent opened = startedScreen(page);
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("https://oa.example/notice/7", opened.getDataString());
    }

    /** The page opens a chat with a colleague named by employee number (the app looks up their IM number). */
    @Test
    public void thePageOpensAChatWithAColleagueByEmployeeNumber() {
        JsBridgeActivity page = page();
        send(page, "im/chatWithSessionID", "{\"chatId\":\"XH0002\",\"corpId\":\"1001\"}");
        Intent chat = startedScreen(page);
        assertTrue(chat.getComponent().getClassName(), chat.getComponent().getClassName().endsWith(".ChattingActivity"));
        assertEquals("A_1000002", chat.getStringExtra("sessionId"));
    }
}
