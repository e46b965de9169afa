/*
 * Binds a handpicked fresh post into a feed row: header, text, place, up to three thumbnails with
 * a count of the rest, praise state and topic tags. bindData stores the post and runs the base
 * helpers in turn. updatePraise compares incoming praise broadcasts with that stored post, so the
 * row follows praise changes made elsewhere. Tapping the row opens the post by id, and praising
 * asks for login first when the user is logged out.
 */
package com.weibo.freshcity.ui.adapter.item;

import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.weibo.freshcity.R;
import com.weibo.freshcity.data.entity.Topic;
import com.weibo.freshcity.data.entity.feed.Feed;
import com.weibo.freshcity.data.entity.feed.Fresh;
import com.weibo.freshcity.data.helper.DistanceUtil;
import com.weibo.freshcity.data.helper.FreshImageUtil;
import com.weibo.freshcity.module.manager.PraiseHelper;
import com.weibo.freshcity.module.user.LoginManager;
import com.weibo.freshcity.module.util.DateUtils;
import com.weibo.freshcity.module.util.ParseUtils;
import com.weibo.freshcity.module.util.UiUtils;
import com.weibo.freshcity.ui.activity.BaseActivity;
import com.weibo.freshcity.ui.activity.FreshActivity;
import com.weibo.freshcity.ui.adapter.TopicTagsAdapter;
import com.weibo.freshcity.ui.fragment.LoginFragment;
import com.weibo.freshcity.ui.view.CustomComposeView;
import com.weibo.image.ImageLoaderFacade;

import java.util.List;

public class FeedFreshHandpickItem extends FeedBaseItem<Fresh> {
    protected ViewHolder holder;
    /**
     * The post last passed to bindData. It is null before the first bind, so updatePraise's equals
     * check fails and nothing is rebound until then.
     */
    protected Fresh fresh;

    public FeedFreshHandpickItem(BaseActivity activity, ItemActionListener listener) {
        super(activity, listener);
    }

    static class ViewHolder extends FeedViewHolder {
        @BindView
        TextView text;

        @BindView
        ImageView img1;

        @BindView
        ImageView img2;

        @BindView
        ImageView img3;

        @BindView
        TextView tvNum;

        @BindView
        FrameLayout layoutImg3;

        @BindView
        CustomComposeView topicsView;

        TopicTagsAdapter topicAdapter;

        ViewHolder(View view) {
            super(view);
        }

        @Override
        public int getContentLayoutId() {
            return R.layout.item_feed_fresh_handpick;
        }
    }

    @Override
    public void initView(View view) {
        holder = new ViewHolder(view);
    }

    @Override
    public void bindData(Fresh fresh, int position) {
        // A null fresh leaves the row as it was bound before.
        if (fresh != null) {
            this.fresh = fresh;

            bindAuthor(holder, fresh.account);
            bindText(fresh.content);

            // The distance on the post is refreshed first, so bindPoi reads the updated value.
            DistanceUtil.updateDistance(fresh);
            bindPoi(holder, fresh.poi, fresh.distance);

            bindContent(fresh);
            bindTopics(fresh.topics);
            bindDivider(holder, position);
        }
    }

    @Override
    protected void updatePraise(Feed feed) {
        // Only a Fresh equal to the bound post updates this row. The praise state is copied into
        // the stored post so later binds and clicks see it, then the button is refreshed.
        if (feed instanceof Fresh && feed.equals(fresh)) {
            Fresh fresh = (Fresh) feed;
            this.fresh.isPraise = fresh.isPraise;
            this.fresh.praiseCount = fresh.getPraiseCount();
            bindPraise(holder, this.fresh.isPraise, this.fresh.getPraiseCount());
        }
    }

    protected void bindContent(final Fresh fresh) {
        // The fail layout is hidden on every bind of a handpicked row.
        holder.failLayout.setVisibility(View.GONE);
        holder.authorTime.setText(DateUtils.formatRelativeTime(activity, DateUtils.parseDateTime(fresh.createTime)));

        // The badge needs both the post's essence flag and this item's showEssence setting.
        if (fresh.isEssence && showEssence) {
            holder.essenceIcon.setImageResource(R.drawable.essence_icon);
            holder.essenceIcon.setVisibility(View.VISIBLE);
        } else {
            holder.essenceIcon.setVisibility(View.GONE);
        }

        bindPraise(holder, fresh.isPraise, fresh.getPraiseCount());
        // The listeners capture this post and are reset on every bind, so a recycled row always
        // acts on its current post.
        holder.praiseButton.setPraiseClickListener(isPraised -> onPraiseClick(fresh, isPraised));

        holder.view.setOnClickListener(v -> onContentClick(fresh, v));

        // One image shows img1, with img2 and the third slot INVISIBLE. Three or more images fill
        // all three slots. No images sets every slot GONE.
        if (!ParseUtils.isEmpty(fresh.images)) {
            int imageCount = fresh.images.size();
            ImageLoaderFacade.displayOptions(FreshImageUtil.getImageUrlAt(fresh, 0))
                    .placeholder(R.drawable.item_default)
                    .cornerRadius(4)
                    .into(holder.img1);
            holder.img1.setVisibility(View.VISIBLE);
            if (imageCount > 1) {
                ImageLoaderFacade.displayOptions(FreshImageUtil.getImageUrlAt(fresh, 1))
                        .placeholder(R.drawable.item_default)
                        .cornerRadius(4)
                        .into(holder.img2);
                holder.img2.setVisibility(View.VISIBLE);
            } else {
                // INVISIBLE instead of GONE keeps the empty slot's space in the layout.
                holder.img2.setVisibility(View.INVISIBLE);
            }
            if (imageCount > 2) {
                ImageLoaderFacade.displayOptions(FreshImageUtil.getImageUrlAt(fresh, 2))
                        .placeholder(R.drawable.item_default)
                        .cornerRadius(4)
                        .into(holder.img3);
                holder.layoutImg3.setVisibility(View.VISIBLE);
            } else {
                holder.layoutImg3.setVisibility(View.INVISIBLE);
            }
            if (imageCount > 3) {
                // The count of images beyond the three shown; for example, 5 images give "2+".
                holder.tvNum.setText((imageCount - 3) + "+");
                holder.tvNum.setVisibility(View.VISIBLE);
            } else {
                holder.tvNum.setVisibility(View.GONE);
            }
        } else {
            holder.img1.setVisibility(View.GONE);
            holder.img2.setVisibility(View.GONE);
            holder.layoutImg3.setVisibility(View.GONE);
            holder.tvNum.setVisibility(View.GONE);
        }
    }

    void onPraiseClick(final Fresh fresh, boolean isPraised) {
        // When logged out, the login screen is shown. The praise and the listener call then run
        // only after a successful login, using the holder current at that time.
        if (LoginManager.getInstance().isLoggedIn()) {
            praise(holder, fresh);
            if (listener != null) {
                listener.onPraiseClick();
            }
        } else {
            LoginFragment.showLogin(activity, new LoginFragment.LoginCallbackAdapter() {
                @Override
                public void onLoginSuccess() {
                    praise(holder, fresh);
                    if (listener != null) {
                        listener.onPraiseClick();
                    }
                }
            });
        }
    }

    void onContentClick(final Fresh fresh, View v) {
        FreshActivity.startById(activity, fresh.id);
        if (listener != null) {
            listener.onItemClick();
        }
    }

    /**
     * Only a post not yet praised sends a praise; an already praised one gets a toast. This path
     * never removes a praise.
     */
    protected void praise(FeedViewHolder holder, final Fresh fresh) {
        if (!fresh.isPraise) {
            PraiseHelper.praiseFresh(true, fresh, "", holder.praiseButton);
        } else {
            UiUtils.showToast(R.string.has_praised);
        }
    }

    /**
     * Null or empty content hides the text view instead of showing an empty line.
     */
    protected void bindText(String content) {
        if (!TextUtils.isEmpty(content)) {
            holder.text.setText(content);
            holder.text.setVisibility(View.VISIBLE);
        } else {
            holder.text.setVisibility(View.GONE);
        }
    }

    private void bindTopics(List<Topic> topics) {
        // The adapter is created on the first non-empty topic list and kept in the holder. An
        // empty or null list hides the view and clears the adapter, so no old tags remain.
        if (ParseUtils.isEmpty(topics)) {
            holder.topicsView.setVisibility(View.GONE);
            if (holder.topicAdapter != null) {
                holder.topicAdapter.clear();
            }
        } else {
            holder.topicsView.setVisibility(View.VISIBLE);
            if (holder.topicAdapter == null) {
                holder.topicAdapter = new TopicTagsAdapter(activity);
                holder.topicsView.setFocusable(false);
                holder.topicsView.setAdapter(holder.topicAdapter);
            }
            holder.topicAdapter.setItems(topics);
            // Posted so showAll runs after the new tags have been laid out.
            holder.topicsView.post(this::refreshTopics);
        }
    }

    void refreshTopics() {
        holder.topicsView.showAll();
    }
}
