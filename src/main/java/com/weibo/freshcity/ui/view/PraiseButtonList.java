/*
 * A TextView that shows a praise count under a liked or unliked icon and lets the user praise once
 * by clicking. Clicks check the network, set praised, bump praiseCount and tell an optional
 * listener. Setters let the owner push outside state into the same two fields.
 */
package com.weibo.freshcity.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.weibo.common.util.NetworkUtils;
import com.weibo.freshcity.FreshCityApplication;
import com.weibo.freshcity.R;
import com.weibo.freshcity.module.util.UiUtils;

public class PraiseButtonList extends TextView implements PraiseView {
    OnPraiseClickListener clickListener;
    boolean praised;
    int praiseCount;

    public PraiseButtonList(Context context) {
        this(context, null);
    }

    public PraiseButtonList(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PraiseButtonList(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // The layout editor preview gets no click handler.
        if (!isInEditMode()) {
            setOnClickListener(view -> onPraiseClicked());
        }
    }

    // Praises once when the network is available; a second click only shows a hint.
    private void onPraiseClicked() {
        if (!NetworkUtils.isNetworkAvailable(FreshCityApplication.instance)) {
            UiUtils.showToast(R.string.network_error);
        } else if (!praised) {
            praised = true;
            updateDrawable(true);
            praiseCount++;
            // Negative counts display as 0. For example, -2 becomes -1 after the increment and
            // shows "0".
            setText(String.valueOf((praiseCount < 0) ? 0 : praiseCount));
            if (clickListener != null) {
                // Here the listener always receives true.
                clickListener.onClick(praised);
            }
        } else {
            UiUtils.showToast(R.string.has_praised);
        }
    }

    @Override
    public final void setPraisedAnimated(boolean praised, int praiseCount) {
        this.praised = praised;
        this.praiseCount = praiseCount;
        // Only the text is clamped. A stored -3 stays -3 and shows "0".
        setText(String.valueOf((praiseCount < 0) ? 0 : praiseCount));
        updateDrawable(praised);
    }

    @Override
    public final void setPraised(boolean isPraised) {
        // Only the icon, colour and flag change; the count text is left as is.
        updateDrawable(isPraised);
        this.praised = isPraised;
    }

    /**
     * True shows icon_like with white text, false shows icon_unlike with white_alpha_50 text.
     */
    final void updateDrawable(boolean praised) {
        if (praised) {
            setCompoundDrawablesWithIntrinsicBounds(null,
                    getResources().getDrawable(R.drawable.icon_like), null, null);
            setTextColor(getResources().getColor(R.color.white));
        } else {
            setCompoundDrawablesWithIntrinsicBounds(null,
                    getResources().getDrawable(R.drawable.icon_unlike), null, null);
            setTextColor(getResources().getColor(R.color.white_alpha_50));
        }
    }

    @Override
    public void setPraiseCount(int praiseCount) {
        // There is no clamping here, unlike setPraisedAnimated, so -1 shows "-1".
        setText(String.valueOf(praiseCount));
        this.praiseCount = praiseCount;
    }

    @Override
    public void setPraiseClickEnabled(boolean enabled) {
        // A disabled view dispatches no clicks, so onPraiseClicked is not reached.
        setEnabled(enabled);
    }

    @Override
    public void setPraiseClickListener(OnPraiseClickListener l) {
        clickListener = l;
    }
}
