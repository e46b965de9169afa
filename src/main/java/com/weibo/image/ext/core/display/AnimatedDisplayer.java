package com.weibo.image.ext.core.display;

import android.graphics.Bitmap;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;

import com.nostra13.universalimageloader.core.assist.LoadedFrom;
import com.nostra13.universalimageloader.core.imageaware.ImageAware;

/**
 * Shows the image, then animates it in: it grows from scaleY and slides from offsetY, fading
 * in too when fade is set. Only network loads animate when onlyFromNetwork is set; with
 * stabilise the view keeps its final state after the animation.
 */
public class AnimatedDisplayer extends BaseDisplayer {
    private final int duration;
    private final boolean fade;
    private final boolean stabilise;
    private final boolean onlyFromNetwork;
    private final float scaleY;
    private final float offsetY;

    public AnimatedDisplayer(int duration, boolean fade, boolean stabilise, boolean onlyFromNetwork, float scaleY,
            float offsetY) {
        this.duration = duration;
        this.fade = fade;
        this.stabilise = stabilise;
        this.onlyFromNetwork = onlyFromNetwork;
        this.scaleY = scaleY;
        this.offsetY = offsetY;
    }

    @Override
    public void display(Bitmap bitmap, ImageAware imageAware, LoadedFrom loadedFrom) {
        super.display(bitmap, imageAware, loadedFrom);
        View view = imageAware.getWrappedView();
        if (view == null || onlyFromNetwork && loadedFrom != LoadedFrom.NETWORK) {
            return;
        }
        AnimationSet set = new AnimationSet(true);
        set.addAnimation(new ScaleAnimation(1, 1, scaleY, 1));
        set.addAnimation(new TranslateAnimation(0, 0, offsetY, 0));
        if (fade) {
            set.addAnimation(new AlphaAnimation(0, 1));
        }
        set.setDuration(duration);
        set.setFillAfter(stabilise);
        view.startAnimation(set);
    }
}
