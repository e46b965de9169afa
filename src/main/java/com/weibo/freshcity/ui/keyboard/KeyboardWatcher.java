/*
 * Detects the soft keyboard opening and closing by watching the height of the activity's content
 * view on each global layout. The constructor checks that the window resizes for the keyboard and
 * then registers a LayoutListener. That listener takes the first nonzero height it sees as the
 * full height and treats any smaller height as a keyboard whose height is the difference.
 * Activity, root view and listener are all held weakly, so the watcher keeps none of them alive;
 * removeLayoutListener unregisters it.
 */
package com.weibo.freshcity.ui.keyboard;

import android.app.Activity;
import android.os.Build;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;

import java.lang.ref.WeakReference;

public class KeyboardWatcher {

    private WeakReference<View> rootView;
    private WeakReference<KeyboardListener> listener;
    private ViewTreeObserver.OnGlobalLayoutListener layoutListener;

    private WeakReference<Activity> activity;

    public KeyboardWatcher(Activity activity) {
        this.activity = new WeakReference<>(activity);
        attach();
    }

    /**
     * Held weakly: the caller must keep its own reference, or callbacks stop once the listener is
     * collected.
     */
    public void setListener(KeyboardListener listener) {
        this.listener = new WeakReference<>(listener);
    }

    public void removeLayoutListener() {
        if (rootView.get() != null) {
            // API 16 renamed the removal method; older versions only have the deprecated name.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
                rootView.get().getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
            else
                rootView.get().getViewTreeObserver().removeGlobalOnLayoutListener(layoutListener);
        }
    }


    private void attach() {
        // Without adjustResize the content view does not shrink for the keyboard, so height
        // changes would never reveal it; the constructor throws instead.
        if (!isSoftInputAdjustResize()) {
            throw new IllegalArgumentException(
                    String.format(
                            "Activity %s should have windowSoftInputMode=\"adjustResize\" to make KeyboardWatcher working. You can set it in AndroidManifest.xml",
                            activity.get().getClass().getSimpleName()));
        }

        layoutListener = new LayoutListener();
        rootView = new WeakReference<>(activity.get().findViewById(android.R.id.content));
        rootView.get().getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
    }

    private boolean isSoftInputAdjustResize() {
        return (activity.get().getWindow().getAttributes().softInputMode & WindowManager.LayoutParams.SOFT_INPUT_MASK_ADJUST) == WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE;
    }

    public interface KeyboardListener {
        void onKeyboardShown(int keyboardHeight);

        void onKeyboardHidden();
    }

    class LayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
        int initialHeight;
        boolean initialized;
        boolean keyboardShown;

        private LayoutListener() {
        }

        @Override
        public void onGlobalLayout() {
            // While the recorded height is zero, each layout only records the current height and
            // reports nothing.
            if (initialHeight == 0) {
                initialHeight = rootView.get().getHeight();
            } else {
                // A root view shorter than its first height means the keyboard takes the difference
                if (initialHeight > rootView.get().getHeight()) {
                    // keyboardShown blocks repeat reports while the height stays reduced;
                    // initialized makes the first comparison report either way. Example: initial
                    // 1800 and current 1000 reports a keyboard of 800 once.
                    if (listener.get() != null && (!initialized || !keyboardShown)) {
                        keyboardShown = true;
                        listener.get().onKeyboardShown(initialHeight - rootView.get().getHeight());
                    }
                } else {
                    if (!initialized || keyboardShown) {
                        keyboardShown = false;
                        // The hidden report is posted to run after the current layout pass, and it
                        // checks the listener again at that time.
                        rootView.get().post(() -> notifyKeyboardHidden());
                    }
                }
                initialized = true;
            }
        }

        void notifyKeyboardHidden() {
            if (listener.get() != null) {
                listener.get().onKeyboardHidden();
            }
        }
    }
}
