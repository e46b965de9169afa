/*
 * Debug screen for opening an article, a product or a subject by hand. Typed ids are parsed to
 * long and passed to each screen's start method. A date button holds a yyyy-MM-dd string that a
 * date picker can change and onSubjectClick passes to SubjectActivity.startByDate.
 */
package com.weibo.freshcity.ui.activity;

import android.app.DatePickerDialog;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.weibo.freshcity.R;
import com.weibo.freshcity.module.util.DateUtils;
import com.weibo.freshcity.module.util.ParseUtils;

import java.util.Calendar;
import java.util.GregorianCalendar;

public class TestActivity extends BaseActivity {
    @BindView(R.id.test_article_edit)
    EditText mArticleEdit;

    @BindView(R.id.test_activity_edit)
    EditText mProductEdit;

    @BindView(R.id.test_subject_date)
    Button mSubjectText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.test_activity);
        setTitleRes(R.string.setting_test);
        ButterKnife.bind(this);
        // Starts the date button on today's date, in the same yyyy-MM-dd pattern that onDateSet
        // writes.
        mSubjectText.setText(DateUtils.formatNow("yyyy-MM-dd"));
    }

    /**
     * Null or empty text shows the invalid-id toast. Other text is parsed with 0L as the fallback
     * value and opens that article.
     */
    public void onArticleIdClick(View view) {
        Editable editable = mArticleEdit.getText();
        if (editable != null) {
            String idText = editable.toString();
            if (!TextUtils.isEmpty(idText)) {
                ArticleActivity.startById(this, ParseUtils.parseLong(idText, 0L));
                return;
            }
        }
        showToastRes(R.string.article_id_invalid);
    }

    @OnClick(R.id.test_activity_button)
    public void onProductClick(View view) {
        Editable editable = mProductEdit.getText();
        if (editable != null) {
            String idText = editable.toString();
            if (!TextUtils.isEmpty(idText)) {
                // Same input handling as the article lookup, but it opens ProductDetailActivity
                // and reuses the article-id toast for bad input.
                ProductDetailActivity.start(this, ParseUtils.parseLong(idText, 0L));
                return;
            }
        }
        showToastRes(R.string.article_id_invalid);
    }

    @OnClick(R.id.test_subject_look)
    public void onSubjectClick(View view) {
        // The button's own label is the date to show, so it must already hold a value
        // SubjectActivity accepts as a date.
        CharSequence date = mSubjectText.getText();
        if (!TextUtils.isEmpty(date)) {
            SubjectActivity.startByDate(this, date.toString());
        } else {
            showToastRes(R.string.date_invalid);
        }
    }

    @OnClick(R.id.test_subject_date)
    public void onSubjectTextClick() {
        // The picker opens on today's year, month and day. Each field is read from a separate
        // Calendar instance.
        DatePickerDialog datePickerDialog = new DatePickerDialog(this,
                TestDateSetListener.create(this), Calendar.getInstance().get(Calendar.YEAR),
                Calendar.getInstance().get(Calendar.MONTH),
                Calendar.getInstance().get(Calendar.DAY_OF_MONTH));
        datePickerDialog.show();
    }

    /**
     * DatePicker months are zero-based, and GregorianCalendar.set expects zero-based months too,
     * so month 0 is formatted as "-01-". The time of day is left at the current time and not
     * formatted.
     */
    void onDateSet(DatePicker view, int year, int month, int day) {
        GregorianCalendar calendar = new GregorianCalendar();
        calendar.set(year, month, day);
        mSubjectText.setText(DateFormat.format("yyyy-MM-dd", calendar.getTimeInMillis()));
    }
}
