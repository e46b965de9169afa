/*
 * Carries a message code, meant to be one of the four show/hide constants below, and optionally a
 * subject model. Both fields are public and read back unchanged through the two getters.
 */
package com.weibo.freshcity.data.event;

import com.weibo.freshcity.data.entity.SubjectModel;

public class AnimationEvent {

    public static final int MSG_SHOW_SUBJECT_IMAGE_FRAGMENT = 1;
    public static final int MSG_SHOW_SUBJECT_IMAGE_FRAGMENT_END = 2;
    public static final int MSG_HIDE_SUBJECT_IMAGE_FRAGMENT = 3;
    public static final int MSG_HIDE_SUBJECT_IMAGE_FRAGMENT_END = 4;

    public SubjectModel mSubject;

    public int mMessage;

    /**
     * Leaves mSubject null, so getSubject returns null for events built with this constructor.
     */
    public AnimationEvent(final int code) {
        mMessage = code;
    }

    public AnimationEvent(final int code, final SubjectModel subject) {
        mMessage = code;
        mSubject = subject;
    }

    public int getMessage() {
        return mMessage;
    }

    public SubjectModel getSubject() {
        return mSubject;
    }

}
