package com.weibo.freshcity.ui.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.weibo.freshcity.R;

public class PublishArticleActivity$HeaderHolder$$ViewBinder<T extends PublishArticleActivity$HeaderHolder> implements butterknife.a.g {
    @Override
    public final Unbinder a(butterknife.a.c_2 finder, Object t, Object obj) {
        PublishArticleActivity$HeaderHolder holder = (PublishArticleActivity$HeaderHolder) t;
        // Created before the fields are set and returned to the caller once all eight are bound.
        HeaderHolderUnbinder unbinder = new HeaderHolderUnbinder<>(holder);
        holder.typeRecycle = (RecyclerView) butterknife.a.c_2.a((View) finder.a(obj, R.id.select_type_recycle, "field 'typeRecycle'"));
        holder.layoutCover = (View) finder.a(obj, R.id.layout_cover, "field 'layoutCover'");
        holder.cover = (ImageView) butterknife.a.c_2.a((View) finder.a(obj, R.id.cover_image, "field 'cover'"));
        holder.addCover = (TextView) butterknife.a.c_2.a((View) finder.a(obj, R.id.add_cover, "field 'addCover'"));
        holder.titleEdit = (EditText) butterknife.a.c_2.a((View) finder.a(obj, R.id.title_edit, "field 'titleEdit'"));
        holder.recommendEdit = (EditText) butterknife.a.c_2.a((View) finder.a(obj, R.id.recommend_edit, "field 'recommendEdit'"));
        holder.shopLayout = (View) finder.a(obj, R.id.shop_layout, "field 'shopLayout'");
        holder.shopText = (TextView) butterknife.a.c_2.a((View) finder.a(obj, R.id.shop_text, "field 'shopText'"));
        return unbinder;
    }
}
