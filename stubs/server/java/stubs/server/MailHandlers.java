// Part of the stand-in backend (stubs/server) for the app's REST server and the mail servers, which
// are not available here: the third-party mail provider the user binds (a GreenMail IMAP and SMTP
// server on 127.0.0.1, with mailboxes of its own), the server settings the app looks up for a mail
// domain (/smb/rest/email/config/get), and the accounts each user has bound
// (/smb/rest/email/account/sava, bindinglist, unbind).
package stubs.server;

import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.ServerSetup;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import stubs.server.StandInServer.ApiError;
import stubs.server.StandInServer.Call;

public final class MailHandlers {

    /** The mail provider's domain, and its servers (plain IMAP and SMTP with AUTH). */
    public static final String DOMAIN = "yunmail.example";
    public static final int IMAP_PORT = 3143;
    public static final int SMTP_PORT = 3025;
    /** The provider's mailboxes: address and password. */
    public static final String[][] MAILBOXES = {
            {"zhangwei@" + DOMAIN, "Mail1234"},
            {"lina@" + DOMAIN, "Mail5678"},
    };
    /** Folders each mailbox has besides INBOX. */
    public static final String[] FOLDERS = {"Sent", "Drafts", "Trash"};

    private static GreenMail greenMail;
    private static MailHandlers current;

    /** Accounts bound per user id: the fields the app posted to sava, by address. */
    private final Map<String, Map<String, Map<String, Object>>> bound = new HashMap<>();

    private MailHandlers() {
    }

    static void register(StandInServer server) {
        MailHandlers handlers = new MailHandlers();
        current = handlers;
        server.route("/smb/rest/email/config/get", handlers::config);
        server.route("/smb/rest/email/account/sava", handlers::save);
        server.route("/smb/rest/email/account/bindinglist", handlers::bindingList);
        server.route("/smb/rest/email/account/unbind", handlers::unbind);
        startMailServer();
    }

    /** The provider's IMAP and SMTP server, started once for the JVM with its mailboxes and their folders. */
    public static synchronized GreenMail startMailServer() {
        if (greenMail == null) {
            greenMail = new GreenMail(new ServerSetup[]{
                    new ServerSetup(IMAP_PORT, "127.0.0.1", ServerSetup.PROTOCOL_IMAP),
                    new ServerSetup(SMTP_PORT, "127.0.0.1", ServerSetup.PROTOCOL_SMTP)});
            greenMail.start();
            for (String[] mailbox : MAILBOXES) {
                try {
                    var user = greenMail.setUser(mailbox[0], mailbox[0], mailbox[1]);
                    for (String folder : FOLDERS) {
                        greenMail.getManagers().getImapHostManager().createMailbox(user, folder);
                    }
                } catch (Exception e) {
                    throw new IllegalStateException(e);
                }
            }
        }
        return greenMail;
    }

    public static GreenMail mailServer() {
        return startMailServer();
    }

    /** The servers of the mail domain serverFlag names: none for a domain this machine serves no mail for. */
    private Object config(Call call) {
        String domain = call.require("serverFlag");
        List<Map<String, Object>> servers = new ArrayList<>();
        if (DOMAIN.equalsIgnoreCase(domain)) {
            servers.add(server(domain, IMAP_PORT, "imap"));
            servers.add(server(domain, SMTP_PORT, "smtp"));
        }
        return servers;
    }

    private static Map<String, Object> server(String domain, int port, String type) {
        Map<String, Object> server = new LinkedHashMap<>();
        server.put("serverAddress", "127.0.0.1");
        server.put("serverFlag", domain);
        server.put("serverPort", String.valueOf(port));
        server.put("serverType", type);
        server.put("encryptFlag", 0);
        return server;
    }

    /** Binds (or rebinds) a mailbox for the login's user; the password arrives AES-encrypted and is kept so. */
    private synchronized Object save(Call call) {
        String userId = call.session().userId();
        String email = call.require("userEmail");
        if (!userId.equals(call.require("userId"))) {
            throw new ApiError(Codes.BAD_PARAM, "用户不符");
        }
        Map<String, Object> account = new LinkedHashMap<>();
        account.put("userEmail", email);
        account.put("emailPassword", call.require("emailPassword"));
        account.put("serverTypeReceive", call.param("serverTypeReceive"));
        account.put("serverAddressReceive", call.require("serverAddressReceive"));
        account.put("serverPortReceive", call.require("serverPortReceive"));
        account.put("encryptFlagReceive", intParam(call, "encryptFlagReceive"));
        account.put("serverTypeSend", "smtp");
        account.put("serverAddressSend", call.require("serverAddressSend"));
        account.put("serverPortSend", call.require("serverPortSend"));
        account.put("encryptFlagSend", intParam(call, "encryptFlagSend"));
        bound.computeIfAbsent(userId, id -> new LinkedHashMap<>()).put(email, account);
        return null;
    }

    private static int intParam(Call call, String name) {
        String value = call.param(name);
        return value == null || value.isEmpty() ? 0 : Integer.parseInt(value);
    }

    private synchronized Object bindingList(Call call) {
        String userId = call.require("userId");
        if (!userId.equals(call.session().userId())) {
            throw new ApiError(Codes.BAD_PARAM, "用户不符");
        }
        return new ArrayList<>(bound.getOrDefault(userId, Map.of()).values());
    }

    private synchronized Object unbind(Call call) {
        String userId = call.session().userId();
        Map<String, Map<String, Object>> accounts = bound.get(userId);
        String email = call.require("userEmail");
        if (accounts == null || accounts.remove(email) == null) {
            throw new ApiError(Codes.BAD_PARAM, "未绑定该邮箱");
        }
        return null;
    }

    /** The mailboxes the user has bound at this server, by address (for the tests). */
    public static List<String> boundAddresses(String userId) {
        synchronized (current) {
            return new ArrayList<>(current.bound.getOrDefault(userId, Map.of()).keySet());
        }
    }
}
