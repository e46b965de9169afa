/*
 * Maps an image mode number onto the shared image loader: mode 0 pauses loading, modes 1 and 2
 * resume it, and any other value changes nothing. applyImageMode and resetImageMode apply the same
 * mapping.
 */
package com.weibo.freshcity.module.util;

import com.weibo.image.ImageLoaderFacade;

public class ImageModeUtil {
    /**
     * 应用图片模式
     */
    public static void applyImageMode(int mode) {
        if (mode == 0) {
            ImageLoaderFacade.pause();
        }
        else if (mode == 1) {
            ImageLoaderFacade.resume();
        }
        else if (mode == 2) {
            ImageLoaderFacade.resume();
        }
    }

    public static void resetImageMode(int mode) {
        if (mode == 0) {
            ImageLoaderFacade.pause();
        }
        else if (mode == 1) {
            ImageLoaderFacade.resume();
        }
        else if (mode == 2) {
            ImageLoaderFacade.resume();
        }
    }
}
