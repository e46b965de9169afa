/*
 * Click handler tied to a single Card: the factory captures the adapter and the card, and each
 * click passes that card and the clicked view to the adapter's onCardClick.
 */
package com.weibo.freshcity.ui.adapter;

import android.view.View;

import com.weibo.freshcity.data.entity.Card;

final class MessageClickListener implements View.OnClickListener {

    private final MessageListAdapter adapter;
    private final Card card;

    private MessageClickListener(MessageListAdapter adapter, Card card) {
        this.adapter = adapter;
        this.card = card;
    }

    public static View.OnClickListener create(MessageListAdapter adapter, Card card) {
        return new MessageClickListener(adapter, card);
    }

    @Override
    public void onClick(View v) {
        adapter.onCardClick(card, v);
    }
}
