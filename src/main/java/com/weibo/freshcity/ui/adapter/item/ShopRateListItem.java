/*
 * Fills a shop rating row from a ShopRating: the author's avatar, nickname and role icon, a
 * formatted time, a suggestion label and stars derived from the score, the raw score, and the
 * comment. Tapping the avatar opens GuestActivity for the author. initView creates the holder that
 * bindData then rewrites for each item.
 */
package com.weibo.freshcity.ui.adapter.item;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.weibo.freshcity.R;
import com.weibo.freshcity.data.entity.ShopRating;
import com.weibo.freshcity.data.helper.PoiHelper;
import com.weibo.freshcity.data.helper.RoleIconHelper;
import com.weibo.freshcity.module.manager.ConfigManager;
import com.weibo.freshcity.module.user.UserInfo;
import com.weibo.freshcity.module.util.DateUtils;
import com.weibo.freshcity.ui.activity.GuestActivity;
import com.weibo.freshcity.ui.adapter.base.ItemBinder;
import com.weibo.freshcity.ui.view.LinearStarView;
import com.weibo.image.ImageLoaderFacade;

public class ShopRateListItem extends ItemBinder<ShopRating> {
    private Context context;
    private HolderView holder;

    public ShopRateListItem(Context context) {
        this.context = context;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_shop_rate_list;
    }

    @Override
    public void initView(View convertView) {
        holder = new HolderView(convertView);
    }

    @Override
    public void bindData(ShopRating item, int position) {
        UserInfo userInfo = item.account;
        // Without an account, the name, role icon and avatar are reset to blanks, so a reused row
        // shows nothing of the previous author.
        if (userInfo != null) {
            ImageLoaderFacade.displayOptions(userInfo.image)
                    .placeholder(R.drawable.shape_user_header)
                    .cornerRadius(16).cacheOnDisk(true)
                    .into(holder.head);
            holder.name.setText(userInfo.nickname);
            int tagIcon = RoleIconHelper.getSmallRoleIcon(userInfo.wemedia_type);
            // getSmallRoleIcon returns a resource id. Values above 0 are drawn to the right of the
            // name, and anything else clears the drawables.
            if (tagIcon > 0) {
                holder.name.setCompoundDrawablesWithIntrinsicBounds(0, 0, tagIcon, 0);
            } else {
                holder.name.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            }
        } else {
            holder.name.setText("");
            holder.name.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            holder.head.setImageResource(R.drawable.shape_user_header);
        }

        // createTime is parsed to a Date and passed with the context to formatRelativeTime.
        holder.time.setText(DateUtils.formatRelativeTime(context, DateUtils.parseDateTime(item.createTime)));
        // getPoiStar maps the score to a star level. A negative level hides the suggestion label;
        // otherwise the level picks both its text and its background.
        int star = ConfigManager.getInstance().getPoiStar(item.score);
        if (star < 0) {
            holder.suggestText.setVisibility(View.GONE);
        } else {
            holder.suggestText.setVisibility(View.VISIBLE);
            holder.suggestText.setText(PoiHelper.getServiceRatingText(context, star));
            holder.suggestText.setBackgroundResource(PoiHelper.getSuggestBackground(star));
        }

        holder.score.setText(String.valueOf(item.score));
        // The same level, even when negative, is passed to the star view.
        holder.starView.setScore(star);
        holder.comment.setText(item.comment);

        // The listener is replaced on each bind and captures this item's userInfo, which is null
        // when the rating has no account.
        holder.head.setOnClickListener(view -> onHeadClick(userInfo, view));
    }

    /**
     * The view argument is not used; only the user decides which profile opens.
     */
    void onHeadClick(UserInfo userInfo, View close) {
        GuestActivity.start(context, userInfo);
    }

    class HolderView {
        @BindView(R.id.civ_head)
        ImageView head;
        @BindView(R.id.tv_name)
        TextView name;
        @BindView(R.id.tv_time)
        TextView time;
        @BindView(R.id.tv_suggest)
        TextView suggestText;
        @BindView(R.id.tv_sum_score)
        TextView score;
        @BindView(R.id.star_view_sum)
        LinearStarView starView;
        @BindView(R.id.tv_comment)
        TextView comment;

        public HolderView(View view) {
            ButterKnife.bind(this, view);
        }
    }

}
