package com.weibo.common.widget.emotion;

import java.lang.reflect.Field;
import java.util.ArrayList;

/**
 * Builds the bundled emotion categories from the drawables in ResourceIds: "lxh_*" images go to
 * com.sina.lxh, "emoji_0x*" to com.apple.emoji (code point from the hex suffix), the other
 * one-letter-prefixed images ("d_haha") to com.sina.default, named by the part after the prefix.
 * Titles are filled by EmotionPagerAdapter.applyTitles.
 */
public class EmotionProvider {

    public static ArrayList<EmotionCategory> getCategories() {
        EmotionCategory def = newCategory("com.sina.default");
        EmotionCategory lxh = newCategory("com.sina.lxh");
        EmotionCategory emoji = newCategory("com.apple.emoji");
        for (Field field : ResourceIds.DrawableResources.class.getDeclaredFields()) {
            String name = field.getName();
            int id;
            try {
                id = field.getInt(null);
            } catch (IllegalAccessException e) {
                continue;
            }
            if (name.startsWith("emoji_0x")) {
                emoji.getEmotions().add(new Emotion(Integer.parseInt(name.substring(8), 16), id));
            } else if (name.startsWith("lxh_")) {
                lxh.getEmotions().add(new Emotion(name.substring(4), name, null, id));
            } else if (name.length() > 2 && name.charAt(1) == '_') {
                def.getEmotions().add(new Emotion(name.substring(2), name, null, id));
            }
        }
        ArrayList<EmotionCategory> categories = new ArrayList<>();
        categories.add(def);
        categories.add(lxh);
        categories.add(emoji);
        return categories;
    }

    private static EmotionCategory newCategory(String id) {
        EmotionCategory category = new EmotionCategory();
        category.setCategoryId(id);
        category.setTitle(id);
        category.setEnabled(true);
        category.setEmotions(new ArrayList<Emotion>());
        return category;
    }
}
