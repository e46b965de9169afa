/*
 * Lays out an article as a vertical stack of cards, one per supported element, with an optional
 * advert card last. Callers pass the elements, article and advert through the setters and then
 * call rebuildViews. That method clears the children, builds the holder for each element's type
 * code, wires click handlers that start activities, and records child positions for getViewIndex.
 * Click listeners read the article and advert fields when tapped, so later setter calls affect
 * them.
 */
package com.weibo.freshcity.ui.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.weibo.common.net.NetworkUtils;
import com.weibo.freshcity.R;
import com.weibo.freshcity.data.action.ActionRecorder;
import com.weibo.freshcity.data.action.ActionType;
import com.weibo.freshcity.data.common.EventLogger;
import com.weibo.freshcity.data.common.FontUtils;
import com.weibo.freshcity.data.model.AdvertiseModel;
import com.weibo.freshcity.data.model.ArticleModel;
import com.weibo.freshcity.data.model.article.ArticleElement;
import com.weibo.freshcity.data.model.article.ArticleImage;
import com.weibo.freshcity.data.model.article.ArticleLink;
import com.weibo.freshcity.data.model.article.ArticleText;
import com.weibo.freshcity.data.model.article.ArticleTitle;
import com.weibo.freshcity.data.model.article.ArticleVideo;
import com.weibo.freshcity.ui.activity.ArticleSlideActivity;
import com.weibo.freshcity.ui.activity.BaseActivity;
import com.weibo.freshcity.ui.activity.VideoActivity;
import com.weibo.freshcity.ui.activity.VideoWebViewActivity;
import com.weibo.freshcity.ui.activity.WebViewActivity;
import com.weibo.freshcity.utils.AdvertiseUtils;
import com.weibo.freshcity.utils.AppUtils;
import com.weibo.freshcity.utils.DensityUtils;
import com.weibo.freshcity.utils.ToastUtils;
import com.weibo.image.AlphaLayerDrawable;
import com.weibo.image.ImageLoader;

import java.util.HashMap;
import java.util.List;

public final class ArticleCardLayout extends LinearLayout {
  /**
   * Elements shown by the next rebuildViews; if this is null or empty, the rebuild returns early
   * and keeps the current children.
   */
  private List<ArticleElement> elements;
  /**
   * Counts titles added in the current rebuild; while it is zero, the next title with text becomes
   * the shop title.
   */
  private int titleCount = 0;
  AdvertiseModel advertise;
  /**
   * Must be set before rebuildViews when any title has text, since the first such title reads its
   * type.
   */
  ArticleModel article;
  /**
   * Set in the constructor and read by every holder's constructor to inflate its layout.
   */
  LayoutInflater inflater;
  /**
   * Holds the child position of each element added by the last rebuild; skipped titles, unknown
   * types and the advert get no entry.
   */
  private HashMap<ArticleElement, Integer> viewIndexMap = new HashMap<ArticleElement, Integer>();
  BaseActivity activity;
  /**
   * 11 dp in pixels, computed once; always used as top padding, and as bottom padding unless an
   * advert card was added.
   */
  private final static int VERTICAL_PADDING = DensityUtils.dpToPx(11.0F);
  private static final int IMAGE_MARGIN = DensityUtils.dpToPx(22.0F);
  public ArticleCardLayout(final BaseActivity context) {
    super(context);
    activity = context;
    inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    this.setOrientation(LinearLayout.VERTICAL);
    this.setPadding(0, VERTICAL_PADDING, 0,  VERTICAL_PADDING);
  }

  public final void setData(List<ArticleElement> data) {
    this.elements = data;
  }

  public final void setArticle(ArticleModel article) {this.article = article;}

  public final void setAdvertise(AdvertiseModel advertise) {
    this.advertise = advertise;
  }

  /**
   * Only valid for elements placed by the last rebuild: for any other element, get returns null
   * and unboxing it to int throws NullPointerException.
   */
  public final int getViewIndex(ArticleElement element) {
    return viewIndexMap.get(element);
  }

  /**
   * Rebuilds all children from the current fields in element order, then appends the advert card
   * and sets the bottom padding.
   */
  public final void rebuildViews() {
    if (elements == null || elements.isEmpty()) {
      return;
    }
    removeAllViewsInLayout();
    viewIndexMap.clear();
    // Reset so that each rebuild again treats its first title with text as the shop title.
    titleCount = 0;
    for (ArticleElement ele : elements) {
      // Type codes are 1 title, 2 text, 3 image, 4 link and 6 video; any other code falls to
      // default and adds no view.
      switch (ele.getElementType()) {
        case 1: // title
          if (!(titleCount > 0)) {
            // the first title is shown as the shop title
            final ArticleTitle element = (ArticleTitle) ele;
            // Falls back from title1 to title2. When both are empty, continue skips to the next
            // element without adding a view or counting it, so a later title can still take the
            // shop slot.
            String title = element.getTitle1();
            if (TextUtils.isEmpty(title)) {
              title = element.getTitle2();
              if (TextUtils.isEmpty(title)) {
                continue;
              }
            }
            final ArticleShopTitleHolder holder = new ArticleShopTitleHolder(this, getContext());
            holder.title.setText(title);
            holder.title.setTypeface(FontUtils.getTypeface(getContext().getAssets(), "fonts/FZCCHJW.TTF"));
            // Only articles of type 5 show the formative time under the shop title, and only when
            // it has text; every other case hides the description.
            if (5 == article.getType()) {
              final String formativeTime = article.getFormativeTime();
              if (!TextUtils.isEmpty(formativeTime)) {
                holder.des.setText(formativeTime);
                holder.des.setVisibility(View.VISIBLE);
              } else {
                holder.des.setVisibility(View.GONE);
              }
            } else {
              holder.des.setVisibility(View.GONE);
            }
            // Counted only after a view is built, so every later title uses the plain title
            // holder.
            titleCount++;
            addView(holder.view);
            viewIndexMap.put(element, indexOfChild(holder.view));
          } else {

            final ArticleTitle element = (ArticleTitle) ele;
            String title = element.getTitle1();
            if (TextUtils.isEmpty(title)) {
              title = element.getTitle2();
              if (TextUtils.isEmpty(title)) {
                continue;
              }
            }
            final ArticleTitleHolder holder = new ArticleTitleHolder(this, getContext());
            holder.title.setTitle(title);
            holder.title.setTypeface(FontUtils.getTypeface(getContext().getAssets(), "fonts/FZCCHJW.TTF"));
            titleCount++;
            addView(holder.view);
            viewIndexMap.put(element, indexOfChild(holder.view));
          }
          break;
        case 2: // text
          final ArticleText element1 = (ArticleText) ele;
          final ArticleTextHolder holder = new ArticleTextHolder(this, getContext());
          holder.text.setText(element1.getContent());
          addView(holder.view);
          viewIndexMap.put(element1, indexOfChild(holder.view));
          break;
        case 3: // image
          final ArticleImage element2 = (ArticleImage) ele;
          final ArticleImageHolder holder2 = new ArticleImageHolder(this, getContext());
          // The caption row is shown only when the image has caption text.
          if (!TextUtils.isEmpty(element2.getText())) {
            holder2.text.setText(element2.getText());
            holder2.text.setVisibility(View.VISIBLE);
          } else {
            holder2.text.setVisibility(View.GONE);
          }
          final ImageView imageview = holder2.image;
          final ViewGroup.LayoutParams params = imageview.getLayoutParams();
          final int w = element2.getWidth();
          final int h = element2.getHeight();
          // With width 0 the layout's own size is kept, which also avoids dividing by zero.
          // Example: a screen x size of 1080 px and a 66 px margin give width 948, so a 600 by 400
          // image gets height 400 * 948 / 600 = 632, truncated by int division.
          if (w != 0) {
            if (AppUtils.isPortrait(getContext())) {
              params.width = ToastUtils.getScreenSize(activity).x - (IMAGE_MARGIN * 2);
              params.height = (h * params.width) / w;
            } else {
              params.width = ToastUtils.getScreenSize(activity).y - (IMAGE_MARGIN * 2);
              params.height = (h * params.width) / w;
            }
          }
          imageview.setLayoutParams(params);
          ImageLoader.load(element2.getUrl()).into(imageview);
          // The article field is read when tapped, so the slide activity gets whichever article
          // was set last.
          imageview.setOnClickListener(v -> ArticleSlideActivity.start(activity, article, element2));

          addView(holder2.view);
          viewIndexMap.put(element2, indexOfChild(holder2.view));
          break;
        case 4: // link
          final ArticleLink element3 = (ArticleLink) ele;
          final ArticleLinkHolder holder3 = new ArticleLinkHolder(this, getContext());
          holder3.text.setText(element3.getText());
          holder3.layout.setOnClickListener(v -> WebViewActivity.start(activity, element3.getUrl(), element3.getText()));
          addView(holder3.view);
          viewIndexMap.put(element3, indexOfChild(holder3.view));
          break;
        case 6: // video
          final ArticleVideo element4 = (ArticleVideo) ele;
          final ArticleVideoHolder holder4 = new ArticleVideoHolder(this, getContext());
          AlphaLayerDrawable request = ImageLoader.load(element4.getImage());
          request.setBlur(15);
          request.enableMask();
          request.addFlags(64);
          request.into(holder4.image);
          if (!TextUtils.isEmpty(element4.getText())) {
            holder4.text.setText(element4.getText());
            holder4.text.setVisibility(View.VISIBLE);
          } else {
            holder4.text.setVisibility(View.GONE);
          }
          // The VIDEO action is recorded on every tap, before the network and player type checks.
          holder4.button.setOnClickListener(v -> {
            ActionRecorder.record(ActionType.VIDEO);
            if (NetworkUtils.isNetworkAvailable(getContext())) {
              // 1: native player, 2: web player
              if (element4.getVideoType() == 1) {
                VideoActivity.start(activity, element4.getHdVideo(), element4.getTsVideo());
              } else if (element4.getVideoType() == 2) {
                VideoWebViewActivity.start(activity, element4.getHdVideo(), element4.getText());
              } else {
                // Any video type other than 1 or 2 only shows an error toast.
                ToastUtils.showToast(R.string.video_error);
              }
            } else {
              ToastUtils.showToast(R.string.network_error);
            }
          });
          addView(holder4.view);
          viewIndexMap.put(element4, indexOfChild(holder4.view));
          break;
        default:
          break;
      }
    }
    if (advertise != null) {
      final String name = advertise.getTitle();
      // type 1: image advertise
      if (1 == advertise.getType()) {
        final ArticleAdvertiseImageHolder holder = new ArticleAdvertiseImageHolder(this, getContext());
        ImageLoader.load(advertise.getImage()).into(holder.image);
        holder.title.setText(name);
        holder.layout.setOnClickListener(v -> {
          // Image adverts open their URL directly, passing the advert's external value; the other
          // branch hands the whole advert to AdvertiseUtils.
          WebViewActivity.startWithExternal(activity, advertise.getUrl(), name, advertise.getExternal());
          // Both branches log the same ad_click event with the advert id turned into a string,
          // then record an AD action.
          EventLogger.log("ad_click", "2", "" + advertise.getId());
          ActionRecorder.record(ActionType.AD);
        });
        addView(holder.view);
      } else {
        final ArticleAdvertiseHolder holder = new ArticleAdvertiseHolder(this, getContext());
        ImageLoader.load(advertise.getImage()).addFlags(4).applyFlags().into(holder.image);
        holder.title.setText(name);
        holder.des.setText(advertise.getDesc());
        holder.layout.setOnClickListener(v -> {
          AdvertiseUtils.onAdvertiseClick(activity, advertise);
          EventLogger.log("ad_click", "2", "" + advertise.getId());
          ActionRecorder.record(ActionType.AD);
        });
        addView(holder.view);
      }
      // Padding persists across rebuilds, so each branch sets it: zero bottom padding with an
      // advert, full bottom padding without one.
      setPadding(0, VERTICAL_PADDING, 0, 0);
    } else {
      setPadding(0, VERTICAL_PADDING, 0, VERTICAL_PADDING);
    }
  }
}
