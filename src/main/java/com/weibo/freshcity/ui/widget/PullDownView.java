/*
 * Pull-to-refresh container. The update bar (arrow, spinner and tip text) is added as the first
 * child at construction, and the list is expected as the second child. Every touch passes through
 * dispatchTouchEvent to a GestureDetector, whose onScroll feeds vertical drags into applyScroll.
 * applyScroll changes the negative pullOffset and moves the state machine from idle through
 * arrow-up, pull-to-update, released and updating. On release, handleTouchUp starts the
 * PullScroller either back to rest or to the bar height. updateViews and onLayout place the bar
 * and the list from pullOffset, and rotation animations turn the arrow whenever the update
 * threshold is crossed.
 */
package com.weibo.freshcity.ui.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.weibo.freshcity.R;

import java.util.Date;

public class PullDownView extends FrameLayout implements GestureDetector.OnGestureListener, Animation.AnimationListener {

    /** Different internal states. */
    protected static final int STATE_IDLE = 1;
    /**
     * Arrow-up means pulled but short of the threshold. Arrow-down is set on release of a short
     * pull and on a finger pull back under the threshold.
     */
    protected static final int STATE_PULL_TO_ARROW_UP = 2;
    protected static final int STATE_PULL_TO_ARROW_DOWN = 3;
    protected static final int STATE_PULL_TO_UPDATE = 4;
    protected static final int STATE_RELEASED_TO_UPDATE = 5;
    /**
     * Updating-backing means the user pushes the list up while an update is running.
     */
    protected static final int STATE_UPDATING = 6;
    protected static final int STATE_UPDATING_BACKING = 7;

    /**
     * Transitions happen in applyScroll and handleTouchUp.
     */
    protected int state = STATE_IDLE;

    /**
     * Zero at rest and negative while pulled down. The list is placed -pullOffset pixels lower,
     * and applyScroll clamps the value to at most 0.
     */
    protected int pullOffset;
    /**
     * When false, dispatchTouchEvent hands every event straight to the children.
     */
    private boolean enabled = true;

    protected UpdateListener updateListener;

    protected ImageView arrowIcon;
    protected FrameLayout iconContainer;
    protected TextView tipText;
    protected LinearLayout titleLayout;

    protected View updateBar;

    private boolean refreshing = false;
    boolean showStatusIcon = true;
    private boolean checkLeftPadding = false;
    private ProgressBar loadingBar;

    protected Drawable arrowUpDrawable;
    protected Drawable arrowDownDrawable;

    private String dropDownText;
    private String releaseUpdateText;
    private String doingUpdateText;

    /**
     * While set, dispatchTouchEvent consumes every event without passing it to the detector or the
     * children.
     */
    boolean touchLocked;            // Whether or not touch is locked.

    private GestureDetector gestureDetector;

    private Animation rotateUpAnim;

    private Animation rotateDownAnim;

    public PullDownView(Context context, AttributeSet attrs) {
        super(context, attrs);

        initView(context);
        initChildViews();
    }

    private void initView(Context context) {
        setDrawingCacheEnabled(false);
        // setBackground exists from API 16; older versions use setBackgroundDrawable.
        if (Build.VERSION.SDK_INT >= 16) {
            setBackground(null);
        } else {
            setBackgroundDrawable(null);
        }
        // Lets children draw outside this view's bounds, where the update bar sits when it is
        // above the list.
        setClipChildren(false);

        // The detector calls back into this view's onScroll, onSingleTapUp and the other gesture
        // methods.
        gestureDetector = new GestureDetector(context, this);
        gestureDetector.setIsLongpressEnabled(true);

        loadDrawables();

        dropDownText = getResources().getString(R.string.drop_down);
        releaseUpdateText = getResources().getString(R.string.release_update);
        doingUpdateText = getResources().getString(R.string.loading_text);
    }

    private void loadDrawables() {
        arrowUpDrawable = getResources().getDrawable(R.drawable.tableview_pull_refresh_arrow_up);
        arrowDownDrawable = getResources().getDrawable(R.drawable.tableview_pull_refresh_arrow_down);
    }

    protected PullScroller scroller = new PullScroller(this);

    /**
     * Child 0 is the update bar added during construction, so the list is child 1.
     */
    protected View getContentView() {
        return getChildAt(1);
    }

    // 设置更新句柄
    public void setUpdateHandle(UpdateListener handle) {
        updateListener = handle;

    }

    // 设置下拉的提示文本
    public void setDropDownString(String advice) {
        dropDownText = advice;
    }

    // 设置释放时的提示文本
    public void setReleaseUpdateString(String advice) {
        releaseUpdateText = advice;
    }

    // 设置更新时的提示文本
    public void setDoingUpdateString(String advice) {
        doingUpdateText = advice;
    }

    // 是否显示图标
    public void setShowStatusIcon(boolean showIcon) {
        // Hiding also clears the arrow drawable, which onMeasure then reads as width -1, so the
        // padding is applied only when checkLeftPadding is set.
        showStatusIcon = showIcon;
        if (showStatusIcon) {
            iconContainer.setVisibility(View.VISIBLE);
        } else {
            iconContainer.setVisibility(View.GONE);
            arrowIcon.setImageDrawable(null);
        }
    }

    /**
     * Forces onMeasure to set the centring padding even when no arrow drawable is shown.
     */
    public void setCheckLeftPadding(boolean check) {
        checkLeftPadding = check;
    }

    protected void initChildViews() {
        rotateUpAnim = AnimationUtils.loadAnimation(getContext(), R.anim.rotate_up);
        // Fill-after keeps the arrow at its end rotation; this view listens for the end of both
        // animations.
        rotateUpAnim.setFillAfter(true);
        rotateUpAnim.setFillBefore(false);
        rotateUpAnim.setAnimationListener(this);
        rotateDownAnim = AnimationUtils.loadAnimation(getContext(), R.anim.rotate_down);
        rotateDownAnim.setFillAfter(true);
        rotateDownAnim.setFillBefore(false);
        rotateDownAnim.setAnimationListener(this);

        // The bar starts hidden and is added before any children from the layout, which keeps it
        // at index 0.
        updateBar = LayoutInflater.from(getContext()).inflate(R.layout.vw_update_bar, null);
        updateBar.setVisibility(View.GONE);
        addView(updateBar);

        /** 下拉动画更新控件 */
        iconContainer = (FrameLayout) updateBar.findViewById(R.id.iv_content);
        arrowIcon = (ImageView) updateBar.findViewById(R.id.iv_arrow);
        arrowIcon.setImageDrawable(showStatusIcon ? arrowDownDrawable : null);
        loadingBar = (ProgressBar) updateBar.findViewById(R.id.pb_loading);

        // Searched from this view, whose only child at this point is the bar just added.
        titleLayout = (LinearLayout) findViewById(R.id.ly_title);
        tipText = (TextView) findViewById(R.id.tv_tipcontent);

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Centres the icon and the drop-down text in the bar with left padding. For example, width
        // 1080, icon 40, text 300 and spacing 20 give (1080 - 360) >> 1 = 360. The text width
        // always comes from the drop-down text.
        float textWidth = tipText.getPaint().measureText(dropDownText);
        float iconWidth = arrowIcon.getDrawable() == null ? -1 : arrowIcon.getDrawable()
                .getIntrinsicWidth();
        if (iconWidth > 0 || checkLeftPadding) {
            int padding = (getMeasuredWidth()
                    - (int) (iconWidth
                    + textWidth
                    + getContext().getApplicationContext().getResources().getDimension(
                    R.dimen.updatebar_icon_space)) >> 1);
            findViewById(R.id.update_bar_content).setPadding(padding, 0, 0, 0);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        boolean result;
        if (!enabled)
            return super.dispatchTouchEvent(ev);

        if (touchLocked) {
            result = true;
        } else {
            // The detector sees every event first, and its onScroll moves pullOffset. On up or
            // cancel, handleTouchUp settles the pull and its result replaces the detector's.
            result = gestureDetector.onTouchEvent(ev);
            switch (ev.getAction()) {
                case MotionEvent.ACTION_UP:
                    result = handleTouchUp();
                    break;

                case MotionEvent.ACTION_CANCEL:
                    result = handleTouchUp();
                    break;
            }

            // While updating, the children still receive the event after the views are
            // repositioned.
            if (state == STATE_UPDATING || state == STATE_UPDATING_BACKING) {
                updateViews();
                result = super.dispatchTouchEvent(ev);
            } else if ((result
                    || state == STATE_PULL_TO_ARROW_UP || state == STATE_PULL_TO_UPDATE
                            || state == STATE_RELEASED_TO_UPDATE || state == STATE_PULL_TO_ARROW_DOWN)
                    && getContentView().getTop() != 0) {
                // During a pull with the list moved off top 0, the children get a cancel instead,
                // so the list neither scrolls nor clicks under the drag, and the event is
                // consumed.
                ev.setAction(MotionEvent.ACTION_CANCEL);
                super.dispatchTouchEvent(ev);
                updateViews();
                result = true;
            } else {
                updateViews();
                result = super.dispatchTouchEvent(ev);
            }
        }
        return result;
    }

    /**
     * Called when a touch ends or is cancelled; scrolls the view back or into the updating position.
     */
    private boolean handleTouchUp() {
        boolean result = false;
        // At rest (pullOffset >= 0) nothing is settled and false is returned. In the idle or
        // updating states nothing scrolls, but true is still returned.
        if (pullOffset >= 0)
            return result;
        switch (state) {
            case STATE_PULL_TO_ARROW_UP:
            case STATE_PULL_TO_ARROW_DOWN:
                // A release short of the bar height counts as not released. For example, with bar
                // height 60, a pull of 40 becomes arrow-down and scrolls back.
                if (Math.abs(pullOffset) < updateBarHeight) {
                    state = STATE_PULL_TO_ARROW_DOWN;
                }
                scrollBack();
                break;

            case STATE_PULL_TO_UPDATE:
            case STATE_RELEASED_TO_UPDATE:
                // A release past the threshold is marked as released and scrolled toward the bar
                // position. Once applyScroll sees the released state, it moves on to updating.
                state = STATE_RELEASED_TO_UPDATE;
                scrollToRefresh();
                break;
        }
        result = true;
        return result;
    }

    /**
     * A pull must reach this distance before a release triggers an update. It is also the bar
     * height used in onLayout and updateViews.
     */
    final int updateBarHeight = getResources().getDimensionPixelSize(R.dimen.updatebar_height);

    protected void scrollToRefresh() {
        // Passes the scroller -pullOffset - updateBarHeight, which is less than scrollBack's
        // -pullOffset by the bar height. For example, a 150 px pull with a 60 px bar gives 90.
        scroller.startScroll(-pullOffset - updateBarHeight, 800);
    }

    protected void scrollBack() {
        scroller.startScroll(-pullOffset, 800);
    }

    @Override
    public boolean onDown(MotionEvent e) {
        return false;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        return false;
    }

    @Override
    public void onLongPress(MotionEvent e) {

    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        boolean result = false;
        if (distanceY < 0) {
            distanceY = (float) (distanceY * 0.5);

        }
        AdapterView contentView = (AdapterView) getContentView();
        if (null != contentView && contentView.getCount() != 0 && contentView.getChildCount() != 0) {
            View firstVisibleChild = contentView.getChildAt(0);
            boolean isFirstItemVisible = contentView.getFirstVisiblePosition() == 0 ? true : false;
            boolean isTouchingItemTop = firstVisibleChild.getTop() == contentView.getPaddingTop() ? true
                    : false;
            boolean isTouchingListTop = isFirstItemVisible && isTouchingItemTop;
            // A pull starts only when the first item sits at the list's top padding. Once pulled,
            // upward moves also pass so the pull can be pushed back. Drags where |dx| exceeds
            // twice |dy| are left to the children.
            if ((distanceY < 0 && isTouchingListTop) || (pullOffset < 0)) {
                result =
                        (Math.abs(distanceX) <= Math.abs(distanceY) * 2f) && applyScroll(distanceY, true);
            }
        }
        return result;
    }

    /**
     * Adds distance to pullOffset and advances the state machine. Every path returns true,
     * including the early returns.
     */
    private boolean applyScroll(float distance, boolean touched) {
        // While updating, further pulling down is ignored, and a finger push upward switches to
        // updating-backing.
        if (state == STATE_UPDATING) {
            if (distance < 0) {
                return true;
            } else {
                if (touched)
                    state = STATE_UPDATING_BACKING;
            }
        }
        // While backing, pulling down stops once the bar is fully exposed again.
        if (state == STATE_UPDATING_BACKING && distance < 0 && -pullOffset >= updateBarHeight) {
            return true;
        }

        pullOffset += distance;
        if (pullOffset > 0) {
            pullOffset = 0;
        }
        // Without touch, only settling transitions occur. Released becomes updating and starts the
        // refresh, and updating, arrow-down and backing become idle once the offset reaches 0.
        if (!touched) {
            if (state == STATE_RELEASED_TO_UPDATE) {

                state = STATE_UPDATING;
                onRefreshStart();

            } else if (state == STATE_UPDATING && pullOffset == 0) {

                state = STATE_IDLE;

            } else if (state == STATE_PULL_TO_ARROW_DOWN && pullOffset == 0) {
                state = STATE_IDLE;
            } else if (state == STATE_UPDATING_BACKING && pullOffset == 0) {
                state = STATE_IDLE;
            }

            invalidate();
        } else {
            // With touch, crossing updateBarHeight switches between arrow-up and pull-to-update
            // and rotates the arrow to match.
            switch (state) {
                case STATE_IDLE:
                    if (pullOffset < 0) {
                        state = STATE_PULL_TO_ARROW_UP;
                        loadingBar.setVisibility(View.GONE);
                        arrowIcon.setVisibility(View.VISIBLE);
                    }
                    break;

                case STATE_PULL_TO_ARROW_UP:
                    if (Math.abs(pullOffset) >= updateBarHeight) {
                        state = STATE_PULL_TO_UPDATE;
                        loadingBar.setVisibility(View.GONE);
                        arrowIcon.setVisibility(View.VISIBLE);
                        rotateArrowUp();
                    } else if (pullOffset == 0) {
                        state = STATE_IDLE;
                    }
                    break;

                case STATE_PULL_TO_ARROW_DOWN:
                case STATE_RELEASED_TO_UPDATE:
                    if (touched) {
                        if (Math.abs(pullOffset) >= updateBarHeight) {
                            state = STATE_PULL_TO_UPDATE;

                            loadingBar.setVisibility(View.GONE);
                            arrowIcon.setVisibility(View.VISIBLE);
                            rotateArrowUp();
                        } else if (Math.abs(pullOffset) < updateBarHeight) {
                            state = STATE_PULL_TO_ARROW_UP;
                            loadingBar.setVisibility(View.GONE);
                            arrowIcon.setVisibility(View.VISIBLE);
                            rotateArrowDown();
                        } else if (pullOffset == 0) {
                            state = STATE_IDLE;
                        }
                    } else if (pullOffset == 0) {
                        state = STATE_IDLE;
                    }
                    invalidate();
                    break;

                case STATE_PULL_TO_UPDATE:
                    if (Math.abs(pullOffset) < updateBarHeight) {
                        state = STATE_PULL_TO_ARROW_UP;
                        loadingBar.setVisibility(View.GONE);
                        arrowIcon.setVisibility(View.VISIBLE);
                        rotateArrowDown();
                    }
                    break;

                case STATE_UPDATING:
                    if (pullOffset == 0) {
                        state = STATE_IDLE;
                    }
                    invalidate();
                    break;
            }
        }
        return true;
    }

    /**
     * Called when this view should begin the update.
     */
    protected void onRefreshStart() {
        // Only with a listener is the refreshing flag set and the update requested.
        if (updateListener != null) {
            refreshing = true;
            updateListener.onUpdate();
        }
    }

    /**
     * Moves the list and the bar to match pullOffset. offsetTopAndBottom gets the difference to
     * the target, so the list ends at top -pullOffset and the bar at -updateBarHeight -
     * pullOffset, directly above the list. For example, a pull of 80 with a 60 px bar gives list
     * top 80 and bar top 20.
     */
    protected void updateViews() {

        View update = updateBar;
        View content = getContentView();

        if (null == updateDate) {
            updateDate = new Date();
        }
        switch (state) {
            case STATE_IDLE:
                if (Math.abs(pullOffset) == 0) {
                    if (View.GONE != update.getVisibility()) {
                        update.setVisibility(View.GONE);
                    }
                }
                // In the idle state the list always returns to top 0, but the bar is hidden only
                // when the offset is exactly 0.
                content.offsetTopAndBottom(-content.getTop());
                break;
            case STATE_PULL_TO_ARROW_UP:
            case STATE_PULL_TO_ARROW_DOWN:
                int currentTop = content.getTop();
                int bias = -pullOffset - currentTop;
                content.offsetTopAndBottom(bias);
                if (update.getVisibility() != View.VISIBLE) {
                    update.setVisibility(VISIBLE);
                }
                int updateCurrentTop = update.getTop();
                int updateBias = -updateBarHeight - pullOffset - updateCurrentTop;
                update.offsetTopAndBottom(updateBias);
                tipText.setText(dropDownText);
                break;
            case STATE_PULL_TO_UPDATE:
            case STATE_RELEASED_TO_UPDATE:
                int contentTop = content.getTop();
                int cbias = -pullOffset - contentTop;
                content.offsetTopAndBottom(cbias);

                if (update.getVisibility() != View.VISIBLE) {
                    update.setVisibility(VISIBLE);
                }
                int updateTop = update.getTop();
                int barBias = -updateBarHeight - pullOffset - updateTop;
                update.offsetTopAndBottom(barBias);

                tipText.setText(releaseUpdateText);
                // The spinner appears only after release, not while the list is still held past
                // the threshold.
                if (state == STATE_RELEASED_TO_UPDATE && showStatusIcon) {
                    loadingBar.setVisibility(View.VISIBLE);
                }

                break;

            case STATE_UPDATING:
            case STATE_UPDATING_BACKING:
                int updatingcontentTop = content.getTop();
                int updatingbias = -pullOffset - updatingcontentTop;
                content.offsetTopAndBottom(updatingbias);
                int updatingupdateTop = update.getTop();
                if (showStatusIcon) {
                    loadingBar.setVisibility(View.VISIBLE);
                }
                if (arrowIcon.getVisibility() != View.GONE) {
                    arrowIcon.setVisibility(View.GONE);
                }

                tipText.setText(doingUpdateText);

                int updatingupdateBias = -updateBarHeight - pullOffset - updatingupdateTop;
                update.offsetTopAndBottom(updatingupdateBias);
                if (update.getVisibility() != View.VISIBLE) {
                    update.setVisibility(VISIBLE);
                }
                break;
        }

        titleLayout.requestLayout();
        invalidate();
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Places the bar and the list at the same positions as updateViews, so a relayout keeps
        // the current pull.
        updateBar.layout(0, -updateBarHeight - pullOffset, getMeasuredWidth(), -pullOffset);
        if (getContentView() != null) {
            getContentView().layout(
                    0, -pullOffset, getMeasuredWidth(), getMeasuredHeight() - pullOffset);
        }
    }

    @Override
    public void onShowPress(MotionEvent e) {

    }

    /**
     * Returns false here; CoverPullDownView overrides this to detect taps on its cover.
     */
    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        return false;
    }

    private Date updateDate;

    public void setUpdateDate(java.util.Date date) {
        updateDate = date;
    }

    public void setEnable(boolean canUpdate) {
        // When false, dispatchTouchEvent skips all pull handling.
        enabled = canUpdate;
        invalidate();
    }

    /**
     * Rotation states of the arrow.
     */
    private static final int ROTATION_UP = 1;
    private static final int ROTATION_DOWN = 2;

    /**
     * Records the last rotation started, so rotateArrowUp and rotateArrowDown start an animation
     * only when the direction changes.
     */
    private int iconAnimState = ROTATION_DOWN;

    private void rotateArrowUp() {
        if (iconAnimState != ROTATION_UP) {
            arrowIcon.startAnimation(rotateUpAnim);
            iconAnimState = ROTATION_UP;
        }
    }

    private void rotateArrowDown() {
        if (iconAnimState != ROTATION_DOWN) {
            arrowIcon.startAnimation(rotateDownAnim);
            iconAnimState = ROTATION_DOWN;
        }
    }

    private Runnable resetRunnable = new CollapseTask(this);

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // Both animations share this listener, so iconAnimState decides which follow-up task is
        // posted. The task then runs on a later pass of the view's message queue instead of inside
        // the callback.
        if (iconAnimState == ROTATION_UP) {
            Handler handler = getHandler();
            handler.postDelayed(new ArrowUpEndTask(this), 0);
        } else if (iconAnimState == ROTATION_DOWN) {
            getHandler().postDelayed(new ArrowDownEndTask(this), 0);
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }

}
