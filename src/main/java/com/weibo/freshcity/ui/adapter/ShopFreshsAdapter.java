/*
 * Fills a list of a shop's fresh posts with one row per FreshModel, reusing row views through
 * holders stored as view tags. getView binds the author's avatar, name and role badge, then the
 * text, with a fallback string for empty content. It then builds a list of image URLs from each
 * image's pid and hands it to the holder's ImageAdapter.
 */
package com.weibo.freshcity.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.weibo.freshcity.R;
import com.weibo.freshcity.data.entity.FreshImageModel;
import com.weibo.freshcity.data.entity.FreshModel;
import com.weibo.freshcity.module.user.UserInfo;
import com.weibo.freshcity.ui.activity.GuestActivity;
import com.weibo.freshcity.ui.adapter.base.BaseListAdapter;
import com.weibo.freshcity.data.helper.FreshImageUtil;
import com.weibo.freshcity.data.helper.RoleIconHelper;
import com.weibo.image.ImageLoaderFacade;

import java.util.ArrayList;
import java.util.List;

public final class ShopFreshsAdapter extends BaseListAdapter<FreshModel> {

    public ShopFreshsAdapter(Context context) {
        super(context);
    }

    @Override
    protected List<FreshModel> createItemList() {
        return new ArrayList<>();
    }

    @Override
    public View getView(int position, View cached, ViewGroup parent) {
        ShopFreshsAdapter$FreshHolder holder;
        if (cached == null || cached.getTag() == null) {
            cached = LayoutInflater.from(context).inflate(R.layout.vw_fresh_list_item_shop, parent, false);
            holder = new ShopFreshsAdapter$FreshHolder(this, cached);
        } else {
            holder = (ShopFreshsAdapter$FreshHolder) cached.getTag();
        }

        FreshModel fresh = getItem(position);

        UserInfo userInfo = fresh.account;
        if (userInfo != null) {
            ImageLoaderFacade.displayOptions(fresh.account.image).cornerRadius(16).placeholder(R.drawable.shape_user_header).into(holder.imageHead);
            // The lambda captures this row's model, so the listener is replaced on every bind and
            // a tap opens GuestActivity for the account currently shown.
            holder.imageHead.setOnClickListener(v -> GuestActivity.start(context, fresh.account));
            holder.tvUser.setText(userInfo.nickname);
            // negative when the account has no wemedia badge
            int drawable = RoleIconHelper.getSmallRoleIcon(userInfo.wemedia_type);
            if (drawable < 0) {
                // Setting the drawables in both branches keeps a recycled row from showing the
                // previous user's badge; a non-negative value is placed on the right of the name.
                holder.tvUser.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            } else {
                holder.tvUser.setCompoundDrawablesWithIntrinsicBounds(0, 0, drawable, 0);
            }
        } else {
            // With no account, the avatar, its click action, the name and badge are cleared so a
            // recycled row does not show the previous user.
            holder.imageHead.setImageResource(R.drawable.shape_user_header);
            holder.imageHead.setOnClickListener(null);
            holder.tvUser.setText("");
            holder.tvUser.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        }

        if (TextUtils.isEmpty(fresh.content)) {
            holder.tvContent.setText(R.string.shop_fresh_empty_content);
        } else {
            holder.tvContent.setText(fresh.content);
        }

        List<FreshImageModel> images = fresh.images;
        // A null image list becomes empty, so the loop and setImages still run, passing an empty
        // list.
        if (images == null) {
            images = new ArrayList<>();
        }
        List<String> pictures = new ArrayList<>();
        for (FreshImageModel fresh_image : images) {
            pictures.add(FreshImageUtil.getWap360Url(fresh_image.pid));
        }
        // The strip stays frozen between binds; unfreezing lets the new images lay out, and
        // freezing again afterwards defers layout requests and ignores scrolling until the next
        // bind.
        holder.imageList.setLayoutFrozen(false);
        holder.imageAdapter.setImages(pictures, 0);
        holder.imageList.setLayoutFrozen(true);
        return cached;
    }
}
