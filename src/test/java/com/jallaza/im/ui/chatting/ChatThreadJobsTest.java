package com.jallaza.im.ui.chatting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.jallaza.im.R;
import com.jallaza.im.data.persistence.Message;
import com.jallaza.im.ui.chatting.usercase.chatting.LocalMessageUserCase;
import com.jallaza.im.ui.replydetails.ReplyDetailsActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import testing.ImPeer;
import testing.Screens;
import testing.Waits;

/**
 * A message's reply thread, logged in as 李娜 (A_1000002), with 张伟 (A_1000001) as the other user (testing.ImPeer on a
 * PC terminal) replying to the app's text.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatThreadJobsTest {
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

    /** The chat with the peer, opened as the name card opens it (ChattingActivity.start). */
    private static ActivityController<ChattingActivity> openChat() {
        return Chats.open(peer.imNo, "张伟");
    }

    @Test
    public void aTextThePeerRepliedToOpensItsThreadFromItsReplyMark() {
        String text = "周五交周报 " + System.nanoTime();
        String first = "收到 " + System.nanoTime();
        String second = "我下午交 " + System.nanoTime();
        ActivityController<ChattingActivity> controller = openChat();
        try {
            ChattingActivity chat = controller.get();
            Screens.onMainDo(() -> ((EditText) chat.findViewById(R.id.chat_txt_edit)).setText(text));
            Screens.tap(chat.findViewById(R.id.chat_send));
            JsonObject sent = peer.await("the text", p -> ImPeer.command(p) == 20
                    && ImPeer.elem(p).has("text") && text.equals(ImPeer.elem(p).get("text").getAsString()));
            String id = sent.get("packetId").getAsString();

            String firstId = peer.sendReply(APP_USER, first, id, text);
            Waits.untilHere("the first reply in the app's store", () ->
                    new LocalMessageUserCase().getMessageByMsgid(peer.imNo, firstId) != null);
            peer.sendReply(APP_USER, second, id, text);
            Waits.untilHere("the text's reply count in the app's store", () -> {
                Message root = new LocalMessageUserCase().getMessageByMsgid(peer.imNo, id);
                return root != null && root.getReplyCount() == 2;
            });

            // The text's row shows its reply mark once the count arrived; the mark is tapped in the turn it is seen.
            String mark = String.format(chat.getString(R.string.chat_reply_count), 2);
            AtomicReference<Intent> started = new AtomicReference<>();
            Chats.forgetStarted(chat);
            Waits.until("the text's reply mark tapped", () -> {
                View row = Chats.messageRow(chat, id);
                View root = row == null ? null : row.findViewById(R.id.chatting_reply_root);
                if (root == null || !root.isShown() || !Screens.texts(root).contains(mark)) {
                    return false;
                }
                Screens.tap(root);
                started.set(shadowOf(chat).getNextStartedActivity());
                return true;
            });
            assertNotNull("the mark started no screen", started.get());
            assertEquals(ReplyDetailsActivity.class.getName(), started.get().getComponent().getClassName());

            Activity thread = Screens.launch(ReplyDetailsActivity.class, started.get());
            RecyclerView list = Screens.onMain(() -> thread.findViewById(R.id.reply_list));
            // The thread is the text first, then its replies oldest first.
            AtomicReference<List<String>> shown = new AtomicReference<>();
            try {
                Waits.until("the text and both replies in the thread", () -> {
                    Screens.layout(thread);
                    List<String> texts = Screens.texts(list);
                    shown.set(texts);
                    return texts.contains(text) && texts.contains(first) && texts.contains(second);
                });
            } catch (AssertionError e) {
                throw new AssertionError(e.getMessage() + "; rows " + Screens.onMain(() -> list.getAdapter() == null
                        ? "no adapter" : list.getAdapter().getItemCount() + " " + list.getChildCount()) + "; toast "
                        + Screens.onMain(org.robolectric.shadows.ShadowToast::getTextOfLatestToast) + "\n"
                        + Screens.onMain(() -> Screens.dump(thread.getWindow().getDecorView())), e);
            }
            List<String> texts = shown.get();
            assertTrue("thread order " + texts, texts.indexOf(text) < texts.indexOf(first)
                    && texts.indexOf(first) < texts.indexOf(second));
            assertTrue("the root's reply count in " + texts, texts.contains(mark));
        } finally {
            Screens.close(controller);
        }
    }
}
