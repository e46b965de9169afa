/*
 * Text input with a send button and an emotion panel that stands in for the soft keyboard.
 * KeyboardWatcher callbacks keep keyboardVisible current and report the keyboard height, which is
 * saved in preferences and used to size the panel so both occupy the same height. The switch
 * button goes through toggleToEmotionPanel or showKeyboardFromPanel. When the keyboard is up, the
 * panel opens only once onKeyboardHidden finds showPanelPending set, so it waits for the keyboard
 * to close. Chosen emotions are appended to the text as spans, and the host gets sent text and
 * mask taps through the two listener interfaces.
 */
package com.weibo.freshcity.ui.fragment;

import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import android.os.Handler;
import com.weibo.common.widget.emotion.Emotion;
import com.weibo.common.widget.emotion.EmoticonSpanner;
import com.weibo.common.widget.emotion.EmotionEditText;
import com.weibo.common.widget.emotion.EmotionPanel;
import com.weibo.freshcity.R;
import com.weibo.freshcity.module.util.DensityUtils;
import com.weibo.freshcity.module.util.PrefsHelper;
import com.weibo.freshcity.module.util.UiUtils;
import com.weibo.freshcity.ui.keyboard.KeyboardWatcher;

/**
 * View fields are filled by the ButterKnife binding made in initViews and set back to null when
 * that binding is unbound, which is why the delayed and public entry points check mEmotionEditText
 * for null.
 */
public class EmotionFragment extends BaseFragment implements View.OnClickListener, EmotionPanel.OnEmotionClickListener, KeyboardWatcher.KeyboardListener {

    @BindView(R.id.emotion_mask)
    View mEmotionMask;
    @BindView(R.id.emotion_layout)
    View mEmotionLayout;
    @BindView(R.id.emotion_button)
    ImageView mSwitchButton;
    @BindView(R.id.emotion_send)
    TextView mSendBtn;
    @BindView(R.id.emotion_edit)
    EmotionEditText mEmotionEditText;

    @BindView(R.id.emotion_panel_layout)
    View mEmotionPanelLayout;
    @BindView(R.id.emotion_panel)
    EmotionPanel mEmotionPanel;
    /**
     * Tracks the soft keyboard as reported by KeyboardWatcher; it decides whether toggling must
     * hide the keyboard first and whether onDetach hides it.
     */
    private boolean keyboardVisible;
    /**
     * Set when the panel is requested while the keyboard is still up; onKeyboardHidden consumes it
     * and showEmotionPanel clears it.
     */
    private boolean showPanelPending;
    /**
     * Pixel size for emotion spans, equal to the edit text's font height.
     */
    private int emotionSize;

    // 键盘的高度
    private int keyboardHeight;

    /**
     * Zero or negative means no length filter is added; read from the arguments in onCreate.
     */
    private int maxLength = 0;

    private OnSendListener sendListener;

    private OnMaskClickListener maskListener;

    /**
     * Kept so that a hint set before the view exists is applied in onResume.
     */
    private String hintText;

    private KeyboardWatcher keyboardWatcher;

    /**
     * Only the max length travels in the arguments bundle and so survives recreation; listeners
     * and hint are plain fields the host must set again.
     */
    public static EmotionFragment newInstance(int maxLength) {
        Bundle args = new Bundle();
        args.putInt("key_max_length", maxLength);
        EmotionFragment fragment = new EmotionFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments != null) {
            maxLength = arguments.getInt("key_max_length", 0);
        }
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_emotion, container, false);
    }

    @Override
    public void initViews(View contentView) {
        unbinder = ButterKnife.bind(this, contentView);
        //emotion size;
        emotionSize = UiUtils.getFontHeight(mEmotionEditText);

        // Fallback panel height of 260 dp, used until a keyboard height has been measured and
        // saved.
        int defaultHeight = DensityUtils.dpToPx(260.0F);
        // 获取上一次键盘的高度
        keyboardHeight = PrefsHelper.getInt("keyboard_height", defaultHeight);
        mEmotionPanel.setHeight(keyboardHeight);

        mEmotionMask.setOnClickListener(this);
        mEmotionLayout.setOnClickListener(this);
        mSwitchButton.setOnClickListener(this);
        mSendBtn.setOnClickListener(this);
        mEmotionPanel.setOnEmotionClickedListener(this);

        keyboardWatcher = new KeyboardWatcher(getActivity());
        keyboardWatcher.setListener(this);

        //默认disabled
        updateSendButton(mEmotionEditText.getText());

        initEditText();
    }

    private void initEditText() {
        // The filter counts characters, so an image emotion costs the length of its bracketed
        // name, e.g. [abc] uses five.
        if (maxLength > 0) {
            mEmotionEditText.addFilter(new InputFilter.LengthFilter(maxLength));
        }
        mEmotionEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs after every edit so the send button follows whether the field is empty.
                updateSendButton(s);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        setHintText(hintText);
    }

    @Override
    public void onDestroyView() {
        // The layout listener is removed before the view goes away so no keyboard callbacks reach
        // this fragment after its views are unbound.
        keyboardWatcher.removeLayoutListener();
        super.onDestroyView();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // Hiding the fragment closes an open panel; showing it again raises the keyboard 200 ms
        // later through the edit text's own message queue.
        if (hidden) {
            if (isEmotionPanelVisible()) {
                hideEmotionPanel();
            }
        } else {
            mEmotionEditText.postDelayed(this::showKeyboard, 200);
        }
    }

    void showKeyboard() {
        mEmotionEditText.requestFocus();
        UiUtils.showSoftInput(mEmotionEditText);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // The keyboard is only hidden when the watcher last reported it as shown.
        if (keyboardVisible) {
            UiUtils.hideSoftInput(mEmotionEditText);
        }
    }

    public void showKeyboardDelayed() {
        // The Handler uses the calling thread's looper; the task runs 200 ms later, possibly after
        // the views are unbound, hence the null check below.
        new Handler().postDelayed(this::showKeyboardIfAttached, 200);
    }

    void showKeyboardIfAttached() {
        if (mEmotionEditText != null) {
            mEmotionEditText.requestFocus();
            UiUtils.showSoftInput(mEmotionEditText);
        }
    }

    @Override
    public boolean isLoginRequired() {
        // An open emotion panel is closed and true is returned without asking the base class;
        // otherwise the base decision applies.
        if (isEmotionPanelVisible()) {
            hideEmotionPanel();
            return true;
        }
        return super.isLoginRequired();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.emotion_button:
                // The switch button toggles on the panel layout's visibility: hidden opens the
                // panel, shown goes back to the keyboard.
                if (mEmotionPanelLayout.getVisibility() != View.VISIBLE) {
                    toggleToEmotionPanel();
                } else {
                    showKeyboardFromPanel();
                }
                break;
            case R.id.emotion_send:
                if (sendListener != null) {
                    // The raw text is sent, with image emotions as their bracketed names and emoji
                    // as their characters.
                    sendListener.onSend(mEmotionEditText.getText().toString());
                }
                break;
            case R.id.emotion_mask:
                if (maskListener != null) {
                    maskListener.onMaskClick();
                }
                break;
        }
    }

    @Override
    public void onKeyboardShown(int height) {
        keyboardVisible = true;
        // The status bar height is subtracted; the compound assignment truncates the float result,
        // e.g. 900 minus 63.5 stores 836.
        float statusBarHeight = UiUtils.getStatusBarHeight(getActivity());
        height -= statusBarHeight;
        // Preferences are written and the panel resized only when the height changed.
        if (keyboardHeight != height) {
            keyboardHeight = height;
            mEmotionPanel.setHeight(keyboardHeight);
            PrefsHelper.putInt("keyboard_height", keyboardHeight);
        }
        // A shown keyboard always closes the panel and resets the switch icon.
        hideEmotionPanel();
    }

    @Override
    public void onKeyboardHidden() {
        keyboardVisible = false;
        // After a toggle request the panel takes the keyboard's place; otherwise only the outer
        // panel layout is hidden.
        if (showPanelPending) {
            showEmotionPanel();
        } else {
            mEmotionPanelLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onEmotionSelected(Emotion emotion) {
        int type = emotion.getType();
        // Image emotions become their name in brackets, e.g. smile gives [smile], and
        // applyAllEmotions spans that range at emotionSize; emoji are built from a code point,
        // which may take two chars; other types insert nothing.
        if (Emotion.EmotionType.IMAGE.code == type) {
            Spannable spannable = new SpannableString("[" + emotion.getName() + "]");
            EmoticonSpanner.applyAllEmotions(getActivity(), spannable, 0, spannable.length(), emotionSize);
            mEmotionEditText.append(spannable);
        } else if (Emotion.EmotionType.EMOJI.code == type) {
            String codeString = new String(Character.toChars(emotion.getCodePoint()));
            Spannable spannable = new SpannableString(codeString);
            EmoticonSpanner.applyAllEmotions(getActivity(), spannable, 0, spannable.length(), emotionSize);
            mEmotionEditText.append(spannable);
        }
    }

    @Override
    public void onDeleteClick() {
        EmoticonSpanner.deleteEmotion(mEmotionEditText.getText());
    }

    private void toggleToEmotionPanel() {
        // The flag is set first so onKeyboardHidden, fired once the soft input closes, opens the
        // panel; with no keyboard up the panel opens at once.
        showPanelPending = true;
        if (keyboardVisible) {
            UiUtils.hideSoftInput(mEmotionEditText);
        } else {
            showEmotionPanel();
        }
    }

    private void showKeyboardFromPanel() {
        // The panel closes first; soft input is requested only when the keyboard is not already
        // up.
        hideEmotionPanel();
        if (!keyboardVisible) {
            mEmotionEditText.requestFocus();
            UiUtils.showSoftInput(mEmotionEditText);
        }
    }

    private void showEmotionPanel() {
        // Clearing the flag stops later keyboard hides from reopening the panel.
        showPanelPending = false;
        mEmotionPanel.setVisibility(View.VISIBLE);
        mEmotionPanelLayout.setVisibility(View.VISIBLE);
        mSwitchButton.setImageResource(R.drawable.selector_keyboard);
    }


    private void hideEmotionPanel() {
        mEmotionPanel.setVisibility(View.GONE);
        mEmotionPanelLayout.setVisibility(View.GONE);
        mSwitchButton.setImageResource(R.drawable.selector_emotion);
    }

    private void updateSendButton(Editable s) {
        // Null or empty text disables sending; any character, even a single space, enables it.
        if (s == null || TextUtils.isEmpty(s.toString())) {
            mSendBtn.setEnabled(false);
        } else {
            mSendBtn.setEnabled(true);
        }
    }

    private boolean isEmotionPanelVisible() {
        // The null check lets this run while views are unbound, reporting the panel as not
        // visible.
        return mEmotionPanelLayout != null && mEmotionPanelLayout.getVisibility() == View.VISIBLE;
    }

    public void setHintText(String hintText) {
        // Stored even without a view so onResume can apply it later.
        this.hintText = hintText;
        if (mEmotionEditText != null) {
            mEmotionEditText.setHint(hintText);
        }
    }

    public void setInputText(String text) {
        // Ignored before the view is bound; non-empty text puts the cursor at its end.
        if (mEmotionEditText != null) {
            mEmotionEditText.setText(text);
            if (!TextUtils.isEmpty(text)) {
                mEmotionEditText.setSelection(text.length());
            }
        }
    }

    public void setOnSendListener(OnSendListener sendListener) {
        this.sendListener = sendListener;
    }

    public void setOnMaskClickListener(OnMaskClickListener maskListener) {
        this.maskListener = maskListener;
    }

    public interface OnSendListener {
        void onSend(String text);
    }

    public interface OnMaskClickListener {
        void onMaskClick();
    }
}
