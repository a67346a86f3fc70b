package com.peldetor.todo;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.RecyclerView;

import com.jallaza.im.ui.chatting.ChattingActivity;
import com.jallaza.im.ui.chatting.usercase.chatting.LocalMessageUserCase;
import com.peldetor.calendar.R;
import com.peldetor.todo.create.TodoCreateActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import stubs.server.TodoHandlers;
import testing.ImPeer;
import testing.Screens;
import testing.Waits;

/**
 * A colleague's message turned into a todo from its long-press menu, logged in as 张伟 with 李娜 as the other user (as
 * TodoChatJobsTest). Its own JVM: the menu opens the create screen by its route without a screen, from the application
 * ARouter took at its init, which is the first test's application of the JVM.
 */
@RunWith(RobolectricTestRunner.class)
public class TodoFromChatMessageTest {
    private static final String ME = "1000001";

    private static ImPeer peer;

    @Before
    public void loggedIn() {
        peer = TodoChatJobsTest.logInWithPeer(peer);
    }

    @After
    public void closeScreens() {
        Screens.closeAll();
    }

    @Test
    public void aMessageTurnedIntoATodoFromItsMenuIsCreatedWithItsText() {
        String text = "周五前交预算表 " + System.nanoTime();
        String id = peer.sendText(TodoChatJobsTest.APP_USER, text);
        Waits.untilHere("the text in the app's store", () -> new LocalMessageUserCase().getMessageByMsgid(peer.imNo, id) != null);
        ChattingActivity chat = TodoChatJobsTest.openChat(peer);
        TodoChatJobsTest.onBubble(chat, text, Screens::longTap);
        View menu = Screens.onMain(() -> {
            PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            View content = popup.getContentView();
            content.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.AT_MOST), View.MeasureSpec.UNSPECIFIED);
            content.layout(0, 0, content.getMeasuredWidth(), content.getMeasuredHeight());
            return content;
        });
        RecyclerView entries = Screens.onMain(() -> menu.findViewById(com.jallaza.im.R.id.rv_msg_menu));
        // the menu's todo() opens the create screen by its route without a screen, from the application
        Screens.onMainDo(() -> {
            while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
                // what was started before
            }
            Screens.tap(Screens.row(entries, chat.getString(com.jallaza.im.R.string.chat_menu_todo)));
        });
        Waits.until("the create screen started", () -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent toCreate = Screens.onMain(() -> shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertEquals(TodoCreateActivity.class.getName(), toCreate.getComponent().getClassName());
        TodoCreateActivity create = Screens.launch(TodoCreateActivity.class, toCreate);
        assertEquals(text, Screens.onMain(() -> ((EditText) create.findViewById(R.id.todo_create_content)).getText().toString()));
        int before = TodoHandlers.todos().size();
        Screens.onMainDo(() -> Screens.tap(create.findViewById(com.briroza.platform.common.R.id.right_text)));

        Waits.untilHere("the todo at the server", () -> TodoHandlers.todos().size() > before);
        List<TodoHandlers.Todo> todos = TodoHandlers.todos();
        TodoHandlers.Todo made = todos.get(todos.size() - 1);
        assertEquals(text, made.content);
        assertEquals(ME, made.createBy);
        assertEquals(List.of(ME), List.copyOf(made.memberStates().keySet()));
        Waits.until("the detail opened", () -> shadowOf(create).peekNextStartedActivity() != null);
        Intent detail = Screens.onMain(() -> shadowOf(create).getNextStartedActivity());
        assertEquals(made.handleId, detail.getStringExtra("todoId"));
    }
}
