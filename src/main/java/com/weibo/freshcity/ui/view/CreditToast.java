/*
 * Builds and shows a centred custom toast with an image and up to three text lines, each made
 * visible only when its setter gets usable input. A caller gets an instance from create, chains
 * the setters, then calls show. show counts the visible children of the layout, sizes the layout
 * from that count, and only then attaches the inflated view to the toast.
 */
package com.weibo.freshcity.ui.view;

import android.content.Context;
import android.support.annotation.DrawableRes;
import android.support.annotation.StringRes;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.weibo.freshcity.FreshCityApplication;
import com.weibo.freshcity.R;
import com.weibo.freshcity.module.util.DensityUtils;
import com.weibo.freshcity.module.util.UiUtils;

public class CreditToast extends Toast {

    @BindView(R.id.credit_toast_image)
    ImageView imageView;
    @BindView(R.id.credit_toast_text_1)
    TextView titleView;
    @BindView(R.id.credit_toast_text_2)
    TextView secondLineView;
    @BindView(R.id.credit_toast_text_3)
    TextView thirdLineView;
    @BindView(R.id.credit_toast_layout)
    LinearLayout layout;

    private Context context;
    private View rootView;
    /**
     * Recounted from scratch on every show, so changes made by setters after an earlier show still
     * affect the next size choice.
     */
    private int visibleCount;

    private CreditToast(Context context) {
        super(context);
        this.context = context;
        // The fields below are bound against this inflated root, which is not handed to the toast
        // until show.
        rootView = UiUtils.inflate(this.context, R.layout.vw_credit_toast, new LinearLayout(context), true);
        ButterKnife.bind(this, rootView);
    }

    /**
     * Uses the application-wide context, so a toast can be built without an activity.
     */
    public static CreditToast create() {
        return new CreditToast(FreshCityApplication.instance);
    }

    public CreditToast setImage(@DrawableRes int resId) {
        if (imageView != null) {
            imageView.setImageResource(resId);
            imageView.setVisibility(View.VISIBLE);
        }
        return this;
    }

    public CreditToast setTitle(@StringRes int resId) {
        // Negative ids leave the title hidden and unchanged.
        if (titleView != null && resId >= 0) {
            titleView.setText(resId);
            titleView.setVisibility(View.VISIBLE);
        }
        return this;
    }

    public CreditToast setTextLine2(CharSequence text) {
        if (secondLineView != null && text != null) {
            secondLineView.setText(text);
            secondLineView.setVisibility(View.VISIBLE);
        }
        return this;
    }

    public CreditToast setTextLine3(CharSequence text) {
        if (thirdLineView != null && text != null) {
            thirdLineView.setText(text);
            thirdLineView.setVisibility(View.VISIBLE);
        }
        return this;
    }

    @Override
    public void show() {
        visibleCount = 0;
        for (int i = 0; i < layout.getChildCount(); ++i) {
            View v = layout.getChildAt(i);
            if (v.getVisibility() == View.VISIBLE) {
                ++visibleCount;
            }
        }
        // Exactly three visible children give a 90×80 dp layout and fewer give 90×78 dp. With more
        // than three, the layout keeps the size it was inflated with.
        if (visibleCount == 3) {
            ViewGroup.LayoutParams params = layout.getLayoutParams();
            params.height = DensityUtils.dpToPx(80);
            params.width = DensityUtils.dpToPx(90);
            layout.setLayoutParams(params);
        } else if (visibleCount < 3) {
            ViewGroup.LayoutParams params = layout.getLayoutParams();
            params.height = DensityUtils.dpToPx(78);
            params.width = DensityUtils.dpToPx(90);
            layout.setLayoutParams(params);
        }
        // The view, gravity and size are applied only here, so every setter must run before show.
        setView(rootView);
        setGravity(Gravity.CENTER, 0, 0);
        super.show();
    }
}
