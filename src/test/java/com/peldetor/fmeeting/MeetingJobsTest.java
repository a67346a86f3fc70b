package com.peldetor.fmeeting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.briroza.platform.common.module.selector.activity.SelectActivity;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.idlefish.flutterboost.FlutterBoost;
import com.jallaza.base.route.ForwardRouterTest;
import com.ixvenor.eop.login.Login3Activity;
import com.ixvenor.eop.ui.main.MainActivity;
import com.peldetor.common.meeting.GlobalMeetingSetting;
import com.peldetor.fmeeting.app.flutter.FlutterContainerActivity;
import com.peldetor.fmeeting.app.meeting.any.MeetingAnyDelegate;
import com.peldetor.fmeeting.app.meeting.any.MemberManager;
import com.peldetor.fmeeting.app.meeting.ui.meetingpage.MeetingActivity;
import com.peldetor.fmeeting.app.meeting.ui.meetingpage.adapter.MembersAdapter;
import com.peldetor.fmeeting.app.meeting.ui.meetingpage.adapter.PageListAdapter;
import com.peldetor.fmeeting.app.meeting.ui.share.ShareViewerActivity;
import com.peldetor.fmeeting.app.service.FloatWindow;
import com.peldetor.fmeeting.app.service.KeepAliveService;
import com.peldetor.lib_flutter_router.FlutterCallBackAdapter;
import com.peldetor.util.aspect.NoDoubleClickUtils;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import org.ar.rtc.RtcEngine;
import org.ar.rtc.RtcServer;
import org.ar.rtm.ChannelAttributeOptions;
import org.ar.rtm.ErrorInfo;
import org.ar.rtm.ResultCallback;
import org.ar.rtm.RtmChannel;
import org.ar.rtm.RtmChannelAttribute;
import org.ar.rtm.RtmChannelListener;
import org.ar.rtm.RtmChannelMember;
import org.ar.rtm.RtmClient;
import org.ar.rtm.RtmClientListener;
import org.ar.rtm.RtmMessage;
import org.ar.rtm.SendMessageOptions;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

import stubs.server.MeetingHandlers;
import stubs.server.StandInServer;
import testing.ColleaguePicker;
import testing.ImPeer;
import testing.Logins;
import testing.RouteStarts;
import testing.Screens;
import testing.Servers;
import testing.Waits;

/**
 * Video meetings from the Flutter pages' calls on the app's channel ("com.peldetor.fmeeting/route"), answered by
 * MeetingMethodImpl: the app is logged in as 张伟 (1000001); 李娜 (1000002) is a second meeting client in this run,
 * in the RTM stand-in's channel and the RTC stand-in's room.
 */
@RunWith(RobolectricTestRunner.class)
public class MeetingJobsTest {
    private static final String HOST = "1000001";
    private static final String MEMBER = "1000002";

    private StandInServer server;
    private ActivityController<MainActivity> mainScreen;
    private ActivityController<MeetingActivity> meeting;
    private RtmClient peer;
    private RtmChannel peerChannel;
    /** Other members' clients (user ids of no colleague), each in the meeting's RTM channel. */
    private final List<RtmClient> others = new ArrayList<>();
    /** The channel messages the peer received. */
    private final List<String> peerHeard = new CopyOnWriteArrayList<>();
    /** The meeting channel's attributes as the peer was last told them. */
    private final Map<String, String> peerAttributes = new java.util.concurrent.ConcurrentHashMap<>();

    @Before
    public void loggedInOnTheMainScreen() {
        server = Servers.start();
        Login3Activity login = Logins.logIn("13800000001", "Abc12345");
        Waits.until("the login", () -> shadowOf(login).peekNextStartedActivity() != null);
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        mainScreen = Screens.start(MainActivity.class, new Intent(app, MainActivity.class));
    }

    @After
    public void leave() {
        if (peerChannel != null) {
            Screens.onMainDo(() -> peerChannel.leave(null));
        }
        if (peer != null) {
            Screens.onMainDo(() -> peer.release());
        }
        others.forEach(other -> Screens.onMainDo(other::release));
        if (meeting != null && !meeting.get().isDestroyed()) {
            // the tiles' avatars, posted once the tiles are laid out, load before the page closes
            Screens.onMainDo(() -> shadowOf(Looper.getMainLooper()).idle());
            Screens.close(meeting);
        }
        Screens.close(mainScreen);
        Screens.closeAll();
    }

    /** Sends the call on the app's channel, as the Flutter page does, and waits for the handler's answer. */
    public static Object ask(String method, Object arguments) {
        AtomicReference<Object> answer = new AtomicReference<>();
        Screens.onMainDo(() -> FlutterBoost.instance().engineProvider().getDartExecutor().handleMessageFromDart(
                "com.peldetor.fmeeting/route", new MethodCall(method, arguments), new FlutterCallBackAdapter() {
                    @Override
                    public void success(Object result) {
                        answer.set(result == null ? "null" : result);
                    }
                }));
        Waits.until(method + "'s answer", () -> answer.get() != null);
        return answer.get();
    }

    /** Sends a call that the handler answers with nothing. */
    private static void tell(String method, Object arguments) {
        Screens.onMainDo(() -> FlutterBoost.instance().engineProvider().getDartExecutor().handleMessageFromDart(
                "com.peldetor.fmeeting/route", new MethodCall(method, arguments), new FlutterCallBackAdapter()));
    }

    /** The meeting page that the lobby's "meeting/meetingSet" call opened. */
    private MeetingActivity enter(int roomCode, boolean isHost) {
        Map<String, Object> args = new HashMap<>();
        args.put("roomCode", roomCode);
        args.put("isHost", isHost);
        args.put("nickName", "张伟");
        Screens.onMainDo(() -> {
            while (shadowOf(mainScreen.get()).getNextStartedActivity() != null) {
                // what the main screen started before
            }
        });
        ask("meeting/meetingSet", args);
        Intent started = Screens.onMain(() -> shadowOf(mainScreen.get()).getNextStartedActivity());
        assertTrue("the meeting page was not started", started != null
                && MeetingActivity.class.getName().equals(started.getComponent().getClassName()));
        meeting = Screens.start(MeetingActivity.class, started);
        return meeting.get();
    }

    /**
     * A meeting the booker booked with the members, entered from the lobby by the app's user (张伟), its host when he
     * booked it: its room code, once he is in its RTC room; the page is meeting.get().
     */
    private int entered(String booker, String topic, String... members) {
        int roomCode = MeetingHandlers.of(server).book(booker, topic, members);
        enter(roomCode, HOST.equals(booker));
        Waits.untilHere("the app's user in the meeting's room", () -> RtcServer.members(String.valueOf(roomCode)).contains(HOST));
        return roomCode;
    }

    /** 李娜's client joins the meeting's RTM channel (named by the meeting id) and its RTC room (the room code). */
    private void peerJoins(String meetingId, int roomCode) {
        AtomicBoolean joined = new AtomicBoolean();
        Screens.onMainDo(() -> {
            peer = RtmClient.createInstance(RuntimeEnvironment.getApplication(), "rtm", new RtmClientListener() {
                @Override
                public void onConnectionStateChanged(int state, int reason) {
                }

                @Override
                public void onMessageReceived(RtmMessage message, String peerId) {
                    peerHeard.add(message.getText());
                }

                @Override
                public void onPeersOnlineStatusChanged(Map<String, Integer> peersStatus) {
                }

                @Override
                public void onTokenExpired() {
                }
            });
            peer.login("", MEMBER, new Done(() -> {
                peerChannel = peer.createChannel(meetingId, new RtmChannelListener() {
                    @Override
                    public void onMemberCountUpdated(int memberCount) {
                    }

                    @Override
                    public void onAttributesUpdated(List<RtmChannelAttribute> attributes) {
                        for (RtmChannelAttribute attribute : attributes) {
                            peerAttributes.put(attribute.getKey(), attribute.getValue());
                        }
                    }

                    @Override
                    public void onMessageReceived(RtmMessage message, RtmChannelMember fromMember) {
                        peerHeard.add(message.getText());
                    }

                    @Override
                    public void onMemberJoined(RtmChannelMember member) {
                    }

                    @Override
                    public void onMemberLeft(RtmChannelMember member) {
                    }
                });
                peerChannel.join(new Done(() -> joined.set(true)));
            }));
        });
        Waits.until("李娜 in the meeting's channel", joined::get);
        RtcServer.join(String.valueOf(roomCode), MEMBER);
    }

    /** A client of another member, listening to nothing, joins the meeting's RTM channel. */
    private void otherJoins(String meetingId, String userId) {
        AtomicBoolean joined = new AtomicBoolean();
        Screens.onMainDo(() -> {
            RtmClient other = RtmClient.createInstance(RuntimeEnvironment.getApplication(), "rtm", deaf(RtmClientListener.class));
            others.add(other);
            other.login("", userId, new Done(() -> other.createChannel(meetingId, deaf(RtmChannelListener.class))
                    .join(new Done(() -> joined.set(true)))));
        });
        Waits.until(userId + " in the meeting's channel", joined::get);
    }

    /** A listener of the given type that does nothing. */
    private static <T> T deaf(Class<T> listener) {
        return listener.cast(Proxy.newProxyInstance(listener.getClassLoader(), new Class<?>[]{listener}, (proxy, method, args) -> null));
    }

    /** The members shown on the meeting page's page (of six tiles), once laid out, or null if that page is not shown. */
    private static List<String> shownOnPage(MeetingActivity page, int index) {
        ViewPager2 pages = page.findViewById(R.id.pageList);
        pages.setCurrentItem(index, false);
        Screens.layout(page);
        PageListAdapter.Holder holder = (PageListAdapter.Holder) ((RecyclerView) pages.getChildAt(0)).findViewHolderForAdapterPosition(index);
        if (holder == null || !(holder.getRvVideoList().getAdapter() instanceof MembersAdapter)) {
            return null;
        }
        List<String> shown = new ArrayList<>();
        ((MembersAdapter) holder.getRvVideoList().getAdapter()).getData().forEach(member -> shown.add(member.getUserId()));
        return shown;
    }

    private static final class Done implements ResultCallback<Void> {
        private final Runnable then;

        Done(Runnable then) {
            this.then = then;
        }

        @Override
        public void onSuccess(Void response) {
            then.run();
        }

        @Override
        public void onFailure(ErrorInfo error) {
            throw new AssertionError("RTM refused: " + error);
        }
    }

    @Test
    public void theHostEntersABookedMeetingFromTheLobbySeesAMemberJoinAndEndsIt() {
        MeetingHandlers meetings = MeetingHandlers.of(server);
        int roomCode = entered(HOST, "周例会", MEMBER);
        MeetingActivity page = meeting.get();
        assertEquals(1, meetings.status(roomCode));
        Waits.until("the host's title", () -> "周例会".equals(page.getVm().getRoomTitle().getValue()));

        peerJoins("M" + roomCode, roomCode);
        Waits.until("李娜 among the meeting's members", () -> MemberManager.INSTANCE.hasMember(MEMBER)
                && page.getPageAdapter().getItemCount() > 0);

        Screens.tap(quitDialog(page));
        Waits.untilHere("the meeting over at the server", () -> meetings.status(roomCode) == 2);
        Waits.until("the end sent to the members", () -> peerHeard.stream().anyMatch(m -> m.contains("overMeeting")));
        Waits.until("the meeting page closed", page::isFinishing);
    }

    /** What a finger taps where the page draws the view (the page laid out as the screen shows it); on the main thread. */
    private static View drawn(MeetingActivity page, int id) {
        Screens.layout(page);
        return Screens.tapTarget(page.findViewById(id));
    }

    /** What a finger taps where the page shows the word; on the main thread. */
    private static View drawn(MeetingActivity page, String word) {
        View shown = Screens.shownText(Screens.layout(page), word);
        assertTrue(word + " is not shown", shown != null);
        return Screens.tapTarget(shown);
    }

    /** The host's quit dialog, opened from the page's quit button: its 结束会议 button. */
    private static View quitDialog(MeetingActivity page) {
        Screens.onMainDo(() -> Screens.tap(drawn(page, R.id.panel_quit)));
        // the sheet slides up as it is drawn (its scroll moves a frame at a time, and the host draws none): frames are
        // drawn until its 结束会议 is up where a user taps it
        Waits.until("the quit dialog up", () -> {
            View quit = page.getQuitDialog() == null ? null : page.getQuitDialog().findViewById(R.id.quit_quit);
            if (quit == null || !quit.isShown()) {
                return false;
            }
            try {
                Screens.drawn(quit);
                return true;
            } catch (AssertionError notYetUp) {
                View window = quit.getRootView();
                window.draw(new android.graphics.Canvas(android.graphics.Bitmap.createBitmap(Math.max(1, window.getWidth()),
                        Math.max(1, window.getHeight()), android.graphics.Bitmap.Config.ARGB_8888)));
                return false;
            }
        });
        return Screens.onMain(() -> page.getQuitDialog().findViewById(R.id.quit_quit));
    }

    /** Rule: an end the meeting service refuses (the role went to 李娜 while the quit dialog was open) keeps the page, with the service's message. */
    @Test
    public void aRefusedEndKeepsTheHostInTheMeetingWithTheServicesMessage() {
        MeetingHandlers meetings = MeetingHandlers.of(server);
        int roomCode = entered(HOST, "交接会", MEMBER);
        MeetingActivity page = meeting.get();
        peerJoins("M" + roomCode, roomCode);
        Waits.until("李娜 among the meeting's members", () -> MemberManager.INSTANCE.hasMember(MEMBER));
        View end = quitDialog(page);
        ask("meeting/flutter_changeMemberToHost", Map.of("memberId", MEMBER));
        Waits.until("李娜 the host for the members", () -> MEMBER.equals(peerAttributes.get("adminId")));

        Screens.tap(end);
        Waits.until("the service's refusal shown", () -> "只有主持人可以结束会议".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(page.isFinishing());
        assertEquals(1, meetings.status(roomCode));
        assertFalse(peerHeard.stream().anyMatch(m -> m.contains("overMeeting")));
    }

    /** Rule: the first page holds six; a member who joins when it is full shows on the next page, also when that page was shown before. */
    @Test
    public void aMemberWhoJoinsWhenTheFirstPageIsFullShowsOnTheNextPage() {
        int roomCode = entered(HOST, "全体会", MEMBER);
        MeetingActivity page = meeting.get();
        for (int i = 1; i <= 6; i++) {
            otherJoins("M" + roomCode, "900000" + i);
        }
        Waits.until("the sixth member alone on the second page", () -> List.of("9000006").equals(shownOnPage(page, 1)));
        Waits.until("the first page full", () -> shownOnPage(page, 0) != null && shownOnPage(page, 0).size() == 6);

        otherJoins("M" + roomCode, "9000007");
        Waits.until("the seventh member known while the first page shows", () -> MemberManager.INSTANCE.hasMember("9000007"));
        Waits.until("the seventh member on the second page", () -> List.of("9000006", "9000007").equals(shownOnPage(page, 1)));
    }

    /** Rule: a member who raises her hand moves to the first page, and the member she pushes off it to the next; each shows once. */
    @Test
    public void aMemberWhoRaisesHerHandMovesToTheFirstPageAndEveryoneShowsOnce() {
        int roomCode = entered(HOST, "答疑会", MEMBER);
        MeetingActivity page = meeting.get();
        for (int i = 1; i <= 6; i++) {
            otherJoins("M" + roomCode, "900000" + i);
        }
        peerJoins("M" + roomCode, roomCode);
        Waits.until("李娜 last on the second page", () -> List.of("9000006", MEMBER).equals(shownOnPage(page, 1)));
        Waits.until("the first page full", () -> shownOnPage(page, 0) != null && shownOnPage(page, 0).size() == 6);

        AtomicBoolean sent = new AtomicBoolean();
        Screens.onMainDo(() -> peerChannel.sendMessage(peer.createMessage("{\"type\":\"cmd\",\"cmd\":\"handsUp\",\"isHandsUp\":\"true\"}"),
                new SendMessageOptions(), new Done(() -> sent.set(true))));
        Waits.until("李娜's raised hand sent", sent::get);
        Waits.until("李娜 on the first page", () -> List.of(HOST, MEMBER, "9000001", "9000002", "9000003", "9000004").equals(shownOnPage(page, 0)));
        Waits.until("the member she pushed off on the second page", () -> List.of("9000005", "9000006").equals(shownOnPage(page, 1)));
    }

    /** Rule: a member on the second page made host moves to the head of the first page, before the host who handed it over. */
    @Test
    public void aMemberMadeHostFromTheSecondPageLeadsTheFirstPage() {
        int roomCode = entered(HOST, "交接会", MEMBER);
        MeetingActivity page = meeting.get();
        for (int i = 1; i <= 6; i++) {
            otherJoins("M" + roomCode, "900000" + i);
        }
        peerJoins("M" + roomCode, roomCode);
        Waits.until("李娜 last on the second page", () -> List.of("9000006", MEMBER).equals(shownOnPage(page, 1)));
        Waits.until("the first page full", () -> shownOnPage(page, 0) != null && shownOnPage(page, 0).size() == 6);

        ask("meeting/flutter_changeMemberToHost", Map.of("memberId", MEMBER));
        Waits.until("李娜, the host, first on the first page", () -> List.of(MEMBER, HOST, "9000001", "9000002", "9000003", "9000004").equals(shownOnPage(page, 0)));
    }

    @Test
    public void aMemberTappedOnThePageFillsTheScreenUntilItsQuitIsTapped() {
        int roomCode = entered(HOST, "演示会", MEMBER);
        MeetingActivity page = meeting.get();
        peerJoins("M" + roomCode, roomCode);
        Waits.until("李娜 on the first page", () -> shownOnPage(page, 0) != null && shownOnPage(page, 0).contains(MEMBER));
        // 李娜's tile tapped in the turn the page is laid out
        Screens.onMainDo(() -> {
            List<String> shown = shownOnPage(page, 0);
            ViewPager2 pages = page.findViewById(R.id.pageList);
            PageListAdapter.Holder holder = (PageListAdapter.Holder) ((RecyclerView) pages.getChildAt(0)).findViewHolderForAdapterPosition(0);
            Screens.tap(holder.getRvVideoList().findViewHolderForAdapterPosition(shown.indexOf(MEMBER)).itemView);
        });
        String quit = page.getString(R.string.meeting_zoom_quit);
        Waits.until("李娜 full screen with its quit", () -> MEMBER.equals(page.getVm().getZoomId().getValue())
                && Screens.shownText(Screens.layout(page), quit) != null);

        // tapped where the quit is drawn
        Screens.onMainDo(() -> Screens.tap(Screens.tapTarget(Screens.shownText(page.getWindow().getDecorView(), quit))));
        Waits.until("the pages back", () -> page.getVm().getZoomId().getValue() == null
                && Screens.shownText(Screens.layout(page), quit) == null);
    }

    @Test
    public void theHostMutesAMemberAndMovesThemOutFromTheFlutterMemberPage() {
        int roomCode = entered(HOST, "评审会", MEMBER);
        MeetingActivity page = meeting.get();
        peerJoins("M" + roomCode, roomCode);
        Waits.until("李娜 among the meeting's members", () -> MemberManager.INSTANCE.hasMember(MEMBER));

        Map<String, Object> mute = new HashMap<>();
        mute.put("memberId", MEMBER);
        mute.put("status", false);
        ask("meeting/flutter_changeMemberAudioStatus", mute);
        Waits.until("李娜 told to mute", () -> peerHeard.stream().anyMatch(m -> m.contains("\"cmd\":\"mute\"")
                && m.contains("\"mute\":true")));

        Map<String, Object> kick = new HashMap<>();
        kick.put("memberId", MEMBER);
        ask("meeting/flutter_removeMember", kick);
        Waits.until("李娜 moved out", () -> peerHeard.stream().anyMatch(m -> m.contains("kickOut")));
        assertTrue(!page.isFinishing());
    }

    /** Rule: only the host ends a meeting; a member who leaves leaves it running. */
    @Test
    public void aMemberWhoLeavesLeavesTheMeetingRunning() {
        MeetingHandlers meetings = MeetingHandlers.of(server);
        int roomCode = entered(MEMBER, "周会", HOST);
        MeetingActivity page = meeting.get();
        Waits.until("李娜 known as the host", () -> Boolean.FALSE.equals(page.getVm().isHost().getValue())
                && MeetingAnyDelegate.getInstance() != null && MEMBER.equals(MeetingAnyDelegate.getInstance().getState().getHost()));

        Screens.onMainDo(() -> Screens.tap(drawn(page, R.id.panel_quit)));
        Waits.until("the meeting page closed", page::isFinishing);
        Screens.close(meeting);
        Waits.untilHere("the member out of the room", () -> !RtcServer.members(String.valueOf(roomCode)).contains(HOST));
        assertEquals(1, meetings.status(roomCode));
    }

    @Test
    public void aMemberMovedOutByTheHostLeavesTheMeeting() {
        int roomCode = entered(MEMBER, "站会", HOST);
        MeetingActivity page = meeting.get();
        peerJoins("M" + roomCode, roomCode);

        AtomicBoolean sent = new AtomicBoolean();
        Screens.onMainDo(() -> peer.sendMessageToPeer(HOST, peer.createMessage("{\"type\":\"cmd\",\"cmd\":\"kickOut\"}"),
                new SendMessageOptions(), new Done(() -> sent.set(true))));
        Waits.until("the host's command delivered", sent::get);
        Waits.until("the meeting page closed", page::isFinishing);
        Screens.close(meeting);
        Waits.untilHere("the member out of the room", () -> !RtcServer.members(String.valueOf(roomCode)).contains(HOST));
    }

    @Test
    public void theHostTurnsTheMicrophoneOffAndOnAgain() {
        int roomCode = entered(HOST, "例会", MEMBER);
        String room = String.valueOf(roomCode);
        MeetingActivity page = meeting.get();
        // the host comes in with the microphone on, a member with it off
        Waits.untilHere("the host heard in the room", () -> RtcServer.sendsAudio(room, HOST));
        Waits.until("the microphone shown on and its button enabled", () -> Boolean.TRUE.equals(page.getVm().getMAudioOpen().getValue())
                && page.findViewById(R.id.panel_audio).isEnabled());

        Screens.onMainDo(() -> Screens.tap(drawn(page, "麦克风")));
        Waits.untilHere("the host's microphone off in the room", () -> !RtcServer.sendsAudio(room, HOST));
        Waits.until("the microphone shown off", () -> Boolean.FALSE.equals(page.getVm().getMAudioOpen().getValue()));

        // the app's click guard drops a second tap on the same button within 800 ms, as a person's second tap comes later
        Waits.until("the click guard's interval over", () -> System.currentTimeMillis() - NoDoubleClickUtils.lastClickTime > 800);
        // the page holds the button disabled until 200 ms after the engine reports the microphone's new state (the clock moves only when told)
        Waits.until("the button enabled again", () -> {
            ShadowSystemClock.advanceBy(Duration.ofMillis(100));
            return page.findViewById(R.id.panel_audio).isEnabled();
        });
        Screens.onMainDo(() -> Screens.tap(drawn(page, "麦克风")));
        Waits.untilHere("the host heard again", () -> RtcServer.sendsAudio(room, HOST));
    }

    /** The page's speaker button switches the engine's loudspeaker, and the button follows. */
    @Test
    public void theHostSwitchesTheLoudspeakerFromThePage() {
        int roomCode = entered(HOST, "例会", MEMBER);
        MeetingActivity page = meeting.get();
        RtcEngine engine = Screens.onMain(() -> MeetingAnyDelegate.getInstance().getRtcEngine());
        boolean on = Screens.onMain(engine::isSpeakerphoneEnabled);
        Waits.until("the loudspeaker shown as the engine has it", () -> Boolean.valueOf(on).equals(page.getVm().getMSpeakerOpen().getValue()));
        Waits.until("the click guard's interval over", () -> System.currentTimeMillis() - NoDoubleClickUtils.lastClickTime > 800);
        Screens.onMainDo(() -> Screens.tap(drawn(page, on ? "扬声器" : "听筒")));
        Waits.until("the loudspeaker switched", () -> engine.isSpeakerphoneEnabled() != on
                && Boolean.valueOf(!on).equals(page.getVm().getMSpeakerOpen().getValue()));
    }

    @Test
    public void theHostLocksTheMeetingAndHandsTheHostToAMember() {
        int roomCode = entered(HOST, "项目会", MEMBER);
        peerJoins("M" + roomCode, roomCode);
        Waits.until("李娜 among the meeting's members", () -> MemberManager.INSTANCE.hasMember(MEMBER));

        Map<String, Object> lock = new HashMap<>();
        lock.put("type", "lock");
        lock.put("open", true);
        // a call with no answer: the handler returns nothing
        tell("meeting/flutter_permssionSet", lock);
        Waits.until("the meeting locked for its members", () -> "true".equals(peerAttributes.get("lock")));

        Map<String, Object> host = new HashMap<>();
        host.put("memberId", MEMBER);
        ask("meeting/flutter_changeMemberToHost", host);
        Waits.until("李娜 the host for the members", () -> MEMBER.equals(peerAttributes.get("adminId")));
    }

    /** Rule: a host who handed the role over in the channel can no longer end the meeting; the new host can. */
    @Test
    public void aHostWhoHandedTheRoleOverCannotEndTheMeetingAndTheNewHostCan() {
        MeetingHandlers meetings = MeetingHandlers.of(server);
        int roomCode = entered(HOST, "交接会", MEMBER);
        peerJoins("M" + roomCode, roomCode);
        Waits.until("李娜 among the meeting's members", () -> MemberManager.INSTANCE.hasMember(MEMBER));
        ask("meeting/flutter_changeMemberToHost", Map.of("memberId", MEMBER));
        Waits.until("李娜 the host for the members", () -> MEMBER.equals(peerAttributes.get("adminId")));

        Map<String, Object> end = Map.of("bhs_method", "finishMeeting", "roomCode", roomCode);
        assertEquals(false, ((Map<?, ?>) ask("networking/request", end)).get("success"));
        // 李娜, now the host, hands the role back as her page's ChannelService.transferHost does
        Screens.onMainDo(() -> peer.addOrUpdateChannelAttributes("M" + roomCode, List.of(new RtmChannelAttribute("adminId", HOST)),
                new ChannelAttributeOptions(true), new Done(() -> { })));
        assertEquals(true, ((Map<?, ?>) ask("networking/request", end)).get("success"));
        assertEquals(2, meetings.status(roomCode));
    }

    /** The camera turned on in the lobby's device settings (configMediaDevice) is what the lobby's pull reads back. */
    @Test
    public void aCameraTurnedOnInTheLobbysSettingsIsReadBackOn() {
        tell("meeting/flutter_sendMessageOfArguments", new HashMap<>(Map.of("sendMessageType", "configMediaDevice", "type", 2, "state", true)));
        assertEquals(true, ((Map<?, ?>) ask("meeting/flutter_pullMeetingConfigOfVideo", null)).get("data"));
    }

    /** Rule: a member may not enter a meeting its host has locked. */
    @Test
    public void aMemberCannotEnterALockedMeeting() {
        int roomCode = MeetingHandlers.of(server).book(MEMBER, "闭门会", HOST);
        peerJoins("M" + roomCode, roomCode);
        AtomicBoolean locked = new AtomicBoolean();
        Screens.onMainDo(() -> peer.addOrUpdateChannelAttributes("M" + roomCode,
                List.of(new RtmChannelAttribute("adminId", MEMBER), new RtmChannelAttribute("lock", "true")),
                new ChannelAttributeOptions(true), new Done(() -> locked.set(true))));
        Waits.until("the host's lock set", locked::get);

        MeetingActivity page = enter(roomCode, false);
        Waits.until("the locked meeting's page closed", page::isFinishing);
        assertEquals("当前会议已锁定，请联系主持人", Screens.onMain(() -> page.getVm().getFinish().getValue().getData()));
        assertTrue(!RtcServer.members(String.valueOf(roomCode)).contains(HOST));
    }

    @Test
    public void theHostMutesEveryoneFromTheMemberPage() {
        int roomCode = entered(HOST, "全员会", MEMBER);
        peerJoins("M" + roomCode, roomCode);
        Waits.until("李娜 among the meeting's members", () -> MemberManager.INSTANCE.hasMember(MEMBER));

        Map<String, Object> all = new HashMap<>();
        all.put("open", true);
        ask("meeting/flutter_allMute", all);
        Waits.until("everyone muted for the members", () -> "true".equals(peerAttributes.get("mute")));
        assertEquals(true, ((Map<?, ?>) ask("meeting/flutter_currentAllMuteStatus", null)).get("data"));
        // the host's own microphone stays on
        assertTrue(RtcServer.sendsAudio(String.valueOf(roomCode), HOST));
    }

    /** The member's microphone turned on from the page's button, once the click guard takes a tap. */
    private static void microphoneOn(MeetingActivity page, String room) {
        Waits.until("the microphone shown off and the click guard's interval over", () -> Boolean.FALSE.equals(page.getVm().getMAudioOpen().getValue())
                && System.currentTimeMillis() - NoDoubleClickUtils.lastClickTime > 800);
        Screens.onMainDo(() -> Screens.tap(drawn(page, "麦克风")));
        Waits.untilHere("the member heard in the room", () -> RtcServer.sendsAudio(room, HOST));
        Waits.until("the microphone shown on", () -> Boolean.TRUE.equals(page.getVm().getMAudioOpen().getValue()));
    }

    /** Rule: the host's mute of a member, and of everyone, turns the member's microphone off. */
    @Test
    public void aMembersMicrophoneGoesOffWhenTheHostMutesHerAndWhenTheHostMutesEveryone() {
        int roomCode = entered(MEMBER, "周会", HOST);
        String room = String.valueOf(roomCode);
        MeetingActivity page = meeting.get();
        peerJoins("M" + roomCode, roomCode);
        microphoneOn(page, room);

        AtomicBoolean sent = new AtomicBoolean();
        Screens.onMainDo(() -> peer.sendMessageToPeer(HOST, peer.createMessage("{\"type\":\"cmd\",\"cmd\":\"mute\",\"mute\":true}"),
                new SendMessageOptions(), new Done(() -> sent.set(true))));
        Waits.until("the host's mute delivered", sent::get);
        Waits.untilHere("the member's microphone off in the room", () -> !RtcServer.sendsAudio(room, HOST));
        microphoneOn(page, room);

        AtomicBoolean muted = new AtomicBoolean();
        Screens.onMainDo(() -> peer.addOrUpdateChannelAttributes("M" + roomCode, List.of(new RtmChannelAttribute("mute", "true")),
                new ChannelAttributeOptions(true), new Done(() -> muted.set(true))));
        Waits.until("the host's mute of everyone set", muted::get);
        Waits.untilHere("the member's microphone off again", () -> !RtcServer.sendsAudio(room, HOST));
        Waits.until("the microphone shown off", () -> Boolean.FALSE.equals(page.getVm().getMAudioOpen().getValue()));
    }

    @Test
    public void theMemberPageListsWhoIsInWithTheirMicrophoneAndCamera() {
        int roomCode = entered(HOST, "晨会", MEMBER);
        String room = String.valueOf(roomCode);
        MeetingActivity page = meeting.get();
        peerJoins("M" + roomCode, roomCode);
        Waits.until("李娜 among the meeting's members", () -> MemberManager.INSTANCE.hasMember(MEMBER));
        // 李娜 turns her microphone off and on again, and her camera off
        RtcServer.muteAudio(room, MEMBER, true);
        RtcServer.muteAudio(room, MEMBER, false);
        RtcServer.muteVideo(room, MEMBER, true);
        Waits.until("李娜 heard", () -> MemberManager.INSTANCE.getMember(MEMBER).isAudioOpen());

        FlutterContainerActivity members = Screens.tapOpen(page, Screens.onMain(() -> drawn(page, R.id.panel_member)));
        assertEquals("meeting_members", members.getIntent().getStringExtra("path"));
        Map<?, ?> answer = (Map<?, ?>) ask("meeting/members", null);
        List<?> listed = (List<?>) answer.get("data");
        // each member is put in the answer once the app knows their name
        Waits.until("both members in the answer", () -> listed.size() == 2);
        Map<?, ?> host = Screens.onMain(() -> (Map<?, ?>) listed.get(0));
        Map<?, ?> lina = Screens.onMain(() -> (Map<?, ?>) listed.get(1));
        assertEquals(HOST, host.get("id"));
        assertEquals(1, host.get("role"));
        assertEquals(true, host.get("audioStatus"));
        assertEquals(MEMBER, lina.get("id"));
        assertEquals("李娜", lina.get("nickName"));
        assertEquals(0, lina.get("role"));
        assertEquals(true, lina.get("audioStatus"));
        assertEquals(false, lina.get("videoStatus"));
        Screens.onMainDo(members::finish);
    }

    /** Waits until the member page is told its list changed (meeting/membersListChanged) and its meeting/members call gives these ids and roles (1 the host). */
    private static void memberPageLists(Map<String, Integer> roles) {
        Waits.untilHere("the member page told", () -> MethodChannel.SENT.removeIf(c -> MeetingMethodImpl.membersListChanged.equals(c.method)));
        Waits.untilHere("the member page's list " + roles, () -> {
            List<?> listed = (List<?>) ((Map<?, ?>) ask("meeting/members", null)).get("data");
            return roles.equals(Screens.onMain(() -> {
                Map<Object, Object> shown = new HashMap<>();
                listed.forEach(m -> shown.put(((Map<?, ?>) m).get("id"), ((Map<?, ?>) m).get("role")));
                return shown;
            }));
        });
    }

    /** The member page opened from the meeting follows 李娜 joining and leaving and the host handing her the role. */
    @Test
    public void theMemberPageFollowsAMemberWhoJoinsAndLeavesAndTheHostsHandOver() {
        int roomCode = entered(HOST, "协调会", MEMBER);
        String room = String.valueOf(roomCode);
        MeetingActivity page = meeting.get();
        FlutterContainerActivity members = Screens.tapOpen(page, Screens.onMain(() -> drawn(page, R.id.panel_member)));
        MethodChannel.SENT.clear();

        peerJoins("M" + roomCode, roomCode);
        memberPageLists(Map.of(HOST, 1, MEMBER, 0));
        ask("meeting/flutter_changeMemberToHost", Map.of("memberId", MEMBER));
        memberPageLists(Map.of(HOST, 0, MEMBER, 1));
        Screens.onMainDo(() -> peerChannel.leave(null));
        RtcServer.leave(room, MEMBER);
        peerChannel = null;
        memberPageLists(Map.of(HOST, 0));
        Screens.onMainDo(members::finish);
    }

    @Test
    public void aMessageInTheMeetingsChatReachesTheOtherMemberAndTheirAnswerShows() {
        MeetingHandlers meetings = MeetingHandlers.of(server);
        int roomCode = entered(HOST, "讨论会", MEMBER);
        MeetingActivity page = meeting.get();
        Waits.until("the meeting's chat joined", () -> page.getVm().getGroupId() != null);
        String chat = Screens.onMain(() -> page.getVm().getGroupId());
        ImPeer lina = ImPeer.logIn("13800000002");
        try {
            // 李娜's meeting client enters the same chat
            assertEquals(chat, meetings.joinChat(roomCode, MEMBER));

            Screens.onMainDo(() -> Screens.tap(drawn(page, R.id.panel_more)));
            Waits.until("the more dialog", () -> Screens.shownDialog() != null && Screens.shownDialog().findViewById(R.id.toChat) != null);
            Screens.onMainDo(() -> Screens.tap(Screens.shownDialog().findViewById(R.id.toChat)));
            Waits.until("the chat shown", () -> page.getChatDialog().getView() != null && page.getChatDialog().getDialog() != null
                    && page.getChatDialog().getDialog().isShowing());
            View dialog = Screens.onMain(() -> page.getChatDialog().getView());
            Screens.onMainDo(() -> {
                ((EditText) dialog.findViewById(R.id.edit_editText)).setText("大家好");
                Screens.tap(dialog.findViewById(R.id.edit_send));
            });
            lina.await("the text in the meeting's chat", p -> ImPeer.command(p) == 20 && chat.equals(p.get("receiver").getAsString())
                    && p.get("message").getAsString().contains("大家好"));

            lina.sendGroupText(chat, "收到");
            RecyclerView list = dialog.findViewById(R.id.messageList);
            Waits.until("李娜's answer in the chat", () -> {
                View root = page.getChatDialog().getDialog().getWindow().getDecorView();
                root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
                root.layout(0, 0, 720, 1280);
                return Screens.texts(list).contains("收到");
            });
        } finally {
            lina.close();
        }
    }

    @Test
    public void aSentMessageThatComesBackFailedShowsItsFailedMarkInTheMeetingsChat() {
        entered(HOST, "复盘会", MEMBER);
        MeetingActivity page = meeting.get();
        Waits.until("the meeting's chat joined", () -> page.getVm().getGroupId() != null);
        Screens.onMainDo(() -> Screens.tap(drawn(page, R.id.panel_more)));
        Waits.until("the more dialog", () -> Screens.shownDialog() != null && Screens.shownDialog().findViewById(R.id.toChat) != null);
        Screens.onMainDo(() -> Screens.tap(Screens.shownDialog().findViewById(R.id.toChat)));
        Waits.until("the chat shown", () -> page.getChatDialog().getView() != null && page.getChatDialog().getDialog() != null
                && page.getChatDialog().getDialog().isShowing());
        View dialog = Screens.onMain(() -> page.getChatDialog().getView());
        Screens.onMainDo(() -> {
            ((EditText) dialog.findViewById(R.id.edit_editText)).setText("大家好");
            Screens.tap(dialog.findViewById(R.id.edit_send));
        });
        List<com.jallaza.im.data.persistence.Message> held = com.peldetor.fmeeting.app.meeting.chat.IMDelegate.Companion.getInstance().getData();
        Waits.until("the text sent", () -> held.size() == 1 && held.get(0).getState() == 2);

        // the same message arrives again, now failed
        Screens.onMainDo(() -> {
            com.jallaza.im.data.persistence.Message failed = held.get(0).clone();
            failed.setState(3);
            com.jallaza.im.data.cache.IMMeetingCache.INSTANCE.putMessage(failed);
        });
        RecyclerView list = dialog.findViewById(R.id.messageList);
        Waits.until("the failed mark", () -> {
            View root = page.getChatDialog().getDialog().getWindow().getDecorView();
            root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, 720, 1280);
            View mark = list.getChildCount() == 1 ? list.getChildAt(0).findViewById(R.id.state_sendFail) : null;
            return mark != null && mark.getVisibility() == View.VISIBLE;
        });
    }

    /** The floating window's view among the windows shown, or null. */
    private static View floatingWindow(FloatWindow service) {
        for (View view : ((ShadowWindowManagerImpl) Shadow.extract(service.getSystemService(Context.WINDOW_SERVICE))).getViews()) {
            if (view.findViewById(R.id.window_videoContainer) != null) {
                return view;
            }
        }
        return null;
    }

    @Test
    public void theMeetingMinimisedToItsFloatingWindowComesBackWhenTheWindowIsTapped() {
        int roomCode = entered(HOST, "碰头会", MEMBER);
        MeetingActivity page = meeting.get();
        Application app = RuntimeEnvironment.getApplication();
        // the user has let the app draw over other apps
        ShadowSettings.setCanDrawOverlays(true);
        Waits.until("the click guard's interval over", () -> System.currentTimeMillis() - NoDoubleClickUtils.lastClickTime > 800);
        Screens.onMainDo(() -> {
            while (shadowOf(app).getNextStartedService() != null) {
                // services started before
            }
            Screens.tap(drawn(page, R.id.tool_zoom));
        });
        Intent started = Screens.onMain(() -> shadowOf(app).getNextStartedService());
        assertTrue("no floating window started", started != null
                && FloatWindow.class.getName().equals(started.getComponent().getClassName()));
        // the system runs the service the page started, while the page's task goes to the back
        ServiceController<FloatWindow> window = Screens.onMain(() -> {
            meeting.pause().stop();
            return Robolectric.buildService(FloatWindow.class, started).create().startCommand(0, 1);
        });
        assertTrue(GlobalMeetingSetting.getInstance().getWindowMode());
        assertFalse("the floating window closed itself", shadowOf(window.get()).isStoppedBySelf());
        View shown = Screens.onMain(() -> floatingWindow(window.get()));
        assertTrue("the floating window is not shown", shown != null);
        // with nothing shared it shows the host's own camera
        assertEquals(1, (int) Screens.onMain(() -> ((ViewGroup) shown.findViewById(R.id.window_videoContainer)).getChildCount()));

        // the window takes taps a second after it shows (the host's clock moves only when told)
        Screens.onMainDo(() -> shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000)));
        Waits.until("the window's tap", shown::hasOnClickListeners);
        Screens.onMainDo(() -> {
            while (shadowOf(app).getNextStartedActivity() != null) {
                // screens started before
            }
            Screens.tap(shown);
        });
        Intent back = Screens.onMain(() -> shadowOf(app).getNextStartedActivity());
        assertEquals(MeetingActivity.class.getName(), back.getComponent().getClassName());
        assertTrue("the tap starts another meeting page", (back.getFlags() & Intent.FLAG_ACTIVITY_REORDER_TO_FRONT) != 0);
        // the system brings the running page to the front, which closes the window
        Screens.onMainDo(() -> {
            while (shadowOf(app).getNextStoppedService() != null) {
                // services stopped before
            }
            meeting.restart().resume();
        });
        Intent stopped = Screens.onMain(() -> shadowOf(app).getNextStoppedService());
        assertTrue("the floating window is not closed", stopped != null
                && FloatWindow.class.getName().equals(stopped.getComponent().getClassName()));
        Screens.onMainDo(window::destroy);
        assertFalse(GlobalMeetingSetting.getInstance().getWindowMode());
        assertTrue(Screens.onMain(() -> floatingWindow(window.get()) == null));
        assertFalse(page.isFinishing());
    }

    /** The next started (or stopped) service's intent for the service class, passing over the others', or null. */
    private static Intent nextService(Class<?> service, boolean started) {
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        Intent next;
        do {
            next = started ? app.getNextStartedService() : app.getNextStoppedService();
        } while (next != null && !service.getName().equals(next.getComponent().getClassName()));
        return next;
    }

    /** Job 26: the meeting page keeps the app alive with an ongoing notification that opens the meeting, until the page closes. */
    @Test
    public void theMeetingKeepsTheAppAliveWithItsNotificationUntilThePageCloses() {
        entered(HOST, "值班会", MEMBER);
        Intent started = Screens.onMain(() -> nextService(KeepAliveService.class, true));
        assertTrue("the keep-alive service is not started", started != null);
        // the system runs the service the page started
        ServiceController<KeepAliveService> service = Screens.onMain(() -> Robolectric.buildService(KeepAliveService.class, started).create());
        Notification shown = shadowOf(service.get()).getLastForegroundNotification();
        assertEquals("通话中....", shadowOf(shown).getContentText().toString());
        assertEquals(MeetingActivity.class.getName(), shadowOf(shown.contentIntent).getSavedIntent().getComponent().getClassName());

        Screens.close(meeting);
        assertTrue("the keep-alive service is not stopped", Screens.onMain(() -> nextService(KeepAliveService.class, false)) != null);
        Screens.onMainDo(service::destroy);
    }

    @Test
    public void theRunningMeetingComesBackWhenItsLobbyIsOpenedAgain() {
        int roomCode = MeetingHandlers.of(server).book(HOST, "复盘会", MEMBER);
        Application app = RuntimeEnvironment.getApplication();
        // the lobby, as MeetingRouter opens it
        ActivityController<FlutterContainerActivity> lobby = Screens.start(FlutterContainerActivity.class,
                new Intent(app, FlutterContainerActivity.class).putExtra("path", "meeting_main")
                        .putExtra("roomCode", String.valueOf(roomCode)));
        MeetingActivity page = enter(roomCode, true);
        Waits.untilHere("the host in the meeting's room", () -> RtcServer.members(String.valueOf(roomCode)).contains(HOST));
        // the meeting covers the lobby, then the app goes to the background
        Screens.onMainDo(() -> {
            lobby.pause().stop();
            meeting.pause().stop();
        });

        // the user opens the app at the lobby again
        Screens.onMainDo(() -> {
            while (shadowOf(app).getNextStartedActivity() != null) {
                // screens started before
            }
            lobby.restart().resume();
        });
        Intent back = Screens.onMain(() -> shadowOf(app).getNextStartedActivity());
        assertTrue("the meeting page is not brought back", back != null
                && MeetingActivity.class.getName().equals(back.getComponent().getClassName()));
        assertTrue("another meeting page started", (back.getFlags() & Intent.FLAG_ACTIVITY_REORDER_TO_FRONT) != 0);
        Screens.onMainDo(() -> {
            lobby.pause().stop().destroy();
            meeting.restart().resume();
        });
        assertFalse(page.isFinishing());
    }

    @Test
    public void aMembersScreenShareShowsOnThePageAndFullScreenUntilItEnds() {
        int roomCode = entered(HOST, "演示会", MEMBER);
        String room = String.valueOf(roomCode);
        MeetingActivity page = meeting.get();

        // 李娜's computer shares its screen: the share joins the room as a user of its own
        RtcServer.join(room, "share" + MEMBER);
        Waits.until("the share on the page", () -> page.findViewById(R.id.layout_share).getVisibility() == View.VISIBLE
                && ((ViewGroup) page.findViewById(R.id.shareContainer)).getChildCount() == 1);
        View shared = Screens.onMain(() -> ((ViewGroup) page.findViewById(R.id.shareContainer)).getChildAt(0));

        // full screen: the viewer borrows the page's share
        Waits.until("the click guard's interval over", () -> System.currentTimeMillis() - NoDoubleClickUtils.lastClickTime > 800);
        ShareViewerActivity viewer = Screens.tapOpen(page, Screens.onMain(() -> drawn(page, R.id.tool_enlarged)));
        assertTrue("the share is not full screen", Screens.onMain(() -> shared.getParent() == viewer.findViewById(R.id.share_container_hor)));

        // the share ends: the viewer closes, and the page shows no share
        RtcServer.leave(room, "share" + MEMBER);
        Waits.until("the viewer closed", viewer::isFinishing);
        assertEquals(Activity.RESULT_CANCELED, shadowOf(viewer).getResultCode());
        Waits.until("the share gone from the page", () -> page.findViewById(R.id.layout_share).getVisibility() == View.GONE);
    }

    @Test
    public void aMembersTileTappedShowsHerLargeUntilTheLargeViewIsLeft() {
        int roomCode = entered(HOST, "视频会", MEMBER);
        MeetingActivity page = meeting.get();
        peerJoins("M" + roomCode, roomCode);
        // 李娜 turns her camera off and on again, once the page knows her
        Waits.until("李娜 among the meeting's members", () -> MemberManager.INSTANCE.hasMember(MEMBER));
        RtcServer.muteVideo(String.valueOf(roomCode), MEMBER, true);
        RtcServer.muteVideo(String.valueOf(roomCode), MEMBER, false);
        Waits.until("李娜 seen", () -> MemberManager.INSTANCE.getMember(MEMBER).isVideoOpen());
        // the grid is a page of a pager, made once laid out: found, and her tile tapped, in one turn
        Waits.until("李娜's tile tapped", () -> {
            Screens.layout(page);
            ViewGroup grid = page.findViewById(R.id.rv_video_list);
            if (grid == null || !Screens.texts(grid).contains("李娜")) {
                return false;
            }
            Screens.tap(Screens.row(grid, "李娜"));
            return true;
        });

        View large = page.getBindViews().zoomContainer;
        Waits.until("李娜's video large", () -> large.getVisibility() == View.VISIBLE && MEMBER.equals(page.getVm().getZoomId().getValue())
                && ((ViewGroup) large.findViewById(R.id.zoomView_container)).getChildCount() == 1);
        Screens.tap(large.findViewById(R.id.zoom_quit));
        Waits.until("the large view left", () -> large.getVisibility() == View.INVISIBLE);
    }

    @Test
    public void aMeetingForwardedFromTheFlutterPageReachesAColleagueAsAMeetingCard() {
        int roomCode = MeetingHandlers.of(server).book(HOST, "分享会");
        long start = System.currentTimeMillis() + 3_600_000L;
        ImPeer lina = ImPeer.logIn("13800000002");
        try {
            Map<String, Object> share = new HashMap<>();
            share.put("sendMessageType", "forwardMeetingInfo");
            share.put("id", "M" + roomCode);
            share.put("time", start);
            share.put("topic", "分享会");
            share.put("roomCode", roomCode);
            // the forward screen is routed with no context given: from the application
            RouteStarts.fromThisApp();
            Application app = RuntimeEnvironment.getApplication();
            Screens.onMainDo(() -> {
                while (shadowOf(app).getNextStartedActivity() != null) {
                    // screens started before
                }
            });
            tell("meeting/flutter_sendMessageOfArguments", share);
            Intent forward = Screens.onMain(() -> shadowOf(app).getNextStartedActivity());
            assertTrue("no forward screen started", forward != null);
            ForwardRouterTest.toANewChatWithLiNa(forward);

            JsonObject card = lina.await("the meeting card", p -> ImPeer.command(p) == 20 && ImPeer.elem(p).has("data")
                    && ImPeer.elem(p).get("data").getAsString().contains("\"10021\""));
            JsonObject meeting = JsonParser.parseString(ImPeer.elem(card).get("data").getAsString()).getAsJsonObject().getAsJsonObject("data");
            assertEquals(roomCode, meeting.get("roomCode").getAsInt());
            assertEquals("分享会", meeting.get("topic").getAsString());
            assertEquals(start, meeting.get("startDate").getAsLong());
        } finally {
            lina.close();
        }
    }

    /** The meeting assistant's meeting message (10033) of the type (0 invitation, 2 cancellation) about the room that reached the peer: its meeting info. */
    private static JsonObject meetingMessage(ImPeer peer, String roomCode, int type) {
        JsonObject packet = peer.await("the meeting assistant's message", p -> ImPeer.command(p) == 20
                && "A_1002".equals(p.get("sender").getAsString()) && p.get("message").getAsString().contains(roomCode)
                && p.get("message").getAsString().contains("\\\"type\\\":" + type + ","));
        JsonObject bean = JsonParser.parseString(ImPeer.elem(packet).get("data").getAsString()).getAsJsonObject();
        assertEquals("10033", bean.get("type").getAsString());
        return bean.getAsJsonObject("data");
    }

    @Test
    public void aMeetingBookedOnTheBookingPageInvitesItsMemberAndIsInTheMeetingList() {
        ImPeer lina = ImPeer.logIn("13800000002");
        try {
            long start = System.currentTimeMillis() + 3_600_000L;
            Map<String, Object> order = new HashMap<>();
            order.put("bhs_method", "meetingOrder");
            order.put("topic", "季度复盘");
            order.put("meetingType", 0);
            order.put("startTime", start);
            order.put("duration", 90);
            order.put("description", "回顾本季度");
            order.put("userIds", MEMBER);
            Map<?, ?> booked = (Map<?, ?>) ask("networking/request", order);
            assertEquals(true, booked.get("success"));
            String roomCode = String.valueOf(JSON.parseObject((String) booked.get("data")).getIntValue("roomCode"));
            Map<String, Object> info = new HashMap<>();
            info.put("bhs_method", "meetingInfo");
            info.put("roomCode", roomCode);
            Map<?, ?> detail = (Map<?, ?>) ask("networking/request", info);
            assertEquals("季度复盘", JSON.parseObject((String) detail.get("data")).getString("topic"));

            JsonObject invitation = meetingMessage(lina, roomCode, 0);
            assertEquals("季度复盘", invitation.get("topic").getAsString());
            assertEquals("张伟", invitation.get("userName").getAsString());
            assertEquals(start, invitation.get("startDate").getAsLong());

            Map<String, Object> list = new HashMap<>();
            list.put("bhs_method", "listMeetingGroup");
            Map<?, ?> answer = (Map<?, ?>) ask("networking/request", list);
            JSONArray mine = JSON.parseArray((String) answer.get("data"));
            assertTrue("the booked meeting is not listed: " + mine, mine.stream().anyMatch(m -> roomCode.equals(String.valueOf(((com.alibaba.fastjson.JSONObject) m)
                    .getIntValue("roomCode"))) && "季度复盘".equals(((com.alibaba.fastjson.JSONObject) m).getString("topic"))));
        } finally {
            lina.close();
        }
    }

    /** The Flutter page's finishMeeting ends the host's meeting at the meeting service; a member's is refused. */
    @Test
    public void theHostEndsAMeetingFromTheFlutterPageAndAMembersEndIsRefused() {
        MeetingHandlers meetings = MeetingHandlers.of(server);
        int mine = meetings.book(HOST, "收尾会", MEMBER);
        int theirs = meetings.book(MEMBER, "交接会", HOST);
        Map<String, Object> end = new HashMap<>();
        end.put("bhs_method", "finishMeeting");
        end.put("roomCode", theirs);
        assertEquals(false, ((Map<?, ?>) ask("networking/request", end)).get("success"));
        end.put("roomCode", mine);
        assertEquals(true, ((Map<?, ?>) ask("networking/request", end)).get("success"));
        assertEquals(2, meetings.status(mine));
        assertEquals(0, meetings.status(theirs));
    }

    @Test
    public void theHostInvitesAColleaguePickedOnTheMemberPageAndSheGetsTheInvitation() {
        long booked = System.currentTimeMillis();
        int roomCode = entered(HOST, "临时会");
        MeetingActivity page = meeting.get();
        ImPeer lina = ImPeer.logIn("13800000002");
        try {
            FlutterContainerActivity members = Screens.tapOpen(page, Screens.onMain(() -> drawn(page, R.id.panel_member)));
            // the member page's invite: the people picker, with those already in the meeting
            Map<String, Object> pick = new HashMap<>();
            pick.put("num", 10);
            pick.put("json", "[{\"userId\":\"1000001\",\"userName\":\"张伟\",\"avatar\":\"\"}]");
            tell("meeting/flutter_pullSelectedPeople", pick);
            ShadowActivity.IntentForResult request = Screens.onMain(() -> shadowOf(members).getNextStartedActivityForResult());
            ColleaguePicker picker = ColleaguePicker.toColleague(request.intent, "星河科技有限公司", "市场部(1)", "李娜");
            SelectActivity select = picker.select;
            Activity org = picker.org;
            Screens.tap(picker.colleague);
            Screens.tap(org.findViewById(com.briroza.platform.common.R.id.select_action));
            Screens.onMainDo(() -> shadowOf(select).receiveResult(picker.orgIntent, Activity.RESULT_OK, null));
            Waits.until("the picker done", select::isFinishing);
            Screens.onMainDo(() -> shadowOf(members).receiveResult(request.intent, Activity.RESULT_OK, shadowOf(select).getResultIntent()));

            // the picked people go back to the member page
            Waits.until("the picked people sent to the page", () -> MethodChannel.SENT.stream().anyMatch(c ->
                    "meeting/blockSelectedMembers".equals(c.method) && String.valueOf(c.arguments).contains(MEMBER)));
            // which saves the meeting with them
            Map<String, Object> edit = new HashMap<>();
            edit.put("bhs_method", "editMeeting");
            edit.put("roomId", "M" + roomCode);
            edit.put("topic", "临时会");
            edit.put("meetingType", 0);
            edit.put("startTime", booked);
            edit.put("duration", 60);
            edit.put("description", "");
            edit.put("userIds", MEMBER);
            assertEquals(true, ((Map<?, ?>) ask("networking/request", edit)).get("success"));

            JsonObject invitation = meetingMessage(lina, String.valueOf(roomCode), 0);
            assertEquals("临时会", invitation.get("topic").getAsString());
            Screens.onMainDo(() -> {
                org.finish();
                members.finish();
            });
        } finally {
            lina.close();
        }
    }

    /** Rule: a meeting cancelled before it begins leaves the list, its member is told, and it can no longer be entered. */
    @Test
    public void aCancelledMeetingLeavesTheListItsMemberIsToldAndItCannotBeEntered() {
        ImPeer lina = ImPeer.logIn("13800000002");
        try {
            Map<String, Object> order = new HashMap<>();
            order.put("bhs_method", "meetingOrder");
            order.put("topic", "月度例会");
            order.put("meetingType", 0);
            order.put("startTime", System.currentTimeMillis() + 7_200_000L);
            order.put("duration", 30);
            order.put("description", "");
            order.put("userIds", MEMBER);
            com.alibaba.fastjson.JSONObject booked = JSON.parseObject((String) ((Map<?, ?>) ask("networking/request", order)).get("data"));
            String roomCode = String.valueOf(booked.getIntValue("roomCode"));
            meetingMessage(lina, roomCode, 0);

            Map<String, Object> cancel = new HashMap<>();
            cancel.put("bhs_method", "meetingCancel");
            cancel.put("roomId", booked.getString("id"));
            assertEquals(true, ((Map<?, ?>) ask("networking/request", cancel)).get("success"));
            assertEquals("月度例会", meetingMessage(lina, roomCode, 2).get("topic").getAsString());

            Map<String, Object> list = new HashMap<>();
            list.put("bhs_method", "listMeetingGroup");
            String mine = (String) ((Map<?, ?>) ask("networking/request", list)).get("data");
            assertTrue("the cancelled meeting is listed: " + mine, !mine.contains("月度例会"));

            MeetingActivity page = enter(Integer.parseInt(roomCode), true);
            Waits.until("the cancelled meeting's page closed", page::isFinishing);
            assertEquals("会议已取消！", Screens.onMain(() -> page.getVm().getFinish().getValue().getData()));
        } finally {
            lina.close();
        }
    }

    /** A Flutter page in its container, as MeetingRouter opens one, with the room code it was opened for. */
    private static ActivityController<FlutterContainerActivity> flutterPage(String path, int roomCode) {
        return Screens.start(FlutterContainerActivity.class, new Intent(RuntimeEnvironment.getApplication(), FlutterContainerActivity.class)
                .putExtra("path", path).putExtra("roomCode", String.valueOf(roomCode)));
    }

    /** The screen the Flutter page's call started, or null. */
    private static Intent started(String method, Map<String, Object> args) {
        Application app = RuntimeEnvironment.getApplication();
        Screens.onMainDo(() -> {
            while (shadowOf(app).getNextStartedActivity() != null) {
                // screens started before
            }
        });
        tell(method, args);
        return Screens.onMain(() -> shadowOf(app).getNextStartedActivity());
    }

    /** The screen the Flutter page's "meeting/flutter_sendMessageOfArguments" call of the type started, or null. */
    private static Intent sendMessage(String type, Map<String, Object> args) {
        args.put("sendMessageType", type);
        return started("meeting/flutter_sendMessageOfArguments", args);
    }

    /** The lobby opened for a meeting is handed its room code once; its quickMeeting starts the meeting page, which joins the room. */
    @Test
    public void theLobbyPreviewsItsMeetingOnceAndItsQuickMeetingStartsTheMeeting() {
        int roomCode = MeetingHandlers.of(server).book(HOST, "碰头会", MEMBER);
        flutterPage("meeting_main", roomCode);
        // the lobby's preview is handed the room code it was opened with, once
        assertEquals(String.valueOf(roomCode), ((Map<?, ?>) ask("meeting/autoEnterMeetingPreview", null)).get("data"));
        assertEquals("", ((Map<?, ?>) ask("meeting/autoEnterMeetingPreview", null)).get("data"));

        Map<String, Object> quick = new HashMap<>();
        quick.put("roomCode", roomCode);
        quick.put("nickName", "张伟");
        quick.put("isHost", true);
        Intent started = sendMessage("quickMeeting", quick);
        assertTrue("the meeting page was not started", started != null
                && MeetingActivity.class.getName().equals(started.getComponent().getClassName()));
        meeting = Screens.start(MeetingActivity.class, started);
        Waits.untilHere("the host in the meeting's room", () -> RtcServer.members(String.valueOf(roomCode)).contains(HOST));
        Waits.until("the meeting's title", () -> "碰头会".equals(meeting.get().getVm().getRoomTitle().getValue()));
    }

    /** A start time picked in the picker the booking page asks for goes back to the page (meeting/blockSelectedTime). */
    @Test
    public void aStartTimePickedForTheBookingPageGoesBackToIt() {
        flutterPage("meeting_main", 0);
        // a day ahead, on a five-minute mark as the picker's minutes go
        long time = (System.currentTimeMillis() / 300_000L + 288) * 300_000L;
        Map<String, Object> pick = new HashMap<>();
        pick.put("time", String.valueOf(time));
        sendMessage("selectMeetingStartTime", pick);
        Waits.until("the start time picker", () -> Screens.shownDialog() != null && Screens.shownText(Screens.shownDialog(), "请选择开始时间") != null);
        Screens.onMainDo(() -> Screens.tap(Screens.shownText(Screens.shownDialog(), "确定")));
        Waits.until("the picked time sent to the page", () -> MethodChannel.SENT.stream().anyMatch(c ->
                "meeting/blockSelectedTime".equals(c.method) && String.valueOf(time).equals(c.arguments)));
    }

    /** The pages' enterAllMeetingPage opens the meetings' schedule search, checkUserInfo a member's detail with the meeting in the floating window, and finish closes the page. */
    @Test
    public void theFlutterPagesOpenAllMeetingsAndAMembersDetailAndClose() {
        ActivityController<FlutterContainerActivity> page = flutterPage("meeting_main", 0);
        Map<String, Object> all = new HashMap<>();
        all.put("selectItem", new ArrayList<>(List.of(new ArrayList<>(List.of(1)), new ArrayList<>(List.of(3)))));
        Intent search = started("meeting/enterAllMeetingPage", all);
        assertEquals("com.peldetor.calendar.activity.ScheduleSearchActivity", search.getComponent().getClassName());
        assertEquals(1, search.getIntExtra("schedule_type", -1));
        assertEquals("[3]", search.getStringExtra("content_type"));

        // a member's information, with the meeting kept in the floating window
        ShadowSettings.setCanDrawOverlays(true);
        Application app = RuntimeEnvironment.getApplication();
        Screens.onMainDo(() -> {
            while (shadowOf(app).getNextStartedService() != null) {
                // services started before
            }
        });
        Map<String, Object> member = new HashMap<>();
        member.put("userId", MEMBER);
        Intent detail = sendMessage("checkUserInfo", member);
        assertTrue(detail.getComponent().getClassName().endsWith(".UserDetailActivity"));
        assertEquals(MEMBER, detail.getStringExtra("user_id"));
        Intent window = Screens.onMain(() -> shadowOf(app).getNextStartedService());
        assertEquals(FloatWindow.class.getName(), window.getComponent().getClassName());

        ask("meeting/finish", null);
        assertTrue(page.get().isFinishing());
    }
}
