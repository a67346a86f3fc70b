// Part of the stand-in backend (stubs/server) for the app's REST server, which is not available
// here: the search for people by phone and by name, computed from the people and their places in
// the corps (the name card's record is UserHandlers').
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

final class PeopleHandlers {

    private PeopleHandlers() {
    }

    static void register(StandInServer server) {
        server.route("/smb/rest/user/getIdentityRecordByMobile", PeopleHandlers::getIdentityRecordByMobile);
        server.route("/smb/rest/user/searchEsList", call -> searchStaff(call, false));
        server.route("/smb/rest/user/searchListByMobile", call -> searchStaff(call, true));
    }

    /** UserAbstractBean for each corp place of the person with the mobile; none for an unknown phone. */
    static Object getIdentityRecordByMobile(Call call) {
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
                found.add(userBean(call, corp, person, staff.getValue()));
            }
        }
        return userPage(found, page, rows);
    }

    /** SearchUserPage.UserBean of a person's place in a corp. */
    static Map<String, Object> userBean(Call call, Corp corp, Person person, Member member) {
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
        return bean;
    }

    /** SearchUserPage: one page of "rows" from "page" (1-based) of the beans found. */
    static Object userPage(List<Object> found, int page, int rows) {
        int from = Math.min((page - 1) * rows, found.size());
        int to = Math.min(from + rows, found.size());
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("userList", found.subList(from, to));
        data.put("hasNextPage", to < found.size());
        data.put("nextPage", page + 1);
        return data;
    }
}
