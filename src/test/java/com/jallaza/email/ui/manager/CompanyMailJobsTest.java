package com.jallaza.email.ui.manager;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.briroza.platform.framework.core.badge.BadgeCount;
import com.ixvenor.eop.identify.geely.GeelyIdentifyActivity;
import com.jallaza.email.R;
import com.jallaza.email.ui.maillist.MailListActivity;
import com.peldetor.path.LibEmail2;
import com.peldetor.provide.IEmailProvider;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import stubs.server.MailHandlers;
import testing.Screens;
import testing.Servers;
import testing.Waits;

/**
 * The company mailbox (isGeely) of a domain-account user: no mail protocol, the mail REST service under MAIL_URL
 * that the stand-in answers (MailHandlers.CompanyMail). The server lists it first among the bound mailboxes.
 */
@RunWith(RobolectricTestRunner.class)
public class CompanyMailJobsTest {
    /**
     * The mail lists a test opened, closed after it: a list left open outlives its test and, still registered on the
     * event bus, would refresh along with the next test's list when a mailbox is bound.
     */
    private static final List<ActivityController<MailListActivity>> OPEN = new ArrayList<>();

    @After
    public void closeTheLists() {
        for (ActivityController<MailListActivity> screen : OPEN) {
            Screens.close(screen);
        }
        OPEN.clear();
    }

    private static final String ZHAOMIN = "zhaomin@geely.example";

    /** Logs in with 赵敏's domain account, then reads the bound mailboxes as other modules do through the provider. */
    private static void companyMailboxBound() {
        Servers.start();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GeelyIdentifyActivity.class)
                .putExtra("key_param_identify_type", 0).putExtra("key_param_login_phone", "13900000004");
        GeelyIdentifyActivity login = Screens.launch(GeelyIdentifyActivity.class, intent);
        Screens.onMainDo(() -> {
            ((EditText) login.findViewById(R.id.et_account)).setText("zhaomin");
            ((EditText) login.findViewById(R.id.et_password)).setText("Domain#9004");
            login.findViewById(R.id.tv_login).performClick();
        });
        Waits.until("the main screen", () -> shadowOf(login).peekNextStartedActivity() != null);
        IEmailProvider provider = Screens.onMain(LibEmail2.INSTANCE::getEmailProvider);
        Screens.onMainDo(provider::getThridPartEmailList);
        Waits.until("the company mailbox in the app", () -> !provider.isThridPartEmailEmpty());
    }

    private static MailListActivity listShowing(String subject) {
        ActivityController<MailListActivity> screen = Screens.start(MailListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MailListActivity.class));
        OPEN.add(screen);
        MailListActivity list = screen.get();
        Waits.until("the mail " + subject + " in the list", () -> {
            Screens.layout(list);
            return Screens.texts(list.findViewById(R.id.mail_list)).contains(subject);
        });
        return list;
    }

    private static View rowOf(MailListActivity list, String subject) {
        RecyclerView rows = list.findViewById(R.id.mail_list);
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (Screens.texts(rows.getChildAt(i)).contains(subject)) {
                return rows.getChildAt(i);
            }
        }
        throw new AssertionError("no row " + subject);
    }

    private static Map<String, Object> atServer(String subject) {
        return MailHandlers.companyMail(ZHAOMIN).get(subject);
    }

    @Test
    public void theCompanyMailboxListsItsMailAndAStarIsKeptAtTheServer() {
        companyMailboxBound();
        MailListActivity list = listShowing("欢迎使用公司邮箱");
        Screens.onMainDo(() -> rowOf(list, "欢迎使用公司邮箱").findViewById(R.id.email_star).performClick());
        Waits.untilHere("the star at the server",
                () -> Integer.valueOf(1).equals(((Map<?, ?>) atServer("欢迎使用公司邮箱").get("Flag")).get("FlagStatus")));
    }

    @Test
    public void leavingTheListPutsTheInboxsUnreadCountOnTheBadge() {
        companyMailboxBound();
        ActivityController<MailListActivity> list = Screens.start(MailListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MailListActivity.class));
        OPEN.add(list);
        Waits.until("the inbox in the list", () -> {
            Screens.layout(list.get());
            return Screens.texts(list.get().findViewById(R.id.mail_list)).contains("欢迎使用公司邮箱");
        });
        Screens.close(list);
        OPEN.remove(list);
        Waits.until("the badge", () -> BadgeCount.getTotalCount() == MailHandlers.companyMail(ZHAOMIN).values().stream()
                .filter(mail -> "inbox".equals(mail.get("ParentFolderId")) && !(Boolean) mail.get("IsRead")).count());
    }
}
