package com.peldetor.jsbridge;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.briroza.platform.common.application.BaseApplication;
import com.briroza.platform.common.constants.ServerConfig;
import com.briroza.platform.common.helper.CommonHelper;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.jallaza.base.route.WebRouter;
import com.peldetor.common.AppManager;
import com.peldetor.jsbridge.callback.JsBridgeInterface;
import com.peldetor.preview.file.FilePreViewActivity;
import com.peldetor.router.FilePreViewRouter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.UUID;

import stubs.server.StandInServer;
import testing.Logins;
import testing.RouteStarts;
import testing.Screens;
import testing.Servers;
import testing.ViewOfType;
import testing.Waits;

/**
 * H5 apps in JsBridgeActivity, answering the page's calls the way a page makes them (jsNativeInterface.androidReceive
 * with {eventId, eventName, data}; the answer comes back through window.NavtiveEvent.back), a plain web page, and the
 * file preview.
 */
@RunWith(RobolectricTestRunner.class)
public class JsBridgeJobsTest {
    static final String APP = Servers.REST + "/h5/approval.html";
    private StandInServer server;

    @Before
    public void loggedIn() {
        server = Servers.start();
        RouteStarts.fromThisApp();
        Logins.loggedInScreen("13800000001", "Abc12345");
    }

    /** Runs the route on the main thread and launches the screen it started (from the top screen or the application). */
    @SuppressWarnings("unchecked")
    static <A extends Activity> A opened(Runnable route, Class<A> screen) {
        Activity top = Screens.onMain(() -> AppManager.getInstance().getTopActivity());
        Application app = RuntimeEnvironment.getApplication();
        Screens.onMainDo(() -> {
            while (shadowOf(app).getNextStartedActivity() != null) {
                // started before
            }
            while (top != null && shadowOf(top).getNextStartedActivity() != null) {
                // started before
            }
            route.run();
        });
        Intent started = Screens.onMain(() -> {
            Intent intent = top == null ? null : shadowOf(top).getNextStartedActivity();
            return intent != null ? intent : shadowOf(app).getNextStartedActivity();
        });
        assertNotNull("the route started no screen", started);
        assertEquals(screen.getName(), started.getComponent().getClassName());
        return Screens.launch(screen, started);
    }

    static WebView web(JsBridgeActivity page) {
        return page.webView;
    }

    /** The page's call: androidReceive on the WebView's bridge thread (here the test's), then the answer the page got. */
    static JsonObject call(JsBridgeActivity page, String eventName, String data) {
        return answer(page, send(page, eventName, data));
    }

    /** The page's call, answered later (after the screen it opens); returns the call's eventId. */
    static String send(JsBridgeActivity page, String eventName, String data) {
        String eventId = UUID.randomUUID().toString();
        JsBridgeInterface bridge = Screens.onMain(() -> (JsBridgeInterface) shadowOf(web(page)).getJavascriptInterface("jsNativeInterface"));
        bridge.androidReceive("{\"eventId\":\"" + eventId + "\",\"eventName\":\"" + eventName + "\",\"data\":" + data + "}");
        return eventId;
    }

    /** The answer to the call eventId, once the page has it. */
    static JsonObject answer(JsBridgeActivity page, String eventId) {
        Waits.until("the answer to " + eventId, () -> {
            JsonObject answer = lastToPage(page);
            return answer != null && answer.has("eventId") && eventId.equals(answer.get("eventId").getAsString());
        });
        return Screens.onMain(() -> lastToPage(page));
    }

    /** What the app last handed the page through window.NavtiveEvent.back (it posts the same to window.postMessage). */
    static JsonObject lastToPage(JsBridgeActivity page) {
        String js = shadowOf(web(page)).getLastEvaluatedJavascript();
        String prefix = "window.NavtiveEvent.back(";
        if (js == null || !js.startsWith(prefix)) {
            return null;
        }
        String literal = js.substring(prefix.length(), js.length() - 1);
        return JsonParser.parseString(JsonParser.parseString(literal).getAsString()).getAsJsonObject();
    }

    @After
    public void closeScreens() {
        Screens.closeAll();
    }

    @Test
    public void anH5AppOpensWithTheLoginsTokenTheAppsUserAgentAndTheWatermark() {
        JsBridgeActivity page = opened(() -> WebRouter.toWebWithToken(AppManager.getInstance().getTopActivity(), APP), JsBridgeActivity.class);
        String loaded = Screens.onMain(() -> shadowOf(web(page)).getLastLoadedUrl());
        assertTrue(loaded, loaded.startsWith(APP) && loaded.contains("token=" + Screens.onMain(CommonHelper::getToken)));
        String userAgent = Screens.onMain(() -> web(page).getSettings().getUserAgentString());
        assertTrue(userAgent, userAgent.endsWith(BaseApplication.userAgent));
        assertEquals(View.GONE, (int) Screens.onMain(() -> page.findViewById(R.id.water_mark).getVisibility()));

        JsBridgeActivity marked = opened(() -> WebRouter.startJsBridgeWithWaterMark(APP, true), JsBridgeActivity.class);
        assertEquals(View.VISIBLE, (int) Screens.onMain(() -> marked.findViewById(R.id.water_mark).getVisibility()));
    }

    @Test
    public void thePageGetsTheUserATicketForItsBackendAndTheSupportedEvents() {
        JsBridgeActivity page = opened(() -> WebRouter.startJsBridge(APP), JsBridgeActivity.class);

        JsonObject user = call(page, "base/getUserDetail", "{}");
        assertEquals(200, user.get("code").getAsInt());
        JsonObject detail = user.getAsJsonObject("data");
        assertEquals(Screens.onMain(CommonHelper::getToken), detail.get("token").getAsString());
        assertEquals("张伟", detail.get("userName").getAsString());
        assertEquals("1001", detail.get("corpId").getAsString());

        // The ticket the app fetched (getTokenByAppId, appId "YOUR_APP_ID" as the code sends it) stands for the user.
        JsonObject ticket = call(page, "base/getTicket", "{}");
        assertEquals(200, ticket.get("code").getAsInt());
        String userId = Screens.onMain(CommonHelper::getUserId);
        assertEquals(userId, server.store().oauthUser(ticket.getAsJsonObject("data").get("ticket").getAsString()));

        JsonObject verified = call(page, "other/verification", "{\"eventList\":[\"base/getUserDetail\",\"no/suchEvent\"]}");
        JsonElement list = verified.getAsJsonObject("data").get("eventList");
        assertTrue(list.getAsJsonArray().get(0).getAsJsonObject().get("able").getAsBoolean());
        assertTrue(!list.getAsJsonArray().get(1).getAsJsonObject().get("able").getAsBoolean());

        JsonObject unknown = call(page, "no/suchEvent", "{}");
        assertEquals(404, unknown.get("code").getAsInt());
        assertEquals("Invalide event name", unknown.get("desc").getAsString());

        assertEquals(0, call(page, "c3/getAttentionLists", "{}").getAsJsonArray("data").size());
    }

    /** A page from another host (a news link opened in the app) is not handed the login's tokens. */
    @Test
    public void aPageOfAnotherHostIsNotHandedTheUsersTokens() {
        JsBridgeActivity page = opened(() -> WebRouter.startJsBridge("https://news.example/today.html"), JsBridgeActivity.class);

        JsonObject user = call(page, "base/getUserDetail", "{}");
        assertEquals(403, user.get("code").getAsInt());
        assertTrue(user.toString(), !user.has("data"));
    }

    @Test
    public void thePageSetsTheTopBarItsMenuTheWatermarkAndClosesItself() {
        JsBridgeActivity page = opened(() -> WebRouter.startJsBridge(APP), JsBridgeActivity.class);
        View topBar = page.findViewById(R.id.top_bar);

        assertEquals(200, call(page, "navigation/configNavTitle", "{\"title\":\"请假审批\"}").get("code").getAsInt());
        Waits.until("the title", () -> Screens.shownText(topBar, "请假审批") != null);

        // The page's menu: a tap on it is an event to the page.
        JsBridgeInterface bridge = Screens.onMain(() -> (JsBridgeInterface) shadowOf(web(page)).getJavascriptInterface("jsNativeInterface"));
        bridge.androidReceive("{\"eventId\":\"m1\",\"eventName\":\"navigation/configNavMenu\",\"data\":{\"items\":[{\"text\":\"提交\",\"eventName\":\"menu/submit\"}]}}");
        Waits.until("the menu", () -> Screens.shownText(topBar, "提交") != null);
        Screens.onMainDo(() -> {
            View menu = Screens.shownText(topBar, "提交");
            while (!menu.hasOnClickListeners()) {
                menu = (View) menu.getParent();
            }
            Screens.tap(menu);
        });
        Waits.until("the menu event to the page", () -> {
            JsonObject event = lastToPage(page);
            return event != null && event.has("eventName") && "menu/submit".equals(event.get("eventName").getAsString());
        });
        assertEquals("提交", Screens.onMain(() -> lastToPage(page)).getAsJsonObject("data").get("menu").getAsString());

        assertEquals(200, call(page, "navigation/visible", "{\"show\":false}").get("code").getAsInt());
        Waits.until("the top bar hidden", () -> topBar.getVisibility() == View.GONE);

        bridge.androidReceive("{\"eventId\":\"w1\",\"eventName\":\"c3/setWatermark\",\"data\":{\"visible\":true}}");
        Waits.until("the watermark", () -> page.findViewById(R.id.water_mark).getVisibility() == View.VISIBLE);

        assertEquals(200, call(page, "c3/copyUrl", "{\"url\":\"https://oa.example/leave/17\"}").get("code").getAsInt());
        ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("https://oa.example/leave/17", Screens.onMain(() -> clipboard.getPrimaryClip().getItemAt(0).getText().toString()));

        assertEquals(200, call(page, "other/closeNav", "{}").get("code").getAsInt());
        Waits.until("the page closed", page::isFinishing);
    }

    @Test
    public void aPlainWebPageOpensItsAddressAndClosesFromTheTopBar() {
        String url = Servers.REST + "/h5/news.html";
        NormalWebActivity page = opened(() -> WebRouter.toX5Web(url), NormalWebActivity.class);
        WebView webView = Screens.onMain(() -> ViewOfType.find(page.getWindow().getDecorView(), WebView.class));
        assertEquals(url, Screens.onMain(() -> shadowOf(webView).getLastLoadedUrl()));
        Screens.tap(page.findViewById(R.id.left_img));
        Waits.until("the page closed", page::isFinishing);
    }

    /**
     * The file's preview opened from its route, once it shows the online preview page: what the page was given (the
     * file's address there and its token).
     */
    private static com.briroza.platform.common.oss.FilePreViewBean shownOnline(com.briroza.platform.common.filepreview.FileInfo info) {
        FilePreViewActivity preview = opened(() -> com.peldetor.path.LibPreView.INSTANCE.gotoFilePreViewActivity()
                .withParcelable("fileInfo", info).navigation(), FilePreViewActivity.class);
        Waits.until("the online preview page", () -> {
            WebView page = ViewOfType.find(preview.getWindow().getDecorView(), WebView.class);
            return page != null && ServerConfig.getPreviewDoc().equals(shadowOf(page).getLastLoadedUrl());
        });
        return Screens.onMain(() ->
                new androidx.lifecycle.ViewModelProvider(preview).get(com.peldetor.preview.file.PreViewViewModel.class).getFilePreViewBean().getValue());
    }

    /**
     * An online file (a chat file in the object store, not yet downloaded): the X5 reader's core does not load under
     * the host, so the preview's own fallback shows the file on the online preview page, with the token the server
     * issued for it.
     */
    @Test
    public void anOnlineFileIsShownOnTheOnlinePreviewPageWhenTheX5CoreIsMissing() {
        com.briroza.platform.common.filepreview.FileInfo info = new com.briroza.platform.common.filepreview.FileInfo();
        info.setName("差旅报销制度.txt");
        info.setFileUrl(Servers.REST + "/oss/corp-1001/im/差旅报销制度.txt");
        info.setFilePath(new File(RuntimeEnvironment.getApplication().getFilesDir(), "差旅报销制度.txt").getAbsolutePath());
        com.briroza.platform.common.oss.FilePreViewBean bean = shownOnline(info);
        assertEquals(info.getFileUrl(), bean.previewUrl);
        assertNotNull(bean.accessToken);
    }

    /**
     * A local file (a chat file downloaded before, with no address of its own): the X5 reader's core does not load
     * under the host, so the preview uploads the file to the corp's store and shows it on the online preview page.
     */
    @Test
    public void aLocalFileIsUploadedAndShownOnTheOnlinePreviewPageWhenTheX5CoreIsMissing() throws IOException {
        org.robolectric.android.controller.ActivityController<com.ixvenor.eop.ui.main.MainActivity> main = JsBridgeDeviceTest.mainScreen();
        try {
            byte[] bytes = "项目周会纪要：下周上线".getBytes(StandardCharsets.UTF_8);
            File local = new File(RuntimeEnvironment.getApplication().getFilesDir(), "周会纪要.txt");
            try (FileOutputStream out = new FileOutputStream(local)) {
                out.write(bytes);
            }
            com.briroza.platform.common.filepreview.FileInfo info = new com.briroza.platform.common.filepreview.FileInfo();
            info.setName("周会纪要.txt");
            info.setFilePath(local.getAbsolutePath());
            com.briroza.platform.common.oss.FilePreViewBean bean = shownOnline(info);
            assertArrayEquals(bytes, JsBridgeDeviceTest.uploaded(server, bean.previewUrl));
            assertNotNull(bean.accessToken);
        } finally {
            Screens.close(main);
        }
    }

    /**
     * A local file with no online preview (a zip), previewed where the corp lets phones download: the preview offers
     * 用其他应用打开, whose tap hands another app the file itself (ACTION_VIEW on a readable content URI, with its type).
     */
    @Test
    public void aLocalFileWithNoOnlinePreviewIsOpenedInAnotherApp() throws IOException {
        org.robolectric.android.controller.ActivityController<com.ixvenor.eop.ui.main.MainActivity> main = JsBridgeDeviceTest.mainScreen();
        try {
            Waits.until("the corp's download rule", () -> com.briroza.platform.framework.helper.MFSPHelper.getInteger("download_file_rule", 0) == 1);
            byte[] bytes = "项目归档".getBytes(StandardCharsets.UTF_8);
            File local = new File(RuntimeEnvironment.getApplication().getFilesDir(), "归档.zip");
            java.nio.file.Files.write(local.toPath(), bytes);
            com.briroza.platform.common.filepreview.FileInfo info = new com.briroza.platform.common.filepreview.FileInfo();
            info.setName("归档.zip");
            info.setFilePath(local.getAbsolutePath());
            FilePreViewActivity preview = opened(() -> com.peldetor.path.LibPreView.INSTANCE.gotoFilePreViewActivity()
                    .withParcelable("fileInfo", info).navigation(), FilePreViewActivity.class);
            View open = preview.findViewById(com.peldetor.preview.R.id.file_open);
            Waits.until("the open button", () -> open.getVisibility() == View.VISIBLE);
            Screens.tap(open);
            Intent view = Screens.onMain(() -> shadowOf(preview).getNextStartedActivity());
            assertNotNull("nothing started", view);
            assertEquals(Intent.ACTION_VIEW, view.getAction());
            assertEquals("application/zip", view.getType());
            assertTrue((view.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
            try (java.io.InputStream in = RuntimeEnvironment.getApplication().getContentResolver().openInputStream(view.getData())) {
                assertArrayEquals(bytes, in.readAllBytes());
            }
        } finally {
            Screens.close(main);
        }
    }

    /** A file the page offers for download (a signed store link) is downloaded and opened in the file preview. */
    @Test
    public void aFileThePageOffersIsDownloadedAndOpenedInThePreview() throws IOException {
        org.robolectric.android.controller.ActivityController<com.ixvenor.eop.ui.main.MainActivity> main = JsBridgeDeviceTest.mainScreen();
        try {
            JsBridgeActivity page = opened(() -> WebRouter.startJsBridge(APP), JsBridgeActivity.class);
            byte[] bytes = "出差审批单：上海三日".getBytes(StandardCharsets.UTF_8);
            File local = new File(RuntimeEnvironment.getApplication().getFilesDir(), "审批单.txt");
            java.nio.file.Files.write(local.toPath(), bytes);
            String url = call(page, "photo/upLoadResource", "{\"cmd\":1,\"imageFile\":false,\"key\":\"" + JsBridgeDeviceTest.picked(page, local) + "\"}")
                    .getAsJsonObject("data").get("url").getAsString();
            Application app = RuntimeEnvironment.getApplication();
            Screens.onMainDo(() -> {
                while (shadowOf(app).getNextStartedActivity() != null) {
                    // started before
                }
                shadowOf(web(page)).getDownloadListener().onDownloadStart(url + "?response-content-disposition="
                        + "attachment;filename=审批单.txt&response-content-type=text/plain", "", "attachment", "text/plain", bytes.length);
            });
            Waits.until("the preview started", () -> shadowOf(app).peekNextStartedActivity() != null);
            Intent started = Screens.onMain(() -> shadowOf(app).getNextStartedActivity());
            assertEquals(FilePreViewActivity.class.getName(), started.getComponent().getClassName());
            FilePreViewActivity preview = Screens.launch(FilePreViewActivity.class, started);
            assertArrayEquals(bytes, java.nio.file.Files.readAllBytes(new File(preview.fileInfo.getFilePath()).toPath()));
        } finally {
            Screens.close(main);
        }
    }

    /** The page reloads itself, goes back in its own history, and with none left the back call closes it. */
    @Test
    public void thePageReloadsGoesBackInItsHistoryAndThenCloses() {
        JsBridgeActivity page = opened(() -> WebRouter.startJsBridge(APP), JsBridgeActivity.class);
        int reloads = Screens.onMain(() -> shadowOf(web(page)).getReloadInvocations());
        assertEquals(200, call(page, "c3/reloadPage", "{}").get("code").getAsInt());
        assertTrue(Screens.onMain(() -> shadowOf(web(page)).getReloadInvocations()) > reloads);

        Screens.onMainDo(() -> shadowOf(web(page)).setCanGoBack(true));
        int backs = Screens.onMain(() -> shadowOf(web(page)).getGoBackInvocations());
        assertEquals(200, call(page, "other/backNav", "{}").get("code").getAsInt());
        assertTrue(Screens.onMain(() -> shadowOf(web(page)).getGoBackInvocations()) > backs);
        assertTrue(!page.isFinishing());

        Screens.onMainDo(() -> shadowOf(web(page)).setCanGoBack(false));
        assertEquals(200, call(page, "other/backNav", "{}").get("code").getAsInt());
        Waits.until("the page closed", page::isFinishing);
    }

    /** Taps the top bar's button showing text (its clickable slot). */
    private static void tapShown(View topBar, String text) {
        Screens.onMainDo(() -> {
            View button = Screens.shownText(topBar, text);
            while (!button.hasOnClickListeners()) {
                button = (View) button.getParent();
            }
            Screens.tap(button);
        });
    }

    /** Waits until the app has sent the page the event eventName. */
    private static void eventToPage(JsBridgeActivity page, String eventName) {
        Waits.until("the event " + eventName + " to the page", () -> {
            JsonObject event = lastToPage(page);
            return event != null && event.has("eventName") && eventName.equals(event.get("eventName").getAsString());
        });
    }

    /**
     * The page colours the top bar, takes over its back button (a tap is an event to the page) and hides its close
     * button, and sets the right-hand key and assist items (a tap sends the page's event, or runs the app's action).
     */
    @Test
    public void thePageColoursTheTopBarAndTakesOverItsButtons() {
        JsBridgeActivity page = opened(() -> WebRouter.startJsBridge(APP), JsBridgeActivity.class);
        View topBar = page.findViewById(R.id.top_bar);

        assertEquals(200, call(page, "navigation/configNavColor", "{\"color\":\"3366ff\"}").get("code").getAsInt());
        android.graphics.drawable.ColorDrawable background = Screens.onMain(() ->
                (android.graphics.drawable.ColorDrawable) ((ViewGroup) topBar).getChildAt(0).getBackground());
        assertEquals(0xff3366ff, background.getColor());

        assertEquals(200, call(page, "navigation/backButton",
                "{\"item\":{\"show\":true,\"text\":\"返回列表\",\"eventName\":\"nav/back\"}}").get("code").getAsInt());
        tapShown(topBar, "返回列表");
        eventToPage(page, "nav/back");
        assertTrue(!page.isFinishing());

        assertEquals(View.VISIBLE, (int) Screens.onMain(() -> topBar.findViewById(R.id.right1).getVisibility()));
        assertEquals(200, call(page, "navigation/closeButton", "{\"item\":{\"show\":false}}").get("code").getAsInt());
        assertEquals(View.GONE, (int) Screens.onMain(() -> topBar.findViewById(R.id.right1).getVisibility()));

        JsBridgeInterface bridge = Screens.onMain(() -> (JsBridgeInterface) shadowOf(web(page)).getJavascriptInterface("jsNativeInterface"));
        bridge.androidReceive("{\"eventId\":\"k1\",\"eventName\":\"c3/rightNavKeyItem\",\"data\":"
                + "{\"type\":30000,\"text\":\"筛选\",\"englishText\":\"Filter\",\"eventName\":\"nav/filter\"}}");
        Waits.until("the key item", () -> Screens.shownText(topBar, "筛选") != null);
        tapShown(topBar, "筛选");
        eventToPage(page, "nav/filter");

        bridge.androidReceive("{\"eventId\":\"a1\",\"eventName\":\"c3/rightNavAssistItem\",\"data\":"
                + "{\"type\":20004,\"text\":\"刷新\",\"englishText\":\"Refresh\"}}");
        Waits.until("the assist item", () -> Screens.shownText(topBar, "刷新") != null);
        int reloads = Screens.onMain(() -> shadowOf(web(page)).getReloadInvocations());
        tapShown(topBar, "刷新");
        assertTrue(Screens.onMain(() -> shadowOf(web(page)).getReloadInvocations()) > reloads);
    }

    /** A top bar colour the page names instead of giving in hex is refused to the page, which stays open. */
    @Test
    public void aTopBarColourNamedNotInHexIsRefusedAndThePageStaysOpen() {
        JsBridgeActivity page = opened(() -> WebRouter.startJsBridge(APP), JsBridgeActivity.class);
        assertEquals(404, call(page, "navigation/configNavColor", "{\"color\":\"red\"}").get("code").getAsInt());
        assertTrue(!page.isFinishing());
    }
}
