/*
 * TextView that turns every match of StringUtils.linkPattern into a blue, non-underlined clickable
 * span. Clicking the span passes the matched text to WebViewActivity.startWithBrowser. A shared
 * movement method hit-tests down and up touches against those spans and sets the view's
 * linkTouched flag. onTouchEvent returns that flag, so the view consumes only touches on a link
 * and lets other touches go to its parents.
 */
package com.weibo.freshcity.ui.view;

import android.content.Context;
import android.text.Layout;
import android.text.Selection;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.method.Touch;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.weibo.freshcity.R;
import com.weibo.freshcity.module.util.StringUtils;
import com.weibo.freshcity.ui.activity.WebViewActivity;

import java.util.regex.Matcher;

public class LinkClickTextView extends TextView {
    /**
     * Set by LinkTouchMovementMethod during super.onTouchEvent, and changed only on down and up
     * events.
     */
    boolean linkTouched;

    public LinkClickTextView(Context context) {
        super(context);
        initMovementMethod();
    }

    public LinkClickTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initMovementMethod();
    }

    public LinkClickTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initMovementMethod();
    }

    @Override
    public boolean hasFocus() {
        return false;
    }

    private void initMovementMethod() {
        setMovementMethod(LinkTouchMovementMethod.getInstance());
    }

    /**
     * The superclass passes the event to the movement method, which updates linkTouched. Returning
     * the flag instead of the superclass result leaves non-link touches unconsumed.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        super.onTouchEvent(event);
        return linkTouched;
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        super.setText(applyLinkSpans(text), type);
    }

    @Override
    public void append(CharSequence text, int start, int end) {
        // Only the appended text is scanned for links; spans already in the view are kept as they
        // are.
        super.append(applyLinkSpans(text), start, end);
    }

    /**
     * Each match gets its own span over its start and end. The start is computed as the match end
     * minus the match length, which is the match start.
     */
    private SpannableString applyLinkSpans(CharSequence text) {
        SpannableString result = new SpannableString(text);
        Matcher m = StringUtils.linkPattern.matcher(text);
        while (m.find()) {
            int end = m.end();
            String actualString = m.group();
            result.setSpan(new LinkSpan(actualString), end - actualString.length(), end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return result;
    }

    public static class LinkTouchMovementMethod extends LinkMovementMethod {
        static LinkTouchMovementMethod instance;

        /**
         * Down and up events are mapped to a character offset. Padding is subtracted and scroll is
         * added, then the line is found from y and the offset from x. A down on a link selects the
         * link's range and an up clicks it; either way the event is consumed. Outside a link, the
         * flag and selection are cleared and Touch handles the event, but false is returned. Other
         * actions, such as move, go only to Touch.
         */
        @Override
        public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
            boolean ret;
            int action = event.getAction();
            if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_DOWN) {
                int x = (int) event.getX();
                int y = (int) event.getY();

                x -= widget.getTotalPaddingLeft();
                y -= widget.getTotalPaddingTop();

                x += widget.getScrollX();
                y += widget.getScrollY();

                Layout layout = widget.getLayout();
                int line = layout.getLineForVertical(y);
                int off = layout.getOffsetForHorizontal(line, x);

                ClickableSpan[] link = buffer.getSpans(off, off, ClickableSpan.class);
                if (link.length != 0) {
                    if (action == MotionEvent.ACTION_UP) {
                        // When spans overlap at the offset, only the first one returned is
                        // clicked.
                        link[0].onClick(widget);
                    } else {
                        Selection.setSelection(buffer, buffer.getSpanStart(link[0]), buffer.getSpanEnd(link[0]));
                    }

                    if (widget instanceof LinkClickTextView) {
                        ((LinkClickTextView) widget).linkTouched = true;
                    }

                    ret = true;
                } else {
                    if (widget instanceof LinkClickTextView) {
                        ((LinkClickTextView) widget).linkTouched = false;
                    }
                    Selection.removeSelection(buffer);
                    Touch.onTouchEvent(widget, buffer, event);
                    ret = false;
                }
            } else {
                ret = Touch.onTouchEvent(widget, buffer, event);
            }

            return ret;
        }

        /**
         * One instance is created on first use and shared by every LinkClickTextView.
         */
        public static LinkTouchMovementMethod getInstance() {
            if (instance == null)
                instance = new LinkTouchMovementMethod();

            return instance;
        }
    }

    /**
     * Non-static so it can reach the enclosing view's getContext for the color and the activity
     * start.
     */
    class LinkSpan extends ClickableSpan {
        private String url;

        LinkSpan(String url) {
            this.url = url;
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setColor(getContext().getResources().getColor(R.color.blue));
            ds.setUnderlineText(false);
        }

        @Override
        public void onClick(View widget) {
            WebViewActivity.startWithBrowser(getContext(), url, "", true);
        }
    }
}
