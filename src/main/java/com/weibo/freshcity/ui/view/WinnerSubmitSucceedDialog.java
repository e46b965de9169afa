/*
 * Animated follow-up dialog shown after a winner submission, offering to open the coupon in
 * CouponDetailActivity. It is added with commitAllowingStateLoss and closed with
 * dismissAllowingStateLoss, so neither step throws after the activity has saved its state.
 * Arguments are read on every resume, and the scale-in animation plays only once per instance.
 * Destroying it also dismisses any ShareWeiboDialog that is still tracked.
 */
package com.weibo.freshcity.ui.view;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.github.florent37.viewanimator.ViewAnimator;
import com.weibo.freshcity.R;
import com.weibo.freshcity.module.analytics.AnalyticsLog;
import com.weibo.freshcity.ui.activity.BaseActivity;
import com.weibo.freshcity.ui.activity.CouponDetailActivity;

public class WinnerSubmitSucceedDialog extends DialogFragment {
    private BaseActivity mActivity;
    private String mName;
    private boolean mShown;
    private View mRootView;
    private Long mCouponId;
    @BindView
    View mLookCouponV;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host must be a BaseActivity; any other activity makes this cast throw.
        mActivity = (BaseActivity) activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // STYLE_NO_FRAME removes the default dialog frame, leaving the layout drawn with the given
        // theme.
        setStyle(STYLE_NO_FRAME, R.style.SubmitDialogTheme);
        setCancelable(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.dialog_winner_submit_succeed, container, false);
        ButterKnife.bind(this, mRootView);
        getDialog().setOnKeyListener(this::onKey);
        return mRootView;
    }

    /**
     * Back closes the dialog and is consumed. Every other key returns false and keeps its default
     * handling.
     */
    boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        boolean result = false;
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                dismiss();
                result = true;
                break;
            default:
                break;
        }
        return result;
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        FragmentTransaction transaction = manager.beginTransaction();
        transaction.add(this, tag);
        transaction.commitAllowingStateLoss();
    }

    public void showDialog(FragmentManager fm) {
        show(fm, "WinnerSubmitSucceedDialog");
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so the arguments are reread and the coupon listener is reattached
        // each time.
        initArguments();
        showWithAnimation();
    }

    @OnClick
    public void onCloseClick() {
        dismiss();
    }

    private void initArguments() {
        Bundle args = getArguments();
        // A non-empty name is trimmed; null or empty names are kept as they are.
        mName = args.getString("name");
        if (!TextUtils.isEmpty(mName)) {
            mName = mName.trim();
        }
        // getLong returns 0 when coupon_id is missing, and the value is boxed into mCouponId.
        mCouponId = args.getLong("coupon_id");
        mLookCouponV.setOnClickListener(this::onLookCouponClick);
    }

    void onLookCouponClick(View v) {
        // Opens the coupon detail for the stored id, then closes this dialog.
        CouponDetailActivity.start(mActivity, mCouponId.longValue());
        dismiss();
        AnalyticsLog.logMessage("", "");
    }

    private void showWithAnimation() {
        // mShown stops the animation from replaying on later resumes. The animation grows the root
        // from zero scale and fades it from 0.2 to full alpha over 300 ms.
        if (!mShown) {
            mShown = true;
            ViewAnimator.animate(new View[]{mRootView})
                    .scaleX(0.0f, 1.0f)
                    .scaleY(0.0f, 1.0f)
                    .alpha(0.2f, 1.0f)
                    .duration(300L)
                    .start();
        }
    }

    @Override
    public void dismiss() {
        super.dismissAllowingStateLoss();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ShareWeiboDialog.dismissCurrent();
    }
}
