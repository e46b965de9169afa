/*
 * A like button built from four child views: an icon that scales in, a background that fades out,
 * a label shown only while praised (mPraiseTextView), and a label whose visibility the code never
 * changes (mUnPraiseTextView). The constructor inflates the layout, binds the children and applies
 * styled attributes. Outside the layout editor, it also routes clicks to onPraiseClicked. A click
 * checks the network and then login, possibly detouring through a login dialog, before praise()
 * sets the praised flag, animates, adds one to the count and notifies the listener. The praised
 * and praiseCount fields are the state shared by the click path and by the setters that restore a
 * known state.
 */
package com.weibo.freshcity.ui.view;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.weibo.common.util.NetworkUtils;
import com.weibo.freshcity.R;
import com.weibo.freshcity.module.user.LoginManager;
import com.weibo.freshcity.module.util.UiUtils;
import com.weibo.freshcity.ui.activity.BaseActivity;
import com.weibo.freshcity.ui.fragment.LoginFragment;

public class PraiseButton extends RelativeLayout implements PraiseView {

    /**
     * Kept from the constructor so onPraiseClicked can check whether the host is a BaseActivity
     * that can show the login dialog.
     */
    private Context context;

    @BindView(R.id.praise_change)
    ImageView mChangeView;
    @BindView(R.id.praise_bg)
    ImageView mPraiseBg;
    @BindView(R.id.article_praise)
    TextView mPraiseTextView;
    @BindView(R.id.article_unPraise)
    TextView mUnPraiseTextView;

    private OnPraiseClickListener praiseClickListener;

    /**
     * Drawable ids for the labels' top compound icons; they stay 0 when the view is built without
     * attributes.
     */
    private int likeIconRes, unlikeIconRes;
    /**
     * Count last given by a caller, moved by one on each praise or setPraised call; it can go
     * below 0, but the labels always show at least 0.
     */
    private int praiseCount;
    private boolean praised;
    /**
     * When false, the background view is left out of the animation and of the state setters.
     */
    private boolean showPraiseBg;
    private int unPraiseTextColor;

    public PraiseButton(Context context) {
        this(context, null);
    }

    public PraiseButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        // Inflating with this as parent attaches the layout's views as children, so ButterKnife
        // can find them under root.
        View root = inflate(context, R.layout.vw_praise_button, this);
        ButterKnife.bind(this, root);
        initAttributes(context, attrs);
        // Skipped in the layout editor so previews get no click handling.
        if (!isInEditMode()) {
            setupClickListener();
        }
    }

    @Override
    public void setPraiseClickListener(OnPraiseClickListener listener) {
        praiseClickListener = listener;
    }

    private void initAttributes(Context context, AttributeSet attrs) {
        TypedArray ta = null;
        if (attrs != null) {
            ta = context.obtainStyledAttributes(attrs, R.styleable.PraiseButton);
        }
        // Defaults used when attrs is null; 16 is also the fallback passed to getDimension below.
        int changeViewBackground = 0, praiseBgBackground = 0, padding = 0, textSize = 16;
        if (ta != null) {
            // indices follow the attribute order of the PraiseButton styleable
            changeViewBackground = ta.getResourceId(R.styleable.PraiseButton_changeViewBackground, R.drawable.shape_praise_change);
            praiseBgBackground = ta.getResourceId(R.styleable.PraiseButton_praiseBgBackground, R.drawable.shape_praise_bg);
            unlikeIconRes = ta.getResourceId(R.styleable.PraiseButton_unlikeIconRes, R.drawable.icon_unlike);
            likeIconRes = ta.getResourceId(R.styleable.PraiseButton_likeIconRes, R.drawable.icon_like);
            padding = (int) ta.getDimension(R.styleable.PraiseButton_padding, 0);
            unPraiseTextColor = ta.getColor(R.styleable.PraiseButton_unPraiseTextColor, Color.WHITE);
            // getDimension returns pixels, which matches the COMPLEX_UNIT_PX unit used when the
            // size is applied: 16sp at a scaled density of 2 gives 32.
            textSize = (int) ta.getDimension(R.styleable.PraiseButton_praiseButton_textSize, 16);
            showPraiseBg = ta.getBoolean(R.styleable.PraiseButton_showPraiseBg, false);
            // Recycled only after every value has been read, since a recycled TypedArray must not
            // be used again.
            ta.recycle();
        }
        mChangeView.setImageResource(changeViewBackground);
        mPraiseBg.setImageResource(praiseBgBackground);

        mPraiseTextView.setCompoundDrawablePadding(padding);
        mPraiseTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        // The icons sit above the text as top compound drawables at their intrinsic size.
        mPraiseTextView.setCompoundDrawablesWithIntrinsicBounds(0, likeIconRes, 0, 0);

        mUnPraiseTextView.setCompoundDrawablePadding(padding);
        mUnPraiseTextView.setTextColor(unPraiseTextColor);
        mUnPraiseTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        mUnPraiseTextView.setCompoundDrawablesWithIntrinsicBounds(0, unlikeIconRes, 0, 0);
    }

    private void setupClickListener() {
        setOnClickListener(this::onPraiseClicked);
    }

    /**
     * Package-private and taking a View so it fits View.OnClickListener as a method reference. The
     * network is checked before login, and only a logged-in user, or one who completes the login
     * dialog, reaches praise().
     */
    void onPraiseClicked(View view) {
        if (NetworkUtils.isNetworkAvailable(getContext())) {
            if (LoginManager.getInstance().isLoggedIn()) {
                praise();
            } else {
                // Without a BaseActivity there is no host for the login dialog, so the user only
                // gets a toast.
                if (context instanceof BaseActivity) {
                    LoginFragment.showLogin((BaseActivity) context,
                            new LoginFragment.LoginCallbackAdapter() {
                                @Override
                                public void onLoginSuccess() {
                                    // Running praise() after login still yields at most one
                                    // praise, because praise() checks the flag again.
                                    praise();
                                }
                            });
                } else {
                    UiUtils.showToast(R.string.un_login_tip);
                }
            }
        } else {
            UiUtils.showToast(R.string.network_error);
        }
    }

    /**
     * The praised guard keeps repeated clicks from counting twice or notifying the listener again;
     * a later click only shows a toast.
     */
    private void praise() {
        if (!praised) {
            praised = true;
            // Passing false plays the grow-in direction.
            animatePraise(false);
            changePraiseCount(true);
            if (praiseClickListener != null) {
                praiseClickListener.onClick(true);
            }
        } else {
            UiUtils.showToast(R.string.has_praised);
        }
    }

    /**
     * All three views are made visible first because the state setters may have left them
     * INVISIBLE. With cancel false, the icon scales from 0 to 1 and the praised label fades in
     * while the background fades out; true reverses each pair.
     */
    private void animatePraise(boolean cancel) {
        mChangeView.setVisibility(VISIBLE);
        mPraiseTextView.setVisibility(VISIBLE);
        mPraiseBg.setVisibility(VISIBLE);

        ObjectAnimator changeViewAnimatorX;
        ObjectAnimator changeViewAnimatorY;
        ObjectAnimator textViewAnimator;
        ObjectAnimator praiseBgViewAnimator;
        if (!cancel) {
            changeViewAnimatorX = ObjectAnimator.ofFloat(mChangeView, "scaleX", 0, 1);
            changeViewAnimatorY = ObjectAnimator.ofFloat(mChangeView, "scaleY", 0, 1);
            textViewAnimator = ObjectAnimator.ofFloat(mPraiseTextView, "alpha", 0, 1);
            praiseBgViewAnimator = ObjectAnimator.ofFloat(mPraiseBg, "alpha", 1, 0);
        } else {
            changeViewAnimatorX = ObjectAnimator.ofFloat(mChangeView, "scaleX", 1, 0);
            changeViewAnimatorY = ObjectAnimator.ofFloat(mChangeView, "scaleY", 1, 0);
            textViewAnimator = ObjectAnimator.ofFloat(mPraiseTextView, "alpha", 1, 0);
            praiseBgViewAnimator = ObjectAnimator.ofFloat(mPraiseBg, "alpha", 0, 1);
        }
        AnimatorSet animatorSet = new AnimatorSet();
        // The 150 ms applies to every child animator, because AnimatorSet.setDuration overrides
        // their own durations.
        animatorSet.setDuration(150);
        animatorSet.setInterpolator(new AccelerateDecelerateInterpolator());
        // The background animator is built either way but played only when showPraiseBg is set;
        // otherwise the background is still made visible above and keeps its current alpha.
        if (showPraiseBg) {
            animatorSet.playTogether(changeViewAnimatorX, changeViewAnimatorY, textViewAnimator,
                    praiseBgViewAnimator);
        } else {
            animatorSet.playTogether(changeViewAnimatorX, changeViewAnimatorY, textViewAnimator);
        }
        animatorSet.start();
    }

    @Override
    public void setPraisedAnimated(boolean praised, int count) {
        this.praised = praised;
        this.praiseCount = count;
        setPraiseTextVisible(praised);
        setChangeViewVisible(praised);
        if (showPraiseBg) setPraiseBgVisible(!praised);
        setPraiseCount(praiseCount);
    }

    @Override
    public void setPraised(boolean praised) {
        setPraiseTextVisible(praised);
        setChangeViewVisible(praised);
        if (showPraiseBg) setPraiseBgVisible(!praised);
        changePraiseCount(praised);
        this.praised = praised;
    }

    /**
     * Alpha and visibility are set together so the view matches the end values animatePraise
     * leaves, and the next animation starts from a known state.
     */
    private void setPraiseTextVisible(boolean visible) {
        if (visible) {
            mPraiseTextView.setAlpha(1);
            mPraiseTextView.setVisibility(VISIBLE);
        } else {
            mPraiseTextView.setAlpha(0);
            mPraiseTextView.setVisibility(INVISIBLE);
        }
    }

    /**
     * Scale 0 matches the start of the grow-in animation, so a later praise animates from nothing
     * to full size.
     */
    private void setChangeViewVisible(boolean visible) {
        if (visible) {
            mChangeView.setScaleX(1);
            mChangeView.setScaleY(1);
            mChangeView.setVisibility(VISIBLE);
        } else {
            mChangeView.setScaleX(0);
            mChangeView.setScaleY(0);
            mChangeView.setVisibility(INVISIBLE);
        }
    }

    /**
     * Callers pass !praised, so the background shows only while the item is not praised.
     */
    private void setPraiseBgVisible(boolean visible) {
        if (visible) {
            mPraiseBg.setAlpha(1);
            mPraiseBg.setVisibility(VISIBLE);
        } else {
            mPraiseBg.setAlpha(0);
            mPraiseBg.setVisibility(INVISIBLE);
        }
    }

    /**
     * The shown value is clamped to 0, while praiseCount keeps the count as given. Later increments
     * start from this stored value.
     */
    @Override
    public void setPraiseCount(int count) {
        praiseCount = count;
        if (count <= 0) {
            count = 0;
        }
        mPraiseTextView.setText(String.valueOf(count));
        mUnPraiseTextView.setText(String.valueOf(count));
    }

    /**
     * For example, praiseCount 0 with praise false stores -1 and shows 0; a later praise brings
     * the stored count back to 0.
     */
    private void changePraiseCount(boolean praise) {
        if (praise) {
            praiseCount++;
        } else {
            praiseCount--;
        }
        int shownCount = praiseCount <= 0 ? 0 : praiseCount;
        mPraiseTextView.setText(String.valueOf(shownCount));
        mUnPraiseTextView.setText(String.valueOf(shownCount));
    }

    @Override
    public void setPraiseClickEnabled(boolean enabled) {
        // A disabled view does not perform clicks, so this also stops onPraiseClicked.
        setEnabled(enabled);
    }
}
