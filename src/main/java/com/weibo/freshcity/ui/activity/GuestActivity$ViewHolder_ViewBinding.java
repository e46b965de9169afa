/*
 * Connects a GuestActivity.ViewHolder's fields to the views inside a header layout and later
 * releases them. The constructor resolves all ten fields from the source view by id as soon as it
 * runs. unbind clears the same fields and then drops the target, so a second unbind call fails
 * instead of running twice.
 */
package com.weibo.freshcity.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.weibo.freshcity.R;

public class GuestActivity$ViewHolder_ViewBinding<T extends GuestActivity.ViewHolder> implements Unbinder {
	protected T target;

	@UiThread
	public GuestActivity$ViewHolder_ViewBinding(T target, View source) {
		this.target = target;

		// Each lookup throws, naming the field, when its id is absent from source. The AsType
		// lookups also throw when the view has a different class, so a layout missing any of these
		// ids never yields a half-bound holder.
		target.headerLayout = Utils.findRequiredView(source, R.id.guest_header_layout, "field 'headerLayout'");
		target.header = Utils.findRequiredViewAsType(source, R.id.guest_header, "field 'header'", ImageView.class);
		target.name = Utils.findRequiredViewAsType(source, R.id.guest_name, "field 'name'", TextView.class);
		target.intro = Utils.findRequiredViewAsType(source, R.id.guest_intro, "field 'intro'", TextView.class);
		target.tag = Utils.findRequiredViewAsType(source, R.id.guest_tag, "field 'tag'", ImageView.class);
		target.count = Utils.findRequiredViewAsType(source, R.id.guest_count, "field 'count'", TextView.class);
		target.countLayout = Utils.findRequiredView(source, R.id.guest_count_layout, "field 'countLayout'");
		target.weibo = Utils.findRequiredViewAsType(source, R.id.guest_weibo, "field 'weibo'", TextView.class);
		target.weixin = Utils.findRequiredViewAsType(source, R.id.guest_weixin, "field 'weixin'", TextView.class);
		target.qq = Utils.findRequiredViewAsType(source, R.id.guest_qq, "field 'qq'", TextView.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		T target = this.target;
		// A null target means unbind has already run; throwing makes a repeated call visible
		// instead of silently doing nothing.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");

		target.headerLayout = null;
		target.header = null;
		target.name = null;
		target.intro = null;
		target.tag = null;
		target.count = null;
		target.countLayout = null;
		target.weibo = null;
		target.weixin = null;
		target.qq = null;

		this.target = null;
	}
}
