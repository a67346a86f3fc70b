package com.jallaza.email.ui.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.briroza.platform.common.utils.AESUtil;
import com.icegreen.greenmail.store.StoredMessage;
import com.icegreen.greenmail.util.GreenMail;
import com.jallaza.email.data.ThridPartMailConfigManager;
import com.jallaza.email.data.bean.EmailAddress;
import com.jallaza.email.data.model.config.EmailAccountConfig;
import com.jallaza.email.data.model.ews.MailMessage;
import com.jallaza.email.http.bean.response.FoldersBean;
import com.jallaza.email.http.userCase.MailUserCase;
import com.jallaza.email.ui.manager.receive.IMAPMailReceiveImp;
import com.jallaza.email.ui.manager.send.SMTPMailMailServiceImp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import stubs.server.MailHandlers;
import testing.Logins;
import testing.Servers;
import testing.Waits;

/**
 * The rules the mail jobs rest on, against the provider's GreenMail server: the connection settings, a wrong
 * password, the folder names the app looks for, and a draft saved and read back.
 */
@RunWith(RobolectricTestRunner.class)
public class MailRulesTest {
    private static final String ZHANGWEI = MailHandlers.MAILBOXES[0][0];

    /** 张伟's mailbox as the add screen saves it: the provider's servers and the password AES-encrypted. */
    private static EmailAccountConfig account(String password, int sslFlag, int imapPort) throws Exception {
        EmailAccountConfig config = new EmailAccountConfig();
        config.setUserEmail(ZHANGWEI);
        config.setEmailPassword(AESUtil.encrypt(password));
        config.setServerAddressReceive("127.0.0.1");
        config.setServerPortReceive(String.valueOf(imapPort));
        config.setServerTypeReceive("imap");
        config.setSslFlagReceive(sslFlag);
        config.setServerAddressSend("127.0.0.1");
        config.setServerPortSend(String.valueOf(MailHandlers.SMTP_PORT));
        config.setServerTypeSend("smtp");
        config.setSslFlagSend(0);
        return config;
    }

    private static EmailAccountConfig decrypted(EmailAccountConfig config) {
        config.setEmailPassword(AESUtil.decrypt(config.getEmailPassword()));
        return config;
    }

    @Test
    public void plainImapConnectsAndImplicitSslOrAnotherPortDoesNot() throws Exception {
        Servers.start();
        // the receive service is given the password MailManager has decrypted
        assertTrue(new IMAPMailReceiveImp().connect(decrypted(account(MailHandlers.MAILBOXES[0][1], 0, MailHandlers.IMAP_PORT)), false));
        // SSL from the first byte on the provider's plain port: no TLS handshake answers it
        assertFalse(new IMAPMailReceiveImp().connect(decrypted(account(MailHandlers.MAILBOXES[0][1], 1, MailHandlers.IMAP_PORT)), false));
        assertFalse(new IMAPMailReceiveImp().connect(decrypted(account(MailHandlers.MAILBOXES[0][1], 0, MailHandlers.SMTP_PORT)), false));
    }

    /** The provider's IMAPS server is refused while its certificate is in no trust store the phone is given. */
    @Test
    public void anSslServerWhoseCertificateThePhoneDoesNotTrustIsRefused() throws Exception {
        Servers.start();
        assertFalse(new IMAPMailReceiveImp().connect(decrypted(account(MailHandlers.MAILBOXES[0][1], 1, MailHandlers.IMAPS_PORT)), false));
    }

    @Test
    public void aWrongPasswordIsRefusedAndKeepsTheAccountChosenBefore() throws Exception {
        Servers.start();
        Logins.loggedInScreen("13800000001", "Abc12345");
        assertTrue(MailManager.instance.connect(account(MailHandlers.MAILBOXES[0][1], 0, MailHandlers.IMAP_PORT), false, false));
        EmailAccountConfig wrong = account("not-the-password", 0, MailHandlers.IMAP_PORT);
        wrong.setUserEmail(MailHandlers.MAILBOXES[1][0]);
        assertFalse(MailManager.instance.connect(wrong, true, false));
        assertEquals(MailManager.STATE_INIT_FAILED, MailManager.instance.getConnectState());
        assertEquals(ZHANGWEI, ThridPartMailConfigManager.INSTANCE.getChooseEmailAccount());
        assertTrue(ThridPartMailConfigManager.INSTANCE.getThridPartEmailList().isEmpty());
    }

    @Test
    public void theProvidersFoldersAreTypedAndFoundByTheirNames() throws Exception {
        Servers.start();
        Logins.loggedInScreen("13800000001", "Abc12345");
        assertTrue(MailManager.instance.connect(account(MailHandlers.MAILBOXES[0][1], 0, MailHandlers.IMAP_PORT), false, false));
        BaseMailService service = (BaseMailService) MailManager.instance.getMailReceive();
        // before the folders are known the first name of each list is taken
        assertEquals("草稿箱", service.getDraftFolderName());
        assertEquals("已发送", service.getSendFolderName());
        assertEquals("已删除", service.getDeleteFolderName());

        Map<String, Integer> types = foldersStored();
        assertEquals(Integer.valueOf(1), types.get("INBOX"));
        assertEquals(Integer.valueOf(3), types.get("Sent"));
        assertEquals(Integer.valueOf(2), types.get("Drafts"));
        assertEquals("Drafts", service.getDraftFolderName());
        assertEquals("Sent", service.getSendFolderName());
        assertEquals("Trash", service.getDeleteFolderName());
    }

    @Test
    public void aDraftSavedAtTheProviderComesBackWithItsRecipientSubjectAndBody() throws Exception {
        Servers.start();
        Logins.loggedInScreen("13800000001", "Abc12345");
        assertTrue(MailManager.instance.connect(account(MailHandlers.MAILBOXES[0][1], 0, MailHandlers.IMAP_PORT), false, false));
        String lina = MailHandlers.MAILBOXES[1][0];
        String subject = "草稿往返 " + System.nanoTime() % 100000;
        MailMessage draft = new MailMessage();
        draft.setSubject(subject);
        EmailAddress to = new EmailAddress("李娜", lina);
        to.setMailbox(lina);
        draft.setTo(List.of(to).toString());
        draft.setCc("[]");
        draft.setBody("<p>明天再写</p>");
        // the mail list has stored the provider's folders before a draft is written
        foldersStored();
        SMTPMailMailServiceImp send = (SMTPMailMailServiceImp) MailManager.instance.getMailSend();
        assertTrue(send.saveDraft(draft, true, List.of()).blockingGet());

        GreenMail server = MailHandlers.mailServer();
        StoredMessage saved = null;
        for (StoredMessage message : server.getManagers().getImapHostManager()
                .getFolder(server.getUserManager().getUser(ZHANGWEI), "Drafts").getMessages()) {
            if (subject.equals(message.getMimeMessage().getSubject())) {
                saved = message;
            }
        }
        assertEquals(lina, ((jakarta.mail.internet.InternetAddress) saved.getMimeMessage().getAllRecipients()[0]).getAddress());

        // read back by the app's IMAP sync of the drafts folder
        com.jallaza.email.constant.Filter.folderId = "Drafts";
        assertTrue(MailManager.instance.getMailReceive().syncEmails().blockingGet());
        Waits.untilHere("the draft's body read back", () -> backFromDrafts(subject) != null
                && backFromDrafts(subject).getHtmlBodyRendering() != null);
        MailMessage back = backFromDrafts(subject);
        assertEquals(lina, EmailAddress.Companion.getEmailAddressList(back.getTo()).get(0).getMailbox());
        assertTrue(back.getHtmlBodyRendering(), back.getHtmlBodyRendering().contains("明天再写"));
    }

    /** The provider's folders synced and stored as the mail list stores them; their types by id. */
    private static Map<String, Integer> foldersStored() {
        MailManager.instance.setCurSelectFolderId("");
        List<FoldersBean> folders = MailManager.instance.getMailReceive().synAllFolders(true).blockingGet().getData();
        Map<String, Integer> types = new HashMap<>();
        for (FoldersBean folder : folders) {
            types.put(folder.getId(), folder.getFolderType());
            MailUserCase.INSTANCE.getEmailDataSource().insertFolder(folder);
        }
        return types;
    }

    private static MailMessage backFromDrafts(String subject) {
        List<MailMessage> all = MailUserCase.INSTANCE.getEmailDataSource().getMessageDao().getAllMessage();
        for (MailMessage message : all == null ? List.<MailMessage>of() : all) {
            if (subject.equals(message.getSubject()) && "Drafts".equals(message.getFolderId())) {
                return message;
            }
        }
        return null;
    }
}
