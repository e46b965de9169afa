/*
 * Holds an article count and a list of hot search keywords behind getters only; the fields default
 * to zero and an empty list.
 */
package com.weibo.freshcity.data.model;

import java.util.ArrayList;
import java.util.List;

public class SearchInfoModel {
    private int article_count = 0;
    
    /**搜索热词*/
    private List<String> hot_keywords = new ArrayList<String>();

    public int getArticleCount() {
        return article_count;
    }
    
    /**
     * Returns the live list, so changes made by a caller alter this object.
     */
    public List<String> getHotKeywords() {
        return hot_keywords;
    }
}
