package com.weibo.freshcity.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.weibo.freshcity.R;
import com.weibo.freshcity.data.common.FontUtils;
import com.weibo.freshcity.data.entity.ArticleModel;
import com.weibo.freshcity.module.analytics.StatsEvent;
import com.weibo.freshcity.module.analytics.LogUtil2;
import com.weibo.freshcity.data.user.UserInfo;
import com.weibo.freshcity.ui.activity.GuestActivity;
import com.weibo.freshcity.utils.WemediaUtils;
import com.weibo.image.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * Load-more list of articles. Each row shows the list image, the title, and the author's avatar,
 * badge and name.
 */
public final class LifeExpertListAdapter extends BaseLoadMoreAdapter<ArticleModel> {

    public LifeExpertListAdapter(Context context, ListView listView) {
        super(context, listView);
    }

    @Override
    protected final List<ArticleModel> createList() {
        return new ArrayList<>();
    }

    @Override
    public final View createItemView(int i, View view, ViewGroup container) {
        LifeExpertListAdapter$LifeExpertItemHolder holder;
        // A view with no tag is inflated again. The holder constructor sets the tag, so it is not
        // set here.
        if (view == null || view.getTag() == null) {
            view = LayoutInflater.from(context).inflate(R.layout.vw_life_expert_item, container, false);
            holder = new LifeExpertListAdapter$LifeExpertItemHolder(this, view);
        } else {
            holder = (LifeExpertListAdapter$LifeExpertItemHolder) view.getTag();
        }
        ArticleModel article = this.getItem(i);
        if (article != null) {
            // The list image is drawn with corner radius 4, and item_default shows until it loads.
            ImageLoader.load(article.getListImage()).cornerRadius(4).placeholder(R.drawable.item_default).into(holder.image);
            holder.title.setText(article.getTitle());
            UserInfo user = article.getAuthor();
            if (user != null) {
                ImageLoader.load(user.getImage()).placeholder(R.drawable.shape_user_header).into(holder.head);
                int expertIRes = WemediaUtils.getWemediaIconRes(user.getWemediaType());
                // A negative resource means this type has no icon. Visibility is set both ways
                // because rows are reused.
                if (expertIRes < 0) {
                    holder.expert.setVisibility(View.GONE);
                } else {
                    holder.expert.setVisibility(View.VISIBLE);
                    holder.expert.setImageResource(expertIRes);
                }
                // The typeface is looked up from assets on every bind.
                holder.name.setTypeface(FontUtils.getTypeface(context.getAssets(), "fonts/FZCCHJW.TTF"));
                holder.name.setText(user.getName());
            }
            // Tapping the avatar opens the author's page and reports LIFE_ICON.
            holder.head.setOnClickListener(v -> {
                GuestActivity.start(context, user);
                LogUtil2.logEvent(StatsEvent.LIFE_ICON);
            });
        }
        return view;
    }
}
