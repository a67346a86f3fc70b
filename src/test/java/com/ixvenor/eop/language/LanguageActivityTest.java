package com.ixvenor.eop.language;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.briroza.platform.common.constants.Global;
import com.briroza.platform.framework.helper.MFSPHelper;
import com.ixvenor.eop.login.Login3Activity;
import com.ixvenor.eop.module.mine.activity.SettingActivity;
import com.ixvenor.eop.test.R;
import com.ixvenor.eop.ui.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Locale;

import testing.Logins;
import testing.Screens;
import testing.Servers;
import testing.Waits;

/** Switching the app's language from the settings. */
@RunWith(RobolectricTestRunner.class)
public class LanguageActivityTest {
    @Test
    public void englishIsKeptForTheNextStartAndTheMainScreenReopensInIt() {
        Servers.start();
        Login3Activity login = Logins.logIn("13800000001", "Abc12345");
        Waits.until("the login", () -> shadowOf(login).peekNextStartedActivity() != null);
        SettingActivity settings = Screens.launch(SettingActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SettingActivity.class));
        // tapped where the row shows the language in use
        LanguageActivity screen = Screens.tapOpen(settings, Screens.onMain(
                () -> Screens.tapTarget(Screens.shownText(settings.findViewById(R.id.language_text), "简体中文"))));

        // The language it already has, tapped where it is drawn, only closes the chooser.
        Activity unchanged = Screens.onMain(() -> {
            Screens.tap(Screens.tapTarget(Screens.shownText(screen.getWindow().getDecorView(), screen.getString(R.string.str_chinese))));
            return screen;
        });
        assertTrue(unchanged.isFinishing());
        assertNull(shadowOf(screen).getNextStartedActivity());

        LanguageActivity again = Screens.tapOpen(settings, settings.findViewById(R.id.language_rl));
        Screens.tap(Screens.onMain(() -> Screens.tapTarget(Screens.shownText(again.getWindow().getDecorView(),
                again.getString(R.string.str_english)))));
        assertEquals("english", MFSPHelper.getString("language"));
        assertSame(Locale.ENGLISH, Global.getsLocale());
        Intent restart = shadowOf(again).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), restart.getComponent().getClassName());
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TASK, restart.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK);
    }
}
