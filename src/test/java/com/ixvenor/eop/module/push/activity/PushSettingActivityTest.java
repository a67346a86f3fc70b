package com.ixvenor.eop.module.push.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ToggleButton;

import androidx.recyclerview.widget.RecyclerView;

import com.briroza.platform.common.helper.CommonHelper;
import com.ixvenor.eop.login.Login3Activity;
import com.ixvenor.eop.test.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.server.StandInServer;
import testing.Logins;
import testing.Screens;
import testing.Servers;
import testing.Waits;

/** The chat message notification switch, kept by the server for the user's IM number. */
@RunWith(RobolectricTestRunner.class)
public class PushSettingActivityTest {
    @Test
    public void theSwitchShowsTheServersRuleAndTurningItOffIsSavedThere() {
        StandInServer server = Servers.start();
        Login3Activity login = Logins.logIn("13800000001", "Abc12345");
        Waits.until("the login", () -> shadowOf(login).peekNextStartedActivity() != null);
        PushSettingActivity screen = Screens.launch(PushSettingActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PushSettingActivity.class));
        RecyclerView list = screen.findViewById(R.id.setting_list);
        Waits.until("the chat row, on", () -> Screens.layout(screen) != null && list.getChildCount() == 1
                && ((ToggleButton) list.getChildAt(0).findViewById(R.id.toggle)).isChecked());

        Screens.tap(Screens.onMain(() -> list.getChildAt(0).findViewById(R.id.toggle)));
        Waits.until("the rule saved", () -> "1".equals(server.store().msgRule(CommonHelper.getUserId())));
        Waits.until("the chat row, off", () -> Screens.layout(screen) != null
                && !((ToggleButton) list.getChildAt(0).findViewById(R.id.toggle)).isChecked());
        assertEquals(1, (int) Screens.onMain(list::getChildCount));
    }
}
