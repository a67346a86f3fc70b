package com.ixvenor.eop.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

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

/** Renaming oneself, from the user's own card. */
@RunWith(RobolectricTestRunner.class)
public class PersonUserNameSettingActivityTest {
    @Test
    public void theNewNameIsSavedOnTheServerAndHandedBack() {
        StandInServer server = Servers.start();
        Login3Activity login = Logins.logIn("13800000001", "Abc12345");
        Waits.until("the login", () -> shadowOf(login).peekNextStartedActivity() != null);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PersonUserNameSettingActivity.class)
                .putExtra("userId", CommonHelper.getUserId()).putExtra("userName", "张伟");
        PersonUserNameSettingActivity screen = Screens.launch(PersonUserNameSettingActivity.class, intent);
        assertEquals("张伟", Screens.onMain(() -> ((EditText) screen.findViewById(R.id.et_name)).getText().toString()));

        Screens.onMainDo(() -> {
            ((EditText) screen.findViewById(R.id.et_name)).setText("张大伟");
            Screens.tap(screen.findViewById(R.id.tv_confirm));
        });
        Waits.until("the screen to close", screen::isFinishing);
        assertEquals("张大伟", server.store().displayName(CommonHelper.getUserId()));
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertEquals("张大伟", shadowOf(screen).getResultIntent().getStringExtra("userName"));
    }
}
