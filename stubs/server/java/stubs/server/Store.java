// Part of the stand-in backend (stubs/server) for the app's REST server, which is not available
// here: the in-memory store, seeded from seed.json (corps with their org trees, people with their
// memberships), plus what the calls create: logins, SMS codes, temporary RSA keys and the like.
package stubs.server;

import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.MessageDigest;
import java.security.PrivateKey;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class Store {

    static final long SMS_CODE_TTL_MS = 5 * 60_000;
    static final long TEMP_KEY_TTL_MS = 5 * 60_000;
    static final long ONE_TAP_TTL_MS = 10 * 60_000;
    static final long DISK_AUTH_TTL_MS = 2 * 60 * 60_000;
    static final long SSO_KEY_TTL_MS = 2 * 60_000;

    private static final SecureRandom RANDOM = new SecureRandom();
    /** Signs IM numbers; made fresh for each run, so a signature holds only while this JVM runs. */
    private static final byte[] SIG_SECRET = new byte[32];

    static {
        RANDOM.nextBytes(SIG_SECRET);
    }

    static class Corp {
        long corpId;
        String corpName;
        int corpType;
        int cloudType;
        /** Staff log in with domain accounts (an HR system) rather than the app's own accounts. */
        boolean domainLogin;
        int doorAuth;
        int multiFlag;
        boolean diskOpen;
        int shareOuterFlag;
        int mobileDownFlag;
        boolean hidePreviewFlag;
        boolean hideRedPackage;
        int ossType;
        String ossBucket;
        /** The office LAN, e.g. "192.168.10.0"; compared under the mask the client sends. */
        String intranet;
        Account commonAccount;
        Theme theme;
        List<Org> orgs = new ArrayList<>();
        /** The corp's app catalogue, in the order the workbench lists it. */
        List<App> apps = new ArrayList<>();
        /** The native portal's home: news by column, banners, and the workflow requests. */
        List<NewsColumn> newsColumns = new ArrayList<>();
        List<Banner> banners = new ArrayList<>();
        List<WorkflowRequest> workflowRequests = new ArrayList<>();
    }

    static class NewsColumn {
        String columnId;
        String name;
        List<News> news = new ArrayList<>();
    }

    static class News {
        String newsId;
        String title;
        String company;
        long time;
        String image;
        String url;
        String newsTypeStr;
    }

    static class Banner {
        String imageUrl;
        String jumpUrl;
        /** The operating systems it is shown on, as the app names them ("2" Android). */
        List<String> operaSystems = new ArrayList<>();
    }

    /** A request in the workflow ("workflow") or the CPC ("cpc") system, "pending" until decided. */
    static class WorkflowRequest {
        String requestId;
        String title;
        String system;
        String approver;
        String status;
    }

    /** A workbench app (BenchInfo). callWay 0 H5, 1 native route, 2 another installed app. */
    static class App {
        String appId;
        String appName;
        int appType;
        int callWay;
        /** A path ("/...") is an H5 page on this server. */
        String callUri;
        String logoUri;
        String category;
    }

    static class Org {
        String orgId;
        String name;
        String parentId;
    }

    static class Account {
        String userName;
        String password;
    }

    static class Theme {
        String version;
        String appColor;
        List<Menu> menus;
    }

    /** A bottom-bar tab (MainBottomListBean); menuKey matches the app's MainItemsEnum tags. */
    static class Menu {
        long menuId;
        String menuKey;
        String menuNameZh;
        String menuNameEn;
        int sortNum;
    }

    static class Person {
        String accountId;
        String mobile;
        String mobileArea;
        /** Null for someone who logs in by SMS code only. */
        String password;
        String name;
        String avatar;
        int sex;
        long birthday;
        String domainAccount;
        String domainPassword;
        List<Member> members = new ArrayList<>();
        /** 1 when the last login was by domain account, with the domain it named. */
        transient int lastLoginType;
        transient String lastLoginDomain;

        Member member(String userId) {
            for (Member member : members) {
                if (member.userId.equals(userId)) {
                    return member;
                }
            }
            return null;
        }

        Member memberOf(long corpId) {
            for (Member member : members) {
                if (member.corpId == corpId) {
                    return member;
                }
            }
            return null;
        }
    }

    /** One person's place in one corp. */
    static class Member {
        String userId;
        String imNo;
        long corpId;
        String orgId;
        String empNo;
        String email;
        int userType;
        /** "owner", "manager" or null. */
        String role;
        /** The member's own workbench: app ids pinned in the grid, then the rest of their apps. */
        List<String> defaultApps = new ArrayList<>();
        List<String> excessApps = new ArrayList<>();
        /** When the member joined the corp (epoch ms), and the news ids they have read. */
        long joinTime;
        List<String> readNews = new ArrayList<>();
        /** The IM message-notification rule of the member's IM number ("2" on, "1" off); null until set. */
        String msgRule;
    }

    /** A reason a chat or a group can be complained about. */
    static class ComplainItem {
        int complainType;
        String complainContent;
    }

    /** A subscription (official account) with the articles it has sent. */
    static class Subscription {
        String subsId;
        String subsName;
        String logoUrl;
        String introduction;
        /** The users (userId) who follow it: it is theirs to read, and its articles reach them as IM messages. */
        List<String> followers;
        List<Article> articles;
        /** The menu bar of its chat: a menu opens menuUrl, sends its material, or holds sub menus. */
        List<SubsMenu> menus;
    }

    /** A subscription's menu; clicks counts the taps the app reported (countMenuClick). */
    static class SubsMenu {
        long id;
        String menuName;
        String menuUrl;
        List<SubsMenu> subMenus;
        Material material;
        int clicks;
    }

    /** What a menu sends: one of the subscription's articles (articleId), or a text (title and content). */
    static class Material {
        String articleId;
        String title;
        String content;
    }

    static class Article {
        String articleId;
        int mtType;
        String mtUrl;
        String mtAbstract;
        String mtTitle;
        String articleUrl;
        long sendTime;
        int shareFlag;
        /** Times opened (addViews) and shared on (addShare), as the app reported them. */
        int views;
        int shares;
    }

    static class MobileArea {
        String sortTag;
        String sortTagEn;
        String countryName;
        String countryNameEn;
        String mobileArea;
    }

    static class Release {
        String versionName;
        String upVersion;
        String downVersion;
        String downloadPath;
        String note;
    }

    /** A login: the token the app sends back, for one person in one corp. */
    public static class Session {
        final String token;
        final Person person;
        final Member member;
        String geelyToken;
        /** The device the login came from, as the login request named it. */
        String equipId;
        String equipName;

        Session(String token, Person person, Member member) {
            this.token = token;
            this.person = person;
            this.member = member;
        }

        /** For tests: the user (the person in one corp) this login is for. */
        public String userId() {
            return member.userId;
        }
    }

    static class TempKey {
        final String verifyCode;
        final String publicKey;
        final PrivateKey privateKey;
        final long expiresAt;

        TempKey(String verifyCode, String publicKey, PrivateKey privateKey, long expiresAt) {
            this.verifyCode = verifyCode;
            this.publicKey = publicKey;
            this.privateKey = privateKey;
            this.expiresAt = expiresAt;
        }
    }

    private static class Expiring {
        final String value;
        final long expiresAt;

        Expiring(String value, long ttl) {
            this.value = value;
            this.expiresAt = System.currentTimeMillis() + ttl;
        }

        boolean live() {
            return System.currentTimeMillis() < expiresAt;
        }
    }

    /** The shape of seed.json. */
    private static class Seed {
        List<MobileArea> mobileAreas;
        Release release;
        List<ComplainItem> complainItems;
        List<Corp> corps;
        List<Person> people;
        List<Subscription> subscriptions;
    }

    final List<MobileArea> mobileAreas;
    final Release release;
    final List<ComplainItem> complainItems;
    /** Complaints filed: user id, session id, session type, complaint type. */
    private final List<String[]> complaints = new ArrayList<>();
    /** Safety audit records: user id, kind ("screen" or "file"), then that record's fields as the app sent them, decrypted. */
    private final List<String[]> safetyRecords = new ArrayList<>();
    /** How far this server's clock runs ahead of the machine's, in milliseconds. */
    private long clockOffsetMs;
    private final List<Corp> corps;
    final List<Subscription> subscriptions;
    private final List<Person> people;
    private final Map<String, Session> sessions = new HashMap<>();
    private final Map<String, TempKey> tempKeys = new HashMap<>();
    private final Map<String, Expiring> smsCodes = new HashMap<>();
    private final Map<String, Expiring> carrierTokens = new HashMap<>();
    private final Map<String, Expiring> accTokens = new HashMap<>();
    private final Map<String, Expiring> diskAuths = new HashMap<>();
    private final Map<String, Expiring> ssoKeys = new HashMap<>();
    private final Map<String, String> ssoConfirmed = new HashMap<>();
    private final Map<String, String> acGrants = new HashMap<>();
    /** Applications to join a corp by invite code: mobile to the corp's name and the applicant's name. */
    private final Map<String, String[]> joinApplications = new HashMap<>();
    private final Map<String, String> oauthTokens = new HashMap<>();
    /** STS access keys issued for uploads: key id to the login it was issued for. */
    private final Map<String, Session> stsKeys = new HashMap<>();
    /** The corps' object stores: "bucket/objectKey" to the bytes uploaded. */
    private final Map<String, byte[]> objects = new HashMap<>();
    private long lastId;

    private Store(Seed seed) {
        mobileAreas = seed.mobileAreas;
        release = seed.release;
        complainItems = seed.complainItems;
        corps = seed.corps;
        people = seed.people;
        subscriptions = seed.subscriptions;
        for (Corp corp : corps) {
            lastId = Math.max(lastId, corp.corpId);
        }
        for (Person person : people) {
            lastId = Math.max(lastId, Long.parseLong(person.accountId));
            for (Member member : person.members) {
                lastId = Math.max(lastId, Long.parseLong(member.userId));
            }
        }
    }

    static Store load(Reader seedJson) {
        return new Store(StandInServer.GSON.fromJson(seedJson, Seed.class));
    }

    static String newToken() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    /** The IM login signature of an IM number: HMAC-SHA256 under this run's secret, base64. */
    static String sig(String imNo) {
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(SIG_SECRET, "HmacSHA256"));
            return Base64.getEncoder().encodeToString(mac.doFinal(imNo.getBytes(StandardCharsets.UTF_8)));
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    /** For the IM stand-in: whether sig is the signature a login here gave for imNo. */
    public static boolean verifySig(String imNo, String sig) {
        return imNo != null && sig != null
                && MessageDigest.isEqual(sig(imNo).getBytes(StandardCharsets.UTF_8), sig.getBytes(StandardCharsets.UTF_8));
    }

    synchronized Corp corp(long corpId) {
        for (Corp corp : corps) {
            if (corp.corpId == corpId) {
                return corp;
            }
        }
        return null;
    }

    synchronized App app(Corp corp, String appId) {
        for (App app : corp.apps) {
            if (app.appId.equals(appId)) {
                return app;
            }
        }
        return null;
    }

    synchronized Org org(Corp corp, String orgId) {
        for (Org org : corp.orgs) {
            if (org.orgId.equals(orgId)) {
                return org;
            }
        }
        return null;
    }

    /** The people with a place in the corp, each with that place, in seed order. */
    synchronized List<Map.Entry<Person, Member>> staff(long corpId) {
        List<Map.Entry<Person, Member>> staff = new ArrayList<>();
        for (Person person : people) {
            Member member = person.memberOf(corpId);
            if (member != null) {
                staff.add(Map.entry(person, member));
            }
        }
        return staff;
    }

    /** The user id of the place with this employee number (in corpId when not null), or null. */
    synchronized String userIdByEmpNo(String empNo, String corpId) {
        for (Person person : people) {
            for (Member member : person.members) {
                if (empNo.equals(member.empNo) && (corpId == null || corpId.equals(String.valueOf(member.corpId)))) {
                    return member.userId;
                }
            }
        }
        return null;
    }

    /** The person with a place under this user id, or null. */
    synchronized Person personByUserId(String userId) {
        for (Person person : people) {
            if (person.member(userId) != null) {
                return person;
            }
        }
        return null;
    }

    /** area null matches any area code. */
    synchronized Person personByMobile(String area, String mobile) {
        for (Person person : people) {
            if (person.mobile.equals(mobile) && (area == null || area.equals(person.mobileArea))) {
                return person;
            }
        }
        return null;
    }

    synchronized Corp corpByName(String corpName) {
        for (Corp corp : corps) {
            if (corp.corpName.equals(corpName)) {
                return corp;
            }
        }
        return null;
    }

    synchronized void applyToJoin(String mobile, Corp corp, String userName) {
        joinApplications.put(mobile, new String[]{String.valueOf(corp.corpId), userName});
    }

    /** The applications to join the corp: each applicant's mobile and name, by mobile. */
    synchronized Map<String, String> joinApplicationsTo(long corpId) {
        Map<String, String> applicants = new java.util.TreeMap<>();
        joinApplications.forEach((mobile, applied) -> {
            if (applied[0].equals(String.valueOf(corpId))) {
                applicants.put(mobile, applied[1]);
            }
        });
        return applicants;
    }

    /** For tests, playing the corp's admin: the corp id and applicant name mobile applied with, or null. */
    public synchronized String[] joinApplication(String mobile) {
        return joinApplications.get(mobile);
    }

    synchronized Person personByDomainAccount(String account) {
        for (Person person : people) {
            if (account.equalsIgnoreCase(person.domainAccount)) {
                return person;
            }
        }
        return null;
    }

    /** A new person with a personal corp of their own ("个人版"), no password. */
    synchronized Person register(String area, String mobile) {
        Person person = new Person();
        person.accountId = String.valueOf(++lastId);
        person.mobile = mobile;
        person.mobileArea = area;
        person.name = "用户" + mobile.substring(Math.max(0, mobile.length() - 4));
        Corp corp = new Corp();
        corp.corpId = ++lastId;
        corp.corpName = person.name + "的个人版";
        Org root = new Org();
        root.orgId = String.valueOf(corp.corpId);
        root.name = corp.corpName;
        root.parentId = "0";
        corp.orgs.add(root);
        Member member = new Member();
        member.userId = String.valueOf(++lastId);
        member.imNo = "A_" + member.userId;
        member.corpId = corp.corpId;
        member.orgId = root.orgId;
        member.userType = 1;
        member.role = "owner";
        person.members.add(member);
        corps.add(corp);
        people.add(person);
        return person;
    }

    synchronized Session login(Person person, Member member) {
        Session session = new Session(newToken(), person, member);
        sessions.put(session.token, session);
        person.lastLoginType = 0;
        return session;
    }

    /** The person's live logins, on whatever device. */
    synchronized List<Session> sessionsOf(Person person) {
        List<Session> logins = new ArrayList<>();
        for (Session session : sessions.values()) {
            if (session.person == person) {
                logins.add(session);
            }
        }
        return logins;
    }

    public synchronized Session session(String token) {
        return token == null ? null : sessions.get(token);
    }

    synchronized Session sessionByGeelyToken(String geelyToken) {
        for (Session session : sessions.values()) {
            if (geelyToken != null && geelyToken.equals(session.geelyToken)) {
                return session;
            }
        }
        return null;
    }

    /** A fresh STS key id for the login's uploads. */
    synchronized String issueStsKey(Session session) {
        String keyId = "STS." + newToken();
        stsKeys.put(keyId, session);
        return keyId;
    }

    /** The login an STS key id was issued for, while that login lasts. */
    synchronized Session stsSession(String keyId) {
        Session session = stsKeys.get(keyId);
        return session != null && sessions.containsKey(session.token) ? session : null;
    }

    synchronized void putObject(String bucket, String objectKey, byte[] bytes) {
        objects.put(bucket + "/" + objectKey, bytes);
    }

    /** For tests: what an upload left in a bucket, or null. */
    public synchronized byte[] object(String bucket, String objectKey) {
        return objects.get(bucket + "/" + objectKey);
    }

    synchronized void logout(String token) {
        if (token != null) {
            sessions.remove(token);
        }
    }

    synchronized TempKey newTempKey() {
        try {
            KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
            generator.initialize(2048);
            KeyPair pair = generator.generateKeyPair();
            TempKey key = new TempKey(newToken(), Base64.getEncoder().encodeToString(pair.getPublic().getEncoded()),
                    pair.getPrivate(), System.currentTimeMillis() + TEMP_KEY_TTL_MS);
            tempKeys.put(key.verifyCode, key);
            return key;
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The private half of a temporary key, once; null when unknown or expired. */
    synchronized PrivateKey takeTempKey(String verifyCode) {
        TempKey key = verifyCode == null ? null : tempKeys.remove(verifyCode);
        return key != null && System.currentTimeMillis() < key.expiresAt ? key.privateKey : null;
    }

    synchronized boolean hasLiveSmsCode(String mobile) {
        Expiring code = smsCodes.get(mobile);
        return code != null && code.live();
    }

    synchronized String issueSmsCode(String mobile) {
        String code = String.format("%06d", RANDOM.nextInt(1_000_000));
        smsCodes.put(mobile, new Expiring(code, SMS_CODE_TTL_MS));
        return code;
    }

    /** For tests, reading the text message: the live code sent to mobile, or null. */
    public synchronized String smsCode(String mobile) {
        Expiring code = smsCodes.get(mobile);
        return code != null && code.live() ? code.value : null;
    }

    /** True, and the code used up, when it is the live code sent to mobile. */
    synchronized boolean takeSmsCode(String mobile, String code) {
        if (!code.equals(smsCode(mobile))) {
            return false;
        }
        smsCodes.remove(mobile);
        return true;
    }

    /**
     * For tests, playing the carrier of one-tap login: a token that stands for the SIM's number,
     * as the SDK would get from the carrier.
     */
    public synchronized String carrierToken(String mobile) {
        String token = newToken();
        carrierTokens.put(token, new Expiring(mobile, ONE_TAP_TTL_MS));
        return token;
    }

    /** The number a carrier token stands for, once; null when unknown or expired. */
    synchronized String takeCarrierToken(String token) {
        Expiring mobile = carrierTokens.remove(token);
        return mobile != null && mobile.live() ? mobile.value : null;
    }

    synchronized String issueAccToken(String mobile) {
        String token = newToken();
        accTokens.put(token, new Expiring(mobile, ONE_TAP_TTL_MS));
        return token;
    }

    synchronized String accTokenMobile(String accToken) {
        Expiring mobile = accTokens.get(accToken);
        return mobile != null && mobile.live() ? mobile.value : null;
    }

    synchronized void dropAccToken(String accToken) {
        accTokens.remove(accToken);
    }

    /** The cloud-disk auth of a login: the live one, or a new one when fresh or none is live. */
    synchronized String[] diskAuth(Session session, boolean fresh) {
        Expiring auth = diskAuths.get(session.token);
        if (fresh || auth == null || !auth.live()) {
            auth = new Expiring(newToken(), DISK_AUTH_TTL_MS);
            diskAuths.put(session.token, auth);
        }
        return new String[]{auth.value, String.valueOf(auth.expiresAt)};
    }

    /** The login a cloud-disk auth was issued to, while it is live; null otherwise. */
    public synchronized Session diskSession(String auth) {
        for (Map.Entry<String, Expiring> entry : diskAuths.entrySet()) {
            if (entry.getValue().value.equals(auth) && entry.getValue().live()) {
                return sessions.get(entry.getKey());
            }
        }
        return null;
    }

    /** For tests, playing the PC client: the key its sign-in QR code carries. */
    public synchronized String newSsoKey() {
        String key = newToken();
        ssoKeys.put(key, new Expiring(key, SSO_KEY_TTL_MS));
        return key;
    }

    /** Signs the PC waiting on key in as userId, once; false when the key is unknown or expired. */
    synchronized boolean confirmSso(String key, String userId) {
        Expiring pending = ssoKeys.remove(key);
        if (pending == null || !pending.live()) {
            return false;
        }
        ssoConfirmed.put(key, userId);
        return true;
    }

    /** For tests: the user who confirmed the PC sign-in with key, or null. */
    public synchronized String ssoUser(String key) {
        return ssoConfirmed.get(key);
    }

    synchronized void grantAc(String ip, String userId) {
        acGrants.put(ip, userId);
    }

    /** For tests: the user the access controller lets in at ip, or null. */
    public synchronized String acUser(String ip) {
        return acGrants.get(ip);
    }

    /** An oauth token for an H5 app, standing for the login's user. */
    synchronized String issueOauthToken(Session session) {
        String token = newToken();
        oauthTokens.put(token, session.member.userId);
        return token;
    }

    /** For tests, playing the H5 app's backend: the user an oauth token stands for, or null. */
    public synchronized String oauthUser(String token) {
        return oauthTokens.get(token);
    }

    /** For tests: the app ids the user has pinned in their workbench grid, in their order. */
    public synchronized List<String> pinnedApps(String userId) {
        for (Person person : people) {
            Member member = person.member(userId);
            if (member != null) {
                return new ArrayList<>(member.defaultApps);
            }
        }
        return null;
    }

    synchronized void complain(String userId, String sessionId, int sessionType, int complainType) {
        complaints.add(new String[]{userId, sessionId, String.valueOf(sessionType), String.valueOf(complainType)});
    }

    /** For tests, playing the operator: the complaints filed, each user id, session id, session type, complaint type. */
    public synchronized List<String[]> complaints() {
        return new ArrayList<>(complaints);
    }

    /** For tests: the display name of the person with the user id. */
    public synchronized String displayName(String userId) {
        for (Person person : people) {
            if (person.member(userId) != null) {
                return person.name;
            }
        }
        return null;
    }

    /** For tests: the avatar the person with the user id keeps, or null. */
    public synchronized String avatar(String userId) {
        for (Person person : people) {
            if (person.member(userId) != null) {
                return person.avatar;
            }
        }
        return null;
    }

    /** For tests: the IM message-notification rule of the user ("2" on, "1" off), null until set. */
    public synchronized String msgRule(String userId) {
        for (Person person : people) {
            Member member = person.member(userId);
            if (member != null) {
                return member.msgRule;
            }
        }
        return null;
    }

    /** For tests, playing the release manager: a newer client, which the version check then offers. */
    public synchronized void publish(String versionName, String upVersion, String note) {
        release.versionName = versionName;
        release.upVersion = upVersion;
        release.note = note;
    }

    synchronized void addSafetyRecord(String... record) {
        safetyRecords.add(record);
    }

    /** For tests, playing the auditor: the safety records kept, each user id, kind, then its fields. */
    public synchronized List<String[]> safetyRecords() {
        return new ArrayList<>(safetyRecords);
    }

    /** This server's current time, epoch milliseconds. */
    synchronized long now() {
        return System.currentTimeMillis() + clockOffsetMs;
    }

    /** For tests: sets this server's clock the given milliseconds ahead of the machine's. */
    public synchronized void setClockOffset(long offsetMs) {
        clockOffsetMs = offsetMs;
    }
}
