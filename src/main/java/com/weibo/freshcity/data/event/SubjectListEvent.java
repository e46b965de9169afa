/*
 * Holds a load code, a refresh flag and a subject list. The no-argument constructor leaves code at
 * 0, which equals CODE_SUCCESS, with a null list.
 */
package com.weibo.freshcity.data.event;

import com.weibo.freshcity.data.entity.SubjectModel;

import java.util.List;

/**
 * 获取行业列表event消息
 *
 */
public class SubjectListEvent {

    public static final int CODE_SUCCESS = 0;
    public static final int CODE_FAILED = 1;
    public int code;
    public boolean refresh;
    public List<SubjectModel> subjects;

    public SubjectListEvent() {
    }

    public SubjectListEvent(int code, boolean refresh, List<SubjectModel> subjects) {
        this.code = code;
        this.refresh = refresh;
        this.subjects = subjects;
    }
}
