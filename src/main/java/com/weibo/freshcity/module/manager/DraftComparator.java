/*
 * Orders drafts newest first for DraftManager's sort, comparing createTime strings with
 * String.compareTo and reversing the result.
 */
package com.weibo.freshcity.module.manager;

import com.weibo.freshcity.data.entity.Draft;

import java.util.Comparator;

final class DraftComparator implements Comparator {
    private static final DraftComparator instance = new DraftComparator();

    private DraftComparator() {
    }

    public static Comparator getInstance() {
        return instance;
    }

    @Override
    public int compare(Object obj1, Object obj2) {
        Draft draft1 = (Draft) obj1;
        Draft draft2 = (Draft) obj2;

        if (draft1 == null) {
            return 1;
        } else if (draft2 == null) {
            return 0;
        } else {
            int result = draft1.getCreateTime().compareTo(draft2.getCreateTime());
            if (result == 0) {
                // Equal times fall back to localId, larger first. Local ids 3 and 7 give -(3 - 7)
                // = 4, so the draft with id 7 comes first.
                return -((int) (draft1.getLocalId() - draft2.getLocalId()));
            } else {
                return -result;
            }
        }
    }
}
