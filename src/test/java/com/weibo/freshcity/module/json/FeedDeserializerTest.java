/*
 * Deserializes a JSON list of feeds through GsonUtil and checks that content_type picks the
 * subclass by exact, case-sensitive name, while unmatched or absent types give null entries
 * without breaking the list.
 */
package com.weibo.freshcity.module.json;

import static org.junit.Assert.*;

import com.google.gson.reflect.TypeToken;
import com.weibo.freshcity.data.entity.article.ArticlePOI;
import com.weibo.freshcity.data.entity.feed.Article;
import com.weibo.freshcity.data.entity.feed.Feature;
import com.weibo.freshcity.data.entity.feed.Feed;
import com.weibo.freshcity.data.entity.feed.FeedVideo;
import com.weibo.freshcity.data.entity.feed.Fresh;
import com.weibo.freshcity.data.entity.feed.HeadLine;
import com.weibo.freshcity.data.entity.feed.Subject;

import java.util.List;

import org.junit.Test;

/** Feed lists are polymorphic on content_type; unknown or missing types give null items. */
public class FeedDeserializerTest {
    @Test
    public void contentTypePicksTheFeedClass() {
        String[] types = {"ARTICLE", "POI", "FEATURE", "FRESH", "SUBJECT", "VIDEO", "HEADLINE", "article", "NEWS"};
        Class<?>[] classes = {Article.class, ArticlePOI.class, Feature.class, Fresh.class, Subject.class,
                FeedVideo.class, HeadLine.class, null, null};
        // Ten objects, each with id 5: one per entry of types, then a last one with no
        // content_type.
        StringBuilder json = new StringBuilder("[");
        for (String type : types) {
            json.append("{\"content_type\":\"").append(type).append("\",\"id\":5},");
        }
        json.append("{\"id\":5}]");
        List<Feed> feeds = GsonUtil.fromJson(json.toString(), new TypeToken<List<Feed>>() {}.getType());
        assertEquals(types.length + 1, feeds.size());
        for (int i = 0; i < classes.length; i++) {
            Feed feed = feeds.get(i);
            // The type name is the assertion message, so a failure names its entry; a null class
            // means the item itself must be null, as for article and NEWS.
            assertEquals(types[i], classes[i], feed == null ? null : feed.getClass());
            if (feed != null) {
                // Each mapped subclass reads id from the same JSON field as a long 5.
                assertEquals(types[i], 5L, feed.getId());
            }
        }
        // The last item, lacking content_type altogether, is null as well.
        assertNull(feeds.get(types.length));
    }
}
