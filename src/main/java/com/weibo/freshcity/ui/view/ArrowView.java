package com.weibo.freshcity.ui.view;

import android.content.Context;
import android.widget.ImageView;

/**
 * One arrow of a HorizontalSlideGuideView; the guide moves, scales and fades it.
 */
class ArrowView extends ImageView {

    ArrowView(HorizontalSlideGuideView guide, Context context, int arrowRes) {
        super(context);
        setImageResource(arrowRes);
    }
}
