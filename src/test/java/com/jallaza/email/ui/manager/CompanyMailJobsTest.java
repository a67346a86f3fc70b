package com.jallaza.email.ui.manager;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.briroza.platform.framework.core.badge.BadgeCount;
import com.ixvenor.eop.identify.geely.GeelyIdentifyActivity;
import com.jallaza.email.R;
import com.jallaza.email.ui.content.ContentEmailActivity;
import com.jallaza.email.ui.maillist.MailListActivity;
import com.jallaza.email.ui.searchEmail.SearchEmailActivity;
import com.jallaza.email.ui.sendmail.SendEmailActivity;
import com.peldetor.path.LibEmail2;
import com.peldetor.provide.IEmailProvider;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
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
    @Before
    public void storesOfThisTest() {
        MailListScreens.storesOfThisApplication();
    }

    @After
    public void closeTheLists() {
        MailListScreens.closeAll();
    }

    private static final String ZHAOMIN = "zhaomin@geely.example";

    /** Logs in with 赵敏's domain account, then reads the bound mailboxes as other modules do through the provider. */
    public static void companyMailboxBound() {
        Servers.start();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GeelyIdentifyActivity.class)
                .putExtra("key_param_identify_type", 0).putExtra("key_param_login_phone", "13900000004");
        GeelyIdentifyActivity login = Screens.launch(GeelyIdentifyActivity.class, intent);
        Screens.onMainDo(() -> {
            ((EditText) login.findViewById(R.id.et_account)).setText("zhaomin");
            ((EditText) login.findViewById(R.id.et_password)).setText("Domain#9004");
            Screens.tap(login.findViewById(R.id.tv_login));
        });
        Waits.until("the main screen", () -> shadowOf(login).peekNextStartedActivity() != null);
        IEmailProvider provider = Screens.onMain(LibEmail2.INSTANCE::getEmailProvider);
        Screens.onMainDo(provider::getThridPartEmailList);
        Waits.until("the company mailbox in the app", () -> !provider.isThridPartEmailEmpty());
    }

    private static Map<String, Object> atServer(String subject) {
        return MailHandlers.companyMail(ZHAOMIN).get(subject);
    }

    @Test
    public void theCompanyMailboxListsItsMailAndAStarIsKeptAtTheServer() {
        companyMailboxBound();
        MailListActivity list = MailListScreens.showing("欢迎使用公司邮箱");
        MailListScreens.tapInRow(list, "欢迎使用公司邮箱", R.id.email_star);
        Waits.untilHere("the star at the server",
                () -> Integer.valueOf(1).equals(((Map<?, ?>) atServer("欢迎使用公司邮箱").get("Flag")).get("FlagStatus")));
    }

    @Test
    public void leavingTheListPutsTheInboxsUnreadCountOnTheBadge() {
        companyMailboxBound();
        ActivityController<MailListActivity> list = MailListScreens.open();
        MailListScreens.showing(list.get(), "欢迎使用公司邮箱");
        Screens.close(list);
        Waits.until("the badge", () -> BadgeCount.getTotalCount() == MailHandlers.companyMail(ZHAOMIN).values().stream()
                .filter(mail -> "inbox".equals(mail.get("ParentFolderId")) && !(Boolean) mail.get("IsRead")).count());
    }

    /** The inbox marked all read from the list's menu is read at the server too. */
    @Test
    public void theInboxMarkedAllReadFromTheListsMenuIsReadAtTheServer() {
        companyMailboxBound();
        MailListScreens.markAllRead(MailListScreens.showing("欢迎使用公司邮箱"));
        Waits.untilHere("the inbox read at the server", () -> MailHandlers.companyMail(ZHAOMIN).values().stream()
                .noneMatch(mail -> "inbox".equals(mail.get("ParentFolderId")) && !(Boolean) mail.get("IsRead")));
    }

    /** The deleted folder, opened from the drawer, emptied from the list's menu: gone at the server and from the list. */
    @Test
    public void theDeletedFolderIsEmptiedFromTheListsMenu() {
        companyMailboxBound();
        MailListActivity list = deletedFolderShowing("旧通知");
        MailListScreens.emptyFolder(list);
        Waits.untilHere("the folder emptied at the server", () -> atServer("旧通知") == null);
        Waits.until("the row gone", () -> !MailListScreens.listed(list).contains("旧通知"));
    }

    /** The list, opened at the inbox, showing the deleted folder opened from the drawer, once a mail put there shows. */
    private static MailListActivity deletedFolderShowing(String subject) {
        MailListActivity list = MailListScreens.showing("欢迎使用公司邮箱");
        MailHandlers.companyMailPut(ZHAOMIN, "deleted", subject);
        MailListScreens.inDrawer(list, R.id.right_recyclerView, "已删除");
        MailListScreens.showing(list, subject);
        return list;
    }

    /**
     * A mail written from the list's write button to a colleague and sent: at the server in the sender's sent folder
     * and in the colleague's inbox.
     */
    @Test
    public void aMailWrittenFromTheListIsSentToAColleaguesCompanyMailbox() {
        companyMailboxBound();
        String zhangwei = "zhangwei@geely.example";
        String subject = "季度总结 " + System.nanoTime() % 100000;
        SendEmailActivity write = MailListScreens.sent(MailListScreens.writeFromList(MailListScreens.showing("欢迎使用公司邮箱"),
                zhangwei), subject, "总结已写好");
        Waits.untilHere("the mail in 张伟's inbox", () -> MailHandlers.companyMail(zhangwei).containsKey(subject));
        assertEquals("inbox", MailHandlers.companyMail(zhangwei).get(subject).get("ParentFolderId"));
        assertTrue(String.valueOf(MailHandlers.companyMail(zhangwei).get(subject).get("htmlBodyRendering")).contains("总结已写好"));
        assertEquals("sent", atServer(subject).get("ParentFolderId"));
        Waits.until("the write screen closed", write::isFinishing);
    }

    /**
     * A mail written from the list's write button and left unsent is saved to the drafts folder at the server
     * (emails/id/draft/save) with its recipient and subject, and reaches no one.
     */
    @Test
    public void aMailLeftUnsentIsSavedAsADraftAtTheServer() {
        companyMailboxBound();
        String zhangwei = "zhangwei@geely.example";
        String subject = "未写完的总结 " + System.nanoTime() % 100000;
        SendEmailActivity write = MailListScreens.writeFromList(MailListScreens.showing("欢迎使用公司邮箱"), zhangwei);
        Screens.onMainDo(() -> {
            write.getEtSubject().setText(subject);
            ((EditText) write.findViewById(R.id.message_content)).setText("还没写完");
            write.onBackPressed();
        });
        Waits.until("the save-or-discard dialog", () -> Screens.shownDialog() != null
                && Screens.shownDialog().findViewById(R.id.dialog_bt_ok) != null);
        Screens.onMainDo(() -> Screens.tap(Screens.shownDialog().findViewById(R.id.dialog_bt_ok)));
        Waits.untilHere("the draft at the server", () -> atServer(subject) != null);
        assertEquals("drafts", atServer(subject).get("ParentFolderId"));
        assertEquals(zhangwei, atServer(subject).get("DisplayTo"));
        Waits.until("the write screen closed", write::isFinishing);
        assertTrue(!MailHandlers.companyMail(zhangwei).containsKey(subject));
    }

    /**
     * A reply to a colleague's mail from its read screen is addressed to the colleague, and sent it reaches the
     * colleague's inbox quoting the mail.
     */
    @Test
    public void aReplyFromTheReadScreenReachesTheColleague() {
        companyMailboxBound();
        MailListActivity list = MailListScreens.showing("项目周会");
        ContentEmailActivity read = Screens.tapOpen(list, MailListScreens.inRow(list, "项目周会", R.id.root));
        Waits.until("the reply button", () -> {
            View reply = read.findViewById(R.id.reply);
            return reply != null && reply.isShown();
        });
        SendEmailActivity reply = Screens.tapOpen(read, read.findViewById(R.id.reply));
        String zhangwei = "zhangwei@geely.example";
        Waits.until("the colleague as the recipient", () -> reply.getEtRecipients().getObjects().stream()
                .anyMatch(r -> zhangwei.equals(r.getEmail())));
        Screens.onMainDo(() -> {
            ((EditText) reply.findViewById(R.id.message_content)).setText("准时参加");
            Screens.tap(reply.findViewById(R.id.right_text));
        });
        MailListScreens.pageAnswersItsHtml(reply);
        Waits.untilHere("the reply in 张伟's inbox", () -> MailHandlers.companyMail(zhangwei).values().stream()
                .anyMatch(mail -> String.valueOf(mail.get("Subject")).endsWith("项目周会")
                        && String.valueOf(mail.get("htmlBodyRendering")).contains("准时参加")
                        && String.valueOf(mail.get("htmlBodyRendering")).contains("周五下午三点")));
        Waits.until("the reply screen closed", reply::isFinishing);
    }

    /** A mail of the company mailbox found from the list's search bar by a word of its subject, and opened. */
    @Test
    public void aMailIsFoundFromTheListsSearchAndOpened() {
        companyMailboxBound();
        MailListActivity list = MailListScreens.showing("项目周会");
        SearchEmailActivity search = MailListScreens.searched(list, "周会", "项目周会");
        ContentEmailActivity read = Screens.tapOpen(search, Screens.onMain(() -> Screens.row(MailListScreens.resultsOf(search), "项目周会")));
        Waits.until("the mail's subject", () -> Screens.texts(Screens.layout(read)).contains("项目周会"));
    }

    /**
     * A mail sent to a colleague with a file picked from the phone reaches the colleague's inbox with the file
     * (email/fileupload); the sender's copy, opened from the sent folder, downloads the file and opens it.
     */
    @Test
    public void aMailSentWithAFileReachesTheColleagueWithItAndTheFileOpens() throws Exception {
        companyMailboxBound();
        byte[] plan = "一季度计划：上线邮件".getBytes(StandardCharsets.UTF_8);
        File picked = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), "plan.txt");
        Files.write(picked.toPath(), plan);
        String zhangwei = "zhangwei@geely.example";
        String subject = "一季度计划 " + System.nanoTime() % 100000;
        MailListActivity list = MailListScreens.showing("欢迎使用公司邮箱");
        SendEmailActivity write = MailListScreens.writeFromList(list, zhangwei);
        MailListScreens.attached(write, picked);
        MailListScreens.sent(write, subject, "计划见附件");
        Waits.untilHere("the mail in 张伟's inbox", () -> MailHandlers.companyMail(zhangwei).containsKey(subject));
        assertEquals("plan.txt", ((Map<?, ?>) ((List<?>) MailHandlers.companyMail(zhangwei).get(subject).get("Attachments"))
                .get(0)).get("Attach_Name"));
        MailListScreens.inDrawer(list, R.id.right_recyclerView, "已发送");
        ContentEmailActivity read = Screens.tapOpen(list, MailListScreens.inRow(list, subject, R.id.root));
        assertArrayEquals(plan, Files.readAllBytes(MailListScreens.openedAttachment(read, "plan.txt").toPath()));
    }

    /** The last mail of a folder, deleted at the server (as from the web mail), leaves the list when it is refreshed. */
    @Test
    public void theLastMailOfAFolderDeletedAtTheServerLeavesTheListOnRefresh() {
        companyMailboxBound();
        MailListActivity list = deletedFolderShowing("过期通知");
        MailHandlers.companyMailGone(ZHAOMIN, "过期通知");
        MailListScreens.refreshClosed(list);
        Screens.onMainDo(() -> ((SmartRefreshLayout) list.findViewById(R.id.refreshLayout)).autoRefresh());
        Waits.until("the row gone", () -> !MailListScreens.listed(list).contains("过期通知"));
    }

    /**
     * A mail of a folder deleted at the server (as from the web mail) leaves the list when it is refreshed while the
     * folder's other mail stays: the refresh's page then brings back that one mail.
     */
    @Test
    public void aMailDeletedAtTheServerLeavesTheListOnRefreshWhileAnotherStays() {
        companyMailboxBound();
        MailListActivity list = MailListScreens.showing("欢迎使用公司邮箱");
        MailHandlers.companyMailPut(ZHAOMIN, "deleted", "旧周报");
        MailHandlers.companyMailPut(ZHAOMIN, "deleted", "旧日程");
        MailListScreens.inDrawer(list, R.id.right_recyclerView, "已删除");
        MailListScreens.showing(list, "旧周报");
        MailListScreens.showing(list, "旧日程");
        MailHandlers.companyMailGone(ZHAOMIN, "旧日程");
        MailListScreens.refreshClosed(list);
        Screens.onMainDo(() -> ((SmartRefreshLayout) list.findViewById(R.id.refreshLayout)).autoRefresh());
        Waits.until("the row gone", () -> !MailListScreens.listed(list).contains("旧日程"));
        assertTrue(MailListScreens.listed(list).contains("旧周报"));
    }

    /** A meeting invitation read from the list is accepted from its read screen; the answer is kept at the server. */
    @Test
    public void aMeetingInvitationIsAcceptedFromItsReadScreen() {
        companyMailboxBound();
        MailListActivity list = MailListScreens.showing("项目周会");
        ContentEmailActivity read = Screens.tapOpen(list, MailListScreens.inRow(list, "项目周会", R.id.root));
        Waits.until("the meeting's answers", () -> {
            View accept = read.findViewById(R.id.meeting_op_accept);
            return accept != null && accept.isShown();
        });
        Screens.onMainDo(() -> Screens.tap(read.findViewById(R.id.meeting_op_accept)));
        Waits.untilHere("the answer at the server", () -> Integer.valueOf(0).equals(atServer("项目周会").get("ResponseType")));
        Waits.until("the read screen closed", read::isFinishing);
    }

    /**
     * A colleague's request to see the user's calendar (a sharing mail whose metadata the read screen downloads) is
     * allowed from the read screen; the server keeps the reading right granted to that colleague.
     */
    @Test
    public void aColleaguesCalendarRequestIsAllowedFromItsReadScreen() {
        companyMailboxBound();
        String subject = "李娜请求查看您的日历";
        MailListActivity list = MailListScreens.showing(subject);
        ContentEmailActivity read = Screens.tapOpen(list, MailListScreens.inRow(list, subject, R.id.root));
        Waits.until("the allow and refuse buttons", () -> {
            View allow = read.findViewById(R.id.shrd_clndr_allow);
            return allow != null && allow.isShown();
        });
        Screens.onMainDo(() -> Screens.tap(read.findViewById(R.id.shrd_clndr_allow)));
        Waits.untilHere("the grant at the server", () -> Integer.valueOf(2).equals(atServer(subject).get("CalendarPermissionLevel")));
        Waits.until("the read screen closed", read::isFinishing);
    }
}
