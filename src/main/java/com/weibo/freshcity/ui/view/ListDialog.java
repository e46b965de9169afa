/*
 * Builds dialogs on top of BaseDialog whose body is a custom view, a scrollable message, or a
 * list, chosen in that order of priority. ListDialogBuilder collects settings through chained
 * setters and, in create, makes the dialog, fills its container, then applies title, buttons,
 * cancel rules and width. A list row click reaches the builder through
 * ListDialogItemClickListener, which dismisses the dialog before calling the caller's listener.
 * ListDialogAdapter shows plain text rows and disables the row at the checked index.
 */
package com.weibo.freshcity.ui.view;

import android.content.Context;
import android.content.DialogInterface;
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

import com.weibo.freshcity.R;
import com.weibo.freshcity.ui.adapter.base.BaseListAdapter;

import java.util.Arrays;
import java.util.List;

public class ListDialog extends BaseDialog {

  public ListDialog(Context context, int themeResId) {
    super(context, themeResId);
  }

  /**
   * Uses the one-argument builder constructor, so the dialog gets R.style.DialogTheme.
   */
  public static ListDialogBuilder builder(Context context) {
    return new ListDialogBuilder(context);
  }

  /**
   * Every setter stores its value and returns this for chaining; nothing is built until create, so
   * setter order does not matter.
   */
  public static class ListDialogBuilder {

    private Context context;

    private LayoutInflater inflater;

    private int themeResId;

    private CharSequence title;

    private View customView;

    private int customViewPadding;

    private List<CharSequence> items;

    private BaseAdapter adapter;

    private AdapterView.OnItemClickListener itemClickListener;

    private CharSequence positiveButtonText;

    private DialogInterface.OnClickListener positiveButtonListener;

    private CharSequence negativeButtonText;

    private DialogInterface.OnClickListener negativeButtonListener;

    /**
     * Null until create runs; create assigns the dialog it makes here so onItemClick can dismiss
     * it.
     */
    private ListDialog dialog;

    private boolean cancelable = true;

    private boolean canceledOnTouchOutside = false;

    /**
     * -1 marks no row as checked, since no list position equals -1, so every row stays enabled.
     */
    private int checkedItem = -1;

    private CharSequence message;

    /**
     * setMessage(CharSequence) replaces this with CENTER_VERTICAL | LEFT; only the two-argument
     * setMessage keeps a caller's gravity.
     */
    private int messageGravity = Gravity.TOP | Gravity.LEFT;

    private boolean fullWidth = true;

    public ListDialogBuilder(Context context, int themeResId) {
      this.themeResId = themeResId;
      this.context = context;
      // Fetched once and reused to inflate both the list and the message layouts.
      this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public ListDialogBuilder(Context context) {
      this(context, R.style.DialogTheme);
    }

    public ListDialogBuilder setTitle(int messageResId) {
      // The resource string is resolved now, so the builder keeps the text rather than the id.
      return setTitle(this.context.getString(messageResId));
    }

    public ListDialogBuilder setTitle(CharSequence title) {
      this.title = title;
      return this;
    }

    public ListDialogBuilder setFullWidth(boolean fullWidth) {
      this.fullWidth = fullWidth;
      return this;
    }

    public ListDialogBuilder setView(View view) {
      // No padding around the custom view by default.
      return setView(view, 0);
    }

    /**
     * paddings is applied equally to all four sides of the container in attachView, for example 16
     * gives 16 on left, top, right and bottom.
     */
    public ListDialogBuilder setView(View customView, int paddings) {
      this.customView = customView;
      this.customViewPadding = paddings;
      return this;
    }

    public ListDialogBuilder setItems(CharSequence[] items,
        AdapterView.OnItemClickListener listener) {
      // Arrays.asList wraps the array in a fixed-size list of the same length, so the array and
      // the list share their elements.
      List<CharSequence> list = Arrays.asList(items);
      return setItems(list, listener);
    }

    public ListDialogBuilder setItems(CharSequence[] items,
        AdapterView.OnItemClickListener listener, int checkedItem) {
      List<CharSequence> list = Arrays.asList(items);
      return setItems(list, listener, checkedItem);
    }

    public ListDialogBuilder setItems(List<CharSequence> items,
        AdapterView.OnItemClickListener listener) {
      // -1 leaves every row enabled.
      return setItems(items, listener, -1);
    }

    /**
     * checkedItem is the position ListDialogAdapter disables; for items A, B, C and checkedItem 2,
     * row C is shown disabled and A and B stay enabled.
     */
    public ListDialogBuilder setItems(List<CharSequence> items,
        AdapterView.OnItemClickListener listener, int checkedItem) {
      this.items = items;
      this.itemClickListener = listener;
      this.checkedItem = checkedItem;
      return this;
    }

    public ListDialogBuilder setMessage(int messageResId) {
      return setMessage(this.context.getString(messageResId));
    }

    public ListDialogBuilder setMessage(int messageResId, int gravity) {
      return setMessage(this.context.getString(messageResId), gravity);
    }

    public ListDialogBuilder setMessage(CharSequence message) {
      // Text messages default to vertically centred, left-aligned text.
      return setMessage(message, Gravity.CENTER_VERTICAL | Gravity.LEFT);
    }

    public ListDialogBuilder setMessage(CharSequence message, int gravity) {
      this.message = message;
      this.messageGravity = gravity;
      return this;
    }

    public ListDialogBuilder setPositiveButton(int textResId) {
      // A null listener is passed on as is; what the button does then is decided by
      // BaseDialog.setPositiveButton.
      return setPositiveButton(textResId, null);
    }

    public ListDialogBuilder setPositiveButton(int textResId,
        DialogInterface.OnClickListener listener) {
      return setPositiveButton(this.context.getString(textResId), listener);
    }

    public ListDialogBuilder setPositiveButton(CharSequence text,
        DialogInterface.OnClickListener listener) {
      this.positiveButtonText = text;
      this.positiveButtonListener = listener;
      return this;
    }

    public ListDialogBuilder setNegativeButton(int textResId) {
      return setNegativeButton(textResId, null);
    }

    public ListDialogBuilder setNegativeButton(int textResId,
        DialogInterface.OnClickListener listener) {
      return setNegativeButton(this.context.getString(textResId), listener);
    }

    public ListDialogBuilder setNegativeButton(CharSequence text,
        DialogInterface.OnClickListener listener) {
      this.negativeButtonText = text;
      this.negativeButtonListener = listener;
      return this;
    }

    public ListDialogBuilder setCancelable(boolean cancelable) {
      this.cancelable = cancelable;
      return this;
    }

    public ListDialogBuilder setCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
      this.canceledOnTouchOutside = canceledOnTouchOutside;
      return this;
    }

    /**
     * Empties the container first so only one body view is present; the child fills the width and
     * wraps its height inside the given padding.
     */
    private void attachView(ViewGroup container, View customView, int paddings) {
      container.removeAllViews();
      container.setPadding(paddings, paddings, paddings, paddings);
      container.addView(customView, new FrameLayout.LayoutParams(
          ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    private void attachListView(ViewGroup container) {
      // A list is built only when there is an adapter or a non-empty items list; otherwise the
      // container is left untouched.
      if (this.adapter != null || (this.items != null && !this.items.isEmpty())) {
        ListView listView = createListView();
        // The listener holds this builder, so row clicks go through onItemClick, which needs the
        // dialog that create sets.
        listView.setOnItemClickListener(ListDialogItemClickListener.create(this));
        // A supplied adapter takes precedence over items, so items and checkedItem are ignored
        // when both are present.
        if (this.adapter != null) {
          listView.setAdapter(this.adapter);
        } else if (this.items != null && !this.items.isEmpty()) {
          ListDialogAdapter listDialogAdapter =
              new ListDialogAdapter(this.context, this.items, this.checkedItem);
          listView.setAdapter(listDialogAdapter);
        }
        attachView(container, listView, 0);
      }
    }

    /*package*/ void onItemClick(AdapterView parent, View view, int position, long id) {
      // Dismisses first, so the caller's listener runs after the dialog is already dismissed; the
      // dialog field must have been set by create.
      this.dialog.dismiss();
      if (this.itemClickListener != null) {
        this.itemClickListener.onItemClick(parent, view, position, id);
      }
    }

    private ListView createListView() {
      // Inflated without a parent, so the layout params are set explicitly below to fill the width
      // and wrap the height.
      ListView listView = (ListView) inflater.inflate(R.layout.dialog_list, null);
      listView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
          ViewGroup.LayoutParams.WRAP_CONTENT));
      return listView;
    }

    private void attachMessageView(ViewGroup container) {
      ScrollView messageView = (ScrollView) inflater.inflate(R.layout.dialog_message, null);
      messageView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
          ViewGroup.LayoutParams.WRAP_CONTENT));
      // The message layout must contain a TextView with id dialog_text, or the cast here fails.
      TextView text = (TextView) messageView.findViewById(R.id.dialog_text);
      text.setText(message);
      text.setGravity(messageGravity);
      attachView(container, messageView, 0);
    }

    /**
     * Priority is custom view, then non-empty message, then list; with both a message and items
     * set, only the message is shown, and with none of them the container keeps whatever it had.
     */
    private void attachCustomContent(ViewGroup container) {
      if (customView != null) {
        attachView(container, customView, customViewPadding);
      } else {
        // TextUtils.isEmpty treats null and an empty string alike, so either falls through to the
        // list check.
        if (!TextUtils.isEmpty(message)) {
          attachMessageView(container);
        } else if ((this.adapter != null) || (this.items != null && !this.items.isEmpty())) {
          attachListView(container);
        }
      }
    }

    public ListDialog create() {
      // Each call makes a fresh dialog and replaces the dialog field that item clicks dismiss.
      this.dialog = new ListDialog(this.context, this.themeResId);
      this.dialog.setTitle(this.title);
      // BaseDialog's mContainer is the body area that receives the chosen content view.
      attachCustomContent(this.dialog.mContainer);
      // Button text and listener are passed even when null, leaving BaseDialog to handle an unset
      // button.
      this.dialog.setPositiveButton(this.positiveButtonText, this.positiveButtonListener);
      this.dialog.setNegativeButton(this.negativeButtonText, this.negativeButtonListener);
      this.dialog.setCancelable(this.cancelable);
      this.dialog.setCanceledOnTouchOutside(this.canceledOnTouchOutside);
      this.dialog.setFullWidth(this.fullWidth);
      return this.dialog;
    }
  }

  static class ListDialogAdapter extends BaseListAdapter<CharSequence> {

    /**
     * -1 means no row is disabled.
     */
    private int selectedIndex = -1;

    protected ListDialogAdapter(Context context, List<CharSequence> items, int selectedIndex) {
      super(context);
      replaceItems(items);
      this.selectedIndex = selectedIndex;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
      // Reuses convertView only when it is a TextView; otherwise inflates the row layout with
      // attachToRoot false, since the list itself adds the row.
      View view =
          (convertView != null && convertView instanceof TextView) ? convertView
              : ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                  .inflate(R.layout.vw_list_dailog_item, parent, false);
      TextView tv = (TextView) view;
      tv.setText(getItem(position));
      // Only the row at selectedIndex is disabled; with -1 every row is enabled.
      tv.setEnabled(selectedIndex != position);
      return view;
    }
  }
}
