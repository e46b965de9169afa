/*
 * Event carrying a subject list update: a result code (CODE_SUCCESS or CODE_FAILED), whether the
 * update was a refresh, and the subjects.
 */
package com.weibo.freshcity.data.event;

import com.weibo.freshcity.data.entity.SubjectModel;

import java.util.List;

/**
 * 话题列表有更新
 */
public class SubjectListChangedEvent {
    public static final int CODE_SUCCESS = 0;
    public static final int CODE_FAILED  = 1;

    public boolean             refresh;
    public List<SubjectModel>  subjects;
    public int code;

    /**
     * Leaves code at 0, which equals CODE_SUCCESS, and leaves subjects null.
     */
    public SubjectListChangedEvent() {
    }

    public SubjectListChangedEvent(int code, boolean refresh, List<SubjectModel> subjects) {
        this.code = code;
        this.refresh = refresh;
        this.subjects = subjects;
    }
}
