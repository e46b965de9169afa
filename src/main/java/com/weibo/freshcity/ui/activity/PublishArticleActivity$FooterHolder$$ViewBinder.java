package com.weibo.freshcity.ui.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;

import com.weibo.freshcity.R;

public class PublishArticleActivity$FooterHolder$$ViewBinder<T extends PublishArticleActivity$FooterHolder> implements butterknife.a.g {
    @Override
    public final Unbinder a(butterknife.a.c_2 finder, Object t, Object obj) {
        PublishArticleActivity$FooterHolder holder = (PublishArticleActivity$FooterHolder) t;
        // Created before the fields are set and returned to the caller once all five are bound.
        FooterHolderUnbinder unbinder = new FooterHolderUnbinder<>(holder);
        holder.tip = (TextView) butterknife.a.c_2.a((View) finder.a(obj, R.id.edit_tip, "field 'tip'"));
        holder.checkBox = (CheckBox) butterknife.a.c_2.a((View) finder.a(obj, R.id.publish_weibo_check, "field 'checkBox'"));
        holder.save = (View) finder.a(obj, R.id.save, "field 'save'");
        holder.preview = (View) finder.a(obj, R.id.preview, "field 'preview'");
        holder.publish = (View) finder.a(obj, R.id.publish, "field 'publish'");
        return unbinder;
    }
}
