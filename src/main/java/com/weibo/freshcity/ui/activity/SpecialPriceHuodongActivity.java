/*
 * Shows one special-price offer by ID, with its images, texts, prices and a buy button whose state
 * follows the offer's time window and stock. onResume calls loadData, which builds the detail URL
 * and starts HuodongDetailRequest; bindData fills the views from huodong and ends in
 * refreshBuyState. refreshBuyState estimates server time, then enables buying, shows a start date,
 * or runs a CountDownTimer whose finish re-runs it. A buy tap goes through login when needed, and
 * a LoginEvent carrying request code 16 resumes the purchase.
 */
package com.weibo.freshcity.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.weibo.common.http.params.RequestParams;
import com.weibo.common.network.NetworkUtils;
import com.weibo.freshcity.R;
import com.weibo.freshcity.data.api.ApiUrls;
import com.weibo.freshcity.data.entity.HuodongModel;
import com.weibo.freshcity.data.event.LoginEvent;
import com.weibo.freshcity.module.manager.EventBusManager;
import com.weibo.freshcity.module.manager.FontManager;
import com.weibo.freshcity.module.manager.UrlManager;
import com.weibo.freshcity.module.stat.ActionType;
import com.weibo.freshcity.module.stat.StatManager;
import com.weibo.freshcity.module.user.UserManager;
import com.weibo.freshcity.module.utils.DateTimeUtils;
import com.weibo.freshcity.module.utils.PriceUtils;
import com.weibo.freshcity.ui.widget.ImageSlideStrip;
import com.weibo.freshcity.ui.widget.ImageSlideView;

import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class SpecialPriceHuodongActivity extends BaseActivity {

  private static final String KEY_ACTIVITY_ID = "key_activity";

  /**
   * A null context or negative ID does nothing, matching onCreate, which closes the screen for a
   * negative ID.
   */
  public static void start(Context context, long id) {
    if (context == null || id < 0) return;
    Intent intent = new Intent(context, SpecialPriceHuodongActivity.class);
    intent.putExtra(KEY_ACTIVITY_ID, id);
    context.startActivity(intent);
  }

  @Override
  protected boolean isTitleEnabled() {
    return true;
  }

  @Bind(R.id.top_images) ImageSlideView imageSlideView;
  @Bind(R.id.pager_strip) ImageSlideStrip imageSlideStrip;
  @Bind(R.id.tv_title) TextView tvTitle;
  @Bind(R.id.tv_des) TextView tvDes;
  @Bind(R.id.tv_detail) TextView tvDetail;
  @Bind(R.id.tv_note) TextView tvNote;
  @Bind(R.id.tv_original_price) TextView tvOriginal;
  @Bind(R.id.tv_selling_price) TextView tvSelling;
  @Bind(R.id.title_detail) View titleDetail;
  @Bind(R.id.title_note) View titleNote;
  @Bind(R.id.tv_center) TextView tvCenter;
  @Bind(R.id.tv_buy) View btnBuy;

  private long activityId;
  /**
   * canBuy, localBaseTime and huodong are not assigned in this class; the methods here only read
   * them.
   */
  boolean canBuy;
  long localBaseTime;
  private CountDownTimer countDownTimer;
  HuodongModel huodong;
  private boolean firstLoad = true;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // -1 is the fallback when the extra is absent, so a missing ID also fails the check and
    // finishes the activity before any view is set up.
    activityId = getIntent().getLongExtra(KEY_ACTIVITY_ID, -1);
    if (activityId < 0) {
      finish();
      return;
    }
    setContentView(R.layout.activity_special_price);
    setTitleText(R.string.special_price);
    ButterKnife.bind(this);
    EventBusManager.register(this);
    tvTitle.setTypeface(FontManager.getTypeface(getAssets(), "fonts/FZCCHJW.TTF"));
    // setFlags replaces every paint flag, so anti-aliasing is set again alongside the
    // strike-through.
    tvOriginal.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
    imageSlideView.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
      @Override
      public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

      }

      @Override
      public void onPageSelected(int position) {

      }

      @Override
      public void onPageScrollStateChanged(int state) {
        // While the image pager is dragged, ancestors of the two headings are told not to
        // intercept touches, so a horizontal swipe stays with the pager.
        if (state == ViewPager.SCROLL_STATE_DRAGGING) {
          titleDetail.getParent().requestDisallowInterceptTouchEvent(true);
          titleNote.getParent().requestDisallowInterceptTouchEvent(true);
        }
      }
    });
  }

  @Override
  protected void onResume() {
    super.onResume();
    // The first resume passes false and shows the loading view; loadData clears firstLoad, so
    // every later resume passes true and refreshes without it.
    loadData(!firstLoad);
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // The exit event is posted before unregistering, and the timer is cancelled so its onFinish
    // cannot call refreshBuyState after the screen is destroyed.
    EventBusManager.post("event_exit_special_price");
    EventBusManager.unregister(this);
    if (countDownTimer != null) countDownTimer.cancel();
  }

  private void loadData(boolean isUpdateTime) {
    firstLoad = false;
    // With no connection no request is made and the error view is shown; onRetry later calls
    // loadData(false).
    if (!NetworkUtils.isConnected(SpecialPriceHuodongActivity.this)) {
      showToast(R.string.network_error);
      showErrorView();
    } else {
      if (!isUpdateTime) showLoading();
      RequestParams params = new RequestParams();
      params.put("activityId", Long.valueOf(activityId));
      String url = UrlManager.buildUrl(ApiUrls.HUODONG_DETAIL, params);
      new HuodongDetailRequest(SpecialPriceHuodongActivity.this, url, isUpdateTime).execute();
    }
  }

  @Override
  public void onRetry() {
    loadData(false);
  }

  /**
   * Requires huodong to be set. Entries with empty image strings are skipped and the dot strip is
   * hidden under two images, e.g. three entries with one empty give two URIs and a visible strip.
   */
  final void bindData() {
    if (huodong.getExtraList() != null) {
      List<String> imagesUris = new ArrayList<>();
      for (HuodongModel.Image image : huodong.getExtraList()) {
        if (!TextUtils.isEmpty(image.getImage())) {
          imagesUris.add(image.getImage());
        }
      }
      imageSlideView.setImageUris(imagesUris);
      imageSlideStrip.setViewPager(imageSlideView);
      imageSlideStrip.setVisibility(imagesUris.size() < 2 ? View.GONE : View.VISIBLE);
    }
    tvTitle.setVisibility(TextUtils.isEmpty(huodong.getTitle()) ? View.GONE : View.VISIBLE);
    tvDes.setVisibility(TextUtils.isEmpty(huodong.getSellingPoint()) ? View.GONE : View.VISIBLE);
    tvTitle.setText(huodong.getTitle());
    tvDes.setText(huodong.getSellingPoint());

    // Description and hint each hide their heading along with their text when empty, so no heading
    // sits above a blank section.
    if (TextUtils.isEmpty(huodong.getDesc())) {
      tvDetail.setVisibility(View.GONE);
      titleDetail.setVisibility(View.GONE);
    } else {
      tvDetail.setText(huodong.getDesc());
      tvDetail.setVisibility(View.VISIBLE);
      titleDetail.setVisibility(View.VISIBLE);
    }

    if (TextUtils.isEmpty(huodong.getHint())) {
      tvNote.setVisibility(View.GONE);
      titleNote.setVisibility(View.GONE);
    } else {
      tvNote.setText(huodong.getHint());
      tvNote.setVisibility(View.VISIBLE);
      titleNote.setVisibility(View.VISIBLE);
    }
    // Prices are scaled by 0.01 before formatting, e.g. 1990 becomes about 19.9 before
    // PriceUtils.format.
    tvOriginal
        .setText(getString(R.string.sell_price, PriceUtils.format(huodong.getOriginalPrice() * 0.01)));
    tvSelling.setText(getString(R.string.sell_price, PriceUtils.format(huodong.getSellingPrice() * 0.01)));
    refreshBuyState();
  }

  final void refreshBuyState() {
    // Server timestamp plus time elapsed since localBaseTime; elapsedRealtime is monotonic, so
    // device clock changes don't skew it. E.g. timestamp 1,000,000, localBaseTime 5,000 and
    // elapsedRealtime 8,000 give 1,003,000.
    long currentTime = huodong.getServerTimestamp() + SystemClock.elapsedRealtime() - localBaseTime;
    String startTimeStr = huodong.getStartTime();
    if (currentTime <= 0 || startTimeStr == null) {
      btnBuy.setEnabled(false);
      tvCenter.setText("");
      return;
    }
    if (huodong.getStatus() == 2) {
      btnBuy.setEnabled(false);
      tvCenter.setText(getString(R.string.has_time_up));
      return;
    }
    Date startTime = DateTimeUtils.parse(startTimeStr, "yyyy-MM-dd HH:mm:ss");
    long startedTime = startTime.getTime();
    if (currentTime >= startedTime) {//已开始
      Date endedTime = DateTimeUtils.parse(huodong.getEndTime(), "yyyy-MM-dd HH:mm:ss");
      if (endedTime != null && endedTime.getTime() <= currentTime) {//已结束
        btnBuy.setEnabled(false);
        tvCenter.setText(getString(R.string.has_time_up));
        return;
      }
      // Remaining stock decides first; with none left, canBuy alone decides, e.g. allCnt 10 and
      // winCnt 10 give 0, and canBuy true still enables the button and shows one remaining.
      int remainCnt = huodong.getAllCnt() - huodong.getWinCnt();
      if (remainCnt > 0) {
        btnBuy.setEnabled(true);
        tvCenter.setText(getString(R.string.special_sell_remain, remainCnt));
      } else if (canBuy) {
        btnBuy.setEnabled(true);
        tvCenter.setText(getString(R.string.special_sell_remain, 1));
      } else {
        btnBuy.setEnabled(false);
        tvCenter.setText(getString(R.string.special_sell_over));
      }
    } else {//未开始
      btnBuy.setEnabled(false);
      long millsUntilStart = startedTime - currentTime;
      // Whole hours until start pick the display: 90,000,000 ms is 25 hours and shows the start
      // date, while anything under 24 whole hours starts a per-second countdown.
      if (millsUntilStart / 1000 / 60 / 60 >= 24) {
        String startTimeText = DateTimeUtils.format(startTime, "MM-dd HH:mm");
        tvCenter.setText(getString(R.string.sell_start, startTimeText));
      } else {
        startCountDown(millsUntilStart);
      }
    }
  }

  private void startCountDown(long millsUntilStart) {
    // Cancelling the previous timer keeps two countdowns from writing tvCenter at once when the
    // state is refreshed again.
    if (countDownTimer != null) {
      countDownTimer.cancel();
    }
    countDownTimer = new CountDownTimer(millsUntilStart, 1000) {
      @Override
      public void onTick(long millisUntilFinished) {
        // Remaining milliseconds become seconds and then an elapsed-time string, e.g. 3,725,000 ms
        // gives 3725 s and 1:02:05.
        String startIn = getString(R.string.sell_start,
            DateUtils.formatElapsedTime(TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished)));
        tvCenter.setText(startIn);
      }

      @Override
      public void onFinish() {
        // At zero the whole state is recomputed, so the button is re-evaluated against the dates
        // and stock instead of being enabled directly.
        refreshBuyState();
      }
    }.start();
  }

  @OnClick(R.id.tv_buy) public void onBuyClick(View v) {
    // Without loaded data a tap only reloads; without login it opens LoginActivity with request
    // code 16, which onEventMainThread matches; otherwise canBuy picks ordering or the
    // already-bought toast.
    if (huodong == null) {
      loadData(false);
      return;
    }
    if (!UserManager.getInstance().isLogin()) {
      LoginActivity.start(SpecialPriceHuodongActivity.this, 16);
      return;
    }
    if (canBuy) {
      OrderSubmitActivity.start(this, huodong);
      StatManager.track(ActionType.BUY);
    } else {
      showToast(getString(R.string.has_bought));
    }
  }

  @Subscribe(threadMode = ThreadMode.MainThread)
  public void onEventMainThread(LoginEvent event) {
    // Only logins carrying code 16 are handled: with no data it reloads, otherwise it refreshes
    // silently and opens the order screen with the huodong currently held.
    if (event.requestCode == 16) {
      if (huodong == null) {
        loadData(false);
      } else {
        loadData(true);
        OrderSubmitActivity.start(this, huodong);
      }
    }
  }
}
