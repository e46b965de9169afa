/*
 * Keeps one process-wide, ordered list of picked picture paths that all callers share; select
 * refuses duplicates and stops adding at nine, and selectAll replaces the whole list.
 */
package com.weibo.freshcity.data.manager;

import java.util.ArrayList;
import java.util.List;

/**
 * The pictures picked for a fresh post, shared by the picker screens; at most nine, in pick order.
 */
public final class PicSelection {
    private static final int MAX_COUNT = 9;
    private static final ArrayList<String> selected = new ArrayList<>();

    private PicSelection() {
    }

    public static ArrayList<String> getSelected() {
        // Returns the shared list itself, so a change made through it is seen by every caller.
        return selected;
    }

    public static int getCount() {
        return selected.size();
    }

    public static boolean isFull() {
        return selected.size() >= MAX_COUNT;
    }

    public static void select(String path) {
        if (!selected.contains(path) && !isFull()) {
            selected.add(path);
        }
    }

    public static void deselect(String path) {
        selected.remove(path);
    }

    /**
     * Clears first, then keeps the first nine distinct paths in their order: given twelve paths,
     * the first nine stay and the last three are dropped.
     */
    public static void selectAll(List<String> paths) {
        clear();
        for (String path : paths) {
            select(path);
        }
    }

    public static void clear() {
        selected.clear();
    }
}
