// Part of the stand-in backend (stubs/server) for the app's REST server, which is not available
// here: the portal home (HomeFragment) of a corp with the native portal: its news columns,
// banners, the user's days since joining and the workflow requests awaiting them. These calls
// carry the login in the Authorization header (the geely token, or the app token with tokenType 9).
package stubs.server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import stubs.server.StandInServer.ApiError;
import stubs.server.StandInServer.Call;
import stubs.server.Store.Banner;
import stubs.server.Store.Corp;
import stubs.server.Store.News;
import stubs.server.Store.NewsColumn;
import stubs.server.Store.Session;
import stubs.server.Store.WorkflowRequest;

final class HomeHandlers {

    private static final String GATEWAY = "/mb-gateway/oa-service-api";

    private HomeHandlers() {
    }

    static void register(StandInServer server) {
        server.route(GATEWAY + "/v2/app/theme/info", call -> {
            session(call);
            return null;
        });
        server.route(GATEWAY + "/v1/app/news/front/columnlist", HomeHandlers::columnList);
        server.route(GATEWAY + "/v1/app/operation/list", HomeHandlers::operationList);
        server.route(GATEWAY + "/v1/app/user/info", HomeHandlers::userInfo);
        server.route("/mb-gateway/oa-workflow-center-api/request/count", HomeHandlers::requestCount);
    }

    /** NewsGroup list: each column with its news, read or not by this user. */
    private static Object columnList(Call call) {
        Session session = session(call);
        List<Object> groups = new ArrayList<>();
        for (NewsColumn column : corp(call, session).newsColumns) {
            List<Object> news = new ArrayList<>();
            for (News item : column.news) {
                Map<String, Object> info = new LinkedHashMap<>();
                info.put("title", item.title);
                info.put("company", item.company);
                info.put("time", item.time);
                info.put("image", LoginHandlers.url(call, item.image));
                info.put("url", LoginHandlers.url(call, item.url));
                info.put("isRead", session.member.readNews.contains(item.newsId));
                info.put("newsTypeStr", item.newsTypeStr);
                news.add(info);
            }
            Map<String, Object> group = new LinkedHashMap<>();
            group.put("columnId", column.columnId);
            group.put("name", column.name);
            group.put("news", news);
            groups.add(group);
        }
        return groups;
    }

    /** BannerInfo list: the corp's banners shown on the operating system asked for. */
    private static Object operationList(Call call) {
        Session session = session(call);
        String system = call.require("operaSystem");
        List<Object> banners = new ArrayList<>();
        for (Banner banner : corp(call, session).banners) {
            if (banner.operaSystems.contains(system)) {
                Map<String, Object> info = new LinkedHashMap<>();
                info.put("imageUrl", LoginHandlers.url(call, banner.imageUrl));
                info.put("jumpUrl", LoginHandlers.url(call, banner.jumpUrl));
                banners.add(info);
            }
        }
        return banners;
    }

    /** UserInfo: whole days since the member joined the corp. */
    private static Object userInfo(Call call) {
        Session session = session(call);
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("dayJoin", TimeUnit.MILLISECONDS.toDays(System.currentTimeMillis() - session.member.joinTime));
        return info;
    }

    /** WorkflowCount: requests pending this user's approval, in the workflow and the CPC systems. */
    private static Object requestCount(Call call) {
        Session session = session(call);
        int workflow = 0;
        int cpc = 0;
        for (WorkflowRequest request : corp(call, session).workflowRequests) {
            if (request.approver.equals(session.member.userId) && "pending".equals(request.status)) {
                if ("cpc".equals(request.system)) {
                    cpc++;
                } else {
                    workflow++;
                }
            }
        }
        Map<String, Object> count = new LinkedHashMap<>();
        count.put("todoCount", workflow);
        count.put("cpcTodoCount", cpc);
        return count;
    }

    /** The login the Authorization header names; HTTP 401 when it names none. */
    private static Session session(Call call) {
        String authorization = call.header("Authorization");
        Session session = "9".equals(call.header("tokenType"))
                ? call.store().session(authorization) : call.store().sessionByGeelyToken(authorization);
        if (session == null) {
            throw new ApiError(401, 401, "登录已失效，请重新登录");
        }
        return session;
    }

    private static Corp corp(Call call, Session session) {
        return call.store().corp(session.member.corpId);
    }
}
