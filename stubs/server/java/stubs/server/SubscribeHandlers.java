// Part of the stand-in backend (stubs/server) for the app's subscription (official account) server, which is not
// available here: a subscription's article history, paged, over the
// subscriptions of the store's seed.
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
        server.route("/subscribe/subscribe/module/findAllArticleInfoList", call -> page(call, articles(call)));
    }

    /** The subscription's articles, the latest first. */
    private static List<Article> articles(Call call) {
        String subsId = call.require("subsId");
        for (Subscription subscription : call.store().subscriptions) {
            if (subscription.subsId.equals(subsId)) {
                List<Article> found = new ArrayList<>(subscription.articles);
                found.sort(Comparator.comparingLong((Article article) -> article.sendTime).reversed());
                return found;
            }
        }
        throw new ApiError(404, "no such subscription: " + subsId);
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
