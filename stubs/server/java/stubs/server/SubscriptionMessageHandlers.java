// Part of the stand-in backend (stubs/server) for the app's subscription (official account) server, which is not
// available here: the menu bar of a subscription's chat (its menus, from the store's seed), a menu's material sent to
// the follower who tapped it as an IM message from the subscription (through the IM stand-in, as ImStore sends the
// articles), and the statistics the app reports: menu clicks, article views and shares, counted in the store.
package stubs.server;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import stubs.server.StandInServer.ApiError;
import stubs.server.StandInServer.Call;
import stubs.server.Store.Article;
import stubs.server.Store.SubsMenu;
import stubs.server.Store.Subscription;

public final class SubscriptionMessageHandlers {

    private SubscriptionMessageHandlers() {
    }

    static void register(StandInServer server) {
        server.route("/subscribe/subscribe/customMenuRest/sendMenuMaterial", SubscriptionMessageHandlers::sendMaterial);
        server.route("/subscribe/subscribe/statisticsRest/countMenuClick", call -> {
            synchronized (call.store()) {
                SubsMenu menu = menu(call.store(), Long.parseLong(call.require("menuId")));
                menu.clicks++;
                Map<String, Object> out = new LinkedHashMap<>();
                out.put("menuClick", menu.clicks);
                return out;
            }
        });
        server.route("/subscribe/subscribe/statisticsRest/addViews", call -> {
            synchronized (call.store()) {
                return ++article(call.store(), call.require("articleUrl")).views;
            }
        });
        server.route("/subscribe/subscribe/statisticsRest/addShare", call -> {
            synchronized (call.store()) {
                return ++article(call.store(), call.require("articleUrl")).shares;
            }
        });
    }

    /** The taps on the menu the app reported. */
    public static int menuClicks(Store store, long menuId) {
        synchronized (store) {
            return menu(store, menuId).clicks;
        }
    }

    /** The times the article (its page's address) was opened. */
    public static int views(Store store, String articleUrl) {
        synchronized (store) {
            return article(store, articleUrl).views;
        }
    }

    /** The times the article was shared on. */
    public static int shares(Store store, String articleUrl) {
        synchronized (store) {
            return article(store, articleUrl).shares;
        }
    }

    /** SubscribeBean.subscribeMenus: the subscription's menus as its chat draws them. */
    static List<Object> menus(Call call, List<SubsMenu> menus) {
        List<Object> out = new ArrayList<>();
        for (SubsMenu menu : menus == null ? new ArrayList<SubsMenu>() : menus) {
            Map<String, Object> bean = new LinkedHashMap<>();
            bean.put("id", menu.id);
            bean.put("menuName", menu.menuName);
            bean.put("menuUrl", LoginHandlers.url(call, menu.menuUrl));
            bean.put("subMenus", menu.subMenus == null ? null : menus(call, menu.subMenus));
            out.add(bean);
        }
        return out;
    }

    /**
     * The subscription (subsCode) sends the user the material of its menu (id) as a message from the subscription: an
     * article as the article card (10027), a text as the text card (10028).
     */
    private static Object sendMaterial(Call call) {
        Subscription subscription = null;
        for (Subscription candidate : call.store().subscriptions) {
            if (candidate.subsId.equals(call.require("subsCode"))) {
                subscription = candidate;
            }
        }
        if (subscription == null) {
            throw new ApiError(404, "no such subscription: " + call.param("subsCode"));
        }
        SubsMenu menu = find(subscription.menus, Long.parseLong(call.require("id")));
        if (menu == null || menu.material == null) {
            throw new ApiError(404, "no material for menu " + call.param("id"));
        }
        JsonObject custom = new JsonObject();
        JsonObject data = new JsonObject();
        if (menu.material.articleId != null) {
            Article article = null;
            for (Article candidate : subscription.articles) {
                if (candidate.articleId.equals(menu.material.articleId)) {
                    article = candidate;
                }
            }
            if (article == null) {
                throw new ApiError(404, "no such article: " + menu.material.articleId);
            }
            custom.addProperty("type", 10027);
            data.addProperty("title", article.mtTitle);
            data.addProperty("desc", article.mtAbstract);
            data.addProperty("imageUrl", article.mtUrl);
            data.addProperty("detailUrl", article.articleUrl);
            data.addProperty("canShare", article.shareFlag);
        } else {
            custom.addProperty("type", 10028);
            data.addProperty("title", menu.material.title);
            data.addProperty("content", menu.material.content);
        }
        custom.add("data", data);
        JsonObject elem = new JsonObject();
        elem.addProperty("data", custom.toString());
        String userId = call.require("userId");
        synchronized (ImStore.LOCK) {
            ImStore im = ImStore.get();
            for (ImStore.User user : im.users.values()) {
                if (!String.valueOf(user.userId).equals(userId)) {
                    continue;
                }
                JsonObject wire = new JsonObject();
                wire.addProperty("packetId", ImStore.uuid());
                wire.addProperty("sender", subscription.subsId);
                wire.addProperty("receiver", user.imNo);
                wire.addProperty("chatType", 2);
                wire.addProperty("securityType", 0);
                wire.addProperty("msgType", 10000);
                wire.addProperty("time", System.currentTimeMillis());
                wire.addProperty("message", elem.toString());
                ImStore.Msg msg = im.addMessage(wire, new ArrayList<>(List.of(user.imNo)), true);
                ImServer.deliver(user.imNo, im.view(msg, user.imNo));
                return msg.id;
            }
        }
        throw new ApiError(404, "no such user: " + userId);
    }

    private static SubsMenu menu(Store store, long id) {
        for (Subscription subscription : store.subscriptions) {
            SubsMenu menu = find(subscription.menus, id);
            if (menu != null) {
                return menu;
            }
        }
        throw new ApiError(404, "no such menu: " + id);
    }

    private static SubsMenu find(List<SubsMenu> menus, long id) {
        for (SubsMenu menu : menus == null ? new ArrayList<SubsMenu>() : menus) {
            SubsMenu found = menu.id == id ? menu : find(menu.subMenus, id);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The article whose page is at the address (as the article card names it, or that address on this server). */
    private static Article article(Store store, String articleUrl) {
        for (Subscription subscription : store.subscriptions) {
            for (Article article : subscription.articles) {
                if (articleUrl.endsWith(article.articleUrl)) {
                    return article;
                }
            }
        }
        throw new ApiError(404, "no such article: " + articleUrl);
    }
}
