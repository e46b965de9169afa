/*
 * Shows share targets in a three-column grid and marks each one as available or not by its
 * selected state. setMenus copies a non-empty list into the adapter's own list and refreshes.
 * createItemView fills a cell's name and icon and then sets the selected state by type. For the
 * first type this runs on a background task whose result is applied only if the holder still shows
 * the same menu when the task finishes.
 */
package com.weibo.freshcity.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.weibo.common.task.BackgroundTask;
import com.weibo.freshcity.R;
import com.weibo.freshcity.data.entity.ShareMenu;
import com.weibo.freshcity.module.user.LoginManager;
import com.weibo.freshcity.module.user.QqShareManager;
import com.weibo.freshcity.module.user.WeChatShareManager;
import com.weibo.freshcity.module.user.TextLengthUtils;
import com.weibo.freshcity.module.util.DensityUtils;
import com.weibo.freshcity.module.util.UiUtils;
import com.weibo.freshcity.ui.adapter.base.ColumnGridAdapter;

import java.util.ArrayList;
import java.util.List;

public class ShareMenuAdapter extends ColumnGridAdapter {

  /**
   * The adapter keeps its own list, so changes to the caller's list after setMenus are not seen.
   */
  private List<ShareMenu> menus = new ArrayList<>();

  @Override
  public Object getItem(int position) {
    return getMenu(position);
  }

  public ShareMenuAdapter(Context context, AdapterView<?> adapterView) {
    // Three columns with zero spacing between cells.
    super(context, adapterView, 3, DensityUtils.dpToPx(0f));
  }

  public void setMenus(List<ShareMenu> menus) {
    // A null or empty argument is ignored and leaves the current menus showing.
    if (menus != null && !menus.isEmpty()) {
      if (this.menus.size() > 0) {
        this.menus.clear();
      }
      this.menus.addAll(menus);
      notifyDataSetChanged();
    }
  }

  public ShareMenu getMenu(int position) {
    return position < menus.size() ? menus.get(position) : null;
  }

  @Override
  public View createItemView(int position, View convertView, ViewGroup parent) {
    ViewHolder holder;
    if (convertView != null && convertView.getTag() != null) {
      holder = (ViewHolder) convertView.getTag();
    } else {
      convertView = UiUtils.inflate(context, R.layout.item_share_menu, parent, false);
      holder = new ViewHolder(convertView);
    }

    ShareMenu menu = menus.get(position);
    // Recording the menu on the holder lets the background callback detect that the cell was
    // recycled for another menu meanwhile.
    holder.menu = menu;
    holder.name.setText(menu.name);
    holder.icon.setBackgroundResource(menu.iconResource);
    // A selected item is shown as unavailable
    switch (menu.type) {
      case ShareMenu.TYPE_WEIBO:
        // The availability check runs off the UI thread, and its result is applied in
        // onBackgroundDone.
        new BackgroundTask() {

          boolean flag = false;

          @Override
          protected void runInBackground() {
            flag = TextLengthUtils.getInstance().isInstalled();
          }

          @Override
          protected void onBackgroundDone() {
            // If the holder now shows a different menu, this outdated result is dropped so it
            // cannot overwrite that cell's state.
            if (holder.menu != menu) {
              return;
            }
            // A positive check makes the item available; otherwise it stays unavailable unless
            // LoginManager reports a bound account, which also makes it available.
            if (flag) {
              holder.name.setSelected(false);
              holder.icon.setSelected(false);
            } else {
              holder.name.setSelected(true);
              holder.icon.setSelected(true);
              if (LoginManager.getInstance().hasBindWeibo()) {
                holder.name.setSelected(false);
                holder.icon.setSelected(false);
              }
            }
          }
        }.execute();
        break;
      case ShareMenu.TYPE_WECHAT_TIMELINE:
        // The timeline target needs both checks to pass; installed without timeline support still
        // marks it unavailable.
        if (WeChatShareManager.getInstance().isWeChatInstalled()
            && WeChatShareManager.getInstance().isTimelineSupported()) {
          holder.name.setSelected(false);
          holder.icon.setSelected(false);
        } else {
          holder.name.setSelected(true);
          holder.icon.setSelected(true);
        }
        break;
      case ShareMenu.TYPE_WECHAT_FRIEND:
        if (WeChatShareManager.getInstance().isWeChatInstalled()) {
          holder.name.setSelected(false);
          holder.icon.setSelected(false);
        } else {
          holder.name.setSelected(true);
          holder.icon.setSelected(true);
        }
        break;
      case ShareMenu.TYPE_QQ_FRIEND:
      // Both of these types share one installation check.
      case ShareMenu.TYPE_QZONE:
        if (QqShareManager.isQqInstalled()) {
          holder.name.setSelected(false);
          holder.icon.setSelected(false);
        } else {
          holder.name.setSelected(true);
          holder.icon.setSelected(true);
        }
        break;
      // Any other type is always available.
      default:
        holder.name.setSelected(false);
        holder.icon.setSelected(false);
    }

    return convertView;
  }

  @Override
  public int getItemCount() {
    // menus is created at construction and never reassigned, so this is its size.
    return menus == null ? 0 : menus.size();
  }

  class ViewHolder {

    @BindView(R.id.share_menu_icon)
    ImageView icon;
    @BindView(R.id.share_menu_name)
    TextView name;
    ShareMenu menu;

    ViewHolder(View view) {
      ButterKnife.bind(this, view);
      view.setTag(this);
    }
  }
}
