/*
 * Builds one login form row: a label, a one-line text field, a clear button and an optional extra
 * view on the right, all set up from XML attributes. The constructor reads the attributes,
 * inflates the row's layout into itself, then attaches two listeners that keep the clear button in
 * step with the field. The focus listener shows the button only when the field gains focus while
 * it holds text. The text watcher shows it whenever text is present. Callers reach the field and
 * the right-hand view through getters.
 */
package com.weibo.freshcity.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.StringRes;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.weibo.freshcity.R;

public class LoginInputItem extends FrameLayout {

    private EditText editText;
    private ImageView clearView;
    private TextView labelView;
    private FrameLayout rightContainer;

    public LoginInputItem(Context context) {
        this(context, null);
    }

    public LoginInputItem(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoginInputItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.LoginInputItem, defStyleAttr, 0);
        String label = a.getString(R.styleable.LoginInputItem_label);
        String hint = a.getString(R.styleable.LoginInputItem_hint);
        // -1 marks no right-hand layout; only a positive resource id is inflated further down.
        int right = a.getResourceId(R.styleable.LoginInputItem_right, -1);
        // -1 keeps whatever input type the inflated layout already gives the field.
        int inputType = a.getInt(R.styleable.LoginInputItem_inputType, -1);
        // A negative value skips the length filter; setFilters replaces any filters the layout
        // set, and a maxLength of 0 accepts no characters.
        int maxLength = a.getInt(R.styleable.LoginInputItem_maxLength, -1);
        String inputText = a.getString(R.styleable.LoginInputItem_inputText);
        boolean showLabel = a.getBoolean(R.styleable.LoginInputItem_showLabel, true);
        // Every attribute value is copied out before this, because the TypedArray must not be read
        // after recycle.
        a.recycle();

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.vw_login_input_item, this);

        labelView = (TextView) findViewById(R.id.input_label);
        if (showLabel) {
            labelView.setText(label);
            labelView.setVisibility(VISIBLE);
        } else {
            labelView.setVisibility(GONE);
        }
        editText = (EditText) findViewById(R.id.input_edit);
        // The initial text is set before the watcher is attached, so it does not change the clear
        // button's visibility.
        editText.setText(inputText);
        editText.setHint(hint);
        if (inputType != -1) {
            editText.setInputType(inputType);
        }
        editText.setMaxLines(1);
        if (maxLength >= 0) {
            editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
        }
        addFocusListener();

        clearView = (ImageView) findViewById(R.id.input_clear);
        // Clearing sets the text to null, which fires the watcher and hides the button.
        clearView.setOnClickListener(this::clearText);
        addTextWatcher();

        if (right > 0) {
            rightContainer = (FrameLayout) findViewById(R.id.input_right);
            // The right layout is inflated into the container; when no id was given,
            // rightContainer stays null and getRightView returns null.
            inflater.inflate(right, rightContainer);
        }
    }

    void clearText(View view) {
        editText.setText(null);
    }

    public void addTextWatcher() {
        editText.addTextChangedListener(textWatcher);
    }

    /**
     * Detaching the watcher stops typing from toggling the clear button until addTextWatcher
     * attaches it again.
     */
    public void removeTextWatcher() {
        editText.removeTextChangedListener(textWatcher);
    }

    public void addFocusListener() {
        editText.setOnFocusChangeListener(focusListener);
    }

    public void removeFocusListener() {
        editText.setOnFocusChangeListener(null);
    }


    private OnFocusChangeListener focusListener = new OnFocusChangeListener() {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            Editable text = editText.getText();
            // Losing focus hides the button even if text remains; gaining focus shows it only for
            // non-empty text.
            if (hasFocus && text != null && !TextUtils.isEmpty(text.toString())) {
                clearView.setVisibility(VISIBLE);
            } else {
                clearView.setVisibility(GONE);
            }
        }
    };

    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Unlike the focus listener, this ignores focus, so text set from code shows the
            // button even while the field is unfocused.
            if (s.length() > 0) {
                clearView.setVisibility(VISIBLE);
            } else {
                clearView.setVisibility(GONE);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    /**
     * The value holds only until the next text change or, while the focus listener is attached,
     * the next focus change.
     */
    public void setClearVisibility(int visibility) {
        clearView.setVisibility(visibility);
    }

    public EditText getEditText() {
        return editText;
    }

    public View getRightView() {
        if (rightContainer != null && rightContainer.getChildCount() > 0) {
            return rightContainer.getChildAt(0);
        }
        return null;
    }

    public void setLabel(@StringRes int resId) {
        String label = getContext().getResources().getString(resId);
        setLabel(label);
    }

    public void setLabel(CharSequence label) {
        if (labelView != null) {
            labelView.setText(label);
        }
    }
}
