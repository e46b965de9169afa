/*
 * ButterKnife binder for TCJDialog. bind fetches the message view and both buttons, which are all
 * required, casts each to its field's type and attaches a debounced click listener to each button.
 * Each listener keeps the target and calls its onLeftClick or onRightClick. unbind nulls the three
 * fields only.
 */
package com.weibo.freshcity.ui.view;

import android.view.View;

import butterknife.ButterKnife;

import com.weibo.freshcity.R;

public class TCJDialog$$ViewBinder<T extends TCJDialog> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.tcj_dialog_message, "field 'mTextView'");
        target.mTextView = finder.castView(view, R.id.tcj_dialog_message, "field 'mTextView'");
        // The failure text names both the field and the click method, since this view serves both
        // bindings.
        view = finder.findRequiredView(source, R.id.tcj_dialog_left_button, "field 'mLeftButton' and method 'onLeftClick'");
        target.mLeftButton = finder.castView(view, R.id.tcj_dialog_left_button, "field 'mLeftButton'");
        // The listener is attached to the view just found, so it works whatever happens to the
        // field later.
        view.setOnClickListener(
                new TCJDialogLeftClickListener(this, target));
        view = finder.findRequiredView(source, R.id.tcj_dialog_right_button, "field 'mRightButton' and method 'onRightClick'");
        target.mRightButton = finder.castView(view, R.id.tcj_dialog_right_button, "field 'mRightButton'");
        view.setOnClickListener(
                new TCJDialogRightClickListener(this, target));
    }

    @Override
    public void unbind(T target) {
        // The listeners attached in bind stay on the buttons and keep their reference to the
        // target.
        target.mTextView = null;
        target.mLeftButton = null;
        target.mRightButton = null;
    }

    /** Forwards a debounced click to TCJDialog.onLeftClick. */
    static final class TCJDialogLeftClickListener extends butterknife.internal.DebouncingOnClickListener {
        private final TCJDialog target;

        /**
         * Only the target is kept; the binder argument is not stored.
         */
        TCJDialogLeftClickListener(TCJDialog$$ViewBinder<?> binder, TCJDialog target) {
            this.target = target;
        }

        @Override
        public void doClick(View v) {
            target.onLeftClick();
        }
    }

    /** Forwards a debounced click to TCJDialog.onRightClick. */
    static final class TCJDialogRightClickListener extends butterknife.internal.DebouncingOnClickListener {
        private final TCJDialog target;

        TCJDialogRightClickListener(TCJDialog$$ViewBinder<?> binder, TCJDialog target) {
            this.target = target;
        }

        @Override
        public void doClick(View v) {
            target.onRightClick();
        }
    }
}
