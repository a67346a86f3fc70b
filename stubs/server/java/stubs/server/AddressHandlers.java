// Part of the stand-in backend (stubs/server) for the app's REST server, which is not available
// here: the address book calls (the corp's org tree, one org's children and staff), computed from
// the corps' orgs and the people's places in them.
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

final class AddressHandlers {

    private AddressHandlers() {
    }

    static void register(StandInServer server) {
        server.route("/smb/rest/book/getCorpAndFastEntry", AddressHandlers::getCorpAndFastEntry);
        server.route("/smb/rest/book/getOrgChildrenAndStaff", AddressHandlers::getOrgChildrenAndStaff);
    }

    /** ServerOrg: the login's corp root, and the orgs the member sits in (as StaffListBean). */
    private static Object getCorpAndFastEntry(Call call) {
        Session session = call.session();
        Corp corp = call.store().corp(session.member.corpId);
        Map<String, Object> rootOrg = orgBean(call, corp, root(corp));
        List<Object> orgList = new ArrayList<>();
        Org own = call.store().org(corp, session.member.orgId);
        if (own != null && !own.parentId.equals("0")) {
            orgList.add(staffBean(call, corp, own, session.person, session.member));
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("rootOrg", rootOrg);
        data.put("orgList", orgList);
        return data;
    }

    /**
     * ServerOrgNode of one org of the login's corp: the path from the root down to it, its child
     * orgs with their head counts, and the people placed directly in it.
     */
    private static Object getOrgChildrenAndStaff(Call call) {
        Session session = call.session();
        Corp corp = call.store().corp(session.member.corpId);
        Org org = call.store().org(corp, call.require("orgIdentifier"));
        if (org == null) {
            throw new ApiError(Codes.BAD_PARAM, "组织不存在");
        }
        List<Object> nodeList = new ArrayList<>();
        for (Org at = org; at != null; at = call.store().org(corp, at.parentId)) {
            Map<String, Object> node = new LinkedHashMap<>();
            node.put("orgIdentifier", at.orgId);
            node.put("orgName", at.name);
            nodeList.add(0, node);
        }
        List<Object> orgList = new ArrayList<>();
        for (Org child : corp.orgs) {
            if (child.parentId.equals(org.orgId)) {
                orgList.add(orgBean(call, corp, child));
            }
        }
        List<Object> staffList = new ArrayList<>();
        for (Map.Entry<Person, Member> staff : call.store().staff(corp.corpId)) {
            if (staff.getValue().orgId.equals(org.orgId)) {
                staffList.add(staffBean(call, corp, org, staff.getKey(), staff.getValue()));
            }
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("nodeList", nodeList);
        data.put("orgList", orgList);
        data.put("staffList", staffList);
        return data;
    }

    static Org root(Corp corp) {
        for (Org org : corp.orgs) {
            if (org.parentId.equals("0")) {
                return org;
            }
        }
        throw new ApiError(Codes.BAD_PARAM, "企业无组织");
    }

    /** OrgListBean; staffCount counts the people anywhere under the org. */
    private static Map<String, Object> orgBean(Call call, Corp corp, Org org) {
        int staffCount = 0;
        for (Map.Entry<Person, Member> staff : call.store().staff(corp.corpId)) {
            if (under(call, corp, staff.getValue().orgId, org.orgId)) {
                staffCount++;
            }
        }
        Map<String, Object> bean = new LinkedHashMap<>();
        bean.put("orgIdentifier", org.orgId);
        bean.put("orgName", org.name);
        bean.put("corpId", String.valueOf(corp.corpId));
        bean.put("corpName", corp.corpName);
        bean.put("staffCount", staffCount);
        return bean;
    }

    private static boolean under(Call call, Corp corp, String orgId, String ancestorId) {
        for (Org at = call.store().org(corp, orgId); at != null; at = call.store().org(corp, at.parentId)) {
            if (at.orgId.equals(ancestorId)) {
                return true;
            }
        }
        return false;
    }

    /** StaffListBean: a person in their place in one org. */
    static Map<String, Object> staffBean(Call call, Corp corp, Org org, Person person, Member member) {
        Map<String, Object> bean = new LinkedHashMap<>();
        bean.put("staffIdentifier", member.userId);
        bean.put("userId", member.userId);
        bean.put("userName", person.domainAccount);
        bean.put("nickName", person.name);
        bean.put("avatar", LoginHandlers.url(call, person.avatar));
        bean.put("email", member.email);
        bean.put("empNo", member.empNo);
        bean.put("corpId", String.valueOf(corp.corpId));
        bean.put("orgIdentifier", org.orgId);
        bean.put("orgName", org.name);
        bean.put("canCommunication", 1);
        return bean;
    }
}
