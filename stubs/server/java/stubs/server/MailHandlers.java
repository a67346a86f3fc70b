// Part of the stand-in backend (stubs/server) for the app's REST server and the mail servers, which
// are not available here: the third-party mail provider the user binds (a GreenMail IMAP and SMTP
// server on 127.0.0.1, plain, over SSL and with STARTTLS, with mailboxes of its own), the server settings the app
// looks up for a mail domain (/smb/rest/email/config/get), and the accounts each user has bound
// (/smb/rest/email/account/sava, bindinglist, unbind), and the colleague a mail address belongs to
// (/smb/rest/user/getIdentityRecordDataByEmail).
package stubs.server;

import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.ServerSetup;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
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
    /**
     * The provider's SSL ports (IMAPS and SMTPS): a TLS front, as stunnel, before the plain servers. GreenMail's own
     * SSL servers enable anonymous cipher suites that Conscrypt, the TLS provider Robolectric puts first as on a
     * phone, refuses. The front shows the certificate in mail/provider-tls.p12, self-signed for 127.0.0.1;
     * mail/provider-trust.p12 holds that certificate alone, as the trust store a phone is given. Both were made with
     * keytool -genkeypair (RSA 2048, valid 2000-2099), -exportcert and -importcert; their password is changeit.
     */
    public static final int IMAPS_PORT = 3993;
    public static final int SMTPS_PORT = 3465;
    /**
     * The provider's STARTTLS ports: the plain protocol up to STARTTLS, then TLS with the same certificate, relayed to
     * the plain servers. Before TLS only the capability command (IMAP CAPABILITY, SMTP EHLO) goes to the plain server,
     * its answer with STARTTLS added; any other command is refused, as by a server that requires TLS.
     */
    public static final int IMAP_STARTTLS_PORT = 3144;
    public static final int SMTP_STARTTLS_PORT = 3587;
    public static final String TRUST_STORE_PASSWORD = "changeit";
    /**
     * The provider's mailboxes: address and password. The last is on a domain whose servers the REST server does
     * not know, so binding it takes the settings entered by hand.
     */
    public static final String[][] MAILBOXES = {
            {"zhangwei@" + DOMAIN, "Mail1234"},
            {"lina@" + DOMAIN, "Mail5678"},
            {"wangqiang@selfhosted.example", "Mail9012"},
    };
    /** Folders each mailbox has besides INBOX. */
    public static final String[] FOLDERS = {"Sent", "Drafts", "Trash"};

    private static GreenMail greenMail;
    private static MailHandlers current;
    private static CompanyMail company;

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
        server.route("/smb/rest/user/getIdentityRecordDataByEmail", MailHandlers::identityByEmail);
        company = new CompanyMail(server.store());
        company.register(server);
        startMailServer();
    }

    /** The provider's IMAP and SMTP servers, started once for the JVM with its mailboxes and their folders. */
    public static synchronized GreenMail startMailServer() {
        if (greenMail == null) {
            ownContentHandlersFirst();
            greenMail = new GreenMail(new ServerSetup[]{
                    new ServerSetup(IMAP_PORT, "127.0.0.1", ServerSetup.PROTOCOL_IMAP),
                    new ServerSetup(SMTP_PORT, "127.0.0.1", ServerSetup.PROTOCOL_SMTP)});
            greenMail.start();
            tlsFront(IMAPS_PORT, IMAP_PORT, null);
            tlsFront(SMTPS_PORT, SMTP_PORT, null);
            tlsFront(IMAP_STARTTLS_PORT, IMAP_PORT, true);
            tlsFront(SMTP_STARTTLS_PORT, SMTP_PORT, false);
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

    /**
     * This JVM holds two JavaMail generations: the app's javax one (android-mail) and GreenMail's jakarta one
     * (Angus). The activation framework of each reads every META-INF/mailcap on the classpath, so each could take
     * the other's content handlers and fail to cast them; each is given its own first.
     */
    private static void ownContentHandlersFirst() {
        String[][] handlers = {{"text/plain", "text_plain"}, {"text/html", "text_html"}, {"text/xml", "text_xml"},
                {"multipart/*", "multipart_mixed; x-java-fallback-entry=true"}, {"message/rfc822", "message_rfc822"}};
        jakarta.activation.MailcapCommandMap jakartaMap = new jakarta.activation.MailcapCommandMap();
        javax.activation.MailcapCommandMap javaxMap = new javax.activation.MailcapCommandMap();
        for (String[] handler : handlers) {
            jakartaMap.addMailcap(handler[0] + ";; x-java-content-handler=org.eclipse.angus.mail.handlers." + handler[1]);
            javaxMap.addMailcap(handler[0] + ";; x-java-content-handler=com.sun.mail.handlers." + handler[1]);
        }
        jakarta.activation.CommandMap.setDefaultCommandMap(jakartaMap);
        javax.activation.CommandMap.setDefaultCommandMap(javaxMap);
    }

    public static GreenMail mailServer() {
        return startMailServer();
    }

    /** The file of the trust store that holds the provider's certificate. */
    public static String trustStore() {
        try {
            return new java.io.File(MailHandlers.class.getClassLoader().getResource("mail/provider-trust.p12").toURI()).getPath();
        } catch (java.net.URISyntaxException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Listens for TLS on the port with the provider's certificate and relays each connection's bytes to the plain
     * server on the target port and back; a connection ends both ways when either side ends it. With startTlsImap
     * (true for IMAP, false for SMTP) it listens in plain instead and speaks the protocol up to STARTTLS first.
     */
    private static void tlsFront(int port, int target, Boolean startTlsImap) {
        try {
            javax.net.ssl.SSLContext tls = providerTls();
            java.net.ServerSocket front = startTlsImap == null
                    ? tls.getServerSocketFactory().createServerSocket() : new java.net.ServerSocket();
            front.setReuseAddress(true);
            front.bind(new java.net.InetSocketAddress("127.0.0.1", port));
            Thread accepting = new Thread(() -> {
                while (!front.isClosed()) {
                    try {
                        java.net.Socket client = front.accept();
                        if (startTlsImap != null) {
                            Thread talk = new Thread(() -> startTls(client, target, startTlsImap, tls), "starttls-" + port);
                            talk.setDaemon(true);
                            talk.start();
                            continue;
                        }
                        java.net.Socket server = new java.net.Socket("127.0.0.1", target);
                        relay(client, server);
                        relay(server, client);
                    } catch (java.io.IOException e) {
                        // a connection that could not be taken; the next one is
                    }
                }
            }, "tls-front-" + port);
            accepting.setDaemon(true);
            accepting.start();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** The TLS server context with the provider's certificate. */
    private static javax.net.ssl.SSLContext providerTls() throws Exception {
        try (java.io.InputStream in = MailHandlers.class.getClassLoader().getResourceAsStream("mail/provider-tls.p12")) {
            java.security.KeyStore keys = java.security.KeyStore.getInstance("PKCS12");
            keys.load(in, TRUST_STORE_PASSWORD.toCharArray());
            javax.net.ssl.KeyManagerFactory keyManagers = javax.net.ssl.KeyManagerFactory.getInstance(
                    javax.net.ssl.KeyManagerFactory.getDefaultAlgorithm());
            keyManagers.init(keys, TRUST_STORE_PASSWORD.toCharArray());
            javax.net.ssl.SSLContext tls = javax.net.ssl.SSLContext.getInstance("TLS");
            tls.init(keyManagers.getKeyManagers(), null, null);
            return tls;
        }
    }

    /**
     * The plain dialogue: the server's greeting, its answer to the capability command with STARTTLS added, and on
     * STARTTLS the client's socket upgraded and relayed to the server, which answers the capability command again.
     */
    private static void startTls(java.net.Socket client, int target, boolean imap, javax.net.ssl.SSLContext tls) {
        java.net.Socket server = null;
        try {
            server = new java.net.Socket("127.0.0.1", target);
            java.io.InputStream fromServer = server.getInputStream();
            line(client, java.util.Objects.requireNonNull(line(fromServer)));
            for (String command; (command = line(client.getInputStream())) != null; ) {
                String[] words = command.trim().split(" ");
                String tag = imap ? words[0] + " " : "";
                String verb = (imap ? (words.length > 1 ? words[1] : "") : words[0]).toUpperCase(java.util.Locale.ROOT);
                if (verb.equals("STARTTLS")) {
                    line(client, imap ? tag + "OK Begin TLS negotiation now" : "220 2.0.0 Ready to start TLS");
                    javax.net.ssl.SSLSocket secure = (javax.net.ssl.SSLSocket) tls.getSocketFactory()
                            .createSocket(client, "127.0.0.1", client.getPort(), true);
                    secure.setUseClientMode(false);
                    secure.startHandshake();
                    relay(secure, server);
                    relay(server, secure);
                    return;
                }
                if (!verb.equals(imap ? "CAPABILITY" : "EHLO")) {
                    line(client, imap ? tag + "BAD STARTTLS first" : "530 5.7.0 Must issue a STARTTLS command first");
                    continue;
                }
                line(server, command);
                for (String answer; (answer = line(fromServer)) != null; ) {
                    boolean last = imap ? answer.startsWith(tag) : answer.charAt(3) == ' ';
                    if (imap && answer.startsWith("* CAPABILITY ")) {
                        answer += " STARTTLS";
                    } else if (!imap && answer.startsWith("250 ")) {
                        line(client, "250-" + answer.substring(4));
                        answer = "250 STARTTLS";
                    }
                    line(client, answer);
                    if (last) {
                        break;
                    }
                }
            }
        } catch (java.io.IOException | RuntimeException ended) {
            // a closed side or a failed handshake ends the connection
        }
        closed(client);
        if (server != null) {
            closed(server);
        }
    }

    /** One line read up to its CRLF, without it; null at the end of the stream. Reads no byte past the line. */
    private static String line(java.io.InputStream in) throws java.io.IOException {
        java.io.ByteArrayOutputStream bytes = new java.io.ByteArrayOutputStream();
        for (int b; (b = in.read()) != '\n'; ) {
            if (b < 0) {
                return null;
            }
            bytes.write(b);
        }
        String line = bytes.toString(StandardCharsets.UTF_8);
        return line.endsWith("\r") ? line.substring(0, line.length() - 1) : line;
    }

    private static void line(java.net.Socket to, String line) throws java.io.IOException {
        to.getOutputStream().write((line + "\r\n").getBytes(StandardCharsets.UTF_8));
        to.getOutputStream().flush();
    }

    private static void relay(java.net.Socket from, java.net.Socket to) {
        Thread pump = new Thread(() -> {
            try {
                from.getInputStream().transferTo(to.getOutputStream());
            } catch (java.io.IOException ended) {
                // a failed handshake or a closed side ends the connection
            } finally {
                closed(from);
                closed(to);
            }
        }, "tls-relay");
        pump.setDaemon(true);
        pump.start();
    }

    private static void closed(java.net.Socket socket) {
        try {
            socket.close();
        } catch (java.io.IOException alreadyClosed) {
            // nothing left to end
        }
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

    /**
     * The colleague (in the caller's corp) whose address is searchEmail, as the read screen's avatar opens their card;
     * none for an address no colleague has. The record is as it was seeded when they joined (updateDate).
     */
    private static Object identityByEmail(Call call) {
        Store.Session session = call.session();
        String email = call.require("searchEmail");
        for (Map.Entry<Store.Person, Store.Member> staff : call.store().staff(session.member.corpId)) {
            if (email.equalsIgnoreCase(staff.getValue().email)) {
                Map<String, Object> user = new LinkedHashMap<>();
                user.put("userId", staff.getValue().userId);
                user.put("displayName", staff.getKey().name);
                user.put("avatar", LoginHandlers.url(call, staff.getKey().avatar));
                user.put("mobile", staff.getKey().mobile);
                user.put("corpName", call.store().corp(session.member.corpId).corpName);
                user.put("updateDate", String.valueOf(staff.getValue().joinTime));
                return user;
            }
        }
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
        List<Object> accounts = new ArrayList<>();
        Store.Session session = call.session();
        if (call.store().corp(session.member.corpId).domainLogin && session.member.email != null) {
            // The corp's own mailbox, served over the mail REST service (CompanyMail), comes first.
            Map<String, Object> company = new LinkedHashMap<>();
            company.put("userEmail", session.member.email);
            company.put("isGeely", true);
            company.put("isDefault", true);
            accounts.add(company);
        }
        accounts.addAll(bound.getOrDefault(userId, Map.of()).values());
        return accounts;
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
    /**
     * The corp mailbox of a domain-login corp's members, served as the mail REST service under MAIL_URL: its own
     * envelope {"success", "code", "message", "data"}, the member found by the geely token the app sends. Each
     * mailbox starts with its folders, a welcome mail, and a meeting invitation and a request to see the user's
     * calendar from colleagues. A mail is written as a draft the server makes (emails/id/draft), kept by
     * emails/id/draft/save, and sent (email) into the sender's sent folder and the inbox of each recipient who is a colleague with a corp mailbox.
     * Files put on a draft (email/fileupload) are kept with their bytes until taken off
     * (emails/attachments/delete-attachment), and go with the mail; emails/attachments/id gives them back.
     */
    static final class CompanyMail {
        private static final String[][] FOLDERS = {{"inbox", "收件箱", "1"}, {"drafts", "草稿箱", "2"},
                {"sent", "已发送", "3"}, {"deleted", "已删除", "4"}};
        private final Store store;
        /** Mails by mailbox address, newest last. */
        private final Map<String, List<Map<String, Object>>> mailboxes = new HashMap<>();
        /** The bytes of the files put on mails, by attachment id. */
        private final Map<String, byte[]> files = new HashMap<>();
        private int nextId;

        CompanyMail(Store store) {
            this.store = store;
        }

        void register(StandInServer server) {
            raw(server, "/folders", this::folders);
            raw(server, "/folders/unreademailscount", this::unreadCount);
            raw(server, "/emails", this::emails);
            raw(server, "/emails/id", this::email);
            raw(server, "/emails/star-setting", this::star);
            raw(server, "/emails/ids/batch-read", this::batchRead);
            raw(server, "/emails/folder/id/batch-read", this::folderRead);
            raw(server, "/emails/ids", this::delete);
            raw(server, "/folder/id/empty", this::empty);
            raw(server, "/emails/ids/recipients-emailaddresses", (box, body) -> new ArrayList<>());
            raw(server, "/emails/ids/emailaddresses", (box, body) -> new ArrayList<>());
            raw(server, "/appointments/respondappointment", this::respond);
            raw(server, "/emails/Response-sharedCalendar-Invitation", this::respondSharing);
            server.raw("/emails/attachments/id", this::attachment);
            sessionRaw(server, "/emails/id/draft", this::draft);
            raw(server, "/emails/id/draft/save", (box, body) -> {
                written(find(box, text(body.getAsJsonObject("data"), "Id")), body.getAsJsonObject("data"));
                return "ok";
            });
            sessionRaw(server, "/email", this::send);
            raw(server, "/email/fileupload", this::upload);
            raw(server, "/emails/attachments/delete-attachment", (box, body) -> {
                JsonObject data = body.getAsJsonObject("data");
                Map<String, Object> draft = find(box, text(data, "emailId"));
                List<Object> left = new ArrayList<>((List<?>) draft.getOrDefault("Attachments", List.of()));
                left.removeIf(attachment -> ((Map<?, ?>) attachment).get("Id").equals(text(data, "attachmentId")));
                draft.put("Attachments", left);
                draft.put("HasAttachments", !left.isEmpty());
                files.remove(text(data, "attachmentId"));
                return "ok";
            });
        }

        private interface Answer {
            Object answer(List<Map<String, Object>> mailbox, JsonObject body);
        }

        private interface SessionAnswer {
            Object answer(Store.Session session, JsonObject body);
        }

        private void raw(StandInServer server, String path, Answer answer) {
            sessionRaw(server, path, (session, body) -> answer.answer(mailbox(session.member.email), body));
        }

        private void sessionRaw(StandInServer server, String path, SessionAnswer answer) {
            server.raw(path, exchange -> {
                Map<String, Object> envelope = new LinkedHashMap<>();
                String exact = exchange.getRequestURI().getPath();
                try {
                    if (!exact.equals(path)) {
                        throw new ApiError(404, 404, "no such endpoint: " + exact);
                    }
                    Store.Session session = store.sessionByGeelyToken(exchange.getRequestHeaders().getFirst(StandInServer.TOKEN_HEADER));
                    if (session == null || session.member.email == null) {
                        throw new ApiError(401, 401, "登录已失效，请重新登录");
                    }
                    byte[] bytes = exchange.getRequestBody().readAllBytes();
                    String type = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type"));
                    String text = new String(bytes, StandardCharsets.UTF_8).trim();
                    JsonObject body = type.startsWith("multipart/") ? form(bytes, type)
                            : text.startsWith("{") ? JsonParser.parseString(text).getAsJsonObject() : new JsonObject();
                    Object data;
                    synchronized (this) {
                        data = answer.answer(session, body);
                    }
                    envelope.put("success", true);
                    envelope.put("code", 0);
                    envelope.put("message", "success");
                    envelope.put("data", data);
                } catch (ApiError e) {
                    envelope.put("success", false);
                    envelope.put("code", e.code);
                    envelope.put("message", e.getMessage());
                }
                byte[] bytes = StandInServer.GSON.toJson(envelope).getBytes(StandardCharsets.UTF_8);
                exchange.getResponseHeaders().set("Content-Type", "application/json;charset=UTF-8");
                exchange.sendResponseHeaders(200, bytes.length);
                try (java.io.OutputStream out = exchange.getResponseBody()) {
                    out.write(bytes);
                }
            });
        }

        /** A multipart form as JSON: each field's text, and the file's name, type and bytes (base64). */
        private static JsonObject form(byte[] bytes, String type) {
            JsonObject form = new JsonObject();
            try {
                jakarta.mail.internet.MimeMultipart parts = new jakarta.mail.internet.MimeMultipart(
                        new jakarta.mail.util.ByteArrayDataSource(bytes, type));
                for (int i = 0; i < parts.getCount(); i++) {
                    jakarta.mail.BodyPart part = parts.getBodyPart(i);
                    byte[] content = part.getInputStream().readAllBytes();
                    if (part.getFileName() == null) {
                        form.addProperty(new jakarta.mail.internet.ContentDisposition(part.getHeader("Content-Disposition")[0])
                                .getParameter("name"), new String(content, StandardCharsets.UTF_8));
                    } else {
                        form.addProperty("fileName", part.getFileName());
                        form.addProperty("fileType", part.getContentType());
                        form.addProperty("file", java.util.Base64.getEncoder().encodeToString(content));
                    }
                }
            } catch (jakarta.mail.MessagingException | java.io.IOException e) {
                throw new ApiError(Codes.BAD_PARAM, "表单无法读取: " + e.getMessage());
            }
            return form;
        }

        /** A file put on a draft (email/fileupload, the draft's Id and the file): its bytes kept, one more attachment. */
        private Object upload(List<Map<String, Object>> mailbox, JsonObject body) {
            Map<String, Object> draft = find(mailbox, text(body, "Id"));
            byte[] bytes = java.util.Base64.getDecoder().decode(body.get("file").getAsString());
            Map<String, Object> attachment = new LinkedHashMap<>();
            attachment.put("Id", draft.get("Id") + "-file-" + (++nextId));
            attachment.put("Attach_Name", text(body, "fileName"));
            attachment.put("Attach_Type", text(body, "fileType"));
            attachment.put("Attach_Size", bytes.length);
            attachment.put("IsInline", false);
            files.put((String) attachment.get("Id"), bytes);
            List<Object> attachments = new ArrayList<>((List<?>) draft.getOrDefault("Attachments", List.of()));
            attachments.add(attachment);
            draft.put("Attachments", attachments);
            draft.put("HasAttachments", true);
            return List.of(attachment);
        }

        private List<Map<String, Object>> mailbox(String owner) {
            return mailboxes.computeIfAbsent(owner, address -> {
                List<Map<String, Object>> mails = new ArrayList<>();
                String domain = address.substring(address.indexOf('@') + 1);
                mails.add(mail("inbox", "欢迎使用公司邮箱", "admin@" + domain, "邮箱管理员", address,
                        "<p>您的公司邮箱已开通。</p>", "2026-12-14 09:00:00", null));
                mails.add(mail("inbox", "项目周会", "zhangwei@" + domain, "张伟", address,
                        "<p>周五下午三点，三楼会议室。</p>", "2026-12-14 10:30:00", "appointment-" + (nextId + 1)));
                mails.add(sharingRequest("lina@" + domain, "李娜", address));
                return mails;
            });
        }

        private Map<String, Object> mail(String folder, String subject, String from, String fromName, String to,
                                         String html, String received, String appointmentId) {
            Map<String, Object> mail = new LinkedHashMap<>();
            mail.put("Id", "mail-" + (++nextId));
            mail.put("ParentFolderId", folder);
            mail.put("Subject", subject);
            mail.put("Sender", address(from, fromName));
            mail.put("From", address(from, fromName));
            mail.put("ToRecipients", List.of(address(to, to)));
            mail.put("DisplayTo", to);
            mail.put("DateTimeReceived", received);
            mail.put("DateTimeSent", received);
            mail.put("Preview", html.replaceAll("<[^>]+>", ""));
            mail.put("htmlBodyRendering", html);
            mail.put("IsRead", false);
            mail.put("Flag", new LinkedHashMap<>(Map.of("FlagStatus", 0)));
            mail.put("Importance", 1);
            mail.put("IsMeeting", appointmentId != null);
            mail.put("ItemClass", appointmentId != null ? "IPM.Schedule.Meeting.Request" : "IPM.Note");
            if (appointmentId != null) {
                mail.put("AssociatedAppointmentId", appointmentId);
                mail.put("ResponseType", -1);
                mail.put("Location", "三楼会议室");
                mail.put("Start", "2026-12-18 15:00:00");
                mail.put("End", "2026-12-18 16:00:00");
            }
            return mail;
        }

        /**
         * A colleague's request to see the user's calendar (an Exchange sharing message): its sharing-metadata
         * attachment holds a Request element naming the colleague.
         */
        private Map<String, Object> sharingRequest(String from, String fromName, String to) {
            Map<String, Object> mail = mail("inbox", fromName + "请求查看您的日历", from, fromName, to,
                    "<p>" + fromName + "请求查看您的日历。</p>", "2026-12-14 11:00:00", null);
            mail.put("ItemClass", "IPM.Sharing");
            mail.put("HasAttachments", true);
            String xml = "<?xml version=\"1.0\"?><SharingMessage xmlns=\"http://schemas.microsoft.com/sharing/2008\">"
                    + "<DataType>calendar</DataType><Initiator><Name>" + fromName + "</Name><SmtpAddress>" + from
                    + "</SmtpAddress></Initiator><Request><Providers><Provider Type=\"ms-exchange-internal\"/></Providers>"
                    + "</Request></SharingMessage>";
            Map<String, Object> attachment = new LinkedHashMap<>();
            attachment.put("Id", mail.get("Id") + "-sharing");
            attachment.put("Attach_Name", "sharing_metadata.xml");
            attachment.put("Attach_Type", "application/x-sharing-metadata-xml");
            attachment.put("Attach_Size", xml.getBytes(StandardCharsets.UTF_8).length);
            attachment.put("IsInline", false);
            mail.put("Attachments", List.of(attachment));
            mail.put("sharingMetadata", xml);
            return mail;
        }

        private static Map<String, Object> address(String address, String name) {
            Map<String, Object> bean = new LinkedHashMap<>();
            bean.put("Address", address);
            bean.put("Name", name);
            return bean;
        }

        private Object folders(List<Map<String, Object>> mailbox, JsonObject body) {
            List<Map<String, Object>> folders = new ArrayList<>();
            for (String[] folder : FOLDERS) {
                Map<String, Object> bean = new LinkedHashMap<>();
                bean.put("Id", folder[0]);
                bean.put("DisplayName", folder[1]);
                bean.put("FolderType", Integer.parseInt(folder[2]));
                bean.put("TotalCount", mailbox.stream().filter(m -> folder[0].equals(m.get("ParentFolderId"))).count());
                bean.put("UnreadCount", unread(mailbox, folder[0]));
                folders.add(bean);
            }
            return folders;
        }

        private static long unread(List<Map<String, Object>> mailbox, String folder) {
            return mailbox.stream().filter(m -> folder.equals(m.get("ParentFolderId")) && !(Boolean) m.get("IsRead")).count();
        }

        private Object unreadCount(List<Map<String, Object>> mailbox, JsonObject body) {
            return String.valueOf(unread(mailbox, "inbox"));
        }

        /** A page of a folder's mail, newest first, narrowed by the starred flag and the search fields. */
        private Object emails(List<Map<String, Object>> mailbox, JsonObject body) {
            JsonObject data = body.has("data") ? body.getAsJsonObject("data") : new JsonObject();
            JsonObject query = data.has("queryData") ? data.getAsJsonObject("queryData") : new JsonObject();
            String folder = text(query, "ParentFolderId");
            boolean starred = query.has("Flag") && query.get("Flag").getAsInt() == 1;
            String fuzzy = text(query, "FuzzyCondition");
            String subject = text(query, "Subject");
            String sender = text(query, "Sender");
            String to = text(query, "DisplayTo");
            List<Map<String, Object>> rows = new ArrayList<>();
            for (int i = mailbox.size() - 1; i >= 0; i--) {
                Map<String, Object> mail = mailbox.get(i);
                @SuppressWarnings("unchecked")
                Map<String, Object> from = (Map<String, Object>) mail.get("Sender");
                String senderText = from.get("Name") + " " + from.get("Address");
                if ((folder != null && !folder.equals(mail.get("ParentFolderId")))
                        || (starred && !Integer.valueOf(1).equals(((Map<?, ?>) mail.get("Flag")).get("FlagStatus")))
                        || (subject != null && !((String) mail.get("Subject")).contains(subject))
                        || (sender != null && !senderText.contains(sender))
                        || (to != null && !((String) mail.get("DisplayTo")).contains(to))
                        || (fuzzy != null && !(mail.get("Subject") + " " + senderText + " " + mail.get("DisplayTo")).contains(fuzzy))) {
                    continue;
                }
                rows.add(mail);
            }
            int page = Math.max(1, data.has("page") ? data.get("page").getAsInt() : 1);
            int size = data.has("rows") && data.get("rows").getAsInt() > 0 ? data.get("rows").getAsInt() : 20;
            Map<String, Object> result = new LinkedHashMap<>();
            result.put("page", page);
            result.put("total", rows.size());
            result.put("rows", rows.subList(Math.min(rows.size(), (page - 1) * size), Math.min(rows.size(), page * size)));
            return result;
        }

        private static String text(JsonObject object, String name) {
            return object.has(name) && !object.get(name).isJsonNull() && !object.get(name).getAsString().isEmpty()
                    ? object.get(name).getAsString() : null;
        }

        private static Map<String, Object> find(List<Map<String, Object>> mailbox, String id) {
            for (Map<String, Object> mail : mailbox) {
                if (mail.get("Id").equals(id)) {
                    return mail;
                }
            }
            throw new ApiError(Codes.BAD_PARAM, "邮件不存在");
        }

        /** One mail with its body; IsSetRead marks it read. */
        private Object email(List<Map<String, Object>> mailbox, JsonObject body) {
            JsonObject data = body.getAsJsonObject("data");
            Map<String, Object> mail = find(mailbox, text(data, "Id"));
            if (data.has("IsSetRead") && data.get("IsSetRead").getAsBoolean()) {
                mail.put("IsRead", true);
            }
            Map<String, Object> answer = new LinkedHashMap<>(mail);
            answer.put("Body", Map.of("BodyType", 0, "Text", mail.get("htmlBodyRendering")));
            return answer;
        }

        private Object star(List<Map<String, Object>> mailbox, JsonObject body) {
            JsonObject data = body.getAsJsonObject("data");
            Map<String, Object> mail = find(mailbox, text(data, "Id"));
            ((Map<String, Object>) mail.get("Flag")).put("FlagStatus", data.get("Status").getAsInt() == 1 ? 1 : 0);
            return "ok";
        }

        private Object batchRead(List<Map<String, Object>> mailbox, JsonObject body) {
            boolean read = body.has("IsRead") && body.get("IsRead").getAsBoolean();
            for (var id : body.getAsJsonArray("EmailIds")) {
                find(mailbox, id.getAsString()).put("IsRead", read);
            }
            return "ok";
        }

        /** Every mail of the folder marked read, or unread when isSetUnRead is true. */
        private Object folderRead(List<Map<String, Object>> mailbox, JsonObject body) {
            boolean read = !(body.has("isSetUnRead") && body.get("isSetUnRead").getAsBoolean());
            mailbox.stream().filter(m -> m.get("ParentFolderId").equals(text(body, "folderId"))).forEach(m -> m.put("IsRead", read));
            return "ok";
        }

        /** Mode 2 moves the mails to the deleted folder; mode 0 (in that folder) removes them. */
        private Object delete(List<Map<String, Object>> mailbox, JsonObject body) {
            int mode = body.has("DeleteMode") ? body.get("DeleteMode").getAsInt() : 2;
            for (var id : body.getAsJsonArray("EmailIds")) {
                Map<String, Object> mail = find(mailbox, id.getAsString());
                if (mode == 0) {
                    mailbox.remove(mail);
                } else {
                    mail.put("ParentFolderId", "deleted");
                }
            }
            return "ok";
        }

        /** The folder's mails removed (deleteMode 0) or moved to the deleted folder. */
        private Object empty(List<Map<String, Object>> mailbox, JsonObject body) {
            JsonObject data = body.getAsJsonObject("data");
            String folder = text(data, "folderId");
            if (data.has("deleteMode") && data.get("deleteMode").getAsInt() == 0) {
                mailbox.removeIf(m -> m.get("ParentFolderId").equals(folder));
            } else {
                mailbox.stream().filter(m -> m.get("ParentFolderId").equals(folder)).forEach(m -> m.put("ParentFolderId", "deleted"));
            }
            return "ok";
        }

        /** The user's answer to a meeting invitation (0 accept, 1 tentative, 2 decline), kept on the mail. */
        private Object respond(List<Map<String, Object>> mailbox, JsonObject body) {
            JsonObject data = body.getAsJsonObject("data");
            String appointment = text(data, "AppointmentId");
            for (Map<String, Object> mail : mailbox) {
                if (appointment != null && Boolean.TRUE.equals(mail.get("IsMeeting"))
                        && (appointment.equals(mail.get("Id")) || appointment.equals(mail.get("AssociatedAppointmentId")))) {
                    mail.put("ResponseType", data.get("ResponseType").getAsInt());
                    return "ok";
                }
            }
            throw new ApiError(Codes.BAD_PARAM, "会议不存在");
        }

        /**
         * The user's answer to a colleague's calendar request (2 grants reading, -1 refuses), kept on that colleague's
         * sharing mails as CalendarPermissionLevel; true once kept.
         */
        private Object respondSharing(List<Map<String, Object>> mailbox, JsonObject body) {
            JsonObject data = body.getAsJsonObject("data");
            String receiver = text(data, "ReceiverEmailAddress");
            boolean kept = false;
            for (Map<String, Object> mail : mailbox) {
                if ("IPM.Sharing".equals(mail.get("ItemClass")) && receiver != null
                        && receiver.equals(((Map<?, ?>) mail.get("Sender")).get("Address"))) {
                    mail.put("CalendarPermissionLevel", data.get("CalendarPermissionLevel").getAsInt());
                    kept = true;
                }
            }
            if (!kept) {
                throw new ApiError(Codes.BAD_PARAM, "共享请求不存在");
            }
            return true;
        }

        /**
         * A new draft in the drafts folder (Operate 0); a reply (1), reply to all (2) or forward (3) of the
         * SourceEmailId mail, addressed and quoting it; or the SourceEmailId draft itself to edit (4).
         */
        private Object draft(Store.Session session, JsonObject body) {
            List<Map<String, Object>> mailbox = mailbox(session.member.email);
            JsonObject data = body.getAsJsonObject("data");
            int operate = data.has("Operate") ? data.get("Operate").getAsInt() : 0;
            if (operate == 4) {
                return email(mailbox, body("Id", text(data, "SourceEmailId")));
            }
            Map<String, Object> source = operate == 0 ? null : find(mailbox, text(data, "SourceEmailId"));
            Map<String, Object> draft = mail("drafts", "", session.member.email, session.person.name, "", "", null, null);
            draft.put("IsDraft", true);
            draft.put("ToRecipients", new ArrayList<>());
            if (source != null) {
                draft.put("Subject", (operate == 3 ? "转发: " : "回复: ") + source.get("Subject"));
                draft.put("htmlBodyRendering", "<br><blockquote>" + source.get("htmlBodyRendering") + "</blockquote>");
                if (operate != 3) {
                    List<Object> to = new ArrayList<>(List.of(source.get("Sender")));
                    if (operate == 2) {
                        to.addAll((List<?>) source.get("ToRecipients"));
                    }
                    draft.put("ToRecipients", to);
                }
            }
            mailbox.add(draft);
            return email(mailbox, body("Id", (String) draft.get("Id")));
        }

        private static JsonObject body(String name, String value) {
            JsonObject data = new JsonObject();
            data.addProperty(name, value);
            JsonObject body = new JsonObject();
            body.add("data", data);
            return body;
        }

        /** The draft given the written mail's subject, recipients and body. */
        private static void written(Map<String, Object> draft, JsonObject data) {
            draft.put("Subject", text(data, "Subject") == null ? "" : text(data, "Subject"));
            for (String field : new String[]{"ToRecipients", "CcRecipients"}) {
                draft.put(field, data.has(field) && data.get(field).isJsonArray()
                        ? StandInServer.GSON.fromJson(data.get(field), List.class) : new ArrayList<>());
            }
            StringBuilder to = new StringBuilder();
            for (Object recipient : (List<?>) draft.get("ToRecipients")) {
                to.append(to.length() == 0 ? "" : "; ").append(((Map<?, ?>) recipient).get("Address"));
            }
            draft.put("DisplayTo", to.toString());
            String html = data.has("Body") && data.getAsJsonObject("Body").has("Text")
                    ? data.getAsJsonObject("Body").get("Text").getAsString() : "";
            draft.put("htmlBodyRendering", html);
            draft.put("Preview", html.replaceAll("<[^>]+>", ""));
        }

        /**
         * The draft sent: written, it moves to the sender's sent folder, and a copy lands unread in the inbox of each
         * recipient (to and cc) who is a colleague with a corp mailbox.
         */
        private Object send(Store.Session session, JsonObject body) {
            JsonObject data = body.getAsJsonObject("data");
            Map<String, Object> mail = find(mailbox(session.member.email), text(data, "Id"));
            written(mail, data);
            String now = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date());
            mail.putAll(Map.of("ParentFolderId", "sent", "IsDraft", false, "IsRead", true, "DateTimeSent", now,
                    "DateTimeReceived", now, "Sender", address(session.member.email, session.person.name),
                    "From", address(session.member.email, session.person.name)));
            List<Object> recipients = new ArrayList<>((List<?>) mail.get("ToRecipients"));
            recipients.addAll((List<?>) mail.get("CcRecipients"));
            for (Map.Entry<Store.Person, Store.Member> staff : store.staff(session.member.corpId)) {
                if (staff.getValue().email != null && recipients.stream()
                        .anyMatch(r -> staff.getValue().email.equalsIgnoreCase((String) ((Map<?, ?>) r).get("Address")))) {
                    Map<String, Object> copy = new LinkedHashMap<>(mail);
                    copy.putAll(Map.of("Id", "mail-" + (++nextId), "ParentFolderId", "inbox", "IsRead", false,
                            "Flag", new LinkedHashMap<>(Map.of("FlagStatus", 0))));
                    mailbox(staff.getValue().email).add(copy);
                }
            }
            return "ok";
        }

        /** An attachment's bytes (GET emails/attachments/id?id=&token=), of a mail in the token's user's mailbox. */
        private void attachment(com.sun.net.httpserver.HttpExchange exchange) throws java.io.IOException {
            Map<String, String> query = new HashMap<>();
            String raw = exchange.getRequestURI().getRawQuery();
            for (String pair : raw == null ? new String[0] : raw.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    query.put(pair.substring(0, eq), java.net.URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
                }
            }
            Store.Session session = store.sessionByGeelyToken(query.get("token"));
            byte[] bytes = null;
            if (session != null && session.member.email != null) {
                synchronized (this) {
                    for (Map<String, Object> mail : mailbox(session.member.email)) {
                        for (Object attachment : (List<?>) mail.getOrDefault("Attachments", List.of())) {
                            if (((Map<?, ?>) attachment).get("Id").equals(query.get("id"))) {
                                bytes = mail.get("sharingMetadata") != null
                                        ? ((String) mail.get("sharingMetadata")).getBytes(StandardCharsets.UTF_8) : files.get(query.get("id"));
                            }
                        }
                    }
                }
            }
            if (bytes == null) {
                exchange.sendResponseHeaders(404, -1);
                exchange.close();
                return;
            }
            exchange.getResponseHeaders().set("Content-Type", "application/octet-stream");
            exchange.sendResponseHeaders(200, bytes.length);
            try (java.io.OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        }

        /** The mailbox's mails as the tests read them: subject to the mail's fields. */
        synchronized Map<String, Map<String, Object>> bySubject(String address) {
            Map<String, Map<String, Object>> mails = new LinkedHashMap<>();
            for (Map<String, Object> mail : mailboxes.getOrDefault(address, List.of())) {
                mails.put((String) mail.get("Subject"), new LinkedHashMap<>(mail));
            }
            return mails;
        }
    }

    /** A mail the mailbox sent itself, put in its folder (for the tests), once the app has read the mailbox. */
    public static void companyMailPut(String address, String folder, String subject) {
        synchronized (company) {
            company.mailboxes.get(address).add(company.mail(folder, subject, address, address, address,
                    "<p>" + subject + "</p>", "2026-12-15 09:00:00", null));
        }
    }

    /** A mail its owner deleted elsewhere (as from the web mail), gone from the server (for the tests). */
    public static void companyMailGone(String address, String subject) {
        synchronized (company) {
            company.mailboxes.get(address).removeIf(mail -> subject.equals(mail.get("Subject")));
        }
    }

    /** The company mailbox's mails by subject (for the tests); empty before the app first reads it. */
    public static Map<String, Map<String, Object>> companyMail(String address) {
        return company.bySubject(address);
    }
}
