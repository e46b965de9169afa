/*
 * Feeds an expandable list on a shop page with up to three groups: activities, articles and fresh
 * posts, in that order. setModel copies a capped slice of each list from the ShopModel into lists
 * the adapter owns. It adds each non-empty slice to groups and records whether the shop has more
 * than is shown. Later calls tell groups apart by comparing list identity with those fields.
 * getGroupView draws a card title whose enter control appears only when more exist. getChildView
 * picks a layout and holder by the child's model class, and activity rows compare server time with
 * start and end times to show counts, dates or a countdown.
 */
package com.weibo.freshcity.ui.adapter;

import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;

import com.weibo.freshcity.R;
import com.weibo.freshcity.data.model.ActivityModel;
import com.weibo.freshcity.data.entity.ArticleModel;
import com.weibo.freshcity.data.entity.FreshImageModel;
import com.weibo.freshcity.data.model.FreshModel;
import com.weibo.freshcity.data.model.ShopModel;
import com.weibo.freshcity.data.user.UserInfo;
import com.weibo.freshcity.ui.activity.BaseActivity;
import com.weibo.freshcity.ui.activity.GuestActivity;
import com.weibo.freshcity.ui.view.CardTitle;
import com.weibo.freshcity.module.util.DateUtils;
import com.weibo.freshcity.module.util.DensityUtils;
import com.weibo.freshcity.data.helper.FreshImageUtil;
import com.weibo.freshcity.data.helper.RoleIconHelper;
import com.weibo.image.ImageLoaderFacade;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public final class ShopListAdapter extends BaseExpandableListAdapter {

    /**
     * Used to inflate layouts and read strings and resources; the fresh holder also reads it to
     * set up its image strip.
     */
    BaseActivity activity;

    public ShopListAdapter(BaseActivity activity) {
        this.activity = activity;
    }

    /**
     * Set by setModel from the shop's totals rather than from the number of items kept; they drive
     * the title's enter control and hasMore.
     */
    private boolean hasMoreActivities;
    private boolean hasMoreArticles;
    private boolean hasMoreFreshes;

    /**
     * These three instances are only cleared and refilled, never replaced, because groups holds
     * them and every group check compares by reference.
     */
    private List<ActivityModel> activities = new ArrayList<>();
    private List<ArticleModel> articles = new ArrayList<>();
    private List<FreshModel> freshes = new ArrayList<>();

    /**
     * The non-empty lists among the three above, in activity, article, fresh order. A group
     * position indexes into this list, so positions shift when a list is empty.
     */
    private List<List<?>> groups = new ArrayList<>();

    /**
     * Server time in milliseconds, compared with parsed start and end times; zero or less makes
     * activity rows skip the time-based text.
     */
    private long serverTimestamp;

    /**
     * The countdown of the activity row last bound, cancelled when the row is bound again.
     */
    private CountdownTimer countdownThread;

    /**
     * Replaces all content from shopModel, keeping at most one activity, two articles and two
     * fresh posts. For 5 articles with a total of 5, two are copied and hasMoreArticles is true,
     * since 5 > 2. Each list is cleared first, so repeated calls never duplicate items.
     */
    public void setModel(ShopModel shopModel) {
        serverTimestamp = shopModel.getServerTimestamp();
        activities.clear();
        articles.clear();
        freshes.clear();
        groups.clear();

        // Each flag compares the server total with the cap used below: one for activities, two for
        // the others.
        hasMoreActivities = shopModel.getActivityTotal()  > 1;
        hasMoreArticles = shopModel.getArticleTotal() > 2;
        hasMoreFreshes = shopModel.getFreshTotal() > 2;

        List<ActivityModel> shopActivities = shopModel.getActivities();
        if (shopActivities != null && !shopActivities.isEmpty()) {
            if (shopActivities.size() > 1)
                activities.addAll(shopActivities.subList(0, 1));
            else {
                activities.addAll(shopActivities.subList(0, shopActivities.size()));
            }
            groups.add(activities);
        }

        List<ArticleModel> shopArticles = shopModel.getArticles();
        if (shopArticles != null && !shopArticles.isEmpty()) {
            // Any list of two or more articles is cut to its first two; a single article is copied
            // whole.
            if (shopArticles.size() > 1)
                articles.addAll(shopArticles.subList(0, 2));
            else {
                articles.addAll(shopArticles.subList(0, shopArticles.size()));
            }
            groups.add(articles);
        }

        List<FreshModel> shopFreshes = shopModel.getFreshes();
        if (shopFreshes != null && !shopFreshes.isEmpty()) {
            if (shopFreshes.size() > 2)
                freshes.addAll(shopFreshes.subList(0, 2));
            else {
                freshes.addAll(shopFreshes.subList(0, shopFreshes.size()));
            }
            groups.add(freshes);
        }
        // Makes the list query the counts and views below again.
        notifyDataSetChanged();
    }

    public boolean hasMore(int groupPosition) {
        List<?> items = getGroupItems(groupPosition);
        // Uses the same identity test as getGroupView; a list that is neither activities nor
        // articles falls through to the fresh flag.
        return items == activities ? hasMoreActivities :
                items == articles ? hasMoreArticles : hasMoreFreshes;
    }

    @Override
    public int getGroupCount() {
        // Between 0 and 3, one per non-empty list.
        return groups.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return groups.get(groupPosition).size();
    }

    public List<?> getGroupItems(int groupPosition) {
        return groups.get(groupPosition);
    }

    /**
     * Activity/Article/Fresh
     */
    @Override
    public Object getGroup(int groupPosition) {
        return getGroupItems(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return groups.get(groupPosition).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        List<?> items = getGroupItems(groupPosition);
        // Each kind has a fixed id, so a group keeps its id when an empty list before it shifts
        // its position. For a shop with no activities, articles sit at position 0 but keep id 1.
        return items == activities ? 0 : items == articles ? 1 : 2;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // The id is the child's position within its group, so the first child of every group has
        // id 0.
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, final ViewGroup parent) {
        // convertView is ignored and a new card title is inflated on every call, so nothing left
        // from an earlier group needs resetting.
        CardTitle cardTitle = (CardTitle) LayoutInflater.from(activity).inflate(R.layout.vw_card_title_shop, parent, false);

        List<?> items = getGroupItems(groupPosition);

        if (items == activities) {
            cardTitle.setTitle(R.string.shop_title_activity);
            cardTitle.setEnterVisibility(hasMoreActivities ? View.VISIBLE : View.GONE);
        } else if (items == articles) {
            cardTitle.setTitle(R.string.shop_title_article);
            cardTitle.setEnterVisibility(hasMoreArticles ? View.VISIBLE : View.GONE);
        } else {
            cardTitle.setTitle(R.string.shop_title_fresh);
            cardTitle.setEnterVisibility(hasMoreFreshes ? View.VISIBLE : View.GONE);
        }
        return cardTitle;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView,
            final ViewGroup parent) {


        View view;
        // The child's class picks the row type; anything that is neither an article nor an
        // activity is cast to FreshModel.
        final Object item = getChild(groupPosition, childPosition);
        if (item instanceof ArticleModel) {
            // True only for the last article when the article group is also the last group, that
            // is, when there are no fresh posts; that row's bottom line is hidden below.
            boolean isLast =
                    childPosition == getChildrenCount(groupPosition) - 1
                            && getGroupItems(groups.size() - 1) == articles;
            ArticleModel model = (ArticleModel) item;

            view = LayoutInflater.from(activity).inflate(R.layout.vw_article_list_item_shop, parent, false);
            ShopListAdapter$ArticleViewHolder holder = new ShopListAdapter$ArticleViewHolder(this, view);

            // A null entry still returns an inflated row, just left unfilled.
            if (model != null) {
                ImageLoaderFacade.displayOptions(model.thumbnail).cornerRadius(4).placeholder(R.drawable.image_loading).into(holder.image);
                holder.title.setText(model.title);
                holder.introduce.setText(model.intro);
                // The format string is filled with the view, favourite and praise counts, in that
                // order.
                holder.info.setText(activity.getString(R.string.shop_article_info,
                        model.viewCount, model.favCount, model.getPraiseCount()));

                String timeAttribute = model.timeAttribute;
                if (TextUtils.isEmpty(timeAttribute)) {
                    holder.time_layout.setVisibility(View.GONE);
                } else {
                    holder.time_layout.setVisibility(View.VISIBLE);
                    holder.time_attribute.setText(timeAttribute);
                    // The tag style is chosen by matching the text against localized strings:
                    // "will start" and "starts today" use style 1, "ended" uses style 3, and any
                    // other text uses style 2.
                    if (timeAttribute.equals(activity.getString(R.string.time_will_start)) ||
                            timeAttribute.equals(activity.getString(R.string.time_today_start))) {
                        holder.time_layout.setBackgroundResource(R.drawable.shape_time_attribute_1);
                    }else if (timeAttribute.equals(activity.getString(R.string.time_has_end))) {
                        holder.time_layout.setBackgroundResource(R.drawable.shape_time_attribute_3);
                    }else {
                        holder.time_layout.setBackgroundResource(R.drawable.shape_time_attribute_2);
                    }
                }

                if (isLast) {
                    // INVISIBLE keeps the line's space in the layout. Other rows need no reset
                    // because each row view is newly inflated.
                    holder.bottomLine.setVisibility(View.INVISIBLE);
                }
            }
        } else if (item instanceof ActivityModel) {
            ActivityModel model = (ActivityModel)item;
            view = LayoutInflater.from(activity).inflate(R.layout.vw_shop_item_activity, parent, false);
            ShopListAdapter$ActivityHolder holder = new ShopListAdapter$ActivityHolder(this, view);

            String title = model.getTitle();
            // Cuts the title to a width budget of 16, where any char at or above 128 counts 2 and
            // any other char counts 1. The char that pushes the total past 16 is dropped along
            // with everything after it. With nine CJK chars, the ninth brings the total to 18, so
            // eight remain; twenty ASCII letters keep sixteen.
            if (!TextUtils.isEmpty(title)) {
                int size=0;
                for (int i=0; i<title.length(); i++) {
                    char singleChar = title.charAt(i);
                    if(singleChar>=128){
                        size+=2;
                    }else{
                        size+=1;
                    }
                    if (size>16) {
                        title = title.substring(0,i);
                        break;
                    }
                }
            }

            holder.title.setText(title);
            // The type image goes into the overlay with a placeholder; the main image has none.
            ImageLoaderFacade.displayOptions(model.getTypeImage()).placeholder(R.drawable.item_default).into(holder.overlay);
            ImageLoaderFacade.displayOptions(model.getImage()).into(holder.image);

            // Link activities hide the count area. Lottery and apply types fill it in below; any
            // other type leaves it visible with its inflated text.
            if (model.getType() == ActivityModel.TYPE_LINK) {
                holder.countLayout.setVisibility(View.GONE);
            } else {
                holder.countLayout.setVisibility(View.VISIBLE);

                String startTime = model.getStartTime();
                int allCnt = model.getAllCnt();
                int winCnt = model.getWinCnt();
                if (model.getType() == ActivityModel.TYPE_LOTTERY) {
                    // Without a positive server time or a start time, des and count keep their
                    // inflated text.
                    if (serverTimestamp >  0 && startTime != null) {
                        Date date = DateUtils.parseDate(startTime, "yyyy-MM-dd HH:mm:ss");
                        long startMillis = date.getTime();
                        // With allCnt 10 and winCnt 7 the row shows 3; at 0 or below it shows the
                        // finished text with an empty count.
                        int lastCnt = allCnt - winCnt;
                        //已开始 显示剩余数量
                        if (serverTimestamp  >= startMillis) {
                            if (lastCnt > 0) {
                                holder.des.setText(R.string.last_count);
                                holder.count.setText(String.valueOf(lastCnt));
                            } else {
                                holder.des.setText(R.string.has_finish);
                                holder.count.setText("");
                            }
                        } else {
                            long delta = startMillis - serverTimestamp;
                            // Whole hours until the start: 86,400,000 ms is 24 hours and shows the
                            // start date, while anything under a day, such as 23 h 59 min, runs a
                            // countdown instead.
                            if (delta / 1000 / 60 / 60 >= 24) {
                                // The date style uses an 11sp count and a 7dp top padding on the
                                // count area.
                                setCountSize(holder, 11.0f);
                                holder.count.setText(activity.getString(R.string.start_time));
                                holder.des.setText(DateUtils.formatDate(date, "MM-dd HH:mm"));
                                holder.countLayout.setPadding(0, DensityUtils.dpToPx(7.0f), 0, 0);

                            } else {
                                startCountdown(model, holder, delta);
                            }
                        }
                    }
                } else if (model.getType() == ActivityModel.TYPE_APPLY) {
                    // Before the start this follows the lottery logic. After the start, the order
                    // of checks picks the text: ended, then winCnt of 0 or less, then full, then
                    // the winCnt count.
                    String endTime = model.getEndTime();
                    if (serverTimestamp > 0 && startTime != null) {
                        Date date = DateUtils.parseDate(startTime, "yyyy-MM-dd HH:mm:ss");
                        long startMillis = date.getTime();
                        // endMillis stays 0 without an end time, but it is read only after endTime
                        // != null has been checked.
                        long endMillis = endTime != null ? DateUtils.parseDate(endTime, "yyyy-MM-dd HH:mm:ss").getTime() : 0;
                        //开始时间晚于服务器时间
                        if (serverTimestamp  < startMillis) {
                            long delta = startMillis - serverTimestamp;
                            if (delta / 1000 / 60 / 60 >= 24) {
                                setCountSize(holder, 11.0f);
                                holder.count.setText(activity.getString(R.string.start_time));
                                holder.des.setText(DateUtils.formatDate(date, "MM-dd HH:mm"));
                                holder.countLayout.setPadding(0, DensityUtils.dpToPx(7.0f), 0, 0);
                            } else {
                                startCountdown(model, holder, delta);
                            }
                        //已开始
                        } else {
                            if (endTime != null && serverTimestamp  >= endMillis) {
                                holder.count.setVisibility(View.GONE);
                                holder.des.setText(activity.getString(R.string.has_time_up));
                                setCountSize(holder, 0.0f);
                                holder.countLayout.setPadding(0, DensityUtils.dpToPx(7.0f), 0, 0);
                            } else if (winCnt <= 0) {
                                holder.count.setVisibility(View.GONE);
                                holder.des.setText(activity.getString(R.string.start_apply));
                                setCountSize(holder, 0.0f);
                                holder.countLayout.setPadding(0, DensityUtils.dpToPx(7.0f), 0, 0);
                            } else if (allCnt > 0 && winCnt >= allCnt) {
                                holder.count.setVisibility(View.GONE);
                                holder.des.setText(activity.getString(R.string.has_fulfil));
                                setCountSize(holder, 0.0f);
                                holder.countLayout.setPadding(0, DensityUtils.dpToPx(7.0f), 0, 0);
                            } else {
                                holder.des.setText(activity.getString(R.string.has_applied));
                                holder.count.setText(String.valueOf(winCnt));
                                setCountSize(holder, 18.0f);
                            }
                        }
                    } else if (winCnt <= 0) {
                        holder.count.setVisibility(View.GONE);
                        holder.des.setText(activity.getString(R.string.start_apply));
                        setCountSize(holder, 0.0f);
                        holder.countLayout.setPadding(0, DensityUtils.dpToPx(7.0f), 0, 0);
                    } else if (allCnt > 0 && winCnt >= allCnt) {
                        holder.count.setVisibility(View.GONE);
                        holder.des.setText(activity.getString(R.string.has_fulfil));
                        setCountSize(holder, 0.0f);
                        holder.countLayout.setPadding(0, DensityUtils.dpToPx(7.0f), 0, 0);
                    } else {
                        holder.des.setText(activity.getString(R.string.has_applied));
                        holder.count.setText(String.valueOf(winCnt));
                        setCountSize(holder, 18.0f);
                    }
                }
            }

        } else {
            // A null account leaves an empty name and no badge.
            FreshModel model = (FreshModel) item;
            view = LayoutInflater.from(activity).inflate(R.layout.vw_fresh_list_item_shop, parent, false);
            ShopListAdapter$FreshHolder holder = new ShopListAdapter$FreshHolder(this, view);
            UserInfo userInfo = model.getAccount();
            if (userInfo != null) {
                ImageLoaderFacade.displayOptions(userInfo.getImage()).cornerRadius(16).placeholder(R.drawable.shape_user_header).into(holder.imageHead);
                // The lambda captures this row's userInfo, so a tap on the avatar opens the guest
                // page for that account.
                holder.imageHead.setOnClickListener(v -> GuestActivity.start(activity, GuestUsers.of(userInfo)));
                holder.tvUser.setText(userInfo.getName());
                int wemedia = RoleIconHelper.getSmallRoleIcon(userInfo.getWemediaType());
                // A negative icon from RoleIconHelper means there is no badge to show.
                if (wemedia < 0) {
                    holder.tvUser.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                } else {
                    holder.tvUser.setCompoundDrawablesWithIntrinsicBounds(0, 0, wemedia, 0);
                }
            } else {
                holder.tvUser.setText("");
                holder.tvUser.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            }

            if (TextUtils.isEmpty(model.getContent())) {
                holder.tvContent.setText(R.string.shop_fresh_empty_content);
            } else {
                holder.tvContent.setText(model.getContent());
            }

            List<FreshImageModel> imageModels = model.getImages();
            // A null image list becomes empty, so setImages always receives a list.
            if (imageModels == null) {
                imageModels = new ArrayList<>();
            }

            List<String> images = new ArrayList<>();
            for (FreshImageModel freshImageModel : imageModels) {
                // Each image's pid is turned into a URL by FreshImageUtil.getWap360Url, in the
                // same order as the model's images.
                images.add(FreshImageUtil.getWap360Url(freshImageModel.pid));
            }
            holder.imageAdapter.setImages(images, 0);

        }


        // Every branch assigns a newly inflated row to view.
        return view;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // All children report themselves as selectable.
        return true;
    }

    /**
     * Starts a new countdown, given the remaining time in milliseconds, and cancels the one the
     * last call started: there is at most one activity row, and each bind inflates it anew.
     */
    private void startCountdown(ActivityModel model, ShopListAdapter$ActivityHolder holder, long millis) {
        // The previous timer is cancelled before the field is overwritten, because afterwards
        // nothing here holds a reference to it.
        if (countdownThread != null) {
            countdownThread.cancel();
        }
        // The timer receives the time left in milliseconds, the delta from getChildView, along
        // with the holder's des and count views.
        countdownThread = new CountdownTimer(millis, holder.des, holder.count);
        countdownThread.start();
    }

    /**
     * Sets des to a fixed 11sp and count to the given size in sp. Callers pass 11 for start dates,
     * 18 for applied counts and 0 when count is hidden.
     */
    static void setCountSize(ShopListAdapter$ActivityHolder holder, float size) {
        holder.des.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
        holder.count.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
    }
}
