/*
 * ButterKnife binding that fills the fragment's seven annotated view fields from the inflated
 * layout and clears them again on unbind. The constructor requires every listed id to resolve,
 * casting to the field's type where a class is given, and each lookup names its field for the
 * failure message. unbind nulls all seven fields and may run only once.
 */
package com.weibo.freshcity.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.weibo.common.widget.emotion.EmotionEditText;
import com.weibo.common.widget.emotion.EmotionPanel;
import com.weibo.freshcity.R;

public class EmotionFragment_ViewBinding<T extends EmotionFragment> implements Unbinder {
    protected T target;

    @UiThread
    public EmotionFragment_ViewBinding(T target, View source) {
        this.target = target;

        // Lookups run in field order, so a missing or wrongly typed view stops binding at that
        // field.
        target.mEmotionMask = Utils.findRequiredView(source, R.id.emotion_mask, "field 'mEmotionMask'");
        target.mEmotionLayout = Utils.findRequiredView(source, R.id.emotion_layout, "field 'mEmotionLayout'");
        target.mSwitchButton = Utils.findRequiredViewAsType(source, R.id.emotion_button, "field 'mSwitchButton'", ImageView.class);
        target.mSendBtn = Utils.findRequiredViewAsType(source, R.id.emotion_send, "field 'mSendBtn'", TextView.class);
        target.mEmotionEditText = Utils.findRequiredViewAsType(source, R.id.emotion_edit, "field 'mEmotionEditText'", EmotionEditText.class);
        target.mEmotionPanelLayout = Utils.findRequiredView(source, R.id.emotion_panel_layout, "field 'mEmotionPanelLayout'");
        target.mEmotionPanel = Utils.findRequiredViewAsType(source, R.id.emotion_panel, "field 'mEmotionPanel'", EmotionPanel.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // target is cleared at the end of unbind, so a second call throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mEmotionMask = null;
        target.mEmotionLayout = null;
        target.mSwitchButton = null;
        target.mSendBtn = null;
        target.mEmotionEditText = null;
        target.mEmotionPanelLayout = null;
        target.mEmotionPanel = null;

        this.target = null;
    }
}
