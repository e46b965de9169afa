/*
 * Binds a row in a topic picker: it shows the title and cover image and marks the row selected
 * when the owning TopicSelectAdapter's chosen topics include this topic. bindAdapter must receive
 * a TopicSelectAdapter, because the provider is cast to one and bindData reads its topic list. No
 * click handler is set here, so selection changes happen elsewhere.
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
import com.weibo.freshcity.ui.adapter.TopicSelectAdapter;
import com.weibo.freshcity.ui.adapter.base.ItemBinder;
import com.weibo.freshcity.ui.adapter.base.ItemProvider;
import com.weibo.image.ImageLoaderFacade;

public class TopicItemSelect extends ItemBinder<Topic> {

	private Context context;
	private ViewHolder holder;
	private Topic topic;
	private TopicSelectAdapter adapter;

	public TopicItemSelect(Context context) {
		this.context = context;
	}

	@Override
	public int getLayoutRes() {
		return R.layout.item_topic_select;
	}

	@Override
	public void bindAdapter(ItemProvider provider) {
		// Any other ItemProvider type makes this cast throw ClassCastException.
		adapter = (TopicSelectAdapter) provider;
	}

	@Override
	public void initView(View view) {
		holder = new ViewHolder(view);
	}

	@Override
	public void bindData(Topic topic, int position) {
		this.topic = topic;
		if (topic != null) {
			// contains uses the Topic's equals, so an equal topic counts as selected even if it is
			// a different instance.
			holder.itemView.setSelected(adapter.getTopics().contains(this.topic));
			holder.mTvTitle.setText(context.getString(R.string.topic_title, this.topic.title));

			// Reload the image only when the bound url changed
			if (holder.mImage.getTag() == null || !holder.mImage.getTag().equals(topic.image)) {
				// The url is stored as the view tag so the next bind can compare against it.
				holder.mImage.setTag(topic.image);
				ImageLoaderFacade.displayOptions(topic.image).placeholder(R.drawable.item_default).cacheOnDisk(true).into(holder.mImage);
			}
		}
	}	

	static class ViewHolder {
		@BindView(R.id.image)
		ImageView mImage;
		@BindView(R.id.tv_title)
		TextView mTvTitle;
		@BindView(R.id.divider)
		View mDivider;
		/**
		 * Kept so bindData can set the selected state on the whole row.
		 */
		View itemView;

		ViewHolder(View itemView) {
			ButterKnife.bind(this, itemView);
			this.itemView = itemView;
		}
	}

}
