// Stand-in for the app's server: its stored data. seed.json (next to this class on the class path)
// is loaded at start; what the app posts is kept in memory, and saved to the file named by the
// system property freshcity.server.save when that is set (and loaded from it on the next start).
package stub.server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.awt.Color;
import java.awt.GradientPaint;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;
import java.util.function.Predicate;

import javax.imageio.ImageIO;

class Db {
    static final Gson GSON = new com.google.gson.GsonBuilder().disableHtmlEscaping().create();
    /** Content type names and the collections holding them. */
    static final String[][] KINDS = {{"ARTICLE", "articles"}, {"FRESH", "freshes"}, {"VIDEO", "videos"},
            {"HEADLINE", "headlines"}, {"SUBJECT", "subjects"}, {"FEATURE", "features"}, {"POI", "pois"}};
    final JsonObject d;
    final Map<String, byte[]> images = new HashMap<>();
    final String saveTo = System.getProperty("freshcity.server.save");

    Db() {
        try {
            File f = saveTo == null ? null : new File(saveTo);
            InputStream in = f != null && f.isFile() ? Files.newInputStream(f.toPath()) : Db.class.getResourceAsStream("seed.json");
            if (in == null) in = Files.newInputStream(new File("stubs/server/src/stub/server/seed.json").toPath());
            try (InputStreamReader r = new InputStreamReader(in, StandardCharsets.UTF_8)) {
                d = JsonParser.parseReader(r).getAsJsonObject();
            }
        } catch (Exception e) {
            throw new IllegalStateException("stand-in server: seed.json not found", e);
        }
    }

    void save() {
        if (saveTo == null) return;
        try {
            Files.write(new File(saveTo).toPath(), GSON.toJson(d).getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            System.err.println("stand-in server: save failed: " + e);
        }
    }

    JsonArray a(String name) {
        return a(d, name);
    }

    JsonObject obj(String name) {
        if (!d.has(name)) d.add(name, new JsonObject());
        return d.getAsJsonObject(name);
    }

    static JsonArray a(JsonObject o, String name) {
        if (!o.has(name) || !o.get(name).isJsonArray()) o.add(name, new JsonArray());
        return o.getAsJsonArray(name);
    }

    /** The array under name, or an empty one (not stored). */
    static JsonArray ra(JsonObject o, String name) {
        return o.has(name) && o.get(name).isJsonArray() ? o.getAsJsonArray(name) : new JsonArray();
    }

    static List<JsonObject> list(JsonArray arr) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonElement e : arr) l.add(e.getAsJsonObject());
        return l;
    }

    List<JsonObject> list(String name) {
        return list(a(name));
    }

    static List<JsonObject> where(List<JsonObject> l, Predicate<JsonObject> p) {
        List<JsonObject> r = new ArrayList<>();
        for (JsonObject x : l) if (p.test(x)) r.add(x);
        return r;
    }

    static JsonObject first(List<JsonObject> l, Predicate<JsonObject> p) {
        for (JsonObject x : l) if (p.test(x)) return x;
        return null;
    }

    List<JsonObject> where(String coll, Predicate<JsonObject> p) {
        return where(list(coll), p);
    }

    static JsonArray map(List<JsonObject> l, Function<JsonObject, ? extends JsonElement> f) {
        JsonArray a = new JsonArray();
        for (JsonObject x : l) a.add(f.apply(x));
        return a;
    }

    JsonObject find(String coll, long id) {
        for (JsonElement e : a(coll)) if (e.getAsJsonObject().get("id").getAsLong() == id) return e.getAsJsonObject();
        return null;
    }

    /** The record of a content id such as "FRESH-3", or null. */
    JsonObject content(String type, long id) {
        String c = coll(type);
        return c == null ? null : find(c, id);
    }

    JsonObject content(String contentId) {
        if (contentId == null || !contentId.contains("-")) return null;
        int dash = contentId.lastIndexOf('-');
        try {
            return content(contentId.substring(0, dash), Long.parseLong(contentId.substring(dash + 1)));
        } catch (NumberFormatException e) {
            return null;
        }
    }

    static String coll(String type) {
        for (String[] k : KINDS) if (k[0].equalsIgnoreCase(type)) return k[1];
        return null;
    }

    static String cid(JsonObject item) {
        return s(item, "content_type") + "-" + item.get("id").getAsLong();
    }

    long nextId(String coll) {
        long max = 0;
        for (JsonElement e : a(coll)) max = Math.max(max, e.getAsJsonObject().get("id").getAsLong());
        return max + 1;
    }

    JsonObject user(long xcid) {
        for (JsonObject u : list("users")) if (u.getAsJsonObject("account").get("xcid").getAsLong() == xcid) return u;
        return null;
    }

    JsonObject userBySession(String sid) {
        JsonElement x = sid == null ? null : obj("sessions").get(sid);
        return x == null ? null : user(x.getAsLong());
    }

    static long xcid(JsonObject user) {
        return user.getAsJsonObject("account").get("xcid").getAsLong();
    }

    static String s(JsonObject o, String k) {
        JsonElement e = o == null ? null : o.get(k);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    static long n(JsonObject o, String k) {
        JsonElement e = o == null ? null : o.get(k);
        return e == null || e.isJsonNull() ? 0 : e.getAsLong();
    }

    static boolean b(JsonObject o, String k) {
        JsonElement e = o == null ? null : o.get(k);
        return e != null && !e.isJsonNull() && e.getAsBoolean();
    }

    static JsonElement t(Object v) {
        return v instanceof JsonElement ? (JsonElement) v : GSON.toJsonTree(v);
    }

    /** A JSON object from key, value pairs; null values are left out. */
    static JsonObject o(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) if (kv[i + 1] != null) o.add((String) kv[i], t(kv[i + 1]));
        return o;
    }

    static JsonArray arr(Iterable<? extends JsonElement> items) {
        JsonArray a = new JsonArray();
        for (JsonElement e : items) a.add(e);
        return a;
    }

    static boolean has(JsonArray a, Object v) {
        return a.contains(t(v));
    }

    /** Times are written in China time (Asia/Shanghai), as the app reads them, whatever the machine's zone. */
    static String now() {
        return at(System.currentTimeMillis());
    }

    static String at(long millis) {
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        f.setTimeZone(java.util.TimeZone.getTimeZone("Asia/Shanghai"));
        return f.format(new Date(millis));
    }

    static String today() {
        return now().substring(0, 10);
    }

    /** An uploaded image, or a generated placeholder PNG (name may hold a size, e.g. "a_640x360.png"). */
    byte[] image(String name) throws Exception {
        byte[] up = images.get(name.replaceAll("\\.\\w+$", ""));
        if (up != null) return up;
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("(\\d{2,4})x(\\d{2,4})").matcher(name);
        boolean sized = m.find();
        int w = sized ? Integer.parseInt(m.group(1)) : 320, h = sized ? Integer.parseInt(m.group(2)) : 240;
        int hash = name.hashCode();
        BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setPaint(new GradientPaint(0, 0, new Color(hash | 0x404040), w, h, new Color((hash >>> 8) & 0x7f7f7f)));
        g.fillRect(0, 0, w, h);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }
}
