/*
 * Supplies item views for a vertical banner that cycles through point exchange tips. createView
 * inflates an item and stores its ViewHolder as the view's tag. bindView later reads that tag and
 * fills in the avatar image, a relative time and a message built from the user name and package
 * name. bindView therefore only works on views that came from createView.
 */
package com.weibo.freshcity.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.weibo.freshcity.R;
import com.weibo.freshcity.data.entity.MyPointTip;
import com.weibo.freshcity.module.util.DateUtils;
import com.weibo.freshcity.module.util.UiUtils;
import com.weibo.freshcity.ui.widget.vbanner.BaseBannerAdapter;
import com.weibo.freshcity.ui.widget.vbanner.VerticalBannerView;
import com.weibo.image.ImageLoaderFacade;

public class MyPointsTipAdapter extends BaseBannerAdapter<MyPointTip> {

    public MyPointsTipAdapter(Context context) {
        super(context);
    }

    @Override
    public View createView(VerticalBannerView parent) {
        View v = UiUtils.inflate(context, R.layout.item_my_point_banner, parent, false);
        v.setTag(new ViewHolder(v));
        return v;
    }

    @Override
    public void bindView(View view, MyPointTip tip) {
        // The cast relies on createView having set the tag. A view without it yields null here,
        // and a view with another tag type fails the cast.
        ViewHolder holder = (ViewHolder) view.getTag();
        ImageLoaderFacade.displayOptions(tip.image).placeholder(R.drawable.shape_user_header).into(holder.imageView);
        // createTime is parsed, then shown relative to the current time.
        holder.time.setText(DateUtils.formatRelativeTime(context, DateUtils.parseDateTime(tip.createTime)));
        // exchange_tip receives the user name and the package name as its two format arguments, in
        // that order.
        holder.content.setText(context.getString(R.string.exchange_tip, tip.username, tip.packageName));
    }

    protected class ViewHolder {

        @BindView(R.id.my_points_banner_image)
        ImageView imageView;
        @BindView(R.id.my_points_banner_content)
        TextView content;
        @BindView(R.id.my_points_banner_time)
        TextView time;

        /**
         * Fills the three fields from the item layout. The tag is set by createView, not here.
         */
        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }

    }

}
