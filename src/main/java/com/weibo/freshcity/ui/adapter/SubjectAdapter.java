/*
 * Lists subjects in a ListView, each subject row followed directly by its article rows. A binder
 * is picked by item class: subject, article, or an EmptyItem placeholder model. setSubject wraps a
 * single subject in a list and goes through setSubjects.
 */
package com.weibo.freshcity.ui.adapter;

import android.content.Context;
import android.support.annotation.NonNull;

import com.weibo.freshcity.data.entity.feed.Article;
import com.weibo.freshcity.data.entity.feed.Subject;
import com.weibo.freshcity.ui.activity.BaseActivity;
import com.weibo.freshcity.ui.adapter.base.ItemBinder;
import com.weibo.freshcity.ui.adapter.base.ItemTypeAdapter;
import com.weibo.freshcity.ui.adapter.item.ArticleItem;
import com.weibo.freshcity.ui.adapter.item.EmptyItem;
import com.weibo.freshcity.ui.adapter.item.SubjectItem;

import java.util.ArrayList;
import java.util.List;

public class SubjectAdapter extends ItemTypeAdapter<Object> {

    public SubjectAdapter(Context context) {
        super(context, 3);
    }

    /**
     * A null subject changes nothing.
     */
    public void setSubject(Subject subject) {
        if (subject != null) {
            List<Subject> list = new ArrayList<>();
            list.add(subject);
            setSubjects(list);
        }
    }

    public void setSubjects(List<Subject> subjects) {
        // A null or empty list leaves the current items and display untouched rather than clearing
        // them.
        if (subjects != null && !subjects.isEmpty()) {

            if (items == null) {
                items = new ArrayList<>();
            } else {
                items.clear();
            }

            for (Subject subject : subjects) {
                items.add(subject);
                // A subject with no articles still gets its own row.
                if (subject.articles != null && !subject.articles.isEmpty()) {
                    for (Article article : subject.articles) {
                        items.add(article);
                    }
                }
            }

            notifyDataSetChanged();
        }
    }

    @NonNull
    @Override
    public ItemBinder createHolder(Object itemType) {
        int type = (int)itemType;
        ItemBinder holder;
        switch (type) {
            case 0:
                holder = new SubjectItem();
                break;
            case 1:
                holder = new ArticleItem((BaseActivity) context, null);
                break;
            case 2:
                holder = new EmptyItem();
                break;
            // Unknown types fall back to the article row, like the last branch of getItemType.
            default:
                holder = new ArticleItem((BaseActivity) context, null);
                break;
        }

        return holder;
    }

    @Override
    public Object getItemType(Object item) {
        // Subject gives 0, Article 1, EmptyItem.EmptyModel 2, and anything else 1.
        return (item instanceof Subject) ? 0 :
                item instanceof Article ? 1 :
                item instanceof EmptyItem.EmptyModel ? 2 :
                1;
    }
}
