/*
 * Bookkeeping for an emotion picker. It holds parallel lists of page views and category titles,
 * plus a map from an emotion's overall index to where that emotion sits: page, type and column.
 * putEmotion records these positions and the getEmotion lookups read them back, returning -1 for
 * unknown indexes. countPages works out how many pages a category needs, and applyTitles sets
 * localized titles for known category ids.
 */
package com.weibo.common.widget.emotion;

import android.content.Context;
import android.util.SparseArray;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * 表情Pager
 */
public class EmotionPagerAdapter {

    /**
     * 表情视图集合
     */
    public List<View> views = new ArrayList<>();

    /**
     * 表情分类标题集合
     */
    public List<String> titles = new ArrayList<>();

    /**
     * Keyed by the overall emotion index passed to putEmotion; a second put with the same index
     * replaces the first.
     */
    public SparseArray<EmotionPosition> emotionsByPosition = new SparseArray<>();

    /**
     * 向当前表情集合中添加一个表情
     *
     * @param v 要添加的表情
     */
    public void addView(View v) {
        views.add(v);
    }

    /**
     * 向指定位置向表情集合中插入一个表情
     * @param location 表情插入位置
     * @param v  要插入的表情
     */
    public void insertView(int location,View v) {
        views.add(location,v);
    }

    /**
     * 从表情集合中移除一个表情
     *
     * @param index 要移除表情的下标
     */
    public void removeView(int index) {
        views.remove(index);
    }

    /**
     * 向表情分类标题集合中添加一个标题
     *
     * @param title 要添加的标题
     */
    public void addTitle(String title) {
        titles.add(title);
    }

    /**
     * 根据下标查询表情视图
     *
     * @param index 视图下标
     * @return 返回指定表情视图
     */
    public View getView(int index) {
        return views.get(index);
    }

    /**
     * 查询指定表情分类在表情集合中的下表位置
     *
     * @param title 表情分类标题
     * @return 返回当前表情分类所对应的表情集合中的下标，序数从0开始
     */
    public int indexOfTitle(String title) {
        // Returns the first matching index, or -1 when the title is absent; title must be non-null
        // because equals is called on it.
        int categoryIndex = -1;
        for (int i = 0; i < titles.size(); i++) {
            if (title.equals(titles.get(i))) {
                categoryIndex = i;
                break;
            }
        }
        return categoryIndex;
    }

    private EmotionPosition getEmotion(int index) {
        return emotionsByPosition.get(index);
    }

    public int getEmotionPage(int emotionIndex) {
        EmotionPosition position = getEmotion(emotionIndex);
        if (position != null) {
            return position.getPage();
        }
        // -1 marks an index with no recorded position, and the type and column lookups below use
        // the same convention.
        return -1;
    }

    public int getEmotionType(int emotionIndex) {
        EmotionPosition position = getEmotion(emotionIndex);
        if (position != null) {
            return position.getType();
        }
        return -1;
    }

    public int getEmotionColumn(int emotionIndex) {
        EmotionPosition position = getEmotion(emotionIndex);
        if (position != null) {
            return position.getColumn();
        }
        return -1;
    }

    public void putEmotion(int index, EmotionCategory category, int page, int emotionType, int col) {
        EmotionPosition position = new EmotionPosition();
        position.setIndex(index);
        position.setName(category.getTitle());
        position.setType(emotionType);
        position.setPage(page);
        position.setColumn(col);
        emotionsByPosition.put(index, position);
    }

    /**
     * The recent category always counts as one page, as does a null or empty list. Otherwise each
     * page holds dimension minus one emotions: 45 emotions with dimension 8 give 45 / 7 = 6.43,
     * which rounds up to 7 pages.
     */
    public int countPages(EmotionCategory category, ArrayList<Emotion> emotions, int dimension) {
        int pageCount = 1;
        if (!EmotionRegistry.isRecentCategory(category) && emotions != null && emotions.size() > 0) {
            float count = (float) emotions.size() / (float) (dimension - 1);
            pageCount = (int) Math.ceil(count);
        }
        return pageCount;
    }

    public void applyTitles(ArrayList<EmotionCategory> categories, Context context) {
        for (EmotionCategory category : categories) {
            // Switching on the id requires it to be non-null, and ids other than the three listed
            // keep their existing title.
            switch (category.getCategoryId()) {
                case "com.sina.default":
                    category.setTitle(context.getResources().getString(
                            ResourceIds.StringResources.emotion_default));
                    break;
                case "com.sina.lxh":
                    category.setTitle(context.getResources().getString(
                            ResourceIds.StringResources.sina_flower));
                    break;
                case "com.apple.emoji":
                    category.setTitle(context.getResources().getString(
                            ResourceIds.StringResources.emoji));
                    break;
            }
        }
    }

    /**
     * An inner class, so each position is tied to an enclosing adapter; putEmotion is what fills
     * it.
     */
    public class EmotionPosition {

        /**
         * 表情位置（在整个汇总列表中的位置）
         */
        private int index;

        /**
         * 表情名称
         */
        private String name;

        /**
         * 表情类型
         */
        private int type;

        /**
         * 表情列
         */
        private int column;

        /**
         * 表情页
         */
        private int page;

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public void setIndex(int index) {
            this.index = index;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getColumn() {
            return column;
        }

        public void setColumn(int column) {
            this.column = column;
        }

        public int getPage() {

            return page;
        }

        public void setPage(int page) {
            this.page = page;
        }
    }
}
