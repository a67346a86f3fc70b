// Part of the stand-in backend (stubs/server) for the app's REST server, which is not available
// here: the calls the main screen makes as it starts (MainPresenterImpl), answered from the
// settings of the login's corp.
package stubs.server;

import java.util.LinkedHashMap;
import java.util.Map;

import stubs.server.StandInServer.ApiError;
import stubs.server.StandInServer.Call;
import stubs.server.Store.Corp;
import stubs.server.Store.Org;
import stubs.server.Store.Release;
import stubs.server.Store.Session;

final class StartHandlers {

    /** The app's version header is "dalrifen-android-" followed by its version name. */
    private static final String APP_VERSION_HEADER = "appversion";

    private StartHandlers() {
    }

    static void register(StandInServer server) {
        server.route("/smb/rest/oss/getGlobalConfig", StartHandlers::getGlobalConfig);
        server.route("/smb/rest/base/theme/queryInfo", StartHandlers::getTheme);
        server.route("/smb/rest/disk/diskStatus", call -> corp(call).diskOpen);
        server.route("/smb/rest/disk/getDiskAuth", call -> diskAuth(call, false));
        server.route("/smb/rest/disk/refDiskAuth", call -> diskAuth(call, true));
        server.route("/smb/rest/version/getVersionInfo", StartHandlers::getVersionInfo);
        server.route("/smb/rest/door/auth/v2/checkDoorAuth", StartHandlers::checkDoorAuth);
        server.route("/smb/rest/safety/equipMgr/getNewSendFileRule", StartHandlers::getSendFileRule);
        server.route("/smb/rest/common/getDefaultAccount", StartHandlers::getDefaultAccount);
    }

    /**
     * OSConfigBean: the corp's object store, its endpoint being the bucket's address on the object-store stand-in
     * (UploadHandlers), to which AliClient appends an object key to give the object's URL.
     */
    private static Object getGlobalConfig(Call call) {
        Corp corp = corp(call);
        Map<String, Object> ossConfig = new LinkedHashMap<>();
        ossConfig.put("bucket", corp.ossBucket);
        ossConfig.put("endpoint", UploadHandlers.endpoint() + "/" + corp.ossBucket + "/");
        Map<String, Object> config = new LinkedHashMap<>();
        config.put("hidePreviewFlag", corp.hidePreviewFlag);
        config.put("hideRedPackage", corp.hideRedPackage);
        config.put("ossConfig", ossConfig);
        Map<String, Object> bean = new LinkedHashMap<>();
        bean.put("ossType", corp.ossType);
        bean.put("config", config);
        return bean;
    }

    /** MainBottomBean: the corp's bottom bar theme and its version; no theme gives no detail. */
    private static Object getTheme(Call call) {
        Corp corp = corp(call);
        Map<String, Object> bean = new LinkedHashMap<>();
        if (corp.theme != null) {
            Map<String, Object> detail = new LinkedHashMap<>();
            detail.put("appNavigationMenuList", corp.theme.menus);
            detail.put("appColor", corp.theme.appColor);
            bean.put("themeDetail", detail);
            bean.put("version", corp.theme.version);
        }
        return bean;
    }

    /** CloudAuthBean: the login's cloud-disk auth (fresh on refresh) and its org in the tree. */
    private static Object diskAuth(Call call, boolean fresh) {
        Session session = call.session();
        String[] auth = call.store().diskAuth(session, fresh);
        Org org = call.store().org(call.store().corp(session.member.corpId), session.member.orgId);
        Map<String, Object> bean = new LinkedHashMap<>();
        bean.put("auth", auth[0]);
        bean.put("expire", auth[1]);
        bean.put("orgId", session.member.orgId);
        bean.put("parentId", org == null ? null : org.parentId);
        return bean;
    }

    /** UpgradeBean: the current release; an upgrade is due when the app's version name differs. */
    private static Object getVersionInfo(Call call) {
        call.session();
        Release release = call.store().release;
        String client = call.header(APP_VERSION_HEADER);
        String clientVersion = client == null ? null : client.substring(client.lastIndexOf('-') + 1);
        Map<String, Object> bean = new LinkedHashMap<>();
        bean.put("downloadUrl", LoginHandlers.url(call, release.downloadPath));
        bean.put("downVersion", release.downVersion);
        bean.put("upVersion", release.upVersion);
        bean.put("note", release.note);
        bean.put("needUpgrade", !release.versionName.equals(clientVersion));
        return bean;
    }

    /** PortalInfoBean. */
    private static Object checkDoorAuth(Call call) {
        Corp corp = corp(call);
        Map<String, Object> bean = new LinkedHashMap<>();
        bean.put("multiFlag", corp.multiFlag);
        bean.put("doorAuth", corp.doorAuth);
        return bean;
    }

    /** SendFileRuleBean. */
    private static Object getSendFileRule(Call call) {
        Corp corp = corp(call);
        Map<String, Object> bean = new LinkedHashMap<>();
        bean.put("shareOuterFlag", corp.shareOuterFlag);
        bean.put("mobileDownFlag", corp.mobileDownFlag);
        return bean;
    }

    /** CommonInfo: the corp's shared meeting account, its password AES-encrypted as AESUtil reads it. */
    private static Object getDefaultAccount(Call call) {
        Corp corp = corp(call);
        if (corp.commonAccount == null) {
            throw new ApiError(Codes.NOT_CONFIGURED, "企业未配置公共账号");
        }
        Map<String, Object> bean = new LinkedHashMap<>();
        bean.put("userName", corp.commonAccount.userName);
        bean.put("password", LoginHandlers.aesEncrypt(corp.commonAccount.password));
        return bean;
    }

    private static Corp corp(Call call) {
        return call.store().corp(call.session().member.corpId);
    }
}
