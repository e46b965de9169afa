/*
 * Fluent builder that collects the title, message, list items, custom content, button labels,
 * listeners and cancel flags for a SimpleAlertDialog. The constructor inflates and binds one root
 * layout. Setters only store values. create builds the dialog, sets the cancel flags, then applies
 * the title, the buttons, the visibility rules and finally the content, in that order. A custom
 * view wins over a message, and a message wins over a list. Button and item clicks are routed
 * through the builder, which keeps the dialog it created so it can pass it to listeners or dismiss
 * it.
 */
package com.weibo.freshcity.ui.view;

import android.content.Context;
import android.content.DialogInterface;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.weibo.freshcity.R;
import com.weibo.freshcity.ui.BaseActivity;

import java.util.Arrays;
import java.util.List;

public class SimpleAlertDialog$Builder {

    private int theme;
    /**
     * Null until create runs. The click handlers dismiss this dialog or pass it to the listeners.
     */
    private SimpleAlertDialog dialog;
    private BaseActivity activity;
    private LayoutInflater inflater;
    /**
     * Inflated once in the constructor. create sets this same view as the dialog's content.
     */
    private View rootView;

    private CharSequence titleText;

    private AdapterView.OnItemClickListener itemClickListener;
    private BaseAdapter adapter;
    private List<CharSequence> items;

    private Spanned messageText;
    /**
     * The default applies to a message set through setMessage(int, int) or a Spanned. The String
     * path replaces it with left and vertically centred.
     */
    private int messageGravity = Gravity.LEFT | Gravity.TOP;

    private CharSequence leftButtonText;
    private DialogInterface.OnClickListener leftButtonListener;
    private CharSequence rightButtonText;
    private DialogInterface.OnClickListener rightButtonListener;

    private View contentView;
    private int contentPadding;

    /**
     * By default the dialog can be cancelled with back but not by touching outside it.
     */
    private boolean cancelable = true;
    private boolean cancelableOnTouchOutside = false;

    /**
     * Filled by ButterKnife from rootView in the constructor, so these views exist before any
     * setter or create runs.
     */
    @Bind(R.id.dialog_title_divider)
    View mTitleDivider;
    @Bind(R.id.dialog_title)
    TextView mTitleView;
    @Bind(R.id.dialog_container)
    FrameLayout mContainer;

    @Bind(R.id.dialog_left_button)
    TextView mLeftButton;
    @Bind(R.id.dialog_right_button)
    TextView mRightButton;
    @Bind(R.id.dialog_button_bar_divider)
    View mButtonBarDivider;
    @Bind(R.id.dialog_button_layout)
    View mButtonLayout;
    @Bind(R.id.dialog_button_divider)
    View mButtonDivider;

    public SimpleAlertDialog$Builder(BaseActivity activity) {
        this(activity, R.style.DialogTheme);
    }

    /**
     * Requires a non-null activity. It supplies the inflater, resolves string resources and
     * becomes the dialog's owner in create.
     */
    public SimpleAlertDialog$Builder(BaseActivity activity, int themeResId) {
        theme = themeResId;
        this.activity = activity;
        inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        rootView = inflater.inflate(R.layout.vw_simple_alert_dialog, null);
        ButterKnife.bind(this, rootView);
    }

    public SimpleAlertDialog$Builder setTitle(int resId) {
        // Resolves the string at once, so the resource is read in the activity's current
        // configuration.
        return setTitle(activity.getString(resId));
    }

    public SimpleAlertDialog$Builder setTitle(CharSequence title) {
        titleText = title;
        return this;
    }

    public SimpleAlertDialog$Builder setContentView(View contentView) {
        return setContentView(contentView, 0);
    }

    /**
     * Padding is applied equally to all four sides of the container. The one-argument overload
     * passes 0.
     */
    public SimpleAlertDialog$Builder setContentView(View contentView, int padding) {
        this.contentView = contentView;
        this.contentPadding = padding;
        return this;
    }

    public SimpleAlertDialog$Builder setItems(CharSequence[] items, AdapterView.OnItemClickListener listener) {
        // Arrays.asList gives a fixed-size list backed by the array, so later writes to the array
        // change the items shown.
        return setItems(Arrays.asList(items), listener);
    }

    public SimpleAlertDialog$Builder setItems(List<CharSequence> itemList, AdapterView.OnItemClickListener listener) {
        items = itemList;
        itemClickListener = listener;
        return this;
    }

    public SimpleAlertDialog$Builder setMessage(int resId) {
        return setMessage(activity.getString(resId));
    }

    /**
     * The resource text is parsed as HTML, and the given gravity replaces the default.
     */
    public SimpleAlertDialog$Builder setMessage(int resId, int messageGravity) {
        messageText = Html.fromHtml(activity.getString(resId));
        this.messageGravity = messageGravity;
        return this;
    }

    public SimpleAlertDialog$Builder setMessage(CharSequence message) {
        // Converting to a String drops any spans before the text is parsed as HTML. A null message
        // becomes the literal text "null".
        return setMessage(message + "");
    }

    /**
     * Tags are interpreted. For example, "<b>Hi</b>" shows a bold Hi, placed left and vertically
     * centred.
     */
    public SimpleAlertDialog$Builder setMessage(String message) {
        return setMessage(Html.fromHtml(message), (Gravity.LEFT | Gravity.CENTER_VERTICAL));
    }

    /**
     * A Spanned is used as given, with no HTML parsing.
     */
    public SimpleAlertDialog$Builder setMessage(Spanned message, int messageGravity) {
        messageText = message;
        this.messageGravity = messageGravity;
        return this;
    }

    public SimpleAlertDialog$Builder setLeftButton(int resId) {
        // With no listener, clicking the left button just dismisses the dialog.
        return setLeftButton(resId, null);
    }

    public SimpleAlertDialog$Builder setLeftButton(int resId, DialogInterface.OnClickListener listener) {
        return setLeftButton(activity.getString(resId), listener);
    }

    /**
     * A non-null listener replaces the default dismiss, so the dialog stays open unless the
     * listener closes it.
     */
    public SimpleAlertDialog$Builder setLeftButton(CharSequence text, DialogInterface.OnClickListener listener) {
        leftButtonText = text;
        leftButtonListener = listener;
        return this;
    }

    public SimpleAlertDialog$Builder setRightButton(int resId) {
        return setRightButton(resId, null);
    }

    public SimpleAlertDialog$Builder setRightButton(int resId, DialogInterface.OnClickListener listener) {
        return setRightButton(activity.getString(resId), listener);
    }

    public SimpleAlertDialog$Builder setRightButton(CharSequence text, DialogInterface.OnClickListener listener) {
        rightButtonText = text;
        rightButtonListener = listener;
        return this;
    }

    public SimpleAlertDialog$Builder setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
        return this;
    }

    public SimpleAlertDialog$Builder setCanceledOnTouchOutside(boolean cancelable) {
        this.cancelableOnTouchOutside = cancelable;
        return this;
    }

    /**
     * A null title leaves the view with no text, which applyButtonVisibility then hides.
     */
    private void applyTitle() {
        mTitleView.setText(titleText);
    }

    /**
     * Removing the old children first keeps at most one content view. The child fills the width
     * and wraps its height.
     */
    private void setContainer(View contentView, int padding) {
        mContainer.removeAllViews();
        mContainer.setPadding(padding, padding, padding, padding);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        mContainer.addView(contentView, layoutParams);
    }

    private void applyItems() {
        // Returns when there is neither an adapter nor a non-empty item list, leaving the
        // container untouched.
        if (adapter == null && (items == null || items.isEmpty())) {
            return;
        }

        ListView listView = createListView();
        // Item clicks go through onItemClicked, so the dialog closes before the caller's listener
        // runs.
        listView.setOnItemClickListener(this::onItemClicked);
        if (adapter != null) {
            listView.setAdapter(adapter);
        } else if (items != null && !items.isEmpty()) {
            // Without an adapter, the item list is shown through a DialogListAdapter built over
            // it.
            listView.setAdapter(new DialogListAdapter(activity, items));
        }

        setContainer(listView, 0);
    }

    /**
     * Dismisses first, so a click always closes the dialog and the listener cannot keep it open.
     * It needs create to have run so dialog is set.
     */
    final void onItemClicked(AdapterView parent, View view, int position, long id) {
        dialog.dismiss();

        if (itemClickListener != null) {
            itemClickListener.onItemClick(parent, view, position, id);
        }
    }

    private ListView createListView() {
        // Inflated with no parent, so layout params are set here explicitly.
        ListView listView = (ListView) inflater.inflate(R.layout.vw_dialog_list, null);
        ViewGroup.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        listView.setLayoutParams(params);
        return listView;
    }

    private void applyMessage() {
        // The message sits in a ScrollView, so long text scrolls inside the dialog. The inflated
        // layout must contain dialog_text.
        ScrollView scrollView = (ScrollView) inflater.inflate(R.layout.vw_dialog_message, null);
        ViewGroup.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        scrollView.setLayoutParams(params);
        TextView content = (TextView) scrollView.findViewById(R.id.dialog_text);
        content.setText(messageText);
        content.setGravity(messageGravity);
        setContainer(scrollView, 0);
    }

    /**
     * Handlers are attached even when the text is empty. Such buttons are hidden later and so
     * cannot be clicked.
     */
    private void applyButtons() {
        mLeftButton.setText(leftButtonText);
        mLeftButton.setOnClickListener(this::onLeftButtonClicked);
        mRightButton.setText(rightButtonText);
        mRightButton.setOnClickListener(this::onRightButtonClicked);
    }

    /**
     * Passes 0 as the which argument for the left button and 1 for the right, not the
     * DialogInterface BUTTON_ constants.
     */
    private void onLeftButtonClicked(View clickedView) {
        if (leftButtonListener != null) {
            leftButtonListener.onClick(dialog, 0);
        } else {
            dialog.dismiss();
        }
    }

    private void onRightButtonClicked(View clickedView) {
        if (rightButtonListener != null) {
            rightButtonListener.onClick(dialog, 1);
        } else {
            dialog.dismiss();
        }
    }

    /**
     * A custom view wins, then a non-empty message, then items. If none is set, the container
     * keeps what the layout declares.
     */
    private void applyContent() {
        if (contentView != null) {
            setContainer(contentView, contentPadding);
        } else if (!TextUtils.isEmpty(messageText)) {
            applyMessage();
        } else if (adapter != null || (items != null && !items.isEmpty())) {
            applyItems();
        }
    }

    /**
     * Reads the text back from the views, so it must run after applyTitle and applyButtons. For
     * example, with only a right label the left button is gone, the bar is shown and the middle
     * divider is hidden.
     */
    private void applyButtonVisibility() {
        if (TextUtils.isEmpty(mTitleView.getText())) {
            mTitleView.setVisibility(View.GONE);
            mTitleDivider.setVisibility(View.GONE);
        } else {
            mTitleView.setVisibility(View.VISIBLE);
            mTitleDivider.setVisibility(View.VISIBLE);
        }

        if (TextUtils.isEmpty(mLeftButton.getText())) {
            mLeftButton.setVisibility(View.GONE);
        } else {
            mLeftButton.setVisibility(View.VISIBLE);
        }

        if (TextUtils.isEmpty(mRightButton.getText())) {
            mRightButton.setVisibility(View.GONE);
        } else {
            mRightButton.setVisibility(View.VISIBLE);
        }

        boolean leftButtonVisible = mLeftButton.getVisibility() == View.VISIBLE;
        boolean rightButtonVisible = mRightButton.getVisibility() == View.VISIBLE;

        if (!leftButtonVisible && !rightButtonVisible) {
            mButtonBarDivider.setVisibility(View.GONE);
            mButtonLayout.setVisibility(View.GONE);
        } else {
            mButtonBarDivider.setVisibility(View.VISIBLE);
            mButtonLayout.setVisibility(View.VISIBLE);
        }

        // The divider between the buttons is shown only when both buttons are visible.
        if (leftButtonVisible && rightButtonVisible) {
            mButtonDivider.setVisibility(View.VISIBLE);
        } else {
            mButtonDivider.setVisibility(View.GONE);
        }
    }

    /**
     * Each call makes a new dialog around the same root view. The content is set before the apply
     * steps so they work on the attached hierarchy.
     */
    public SimpleAlertDialog create() {
        dialog = new SimpleAlertDialog(activity, theme);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);

        dialog.setContentView(rootView, params);
        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(cancelableOnTouchOutside);

        // Order matters here, because applyButtonVisibility reads the texts that applyTitle and
        // applyButtons just set.
        applyTitle();
        applyButtons();
        applyButtonVisibility();
        applyContent();

        return dialog;
    }

}
