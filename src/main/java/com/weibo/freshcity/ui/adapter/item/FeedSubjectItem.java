/*
 * Renders a feed row for either a subject or a feature into one shared layout, choosing the
 * binding by the feed's content type. The list calls initView to build the holder, bindAdapter to
 * supply the provider, then bindData for each row; bindData reads the adapter's size, so
 * bindAdapter must come first. Both paths load the head image with a rounded placeholder and set
 * an icon, title and subtitle. They also attach a click that opens the matching activity and then
 * calls the optional ActionListener hook. The divider choice marks the final row.
 */
package com.weibo.freshcity.ui.adapter.item;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.weibo.freshcity.R;
import com.weibo.freshcity.data.entity.article.ArticlePOI;
import com.weibo.freshcity.data.entity.feed.Feature;
import com.weibo.freshcity.data.entity.feed.Feed;
import com.weibo.freshcity.data.entity.feed.Subject;
import com.weibo.freshcity.data.helper.ContentUtil;
import com.weibo.freshcity.module.util.ParseUtils;
import com.weibo.freshcity.ui.activity.BaseActivity;
import com.weibo.freshcity.ui.activity.FeatureActivity;
import com.weibo.freshcity.ui.activity.SubjectActivity;
import com.weibo.freshcity.ui.adapter.base.ItemBinder;
import com.weibo.freshcity.ui.adapter.base.ItemProvider;
import com.weibo.image.ImageLoaderFacade;

public class FeedSubjectItem extends ItemBinder<Feed> {
    private BaseActivity activity;
    /**
     * Only one holder is kept, so each instance serves one row view at a time; a later initView
     * replaces it.
     */
    private ViewHolder holder;
    private ItemProvider adapter;
    private ActionListener listener;

    public FeedSubjectItem(BaseActivity baseActivity, ActionListener listener) {
        this.activity = baseActivity;
        this.listener = listener;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_feed_subject;
    }

    @Override
    public void initView(View view) {
        holder = new ViewHolder(view);
    }

    @Override
    public void bindAdapter(ItemProvider adapter) {
        this.adapter = adapter;
    }

    @Override
    public void bindData(Feed feed, int position) {
        if (feed != null) {
            // Type 4 is bound as a Subject and type 5 as a Feature, and each cast assumes the feed
            // object is that subclass. Any other type leaves the row's text and image as they
            // were, but the divider is still updated.
            int type = feed.getContentType();
            switch (type) {
                case 4:
                    bindSubject((Subject) feed);
                    break;
                case 5:
                    bindFeature((Feature) feed);
                    break;
            }
            // The last row shows the full bottom line instead of the inset divider. With a size of
            // 10, position 9 gives 9 + 1 == 10, so only that row takes the first branch.
            if (position + 1 == adapter.getSize()) {
                holder.divider.setVisibility(View.GONE);
                holder.dividerLine.setVisibility(View.VISIBLE);
            } else {
                holder.divider.setVisibility(View.VISIBLE);
                holder.dividerLine.setVisibility(View.GONE);
            }
        }
    }

    private void bindSubject(Subject subject) {
        // The listener is set again on every bind because the row view is reused; the lambda
        // captures this row's subject and replaces the previous one.
        holder.itemView.setOnClickListener(view -> onSubjectClick(subject, view));
        ImageLoaderFacade.displayOptions(subject.image)
                .placeholder(R.color.default_color)
                .fadeIn(true)
                .cornerRadius(4)
                .into(holder.headImage);

        holder.icon.setImageResource(R.drawable.icon_subject);
        holder.title.setText(subject.title);
        holder.subtitle.setText(subject.subTitle);
    }

    void onSubjectClick(Subject subject, View view) {
        SubjectActivity.startById(activity, subject.id);
        if (listener != null) {
            listener.onSubjectAction();
        }
    }

    private void bindFeature(Feature feature) {
        holder.itemView.setOnClickListener(view -> onFeatureClick(feature, view));
        ImageLoaderFacade.displayOptions(feature.image)
                .placeholder(R.color.default_color)
                .fadeIn(true)
                .cornerRadius(4)
                .into(holder.headImage);
        holder.icon.setImageResource(R.drawable.icon_feature);
        // Newline characters are removed from the title, and a null title shows as empty text.
        String txt = feature.title == null ? "" : feature.title.replace("\n", "");
        holder.title.setText(txt);
        // The subtitle stays empty unless the first article has a POI, in which case subject_no1
        // is formatted with that POI's name. Setting the empty string explicitly clears text left
        // from a previous row.
        String subText = "";
        if (!ParseUtils.isEmpty(feature.articles)) {
            ArticlePOI poi = ContentUtil.getFirstPoi(feature.articles.get(0));
            if (poi != null) {
                subText = activity.getString(R.string.subject_no1, poi.name);
            }
        }
        holder.subtitle.setText(subText);
    }

    void onFeatureClick(Feature feature, View view) {
        FeatureActivity.launch(activity, feature.id);
        if (listener != null) {
            listener.onFeatureAction();
        }
    }

    /**
     * Both hooks are no-ops, so a caller overrides only the one it needs; a null listener is also
     * accepted by the click handlers.
     */
    public static class ActionListener {
        protected void onSubjectAction() {
        }

        protected void onFeatureAction() {
        }
    }

    protected class ViewHolder {
        @BindView(R.id.subject_item_title)
        TextView title;
        @BindView(R.id.subject_item_subtitle)
        TextView subtitle;
        @BindView(R.id.subject_item_head_image)
        ImageView headImage;
        @BindView(R.id.iv_icon_subject)
        ImageView icon;
        @BindView(R.id.divider)
        View divider;
        @BindView(R.id.bottom_line)
        View dividerLine;

        /**
         * Root row view, kept so bindSubject and bindFeature can attach the row click.
         */
        View itemView;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
            itemView = view;
        }
    }
}
