// Stand-in for the app's server: activities, sales, orders, payment signing and reports, coupons,
// credit bonuses and addresses, on Db's stored data.
package stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.Base64;
import java.util.List;
import java.util.stream.Collectors;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import static stub.server.Api.db;
import static stub.server.Db.*;
import static stub.server.Main.Fail;
import static stub.server.Main.Req;

class Shop {
    static JsonObject huodong(JsonObject x) {
        JsonObject c = x.deepCopy();
        for (String k : new String[]{"pid", "special", "verify_code", "site_id"}) c.remove(k);
        if (x.has("pid")) c.add("poi", Api.poi(db.find("pois", n(x, "pid")), null));
        c.addProperty("server_timestamp", System.currentTimeMillis());
        return c;
    }

    static JsonArray huodongs(List<JsonObject> l) {
        return map(l, Shop::huodong);
    }

    static List<JsonObject> forPoi(String coll, JsonObject poi) {
        return db.where(coll, x -> n(x, "pid") == n(poi, "id") && Api.visible(x));
    }

    static List<JsonObject> mine(Req r, String coll) {
        long me = xcid(r.need());
        return db.where(coll, x -> n(x, "xcid") == me);
    }

    static JsonObject mineOne(Req r, String coll, long id) {
        return mine(r, coll).stream().filter(x -> n(x, "id") == id).findFirst().orElseThrow(() -> new Fail(15, "not found"));
    }

    static long bought(JsonObject u, long saleId) {
        return u == null ? 0 : db.list("orders").stream().filter(o -> n(o, "xcid") == xcid(u) && n(o, "activity_id") == saleId && n(o, "status") != 9).mapToLong(o -> n(o, "number")).sum();
    }

    static boolean canBuy(JsonObject x, JsonObject u) {
        return n(x, "status") == 3 && n(x, "allcnt") - n(x, "wincnt") > 0 && (n(x, "limited_count") == 0 || bought(u, n(x, "id")) < n(x, "limited_count"));
    }

    static JsonElement activityDetail(Req r) {
        JsonObject x = db.find("activities", r.l("activity_id", 0));
        if (x == null) x = Api.need(db.find("sales", r.l("activity_id", 0)));
        return o("can_buy", canBuy(x, r.user()), "bought", bought(r.user(), n(x, "id")), "activity", huodong(x));
    }

    static JsonElement saleList(Req r) {
        List<JsonObject> l = Api.items("sales", r).stream().filter(x -> r.p("pid") == null || n(x, "pid") == r.l("pid", 0))
                .filter(x -> r.p("article_id") == null || n(x, "article_id") == r.l("article_id", 0)).collect(Collectors.toList());
        return o("activities", huodongs(Api.page(l, r)));
    }

    static JsonElement saleDetail(Req r) {
        JsonObject x = Api.need(db.find("sales", r.l("sale_id", r.l("", 0))));
        List<JsonObject> rands = db.list("sales").stream().filter(y -> y != x && n(y, "status") == 3).limit(4).collect(Collectors.toList());
        return o("can_buy", canBuy(x, r.user()), "sale", huodong(x), "bought", bought(r.user(), n(x, "id")), "rands", huodongs(rands));
    }

    static String code(int digits) {
        return String.format("%0" + digits + "d", Account.RND.nextInt((int) Math.pow(10, Math.min(digits, 9))));
    }

    /** A coupon of an activity or sale for the user, with extra fields (recipient, order). */
    static JsonObject newCoupon(JsonObject u, JsonObject act, JsonObject extra) {
        JsonObject c = o("id", db.nextId("coupons"), "xcid", xcid(u), "activity_id", n(act, "id"), "activity_title", s(act, "title"), "title", s(act, "title"),
                "image", s(act, "image"), "code", code(8), "start_date", today(), "expire_date", String.valueOf(s(act, "end_time")).substring(0, 10),
                "use_type", n(act, "coupon_use_type"), "verify_type", 1, "activity_type", n(act, "type"), "status", 1, "used", false, "detail", s(act, "desc"), "hint", s(act, "hint"), "pid", act.get("pid"));
        for (String k : extra.keySet()) c.add(k, extra.get(k));
        db.a("coupons").add(c);
        return c;
    }

    static JsonObject recipient(Req r) {
        return o("name", r.p("name"), "phone", r.p("phone"), "address", r.p("address"), "spec", r.p("spec"));
    }

    /** activity/exchange spends the activity's credits for a coupon (42 too few, 17 none left, 30 over the limit); activity/win/report
     * sends the winner's address for a won draw not yet reported, which gets the prize's coupon (2 without one). */
    static JsonElement exchange(Req r, boolean win) {
        JsonObject u = r.need(), act = Api.need(db.find("activities", r.l("activity_id", 0)));
        if (win) {
            JsonObject d = unreported(u, act);
            if (d == null) throw new Fail(2, "未中奖");
            JsonObject c = newCoupon(u, act, recipient(r));
            d.addProperty("coupon_id", n(c, "id"));
            return o("coupon", coupon(c));
        }
        if (n(act, "allcnt") - n(act, "wincnt") <= 0) throw new Fail(17, "已兑完");
        if (n(act, "limited_count") > 0 && where(mine(r, "coupons"), x -> n(x, "activity_id") == n(act, "id")).size() >= n(act, "limited_count")) throw new Fail(30, "超过兑换次数");
        if (n(u, "credits") < n(act, "credit")) throw new Fail(42, "积分不足");
        Account.credit(u, (int) -n(act, "credit"), "兑换" + s(act, "title"));
        act.addProperty("wincnt", n(act, "wincnt") + 1);
        return o("coupon", coupon(newCoupon(u, act, recipient(r))));
    }

    static List<JsonObject> wins(JsonObject u, JsonObject act) {
        return db.where("draws", d -> n(d, "xcid") == xcid(u) && n(d, "activity_id") == n(act, "id") && b(d, "won"));
    }

    static JsonObject unreported(JsonObject u, JsonObject act) {
        return first(wins(u, act), d -> !d.has("coupon_id"));
    }

    /** The lottery page's draw (draw=1): the signed-in user wins with the chance of the prizes left (allcnt - wincnt) among all, none
     * when none are left or the user has limited_count wins; each draw is recorded for the user and a win counted (wincnt). The page
     * then offers the winner form (activity://win) while a won draw is not reported, else the draw link. */
    static String draw(Req r, JsonObject act, String prize) {
        JsonObject u = r.user();
        if (u == null) return "<p>登录后抽奖</p>";
        String said = "";
        if (r.p("draw") != null) {
            long left = n(act, "allcnt") - n(act, "wincnt");
            boolean won = left > 0 && (n(act, "limited_count") == 0 || wins(u, act).size() < n(act, "limited_count"))
                    && Account.RND.nextInt((int) Math.max(1, n(act, "allcnt"))) < left;
            db.a("draws").add(o("id", db.nextId("draws"), "xcid", xcid(u), "activity_id", n(act, "id"), "won", won, "time", now()));
            if (won) act.addProperty("wincnt", n(act, "wincnt") + 1);
            said = won ? "<p>恭喜中奖</p>" : "<p>未中奖</p>";
        }
        if (unreported(u, act) != null) return said + "<a href=\"activity://win?prize=" + Extra.enc(prize) + "&address=1\">领奖</a>";
        return said + "<a href=\"" + r.base + "api/" + r.path + "?activity_id=" + n(act, "id") + "&session_id=" + r.p("session_id") + "&draw=1\">抽奖</a>";
    }

    /** sale/buy/try: an unpaid order for 15 minutes; the stock is held (17 sold out, 30 over the per-user limit). */
    static JsonElement buy(Req r) {
        JsonObject u = r.need(), sale = Api.need(db.find("sales", r.l("sale_id", 0)));
        int number = Math.max(1, r.i("number", 1));
        if (n(sale, "allcnt") - n(sale, "wincnt") < number || n(sale, "status") != 3) throw new Fail(17, "已售完");
        if (n(sale, "limited_count") > 0 && bought(u, n(sale, "id")) + number > n(sale, "limited_count")) throw new Fail(30, "超过限购数量");
        long id = db.nextId("orders");
        JsonObject spec = first(list(ra(sale, "extra_list")), x -> String.valueOf(s(x, "title")).equals(r.p("spec")));
        long unit = n(spec != null ? spec : sale, "selling_price"), price = unit * number;
        JsonObject order = o("id", id, "xcid", xcid(u), "code", "FC" + System.currentTimeMillis() + id, "activity_id", n(sale, "id"), "title", s(sale, "title"),
                "image", s(sale, "image"), "spec", r.p("spec"), "number", number, "selling_price", unit, "total_price", price,
                "name", r.p("name"), "phone", r.p("phone"), "address", r.p("address"), "region", r.p("region"), "postcode", r.p("postcode"), "note", r.p("note"),
                "status", 1, "is_need_pay", price > 0, "is_paid", price == 0, "create_time", now(),
                "expire_time", at(System.currentTimeMillis() + 900000), "coupon_codes", new JsonArray());
        sale.addProperty("wincnt", n(sale, "wincnt") + number);
        db.a("orders").add(order);
        if (price == 0) paid(order, u);
        return o("order", out(order), "countdown", 900, "activity", huodong(sale), "left", n(sale, "allcnt") - n(sale, "wincnt"));
    }

    /** order/cancel (legacy OrderPayActivity): the user's unpaid order is given up and its held stock returned. */
    static JsonElement cancel(Req r) {
        JsonObject order = mineOne(r, "orders", r.l("orderId", 0)), sale = db.find("sales", n(order, "activity_id"));
        if (b(order, "is_paid") || n(order, "status") == 9) throw new Fail(4, "已处理");
        order.addProperty("status", 9);
        if (sale != null) sale.addProperty("wincnt", n(sale, "wincnt") - n(order, "number"));
        return new JsonObject();
    }

    static JsonObject out(JsonObject order) {
        JsonObject c = order.deepCopy();
        c.remove("xcid");
        return c;
    }

    static JsonElement order(Req r) {
        return out(mineOne(r, "orders", r.l("order_id", 0)));
    }

    static String hmac(String s) {
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(Extra.SECRET.getBytes("UTF-8"), "HmacSHA256"));
            return Base64.getEncoder().encodeToString(mac.doFinal(s.getBytes("UTF-8")));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** pay/sign: a signed order string for Alipay (in sign) or WeChat pay fields (pay_type 3); code 4 when already paid. */
    static JsonElement paySign(Req r) {
        JsonObject u = r.need();
        String code = r.p("order_code", "");
        JsonObject order = mine(r, "orders").stream().filter(x -> code.equals(s(x, "code"))).findFirst().orElseThrow(() -> new Fail(15, "no such order"));
        if (b(order, "is_paid")) throw new Fail(4, "已支付");
        if (n(order, "status") == 9 || s(order, "expire_time").compareTo(now()) < 0) throw new Fail(36, "订单已过期");
        order.addProperty("pay_type", r.i("pay_type", 1));
        String fee = String.format("%.2f", n(order, "total_price") / 100.0);
        // The appid and partnerid are fixed here. The sign is hmac's Base64 HMAC-SHA256 of the
        // joined fields, unlike WeChat Pay, whose app sign is taken over the fields with "&key="
        // and the merchant key appended and is given as upper-case hex of an MD5 or HMAC-SHA256
        // digest.
        if (r.i("pay_type", 1) == 3) {
            String nonce = Long.toHexString(Account.RND.nextLong()), ts = String.valueOf(System.currentTimeMillis() / 1000), prepay = "wx" + code;
            String str = "appid=freshcity&noncestr=" + nonce + "&package=Sign=WXPay&partnerid=1000000001&prepayid=" + prepay + "&timestamp=" + ts;
            return o("appid", "freshcity", "partnerid", "1000000001", "prepayid", prepay, "noncestr", nonce, "timestamp", ts, "package_value", "Sign=WXPay",
                    "sign", hmac(str), "ext_data", "outTradeNo=" + n(order, "id"));
        }
        // The partner and seller are fixed here. The order string is signed by hmac with sign_type
        // HMAC-SHA256, where Alipay's mobile.securitypay.pay service takes an RSA signature made
        // with the merchant's private key and sign_type RSA.
        String str = "partner=\"2088000000000001\"&seller_id=\"pay@freshcity.example\"&out_trade_no=\"" + code + "\"&subject=\"" + s(order, "title")
                + "\"&body=\"" + s(order, "title") + "\"&total_fee=\"" + fee + "\"&notify_url=\"" + r.base + "api/v3/pay/report\"&service=\"mobile.securitypay.pay\""
                + "&payment_type=\"1\"&_input_charset=\"utf-8\"&it_b_pay=\"15m\"";
        return o("sign", str + "&sign=\"" + hmac(str) + "\"&sign_type=\"HMAC-SHA256\"", "ext_data", "outTradeNo=" + n(order, "id"));
    }

    static void paid(JsonObject order, JsonObject u) {
        order.addProperty("is_paid", true);
        order.addProperty("status", 2);
        JsonObject sale = db.find("sales", n(order, "activity_id"));
        JsonArray codes = a(order, "coupon_codes");
        for (int i = 0; i < n(order, "number") && sale != null; i++) codes.add(newCoupon(u, sale, o("order_id", n(order, "id"), "spec", order.get("spec"))).get("code"));
    }

    /** pay/report: the report is kept; a success (Alipay 9000, WeChat errCode 0) marks the order paid and issues its coupons. */
    static JsonElement payReport(Req r) {
        JsonObject u = r.need();
        String raw = Main.dec(r.p("data", "{}"));
        JsonObject data;
        try {
            data = JsonParser.parseString(raw).getAsJsonObject();
        } catch (RuntimeException e) {
            throw new Fail(1, "bad data");
        }
        db.a("pay_reports").add(o("xcid", xcid(u), "pay_type", r.p("pay_type"), "data", data, "time", now()));
        String ext = String.valueOf(s(data, "ext_data"));
        long orderId = Long.parseLong("0" + ext.substring(ext.indexOf('=') + 1).replaceAll("\\D", ""));
        String status = s(data, "result_status");
        boolean ok = "9000".equals(status) || (status == null && data.has("err_code") && n(data, "err_code") == 0);
        JsonObject order = first(mine(r, "orders"), x -> n(x, "id") == orderId);
        if (ok && order != null && !b(order, "is_paid")) paid(order, u);
        return o("order_id", orderId, "paid", order != null && b(order, "is_paid"));
    }

    static JsonObject coupon(JsonObject c) {
        c.addProperty("seen", true);
        JsonObject o = c.deepCopy();
        o.remove("xcid");
        o.remove("seen");
        if (c.has("pid") && !c.get("pid").isJsonNull()) o.add("poi", Api.poi(db.find("pois", n(c, "pid")), null));
        return o;
    }

    /** coupon/verify: the shop's code (the sale's or activity's verify_code) marks the coupon used; 16 on a wrong code. */
    static JsonElement verify(Req r) {
        JsonObject c = mineOne(r, "coupons", r.l("coupon_id", 0));
        if (b(c, "used")) throw new Fail(4, "已使用");
        JsonObject act = db.find(c.has("order_id") ? "sales" : "activities", n(c, "activity_id"));
        if (act == null || !r.p("code", "").equals(s(act, "verify_code"))) throw new Fail(16, "验证码错误");
        c.addProperty("used", true);
        c.addProperty("status", 2);
        return new JsonObject();
    }

    /** coupon/refund: unused coupons of paid orders; 31 when used or already refunding. */
    static JsonElement refund(Req r) {
        JsonObject c = mineOne(r, "coupons", r.l("coupon_id", 0));
        JsonObject order = db.find("orders", n(c, "order_id"));
        if (b(c, "used") || n(c, "refund_status") > 0 || order == null) throw new Fail(31, "无法退款");
        c.addProperty("refund_status", 1);
        c.addProperty("refund_name", r.p("name"));
        return o("pay_type", n(order, "pay_type"), "pay_account", r.p("name", s(order, "phone")));
    }

    static long redeemedToday(long configId) {
        return where(history(), h -> n(h, "config_id") == configId && String.valueOf(s(h, "create_time")).startsWith(today())).size();
    }

    static List<JsonObject> history() {
        return db.list("bonus_history");
    }

    static JsonElement bonusSummary(Req r) {
        JsonObject u = r.need();
        JsonArray configs = new JsonArray();
        for (JsonObject c : db.list("bonus_configs")) {
            JsonObject x = c.deepCopy();
            x.remove("amount");
            x.addProperty("remain", Math.max(0, n(c, "daily_limit") - redeemedToday(n(c, "id"))));
            configs.add(x);
        }
        List<JsonObject> hist = history();
        JsonArray recent = new JsonArray();
        for (int i = hist.size() - 1; i >= 0 && recent.size() < 5; i--) {
            JsonObject h = hist.get(i), a = Api.account(n(h, "xcid"));
            recent.add(o("id", n(h, "id"), "username", s(a, "nickname"), "image", s(a, "image"), "package_name", s(h, "package_name"), "create_time", s(h, "create_time")));
        }
        double bonus = hist.stream().filter(h -> n(h, "xcid") == xcid(u)).mapToDouble(h -> h.get("amount").getAsDouble()).sum();
        List<JsonObject> acts = where(Api.items("activities", r), x -> n(x, "type") == 7 && n(x, "status") == 3);
        return o("credits", n(u, "credits"), "activities", huodongs(acts), "bonus_configs", configs, "recent", recent, "bonus", bonus);
    }

    static JsonElement bonusDetail(Req r) {
        JsonObject u = r.need();
        List<JsonObject> mine = where(history(), h -> n(h, "xcid") == xcid(u));
        java.util.Collections.reverse(mine);
        JsonArray out = new JsonArray();
        for (JsonObject h : Api.page(mine, r)) out.add(o("id", n(h, "id"), "amount", h.get("amount"), "create_time", s(h, "create_time"), "package_name", s(h, "package_name")));
        return o("count", mine.size(), "page", r.i("page", 1), "history", out);
    }

    /** credit/bonus/redeem: "" = package type; spends its credits (42 too few, 23 none left today); data is the bonus page URL,
     *  ending in "?" so that what the app appends (its Weibo token) lands in the query and never runs into the id. */
    static JsonElement redeem(Req r) {
        JsonObject u = r.need();
        int type = r.i("", r.i("package_type", 0));
        JsonObject c = db.list("bonus_configs").stream().filter(x -> n(x, "package_type") == type).findFirst().orElseThrow(() -> new Fail(15, "no such package"));
        if (n(u, "credits") < n(c, "credits")) throw new Fail(42, "积分不足");
        if (redeemedToday(n(c, "id")) >= n(c, "daily_limit")) throw new Fail(23, "今日红包已兑完");
        Account.credit(u, (int) -n(c, "credits"), "兑换" + s(c, "name"));
        long id = history().size() + 1;
        db.a("bonus_history").add(o("id", id, "xcid", xcid(u), "config_id", n(c, "id"), "package_name", s(c, "name"), "amount", c.get("amount"), "create_time", now()));
        u.addProperty("bonus_day", today());
        return o("url", r.base + "api/v3/bonus/page/" + id + "?");
    }

    /** address/add|update|delete; status 1 marks the default (one at a time); at most 10 (code 30). */
    static JsonElement address(Req r, String op) {
        JsonObject u = r.need();
        JsonArray all = a(u, "addresses");
        long id = r.l("id", r.l("", 0));
        JsonObject x = first(list(all), a -> n(a, "id") == id);
        if (op.equals("delete")) {
            if (x == null) throw new Fail(15, "not found");
            all.remove(x);
            JsonObject def = first(list(all), a -> n(a, "status") == 1);
            return o("default", def == null ? 0 : n(def, "id"));
        }
        if (op.equals("add")) {
            if (all.size() >= 10) throw new Fail(30, "地址已达上限");
            long next = 1;
            for (JsonElement e : db.list("users").stream().flatMap(us -> list(a(us, "addresses")).stream()).collect(Collectors.toList())) next = Math.max(next, n(e.getAsJsonObject(), "id") + 1);
            x = o("id", next);
            all.add(x);
        } else if (x == null) throw new Fail(15, "not found");
        for (String k : new String[]{"name", "phone", "postcode", "region", "address"}) if (r.p(k) != null) x.addProperty(k, r.p(k));
        x.addProperty("status", all.size() == 1 ? 1 : r.i("status", (int) n(x, "status")));
        if (n(x, "status") == 1) for (JsonObject a : list(all)) if (a != x) a.addProperty("status", 0);
        return o("address", x);
    }
}
