package com.ixvenor.eop.module.workbench.dispatch;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.briroza.platform.common.entities.BenchInfo;
import com.ixvenor.eop.login.PhoneCheckActivity;
import com.jallaza.email.ui.add.AddMailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import testing.Screens;

/**
 * Opening the mail app from the workbench. Alone in its class: the mail screens open through ARouter with the
 * application ARouter was first given, which is this JVM's first test's.
 */
@RunWith(RobolectricTestRunner.class)
public class WorkBenchMailDispatchTest {
    @Test
    public void theMailAppWithNoMailboxYetAsksForOneToBeAdded() {
        Activity host = Screens.launch(PhoneCheckActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PhoneCheckActivity.class));
        while (shadowOf(host).getNextStartedActivity() != null) {
            // the screen's own start-up requests
        }
        BenchInfo mail = new BenchInfo();
        mail.setUri("https://mail.example/email");
        Screens.onMainDo(() -> WorkBenchDispatch.toWorkModule(host, mail));
        Intent opened = Screens.onMain(() -> shadowOf(host).getNextStartedActivity());
        assertEquals(AddMailActivity.class.getName(), opened.getComponent().getClassName());
    }
}
