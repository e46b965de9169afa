/*
 * Maps a latitude/longitude pair to the code of the closest indexed city by searching two
 * in-memory indexes parsed from one bundled asset. The domestic index is built from the part
 * before the international section marker, and the world index from that section onward.
 * findNearestCity queries both and keeps whichever reports the smaller distance. Each index is
 * parsed lazily on first use and held through a soft reference, so the garbage collector may drop
 * it under memory pressure and the next lookup rebuilds it from the asset. The split helper breaks
 * up the delimited fields the parser reads.
 */
package com.weibo.freshcity.module.util;

import android.content.res.Resources;

import com.weibo.freshcity.FreshCityApplication;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;

/**
 * Finds the code of the city nearest to a (lat, lon) pair, using the bundled location index.
 */
public final class CityLocator {
    /**
     * Null until first use, and the referent may be cleared at any time, so callers go through
     * getIndex rather than reading these fields directly.
     */
    private static SoftReference<LocationIndex> domesticIndex;
    private static SoftReference<LocationIndex> worldIndex;

    /**
     * Returns the cached index of the requested kind, parsing the asset again when the reference
     * was never set or has been cleared. It is only called from the synchronized findNearestCity,
     * which serializes access to both cache fields.
     */
    private static LocationIndex getIndex(Resources resources, boolean domestic) {
        LocationIndex index;
        if (domestic) {
            if (domesticIndex == null || domesticIndex.get() == null) {
                index = new LocationIndex(resources, true);
                domesticIndex = new SoftReference<>(index);
            }
            return domesticIndex.get();
        }
        if (worldIndex == null || worldIndex.get() == null) {
            index = new LocationIndex(resources, false);
            worldIndex = new SoftReference<>(index);
        }
        return worldIndex.get();
    }

    /**
     * Returns null without loading anything when either coordinate is negative or exactly
     * Double.MIN_VALUE (the smallest positive double), so any point in the southern or western
     * hemisphere gives null. Otherwise both indexes are searched, and the world result wins only
     * when its distance is strictly smaller; a tie keeps the domestic code. Example: if the
     * domestic index returns "1.5" and the world index "0.8", the world code is returned.
     */
    public static synchronized String findNearestCity(double lat, double lon) {
        String nearest = null;
        if (!(lat < 0.0 || lon < 0.0 || lon == Double.MIN_VALUE || lat == Double.MIN_VALUE)) {
            Resources resources = FreshCityApplication.instance.getResources();
            String[] nearestResult = getIndex(resources, true).findNearest(lat, lon);
            String[] nearestResultWorld = getIndex(resources, false).findNearest(lat, lon);
            // findNearest returns distances as strings, so they are parsed here. An index with one
            // point or none reports Double.MAX_VALUE, which loses to any real distance.
            if (Double.parseDouble(nearestResultWorld[1]) < Double.parseDouble(nearestResult[1])) {
                nearest = nearestResultWorld[0];
            }
            else {
                nearest = nearestResult[0];
            }
        }
        return nearest;
    }

    /**
     * Parsed form of one section of the asset. findNearest reads only coordinateIndex, while load
     * also fills the per-city details and the grouping of cities under their headers.
     */
    private static class LocationIndex {
        /**
         * Maps a city name to its city code; when two entries share a name, the later one replaces
         * the earlier.
         */
        private HashMap<String, String> codeToCity;
        /**
         * Maps a header key to the codes of the entries under it, in file order. A group with no
         * entries is never added.
         */
        private LinkedHashMap<String, String[]> cityGroups;
        private HashMap<String, String[]> cityInfo;
        /**
         * Array keys hash by identity, so every entry gets its own key even when coordinates
         * repeat. Lookups only succeed with the exact array instances taken from keySet.
         */
        private HashMap<double[], String> coordinateIndex;
        /**
         * provinceCodes, provinceExtras and provinceNames are parallel lists. The header code,
         * extra and name of each non-empty group are appended together, so one index addresses all
         * three.
         */
        private ArrayList<String> provinceCodes;
        private ArrayList<String> provinceExtras;
        private ArrayList<String> provinceNames;

        private LocationIndex(Resources resources, boolean domestic) {
            load(resources, domestic);
        }

        /**
         * Returns the code of the nearest indexed point and its distance, as a string.
         */
        public synchronized String[] findNearest(double lat, double lon) {
            double[] nearest = null;
            double distance = Double.MAX_VALUE;
            // Linear scan over every indexed point using straight-line distance in degrees, with
            // no correction for the earth's curvature. The first point is taken as it is; each
            // later point replaces the current best only when strictly closer, so on a tie the
            // point met earlier in iteration order stays. Once a second point has been compared,
            // distance holds the best point's distance. With a single point it stays
            // Double.MAX_VALUE, and with no points the code looked up for a null key is null.
            for (double[] candidate : coordinateIndex.keySet()) {
                if (nearest != null) {
                    double latDelta = Math.abs(nearest[0] - lat);
                    double lonDelta = Math.abs(nearest[1] - lon);
                    distance = Math.pow(Math.pow(latDelta, 2.0) + Math.pow(lonDelta, 2.0), 0.5);
                    double candidateLatDelta = Math.abs(candidate[0] - lat);
                    double candidateLonDelta = Math.abs(candidate[1] - lon);
                    double candidateDistance = Math.pow(Math.pow(candidateLatDelta, 2.0) + Math.pow(candidateLonDelta, 2.0), 0.5);
                    if (!(distance > candidateDistance)) {
                        // Keeps the current best by routing it through the assignment below;
                        // distance already holds its value from the computation above.
                        candidate = nearest;
                    } else {
                        distance = candidateDistance;
                    }
                }
                nearest = candidate;
            }
            return new String[]{coordinateIndex.get(nearest), "" + distance};
        }

        /**
         * Reads the index asset. Group lines look like "&lt;key#name#code[#extra]&gt;", entries like
         * "code,names,detail,lat,lon". The domestic index stops at the international section,
         * the world index only reads that section.
         */
        private void load(Resources resources, boolean domestic) {
            // Every collection is replaced, so each call builds a fresh index. The 2000 capacities
            // only presize the maps.
            provinceNames = new ArrayList<>();
            provinceCodes = new ArrayList<>();
            provinceExtras = new ArrayList<>();
            cityGroups = new LinkedHashMap<>();
            codeToCity = new HashMap<>(2000);
            cityInfo = new HashMap<>(2000);
            coordinateIndex = new HashMap<>(2000);
            InputStream stream = null;
            InputStreamReader reader = null;
            BufferedReader bufferedReader = null;
            try {
                stream = resources.getAssets().open("location_forIPhoneAndWP.idx");
                reader = new InputStreamReader(stream);
                bufferedReader = new BufferedReader(reader);
                ArrayList<String> groupCityCodes = new ArrayList<>();
                String line = bufferedReader.readLine();
                String groupKey = "";
                String groupName = "";
                String groupCode = "";
                String groupExtra = "";
                // Only the world index uses this flag. It is false while the lines before the
                // section marker are skipped and true from the marker on. It is never reset, so
                // every later line is parsed, including lines after the section's closing tag.
                boolean inForeignSection = false;
                while (line != null) {
                    if (domestic) {
                        // The domestic index stops at the first line containing the section
                        // marker, so only what comes before it is parsed.
                        if (line.contains("<\u56fd\u9645.\u56fd\u5916")) {
                            break;
                        }
                    } else {
                        if (!line.contains("<\u56fd\u9645.\u56fd\u5916") && !inForeignSection) {
                            line = bufferedReader.readLine();
                            continue;
                        }
                        // The marker line itself is skipped rather than parsed as a group header.
                        if (line.contains("<\u56fd\u9645.\u56fd\u5916")) {
                            line = bufferedReader.readLine();
                            inForeignSection = true;
                            continue;
                        }
                    }
                    // A header line opens a group: its first and last characters are dropped and
                    // the rest is split on '#'. Example: "<k#Name#C1#x>" gives key "k", name
                    // "name" and code "c1", lowercased with the default locale, and extra "x".
                    // Without a fourth field, extra is "".
                    if (line.contains("<") && !line.contains("</")) {
                        String[] fields = split(line.substring(1, line.length() - 1), '#');
                        groupKey = fields[0].toLowerCase(Locale.getDefault());
                        groupName = fields[1].toLowerCase(Locale.getDefault());
                        groupCode = fields[2].toLowerCase(Locale.getDefault());
                        groupExtra = "";
                        if (fields.length > 3) {
                            groupExtra = fields[3];
                        }
                    } else if (!line.contains("<")) {
                        // An entry line has no '<'. Its fields are the code, the '#'-separated
                        // names, the detail, the latitude and the longitude. The world index takes
                        // the second '.'-separated piece of the first name, or "" when that name
                        // has no '.'; the domestic index keeps the whole first name. The second
                        // and third names are lowercased, and an optional fourth name becomes
                        // extra.
                        String[] fields = split(line, ',');
                        String cityCode = fields[0];
                        String[] names = split(fields[1], '#');
                        String cityName;
                        if (!domestic) {
                            if (names[0].contains(".")) {
                                cityName = split(names[0], '.')[1];
                            } else {
                                cityName = "";
                            }
                        } else {
                            cityName = names[0];
                        }
                        String secondName = names[1].toLowerCase(Locale.getDefault());
                        String thirdName = names[2].toLowerCase(Locale.getDefault());
                        String extra = "";
                        String detail = fields[2];
                        if (names.length > 3) {
                            extra = names[3];
                        }
                        cityInfo.put(cityCode, new String[]{cityName, secondName, thirdName, extra, detail});
                        // A missing or unparsable coordinate is only printed. The entry still goes
                        // into cityInfo, codeToCity and the current group, but not into
                        // coordinateIndex, so findNearest can never return it.
                        try {
                            double latitude = Double.parseDouble(fields[3]);
                            double longitude = Double.parseDouble(fields[4]);
                            coordinateIndex.put(new double[]{latitude, longitude}, cityCode);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        codeToCity.put(cityName, cityCode);
                        groupCityCodes.add(cityCode);
                    } else if (!line.contains("</\u56fd\u9645.\u56fd\u5916")) {
                        String[] codes = new String[groupCityCodes.size()];
                        groupCityCodes.toArray(codes);
                        if (codes.length != 0) {
                            cityGroups.put(groupKey, codes);
                            provinceNames.add(groupName);
                            provinceCodes.add(groupCode);
                            provinceExtras.add(groupExtra);
                        }
                        groupCityCodes.clear();
                    }
                    line = bufferedReader.readLine();
                }
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                if (stream != null) {
                    try {
                        stream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                if (reader != null) {
                    try {
                        reader.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                if (bufferedReader != null) {
                    try {
                        bufferedReader.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * Splits on a single character without using a regex. Null or empty input gives an empty
     * array, and input without the delimiter gives a one-element array. Empty pieces before or
     * between delimiters are kept, but the final piece is dropped when it is empty: "a##b#" gives
     * ["a", "", "b"], "a##" gives ["a", ""] and "#a" gives ["", "a"].
     */
    public static String[] split(String str, char delimit) {
        if (str == null) {
            return new String[0];
        }
        if (str.length() == 0) {
            return new String[0];
        }
        List<String> out = new ArrayList<>();
        int i = 0;
        int j = str.indexOf(delimit);
        if (j == -1) {
            return new String[]{str};
        }
        while (j < str.length() && j != -1) {
            out.add(str.substring(i, j));
            i = j + 1;
            j = str.indexOf(delimit, j + 1);
        }
        String last = str.substring(i);
        if (last.length() != 0) {
            out.add(last);
        }
        String[] splited = new String[out.size()];
        out.toArray(splited);
        return splited;
    }
}
