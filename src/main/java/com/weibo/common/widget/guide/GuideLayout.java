/*
 * Overlay that covers its area with a background color except for a hole around one target view,
 * and lets touches inside that hole pass through. onDraw renders into an offscreen bitmap, reused
 * while the size stays the same. It fills the bitmap with config.backgroundColor, then draws the
 * hole shape with paint. dispatchTouchEvent declines events whose raw screen coordinates fall
 * inside the target's bounds. setViewHole sets up the target according to the touch mode, and
 * onDetachedFromWindow releases the bitmap and ends the animators.
 */
package com.weibo.common.widget.guide;

import android.animation.AnimatorSet;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import java.util.ArrayList;

public class GuideLayout extends FrameLayout {
    private Bitmap bitmap;
    private Canvas canvas;
    private Paint paint;
    private GuideConfig config;
    private int holeRadius;
    private TouchMode mode;
    private ArrayList<AnimatorSet> animators;

    View viewHole;
    private int[] holeLocation;
    private float holePadding;
    private boolean interceptTouches = false;

    public GuideLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GuideLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // FrameLayout skips onDraw by default; this makes onDraw run.
        setWillNotDraw(false);
    }

    public void setViewHole(View view) {
        viewHole = view;
        if (viewHole == null) {
            return;
        }
        // CLICK_ONLY attaches a TouchListener and SWIPE_ONLY makes the target non-clickable. A
        // null or other mode leaves the target unchanged, so mode has to be set before this call
        // to take effect.
        if (null != mode && mode == TouchMode.CLICK_ONLY) {
            viewHole.setOnTouchListener(new TouchListener(this));
        } else if (null != mode && mode == TouchMode.SWIPE_ONLY) {
            viewHole.setClickable(false);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (canvas != null) {
            // Detaches the bitmap from the canvas so it can be dropped; onDraw builds both again
            // because bitmap is null.
            canvas.setBitmap(null);
        }
        bitmap = null;
        if (null != animators && animators.size() > 0) {
            for (int i = 0; i < animators.size(); i++) {
                // Each animator is ended before its listeners are removed.
                animators.get(i).end();
                animators.get(i).removeAllListeners();
            }
        }
    }

    @Override
    public boolean dispatchTouchEvent(@NonNull MotionEvent ev) {
        if (viewHole != null) {
            int[] location = new int[2];
            viewHole.getLocationOnScreen(location);
            // Both sides use screen coordinates, and the bounds are inclusive on every edge.
            // Returning false means neither this layout nor its children take the event.
            if (ev.getRawY() >= location[1] && ev.getRawY() <= location[1] + viewHole.getHeight() && ev.getRawX() >= location[0] && ev.getRawX() <= location[0] + viewHole.getWidth()) {
                return false;
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onDraw(Canvas unusedCanvas) {
        super.onDraw(unusedCanvas);
        if (bitmap == null || bitmap.getWidth() != getWidth() || bitmap.getHeight() != getHeight()) {
            // Recreated when missing or resized. Math.max keeps each side at least 1, because
            // createBitmap rejects zero sizes.
            bitmap = Bitmap.createBitmap(Math.max(1, getWidth()), Math.max(1, getHeight()), Bitmap.Config.ARGB_8888);
            canvas = new Canvas(bitmap);
        }
        // Clears the previous frame before drawing again.
        bitmap.eraseColor(Color.TRANSPARENT);
        if (config != null) {
            canvas.drawColor(config.backgroundColor);
            int w = viewHole.getWidth();
            int h = viewHole.getHeight();
            if (config.shape == HoleShape.RECTANGLE) {
                // For any finite padding the buffer is zero, so the rectangle matches the target's
                // bounds exactly.
                int buffer = (int) (holePadding * 0.0F);
                canvas.drawRect(holeLocation[0] - buffer, holeLocation[1] - buffer,
                        w + holeLocation[0] + buffer, h + holeLocation[1] + buffer, paint);
            } else {
                // Centered on the target's middle; w / 2 and h / 2 use integer division.
                canvas.drawCircle(holeLocation[0] + w / 2, holeLocation[1] + h / 2, holeRadius, paint);
            }
        }
        // Copies the finished offscreen image onto the real canvas at the origin.
        unusedCanvas.drawBitmap(bitmap, 0, 0, null);
    }
}
