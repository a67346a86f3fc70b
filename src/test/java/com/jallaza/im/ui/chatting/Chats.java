package com.jallaza.im.ui.chatting;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.ixvenor.eop.ui.main.MainActivity;
import com.jallaza.im.R;
import com.jallaza.im.data.persistence.Message;
import com.jallaza.im.ui.chatting.adapter.MessagesAdapter;
import com.jallaza.oss.protocolImpl.AliClient;
import com.peldetor.common.AppManager;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

import testing.Screens;
import testing.Waits;

/** The chat screen as the chat tests open it and find its rows. */
public final class Chats {
    private Chats() {
    }

    /** The main screen (its first tab the message tab), started. */
    static ActivityController<MainActivity> mainScreen() {
        return Screens.start(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
    }

    /** The main screen, started, once it has set up the upload client (the corp's bucket) that sent files go through. */
    static ActivityController<MainActivity> mainScreenReadyToUpload() {
        ActivityController<MainActivity> main = mainScreen();
        Waits.until("the upload client the main screen sets up", () -> AliClient.param != null);
        return main;
    }

    /** Takes off, in a main-thread turn, the screens the activity started so far: the next one read is started after. */
    static void forgetStarted(Activity activity) {
        Screens.onMainDo(() -> {
            while (shadowOf(activity).getNextStartedActivity() != null) {
                // what was started before
            }
        });
    }

    /** The chat with the user, opened from the top screen as the name card and the drawer open it. */
    public static ActivityController<ChattingActivity> open(String imNo, String name) {
        return open(Screens.onMain(() -> AppManager.getInstance().getTopActivity()), imNo, name);
    }

    /** The chat with the user, opened from the screen with ChattingActivity.start, once its input shows. */
    static ActivityController<ChattingActivity> open(Activity from, String imNo, String name) {
        Screens.onMainDo(() -> {
            while (shadowOf(from).getNextStartedActivity() != null) {
                // what was started before
            }
            ChattingActivity.start(from, imNo, name, ChattingActivity.FromType.CARD);
        });
        Intent started = Screens.onMain(() -> shadowOf(from).getNextStartedActivity());
        ActivityController<ChattingActivity> chat = Screens.start(ChattingActivity.class, started);
        Waits.until("the chat's input", () -> chat.get().findViewById(R.id.chat_txt_edit) != null);
        return chat;
    }

    /**
     * The row of the chat's list for the message, scrolled into view and laid out; null while the list lacks it. Read
     * and used in one main-thread turn (the list rebinds as messages arrive).
     */
    public static View messageRow(ChattingActivity chat, String messageId) {
        RecyclerView list = chat.findViewById(R.id.chatting_messages);
        if (!(list.getAdapter() instanceof MessagesAdapter)) {
            return null;
        }
        List<Message> shown = ((MessagesAdapter) list.getAdapter()).getDataSet();
        for (int i = 0; i < shown.size(); i++) {
            if (shown.get(i) != null && messageId.equals(shown.get(i).getMessageId())) {
                list.scrollToPosition(i);
                Screens.layout(chat);
                RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(i);
                return holder == null || holder.itemView.getHeight() == 0 ? null : holder.itemView;
            }
        }
        return null;
    }

    /** The forward screen the intent starts, the chat named picked in it and the send confirmed; the screen. */
    public static Activity forwardTo(Intent toForward, String name) {
        Activity forward = Screens.launch(com.jallaza.im.ui.forward.ForwardActivity.class, toForward);
        android.view.ViewGroup chats = forward.findViewById(R.id.forward_conversation_list);
        // The row found and tapped in one turn: the list rebinds (local rows, then the server's).
        Waits.until("the row of " + name + " tapped", () -> {
            Screens.layout(forward);
            return Screens.texts(chats).contains(name) && Screens.drawn(Screens.row(chats, name)).performClick();
        });
        Screens.confirmDialog("the confirm dialog");
        return forward;
    }
}
