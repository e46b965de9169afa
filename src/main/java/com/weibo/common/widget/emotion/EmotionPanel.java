/*
 * Emotion picker that inflates a ScrollTabView of category tabs above an EmotionPanelPager of
 * emotion pages and keeps the two in step. refresh loads the category list into both, with the
 * recent category first and EmotionRegistry's categories after it. A tab click moves the pager to
 * the page of the category id in the tab's tag, and a page change highlights and scrolls to the
 * matching tab. Emotion picks and delete taps from the pager go to one OnEmotionClickListener.
 * Recent emotions are saved through EmotionRegistry when the panel leaves the window.
 */
package com.weibo.common.widget.emotion;

import android.content.Context;
import android.content.res.Resources;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.weibo.freshcity.R;
import com.weibo.common.widget.emotion.EmotionPanelPager.OnEmotionPageActionListener;
import com.weibo.common.widget.emotion.ScrollTabView.OnTabClickListener;

import java.util.ArrayList;

public class EmotionPanel extends RelativeLayout {
	private OnEmotionClickListener clickListener;

	private EmotionPagerAdapter holder = null;
	private EmotionPanelPager pager;
	private ScrollTabView tabView;
	private ArrayList<EmotionCategory> categories = new ArrayList<EmotionCategory>();

	private OnTabClickListener tabClickListener = new OnTabClickListener() {

		@Override
		public void onTabClick(int index, View view) {
			Object object = view.getTag();
			// Tabs without a non-empty String tag are ignored.
			if (object instanceof String) {
				String categoryId = (String) object;
				if (!TextUtils.isEmpty(categoryId)) {
					int pageIndex = getPageIndex(categoryId);
					pager.setCurrentPage(pageIndex);
				}
			}
		}
	};

	/**
	 * Kept in a field so the delayed scroll reads it when it runs; a page change within 100 ms
	 * replaces the value that the pending scroll uses.
	 */
	private int tabScrollOffset = 0;

	private OnEmotionPageActionListener pagerListener = new OnEmotionPageActionListener() {

		@Override
		public void onPageChanged(int position) {
			// The value returned for the page is used as a tab index. A value of -1 leaves the
			// tabs alone, but the indicator is still updated below.
			int index = pager.getCategoryPageCount(position);
			if (index > -1) {
				// The first tab scrolls the strip to the container's left edge, and the last tab
				// scrolls it to the width of the tab view's first child. Middle tabs scroll by an
				// offset from EmotionRegistry that is applied after 100 ms.
				if (index == 0) {
					tabView.smoothScrollTo(tabView.getTabContainer().getLeft(), 0);
				} else if (index == tabView.getTabCount() -1) {
					tabView.smoothScrollTo(tabView.getChildAt(0).getMeasuredWidth(), 0);
				} else {
					View view = tabView.getTabContainer().getChildAt(index);
					int unitWidth = tabView.getTabUnitWidth();
					tabScrollOffset = EmotionRegistry.computeOffset(
							getContext(),
							view,
							unitWidth,
							index);
					new Handler().postDelayed(new Runnable() {

						@Override
						public void run() {
							tabView.smoothScrollBy(tabScrollOffset, 0);
						}
					}, 100);
				}
				tabView.setCurrentTab(index);
			}
			pager.setIndicator(position);
		}

		@Override
		public void onEmotionSelected(final Emotion emotion) {
			if (clickListener != null) {
				clickListener.onEmotionSelected(emotion);
			}
		}

		@Override
		public void onDelete() {
            if (clickListener != null) {
                clickListener.onDeleteClick();
            }
		}
	};

	public EmotionPanel(Context context, AttributeSet attrs) {
		super(context, attrs);
		// initViews must run first because refresh uses the pager and tab view that it looks up.
		initViews(context);
		initPanel();
	}

	public EmotionPanel(Context context) {
		super(context);
		initViews(context);
		initPanel();
	}

	private void initViews(Context context) {
		LayoutInflater mInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mInflater.inflate(R.layout.vw_emotion_panel, this, true);

		tabView = (ScrollTabView) findViewById(R.id.emotion_tab);
		tabView.setOnTabClickListener(tabClickListener);

		pager = (EmotionPanelPager) findViewById(R.id.emotion_pager);
		pager.setOnEmotionPageActionListener(pagerListener);
	}

	private void initPanel() {
		refresh();
		syncFirstTab();
	}

	private void syncFirstTab() {
		if (pager.getCurrentPageIndex() == 0) {
			tabView.setCurrentTab(0);
		}
	}

	public void refresh() {
		// The adapter is created and attached before loadCategories, which writes titles into it.
		holder = new EmotionPagerAdapter();
		pager.setEmotionPanelPagerHolder(holder);
		loadCategories(getContext());
		tabView.setTabs(categories);
		pager.setCategories(categories);
	}

	public void setHeight(int height) {
		if (height >= 0) {
			Resources resources = getResources();
			int tabHeight = resources.getDimensionPixelSize(R.dimen.emotion_tab_height);
			// Example: a height of 300 with a 120 px tab strip leaves 180 px for the pager.
			// Negative heights are ignored, and the new LayoutParams replace any earlier ones.
			int pagerHeight = height - tabHeight;
			pager.setHeight(pagerHeight);
			LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, height);
			setLayoutParams(params);
		}
	}

	public void loadCategories(Context context) {
		// Clearing first stops repeated loads from duplicating categories.
		categories.clear();
		EmotionCategory category = EmotionRegistry.buildRecentCategory(context);
		categories.add(0, category);// 添加常用表情分组
		categories.addAll(EmotionRegistry.categories);
		holder.applyTitles(categories, context);
	}

	public void setOnEmotionClickedListener(OnEmotionClickListener listener) {
		clickListener = listener;
	}

	public interface OnEmotionClickListener {
		void onEmotionSelected(Emotion emotion);

		void onDeleteClick();
	}

	protected int getPageIndex(String categoryId) {
		return pager.getCategoryIndex(categoryId);
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		EmotionRegistry.saveRecent(getContext());
	}
}
