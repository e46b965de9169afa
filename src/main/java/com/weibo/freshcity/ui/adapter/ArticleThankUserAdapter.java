/*
 * Lays out users two per row for a thank-you list. setUsers copies the users and pads an odd count
 * with a placeholder named "default_user", so every row has a pair. getCount and getItem count in
 * pairs, and getView fills the two slots of a row from users at 2×position and 2×position+1,
 * leaving placeholder slots blank and without a click action.
 */
package com.weibo.freshcity.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.weibo.freshcity.R;
import com.weibo.freshcity.module.user.TextLengthUtils;
import com.weibo.freshcity.data.model.WeiboUserInfo;
import com.weibo.image.ImageLoaderFacade;

import java.util.ArrayList;
import java.util.List;

public final class ArticleThankUserAdapter extends BaseAdapter {
    private List<WeiboUserInfo> users = new ArrayList<WeiboUserInfo>();
    Context context = null;

    public ArticleThankUserAdapter (Context context) {
        this.context = context;
    }

    public final void setUsers(List<WeiboUserInfo> users) {
        // A null or empty list is ignored and the previous users stay in place.
        if (users == null || users.isEmpty())
            return;
        this.users.clear();
        this.users.addAll(users);
        // 每行显示两个用户，数量为奇数时补一个占位用户
        if (this.users.size() % 2 != 0) {
            WeiboUserInfo userModel = new WeiboUserInfo();
            userModel.setName( "default_user");
            this.users.add(userModel);
        }
    }

    @Override
    public final int getCount() {
        if (users == null || users.isEmpty()) {
            return 0;
        }
        // Two users per row: e.g. 4 entries give 2 rows.
        return users.size() / 2;
    }

    @Override
    public final Object getItem(int position) {
        List<WeiboUserInfo> userModels = null;
        // Out-of-range positions return null; otherwise a new two-element list holds the row's
        // pair.
        if (position < users.size() / 2 && position >= 0) {
            int twoPosition = position * 2;
            userModels = new ArrayList<WeiboUserInfo>();
            userModels.add(users.get(twoPosition));
            userModels.add(users.get(twoPosition + 1));
        }
        return userModels;
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(final int position, View convertView, ViewGroup parent) {

        if (convertView == null || convertView.getTag() == null) {
            // No parent is given to the inflater, so the row's layout params come from the
            // ListView when it is added.
            convertView = View.inflate(context, R.layout.vw_article_thank_list_item, null);
            convertView.setTag(new ArticleThankUserAdapter$ViewHolder(this, convertView));
        }

        ArticleThankUserAdapter$ViewHolder holder = (ArticleThankUserAdapter$ViewHolder) convertView.getTag();

        if (position < users.size() / 2 && position >= 0) {
            int twoPosition = position * 2;

            List<WeiboUserInfo> userModels = new ArrayList<WeiboUserInfo>();
            userModels.add(users.get(twoPosition));
            userModels.add(users.get(twoPosition + 1));

            for (int i = 0; i < userModels.size(); i++) {
                WeiboUserInfo userModel = userModels.get(i);

                // Placeholder slots are cleared of name, photo and click listener so a reused row
                // does not keep the earlier user's data.
                if ("default_user".equalsIgnoreCase(
                        userModel.getName())) {
                    holder.names.get(i).setText("");
                    holder.photos.get(i).setImageDrawable(null);
                    holder.layouts.get(i).setOnClickListener(null);
                } else {
                    holder.names.get(i).setText(userModel.getName());
                    ImageLoaderFacade.displayOptions(
                            userModel.getLargeImageUrl())
                            .placeholder(R.drawable.shape_user_header)
                            .into( holder.photos.get(i));
                    holder.layouts.get(i).setOnClickListener(
                            v -> TextLengthUtils.getInstance().openUserPage(context, userModel.getUid()));
                }
            }
        }

        return convertView;
    }

}
