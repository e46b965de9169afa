/*
 * Reads the query parameters of a push schema string into a map once, at construction, and then
 * answers lookups from that map. The query is the text after the first '?' that follows the first
 * ':'. It is split on '&' and each piece is split at its first '='. Values are kept exactly as
 * written, with no URL decoding. A null or empty schema leaves the map empty, so every lookup
 * returns null or the default.
 */
package com.weibo.freshcity.data.model.push;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Locale;

public class PushSchemaParser {

    private static final int NOT_FOUND = -1;

    private HashMap<String, String> mParameterMap;
    private String mSchema;

    public PushSchemaParser(String schema) {
        mParameterMap = new HashMap<>();
        mSchema = schema;
        if (!TextUtils.isEmpty(mSchema)) {
            // Parsing happens only here, so a later change to the schema would not be seen. The
            // map reflects the string given to the constructor.
            parser();
        }
    }

    public String getQueryParameter(String key) {
        if (key == null) {
            throw new NullPointerException("key");
        }
        return mParameterMap.get(key);
    }

    public String getQueryParameter(String key, String defaultValue) {
        if (key == null) {
            throw new NullPointerException("key");
        }

        String value = mParameterMap.get(key);
        return value != null ? value : defaultValue;
    }

    public boolean getBooleanQueryParameter(String key, boolean defaultValue) {
        String flag = getQueryParameter(key);
        // Any present value other than "false" or "0", ignoring case, counts as true. For example
        // "yes", "1" and a bare key with an empty value all give true.
        if (flag != null) {
            flag = flag.toLowerCase(Locale.ROOT);
            return !"false".equals(flag) && !"0".equals(flag);
        } else {
            return defaultValue;
        }
    }

    private void parser() {
        String query = parseQuery();
        if (!TextUtils.isEmpty(query)) {
            String[] pairs = query.split("&");
            for (String pair : pairs) {
                if (!TextUtils.isEmpty(pair)) {
                    final int length = pair.length();
                    // Only the first '=' splits the pair, so "a=b=c" gives name "a" and value
                    // "b=c".
                    final int index = pair.indexOf('=', 0);

                    String name;
                    String value;
                    if (index == NOT_FOUND) {
                        name = pair;
                        value = "";
                    } else {
                        name = pair.substring(0, index);
                        value = pair.substring(index + 1, length);
                    }
                    // A pair such as "=5" has an empty name and is dropped. A repeated name keeps
                    // the value that appears last.
                    if (!TextUtils.isEmpty(name)) {
                        mParameterMap.put(name, value);
                    }
                }
            }
        }
    }

    private String parseQuery() {
        String query = null;
        // If there is no ':', indexOf returns -1, which String.indexOf treats as 0, so the search
        // for '?' starts at the beginning.
        final int qIndex = mSchema.indexOf('?', mSchema.indexOf(':'));
        if (qIndex != NOT_FOUND && qIndex != mSchema.length() - 1) {
            query = mSchema.substring(qIndex + 1);
        }
        return query;
    }

    @Override
    public String toString() {
        return "PushSchemaParser{" +
                "mParameterMap=" + mParameterMap +
                ", mSchema='" + mSchema + '\'' +
                '}';
    }
}
