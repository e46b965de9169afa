package com.weibo.freshcity.ui.activity;

import android.view.View;
import android.widget.AdapterView;

import com.weibo.freshcity.data.entity.Draft;


/**
 * Item click listener bound to one Draft fixed at creation. Every click passes that same draft,
 * then the adapter arguments unchanged, to onDraftActionSelected.
 */
final class DraftBoxItemClickListener implements AdapterView.OnItemClickListener {
    private final DraftBoxActivity activity;
    private final Draft draft;

    private DraftBoxItemClickListener(DraftBoxActivity activity, Draft draft) {
        this.activity = activity;
        this.draft = draft;
    }

    public static AdapterView.OnItemClickListener create(DraftBoxActivity activity, Draft draft) {
        return new DraftBoxItemClickListener(activity, draft);
    }

    @Override
    public void onItemClick(AdapterView adapterView, View view, int position, long id) {
        this.activity.onDraftActionSelected(this.draft, adapterView, view, position, id);
    }
}
