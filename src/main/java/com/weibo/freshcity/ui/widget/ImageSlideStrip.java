/*
 * Draws a centred row of page-indicator dots for a ViewPager, one per adapter page, with the
 * current page in solid white and the rest in translucent white.
 */
package com.weibo.freshcity.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

import com.weibo.freshcity.module.util.DensityUtils;

public class ImageSlideStrip extends View {

  private ViewPager viewPager;
  private Paint selectedPaint = new Paint();
  private Paint unselectedPaint = new Paint();
  private int dotGap = DensityUtils.dpToPx(6.0F);
  private ViewPager.OnPageChangeListener pageChangeListener = new StripPageListener(this);

  public ImageSlideStrip(Context context) {
    super(context);
    initPaints();
  }

  public ImageSlideStrip(Context context, AttributeSet attrs) {
    super(context, attrs);
    initPaints();
  }

  public ImageSlideStrip(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    initPaints();
  }

  private void initPaints() {
    selectedPaint.setColor(Color.WHITE);
    selectedPaint.setAntiAlias(true);
    // The 0x99 alpha makes unselected dots about 60% opaque white.
    unselectedPaint.setColor(0x99FFFFFF);
    unselectedPaint.setAntiAlias(true);
  }

  @Override
  protected void onDraw(Canvas canvas) {
    super.onDraw(canvas);
    if (viewPager != null) {
      int count = viewPager.getAdapter().getCount();
      // Each dot is as wide as the view is tall, so one step spans height + dotGap, and one
      // trailing gap is removed before centring. E.g. width 300, height 12, gap 6 and three pages
      // give step 18, start 126, radius 6 and centres at 132, 150 and 168.
      int sumPadding = getHeight() + dotGap;
      int startOffset = (getWidth() - sumPadding * count + dotGap) / 2;
      int radius = getHeight() / 2;
      int selectedIndex = viewPager.getCurrentItem();

      for (int i = 0; i < count; i++) {
        if (selectedIndex == i) {
          canvas.drawCircle(startOffset + radius + sumPadding * i, 0 + radius, radius,
              selectedPaint);
        } else {
          canvas.drawCircle(startOffset + radius + sumPadding * i, 0 + radius, radius,
              unselectedPaint);
        }
      }
    }
  }

  public void setViewPager(ViewPager viewPager) {
    this.viewPager = viewPager;
    // Removing before adding keeps repeated calls from registering the listener twice on the same
    // pager.
    this.viewPager.removeOnPageChangeListener(pageChangeListener);
    this.viewPager.addOnPageChangeListener(pageChangeListener);
    postInvalidate();
  }
}
