// Part of the stand-in backend (stubs/server) for the app's REST server, which is not available
// here: the workbench calls (the member's app grid from the corp's catalogue, its saved order, the
// search through the catalogue, and the oauth token an H5 app is opened with; the H5 page the global search's
// keyword offers, the first H5 app of the catalogue whose name holds it).
package stubs.server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import stubs.server.StandInServer.ApiError;
import stubs.server.StandInServer.Call;
import stubs.server.Store.App;
import stubs.server.Store.Corp;
import stubs.server.Store.Session;

final class WorkbenchHandlers {

    private WorkbenchHandlers() {
    }

    static void register(StandInServer server) {
        server.route("/smb/rest/app/v1/getWorkbenchList", WorkbenchHandlers::getWorkbenchList);
        server.route("/smb/rest/app/getTokenByAppId", WorkbenchHandlers::getTokenByAppId);
        server.route("/smb/rest/app/v1/updateMyAppSort", WorkbenchHandlers::updateMyAppSort);
        server.route("/smb/rest/app/v1/searchAppByPage", WorkbenchHandlers::searchAppByPage);
        server.route("/smb/rest/app/v1/getUserAllCsrAppList", WorkbenchHandlers::getUserAllCsrAppList);
        server.route("/smb/rest/keywords/getKeywordsInfo", WorkbenchHandlers::getKeywordsInfo);
    }

    /** Saves the member's grid: defaultAppJson and excessAppJson are JSON arrays of app ids, in order. */
    private static Object updateMyAppSort(Call call) {
        Session session = member(call);
        Corp corp = call.store().corp(session.member.corpId);
        List<String> defaultApps = appIds(call, corp, call.require("defaultAppJson"));
        List<String> excessApps = appIds(call, corp, call.require("excessAppJson"));
        synchronized (call.store()) {
            session.member.defaultApps = defaultApps;
            session.member.excessApps = excessApps;
        }
        return null;
    }

    /** SearchAppByPageResponse: page current (from 1) of size of the corp's apps whose name holds keyword. */
    private static Object searchAppByPage(Call call) {
        Session session = member(call);
        String keyword = call.require("keyword");
        int size = Integer.parseInt(call.require("size"));
        int from = (Integer.parseInt(call.require("current")) - 1) * size;
        List<Object> found = new ArrayList<>();
        for (App app : call.store().corp(session.member.corpId).apps) {
            if (app.appName.contains(keyword)) {
                found.add(benchInfo(call, app));
            }
        }
        Map<String, Object> page = new LinkedHashMap<>();
        page.put("list", found.subList(Math.min(from, found.size()), Math.min(from + size, found.size())));
        return page;
    }

    /**
     * SearchH5Bean for the keywords typed in the global search: the first H5 app (callWay 0) of the login's corp whose
     * name holds them, its page and logo on this server; none (null) when no app's name does.
     */
    private static Object getKeywordsInfo(Call call) {
        Session session = call.session();
        String keywords = call.require("keywords");
        for (App app : call.store().corp(session.member.corpId).apps) {
            if (app.callWay == 0 && app.appName.contains(keywords)) {
                Map<String, Object> bean = new LinkedHashMap<>();
                bean.put("mobileOpen", 1);
                bean.put("mobileUrl", LoginHandlers.url(call, app.callUri));
                bean.put("resultImgUrl", LoginHandlers.url(call, app.logoUri));
                return bean;
            }
        }
        return null;
    }

    /** A customer-edition member's apps: their pinned ones, then the rest. */
    private static Object getUserAllCsrAppList(Call call) {
        Session session = member(call);
        Corp corp = call.store().corp(session.member.corpId);
        List<Object> apps = apps(call, corp, session.member.defaultApps);
        apps.addAll(apps(call, corp, session.member.excessApps));
        return apps;
    }

    /** The login, when the call's userId and corpId are its own. */
    private static Session member(Call call) {
        Session session = call.session();
        if (!session.member.userId.equals(call.require("userId"))
                || !String.valueOf(session.member.corpId).equals(call.require("corpId"))) {
            throw new ApiError(Codes.NOT_IN_CORP, "您不在该企业");
        }
        return session;
    }

    private static List<String> appIds(Call call, Corp corp, String json) {
        List<String> appIds = new ArrayList<>();
        for (String appId : StandInServer.GSON.fromJson(json, String[].class)) {
            if (call.store().app(corp, appId) == null) {
                throw new ApiError(Codes.BAD_PARAM, "没有该应用: " + appId);
            }
            appIds.add(appId);
        }
        return appIds;
    }

    /**
     * GetUserAllOrPartAppListBean for the login's member: their pinned and other apps, and the
     * corp's whole catalogue grouped by category in catalogue order.
     */
    private static Object getWorkbenchList(Call call) {
        Session session = member(call);
        Corp corp = call.store().corp(session.member.corpId);
        Map<String, Object> myAppList = new LinkedHashMap<>();
        myAppList.put("defaultList", apps(call, corp, session.member.defaultApps));
        myAppList.put("excessList", apps(call, corp, session.member.excessApps));
        Map<String, List<Object>> byCategory = new LinkedHashMap<>();
        for (App app : corp.apps) {
            byCategory.computeIfAbsent(app.category, name -> new ArrayList<>()).add(benchInfo(call, app));
        }
        List<Object> categoryAppList = new ArrayList<>();
        byCategory.forEach((name, apps) -> {
            Map<String, Object> category = new LinkedHashMap<>();
            category.put("categoryName", name);
            category.put("appList", apps);
            categoryAppList.add(category);
        });
        Map<String, Object> bean = new LinkedHashMap<>();
        bean.put("myAppList", myAppList);
        bean.put("categoryAppList", categoryAppList);
        return bean;
    }

    /** A fresh oauth token for the login's user, which the H5 app's page is opened with. */
    private static Object getTokenByAppId(Call call) {
        Session session = call.session();
        call.require("appId");
        return call.store().issueOauthToken(session);
    }

    private static List<Object> apps(Call call, Corp corp, List<String> appIds) {
        List<Object> apps = new ArrayList<>();
        for (String appId : appIds) {
            App app = call.store().app(corp, appId);
            if (app != null) {
                apps.add(benchInfo(call, app));
            }
        }
        return apps;
    }

    /** BenchInfo; an H5 app's path becomes a page on this server. */
    private static Map<String, Object> benchInfo(Call call, App app) {
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("appId", app.appId);
        info.put("appName", app.appName);
        info.put("appType", app.appType);
        info.put("callWay", app.callWay);
        info.put("callUri", LoginHandlers.url(call, app.callUri));
        info.put("logoUri", LoginHandlers.url(call, app.logoUri));
        return info;
    }
}
