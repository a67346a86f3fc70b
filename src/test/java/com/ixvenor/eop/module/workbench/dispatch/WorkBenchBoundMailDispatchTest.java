package com.ixvenor.eop.module.workbench.dispatch;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.briroza.platform.common.entities.BenchInfo;
import com.ixvenor.eop.login.PhoneCheckActivity;
import com.jallaza.email.ui.maillist.MailListActivity;
import com.jallaza.email.ui.manager.CompanyMailJobsTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.atomic.AtomicReference;

import testing.Screens;
import testing.Waits;

/**
 * Opening the mail app from the workbench once a mailbox is bound. Alone in its class, as WorkBenchMailDispatchTest
 * is: the mail screens open through ARouter with the application ARouter was first given.
 */
@RunWith(RobolectricTestRunner.class)
public class WorkBenchBoundMailDispatchTest {
    /** The workbench's mail tile, for a domain-account user whose company mailbox is bound, opens the mail list. */
    @Test
    public void theMailAppWithAMailboxBoundOpensTheMailList() {
        CompanyMailJobsTest.companyMailboxBound();
        Activity host = Screens.launch(PhoneCheckActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PhoneCheckActivity.class));
        while (shadowOf(host).getNextStartedActivity() != null) {
            // the login's and the screen's own start-up requests
        }
        BenchInfo mail = new BenchInfo();
        mail.setUri("https://mail.example/email");
        Screens.onMainDo(() -> WorkBenchDispatch.toWorkModule(host, mail));
        AtomicReference<Intent> opened = new AtomicReference<>();
        Waits.until("a screen opened", () -> {
            opened.set(shadowOf(host).getNextStartedActivity());
            return opened.get() != null;
        });
        assertEquals(MailListActivity.class.getName(), opened.get().getComponent().getClassName());
    }
}
