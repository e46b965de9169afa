/*
 * Draws a row of star images for a score out of maxScore. In display mode only the filled stars
 * are created. In editable mode all maxScore stars are created, filled ones first. Every score
 * change removes and recreates the children. Each star gets a click listener built from this view
 * and its index. onStarClicked sets the score to index + 1 and reports the index, but only when an
 * item listener is set.
 */
package com.weibo.freshcity.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.weibo.freshcity.R;

public class LinearStarView extends LinearLayout {
    public interface OnItemClickListener {
        void onClick(int index);
    }

    private OnItemClickListener itemClickListener;

    private Context context;
    private int starSelectedResId;
    private int starUnselectedResId;
    private int maxScore = 5;
    private boolean editable = false;

    private float starWidth = -1;
    private int score = 0;
    private float starSpacing;

    public LinearStarView(Context context) {
        this(context, null);
    }

    public LinearStarView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LinearStarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }

    /**
     * starWidth stays -1 when unset, which means wrap content. The default starSpacing of 5 sp is
     * converted to whole pixels.
     */
    private void init(Context context, AttributeSet attrs, int defStyleAttr) {
        this.context = context;
        TypedArray typedArray = context.getTheme().obtainStyledAttributes(
                attrs, R.styleable.LinearStarView, defStyleAttr, 0);
        starSelectedResId = typedArray.getResourceId(R.styleable.LinearStarView_starSelectedResId, R.drawable.rating_star_selected);
        starUnselectedResId = typedArray.getResourceId(R.styleable.LinearStarView_starUnselectedResId, R.drawable.rating_star_unselected);
        maxScore = typedArray.getInteger(R.styleable.LinearStarView_maxScore, 5);
        editable = typedArray.getBoolean(R.styleable.LinearStarView_editable, false);
        starWidth = typedArray.getDimension(R.styleable.LinearStarView_starWidth, -1);
        starSpacing = typedArray.getDimensionPixelSize(R.styleable.LinearStarView_starSpacing, (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_SP, 5, getResources().getDisplayMetrics()));
        typedArray.recycle();
        setOrientation(HORIZONTAL);
        addStarViews();
    }

    public void rebuildStars() {
        removeAllViews();
        addStarViews();
    }

    /**
     * Example: maxScore 5 and score 3. In display mode there are 3 filled stars, with a right
     * margin on the first two. In editable mode there are 5 stars, 3 filled and 2 empty, with a
     * margin on all but the fifth. A score above maxScore still creates at most maxScore stars.
     */
    private void addStarViews() {
        ImageView imageView = null;
        for (int ix = 0; ix < maxScore; ix++) {
            if (!editable && ix >= score) {
                break;
            }

            imageView = new ImageView(context);
            imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);

            LayoutParams params;
            if (starWidth != -1) {
                params = new LinearLayout.LayoutParams(((int) starWidth), ((int) starWidth));
            } else {
                params = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            }

            // The last star created gets no right margin, so the row ends flush with that star.
            boolean shouldSetMargins = true;
            if (ix == score - 1 && !editable) {
                shouldSetMargins = false;
            }
            if (editable && ix == maxScore - 1) {
                shouldSetMargins = false;
            }
            if (shouldSetMargins) {
                params.setMargins(0, 0, (int) starSpacing, 0);
            }

            imageView.setLayoutParams(params);

            if (ix < score) {
                imageView.setImageResource(starSelectedResId);
            } else {
                imageView.setImageResource(starUnselectedResId);
            }

            // The star's index is captured here, and a click on it leads back to onStarClicked
            // with that index.
            imageView.setOnClickListener(LinearStarClickListener.create(this, ix));
            addView(imageView);
        }
    }

    /**
     * Without a listener, a click is ignored completely and the score does not change.
     */
    void onStarClicked(int ix, View v) {
        if (itemClickListener != null) {
            setScore(ix + 1);
            itemClickListener.onClick(ix);
        }
    }

    /**
     * There is no range check; the stars are rebuilt immediately from the new value.
     */
    public void setScore(int score) {
        this.score = score;
        rebuildStars();
    }

    public int getScore() {
        return score;
    }

    public void setItemClickListener(OnItemClickListener listener) {
        itemClickListener = listener;
    }
}
