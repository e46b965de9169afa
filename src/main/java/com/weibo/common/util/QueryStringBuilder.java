/*
 * Joins a map's entries into a URL query string, encoding each key and value with URLEncoder in
 * the given charset. Entries are written in the map's iteration order, and an empty map yields an
 * empty string.
 */
package com.weibo.common.util;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public class QueryStringBuilder {

    /**
     * @param params querying map
     * @param encoding encoding type
     * @return query string format is key1=value&key2=value2
     */
    public static String buildQuery(Map<String, String> params, String encoding) {
        StringBuilder builder = new StringBuilder();
        try {
            Set<Map.Entry<String, String>> entrySet = params.entrySet();
            int size = entrySet.size();
            int iterator = 0;
            Iterator<Map.Entry<String, String>> itor = entrySet.iterator();

            while (itor.hasNext()) {
                Map.Entry<String, String> entry = itor.next();

                // Encode the key and the value
                builder.append(URLEncoder.encode(entry.getKey(), encoding));
                builder.append('=');
                builder.append(URLEncoder.encode(entry.getValue(), encoding));

                iterator++;
                // Comparing the running count with the entry count puts '&' only between entries,
                // never after the last. For example, {a="x y", b="1"} in UTF-8, iterated a first,
                // gives a=x+y&b=1.
                if (iterator < size) {
                    builder.append('&');
                }
            }

            return builder.toString();
        } catch (UnsupportedEncodingException exception) {
            throw new RuntimeException("Encoding not supported: " + encoding, exception);
        }
    }

}
