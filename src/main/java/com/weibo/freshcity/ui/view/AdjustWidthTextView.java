/*
 * Fits its layout width to its content. At layout time it measures the text at the textSize field
 * and adds the left and right compound drawables with their padding and the horizontal padding. It
 * then either moves the right edge to that total or, when the current width is too small, trims
 * characters and appends an ellipsis. onLayout repeats the layout with the new edge once.
 */
package com.weibo.freshcity.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.TextView;

import com.weibo.freshcity.R;

public class AdjustWidthTextView extends TextView {
   private final int defaultTextSize = 12;
   private int textSize = defaultTextSize;

   public AdjustWidthTextView(Context context) {
      super(context);
      this.readAttributes(null);
   }

   public AdjustWidthTextView(Context context, AttributeSet attrs) {
      super(context, attrs);
      TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.AdjustWidthTextView, 0, 0);
      this.readAttributes(array);
      array.recycle();
   }

   public AdjustWidthTextView(Context context, AttributeSet attrs, int defStyleAttr) {
      super(context, attrs, defStyleAttr);
      TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.AdjustWidthTextView, defStyleAttr, 0);
      this.readAttributes(array);
      array.recycle();
   }

   private void readAttributes(TypedArray array) {
      if(array != null) {
         // getDimensionPixelSize gives whole pixels; without the attribute the field keeps 12,
         // treated as pixels by Paint.setTextSize.
         this.textSize = array.getDimensionPixelSize(0, defaultTextSize);
      }
   }

   @Override
   protected void onDraw(Canvas canvas) {
      super.onDraw(canvas);
   }

   @Override
   protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
      int newRight = this.computeRight(left, right);
      if(newRight == right) {
         super.onLayout(changed, left, top, right, bottom);
      } else {
         // layout() runs onLayout again; the width now equals fullWidth, so computeRight returns
         // the same edge and super.onLayout ends the re-entry after one extra pass.
         this.layout(left, top, newRight, bottom);
      }

   }

   // Returns the right edge for the text; when the view is too narrow, the text is truncated instead
   private int computeRight(int left, int right) {
      Paint paint = new Paint();
      float width = this.getWidth();
      paint.setTypeface(this.getTypeface());
      paint.setTextSize(this.textSize);
      String text = this.getText().toString();
      float textWidth = paint.measureText(text);
      int drawablesWidth = 0;
      Drawable[] drawables = this.getCompoundDrawables();
      // Index 0 is the left compound drawable and index 2 the right; each adds its intrinsic width
      // plus one drawable padding.
      if(drawables[0] != null) {
         drawablesWidth = drawables[0].getIntrinsicWidth() + 0 + this.getCompoundDrawablePadding();
      }

      if(drawables[2] != null) {
         drawablesWidth = drawablesWidth + drawables[2].getIntrinsicWidth() + this.getCompoundDrawablePadding();
      }

      int padding = this.getPaddingLeft() + this.getPaddingRight();
      float ellipsisWidth = paint.measureText("...");
      int fullWidth = (int)(drawablesWidth + textWidth + padding);
      if(width < fullWidth) {
         // Example: width 100, padding 10, left drawable plus padding 24 and ellipsis 9.
         // Characters drop from the end until the text measures under 57, and trimming stops at
         // one character.
         while(width <= textWidth + drawablesWidth + padding + ellipsisWidth && text.length() > 1) {
            text = text.substring(0, text.length() - 1);
            textWidth = paint.measureText(text);
         }

         // The right edge stays unchanged here, so onLayout lays out normally with the trimmed
         // text.
         this.setWidth((int)width);
         this.setText(String.format("%s%s", new Object[]{text, "..."}));
      } else {
         // Example: left 0, padding 10, no drawables and text measuring 60.5 give a fullWidth of
         // 70 after the cast, so the right edge becomes 70.
         right = left + fullWidth;
      }

      return right;
   }
}
