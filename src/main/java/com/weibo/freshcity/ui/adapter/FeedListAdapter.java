/*
 * Fills a ListView with a mixed feed of posts, articles and local drafts, choosing how each row is
 * filled by the item's content type in createItemView. Rows reuse a view holder kept in the view's
 * tag, so every bind path resets each view an earlier item may have changed. Drafts stay at the
 * head of the list: setItems prepends them for list type 1, and replaceItem inserts a published
 * post just after them. A praise tap updates the model and row at once, blocks further taps until
 * the request callback, and rolls back on failure. The methods that change the list hold the
 * adapter's lock.
 */
package com.weibo.freshcity.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.weibo.freshcity.R;
import com.weibo.freshcity.data.b.ResponseCode;
import com.weibo.freshcity.data.c.ArticlePraiseRequest;
import com.weibo.freshcity.data.c.FreshPraiseRequest;
import com.weibo.freshcity.data.c.SiteManager;
import com.weibo.freshcity.data.f.EventTracker;
import com.weibo.freshcity.data.f.MainFeedEvent;
import com.weibo.freshcity.data.f.SubFeedEvent;
import com.weibo.freshcity.data.model.ActivityModel;
import com.weibo.freshcity.data.model.ArticleModel;
import com.weibo.freshcity.data.model.FeedModel;
import com.weibo.freshcity.data.model.FreshDBModel;
import com.weibo.freshcity.data.model.FreshImageModel;
import com.weibo.freshcity.data.model.FreshModel;
import com.weibo.freshcity.data.model.SiteModel;
import com.weibo.freshcity.data.model.article.ArticlePOI;
import com.weibo.freshcity.data.user.UserInfo;
import com.weibo.freshcity.ui.activity.FreshSlideActivity;
import com.weibo.freshcity.ui.activity.GuestActivity;
import com.weibo.freshcity.ui.activity.PoiActivityLauncher;
import com.weibo.freshcity.ui.activity.ShopDetailsActivity;
import com.weibo.freshcity.ui.view.DialogBuilder;
import com.weibo.freshcity.ui.view.GridAdapterBase;
import com.weibo.image.ImageLoader;
import com.weibo.freshcity.utils.ArticleUtils;
import com.weibo.freshcity.utils.DateUtils;
import com.weibo.freshcity.utils.DensityUtils;
import com.weibo.freshcity.utils.ImageUrlUtils;
import com.weibo.freshcity.utils.ToastUtils;
import com.weibo.freshcity.data.c.FontUtils;
import com.weibo.freshcity.data.c.BonusNotifier;
import com.weibo.freshcity.data.user.UserManager;
import com.weibo.freshcity.utils.WemediaUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public final class FeedListAdapter extends BaseLoadMoreAdapter {

    /**
     * Pixel size for a single grid image, converted from 225 dp. This initializer runs after the
     * superclass constructor returns, so it reads the inherited context field as that constructor
     * left it.
     */
    private int itemImageSize = DensityUtils.dipToPx(context, 225.0f);
    /**
     * List type given by the caller. A value of 1 makes setItems prepend drafts, and 1 or 2 choose
     * which event set the click handlers track; any other value tracks nothing.
     */
    int sourceType;

    @Override
    protected final List<FeedModel> createItems() {
        return new ArrayList<>();
    }

    public FeedListAdapter(Context context, ListView lv, int listType) {
        super(context, lv);
        this.sourceType = listType;
    }

    /**
     * Removes the feed by equals and redraws the list. A null feed or a null list is ignored. Both
     * removeItem and the draft delete dialog end up here.
     */
    private synchronized void removeFeed(FeedModel feed) {
        if (feed != null && items != null) {
            items.remove(feed);
            notifyDataSetChanged();
        }
    }

    /**
     * Puts the feed at index 0, ahead of any drafts. refreshItem uses it when the draft is not yet
     * in the list.
     */
    private synchronized void prependFeed(FeedModel feed) {
        if (feed != null && items != null) {
            items.add(0, feed);
            notifyDataSetChanged();
        }
    }

    /**
     * Swaps a local draft for its published post. The draft is removed if it is present, and the
     * post is inserted only when its site id matches the current site. The list is redrawn only if
     * something changed.
     */
    public final synchronized void replaceItem(FreshDBModel current, FreshModel newItem) {
        if (items != null) {
            boolean shouldNotify = false;
            if (current != null) {
                shouldNotify = items.remove(current);
            }
            // The current site is read on each call, so a post for another site is not inserted,
            // though its draft is still removed.
            SiteModel currentSite = SiteManager.getInstance().getCurrentSite();
            if (newItem != null && currentSite != null && currentSite.getSiteId() == newItem.getSiteId()) {
                // insert right after the local drafts at the top of the list
                for (int i = 0; i <= items.size(); i++) {
                    // Stops at the first item whose content type is not 2, or at the end of the
                    // list. For example, types [2, 2, 1, 0] insert at index 2, and an empty list
                    // inserts at 0. The break stops the loop from running on over the list it just
                    // grew.
                    if (i == items.size() || items.get(i).getContentType() != 2) {
                        items.add(i, newItem);
                        shouldNotify = true;
                        break;
                    }
                }
            }
            if (shouldNotify) {
                notifyDataSetChanged();
            }
        }
    }

    @Override
    public final synchronized void setItems(List items) {
        if (sourceType == 1) {
            items.addAll(0, BonusNotifier.getDrafts());
        }
        super.setItems(items);
    }

    /**
     * An entry already in the list, found by equals, is replaced at the same index and keeps its
     * position. A draft not yet in the list goes to the top through prependFeed.
     */
    public final synchronized void refreshItem(FreshDBModel feed) {
        if (feed != null && items != null) {
            int i = items.indexOf(feed);
            if (i >= 0) {
                items.remove(feed);
                items.add(i, feed);
                notifyDataSetChanged();
            } else {
                prependFeed(feed);
            }
        }
    }

    @Override
    public final View createItemView(int position, View convertView, ViewGroup parent) {
        FeedListAdapter$ViewHolder holder;
        if (convertView == null || convertView.getTag() == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.vw_feed_list_item, parent, false);
            holder = new FeedListAdapter$ViewHolder(convertView);
        } else {
            holder = (FeedListAdapter$ViewHolder) convertView.getTag();
        }
        FeedModel item = (FeedModel) getItem(position);
        if (item != null) {
            switch (item.getContentType()) {
                case 1:
                    FreshModel fresh = (FreshModel) item;
                    bindAuthor(holder, fresh.getAccount());
                    bindPoi(holder, fresh.getPoi());

                    // A recycled row may have shown a failed draft, so the fail layout is hidden
                    // again here.
                    holder.failLayout.setVisibility(View.GONE);

                    String createTime = fresh.getCreateTime();
                    holder.authorTime.setText(DateUtils.formatRelativeTime(context, DateUtils.parseDate(createTime, "yyyy-MM-dd HH:mm:ss")));

                    holder.praiseText.setText(String.valueOf(fresh.getPraiseCount()));
                    holder.praiseText.setSelected(fresh.isPraise());
                    holder.praiseLayout.setVisibility(View.VISIBLE);
                    // A new listener is set on every bind, replacing the one that captured the
                    // row's previous item, so a tap always acts on the item currently shown.
                    holder.praiseLayout.setOnClickListener(v -> toggleFreshPraise(holder, fresh));

                    if (!TextUtils.isEmpty(fresh.getContent())) {
                        holder.text.setText(fresh.getContent());
                        holder.text.setVisibility(View.VISIBLE);
                    } else {
                        holder.text.setVisibility(View.GONE);
                    }

                    holder.articleLayout.setVisibility(View.GONE);
                    holder.gridLayout.setVisibility(View.VISIBLE);
                    holder.gridLayout.setDefaultSize(itemImageSize);
                    holder.gridLayout.setDividerSize(DensityUtils.dipToPx(context, 4.0f));

                    List<FreshImageModel> pics = fresh.getImages();
                    ArrayList<String> imageUrls = new ArrayList<>();
                    ArrayList<String> bigImageUrls = new ArrayList<>();
                    // A single image uses the wap720 thumbnail size and several images use wap360,
                    // while the viewer list always uses mw2048. Both lists keep the same order, so
                    // a tapped index maps to the same picture. An empty image list takes the loop
                    // and leaves both lists empty.
                    if (pics.size() == 1) {
                        FreshImageModel image = pics.get(0);
                        imageUrls.add(ImageUrlUtils.getImageUrl(image.getPid(), "wap720"));
                        bigImageUrls.add(ImageUrlUtils.getImageUrl(image.getPid(), "mw2048"));
                    } else {
                        for (FreshImageModel image : pics) {
                            imageUrls.add(ImageUrlUtils.getImageUrl(image.getPid(), "wap360"));
                            bigImageUrls.add(ImageUrlUtils.getImageUrl(image.getPid(), "mw2048"));
                        }
                    }
                    // The grid's adapter is reused when it is already a NineGridImageAdapter: it
                    // is cleared, refilled and the grid refreshed. Otherwise a new adapter is
                    // attached. The item listener is reset either way, so taps open this item's
                    // images.
                    GridAdapterBase adapter = holder.gridLayout.getAdapter();
                    if (adapter instanceof NineGridImageAdapter) {
                        NineGridImageAdapter nineAdapter = (NineGridImageAdapter) adapter;
                        nineAdapter.clear();
                        nineAdapter.setData(imageUrls);
                        nineAdapter.setItemListener(index -> showImages(bigImageUrls, index));
                        holder.gridLayout.refresh();
                    } else {
                        NineGridImageAdapter nineAdapter = new NineGridImageAdapter(this, imageUrls);
                        nineAdapter.setItemListener(index -> showImages(bigImageUrls, index));
                        holder.gridLayout.setAdapter(nineAdapter);
                    }
                    break;
                case 0:
                    ArticleModel article = (ArticleModel) item;
                    bindAuthor(holder, article.getAuthor());
                    bindPoi(holder, ArticleUtils.getPoi(article));

                    holder.failLayout.setVisibility(View.GONE);

                    String articleCreateTime = article.getCreateTime();
                    holder.authorTime.setText(DateUtils.formatRelativeTime(context, DateUtils.parseDate(articleCreateTime, "yyyy-MM-dd HH:mm:ss")));

                    holder.praiseText.setText(String.valueOf(article.getPraiseCount()));
                    holder.praiseText.setSelected(article.isPraise());
                    holder.praiseLayout.setVisibility(View.VISIBLE);
                    holder.praiseLayout.setOnClickListener(v -> toggleArticlePraise(holder, article));

                    if (!TextUtils.isEmpty(article.getIntro())) {
                        holder.text.setText(article.getIntro());
                        holder.text.setVisibility(View.VISIBLE);
                    } else {
                        holder.text.setVisibility(View.GONE);
                    }

                    // The placeholder shows until the list image loads. Article rows show the
                    // article block and hide the grid further down.
                    ImageLoader.load(article.getListImage()).placeholder(R.drawable.item_default).into(holder.articleImage);
                    holder.articleTitle.setTypeface(FontUtils.getTypeface(context.getAssets(), "fonts/FZCCHJW.TTF"));
                    holder.articleTitle.setText(article.getTitle());
                    if (TextUtils.isEmpty(article.getSubTitle())) {
                        holder.articleSubTitle.setVisibility(View.GONE);
                    } else {
                        holder.articleSubTitle.setVisibility(View.VISIBLE);
                        // Distance decides the subtitle text. A negative distance shows the
                        // subtitle alone, a distance above 1000 shows >1000, and otherwise the
                        // number itself is shown, each through distance_format together with the
                        // subtitle. For example, 1500 gives >1000 and 800 gives 800.
                        if (article.getDistance() >= 0) {
                            if (article.getDistance() > 1000) {
                                holder.articleSubTitle.setText(context.getString(R.string.distance_format, ">1000", article.getSubTitle()));
                            } else {
                                holder.articleSubTitle.setText(context.getString(R.string.distance_format, article.getDistance(), article.getSubTitle()));
                            }
                        } else {
                            holder.articleSubTitle.setText(article.getSubTitle());
                        }
                    }
                    if (article.getTimeAttribute() == null) {
                        holder.articleTimeAttribute.setVisibility(View.GONE);
                    } else {
                        holder.articleTimeAttribute.setVisibility(View.VISIBLE);
                        holder.articleTimeAttribute.setText(article.getTimeAttribute());
                    }
                    // a finished activity shows the gray icon
                    boolean disabled;
                    ActivityModel activity = article.getActivity();
                    if (activity != null) {
                        holder.activityTag.setVisibility(View.VISIBLE);
                        // Type 1 is greyed when sold out, type 2 when expired or sold out, and
                        // type 3 when expired. Any other type keeps the normal icon.
                        switch (activity.getType()) {
                            case 1:
                                disabled = isActivitySoldOut(article);
                                break;
                            case 2:
                                disabled = isActivityExpired(article) || isActivitySoldOut(article);
                                break;
                            case 3:
                                disabled = isActivityExpired(article);
                                break;
                            default:
                                disabled = false;
                        }
                        if (disabled) {
                            ImageLoader.load(article.getActivity().getIconImageGray()).placeholder(R.color.transparent).into(holder.activityTag);
                        } else {
                            ImageLoader.load(article.getActivity().getIconImage()).placeholder(R.color.transparent).into(holder.activityTag);
                        }
                    } else {
                        holder.activityTag.setVisibility(View.GONE);
                    }
                    if (article.isHasVideo()) {
                        holder.articleVideo.setVisibility(View.VISIBLE);
                    } else {
                        // INVISIBLE rather than GONE keeps the video badge's space in the layout.
                        holder.articleVideo.setVisibility(View.INVISIBLE);
                    }

                    holder.gridLayout.setVisibility(View.GONE);
                    holder.articleLayout.setVisibility(View.VISIBLE);
                    break;
                case 2:
                    // Drafts are bound separately because their author comes from UserManager and
                    // their images come from local paths.
                    bindDraft(holder, (FreshDBModel) item);
                    break;
            }
        }
        return convertView;
    }

    /**
     * Expired only when the end time parses to a positive value and the article's server timestamp
     * has reached it. For example, an end of 1000 ms with a server time of 1000 gives true, while
     * an unparsable end time becomes -1 and so gives false. Callers reach this only when
     * getActivity() is non-null.
     */
    private static boolean isActivityExpired(ArticleModel article) {
        Date endTime = DateUtils.parseDate(article.getActivity().getEndTime(), "yyyy-MM-dd HH:mm:ss");
        long endTimestamp = endTime == null ? -1 : endTime.getTime();
        return article.getServerTimestamp() >= endTimestamp && endTimestamp > 0;
    }

    /**
     * Sold out when the total count is positive and the win count has reached it. For example, 50
     * total with 50 won gives true, while a total of 0 never counts as sold out.
     */
    private static boolean isActivitySoldOut(ArticleModel article) {
        ActivityModel activity = article.getActivity();
        return activity.getAllCnt() > 0 && activity.getAllCnt() - activity.getWinCnt() <= 0;
    }

    /**
     * Status -1 shows the feed_list_publishing text with the fail controls hidden. Any other
     * status shows feed_list_publish_fail and wires retry to BonusNotifier.republish and delete to
     * a confirm dialog. Praise is hidden and its listener cleared, so a recycled post row cannot
     * be praised through a draft.
     */
    private void bindDraft(FeedListAdapter$ViewHolder holder, FreshDBModel draft) {
        bindAuthor(holder, UserManager.getInstance().getUserInfo());
        bindPoi(holder, draft.getPoi());

        switch (draft.getStatus()) {
            case -1:
                holder.authorTime.setText(R.string.feed_list_publishing);
                holder.failLayout.setVisibility(View.GONE);
                break;
            default:
                holder.authorTime.setText(R.string.feed_list_publish_fail);
                holder.failLayout.setVisibility(View.VISIBLE);
                holder.retry.setOnClickListener(v -> BonusNotifier.republish(draft));
                holder.delete.setOnClickListener(v -> confirmDelete(draft));
                break;
        }

        holder.praiseText.setText("0");
        holder.praiseText.setSelected(false);
        holder.praiseLayout.setVisibility(View.GONE);
        holder.praiseLayout.setOnClickListener(null);

        if (!TextUtils.isEmpty(draft.getContent())) {
            holder.text.setText(draft.getContent());
            holder.text.setVisibility(View.VISIBLE);
        } else {
            holder.text.setVisibility(View.GONE);
        }

        holder.articleLayout.setVisibility(View.GONE);
        holder.gridLayout.setVisibility(View.VISIBLE);
        holder.gridLayout.setDefaultSize(itemImageSize);
        holder.gridLayout.setDividerSize(DensityUtils.dipToPx(context, 4.0f));

        List<FreshImageModel> pics = draft.getImages();
        ArrayList<String> imageUrls = new ArrayList<>();
        // The same list feeds both the grid and the viewer, unlike posts, which build separate
        // thumbnail and full-size lists.
        for (FreshImageModel image : pics) {
            imageUrls.add(com.e.a.b.d.d.FILE.b(image.getLocalPath()));
        }
        GridAdapterBase adapter = holder.gridLayout.getAdapter();
        if (adapter instanceof NineGridImageAdapter) {
            NineGridImageAdapter nineAdapter = (NineGridImageAdapter) adapter;
            nineAdapter.clear();
            nineAdapter.setData(imageUrls);
            nineAdapter.setItemListener(index -> showImages(imageUrls, index));
            holder.gridLayout.refresh();
        } else {
            NineGridImageAdapter nineAdapter = new NineGridImageAdapter(this, imageUrls);
            nineAdapter.setItemListener(index -> showImages(imageUrls, index));
            holder.gridLayout.setAdapter(nineAdapter);
        }
    }

    /**
     * A null account resets the avatar, name, badge and click listener so nothing carries over
     * from a recycled row. A negative icon from WemediaUtils means no badge; otherwise the badge
     * is drawn to the right of the name.
     */
    private void bindAuthor(FeedListAdapter$ViewHolder holder, UserInfo account) {
        if (account != null) {
            ImageLoader.load(account.getImage()).placeholder(R.drawable.shape_user_header).into(holder.authorHead);

            holder.authorName.setText(account.getName());
            int drawableRes = WemediaUtils.getWemediaIcon(account.getWemediaType());
            if (drawableRes < 0) {
                holder.authorName.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            } else {
                holder.authorName.setCompoundDrawablesWithIntrinsicBounds(0, 0, drawableRes, 0);
            }
            holder.authorHead.setOnClickListener(v -> showGuest(account));
        } else {
            holder.authorHead.setImageResource(R.drawable.shape_user_header);
            holder.authorHead.setOnClickListener(null);
            holder.authorName.setText("");
            holder.authorName.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        }
    }

    /**
     * A POI with a positive id gets a category icon by type: 1, 2, 4, 5, 6 and 7 have their own
     * icons, and any other type gets the default. A non-positive id always gets the default icon.
     * A null POI hides the whole block.
     */
    private void bindPoi(FeedListAdapter$ViewHolder holder, ArticlePOI poi) {
        if (poi != null) {
            holder.poi.setText(poi.getName());
            if (poi.getId() > 0) {
                int drawableRes;
                switch (poi.getType()) {
                    case 1:
                        drawableRes = R.drawable.category_delicacies;
                        break;
                    case 2:
                        drawableRes = R.drawable.category_excursion;
                        break;
                    case 6:
                        drawableRes = R.drawable.category_relaxation;
                        break;
                    case 4:
                        drawableRes = R.drawable.category_shopping;
                        break;
                    case 7:
                        drawableRes = R.drawable.category_baby;
                        break;
                    case 5:
                        drawableRes = R.drawable.category_performance;
                        break;
                    default:
                        drawableRes = R.drawable.category_default;
                        break;
                }
                holder.poi.setCompoundDrawablesWithIntrinsicBounds(drawableRes, 0, 0, 0);
            } else {
                holder.poi.setCompoundDrawablesWithIntrinsicBounds(R.drawable.category_default, 0, 0, 0);
            }
            holder.poiLayout.setOnClickListener(v -> showPoi(poi));
            holder.poiLayout.setVisibility(View.VISIBLE);
        } else {
            holder.poiLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Praising sets the flag and adds one before the request; cancelling clears the flag and
     * subtracts one, with a floor of 0. For example, 5 becomes 6 on praise and 4 on cancel, and 0
     * stays 0 on cancel. The layout stays unclickable until the callback, so a second tap cannot
     * send an overlapping request. A failed request reverses the change, and NO_DATA also shows
     * the deleted toast. Only the cancel branch tracks an event, chosen by sourceType.
     */
    private void toggleFreshPraise(FeedListAdapter$ViewHolder holder, FreshModel fresh) {
        if (!fresh.isPraise()) {
            fresh.setIsPraise(true);
            fresh.setPraiseCount(fresh.getPraiseCount() + 1);
            holder.praiseText.setText(String.valueOf(fresh.getPraiseCount()));
            holder.praiseText.setSelected(fresh.isPraise());
            holder.praiseLayout.setClickable(false);
            FreshPraiseRequest.send(fresh, 1, "tag_feed_list", (success, code) -> {
                holder.praiseLayout.setClickable(true);
                if (!success) {
                    // roll back the optimistic update
                    fresh.setIsPraise(false);
                    fresh.setPraiseCount(fresh.getPraiseCount() - 1);
                    holder.praiseText.setText(String.valueOf(fresh.getPraiseCount()));
                    holder.praiseText.setSelected(fresh.isPraise());
                    if (code == ResponseCode.NO_DATA) {
                        ToastUtils.show(R.string.fresh_has_deleted);
                    }
                }
            });
        } else {
            fresh.setIsPraise(false);
            int praiseCount = fresh.getPraiseCount();
            if (praiseCount > 0) {
                praiseCount--;
            } else {
                praiseCount = 0;
            }
            fresh.setPraiseCount(praiseCount);
            holder.praiseText.setText(String.valueOf(fresh.getPraiseCount()));
            holder.praiseText.setSelected(fresh.isPraise());
            holder.praiseLayout.setClickable(false);
            FreshPraiseRequest.send(fresh, 2, "tag_feed_list", (success, code) -> {
                holder.praiseLayout.setClickable(true);
                if (!success) {
                    // roll back the optimistic update
                    fresh.setIsPraise(true);
                    fresh.setPraiseCount(fresh.getPraiseCount() + 1);
                    holder.praiseText.setText(String.valueOf(fresh.getPraiseCount()));
                    holder.praiseText.setSelected(fresh.isPraise());
                    if (code == ResponseCode.NO_DATA) {
                        ToastUtils.show(R.string.fresh_has_deleted);
                    }
                }
            });
            if (sourceType == 1) {
                EventTracker.track(MainFeedEvent.PRAISE);
            } else if (sourceType == 2) {
                EventTracker.track(SubFeedEvent.PRAISE);
            }
        }
    }

    /**
     * Same flow as toggleFreshPraise, but for articles: it goes through
     * ArticlePraiseRequest.praise and cancelPraise and shows the article-deleted toast on NO_DATA.
     */
    private void toggleArticlePraise(FeedListAdapter$ViewHolder holder, ArticleModel article) {
        if (!article.isPraise()) {
            article.setIsPraise(true);
            article.setPraiseCount(article.getPraiseCount() + 1);
            holder.praiseText.setText(String.valueOf(article.getPraiseCount()));
            holder.praiseText.setSelected(article.isPraise());
            holder.praiseLayout.setClickable(false);
            ArticlePraiseRequest.praise(article, "tag_feed_list", (success, code) -> {
                holder.praiseLayout.setClickable(true);
                if (!success) {
                    // roll back the optimistic update
                    article.setIsPraise(false);
                    article.setPraiseCount(article.getPraiseCount() - 1);
                    holder.praiseText.setText(String.valueOf(article.getPraiseCount()));
                    holder.praiseText.setSelected(article.isPraise());
                    if (code == ResponseCode.NO_DATA) {
                        ToastUtils.show(R.string.article_has_deleted);
                    }
                }
            });
        } else {
            article.setIsPraise(false);
            int praiseCount = article.getPraiseCount();
            if (praiseCount > 0) {
                praiseCount--;
            } else {
                praiseCount = 0;
            }
            article.setPraiseCount(praiseCount);
            holder.praiseText.setText(String.valueOf(article.getPraiseCount()));
            holder.praiseText.setSelected(article.isPraise());
            holder.praiseLayout.setClickable(false);
            ArticlePraiseRequest.cancelPraise(article, "tag_feed_list", (success, code) -> {
                holder.praiseLayout.setClickable(true);
                if (!success) {
                    // roll back the optimistic update
                    article.setIsPraise(true);
                    article.setPraiseCount(article.getPraiseCount() + 1);
                    holder.praiseText.setText(String.valueOf(article.getPraiseCount()));
                    holder.praiseText.setSelected(article.isPraise());
                    if (code == ResponseCode.NO_DATA) {
                        ToastUtils.show(R.string.article_has_deleted);
                    }
                }
            });
            if (sourceType == 1) {
                EventTracker.track(MainFeedEvent.PRAISE);
            } else if (sourceType == 2) {
                EventTracker.track(SubFeedEvent.PRAISE);
            }
        }
    }

    /**
     * Opens FreshSlideActivity at the tapped index, then tracks an image event for list type 1 or
     * 2.
     */
    private void showImages(ArrayList<String> urls, int index) {
        FreshSlideActivity.start(context, urls, index);
        if (sourceType == 1) {
            EventTracker.track(MainFeedEvent.IMAGE);
        } else if (sourceType == 2) {
            EventTracker.track(SubFeedEvent.IMAGE);
        }
    }

    /**
     * On confirm, the draft is deleted through BonusNotifier and then removed from this list.
     * Cancel only closes the dialog.
     */
    private void confirmDelete(FreshDBModel draft) {
        DialogBuilder.from(context).setMessage(R.string.feed_list_confirm_delete)
                .setNegativeButton(R.string.cancel, dialog -> dialog.dismiss())
                .setPositiveButton(R.string.ok, dialog -> {
                    dialog.dismiss();
                    BonusNotifier.deleteDraft(draft);
                    removeFeed(draft);
                }).create().show();
    }

    /**
     * Starts GuestActivity with the tapped account, then tracks a head event for list type 1 or 2.
     */
    private void showGuest(UserInfo account) {
        GuestActivity.start(context, account);
        if (sourceType == 1) {
            EventTracker.track(MainFeedEvent.HEAD);
        } else if (sourceType == 2) {
            EventTracker.track(SubFeedEvent.HEAD);
        }
    }

    /**
     * A positive id opens ShopDetailsActivity for that id; otherwise the POI object itself goes to
     * PoiActivityLauncher. Either way, a POI event is tracked for list type 1 or 2.
     */
    private void showPoi(ArticlePOI poi) {
        int id = poi.getId();
        if (id > 0) {
            ShopDetailsActivity.start(context, id);
        } else {
            new PoiActivityLauncher(context, 0).setPoi(poi).launch();
        }
        if (sourceType == 1) {
            EventTracker.track(MainFeedEvent.POI);
        } else if (sourceType == 2) {
            EventTracker.track(SubFeedEvent.POI);
        }
    }

    @Override
    public final void removeItem(Object item) {
        FeedModel feed = (FeedModel) item;
        removeFeed(feed);
    }
}
