/*
 * Builds one view per page for ArticleSlideActivity's ViewPager, asking the activity to create
 * each kind of page from its element. The page view itself is the key ViewPager keeps, so
 * isViewFromObject compares identity. Because getItemPosition reports no stable position, every
 * notifyDataSetChanged drops all pages and recreates them through createPage.
 */
package com.weibo.freshcity.ui;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.weibo.freshcity.data.entity.article.ArticleElement;
import com.weibo.freshcity.data.entity.article.ArticleImage;
import com.weibo.freshcity.data.entity.article.ArticleText;
import com.weibo.freshcity.data.entity.article.ArticleTitle;
import com.weibo.freshcity.data.entity.article.ArticleVideo;

import java.util.List;

/**
 * Pages of ArticleSlideActivity: the cover (0), the author (1), one page per element, then the end
 * page. Pages are rebuilt on notifyDataSetChanged, since some depend on the orientation.
 */
final class ArticlePagerAdapter extends PagerAdapter {
    private final ArticleSlideActivity activity;
    private final List<ArticleElement> elements;

    ArticlePagerAdapter(ArticleSlideActivity activity, List<ArticleElement> elements) {
        this.activity = activity;
        this.elements = elements;
    }

    /** The element at index, or null outside the element pages. */
    ArticleElement getElement(int index) {
        // Negative or past-the-end indexes return null rather than throwing, which createPage
        // relies on to fall through to a blank page.
        return index >= 0 && index < elements.size() ? elements.get(index) : null;
    }

    @Override
    public int getCount() {
        // Three fixed pages surround the elements: with 4 elements there are 7 pages, elements at
        // positions 2 to 5 and the end page at 6; with none, position 2 is the end page.
        return elements.size() + 3;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes ViewPager destroy and re-instantiate each page on every data change
        // instead of keeping the old views.
        return POSITION_NONE;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View page = createPage(position);
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    private View createPage(int position) {
        if (position == 0) {
            return activity.createTitleView();
        } else if (position == 1) {
            return activity.createAuthorView();
        } else if (position == getCount() - 1) {
            return activity.createEndView();
        }
        ArticleElement element = getElement(position - 2);
        if (element instanceof ArticleTitle) {
            return activity.createShopTitleView((ArticleTitle) element);
        } else if (element instanceof ArticleText) {
            return activity.createTextView((ArticleText) element);
        } else if (element instanceof ArticleImage) {
            return activity.createImageView((ArticleImage) element);
        } else if (element instanceof ArticleVideo) {
            return activity.createVideoView((ArticleVideo) element);
        }
        // An element of an unknown type gets an empty view, so paging still works.
        return new View(activity);
    }
}
