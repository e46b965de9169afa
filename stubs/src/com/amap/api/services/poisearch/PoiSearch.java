// Stand-in for the AMap search SDK's PoiSearch: a small working POI search over the places in pois.json (shipped beside this
// class on the class path): by keyword (title, address or type), type and city, optionally within a distance of a
// point (nearest first); results are paged (page numbers from 0) and delivered on the main thread with code 0.
package com.amap.api.services.poisearch;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class PoiSearch {
    private static List<PoiItem> pois;
    private Query query;
    private SearchBound bound;
    private OnPoiSearchListener listener;

    public interface OnPoiSearchListener {
        void onPoiSearched(PoiResult result, int rCode);

        void onPoiItemDetailSearched(PoiItemDetail detail, int rCode);
    }

    public static class Query {
        private final String query;
        private final String category;
        private final String city;
        private int pageSize = 20;
        private int pageNum;

        public Query(String query, String category, String city) {
            this.query = query;
            this.category = category;
            this.city = city;
        }

        public String getQueryString() { return query; }
        public void setPageSize(int pageSize) { this.pageSize = pageSize; }
        public void setPageNum(int pageNum) { this.pageNum = pageNum; }
    }

    /** A circle around a point, radius in metres. */
    public static class SearchBound {
        final LatLonPoint center;
        final int radius;

        public SearchBound(LatLonPoint center, int radius) {
            this.center = center;
            this.radius = radius;
        }
    }

    /**
     * The context is not kept: results come only from pois.json with no network request, while the
     * AMap search sends the query to its online service.
     */
    public PoiSearch(Context context, Query query) {
        this.query = query;
    }

    public void setQuery(Query query) { this.query = query; }
    public void setBound(SearchBound bound) { this.bound = bound; }
    public void setOnPoiSearchListener(OnPoiSearchListener listener) { this.listener = listener; }

    public void searchPOIAsyn() {
        final Query q = query;
        final SearchBound b = bound;
        new Thread(() -> {
            PoiResult result = search(q, b);
            new Handler(Looper.getMainLooper()).post(() -> {
                if (listener != null) listener.onPoiSearched(result, 0);
            });
        }).start();
    }

    static PoiResult search(Query q, SearchBound b) {
        String key = q.query == null ? "" : q.query.trim().toLowerCase();
        List<PoiItem> found = new ArrayList<>();
        for (PoiItem p : all()) {
            boolean keyOk = key.isEmpty() || p.getTitle().toLowerCase().contains(key)
                    || p.getSnippet().toLowerCase().contains(key) || p.getTypeDes().toLowerCase().contains(key);
            boolean typeOk = q.category == null || q.category.isEmpty() || p.getTypeDes().contains(q.category);
            boolean cityOk = q.city == null || q.city.isEmpty() || p.getCityName().startsWith(q.city)
                    || q.city.startsWith(p.getCityName());
            if (keyOk && typeOk && cityOk && (b == null || distance(b.center, p.getLatLonPoint()) <= b.radius)) {
                found.add(p);
            }
        }
        if (b != null) {
            found.sort((x, y) -> Double.compare(distance(b.center, x.getLatLonPoint()), distance(b.center, y.getLatLonPoint())));
        }
        int from = Math.min(found.size(), q.pageNum * q.pageSize);
        ArrayList<PoiItem> page = new ArrayList<>(found.subList(from, Math.min(found.size(), from + q.pageSize)));
        return new PoiResult(q, page);
    }

    static double distance(LatLonPoint a, LatLonPoint b) {
        double lat1 = Math.toRadians(a.getLatitude()), lat2 = Math.toRadians(b.getLatitude());
        double dLng = Math.toRadians(b.getLongitude() - a.getLongitude());
        double h = Math.pow(Math.sin((lat2 - lat1) / 2), 2) + Math.cos(lat1) * Math.cos(lat2) * Math.pow(Math.sin(dLng / 2), 2);
        return 2 * 6371000 * Math.asin(Math.sqrt(h));
    }

    private static synchronized List<PoiItem> all() {
        if (pois != null) return pois;
        pois = new ArrayList<>();
        try (InputStream in = PoiSearch.class.getResourceAsStream("pois.json")) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            for (int n; in != null && (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
            JSONArray array = new JSONArray(out.toString("UTF-8"));
            for (int i = 0; i < array.length(); i++) {
                JSONObject o = array.getJSONObject(i);
                pois.add(new PoiItem(o.getString("title"), o.optString("snippet"), o.optString("type"),
                        o.optString("province"), o.optString("city"), o.optString("ad"),
                        new LatLonPoint(o.getDouble("lat"), o.getDouble("lng"))));
            }
        } catch (Exception e) {
            android.util.Log.e("PoiSearch", "cannot read pois.json", e);
        }
        return pois;
    }
}
