package com.weibo.freshcity.ui.fragment;

import android.os.Bundle;

/**
 * Builds an ArticleListFragment with the arguments its readArguments reads: the list type (100
 * classified, 101 nearby, 102 monthly hot), sort order, layout, classify id and hot sub type.
 */
public class ArticleListFragmentBuilder {
    private final Bundle args = new Bundle();

    public ArticleListFragmentBuilder(int type) {
        args.putInt("key_type", type);
    }

    public ArticleListFragmentBuilder setSortType(String sortType) {
        args.putString("key_sort_type", sortType);
        return this;
    }

    public ArticleListFragmentBuilder setListType(int listType) {
        args.putInt("key_list_type", listType);
        return this;
    }

    public ArticleListFragmentBuilder setClassify(int classify) {
        args.putInt("key_classic_type", classify);
        return this;
    }

    public ArticleListFragmentBuilder setSubType(String hotType) {
        args.putString("key_month_hot_type", hotType);
        return this;
    }

    public ArticleListFragmentBuilder setIndex(int index) {
        args.putInt("key_index", index);
        return this;
    }

    public ArticleListFragment build() {
        ArticleListFragment fragment = new ArticleListFragment();
        fragment.setArguments(args);
        return fragment;
    }
}
