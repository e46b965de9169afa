package com.weibo.image.ext.core.listener;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;

/**
 * Pauses the shared image loader while the list scrolls and/or flings.
 */
public class ScrollPauseListener extends PauseOnScrollListener {
    public ScrollPauseListener(boolean pauseOnScroll, boolean pauseOnFling) {
        super(ImageLoader.getInstance(), pauseOnScroll, pauseOnFling);
    }
}
