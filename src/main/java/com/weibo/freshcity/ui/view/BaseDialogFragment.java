/*
 * Abstract DialogFragment that wraps subclass content in a shared dialog frame with an optional
 * title and up to two buttons. onCreateDialog inflates the frame, binds it through the view holder
 * and reads the title, the button labels and the cancel flags from the fragment arguments. Each
 * part whose label is empty or absent is hidden. It then sizes the window with getDialogWidth and
 * adds the view from createContentView. show and dismiss go through the state-loss-tolerant
 * fragment calls so they do not throw after the activity has saved its state.
 */
package com.weibo.freshcity.ui.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Point;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;

import com.weibo.freshcity.R;

public abstract class BaseDialogFragment extends DialogFragment {

    /**
     * Notified from onCancel after the superclass handling. When it is null, cancelling has no
     * extra effect.
     */
    protected OnDialogCancelListener cancelListener;

    /**
     * Set again on every onCreateDialog, so it refers to the views of the most recently created
     * dialog.
     */
    protected BaseDialogFragment$ViewHolder viewHolder;
    private View.OnClickListener leftButtonListener;
    private View.OnClickListener rightButtonListener;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Every setting in onCreateDialog comes from the arguments bundle, so a fragment shown
        // without one is rejected here.
        if (getArguments() == null) {
            throw new IllegalArgumentException("The arguments must be not null.");
        }
    }

    @NonNull
    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle arguments = getArguments();
        // Inflated with no parent, because setContentView below attaches the root to the dialog.
        View root = View.inflate(getActivity(), R.layout.vw_base_dialog_fragment, null);
        viewHolder = new BaseDialogFragment$ViewHolder(root);
        // The theme comes from an overridable method, so a subclass can restyle the dialog without
        // replacing this method.
        Dialog dialog = new Dialog(getActivity(), getDialogTheme());
        dialog.setContentView(root);
        // Absent keys fall back to a dialog that can be cancelled with back but not by touching
        // outside it.
        dialog.setCancelable(arguments.getBoolean("cancelable", true));
        dialog.setCanceledOnTouchOutside(arguments.getBoolean("cancelable_oto", false));
        // Width is written into the window attributes after the content is set. For example, a
        // 1080 px wide display gives 918 px.
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        params.width = getDialogWidth();
        dialog.getWindow().setAttributes(params);
        String title = arguments.getString("title", "");

        // An empty or missing title hides both the title and the divider under it, so no stray
        // line is drawn at the top.
        if (TextUtils.isEmpty(title)) {
            viewHolder.mTitle.setVisibility(View.GONE);
            viewHolder.mDivider.setVisibility(View.GONE);
        } else {
            viewHolder.mTitle.setText(title);
            viewHolder.mTitle.setVisibility(View.VISIBLE);
            viewHolder.mDivider.setVisibility(View.VISIBLE);
        }

        String leftButton = arguments.getString("left_button", "");

        // The divider between the two buttons is only ever hidden in this method. It keeps its
        // layout visibility only when both labels are non-empty.
        if (TextUtils.isEmpty(leftButton)) {
            viewHolder.mLeftButton.setVisibility(View.GONE);
            viewHolder.mButtonDivider.setVisibility(View.GONE);
        } else {
            viewHolder.mLeftButton.setText(leftButton);
            viewHolder.mLeftButton.setVisibility(View.VISIBLE);
            viewHolder.mLeftButton.setOnClickListener(leftButtonListener);
        }

        String rightButton = arguments.getString("right_button", "");

        if (TextUtils.isEmpty(rightButton)) {
            viewHolder.mRightButton.setVisibility(View.GONE);
            viewHolder.mButtonDivider.setVisibility(View.GONE);
        } else {
            viewHolder.mRightButton.setText(rightButton);
            viewHolder.mRightButton.setVisibility(View.VISIBLE);
            viewHolder.mRightButton.setOnClickListener(rightButtonListener);
        }

        // The whole button bar and the divider above it go away only when both labels are empty.
        // One label is enough to keep the bar.
        if (TextUtils.isEmpty(leftButton) && TextUtils.isEmpty(rightButton)) {
            viewHolder.mButtonLayout.setVisibility(View.GONE);
            viewHolder.mButtonBarDivider.setVisibility(View.GONE);
        } else {
            viewHolder.mButtonLayout.setVisibility(View.VISIBLE);
            viewHolder.mButtonBarDivider.setVisibility(View.VISIBLE);
        }

        // Subclass content is added last, after the frame is configured. createContentView runs
        // once for each dialog creation.
        viewHolder.mContent.addView(createContentView(getActivity()));

        return dialog;
    }

    @Override
    public void onDestroyView() {
        // For a retained instance, clearing the dismiss message stops the dialog's teardown here
        // from reaching the fragment's dismiss handling, so the fragment outlives its destroyed
        // view.
        if (getDialog() != null && getRetainInstance())
            getDialog().setDismissMessage(null);
        super.onDestroyView();
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        // Superclass handling runs first, then the listener receives this fragment.
        super.onCancel(dialog);
        if (cancelListener != null) {
            cancelListener.onDialogCancel(this);
        }
    }

    @Override
    public void show(FragmentManager fragmentManager, String tag) {
        // Commits with state loss allowed, so showing after onSaveInstanceState does not throw,
        // but the addition may be missing after a state restore.
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.add(this, tag);
        transaction.commitAllowingStateLoss();
    }

    @Override
    public void dismiss() {
        // Dismisses with state loss allowed for the same reason show does, so a late dismiss does
        // not throw.
        super.dismissAllowingStateLoss();
    }

    /**
     * Called once per onCreateDialog with the activity. The returned view is added into the
     * content FrameLayout between the title and the buttons.
     */
    protected abstract View createContentView(Context context);

    /**
     * Returns 85% of the default display's width, truncated to an int. For example, 720 px gives
     * 612.
     */
    protected int getDialogWidth() {
        Point point = new Point();
        getActivity().getWindowManager().getDefaultDisplay().getSize(point);
        return (int) (point.x * 0.85);
    }

    /**
     * Default theme for onCreateDialog. Subclasses override this to change it.
     */
    protected int getDialogTheme() {
        return R.style.DialogTheme;
    }

}
