/*
 * Shows a pop-up telling the user they won a prize, with buttons to view the coupon, share the win
 * or close. Arguments are read into fields on each resume, and the click listeners are set at the
 * same time; sharing builds a ShareMenu once and reuses it. The dialog registers with the event
 * bus in onCreate and unregisters in onDestroy, and onEvent counts a share result only when it
 * belongs to this dialog's menu. The scale-in entry animation runs on the first resume only.
 */
package com.weibo.freshcity.ui.view;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.weibo.freshcity.R;
import com.weibo.freshcity.data.event.ShareEvent;
import com.weibo.freshcity.data.manager.EventBusHelper;
import com.weibo.freshcity.data.model.ArticleModel;
import com.weibo.freshcity.data.provider.ShareContentProvider;
import com.weibo.freshcity.data.provider.ShareResultProvider;
import com.weibo.freshcity.data.provider.ShareWinnerProvider;
import com.weibo.freshcity.data.stats.PopupSource;
import com.weibo.freshcity.data.stats.ShareSource;
import com.weibo.freshcity.data.stats.StatsTracker;
import com.weibo.freshcity.ui.activity.BaseActivity;
import com.weibo.freshcity.ui.activity.CouponDetailActivity;
import com.weibo.freshcity.ui.adapter.AnimatorListenerBuilder;
import com.weibo.freshcity.utils.ShareChannelUtils;
import com.weibo.freshcity.utils.ShareKeyUtils;

public class ShareWinnerDialog extends DialogFragment {

  @Bind(R.id.share_name) TextView mShareName;
  @Bind(R.id.share_des) TextView mShareDes;
  @Bind(R.id.share_look) View mShareLook;
  @Bind(R.id.share_button) View mShareButton;
  @Bind(R.id.share_close_button) View mShareClose;

  ArticleModel article;
  String name;
  Long couponId;
  String prize;

  private boolean animated;
  private View rootView;
  ShareMenu shareMenu;

  BaseActivity activity;

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    // The host must be a BaseActivity; any other activity fails here with ClassCastException.
    this.activity = (BaseActivity) activity;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setStyle(STYLE_NO_FRAME, R.style.SubmitDialogStyle);
    setCancelable(true);
    EventBusHelper.register(this);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    rootView = inflater.inflate(R.layout.fragment_share_winner, container, false);
    ButterKnife.bind(this, rootView);
    // Back closes the dialog through the state-loss-tolerant dismiss and consumes the key.
    getDialog().setOnKeyListener((dialogInterface, keyCode, keyEvent) -> {
      if (keyCode == KeyEvent.KEYCODE_BACK) {
        dismiss();
        return true;
      }
      return false;
    });
    return rootView;
  }

  @Override
  public void show(FragmentManager manager, String tag) {
    FragmentTransaction transaction = manager.beginTransaction();
    transaction.add(this, tag);
    // commitAllowingStateLoss lets the dialog appear even after the host has saved its state, but
    // the add is then lost if that state is restored.
    transaction.commitAllowingStateLoss();
  }

  @Override
  public void onResume() {
    super.onResume();
    Bundle args = getArguments();
    article = args.getParcelable("article");
    // The name argument must be present, because trim() on a missing value throws.
    name = args.getString("name").trim();
    // getLong returns 0 when the key is absent; the result is boxed into couponId.
    couponId = args.getLong("coupon_id");
    prize = args.getString("prize");
    mShareName.setText(name);
    mShareDes.setText(prize);
    mShareLook.setOnClickListener(v -> {
      CouponDetailActivity.start(activity, couponId.longValue());
      StatsTracker.trackWinner(PopupSource.LOOK_COUPON);
    });
    mShareButton.setOnClickListener(v -> {
      // ShareMenu is created on the first tap and reused, with one ShareWinnerProvider supplying
      // both the content and the result handling.
      if (shareMenu == null) {
        ShareWinnerProvider provider = new ShareWinnerProvider(activity, article, name, prize);
        shareMenu = new ShareMenu(activity);
        shareMenu.setChannels(ShareChannelUtils.getChannels(getActivity(), 1));
        shareMenu.setContentProvider((ShareContentProvider) provider);
        shareMenu.setResultProvider((ShareResultProvider) provider);
      }
      shareMenu.show(ShareKeyUtils.getKey(ShareWinnerDialog.this));
      StatsTracker.trackShare(ShareSource.ACTIVITY);
    });
    mShareClose.setOnClickListener(v -> dismiss());

    // animated stays true for the life of this instance, so coming back from the coupon page or a
    // share screen does not replay the 300 ms scale-in.
    if (!animated) {
      PropertyValuesHolder scaleXValuesHolder = PropertyValuesHolder.ofFloat(View.SCALE_X, 0.0f, 1.0f);
      PropertyValuesHolder scaleYValuesHolder = PropertyValuesHolder.ofFloat(View.SCALE_Y, 0.0f, 1.0f);
      PropertyValuesHolder alphaValuesHolder = PropertyValuesHolder.ofFloat(View.ALPHA, 0.2f, 1.0f);
      ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(rootView, scaleXValuesHolder, scaleYValuesHolder, alphaValuesHolder);
      animator.addListener(new AnimatorListenerBuilder()
        .init()
        .setView(rootView).build());
      animator.setDuration(300);
      animator.start();
      animated = true;
    }
  }

  public void dismiss() {
    // Dismisses with state loss allowed, matching show, so closing after the host has saved its
    // state does not throw.
    super.dismissAllowingStateLoss();
  }

  @Override public void onDestroy() {
    super.onDestroy();
    EventBusHelper.unregister(this);
    ShareWeiboDialog.release();
  }

  public void onEvent(ShareEvent event) {
    if (shareMenu != null) {
      String key = ShareKeyUtils.getKey(ShareWinnerDialog.this);
      if (key.equals(ShareMenu.getCurrentKey())) {
        // Only an actionType of 100 is counted; any other share event is ignored.
        if (100 == event.actionType) {
          StatsTracker.trackWinner(PopupSource.SHOW_WIN);
        }
      }
    }
  }

}
