/*
 * An EditText that collects a fixed-length code in its own buffer and draws it as a row of
 * passwordLength boxes with one filled circle per character. onTextChanged moves each single
 * inserted character into the buffer and then clears the field, so the field's own text stays
 * empty. Deletes arrive through onKeyUp with KEYCODE_DEL, because there is no field text left to
 * delete. onDraw replaces normal text drawing and paints the border, separators and circles from
 * the buffer, which getPassword and setPassword read and replace.
 */
package com.weibo.freshcity.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.EditText;

import com.weibo.freshcity.R;

public class PwdEditText extends EditText {
    /**
     * Defaults used when an attribute is absent; the border width and circle radius defaults are
     * plain pixels, not density-scaled.
     */
    private final int defaultCount = 4;
    private final int defaultBgColor = 0xffeeeeee;
    private final int defaultBorderColor = 0xff888888;
    private final int defaultBorderWidth = 4;
    private final int defaultCircleRadius = 30;

    private int passwordLength = defaultCount;
    private int bgColor = defaultBgColor;
    private int borderColor = defaultBorderColor;
    private int borderWidth = defaultBorderWidth;
    private int circleRadius = defaultCircleRadius;

    /**
     * Holds the entered characters; since the field's own text is kept empty, this buffer is the
     * only record of the input.
     */
    private StringBuffer password = new StringBuffer();
    private Paint borderPaint = new Paint();
    private Paint circlePaint = new Paint();
    private PaintFlagsDrawFilter drawFilter = new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);

    public PwdEditText(Context context) {
        super(context);
        // No attribute set is read here, so the defaults above stay in force.
        applyAttributes(null);
    }

    public PwdEditText(Context context, AttributeSet attrs) {
        super(context, attrs);

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.PwdEditText, 0, 0);
        applyAttributes(a);
        a.recycle();
    }

    public PwdEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.PwdEditText, defStyle, 0);
        applyAttributes(a);
        a.recycle();
    }

    /**
     * Applies the set of attributes
     */
    private void applyAttributes(TypedArray a) {
        if (a != null) {
            passwordLength = a.getInt(R.styleable.PwdEditText_pwdEditText_passwordLength, defaultCount);
            bgColor = a.getColor(R.styleable.PwdEditText_pwdEditText_bgColor, defaultBgColor);
            borderColor = a.getColor(R.styleable.PwdEditText_pwdEditText_borderColor, defaultBorderColor);
            borderWidth = a.getDimensionPixelSize(R.styleable.PwdEditText_pwdEditText_borderWidth, defaultBorderWidth);
            circleRadius = a.getDimensionPixelSize(R.styleable.PwdEditText_pwdEditText_circleRadius, defaultCircleRadius);
        }

        // The buffer is still empty at this point, so the field starts with empty text.
        setText(password);
        // The field's text is never shown, so the cursor is hidden and long-press, which would
        // open the text selection menu, is turned off.
        setCursorVisible(false);
        setLongClickable(false);
        setSingleLine(true);

        setBackgroundColor(bgColor);
        borderPaint.setColor(borderColor);
        borderPaint.setStyle(Paint.Style.STROKE);
        // Circles are always black; only the background and border colors come from attributes.
        circlePaint.setColor(Color.BLACK);
    }

    /**
     * do not show the system input style
     */
    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        // Example: typing '7' gives start 0 and lengthAfter 1, so '7' is appended. setText("")
        // then calls this method again with lengthAfter 0, which does nothing, so the clearing
        // does not loop.
        if (lengthAfter > 0) {
            appendChar(text.subSequence(start, start + lengthAfter));
            setText("");
        }
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // The field's text is always empty, so the delete key removes nothing from it; this path
        // is what removes the last buffered character.
        if (keyCode == KeyEvent.KEYCODE_DEL) {
            deleteLastChar();
        }
        return super.onKeyUp(keyCode, event);
    }

    public String getPassword() {
        return password.toString();
    }

    public void setPassword(String pwd) {
        // Replaces the whole buffer with the given string and redraws the circles.
        password = new StringBuffer(pwd);
        invalidate();
    }

    private void appendChar(CharSequence text) {
        // Accepts only a one-character insertion while the buffer is shorter than passwordLength.
        // A multi-character paste, or a character past the limit, is dropped, and the field is
        // still cleared afterwards.
        if (text != null && text.length() == 1 && password.length() < passwordLength && isValidChar(text)) {
            password.append(text);
            invalidate();
        }
    }

    private void deleteLastChar() {
        if (password.length() > 0) {
            password.delete(password.length() - 1, password.length());
            invalidate();
        }
    }

    private boolean isValidChar(CharSequence s) {
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The draw filter turns on anti-aliasing and bitmap filtering for everything drawn on this
        // canvas.
        canvas.setDrawFilter(drawFilter);

        // super.onDraw is never called, so the EditText's own text and cursor are not drawn;
        // everything the view shows is painted here.
        canvas.drawColor(bgColor);
        borderPaint.setStrokeWidth(borderWidth);
        // The border is stroked along the view's edges, so half of its width falls outside the
        // view and is clipped.
        canvas.drawRect(0, 0, getWidth(), getHeight(), borderPaint);
        // Separators use half the border width by integer division: 4 gives 2, and 5 also gives 2.
        borderPaint.setStrokeWidth(borderWidth / 2);
        // Example: width 400 with passwordLength 4 gives cellWidth 100, separators at x = 100, 200
        // and 300, and circle centres at x = 50, 150, 250 and 350. Any remainder of the width goes
        // to the last cell.
        int cellWidth = getWidth() / passwordLength;

        for (int i = 1; i < passwordLength; i++) {
            int lineX = i * cellWidth;
            canvas.drawLine(lineX, 0, lineX, getHeight(), borderPaint);
        }

        for (int j = 0; j < password.length(); j++) {
            // One circle per buffered character, filled from the left and centred vertically in
            // its own cell.
            canvas.drawCircle(cellWidth / 2 + j * cellWidth, getHeight() / 2, circleRadius, circlePaint);
        }
    }
}
