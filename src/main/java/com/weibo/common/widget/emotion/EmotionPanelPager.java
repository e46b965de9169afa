/*
 * Hosts a ViewPager of emotion grid pages, laid out as a run of pages per category, with a dot
 * indicator and a hint text for the recent page. setCategories is the entry point. It sets the
 * page size from the orientation, builds every page into the EmotionPagerAdapter holder, and hands
 * the holder's view list to a PagerViewAdapter. The holder must be supplied through
 * setEmotionPanelPagerHolder first; otherwise addCategory returns without adding pages. Grid
 * clicks go to the listener and feed EmotionRegistry's recent list, which page 0 then redisplays.
 */
package com.weibo.common.widget.emotion;

import android.content.Context;
import android.content.res.Configuration;
import android.net.Uri;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.EdgeEffectCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.weibo.common.widget.emotion.ResourceIds.ColorResources;
import com.weibo.common.widget.emotion.ResourceIds.DimenResources;
import com.weibo.common.widget.emotion.ResourceIds.DrawableResources;
import com.weibo.common.widget.emotion.ResourceIds.IdResources;
import com.weibo.common.widget.emotion.ResourceIds.LayoutResources;
import com.weibo.common.widget.emotion.ResourceIds.StringResources;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class EmotionPanelPager extends RelativeLayout implements ViewPager.OnPageChangeListener {
    private ViewPager viewPager;
    private PageIndicatorDrawable indicator;
    /**
     * Global index of the last page added across all categories. addAllCategories resets it to -1
     * so the first page gets index 0.
     */
    private int pageCounter = -1;
    private TextView indicatorText;
    private View pageRoot;
    /**
     * Cells per grid page, with the last cell reserved for delete, so each page shows pageSize - 1
     * emotions. It is 21 in portrait (3 lines of 7) and 20 in landscape (2 lines of 10).
     */
    private int pageSize = 21;

    /**
     * Supplied from outside. Its views list is what PagerViewAdapter holds, so inserts and
     * removals there change what the pager shows.
     */
    private EmotionPagerAdapter pageHolder;

    private ArrayList<EmotionCategory> categories = new ArrayList<EmotionCategory>();

    private OnEmotionPageActionListener listener;
    private EdgeEffectCompat leftEdge;
    private EdgeEffectCompat rightEdge;

    private int orientation = -1;

    public EmotionPanelPager(Context context) {
        super(context);
        init(context);
    }

    public EmotionPanelPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * viewPager must be looked up before initEdgeEffects, which reads fields from that instance.
     */
    public void init(Context context) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(LayoutResources.vw_emotion_page, this);

        pageRoot = findViewById(IdResources.emotion_page_root);

        viewPager = (ViewPager) findViewById(IdResources.emotion_viewpager);

        initEdgeEffects();

        indicator = (PageIndicatorDrawable) findViewById(IdResources.emotion_indicator);
        indicatorText = (TextView) findViewById(IdResources.emotion_indicator_text);
        indicatorText.setText(getResources().getString(StringResources.emotion_recent_used_hint2));
        applyStyle();
    }

    private void applyStyle() {

        int paddingtop = getResources().getDimensionPixelOffset(DimenResources.app_panel_padding_top);
        int paddingbottom = getResources().getDimensionPixelOffset(DimenResources.app_panel_padding_bottom);
        pageRoot.setPadding(0, paddingtop, 0, paddingbottom);

        indicator.setDotDrawable(getResources().getDrawable(DrawableResources.page_indicator_dot));
        indicatorText.setTextColor(getResources().getColor(ColorResources.emotion_recent_used));
    }

    /**
     * pageSize is fixed before addAllCategories because the holder's countPages and
     * getPageEmotions both depend on it. setEmotionPanelHorizontal then sets the same pageSize
     * again and applies the column count to the built grids.
     */
    public void setCategories(ArrayList<EmotionCategory> categories) {
        final Configuration configuration = getResources().getConfiguration();
        this.orientation = configuration.orientation;
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            pageSize = 20;
        } else {
            pageSize = 21;
        }

        this.categories.clear();
        this.categories.addAll(categories);

        addAllCategories();

        // PagerViewAdapter keeps the list it is given, so the pager's pages follow later changes
        // to the holder's views.
        viewPager.setAdapter(new PagerViewAdapter(pageHolder.views));
        viewPager.addOnPageChangeListener(this);
        indicator.setViewPager(viewPager);

        setEmotionPanelHorizontal(orientation);

        selectInitialPage();
    }

    private void addAllCategories() {
        pageCounter = -1;
        for (EmotionCategory category : categories) {
           addCategory(category);
        }
    }

    /**
     * The holder decides how many pages a category needs. That count is stored on the category and
     * drives addPages.
     */
    public void addCategory(EmotionCategory category) {
        if (pageHolder == null) return;

        ArrayList<Emotion> emotions = category.getEmotions();
        int rows = pageHolder.countPages(category, emotions, pageSize);
        category.setRows(rows);

        addPages(category, emotions, rows);
    }

    /**
     * An empty recent category gets tip views recorded as page 0 of 1. Every other page gets a
     * grid holding its slice of emotions. fixedRows counts those grid pages from 0 and is recorded
     * as the page's position within its category, with rows as the total. Returns the index of the
     * last grid page, or -1 when none was built.
     */
    private int addPages(final EmotionCategory category, final ArrayList<Emotion> emotions, int rows) {
        int fixedRows = -1;

        for (int i = 0; i < rows; i++) {

            pageCounter++;
            if (EmotionRegistry.isRecentCategory(category) && !EmotionRegistry.hasEmotions(category)) {
                pageHolder.addTitle(category.getCategoryId());
                View tipPageView = newEmptyItemView();
                pageHolder.addView(tipPageView);
                // The last argument is the category's position in the copied categories list.
                pageHolder.putEmotion(pageCounter, category, 0, 1, categories.indexOf(category));
                continue;
            }

            GridView pageView = newGridView();
            pageView.setAdapter(new EmotionAdapter(getPageEmotions(emotions, i)));
            pageView.setOnItemClickListener(itemClickListener);

            pageHolder.addTitle(category.getCategoryId());
            pageHolder.addView(pageView);

            fixedRows = fixedRows + 1;
            pageHolder.putEmotion(pageCounter, category, fixedRows, rows,
                    categories.indexOf(category));

        }

        return fixedRows;
    }

    /**
     * Takes pageSize - 1 items starting at pageIndex * (pageSize - 1). For example, with pageSize
     * 21, page 2 takes items 40 to 59, stopping early at the end of the list. A null list yields
     * an empty page.
     */
    private ArrayList<Emotion> getPageEmotions(ArrayList<Emotion> list, int pageIndex) {
        ArrayList<Emotion> subList = new ArrayList<Emotion>();
        final int startPos = pageIndex * (pageSize - 1);
        if (list != null) {
            for (int i = startPos; i < startPos + (pageSize - 1) && i < list.size(); i++) {
                subList.add(list.get(i));
            }
        }
        return subList;
    }

    private GridView newGridView() {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with no parent; only the grid child with the pager item id is returned.
        return (GridView) inflater.inflate(LayoutResources.vw_emotion_page_item, null).findViewById(IdResources.emotion_pager_item);
    }

    /**
     * The delete test comes first, so the last cell always triggers onDelete, even on a short
     * page. Positions past the page's items are placeholders and do nothing. A real emotion is
     * formatted, added to the recents and reported to the listener. Nothing happens at all when no
     * listener is set.
     */
    private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            if (listener != null) {
                EmotionAdapter adapter = (EmotionAdapter) parent.getAdapter();
                if (adapter.isDeletePosition(position)) {
                    listener.onDelete();
                    return;
                } else if (adapter.isPlaceholderPosition(position)) {
                    // ignore the click event for placeholder item;
                } else {
                    Emotion emotion = (Emotion) adapter.getItem(position);
                    emotion = formatEmotion(emotion);
                    EmotionRegistry.addRecent(emotion);

                    listener.onEmotionSelected(emotion);

                    // Clicks on page 0 itself skip the refresh. Other pages refresh page 0 only
                    // when the registry reports that the recent list changed.
                    if (!pageHolder.getView(0).equals(parent)) {
                        refreshRecent(EmotionRegistry.isRecentChanged());
                    }
                }
            }
        }
    };

    /**
     * Mutates and returns the same object. An image name that already contains "[" is kept as is;
     * otherwise it is wrapped, so "smile" becomes "[smile]" and a null name becomes "[null]". An
     * emoji becomes its code point as UTF-16 text, which is a surrogate pair above 0xFFFF.
     */
    private Emotion formatEmotion(Emotion emotion) {
        if (emotion.getType() == Emotion.EmotionType.IMAGE.code) {
            StringBuilder localPath = new StringBuilder();
            String name = emotion.getName();
            if(!TextUtils.isEmpty(name) && name.contains("[")) {
                localPath.append(name);
            } else {
                localPath.append("[").append(emotion.getName()).append("]");
            }
            emotion.setLocalPath(localPath.toString());
        } else if (emotion.getType() == Emotion.EmotionType.EMOJI.code) {
            emotion.setLocalPath(new String(Character.toChars(emotion.getCodePoint())));
        }
        return emotion;
    }

    /**
     * If page 0 is already a grid, only its adapter items are replaced. Otherwise page 0 is the
     * empty tip. It is removed from the holder and the pager, and a new recent grid is inserted at
     * index 0 under a fresh EmotionCategory. Because getItemPosition returns POSITION_NONE, the
     * notify makes the pager rebuild every page.
     */
    private void refreshRecent(boolean isCurrentAdded) {
        if (isCurrentAdded) {
            View view = pageHolder.getView(0);
            if (view instanceof GridView) {
                EmotionAdapter adapter = (EmotionAdapter) ((GridView) view).getAdapter();
                adapter.items.clear();
                adapter.items.addAll(EmotionRegistry.recentEmotions);
                adapter.notifyDataSetChanged();
            } else {
                pageHolder.removeView(0);

                // Matches the Integer tag that instantiateItem puts on each page view.
                View oldView = viewPager.findViewWithTag(0);
                if (oldView != null) {
                    viewPager.removeView(oldView);
                }

                GridView pageView = newGridView();
                pageView.setAdapter(new EmotionAdapter(EmotionRegistry.recentEmotions));
                pageView.setOnItemClickListener(itemClickListener);
                pageHolder.insertView(0, pageView);

                EmotionCategory recent = new EmotionCategory();
                pageHolder.putEmotion(0, recent, 0, 1, 0);

                viewPager.getAdapter().notifyDataSetChanged();

            }
        }
    }

    private View newEmptyItemView() {
        return LayoutInflater.from(getContext()).inflate(LayoutResources.vw_emotion_page_empty_item, null);
    }

    /**
     * The pager takes what the indicator leaves. For example, a height of 600 with an indicator of
     * 40 gives the pager 560.
     */
    public void setHeight(int height) {

        int indicatorHeight = getResources().getDimensionPixelSize(DimenResources.indicator_height);
        viewPager.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, height - indicatorHeight));
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, height));
    }

    public void setCurrentPage(int index) {
        viewPager.setCurrentItem(index, false);
    }

    public void setOnEmotionPageActionListener(OnEmotionPageActionListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    /**
     * On every scroll callback, the edge glows obtained through reflection are finished and shrunk
     * to zero size, which keeps overscroll glow from showing. Nothing happens if reflection failed
     * and left them null.
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (leftEdge != null && rightEdge != null) {
            leftEdge.finish();
            rightEdge.finish();

            leftEdge.setSize(0, 0);
            rightEdge.setSize(0, 0);
        }
    }

    /**
     * The holder supplies the page count and type for the given page index; type 1 hides the dot
     * indicator.
     */
    public void setIndicator(int index) {
        int count = pageHolder.getEmotionPage(index);
        int type = pageHolder.getEmotionType(index);
        indicator.setPageInfo(type, count);
        indicator.setVisibility(type == 1 ? View.GONE : View.VISIBLE);

    }

    /**
     * Whenever page 0 is selected, its grid gets a new adapter, so it shows the registry's current
     * recents.
     */
    @Override
    public void onPageSelected(int position) {
        if (listener != null) {
            listener.onPageChanged(position);
        }

        if (position == 0) {
            View view = pageHolder.getView(0);
            if (view instanceof GridView) {
                ((GridView) view).setAdapter(new EmotionAdapter(EmotionRegistry.recentEmotions));
            }
        }

        updateHintVisibility(position);
    }

    public void setPanelGridViewLine(int orientation) {
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            this.pageSize = 20;
            setGridViewLine(2);
        } else {
            this.pageSize = 21;
            setGridViewLine(3);
        }
    }

    /**
     * Column count is pageSize divided by lines with integer division: 21 / 3 = 7 and 20 / 2 = 10.
     * Non-grid tip pages are skipped.
     */
    private void setGridViewLine(int lineNum) {
        for (View view : pageHolder.views) {
            if (view instanceof GridView) {
                ((GridView) view).setNumColumns(pageSize / lineNum);
            }
        }
    }

    public int getCategoryPageCount(int categoryIndex) {
        return pageHolder.getEmotionColumn(categoryIndex);
    }

    protected int getCategoryIndex(String object) {
       return pageHolder.indexOfTitle(object);
    }

    /**
     * With recents present, the pager stays on its current item and page 0 is treated as shown;
     * otherwise it jumps to page 1. The hint is updated for whichever page applies.
     */
    private void selectInitialPage() {
        int page = 1;
        if (EmotionRegistry.recentEmotions.size() > 0) {
            page = 0;
        } else {
            setCurrentPage(1);
        }
        updateHintVisibility(page);
    }

    /**
     * The hint text replaces the dots only on page 0, and only while recents exist.
     */
    private void updateHintVisibility(int page) {
        if (page == 0 && EmotionRegistry.recentEmotions.size() > 0) {
            indicatorText.setVisibility(View.VISIBLE);
            indicator.setVisibility(View.GONE);
        } else {
            indicatorText.setVisibility(View.GONE);
            indicator.setVisibility(View.VISIBLE);
        }
    }

    public static interface OnEmotionPageActionListener {
        void onDelete();

        void onEmotionSelected(Emotion emotion);

        void onPageChanged(int index);
    }

    /**
     * Copies the list at construction, so later registry changes need a new adapter or an explicit
     * refill. The count is always pageSize: the last cell is delete and cells past the items are
     * placeholders.
     */
    private class EmotionAdapter extends BaseAdapter {
        private ArrayList<Emotion> items = new ArrayList<Emotion>();

        public EmotionAdapter(ArrayList<Emotion> emotions) {
            items.clear();
            items.addAll(emotions);
        }

        public boolean isDeletePosition(int position) {

            if (position == pageSize - 1) {
                return true;
            }
            return false;
        }

        public boolean isPlaceholderPosition(int position) {
            return position >= items.size();
        }

        @Override
        public int getCount() {
            return pageSize;
        }

        @Override
        public Object getItem(int position) {
           // When there are no items, the last cell renders as a placeholder rather than delete.
           // The click handler still checks isDeletePosition before isPlaceholderPosition.
           if (isDeletePosition(position) && items != null && items.size() != 0) {
                return new DeleteEmotion();
            } else if (isPlaceholderPosition(position)) {
                return new PlaceholderEmotion();
            } else {
                return items.get(position);
            }
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * A view is reused only when it carries a ViewHolder tag. The image comes from the URI
         * when the registry marks the resource id as non-finite and a URI is set; otherwise it
         * comes from the resource id.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null || convertView.getTag() == null) {
                View v = LayoutInflater.from(getContext()).inflate(LayoutResources.vw_emotion_item, null);
                holder = new ViewHolder(v);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            Emotion data = (Emotion) getItem(position);
            int resId = data.getResourceId();
            String uri = data.getUri();
            if (EmotionRegistry.isNonFinite(Integer.valueOf(resId))
                    && !TextUtils.isEmpty(uri)) {
                holder.iconView.setImageURI(Uri.parse(uri));
            } else {
                holder.iconView.setImageResource(data.getResourceId());
            }

            return holder.rootView;
        }

        private class ViewHolder {
            View rootView;
            ImageView iconView;

            ViewHolder(View v) {
                rootView = v.findViewById(IdResources.emotion_item_layout);
                iconView = (ImageView) v.findViewById(IdResources.emotion_item);
                v.setTag(this);
            }
        }
    }

    /**
     * Marker item for the delete cell, drawn with the delete icon resource.
     */
    public class DeleteEmotion extends Emotion {
        public DeleteEmotion() {
            setResourceId(DrawableResources.emotion_delete_icon);
        }
    }

    /**
     * Filler item for unused cells, drawn with the transparent color resource.
     */
    public class PlaceholderEmotion extends Emotion {
        public PlaceholderEmotion() {
            setResourceId(ColorResources.transparent);
        }
    }

    public void setEmotionPanelPagerHolder(EmotionPagerAdapter holder) {
        this.pageHolder = holder;
    }

    public int getCurrentPageIndex() {
        return viewPager.getCurrentItem();
    }

    /**
     * Reads ViewPager's private edge-effect fields through reflection. getDeclaredField throws
     * instead of returning null, so any failure ends in the catch and leaves both fields null. The
     * casts assume the fields hold EdgeEffectCompat instances.
     */
    private void initEdgeEffects() {
        Field leftEdge;
        Field rightEdge;
        try {
            leftEdge = viewPager.getClass().getDeclaredField("mLeftEdge");
            rightEdge = viewPager.getClass().getDeclaredField("mRightEdge");

            if (leftEdge != null && rightEdge != null) {
                leftEdge.setAccessible(true);
                rightEdge.setAccessible(true);
                this.leftEdge = (EdgeEffectCompat) leftEdge.get(viewPager);
                this.rightEdge = (EdgeEffectCompat) rightEdge.get(viewPager);
            }
        } catch (Exception e) {
            e.printStackTrace();

        }

    }

    public void setEmotionPanelHorizontal(int orientation) {
       setPanelGridViewLine(orientation);
    }

    /**
     * instantiateItem adds a page at child index 0 and tags it with its position, which
     * refreshRecent uses to find page 0. Returning POSITION_NONE makes every notify re-create all
     * pages.
     */
    public class PagerViewAdapter extends PagerAdapter {
        List<View> pages = null;
        public PagerViewAdapter(List<View> list){
            pages = list;
        }

        @Override
        public int getCount() {
            return pages.size();
        }
        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object){
            // Removes the view at the given position in the list, not the object passed in.
            container.removeView(pages.get(position));
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View view = pages.get(position);
            container.addView(view, 0);
            view.setTag(Integer.valueOf(position));
            return view;
        }

        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }

        @Override
        public void notifyDataSetChanged() {
            super.notifyDataSetChanged();
        }
    }
}
