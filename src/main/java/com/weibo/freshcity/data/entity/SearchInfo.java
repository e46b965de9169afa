/*
 * Holds hot search keywords for articles and for POIs, and both lists start empty rather than
 * null.
 */
package com.weibo.freshcity.data.entity;

import java.util.ArrayList;
import java.util.List;

public class SearchInfo {
    public List<String> articleHotKeywords = new ArrayList<>();
    public List<String> poiHotKeywords = new ArrayList<>();
}
