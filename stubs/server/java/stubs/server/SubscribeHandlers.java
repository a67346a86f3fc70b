// Part of the stand-in backend (stubs/server) for the app's subscription (official account) server, which is not
// available here: the subscriptions a user follows, the subscriptions found by name, one subscription, and a
// subscription's article history and article search by title, paged, over the subscriptions of the store's seed.
// The articles reach the followers as IM messages from the IM stand-in (ImStore).
package stubs.server;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import stubs.server.StandInServer.ApiError;
import stubs.server.StandInServer.Call;
import stubs.server.Store.Article;
import stubs.server.Store.Subscription;

final class SubscribeHandlers {

    private SubscribeHandlers() {
    }

    static void register(StandInServer server) {
        server.route("/subscribe/subscribe/module/findAllArticleInfoList", call -> page(call, articles(call, "")));
        server.route("/subscribe/subscribe/module/searchArticlesInfoByTitle",
                call -> page(call, articles(call, call.require("title"))));
        server.route("/subscribe/subscribe/information/findPowerSubscription", SubscribeHandlers::followed);
        server.route("/subscribe/subscribe/information/findSubscribeByTitle", SubscribeHandlers::byName);
        server.route("/subscribe/subscribe/information/findPowerSubscribeBySubsId",
                call -> bean(call, subscription(call, call.require("subsId"))));
    }

    /** The subscriptions the user follows. */
    private static Object followed(Call call) {
        String userId = call.require("userId");
        List<Object> out = new ArrayList<>();
        for (Subscription subscription : call.store().subscriptions) {
            if (subscription.followers != null && subscription.followers.contains(userId)) {
                out.add(bean(call, subscription));
            }
        }
        return out;
    }

    /** SubSearchBean of each subscription whose name holds subsName, and whether userId follows it. */
    private static Object byName(Call call) {
        String name = call.require("subsName");
        List<Object> out = new ArrayList<>();
        for (Subscription subscription : call.store().subscriptions) {
            if (subscription.subsName.contains(name)) {
                out.add(bean(call, subscription));
            }
        }
        return out;
    }

    private static Subscription subscription(Call call, String subsId) {
        for (Subscription subscription : call.store().subscriptions) {
            if (subscription.subsId.equals(subsId)) {
                return subscription;
            }
        }
        throw new ApiError(404, "no such subscription: " + subsId);
    }

    /** SubscribeBean: the subscription as the app keeps it. */
    private static Map<String, Object> bean(Call call, Subscription subscription) {
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("subsId", subscription.subsId);
        out.put("subsName", subscription.subsName);
        out.put("logoUrl", LoginHandlers.url(call, subscription.logoUrl));
        out.put("introduction", subscription.introduction);
        out.put("hasIt", subscription.followers != null && subscription.followers.contains(call.param("userId")));
        out.put("subscribeMenus", SubscriptionMessageHandlers.menus(call, subscription.menus));
        return out;
    }

    /** The subscription's articles whose title holds the text, the latest first. */
    private static List<Article> articles(Call call, String title) {
        List<Article> found = new ArrayList<>();
        for (Article article : subscription(call, call.require("subsId")).articles) {
            if (article.mtTitle.contains(title)) {
                found.add(article);
            }
        }
        found.sort(Comparator.comparingLong((Article article) -> article.sendTime).reversed());
        return found;
    }

    /** One page (rows a page, pages from 1) with the paging state the app reads. */
    private static Object page(Call call, List<Article> all) {
        int rows = Integer.parseInt(call.require("rows"));
        int page = Integer.parseInt(call.require("page"));
        int from = Math.min(all.size(), (page - 1) * rows);
        int to = Math.min(all.size(), from + rows);
        boolean last = to >= all.size();
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("list", new ArrayList<>(all.subList(from, to)));
        out.put("nextPage", last ? page : page + 1);
        out.put("hasNextPage", !last);
        out.put("isLastPage", last);
        return out;
    }
}
