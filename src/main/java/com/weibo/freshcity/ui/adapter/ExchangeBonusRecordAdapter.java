/*
 * Renders each exchange-bonus record of a load-more list as one row with a title built from the
 * package name, a relative creation time and the amount in yuan. createItemView reuses a row when
 * its tag holds a holder and otherwise inflates a new one. The holder tags the row itself, so
 * reuse depends on that tag being set.
 */
package com.weibo.freshcity.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.weibo.freshcity.R;
import com.weibo.freshcity.data.entity.ExchangeBonusRecord;
import com.weibo.freshcity.module.util.DateUtils;
import com.weibo.freshcity.module.util.StringUtils;
import com.weibo.freshcity.module.util.UiUtils;
import com.weibo.freshcity.ui.adapter.base.LoadMoreAdapter;

/**
 * @description 兑换记录
 */
public class ExchangeBonusRecordAdapter extends LoadMoreAdapter<ExchangeBonusRecord> {

  public ExchangeBonusRecordAdapter(Context context, AbsListView listView) {
    super(context, listView);
  }

  @Override
  public View createItemView(int position, View vw, ViewGroup parent) {
    ViewHolder holder;
    if (vw == null || vw.getTag() == null) {
      vw = UiUtils.inflate(context, R.layout.item_exchange_bonus_record, parent, false);
      holder = new ViewHolder(vw);
    } else {
      holder = (ViewHolder) vw.getTag();
    }
    ExchangeBonusRecord record = items.get(position);
    String packageName = record.packageName;
    holder.title.setText(context.getString(R.string.exchange_title, packageName));
    holder.date.setText(DateUtils.formatRelativeTime(context, DateUtils.parseDateTime(record.createTime)));

    // amount is held in hundredths, so 1250 becomes 12.5 and is shown after the currency symbol
    // with two decimals as 12.50.
    double money = record.amount / 100.0;
    holder.money.setText(context.getString(R.string.rmb_symbol1, StringUtils.formatDecimal(money, 2)));
    return vw;
  }

  protected class ViewHolder {
    @BindView(R.id.item_exchange_record_title_tv) TextView title;
    @BindView(R.id.item_exchange_record_date_tv) TextView date;
    @BindView(R.id.item_exchange_record_money_tv) TextView money;

    protected ViewHolder(View vw) {
      ButterKnife.bind(this, vw);
      // Storing the holder on the row is what lets createItemView skip the inflate when a row is
      // reused.
      vw.setTag(this);
    }
  }
}
