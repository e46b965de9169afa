// Stand-in for the app's server: the other hosts (ads, OTA, push tags, analytics report, image
// upload, api.weibo.com) and the app's WEB pages, answered from Db's stored data.
package stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;
import java.util.stream.Collectors;
import java.util.zip.CRC32;

import javax.imageio.ImageIO;

import static stub.server.Api.db;
import static stub.server.Api.ok;
import static stub.server.Db.*;
import static stub.server.Main.Req;

class Extra {
    static final String SECRET = "freshcity-stand-in";

    static String sha1(String s) {
        try {
            StringBuilder b = new StringBuilder();
            for (byte x : MessageDigest.getInstance("SHA-1").digest(s.getBytes("UTF-8"))) b.append(String.format("%02x", x));
            return b.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Ads/advertise/get_app_ads lists the ads of the asked positions for the site; *_uvpv count views and taps. */
    static Object ads(Req r) {
        String op = r.path.substring(r.path.lastIndexOf('/') + 1);
        if (op.equals("get_app_ads")) {
            List<String> pos = Arrays.asList(r.p("ads_poi_id", "1,20,21,22").split(","));
            JsonArray res = new JsonArray();
            for (JsonObject ad : db.list("ads")) {
                if (!pos.contains(String.valueOf(n(ad, "pos_id"))) || !Api.onSite(r).test(ad)) continue;
                JsonObject c = ad.deepCopy();
                JsonObject act = db.find("activities", n(ad, "activity_id"));
                if (act != null) c.add("activity", Shop.huodong(act));
                res.add(c);
            }
            return ok(res);
        }
        if (!op.endsWith("_uvpv") || r.p("ads_id") == null) return null;
        JsonObject stats = db.obj("ad_stats");
        String key = r.p("ads_id") + "." + op.replace("ads_", "").replace("_uvpv", "");
        stats.addProperty(key, n(stats, key) + 1);
        return ok(o(key, stats.get(key)));
    }

    /** api/app/version/upgrade: an upgrade when the stored version is newer than the app's. */
    static Object ota(Req r) {
        if (!r.path.endsWith("version/upgrade")) return null;
        JsonObject v = db.d.getAsJsonObject("ota");
        boolean newer = compare(s(v, "version"), r.p("version", "0")) > 0;
        return ok(o("upgrade_info", o("is_upgrade", newer, "version_info", newer ? v : null)));
    }

    static int compare(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int d = Integer.compare(i < x.length ? num(x[i]) : 0, i < y.length ? num(y[i]) : 0);
            if (d != 0) return d;
        }
        return 0;
    }

    static int num(String s) {
        try {
            return Integer.parseInt(s.replaceAll("\\D", ""));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** Push clients and their tags: register/update moves a client id, tag/batch and tag/replace set tags. */
    static Object push(Req r) {
        JsonObject clients = db.obj("push_clients");
        String op = r.path.replaceFirst("^api/", "");
        JsonObject c;
        switch (op) {
            case "register/update":
                JsonElement old = clients.remove(r.p("oldClientId", "-"));
                c = clients.has(r.p("newClientId", "-")) ? clients.getAsJsonObject(r.p("newClientId", "-")) : old != null ? old.getAsJsonObject() : o("tags", new JsonObject());
                for (String k : new String[]{"token", "platform", "version", "device", "cdAppid"}) if (r.p(k) != null) c.addProperty(k, r.p(k));
                clients.add(r.p("newClientId", "-"), c);
                break;
            case "tag/batch":
            case "tag/replace":
                c = clients.has(r.p("clientId", "-")) ? clients.getAsJsonObject(r.p("clientId")) : o("tags", new JsonObject());
                clients.add(r.p("clientId", "-"), c);
                JsonObject tags = c.getAsJsonObject("tags");
                if (op.equals("tag/replace")) {
                    tags.addProperty(r.p("tagName", r.p("tagType", "?")), r.p("intValues", r.p("textValues", "")));
                } else if (r.p("ops") != null) {
                    for (JsonElement e : JsonParser.parseString(r.p("ops")).getAsJsonArray()) {
                        JsonObject t = e.getAsJsonObject();
                        JsonElement v = t.has("int_values") ? t.get("int_values") : t.get("text_values");
                        tags.add(String.valueOf(s(t, "tag_name")), v == null ? new JsonArray() : v);
                    }
                }
                break;
            default:
                return null;
        }
        return ok(c);
    }

    /** api/v1/report: analytics events are counted by name and the latest 100 kept. */
    static Object report(Req r) {
        if (!r.path.endsWith("v1/report")) return null;
        JsonObject counts = db.obj("event_counts");
        JsonArray kept = db.a("events");
        try {
            JsonObject data = JsonParser.parseString(r.p("data", "{}")).getAsJsonObject();
            for (JsonElement e : a(data, "events")) {
                String name = e.isJsonObject() ? String.valueOf(s(e.getAsJsonObject(), e.getAsJsonObject().has("event") ? "event" : "name")) : e.getAsString();
                counts.addProperty(name, n(counts, name) + 1);
                kept.add(e);
                if (kept.size() > 100) kept.remove(0);
            }
        } catch (RuntimeException e) {
            return o("status", "1", "msg", "bad data");
        }
        return o("status", "0");
    }

    /** image_bed/sign: a signed upload ticket for the signed-in user. */
    static JsonElement imageBedSign(Req r) {
        long uid = xcid(r.need()), time = System.currentTimeMillis() / 1000;
        return o("uid", uid, "appid", "freshcity", "ent", "freshcity", "time", time, "sign", sha1(uid + ":" + time + ":" + SECRET));
    }

    /** interface/upload.php: keeps the posted image (checked against sign and the cs CRC32) under a new pid. */
    static Object upload(Req r) throws Exception {
        if (!r.path.endsWith("upload.php")) return null;
        if (!sha1(r.p("uid") + ":" + r.p("time") + ":" + SECRET).equals(r.p("sign"))) return o("ret", false, "errno", -1);
        CRC32 crc = new CRC32();
        crc.update(r.body);
        if (r.p("cs") != null && !r.p("cs").equals(String.valueOf(crc.getValue()))) return o("ret", false, "errno", -2);
        BufferedImage img = ImageIO.read(new ByteArrayInputStream(r.body));
        String pid = UUID.randomUUID().toString().replace("-", "");
        db.images.put(pid, r.body);
        return o("ret", true, "errno", 0, "pic", o("pid", pid, "rotated", false, "width", img == null ? 0 : img.getWidth(), "height", img == null ? 0 : img.getHeight()));
    }

    static JsonObject weiboUser(long uid) {
        for (JsonObject u : db.list("users")) if (uid > 0 && String.valueOf(uid).equals(s(u, "weibo_uid"))) return Account.weiboUser(u);
        for (JsonObject w : db.list("weibo_users")) if (n(w, "id") == uid) return w;
        return o("id", uid, "idstr", String.valueOf(uid), "name", "微博用户" + uid, "screen_name", "微博用户" + uid,
                "profile_image_url", "$IMG/wb" + uid + "_100x100.png", "avatar_large", "$IMG/wb" + uid + "_180x180.png", "avatar_hd", "$IMG/wb" + uid + "_180x180.png");
    }

    /** api.weibo.com: users/show, friendships/friends and statuses/update|upload|repost (no envelope). */
    static Object weibo(Req r) {
        String p = r.path.replaceFirst("^2/", "");
        if (p.startsWith("oauth2/")) return "<html><body>Weibo authorized</body></html>";
        if (p.equals("users/show.json")) return weiboUser(r.l("uid", 0));
        if (p.equals("friendships/friends.json")) {
            List<JsonObject> l = db.where("weibo_users", w -> n(w, "id") != r.l("uid", 0));
            int cursor = r.i("cursor", 0), count = r.i("count", 50);
            List<JsonObject> pg = l.stream().skip(cursor).limit(count).collect(Collectors.toList());
            return o("users", arr(pg), "previous_cursor", cursor, "next_cursor", cursor + pg.size() < l.size() ? cursor + pg.size() : 0, "total_number", l.size());
        }
        if (p.startsWith("statuses/")) {
            long id = 4000000000000000L + db.a("weibo_statuses").size() + 1;
            JsonObject st = o("id", id, "idstr", String.valueOf(id), "mid", String.valueOf(id), "text", r.p("status", ""), "created_at", now(),
                    "retweeted_id", r.p(""), "has_pic", !r.files.isEmpty());
            db.a("weibo_statuses").add(st);
            return st;
        }
        return null;
    }

    /** WEB pages (activity/h5, sale/h5, bonus/page/{id}, rules, app info ...). */
    static String page(String p, Req r) {
        String title = p, text = "";
        JsonObject rec = null;
        if (p.startsWith("activity/")) rec = db.find("activities", r.l("activity_id", r.l("id", r.l("activityId", 0))));
        else if (p.startsWith("sale/")) rec = db.find("sales", r.l("sale_id", r.l("", 0)));
        else if (p.startsWith("share/")) rec = p.startsWith("share/ACTIVITY-") ? db.find("activities", Api.idOf(p)) : db.content(p.substring(6));
        else if (p.startsWith("bonus/page/")) {
            long id = Long.parseLong(p.substring(11).replaceAll("\\D", "0"));
            for (JsonObject h : db.list("bonus_history")) if (n(h, "id") == id) rec = o("title", s(h, "package_name"), "desc", "红包金额 " + h.get("amount").getAsDouble() / 100 + " 元, " + s(h, "create_time"));
        } else {
            JsonElement t = db.d.getAsJsonObject("pages").get(p);
            if (t != null) text = t.getAsString();
        }
        if (rec != null) {
            title = String.valueOf(s(rec, rec.has("title") ? "title" : rec.has("name") ? "name" : "content"));
            text = String.valueOf(s(rec, rec.has("desc") ? "desc" : rec.has("intro") ? "intro" : "content"));
        }
        String link = "";
        if (rec != null && p.startsWith("activity/") && n(rec, "type") == 7) link = "<a href=\"activity://exchange?huodong=" + enc(Shop.huodong(rec).toString()) + "\">立即兑换</a>";
        if (rec != null && p.startsWith("activity/") && rec.has("scratch")) link = "<a href=\"activity://scratch?huodong=" + enc(Shop.huodong(rec).toString()) + "\">刮一刮</a>" + link;
        if (rec != null && p.startsWith("activity/") && n(rec, "type") == 1) link = Shop.draw(r, rec, title);
        return "<html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h1>" + title + "</h1><p>" + text + "</p>" + link + "</body></html>";
    }

    /** Percent-encoding for a link's query value (spaces as %20). */
    static String enc(String v) {
        return java.net.URLEncoder.encode(v, java.nio.charset.StandardCharsets.UTF_8).replace("+", "%20");
    }
}
