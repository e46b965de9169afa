/*
 * A compact like button for feed items, made of an icon and a count on a background layout. Its
 * drawables and text color switch between two sets depending on the praised state. The
 * constructors chain to the three-argument one, which inflates the layout and binds the views,
 * then routes clicks to onPraiseClicked outside the layout editor. A click checks the network and
 * login, possibly via the login dialog, before praise() marks the item praised, adds one to the
 * count, bounces the icon and notifies the listener.
 */
package com.weibo.freshcity.ui.view;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.weibo.common.util.NetworkUtils;
import com.weibo.freshcity.FreshCityApplication;
import com.weibo.freshcity.R;
import com.weibo.freshcity.module.user.LoginManager;
import com.weibo.freshcity.module.util.UiUtils;
import com.weibo.freshcity.ui.activity.BaseActivity;
import com.weibo.freshcity.ui.fragment.LoginFragment;

/**
 * 信息流点赞按钮
 */
public class PraiseButtonFeed extends RelativeLayout implements PraiseView{
    /**
     * Kept so onPraiseClicked can check whether the host is a BaseActivity that can show the login
     * dialog.
     */
    private Context context;

    @BindView(R.id.btn_layout)
    View mBtnLayout;
    @BindView(R.id.praise_feed_button_icon)
    ImageView mIcon;
    @BindView(R.id.praise_feed_button_count)
    TextView mCount;

    private OnPraiseClickListener praiseClickListener;
    private boolean praised;
    private int praiseCount;

    public PraiseButtonFeed(Context context) {
        this(context, null);
    }

    public PraiseButtonFeed(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PraiseButtonFeed(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        View root = inflate(context, R.layout.vw_praise_feed_button, this);
        ButterKnife.bind(this, root);
        setupClickListener();
    }

    private void setupClickListener() {
        if (!isInEditMode()) {
            setOnClickListener(this::onPraiseClicked);
        }
    }

    void onPraiseClicked(View view) {
        // The network check uses the application instance; only the login branch needs the
        // activity context.
        if (NetworkUtils.isNetworkAvailable(FreshCityApplication.instance)) {
            if (LoginManager.getInstance().isLoggedIn()) {
                praise();
            } else {
                if (context instanceof BaseActivity) {
                    LoginFragment.showLogin((BaseActivity) context,
                            new LoginFragment.LoginCallbackAdapter() {
                                @Override
                                public void onLoginSuccess() {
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
     * The praised guard allows one praise per item until a setter clears it. The shown count is
     * clamped at 0, so a stored -2 becomes -1 and shows 0.
     */
    private void praise() {
        if (!praised) {
            setPraised(true);
            praiseCount++;
            mCount.setText(String.valueOf(praiseCount >= 0 ? praiseCount : 0));
            playPraiseAnimation();
            if (praiseClickListener != null) {
                praiseClickListener.onClick(true);
            }
        } else {
            UiUtils.showToast(R.string.has_praised);
        }
    }

    /**
     * Applies the state without animation and stores count as given, showing 0 for negative
     * values.
     */
    @Override
    public void setPraisedAnimated(boolean praised, int count) {
        setPraised(praised);
        this.praiseCount = count;
        mCount.setText(String.valueOf(count >= 0 ? count : 0));
    }

    @Override
    public void setPraised(boolean praised) {
        this.praised = praised;
        if (praised) {
            mIcon.setImageResource(R.drawable.icon_praise_feed);
            mBtnLayout.setBackgroundResource(R.drawable.shape_praise_button_feed);
            mCount.setTextColor(0xFFFF4D4C);
        } else {
            mIcon.setImageResource(R.drawable.icon_praise_feed_gray);
            mBtnLayout.setBackgroundResource(R.drawable.shape_praise_button_feed_gray);
            mCount.setTextColor(0xFFD7D7D7);
        }
    }

    /**
     * Unlike setPraisedAnimated, this does not clamp the text, so -3 displays as -3.
     */
    @Override
    public void setPraiseCount(int count) {
        mCount.setText(String.valueOf(count));
        this.praiseCount = count;
    }

    @Override
    public void setPraiseClickEnabled(boolean enabled) {
        setEnabled(enabled);
    }

    @Override
    public void setPraiseClickListener(OnPraiseClickListener listener) {
        praiseClickListener = listener;
    }

    /**
     * Runs in three phases of 150 ms each, since the set-level duration applies to every child:
     * grow to 1.5, shrink to 0.8, then return to 1, for 450 ms in total. Each X animator joins its
     * Y partner through with(), and before() and after() chain the phases.
     */
    private void playPraiseAnimation() {
        ObjectAnimator animatorGrowX = ObjectAnimator.ofFloat(mIcon, "scaleX", 1, 1.5f);
        ObjectAnimator animatorGrowY = ObjectAnimator.ofFloat(mIcon, "scaleY", 1, 1.5f);
        ObjectAnimator animatorSmallX = ObjectAnimator.ofFloat(mIcon, "scaleX", 1.5f, 0.8f);
        ObjectAnimator animatorSmallY = ObjectAnimator.ofFloat(mIcon, "scaleY", 1.5f, 0.8f);
        ObjectAnimator animatorOriginX = ObjectAnimator.ofFloat(mIcon, "scaleX", 0.8f, 1);
        ObjectAnimator animatorOriginY = ObjectAnimator.ofFloat(mIcon, "scaleY", 0.8f, 1);

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.setDuration(150);
        animatorSet.setInterpolator(new AccelerateDecelerateInterpolator());
        animatorSet.play(animatorGrowX).with(animatorGrowY);
        animatorSet.play(animatorGrowX).before(animatorSmallX);
        animatorSet.play(animatorSmallX).with(animatorSmallY);
        animatorSet.play(animatorOriginX).after(animatorSmallX);
        animatorSet.play(animatorOriginX).with(animatorOriginY);

        animatorSet.start();
    }
}
