/*
 * Data holder for one emotion category: its id, display title, list of emotions, row count and
 * enabled flag, all filled through setters.
 */
package com.weibo.common.widget.emotion;

import java.util.ArrayList;

/**
 * 表情分类
 */
public class EmotionCategory {

    /**
     * 表情分类ID
     */
    private String categoryId;

    /**
     * 表情分类名称
     */
    private String title;

    /**
     * 分类下包含的表情
     */
    private ArrayList<Emotion> emotions;

    /**
     * 表情词典的行数
     */
    private int rows;

    /**
     * 是否可用
     */
    private boolean enabled;

    public String getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public ArrayList<Emotion> getEmotions() {
        return emotions;
    }

    public void setEmotions(ArrayList<Emotion> emotions) {
        // Keeps the given list itself, so a category built by buildRecentCategory reflects later
        // changes to recentEmotions.
        this.emotions = emotions;
    }

    public void setRows(int rows) {
        this.rows = rows;
    }

}
