/*
 * Contract for a praise control: callers set the count and praised state, with or without
 * animation, enable clicks and register a listener.
 */
package com.weibo.freshcity.ui.view;

public interface PraiseView {
    void setPraiseCount(int count);
    void setPraised(boolean praised);
    void setPraisedAnimated(boolean praised, int count);
    void setPraiseClickEnabled(boolean enable);
    void setPraiseClickListener(OnPraiseClickListener listener);

    interface OnPraiseClickListener {
        void onClick(boolean praised);
    }
}
