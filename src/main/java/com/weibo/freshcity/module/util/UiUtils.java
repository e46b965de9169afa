/*
 * Static view helpers that any screen can call without holding state. Toasts always go to the
 * application instance's context, so they can be shown with no activity at hand. Input limits are
 * added as InputFilters appended after the EditText's existing ones, so several limits can be
 * stacked on one field. The layout and size setters change the view's current LayoutParams in
 * place and set them back on the view.
 */
package com.weibo.freshcity.module.util;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.text.InputFilter;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.weibo.freshcity.FreshCityApplication;

/**
 * View helpers: toasts on the application context, inflating, the soft keyboard, screen and text
 * measures, and input limits.
 */
public class UiUtils {

    public static void showToast(int resId) {
        // The resource is resolved through the application instance, so the text follows the app's
        // current locale rather than any activity's.
        showToast(FreshCityApplication.instance.getString(resId));
    }

    public static void showToast(String text) {
        Toast.makeText(FreshCityApplication.instance, text, Toast.LENGTH_SHORT).show();
    }

    public static void showLongToast(int resId) {
        showLongToast(FreshCityApplication.instance.getString(resId));
    }

    public static void showLongToast(String text) {
        Toast.makeText(FreshCityApplication.instance, text, Toast.LENGTH_LONG).show();
    }

    public static View inflate(Context context, int layoutId) {
        // With a null root the layout's own layout_* attributes get no parent to build
        // LayoutParams from, so the caller must size the view or add it with explicit params.
        return LayoutInflater.from(context).inflate(layoutId, null);
    }

    /**
     * Inflates into parent: the view is added to it.
     */
    public static View inflate(Context context, int layoutId, ViewGroup parent) {
        // With a non-null parent, LayoutInflater returns the parent itself, not the inflated view,
        // so callers wanting the child must look it up inside the returned group.
        return LayoutInflater.from(context).inflate(layoutId, parent);
    }

    public static View inflate(Context context, int layoutId, ViewGroup parent, boolean attach) {
        return LayoutInflater.from(context).inflate(layoutId, parent, attach);
    }

    public static void showSoftInput(View view) {
        // Focus is requested first because the input method service only opens the keyboard for
        // the view that is currently focused.
        view.requestFocus();
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
    }

    public static void hideSoftInput(View view) {
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // The window token is used, so any view in the same window can close the keyboard,
        // whichever view holds focus; flag 0 closes it unconditionally.
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * Screen size in pixels: x the width, y the height.
     */
    public static Point getScreenSize(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Point point = new Point();
        // The size follows the current rotation, so x and y swap between portrait and landscape.
        wm.getDefaultDisplay().getSize(point);
        return point;
    }

    public static float getStatusBarHeight(Context context) {
        // Looks up the platform's own dimension by name; getIdentifier returns 0 when it is not
        // found, and the method then yields 0 instead of throwing.
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimension(id) : 0;
    }

    /**
     * Line height of the view's font, used to size inline emotions.
     */
    public static int getFontHeight(TextView view) {
        Paint.FontMetrics fm = view.getPaint().getFontMetrics();
        // Ascent is negative, so descent minus ascent is the full height: ascent -28.4 and descent
        // 7.5 give 35.9, rounded up to 36 so glyphs are never clipped.
        return (int) Math.ceil(fm.descent - fm.ascent);
    }

    public static Rect getTextBounds(String text, TextView view) {
        Rect rect = new Rect();
        // These are the tight glyph bounds of the whole string, which can be narrower than the
        // advance width the text occupies in layout.
        view.getPaint().getTextBounds(text, 0, text.length(), rect);
        return rect;
    }

    public static String getTrimmedText(TextView view) {
        return view.getText().toString().trim();
    }

    public static void setWidth(View view, int width) {
        // The view must already have LayoutParams, usually from being inflated into or added to a
        // parent; setting them back requests a new layout.
        ViewGroup.LayoutParams params = view.getLayoutParams();
        params.width = width;
        view.setLayoutParams(params);
    }

    public static void setSize(View view, int width, int height) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        params.width = width;
        params.height = height;
        view.setLayoutParams(params);
    }

    /**
     * Keeps the text to maxLength characters; input past it is cut and the hint is toasted.
     */
    public static void setMaxLength(EditText editText, final int maxLength, final String hint) {
        addFilter(editText, new InputFilter.LengthFilter(maxLength) {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                // LengthFilter returns null when the whole input fits and otherwise the part that
                // fits, possibly empty; with maxLength 10, 8 characters present and 5 pasted, it
                // returns 2 characters and the hint is toasted.
                CharSequence result = super.filter(source, start, end, dest, dstart, dend);
                if (result != null) {
                    showToast(hint);
                }
                return result;
            }
        });
    }

    /**
     * Drops emoji from what is typed or pasted.
     */
    public static void blockEmoji(EditText editText) {
        addFilter(editText, new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                String text = source.subSequence(start, end).toString();
                // Returning null keeps the typed text as is; only text holding emoji is replaced
                // by its filtered copy.
                return StringUtils.containsEmoji(text) ? StringUtils.filterEmoji(text) : null;
            }
        });
    }

    private static void addFilter(EditText editText, InputFilter filter) {
        // The new filter is appended, so filters already set on the field stay in force and run
        // before this one, in array order.
        InputFilter[] old = editText.getFilters();
        InputFilter[] filters = new InputFilter[old.length + 1];
        System.arraycopy(old, 0, filters, 0, old.length);
        filters[old.length] = filter;
        editText.setFilters(filters);
    }
}
