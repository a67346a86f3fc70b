package com.jallaza.oaapp.call.present;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.briroza.platform.framework.helper.TimeCalibrator;
import com.jallaza.base.route.TempRouter;
import com.jallaza.im.ui.chatting.ChattingActivity;
import com.jallaza.im.ui.group.MemberSelectActivity;
import com.jallaza.oaapp.call.R;
import com.jallaza.oaapp.call.service.CallState;
import com.jallaza.oaapp.call.service.CallType;
import com.jallaza.oaapp.call.service.impl.CallMembersManager;
import com.jallaza.oaapp.call.service.impl.CallTypeManger;
import com.jallaza.oaapp.call.service.impl.GroupJoin;
import com.jallaza.oaapp.call.service.impl.GroupStart;
import com.jallaza.oaapp.call.service.impl.SingleJoin;
import com.jallaza.oaapp.call.service.impl.SingleStart;
import com.peldetor.fmeeting.MeetingJobsTest;

import org.ar.rtc.RtcServer;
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
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Supplier;


import testing.ImGroups;
import testing.ImPeer;
import testing.Logins;
import testing.Screens;
import testing.Servers;
import testing.Waits;

/**
 * One-to-one calls between the app, logged in as 李娜 (user 1000002, IM A_1000002), and 张伟 (1000001) on a second
 * client (testing.ImPeer): the signalling goes over the IM stand-in, the media channel is the RTC stand-in's, which
 * 张伟's phone joins through RtcServer.
 */
@RunWith(RobolectricTestRunner.class)
public class CallJobsTest {
    private static final String APP_USER = "A_1000002";
    private static final String APP_UID = "1000002";
    private static final String PEER_UID = "1000001";

    private static ImPeer peer;
    /** The packet id of the peer's last invitation. */
    private static String lastSignal;

    @Before
    public void loggedIn() {
        // each test's app starts with empty settings: the login stores the user's id the calls go by
        Logins.appAtIm();
        // a fresh peer for each test, so that it awaits only what this test's calls sent
        if (peer != null) {
            peer.close();
        }
        peer = ImPeer.logIn("13800000001");
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        // the ring tone plays as an eight-second clip on the host's media player
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(8000, 0));
        ConnectivityManager connectivity = app.getSystemService(ConnectivityManager.class);
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        Screens.onMainDo(() -> {
            while (shadowOf(app).getNextStartedActivity() != null) {
                // what earlier screens started
            }
        });
        // the server-corrected clock, as the app sets it each time it comes to the foreground
        Screens.onMainDo(() -> TimeCalibrator.getIntance().syncNetTime());
        Waits.until("the app's clock on the server's", () -> Math.abs(TimeCalibrator.getIntance().getTime() - System.currentTimeMillis()) < 2000);
    }

    @After
    public void closeScreens() {
        Screens.closeAll();
        Screens.onMainDo(() -> {
            SingleStart.getInstance().exit();
            SingleJoin.getInstance().exit();
            GroupJoin.getInstance().exit();
            GroupStart.getInstance().exit();
        });
    }

    /** The call notices (custom messages of type 10012) the peer received: their call data. */
    private static boolean isCallNotice(JsonObject packet, String homeId, int status) {
        if (ImPeer.command(packet) != 20 || packet.get("msgType").getAsInt() != 10000) {
            return false;
        }
        JsonObject bean = JsonParser.parseString(ImPeer.elem(packet).get("data").getAsString()).getAsJsonObject();
        if (!"10012".equals(bean.get("type").getAsString())) {
            return false;
        }
        JsonObject call = callData(packet);
        return call.get("status").getAsInt() == status && (homeId == null || homeId.equals(call.get("homeId").getAsString()));
    }

    private static JsonObject callData(JsonObject packet) {
        JsonObject bean = JsonParser.parseString(ImPeer.elem(packet).get("data").getAsString()).getAsJsonObject();
        return JsonParser.parseString(bean.getAsJsonObject("data").get("extraData").getAsString()).getAsJsonObject();
    }

    /** The call screen the app started (through a PendingIntent from the application), launched. */
    private Call2Activity callScreen() {
        return startedCallScreen().get();
    }

    private ActivityController<Call2Activity> startedCallScreen() {
        Application app = RuntimeEnvironment.getApplication();
        // screens the application started before (a chat's notice) are passed over
        Waits.until("the call screen started", () -> {
            Intent next;
            while ((next = shadowOf(app).peekNextStartedActivity()) != null
                    && !Call2Activity.class.getName().equals(next.getComponent().getClassName())) {
                shadowOf(app).getNextStartedActivity();
            }
            return next != null;
        });
        Intent started = Screens.onMain(() -> shadowOf(app).getNextStartedActivity());
        return Screens.start(Call2Activity.class, started);
    }

    private static void tap(Activity screen, int id) {
        Screens.onMainDo(() -> {
            View view = screen.findViewById(id);
            assertTrue("no view " + screen.getResources().getResourceEntryName(id) + " on the call screen", view != null);
            Screens.tap(view);
        });
    }

    private static JsonObject fields(String method, String conId) {
        JsonObject signal = new JsonObject();
        signal.addProperty("method", method);
        signal.addProperty("conId", conId);
        signal.addProperty("sender", PEER_UID);
        signal.addProperty("cross", false);
        signal.addProperty("version", "1");
        return signal;
    }

    @Test
    public void aVoiceCallFromTheChatRingsAtThePeerWhoAnswersAndTheAppHangsUp() {
        FragmentActivity chat = Screens.onMain(() -> Robolectric.buildActivity(FragmentActivity.class).setup().get());
        Screens.onMainDo(() -> TempRouter.singleCall(chat, TempRouter.CALL_TYPE_SINGLE_START, PEER_UID, false));
        Call2Activity screen = callScreen();

        JsonObject invite = peer.await("the invitation", p -> isCallNotice(p, null, 0));
        JsonObject call = callData(invite);
        String homeId = call.get("homeId").getAsString();
        assertEquals(APP_UID, call.get("uid").getAsString());
        assertEquals(0, call.get("communicateType").getAsInt());
        Waits.untilHere("the app waiting in the call's channel", () -> RtcServer.members(homeId).contains(APP_UID));

        peer.signal(fields("uAccept", homeId));
        RtcServer.join(homeId, PEER_UID);
        Waits.until("the call connected", () -> SingleStart.getInstance().getCallDetail().getCallState() == CallState.inCall
                && screen.findViewById(R.id.audio_hangup) != null);

        tap(screen, R.id.audio_mute_wrapper);
        Waits.untilHere("the app's microphone off for the peer", () -> !RtcServer.sendsAudio(homeId, APP_UID));
        tap(screen, R.id.audio_speaker_wrapper);
        Waits.until("the speaker on", () -> SingleStart.getInstance().getCallDetail().isSpeakerOpen());
        Waits.until("two seconds' talk", () -> SingleStart.getInstance().getCallDetail().getCallTime() >= 2);

        tap(screen, R.id.audio_hangup);
        JsonObject record = peer.await("the hang-up", p -> isCallNotice(p, homeId, 5));
        Waits.untilHere("the app out of the channel", () -> !RtcServer.members(homeId).contains(APP_UID));
        assertEquals(CallType.none, Screens.onMain(() -> CallTypeManger.getInstanse().getCallType()));
        RtcServer.leave(homeId, PEER_UID);

        // the call's record, one message from the caller (the app) to 张伟 with the talk's length, in both chats
        assertEquals(APP_USER, record.get("sender").getAsString());
        JsonObject shown = JsonParser.parseString(ImPeer.elem(record).get("data").getAsString()).getAsJsonObject().getAsJsonObject("data");
        assertEquals(5, shown.get("status").getAsInt());
        long talk = shown.get("time").getAsLong();
        assertTrue("talked " + talk + " s", talk >= 2 && talk < 10);
        recordShown("通话时长 00:0" + talk);
    }

    /** A voice call the app makes, refused by 张伟, reads 对方已拒绝 in the app's chat with him. */
    @Test
    public void aVoiceCallRefusedByThePeerReadsSoInTheAppsChat() {
        FragmentActivity from = Screens.onMain(() -> Robolectric.buildActivity(FragmentActivity.class).setup().get());
        Screens.onMainDo(() -> TempRouter.singleCall(from, TempRouter.CALL_TYPE_SINGLE_START, PEER_UID, false));
        callScreen();
        String homeId = callData(peer.await("the invitation", p -> isCallNotice(p, null, 0))).get("homeId").getAsString();
        peer.signal(fields("uRefuse", homeId));
        Waits.until("the call over", () -> CallTypeManger.getInstanse().getCallType() == CallType.none);
        recordShown("对方已拒绝");
    }

    /** Waits until the app's chat with 张伟 shows the call's record with the text. */
    private static void recordShown(String text) {
        ActivityController<ChattingActivity> chat = chat("A_" + PEER_UID, "张伟", ChattingActivity.FromType.CONVERSATION);
        View rows = chat.get().findViewById(com.jallaza.im.R.id.chatting_messages);
        Waits.until("the record " + text + " in the app's chat", () -> {
            Screens.layout(chat.get());
            return Screens.shownText(rows, text) != null;
        });
    }

    /** Job 29: the one-to-one chat's call button and its sheet's 视频通话 ring the peer with a video call, which the app cancels. */
    @Test
    public void aVideoCallFromTheOneToOneChatsCallButtonRingsAtThePeer() {
        ActivityController<ChattingActivity> chat = chat("A_" + PEER_UID, "张伟", ChattingActivity.FromType.CONVERSATION);
        View callButton = chat.get().findViewById(com.jallaza.im.R.id.chat_call);
        Waits.until("the chat's call button", () -> callButton.getVisibility() == View.VISIBLE);
        Screens.tap(callButton);
        String video = chat.get().getString(com.jallaza.im.R.string.chat_video_call);
        // the sheet's row takes the tap, not its text: found and tapped in one turn
        Waits.until("the call sheet's " + video, () -> {
            View text = Screens.shownDialog() == null ? null : Screens.shownText(Screens.shownDialog(), video);
            if (text == null) {
                return false;
            }
            Screens.tap((View) text.getParent());
            return true;
        });
        Call2Activity screen = callScreen();

        JsonObject call = callData(peer.await("the invitation", p -> isCallNotice(p, null, 0)));
        assertEquals(1, call.get("communicateType").getAsInt());
        String homeId = call.get("homeId").getAsString();
        Waits.untilHere("the app waiting in the call's channel", () -> RtcServer.members(homeId).contains(APP_UID));
        Waits.until("the video call's cancel button", () -> screen.findViewById(R.id.video_cancel) != null);
        tap(screen, R.id.video_cancel);
        peer.await("the cancel", p -> isCallNotice(p, homeId, 5));
        Waits.untilHere("the app out of the channel", () -> !RtcServer.members(homeId).contains(APP_UID));
        Waits.until("the call over", () -> CallTypeManger.getInstanse().getCallType() == CallType.none);
    }

    /** The peer's invitation to a call in a new room; returns the room id. */
    private static String peerCalls(boolean video) {
        String homeId = "A" + java.util.UUID.randomUUID();
        JsonObject create = fields("uCreate", homeId);
        create.addProperty("receiver", APP_UID);
        create.addProperty("communicateType", video ? 1 : 0);
        create.addProperty("displayName", "张伟");
        lastSignal = peer.signal(create);
        return homeId;
    }

    @Test
    public void aVideoCallFromThePeerRingsAndIsAnsweredUntilThePeerHangsUp() {
        String homeId = peerCalls(true);
        Call2Activity screen = callScreen();
        Waits.until("the incoming video call", () -> screen.findViewById(R.id.video_accept) != null
                && SingleJoin.getInstance().getCallDetail().getCallState() == CallState.ringing);
        assertTrue(Screens.onMain(() -> SingleJoin.getInstance().needVideo()));
        assertEquals(PEER_UID, Screens.onMain(() -> SingleJoin.getInstance().getCallerUid()));

        RtcServer.join(homeId, PEER_UID);
        tap(screen, R.id.video_accept);
        peer.await("the answer", p -> isCallNotice(p, homeId, 6));
        Waits.untilHere("the app in the call's channel", () -> RtcServer.members(homeId).contains(APP_UID));
        Waits.until("the call connected", () -> SingleJoin.getInstance().getCallDetail().getCallState() == CallState.inCall);
        assertTrue(RtcServer.sendsVideo(homeId, APP_UID));

        JsonObject hangUp = fields("uHangUp", homeId);
        hangUp.addProperty("overTimes", 12);
        peer.signal(hangUp);
        RtcServer.leave(homeId, PEER_UID);
        Waits.until("the call ended", () -> SingleJoin.getInstance().getCallDetail().getCallState() == CallState.end
                && CallTypeManger.getInstanse().getCallType() == CallType.none);
        Waits.untilHere("the app out of the channel", () -> !RtcServer.members(homeId).contains(APP_UID));
    }

    @Test
    public void aVoiceCallFromThePeerIsRefused() {
        String homeId = peerCalls(false);
        Call2Activity screen = callScreen();
        Waits.until("the incoming voice call", () -> screen.findViewById(R.id.audio_refuse) != null);
        assertFalse(Screens.onMain(() -> SingleJoin.getInstance().needVideo()));
        tap(screen, R.id.audio_refuse);
        peer.await("the refusal", p -> isCallNotice(p, homeId, 2));
        Waits.until("the call over", () -> CallTypeManger.getInstanse().getCallType() == CallType.none);
        assertFalse(RtcServer.members(homeId).contains(APP_UID));
    }

    /** A video call 张伟 called off leaves its record in the chat with him; a tap on the record calls him back by video. */
    @Test
    public void aCallsRecordInTheChatCallsThePeerBackWhenTapped() {
        String missed = peerCalls(true);
        Call2Activity ringing = callScreen();
        Waits.until("the incoming video call", () -> ringing.findViewById(R.id.video_accept) != null);
        peer.signal(fields("uCancel", missed));
        Waits.until("the call over", () -> CallTypeManger.getInstanse().getCallType() == CallType.none);

        ActivityController<ChattingActivity> chat = chat("A_" + PEER_UID, "张伟", ChattingActivity.FromType.CONVERSATION);
        View rows = chat.get().findViewById(com.jallaza.im.R.id.chatting_messages);
        // the record's text found and tapped in the turn the list is laid out, after what was started before
        Waits.until("the call's record tapped", () -> {
            Screens.layout(chat.get());
            View record = Screens.shownText(rows, "对方已取消");
            while (record != null && shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
                // what the chat started before
            }
            if (record == null) {
                return false;
            }
            Screens.tap(Screens.tapTarget(record));
            return true;
        });
        Call2Activity screen = callScreen();

        JsonObject call = callData(peer.await("the call back", p -> isCallNotice(p, null, 0)));
        assertEquals(APP_UID, call.get("uid").getAsString());
        assertEquals(1, call.get("communicateType").getAsInt());
        String homeId = call.get("homeId").getAsString();
        Waits.until("the video call's cancel button", () -> screen.findViewById(R.id.video_cancel) != null);
        tap(screen, R.id.video_cancel);
        peer.await("the cancel", p -> isCallNotice(p, homeId, 5));
        Waits.until("the call over", () -> CallTypeManger.getInstanse().getCallType() == CallType.none);
    }

    /** The chat of the session, opened with ChattingActivity.start as the screen of the given type opens it. */
    private static ActivityController<ChattingActivity> chat(String sessionId, String name, ChattingActivity.FromType type) {
        FragmentActivity from = Screens.onMain(() -> Robolectric.buildActivity(FragmentActivity.class).setup().get());
        Screens.onMainDo(() -> ChattingActivity.start(from, sessionId, name, type));
        return Screens.start(ChattingActivity.class, Screens.onMain(() -> shadowOf(from).getNextStartedActivity()));
    }

    /** Rule: while the app is on a call, a second invitation is answered busy and does not ring, and the meeting lobby may not enter a meeting. */
    @Test
    public void aSecondCallWhileRingingIsAnsweredBusy() {
        String first = peerCalls(false);
        Call2Activity screen = callScreen();
        Waits.until("the incoming call", () -> screen.findViewById(R.id.audio_accept) != null);
        String second = peerCalls(true);
        peer.await("the busy answer", p -> isCallNotice(p, second, 3));
        assertEquals(first, Screens.onMain(() -> SingleJoin.getInstance().getCallDetail().getRoomId()));
        assertEquals(null, Screens.onMain(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity()));
        assertEquals(false, ((Map<?, ?>) MeetingJobsTest.ask("meeting/flutter_pullIsEnterMeeting", new HashMap<>())).get("data"));
        tap(screen, R.id.audio_refuse);
        peer.await("the refusal", p -> isCallNotice(p, first, 2));
        Waits.until("the call over", () -> CallTypeManger.getInstanse().getCallType() == CallType.none);
        assertEquals(true, ((Map<?, ?>) MeetingJobsTest.ask("meeting/flutter_pullIsEnterMeeting", new HashMap<>())).get("data"));
    }

    /** Rule: an invitation stamped two minutes before the server's time (over the one-minute limit) is dropped; a fresh one rings. */
    @Test
    public void anInvitationOlderThanAMinuteIsDropped() {
        // a first call rung and refused: the app's IM link (and the clock it syncs on connecting) has settled
        String first = peerCalls(false);
        Call2Activity firstScreen = callScreen();
        Waits.until("the first call ringing", () -> first.equals(SingleJoin.getInstance().getCallDetail().getRoomId())
                && firstScreen.findViewById(R.id.audio_refuse) != null);
        tap(firstScreen, R.id.audio_refuse);
        peer.await("the refusal", p -> isCallNotice(p, first, 2));
        Waits.until("the first call over", () -> CallTypeManger.getInstanse().getCallType() == CallType.none);
        sentWithTheServerClockBehind(() -> {
            peerCalls(false);
            return lastSignal;
        });
        String fresh = peerCalls(false);
        Call2Activity screen = callScreen();
        Waits.until("the fresh call ringing", () -> fresh.equals(SingleJoin.getInstance().getCallDetail().getRoomId()));
        assertEquals(null, Screens.onMain(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity()));
        tap(screen, R.id.audio_refuse);
        peer.await("the refusal", p -> isCallNotice(p, fresh, 2));
    }

    /** Rule: when the network is lost during a call and does not come back within 30 s, the app ends the call. */
    @Test
    public void aCallIsEndedWhenTheNetworkStaysLost() {
        FragmentActivity chat = Screens.onMain(() -> Robolectric.buildActivity(FragmentActivity.class).setup().get());
        Screens.onMainDo(() -> TempRouter.singleCall(chat, TempRouter.CALL_TYPE_SINGLE_START, PEER_UID, true));
        Call2Activity screen = callScreen();
        String homeId = callData(peer.await("the invitation", p -> isCallNotice(p, null, 0))).get("homeId").getAsString();
        peer.signal(fields("uAccept", homeId));
        RtcServer.join(homeId, PEER_UID);
        Waits.until("the call connected", () -> SingleStart.getInstance().getCallDetail().getCallState() == CallState.inCall);

        Screens.onMainDo(() -> {
            ConnectivityManager connectivity = screen.getSystemService(ConnectivityManager.class);
            android.net.Network lost = connectivity.getActiveNetwork();
            for (ConnectivityManager.NetworkCallback callback : shadowOf(connectivity).getNetworkCallbacks()) {
                callback.onLost(lost);
            }
        });
        Waits.until("the call ended after 30 s without network", () -> {
            ShadowSystemClock.advanceBy(java.time.Duration.ofSeconds(1));
            return SingleStart.getInstance().getCallDetail().getCallState() == CallState.end;
        });
        peer.await("the app's cancel", p -> isCallNotice(p, homeId, 5));
        Waits.until("the call screen closed", screen::isFinishing);
        RtcServer.leave(homeId, PEER_UID);
    }

    /** Rule: a network lost twice (two networks going) and back within 30 s leaves the call running. */
    @Test
    public void aCallGoesOnWhenTheNetworkComesBackAfterTwoLosses() {
        FragmentActivity chat = Screens.onMain(() -> Robolectric.buildActivity(FragmentActivity.class).setup().get());
        Screens.onMainDo(() -> TempRouter.singleCall(chat, TempRouter.CALL_TYPE_SINGLE_START, PEER_UID, false));
        Call2Activity screen = callScreen();
        String homeId = callData(peer.await("the invitation", p -> isCallNotice(p, null, 0))).get("homeId").getAsString();
        peer.signal(fields("uAccept", homeId));
        RtcServer.join(homeId, PEER_UID);
        Waits.until("the call connected", () -> SingleStart.getInstance().getCallDetail().getCallState() == CallState.inCall);

        Screens.onMainDo(() -> {
            ConnectivityManager connectivity = screen.getSystemService(ConnectivityManager.class);
            android.net.Network network = connectivity.getActiveNetwork();
            for (ConnectivityManager.NetworkCallback callback : shadowOf(connectivity).getNetworkCallbacks()) {
                callback.onLost(network);
                callback.onLost(network);
                callback.onAvailable(network);
            }
        });
        for (int second = 0; second < 40; second++) {
            Screens.onMainDo(() -> ShadowSystemClock.advanceBy(java.time.Duration.ofSeconds(1)));
        }
        assertEquals(CallState.inCall, Screens.onMain(() -> SingleStart.getInstance().getCallDetail().getCallState()));
        tap(screen, R.id.audio_hangup);
        peer.await("the hang-up", p -> isCallNotice(p, homeId, 5));
        RtcServer.leave(homeId, PEER_UID);
    }

    /** The group call notices (type 10009) of the group with the status. */
    private static boolean isGroupNotice(JsonObject packet, String groupId, int status) {
        if (ImPeer.command(packet) != 20 || packet.get("msgType").getAsInt() != 10000) {
            return false;
        }
        JsonObject bean = JsonParser.parseString(ImPeer.elem(packet).get("data").getAsString()).getAsJsonObject();
        return "10009".equals(bean.get("type").getAsString()) && callData(packet).get("status").getAsInt() == status
                && groupId.equals(callData(packet).get("homeId").getAsString());
    }

    private JsonObject groupSignal(String method, String groupId) {
        JsonObject signal = fields(method, groupId);
        signal.addProperty("userIds", "[\"" + APP_UID + "\"]");
        signal.addProperty("groupName", "项目组");
        return signal;
    }

    @Test
    public void aGroupCallFromThePeerRingsAndIsJoinedUntilThePeerLeaves() {
        String groupId = ImGroups.knownToTheApp(peer, "项目组", APP_USER);
        peer.signal(groupSignal("create", groupId));
        RtcServer.join(groupId, PEER_UID);
        Call2Activity screen = callScreen();
        Waits.until("the group call ringing", () -> screen.findViewById(R.id.group_accept) != null
                && GroupJoin.getInstance().getCallId() != null && groupId.equals(GroupJoin.getInstance().getCallId()));

        tap(screen, R.id.group_accept);
        JsonObject members = peer.await("the app in the call's members",
                p -> isGroupNotice(p, groupId, 4) && callData(p).getAsJsonObject("members").has(APP_UID));
        assertTrue(callData(members).getAsJsonObject("members").has(PEER_UID));
        Waits.untilHere("the app in the group's channel", () -> RtcServer.members(groupId).contains(APP_UID));
        Waits.until("both in the app's call members", () -> CallMembersManager.getInstance().getCount(groupId) == 2);

        peer.signal(groupSignal("hangUp", groupId));
        RtcServer.leave(groupId, PEER_UID);
        Waits.until("the group call over", () -> CallTypeManger.getInstanse().getCallType() == CallType.none);
        Waits.untilHere("the app out of the group's channel", () -> !RtcServer.members(groupId).contains(APP_UID));
    }

    @Test
    public void aGroupCallFromThePeerIsRefused() {
        String groupId = ImGroups.knownToTheApp(peer, "项目组", APP_USER);
        peer.signal(groupSignal("create", groupId));
        Call2Activity screen = callScreen();
        Waits.until("the group call ringing", () -> screen.findViewById(R.id.group_refuse) != null);
        tap(screen, R.id.group_refuse);
        Waits.until("the call over", () -> CallTypeManger.getInstanse().getCallType() == CallType.none);
        assertFalse(RtcServer.members(groupId).contains(APP_UID));
        Waits.until("the peer counted in the group's call at the app", () -> CallMembersManager.getInstance().getCount(groupId) == 1);
        peer.signal(groupSignal("hangUp", groupId));
        peer.await("the call ended for the group", p -> isGroupNotice(p, groupId, 2));
        endTakenByTheApp(groupId);
    }

    /**
     * Waits until the app has taken the group call's end (the server's status 2 notice clears the app's count of the
     * call's members), for a test's end. The app takes the group notices in turn on its main thread, through one
     * queue that posts a turn only when it was empty: a notice still on its way when a test ends had its posted turn
     * dropped by Robolectric's reset between tests, the queue never drained again, and no later group call rang.
     * Callers first wait for the count the call gave, so that the count cleared is the end's.
     */
    private static void endTakenByTheApp(String groupId) {
        Waits.until("the group call's end taken by the app", () -> CallMembersManager.getInstance().getCount(groupId) == 0);
    }

    /** The peer's signal (send gives its packet id) stamped two minutes behind the server's clock, once the server answered it. */
    private void sentWithTheServerClockBehind(Supplier<String> send) {
        try {
            Servers.start().store().setClockOffset(-120_000);
            String sent = send.get();
            peer.await("the server's answer to the stale call", p -> ImPeer.command(p) == 21
                    && sent.equals(p.get("packetId").getAsString()));
        } finally {
            Servers.start().store().setClockOffset(0);
        }
    }

    /** Rule: a group-call invitation stamped two minutes before the server's time is dropped and rings nothing. */
    @Test
    public void aGroupInvitationOlderThanAMinuteIsDropped() {
        String groupId = ImGroups.knownToTheApp(peer, "项目组", APP_USER);
        sentWithTheServerClockBehind(() -> peer.signal(groupSignal("create", groupId)));
        // a one-to-one call after it: once that rings, the group invitation before it has been handled
        String single = peerCalls(false);
        Call2Activity screen = callScreen();
        Waits.until("the one-to-one call ringing", () -> single.equals(SingleJoin.getInstance().getCallDetail().getRoomId())
                && screen.findViewById(R.id.audio_refuse) != null);
        assertFalse(Screens.onMain(() -> groupId.equals(GroupJoin.getInstance().getCallId())));
        assertEquals(null, Screens.onMain(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity()));
        tap(screen, R.id.audio_refuse);
        peer.await("the refusal", p -> isCallNotice(p, single, 2));
        Waits.until("the peer counted in the group's call at the app", () -> CallMembersManager.getInstance().getCount(groupId) == 1);
        peer.signal(groupSignal("hangUp", groupId));
        peer.await("the call ended for the group", p -> isGroupNotice(p, groupId, 2));
        endTakenByTheApp(groupId);
    }

    @Test
    public void aGroupCallStartedFromTheGroupChatRingsAtThePickedMemberWhoJoins() {
        String groupId = peer.createGroup(APP_USER);
        ActivityController<ChattingActivity> chat = chat(groupId, "项目组", ChattingActivity.FromType.GROUP_LIST);
        View callButton = chat.get().findViewById(com.jallaza.im.R.id.chat_call);
        Waits.until("the chat's call button", () -> callButton.getVisibility() == View.VISIBLE);
        Screens.onMainDo(() -> {
            while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
                // what the chat started before
            }
            Screens.tap(callButton);
        });
        Call2Activity screen = callScreen();

        pickInGroupPicker(screen, "张伟");

        peer.await("the invitation", p -> isGroupNotice(p, groupId, 3));
        Waits.untilHere("the app in the group's channel", () -> RtcServer.members(groupId).contains(APP_UID));
        peer.signal(groupSignal("accept", groupId));
        RtcServer.join(groupId, PEER_UID);
        Waits.until("both in the app's call members", () -> CallMembersManager.getInstance().getCount(groupId) == 2);
        Waits.until("the call's hang-up button", () -> screen.findViewById(R.id.group_end) != null);

        tap(screen, R.id.group_end);
        peer.await("the call ended for the group", p -> isGroupNotice(p, groupId, 2));
        Waits.untilHere("the app out of the group's channel", () -> !RtcServer.members(groupId).contains(APP_UID));
        Waits.until("the group call over", () -> CallTypeManger.getInstanse().getCallType() == CallType.none);
        endTakenByTheApp(groupId);
        RtcServer.leave(groupId, PEER_UID);
    }

    /** The member named picked in the group's member picker, which the call screen opened for its result. */
    private static void pickInGroupPicker(Call2Activity screen, String name) {
        Waits.until("the member picker", () -> shadowOf(screen).peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult pick = Screens.onMain(() -> shadowOf(screen).getNextStartedActivityForResult());
        assertEquals(MemberSelectActivity.class.getName(), pick.intent.getComponent().getClassName());
        ActivityController<MemberSelectActivity> picker = Screens.start(MemberSelectActivity.class, pick.intent);
        RecyclerView rows = picker.get().findViewById(com.jallaza.im.R.id.members);
        View row = Screens.awaitRow(picker.get(), rows, name);
        Screens.tap(row);
        Screens.onMainDo(() -> Screens.tap(picker.get().findViewById(com.jallaza.im.R.id.select_action)));
        assertTrue(picker.get().isFinishing());
        Screens.onMainDo(() -> shadowOf(screen).receiveResult(pick.intent, shadowOf(picker.get()).getResultCode(),
                shadowOf(picker.get()).getResultIntent()));
    }

    @Test
    public void aRunningGroupCallInvitesAnotherMemberFromTheCallScreenWhoIsRung() {
        ImPeer wang = ImPeer.logIn("13800000003");
        try {
            String groupId = ImGroups.knownToTheApp(peer, "项目组", APP_USER, wang.imNo);
            peer.signal(groupSignal("create", groupId));
            RtcServer.join(groupId, PEER_UID);
            Call2Activity screen = callScreen();
            Waits.until("the group call ringing", () -> screen.findViewById(R.id.group_accept) != null
                    && groupId.equals(GroupJoin.getInstance().getCallId()));
            tap(screen, R.id.group_accept);
            Waits.until("both in the app's call members", () -> CallMembersManager.getInstance().getCount(groupId) == 2
                    && screen.findViewById(R.id.group_add_member) != null);

            tap(screen, R.id.group_add_member);
            pickInGroupPicker(screen, "王强");
            JsonObject invitation = wang.await("the invitation", p -> isGroupNotice(p, groupId, 3));
            // the invitation comes from the app
            assertEquals(APP_UID, callData(invitation).get("uid").getAsString());

            tap(screen, R.id.group_end);
            Waits.until("the group call over", () -> CallTypeManger.getInstanse().getCallType() == CallType.none);
            endTakenByTheApp(groupId);
            RtcServer.leave(groupId, PEER_UID);
        } finally {
            wang.close();
        }
    }

    /** Job 34: a group chat opened while the peer's group call runs shows how many are in it; its bar joins the call. */
    @Test
    public void aGroupChatShowsThePeersRunningCallAndItsBarJoinsIt() {
        String groupId = ImGroups.knownToTheApp(peer, "项目组", APP_USER);
        JsonObject create = groupSignal("create", groupId);
        // a call without the app's user asked: it does not ring at the app
        create.addProperty("userIds", "[]");
        peer.signal(create);
        RtcServer.join(groupId, PEER_UID);

        ActivityController<ChattingActivity> chat = chat(groupId, "项目组", ChattingActivity.FromType.GROUP_LIST);
        View bar = chat.get().findViewById(com.jallaza.im.R.id.voice_join_layout);
        TextView count = chat.get().findViewById(com.jallaza.im.R.id.voice_join__num);
        Waits.until("the call's bar with its one member", () -> bar.getVisibility() == View.VISIBLE
                && "1人正在语音通话".equals(count.getText().toString()));
        Screens.onMainDo(() -> {
            while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
                // what the chat started before
            }
            Screens.tap(bar);
            Screens.tap(chat.get().findViewById(com.jallaza.im.R.id.voice_join_confirm));
        });
        Call2Activity screen = callScreen();
        Waits.untilHere("the app in the group's channel", () -> RtcServer.members(groupId).contains(APP_UID));
        Waits.until("both in the app's call members", () -> CallMembersManager.getInstance().getCount(groupId) == 2);

        Waits.until("the call's hang-up button", () -> screen.findViewById(R.id.group_end) != null);
        tap(screen, R.id.group_end);
        peer.await("the call ended for the group", p -> isGroupNotice(p, groupId, 2));
        Waits.until("the group call over", () -> CallTypeManger.getInstanse().getCallType() == CallType.none);
        endTakenByTheApp(groupId);
        RtcServer.leave(groupId, PEER_UID);
    }

    /** The room of the call callAnswered set up. */
    private String room;

    /** A call from the chat's call route, answered by the peer, who joins the call's channel: the call screen, in the call. */
    private ActivityController<Call2Activity> callAnswered(boolean video) {
        FragmentActivity chat = Screens.onMain(() -> Robolectric.buildActivity(FragmentActivity.class).setup().get());
        Screens.onMainDo(() -> TempRouter.singleCall(chat, TempRouter.CALL_TYPE_SINGLE_START, PEER_UID, video));
        ActivityController<Call2Activity> screen = startedCallScreen();
        String homeId = callData(peer.await("the invitation", p -> isCallNotice(p, null, 0))).get("homeId").getAsString();
        room = homeId;
        Waits.untilHere("the app waiting in the call's channel", () -> RtcServer.members(homeId).contains(APP_UID));
        peer.signal(fields("uAccept", homeId));
        RtcServer.join(homeId, PEER_UID);
        int hangUp = video ? R.id.video_hangup : R.id.audio_hangup;
        Waits.until("the call connected", () -> SingleStart.getInstance().getCallDetail().getCallState() == CallState.inCall
                && screen.get().findViewById(hangUp) != null);
        return screen;
    }

    /** The app hangs up the call callAnswered set up, on its voice screen. */
    private void hangUpOn(Activity screen) {
        String homeId = room;
        tap(screen, R.id.audio_hangup);
        peer.await("the hang-up", p -> isCallNotice(p, homeId, 5));
        Waits.untilHere("the app out of the channel", () -> !RtcServer.members(homeId).contains(APP_UID));
        RtcServer.leave(homeId, PEER_UID);
    }

    @Test
    public void aVideoCallSwitchedToVoiceStopsTheAppsVideoAndShowsTheVoiceScreen() {
        Call2Activity screen = callAnswered(true).get();
        String homeId = room;
        Waits.untilHere("the app's video at the peer", () -> RtcServer.sendsVideo(homeId, APP_UID));

        tap(screen, R.id.switch_audio);
        peer.await("the switch to voice", p -> isCallNotice(p, homeId, 8));
        Waits.untilHere("the app's video stopped for the peer", () -> !RtcServer.sendsVideo(homeId, APP_UID));
        Waits.until("the voice screen", () -> screen.findViewById(R.id.audio_hangup) != null
                && screen.findViewById(R.id.video_hangup) == null);
        assertFalse(Screens.onMain(() -> SingleStart.getInstance().needVideo()));
        assertTrue(RtcServer.sendsAudio(homeId, APP_UID));
        hangUpOn(screen);
    }

    @Test
    public void aGroupCallsCameraIsTurnedOnFlippedAndTurnedOff() {
        String groupId = ImGroups.knownToTheApp(peer, "项目组", APP_USER);
        peer.signal(groupSignal("create", groupId));
        RtcServer.join(groupId, PEER_UID);
        Call2Activity screen = callScreen();
        Waits.until("the group call ringing", () -> screen.findViewById(R.id.group_accept) != null
                && groupId.equals(GroupJoin.getInstance().getCallId()));
        tap(screen, R.id.group_accept);
        Waits.untilHere("the app in the group's channel", () -> RtcServer.members(groupId).contains(APP_UID));
        Waits.until("both in the app's call members", () -> CallMembersManager.getInstance().getCount(groupId) == 2);
        Waits.until("the call's camera button", () -> screen.findViewById(R.id.group_open_camera) != null);
        // a group call starts with the camera off
        assertFalse(RtcServer.sendsVideo(groupId, APP_UID));

        tap(screen, R.id.group_open_camera);
        Waits.untilHere("the app's camera on for the peer", () -> RtcServer.sendsVideo(groupId, APP_UID));
        assertTrue(RtcServer.frontCamera(groupId, APP_UID));
        Waits.until("the flip button", () -> screen.findViewById(R.id.group_switch_camera).getVisibility() == View.VISIBLE);
        tap(screen, R.id.group_switch_camera);
        Waits.untilHere("the back camera", () -> !RtcServer.frontCamera(groupId, APP_UID));
        tap(screen, R.id.group_open_camera);
        Waits.untilHere("the app's camera off for the peer", () -> !RtcServer.sendsVideo(groupId, APP_UID));
        Waits.until("the flip button hidden", () -> screen.findViewById(R.id.group_switch_camera).getVisibility() == View.GONE);

        tap(screen, R.id.group_end);
        Waits.untilHere("the app out of the group's channel", () -> !RtcServer.members(groupId).contains(APP_UID));
        Waits.until("the group call over", () -> CallTypeManger.getInstanse().getCallType() == CallType.none);
        endTakenByTheApp(groupId);
        RtcServer.leave(groupId, PEER_UID);
    }

    /** The call's floating button among the windows shown (an overlay, not a screen), or null. */
    private static View floatingButton() {
        WindowManager windows = RuntimeEnvironment.getApplication().getSystemService(WindowManager.class);
        for (View view : ((ShadowWindowManagerImpl) Shadow.extract(windows)).getViews()) {
            if (view.getLayoutParams() instanceof WindowManager.LayoutParams
                    && ((WindowManager.LayoutParams) view.getLayoutParams()).type == WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                    && view.findViewById(R.id.tip) != null) {
                return view;
            }
        }
        return null;
    }

    @Test
    public void aCallMinimisedToItsFloatingButtonComesBackWhenTheButtonIsTapped() {
        ActivityController<Call2Activity> screen = callAnswered(false);
        String homeId = room;
        Application app = RuntimeEnvironment.getApplication();
        Screens.onMainDo(() -> {
            while (shadowOf(app).getNextStartedService() != null) {
                // services started before
            }
            Screens.tap(screen.get().findViewById(R.id.start_audio_minimize));
        });
        assertTrue(screen.get().isFinishing());
        // the system closes the finished screen, which starts the floating button's service
        Screens.onMainDo(() -> screen.pause().stop().destroy());
        Intent started = Screens.onMain(() -> shadowOf(app).getNextStartedService());
        assertTrue("no floating button started", started != null
                && FloatService.class.getName().equals(started.getComponent().getClassName()));
        ServiceController<FloatService> service = Screens.onMain(() ->
                Robolectric.buildService(FloatService.class, started).create().startCommand(0, 1));
        assertFalse("the floating button closed itself", shadowOf(service.get()).isStoppedBySelf());
        View button = Screens.onMain(CallJobsTest::floatingButton);
        assertTrue("the floating button is not shown", button != null);
        // the call goes on meanwhile
        assertEquals(CallState.inCall, Screens.onMain(() -> SingleStart.getInstance().getCallDetail().getCallState()));
        assertTrue(RtcServer.members(homeId).contains(APP_UID));

        Screens.onMainDo(() -> {
            while (shadowOf(app).getNextStartedActivity() != null) {
                // screens started before
            }
            while (shadowOf(app).getNextStoppedService() != null) {
                // services stopped before
            }
            Screens.tap(button);
        });
        Call2Activity back = callScreen();
        Waits.until("the call's voice screen back", () -> back.findViewById(R.id.audio_hangup) != null);
        // the call screen in front closes the floating button
        Intent stopped = Screens.onMain(() -> shadowOf(app).getNextStoppedService());
        assertTrue("the floating button is not closed", stopped != null
                && FloatService.class.getName().equals(stopped.getComponent().getClassName()));
        Screens.onMainDo(service::destroy);
        assertTrue(Screens.onMain(() -> floatingButton() == null));
        assertEquals(CallState.inCall, Screens.onMain(() -> SingleStart.getInstance().getCallDetail().getCallState()));
        hangUpOn(back);
    }
}
