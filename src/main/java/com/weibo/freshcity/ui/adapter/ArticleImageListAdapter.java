/*
 * Fills article rows for a load-more list with an image, title, sub-title with optional distance,
 * praise button, time label, activity badge and video marker. createItemView reuses a row tagged
 * with a holder or inflates a new one, then copies the article at that position into the holder's
 * views. For the badge, the two static checks decide whether the gray icon replaces the normal
 * one.
 */
package com.weibo.freshcity.ui.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.weibo.freshcity.R;
import com.weibo.freshcity.ui.adapter.base.BaseLoadMoreAdapter;
import com.weibo.freshcity.module.manager.PraiseHelper;
import com.weibo.freshcity.data.entity.Huodong;
import com.weibo.freshcity.data.entity.feed.Article;
import com.weibo.freshcity.ui.activity.BaseActivity;
import com.weibo.freshcity.module.util.DateUtils;
import com.weibo.image.ImageLoaderFacade;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public final class ArticleImageListAdapter extends BaseLoadMoreAdapter<Article> {

  /**
   * Used to format the distance sub-title; in createItemView a local Huodong of the same name
   * hides this field from the badge section on.
   */
  private BaseActivity  activity;

  public ArticleImageListAdapter(BaseActivity activity, ListView listVeiw) {
    super(activity, listVeiw);
    this.activity = activity;
  }

  @Override
  protected final List<Article> createItemList() {
    return new ArrayList<Article>();
  }

  @Override
  public final View createItemView(int position, View convertView, ViewGroup parent) {
    ArticleImageListAdapter$ArticleViewHolder holder;
    // A view without a tag has no holder, so it is inflated fresh like a missing one; the holder's
    // constructor sets the tag itself.
    if (convertView == null || convertView.getTag() == null) {
      convertView = LayoutInflater.from(context).inflate(
          R.layout.vw_article_list_item, parent, false);

      holder = new ArticleImageListAdapter$ArticleViewHolder(convertView);
    } else {
      holder = (ArticleImageListAdapter$ArticleViewHolder) convertView.getTag();
    }

    Article item = items.get(position);

    if (item != null) {
      ImageLoaderFacade.displayOptions(item.listImage).placeholder(R.drawable.item_default)
          .into(holder.article_image);

      holder.title.setText(item.title);

      if (TextUtils.isEmpty(item.subTitle)) {
        holder.subTitle.setVisibility(View.GONE);
      } else {
        holder.subTitle.setVisibility(View.VISIBLE);
        if (item.distance >= 0) {// 有距离数据，则显示距离。
          // Above 1000 the text ">1000" is passed instead of the number, e.g. 1500 gives ">1000"
          // while 250 is passed as 250; a distance of 0 still takes the formatted path.
          if(item.distance>1000){
            holder.subTitle.setText(activity.getString(R.string.distance_format, ">1000",item.subTitle));
          }else {
            holder.subTitle.setText(activity.getString(R.string.distance_format, item.distance,item.subTitle));
          }
        } else {
          holder.subTitle.setText(item.subTitle);
        }
      }

      holder.praiseButton.setPraisedAnimated(item.isPraise, item.getPraiseCount());
      // Setting the listener on every bind replaces the one left by the previous article on a
      // reused row, so a click acts on the article now shown.
      holder.praiseButton.setPraiseClickListener(
          isPraise -> PraiseHelper.praiseArticle(isPraise, item, "tag_article_list", holder.praiseButton));

      // Only null hides the label; an empty string leaves an empty but visible view.
      if (item.timeAttribute == null) {
        holder.timeAttribute.setVisibility(View.GONE);
      } else {
        holder.timeAttribute.setVisibility(View.VISIBLE);
        holder.timeAttribute.setText(item.timeAttribute);
      }

      Huodong activity = item.activity;

      if (activity == null) {
        holder.activityTag.setVisibility(View.GONE);

      } else {
        holder.activityTag.setVisibility(View.VISIBLE);
        // 按活动类型判断是否显示灰色图标
        boolean hasGrayed = false;
        // A type not listed keeps hasGrayed false and gets the normal icon; type 2 grays on either
        // condition.
        switch (activity.type) {
          case 2:
            hasGrayed = hasEventEnded(item) || hasLackStore(item);
            break;
          case Huodong.TYPE_LINK:
            hasGrayed = hasEventEnded(item);
            break;
          case Huodong.TYPE_LOTTERY:
            hasGrayed = hasLackStore(item);
            break;
        }

        if (hasGrayed) {
          ImageLoaderFacade.displayOptions(item.activity.iconImage_gray)
              .placeholder(R.color.transparent).into(holder.activityTag);
        } else {
          ImageLoaderFacade.displayOptions(item.activity.iconImage)
              .placeholder(R.color.transparent).into(holder.activityTag);
        }
      }

      if (item.hasVideo) {
        holder.video.setVisibility(View.VISIBLE);
      } else {
        // INVISIBLE rather than GONE keeps the marker's space in the row.
        holder.video.setVisibility(View.INVISIBLE);
      }
    }
    return convertView;
  }

  /**
   * 活动是否结束
   */
  private static boolean hasEventEnded(Article item) {
    Huodong activity = item.activity;
    long currentTime = item.serverTimestamp;
    // The parsed end time is in epoch milliseconds and is compared directly with serverTimestamp,
    // so both must use that unit.
    Date date = DateUtils.parseDate(activity.endTime, "yyyy-MM-dd HH:mm:ss");
    long endTime = date == null ? -1 : date.getTime();

    // A failed parse gives -1, which the endTime > 0 test turns into false; e.g. currentTime 5000
    // with endTime 4000 gives true, with endTime 6000 false.
    return currentTime >= endTime && endTime > 0;
  }

  /**
   * 活动是否抢光商品
   */
  private static boolean hasLackStore(Article item) {
    Huodong activity = item.activity;
    // An allcnt of 0 or below always gives false; with allcnt 10, wincnt 10 gives true and wincnt
    // 9 gives false.
    return activity.allcnt > 0
        && (activity.allcnt - activity.wincnt <= 0);
  }
}
