/*
 * Lets the user edit a text of up to 1000 characters, passed in the key_content extra, and returns
 * the trimmed result in key_result with RESULT_OK. A text watcher keeps the remaining-character
 * tip and the save menu's enabled state in step with the text. Backing out with changed, non-empty
 * text asks whether to save or discard before leaving.
 */
package com.weibo.freshcity.ui.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.weibo.freshcity.R;
import com.weibo.freshcity.module.util.UiUtils;
import com.weibo.freshcity.ui.view.ListDialog;

public class EditActivity extends BaseActivity {
    @BindView(R.id.edit_text)
    EditText mEditText;
    @BindView(R.id.edit_tip)
    TextView mEditTip;
    /**
     * Incoming text, used to prefill the editor and, in onBackPressed, to tell whether anything
     * changed.
     */
    private String originalContent;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit);
        ButterKnife.bind(this);
        final Intent intent = getIntent();
        originalContent = intent.getStringExtra("key_content");
        final TextView saveMenu = addTextMenuRes(R.string.save);
        saveMenu.setTextColor(ContextCompat.getColorStateList(this, R.color.selector_menu_text_color));
        // Stays disabled until the watcher sees at least one character.
        saveMenu.setEnabled(false);
        saveMenu.setOnClickListener(view -> saveAndFinish(intent, view));
        UiUtils.blockEmoji(mEditText);
        UiUtils.setMaxLength(mEditText, 1000, getString(R.string.input_limit));
        mEditTip.setText(getString(R.string.can_input_tip, 1000));
        mEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Remaining count shown in the tip, e.g. 250 characters typed shows 750.
                mEditTip.setText(getString(R.string.can_input_tip, (1000 - s.length())));
                saveMenu.setEnabled(s.length() > 0);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // The watcher is attached before prefilling, so setText runs it: save is enabled and the
        // tip reflects the incoming text. The cursor is then placed at the end.
        if (!TextUtils.isEmpty(originalContent)) {
            mEditText.setText(originalContent);
            mEditText.setSelection(originalContent.length());
        }
    }

    /**
     * Writes the text into the launching intent and returns that intent as the result. Blank or
     * whitespace-only text only shows a toast and keeps the screen open.
     */
    void saveAndFinish(Intent intent, View view) {
        String content = UiUtils.getTrimmedText(mEditText);
        if (!TextUtils.isEmpty(content)) {
            UiUtils.hideSoftInput(mEditText);
            intent.putExtra("key_result", content);
            setResult(RESULT_OK, intent);
            finish();
        } else {
            showToastRes(R.string.input_tip);
        }
    }

    @Override
    public void onBackPressed() {
        UiUtils.hideSoftInput(mEditText);
        String content = UiUtils.getTrimmedText(mEditText);
        // The trimmed text is compared with the untrimmed original. Empty or unchanged text leaves
        // without asking and without setting a result.
        if (TextUtils.isEmpty(content) || content.equals(originalContent)) {
            super.onBackPressed();
        } else {
            // The negative button saves and the positive one discards.
            ListDialog.builder(this).setMessage(R.string.content_has_changed, Gravity.CENTER)
                    .setNegativeButton(R.string.save, (dialog, which) -> onSaveConfirmed(content, dialog, which))
                    .setPositiveButton(R.string.not_save, this::onDiscardConfirmed)
                    .create().show();
        }
    }

    /**
     * Returns the trimmed text captured when back was pressed.
     */
    void onSaveConfirmed(String content, DialogInterface dialog, int which) {
        dialog.dismiss();
        UiUtils.hideSoftInput(mEditText);
        Intent intent = getIntent();
        intent.putExtra("key_result", content);
        setResult(RESULT_OK, intent);
        finish();
        super.onBackPressed();
    }

    /**
     * Leaves without setting a result, so the caller receives the default RESULT_CANCELED.
     */
    void onDiscardConfirmed(DialogInterface dialog, int which) {
        dialog.dismiss();
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        // Hides the keyboard however the screen closes.
        UiUtils.hideSoftInput(mEditText);
        super.onDestroy();
    }
}
