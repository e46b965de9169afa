/*
 * Shows one hand-picked feed post in a feed list. initView must run before bindData, because
 * bindData fills the holder: account, text, place, time, essence badge, praise state, images and
 * dividers. It also records that the model was viewed. A praise tap requires login, showing the
 * login screen first if needed. onPraiseChanged copies praise updates for the same id into the
 * stored model and redraws. An item tap opens the post's detail screen. Both report to the
 * callback when one is set.
 */
package com.weibo.freshcity.ui.adapter.item;

import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.weibo.freshcity.R;
import com.weibo.freshcity.data.entity.feed.FeedModel;
import com.weibo.freshcity.data.entity.feed.FreshModel;
import com.weibo.freshcity.data.helper.ImageUrlHelper;
import com.weibo.freshcity.data.helper.ViewRecorder;
import com.weibo.freshcity.module.manager.PraiseManager;
import com.weibo.freshcity.module.user.UserManager;
import com.weibo.freshcity.module.util.CollectionUtils;
import com.weibo.freshcity.module.util.DateUtils;
import com.weibo.freshcity.module.util.ToastUtils;
import com.weibo.freshcity.ui.activity.BaseActivity;
import com.weibo.freshcity.ui.activity.FreshActivity;
import com.weibo.freshcity.ui.adapter.EssenceAdapter;
import com.weibo.freshcity.ui.fragment.LoginFragment;
import com.weibo.image.ImageLoader;

public class FeedHandpickFreshItem extends FeedBaseItem<FreshModel> {
    /**
     * The last model bound; onPraiseChanged compares incoming updates against its id.
     */
    protected FreshModel freshModel;
    protected ViewHolder viewHolder;

    public FeedHandpickFreshItem(BaseActivity context, FeedBaseItem.ItemAdapter adapter) {
        super(context, adapter);
    }

    @Override
    public void initView(View view) {
        viewHolder = new ViewHolder(view);
    }

    @Override
    public void bindData(FreshModel n, int position) {
        // A null model leaves the holder showing whatever it displayed before.
        if (n != null) {
            this.freshModel = n;
            bindAccount(viewHolder, n.account);
            bindText(n.content);
            ViewRecorder.record(n);
            bindPoi(viewHolder, n.poi, n.distance);
            bindFreshContent(n);
            // The last data row swaps the spacing divider for a thin line, e.g. position 9 of 10
            // rows.
            if ((position + 1) == adapter.getDataCount()) {
                viewHolder.divider.setVisibility(View.GONE);
                viewHolder.dividerLine.setVisibility(View.VISIBLE);
            } else {
                viewHolder.divider.setVisibility(View.VISIBLE);
                viewHolder.dividerLine.setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected void onPraiseChanged(FeedModel n) {
        if (freshModel != null && n != null && n instanceof FreshModel) {
            FreshModel model = (FreshModel) n;
            // Only an update for the post currently shown is applied; updates for other ids are
            // ignored.
            if (freshModel.id == model.id) {
                freshModel.isPraise = model.isPraise;
                freshModel.praiseCount = model.getPraiseCount();
                bindPraise(viewHolder, freshModel.isPraise, freshModel.getPraiseCount());
            }
        }
    }

    protected void bindFreshContent(FreshModel n) {
        viewHolder.failLayout.setVisibility(View.GONE);
        viewHolder.authorTime.setText(DateUtils.getDisplayTime(context, DateUtils.toTimestamp(n.createTime)));
        // The essence badge shows for topSet 1, but not inside EssenceAdapter.
        if (n.topSet == 1 && !(adapter instanceof EssenceAdapter)) {
            viewHolder.essenceIcon.setImageResource(R.drawable.essence_icon);
            viewHolder.essenceIcon.setVisibility(View.VISIBLE);
        } else {
            viewHolder.essenceIcon.setVisibility(View.GONE);
        }
        bindPraise(viewHolder, n.isPraise, n.getPraiseCount());
        // The listeners capture this model, so each rebind replaces them with ones for the new
        // post.
        viewHolder.praiseButton.setPraiseClickListener(isPraise -> onPraiseClick(n, isPraise));
        viewHolder.rootView.setOnClickListener(v -> onItemClick(n, v));
        if (!CollectionUtils.isEmpty(n.images)) {
            int imgNums = n.images.size();
            // The first image uses the large URL and the others the small one. Missing second and
            // third images become INVISIBLE, not GONE, so the row keeps its layout.
            ImageLoader.load(ImageUrlHelper.getLargeImageUrl(n.images.get(0).pid)).placeholder(R.drawable.item_default).radius(4).fade(true).into(viewHolder.img1);
            if (imgNums > 1) {
                ImageLoader.load(ImageUrlHelper.getSmallImageUrl(n.images.get(1).pid)).placeholder(R.drawable.item_default).radius(4).fade(true).into(viewHolder.img2);
                viewHolder.img2.setVisibility(View.VISIBLE);
            } else {
                viewHolder.img2.setVisibility(View.INVISIBLE);
            }
            if (imgNums > 2) {
                ImageLoader.load(ImageUrlHelper.getSmallImageUrl(n.images.get(2).pid)).placeholder(R.drawable.item_default).radius(4).fade(true).into(viewHolder.img3);
                viewHolder.layoutImg3.setVisibility(View.VISIBLE);
            } else {
                viewHolder.layoutImg3.setVisibility(View.INVISIBLE);
            }
            if (imgNums > 3) {
                // The label counts images beyond the three shown, e.g. 5 images give "2+".
                viewHolder.tvNum.setText((imgNums - 3)+"+");
                viewHolder.tvNum.setVisibility(View.VISIBLE);
            } else {
                viewHolder.tvNum.setVisibility(View.GONE);
            }
        } else {
            viewHolder.img1.setImageResource(R.drawable.item_default);
            viewHolder.img2.setVisibility(View.INVISIBLE);
            viewHolder.layoutImg3.setVisibility(View.INVISIBLE);
            viewHolder.tvNum.setVisibility(View.GONE);
        }
    }

    void onPraiseClick(FreshModel m, boolean isPraise) {
        // When logged out, the praise is deferred until login succeeds and then runs with the same
        // holder and model.
        if (UserManager.getInstance().isLogin()) {
            praiseItem(viewHolder, m);
            if (callback != null) {
                callback.onFeedPraised();
            }
        } else {
            LoginFragment.showLogin(context, new LoginFragment.LoginCallback() {
                @Override
                public void onLoginSuccess() {
                    praiseItem(viewHolder, m);
                    if (callback != null) {
                        callback.onFeedPraised();
                    }
                }
            });
        }

    }

    void onItemClick(FreshModel freshModel, View v) {
        FreshActivity.start(context, freshModel.id);
        if (callback != null) {
            callback.onFeedClicked();
        }
    }

    protected void praiseItem(FeedViewHolder holder, FreshModel item) {
        // An already praised post only shows a toast; there is no un-praise.
        if(!item.isPraise){
            PraiseManager.praise(true, item, "", holder.praiseButton);
        } else {
            ToastUtils.showToast(R.string.has_praised);
        }
    }

    protected void bindText(String text) {
        // Empty or null text hides the view; otherwise formatText prepares it before display.
        if (!TextUtils.isEmpty(text)) {
            viewHolder.text.setText(formatText(viewHolder.text, text));
            viewHolder.text.setVisibility(View.VISIBLE);
        } else {
            viewHolder.text.setVisibility(View.GONE);
        }
    }

    static class ViewHolder extends FeedViewHolder {
        @BindView(R.id.feed_text)TextView text;
        @BindView(R.id.img_1)ImageView img1;
        @BindView(R.id.img_2)ImageView img2;
        @BindView(R.id.img_3)ImageView img3;
        @BindView(R.id.tv_num)TextView tvNum;
        @BindView(R.id.layout_img_3)FrameLayout layoutImg3;

        ViewHolder(View v) {
            super(v);
        }

        @Override
        public int getLayoutId() {
            return R.layout.item_feed_fresh_handpick;
        }
    }
}
