package com.jallaza.email.ui.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.recyclerview.widget.RecyclerView;

import com.icegreen.greenmail.store.MailFolder;
import com.icegreen.greenmail.store.StoredMessage;
import com.icegreen.greenmail.user.GreenMailUser;
import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.GreenMailUtil;
import com.icegreen.greenmail.util.ServerSetup;
import com.jallaza.email.R;
import com.jallaza.email.ui.content.ContentEmailActivity;
import com.jallaza.email.ui.mailSet.MailSetActivity;
import com.jallaza.email.ui.mailSet.MailSetDetailActivity;
import com.jallaza.email.ui.sign.EmailSignUserCase;
import com.jallaza.email.ui.sign.SignActivity;
import com.jallaza.email.ui.maillist.MailListActivity;
import com.jallaza.email.data.bean.Recipient;
import com.jallaza.email.ui.sendmail.SendEmailActivity;
import com.jallaza.email.ui.searchEmail.SearchEmailActivity;
import com.peldetor.path.LibEmail2;
import com.peldetor.provide.IEmailProvider;
import com.jallaza.email.view.webview.MessageWebView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import jakarta.mail.Flags;
import jakarta.mail.Folder;
import jakarta.mail.Message;
import jakarta.mail.Store;
import jakarta.mail.search.SubjectTerm;

import com.jallaza.email.data.ThridPartMailConfigManager;
import com.jallaza.email.http.userCase.MailUserCase;
import com.jallaza.email.databinding.ActivityAddMailBinding;
import com.jallaza.email.ui.add.AddMailActivity;
import com.jallaza.email.ui.config.MailConfigActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import stubs.server.MailHandlers;
import testing.ColleaguePicker;
import testing.Logins;
import testing.Screens;
import testing.Servers;
import testing.ViewOfType;
import testing.Waits;

/**
 * The third-party mailbox jobs, against the provider's GreenMail IMAP and SMTP server that the stand-in starts
 * (MailHandlers): binding a mailbox, and the mail it holds seen, read, starred, moved and deleted through the app.
 */
@RunWith(RobolectricTestRunner.class)
public class MailJobsTest {
    /** The phone is given the provider's certificate as a deployment gives it: a trust store named to the JVM. */
    @BeforeClass
    public static void phoneTrustsTheProvidersCertificate() {
        System.setProperty("javax.net.ssl.trustStore", MailHandlers.trustStore());
        System.setProperty("javax.net.ssl.trustStorePassword", MailHandlers.TRUST_STORE_PASSWORD);
        System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");
    }

    @Before
    public void storesOfThisTest() {
        MailListScreens.storesOfThisApplication();
    }

    @After
    public void closeTheLists() {
        MailListScreens.closeAll();
    }

    private static final String ZHANGWEI = MailHandlers.MAILBOXES[0][0];
    private static final String ZHANGWEI_PASSWORD = MailHandlers.MAILBOXES[0][1];
    private static final AtomicInteger NEXT = new AtomicInteger();

    /** The add-mailbox screen with the address and password typed, and add tapped. */
    private static AddMailActivity bind(String address, String password) {
        return typedIn(Screens.launch(AddMailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AddMailActivity.class)), address, password);
    }

    /** The add-mailbox screen with the address and password typed, and add tapped. */
    private static AddMailActivity typedIn(AddMailActivity add, String address, String password) {
        ActivityAddMailBinding views = add.getBindViews();
        Screens.onMainDo(() -> {
            views.etMail.setText(address);
            views.tvMailPassword.setText(password);
            Screens.tap(views.tvAddMail);
        });
        return add;
    }

    /** Logs in as 张伟 and binds his mailbox through the add screen, as the workbench's mail tile opens it. */
    private static void boundMailbox() {
        Servers.start();
        Logins.loggedInScreen("13800000001", "Abc12345");
        AddMailActivity add = bind(ZHANGWEI, ZHANGWEI_PASSWORD);
        Waits.until("the mailbox bound", add::isFinishing);
    }

    /** A mail from 李娜 delivered into 张伟's inbox at the provider, with a subject no other test uses. */
    private static String delivered(String subject, String body) {
        String unique = subject + " " + NEXT.incrementAndGet() + "-" + System.nanoTime() % 100000;
        GreenMailUtil.sendTextEmail(ZHANGWEI, MailHandlers.MAILBOXES[1][0], unique, body,
                new ServerSetup(MailHandlers.SMTP_PORT, "127.0.0.1", ServerSetup.PROTOCOL_SMTP));
        return unique;
    }

    /** A mail on the provider's SMTP session from the address to the address, with the subject and no body yet. */
    private static jakarta.mail.internet.MimeMessage composed(String from, String to, String subject)
            throws jakarta.mail.MessagingException {
        jakarta.mail.internet.MimeMessage mail = new jakarta.mail.internet.MimeMessage(GreenMailUtil.getSession(
                new ServerSetup(MailHandlers.SMTP_PORT, "127.0.0.1", ServerSetup.PROTOCOL_SMTP)));
        mail.setFrom(new jakarta.mail.internet.InternetAddress(from));
        mail.setRecipients(jakarta.mail.Message.RecipientType.TO, to);
        mail.setSubject(subject, "UTF-8");
        return mail;
    }

    /**
     * Waits until the app holds the mail's parts: the list shows a mail's envelope first and reads its parts after it,
     * and the read screen shows what the app holds when it opens.
     */
    private static void partsInApp(String subject) {
        Waits.untilHere("the mail's parts in the app", () -> MailUserCase.INSTANCE.getEmailDataSource().getMessageDao().getAllMessage()
                .stream().anyMatch(m -> subject.equals(m.getSubject()) && m.getHtmlBodyRendering() != null));
    }

    /** The provider's copy of the mail with the subject in the mailbox's folder, or null. */
    private static StoredMessage atProvider(String folder, String subject) {
        try {
            GreenMail server = MailHandlers.mailServer();
            GreenMailUser user = server.getUserManager().getUser(ZHANGWEI);
            MailFolder box = server.getManagers().getImapHostManager().getFolder(user, folder);
            if (box == null) {
                return null;
            }
            for (StoredMessage message : messagesOf(box)) {
                if (subject.equals(message.getMimeMessage().getSubject())) {
                    return message;
                }
            }
            return null;
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void aMailAtTheProviderShowsInTheListAndOpensWithItsBody() {
        boundMailbox();
        String subject = delivered("季度报告", "请查收第三季度报告");
        MailListActivity list = MailListScreens.showing(subject);
        partsInApp(subject);
        View row = MailListScreens.inRow(list, subject, R.id.root);
        ContentEmailActivity read = Screens.tapOpen(list, row);
        Waits.until("the mail's subject", () -> Screens.texts(Screens.layout(read)).contains(subject));
        bodyShown(read, "请查收第三季度报告");
    }

    /**
     * From the read screen, the next arrow opens the mail sent before it in the folder and the previous arrow the one
     * sent after it (the two are dated ahead of the other mails, so they stand first in the list, next to each other);
     * the mail the arrow opened is read at the provider too, as one opened from its row is.
     */
    @Test
    public void theReadScreensArrowsOpenTheNextAndThePreviousMail() throws Exception {
        boundMailbox();
        String earlier = "第一期 " + NEXT.incrementAndGet() + "-" + System.nanoTime() % 100000;
        String later = "第二期 " + NEXT.incrementAndGet() + "-" + System.nanoTime() % 100000;
        String[] subjects = {earlier, later};
        for (int i = 0; i < subjects.length; i++) {
            jakarta.mail.internet.MimeMessage mail = composed(MailHandlers.MAILBOXES[1][0], ZHANGWEI, subjects[i]);
            mail.setText(subjects[i] + "的内容", "UTF-8");
            mail.setSentDate(new java.util.Date(System.currentTimeMillis() + (10 + i) * 86_400_000L));
            GreenMailUtil.sendMimeMessage(mail);
        }
        MailListActivity list = MailListScreens.showing(later);
        partsInApp(earlier);
        partsInApp(later);
        unreadAtProviderAgain(earlier);
        ContentEmailActivity read = Screens.tapOpen(list, MailListScreens.inRow(list, later, R.id.root));
        bodyShown(read, later + "的内容");
        arrow(read, "nextModel", earlier, R.id.right_img);
        bodyShown(read, earlier + "的内容");
        Waits.untilHere("the mail read at the provider", () -> atProvider("INBOX", earlier).getFlags().contains(Flags.Flag.SEEN));
        arrow(read, "preModel", later, R.id.right_sub_img);
        bodyShown(read, later + "的内容");
    }

    /** Taps the read screen's arrow once the screen has looked up the mail it leads to, and waits for its subject. */
    private static void arrow(ContentEmailActivity read, String neighbour, String subject, int arrow) {
        Object presenter = MailListScreens.field(ContentEmailActivity.class, "contentEmailPresenterImp", read);
        Waits.until("the arrow's mail looked up", () -> {
            Object mail = MailListScreens.field(presenter.getClass(), neighbour, presenter);
            return mail != null && subject.equals(((com.jallaza.email.data.model.ews.MailMessage) mail).getSubject());
        });
        Screens.onMainDo(() -> Screens.tap(read.findViewById(arrow)));
        Waits.until("the mail " + subject, () -> subject.equals(((android.widget.TextView) read.findViewById(R.id.subject)).getText().toString()));
    }

    /** The sender's avatar on the read screen opens the card of the colleague the sender's address belongs to. */
    @Test
    public void theSendersAvatarOpensTheColleaguesCard() throws Exception {
        boundMailbox();
        String subject = "部门例会 " + NEXT.incrementAndGet() + "-" + System.nanoTime() % 100000;
        jakarta.mail.internet.MimeMessage mail = composed("lina@xinghe.example", ZHANGWEI, subject);
        mail.setText("例会改到周四", "UTF-8");
        GreenMailUtil.sendMimeMessage(mail);
        MailListActivity list = MailListScreens.showing(subject);
        partsInApp(subject);
        ContentEmailActivity read = Screens.tapOpen(list, MailListScreens.inRow(list, subject, R.id.root));
        bodyShown(read, "例会改到周四");
        Screens.onMainDo(() -> Screens.tap(read.findViewById(R.id.iv_avatar)));
        Waits.until("李娜's card", () -> Shadows.shadowOf(read).peekNextStartedActivity() != null);
        Intent card = Screens.onMain(() -> Shadows.shadowOf(read).getNextStartedActivity());
        assertEquals(com.briroza.platform.common.module.relationship.activity.UserDetailActivity.class.getName(),
                card.getComponent().getClassName());
        assertEquals("1000002", card.getStringExtra("user_id"));
    }

    @Test
    public void aMailIsStarredAndDeletedToTheTrashFromItsRow() {
        boundMailbox();
        String subject = delivered("项目会议", "下午三点开会");
        MailListActivity list = MailListScreens.showing(subject);
        MailListScreens.tapInRow(list, subject, R.id.email_star);
        Waits.untilHere("the star at the provider", () -> atProvider("INBOX", subject).getFlags().contains(Flags.Flag.FLAGGED));

        MailListScreens.tapInRow(list, subject, R.id.email_delete);
        Waits.until("the delete confirmation", () -> Screens.shownDialog() != null
                && Screens.shownDialog().findViewById(R.id.dialog_bt_ok) != null);
        Screens.onMainDo(() -> Screens.tap(Screens.shownDialog().findViewById(R.id.dialog_bt_ok)));
        Waits.untilHere("the mail in the trash", () -> atProvider("Trash", subject) != null);
        Waits.untilHere("the mail gone from the inbox", () -> atProvider("INBOX", subject) == null);
        Waits.until("the row gone", () -> {
            Screens.layout(list);
            return !Screens.texts(list.findViewById(R.id.mail_list)).contains(subject);
        });
    }

    /**
     * A mail deleted at the provider by another mail client leaves the list when it is refreshed, while the inbox's
     * other mail stays.
     */
    @Test
    public void aMailDeletedAtTheProviderByAnotherClientLeavesTheListOnRefresh() throws Exception {
        boundMailbox();
        String kept = delivered("周会纪要", "本周周会纪要");
        String gone = delivered("作废通知", "此通知作废");
        MailListActivity list = MailListScreens.showing(kept);
        MailListScreens.showing(list, gone);
        deletedByAnotherClient(gone);
        MailListScreens.refreshClosed(list);
        Screens.onMainDo(() -> ((SmartRefreshLayout) list.findViewById(R.id.refreshLayout)).autoRefresh());
        Waits.until("the row gone", () -> !MailListScreens.listed(list).contains(gone));
        assertTrue(Screens.onMain(() -> MailListScreens.listed(list)).contains(kept));
    }

    /** Deletes the mail with the subject from 张伟's inbox over IMAP, as another mail client does (flag and expunge). */
    private static void deletedByAnotherClient(String subject) throws Exception {
        Store store = GreenMailUtil.getSession(new ServerSetup(MailHandlers.IMAP_PORT, "127.0.0.1", ServerSetup.PROTOCOL_IMAP))
                .getStore(ServerSetup.PROTOCOL_IMAP);
        store.connect("127.0.0.1", MailHandlers.IMAP_PORT, ZHANGWEI, ZHANGWEI_PASSWORD);
        try {
            Folder inbox = store.getFolder("INBOX");
            inbox.open(Folder.READ_WRITE);
            for (Message message : inbox.search(new SubjectTerm(subject))) {
                message.setFlag(Flags.Flag.DELETED, true);
            }
            inbox.close(true);
        } finally {
            store.close();
        }
        Waits.untilHere("the mail gone at the provider", () -> atProvider("INBOX", subject) == null);
    }

    @Test
    public void aMailWrittenInTheAppArrivesAtTheRecipientFromTheBoundMailbox() throws Exception {
        boundMailbox();
        String lina = MailHandlers.MAILBOXES[1][0];
        String subject = "周末活动 " + System.nanoTime() % 100000;
        SendEmailActivity write = written(lina, subject, "周六上午去爬山");
        Waits.untilHere("the mail at 李娜's inbox", () -> inboxOf(lina, subject) != null);
        jakarta.mail.internet.MimeMessage arrived = inboxOf(lina, subject).getMimeMessage();
        assertEquals(ZHANGWEI, ((jakarta.mail.internet.InternetAddress) arrived.getFrom()[0]).getAddress());
        assertTrue(textOf(arrived), textOf(arrived).contains("周六上午去爬山"));
        Waits.until("the write screen closed", write::isFinishing);
    }

    /** The write screen opened to the recipient, with the subject and text typed, and send tapped. */
    private static SendEmailActivity written(String to, String subject, String text) {
        return MailListScreens.sent(writeTo(to), subject, text);
    }

    /** The write screen of a new mail opened to the recipient. */
    private static SendEmailActivity writeTo(String to) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SendEmailActivity.class)
                .putExtra(SendEmailActivity.Companion.getTYPE(), 111)
                .putExtra(SendEmailActivity.Companion.getRECIPIENT_MAIL(), to);
        SendEmailActivity write = Screens.launch(SendEmailActivity.class, intent);
        Waits.until("the recipient filled in", () -> !write.getEtRecipients().getObjects().isEmpty());
        return write;
    }

    /**
     * A new mail with a file picked from the phone (the write screen's add-attachment, 文件) and a second one through
     * the 添加附件 tile after the first arrives with both files.
     */
    @Test
    public void aNewMailWithAFilePickedFromThePhoneArrivesWithIt() throws Exception {
        boundMailbox();
        byte[] plan = "一季度计划：上线邮件".getBytes(java.nio.charset.StandardCharsets.UTF_8);
        java.io.File picked = new java.io.File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), "plan.txt");
        java.nio.file.Files.write(picked.toPath(), plan);
        byte[] budget = "预算：十万".getBytes(java.nio.charset.StandardCharsets.UTF_8);
        java.io.File second = new java.io.File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), "budget.txt");
        java.nio.file.Files.write(second.toPath(), budget);
        String lina = MailHandlers.MAILBOXES[1][0];
        SendEmailActivity write = writeTo(lina);
        MailListScreens.attached(write, picked);
        // the tile tapped where its word is drawn
        MailListScreens.attached(write, second, () -> Screens.tapTarget(Screens.shownText(
                write.findViewById(R.id.gl_attachments), write.getString(R.string.add_attachment))));
        // the attached file tapped where its name is drawn opens in the preview
        testing.RouteStarts.fromThisApp();
        Screens.onMainDo(() -> Screens.tap(Screens.tapTarget(Screens.shownText(write.findViewById(R.id.gl_attachments), second.getName()))));
        Waits.until("the file opened in the preview", () -> {
            Intent opened = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            return opened != null && com.peldetor.preview.file.FilePreViewActivity.class.getName().equals(opened.getComponent().getClassName())
                    && second.getPath().equals(opened.<com.briroza.platform.common.filepreview.FileInfo>getParcelableExtra("fileInfo").getFilePath());
        });
        String subject = "季度计划 " + NEXT.incrementAndGet() + "-" + System.nanoTime() % 100000;
        MailListScreens.sent(write, subject, "计划见附件");
        Waits.untilHere("the mail at 李娜's inbox", () -> inboxOf(lina, subject) != null);
        assertEquals(new String(plan, java.nio.charset.StandardCharsets.UTF_8), attachmentOf(inboxOf(lina, subject).getMimeMessage(), "plan.txt"));
        assertEquals(new String(budget, java.nio.charset.StandardCharsets.UTF_8), attachmentOf(inboxOf(lina, subject).getMimeMessage(), "budget.txt"));
        Waits.until("the write screen closed", write::isFinishing);
    }

    @Test
    public void aMailLeftUnsentIsSavedToTheDraftsFolder() {
        boundMailbox();
        // the list, opened first as the user opens it, tells the app the provider's folders: before, it names its own
        MailListScreens.showing(delivered("写草稿", "先看收件箱"));
        String lina = MailHandlers.MAILBOXES[1][0];
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SendEmailActivity.class)
                .putExtra(SendEmailActivity.Companion.getTYPE(), 111)
                .putExtra(SendEmailActivity.Companion.getRECIPIENT_MAIL(), lina);
        SendEmailActivity write = Screens.launch(SendEmailActivity.class, intent);
        Waits.until("the recipient filled in", () -> !write.getEtRecipients().getObjects().isEmpty());
        String subject = "未完成的邮件 " + System.nanoTime() % 100000;
        Screens.onMainDo(() -> {
            write.getEtSubject().setText(subject);
            ((android.widget.EditText) write.findViewById(R.id.message_content)).setText("还没写完");
            write.onBackPressed();
        });
        Waits.until("the save-or-discard dialog", () -> Screens.shownDialog() != null
                && Screens.shownDialog().findViewById(R.id.dialog_bt_ok) != null);
        Screens.onMainDo(() -> Screens.tap(Screens.shownDialog().findViewById(R.id.dialog_bt_ok)));
        Waits.untilHere("the draft at the provider", () -> atProvider("Drafts", subject) != null);
        Waits.until("the write screen closed", write::isFinishing);
        // the presenter tells the screen from its IO thread: its toast comes after the close
        Waits.until("the saved toast", () -> write.getString(R.string.draft_save_success).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(null, inboxOf(lina, subject));
    }

    /**
     * A draft kept in the provider's Drafts folder, opened from the drawer's drafts folder in the write screen with its
     * recipient and subject, and sent: it reaches the recipient and leaves the drafts.
     */
    @Test
    public void aDraftOpenedFromTheDraftsFolderIsSent() throws Exception {
        boundMailbox();
        String lina = MailHandlers.MAILBOXES[1][0];
        String subject = "待发草稿 " + NEXT.incrementAndGet() + "-" + System.nanoTime() % 100000;
        jakarta.mail.internet.MimeMessage draft = composed(ZHANGWEI, lina, subject);
        draft.setContent("<p>下周一交付样机</p>", "text/html;charset=UTF-8");
        draft.saveChanges();
        Flags flags = new Flags(Flags.Flag.DRAFT);
        flags.add(Flags.Flag.SEEN);
        GreenMail server = MailHandlers.mailServer();
        server.getManagers().getImapHostManager().getFolder(server.getUserManager().getUser(ZHANGWEI), "Drafts")
                .appendMessage(draft, flags, new java.util.Date());

        MailListActivity list = MailListScreens.showing(delivered("样机", "样机已到"));
        MailListScreens.inDrawer(list, R.id.right_recyclerView, "草稿箱");
        MailListScreens.showing(list, subject);
        partsInApp(subject);
        SendEmailActivity write = Screens.tapOpen(list, MailListScreens.inRow(list, subject, R.id.root));
        Waits.until("the draft's recipient and subject", () -> subject.equals(write.getEtSubject().getText().toString())
                && write.getEtRecipients().getObjects().stream().anyMatch(r -> lina.equals(r.getEmail())));
        Waits.until("the draft's body", () -> MailListScreens.quoted(write) != null && MailListScreens.quoted(write).contains("下周一交付样机"));
        Screens.onMainDo(() -> Screens.tap(write.findViewById(R.id.right_text)));
        MailListScreens.pageAnswersItsHtml(write);
        Waits.untilHere("the mail at 李娜's inbox", () -> inboxOf(lina, subject) != null);
        assertTrue(textOf(inboxOf(lina, subject).getMimeMessage()).contains("下周一交付样机"));
        Waits.untilHere("the draft gone from the drafts", () -> atProvider("Drafts", subject) == null);
        Waits.until("the write screen closed", write::isFinishing);
    }

    /** The trash, opened from the drawer, is emptied from the list's menu, at the provider too. */
    @Test
    public void theTrashIsEmptiedFromTheListsMenu() throws Exception {
        boundMailbox();
        String subject = "旧草案 " + NEXT.incrementAndGet() + "-" + System.nanoTime() % 100000;
        jakarta.mail.internet.MimeMessage old = composed(MailHandlers.MAILBOXES[1][0], ZHANGWEI, subject);
        old.setText("已作废", "UTF-8");
        old.saveChanges();
        GreenMail server = MailHandlers.mailServer();
        server.getManagers().getImapHostManager().getFolder(server.getUserManager().getUser(ZHANGWEI), "Trash")
                .appendMessage(old, new Flags(Flags.Flag.SEEN), new java.util.Date());
        MailListActivity list = MailListScreens.showing(delivered("清理", "清空回收站"));
        MailListScreens.inDrawer(list, R.id.right_recyclerView, "已删除");
        MailListScreens.showing(list, subject);
        MailListScreens.emptyFolder(list);
        Waits.untilHere("the trash emptied at the provider", () -> atProvider("Trash", subject) == null);
        Waits.until("the row gone", () -> !MailListScreens.listed(list).contains(subject));
    }

    /** With two mailboxes bound, the drawer's account list switches the list to the other mailbox's inbox. */
    @Test
    public void theDrawerSwitchesTheListToTheOtherMailbox() {
        boundMailbox();
        String lina = MailHandlers.MAILBOXES[1][0];
        AddMailActivity add = bind(lina, MailHandlers.MAILBOXES[1][1]);
        Waits.until("李娜's mailbox bound", add::isFinishing);
        String forLina = "给李娜 " + NEXT.incrementAndGet() + "-" + System.nanoTime() % 100000;
        GreenMailUtil.sendTextEmail(lina, ZHANGWEI, forLina, "李娜收",
                new ServerSetup(MailHandlers.SMTP_PORT, "127.0.0.1", ServerSetup.PROTOCOL_SMTP));
        String forZhangwei = delivered("给张伟", "张伟收");
        MailListActivity list = MailListScreens.showing(forLina);
        MailListScreens.inDrawer(list, R.id.left_recyclerView, "Z");
        MailListScreens.showing(list, forZhangwei);
        Waits.until("李娜's mail gone", () -> !MailListScreens.listed(list).contains(forLina));
        assertEquals(ZHANGWEI, Screens.onMain(ThridPartMailConfigManager.INSTANCE::getChooseEmailAccount));
    }

    /**
     * The provider other modules call (/email/IEmailProvider) reads the mailboxes bound at the server into the app, as
     * on a new phone; their passwords come back AES-encrypted as the server keeps them, and mail is still sent with
     * them from the list's write button.
     */
    @Test
    public void theProviderBringsBackTheBoundMailboxesAndMailIsSentWithThem() {
        boundMailbox();
        Screens.onMainDo(() -> ThridPartMailConfigManager.INSTANCE.deleteEmailConfig(ZHANGWEI));
        IEmailProvider provider = Screens.onMain(LibEmail2.INSTANCE::getEmailProvider);
        assertTrue(Screens.onMain(provider::isThridPartEmailEmpty));
        Screens.onMainDo(provider::getThridPartEmailList);
        Waits.until("the bound mailbox in the app", () -> !provider.isThridPartEmailEmpty());
        assertFalse(Screens.onMain(() -> ThridPartMailConfigManager.INSTANCE.getThridPartEmailList().get(0).getEmailPassword())
                .equals(ZHANGWEI_PASSWORD));

        MailListActivity list = MailListScreens.showing(delivered("提醒", "记得交周报"));
        String lina = MailHandlers.MAILBOXES[1][0];
        String subject = "周报 " + System.nanoTime() % 100000;
        SendEmailActivity write = MailListScreens.sent(MailListScreens.writeFromList(list, lina), subject, "本周完成了邮件功能");
        Waits.untilHere("the mail at 李娜's inbox", () -> inboxOf(lina, subject) != null);
        Waits.until("the write screen closed", write::isFinishing);
    }

    @Test
    public void aReplyFromTheReadScreenGoesBackToTheSenderQuotingTheMail() {
        boundMailbox();
        String subject = delivered("预算审批", "请审批下季度预算");
        MailListActivity list = MailListScreens.showing(subject);
        partsInApp(subject);
        ContentEmailActivity read = Screens.tapOpen(list, MailListScreens.inRow(list, subject, R.id.root));
        bodyShown(read, "请审批下季度预算");
        SendEmailActivity reply = Screens.tapOpen(read, read.findViewById(R.id.reply));
        String lina = MailHandlers.MAILBOXES[1][0];
        Waits.until("the sender as the recipient", () -> reply.getEtRecipients().getObjects().stream()
                .anyMatch(r -> lina.equals(r.getEmail())));
        Waits.until("the quoted mail", () -> MailListScreens.quoted(reply) != null && MailListScreens.quoted(reply).contains("请审批下季度预算"));
        Screens.onMainDo(() -> {
            ((android.widget.EditText) reply.findViewById(R.id.message_content)).setText("同意");
            Screens.tap(reply.findViewById(R.id.right_text));
        });
        MailListScreens.pageAnswersItsHtml(reply);
        Waits.untilHere("the reply at 李娜's inbox", () -> inboxOf(lina, "RE:" + subject) != null);
        String text = textOf(inboxOf(lina, "RE:" + subject).getMimeMessage());
        assertTrue(text, text.contains("同意") && text.contains("请审批下季度预算"));
        Waits.until("the reply screen closed", reply::isFinishing);
    }

    @Test
    public void aMailboxIsUnboundFromTheMailSettingsTheDrawerOpens() {
        boundMailbox();
        MailSetActivity settings = settingsFromDrawer(MailListScreens.showing(delivered("设置", "账号设置")));
        MailSetDetailActivity detail = Screens.tapOpen(settings, settingsRow(settings, ZHANGWEI));
        Screens.onMainDo(() -> Screens.tap(detail.findViewById(R.id.tv_unbinding)));
        Screens.confirmDialog("the confirmation");
        Waits.until("the detail closed", detail::isFinishing);
        assertFalse(MailHandlers.boundAddresses("1000001").contains(ZHANGWEI));
        assertTrue(Screens.onMain(() -> ThridPartMailConfigManager.INSTANCE.getThridPartEmailList().isEmpty()));
    }

    /** The mail settings, opened from the list's drawer. */
    private static MailSetActivity settingsFromDrawer(MailListActivity list) {
        MailListScreens.openDrawer(list);
        return Screens.tapOpen(list, Screens.onMain(() -> Screens.shownDialog().findViewById(R.id.iv_set)));
    }

    /** The settings' row showing the text, once it shows. */
    private static View settingsRow(MailSetActivity settings, String text) {
        return Screens.awaitRow(settings, settings.findViewById(R.id.recyclerView), text);
    }

    /**
     * The mail settings the drawer opens: the signature set there ends a new mail written from the list; an account's
     * details show its address; another mailbox added from there joins the accounts.
     */
    @Test
    public void theSettingsSetTheSignatureShowTheAccountAndAddAnother() {
        boundMailbox();
        MailListActivity list = MailListScreens.showing(delivered("签名", "设置签名"));
        MailSetActivity settings = settingsFromDrawer(list);
        SignActivity sign = Screens.tapOpen(settings, settingsRow(settings, "邮件签名"));
        String signature = "星河科技 张伟 " + System.nanoTime() % 100000;
        Screens.onMainDo(() -> {
            ((android.widget.EditText) sign.findViewById(R.id.content)).setText(signature);
            Screens.tap(sign.findViewById(R.id.save));
        });
        Waits.until("the signature saved", sign::isFinishing);
        SendEmailActivity write = Screens.tapOpen(list, list.findViewById(R.id.btn_edit));
        Waits.until("the signature in the new mail", () -> ((android.widget.EditText) write.findViewById(R.id.message_content))
                .getText().toString().endsWith(signature));

        MailSetDetailActivity detail = Screens.tapOpen(settings, settingsRow(settings, ZHANGWEI));
        assertEquals(ZHANGWEI, Screens.onMain(() -> ((android.widget.TextView) detail.findViewById(R.id.tv_user_mail)).getText().toString()));
        testing.RouteStarts.fromThisApp();
        AddMailActivity add = typedIn(Screens.tapOpen(settings, settingsRow(settings, "添加邮箱")),
                MailHandlers.MAILBOXES[1][0], MailHandlers.MAILBOXES[1][1]);
        Waits.until("the mailbox added", add::isFinishing);
        settingsRow(settings, MailHandlers.MAILBOXES[1][0]);
    }

    /** The signature screen started without an address (SignActivity.start(context)) keeps the signature of the mailbox in use. */
    @Test
    public void theSignatureScreenStartedWithoutAnAddressKeepsTheMailboxInUsesSignature() {
        boundMailbox();
        MailListActivity list = MailListScreens.showing(delivered("签名", "默认邮箱"));
        Screens.onMainDo(() -> SignActivity.Companion.start(list));
        SignActivity sign = Screens.launch(SignActivity.class, Screens.onMain(() -> Shadows.shadowOf(list).getNextStartedActivity()));
        String signature = "星河科技 张伟 " + System.nanoTime() % 100000;
        Screens.onMainDo(() -> {
            ((android.widget.EditText) sign.findViewById(R.id.content)).setText(signature);
            Screens.tap(sign.findViewById(R.id.save));
        });
        Waits.until("the signature saved", sign::isFinishing);
        assertEquals(signature, EmailSignUserCase.INSTANCE.readSign(sign, ZHANGWEI));
    }

    /** The write screen's add-recipient opens the contacts picker, and the picked colleague's address lands in To. */
    @Test
    public void aRecipientPickedFromTheContactsLandsInTheToField() {
        boundMailbox();
        SendEmailActivity write = Screens.launch(SendEmailActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                SendEmailActivity.class).putExtra(SendEmailActivity.Companion.getTYPE(), 111));
        Screens.onMainDo(() -> Screens.tap(write.findViewById(R.id.img_add_receiver)));
        ShadowActivity.IntentForResult toSelect = Screens.onMain(() -> Shadows.shadowOf(write).getNextStartedActivityForResult());
        ColleaguePicker picker = ColleaguePicker.toColleague(toSelect.intent, "星河科技有限公司", "市场部(1)", "李娜");
        picker.pickedFor(write, toSelect.intent);
        Waits.until("李娜's address in To", () -> write.getEtRecipients().getObjects().stream()
                .anyMatch(r -> "lina@xinghe.example".equals(r.getEmail())));
    }

    /** A mail at the provider found from the list's search bar by a word of its subject, and opened from the results. */
    @Test
    public void aMailIsFoundFromTheListsSearchAndOpened() {
        boundMailbox();
        String subject = delivered("差旅报销", "出差北京的报销单");
        MailListActivity list = MailListScreens.showing(subject);
        partsInApp(subject);
        SearchEmailActivity search = MailListScreens.searched(list, subject, subject);
        ContentEmailActivity read = Screens.tapOpen(search, Screens.onMain(() -> Screens.row(MailListScreens.resultsOf(search), subject)));
        Waits.until("the mail's subject", () -> Screens.texts(Screens.layout(read)).contains(subject));
    }

    /**
     * Edit mode, entered by a long press on a row: two mails picked are marked read at the provider from the edit
     * menu, then picked again and deleted to the trash.
     */
    @Test
    public void mailsPickedInEditModeAreMarkedReadAndDeleted() {
        boundMailbox();
        String first = delivered("采购申请", "采购两台显示器");
        String second = delivered("采购审批", "采购已审批");
        MailListActivity list = MailListScreens.showing(second);
        MailListScreens.showing(list, first);
        Waits.until("both unread in the list", () -> rowShows(list, first, R.id.unread, v -> v.getVisibility() == View.VISIBLE)
                && rowShows(list, second, R.id.unread, v -> v.getVisibility() == View.VISIBLE));
        unreadAtProviderAgain(first, second);
        pickInEditMode(list, first, second);
        Screens.onMainDo(() -> Screens.tap(editMenu().findViewById(R.id.set_read)));
        Waits.untilHere("both read at the provider", () -> atProvider("INBOX", first).getFlags().contains(Flags.Flag.SEEN)
                && atProvider("INBOX", second).getFlags().contains(Flags.Flag.SEEN));
        Waits.until("both read in the list", () -> rowShows(list, first, R.id.unread, v -> v.getVisibility() != View.VISIBLE)
                && rowShows(list, second, R.id.unread, v -> v.getVisibility() != View.VISIBLE));

        pickInEditMode(list, first, second);
        Screens.onMainDo(() -> Screens.tap(editMenu().findViewById(R.id.set_delete)));
        Waits.untilHere("both in the trash", () -> atProvider("Trash", first) != null && atProvider("Trash", second) != null);
        Waits.untilHere("both gone from the inbox", () -> atProvider("INBOX", first) == null && atProvider("INBOX", second) == null);
        Waits.until("both rows gone", () -> {
            Screens.layout(list);
            List<String> shown = Screens.texts(list.findViewById(R.id.mail_list));
            return !shown.contains(first) && !shown.contains(second);
        });
    }

    /** Two mails picked in edit mode and deleted, one already deleted at the provider by another client: the other goes to the trash. */
    @Test
    public void mailsPickedInEditModeAreDeletedWhenAnotherClientDeletedOneOfThem() throws Exception {
        boundMailbox();
        String other = delivered("出差申请", "下周出差三天");
        String gone = delivered("出差取消", "出差已取消");
        MailListActivity list = MailListScreens.showing(other);
        MailListScreens.showing(list, gone);
        deletedByAnotherClient(gone);
        pickInEditMode(list, other, gone);
        Screens.onMainDo(() -> Screens.tap(editMenu().findViewById(R.id.set_delete)));
        Waits.untilHere("the other mail in the trash", () -> atProvider("Trash", other) != null);
        Waits.untilHere("the other mail gone from the inbox", () -> atProvider("INBOX", other) == null);
    }

    /**
     * Marks the inbox's mails unread at the provider again: GreenMail marks a mail read as soon as the app reads its
     * parts, even from a folder opened read-only, where a server leaves it unread.
     */
    private static void unreadAtProviderAgain(String... subjects) {
        for (String subject : subjects) {
            atProvider("INBOX", subject).setFlag(Flags.Flag.SEEN, false);
        }
    }

    /** The list's menu marks every mail of the inbox read at the provider. */
    @Test
    public void theInboxIsMarkedAllReadFromTheListsMenu() {
        boundMailbox();
        String first = delivered("年会通知", "年会在下周五");
        String second = delivered("年会节目", "请报名节目");
        MailListActivity list = MailListScreens.showing(second);
        MailListScreens.showing(list, first);
        Waits.until("both unread in the list", () -> rowShows(list, first, R.id.unread, v -> v.getVisibility() == View.VISIBLE)
                && rowShows(list, second, R.id.unread, v -> v.getVisibility() == View.VISIBLE));
        unreadAtProviderAgain(first, second);
        MailListScreens.markAllRead(list);
        Waits.untilHere("both read at the provider", () -> atProvider("INBOX", first).getFlags().contains(Flags.Flag.SEEN)
                && atProvider("INBOX", second).getFlags().contains(Flags.Flag.SEEN));
    }

    /**
     * Once the inbox is marked all read, its next page still goes on below the mails the list shows: the older mail,
     * read before, is loaded when the list is pulled up (the count of unread mails left, here the one below it, is no
     * place to go on from).
     */
    @Test
    public void theNextPageAfterTheInboxIsMarkedAllReadGoesOnBelowTheList() {
        boundMailbox();
        delivered("旧月报", "上月的月报");
        String older = delivered("旧周报", "上周的周报");
        atProvider("INBOX", older).setFlag(Flags.Flag.SEEN, true);
        String[] newest = new String[1];
        for (int i = 0; i < 21; i++) {
            newest[0] = delivered("周报", "第" + i + "周");
        }
        MailListActivity list = MailListScreens.showing(newest[0]);
        MailListScreens.markAllRead(list);
        Waits.until("read in the list", () -> rowShows(list, newest[0], R.id.unread, v -> v.getVisibility() != View.VISIBLE));
        Waits.untilHere("the inbox's unread count", () -> list.mPresenter.getFolderUnreadCnt("INBOX") == unreadAtProvider());
        MailListScreens.refreshClosed(list);
        Screens.onMainDo(() -> pullUp(list));
        Waits.until("the next page", () -> MailListScreens.listed(list).contains(older));
    }

    /**
     * The inbox's next page is loaded from the provider when the list, scrolled to its end, is pulled up; the title's
     * filters then show only the unread mails, or only the starred one.
     */
    @Test
    public void theListLoadsTheNextPageAndFiltersUnreadAndStarred() {
        boundMailbox();
        String oldest = delivered("旧通知", "上月的通知");
        for (int i = 0; i < 20; i++) {
            delivered("日报", "第" + i + "天");
        }
        String starred = delivered("重要合同", "合同已签");
        atProvider("INBOX", starred).setFlags(new Flags(Flags.Flag.FLAGGED), true);
        atProvider("INBOX", starred).setFlag(Flags.Flag.SEEN, true);
        MailListActivity list = MailListScreens.showing(starred);
        assertFalse(Screens.onMain(() -> MailListScreens.listed(list)).contains(oldest));
        MailListScreens.refreshClosed(list);
        Screens.onMainDo(() -> pullUp(list));
        Waits.until("the next page", () -> MailListScreens.listed(list).contains(oldest));

        filter(list, "未读");
        Waits.until("only the unread", () -> MailListScreens.listed(list).contains(oldest) && !MailListScreens.listed(list).contains(starred));
        filter(list, "星标邮件");
        Waits.until("only the starred", () -> MailListScreens.listed(list).equals(List.of(starred)));
    }

    /** Scrolls the list to its end and pulls it up past its footer, as a finger would. */
    private static void pullUp(MailListActivity list) {
        RecyclerView rows = list.findViewById(R.id.mail_list);
        rows.scrollToPosition(rows.getAdapter().getItemCount() - 1);
        Screens.layout(list);
        View pulled = list.findViewById(R.id.refreshLayout);
        long at = android.os.SystemClock.uptimeMillis();
        float[] ys = {900, 800, 300, 300};
        int[] actions = {android.view.MotionEvent.ACTION_DOWN, android.view.MotionEvent.ACTION_MOVE,
                android.view.MotionEvent.ACTION_MOVE, android.view.MotionEvent.ACTION_UP};
        for (int i = 0; i < ys.length; i++) {
            pulled.dispatchTouchEvent(android.view.MotionEvent.obtain(at, at + i * 20, actions[i], 360, ys[i], 0));
        }
    }

    /** Opens the filters from the list's title and taps the one showing the word. */
    private static void filter(MailListActivity list, String word) {
        Screens.onMainDo(() -> Screens.tap(list.getMTopBar().get(4)));
        Waits.until("the filters", () -> {
            View filters = Screens.shownDialog();
            View choice = filters == null ? null : Screens.shownText(filters, word);
            if (choice != null) {
                Screens.tap(Screens.tapTarget(choice));
            }
            return choice != null;
        });
    }

    /** Whether the list's row of the mail shows the view as the condition wants it; false while the row is not shown. */
    private static boolean rowShows(MailListActivity list, String subject, int view, java.util.function.Predicate<View> condition) {
        Screens.layout(list);
        RecyclerView rows = list.findViewById(R.id.mail_list);
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (Screens.texts(rows.getChildAt(i)).contains(subject)) {
                return condition.test(rows.getChildAt(i).findViewById(view));
            }
        }
        return false;
    }

    /**
     * A long press on the first mail's row enters edit mode, and a tap on each row picks it. A row rebound with the
     * mail's parts read after its envelope shows unpicked again, and is tapped again.
     */
    private static void pickInEditMode(MailListActivity list, String... subjects) {
        MailListScreens.longPressRow(list, subjects[0]);
        Waits.until("the edit menu", () -> editMenu() != null);
        Waits.until(String.join(", ", subjects) + " picked", () -> {
            boolean all = true;
            for (String subject : subjects) {
                if (!rowShows(list, subject, R.id.select, v -> v.getVisibility() == View.VISIBLE && ((android.widget.CheckBox) v).isChecked())) {
                    all = false;
                    if (rowShows(list, subject, R.id.select, v -> v.getVisibility() == View.VISIBLE)) {
                        rowShows(list, subject, R.id.root, v -> Screens.drawn(v).performClick());
                    }
                }
            }
            return all;
        });
    }

    /** The content of the edit menu the list shows at its bottom, or null before it shows one. */
    private static View editMenu() {
        android.widget.PopupWindow menu = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        return menu == null || !menu.isShowing() ? null : menu.getContentView();
    }

    /**
     * The read screen's details list the mail's recipient and the one copied; reply-all from it goes to the sender and
     * to the mail's other recipient, copied; a forward from it copies no one.
     */
    @Test
    public void aReplyToAllGoesToTheSenderAndTheOtherRecipients() throws Exception {
        boundMailbox();
        String lina = MailHandlers.MAILBOXES[1][0];
        String wangqiang = MailHandlers.MAILBOXES[2][0];
        String subject = "部门聚餐 " + NEXT.incrementAndGet() + "-" + System.nanoTime() % 100000;
        jakarta.mail.internet.MimeMessage mail = composed(lina, ZHANGWEI, subject);
        mail.setRecipients(jakarta.mail.Message.RecipientType.CC, wangqiang);
        mail.setText("周五晚上聚餐，请回复是否参加", "UTF-8");
        GreenMailUtil.sendMimeMessage(mail);
        MailListActivity list = MailListScreens.showing(subject);
        partsInApp(subject);
        ContentEmailActivity read = Screens.tapOpen(list, MailListScreens.inRow(list, subject, R.id.root));
        bodyShown(read, "周五晚上聚餐");
        // tapped where 详情 is drawn
        Screens.onMainDo(() -> Screens.tap(Screens.tapTarget(Screens.shownText(read.findViewById(R.id.tv_detail), "详情"))));
        Waits.until("the recipient and the copied one in the details", () -> {
            Screens.layout(read);
            return Screens.texts(read.findViewById(R.id.rl_recipients)).contains(ZHANGWEI)
                    && Screens.texts(read.findViewById(R.id.rl_cc)).contains(wangqiang);
        });
        SendEmailActivity reply = Screens.tapOpen(read, read.findViewById(R.id.reply_all));
        Waits.until("the sender as the recipient", () -> reply.getEtRecipients().getObjects().stream()
                .anyMatch(r -> lina.equals(r.getEmail())));
        Waits.until("the other recipient copied", () -> reply.getEtCC().getObjects().stream()
                .anyMatch(r -> wangqiang.equals(r.getEmail())));
        assertFalse(Screens.onMain(() -> reply.getEtRecipients().getObjects().stream().anyMatch(r -> ZHANGWEI.equals(r.getEmail()))));
        Waits.until("the quoted mail", () -> MailListScreens.quoted(reply) != null && MailListScreens.quoted(reply).contains("周五晚上聚餐"));
        Screens.onMainDo(() -> {
            ((android.widget.EditText) reply.findViewById(R.id.message_content)).setText("参加");
            Screens.tap(reply.findViewById(R.id.right_text));
        });
        MailListScreens.pageAnswersItsHtml(reply);
        Waits.untilHere("the reply at 李娜's inbox", () -> inboxOf(lina, "RE:" + subject) != null);
        Waits.untilHere("the reply at 王强's inbox", () -> inboxOf(wangqiang, "RE:" + subject) != null);
        String text = textOf(inboxOf(wangqiang, "RE:" + subject).getMimeMessage());
        assertTrue(text, text.contains("参加") && text.contains("周五晚上聚餐"));
        Waits.until("the reply screen closed", reply::isFinishing);
        SendEmailActivity forward = Screens.tapOpen(read, read.findViewById(R.id.forward));
        Waits.until("the quoted mail", () -> MailListScreens.quoted(forward) != null && MailListScreens.quoted(forward).contains("周五晚上聚餐"));
        assertEquals(List.of(), Screens.onMain(() -> forward.getEtCC().getObjects()));
    }

    /** A mail forwarded from the read screen reaches the new recipient with its attachment kept. */
    @Test
    public void aForwardedMailKeepsItsAttachment() throws Exception {
        boundMailbox();
        String subject = "报价单 " + NEXT.incrementAndGet() + "-" + System.nanoTime() % 100000;
        byte[] quote = "服务器 3 台，合计 45000 元".getBytes(java.nio.charset.StandardCharsets.UTF_8);
        ContentEmailActivity read = openedWithAttachment(subject, "报价见附件", quote, "quote.txt", "报价");
        bodyShown(read, "报价见附件");
        MailListScreens.phoneHasTheDownloadProvider();
        SendEmailActivity forward = Screens.tapOpen(read, read.findViewById(R.id.forward));
        Waits.until("the attachment on the forward", () -> {
            Screens.layout(forward);
            return Screens.texts(forward.findViewById(R.id.gl_attachments)).contains("quote.txt");
        });
        String wangqiang = MailHandlers.MAILBOXES[2][0];
        Screens.onMainDo(() -> forward.getEtRecipients().addObject(new Recipient(wangqiang, wangqiang)));
        Waits.until("the recipient taken", () -> !forward.getEtRecipients().getObjects().isEmpty());
        Screens.onMainDo(() -> Screens.tap(forward.findViewById(R.id.right_text)));
        MailListScreens.pageAnswersItsHtml(forward);
        Waits.untilHere("the forward at 王强's inbox", () -> inboxOf(wangqiang, "FW:" + subject) != null);
        jakarta.mail.internet.MimeMessage arrived = inboxOf(wangqiang, "FW:" + subject).getMimeMessage();
        assertEquals(new String(quote, java.nio.charset.StandardCharsets.UTF_8), attachmentOf(arrived, "quote.txt"));
        assertTrue(textOf(arrived).contains("报价见附件"));
        Waits.until("the forward screen closed", forward::isFinishing);
    }

    /** A mail without a subject, forwarded from the read screen, reaches the new recipient as FW: with nothing after it. */
    @Test
    public void aMailWithoutASubjectIsForwardedAsFw() throws Exception {
        boundMailbox();
        String body = "采购清单 " + NEXT.incrementAndGet() + "-" + System.nanoTime() % 100000;
        jakarta.mail.internet.MimeMessage mail = composed(MailHandlers.MAILBOXES[1][0], ZHANGWEI, null);
        mail.setText(body, "UTF-8");
        GreenMailUtil.sendMimeMessage(mail);
        MailListActivity list = MailListScreens.showing(body);
        ContentEmailActivity read = Screens.tapOpen(list, MailListScreens.inRow(list, body, R.id.root));
        bodyShown(read, body);
        SendEmailActivity forward = Screens.tapOpen(read, read.findViewById(R.id.forward));
        Waits.until("the quoted mail", () -> MailListScreens.quoted(forward) != null && MailListScreens.quoted(forward).contains(body));
        String wangqiang = MailHandlers.MAILBOXES[2][0];
        Screens.onMainDo(() -> forward.getEtRecipients().addObject(new Recipient(wangqiang, wangqiang)));
        Waits.until("the recipient taken", () -> !forward.getEtRecipients().getObjects().isEmpty());
        Screens.onMainDo(() -> Screens.tap(forward.findViewById(R.id.right_text)));
        MailListScreens.pageAnswersItsHtml(forward);
        Waits.untilHere("the forward at 王强's inbox", () -> inboxOf(wangqiang, "FW:") != null);
        assertTrue(textOf(inboxOf(wangqiang, "FW:").getMimeMessage()).contains(body));
    }

    /**
     * A mail from 李娜 with a text file attached, delivered into 张伟's inbox, shown in the list and opened from its row
     * once the app holds its parts and knows it has an attachment.
     */
    private static ContentEmailActivity openedWithAttachment(String subject, String body, byte[] file, String name,
            String description) {
        GreenMailUtil.sendAttachmentEmail(ZHANGWEI, MailHandlers.MAILBOXES[1][0], subject, body, file,
                "text/plain", name, description,
                new ServerSetup(MailHandlers.SMTP_PORT, "127.0.0.1", ServerSetup.PROTOCOL_SMTP));
        MailListActivity list = MailListScreens.showing(subject);
        partsInApp(subject);
        Waits.untilHere("the mail's attachment in the app", () -> MailUserCase.INSTANCE.getEmailDataSource().getMessageDao()
                .getAllMessage().stream().anyMatch(m -> subject.equals(m.getSubject()) && m.getHasAttachments()));
        return Screens.tapOpen(list, MailListScreens.inRow(list, subject, R.id.root));
    }

    /** Waits until the read screen's page shows the mail's body (each mail shown adds its page over the last one). */
    private static void bodyShown(ContentEmailActivity read, String text) {
        Waits.until("the mail's body", () -> {
            ViewGroup pages = read.findViewById(R.id.message_containers);
            WebView body = pages.getChildCount() == 0 ? null
                    : ViewOfType.find(pages.getChildAt(pages.getChildCount() - 1), MessageWebView.class);
            return body != null && Shadows.shadowOf(body).getLastLoadDataWithBaseURL() != null
                    && Shadows.shadowOf(body).getLastLoadDataWithBaseURL().data.contains(text);
        });
    }

    /** The text of the mail's attachment with the file name, or null. */
    private static String attachmentOf(jakarta.mail.Part part, String name) throws Exception {
        if (name.equals(part.getFileName())) {
            try (java.io.InputStream in = part.getInputStream()) {
                return new String(in.readAllBytes(), java.nio.charset.StandardCharsets.UTF_8);
            }
        }
        Object content = part.getContent();
        if (content instanceof jakarta.mail.Multipart) {
            for (int i = 0; i < ((jakarta.mail.Multipart) content).getCount(); i++) {
                String found = attachmentOf(((jakarta.mail.Multipart) content).getBodyPart(i), name);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The text of the mail's parts, as a mail reader shows it. */
    private static String textOf(jakarta.mail.Part part) {
        try {
            Object content = part.getContent();
            if (content instanceof jakarta.mail.Multipart) {
                StringBuilder text = new StringBuilder();
                for (int i = 0; i < ((jakarta.mail.Multipart) content).getCount(); i++) {
                    text.append(textOf(((jakarta.mail.Multipart) content).getBodyPart(i)));
                }
                return text.toString();
            }
            return content instanceof String ? (String) content : "";
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /**
     * The folder's messages as the provider holds them now: the server copies its list unlocked, so a mail it
     * delivers meanwhile makes the copy fail; it is taken again.
     */
    private static List<StoredMessage> messagesOf(MailFolder folder) {
        while (true) {
            try {
                return new ArrayList<>(folder.getMessages());
            } catch (java.util.ConcurrentModificationException delivering) {
                Thread.onSpinWait();
            }
        }
    }

    /** The count of the mails in 张伟's inbox at the provider not read yet. */
    private static int unreadAtProvider() {
        try {
            GreenMail server = MailHandlers.mailServer();
            return (int) messagesOf(server.getManagers().getImapHostManager().getInbox(server.getUserManager().getUser(ZHANGWEI)))
                    .stream().filter(m -> !m.getFlags().contains(Flags.Flag.SEEN)).count();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    private static StoredMessage inboxOf(String address, String subject) {
        try {
            GreenMail server = MailHandlers.mailServer();
            GreenMailUser user = server.getUserManager().getUser(address);
            for (StoredMessage message : messagesOf(server.getManagers().getImapHostManager().getInbox(user))) {
                if (subject.equals(message.getMimeMessage().getSubject())) {
                    return message;
                }
            }
            return null;
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** An attachment tapped on the read screen is downloaded from the provider and opened in the file preview. */
    @Test
    public void anAttachmentOfAMailIsDownloadedFromTheReadScreen() throws Exception {
        boundMailbox();
        String subject = "合同 " + NEXT.incrementAndGet() + "-" + System.nanoTime() % 100000;
        byte[] contract = "甲方：星河科技\n乙方：云邮".getBytes(java.nio.charset.StandardCharsets.UTF_8);
        ContentEmailActivity read = openedWithAttachment(subject, "合同见附件", contract, "contract.txt", "合同");
        assertEquals(new String(contract, java.nio.charset.StandardCharsets.UTF_8), new String(java.nio.file.Files.readAllBytes(
                MailListScreens.openedAttachment(read, "contract.txt").toPath()), java.nio.charset.StandardCharsets.UTF_8));
    }

    @Test
    public void aMailboxIsBoundWithTheServersLookedUpForItsDomain() {
        Servers.start();
        Logins.loggedInScreen("13800000001", "Abc12345");
        AddMailActivity add = bind(ZHANGWEI, ZHANGWEI_PASSWORD);
        Waits.until("the mailbox bound", add::isFinishing);
        Waits.untilHere("the binding at the server", () -> MailHandlers.boundAddresses("1000001").contains(ZHANGWEI));
        assertEquals(ZHANGWEI, Screens.onMain(ThridPartMailConfigManager.INSTANCE::getChooseEmailAccount));
        assertEquals(List.of(ZHANGWEI), Screens.onMain(() -> {
            return ThridPartMailConfigManager.INSTANCE.getThridPartEmailList().stream().map(c -> c.getUserEmail()).toList();
        }));
        assertEquals(String.valueOf(MailHandlers.IMAP_PORT),
                Screens.onMain(() -> ThridPartMailConfigManager.INSTANCE.getChooseEmail().getServerPortReceive()));
    }

    /**
     * Settings entered by hand for a domain whose servers the REST server does not know, with SSL on both servers: the
     * mailbox is bound through the provider's IMAPS port, its inbox is listed through it, and a mail written in the
     * app goes out through the SMTPS port. The phone trusts the provider's certificate by the trust store it is given.
     */
    @Test
    public void aMailboxIsBoundByHandWithSslAndItsMailGoesThroughIt() {
        boundByHandAndMailGoesThrough(MailHandlers.IMAPS_PORT, MailHandlers.SMTPS_PORT, "SSL", 1);
    }

    /**
     * The same with STARTTLS on the provider's STARTTLS ports, which take no login or mail before the upgrade to TLS.
     */
    @Test
    public void aMailboxIsBoundByHandWithStartTlsAndItsMailGoesThroughIt() {
        boundByHandAndMailGoesThrough(MailHandlers.IMAP_STARTTLS_PORT, MailHandlers.SMTP_STARTTLS_PORT, "STARTTLS", 2);
    }

    private static void boundByHandAndMailGoesThrough(int imapPort, int smtpPort, String encryption, int sslFlag) {
        Servers.start();
        Logins.loggedInScreen("13800000002", "Abc67890");
        String address = MailHandlers.MAILBOXES[2][0];
        AddMailActivity add = bind(address, MailHandlers.MAILBOXES[2][1]);
        MailConfigActivity config = Screens.tapOpen(add, add.getBindViews().tvJumpConfig);
        Waits.until("the IMAP settings page", () -> config.findViewById(R.id.et_receiver_name) != null);
        Screens.onMainDo(() -> {
            ((android.widget.EditText) config.findViewById(R.id.et_receiver_name)).setText("127.0.0.1");
            ((android.widget.EditText) config.findViewById(R.id.et_receiver_port)).setText(String.valueOf(imapPort));
            ((android.widget.EditText) config.findViewById(R.id.et_send_name)).setText("127.0.0.1");
            ((android.widget.EditText) config.findViewById(R.id.et_send_port)).setText(String.valueOf(smtpPort));
        });
        encryption(config, R.id.tv_receive_encryption_type, encryption);
        encryption(config, R.id.tv_send_encryption_type, encryption);
        Waits.until("confirm enabled", () -> config.findViewById(R.id.right_text).isEnabled());
        Screens.onMainDo(() -> Screens.tap(config.findViewById(R.id.right_text)));
        Waits.until("the mailbox bound", add::isFinishing);
        Waits.untilHere("the binding at the server", () -> MailHandlers.boundAddresses("1000002").contains(address));
        assertEquals(sslFlag, (int) Screens.onMain(() -> ThridPartMailConfigManager.INSTANCE.getChooseEmail().getSslFlagReceive()));
        assertEquals(sslFlag, (int) Screens.onMain(() -> ThridPartMailConfigManager.INSTANCE.getChooseEmail().getSslFlagSend()));

        String subject = "机房巡检 " + System.nanoTime() % 100000;
        GreenMailUtil.sendTextEmail(address, MailHandlers.MAILBOXES[1][0], subject, "周三巡检机房",
                new ServerSetup(MailHandlers.SMTP_PORT, "127.0.0.1", ServerSetup.PROTOCOL_SMTP));
        MailListScreens.showing(subject);
        String lina = MailHandlers.MAILBOXES[1][0];
        String reply = "巡检安排 " + System.nanoTime() % 100000;
        SendEmailActivity write = written(lina, reply, "周三下午两点");
        Waits.untilHere("the mail at 李娜's inbox", () -> inboxOf(lina, reply) != null);
        Waits.until("the write screen closed", write::isFinishing);
    }

    /** Taps the encryption field of the settings page and picks the choice from the sheet it opens. */
    private static void encryption(MailConfigActivity config, int field, String choice) {
        Screens.onMainDo(() -> Screens.tap(config.findViewById(field)));
        Waits.until("the " + choice + " sheet", () -> {
            View sheet = Screens.shownDialog() == null ? null : Screens.shownText(Screens.shownDialog(), choice);
            if (sheet != null) {
                Screens.tap((View) sheet.getParent());
            }
            return sheet != null;
        });
        Waits.until("the " + choice + " picked", () -> choice.equals(((android.widget.TextView) config.findViewById(field)).getText().toString()));
    }

    @Test
    public void aWrongPasswordIsRefusedAndNothingIsBound() {
        Servers.start();
        Logins.loggedInScreen("13800000002", "Abc67890");
        AddMailActivity add = bind(MailHandlers.MAILBOXES[1][0], "wrong-password");
        Waits.until("the failure dialog", () -> {
            View dialog = Screens.shownDialog();
            return dialog != null && Screens.texts(dialog).contains("添加失败");
        });
        assertFalse(Screens.onMain(add::isFinishing));
        assertFalse(MailHandlers.boundAddresses("1000002").contains(MailHandlers.MAILBOXES[1][0]));
    }
}
