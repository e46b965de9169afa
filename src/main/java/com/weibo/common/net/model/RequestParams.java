/*
 * Collects text parameters and files for an API request and turns them into either a URL-encoded
 * query string or a multipart/form-data body. Both kinds live in insertion-ordered Entries maps.
 * The text map is handed out live by toMap() and getParams(), so changes made through it show up
 * in both the query string and the multipart body. hasBody() decides which form applies: only when
 * a file was put does the request need getEntity().
 */
package com.weibo.common.net.model;

import com.weibo.common.util.QueryStringBuilder;

import org.json.JSONArray;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;
import java.util.AbstractMap;
import java.util.AbstractSet;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Request parameters: text values in a live map (toMap/getParams return it, so signing adds to
 * it) and files. With a file the params travel as a multipart/form-data body (getEntity).
 * A name already held takes the new value; under the blank name "" each value put is kept, in
 * order, so one request can carry several of them.
 */
public class RequestParams {
    private static final Charset UTF_8 = Charset.forName("UTF-8");

    private final Entries<String> params = new Entries<>();
    private final Entries<File> files = new Entries<>();
    /**
     * One boundary per instance, built from the hex of System.nanoTime(); getEntity writes it
     * between parts and as the boundary parameter of the content type.
     */
    private final String boundary = "----FreshCity" + Long.toHexString(System.nanoTime());

    public RequestParams() {
    }

    public RequestParams(Map<String, String> source) {
        if (source != null) {
            for (Map.Entry<String, String> entry : source.entrySet()) {
                put(entry.getKey(), entry.getValue());
            }
        }
    }

    /**
     * A null key or value is dropped silently, so put(key, (JSONArray) null) adds nothing.
     */
    public RequestParams put(String key, String value) {
        if (key != null && value != null) {
            params.add(key, value);
        }
        return this;
    }

    public RequestParams put(String key, int value) {
        return put(key, String.valueOf(value));
    }

    public RequestParams put(String key, long value) {
        return put(key, String.valueOf(value));
    }

    public RequestParams put(String key, double value) {
        return put(key, String.valueOf(value));
    }

    public RequestParams put(String key, float value) {
        return put(key, String.valueOf(value));
    }

    public RequestParams put(String key, boolean value) {
        return put(key, String.valueOf(value));
    }

    public RequestParams put(String key, JSONArray value) {
        return put(key, value != null ? value.toString() : null);
    }

    public RequestParams put(String key, File file) {
        if (key != null && file != null) {
            files.add(key, file);
        }
        return this;
    }

    /**
     * Drops every entry of the name, text and file alike, including all values kept under the
     * blank name.
     */
    public RequestParams remove(String key) {
        params.remove(key);
        files.remove(key);
        return this;
    }

    public Map<String, String> toMap() {
        return params;
    }

    public Map<String, String> getParams() {
        return params;
    }

    public boolean hasBody() {
        return !files.isEmpty();
    }

    public String toQueryString() {
        return QueryStringBuilder.buildQuery(params, "UTF-8");
    }

    @Override
    public String toString() {
        return toQueryString();
    }

    /**
     * Text parts come first, then file parts, each in put order. For a single text param a=1 the
     * body is: --B CRLF, Content-Disposition: form-data; name="a" CRLF, CRLF, 1 CRLF, then --B--
     * CRLF. Files are read whole into memory, 1024 bytes at a time, and sent as
     * application/octet-stream under their own file name.
     */
    public Entity getEntity() throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            writePart(out, "form-data; name=\"" + entry.getKey() + "\"", null);
            out.write(entry.getValue().getBytes(UTF_8));
            out.write("\r\n".getBytes(UTF_8));
        }
        for (Map.Entry<String, File> entry : files.entrySet()) {
            File file = entry.getValue();
            writePart(out, "form-data; name=\"" + entry.getKey() + "\"; filename=\"" + file.getName() + "\"",
                    "application/octet-stream");
            // The stream is closed in the finally block even when a read fails; the IOException
            // then leaves getEntity.
            InputStream in = new FileInputStream(file);
            try {
                byte[] buffer = new byte[1024];
                int count;
                while ((count = in.read(buffer)) != -1) {
                    out.write(buffer, 0, count);
                }
            } finally {
                in.close();
            }
            out.write("\r\n".getBytes(UTF_8));
        }
        out.write(("--" + boundary + "--\r\n").getBytes(UTF_8));
        return new Entity("multipart/form-data; boundary=" + boundary, out.toByteArray());
    }

    /**
     * Writes a part's header block: the boundary line, its Content-Disposition, an optional
     * Content-Type and the blank line that ends the headers.
     */
    private void writePart(ByteArrayOutputStream out, String disposition, String type) throws IOException {
        StringBuilder head = new StringBuilder("--").append(boundary).append("\r\n")
                .append("Content-Disposition: ").append(disposition).append("\r\n");
        if (type != null) {
            head.append("Content-Type: ").append(type).append("\r\n");
        }
        out.write(head.append("\r\n").toString().getBytes(UTF_8));
    }

    /**
     * Entries in the order they were put. Map.put replaces the value of a name already held;
     * add keeps each value under the blank name as an entry of its own, and remove drops every
     * entry of the name.
     */
    private static class Entries<V> extends AbstractMap<String, V> {
        private final List<Map.Entry<String, V>> entries = new ArrayList<>();

        /**
         * Only the empty name appends without looking; any other name goes through put, which
         * replaces a value already held.
         */
        void add(String key, V value) {
            if (key.length() == 0) {
                entries.add(new SimpleEntry<>(key, value));
            } else {
                put(key, value);
            }
        }

        @Override
        public V put(String key, V value) {
            // A linear scan of the list, so each put costs time in proportion to the number of
            // entries; the returned old value follows the Map.put contract.
            for (Map.Entry<String, V> entry : entries) {
                if (entry.getKey().equals(key)) {
                    return entry.setValue(value);
                }
            }
            entries.add(new SimpleEntry<>(key, value));
            return null;
        }

        @Override
        public V remove(Object key) {
            V removed = null;
            for (Iterator<Map.Entry<String, V>> it = entries.iterator(); it.hasNext(); ) {
                Map.Entry<String, V> entry = it.next();
                if (entry.getKey().equals(key)) {
                    // Keeps the first value found as the return value while still removing the
                    // later duplicates.
                    removed = removed == null ? entry.getValue() : removed;
                    it.remove();
                }
            }
            return removed;
        }

        @Override
        public Set<Map.Entry<String, V>> entrySet() {
            // A live view over the list. The inherited get, containsKey and size work through it,
            // so get("") returns the first blank value, and a remove on its iterator removes from
            // the list.
            return new AbstractSet<Map.Entry<String, V>>() {
                @Override
                public Iterator<Map.Entry<String, V>> iterator() {
                    return entries.iterator();
                }

                @Override
                public int size() {
                    return entries.size();
                }
            };
        }
    }

    /**
     * A built request body and its content type.
     */
    public static class Entity {
        private final String contentType;
        private final byte[] bytes;

        Entity(String contentType, byte[] bytes) {
            this.contentType = contentType;
            this.bytes = bytes;
        }

        /**
         * Declared to throw IOException, but only return the values fixed at construction.
         */
        public String getContentType() throws IOException {
            return contentType;
        }

        public byte[] getBytes() throws IOException {
            return bytes;
        }
    }
}
