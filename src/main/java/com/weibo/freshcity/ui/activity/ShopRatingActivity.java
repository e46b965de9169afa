/*
 * Lets the user rate one place on four separate star rows, shows a weighted total score as they
 * go, and posts the rating with a written comment to the server. start() passes the place in the
 * intent, and onCreate() wires the star rows, the publish menu and the text box. Each star click
 * stores a value and calls updateSumScore(), which fills the shared score field. submitRating()
 * checks the input, the network and the score before it sends them. A successful reply with data
 * is posted as a ShopRatingHolder event, and then the screen closes.
 */
package com.weibo.freshcity.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.util.ArrayMap;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.weibo.common.net.http.RequestError;
import com.weibo.common.net.model.ApiResponse;
import com.weibo.common.util.NetworkUtils;
import com.weibo.freshcity.R;
import com.weibo.freshcity.data.api.ApiUrls;
import com.weibo.freshcity.data.api.ErrorCode;
import com.weibo.freshcity.data.entity.Config;
import com.weibo.freshcity.data.entity.ShopRating;
import com.weibo.freshcity.data.entity.article.ArticlePOI;
import com.weibo.freshcity.data.event.ShopRatingHolder;
import com.weibo.freshcity.data.helper.PoiHelper;
import com.weibo.freshcity.module.manager.ConfigManager;
import com.weibo.freshcity.module.manager.EventBusHelper;
import com.weibo.freshcity.module.manager.RequestSigner;
import com.weibo.freshcity.module.net.TypedApiRequest;
import com.weibo.freshcity.ui.view.LinearStarView;

import java.math.BigDecimal;
import java.util.Map;

/**
 * POI评分Activity
 */
public class ShopRatingActivity extends BaseActivity {

    /**
     * The place travels as a parcelable extra under "poi"; onCreate() closes the screen at once if
     * that extra is missing.
     */
    public static void start(Context context, ArticlePOI poi) {
        Intent intent = new Intent(context, ShopRatingActivity.class);
        intent.putExtra("poi", poi);
        context.startActivity(intent);
    }

    @BindView(R.id.star_view_main) LinearStarView mStarMain;
    @BindView(R.id.star_view_taste) LinearStarView mStarTaste;
    @BindView(R.id.star_view_surround) LinearStarView mStarSurround;
    @BindView(R.id.star_view_service) LinearStarView mStarService;
    @BindView(R.id.tv_suggest) TextView mTvSuggest;
    @BindView(R.id.tv_sum_score) TextView mTvSumScore;
    @BindView(R.id.star_view_sum) LinearStarView mStarSum;
    @BindView(R.id.et_rating_text) EditText mEtRating;
    @BindView(R.id.tv_input_words) TextView mTvLength;
    @BindView(R.id.scroll_view) ScrollView mScrollView;

    private ArticlePOI poi;
    /**
     * Set while a request is in flight so that repeated taps on publish send nothing; both reply
     * paths clear it.
     */
    private boolean submitting = false;

    /**
     * Each of the four ratings stays -1 until its row is first clicked; -1 means not rated yet for
     * both updateSumScore() and validateInput().
     */
    private int rcmdStars = -1; // 推荐星级
    private int tasteStars = -1; // 口味评分
    private int conditionStars = -1; // 环境评分
    private int serviceStars = -1; // 服务评分
    /**
     * Stays -1 until updateSumScore() has run with all four ratings and a loaded config;
     * submitRating() refuses to send while it is -1.
     */
    private double score = -1;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_rating);
        setTitleText(getString(R.string.shop_rating));
        ButterKnife.bind(this);

        poi = getIntent().getParcelableExtra("poi");
        if (poi == null) {
            finish();
        } else {
            // Listeners are attached only when the place is present, so no rating can start for a
            // screen that is already finishing.
            setupListeners();
        }
    }

    @Override protected boolean useErrorView() {
        return true;
    }

    void wrapWithErrorView(View view) {
        submitRating();
    }

    private void setupListeners() {
        TextView tvMenu = addTextMenu(getString(R.string.publish));
        tvMenu.setTextColor(ContextCompat.getColor(this, R.color.toolbar_menu_text_color));
        // The publish menu goes through wrapWithErrorView(), which only calls submitRating().
        tvMenu.setOnClickListener(this::wrapWithErrorView);
        mStarMain.setItemClickListener(this::onRcmdStarChanged);
        mStarTaste.setItemClickListener(this::onTasteStarChanged);
        mStarSurround.setItemClickListener(this::onConditionStarChanged);
        mStarService.setItemClickListener(this::onServiceStarChanged);

        mEtRating.addTextChangedListener(textWatcher);
        // Tapping the text box scrolls to the bottom after a delay so the box and its counter stay
        // in view.
        mEtRating.setOnClickListener(this::setupContentView);
    }

    void onRcmdStarChanged(int position) {
        // Star positions are 0-based and each star is worth two points, so position 2 stores 6.
        rcmdStars = (position + 1) * 2;
        updateSumScore();
    }

    void onTasteStarChanged(int position) {
        tasteStars = (position + 1) * 2;
        updateSumScore();
    }

    void onConditionStarChanged(int position) {
        conditionStars = (position + 1) * 2;
        updateSumScore();
    }

    void onServiceStarChanged(int position) {
        serviceStars = (position + 1) * 2;
        updateSumScore();
    }

    void setupContentView(View content) {
        scheduleScrollToBottom();
    }

    /**
     * Does nothing until all four ratings are set and the config is loaded, so the total row
     * appears only after the last star row is clicked.
     */
    private void updateSumScore() {
        Config config = ConfigManager.getInstance().getConfig();
        if (rcmdStars == -1 ||
            tasteStars == -1 ||
            conditionStars == -1 ||
            serviceStars == -1 ||
            config == null) return;

        // 根据配置的比例计算总分
        double rcmdRatio = config.poiRatio.rcmd / 100.0;
        double rateRatio = config.poiRatio.rate / 100.0;
        // The recommend rating is weighted by rcmd, and the mean of the other three is weighted by
        // rate. With rcmd 40, rate 60 and ratings 8, 6, 8, 10, this gives 0.4*8 + 0.6*24/3 = 3.2 +
        // 4.8 = 8.0.
        score = rcmdRatio * rcmdStars;
        score += (rateRatio * (tasteStars + conditionStars + serviceStars) / 3);
        // Rounds half up to one decimal, so the shown text and the sent "score" parameter are
        // equal.
        score = new BigDecimal(score).setScale(1, BigDecimal.ROUND_HALF_UP).doubleValue();

        mTvSuggest.setVisibility(View.VISIBLE);
        mTvSumScore.setVisibility(View.VISIBLE);
        mStarSum.setVisibility(View.VISIBLE);

        // 根据配置的评分等级转换为5星制
        int pointStar = ConfigManager.getInstance().getPoiStar(score);
        // The total row is made visible even when no star level matches; its text, badge and stars
        // change only for a positive level.
        if (pointStar > 0) {
            mTvSuggest.setBackgroundResource(PoiHelper.getSuggestBackground(pointStar));
            mTvSumScore.setText(String.valueOf(score));
            mTvSuggest.setText(PoiHelper.getServiceRatingText(this, pointStar));
            mStarSum.setScore(pointStar);
        }
    }

    private boolean checkNetworkAvailable() {
        boolean available = NetworkUtils.isNetworkAvailable(this);
        // Runs the network-error toast after 200 ms through disablePermanentMenuKey(), and it
        // still returns false at once.
        if (!available) mStarMain.postDelayed(this::disablePermanentMenuKey, 200);
        return available;
    }

    void disablePermanentMenuKey() {
        showToastRes(R.string.network_error);
    }

    private void submitRating() {
        if (submitting) return; // 避免重复提交
        if (!validateInput()) return;
        if (!checkNetworkAvailable()) return;
        // Recomputes from the latest ratings and config before sending. If the config has never
        // loaded, score stays -1 and the send stops with a failure toast.
        updateSumScore();
        if (score == -1) {
            showToastRes(R.string.send_failed);
            return;
        }

        submitting = true;
        showLoading(R.string.publishing, false);

        // Every rating is sent on the same two-per-star scale used for the total, and the common
        // request fields are added after them.
        final Map<String, String> params = new ArrayMap<>();
        params.put("pid", String.valueOf(poi.id));
        params.put("taste", String.valueOf(tasteStars));
        params.put("condition", String.valueOf(conditionStars));
        params.put("serv", String.valueOf(serviceStars));
        params.put("rcmd", String.valueOf(rcmdStars));
        params.put("score", String.valueOf(score));
        params.put("comment", mEtRating.getText().toString());
        RequestSigner.addCommonParams(params);

        // Built as an anonymous subclass, so deliver() and onError() can reach the activity's
        // fields and dialogs directly.
        TypedApiRequest<ShopRating> request = new TypedApiRequest<ShopRating>(1, ApiUrls.poiRatePublish, "poi_rate") {

            @Override protected Map<String, String> getParams() {
                return params;
            }

            @Override protected void deliver(ApiResponse<ShopRating> response, ErrorCode errorCode) {
                // Both reply paths dismiss the dialog and clear submitting before anything else,
                // so the user can try again after any failure.
                dismissLoadingDialog();
                submitting = false;

                switch (errorCode) {
                    case SUCCESS:
                        showToast(getString(R.string.publish_success2));
                        ShopRating rating = response.data;
                        // The screen closes and the event is posted only when the reply carries a
                        // rating; a success without data shows the toast and keeps the screen
                        // open.
                        if (rating != null) {
                            EventBusHelper.post(new ShopRatingHolder(rating));
                            finish();
                        }
                        break;
                    case FORBIDDEN:
                        showToast(getString(R.string.publish_error_forbidden));
                        break;
                    case NO_DATA:
                        showToastRes(R.string.err_shop_not_exist);
                        break;
                    case NO_PERMISSION:
                        showToastRes(R.string.error_no_permission_rate);
                        break;
                    case INVALID_SESSION_ID:
                        showToastRes(R.string.error_invalid_session_id);
                        break;
                    default:
                        showToastRes(R.string.send_failed);
                }
            }

            @Override protected void onError(RequestError error) {
                dismissLoadingDialog();
                submitting = false;
                showToastRes(R.string.send_failed);
            }
        };
        request.executeWithTag(this);
    }

    /**
     * All four ratings must be set first. The comment must then have 15 to 1000 characters
     * inclusive, and each failing case shows its own toast.
     */
    private boolean validateInput() {
        boolean ok = false;
        if (rcmdStars == -1 ||
            tasteStars == -1 ||
            conditionStars == -1 ||
            serviceStars == -1) {
            showToast(getString(R.string.evaluate_not_finish));
        } else {
            String text = mEtRating.getText().toString();
            if (TextUtils.isEmpty(text) || text.length() < 15) {
                showToast(getString(R.string.words_not_enough));
            } else if (text.length() > 1000) {
                showToast(getString(R.string.words_too_much));
            } else {
                ok = true;
            }
        }
        return ok;
    }

    private void scheduleScrollToBottom() {
        mEtRating.postDelayed(this::scrollToBottom, 300);
    }

    /**
     * Keeps the counter in step with the text and holds the text at 1000 characters by undoing any
     * change that passes that limit.
     */
    TextWatcher textWatcher = new TextWatcher() {

        private String lastText;

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            // Saves the text as it was before each change so afterTextChanged() can restore it.
            lastText = s.toString();
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            mTvLength.setText(getString(R.string.input_words_length, s.length()));
        }

        @Override
        public void afterTextChanged(Editable s) {
            if (s.length() > 1000) {
                // setText() runs this watcher again with the restored text, which is at most 1000
                // characters, so no second revert happens. The min() keeps the cursor inside the
                // text now present.
                mEtRating.setText(lastText);
                int length = Math.min(mEtRating.getText().length(), lastText.length());
                mEtRating.setSelection(length);
            }
        }
    };

    void scrollToBottom() {
        // Scrolling by the content's full height lands at or past the bottom; ScrollView clamps to
        // its range. Without content there is nothing to scroll.
        if (mScrollView.getChildCount() > 0) {
            mScrollView.scrollTo(0, mScrollView.getChildAt(0).getHeight());
        }
    }
}
