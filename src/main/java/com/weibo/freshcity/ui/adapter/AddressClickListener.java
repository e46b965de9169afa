/*
 * Ties one Address to a view click and passes both to the owning AddressAdapter's onDeleteClick,
 * so the adapter handles every row's clicks in one place.
 */
package com.weibo.freshcity.ui.adapter;

import android.view.View;
import android.view.View.OnClickListener;

import com.weibo.freshcity.data.entity.Address;

final class AddressClickListener implements OnClickListener {
  private final AddressAdapter adapter;
  private final Address address;

  private AddressClickListener(AddressAdapter adapter, Address address) {
    this.adapter = adapter;
    this.address = address;
  }

  @Override public void onClick(View view) {
    adapter.onDeleteClick(address, view);
  }

  /**
   * Builds a new listener on each call, so each bound row carries its own address.
   */
  public static OnClickListener create(AddressAdapter adapter, Address address) {
    return new AddressClickListener(adapter, address);
  }
}
