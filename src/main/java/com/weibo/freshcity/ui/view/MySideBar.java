/*
 * Draws a vertical column of index letters and turns touches on it into letter selections. The
 * letters, A to Z unless replaced, are spaced evenly down the view, and the one at selectedIndex
 * is painted in the selected color. dispatchTouchEvent maps each touch's y coordinate to a letter
 * index, reports a newly touched letter to the listener, stores it as selectedIndex and redraws;
 * lifting the finger clears the selection.
 */
package com.weibo.freshcity.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.annotation.ArrayRes;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import com.weibo.freshcity.module.util.ResourceHelper;
import com.weibo.freshcity.R;

public class MySideBar extends View {

    // 触摸事件
    private OnTouchingLetterChangedListener listener;
    /**
     * These three are filled only by initAttrs; the one-argument constructor leaves them at 0,
     * giving zero-size text in a fully transparent color.
     */
    private int selectedColor;
    private int normalColor;
    private float textSize;

    // 26个字母
    private String[] letters = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N", "O", "P", "Q", "R",
            "S", "T", "U", "V", "W", "X", "Y", "Z"};
    private int selectedIndex = -1;// -1 表示没有选中的字母
    private Paint paint = new Paint();

    public MySideBar(Context context) {
        super(context);
    }


    public MySideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttrs(context, attrs, 0);
    }

    public MySideBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initAttrs(context, attrs, defStyle);
    }

    private void initAttrs(Context context, AttributeSet attrs, int defStyle) {
        TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.MySideBarView,
                defStyle, 0);
        int n = a.getIndexCount();
        for (int i = 0; i < n; i++) {
            int attr = a.getIndex(i);
            // The cases compare against positions in the styleable array: 0 is the text size, 1
            // the normal color, 2 the selected color.
            switch (attr) {

                case 0:
                    // The fallback is 11sp converted to pixels with the screen's display metrics.
                    textSize = a.getDimensionPixelSize(attr, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 11,
                            getResources().getDisplayMetrics()));
                    break;

                case 1:
                    normalColor = a.getColor(attr, Color.BLACK);
                    break;

                case 2:
                    selectedColor = a.getColor(attr, Color.parseColor("#3399ff"));
                    break;
                default:
                    break;
            }
        }
        a.recycle();
    }

    public void setLetterArray(@ArrayRes int arrayRes) {
        letters = ResourceHelper.getStringArray(arrayRes);
    }

    /**
     * A null array is ignored; neither setter redraws, so a new array shows on the next draw.
     */
    public void setLetterArray(String[] letterArray) {
        if (letterArray != null) {
            letters = letterArray;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float height = getHeight();
        float width = getWidth();
        // Each letter gets a slot of height / (count + 1) and sits on the bottom edge of its slot:
        // for a 540 px view with 26 letters the slot is 20 px, so A's baseline is at 20 and Z's at
        // 520.
        float letterHeight = height / (letters.length + 1);
        for (int i = 0; i < letters.length; i++) {
            paint.setColor(normalColor);
            paint.setAntiAlias(true);
            paint.setTextSize(textSize);
            if (i == selectedIndex) {
                paint.setColor(selectedColor);
            }
            float xPos = width / 2 - paint.measureText(letters[i]) / 2;
            float yPos = letterHeight * i + letterHeight;
            canvas.drawText(letters[i], xPos, yPos, paint);
            // reset clears the color, anti-aliasing and size, which is why they are set again at
            // the top of each pass.
            paint.reset();
        }

    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        final int currentLetterIndex;
        final String currentLetter;
        final int action = event.getAction();
        final float currentY = event.getY();// 点击y坐标
        final int oldLetterIndex = selectedIndex;
        final OnTouchingLetterChangedListener letterListener = listener;
        // Touch uses height / count per letter: at y = 270 in a 540 px view, 270 / 540 * 26 = 13,
        // which is N. The cast truncates toward zero, so a y just above the view still gives 0,
        // while a y at or past the bottom gives an index the range checks below reject.
        currentLetterIndex = (int) (currentY / getHeight() * letters.length);
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                if (oldLetterIndex != currentLetterIndex) {
                    // Without a listener the selection is neither updated nor redrawn.
                    if (letterListener != null && currentLetterIndex >= 0 && currentLetterIndex < letters.length) {
                        currentLetter = letters[currentLetterIndex];
                        letterListener.onTouchingLetterChanged(currentLetter, event);
                        selectedIndex = currentLetterIndex;
                        invalidate();
                    }
                }
                break;

            case MotionEvent.ACTION_MOVE:
                if (oldLetterIndex != currentLetterIndex) {
                    if (letterListener != null && currentLetterIndex >= 0 && currentLetterIndex < letters.length) {
                        currentLetter = letters[currentLetterIndex];
                        letterListener.onTouchingLetterChanged(currentLetter, event);
                        selectedIndex = currentLetterIndex;
                        invalidate();
                    }
                }
                break;

            case MotionEvent.ACTION_UP:
                if (letterListener != null) {
                    letterListener.onTouchingEnded();
                }
                // Other actions, including cancel, fall to default and leave the selection as it
                // is.
                selectedIndex = -1;
                invalidate();
                break;
            default:
                break;
        }
        // Returning true keeps this view receiving the rest of the gesture.
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) { //事件处理在dispatchTouchEvent中进行
        return super.onTouchEvent(event);
    }


    public void setOnTouchingLetterChangedListener(
            OnTouchingLetterChangedListener onTouchingLetterChangedListener) {
        this.listener = onTouchingLetterChangedListener;
    }

    /**
     * onTouchingLetterChanged fires once per change of letter during down or move; onTouchingEnded
     * fires when the finger lifts.
     */
    public interface OnTouchingLetterChangedListener {
        public void onTouchingLetterChanged(String letter, MotionEvent event);

        void onTouchingEnded();
    }
}
