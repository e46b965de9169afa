// Stand-in for the app's server: accounts, sessions, SMS codes, binding, check-in, notifications
// and messages, on Db's stored users.
package stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.List;
import java.util.Random;
import java.util.stream.Collectors;

import static stub.server.Api.db;
import static stub.server.Db.*;
import static stub.server.Main.Fail;
import static stub.server.Main.Req;

class Account {
    static final Random RND = new Random();

    static JsonObject weiboUser(JsonObject u) {
        if (s(u, "weibo_uid") == null) return null;
        JsonObject a = u.getAsJsonObject("account");
        return o("id", Long.parseLong(s(u, "weibo_uid")), "idstr", s(u, "weibo_uid"), "name", s(a, "nickname"), "screen_name", s(a, "nickname"),
                "profile_image_url", s(a, "image"), "avatar_large", s(a, "image"), "description", s(a, "intro"));
    }

    /** LoginInfo: account, session and the bound Weibo user, with the fields the app reads (uid, profile_image, access_token). */
    static JsonObject info(JsonObject u, String sid) {
        JsonObject w = weiboUser(u);
        if (w != null) {
            w.addProperty("uid", s(w, "idstr"));
            w.addProperty("profile_image", s(w, "profile_image_url"));
            w.addProperty("profile_image_large", s(w, "avatar_large"));
            for (JsonObject c : list(a(u.getAsJsonObject("account"), "credentials"))) if (n(c, "type") == 1) w.add("access_token", c.get("token"));
        }
        return o("account", u.get("account"), "session_id", sid, "user", w);
    }

    static JsonObject byCredential(int type, String ident) {
        for (JsonObject u : db.list("users"))
            for (JsonObject c : list(a(u.getAsJsonObject("account"), "credentials")))
                if (n(c, "type") == type && ident.equals(s(c, "ident"))) return u;
        return null;
    }

    static void setCredential(JsonObject u, int type, String ident, String token) {
        JsonArray creds = a(u.getAsJsonObject("account"), "credentials");
        for (int i = creds.size() - 1; i >= 0; i--) if (n(creds.get(i).getAsJsonObject(), "type") == type) creds.remove(i);
        if (ident != null) creds.add(o("xcid", xcid(u), "type", type, "ident", ident, "token", token));
        if (type == 1) u.add("weibo_uid", ident == null ? null : t(ident));
        if (type == 3) u.add("phone", ident == null ? null : t(ident));
    }

    /** Checks and uses up the SMS code issued to the phone; code 11 when it does not match. */
    static void useCode(String phone, String code) {
        JsonObject codes = db.obj("smscodes");
        if (phone == null || code == null || !codes.has(phone) || !codes.get(phone).getAsString().equals(code)) throw new Fail(11, "验证码错误");
        codes.remove(phone);
    }

    /** account/login: 1 weibo (ident uid), 2 qq, 3 phone (access_token = SMS code), 4 wechat; new idents register. */
    static JsonElement login(Req r) {
        int type = r.i("type", 0);
        String ident = r.p("ident");
        if (ident == null || type < 1 || type > 4) throw new Fail(5, "invalid token");
        if (type == 3) useCode(ident, r.p("access_token"));
        else if (r.p("access_token") == null) throw new Fail(5, "invalid token");
        JsonObject u = byCredential(type, ident);
        if (u == null) {
            long xcid = 1001;
            for (JsonObject x : db.list("users")) xcid = Math.max(xcid, xcid(x) + 1);
            String nick = type == 1 ? s(Extra.weiboUser(Long.parseLong(ident.replaceAll("\\D", "0"))), "screen_name")
                    : type == 3 ? "鲜城用户" + ident.substring(Math.max(0, ident.length() - 4)) : "鲜城用户" + xcid;
            u = o("account", o("xcid", xcid, "type", type, "ident", ident, "nickname", nick, "image", "$IMG/avatar" + xcid + "_120x120.png", "intro", "",
                    "is_push", true, "wemedia_type", 0, "has_article_authority", false, "credentials", new JsonArray()), "credits", 0, "create_time", now());
            db.a("users").add(u);
            u.getAsJsonObject("account").addProperty("fake_id", 20170000 + xcid); // the public number the profile shows, as the seed's
        }
        setCredential(u, type, ident, type == 3 ? null : r.p("access_token"));
        return info(u, Api.newSession(u));
    }

    /** account/smscode: issues a 6-digit code for the phone (printed, and given back in data.sms_code); type 4 (bind) also
     * serves unbinding, so the user's own bound phone gets one too. */
    static JsonElement smscode(Req r) {
        String phone = r.p("phone", "");
        if (!phone.matches("1\\d{10}")) throw new Fail(7, "手机号格式不正确");
        String code = String.format("%06d", RND.nextInt(1000000));
        db.obj("smscodes").addProperty(phone, code);
        System.out.println("stand-in server: SMS code for " + phone + " is " + code);
        return o("phone", phone, "sms_code", code);
    }

    static JsonElement logout(Req r) {
        r.need();
        db.obj("sessions").remove(r.p("session_id"));
        return new JsonObject();
    }

    /** account/profile/set (nickname, intro, image file, is_push; "##CLEAR##" clears the intro) and account/social/set (type 1 qq, 2 weixin, ident). */
    static JsonElement profileSet(Req r) {
        JsonObject u = r.need(), a = u.getAsJsonObject("account");
        String nick = r.p("nickname");
        if (nick != null) {
            for (JsonObject x : db.list("users")) if (x != u && nick.equals(s(x.getAsJsonObject("account"), "nickname"))) throw new Fail(13, "昵称已存在");
            a.addProperty("nickname", nick);
        }
        if (r.p("intro") != null) a.addProperty("intro", r.p("intro").equals("##CLEAR##") ? "" : r.p("intro")); // the app's marker for a cleared field
        if (r.p("is_push") != null) a.addProperty("is_push", r.p("is_push").equals("1") || r.p("is_push").equals("true"));
        byte[] img = r.files.get("image");
        if (img != null) {
            String pid = "avatar" + xcid(u) + "v" + System.currentTimeMillis();
            db.images.put(pid, img);
            a.addProperty("image", "$IMG/" + pid + ".png");
        }
        if (r.path.endsWith("social/set")) a.addProperty(r.i("type", 1) == 1 ? "qq" : "weixin", r.p("ident", ""));
        return o("account", a);
    }

    /** account/bind_weibo: code 4 when already bound here, 9 when bound to another account (unless force). */
    static JsonElement bindWeibo(Req r) {
        JsonObject u = r.need();
        String uid = r.p("uid");
        if (uid == null || r.p("access_token") == null) throw new Fail(5, "invalid token");
        JsonObject owner = byCredential(1, uid);
        if (owner == u) throw new Fail(4, "已绑定");
        if (owner != null) {
            if (!"1".equals(r.p("force")) && !"true".equals(r.p("force"))) throw new Fail(9, "该微博已绑定其他账号");
            setCredential(owner, 1, null, null);
        }
        setCredential(u, 1, uid, r.p("access_token"));
        return info(u, r.p("session_id"));
    }

    /** account/bind_phone and account/unbind_phone, by the SMS code issued to the phone. */
    static JsonElement bindPhone(Req r, boolean unbind) {
        JsonObject u = r.need();
        String phone = r.p("phone");
        if (unbind) {
            if (phone == null || !phone.equals(s(u, "phone"))) throw new Fail(12, "手机号不正确");
            useCode(phone, r.p("smscode"));
            setCredential(u, 3, null, null);
            return new JsonObject();
        }
        JsonObject owner = phone == null ? null : byCredential(3, phone);
        if (owner == u) throw new Fail(4, "已绑定");
        if (owner != null && !"1".equals(r.p("force")) && !"true".equals(r.p("force"))) throw new Fail(9, "该手机号已注册");
        useCode(phone, r.p("smscode"));
        if (owner != null) setCredential(owner, 3, null, null);
        setCredential(u, 3, phone, null);
        return info(u, r.p("session_id"));
    }

    /** account/privilege: editor rights; code 38 when the user has none. */
    static JsonElement privilege(Req r) {
        JsonObject u = r.need();
        if (a(u, "privileges").size() == 0) throw new Fail(38, "no permission");
        return o("sites", a(u, "priv_sites"), "privileges", a(u, "privileges"));
    }

    static void credit(JsonObject u, int count, String action) {
        u.addProperty("credits", n(u, "credits") + count);
        JsonArray log = a(u, "credit_log");
        log.add(o("id", log.size() + 1, "action", action, "count", count, "create_time", now()));
    }

    /** account/checkin: once a day (code 30 on a second try), 5 credits. */
    static JsonElement checkin(Req r) {
        JsonObject u = r.need();
        if (today().equals(s(u, "checkin"))) throw new Fail(30, "今天已签到");
        u.addProperty("checkin", today());
        credit(u, 5, "签到");
        return o("credit_add", "5");
    }

    static List<JsonObject> messages(JsonObject u) {
        return db.where("messages", m -> n(m, "to") == xcid(u));
    }

    static long unread(JsonObject u, int type) {
        return where(messages(u), m -> n(m, "status") == 0 && (type == 0 || n(m, "type") == type)).size();
    }

    /** notification/get: counts worked out from the user's messages, coupons, posts, favourites and addresses. */
    static JsonElement notifications(Req r) {
        JsonObject u = r.need();
        long praises = 0;
        for (JsonObject x : Api.byUser(xcid(u), false)) praises += a(x, "praisers").size();
        JsonObject def = first(list(a(u, "addresses")), x -> n(x, "status") == 1);
        long coupons = where(Shop.mine(r, "coupons"), c -> !b(c, "used") && !b(c, "seen")).size();
        return o("new_message_count", unread(u, 0), "new_coupon_count", coupons, "praise_count", praises, "credit_total", n(u, "credits"),
                "fav_count", a(u, "favorites").size(), "message", o("new_comment_count", unread(u, 1), "new_activity_count", unread(u, 2)),
                "is_checkin", today().equals(s(u, "checkin")), "address", o("total", a(u, "addresses").size(), "default", def));
    }

    /** A comment message's card (the content commented on) and the text of the comment it replies to. */
    static void commentCard(JsonObject m) {
        JsonObject c = m.has("comment_id") ? db.find("comments", n(m, "comment_id")) : null;
        JsonObject item = c == null ? null : db.content(s(c, "content_id"));
        if (item == null) return;
        String type = s(item, "content_type");
        JsonArray images = item.has("images") ? a(item, "images") : new JsonArray();
        String image = images.size() > 0 ? s(images.get(0).getAsJsonObject(), "img_small") : item.has("thumbnail") ? s(item, "thumbnail") : s(item, "image");
        m.add("card", o("type", "ARTICLE".equals(type) ? 1 : "FRESH".equals(type) ? 2 : 4, "image", image,
                "text", item.has("title") ? s(item, "title") : item.has("content") ? s(item, "content") : s(item, "summary"), "data", String.valueOf(n(item, "id"))));
        JsonObject source = n(m, "source_id") > 0 ? db.find("comments", n(m, "source_id")) : null;
        if (source != null) m.addProperty("source_comment", s(source, "comment"));
    }

    /** message/list: type 1 comments, 2 activities (0 all); listed messages become read. */
    static JsonElement messages(Req r) {
        JsonObject u = r.need();
        int type = r.i("type", 0);
        long comments = unread(u, 1), acts = unread(u, 2);
        List<JsonObject> l = Api.after(where(messages(u), m -> type == 0 || n(m, "type") == type), r.l("start_id", -1), r.i("count", 20));
        JsonArray out = new JsonArray();
        for (JsonObject m : l) {
            JsonObject c = m.deepCopy();
            c.remove("to");
            c.add("notifier_account", Api.account(n(m, "from")));
            c.remove("from");
            commentCard(c);
            out.add(c);
            m.addProperty("status", 1);
        }
        return o("messages", out, "new_comment_count", comments, "new_activity_count", acts);
    }

    /** What the server keeps of a password: the SHA-256 of a per-user salt and the password's MD5 (what the app sends). */
    static String passwordHash(String salt, String md5) {
        try {
            return java.util.HexFormat.of().formatHex(java.security.MessageDigest.getInstance("SHA-256")
                    .digest((salt + md5).getBytes(java.nio.charset.StandardCharsets.UTF_8)));
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    static void setPassword(JsonObject u, String md5) {
        String salt = Long.toHexString(RND.nextLong());
        u.addProperty("password_salt", salt);
        u.addProperty("password_hash", passwordHash(salt, md5));
    }

    /** account/register: a new user of the phone, by the SMS code issued to it (as an SMS login makes one), with a password;
     * code 9 when the phone has an account. */
    static JsonElement register(Req r) {
        String phone = r.p("phone");
        if (phone != null && byCredential(3, phone) != null) throw new Fail(9, "该手机号已注册");
        if (phone == null || r.p("password") == null) throw new Fail(12, "手机号或密码不正确");
        r.p.put("type", "3");
        r.p.put("ident", phone);
        r.p.put("access_token", r.p("smscode", ""));
        JsonElement info = login(r);
        setPassword(byCredential(3, phone), r.p("password"));
        return info;
    }

    /** account/password/login: a session for the phone's user when the password matches; code 10 for a phone with no
     * account, 12 for a wrong password. */
    static JsonElement passwordLogin(Req r) {
        JsonObject u = r.p("phone") == null ? null : byCredential(3, r.p("phone"));
        if (u == null) throw new Fail(10, "该手机号未注册");
        String salt = s(u, "password_salt");
        if (salt == null || r.p("password") == null || !passwordHash(salt, r.p("password")).equals(s(u, "password_hash")))
            throw new Fail(12, "手机号或密码不正确");
        return info(u, Api.newSession(u));
    }

    /** account/password/reset: a new password for the phone's user, by the SMS code issued to the phone; code 10 for a
     * phone with no account. */
    static JsonElement resetPassword(Req r) {
        JsonObject u = r.p("phone") == null ? null : byCredential(3, r.p("phone"));
        if (u == null) throw new Fail(10, "该手机号未注册");
        if (r.p("password") == null) throw new Fail(12, "手机号或密码不正确");
        useCode(r.p("phone"), r.p("smscode"));
        setPassword(u, r.p("password"));
        return new JsonObject();
    }

    /**
     * account/footprint (xcid): the user's footprint, counted from their stored posts (views, praises and shares they got,
     * the days since the first), the places and contents they keep, the comments they wrote; xc_value is their credit
     * total and beyond the share of users with fewer credits (percent).
     */
    static JsonElement footprint(Req r) {
        JsonObject u = Api.need(db.user(r.l("xcid", 0)));
        long views = 0, praises = 0, shares = 0;
        String first = now();
        for (JsonObject x : Api.byUser(xcid(u), false)) {
            views += n(x, "view_count");
            praises += ra(x, "praisers").size();
            shares += ra(x, "shares").size();
            if (s(x, "create_time").compareTo(first) < 0) first = s(x, "create_time");
        }
        long days = java.time.temporal.ChronoUnit.DAYS.between(java.time.LocalDate.parse(first.substring(0, 10)), java.time.LocalDate.now()) + 1;
        long fewer = where(db.list("users"), x -> n(x, "credits") < n(u, "credits")).size();
        return o("account", Api.account(xcid(u)), "online_days", days, "view_count", views, "praise_count", praises, "share_count", shares,
                "fav_count", ra(u, "favorites").size() + ra(u, "poi_favorites").size(),
                "comment_count", db.where("comments", c -> n(c, "xcid") == xcid(u)).size(),
                "xc_value", n(u, "credits"), "beyond", 100 * fewer / db.list("users").size());
    }
}
