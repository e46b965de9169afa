/*
 * Draws text that shrinks to fit the view's width. The starting size comes from index 0 of its
 * styleable, or 30 pixels when absent. Before every draw the size is stepped down until the
 * measured text is narrower than the width minus half the size, then applied in pixels.
 */
package com.weibo.freshcity.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

import com.weibo.freshcity.module.util.DensityUtils;
import com.weibo.freshcity.R;

public class AdjustTextSizeTextView extends TextView {
   private final int defaultTextSize = 30;
   private int textSize = defaultTextSize;

   public AdjustTextSizeTextView(Context context) {
      super(context);
      this.readAttributes(null);
   }

   public AdjustTextSizeTextView(Context context, AttributeSet attrs) {
      super(context, attrs);
      TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.AdjustTextSizeTextView, 0, 0);
      this.readAttributes(array);
      array.recycle();
   }

   public AdjustTextSizeTextView(Context context, AttributeSet attrs, int defStyleAttr) {
      super(context, attrs, defStyleAttr);
      TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.AdjustTextSizeTextView, defStyleAttr, 0);
      this.readAttributes(array);
      array.recycle();
   }

   private void readAttributes(TypedArray array) {
      if(array != null) {
         // getDimension returns pixels and the int cast drops any fraction; when the attribute is
         // missing, 30 is kept and later treated as pixels.
         this.textSize = (int)array.getDimension(0, defaultTextSize);
      }

   }

   @Override
   protected void onDraw(Canvas canvas) {
      // Runs before super.onDraw so the text is drawn at the reduced size; the loop starts from
      // the textSize field, not the current size, so each draw restarts from the configured value.
      this.adjustTextSize();
      super.onDraw(canvas);
   }

   private void adjustTextSize() {
      int size = this.textSize;
      Paint paint = new Paint();
      paint.setTypeface(this.getTypeface());
      float width = this.getWidth();
      paint.setTextSize(size);

      // shrink the text size until the text fits into the view's width
      while(paint.measureText(this.getText().toString()) >= width - size / 2) {
         // Each step lowers size by dpToPx(0.5F) while the bound width - size / 2 rises. For
         // example, with width 200 the text must be under 185 at size 30 and under 186 at size 28.
         size -= DensityUtils.dpToPx(0.5F);
         paint.setTextSize(size);
      }

      this.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
   }
}
