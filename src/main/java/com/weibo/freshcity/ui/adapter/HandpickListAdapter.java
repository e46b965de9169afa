/*
 * Feeds an expandable list in which each group is a subject and its children are that subject's
 * articles. When an ad is set, one advertisement is appended after the first group's articles. The
 * setters replace or extend the adapter's own subject list, or swap the ad, and then call
 * notifyDataSetChanged. Group rows use a subject holder styled by the subject's type. Child rows
 * pick an article or ad holder based on what getChild returns, and two static helpers decide
 * whether an article's activity has ended.
 */
package com.weibo.freshcity.ui.adapter;

import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;

import com.weibo.freshcity.R;
import com.weibo.freshcity.data.helper.FontUtils;
import com.weibo.freshcity.data.helper.PraiseHelper;
import com.weibo.freshcity.data.model.ActivityModel;
import com.weibo.freshcity.data.model.AdvertiseModel;
import com.weibo.freshcity.data.model.ArticleModel;
import com.weibo.freshcity.data.model.SubjectModel;
import com.weibo.freshcity.ui.activity.BaseActivity;
import com.weibo.freshcity.utils.DateUtils;
import com.weibo.freshcity.utils.ReloadTaskFactory;
import com.weibo.freshcity.utils.SubjectStyles;
import com.weibo.image.ImageLoader;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public final class HandpickListAdapter extends BaseExpandableListAdapter {

    /**
     * Owned by the adapter; the setters copy the caller's items in, so later changes to the
     * caller's list are not seen.
     */
    private List<SubjectModel> subjects = new ArrayList<>();
    /**
     * When non-null, this adds one extra child at the end of group 0.
     */
    private AdvertiseModel advertise;
    private BaseActivity activity;
    private Typeface typeface;

    public HandpickListAdapter(BaseActivity activity) {
        this.activity = activity;
        this.typeface = FontUtils.loadTypeface(activity.getAssets(), "fonts/FZCCHJW.TTF");
    }

    /**
     * The contents are replaced rather than the list reference, so a list obtained earlier from
     * getSubjects stays current; a null argument throws from addAll.
     */
    public void setSubjects(List<SubjectModel> list) {
        subjects.clear();
        subjects.addAll(list);
        notifyDataSetChanged();
    }

    public void appendSubjects(List<SubjectModel> list) {
        subjects.addAll(list);
        notifyDataSetChanged();
    }

    public void setAdvertise(AdvertiseModel advertise) {
        this.advertise = advertise;
        notifyDataSetChanged();
    }

    /**
     * Returns the adapter's own list, not a copy; editing it changes what the list shows without
     * calling notifyDataSetChanged.
     */
    public List<SubjectModel> getSubjects() {
        return this.subjects;
    }

    public void clearSubjects() {
        if (subjects != null) {
            subjects.clear();
        }
        notifyDataSetChanged();
    }

    @Override
    public int getGroupCount() {
        return subjects != null ? subjects.size() : 0;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Example: group 0 with three articles and an ad set returns 4, while any other group with
        // three articles returns 3.
        int customerCount = subjects.get(groupPosition).getArticles().size();
        // the first group shows the advertisement after its articles
        return customerCount + (groupPosition == 0 && advertise != null ? 1 : 0);
    }

    @Override
    public Object getGroup(int groupPosition) {
        return subjects.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // In group 0, any index at or past the article count maps to the advertisement; with three
        // articles, child 3 returns the ad.
        if (groupPosition == 0 && childPosition >= subjects.get(0).getArticles().size()) {
            return advertise;
        }
        return subjects.get(groupPosition).getArticles().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        SubjectModel model = (SubjectModel) getGroup(groupPosition);
        // A recycled view without a tag has no holder, so a new row is inflated and its holder is
        // stored as the tag for reuse.
        if (convertView == null || convertView.getTag() == null) {
            convertView = LayoutInflater.from(activity).inflate(R.layout.vw_subject_list_item, parent, false);
            convertView.setTag(new HandpickListAdapter$SubjectViewHolder(this, convertView));
        }

        // The stored yyyy-MM-dd date is parsed and then reformatted with spaces around the dashes
        // for display.
        Date dateAttr = DateUtils.parse(model.getDate(), "yyyy-MM-dd");
        String date = DateUtils.format(dateAttr, "yyyy - MM - dd");
        HandpickListAdapter$SubjectViewHolder holder = (HandpickListAdapter$SubjectViewHolder) convertView.getTag();
        // The style chosen by subject type supplies the icon, the icon backdrop, the row
        // background color and the type label.
        ReloadTaskFactory style = SubjectStyles.getStyle(model.getType());
        holder.icon.setImageResource(style.iconRes);
        holder.iconBg.setImageResource(style.iconBgRes);
        holder.itemLayout.setBackgroundColor(style.bgColor);
        holder.type.setText(style.label);
        holder.type.setTypeface(typeface);
        holder.date.setLetterSpacing(-5.f);
        holder.date.setText(date);
        holder.title.setText(model.getTitle());
        holder.subtitle.setText(model.getSubTitle());
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        // getChild returns either an ArticleModel or, for the extra slot in group 0, the
        // AdvertiseModel; the branch below picks the matching layout.
        Object model = getChild(groupPosition, childPosition);
        if (model instanceof ArticleModel) {
            final ArticleModel articleModel = (ArticleModel) model;
            // A recycled child view may carry the ad holder, so unless its tag is an article
            // holder a fresh article row is inflated before the cast below.
            if (convertView == null || convertView.getTag() == null || !(convertView.getTag() instanceof HandpickListAdapter$ArticleViewHolder)) {
                convertView = LayoutInflater.from(activity).inflate(R.layout.vw_article_list_item, parent, false);
                convertView.setTag(new HandpickListAdapter$ArticleViewHolder(this, convertView));
            }

            final HandpickListAdapter$ArticleViewHolder holder = (HandpickListAdapter$ArticleViewHolder) convertView.getTag();

            //图片
            ImageLoader.load(articleModel.getListImage()).placeholder(R.drawable.item_default).into(holder.articleImage);

            holder.title.setText(articleModel.getTitle());
            // An empty or null subtitle hides the line. Otherwise a distance prefix is added only
            // when the distance is zero or more.
            if (TextUtils.isEmpty(articleModel.getSubTitle())) {
                holder.subTitle.setVisibility(View.GONE);
            } else {
                holder.subTitle.setVisibility(View.VISIBLE);
                if (articleModel.getDistance() >= 0) {
                    // Distances above 1000 are shown as the text >1000; for example, 1500 prints
                    // >1000 while 300 prints 300 in the same format string.
                    if (articleModel.getDistance() > 1000) {
                        holder.subTitle.setText(activity.getString(R.string.distance_format, ">1000", articleModel.getSubTitle()));
                    } else {
                        holder.subTitle.setText(activity.getString(R.string.distance_format, articleModel.getDistance(), articleModel.getSubTitle()));
                    }
                } else {
                    holder.subTitle.setText(articleModel.getSubTitle());
                }
            }

            //点赞
            holder.praiseButton.setPraiseState(articleModel.isPraise(), articleModel.getPraiseCount());
            // The listener is set on every bind so it refers to the article now shown in this row;
            // tag_handpick_list is passed to the helper.
            holder.praiseButton.setOnClickListener((boolean praised) ->
                    PraiseHelper.togglePraise(praised, articleModel, "tag_handpick_list", holder.praiseButton));

            // A null time attribute hides the view, while an empty string still shows it.
            if (articleModel.getTimeAttribute() == null) {
                holder.timeAttribute.setVisibility(View.GONE);
            } else {
                holder.timeAttribute.setVisibility(View.VISIBLE);
                holder.timeAttribute.setText(articleModel.getTimeAttribute());
            }

            //活动
            ActivityModel activity = articleModel.getActivity();
            // This local variable shadows the activity field, so inside this block activity means
            // the ActivityModel, not the BaseActivity.
            if (activity != null) {
                holder.activityTag.setVisibility(View.VISIBLE);
                boolean activityEnd = false;
                // Type 1 ends only when the prizes run out, type 2 when either the end time has
                // passed or the prizes run out, and type 3 only on end time. Any other type is
                // never treated as ended.
                switch (activity.getType()) {
                    case 1:
                        if (isPrizeDrained(articleModel)) {
                            activityEnd = true;
                        }
                        break;
                    case 2:
                        if (isActivityEnded(articleModel) || isPrizeDrained(articleModel)) {
                            activityEnd = true;
                        }
                        break;
                    case 3:
                        if (isActivityEnded(articleModel)) {
                            activityEnd = true;
                        }
                        break;
                }
                // An ended activity loads the gray icon; both paths use a transparent placeholder
                // while the image loads.
                if (activityEnd) {
                    ImageLoader.load(articleModel.getActivity().getIconImageGray()).placeholder(R.color.transparent).into(holder.activityTag);
                } else {
                    ImageLoader.load(articleModel.getActivity().getIconImage()).placeholder(R.color.transparent).into(holder.activityTag);
                }
            } else {
                holder.activityTag.setVisibility(View.GONE);
            }

            if (articleModel.isHasVideo()) {
                holder.video.setVisibility(View.VISIBLE);
            } else {
                // INVISIBLE rather than GONE keeps the video marker's space reserved in the
                // layout.
                holder.video.setVisibility(View.INVISIBLE);
            }

            holder.id.setVisibility(View.GONE);
        } else {
            final AdvertiseModel advertiseModel = (AdvertiseModel) model;
            if (convertView == null || convertView.getTag() == null || !(convertView.getTag() instanceof HandpickListAdapter$AdsViewHolder)) {
                convertView = LayoutInflater.from(activity).inflate(R.layout.vw_article_list_ads, parent, false);
                convertView.setTag(new HandpickListAdapter$AdsViewHolder(this, convertView));
            }
            HandpickListAdapter$AdsViewHolder holder = (HandpickListAdapter$AdsViewHolder) convertView.getTag();
            ImageLoader.load(advertiseModel.getImage()).placeholder(R.drawable.item_default).into(holder.adsImage);
        }
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    private static boolean isActivityEnded(ArticleModel articleModel) {
        // If parse yields null, the value becomes -1, which fails the endTimeValue > 0 test, so
        // such an activity never counts as ended.
        Date endTime = DateUtils.parse(articleModel.getActivity().getEndTime(), "yyyy-MM-dd HH:mm:ss");
        long endTimeValue = endTime == null ? -1 : endTime.getTime();
        // The end time is compared with the article's server timestamp, not the device clock.
        // Equality counts: an end of 5000 ms and a server time of 5000 give ended.
        return articleModel.getServerTimestamp() >= endTimeValue && endTimeValue > 0;
    }

    private static boolean isPrizeDrained(ArticleModel articleModel) {
        ActivityModel model = articleModel.getActivity();
        // A total of zero never counts as drained; with a total of 10 and 10 wins the difference
        // is 0, so the prizes are drained.
        return model.getAllCnt() > 0 && model.getAllCnt() - model.getWinCnt() <= 0;
    }
}
