/*
 * Provides a test screen that opens an article by typed numeric id, or a subject list for a date
 * chosen with a date picker. The date button starts with today's date as yyyy-MM-dd, and each date
 * picked is written back to it in the same format. onSubjectClick passes that text to
 * SubjectActivity.start, so the button's text serves as the selected date.
 */
package com.weibo.freshcity.ui;

import android.app.DatePickerDialog;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.weibo.freshcity.R;
import com.weibo.freshcity.utils.DateUtils;

import java.util.Calendar;
import java.util.GregorianCalendar;

public class TestActivity extends BaseActivity {

    @Bind(R.id.test_article_edit) EditText mArticleEdit;
    @Bind(R.id.test_subject_date) Button mSubjectText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.test_activity);
        setTitleText(R.string.setting_test);
        ButterKnife.bind(this);
        // Uses the same yyyy-MM-dd pattern that onDateSet writes, so the button text keeps one
        // format.
        mSubjectText.setText(DateUtils.formatNow("yyyy-MM-dd"));
    }

    public void onArticleIdClick(View v) {
        Editable editable = mArticleEdit.getText();
        // Null, empty or non-numeric text is rejected with the invalid-id toast.
        if (editable != null) {
            String idStr = editable.toString();
            if (!TextUtils.isEmpty(idStr)) {
                long id;
                try {
                    // For example, "123" opens article 123 and "12a" shows the toast. A leading
                    // minus sign still parses, so "-5" is accepted.
                    id = Long.parseLong(idStr);
                } catch (NumberFormatException e) {
                    showToast(R.string.article_id_invalid);
                    return;
                }
                ArticleActivity.start(this, id);
                return;
            }
        }

        showToast(R.string.article_id_invalid);
    }

    /**
     * Sends the button's current text, whether the initial date or a picked one, as the date.
     * Empty text shows the invalid-date toast.
     */
    public void onSubjectClick(View v) {
        CharSequence date = mSubjectText.getText();
        if (!TextUtils.isEmpty(date)) {
            SubjectActivity.start(this, date.toString());
        } else {
            showToast(R.string.date_invalid);
        }
    }

    @OnClick(R.id.test_subject_date)
    public void onSubjectTextClick() {
        // The picker opens on the current year, month and day. The Calendar month is zero-based,
        // which matches what DatePickerDialog expects.
        DatePickerDialog dialog = new DatePickerDialog(this, this::onDateSet, Calendar.getInstance().get(Calendar.YEAR),
                Calendar.getInstance().get(Calendar.MONTH), Calendar.getInstance().get(Calendar.DAY_OF_MONTH));
        dialog.show();
    }

    /**
     * monthOfYear is zero-based, as Calendar.set expects. For example, (2015, 5, 1) is formatted
     * as "2015-06-01". The time fields keep the current time, but they do not affect the formatted
     * text.
     */
    final void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
        GregorianCalendar calendar = new GregorianCalendar();
        calendar.set(year, monthOfYear, dayOfMonth);
        CharSequence date = DateFormat.format("yyyy-MM-dd", calendar.getTimeInMillis());
        mSubjectText.setText(date);
    }
}
