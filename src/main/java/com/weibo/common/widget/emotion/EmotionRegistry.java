/*
 * Process-wide static registry of emotions. reloadEmotions clears the maps and the category list,
 * registers every emotion from EmotionProvider's categories into lookup maps keyed by name, path
 * or code point, and starts an asynchronous load of the recent list. EmoticonSpanner reads these
 * maps when rendering text, while a picker reads categories and recentEmotions. The recent list is
 * kept with the newest first, capped at 20, and saved by Java serialization to a file named
 * recent_emotion in the app files directory. The fields are plain static collections with no
 * locking, and the load posts its update to the main thread.
 */
package com.weibo.common.widget.emotion;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * 表情注册中心</p>
 * <ul>
 *     <li>1.提供当前可用表情资源映射，应用表情时可以快速查询到表情信息</li>
 *     <li>2.提供最近使用表情的添加，读取和保存</li>
 *     <li>3.提供表情分类及单个表情的通用操作接口</li>
 * </ul>
 */
public class EmotionRegistry {
    /**
     * Keyed by emotion name and also by file path when one is set, so either form inside brackets
     * resolves.
     */
    public static ArrayMap<String, Emotion> imageEmotions = new ArrayMap<>();
    /**
     * Keyed by code point. reloadEmotions does not clear it, so entries are only added or
     * overwritten.
     */
    public static SparseArray<Emotion> emojiEmotions = new SparseArray<>();
    public static ArrayList<EmotionCategory> categories = new ArrayList<>();
    public static ArrayList<Emotion> recentEmotions = new ArrayList<>();
    private static boolean recentChanged;

    /**
     * 在最近使用表情列表集合中添加一个表情
     *
     * @param emotion 要添加的表情
     */
    public static void addRecent(Emotion emotion) {
        // Removes an earlier equal entry so the emotion appears once, then puts it at the front.
        for (int i = 0; i < recentEmotions.size(); i++) {
            if (recentEmotions.get(i).equals(emotion)) {
                recentEmotions.remove(i);
                break;
            }
        }
        recentEmotions.add(0, emotion);
        recentChanged = true;
        // Trims after inserting: with 20 entries, adding a new one makes 21, and the element at
        // index 20, the oldest, is dropped.
        if (recentEmotions.size() > 20) {
            recentEmotions.remove(recentEmotions.get(20));
        }

    }

    /**
     * True once after each addRecent, so the recent page is refilled only when it changed.
     */
    public static boolean isRecentChanged() {
        boolean changed = recentChanged;
        recentChanged = false;
        return changed;
    }

    /**
     * 保存最近使用过的表情
     */
    public static void saveRecent(final Context context) {

        // Copied on the calling thread so the writer thread serializes a fixed list, even if
        // recentEmotions changes in the meantime.
        final ArrayList<Emotion> snapshot = new ArrayList<>(recentEmotions);
        new Thread(new Runnable() {
            @Override
            public void run() {

                // An empty list writes nothing, which leaves any previous file in place.
                if (!snapshot.isEmpty()) {
                    try {
                        File dir = context.getFilesDir();
                        File file = new File(dir + File.separator + "recent_emotion");
                        if (file.exists()) {
                            file.delete();
                        }
                        file.createNewFile();
                        try (FileOutputStream fs = new FileOutputStream(file);
                             ObjectOutputStream os = new ObjectOutputStream(fs)) {
                            // Serializing requires every element to be Serializable; a failure is
                            // caught below and only logged.
                            os.writeObject(snapshot);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }).start();
    }


    /**
     * 加载最近使用过的表情
     */
    public static void loadRecent(final Context context) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    File dir = context.getFilesDir();
                    File file = new File(dir + File.separator + "recent_emotion");
                    if (file.exists()) {
                        final List<Emotion> recent;
                        try (FileInputStream fs = new FileInputStream(file);
                             ObjectInputStream ois = new ObjectInputStream(fs)) {
                            // An unchecked cast: the file holds whatever saveRecent wrote, which
                            // is an ArrayList of emotions.
                            recent = (List<Emotion>) ois.readObject();
                        }
                        // The replacement is posted to the main looper so recentEmotions changes
                        // on the main thread rather than on the reader thread. A missing file
                        // leaves the list unchanged.
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                recentEmotions.clear();
                                recentEmotions.addAll(recent);
                            }
                        });
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }


    public static boolean isNonFinite(Integer ch) {
        // Integer division gives 1 exactly when ch is at least 2146435072, since twice that value
        // exceeds Integer.MAX_VALUE; smaller values give 0 or less. A null argument fails when it
        // is unboxed.
        return ch / 2146435072 == 1;
    }

    private static void registerEmotions(ArrayList<Emotion> emotions) {
        if (emotions != null) {
            for (Emotion emotion : emotions) {
                if (emotion != null) {
                    // Image emotions are registered under their name and path, and emoji under
                    // their code point. Other types and null entries are skipped, and a later
                    // emotion with the same key replaces an earlier one.
                    if (emotion.getType() == Emotion.EmotionType.IMAGE.code) {
                        imageEmotions.put(emotion.getName(), emotion);
                        if (!TextUtils.isEmpty(emotion.getPath())) {
                            imageEmotions.put(emotion.getPath(), emotion);
                        }
                    } else if (emotion.getType() == Emotion.EmotionType.EMOJI.code) {
                        emojiEmotions.put(emotion.getCodePoint(), emotion);
                    }
                }
            }
        }
    }

    /**
     * 判断当前表情分类是否为"最近使用表情"
     *
     * @param category 表情分类
     * @return
     */
    public static boolean isRecentCategory(EmotionCategory category) {
        return category != null && "com.weibo.emotion.recent".equals(category.getCategoryId());
    }

    /**
     * 判断表情分类是否有表情包含
     *
     * @param category
     * @return
     */
    public static boolean hasEmotions(EmotionCategory category) {
        return category != null && category.getEmotions() != null && category.getEmotions().size() > 0;
    }

    /**
     * 判断是否包含有最近使用的表情
     *
     * @return
     */
    public static boolean hasRecentEmotions() {
        return recentEmotions != null && recentEmotions.size() > 0;
    }

    /**
     * 计算气泡偏移(向前/后)
     *
     * @param context  上下文
     * @param target   目标（被点中的那个）
     * @param bubbleW  气泡宽度
     * @param bubbleH  气泡高度（每一个单元格的高度）
     * @return 气泡的偏移（负值代表向前偏移，正值代表向后偏移,0代表不偏移)
     */
    public static int computeOffset(Context context, View target, int bubbleW, int bubbleH) {

        // Branches are tried in order and the first match wins. Take bubbleW 100 on a screen 1080
        // wide: a target at x 500 gives 0. A target at x 50 ends at 150, fails the first test and
        // matches the second, giving -75. Exact boundary values, such as a start of exactly 100,
        // match no branch and return 0.
        int screenWidth = DisplaySizeHelper.getDisplaySize(context).x;
        int offset = 0;
        int threshold = bubbleW * 3 / 4;
        int bubbleZoomLevel2 = bubbleW * 2;
        // The division happens before the multiplication: bubbleH 100 on a screen 1080 wide gives
        // 25 * 1080 = 27000.
        int bubbleZoomLevel3 = bubbleH / 4 * screenWidth;
        if (target != null) {
            int[] location = new int[2];
            target.getLocationOnScreen(location);
            int targetStartX = location[0];
            int targetEndX = targetStartX + bubbleW;
            if (targetEndX < screenWidth - bubbleW && targetStartX > bubbleW) {
                offset = 0;
            } else if (targetStartX < bubbleW && targetEndX > bubbleW) {
                offset = -threshold;
            } else if (targetStartX < 0 && targetEndX > 0 && targetEndX < bubbleW) {
                offset = -bubbleW;
            } else if (targetStartX < screenWidth - bubbleW && targetEndX > screenWidth - bubbleW) {
                offset = threshold;
            } else if (targetStartX > screenWidth - bubbleW && targetStartX < screenWidth && targetEndX > screenWidth) {
                offset = bubbleW;
            } else if (targetStartX < 0 && targetEndX < 0 && targetStartX > -bubbleZoomLevel2) {
                offset = -bubbleZoomLevel2;
            } else if (targetStartX > screenWidth && targetEndX > screenWidth && targetStartX > bubbleZoomLevel2 + screenWidth) {
                offset = bubbleZoomLevel3;
            } else if (targetStartX < 0 && targetEndX < 0 && targetStartX < -bubbleZoomLevel2) {
                offset = -bubbleZoomLevel3;
            } else if (targetStartX > screenWidth && targetEndX > screenWidth && targetStartX < bubbleZoomLevel2 + screenWidth) {
                offset = bubbleZoomLevel2;
            }
        }
        return offset;
    }


    /**
     * 构建最近使用表情分类
     *
     * @param context 上下文
     * @return
     */
    public static EmotionCategory buildRecentCategory(Context context) {
        // The id matches isRecentCategory, and the category holds recentEmotions itself rather
        // than a copy.
        EmotionCategory category = new EmotionCategory();
        category.setCategoryId("com.weibo.emotion.recent");
        category.setEnabled(false);
        category.setEmotions(recentEmotions);
        category.setTitle(context.getResources().getString(
                ResourceIds.StringResources.emotion_recent));
        return category;
    }

    public static void reloadEmotions(Context context) {
        // Registration runs before the categories are added. The recent load finishes later on the
        // main thread, so recentEmotions may still hold its old content right after this returns.
        imageEmotions.clear();
        categories.clear();
        registerCategories(EmotionProvider.getCategories());
        categories.addAll(EmotionProvider.getCategories());
        // The application context is handed to the background thread, so the load does not keep a
        // shorter-lived context reachable.
        loadRecent(context.getApplicationContext());
    }

    private static void registerCategories(ArrayList<EmotionCategory> categories) {
        if (categories != null) {
            for (EmotionCategory category : categories) {
                if (category != null) {
                    registerEmotions(category.getEmotions());
                }
            }
        }
    }

}
