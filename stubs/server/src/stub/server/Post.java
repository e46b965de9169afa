// Stand-in for the app's server: what the app posts (fresh posts, articles, comments, praise,
// favourites, shares, ratings, reports), stored in Db and read back by the list endpoints.
package stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import static stub.server.Api.db;
import static stub.server.Db.*;
import static stub.server.Main.Fail;
import static stub.server.Main.Req;

class Post {
    static JsonObject mustContent(String cid) {
        JsonObject item = db.content(cid);
        if (item == null || !Api.visible(item)) throw new Fail(15, "content not found");
        return item;
    }

    static String cid(Req r) {
        String cid = r.p("content_id", "");
        return cid.contains("-") ? cid : r.p("content_type", "") + "-" + cid;
    }

    static void notify(long to, long from, int type, String title, String content, JsonObject extra) {
        if (to == from || to == 0) return;
        JsonObject m = o("id", db.nextId("messages"), "to", to, "from", from, "type", type, "status", 0, "title", title, "content", content, "create_time", now());
        if (extra != null) for (String k : extra.keySet()) m.add(k, extra.get(k));
        db.a("messages").add(m);
    }

    /** topics: the comma-separated ids of the chosen topics ("2", "3,4"); ids of no topic are left out. */
    static JsonArray topics(Req r) {
        JsonArray ids = new JsonArray();
        for (String id : r.p("topics", "").split(",")) {
            if (id.trim().matches("\\d+") && db.find("topics", Long.parseLong(id.trim())) != null) ids.add(Long.parseLong(id.trim()));
        }
        return ids;
    }

    /** fresh/publish: text (code 22 past 500 characters), uploaded images, a POI or a place, topics. */
    static JsonElement fresh(Req r) {
        JsonObject u = r.need();
        String text = r.p("content", "");
        if (text.codePointCount(0, text.length()) > 500) throw new Fail(22, "内容过长");
        JsonArray images = new JsonArray();
        if (r.p("images") != null) for (JsonElement e : JsonParser.parseString(r.p("images")).getAsJsonArray()) {
            JsonObject i = e.getAsJsonObject().deepCopy();
            i.addProperty("img_small", "$IMG/" + s(i, "pid") + ".png");
            i.addProperty("img_large", "$IMG/" + s(i, "pid") + ".png");
            images.add(i);
        }
        if (text.isEmpty() && images.size() == 0) throw new Fail(7, "内容为空");
        JsonObject f = o("id", db.nextId("freshes"), "content_type", "FRESH", "site_id", r.site(), "xcid", xcid(u), "content", text, "images", images,
                "status", 0, "type", 0, "create_time", now(), "topic_ids", topics(r));
        if (r.l("pid", 0) > 0) f.addProperty("pid", r.l("pid", 0));
        else if (r.p("place") != null || r.p("lon") != null)
            f.add("poi", o("id", 0, "name", r.p("place"), "address", r.p("address"), "area_name", r.p("area_name"), "lon", r.d("lon"), "lat", r.d("lat"), "content_type", "POI"));
        db.a("freshes").add(f);
        Account.credit(u, 2, "发布新鲜事");
        return o("fresh", Api.out(f, u, true), "topic", r.p("topics"), "credit_add", 2, "is_publish", true, "bonus", false);
    }

    /** The app's picture URL holds the upload's pid (FreshImageUtil): an upload held here is served as $IMG/pid.png, any other URL stays as sent. */
    static String served(String url) {
        String pid = String.valueOf(url).replaceAll(".*/|[&.].*", "");
        return db.images.containsKey(pid) ? "$IMG/" + pid + ".png" : url;
    }

    /** article/publish: article_info (the app's ArticlePublish) becomes a stored article, body included. */
    static JsonElement article(Req r) {
        JsonObject u = r.need();
        if (!b(u.getAsJsonObject("account"), "has_article_authority")) throw new Fail(38, "no permission");
        JsonObject info = JsonParser.parseString(r.p("article_info", "{}")).getAsJsonObject();
        JsonObject a = o("id", db.nextId("articles"), "content_type", "ARTICLE", "site_id", r.site(), "xcid", xcid(u), "type", n(info, "type"),
                "title", s(info, "title"), "intro", s(info, "intro"), "full_image", served(s(info, "full_image")), "list_image", served(s(info, "list_image")),
                "thumbnail", served(s(info, "thumbnail")), "create_time", now(), "release_time", now(), "status", 0, "topic_ids", topics(r));
        JsonArray pois = a(info, "pois");
        if (pois.size() > 0 && n(pois.get(0).getAsJsonObject(), "id") > 0) a.addProperty("pid", n(pois.get(0).getAsJsonObject(), "id"));
        JsonArray body = new JsonArray(), parts = a(info, "body_list").size() > 0 ? a(info, "body_list") : a(info, "body");
        if (parts.size() == 0 && s(info, "body_contents") != null) {
            try {
                parts = JsonParser.parseString(s(info, "body_contents")).getAsJsonArray(); // [{text, images: [{url, describe, width, height}]}]
            } catch (RuntimeException e) {
                parts.add(o("text", s(info, "body_contents")));
            }
        }
        for (JsonObject part : list(parts)) { // a paragraph as the reader reads it: [{type 2, [text]}, {type 3, [images]}]
            JsonArray para = new JsonArray(), images = new JsonArray();
            if (s(part, "text") != null) para.add(o("type", 2, "object", arr(java.util.List.of(t(s(part, "text"))))));
            for (JsonObject i : list(a(part, "images"))) {
                images.add(o("type", 3, "url", served(s(i, "url")), "text", s(i, "describe"), "width", n(i, "width"), "height", n(i, "height")));
            }
            if (images.size() > 0) para.add(o("type", 3, "object", images));
            body.add(para);
        }
        a.add("body", body);
        db.a("articles").add(a);
        Account.credit(u, 10, "发布文章");
        return o("article", Api.out(a, u, false), "credit_add", 10, "is_publish", true, "bonus", false);
    }

    /** article/delete and fresh/ops 3: only the author (code 2 otherwise); the post is hidden (status 9). */
    static JsonElement delete(Req r, String coll, long id) {
        JsonObject u = r.need(), item = db.find(coll, id);
        if (item == null || n(item, "status") == 9) throw new Fail(4, "已删除");
        if (n(item, "xcid") != xcid(u) && a(u, "privileges").size() == 0) throw new Fail(2, "forbidden");
        item.addProperty("status", 9);
        return new JsonObject();
    }

    /** fresh/ops: "" = 1 praise, 2 cancel praise, 3 delete (author), 4 report, 5 delete (editor). */
    static JsonElement freshOps(Req r) {
        JsonObject u = r.need();
        long id = r.l("fresh_id", 0);
        int action = r.i("", 1);
        if (action == 3 || action == 5) {
            delete(r, "freshes", id);
            return new JsonObject();
        }
        JsonObject f = mustContent("FRESH-" + id);
        JsonArray list = a(f, action == 4 ? "accusers" : "praisers");
        boolean there = has(list, xcid(u));
        if (action == 2 ? !there : there) throw new Fail(4, "重复操作");
        if (action == 2) list.remove(t(xcid(u)));
        else list.add(xcid(u));
        if (action == 1) notify(n(f, "xcid"), xcid(u), 3, "赞了你的新鲜事", s(f, "content"), o("source_id", id));
        return praiseResult(f, action == 1 ? 1 : 0);
    }

    static JsonObject praiseResult(JsonObject item, int add) {
        JsonObject c = Api.out(item, null, false);
        return o("credit_user_add", add, "credit_author_add", add * 2, "content_total_credit", c.getAsJsonObject("credit").get("total"),
                "content_need_praise", c.getAsJsonObject("credit").get("praise_need"));
    }

    /** praise/add (v4): any content; code 4 when already praised. */
    static JsonElement praise(Req r) {
        JsonObject u = r.need(), item = mustContent(cid(r));
        JsonArray list = a(item, "praisers");
        if (has(list, xcid(u))) throw new Fail(4, "已赞过");
        list.add(xcid(u));
        Account.credit(u, 1, "点赞");
        JsonObject author = db.user(n(item, "xcid"));
        if (author != null && author != u) Account.credit(author, 2, "被赞");
        notify(n(item, "xcid"), xcid(u), 3, "赞了你的内容", s(item, "title") != null ? s(item, "title") : s(item, "content"), o("source_id", n(item, "id")));
        return praiseResult(item, 1);
    }

    /** comment/add (v4): stored under the content; replies name the source comment (a message's source_id); the author gets a message. */
    static JsonElement comment(Req r) {
        JsonObject u = r.need();
        String cid = cid(r), text = r.p("comment", "").trim();
        JsonObject item = mustContent(cid);
        if (text.isEmpty()) throw new Fail(7, "评论为空");
        JsonObject c = o("id", db.nextId("comments"), "content_id", cid, "xcid", xcid(u), "comment", text, "create_time", now(), "floor", Api.comments(cid).size() + 1);
        if (r.p("source_cid") != null) {
            c.addProperty("source_cid", r.l("source_cid", 0));
            c.addProperty("source_xcid", r.l("source_xcid", 0));
            notify(r.l("source_xcid", 0), xcid(u), 1, "回复了你的评论", text, o("source_id", r.l("source_cid", 0), "comment_id", n(c, "id")));
        }
        db.a("comments").add(c);
        notify(n(item, "xcid"), xcid(u), 1, "评论了你的内容", text, o("comment_id", n(c, "id")));
        return Api.comment(c);
    }

    /** favorite/add and favorite/delete; code 4 when already in (or not in) the list. */
    static JsonElement favorite(Req r, boolean add) {
        JsonObject u = r.need();
        String cid = cid(r);
        mustContent(cid);
        JsonArray favs = a(u, "favorites");
        for (int i = 0; i < favs.size(); i++)
            if (cid.equals(s(favs.get(i).getAsJsonObject(), "content_id"))) {
                if (add) throw new Fail(4, "已收藏");
                favs.remove(i);
                return new JsonObject();
            }
        if (!add) throw new Fail(4, "未收藏");
        long id = 1;
        for (JsonObject f : list(favs)) id = Math.max(id, n(f, "id") + 1);
        favs.add(o("id", id, "content_id", cid, "create_time", now()));
        return new JsonObject();
    }

    static JsonElement poiFavorite(Req r, boolean add) {
        JsonObject u = r.need();
        long pid = r.l("pid", 0);
        if (db.find("pois", pid) == null) throw new Fail(15, "no such poi");
        JsonArray favs = a(u, "poi_favorites");
        if (has(favs, pid) == add) throw new Fail(4, add ? "已收藏" : "未收藏");
        if (add) favs.add(pid);
        else favs.remove(t(pid));
        return new JsonObject();
    }

    /** Shares of articles, fresh posts, videos, headlines, POIs, activities: the first share of an item gives credits. */
    static JsonElement share(Req r, String p) {
        JsonObject u = r.user();
        String type = p.substring(0, p.indexOf('/')).toUpperCase();
        String key = type.equals("ACTIVITY") || type.equals("BONUS") ? type.toLowerCase() + "_id" : type.equals("POI") ? "pid" : type.toLowerCase() + "_id";
        String cid = type + "-" + r.p(key, r.p("id", "0"));
        JsonObject item = type.equals("ACTIVITY") ? db.find("activities", r.l(key, 0)) : type.equals("BONUS") ? db.find("bonus_history", r.l(key, 0)) : db.content(cid);
        if (item == null) throw new Fail(15, "not found");
        a(item, "shares").add(o("xcid", u == null ? 0 : xcid(u), "method", r.p("method"), "mid", r.p("mid"), "time", now()));
        int add = 0;
        if (u != null && !has(a(u, "shared"), cid)) {
            a(u, "shared").add(cid);
            Account.credit(u, add = 3, "分享");
        }
        return o("bonus", false, "url", r.base + "api/share/" + cid, "credit_add", add);
    }

    /** article/top_set, fresh/top_set: editors only; two values under the blank name "", in order: the content's id, then 1 to add it to the essence or 2 to take it out (4 when already so). */
    static JsonElement topSet(Req r) {
        JsonObject u = r.need();
        if (a(u, "privileges").size() == 0) throw new Fail(38, "no permission");
        boolean fresh = r.path.contains("fresh/"), set = r.blank(1, 1) == 1;
        JsonObject c = mustContent((fresh ? "FRESH-" : "ARTICLE-") + r.blank(0, 0));
        if (b(c, "is_essence") == set) throw new Fail(4, "已操作");
        c.addProperty("is_essence", set);
        return new JsonObject();
    }

    /** authority/article: 0 none, 1 applied, 2 granted; applying needs 100 credits (code 42 below). */
    static JsonElement authority(Req r, boolean apply) {
        JsonObject u = r.need();
        int need = 100;
        if (b(u.getAsJsonObject("account"), "has_article_authority")) u.addProperty("authority", 2);
        if (apply) {
            if (n(u, "authority") > 0) throw new Fail(4, "已申请");
            if (n(u, "credits") < need) throw new Fail(42, "积分不足");
            u.addProperty("authority", 1);
            return new JsonObject();
        }
        return o("status", n(u, "authority"), "credit_need", need, "credit_total", n(u, "credits"));
    }

    /** Reports the app sends and reads nothing back from: kept with their fields and time. */
    static JsonElement record(Req r, String p) {
        JsonObject rec = o("path", p, "time", now(), "xcid", r.user() == null ? null : xcid(r.user()));
        for (String k : r.p.keySet()) if (!k.matches("sign|noncestr|timestamp|session_id|device_id|version|platform|channel|xcid")) rec.addProperty(k.isEmpty() ? "value" : k, r.p.get(k));
        db.a("reports").add(rec);
        if (p.equals("fresh/report/weibo/sync")) mustContent("FRESH-" + r.l("fresh_id", 0)).addProperty("mid", r.p("mid"));
        if (p.equals("video/event")) {
            JsonObject v = mustContent("VIDEO-" + r.l("video_id", 0));
            v.addProperty("play_count", n(v, "play_count") + 1);
        }
        return new JsonObject();
    }

    /** poi_rate/publish (v4): one rating per user and POI (code 4); score is the mean of the four marks. */
    static JsonElement rate(Req r) {
        JsonObject u = r.need();
        long pid = r.l("pid", 0);
        if (db.find("pois", pid) == null) throw new Fail(15, "no such poi");
        for (JsonObject x : Api.rates(pid)) if (n(x, "xcid") == xcid(u)) throw new Fail(4, "已评价");
        int taste = r.i("taste", 0), cond = r.i("condition", 0), serv = r.i("serv", 0), rcmd = r.i("rcmd", 0);
        double score = r.p("score") != null ? r.d("score") : (taste + cond + serv + rcmd) / 4.0;
        JsonObject x = o("id", db.nextId("rates"), "pid", pid, "xcid", xcid(u), "taste", taste, "condition", cond, "serv", serv, "rcmd", rcmd,
                "score", score, "comment", r.p("comment", ""), "rank", 0, "create_time", now());
        db.a("rates").add(x);
        Account.credit(u, 2, "点评");
        return o("poi_rate", Api.rate(x));
    }
}
