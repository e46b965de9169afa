/*
 * Backs a RecyclerView for editing an article as a sequence of Paragraph entries of text, image
 * and add types, placed between the header and footer rows that HeaderFooterAdapter supplies.
 * Insertions, moves, swipes and drags all leave the last two item entries where they are, so new
 * paragraphs land before them. Clicks on rows, delete icons and description buttons are forwarded
 * to an OnParagraphActionListener. The first onItemClear call from the touch callback switches the
 * adapter into edit mode, which shows delete icons until exitEditMode is called.
 */
package com.weibo.freshcity.ui.adapter;

import android.content.Context;
import android.graphics.Point;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.weibo.freshcity.R;
import com.weibo.freshcity.data.entity.Paragraph;
import com.weibo.freshcity.module.util.UiUtils;
import com.weibo.freshcity.ui.adapter.base.HeaderFooterAdapter;
import com.weibo.freshcity.ui.adapter.base.SimpleViewHolder;
import com.weibo.freshcity.ui.widget.ItemTouchCallback;
import com.weibo.image.ImageLoaderFacade;

import java.util.List;

public class PublishArticleContentAdapter extends HeaderFooterAdapter<Paragraph> implements ItemTouchCallback {

    /**
     * One holder type serves every paragraph type; onBindItemViewHolder shows or hides its views
     * depending on the type.
     */
    protected class ImageHolder extends SimpleViewHolder {

        @BindView(R.id.add_view)
        View add;
        @BindView(R.id.add_icon)
        ImageView addIcon;
        @BindView(R.id.add_text)
        TextView addText;

        @BindView(R.id.text_view)
        TextView text;

        @BindView(R.id.image_view)
        ImageView image;
        @BindView(R.id.image_des)
        ImageView des;

        @BindView(R.id.delete_icon)
        ImageView delete;

        public ImageHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

            ViewGroup.LayoutParams params = itemView.getLayoutParams();
            // itemSize is read from the enclosing adapter, so it is already set by the adapter
            // constructor before any holder is created.
            params.height = itemSize;
            itemView.setLayoutParams(params);
        }
    }

    public interface OnParagraphActionListener {
        void onParagraphEdit(Paragraph paragraph);

        void onParagraphDelete(Paragraph paragraph);

        void onParagraphDescribe(Paragraph paragraph);

        void onEditModeStarted();
    }

    private int itemSize;
    private com.nostra13.universalimageloader.core.assist.ImageSize imageSize;

    /**
     * Switched on by onItemClear and off by exitEditMode. It controls whether delete icons are
     * visible and whether delete clicks are handled.
     */
    private boolean editMode = false;
    private final OnParagraphActionListener listener;

    public PublishArticleContentAdapter(Context context, OnParagraphActionListener listener) {
        super(context);

        this.listener = listener;

        Point screenSize = UiUtils.getScreenSize(this.context);
        // Row height is one third of the screen width less 60. For example, a width of 1080 gives
        // (1080 - 60) / 3 = 340.
        this.itemSize = (screenSize.x - 60) / 3;

        // The image decode size is itemSize divided by 1.3 and truncated. For example, 340 / 1.3 =
        // 261.5, giving a 261 by 261 ImageSize.
        int size = (int) (this.itemSize / 1.3);
        this.imageSize = new com.nostra13.universalimageloader.core.assist.ImageSize(size, size);
    }

    public void add(Paragraph paragraph) {
        if (paragraph == null || items == null) {
            return;
        }
        // Insert before the two trailing entries
        int position = items.size() - 2;
        items.add(position, paragraph);
        // Adapter positions are offset by the header count. For example, with one header and 5
        // entries, the paragraph goes to item index 3 and the notification uses position 4.
        notifyItemInserted(position + getHeaderCount());
    }

    @Override
    public void addItems(List<? extends Paragraph> list) {
        if (list == null) {
            return;
        }
        if (items == null) {
            items = createItemList();
        }
        // Clamped to 0, so a list with fewer than two entries, such as a freshly created one,
        // takes the new items at the front instead of at a negative index.
        int position = Math.max(items.size() - 2, 0);
        items.addAll(position, list);
        notifyItemRangeInserted(position + getHeaderCount(), list.size());
    }

    @Override
    public SimpleViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        View view = UiUtils.inflate(context, R.layout.item_publish_paragraph, parent, false);
        // Every row uses the same layout and holder, whatever viewType is.
        return new ImageHolder(view);
    }

    @Override
    public void onBindItemViewHolder(SimpleViewHolder holder, int position) {
        Paragraph paragraph = getItem(position);
        ImageHolder imageHolder = (ImageHolder) holder;
        int visibility = editMode ? View.VISIBLE : View.GONE;
        // The click handlers capture the paragraph being bound and are replaced on each bind, so a
        // recycled holder always reports its current paragraph.
        holder.itemView.setOnClickListener(v -> onEditClick(paragraph, v));
        if (editMode) {
            imageHolder.delete.setOnClickListener(v -> onDeleteClick(paragraph, v));
        } else {
            // Outside edit mode the delete icon also loses its click listener, so it cannot reach
            // onParagraphDelete.
            imageHolder.delete.setOnClickListener(null);
        }
        // Each case sets the visibility of the add block, the image, the description button and
        // the text view, because a recycled holder may have shown another type.
        switch (paragraph.type) {
            case Paragraph.TYPE_ADD_TEXT:
            // The two add types never show a delete icon, whatever editMode is.
            case Paragraph.TYPE_ADD_IMAGE:
                imageHolder.addText.setText(paragraph.text);
                imageHolder.addIcon.setImageResource(paragraph.drawable);
                imageHolder.add.setVisibility(View.VISIBLE);
                imageHolder.image.setVisibility(View.GONE);
                imageHolder.des.setVisibility(View.GONE);
                imageHolder.text.setVisibility(View.GONE);
                imageHolder.delete.setVisibility(View.GONE);
                break;
            case Paragraph.TYPE_IMAGE:
                // Image paragraphs are decoded at imageSize and cached on disk, with a placeholder
                // shape shown while loading.
                ImageLoaderFacade.displayOptions(paragraph.image.url)
                        .placeholder(R.drawable.shape_article_image_bg)
                        .size(imageSize)
                        .cacheOnDisk(true)
                        .into(imageHolder.image);
                imageHolder.delete.setVisibility(visibility);
                // The description button's icon shows whether the image has a caption: a null or
                // empty describe gives addtxt_normal.
                if (TextUtils.isEmpty(paragraph.image.describe)) {
                    imageHolder.des.setImageResource(R.drawable.addtxt_normal);
                } else {
                    imageHolder.des.setImageResource(R.drawable.addtxt_done);
                }
                imageHolder.des.setOnClickListener(v -> onDescribeClick(paragraph, v));
                imageHolder.add.setVisibility(View.GONE);
                imageHolder.image.setVisibility(View.VISIBLE);
                imageHolder.des.setVisibility(View.VISIBLE);
                imageHolder.text.setVisibility(View.GONE);
                break;
            case Paragraph.TYPE_TEXT:
                imageHolder.text.setText(paragraph.text);
                imageHolder.delete.setVisibility(visibility);
                imageHolder.add.setVisibility(View.GONE);
                imageHolder.image.setVisibility(View.GONE);
                imageHolder.des.setVisibility(View.GONE);
                imageHolder.text.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * These three forwards call listener without a null check, so the constructor must receive a
     * non-null listener.
     */
    void onDeleteClick(Paragraph paragraph, View v) {
        listener.onParagraphDelete(paragraph);
    }

    void onEditClick(Paragraph paragraph, View v) {
        listener.onParagraphEdit(paragraph);
    }

    void onDescribeClick(Paragraph paragraph, View v) {
        listener.onParagraphDescribe(paragraph);
    }

    @Override
    public boolean onItemMoved(int from, int to) {
        // Example: one header and a getSize() of 6 give lastIndex 5, so only positions 1 to 4 can
        // move. A drag into or out of the last two entries, or onto a header, returns false and
        // changes nothing.
        int firstIndex = getHeaderCount();
        int lastIndex = getSize() + firstIndex - 2;

        if (from >= firstIndex && to >= firstIndex && from < lastIndex && to < lastIndex) {
            // Adapter positions are mapped to item indices before the remove and insert. For
            // example, moving from 1 to 3 with one header takes item 0 and reinserts it at index
            // 2.
            Paragraph paragraph = items.remove(from - firstIndex);
            items.add(to - firstIndex, paragraph);
            notifyItemMoved(from, to);
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void onItemDismissed(int position) {
        int firstIndex = getHeaderCount();
        int lastIndex = getSize() + firstIndex - 2;
        // Uses the same range as onItemMoved. A swipe outside it removes nothing and sends no
        // notification.
        if (position >= firstIndex && position < lastIndex) {
            items.remove(position - firstIndex);
            notifyItemRemoved(position);
        }
    }

    @Override
    public boolean canDragItem(RecyclerView.ViewHolder viewHolder) {
        int position = viewHolder.getAdapterPosition();
        // Dragging is refused on header and footer rows and on the two rows just before the
        // footers.
        return !isHeaderPosition(position) && !isFooterPosition(position) && position < (getItemCount() - getFooterCount() - 2);
    }

    @Override
    public void onItemClear(RecyclerView.ViewHolder viewHolder) {
        // Only the first call has an effect: it enters edit mode, rebinds every row so the delete
        // icons appear, and then tells the listener. Later calls do nothing until exitEditMode
        // resets the flag.
        if (!editMode) {
            editMode = true;
            notifyDataSetChanged();
            listener.onEditModeStarted();
        }
    }

    public boolean isEditMode() {
        return editMode;
    }

    /**
     * Rebinds all rows, so the delete icons are hidden again and their click listeners are
     * removed.
     */
    public void exitEditMode() {
        editMode = false;
        notifyDataSetChanged();
    }
}
