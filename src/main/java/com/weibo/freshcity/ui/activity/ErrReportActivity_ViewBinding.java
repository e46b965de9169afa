/*
 * Wires the activity's edit text and choices stub from the layout, forwards touches on the edit
 * text to onEditTouch and clicks on the submit button to onButtonClick, and undoes all of it in
 * unbind. The touched and clicked views are kept in fields because unbind must still detach their
 * listeners after the target's fields are cleared.
 */
package com.weibo.freshcity.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewStub;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.weibo.freshcity.R;

public class ErrReportActivity_ViewBinding<T extends ErrReportActivity> implements Unbinder {
	protected T target;

	private View editTouchView;

	private View buttonView;

	@UiThread
	public ErrReportActivity_ViewBinding(final T target, View source) {
		this.target = target;

		View view;
		// One lookup serves both the mEdit field and the touch listener, so the edit view is found
		// once and then cast.
		view = Utils.findRequiredView(source, R.id.err_edit, "field 'mEdit' and method 'onEditTouch'");
		target.mEdit = Utils.castView(view, R.id.err_edit, "field 'mEdit'", EditText.class);
		editTouchView = view;
		view.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View touchedView, MotionEvent event) {
				return target.onEditTouch(touchedView, event);
			}
		});
		target.mChoicesStub = Utils.findRequiredViewAsType(source, R.id.err_choices, "field 'mChoicesStub'",
				ViewStub.class);
		view = Utils.findRequiredView(source, R.id.err_button, "method 'onButtonClick'");
		buttonView = view;
		// The debouncing listener drops a second click that arrives before the first has been
		// handled, so a quick double tap calls onButtonClick once.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View button) {
				target.onButtonClick(button);
			}
		});
	}

	@Override
	@CallSuper
	public void unbind() {
		T target = this.target;
		if (target == null) {
			throw new IllegalStateException("Bindings already cleared.");
		}
		target.mEdit = null;
		target.mChoicesStub = null;

		// Removing the listeners stops the views from calling back into an activity whose bindings
		// are gone.
		editTouchView.setOnTouchListener(null);
		editTouchView = null;
		buttonView.setOnClickListener(null);
		buttonView = null;

		this.target = null;
	}
}
