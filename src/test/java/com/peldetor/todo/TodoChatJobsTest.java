package com.peldetor.todo;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.jallaza.base.route.ScheduleRouter;
import com.jallaza.im.data.persistence.LocalConversationDataSource;
import com.jallaza.im.ui.chatting.Chats;
import com.jallaza.im.ui.chatting.ChattingActivity;
import com.jallaza.im.ui.chatting.usercase.chatting.LocalMessageUserCase;
import com.peldetor.calendar.R;
import com.peldetor.common.AppManager;
import com.peldetor.todo.detail.TodoDetailActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;


import stubs.server.ImServer;
import stubs.server.TodoHandlers;
import testing.ImPeer;
import testing.Logins;
import testing.Screens;
import testing.Servers;
import testing.Waits;

/**
 * Todo in a chat, logged in as 张伟 (1000001, A_1000001) with 李娜 (A_1000002) as the other user (testing.ImPeer on a
 * PC terminal): a todo shared into the chat is drawn as a card that opens the todo. (A message turned into a todo:
 * TodoFromChatMessageTest.)
 */
@RunWith(RobolectricTestRunner.class)
public class TodoChatJobsTest {
    private static final String ME = "1000001";
    private static final String LI_NA = "1000002";
    static final String APP_USER = "A_1000001";

    private static ImPeer peer;

    @Before
    public void loggedIn() {
        peer = logInWithPeer(peer);
    }

    /** Logs the app in as 张伟, linked to IM, and 李娜's client in unless it still is; her client. */
    static ImPeer logInWithPeer(ImPeer peer) {
        Servers.start();
        Logins.logInToIm("13800000001", "Abc12345");
        Waits.untilHere("the app's link at the server", () -> ImServer.online(APP_USER));
        return peer == null || !peer.isOpen() ? ImPeer.logIn("13800000002") : peer;
    }

    @After
    public void closeScreens() {
        Screens.closeAll();
    }

    @Test
    public void aTodoSharedIntoTheChatShowsAsACardThatOpensIt() {
        String todoId = TodoHandlers.add(ME, "核对合同条款", ME, LI_NA);
        String id = peer.sendText(APP_USER, "合同发你了 " + System.nanoTime());
        Waits.untilHere("the conversation with 李娜", () ->
                new LocalConversationDataSource().getConversationBySessionId(peer.imNo) != null
                        && new LocalMessageUserCase().getMessageByMsgid(peer.imNo, id) != null);

        // the detail's share opens the forward screen, whose recent conversations hold the one with 李娜
        Activity top = Screens.onMain(() -> AppManager.getInstance().getTopActivity());
        Screens.onMainDo(() -> ScheduleRouter.toTodoDetail(todoId));
        Intent toDetail = Screens.onMain(() -> shadowOf(top).getNextStartedActivity());
        TodoDetailActivity detail = Screens.launch(TodoDetailActivity.class, toDetail);
        Screens.awaitRow(detail, detail.findViewById(R.id.todo_detail_note_list), "核对合同条款");
        Screens.onMainDo(() -> Screens.tap(detail.findViewById(com.briroza.platform.common.R.id.right_img)));
        ShadowActivity.IntentForResult toForward = Screens.onMain(() -> shadowOf(detail).getNextStartedActivityForResult());
        Activity forward = Chats.forwardTo(toForward.intent, "李娜");
        JsonObject card = peer.await("the todo card", p -> ImPeer.command(p) == 20
                && p.get("message").getAsString().contains(todoId));
        assertEquals(APP_USER, card.get("sender").getAsString());
        Screens.onMainDo(() -> shadowOf(detail).receiveResult(toForward.intent, shadowOf(forward).getResultCode(), shadowOf(forward).getResultIntent()));
        Waits.untilHere("the share recorded", () -> TodoHandlers.todo(todoId).recordTexts().contains("分享了待办"));

        ChattingActivity chat = openChat(peer);
        onBubble(chat, "核对合同条款", shown -> {
            while (shadowOf(chat).getNextStartedActivity() != null) {
                // what was started before
            }
            Screens.tap(shown);
        });
        Intent opened = Screens.onMain(() -> shadowOf(chat).getNextStartedActivity());
        assertEquals(TodoDetailActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(todoId, opened.getStringExtra("todoId"));
        TodoDetailActivity again = Screens.launch(TodoDetailActivity.class, opened);
        Screens.awaitRow(again, again.findViewById(R.id.todo_detail_note_list), "分享了待办");
    }

    /** The chat with 李娜, opened as her name card opens it (ChattingActivity.start). */
    static ChattingActivity openChat(ImPeer peer) {
        Activity from = Screens.onMain(() -> AppManager.getInstance().getTopActivity());
        Screens.onMainDo(() -> {
            while (shadowOf(from).getNextStartedActivity() != null) {
                // what was started before
            }
            ChattingActivity.start(from, peer.imNo, "李娜", ChattingActivity.FromType.CARD);
        });
        Intent started = Screens.onMain(() -> shadowOf(from).getNextStartedActivity());
        ChattingActivity chat = Screens.launch(ChattingActivity.class, started);
        Waits.until("the chat's input", () -> chat.findViewById(com.jallaza.im.R.id.chat_txt_edit) != null);
        return chat;
    }

    /**
     * Acts on the message's content view (its menu anchor and click target, id chatting_content) in the chat's list,
     * once the list, scrolled to its end and laid out, draws it, in the turn it is drawn (a row the list binds again
     * in a later turn is another view).
     */
    static void onBubble(ChattingActivity chat, String text, java.util.function.Consumer<View> act) {
        Waits.until("the message " + text, () -> {
            RecyclerView list = chat.findViewById(com.jallaza.im.R.id.chatting_messages);
            if (list.getAdapter() == null || list.getAdapter().getItemCount() == 0) {
                return false;
            }
            list.scrollToPosition(list.getAdapter().getItemCount() - 1);
            Screens.layout(chat);
            for (int i = 0; i < list.getChildCount(); i++) {
                View content = list.getChildAt(i).findViewById(com.jallaza.im.R.id.chatting_content);
                if (content != null && Screens.texts(content).contains(text)) {
                    act.accept(content);
                    return true;
                }
            }
            return false;
        });
    }
}
