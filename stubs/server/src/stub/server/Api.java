// Stand-in for the app's server: the endpoints answered from Db's stored data,
// in the app's envelope {"code":0,"msg":"","data":{...}} with snake_case keys. Any sign/noncestr passes.
package stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.UUID;
import java.util.function.Predicate;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import static stub.server.Db.*;
import static stub.server.Main.Fail;
import static stub.server.Main.Req;

/**
 * Requests enter through route, which first points the shared static db at Main.db (every other
 * method reads it) and then dispatches on the path prefix. Images and web pages are returned
 * directly, while the other prefixes save db after their handler runs. api strips any leading
 * "vN/" segment, maps the remaining path to a handler, and wraps a non-null result in the
 * {"code":0,"msg":"","data":...} envelope through ok; an unknown path or a null result gives null.
 * Handlers shape stored records through out, poi, rate and comment, which add the viewer's flags
 * and counts. Lists are paged either by page/count (page) or by an id cursor with newest first
 * (after).
 */
class Api {
    static Db db;

    static Object route(String prefix, Req r) throws Exception {
        db = Main.db;
        Object res;
        switch (prefix) {
            case "img": return db.image(r.path);
            case "web": return Extra.page(r.path, r);
            case "api": res = api(r); break;
            case "ads": res = Extra.ads(r); break;
            case "ota": res = Extra.ota(r); break;
            case "push": res = Extra.push(r); break;
            case "report": res = Extra.report(r); break;
            case "upload": res = Extra.upload(r); break;
            case "weibo": res = Extra.weibo(r); break;
            default: return null;
        }
        db.save();
        return res;
    }

    static JsonObject ok(JsonElement data) {
        return o("code", 0, "msg", "", "data", data == null ? new JsonObject() : data);
    }

    static Object api(Req r) {
        String p = r.path;
        if (p.matches("v\\d+/.*")) p = p.substring(p.indexOf('/') + 1);
        if (p.endsWith("/h5") || p.startsWith("bonus/page/") || p.startsWith("share/") || p.equals("headline/page")) return Extra.page(p, r);
        JsonElement data = switch (p) {
            case "site/list" -> o("sites", db.a("sites"));
            case "config/list" -> config();
            case "home/get", "home/selected_list" -> home(r);
            case "home/content_type_list" -> contentTypeList(r);
            case "headline/list" -> feedPage(r, "headlines");
            case "video/list" -> feedPage(r, "videos");
            case "content/merged" -> merged(r);
            case "discovery/get" -> discovery(r);
            case "subject/get", "subject/get_subject" -> subject(r);
            case "subject/list" -> subjectList(r);
            case "feature/list" -> o("features", outAll(page(items("features", r), r), r.user()));
            case "feature/articles", "feature/detail" -> feature(r);
            case "topic/hot", "topicList" -> o("topics", topics(r));
            case "topic/home" -> topicHome(r);
            case "article/get" -> article(r);
            case "article/publish" -> Post.article(r);
            case "article/delete" -> Post.delete(r, "articles", r.l("article_id", 0));
            case "article/top_set", "fresh/top_set" -> Post.topSet(r);
            case "article/share", "fresh/share", "video/share", "headline/share", "poi/share", "activity/share", "bonus/share" -> Post.share(r, p);
            case "article/map", "search/map" -> geo(r);
            case "article/list", "article/nearby", "article/month_hot", "article/tag_list", "article/expert_list", "poi/articles", "article/week_hot" -> legacyArticles(r, p);
            case "authority/article" -> Post.authority(r, false);
            case "authority/article/apply" -> Post.authority(r, true);
            case "mistake/report", "report/advice", "report/bonus_click", "video/event", "fresh/report/weibo/sync" -> Post.record(r, p);
            case "fresh/publish" -> Post.fresh(r);
            case "fresh/detail" -> detail(r, "FRESH", r.l("fresh_id", 0), "fresh");
            case "video/detail" -> detail(r, "VIDEO", r.l("video_id", 0), "video");
            case "headline/detail" -> detail(r, "HEADLINE", r.l("headline_id", r.l("id", 0)), "headline");
            case "fresh/ops" -> Post.freshOps(r);
            case "content/status" -> status(r);
            case "content/mine" -> mine(r);
            case "content/ta" -> ta(r);
            case "comment/list" -> comments(r);
            case "comment/add" -> Post.comment(r);
            case "praise/add" -> Post.praise(r);
            case "credit/rule" -> o("credit_praise_rule", db.a("credit_rules"));
            case "favorite/add", "favorite/delete" -> Post.favorite(r, p.endsWith("add"));
            case "poi/favorite/add", "poi/favorite/cancel" -> Post.poiFavorite(r, p.endsWith("add"));
            case "favorite/list" -> favorites(r);
            case "account/login" -> Account.login(r);
            case "account/smscode" -> Account.smscode(r);
            case "account/logout" -> Account.logout(r);
            case "account/profile/get" -> Account.info(r.need(), r.p("session_id"));
            case "account/profile/set", "account/social/set" -> Account.profileSet(r);
            case "account/bind_weibo" -> Account.bindWeibo(r);
            case "account/bind_phone", "account/unbind_phone" -> Account.bindPhone(r, p.contains("unbind"));
            case "account/privilege" -> Account.privilege(r);
            case "account/checkin" -> Account.checkin(r);
            case "account/register" -> Account.register(r);
            case "account/password/login" -> Account.passwordLogin(r);
            case "account/password/reset" -> Account.resetPassword(r);
            case "account/footprint" -> Account.footprint(r);
            case "notification/get" -> Account.notifications(r);
            case "message/list" -> Account.messages(r);
            case "poi/get" -> shop(r);
            case "poi/more" -> poiMore(r);
            case "poi/freshes" -> o("freshes", outAll(after(poiContents(r.l("pid", 0), 2), r.l("freshId", -1), r.i("count", 20)), r.user()));
            case "poi/activities" -> o("activities", Shop.huodongs(page(Shop.forPoi("activities", need(db.find("pois", r.l("pid", 0)))), r)));
            case "order/cancel" -> Shop.cancel(r);
            case "poi/search" -> poiSearch(r);
            case "poi/filter_list", "search" -> filterList(r, p.equals("search"));
            case "poi_rate/list" -> rates(r);
            case "poi_rate/publish" -> Post.rate(r);
            case "search/info" -> o("article_hot_keywords", db.d.getAsJsonObject("keywords").get("article"), "poi_hot_keywords", db.d.getAsJsonObject("keywords").get("poi"));
            case "search/merge" -> searchMerge(r);
            case "activity/special" -> special(r);
            case "activity/detail" -> Shop.activityDetail(r);
            case "activity/exchange", "activity/win/report" -> Shop.exchange(r, p.contains("win"));
            case "sale/list" -> Shop.saleList(r);
            case "sale/detail" -> Shop.saleDetail(r);
            case "sale/buy/try", "sale/buy" -> Shop.buy(r);
            case "order/detail" -> o("order", Shop.order(r));
            case "order/list" -> o("orders", arr(Shop.mine(r, "orders")));
            case "pay/sign" -> Shop.paySign(r);
            case "pay/report" -> Shop.payReport(r);
            case "coupon/list" -> o("coupons", map(after(Shop.mine(r, "coupons"), r.l("start_id", -1), r.i("count", 20)), Shop::coupon));
            case "coupon/detail" -> o("coupon", Shop.coupon(Shop.mineOne(r, "coupons", r.l("coupon_id", 0))));
            case "coupon/verify" -> Shop.verify(r);
            case "coupon/refund" -> Shop.refund(r);
            case "credit/bonus/summary" -> Shop.bonusSummary(r);
            case "credit/bonus/detail" -> Shop.bonusDetail(r);
            case "credit/bonus/redeem" -> Shop.redeem(r);
            case "credit/detail" -> o("credit_detail", arr(page(list(a(r.need(), "credit_log")), r)), "credit_total", n(r.need(), "credits"));
            case "address/list" -> o("addresses", a(r.need(), "addresses"));
            case "address/add", "address/update", "address/delete" -> Shop.address(r, p.substring(8));
            case "image_bed/sign" -> Extra.imageBedSign(r);
            default -> null;
        };
        return data == null ? null : ok(data);
    }

    static <T> T need(T v) {
        if (v == null) throw new Fail(15, "no data");
        return v;
    }

    // ---- output of stored records ----

    static JsonObject account(long xcid) {
        JsonObject u = db.user(xcid), a = u == null ? null : u.getAsJsonObject("account").deepCopy();
        if (a != null) a.remove("credentials");
        if (a != null) a.remove("ident");
        return a;
    }

    static List<JsonObject> comments(String cid) {
        return db.where("comments", c -> cid.equals(s(c, "content_id")));
    }

    static boolean favored(JsonObject viewer, String cid) {
        if (viewer != null) for (JsonObject f : list(a(viewer, "favorites"))) if (cid.equals(s(f, "content_id"))) return true;
        return false;
    }

    /** A stored feed item as the app reads it: author, POI, the viewer's praise/favorite and counts filled in. */
    static JsonObject out(JsonObject item, JsonObject viewer, boolean body) {
        JsonObject c = item.deepCopy();
        String type = s(item, "content_type"), cid = cid(item);
        if ("POI".equals(type)) return poi(item, viewer);
        for (String k : new String[]{"praisers", "accusers", "shares", "pid", "selected", "selected_time", "article_ids", "topic_ids"}) c.remove(k);
        if (!body) c.remove("body");
        JsonArray topics = new JsonArray();
        for (JsonElement e : ra(item, "topic_ids")) if (db.find("topics", e.getAsLong()) != null) topics.add(db.find("topics", e.getAsLong()));
        if (item.has("topic_ids")) c.add("topics", topics);
        if (item.has("xcid")) c.add("ARTICLE".equals(type) ? "author_account" : "account", account(n(item, "xcid")));
        if (item.has("pid")) c.add("poi", poi(db.find("pois", n(item, "pid")), viewer));
        if (item.has("pid") && "ARTICLE".equals(type)) c.add("pois", arr(List.of(c.getAsJsonObject("poi"))));
        JsonArray praisers = ra(item, "praisers");
        int praises = (int) n(item, "praise_count") + praisers.size();
        c.addProperty("praise_count", praises);
        c.addProperty("is_praise", viewer != null && has(praisers, xcid(viewer)));
        c.addProperty("is_favorite", favored(viewer, cid));
        c.addProperty("is_accuse", viewer != null && has(ra(item, "accusers"), xcid(viewer)));
        c.addProperty("comment_count", comments(cid).size());
        c.add("credit", o("total", praises * 2, "praise_need", Math.max(0, 10 - praises)));
        if ("SUBJECT".equals(type) || "FEATURE".equals(type)) c.add("articles", outAll(byIds(ra(item, "article_ids")), viewer));
        return c;
    }

    static JsonArray outAll(List<JsonObject> items, JsonObject viewer) {
        return map(items, i -> out(i, viewer, false));
    }

    static List<JsonObject> byIds(JsonArray ids) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonElement e : ids) {
            JsonObject a = db.find("articles", e.getAsLong());
            if (a != null) l.add(a);
        }
        return l;
    }

    static JsonObject poi(JsonObject p, JsonObject viewer) {
        if (p == null) return null;
        JsonObject c = p.deepCopy();
        c.addProperty("content_type", "POI");
        c.addProperty("is_favorite", viewer != null && has(a(viewer, "poi_favorites"), n(p, "id")));
        List<JsonObject> rates = rates(n(p, "id"));
        if (!rates.isEmpty()) {
            c.add("newest_rate", rate(rates.get(0)));
            String[] keys = {"taste", "serv", "condition", "rcmd", "score"};
            JsonObject avg = o("pid", n(p, "id"), "rate_num", rates.size());
            for (String k : keys) avg.addProperty(k, String.format("%.1f", rates.stream().mapToDouble(x -> x.get(k).getAsDouble()).average().orElse(0)));
            c.add("average_rate", avg);
        }
        return c;
    }

    static List<JsonObject> rates(long pid) {
        List<JsonObject> l = db.where("rates", x -> n(x, "pid") == pid);
        l.sort(Comparator.comparingLong((JsonObject x) -> n(x, "id")).reversed());
        return l;
    }

    static JsonObject rate(JsonObject x) {
        JsonObject c = x.deepCopy();
        c.add("account", account(n(x, "xcid")));
        return c;
    }

    static JsonObject comment(JsonObject x) {
        JsonObject c = o("id", n(x, "id"), "comment", s(x, "comment"), "create_time", s(x, "create_time"), "floor", n(x, "floor"), "account", account(n(x, "xcid")));
        if (x.has("source_cid")) c.add("source", o("comment_id", n(x, "source_cid"), "account", account(n(x, "source_xcid"))));
        return c;
    }

    // ---- lists ----

    static List<JsonObject> page(List<JsonObject> l, Req r) {
        int count = r.i("count", 20), from = (Math.max(1, r.i("page", 1)) - 1) * count;
        return from >= l.size() ? new ArrayList<>() : l.subList(from, Math.min(l.size(), from + count));
    }

    /** Items (newest first) whose id is below startId; startId <= 0 starts at the top. */
    static List<JsonObject> after(List<JsonObject> l, long startId, int count) {
        return l.stream().sorted(Comparator.comparingLong((JsonObject x) -> n(x, "id")).reversed())
                .filter(x -> startId <= 0 || n(x, "id") < startId).limit(count).collect(Collectors.toList());
    }

    static Predicate<JsonObject> onSite(Req r) {
        int site = r.site();
        return x -> site <= 0 || n(x, "site_id") == 0 || n(x, "site_id") == site;
    }

    /** Not deleted by its author (status 9) nor, for content, by the server (status 1). */
    static boolean visible(JsonObject x) {
        return n(x, "status") != 9 && !(x.has("content_type") && n(x, "status") == 1);
    }

    static List<JsonObject> items(String coll, Req r) {
        return db.list(coll).stream().filter(onSite(r)).filter(Api::visible).collect(Collectors.toList());
    }

    static int typeCode(String name) {
        return List.of("", "ARTICLE", "FRESH", "", "SUBJECT", "FEATURE", "VIDEO", "HEADLINE").indexOf(name);
    }

    static JsonObject config() {
        JsonObject c = db.d.getAsJsonObject("config").deepCopy();
        c.addProperty("server_timestamp", System.currentTimeMillis());
        return c;
    }

    /** The first tab: handpicked items of the site, newest first, paged by (start_id, start_type). */
    static JsonElement home(Req r) {
        List<JsonObject> all = new ArrayList<>();
        for (String coll : new String[]{"articles", "subjects", "videos", "headlines", "freshes"})
            all.addAll(where(items(coll, r), x -> b(x, "selected")));
        all.sort(Comparator.comparing((JsonObject x) -> s(x, "selected_time")).reversed());
        int from = 0;
        if (r.p("start_id") != null) {
            for (int i = 0; i < all.size(); i++)
                if (n(all.get(i), "id") == r.l("start_id", 0) && typeCode(s(all.get(i), "content_type")) == r.i("start_type", 0)) from = i + 1;
            if (from == 0) from = all.size();
        }
        List<JsonObject> pg = all.subList(Math.min(from, all.size()), Math.min(all.size(), from + 10));
        JsonObject last = pg.isEmpty() ? null : pg.get(pg.size() - 1);
        JsonObject res = o("start_id", n(last, "id"), "start_type", last == null ? 0 : typeCode(s(last, "content_type")),
                "last_request_time", System.currentTimeMillis(), "is_data", from + pg.size() < all.size(), "contents", outAll(pg, r.user()));
        if (r.p("start_id") == null) res.add("sales", Shop.huodongs(items("sales", r).stream().filter(Api::visible).limit(6).collect(Collectors.toList())));
        return res;
    }

    static JsonElement contentTypeList(Req r) {
        List<JsonObject> l = where(items("articles", r), x -> n(x, "type") == r.i("type", 1));
        return feedList(r, l);
    }

    static JsonElement feedPage(Req r, String coll) {
        return feedList(r, items(coll, r));
    }

    static JsonElement feedList(Req r, List<JsonObject> l) {
        int count = r.i("count", 20);
        List<JsonObject> pg = after(l, r.l("start_id", -1), count);
        JsonObject last = pg.isEmpty() ? null : pg.get(pg.size() - 1);
        return o("start_id", n(last, "id"), "start_type", last == null ? 0 : typeCode(s(last, "content_type")), "last_request_time", System.currentTimeMillis(),
                "is_data", pg.size() == count && after(l, n(last, "id"), 1).size() > 0, "contents", outAll(pg, r.user()));
    }

    /** Fresh tab: essence posts first, then the latest; each part continues after its own content id. */
    static JsonElement merged(Req r) {
        int count = r.i("count", 20);
        List<JsonObject> fresh = items("freshes", r);
        long hotAfter = idOf(r.p("hot_content_id")), latestAfter = idOf(r.p("latest_content_id"));
        List<JsonObject> hot = after(where(fresh, x -> b(x, "is_essence")), hotAfter, count);
        if (hotAfter < 0) hot.clear();
        List<JsonObject> latest = after(where(fresh, x -> !b(x, "is_essence")), latestAfter, count - hot.size());
        if (latestAfter < 0) latest.clear();
        List<JsonObject> all = new ArrayList<>(hot);
        all.addAll(latest);
        String hotId = hot.isEmpty() ? (hotAfter == 0 ? "FRESH--1" : r.p("hot_content_id")) : cid(hot.get(hot.size() - 1));
        if (hot.size() < count && !hot.isEmpty() && after(where(fresh, x -> b(x, "is_essence")), n(hot.get(hot.size() - 1), "id"), 1).isEmpty()) hotId = "FRESH--1";
        String latestId = latest.isEmpty() ? r.p("latest_content_id") : cid(latest.get(latest.size() - 1));
        return o("hot_content_id", hotId, "latest_content_id", latestId, "contents", outAll(all, r.user()));
    }

    /** "FRESH-12" gives 12, "FRESH-0" 0 (from the top), "FRESH--1" -1 (nothing more). */
    static long idOf(String cid) {
        if (cid == null) return 0;
        int dash = cid.indexOf('-');
        try {
            return Long.parseLong(cid.substring(dash + 1));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static JsonElement discovery(Req r) {
        JsonArray features = outAll(page(items("features", r), r), r.user());
        if (r.i("page", 1) > 1) return o("features", features);
        return o("hot_tags", arr(db.where("tags", t -> n(t, "type") != 3)),
                "hot_areas", arr(db.where("tags", t -> n(t, "type") == 3)), "features", features);
    }

    static JsonElement subject(Req r) {
        List<JsonObject> l = items("subjects", r);
        l.sort(Comparator.comparing((JsonObject x) -> s(x, "date")).reversed());
        JsonObject s = r.p("subject_id") != null ? db.find("subjects", r.l("subject_id", 0))
                : first(l, x -> r.p("date") == null || r.p("date").compareTo(s(x, "date")) >= 0);
        return o("subject", out(need(s), r.user(), false));
    }

    static JsonElement feature(Req r) {
        JsonObject f = need(db.find("features", r.l("feature_id", r.l("id", 0))));
        List<JsonObject> arts = byIds(a(f, "article_ids"));
        JsonObject res = o("feature", out(f, r.user(), false), "articles", outAll(page(arts, r), r.user()), "feature_id", n(f, "id"), "feature_name", s(f, "title"),
                "feature_img", s(f, "image"), "poster_img", s(f, "image"), "title", s(f, "title"), "desc", s(f, "desc"), "total", arts.size());
        ((JsonObject) res.get("feature")).remove("articles");
        return res;
    }

    static List<JsonObject> topicFreshes(long topicId, Req r, boolean local) {
        return db.list("freshes").stream().filter(Api::visible).filter(x -> has(ra(x, "topic_ids"), topicId))
                .filter(x -> !local || onSite(r).test(x)).collect(Collectors.toList());
    }

    static JsonObject topic(JsonObject t, Req r) {
        JsonObject c = t.deepCopy();
        c.addProperty("whole", topicFreshes(n(t, "id"), r, false).size());
        c.addProperty("local", topicFreshes(n(t, "id"), r, true).size());
        return c;
    }

    static JsonArray topics(Req r) {
        List<JsonObject> l = db.list("topics").stream().map(t -> topic(t, r)).collect(Collectors.toList());
        l.sort(Comparator.comparingLong((JsonObject t) -> n(t, "whole")).reversed());
        return arr(page(l, r));
    }

    static JsonElement topicHome(Req r) {
        long id = r.l("topic_id", 0);
        JsonObject t = topic(need(db.find("topics", id)), r);
        boolean local = "true".equals(r.p("local")) || "1".equals(r.p("local"));
        List<JsonObject> l = after(topicFreshes(id, r, local), 0, Integer.MAX_VALUE);
        return o("whole", n(t, "whole"), "local", n(t, "local"), "topic", t, "contents", outAll(page(l, r), r.user()));
    }

    /** An article with its newest comments and the sales and activities of its POI. */
    static JsonElement article(Req r) {
        JsonObject a = need(Stream.of(db.find("articles", r.l("article_id", 0))).filter(x -> x != null && visible(x)).findFirst().orElse(null));
        JsonObject p = db.find("pois", n(a, "pid")), res = (JsonObject) detail(r, "ARTICLE", n(a, "id"), "article");
        res.add("sales", Shop.huodongs(p == null ? List.of() : Shop.forPoi("sales", p)));
        res.add("activities", Shop.huodongs(p == null ? List.of() : Shop.forPoi("activities", p)));
        return res;
    }

    static JsonElement detail(Req r, String type, long id, String key) {
        JsonObject item = db.content(type, id);
        if (item == null || !visible(item)) throw new Fail(15, "content deleted");
        List<JsonObject> cs = comments(cid(item));
        cs.sort(Comparator.comparingLong((JsonObject x) -> n(x, "id")).reversed());
        return o(key, out(item, r.user(), true), "comments", arr(cs.stream().limit(15).map(Api::comment).collect(Collectors.toList())),
                "ads", type.equals("ARTICLE") || type.equals("HEADLINE") ? recommend(item) : null);
    }

    /** The recommendation shown inside a detail: the newest one of the content's site (site 0: every site). */
    static JsonObject recommend(JsonObject item) {
        return db.list("recommends").stream().filter(x -> n(x, "site_id") == 0 || n(x, "site_id") == n(item, "site_id"))
                .max(Comparator.comparingLong(x -> n(x, "id"))).orElse(null);
    }

    static JsonElement status(Req r) {
        JsonObject u = r.user();
        JsonArray res = new JsonArray();
        for (String cid : r.p("content_ids", "").split(",")) {
            JsonObject item = db.content(cid.trim());
            if (item == null) continue;
            JsonObject c = out(item, u, false);
            res.add(o("content_id", cid.trim(), "is_praise", c.get("is_praise"), "is_favorite", c.get("is_favorite"), "is_accuse", c.get("is_accuse")));
        }
        return res;
    }

    static List<JsonObject> byUser(long xcid, boolean own) {
        List<JsonObject> l = new ArrayList<>();
        for (String coll : new String[]{"freshes", "articles", "videos"})
            l.addAll(db.where(coll, x -> n(x, "xcid") == xcid && (own ? n(x, "status") != 9 : visible(x)))); // the author still sees what the server deleted
        l.sort(Comparator.comparing((JsonObject x) -> s(x, "create_time")).reversed());
        return l;
    }

    static JsonElement mine(Req r) {
        JsonObject u = r.need();
        List<JsonObject> l = byUser(xcid(u), true);
        return o("contents", outAll(page(l, r), u), "total", l.size(), "domestic_total", where(l, onSite(r)).size());
    }

    static JsonElement ta(Req r) {
        JsonObject ta = need(db.user(r.l("ta_xcid", 0)));
        List<JsonObject> l = byUser(xcid(ta), false);
        JsonArray contents = outAll(page(l, r), r.user());
        if (r.i("page", 1) > 1) return o("contents", contents);
        return o("account", account(xcid(ta)), "user", Account.weiboUser(ta), "contents", contents, "total", l.size());
    }

    static JsonElement comments(Req r) {
        String cid = r.p("content_id", "");
        if (!cid.contains("-")) cid = r.p("content_type", "") + "-" + cid;
        return o("comments", map(after(comments(cid), r.l("start_id", -1), r.i("count", 15)), Api::comment));
    }

    static JsonElement favorites(Req r) {
        JsonObject u = r.need();
        List<JsonObject> favs = list(a(u, "favorites"));
        JsonArray out = new JsonArray();
        for (JsonObject f : after(favs, r.l("start_id", -1), r.i("count", 20))) {
            JsonObject item = db.content(s(f, "content_id"));
            if (item != null) out.add(o("id", n(f, "id"), "create_time", s(f, "create_time"), "content", out(item, u, false), "domestic", onSite(r).test(item)));
        }
        return o("total", favs.size(), "domestic_total", where(favs, f -> db.content(s(f, "content_id")) != null && onSite(r).test(db.content(s(f, "content_id")))).size(), "favorites", out);
    }

    /** Past subjects of the site (older camelCase params): newest date first, from startDate back, count of them; articles only when article=true. */
    static JsonElement subjectList(Req r) {
        String start = r.p("startDate");
        List<JsonObject> l = items("subjects", r);
        l.removeIf(x -> start != null && s(x, "date").compareTo(start) > 0);
        l.sort(Comparator.comparing((JsonObject x) -> s(x, "date")).reversed());
        JsonArray out = new JsonArray();
        for (JsonObject x : l.subList(0, Math.min(l.size(), r.i("count", 20)))) {
            JsonObject c = out(x, r.user(), false);
            if (!"true".equals(r.p("article"))) c.remove("articles");
            out.add(c);
        }
        return o("subjects", out);
    }

    /** Older article lists (camelCase params): list by classify type, newest first or (orderBy DISTANCE) nearest first; tag_list by area tag; expert_list by wemedia authors; poi/articles by POI;
     *  nearby within radius metres, nearest first; month_hot type 1 food, 2 everything else, most viewed first. */
    static JsonElement legacyArticles(Req r, String p) {
        double lon = r.d("lon"), lat = r.d("lat");
        List<JsonObject> l = items("articles", r);
        java.util.function.ToDoubleFunction<JsonObject> far = x -> db.find("pois", n(x, "pid")) == null ? Double.MAX_VALUE : dist(db.find("pois", n(x, "pid")), lon, lat);
        if (p.equals("article/list")) {
            int type = r.i("type", 0);
            l.removeIf(x -> type > 0 && n(x, "type") != type);
            l.sort("DISTANCE".equals(r.p("orderBy")) ? Comparator.comparingDouble(far) : Comparator.comparing((JsonObject x) -> s(x, "create_time")).reversed());
        } else if (p.equals("article/tag_list")) {
            JsonObject tag = db.find("tags", r.l("tagId", 0)); // an area tag: the articles of POIs in that area, newest first
            l.removeIf(x -> tag == null || db.find("pois", n(x, "pid")) == null || !s(tag, "name").equals(s(db.find("pois", n(x, "pid")), "area_name")));
            l.sort(Comparator.comparing((JsonObject x) -> s(x, "create_time")).reversed());
        } else if (p.equals("article/expert_list")) { // articles of the siteId site by wemedia authors (life experts and the like), newest first
            int site = r.i("siteId", 0);
            l.removeIf(x -> (site > 0 && n(x, "site_id") != site) || account(n(x, "xcid")) == null || n(account(n(x, "xcid")), "wemedia_type") <= 0);
            l.sort(Comparator.comparing((JsonObject x) -> s(x, "create_time")).reversed());
        } else if (p.equals("poi/articles")) { // the articles of POI pid, newest first
            l.removeIf(x -> n(x, "pid") != r.l("pid", 0));
            l.sort(Comparator.comparing((JsonObject x) -> s(x, "create_time")).reversed());
        } else if (p.equals("article/nearby")) {
            l.removeIf(x -> far.applyAsDouble(x) > r.d("radius"));
            l.sort(Comparator.comparingDouble(far));
        } else {
            boolean food = "1".equals(r.p("type", "1"));
            l.removeIf(x -> (n(x, "type") == 1) != food && !p.endsWith("week_hot"));
            l.sort(Comparator.comparingLong((JsonObject x) -> n(x, "view_count")).reversed());
        }
        JsonArray out = new JsonArray();
        for (JsonObject x : page(l, r)) {
            JsonObject c = out(x, r.user(), false);
            if (r.p("lon") != null && far.applyAsDouble(x) < Double.MAX_VALUE) c.addProperty("distance", Math.round(far.applyAsDouble(x)));
            out.add(c);
        }
        return o("articles", out);
    }

    static double dist(JsonObject x, double lon, double lat) {
        double dx = (n2(x, "lon") - lon) * 111000 * Math.cos(Math.toRadians(lat)), dy = (n2(x, "lat") - lat) * 111000;
        return Math.sqrt(dx * dx + dy * dy);
    }

    static double n2(JsonObject o, String k) {
        return o.has(k) ? o.get(k).getAsDouble() : 0;
    }

    /** POIs within the radius (search_type 1: the user's favourites), grouped into clusters of agg_radius metres, each with its articles. */
    static JsonElement geo(Req r) {
        double lon = r.d("lon"), lat = r.d("lat"), radius = r.d("radius"), agg = Math.max(1, r.d("agg_radius"));
        if (r.p("geo") != null) {
            JsonObject g = JsonParser.parseString(r.p("geo")).getAsJsonObject();
            lon = n2(g, "lon");
            lat = n2(g, "lat");
            radius = n2(g, "radius");
        }
        final double lo = lon, la = lat, rad = radius <= 0 ? 5000 : radius;
        List<JsonObject> pois = db.list("pois").stream().filter(onSite(r)).filter(p -> lo == 0 || dist(p, lo, la) <= rad).collect(Collectors.toList());
        if (r.i("search_type", 0) == 1) pois.removeIf(p -> r.user() == null || !has(a(r.user(), "poi_favorites"), n(p, "id"))); // the favourites map
        String kw = r.p("keywords", r.p("keyword"));
        if (kw != null) pois.removeIf(p -> !p.toString().contains(kw));
        JsonArray aggs = new JsonArray();
        List<JsonObject> left = new ArrayList<>(pois);
        while (!left.isEmpty()) {
            JsonObject head = left.get(0);
            List<JsonObject> near = where(left, p -> dist(p, n2(head, "lon"), n2(head, "lat")) <= agg);
            left.removeAll(near);
            JsonArray cs = new JsonArray();
            for (JsonObject p : near) {
                List<JsonObject> arts = db.where("articles", x -> n(x, "pid") == n(p, "id"));
                if (arts.isEmpty()) cs.add(poi(p, r.user()));
                else cs.addAll(outAll(arts, r.user()));
            }
            aggs.add(o("lon", n2(head, "lon"), "lat", n2(head, "lat"), "count", cs.size(), "contents", cs));
        }
        return o("aggregations", aggs, "radius", rad);
    }

    static JsonElement shop(Req r) {
        JsonObject p = need(db.find("pois", r.l("pid", 0)));
        List<JsonObject> acts = Shop.forPoi("activities", p), sales = Shop.forPoi("sales", p);
        List<JsonObject> contents = poiContents(n(p, "id"), 0);
        return o("poi", poi(p, r.user()), "activities", Shop.huodongs(acts), "activity_total", acts.size(), "sales", Shop.huodongs(sales),
                "sale_total", sales.size(), "contents", outAll(contents.stream().limit(10).collect(Collectors.toList()), r.user()));
    }

    static List<JsonObject> poiContents(long pid, int type) {
        List<JsonObject> l = new ArrayList<>();
        if (type != 2) l.addAll(db.where("articles", x -> n(x, "pid") == pid && visible(x)));
        if (type == 0) for (String coll : new String[]{"videos", "headlines"}) l.addAll(db.where(coll, x -> n(x, "pid") == pid && visible(x)));
        if (type != 1) l.addAll(after(db.where("freshes", x -> n(x, "pid") == pid && visible(x)), 0, 1000));
        return l;
    }

    static JsonElement poiMore(Req r) {
        int type = r.i("content_type", 1);
        List<JsonObject> l = poiContents(r.l("pid", 0), type);
        if (type == 2) l = after(l, r.l("fresh_id", -1), r.i("count", 20));
        else if (r.p("article_time") != null) l.removeIf(x -> s(x, "create_time").compareTo(r.p("article_time")) >= 0);
        return o("contents", outAll(l, r.user()));
    }

    static JsonElement poiSearch(Req r) {
        List<JsonObject> l = db.where("pois", onSite(r));
        if (r.i("type", 1) == 2) l.removeIf(p -> !(s(p, "name") + s(p, "alias") + s(p, "address")).contains(r.p("keyword", "")));
        else if (r.p("lon") != null) l.sort(Comparator.comparingDouble(p -> dist(p, r.d("lon"), r.d("lat"))));
        return o("pois", map(page(l, r), p -> poi(p, r.user())));
    }

    /**
     * POI list with filters (filter JSON {area, type (the POI's category), tag, ignore_city}) and a geo circle (JSON in geo or "");
     * filter_mode 2 / search_mode 3 list the user's favourite POIs. The filter rows named in re_tag (area, type, tag) come
     * from the POIs before filtering. "search" adds a keyword and the matching articles.
     */
    static JsonElement filterList(Req r, boolean search) {
        JsonObject u = r.user();
        JsonObject f = r.p("filter") == null ? new JsonObject() : JsonParser.parseString(r.p("filter")).getAsJsonObject();
        List<JsonObject> l = db.list("pois");
        if (r.i("filter_mode", 0) == 2 || r.i("search_mode", 0) == 3) l = where(l, p -> u != null && has(a(u, "poi_favorites"), n(p, "id")));
        else if (!b(f, "ignore_city")) l = where(l, onSite(r));
        String geo = r.p("geo", r.p(""));
        if (geo != null && geo.startsWith("{")) {
            JsonObject g = JsonParser.parseString(geo).getAsJsonObject();
            l = where(l, p -> dist(p, n2(g, "lon"), n2(g, "lat")) <= n2(g, "radius"));
            l.sort(Comparator.comparingDouble(p -> dist(p, n2(g, "lon"), n2(g, "lat"))));
        }
        String kw = r.p("keywords", r.p("keyword"));
        if (kw != null) l.removeIf(p -> !(s(p, "name") + s(p, "alias") + s(p, "address") + p.get("tags")).contains(kw));
        String reTag = r.p("re_tag", "[\"area\",\"type\",\"tag\"]");
        List<JsonObject> seen = l;
        JsonObject res = o("count", 0);
        for (String[] k : new String[][]{{"area", "areas"}, {"type", "types"}, {"tag", "tags"}})
            if (reTag.contains("\"" + k[0] + "\"")) res.add(k[1], k[0].equals("type") ? arr(where(db.list("categories"), c -> seen.stream().anyMatch(p -> n(p, "type") == n(c, "id"))))
                    : arr(where(db.list("tags"), t -> (n(t, "type") == 3) == k[0].equals("area") && seen.stream().anyMatch(p -> list(a(p, "tags")).stream().anyMatch(x -> n(x, "id") == n(t, "id"))))));
        for (String k : new String[]{"area", "type", "tag"})
            if (n(f, k) > 0) l.removeIf(p -> k.equals("type") ? n(p, "type") != n(f, k) : list(a(p, "tags")).stream().noneMatch(t -> n(t, "id") == n(f, k)));
        int offset = r.i("offset", 0), count = r.i("count", 20);
        res.addProperty("count", l.size());
        res.add("pois", arr(l.stream().skip(offset).limit(count).map(p -> poi(p, u)).collect(Collectors.toList())));
        if (search) res.add("articles", outAll(kw == null ? new ArrayList<>() : items("articles", r).stream().filter(x -> x.toString().contains(kw)).limit(count).collect(Collectors.toList()), u));
        return res;
    }

    static JsonElement rates(Req r) {
        return o("rates", map(after(rates(r.l("pid", 0)), r.l("", r.l("start_id", -1)), r.i("count", 20)), Api::rate));
    }

    static JsonElement searchMerge(Req r) {
        String kw = r.p("keyword", "");
        List<JsonObject> arts = where(items("articles", r), x -> (s(x, "title") + s(x, "intro")).contains(kw));
        List<JsonObject> pois = db.list("pois").stream().filter(onSite(r)).filter(p -> (s(p, "name") + s(p, "alias") + s(p, "address")).contains(kw)).collect(Collectors.toList());
        return o("article", o("articles", outAll(page(arts, r), r.user()), "total", arts.size()),
                "poi", o("pois", map(page(pois, r), p -> poi(p, r.user())), "total", pois.size()));
    }

    /** The running special activity of the site; else, to a signed-in user, a bonus not yet taken today. */
    static JsonElement special(Req r) {
        JsonObject act = first(items("activities", r), x -> b(x, "special") && n(x, "status") == 3);
        if (act != null) {
            JsonObject a = Shop.huodong(act);
            if (String.valueOf(s(a, "h5url")).isEmpty()) a.addProperty("h5url", r.base + "api/v3/activity/h5?activity_id=" + n(act, "id"));
            return o("activity", a);
        }
        JsonObject u = r.user();
        JsonObject bonus = db.list("bonus_configs").stream().findFirst().orElse(null);
        if (u != null && bonus != null && !today().equals(s(u, "bonus_day"))) return o("bonus", o("id", n(bonus, "id"), "title", s(bonus, "name")));
        return new JsonObject();
    }

    static String newSession(JsonObject u) {
        String sid = UUID.randomUUID().toString().replace("-", "");
        db.obj("sessions").addProperty(sid, xcid(u));
        return sid;
    }
}
