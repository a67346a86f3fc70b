// Part of the stand-in backend (stubs/server) for the app's REST server, which is not available
// here: a person's record (the name card) and the search for people by phone, computed from the
// people and their places in the corps.
package stubs.server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import stubs.server.StandInServer.ApiError;
import stubs.server.StandInServer.Call;
import stubs.server.Store.Corp;
import stubs.server.Store.Member;
import stubs.server.Store.Org;
import stubs.server.Store.Person;
import stubs.server.Store.Session;

final class PeopleHandlers {

    private PeopleHandlers() {
    }

    static void register(StandInServer server) {
        server.route("/smb/rest/user/getIdentityRecordByUserId", PeopleHandlers::getIdentityRecordByUserId);
        server.route("/smb/rest/user/getIdentityRecordByMobile", PeopleHandlers::getIdentityRecordByMobile);
        server.route("/smb/rest/user/searchEsList", call -> searchStaff(call, false));
        server.route("/smb/rest/user/searchListByMobile", call -> searchStaff(call, true));
    }

    /** UserDetailIBean of one colleague of the login's corp. */
    private static Object getIdentityRecordByUserId(Call call) {
        Session session = call.session();
        String userId = call.require("searchUserId");
        Corp corp = call.store().corp(session.member.corpId);
        for (Map.Entry<Person, Member> staff : call.store().staff(corp.corpId)) {
            if (staff.getValue().userId.equals(userId)) {
                return detailBean(call, corp, staff.getKey(), staff.getValue());
            }
        }
        throw new ApiError(Codes.BAD_PARAM, "用户不存在");
    }

    private static Map<String, Object> detailBean(Call call, Corp corp, Person person, Member member) {
        Org org = call.store().org(corp, member.orgId);
        List<Object> orgs = new ArrayList<>();
        orgs.add(AddressHandlers.staffBean(call, corp, org, person, member));
        Map<String, Object> bean = new LinkedHashMap<>();
        bean.put("userId", member.userId);
        bean.put("avatar", LoginHandlers.url(call, person.avatar));
        bean.put("mobile", person.mobile);
        bean.put("imNo", member.imNo);
        bean.put("userName", person.name);
        bean.put("email", member.email);
        bean.put("empNo", member.empNo);
        bean.put("orgIdentityList", orgs);
        bean.put("orgName", org.name);
        bean.put("joinDateLong", member.joinTime);
        bean.put("status", 0);
        bean.put("corpId", String.valueOf(corp.corpId));
        bean.put("corpName", corp.corpName);
        bean.put("comName", corp.corpName);
        bean.put("corpType", corp.corpType);
        bean.put("canCommunication", 1);
        bean.put("type", 1);
        bean.put("geelyUser", person.domainAccount != null);
        return bean;
    }

    /** UserAbstractBean for each corp place of the person with the mobile; none for an unknown phone. */
    private static Object getIdentityRecordByMobile(Call call) {
        call.session();
        List<Object> users = new ArrayList<>();
        Person person = call.store().personByMobile(null, call.require("mobile"));
        if (person != null) {
            for (Member member : person.members) {
                Corp corp = call.store().corp(member.corpId);
                Map<String, Object> bean = new LinkedHashMap<>();
                bean.put("userId", member.userId);
                bean.put("displayName", person.name);
                bean.put("avatar", LoginHandlers.url(call, person.avatar));
                bean.put("mobile", person.mobile);
                bean.put("corpName", corp.corpName);
                bean.put("corpType", corp.corpType);
                bean.put("canCommunication", 1);
                users.add(bean);
            }
        }
        return users;
    }

    /**
     * SearchUserPage of the corp's people whose name (or, by mobile, whose phone) holds the key,
     * one page of "rows" (default 100) from "page" (1-based).
     */
    private static Object searchStaff(Call call, boolean byMobile) {
        call.session();
        Corp corp = call.store().corp(Long.parseLong(call.require("corpId")));
        if (corp == null) {
            throw new ApiError(Codes.NO_SUCH_CORP, "企业不存在");
        }
        String key = byMobile ? call.require("mobile") : call.require("searchName");
        int page = Integer.parseInt(call.require("page"));
        int rows = call.param("rows") == null ? 100 : Integer.parseInt(call.param("rows"));
        List<Object> found = new ArrayList<>();
        for (Map.Entry<Person, Member> staff : call.store().staff(corp.corpId)) {
            Person person = staff.getKey();
            if ((byMobile ? person.mobile : person.name).contains(key)) {
                Member member = staff.getValue();
                Map<String, Object> bean = new LinkedHashMap<>();
                bean.put("userId", member.userId);
                bean.put("imNo", member.imNo);
                bean.put("userName", person.name);
                bean.put("avatar", LoginHandlers.url(call, person.avatar));
                bean.put("mobile", person.mobile);
                bean.put("email", member.email);
                bean.put("comName", corp.corpName);
                bean.put("corpName", corp.corpName);
                bean.put("orgName", call.store().org(corp, member.orgId).name);
                bean.put("empId", member.empNo);
                bean.put("canCommunication", 1);
                found.add(bean);
            }
        }
        int from = Math.min((page - 1) * rows, found.size());
        int to = Math.min(from + rows, found.size());
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("userList", found.subList(from, to));
        data.put("hasNextPage", to < found.size());
        data.put("nextPage", page + 1);
        return data;
    }
}
