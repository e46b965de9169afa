/*
 * Draws a vertical strip of letters over a faint rounded pill and reports the index of the row
 * under the finger while it is pressed or dragged. onSizeChanged caches size and padding, onDraw
 * lays out one row per letter and stores the row height, and onTouchEvent divides the touch y by
 * that stored height, so touches map to rows only after a draw has run with data. Nothing is drawn
 * or reported until setData supplies a non-empty list.
 */
package com.weibo.freshcity.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.weibo.freshcity.R;

import java.util.List;

public class AlphabetBar extends View {
    private Paint textPaint, bgPaint;
    private List<Character> letters;
    private int textSize;
    private OnAlphabetListener listener;

    private int width;
    private int height;
    private int paddingLeft, paddingRight, paddingTop, paddingBottom;
    private int contentWidth, contentHeight;

    /**
     * Row height from the last drawLetters call; it stays 0 until the first draw with letters, and
     * touch mapping reads it.
     */
    private float itemHeight;


    public AlphabetBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        initPaints(context);
    }

    public AlphabetBar(Context context, AttributeSet attrs) {
        super(context, attrs);

        initPaints(context);
    }

    public AlphabetBar(Context context) {
        super(context);

        initPaints(context);
    }

    /**
     * No invalidate is called here, so new letters show up on the next redraw of the view.
     */
    public void setData(List<Character> letters) {
        this.letters = letters;

    }

    public void setAlphabetBarListener(OnAlphabetListener listener) {
        this.listener = listener;
    }

    private void initPaints(Context context) {
        // The same size also offsets each baseline in drawLetters, so it acts as the assumed
        // letter height.
        textSize = context.getResources().getDimensionPixelSize(R.dimen.at_friends_alphabet_textsize);
        textPaint = new Paint();
        textPaint.setTextSize(textSize);
        textPaint.setColor(Color.WHITE);
        textPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        textPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
        textPaint.setTextAlign(Paint.Align.CENTER);

        bgPaint = new Paint();
        bgPaint.setColor(Color.BLACK);
        // Alpha 20 of 255 over black leaves the background a faint shade.
        bgPaint.setAlpha(20);
        bgPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        bgPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        width = w;
        height = h;

        paddingLeft = getPaddingLeft();
        paddingRight = getPaddingRight();
        paddingTop = getPaddingTop();
        paddingBottom = getPaddingBottom();

        contentWidth = width - paddingLeft - paddingRight;
        contentHeight = height - paddingTop - paddingBottom;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (letters != null && letters.size() > 0) {
            drawBackground(canvas);
            drawLetters(canvas);
        }
    }

    private void drawBackground(Canvas canvas) {
        // The top half-disc sits in a square of side contentWidth and sweeps 180 to 360 degrees,
        // the bottom one mirrors it, and the rectangle joins their centres, giving a pill.
        // Example: 40 px content width, 400 px height, no padding: arcs fill 0 to 40 and 360 to
        // 400, rectangle 20 to 380.
        canvas.drawArc(new RectF(paddingLeft, paddingTop, paddingLeft + contentWidth, paddingTop + contentWidth), 180, 180, true, bgPaint);
        canvas.drawArc(new RectF(paddingLeft, height - paddingBottom - contentWidth, paddingLeft + contentWidth, height - paddingBottom), 0, 180, true, bgPaint);
        canvas.drawRect(paddingLeft, paddingTop + contentWidth / 2, paddingLeft + contentWidth, height - paddingBottom - contentWidth / 2, bgPaint);
    }

    private void drawLetters(Canvas canvas) {

        // 10 px of the content height is left unused and the rest split evenly. Example:
        // contentHeight 270 with 26 letters gives itemHeight 10, and the first baseline at
        // paddingTop + (10 + textSize) / 2.
        itemHeight = (contentHeight * 1.0f - 10) / letters.size();
        float yPos = paddingTop + (itemHeight + textSize) / 2;
        // contentWidth / 2 is integer division, so odd widths centre half a pixel to the left.
        float xPos = paddingLeft + contentWidth / 2;

        for (Character letter : letters) {
            canvas.drawText(String.valueOf(letter), xPos, yPos, textPaint);
            yPos += itemHeight;
        }
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if(letters != null && letters.size() != 0) {
            int action = event.getAction();
            float y = event.getY();
            switch (action) {
                case MotionEvent.ACTION_DOWN:
                case MotionEvent.ACTION_MOVE:
                    if (listener != null) {
                        // Truncating division maps y to a row: paddingTop 0 and itemHeight 10 turn
                        // y 37 into 3. No clamping is done, so a touch in the bottom padding or
                        // the unused 10 px can give an index past the last letter.
                        int selectedPosition = (int) ((y - paddingTop) / itemHeight);
                        listener.onLetterSelected(selectedPosition);
                    }
                    break;
            }
        }
        // True is returned even with no letters, so later events of the gesture keep coming to
        // this view.
        return true;
    }

    public interface OnAlphabetListener {
        void onLetterSelected(int position);
    }
}
