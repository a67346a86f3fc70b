package com.jallaza.im.ui.chatting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.RecyclerView;

import com.briroza.platform.common.module.selector.activity.SelectActivity;
import com.briroza.platform.common.module.selector.data.SelectUser;
import com.briroza.platform.common.module.selector.domain.SelectManager;
import com.google.gson.JsonObject;
import com.ixvenor.eop.ui.main.MainActivity;
import com.jallaza.im.R;
import com.jallaza.im.data.persistence.Conversation;
import com.jallaza.im.data.persistence.LocalConversationDataSource;
import com.jallaza.im.ui.deallate.DealLateActivity;
import com.jallaza.im.ui.group.vvm.create.GroupCreateActivity;
import com.peldetor.common.AppManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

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

    private static Conversation conversationWithPeer() {
        return new LocalConversationDataSource().getConversationBySessionId(peer.imNo);
    }

    /** The row of the list that shows text, scrolled into view and laid out with its screen, or null. */
    private static View rowOf(Activity screen, RecyclerView list, String text) {
        Screens.layout(screen);
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            Screens.layout(screen);
            RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(i);
            if (holder != null && Screens.texts(holder.itemView).contains(text)) {
                return holder.itemView;
            }
        }
        return null;
    }

    @Test
    public void aConversationMarkedDealLaterIsListedThereAndOpensItsChat() {
        String text = "下午再说 " + System.nanoTime();
        String id = peer.sendText(APP_USER, text);
        Waits.untilHere("the conversation led by the text", () -> conversationWithPeer() != null
                && id.equals(conversationWithPeer().getLastMsgId()));
        assertEquals(0, conversationWithPeer().getIsLaterDeal());

        ActivityController<MainActivity> screen = Screens.start(MainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        MainActivity main = screen.get();
        // The row is long-pressed and its menu's entry tapped in one turn (the list rebinds as conversations change).
        Waits.until("the row's deal-later entry tapped", () -> {
            Screens.layout(main);
            RecyclerView conversations = main.findViewById(R.id.conversation_list);
            View row = conversations != null && conversations.isShown() ? rowOf(main, conversations, text) : null;
            if (row == null || !row.performLongClick()) {
                return false;
            }
            PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            return menu != null && menu.isShowing() && menu.getContentView().findViewById(R.id.tv_deal_late).performClick();
        });
        Waits.untilHere("the conversation marked deal-later", () -> conversationWithPeer().getIsLaterDeal() == 1);

        View banner = Screens.onMain(() -> main.findViewById(R.id.tv_deal_late));
        Waits.until("the message tab's deal-later entry", () -> Screens.layout(main) != null && banner.isShown());
        Activity later = Screens.tapOpen(main, banner);
        assertEquals(DealLateActivity.class, later.getClass());
        RecyclerView list = later.findViewById(R.id.recycler_view);
        AtomicReference<Intent> started = new AtomicReference<>();
        // found and tapped in one turn: the list fills as the server's deal-later sessions come
        Waits.until("the conversation's row tapped", () -> {
            while (shadowOf(later).getNextStartedActivity() != null) {
                // what was started before
            }
            View row = rowOf(later, list, text);
            if (row == null || !Screens.texts(row).contains("张伟") || !row.performClick()) {
                return false;
            }
            started.set(shadowOf(later).getNextStartedActivity());
            return started.get() != null;
        });
        assertEquals(ChattingActivity.class.getName(), started.get().getComponent().getClassName());
        assertEquals(peer.imNo, started.get().getStringExtra(ChattingActivity.SESSION));
    }

    /** The text of a text message packet the peer received, or null for other kinds. */
    private static String textOf(JsonObject packet) {
        JsonObject elem = ImPeer.elem(packet);
        return elem.has("text") ? elem.get("text").getAsString() : null;
    }

    @Test
    public void theFullScreenEditorTakesTheChatsTextBackAndSendsWhatIsTypedThere() {
        ActivityController<ChattingActivity> controller = openChat();
        ChattingActivity chat = controller.get();
        EditText input = chat.findViewById(R.id.chat_txt_edit);
        String begun = "会议纪要 " + System.nanoTime();
        Screens.onMainDo(() -> input.setText(begun));

        // Closed without sending, the editor hands its text back to the chat's input (1001).
        Activity editor = Screens.tapOpen(chat, chat.findViewById(R.id.iv_amplify_edit));
        assertEquals(AmplifyEditActivity.class, editor.getClass());
        EditText full = editor.findViewById(R.id.chat_txt_edit);
        assertEquals(begun, Screens.onMain(() -> full.getText().toString()));
        String longer = begun + "：第一项，预算";
        Screens.onMainDo(() -> {
            full.setText(longer);
            editor.findViewById(R.id.iv_shrink_eidt).performClick();
        });
        Waits.until("the editor's text back in the chat's input", () -> longer.equals(input.getText().toString()));

        // Sent from the editor (1000), the text goes out from the chat and its input is emptied.
        Activity again = Screens.tapOpen(chat, chat.findViewById(R.id.iv_amplify_edit));
        EditText fullAgain = again.findViewById(R.id.chat_txt_edit);
        String whole = longer + "；第二项，进度";
        Screens.onMainDo(() -> {
            fullAgain.setText(whole);
            again.findViewById(R.id.chat_send).performClick();
        });
        assertTrue(Screens.onMain(again::isFinishing));
        JsonObject delivered = peer.await("the editor's text", p -> ImPeer.command(p) == 20 && whole.equals(textOf(p)));
        assertEquals(APP_USER, delivered.get("sender").getAsString());
        Waits.until("the chat's input emptied", () -> input.getText().length() == 0);
    }
}
