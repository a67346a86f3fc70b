// Part of the stand-in backend (stubs/server) for the app's REST server, which is not available
// here: the person records (UserDetailIBean) the name card and the app's local user store
// (com.peldetor.im.user) load by user id or employee number, computed from the people's places in their corps.
package stubs.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import stubs.server.StandInServer.ApiError;
import stubs.server.StandInServer.Call;
import stubs.server.Store.Corp;
import stubs.server.Store.Member;
import stubs.server.Store.Person;

final class UserHandlers {

    private UserHandlers() {
    }

    static void register(StandInServer server) {
        server.route("/smb/rest/user/getIdentityRecordByUserId", UserHandlers::getIdentityRecordByUserId);
        server.route("/smb/rest/user/getIdentityRecordList", UserHandlers::getIdentityRecordList);
        server.route("/smb/rest/user/getIdentityRecordDataByEmpNo", UserHandlers::getIdentityRecordDataByEmpNo);
    }

    private static Object getIdentityRecordByUserId(Call call) {
        call.session();
        Map<String, Object> record = record(call, call.require("searchUserId"));
        if (record == null) {
            throw new ApiError(Codes.BAD_PARAM, "用户不存在");
        }
        return record;
    }

    /** userIds: a JSON array of user ids in a string; ids nobody holds are left out. */
    private static Object getIdentityRecordList(Call call) {
        call.session();
        List<Object> records = new ArrayList<>();
        for (JsonElement userId : JsonParser.parseString(call.require("userIds")).getAsJsonArray()) {
            Map<String, Object> record = record(call, userId.getAsString());
            if (record != null) {
                records.add(record);
            }
        }
        return records;
    }

    /** empNoList: a JSON array of employee numbers (in corpId when given); numbers nobody holds are left out. */
    private static Object getIdentityRecordDataByEmpNo(Call call) {
        call.session();
        List<Object> records = new ArrayList<>();
        for (JsonElement empNo : JsonParser.parseString(call.require("empNoList")).getAsJsonArray()) {
            String userId = call.store().userIdByEmpNo(empNo.getAsString(), call.param("corpId"));
            if (userId != null) {
                records.add(record(call, userId));
            }
        }
        return records;
    }

    /** UserDetailIBean of the person holding userId, with their place in that corp; null for none. */
    private static Map<String, Object> record(Call call, String userId) {
        Store store = call.store();
        Person person = store.personByUserId(userId);
        if (person == null) {
            return null;
        }
        Member member = person.member(userId);
        Corp corp = store.corp(member.corpId);
        Map<String, Object> record = new LinkedHashMap<>();
        record.put("userId", member.userId);
        record.put("imNo", member.imNo);
        record.put("avatar", LoginHandlers.url(call, person.avatar));
        record.put("mobile", person.mobile);
        record.put("userName", person.name);
        record.put("email", member.email);
        record.put("empNo", member.empNo);
        record.put("corpId", String.valueOf(corp.corpId));
        record.put("corpName", corp.corpName);
        record.put("orgName", store.org(corp, member.orgId).name);
        record.put("joinDateLong", member.joinTime);
        record.put("status", 0);
        record.put("comName", corp.corpName);
        record.put("corpType", corp.corpType);
        record.put("canCommunication", 1);
        // a person of another corp is an outsider, with their friendship state to the caller
        boolean outsider = call.session().member.corpId != corp.corpId;
        record.put("type", outsider ? 2 : 1);
        if (outsider) {
            record.put("outStatus", ContactsHandlers.outStatus(call.session().userId(), member.userId));
        }
        record.put("geelyUser", person.domainAccount != null);
        List<Object> staff = new ArrayList<>();
        staff.add(AddressHandlers.staffBean(call, corp, store.org(corp, member.orgId), person, member));
        record.put("orgIdentityList", staff);
        return record;
    }
}
