package com.ixvenor.eop.complaint;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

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

/** Complaining about a chat, as the chat's detail screen opens it. */
@RunWith(RobolectricTestRunner.class)
public class ComplaintActivityTest {
    @Test
    public void thePickedReasonIsFiledForTheChat() {
        StandInServer server = Servers.start();
        Login3Activity login = Logins.logIn("13800000001", "Abc12345");
        Waits.until("the login", () -> shadowOf(login).peekNextStartedActivity() != null);
        ComplaintActivity screen = Screens.launch(ComplaintActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ComplaintActivity.class).putExtra("sessionId", "A_1000002"));
        RecyclerView reasons = screen.findViewById(R.id.list);
        Waits.until("the reasons", () -> Screens.layout(screen) != null && Screens.texts(reasons).contains("诈骗骗钱"));

        Screens.tap(Screens.onMain(() -> Screens.row(reasons, "诈骗骗钱")));
        Screens.tap(Screens.onMain(() -> screen.findViewById(R.id.complaint_submit)));
        Waits.until("the screen to close", screen::isFinishing);
        assertEquals(1, server.store().complaints().size());
        assertArrayEquals(new String[]{CommonHelper.getUserId(), "A_1000002", "0", "2"}, server.store().complaints().get(0));
    }
}
