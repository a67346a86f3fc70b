package com.jallaza.im.ui.chatting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.briroza.platform.common.module.selector.activity.SelectActivity;
import com.briroza.platform.common.module.selector.data.SelectUser;
import com.briroza.platform.common.module.selector.domain.SelectManager;
import com.google.gson.JsonObject;
import com.jallaza.im.R;
import com.jallaza.im.ui.group.vvm.create.GroupCreateActivity;
import com.peldetor.common.AppManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.List;

import stubs.server.ImServer;
import testing.ImPeer;
import testing.Logins;
import testing.Screens;
import testing.Servers;
import testing.Waits;

/**
 * The chat's own screens (the one-to-one settings, the deal-later list, the full-screen editor, the stickers), logged
 * in as 李娜 (A_1000002), with 张伟 (A_1000001) as the other user (testing.ImPeer on a PC terminal).
 */
@RunWith(RobolectricTestRunner.class)
public class ChatScreensJobsTest {
    private static final String APP_USER = "A_1000002";

    private static ImPeer peer;

    @Before
    public void loggedIn() {
        Servers.start();
        // The app's login (its stored settings) is new for each test, while the IM SDK's link lives on.
        Logins.logInToIm("13800000002", "Abc67890");
        Waits.untilHere("the app's link at the server", () -> ImServer.online(APP_USER));
        if (peer == null || !peer.isOpen()) {
            peer = ImPeer.logIn("13800000001");
        }
        Screens.onMainDo(SelectManager::release);
    }

    @After
    public void closeScreens() {
        Screens.closeAll();
    }

    /** The chat with the peer, opened as the name card opens it (ChattingActivity.start). */
    private static ActivityController<ChattingActivity> openChat() {
        Activity from = Screens.onMain(() -> AppManager.getInstance().getTopActivity());
        Screens.onMainDo(() -> {
            while (shadowOf(from).getNextStartedActivity() != null) {
                // what was started before
            }
            ChattingActivity.start(from, peer.imNo, "张伟", ChattingActivity.FromType.CARD);
        });
        Intent started = Screens.onMain(() -> shadowOf(from).getNextStartedActivity());
        ActivityController<ChattingActivity> chat = Screens.start(ChattingActivity.class, started);
        Waits.until("the chat's input", () -> chat.get().findViewById(R.id.chat_txt_edit) != null);
        return chat;
    }

    @Test
    public void aGroupCreatedFromTheChatSettingsHasThePeerAndOpensItsChat() {
        ActivityController<ChattingActivity> controller = openChat();
        ChattingActivity chat = controller.get();
        Activity settings = Screens.tapOpen(chat, chat.findViewById(R.id.chat_window_menu_setting));
        assertEquals(ChattingDetailActivity.class, settings.getClass());

        Screens.onMainDo(() -> settings.findViewById(R.id.iv_add_member).performClick());
        ShadowActivity.IntentForResult select = Screens.onMain(() -> shadowOf(settings).getNextStartedActivityForResult());
        assertEquals(SelectActivity.class.getName(), select.intent.getComponent().getClassName());
        // 王强 picked in the selector, which hands back its choice in SelectManager.
        Screens.onMainDo(() -> {
            SelectUser wang = new SelectUser();
            wang.setUserId("1000003");
            wang.setImNo("A_1000003");
            wang.setAdName("王强");
            SelectManager.addSelect(wang);
            shadowOf(settings).receiveResult(select.intent, Activity.RESULT_OK, null);
        });

        ShadowActivity.IntentForResult createRequest = Screens.onMain(() -> shadowOf(settings).getNextStartedActivityForResult());
        assertEquals(GroupCreateActivity.class.getName(), createRequest.intent.getComponent().getClassName());
        GroupCreateActivity create = Screens.launch(GroupCreateActivity.class, createRequest.intent);
        List<String> members = Screens.onMain(() -> {
            List<String> imNos = new ArrayList<>();
            for (SelectUser user : GroupCreateActivity.obtainViewModel(create).getGroupMember().getValue()) {
                imNos.add(user.getImNo());
            }
            return imNos;
        });
        assertTrue(members.toString(), members.containsAll(List.of(APP_USER, peer.imNo, "A_1000003")));

        String name = "三人组" + System.nanoTime() % 10000;
        Screens.onMainDo(() -> ((EditText) create.findViewById(R.id.group_name)).setText(name));
        Screens.onMainDo(() -> create.findViewById(R.id.right_text).performClick());
        Waits.until("the group created", create::isFinishing);
        String groupId = Screens.onMain(() -> shadowOf(create).getResultIntent().getStringExtra(GroupCreateActivity.GROUP_ID));
        JsonObject created = peer.await("the create tip", p -> ImPeer.command(p) == 20 && p.has("receiver")
                && groupId.equals(p.get("receiver").getAsString()) && p.get("msgType").getAsInt() == 20000);
        assertEquals(APP_USER, created.get("sender").getAsString());
        Intent opened = Screens.onMain(() -> shadowOf(create).getNextStartedActivity());
        assertEquals(ChattingActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(groupId, opened.getStringExtra(ChattingActivity.SESSION));
    }
}
