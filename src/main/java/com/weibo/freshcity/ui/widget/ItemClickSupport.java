/*
 * Adds item click and long-click callbacks to a RecyclerView. attach keeps one instance per
 * RecyclerView under the item_click_support tag and registers a child-attach listener. As each
 * child view attaches, it gets the shared click and long-click delegates for whichever listeners
 * are set at that moment. The delegates look up the child's ViewHolder and pass its adapter
 * position and the view to the user listener, and the setters return this so calls can be chained.
 */
package com.weibo.freshcity.ui.widget;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.weibo.freshcity.R;

/**
 * RecyclerView - click & long click listener.
 */
public class ItemClickSupport {
    private final RecyclerView recyclerView;
    private OnItemClickListener clickListener;
    private OnItemLongClickListener longClickListener;

    private View.OnClickListener clickDelegate = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (clickListener != null) {
                // getAdapterPosition gives the holder's current adapter position. While adapter
                // updates are pending it can be RecyclerView.NO_POSITION, and that value is passed
                // through as is.
                RecyclerView.ViewHolder holder = recyclerView.getChildViewHolder(view);
                clickListener.onItemClick(recyclerView, holder.getAdapterPosition(), view);
            }
        }
    };

    private View.OnLongClickListener longClickDelegate = new View.OnLongClickListener() {
        @Override
        public boolean onLongClick(View view) {
            if (longClickListener != null) {
                RecyclerView.ViewHolder holder = recyclerView.getChildViewHolder(view);
                return longClickListener.onItemLongClick(recyclerView, holder.getAdapterPosition(), view);
            }

            // With no long-click listener the event is not consumed, so the view's default
            // long-press handling goes on.
            return false;
        }
    };

    private RecyclerView.OnChildAttachStateChangeListener attachListener = new RecyclerView.OnChildAttachStateChangeListener() {
        @Override
        public void onChildViewAttachedToWindow(View view) {
            // Delegates are installed only as a child attaches. A listener set after children are
            // on screen therefore reaches those children only once they are re-attached, a null
            // listener installs nothing, and nothing is ever removed from a view here.
            if (clickListener != null) {
                view.setOnClickListener(clickDelegate);
            }

            if (longClickListener != null) {
                view.setOnLongClickListener(longClickDelegate);
            }
        }

        @Override
        public void onChildViewDetachedFromWindow(View view) {
        }
    };

    private ItemClickSupport(RecyclerView view) {
        recyclerView = view;
        // The tag lets attach find this instance again, so repeated attach calls on one
        // RecyclerView share one instance and register the attach listener only once.
        recyclerView.setTag(R.id.item_click_support, this);
        recyclerView.addOnChildAttachStateChangeListener(attachListener);
    }

    public static ItemClickSupport attach(RecyclerView view) {
        ItemClickSupport support = (ItemClickSupport) view.getTag(R.id.item_click_support);
        if (support == null) {
            support = new ItemClickSupport(view);
        }
        return support;
    }

    public ItemClickSupport setOnItemClickListener(OnItemClickListener listener) {
        clickListener = listener;
        return this;
    }

    public ItemClickSupport setOnItemLongClickListener(OnItemLongClickListener listener) {
        longClickListener = listener;
        return this;
    }

    public interface OnItemClickListener {
        public void onItemClick(RecyclerView view, int position, View item);
    }

    public interface OnItemLongClickListener {
        public boolean onItemLongClick(RecyclerView view, int position, View item);
    }
}
