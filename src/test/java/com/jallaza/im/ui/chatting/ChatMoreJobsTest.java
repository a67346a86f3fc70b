package com.jallaza.im.ui.chatting;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;


import com.amap.api.location.AMapLocation;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.briroza.platform.common.map.bean.MarkBean;
import com.briroza.platform.common.map.ui.activity.PeldetorDetailMapActivity;
import com.briroza.platform.common.map.ui.activity.PeldetorMapActivity;
import com.briroza.platform.common.map.ui.widget.PeldetorMap;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ixvenor.eop.ui.main.MainActivity;
import com.jallaza.im.R;
import com.jallaza.im.data.persistence.Message;
import com.jallaza.im.data.persistence.bean.LocationInfo;
import com.jallaza.im.data.service.ServiceManager;
import com.jallaza.im.ui.chatting.usercase.chatting.SendMessageUserCase;
import com.jallaza.imsdk.client.bean.message.SIMMsgType;
import com.jallaza.imsdk.core.ChannelManager;
import com.jallaza.imsdk.client.config.ConfigProvider;
import com.peldetor.fmeeting.MeetingJobsTest;
import com.peldetor.fmeeting.app.flutter.FlutterContainerActivity;
import com.peldetor.todo.detail.TodoDetailActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Consumer;

import stubs.server.ImServer;
import stubs.server.MeetingHandlers;
import stubs.server.TodoHandlers;
import testing.ImPeer;
import testing.RouteStarts;
import testing.Screens;
import testing.Servers;
import testing.Waits;

/**
 * More chat and message-tab jobs, logged in as 李娜 (A_1000002), with 张伟 (A_1000001) as the other user (testing.ImPeer
 * on a PC terminal): a todo card and a location from the peer, a location sent from the more panel, the message tab's
 * network banner and its 发起会议.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatMoreJobsTest {
    private static final String APP_USER = "A_1000002";

    private static ImPeer peer;

    @Before
    public void loggedIn() {
        peer = ChatJobsTest.appAtImWithPeer(peer);
    }

    @After
    public void closeScreens() {
        Screens.closeAll();
    }

    /**
     * A todo card (10020, as the todo detail's forward sends one) from the peer is drawn in the chat with the todo's
     * text, and a tap opens the todo's detail (/todo/TodoDetailActivity), which shows the todo.
     */
    @Test
    public void aTodoCardFromThePeerIsDrawnAndATapOpensTheTodo() {
        String content = "核对合同条款" + System.nanoTime() % 10000;
        String todoId = TodoHandlers.add("1000001", content, "1000001", "1000002");
        JsonObject todo = new JsonObject();
        todo.addProperty("handleId", todoId);
        todo.addProperty("content", content);
        todo.addProperty("time", System.currentTimeMillis());
        todo.addProperty("type", 3);
        Intent started = tapped(card("10020", todo), R.id.chatting_content, content);
        assertEquals(TodoDetailActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(todoId, started.getStringExtra("todoId"));
        TodoDetailActivity detail = Screens.launch(TodoDetailActivity.class, started);
        Screens.awaitRow(detail, detail.findViewById(com.peldetor.calendar.R.id.todo_detail_note_list), content);
    }

    /**
     * A location (10026) from the peer is drawn in the chat with its place and address, and a tap where its name is
     * drawn (on the card's clickable view that holds it), the location permission given, opens it on the map
     * (PeldetorDetailMapActivity) at its point.
     */
    @Test
    public void aLocationFromThePeerIsDrawnAndATapOpensItOnTheMap() {
        Screens.onMainDo(() -> shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION));
        RouteStarts.fromThisApp();
        String place = "星河大厦" + System.nanoTime() % 10000;
        JsonObject location = new JsonObject();
        location.addProperty("latitude", "30.2084");
        location.addProperty("longitude", "120.2101");
        location.addProperty("poiName", place);
        location.addProperty("locationDetail", "杭州市滨江区江南大道 588 号");
        location.addProperty("snapshot", Servers.REST + "/static/avatar/9001.png");
        Intent started = tappedAt(card("10026", location), R.id.location_name, place, "杭州市滨江区江南大道 588 号");
        assertEquals(PeldetorDetailMapActivity.class.getName(), started.getComponent().getClassName());
        MarkBean shown = started.getParcelableExtra("SEND_MAP_MARK_BEAN");
        assertEquals(place, shown.title);
        assertEquals(30.2084, shown.latitude, 1e-9);
        assertEquals(120.2101, shown.longitude, 1e-9);
    }

    /**
     * The more panel's 位置 opens the map screen (/common/PeldetorMapActivity, AMap's location client and renderer played as
     * in PeldetorMapActivityTest); its centre, sent back, reaches the peer as a location with its point, and the
     * snapshot's URL serves the map's picture the screen saved.
     */
    @Test
    public void aLocationSentFromTheMorePanelReachesThePeerWithItsSnapshot() throws IOException {
        ActivityController<MainActivity> main = Chats.mainScreenReadyToUpload();
        ChattingActivity chat = Chats.open(main.get(), peer.imNo, "张伟").get();
        Intent toMap = ChatJobsTest.tapMorePanelItem(chat, 6);
        assertEquals(PeldetorMapActivity.class.getName(), toMap.getComponent().getClassName());

        PeldetorMapActivity screen = Screens.launch(PeldetorMapActivity.class, toMap);
        PeldetorMap map = screen.findViewById(com.briroza.platform.common.R.id.peldetor_map);
        AMapLocation fix = new AMapLocation("gps");
        fix.setLatitude(30.2084);
        fix.setLongitude(120.2101);
        Bitmap shot = Bitmap.createBitmap(720, 1000, Bitmap.Config.ARGB_8888);
        Screens.onMainDo(() -> {
            map.onLocationChanged(fix);
            map.onCameraChangeFinish(new CameraPosition(new LatLng(30.2084, 120.2101), 16, 0, 0));
            Screens.tap(screen.findViewById(com.briroza.platform.common.R.id.right_text));
            map.onMapScreenShot(shot, 1);
        });
        Waits.until("the map screen's place", screen::isFinishing);
        Intent result = Screens.onMain(() -> shadowOf(screen).getResultIntent());
        MarkBean sent = result.getParcelableExtra(PeldetorMapActivity.MAPMARKBEAN);
        Screens.onMainDo(() -> shadowOf(chat).receiveResult(toMap, Activity.RESULT_OK, result));

        JsonObject delivered = peer.await("the location", p -> ImPeer.command(p) == 20
                && p.get("msgType").getAsInt() == SIMMsgType.CUSTOM.value()
                && ImPeer.elem(p).get("data").getAsString().contains("\"10026\""));
        JsonObject card = JsonParser.parseString(ImPeer.elem(delivered).get("data").getAsString()).getAsJsonObject();
        JsonObject location = card.getAsJsonObject("data");
        assertEquals(30.2084, location.get("latitude").getAsDouble(), 1e-9);
        assertEquals(120.2101, location.get("longitude").getAsDouble(), 1e-9);
        try (InputStream in = new URL(location.get("snapshot").getAsString()).openStream()) {
            assertArrayEquals(Files.readAllBytes(Paths.get(sent.filePath)), in.readAllBytes());
        }
    }

    /**
     * A location whose snapshot is still the map's local picture (its upload failed when it was first sent), sent again
     * as its failed mark sends it (SendMessageUserCase.resendMessage), reaches the peer with the picture uploaded: the
     * snapshot's URL serves it.
     */
    @Test
    public void aLocationSentAgainReachesThePeerWithItsSnapshotUploaded() throws IOException {
        Chats.mainScreenReadyToUpload();
        File shot = new File(RuntimeEnvironment.getApplication().getFilesDir(), "map" + System.nanoTime() + ".png");
        Files.write(shot.toPath(), ("地图 " + System.nanoTime()).getBytes(StandardCharsets.UTF_8));
        String place = "星河大厦" + System.nanoTime() % 10000;
        Message message = ServiceManager.getInstance().getCreateService().createLocationMessage(peer.imNo, LocationInfo
                .builder().latitude("30.2084").longitude("120.2101").poiName(place).snapshot(shot.getPath()).build());
        new SendMessageUserCase().resendMessage(message);

        JsonObject delivered = peer.await("the location sent again", p -> ImPeer.command(p) == 20
                && p.get("msgType").getAsInt() == SIMMsgType.CUSTOM.value()
                && ImPeer.elem(p).get("data").getAsString().contains(place));
        String snapshot = JsonParser.parseString(ImPeer.elem(delivered).get("data").getAsString()).getAsJsonObject()
                .getAsJsonObject("data").get("snapshot").getAsString();
        try (InputStream in = new URL(snapshot).openStream()) {
            assertArrayEquals(Files.readAllBytes(shot.toPath()), in.readAllBytes());
        }
    }

    /**
     * The message tab's banner (connect_error): hidden while the app is linked to the IM server, shown once the
     * phone's network goes and the link with it, hidden again when the network is back and the app has linked again.
     * The IM SDK (ChannelManager) was set up with the first test's application of this JVM, where its activity
     * lifecycle callbacks and network receiver stay registered: the test tells it what a device's one application
     * would, that the app is in the foreground and that the network changed.
     */
    @Test
    public void theMessageTabsBannerShowsWhileTheNetworkIsDownAndHidesWhenItIsBack() {
        Application app = RuntimeEnvironment.getApplication();
        ActivityController<MainActivity> screen = Screens.start(MainActivity.class, new Intent(app, MainActivity.class));
        MainActivity main = screen.get();
        Screens.onMainDo(() -> ChannelManager.getInstance().onGroundChanged(false));
        Waits.until("the message tab's banner hidden", () -> bannerShown(main) == Boolean.FALSE);

        Context sdk = ConfigProvider.getInstance().getContext();
        NetworkInfo online = Screens.onMain(() -> network(app).getActiveNetworkInfo());
        try {
            setNetwork(app, sdk, null);
            ImServer.drop(APP_USER);
            Waits.until("the message tab's banner shown", () -> bannerShown(main) == Boolean.TRUE);
        } finally {
            setNetwork(app, sdk, online);
        }
        Waits.untilHere("the app linked again", () -> ImServer.online(APP_USER));
        Waits.until("the message tab's banner hidden again", () -> bannerShown(main) == Boolean.FALSE);
    }

    private static ConnectivityManager network(Context context) {
        return (ConnectivityManager) context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    /** The phone's network set (null: none), and its change told to the app's and the IM SDK's receivers. */
    private static void setNetwork(Application app, Context sdk, NetworkInfo info) {
        Screens.onMainDo(() -> {
            shadowOf(network(app)).setActiveNetworkInfo(info);
            shadowOf(network(sdk)).setActiveNetworkInfo(info);
            Intent change = new Intent(ConnectivityManager.CONNECTIVITY_ACTION);
            app.sendBroadcast(change);
            BroadcastReceiver channel = ReflectionHelpers.getField(ChannelManager.getInstance(),
                    "networkConnectionStatusBroadcastReceiver");
            channel.onReceive(sdk, change);
        });
    }

    /** Whether the message tab's banner shows, laid out; null while the tab has none. */
    private static Boolean bannerShown(MainActivity main) {
        Screens.layout(main);
        View banner = main.findViewById(R.id.connect_error);
        return banner == null ? null : banner.isShown();
    }

    /**
     * The message tab's menu 发起会议 books a meeting at the server (orderWithType) and hands on to the meetings part
     * (MeetingRouter.toMeetingSetting): the lobby opens to join at once, its meeting/autoJoinMeeting call answered with
     * the booked meeting's room code.
     */
    @Test
    public void theMessageTabsStartMeetingBooksOneAndOpensItsLobby() {
        Application app = RuntimeEnvironment.getApplication();
        RouteStarts.fromThisApp();
        ActivityController<MainActivity> screen = Screens.start(MainActivity.class, new Intent(app, MainActivity.class));
        MainActivity main = screen.get();
        Waits.until("the message tab's menu", () -> main.findViewById(R.id.menu) != null);
        Screens.onMainDo(() -> {
            while (shadowOf(app).getNextStartedActivity() != null || shadowOf(main).getNextStartedActivity() != null) {
                // what was started before
            }
            Screens.tap(main.findViewById(R.id.menu));
        });
        String start = app.getString(R.string.conversation_add_meeting);
        // The menu's entry is found and tapped in one turn.
        Waits.until("the menu's 发起会议 tapped", () -> {
            PopupWindow menu = shadowOf(app).getLatestPopupWindow();
            ViewGroup entries = menu == null || !menu.isShowing() ? null : menu.getContentView().findViewById(R.id.menu_parent);
            return entries != null && Screens.texts(entries).contains(start) && Screens.drawn(Screens.row(entries, start)).performClick();
        });
        // The meeting-version check (checkMeetingVersion) is not served: on its error the lobby opens.
        AtomicReference<Intent> started = new AtomicReference<>();
        Waits.until("the lobby started", () -> {
            Intent intent = shadowOf(main).getNextStartedActivity();
            started.set(intent != null ? intent : shadowOf(app).getNextStartedActivity());
            return started.get() != null;
        });
        assertEquals(FlutterContainerActivity.class.getName(), started.get().getComponent().getClassName());
        String roomCode = started.get().getStringExtra("roomCode");
        assertEquals(0, MeetingHandlers.of(Servers.start()).status(Integer.parseInt(roomCode)));
        Screens.launch(FlutterContainerActivity.class, started.get());
        Object answer = MeetingJobsTest.ask("meeting/autoJoinMeeting", null);
        assertEquals(roomCode, ((Map<?, ?>) answer).get("data"));
    }

    /** A custom message's elem holding a card of the type with the data, as the app's creators send one. */
    static JsonObject card(String type, JsonObject data) {
        JsonObject card = new JsonObject();
        card.addProperty("type", type);
        card.add("data", data);
        JsonObject elem = new JsonObject();
        elem.addProperty("data", card.toString());
        return elem;
    }

    /** The card from the peer, drawn in the chat with the texts, and its view tapped: the screen it started. */
    private static Intent tapped(JsonObject elem, int viewId, String... texts) {
        return opened(elem, texts, row -> Screens.drawn(row.findViewById(viewId)).performClick());
    }

    /**
     * The card from the peer, drawn in the chat with the texts, and tapped where its view is drawn (the clickable view
     * that holds it): the screen it started.
     */
    private static Intent tappedAt(JsonObject elem, int viewId, String... texts) {
        return opened(elem, texts, row -> {
            View held = row.findViewById(viewId);
            while (held != row && !held.hasOnClickListeners()) {
                held = (View) held.getParent();
            }
            Screens.tap(held);
        });
    }

    /** The card from the peer, drawn in the chat with the texts, and its row acted on: the screen it started. */
    private static Intent opened(JsonObject elem, String[] texts, Consumer<View> act) {
        String cardId = peer.sendElem(APP_USER, SIMMsgType.CUSTOM.value(), elem);
        ChattingActivity chat = Chats.open(peer.imNo, "张伟").get();
        Application app = RuntimeEnvironment.getApplication();
        Waits.until("the card drawn with " + List.of(texts), () -> {
            View row = Chats.messageRow(chat, cardId);
            return row != null && Screens.texts(row).containsAll(List.of(texts));
        });
        Screens.onMainDo(() -> {
            while (shadowOf(chat).getNextStartedActivity() != null || shadowOf(app).getNextStartedActivity() != null) {
                // what was started before
            }
        });
        // The card found and acted on in one turn, again until its screen starts.
        AtomicReference<Intent> started = new AtomicReference<>();
        try {
            Waits.until("the card's screen started", () -> {
                Intent intent = shadowOf(chat).getNextStartedActivity();
                started.set(intent != null ? intent : shadowOf(app).getNextStartedActivity());
                if (started.get() != null) {
                    return true;
                }
                View row = Chats.messageRow(chat, cardId);
                if (row != null) {
                    act.accept(row);
                }
                return false;
            });
        } catch (AssertionError e) {
            throw new AssertionError(e.getMessage() + "; dialog " + Screens.onMain(() -> Screens.shownDialog() == null
                    ? null : Screens.texts(Screens.shownDialog())) + "; toast "
                    + Screens.onMain(org.robolectric.shadows.ShadowToast::getTextOfLatestToast), e);
        }
        return started.get();
    }}
