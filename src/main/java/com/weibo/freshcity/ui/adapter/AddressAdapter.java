/*
 * Adapter for a list of Address entries that shows each entry's name, phone and region followed by
 * address, with a label in R.color.orange before the default entry. An integer mode picks the row
 * controls: none, edit and delete, or a tick on the entry whose id equals chosenId. Delete taps
 * are reported to an AddressDeleteListener, and removeItem keeps the default flag and chosenId on
 * a remaining entry. setMode and setChosenId only store values, so rows change only when they are
 * next drawn.
 */
package com.weibo.freshcity.ui.adapter;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.weibo.freshcity.R;
import com.weibo.freshcity.data.entity.Address;
import com.weibo.freshcity.module.util.UiUtils;
import com.weibo.freshcity.ui.adapter.base.BaseListAdapter;

public class AddressAdapter extends BaseListAdapter<Address> {
    /**
     * Id of the entry ticked in mode 2 and returned by getChosenAddress; it is 0 until set.
     */
    private long chosenId;
    private AddressDeleteListener deleteListener;
    /**
     * 0 (the default) hides all row controls, 1 shows edit and delete, and 2 shows the chosen
     * tick; any other value leaves a recycled row's controls as they were.
     */
    private int mode = 0;

    public interface AddressDeleteListener {
        void onDelete(Address address);
    }

    protected class ViewHolder {
        @BindView(R.id.item_address_address)
        TextView address;
        @BindView(R.id.item_address_chosen)
        ImageView chosen;
        @BindView(R.id.item_address_delete)
        ImageView delete;
        @BindView(R.id.item_address_edit)
        ImageView edit;
        @BindView(R.id.item_address_name)
        TextView name;
        @BindView(R.id.item_address_phone)
        TextView phone;

        protected ViewHolder(View view) {
            ButterKnife.bind(this, view);
            view.setTag(this);
        }
    }

    public AddressAdapter(Context context) {
        super(context);
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setChosenId(long chosenId) {
        this.chosenId = chosenId;
    }

    /**
     * Linear search for the first entry whose id equals chosenId; returns null when the list is
     * empty or nothing matches.
     */
    public Address getChosenAddress() {
        if (!isEmpty()) {
            for (Address address : this.items) {
                if (address.id == this.chosenId) {
                    return address;
                }
            }
        }
        return null;
    }

    public void setDeleteListener(AddressDeleteListener addressDeleteListener) {
        this.deleteListener = addressDeleteListener;
    }

    /**
     * Also repairs state after removal. For example, with A (id 5, default) and B (id 7) and
     * chosenId 5, removing A makes B the default and sets chosenId to 7. If the list becomes
     * empty, neither repair applies and chosenId keeps the removed id.
     */
    @Override
    public void removeItem(Address address) {
        if (address != null && this.items != null) {
            this.items.remove(address);
            if (this.items.size() > 0) {
                if (address.isDefault()) {
                    this.items.get(0).setDefault(true);
                }
                if (address.id == this.chosenId) {
                    this.chosenId = this.items.get(0).id;
                }
            }
            notifyDataSetChanged();
        }
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        // A view without a tag is not treated as reusable, so a fresh row is inflated and then
        // tagged by the ViewHolder constructor.
        if (view == null || view.getTag() == null) {
            view = UiUtils.inflate(this.context, R.layout.item_address, viewGroup, false);
            viewHolder = new ViewHolder(view);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        Address address = this.items.get(position);
        viewHolder.name.setText(address.name);
        viewHolder.phone.setText(address.phone);
        String fullAddress = address.region + address.address;
        if (address.isDefault()) {
            String label = this.context.getString(R.string.address_default);
            SpannableString spannableString = new SpannableString(label + fullAddress);
            // Only the label's characters, from 0 up to its length, are coloured; the address text
            // after the label keeps the normal colour.
            spannableString.setSpan(new ForegroundColorSpan(this.context.getResources().getColor(R.color.orange)), 0, label.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            viewHolder.address.setText(spannableString);
        } else {
            viewHolder.address.setText(fullAddress);
        }
        switch (this.mode) {
            case 0:
                hideControls(viewHolder);
                break;
            case 1:
                showEditControls(viewHolder, address);
                break;
            case 2:
                updateChosenState(viewHolder, address.id);
                break;
        }
        return view;
    }

    private void updateChosenState(ViewHolder viewHolder, long addressId) {
        viewHolder.edit.setVisibility(View.GONE);
        viewHolder.delete.setVisibility(View.GONE);
        // INVISIBLE rather than GONE keeps the tick's space, so unticked rows keep the same layout
        // as the ticked one.
        if (this.chosenId == addressId) {
            viewHolder.chosen.setVisibility(View.VISIBLE);
        } else {
            viewHolder.chosen.setVisibility(View.INVISIBLE);
        }
    }

    private void showEditControls(ViewHolder viewHolder, Address address) {
        viewHolder.edit.setVisibility(View.VISIBLE);
        viewHolder.delete.setVisibility(View.VISIBLE);
        viewHolder.chosen.setVisibility(View.GONE);
        // A new listener is attached on each bind so that a recycled row acts on the address it
        // now shows.
        viewHolder.delete.setOnClickListener(AddressClickListener.create(this, address));
    }

    void onDeleteClick(Address address, View view) {
        if (this.deleteListener != null) {
            this.deleteListener.onDelete(address);
        }
    }

    private void hideControls(ViewHolder viewHolder) {
        viewHolder.edit.setVisibility(View.GONE);
        viewHolder.delete.setVisibility(View.GONE);
        viewHolder.chosen.setVisibility(View.GONE);
    }
}
