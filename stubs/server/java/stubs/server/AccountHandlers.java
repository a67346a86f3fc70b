// Part of the stand-in backend (stubs/server) for the app's REST server, which is not available
// here: the calls on the logged-in account (switch corp, its corps, profile, access-controller
// and sign-in of another client by QR code).
package stubs.server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import stubs.server.StandInServer.ApiError;
import stubs.server.StandInServer.Call;
import stubs.server.Store.Corp;
import stubs.server.Store.Member;
import stubs.server.Store.Person;
import stubs.server.Store.Session;

final class AccountHandlers {

    private AccountHandlers() {
    }

    static void register(StandInServer server) {
        server.route("/smb/rest/home/changeCorp", AccountHandlers::changeCorp);
        server.route("/smb/rest/home/getCorpInfoList", AccountHandlers::getCorpInfoList);
        server.route("/smb/rest/user/getLoginAccountRecord", AccountHandlers::getLoginAccountRecord);
        server.route("/smb/rest/user/updateUserInfo", AccountHandlers::updateUserInfo);
        server.route("/smb/rest/ac/acAuth", AccountHandlers::acAuth);
        server.route("/smb/rest/sso/login", AccountHandlers::ssoLogin);
        server.route("/smb/rest/app/scanLogin", AccountHandlers::scanLogin);
    }

    /** SBLoginBean of a new login for the same person in the corp tgCorpId. */
    private static Object changeCorp(Call call) {
        Session session = call.session();
        Member member = LoginHandlers.member(session.person, call.require("tgCorpId"));
        return LoginHandlers.loginBean(call, call.store().login(session.person, member));
    }

    /** CorpInfo list: the corps of the logged-in person. */
    private static Object getCorpInfoList(Call call) {
        List<Object> corps = new ArrayList<>();
        for (Member member : call.session().person.members) {
            Corp corp = call.store().corp(member.corpId);
            Map<String, Object> info = new LinkedHashMap<>();
            info.put("corpId", corp.corpId);
            info.put("corpName", corp.corpName);
            corps.add(info);
        }
        return corps;
    }

    /** CorpInfoBean: the login's role in its corp and the person's accounts. */
    private static Object getLoginAccountRecord(Call call) {
        Session session = call.session();
        Corp corp = call.store().corp(session.member.corpId);
        String role = session.member.role;
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("cloudConfig", LoginHandlers.cloudConfig(call));
        info.put("isCorpManager", role != null ? 1 : 0);
        info.put("isCorpOwner", "owner".equals(role) ? 1 : 0);
        info.put("corpType", corp.corpType);
        info.put("detail", LoginHandlers.accounts(session.person));
        return info;
    }

    /** MineInfo. An empty name or avatar, sex 0 and birthday 0 leave that field as it is. */
    private static Object updateUserInfo(Call call) {
        Person person = call.session().person;
        String name = call.param("name");
        if (!LoginHandlers.isEmpty(name)) {
            person.name = name;
        }
        String avatar = call.param("avatar");
        if (!LoginHandlers.isEmpty(avatar)) {
            person.avatar = avatar;
        }
        int sex = number(call, "sex").intValue();
        if (sex != 0) {
            person.sex = sex;
        }
        long birthday = number(call, "birthday");
        if (birthday != 0) {
            person.birthday = birthday;
        }
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("avatar", LoginHandlers.url(call, person.avatar));
        return info;
    }

    /**
     * Lets the logged-in user through the access controller at acIp for the device at ip, as the
     * controller's QR code asked.
     */
    private static Object acAuth(Call call) {
        Session session = call.session();
        call.require("name");
        if (!session.member.userId.equals(call.param("userId"))) {
            throw new ApiError(Codes.BAD_AC_REQUEST, "认证用户与当前登录用户不符");
        }
        String ip = call.require("ip");
        if (ipv4(ip) < 0 || ipv4(call.require("acIp")) < 0) {
            throw new ApiError(Codes.BAD_AC_REQUEST, "认证地址无效");
        }
        call.store().grantAc(ip, session.member.userId);
        return null;
    }

    /** Signs the PC waiting on uniqueSignKey in as the logged-in user. */
    private static Object ssoLogin(Call call) {
        Session session = call.session();
        if (!call.store().confirmSso(call.require("uniqueSignKey"), session.member.userId)) {
            throw new ApiError(Codes.QR_EXPIRED, "二维码已失效，请刷新后重试");
        }
        return null;
    }

    /** Signs the client waiting on uniqueSign in as the logged-in user; the data is what the app shows. */
    private static Object scanLogin(Call call) {
        Session session = call.session();
        if (!call.store().confirmSso(call.require("uniqueSign"), session.member.userId)) {
            throw new ApiError(Codes.QR_EXPIRED, "二维码已失效，请刷新后重试");
        }
        return "登录成功";
    }

    /** A dotted IPv4 address as a number, or -1 when it is not one. */
    static long ipv4(String address) {
        if (address == null || !address.matches("\\d{1,3}(\\.\\d{1,3}){3}")) {
            return -1;
        }
        long value = 0;
        for (String part : address.split("\\.")) {
            int octet = Integer.parseInt(part);
            if (octet > 255) {
                return -1;
            }
            value = value << 8 | octet;
        }
        return value;
    }

    private static Long number(Call call, String name) {
        String value = call.param(name);
        try {
            return LoginHandlers.isEmpty(value) ? 0L : Long.parseLong(value);
        } catch (NumberFormatException e) {
            throw new ApiError(Codes.BAD_PARAM, "参数无效: " + name);
        }
    }
}
