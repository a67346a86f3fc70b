// Part of the stand-in backend (stubs/server) for the app's REST server, which is not available
// here: the login calls (phone check, password, SMS code, domain account, one-tap, corp entry,
// password reset, logout) and the login answer (SBLoginBean) they share.
package stubs.server;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.PrivateKey;
import java.security.interfaces.RSAKey;
import java.text.Collator;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import stubs.server.StandInServer.ApiError;
import stubs.server.StandInServer.Call;
import stubs.server.Store.Corp;
import stubs.server.Store.Member;
import stubs.server.Store.MobileArea;
import stubs.server.Store.Person;
import stubs.server.Store.Session;

final class LoginHandlers {

    /** The key and IV of the app's AESUtil (AES/CBC/PKCS5Padding, base64). */
    private static final byte[] AES_KEY = "REPLACE_WITH_KEY".getBytes(StandardCharsets.UTF_8);
    private static final byte[] AES_IV = "0102030405060708".getBytes(StandardCharsets.UTF_8);

    private static final String DEFAULT_AREA = "86";

    private LoginHandlers() {
    }

    static void register(StandInServer server) {
        server.route("/smb/rest/home/common/checkCloudByMobile", LoginHandlers::checkCloudByMobile);
        server.route("/smb/rest/home/common/checkLoginTypeByMobile", LoginHandlers::checkLoginTypeByMobile);
        server.route("/smb/rest/home/rsa/getTempPublicKey", LoginHandlers::getTempPublicKey);
        server.route("/smb/rest/home/common/loginByPwd", LoginHandlers::loginByPwd);
        server.route("/smb/rest/sms/app/sendByAppLogin", call -> sendSmsCode(call, false));
        server.route("/smb/rest/sms/test/sendSmsCode", call -> sendSmsCode(call, true));
        server.route("/smb/rest/home/geely/getMobileMsg", call -> sendSmsCode(call, false));
        server.route("/smb/rest/home/common/loginBySms", call -> loginBySms(call, false));
        server.route("/smb/rest/home/geely/mobileAuthenticate", call -> loginBySms(call, true));
        server.route("/smb/rest/home/app/resetPwd", LoginHandlers::resetPwd);
        server.route("/smb/rest/common/manage/getAllMobileArea", LoginHandlers::getAllMobileArea);
        server.route("/smb/rest/home/common/register/getIntoByCorp", LoginHandlers::getIntoByCorp);
        server.route("/smb/rest/home/geely/loginByDomain", LoginHandlers::loginByDomain);
        server.route("/smb/rest/home/app/getTokenByGeely", LoginHandlers::getTokenByGeely);
        server.route("/smb/rest/home/app/loginByHotKey", LoginHandlers::loginByHotKey);
        server.route("/smb/rest/home/app/loginByAccToken", LoginHandlers::loginByAccToken);
        server.route("/smb/rest/home/common/register/registerByHotKey", LoginHandlers::registerByHotKey);
        server.route("/smb/rest/home/app/logout", LoginHandlers::logout);
        server.route("/smb/rest/invite/applyJoin", LoginHandlers::applyJoin);
    }

    /** PbIdentityBean list: each corp the number belongs to; an unknown number gets the cloud only. */
    private static Object checkCloudByMobile(Call call) {
        String mobile = call.require("mobile");
        Person person = call.store().personByMobile(area(call), mobile);
        if (person != null) {
            return identities(call, person);
        }
        Map<String, Object> identity = new LinkedHashMap<>();
        identity.put("mobile", mobile);
        identity.put("cloudConfig", cloudConfig(call));
        List<Object> identities = new ArrayList<>();
        identities.add(identity);
        return identities;
    }

    /** PhoneType: 1 password login, 2 SMS code only (no password set), 3 unknown (corp entry). */
    private static Object checkLoginTypeByMobile(Call call) {
        Person person = call.store().personByMobile(area(call), call.require("mobile"));
        Map<String, Object> phoneType = new LinkedHashMap<>();
        if (person == null) {
            phoneType.put("type", 3);
            return phoneType;
        }
        phoneType.put("type", person.password != null ? 1 : 2);
        phoneType.put("lastLoginType", person.lastLoginType);
        if (person.lastLoginType == 1) {
            phoneType.put("lastLoginAccount", person.domainAccount);
            phoneType.put("lastLoginDomain", person.lastLoginDomain);
        }
        String userId = call.param("userId");
        Member member = userId == null ? null : person.member(userId);
        Corp corp = call.store().corp((member != null ? member : person.members.get(0)).corpId);
        phoneType.put("corpId", String.valueOf(corp.corpId));
        phoneType.put("corpName", corp.corpName);
        return phoneType;
    }

    /** RASPublicKeyInfo: a fresh RSA key; verifyCode names it for the one call that uses it. */
    private static Object getTempPublicKey(Call call) {
        Store.TempKey key = call.store().newTempKey();
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("publicKey", key.publicKey);
        info.put("verifyCode", key.verifyCode);
        return info;
    }

    private static Object loginByPwd(Call call) {
        PrivateKey key = tempKey(call);
        Person person = registered(call, call.require("mobile"));
        String password = rsaDecrypt(key, call.require("password"));
        if (person.password == null) {
            throw new ApiError(Codes.WRONG_PASSWORD, "该账号未设置密码，请用验证码登录");
        }
        if (!person.password.equals(password)) {
            throw new ApiError(Codes.WRONG_PASSWORD, "密码错误");
        }
        return loginBean(call, logIn(call, person, member(person, call.param("corpId"))));
    }

    /**
     * A new six-digit code for a registered number, kept for five minutes. While one is still live,
     * another is sent only after the slide captcha (its tokens come along). The test endpoint
     * answers with the code, as no text message goes out.
     */
    private static Object sendSmsCode(Call call, boolean answerCode) {
        String mobile = call.require("mobile");
        registered(call, mobile);
        boolean slid = !isEmpty(call.param("sessionId")) && !isEmpty(call.param("aliSig")) && !isEmpty(call.param("aliToken"));
        if (call.store().hasLiveSmsCode(mobile) && !slid) {
            throw new ApiError(Codes.SLIDE_CAPTCHA, "请先完成滑块验证");
        }
        String code = call.store().issueSmsCode(mobile);
        return answerCode ? code : null;
    }

    /** SBLoginBean for the live code; the certification login also issues a geely token. */
    private static Object loginBySms(Call call, boolean certification) {
        String mobile = call.require("mobile");
        Person person = registered(call, mobile);
        if (!call.store().takeSmsCode(mobile, call.require("smsCode"))) {
            throw new ApiError(Codes.WRONG_SMS_CODE, "验证码错误或已过期");
        }
        String corpId = call.param("corpId");
        Member member = certification && isEmpty(corpId) ? domainMember(call, person) : member(person, corpId);
        Session session = logIn(call, person, member);
        if (certification) {
            session.geelyToken = Store.newToken();
        }
        return loginBean(call, session);
    }

    /** Sets the logged-in person's password, sent under a temporary key. */
    private static Object resetPwd(Call call) {
        Session session = call.session();
        String password = rsaDecrypt(tempKey(call), call.require("password"));
        if (password.length() < 6 || password.length() > 20) {
            throw new ApiError(Codes.WEAK_PASSWORD, "密码长度需为6-20位");
        }
        session.person.password = password;
        return null;
    }

    /** PhoneAreaBean list, by Chinese tag and name (sortType 0) or English ones (sortType 1). */
    private static Object getAllMobileArea(Call call) {
        List<MobileArea> areas = new ArrayList<>(call.store().mobileAreas);
        if ("1".equals(call.param("sortType"))) {
            areas.sort(Comparator.comparing((MobileArea area) -> area.sortTagEn).thenComparing(area -> area.countryNameEn));
        } else {
            areas.sort(Comparator.comparing((MobileArea area) -> area.sortTag)
                    .thenComparing(area -> area.countryName, Collator.getInstance(Locale.SIMPLIFIED_CHINESE)));
        }
        return areas;
    }

    /**
     * FastRegisterBean after the corp-entry H5 page: loginType 2 when the corp's staff must log in
     * by domain account, else 1 with the login.
     */
    private static Object getIntoByCorp(Call call) {
        String mobile = call.require("mobile");
        Corp corp = call.store().corp(corpId(call.require("corpId")));
        Person person = call.store().personByMobile(null, mobile);
        if (person == null) {
            throw new ApiError(Codes.NOT_REGISTERED, "该手机号未注册");
        }
        String userId = call.param("userId");
        Member member = corp == null ? null : isEmpty(userId) ? person.memberOf(corp.corpId) : person.member(userId);
        if (member == null || member.corpId != corp.corpId) {
            throw new ApiError(Codes.NOT_IN_CORP, "您不在该企业");
        }
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("mobile", mobile);
        if (corp.domainLogin) {
            result.put("loginType", 2);
            return result;
        }
        result.put("loginType", 1);
        result.put("loginUserInfo", loginBean(call, logIn(call, person, member)));
        return result;
    }

    private static Object loginByDomain(Call call) {
        Person person = domainPerson(call);
        Session session = logIn(call, person, domainMember(call, person));
        session.geelyToken = Store.newToken();
        person.lastLoginType = 1;
        person.lastLoginDomain = call.param("domainType");
        return loginBean(call, session);
    }

    /** A new geely token for the logged-in person, on their domain account and password. */
    private static Object getTokenByGeely(Call call) {
        Session session = call.session();
        if (domainPerson(call) != session.person) {
            throw new ApiError(Codes.WRONG_DOMAIN_ACCOUNT, "域账号与当前登录用户不符");
        }
        session.geelyToken = Store.newToken();
        return session.geelyToken;
    }

    /** TokenLoginBean: the carrier's number, whether it is registered, its corps, and an accToken. */
    private static Object loginByHotKey(Call call) {
        String mobile = carrierMobile(call);
        Person person = call.store().personByMobile(null, mobile);
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("accToken", call.store().issueAccToken(mobile));
        result.put("register", person != null);
        result.put("mobile", mobile);
        result.put("pbIdentity", person == null ? new ArrayList<>() : identities(call, person));
        return result;
    }

    /** SBLoginBean for the identity chosen after loginByHotKey, on its accToken. */
    private static Object loginByAccToken(Call call) {
        String accToken = call.require("accToken");
        String mobile = call.store().accTokenMobile(accToken);
        if (mobile == null || !mobile.equals(call.param("mobile"))) {
            throw new ApiError(Codes.ONE_TAP_FAILED, "本机号码校验已失效，请重试");
        }
        Person person = call.store().personByMobile(null, mobile);
        Member member = person == null ? null : person.member(call.require("userId"));
        if (member == null) {
            throw new ApiError(Codes.NOT_IN_CORP, "您不在该企业");
        }
        call.store().dropAccToken(accToken);
        return loginBean(call, logIn(call, person, member));
    }

    /**
     * FastRegisterBean: 1 a new person (registered here with a personal corp), 2 one corp, both
     * with the login; 3 several corps to choose from.
     */
    private static Object registerByHotKey(Call call) {
        String mobile = carrierMobile(call);
        Person person = call.store().personByMobile(null, mobile);
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("mobile", mobile);
        if (person == null) {
            person = call.store().register(DEFAULT_AREA, mobile);
            result.put("loginType", 1);
        } else if (person.members.size() > 1) {
            result.put("loginType", 3);
            result.put("corpList", identities(call, person));
            return result;
        } else {
            result.put("loginType", 2);
        }
        result.put("loginUserInfo", loginBean(call, logIn(call, person, person.members.get(0))));
        return result;
    }

    /**
     * An application to join the corp named corpName, on the live SMS code sent to the number; it
     * waits for the corp's admin. The answer's message is what the app shows.
     */
    private static Object applyJoin(Call call) {
        String mobile = call.require("mobile");
        String userName = call.require("userName");
        Corp corp = call.store().corpByName(call.require("corpName"));
        if (!call.store().takeSmsCode(mobile, call.require("smsCode"))) {
            throw new ApiError(Codes.WRONG_SMS_CODE, "验证码错误或已过期");
        }
        if (corp == null) {
            throw new ApiError(Codes.NO_SUCH_CORP, "未找到该企业");
        }
        Person person = call.store().personByMobile(area(call), mobile);
        if (person != null && person.memberOf(corp.corpId) != null) {
            throw new ApiError(Codes.ALREADY_IN_CORP, "您已在该企业");
        }
        call.store().applyToJoin(mobile, corp, userName);
        ContactsHandlers.applied(call.store(), corp, mobile, userName);
        return new StandInServer.Said("申请已提交，请等待管理员审核");
    }

    /** Ends the login the token names; an unknown token is already logged out. */
    private static Object logout(Call call) {
        call.store().logout(call.header(StandInServer.TOKEN_HEADER));
        return null;
    }

    /** SBLoginBean, as LoginUseCase.initConfig stores it. */
    static Map<String, Object> loginBean(Call call, Session session) {
        Person person = session.person;
        Member member = session.member;
        Corp corp = call.store().corp(member.corpId);
        Map<String, Object> bean = new LinkedHashMap<>();
        bean.put("token", session.token);
        bean.put("userId", member.userId);
        bean.put("pId", person.accountId);
        bean.put("imNo", member.imNo);
        bean.put("nickName", person.name);
        bean.put("avatar", url(call, person.avatar));
        bean.put("mobile", person.mobile);
        bean.put("empNo", member.empNo);
        bean.put("userType", member.userType);
        bean.put("corpId", corp.corpId);
        bean.put("corpName", corp.corpName);
        bean.put("corpType", corp.corpType);
        bean.put("cloudType", corp.cloudType);
        bean.put("sig", Store.sig(member.imNo));
        bean.put("geelyAccount", person.domainAccount);
        bean.put("geelyToken", session.geelyToken);
        bean.put("accounts", accounts(person));
        bean.put("cloudConfig", cloudConfig(call));
        bean.put("doorAuth", corp.doorAuth);
        bean.put("multiFlag", corp.multiFlag);
        bean.put("isMyCustomerNode", ContactsHandlers.hasCustomers(corp.corpId) ? 1 : 0);
        return bean;
    }

    /** SBAccountBean list: the person's place in each corp. */
    static List<Object> accounts(Person person) {
        List<Object> accounts = new ArrayList<>();
        for (Member member : person.members) {
            Map<String, Object> account = new LinkedHashMap<>();
            account.put("userId", member.userId);
            account.put("imNo", member.imNo);
            account.put("email", member.email);
            accounts.add(account);
        }
        return accounts;
    }

    /** CloudConfigBean: the cloud serving this corp is this server, as the app reached it. */
    static Map<String, Object> cloudConfig(Call call) {
        Map<String, Object> config = new LinkedHashMap<>();
        config.put("cloudUrl", call.baseUrl() + "/");
        return config;
    }

    /** A path kept in the store ("/...") as a URL on this server; anything else as it is. */
    static String url(Call call, String path) {
        return path != null && path.startsWith("/") ? call.baseUrl() + path : path;
    }

    /** The member for corpId, or the person's first corp when none is named. */
    static Member member(Person person, String corpId) {
        if (isEmpty(corpId) || "null".equals(corpId)) {
            return person.members.get(0);
        }
        Member member = person.memberOf(corpId(corpId));
        if (member == null) {
            throw new ApiError(Codes.NOT_IN_CORP, "您不在该企业");
        }
        return member;
    }

    static String aesEncrypt(String text) {
        try {
            return Base64.getEncoder().encodeToString(aes(Cipher.ENCRYPT_MODE).doFinal(text.getBytes(StandardCharsets.UTF_8)));
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String aesDecrypt(String base64) {
        try {
            return new String(aes(Cipher.DECRYPT_MODE).doFinal(Base64.getDecoder().decode(base64)), StandardCharsets.UTF_8);
        } catch (GeneralSecurityException | IllegalArgumentException e) {
            return null;
        }
    }

    private static Cipher aes(int mode) throws GeneralSecurityException {
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(mode, new SecretKeySpec(AES_KEY, "AES"), new IvParameterSpec(AES_IV));
        return cipher;
    }

    /** Undoes RSAUtil.encryptByPublicKey: base64 of PKCS#1 blocks, one per key-size chunk. */
    private static String rsaDecrypt(PrivateKey key, String base64) {
        try {
            byte[] data = Base64.getDecoder().decode(base64);
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.DECRYPT_MODE, key);
            int block = (((RSAKey) key).getModulus().bitLength() + 7) / 8;
            ByteArrayOutputStream plain = new ByteArrayOutputStream();
            for (int offset = 0; offset < data.length; offset += block) {
                plain.writeBytes(cipher.doFinal(data, offset, Math.min(block, data.length - offset)));
            }
            return plain.toString(StandardCharsets.UTF_8);
        } catch (GeneralSecurityException | IllegalArgumentException e) {
            throw new ApiError(Codes.BAD_PARAM, "密码解密失败");
        }
    }

    private static PrivateKey tempKey(Call call) {
        PrivateKey key = call.store().takeTempKey(call.param("verifyCode"));
        if (key == null) {
            throw new ApiError(Codes.KEY_EXPIRED, "密钥已失效，请重试");
        }
        return key;
    }

    private static Session logIn(Call call, Person person, Member member) {
        person.lastLoginType = 0;
        Session session = call.store().login(person, member);
        session.equipId = call.param("equipId");
        session.equipName = call.param("equipName");
        return session;
    }

    private static List<Object> identities(Call call, Person person) {
        List<Object> identities = new ArrayList<>();
        for (Member member : person.members) {
            Corp corp = call.store().corp(member.corpId);
            Map<String, Object> identity = new LinkedHashMap<>();
            identity.put("userId", member.userId);
            identity.put("imNo", member.imNo);
            identity.put("mobile", person.mobile);
            identity.put("accountId", person.accountId);
            identity.put("corpId", String.valueOf(corp.corpId));
            identity.put("corpType", corp.corpType);
            identity.put("corpName", corp.corpName);
            identity.put("cloudConfig", cloudConfig(call));
            identities.add(identity);
        }
        return identities;
    }

    private static Person registered(Call call, String mobile) {
        Person person = call.store().personByMobile(area(call), mobile);
        if (person == null) {
            throw new ApiError(Codes.NOT_REGISTERED, "该手机号未注册");
        }
        return person;
    }

    private static Person domainPerson(Call call) {
        Person person = call.store().personByDomainAccount(call.require("domain"));
        String password = aesDecrypt(call.require("password"));
        if (person == null || password == null || !password.equals(person.domainPassword)) {
            throw new ApiError(Codes.WRONG_DOMAIN_ACCOUNT, "域账号或密码错误");
        }
        return person;
    }

    /** The person's member in a corp that logs in by domain account, else their first. */
    private static Member domainMember(Call call, Person person) {
        for (Member member : person.members) {
            if (call.store().corp(member.corpId).domainLogin) {
                return member;
            }
        }
        return person.members.get(0);
    }

    private static String carrierMobile(Call call) {
        String mobile = call.store().takeCarrierToken(call.require("token"));
        if (mobile == null) {
            throw new ApiError(Codes.ONE_TAP_FAILED, "本机号码校验失败，请使用其他方式登录");
        }
        return mobile;
    }

    private static String area(Call call) {
        String area = call.param("mobileArea");
        return isEmpty(area) ? DEFAULT_AREA : area;
    }

    private static long corpId(String corpId) {
        try {
            return Long.parseLong(corpId);
        } catch (NumberFormatException e) {
            throw new ApiError(Codes.BAD_PARAM, "企业ID无效: " + corpId);
        }
    }

    static boolean isEmpty(String value) {
        return value == null || value.isEmpty();
    }
}
