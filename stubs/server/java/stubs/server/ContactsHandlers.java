// Part of the stand-in backend (stubs/server) for the app's REST server, which is not available
// here: invites into an org for the share link, the contacts tab's red dots and the review of
// applications to join a corp (the ones the invite-code application, /smb/rest/invite/applyJoin,
// leaves in the store), each with its state kept here: 1 waiting, 2 rejected, 3 passed; and the
// requests to become outsider (external) friends, 0 waiting, 1 passed, the friends searched by
// name or mobile; and the corps in mutual trust, whose address books each one's members may browse
// and whose people they may search (no trust news is kept, so the red point is zero); and each corp's customers: named groups of customer corps, whose people the
// corp's members may pick and search by name or mobile. What happens to an application or a request is pushed over the IM
// server as a custom notice (command 99): a new application (50), or a rejected one made again
// (54, waiting and unread again), the applications read (51),
// passed (52) or rejected (53) to the corp's owner and managers; a new outsider request (40) to
// the one asked, its pass (41) to the one who asked, the requests read (44) to the reader.
package stubs.server;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import stubs.server.StandInServer.ApiError;
import stubs.server.StandInServer.Call;
import stubs.server.Store.Corp;
import stubs.server.Store.Member;
import stubs.server.Store.Org;
import stubs.server.Store.Person;

public final class ContactsHandlers {

    static final int WAITING = 1;
    static final int REJECTED = 2;
    static final int PASSED = 3;

    private static volatile ContactsHandlers current;

    /** mobile to state, for applications already seen; an unseen one is waiting. */
    private final Map<String, Integer> states = new HashMap<>();
    /** mobiles whose application the corp's admins have had counted as read. */
    private final Map<Long, List<String>> read = new HashMap<>();
    /** Invites issued for the share link: invite id to [corp id, org id, the inviting user]. */
    private final Map<Long, String[]> invites = new LinkedHashMap<>();
    private long lastInvite = 7_000_000;
    /** Pairs of corps in mutual trust, each as "smaller id:larger id". */
    private final Set<String> trusts = new HashSet<>();
    /** Outsider friend requests, oldest first. */
    private final List<FriendRequest> requests = new ArrayList<>();
    private long lastRequest = 8_000_000;
    /** Each corp's customer groups, in the order added. */
    private final Map<Long, List<CustomerGroup>> customers = new HashMap<>();
    private Store store;

    /** A named group of a corp's customers (orgIdentifier "csr-N"; the groups' root is "0"). */
    private static final class CustomerGroup {
        final String id;
        final String name;
        final List<Long> corps = new ArrayList<>();

        CustomerGroup(String id, String name) {
            this.id = id;
            this.name = name;
        }
    }

    /** A request from one user to another to become outsider friends. */
    private static final class FriendRequest {
        final long id;
        final String from;
        final String to;
        final String desc;
        final long time;
        int ack;
        long ackTime;
        boolean read;

        FriendRequest(long id, String from, String to, String desc, long time) {
            this.id = id;
            this.from = from;
            this.to = to;
            this.desc = desc;
            this.time = time;
        }
    }

    private ContactsHandlers() {
    }

    /** For tests: the state of the application the mobile made (1 waiting, 2 rejected, 3 passed). */
    public static int applicationState(String mobile) {
        synchronized (current) {
            return current.states.getOrDefault(mobile, WAITING);
        }
    }

    /** For tests: the ids of the invites issued for an org, oldest first. */
    public static List<Long> invitesFor(String orgId) {
        synchronized (current) {
            List<Long> ids = new ArrayList<>();
            current.invites.forEach((id, invite) -> {
                if (invite[1].equals(orgId)) {
                    ids.add(id);
                }
            });
            return ids;
        }
    }

    /** For tests, playing the other user: a request from one user to another, as outerApply makes it. */
    public static void requestFriend(String from, String to, String desc) {
        synchronized (current) {
            current.requests.add(new FriendRequest(++current.lastRequest, from, to, desc, System.currentTimeMillis()));
        }
    }

    /** For tests, playing the other user: a request from one user to another that the other has passed. */
    public static void befriend(String from, String to) {
        synchronized (current) {
            FriendRequest request = new FriendRequest(++current.lastRequest, from, to, "", System.currentTimeMillis());
            request.ack = 1;
            request.ackTime = request.time;
            current.requests.add(request);
        }
    }

    /** For tests, playing the other corp's admin: two corps trust each other from now on. */
    public static void trust(long corpId, long otherCorpId) {
        synchronized (current) {
            current.trusts.add(trustKey(corpId, otherCorpId));
        }
    }

    private static String trustKey(long corpId, long otherCorpId) {
        return Math.min(corpId, otherCorpId) + ":" + Math.max(corpId, otherCorpId);
    }

    /** For tests, playing the corp's admin: a customer corp put in one of the corp's customer groups. */
    public static void customer(long corpId, String group, long customerCorpId) {
        synchronized (current) {
            List<CustomerGroup> groups = current.customers.computeIfAbsent(corpId, id -> new ArrayList<>());
            CustomerGroup found = null;
            for (CustomerGroup at : groups) {
                if (at.name.equals(group)) {
                    found = at;
                }
            }
            if (found == null) {
                found = new CustomerGroup("csr-" + corpId + "-" + groups.size(), group);
                groups.add(found);
            }
            if (!found.corps.contains(customerCorpId)) {
                found.corps.add(customerCorpId);
            }
        }
    }

    /** Whether the corp keeps customers, so its members see the customer node (the login's isMyCustomerNode). */
    static boolean hasCustomers(long corpId) {
        synchronized (current) {
            return !current.customers.getOrDefault(corpId, List.of()).isEmpty();
        }
    }

    /**
     * For tests, playing the user on another device: the user's avatar is now this picture, kept in their corp's
     * bucket (the logins after this one carry it).
     */
    public static void avatar(String userId, byte[] picture) {
        synchronized (current) {
            Person person = current.store.personByUserId(userId);
            Corp corp = current.store.corp(person.member(userId).corpId);
            String key = "avatar/" + userId + "-" + System.nanoTime() + ".png";
            current.store.putObject(corp.ossBucket, key, picture);
            person.avatar = UploadHandlers.endpoint() + "/" + corp.ossBucket + "/" + key;
        }
    }

    /**
     * The name card's outsider state of other for me (UserDetailIBean.outStatus): 2 friends (a request passed either
     * way), 1 other's request to me waits, else 0.
     */
    static int outStatus(String me, String other) {
        synchronized (current) {
            int status = 0;
            for (FriendRequest request : current.requests) {
                boolean between = request.from.equals(me) && request.to.equals(other)
                        || request.from.equals(other) && request.to.equals(me);
                if (between && request.ack == 1) {
                    return 2;
                }
                if (request.from.equals(other) && request.to.equals(me) && request.ack == 0) {
                    status = 1;
                }
            }
            return status;
        }
    }

    /** For tests: whether the outsider request from one user to another was passed (1) or waits (0); -1 for none. */
    public static int friendRequestState(String from, String to) {
        synchronized (current) {
            for (FriendRequest request : current.requests) {
                if (request.from.equals(from) && request.to.equals(to)) {
                    return request.ack;
                }
            }
            return -1;
        }
    }

    static void register(StandInServer server) {
        ContactsHandlers h = new ContactsHandlers();
        h.store = server.store();
        current = h;
        server.route("/smb/rest/corp/trust/getCorpRedPoint", call -> {
            call.session();
            return 0;
        });
        server.route("/smb/rest/corp/trust/findTrustCorpList", h::trustedCorps);
        server.route("/smb/rest/corp/trust/getTrustBookInfo", call -> h.trustedBook(call, null));
        server.route("/smb/rest/corp/trust/getOrgChildrenAndStaff", call -> h.trustedBook(call, call.require("orgIdentifier")));
        server.route("/smb/rest/outer/outerApply", h::applyFriend);
        server.route("/smb/rest/outer/getOuterApplyList", h::friendRequests);
        server.route("/smb/rest/outer/getOuterApplyRecordById", h::friendRequest);
        server.route("/smb/rest/outer/outerApplyAck", h::passFriend);
        server.route("/smb/rest/outer/getOuterIncrList", h::friends);
        server.route("/smb/rest/outer/searchEsOuter", call -> h.searchFriends(call, false));
        server.route("/smb/rest/outer/searchOuterByMobile", call -> h.searchFriends(call, true));
        server.route("/smb/rest/corp/trust/searchCorpTrustStaff", call -> h.searchTrustedStaff(call, false));
        server.route("/smb/rest/corp/trust/searchStaffByMobile", call -> h.searchTrustedStaff(call, true));
        // the phone book's match: the places of the person with that mobile, as the identity record lists them
        server.route("/smb/rest/outer/searchDataListByMobile", PeopleHandlers::getIdentityRecordByMobile);
        server.route("/smb/rest/outer/getUnConfirmNum", h::friendUnread);
        server.route("/smb/rest/outer/defaultUnConfirmNum", h::clearFriendUnread);
        server.route("/smb/rest/invite/invitedMembers", h::invite);
        server.route("/smb/rest/invite/getApplyUnConfirmNum", h::unread);
        server.route("/smb/rest/invite/setDefaultApplyUnConfirmNum", h::clearUnread);
        server.route("/smb/rest/invite/getInviteApplyList", h::applications);
        server.route("/smb/rest/invite/applyAdopt", call -> h.decide(call, call.require("mobile"), PASSED));
        server.route("/smb/rest/invite/applyRefuse", call -> h.decide(call, call.require("inviteMemberId"), REJECTED));
        server.route("/smb/rest/csr/getChildrenGroupAndCorp", h::customerNode);
        server.route("/smb/rest/csr/searchCsrListByPage", h::customerStaff);
        server.route("/smb/rest/csr/searchCsrListByName", call -> h.searchCustomers(call, false));
        server.route("/smb/rest/csr/searchCsrListByMobile", call -> h.searchCustomers(call, true));
    }

    /**
     * ServerOrgNode of the caller's customer node "orgIdentifier": at the root ("0") the customer groups, in a group
     * its customer corps (orgIdentifier their root org), with the path to it.
     */
    private synchronized Object customerNode(Call call) {
        List<CustomerGroup> groups = customers.getOrDefault(call.session().member.corpId, List.of());
        String orgId = call.require("orgIdentifier");
        List<Object> nodeList = new ArrayList<>();
        List<Object> orgList = new ArrayList<>();
        List<Object> corpList = new ArrayList<>();
        if (orgId.equals("0")) {
            for (CustomerGroup group : groups) {
                Map<String, Object> bean = new LinkedHashMap<>();
                bean.put("orgIdentifier", group.id);
                bean.put("orgName", group.name);
                bean.put("staffCount", group.corps.size());
                orgList.add(bean);
            }
        } else {
            CustomerGroup group = null;
            for (CustomerGroup at : groups) {
                if (at.id.equals(orgId)) {
                    group = at;
                }
            }
            if (group == null) {
                throw new ApiError(Codes.BAD_PARAM, "组织不存在");
            }
            Map<String, Object> node = new LinkedHashMap<>();
            node.put("orgIdentifier", group.id);
            node.put("orgName", group.name);
            nodeList.add(node);
            for (long corpId : group.corps) {
                Corp corp = call.store().corp(corpId);
                Map<String, Object> bean = new LinkedHashMap<>();
                bean.put("orgIdentifier", AddressHandlers.root(corp).orgId);
                bean.put("corpId", String.valueOf(corp.corpId));
                bean.put("corpName", corp.corpName);
                bean.put("staffCount", call.store().staff(corp.corpId).size());
                corpList.add(bean);
            }
        }
        return orgNode(nodeList, orgList, "corpList", corpList);
    }

    /** An org node's answer: the path to it ("nodeList"), its child orgs ("orgList") and the rest under name. */
    private static Map<String, Object> orgNode(List<Object> nodeList, List<Object> orgList, String name, List<Object> rest) {
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("nodeList", nodeList);
        data.put("orgList", orgList);
        data.put(name, rest);
        return data;
    }

    /** ServerOrgNode of one page ("page" from 1, "rows") of the people of a customer corp ("corpId") of the caller's. */
    private synchronized Object customerStaff(Call call) {
        long corpId = Long.parseLong(call.require("corpId"));
        boolean customer = false;
        for (CustomerGroup group : customers.getOrDefault(call.session().member.corpId, List.of())) {
            customer |= group.corps.contains(corpId);
        }
        Corp corp = call.store().corp(corpId);
        if (!customer || corp == null) {
            throw new ApiError(Codes.BAD_PARAM, "不是您企业的客户");
        }
        int page = Integer.parseInt(call.require("page"));
        int rows = Integer.parseInt(call.require("rows"));
        List<Object> list = new ArrayList<>();
        for (Map.Entry<Person, Member> staff : call.store().staff(corpId)) {
            list.add(AddressHandlers.staffBean(call, corp, call.store().org(corp, staff.getValue().orgId),
                    staff.getKey(), staff.getValue()));
        }
        Map<String, Object> node = new LinkedHashMap<>();
        node.put("orgIdentifier", AddressHandlers.root(corp).orgId);
        node.put("orgName", corp.corpName);
        int from = Math.min((page - 1) * rows, list.size());
        int to = Math.min(from + rows, list.size());
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("nodeList", List.of(node));
        data.put("list", list.subList(from, to));
        return data;
    }

    /**
     * SearchUserPage: one page ("page" from 1, "rows") of the people of the caller's customer corps, a corp in several
     * customer groups once, whose name ("userName") or, by mobile, whose phone ("mobile") holds the key.
     */
    private synchronized Object searchCustomers(Call call, boolean byMobile) {
        String key = byMobile ? call.require("mobile") : call.require("userName");
        List<Long> corps = new ArrayList<>();
        for (CustomerGroup group : customers.getOrDefault(call.session().member.corpId, List.of())) {
            for (long corpId : group.corps) {
                if (!corps.contains(corpId)) {
                    corps.add(corpId);
                }
            }
        }
        List<Object> found = new ArrayList<>();
        for (long corpId : corps) {
            Corp corp = call.store().corp(corpId);
            for (Map.Entry<Person, Member> staff : call.store().staff(corpId)) {
                if ((byMobile ? staff.getKey().mobile : staff.getKey().name).contains(key)) {
                    found.add(PeopleHandlers.userBean(call, corp, staff.getKey(), staff.getValue()));
                }
            }
        }
        return PeopleHandlers.userPage(found, Integer.parseInt(call.require("page")), Integer.parseInt(call.require("rows")));
    }

    /** The caller asks outUserId to become outsider friends, saying reqDesc. */
    private synchronized Object applyFriend(Call call) {
        String from = call.session().userId();
        String to = call.require("outUserId");
        if (call.store().personByUserId(to) == null) {
            throw new ApiError(Codes.BAD_PARAM, "用户不存在");
        }
        requests.removeIf(request -> request.from.equals(from) && request.to.equals(to) && request.ack == 0);
        FriendRequest request = new FriendRequest(++lastRequest, from, to, call.param("reqDesc"), call.store().now());
        requests.add(request);
        outsiderTip(call.store(), 40, request, to, from);
        return new StandInServer.Said("申请已发送");
    }

    /** OutsiderApplyBean: one page ("page" from 1, "size") of the requests to and from the caller, newest first. */
    private synchronized Object friendRequests(Call call) {
        String me = call.session().userId();
        int page = Integer.parseInt(call.require("page"));
        int size = Integer.parseInt(call.require("size"));
        List<Object> list = new ArrayList<>();
        for (FriendRequest request : requests) {
            if (request.to.equals(me) || request.from.equals(me)) {
                list.add(0, requestBean(call, request));
            }
        }
        int from = Math.min((page - 1) * size, list.size());
        int to = Math.min(from + size, list.size());
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("size", to - from);
        data.put("total", String.valueOf(list.size()));
        data.put("pageSize", size);
        data.put("pageNum", page);
        data.put("list", list.subList(from, to));
        return data;
    }

    /** OutsiderApplyBean.ListBean of one request ("id") to or from the caller. */
    private synchronized Object friendRequest(Call call) {
        String me = call.session().userId();
        long id = Long.parseLong(call.require("id"));
        for (FriendRequest request : requests) {
            if (request.id == id && (request.to.equals(me) || request.from.equals(me))) {
                return requestBean(call, request);
            }
        }
        throw new ApiError(Codes.BAD_PARAM, "申请不存在");
    }

    private static Map<String, Object> requestBean(Call call, FriendRequest request) {
        Map<String, Object> bean = new LinkedHashMap<>();
        bean.put("id", request.id);
        putUser(call, bean, "from", request.from);
        putUser(call, bean, "to", request.to);
        bean.put("reqTimeLong", request.time);
        bean.put("reqDesc", request.desc);
        bean.put("reqAck", request.ack);
        return bean;
    }

    /** OutsiderApplyIMTip {type, id, userId}: to the user (a user id), about the request, naming the other side. */
    private static void outsiderTip(Store store, int type, FriendRequest request, String to, String other) {
        com.google.gson.JsonObject tip = new com.google.gson.JsonObject();
        tip.addProperty("type", type);
        tip.addProperty("id", String.valueOf(request.id));
        tip.addProperty("userId", other);
        ImServer.custom(store.personByUserId(to).member(to).imNo, tip);
    }

    /** An application to join the corp was made (LoginHandlers.applyJoin): one rejected before waits again. */
    static void applied(Store store, Corp corp, String mobile, String userName) {
        synchronized (current) {
            boolean again = current.states.getOrDefault(mobile, WAITING) == REJECTED;
            if (again) {
                current.states.remove(mobile);
                current.read.getOrDefault(corp.corpId, new ArrayList<>()).remove(mobile);
            }
            insiderTip(store, again ? 54 : 50, corp, mobile, userName);
        }
    }

    /**
     * InsiderApplyIMTip {type, id, userName, corpName, orgName, inviteId, inviteMemberId, mobile}, as the application
     * list names it: to the corp's owner and managers.
     */
    static void insiderTip(Store store, int type, Corp corp, String mobile, String userName) {
        com.google.gson.JsonObject tip = new com.google.gson.JsonObject();
        tip.addProperty("type", type);
        tip.addProperty("id", mobile);
        tip.addProperty("userName", userName);
        tip.addProperty("corpName", corp.corpName);
        tip.addProperty("orgName", corp.corpName);
        tip.addProperty("inviteId", Long.parseLong(mobile));
        tip.addProperty("inviteMemberId", mobile);
        tip.addProperty("mobile", mobile);
        for (Map.Entry<Person, Member> staff : store.staff(corp.corpId)) {
            if (staff.getValue().role != null) {
                ImServer.custom(staff.getValue().imNo, tip);
            }
        }
    }

    private static void putUser(Call call, Map<String, Object> bean, String side, String userId) {
        Store.Person person = call.store().personByUserId(userId);
        Store.Member member = person.member(userId);
        Corp corp = call.store().corp(member.corpId);
        bean.put(side + "UserId", userId);
        bean.put(side + "UserName", person.name);
        bean.put(side + "UserAvatar", LoginHandlers.url(call, person.avatar));
        bean.put(side + "UserCorpName", corp.corpName);
        bean.put(side + "UserCorpType", corp.corpType);
    }

    /** The caller passes the waiting request outUserId sent them. */
    private synchronized Object passFriend(Call call) {
        String me = call.session().userId();
        String from = call.require("outUserId");
        for (FriendRequest request : requests) {
            if (request.from.equals(from) && request.to.equals(me) && request.ack == 0) {
                request.ack = 1;
                request.ackTime = call.store().now();
                outsiderTip(call.store(), 41, request, from, me);
                return new StandInServer.Said("已添加");
            }
        }
        throw new ApiError(Codes.BAD_PARAM, "申请不存在或已处理");
    }

    /** TrustCorpInfoBean of each corp in trust with the caller's. */
    private synchronized Object trustedCorps(Call call) {
        long mine = call.session().member.corpId;
        List<Object> corps = new ArrayList<>();
        for (String trust : trusts) {
            String[] pair = trust.split(":");
            long other = Long.parseLong(pair[0]) == mine ? Long.parseLong(pair[1]) : Long.parseLong(pair[0]);
            Corp corp = call.store().corp(other);
            if (trusts.contains(trustKey(mine, other)) && corp != null) {
                Map<String, Object> bean = new LinkedHashMap<>();
                bean.put("corpId", corp.corpId);
                bean.put("corpName", corp.corpName);
                bean.put("redPoint", 0);
                corps.add(bean);
            }
        }
        return corps;
    }

    /**
     * TrustBookInfoBean of one org of a trusted corp ("toCorpId"), its root when orgId is null: the path from the root
     * (isFirstNode 1) down to it, its child orgs and the people placed directly in it.
     */
    private synchronized Object trustedBook(Call call, String orgId) {
        long mine = call.session().member.corpId;
        Corp corp = call.store().corp(Long.parseLong(call.require("toCorpId")));
        if (corp == null || !trusts.contains(trustKey(mine, corp.corpId))) {
            throw new ApiError(Codes.BAD_PARAM, "企业未互信");
        }
        Org org = orgId == null ? AddressHandlers.root(corp) : call.store().org(corp, orgId);
        if (org == null) {
            throw new ApiError(Codes.BAD_PARAM, "组织不存在");
        }
        List<Object> nodeList = new ArrayList<>();
        for (Org at = org; at != null; at = call.store().org(corp, at.parentId)) {
            Map<String, Object> node = new LinkedHashMap<>();
            node.put("orgIdentifier", at.orgId);
            node.put("orgName", at.name);
            node.put("isFirstNode", at.parentId.equals("0") ? 1 : 0);
            nodeList.add(0, node);
        }
        List<Object> orgList = new ArrayList<>();
        for (Org child : corp.orgs) {
            if (child.parentId.equals(org.orgId)) {
                Map<String, Object> bean = new LinkedHashMap<>();
                bean.put("orgIdentifier", child.orgId);
                bean.put("orgName", child.name);
                bean.put("isSelectAll", 1);
                orgList.add(bean);
            }
        }
        List<Object> staffList = new ArrayList<>();
        for (Map.Entry<Person, Member> staff : call.store().staff(corp.corpId)) {
            if (staff.getValue().orgId.equals(org.orgId)) {
                Map<String, Object> bean = new LinkedHashMap<>();
                bean.put("userId", staff.getValue().userId);
                bean.put("userName", staff.getKey().name);
                bean.put("avatar", LoginHandlers.url(call, staff.getKey().avatar));
                staffList.add(bean);
            }
        }
        return orgNode(nodeList, orgList, "staffList", staffList);
    }

    /** Outsider: the caller's outsider friends (passed requests either way) added after "syncVersion". */
    private synchronized Object friends(Call call) {
        String me = call.session().userId();
        long since = call.param("syncVersion") == null ? 0 : Long.parseLong(call.param("syncVersion"));
        List<Object> friends = new ArrayList<>();
        for (FriendRequest request : requests) {
            if (request.ack == 1 && request.ackTime > since && (request.from.equals(me) || request.to.equals(me))) {
                friends.add(outsider(call, request, request.from.equals(me) ? request.to : request.from));
            }
        }
        return friends;
    }

    private static Map<String, Object> outsider(Call call, FriendRequest request, String other) {
        Store.Person person = call.store().personByUserId(other);
        Corp corp = call.store().corp(person.member(other).corpId);
        Map<String, Object> outsider = new LinkedHashMap<>();
        outsider.put("userId", other);
        outsider.put("userName", person.name);
        outsider.put("avatar", LoginHandlers.url(call, person.avatar));
        outsider.put("corpId", String.valueOf(corp.corpId));
        outsider.put("corpName", corp.corpName);
        outsider.put("mobile", person.mobile);
        outsider.put("addTimeLong", request.ackTime);
        outsider.put("syncVersion", request.ackTime);
        return outsider;
    }

    /**
     * OutsiderPageBean: one page ("page" from 1, "size") of the caller's outsider friends whose name (or, by mobile,
     * whose phone) holds the key, the earliest friend first.
     */
    private synchronized Object searchFriends(Call call, boolean byMobile) {
        String me = call.session().userId();
        String key = byMobile ? call.require("mobile") : call.require("searchName");
        int page = Integer.parseInt(call.require("page"));
        int size = Integer.parseInt(call.require("size"));
        List<Object> list = new ArrayList<>();
        for (FriendRequest request : requests) {
            if (request.ack == 1 && (request.from.equals(me) || request.to.equals(me))) {
                String other = request.from.equals(me) ? request.to : request.from;
                Store.Person person = call.store().personByUserId(other);
                if ((byMobile ? person.mobile : person.name).contains(key)) {
                    list.add(outsider(call, request, other));
                }
            }
        }
        int from = Math.min((page - 1) * size, list.size());
        int to = Math.min(from + size, list.size());
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("list", list.subList(from, to));
        return data;
    }

    /**
     * SearchUserPage: one page ("page" from 1, "rows") of the people of the corps in trust whose name (or, by mobile,
     * whose phone) holds the key. "toCorpId" is the caller's own corp for every corp in trust with it (the global
     * search sends it so), or one of those corps for that corp alone.
     */
    private synchronized Object searchTrustedStaff(Call call, boolean byMobile) {
        long mine = call.session().member.corpId;
        long toCorpId = Long.parseLong(call.require("toCorpId"));
        String key = byMobile ? call.require("mobile") : call.require("searchName");
        List<Corp> corps = new ArrayList<>();
        for (String trust : trusts) {
            String[] pair = trust.split(":");
            long other = Long.parseLong(pair[0]) == mine ? Long.parseLong(pair[1]) : Long.parseLong(pair[0]);
            Corp corp = call.store().corp(other);
            if (trust.equals(trustKey(mine, other)) && corp != null && (toCorpId == mine || toCorpId == other)) {
                corps.add(corp);
            }
        }
        if (corps.isEmpty() && toCorpId != mine) {
            throw new ApiError(Codes.BAD_PARAM, "企业未互信");
        }
        List<Object> found = new ArrayList<>();
        for (Corp corp : corps) {
            for (Map.Entry<Person, Member> staff : call.store().staff(corp.corpId)) {
                if ((byMobile ? staff.getKey().mobile : staff.getKey().name).contains(key)) {
                    found.add(PeopleHandlers.userBean(call, corp, staff.getKey(), staff.getValue()));
                }
            }
        }
        return PeopleHandlers.userPage(found, Integer.parseInt(call.require("page")), Integer.parseInt(call.require("rows")));
    }

    private synchronized Object friendUnread(Call call) {
        String me = call.session().userId();
        int count = 0;
        for (FriendRequest request : requests) {
            if (request.to.equals(me) && request.ack == 0 && !request.read) {
                count++;
            }
        }
        return count;
    }

    private synchronized Object clearFriendUnread(Call call) {
        String me = call.session().userId();
        for (FriendRequest request : requests) {
            if (request.to.equals(me)) {
                request.read = true;
            }
        }
        com.google.gson.JsonObject tip = new com.google.gson.JsonObject();
        tip.addProperty("type", 44);
        tip.addProperty("id", me);
        tip.addProperty("userId", me);
        ImServer.custom(call.session().member.imNo, tip);
        return new StandInServer.Said("success");
    }

    /** InviteMemberBean: a new invite into an org ("orgIdentifier") of the caller's corp. */
    private synchronized Object invite(Call call) {
        Corp corp = call.store().corp(call.session().member.corpId);
        String orgId = call.require("orgIdentifier");
        if (call.store().org(corp, orgId) == null) {
            throw new ApiError(Codes.BAD_PARAM, "组织不存在");
        }
        long id = ++lastInvite;
        invites.put(id, new String[]{String.valueOf(corp.corpId), orgId, call.session().userId()});
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("inviteId", id);
        return data;
    }

    /** The waiting applications to the caller's corp not yet counted as read. */
    private synchronized Object unread(Call call) {
        long corpId = call.session().member.corpId;
        int count = 0;
        for (String mobile : call.store().joinApplicationsTo(corpId).keySet()) {
            if (states.getOrDefault(mobile, WAITING) == WAITING && !read.getOrDefault(corpId, List.of()).contains(mobile)) {
                count++;
            }
        }
        return count;
    }

    private synchronized Object clearUnread(Call call) {
        long corpId = call.session().member.corpId;
        read.put(corpId, new ArrayList<>(call.store().joinApplicationsTo(corpId).keySet()));
        com.google.gson.JsonObject tip = new com.google.gson.JsonObject();
        tip.addProperty("type", 51);
        tip.addProperty("id", String.valueOf(corpId));
        for (Map.Entry<Person, Member> staff : call.store().staff(corpId)) {
            if (staff.getValue().role != null) {
                ImServer.custom(staff.getValue().imNo, tip);
            }
        }
        return new StandInServer.Said("success");
    }

    /** InsiderApplyBean: one page ("page" from 1, "size") of the applications to the caller's corp. */
    private synchronized Object applications(Call call) {
        Corp corp = call.store().corp(call.session().member.corpId);
        int page = Integer.parseInt(call.require("page"));
        int size = Integer.parseInt(call.require("size"));
        List<Object> list = new ArrayList<>();
        for (Map.Entry<String, String> applicant : call.store().joinApplicationsTo(corp.corpId).entrySet()) {
            Map<String, Object> bean = new LinkedHashMap<>();
            bean.put("inviteId", Long.parseLong(applicant.getKey()));
            bean.put("inviteMemberId", applicant.getKey());
            bean.put("userName", applicant.getValue());
            bean.put("mobile", applicant.getKey());
            bean.put("corpName", corp.corpName);
            bean.put("orgName", corp.corpName);
            bean.put("status", states.getOrDefault(applicant.getKey(), WAITING));
            list.add(bean);
        }
        int from = Math.min((page - 1) * size, list.size());
        int to = Math.min(from + size, list.size());
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("isLastPage", to >= list.size());
        data.put("list", list.subList(from, to));
        return data;
    }

    /** Passes or rejects a waiting application to the caller's corp. */
    private synchronized Object decide(Call call, String mobile, int state) {
        long corpId = call.session().member.corpId;
        if (!call.store().joinApplicationsTo(corpId).containsKey(mobile)) {
            throw new ApiError(Codes.BAD_PARAM, "申请不存在");
        }
        if (states.getOrDefault(mobile, WAITING) != WAITING) {
            throw new ApiError(Codes.BAD_PARAM, "该申请已处理");
        }
        states.put(mobile, state);
        insiderTip(call.store(), state == PASSED ? 52 : 53, call.store().corp(corpId), mobile,
                call.store().joinApplicationsTo(corpId).get(mobile));
        return new StandInServer.Said(state == PASSED ? "已通过" : "已拒绝");
    }
}
