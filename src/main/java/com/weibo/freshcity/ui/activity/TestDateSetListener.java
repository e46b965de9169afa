/*
 * Date-set listener that passes the picked date from a DatePickerDialog to onDateSet on its
 * TestActivity.
 */
package com.weibo.freshcity.ui.activity;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

final class TestDateSetListener implements DatePickerDialog.OnDateSetListener {
    private final TestActivity activity;

    private TestDateSetListener(TestActivity activity) {
        this.activity = activity;
    }

    public static DatePickerDialog.OnDateSetListener create(TestActivity activity) {
        return new TestDateSetListener(activity);
    }

    @Override
    public void onDateSet(DatePicker datePicker, int year, int month, int dayOfMonth) {
        // Values pass through untouched, so month stays zero-based as DatePickerDialog reports it;
        // for example, picking the third month arrives as month 2.
        activity.onDateSet(datePicker, year, month, dayOfMonth);
    }
}
