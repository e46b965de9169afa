package com.weibo.image.ext.core.listener;

import android.widget.AbsListView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;

/**
 * Pauses the shared image loader while the list flings and passes every scroll event on.
 */
public class DelegatingScrollListener extends PauseOnScrollListener {
    public DelegatingScrollListener(AbsListView.OnScrollListener delegate) {
        super(ImageLoader.getInstance(), false, true, delegate);
    }
}
