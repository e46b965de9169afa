/*
 * Base for frameless, non-cancelable dialog fragments that pop their content in with a scale and
 * fade, and shift it up while the soft keyboard is open. A global layout listener on the dialog's
 * decor view recomputes the keyboard height on every layout and compares it with the previous
 * value to detect the keyboard opening or closing. contentView, which this class never assigns, is
 * the target of every animation, and onPrepare runs on each resume just before the one-time enter
 * animation.
 */
package com.weibo.freshcity.ui.view;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.weibo.freshcity.R;
import com.weibo.freshcity.module.util.DensityUtils;
import com.weibo.freshcity.module.util.UiUtils;
import com.weibo.freshcity.ui.activity.BaseActivity;

public abstract class BaseSubmitDialog extends DialogFragment {
    /**
     * Set on the first resume so the enter animation plays once per instance and not again on
     * later resumes.
     */
    private boolean animated;
    protected BaseActivity activity;
    protected View contentView;
    /**
     * Keyboard height from the previous layout pass; its starting value of 0 counts as closed, so
     * a first layout without a keyboard starts no animation.
     */
    private int lastOffset;

    @Override public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host must be a BaseActivity, or this cast throws ClassCastException.
        this.activity = (BaseActivity) activity;
    }

    @Override public void onResume() {
        super.onResume();
        onPrepare();
        playEnterAnimation();
    }

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.SubmitDialogTheme);
        setCancelable(false);
    }

    @Override public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        View rootContentView = getDialog().getWindow().getDecorView();
        rootContentView.getViewTreeObserver()
                .addOnGlobalLayoutListener(() -> updateFloatingVisibility(rootContentView));
    }

    /**
     * we auto scroll {@link #contentView} when keyboard appear or disappear. (used for Dialog
     * {@link android.support.v4.app.DialogFragment})
     * 
     * 当输入法出现或覆盖时，我们自动移动输入框，避免输入框被输入法覆盖。（只对DialogFragment实现）
     */
    void updateFloatingVisibility(View rootContentView) {
        int offset = computeKeyboardHeight(rootContentView);

        // Only a crossing of the 50 dp threshold animates. For example, with a 1920 px screen, a
        // 1000 px visible frame and a 72 px status bar the height is 848 px, above 150 px at 3x
        // density, so coming from a closed state moves the view up 160 dp.
        if (isBelowThreshold(lastOffset) && !isBelowThreshold(offset)) { // open keyboard
            com.github.florent37.viewanimator.ViewAnimator.animate(new View[]{contentView})
                    .dp()
                    .translationY(-160.0F)
                    .start();
        } else if (!isBelowThreshold(lastOffset) && isBelowThreshold(offset)) {// close keyboard
            com.github.florent37.viewanimator.ViewAnimator.animate(new View[]{contentView})
                    .dp()
                    .translationY(0.0F)
                    .start();
        }
        lastOffset = offset;
    }

    private int computeKeyboardHeight(View rootContentView) {
        Rect r = new Rect();
        rootContentView.getWindowVisibleDisplayFrame(r);
        // Screen height minus the visible window frame minus the status bar height, rounded up,
        // leaves the part covered by the keyboard.
        return UiUtils.getScreenSize(activity).y - r.height()
                - (int) Math.ceil(UiUtils.getStatusBarHeight(activity));
    }

    private boolean isBelowThreshold(int offset) {
        return offset <= DensityUtils.dpToPx(50.0F);
    }

    @Override public void show(FragmentManager manager, String tag) {
        FragmentTransaction ft = manager.beginTransaction();
        ft.add(this, tag);
        // Committing while allowing state loss lets the dialog be added even after the activity
        // has saved its state, where a normal commit would throw.
        ft.commitAllowingStateLoss();
    }

    public void showDialog(FragmentManager fm) {
        show(fm, getClass().getSimpleName());
    }

    @Override public void dismiss() {
        super.dismissAllowingStateLoss();
    }

    private void playEnterAnimation() {
        if (!animated) {
            animated = true;

            com.github.florent37.viewanimator.ViewAnimator.animate(new View[]{contentView})
                    .scaleX(0.0F, 1.0F)
                    .scaleY(0.0F, 1.0F)
                    .alpha(0.2F, 1.0F)
                    .duration(300L)
                    .start();
        }
    }

    protected abstract void onPrepare();
}
