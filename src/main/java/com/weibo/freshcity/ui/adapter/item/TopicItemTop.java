/*
 * Binds a topic in the item_topic_top layout: it shows the title, the overall and local counts and
 * the cover image, and a click opens TopicActivity for the bound topic. initView must come before
 * bindData, because it creates the holder and sets the row's click listener. The listener reads
 * the topic field, which each bind replaces.
 */
package com.weibo.freshcity.ui.adapter.item;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.weibo.freshcity.R;
import com.weibo.freshcity.data.entity.Topic;
import com.weibo.freshcity.module.util.StringUtils;
import com.weibo.freshcity.ui.activity.TopicActivity;
import com.weibo.freshcity.ui.adapter.base.ItemBinder;
import com.weibo.image.ImageLoaderFacade;

public class TopicItemTop extends ItemBinder<Topic> implements View.OnClickListener {

	private Context context;
	private ViewHolder holder;
	private Topic topic;

	public TopicItemTop(Context context) {
		this.context = context;
	}

	@Override
	public int getLayoutRes() {
		return R.layout.item_topic_top;
	}

	@Override
	public void initView(View view) {
		holder = new ViewHolder(view);
		view.setOnClickListener(this);
	}

	@Override
	public void bindData(Topic topic, int position) {
		this.topic = topic;
		// A null topic is stored, but the views are left untouched.
		if (topic != null) {
			holder.mTvTitle.setText(context.getString(R.string.topic_title, topic.title));

			// Counts of 10000 or more are divided by 10000 and formatted to one decimal; for
			// example, 130000 gives formatDecimal(13.0, 1). Smaller counts are printed as they
			// are.
			String whole = topic.whole >= 10000 ? StringUtils.formatDecimal(topic.whole / 10000.0, 1) : String.valueOf(topic.whole);
			String local = topic.local >= 10000 ? StringUtils.formatDecimal(topic.local / 10000.0, 1) : String.valueOf(topic.local);
			holder.mTvInfo.setText(context.getString(R.string.topic_info, whole, local));

			ImageLoaderFacade.displayOptions(topic.image).placeholder(R.drawable.item_default).cacheOnDisk(true).into(holder.mImage);
		}
	}

	@Override
	public void onClick(View view) {
		TopicActivity.start(context, topic);
	}	

	static class ViewHolder {
		@BindView(R.id.image)
		ImageView mImage;
		@BindView(R.id.tv_title)
		TextView mTvTitle;
		@BindView(R.id.tv_info)
		TextView mTvInfo;

		ViewHolder(View view) {
			// Fills the annotated fields from the row view by their ids.
			ButterKnife.bind(this, view);
		}
	}

}
