/*
 * Adds a cover image behind the list header to the pull-to-refresh container, scaled to the screen
 * width and moved as the list is pulled. setCoverDrawable and setDisplayHeight supply the sizes
 * that updateCoverSize turns into scale, coverHeight and mInitHideHeight. dispatchDraw then draws
 * the cover, before the children, at a top derived from pullOffset. Taps over the cover area go to
 * a CoverClickListener. Pull progress, refresh start and scroll-back are copied into a
 * PullDownListener's rotation, flag and time fields.
 */
package com.weibo.freshcity.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;

import com.weibo.freshcity.R;

public class CoverPullDownView extends PullDownView {

    private CoverClickListener coverClickListener;

    private BitmapDrawable cover;            // cover bitmap drawable

    private CoverImage coverImage;           // for computing cover reactangle

    private CoverRenderer coverRenderer;

    /**
     * Bounds of the default display, rebuilt on every updateCoverSize call.
     */
    private Rect screenRect;

    private int screenWidth;

    private int coverHeight;

    private int displayHeight;

    /**
     * Posted 10 ms after startUpdating, and only when a pull listener is set.
     */
    Runnable scrollRunnable = new HideCoverTask(this);

    public boolean coverEnabled = false;

    /**
     * Sets both the tap-area height used by onSingleTapUp and headerHeight, replacing the sum
     * computed in init. coverHeight and mInitHideHeight keep their old values until
     * updateCoverSize runs again.
     */
    public void setDisplayHeight(int displayHeight) {
        this.displayHeight = displayHeight;
        this.headerHeight = displayHeight;
    }

    /**
     * Half of the cover height that extends past the header. For example, coverHeight 600 and
     * headerHeight 400 give (600 - 400) / 2 = 100.
     */
    public int getHideTopHeight() {
        return (coverHeight - headerHeight) / 2;
    }

    /**
     * Height of the header band the cover fills. init sets it to the portrait top margin plus the
     * nick height.
     */
    private int headerHeight;

    public CoverPullDownView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public void setOnCoverClickListener(CoverClickListener coverClickListener) {
        this.coverClickListener = coverClickListener;
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        // A tap counts as on the cover only while the first list item is visible and the tap's y
        // lies above pullOffset plus the first child's top plus displayHeight. With an empty list
        // or no laid-out children the tap is not handled and false is returned.
        int touchY = (int) e.getY();
        AdapterView contentView = (AdapterView) getContentView();
        boolean result = false;
        if (null != contentView && contentView.getCount() != 0 && contentView.getChildCount() != 0) {

            View firstVisibleChild = contentView.getChildAt(0);
            int top = firstVisibleChild.getTop();
            boolean isFirstItemVisible = contentView.getFirstVisiblePosition() == 0 ? true : false;
            boolean isTouchingCover = (touchY < pullOffset + top + displayHeight &&
                    Math.abs(pullOffset) >= 0 && isFirstItemVisible) ? true : false;
            if (isTouchingCover) {
                result = true;
                if (null != coverClickListener) {
                    coverClickListener.onClick();
                }
            } else {
                result = super.onSingleTapUp(e);
            }
        }
        return result;
    }

    /**
     * Dimensions come from the application resources. The renderer must exist before
     * updateCoverSize runs, because that method passes it the screen width.
     */
    private void init() {
        displayHeight = getContext().getApplicationContext().getResources().getDimensionPixelOffset(
                R.dimen.page_info_portrait_margintop);
        headerHeight = getContext().getApplicationContext().getResources().getDimensionPixelOffset(
                R.dimen.page_info_portrait_margintop) + getContext().getApplicationContext()
                .getResources()
                .getDimensionPixelOffset(R.dimen.page_info_nick_height);
        coverRenderer = new CoverRenderer(getContext().getApplicationContext());
        updateCoverSize();
    }

    /**
     * Starts the update, then scrolls by -pullOffset, the same distance scrollBack uses, over 300
     * ms instead of the base class's 800 ms. A CoverSettleTask is posted for the same 300 ms mark.
     */
    @Override
    protected void scrollToRefresh() {
        startUpdating();
        scroller.startScroll(-pullOffset, 300);
        postDelayed(new CoverSettleTask(this), 300);
    }

    @Override
    public void scrollBack() {
        // Stops the listener's rotation and stamps the time before the base class starts its
        // scroll back.
        if (pullDownListener != null) {
            pullDownListener.rotating = false;
            pullDownListener.lastUpdateTime = System.currentTimeMillis();
        }
        super.scrollBack();
    }

    PullDownListener pullDownListener;

    public void setPullDownListener(PullDownListener pullDownListener) {
        this.pullDownListener = pullDownListener;
    }

    /**
     * Without a listener nothing happens, not even the posted task. Otherwise the listener is
     * marked as updating with rotation stopped, and scrollRunnable is posted after 10 ms.
     */
    public void startUpdating() {
        if (pullDownListener != null) {
            pullDownListener.rotating = false;
            pullDownListener.updating = true;
            pullDownListener.lastUpdateTime = System.currentTimeMillis();
            postDelayed(scrollRunnable, 10);
        }
    }

    @Override
    protected void updateViews() {
        // After the base class moves the views, the listener rotates only while pullOffset is
        // non-zero. Each call adds (pullOffset - lastOffset) * ROTATE_NUMERATOR /
        // ROTATE_DENOMINATOR degrees, and % 360 keeps the total below one full turn in either
        // direction.
        super.updateViews();
        if (pullDownListener != null) {
            if (pullOffset == 0) {
                pullDownListener.rotating = false;
            } else {
                pullDownListener.rotating = true;
            }
            int position = pullOffset;
            if (pullDownListener.rotating) {
                pullDownListener.rotation = (pullDownListener.rotation + (
                        position - pullDownListener.lastOffset) * PullDownListener.ROTATE_NUMERATOR
                        / PullDownListener.ROTATE_DENOMINATOR) % 360;
            }
            // lastOffset is updated even when not rotating, so the next delta starts from the
            // current offset.
            pullDownListener.lastOffset = position;
            pullDownListener.onPullChanged();

        }
    }

    /**
     * Left empty, so reaching the updating state does not run the base class's
     * updateListener.onUpdate call or set its refreshing flag.
     */
    @Override
    protected void onRefreshStart() {

    }

    /**
     * Sets {@link Drawable} as cover image.
     */
    public void setCoverDrawable(Drawable drawable) {
        // The drawable must be a BitmapDrawable, otherwise the cast throws ClassCastException.
        cover = (BitmapDrawable) drawable;
        // The first drawable creates the CoverImage; later ones replace the image in the same
        // object.
        if (coverImage == null) {
            coverImage = new CoverImage(cover);
        } else {
            coverImage.setCover(cover);
        }
        updateCoverSize();
        invalidate();
    }

    /**
     * Returns the cover image as a {@link BitmapDrawable}.
     */
    public BitmapDrawable getCoverDrawable() {
        return cover;
    }

    /**
     * Scales the cover to the screen width. For example, a 540 by 300 image on a 1080-wide display
     * gives scale 2.0 and coverHeight 600, and with headerHeight 400, mInitHideHeight becomes 200.
     * Without a cover image only the renderer's width changes.
     */
    public void updateCoverSize() {
        screenRect = new Rect();
        Display display = ((WindowManager) getContext().getApplicationContext().getSystemService(
                Context.WINDOW_SERVICE)).getDefaultDisplay();
        screenRect.set(0, 0, display.getWidth(), display.getHeight());
        screenWidth = screenRect.width();
        coverRenderer.setScreenWidth(screenWidth);

        if (coverImage != null) {
            scale = (float) screenWidth / coverImage.getWidth();
            coverHeight = (int) (coverImage.getHeight() * scale);
            mInitHideHeight = coverHeight - headerHeight;
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // The cover is drawn first so the list and the update bar paint over it.
        drawCover(canvas);
        super.dispatchDraw(canvas);
    }

    /**
     * The cover's top follows the pull in three phases. At rest it sits at -mInitHideHeight / 2
     * from getCoverHeaderTop. During a short pull it moves at half the pull. Past mInitHideHeight
     * it moves one to one.
     */
    private void drawCover(Canvas canvas) {
        if (coverImage != null) {
            int mInitHideHeight = coverHeight - headerHeight;
            RectF rect = coverImage.getRect();
            if (-pullOffset == 0) {
                // At rest the cover is drawn only while the list's first item is visible.
                if (((ListView) getContentView()).getFirstVisiblePosition() == 0) {
                    int top = -mInitHideHeight / 2 + getCoverHeaderTop();
                    rect.left = 0;
                    rect.top = 0;
                    rect.right = screenWidth;
                    // The clip bottom is capped one pixel above the header's bottom, so
                    // drawCoverAt never paints the cover below the header band.
                    rect.bottom = top + coverHeight < getCoverHeaderBottom() - 1 ? top + coverHeight
                            : getCoverHeaderBottom() - 1;

                    coverRenderer.render(canvas, top, false, true);
                    drawCoverAt(canvas, top);
                }
            } else if (-pullOffset < mInitHideHeight) {
                // For a pull p, top = (p - mInitHideHeight) / 2. With mInitHideHeight 200, a pull
                // of 100 gives top -50, so the cover reveals at half the finger speed.
                int top = -(pullOffset + mInitHideHeight) / 2;

                rect.left = 0;
                rect.top = 0;
                rect.right = screenWidth;

                rect.bottom =
                        top + coverHeight < getCoverHeaderBottom() - 1 ? top + coverHeight
                                : getCoverHeaderBottom() - 1;

                coverRenderer.render(canvas, top, false, true);
                drawCoverAt(canvas, top);
            } else {
                // Once the hidden part is fully shown the cover follows the pull, for example pull
                // 260 gives top 60. The clip rect then spans the whole cover instead of stopping
                // at the header.
                int top = -(pullOffset + mInitHideHeight);

                rect.left = 0;
                rect.top = top;
                rect.right = screenWidth;
                rect.bottom = rect.top + coverHeight;

                coverRenderer.render(canvas, top, true, true);
                drawCoverAt(canvas, top);
            }
        } else {
            // without a cover image only the renderer draws
            if (-pullOffset == 0) {
                if (((ListView) getContentView()).getFirstVisiblePosition() == 0) {
                    // At rest the renderer gets the header's bottom edge below getCoverHeaderTop.
                    int bottom = headerHeight + getCoverHeaderTop();
                    coverRenderer.render(canvas, bottom, true, false);
                }
            } else {
                // While pulling, that edge moves down by the pull, for example 400 + 80 = 480 for
                // headerHeight 400 and a pull of 80.
                int bottom = headerHeight - pullOffset;
                coverRenderer.render(canvas, bottom, true, false);
            }
        }
    }

    /**
     * Clips to the bottom that drawCover set on the cover rect, then draws the image scaled
     * equally on both axes at the given top. save and restore keep the clip from reaching the
     * children drawn afterwards.
     */
    private void drawCoverAt(Canvas canvas, int top) {
        if (coverImage != null) {
            canvas.save();
            canvas.clipRect(0, 0, screenWidth, coverImage.getRect().bottom);
            coverImage.draw(canvas, scale, scale, 0, top);
            canvas.restore();
        }
    }

    private int getCoverHeaderTop() {
        // Header top is the list's top plus a fixed 300 px; getCoverHeaderBottom adds headerHeight
        // to the same base.
        return ((ListView) getContentView()).getTop() + 300;
    }

    private int getCoverHeaderBottom() {
        return ((ListView) getContentView()).getTop() + 300 + headerHeight;
    }

    // ////////////// 界面更新的偏移量对应处理//////////////////////

    private int mInitHideHeight;

    /**
     * Screen width divided by image width, set by updateCoverSize and used for both axes when
     * drawing.
     */
    private float scale;

    /**
     * mInitHideHeight is the part of the scaled cover taller than the header. updateCoverSize sets
     * it, and drawCover computes the same value locally.
     */
    public int getmInitHideHeight() {
        return mInitHideHeight;
    }

    public int getmPading() {
        return pullOffset;
    }

    /**
     * Writes pullOffset directly, without changing state, laying out or redrawing.
     */
    public void setmPading(int mPading) {
        this.pullOffset = mPading;
    }
}
