package com.briroza.platform.common.emoji.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.briroza.platform.common.emoji.data.EmotionDataManager;
import com.ixvenor.eop.login.Login3Activity;
import com.jallaza.im.R;
import com.jallaza.im.ui.chatting.ChattingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import testing.Logins;
import testing.Screens;
import testing.Servers;

/** The chat screen's input: the emoji button opens the emoji panel and a picked emoji goes into the input; the more panel. */
@RunWith(RobolectricTestRunner.class)
public class EmotionViewTest {

    @Test
    public void anEmojiPickedInTheChatPanelGoesIntoTheInputAndTheMorePanelShowsItsItems() {
        Servers.start();
        Login3Activity login = Logins.loggedInScreen("13800000002", "Abc67890");
        Screens.onMainDo(() -> {
            ChattingActivity.start(login, "A_1000001", "张伟", ChattingActivity.FromType.CARD);
        });
        Activity chat = Screens.launch(ChattingActivity.class, Screens.onMain(() -> shadowOf(login).getNextStartedActivity()));
        View panels = chat.findViewById(R.id.chatting_panel_root);
        View emoji = chat.findViewById(R.id.sub_panel_emo);
        View more = chat.findViewById(R.id.sub_panel_fuc);
        EditText input = chat.findViewById(R.id.chat_txt_edit);

        Screens.tap(chat.findViewById(R.id.rb_expression));
        assertEquals(View.VISIBLE, panels.getVisibility());
        assertEquals(View.VISIBLE, emoji.getVisibility());
        assertEquals(View.GONE, more.getVisibility());

        Screens.onMain(() -> Screens.layout(chat));
        RecyclerView grid = Screens.onMain(() -> (RecyclerView) ((ViewGroup) chat.findViewById(R.id.emotion_view_pager)).getChildAt(0));
        Screens.tap(grid.findViewHolderForAdapterPosition(3).itemView);
        String picked = EmotionDataManager.getInstance().getEmojiName(2, true);
        assertTrue(picked.length() > 0);
        assertEquals(picked, Screens.onMain(() -> input.getText().toString()));
        assertEquals(Integer.valueOf(2), EmotionDataManager.getInstance().getRecentlyDates().get(0));

        Screens.tap(chat.findViewById(R.id.rb_more));
        assertEquals(View.VISIBLE, panels.getVisibility());
        assertEquals(View.GONE, emoji.getVisibility());
        assertEquals(View.VISIBLE, more.getVisibility());
        RecyclerView items = Screens.onMain(() -> (RecyclerView) ((ViewGroup) more).getChildAt(0));
        assertEquals(8, items.getAdapter().getItemCount());

        Screens.tap(chat.findViewById(R.id.rb_more));
        assertEquals(View.INVISIBLE, panels.getVisibility());
    }
}
