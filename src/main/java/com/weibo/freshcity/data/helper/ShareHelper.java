/*
 * Builds Android share intents and share-menu entries. shareWithImage and shareText send
 * ACTION_SEND through a system chooser. getShareMenus combines three parallel resource arrays into
 * ShareMenu items, filtered by the sharing context type. compressBitmap scales a bitmap down to a
 * thumbnail whose encoded bytes fit within 32 KB.
 */
package com.weibo.freshcity.data.helper;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.net.Uri;

import com.weibo.freshcity.R;
import com.weibo.freshcity.data.entity.ShareMenu;
import com.weibo.freshcity.module.util.ImageUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ShareHelper {

    public static void shareWithImage(Context context, String content, File imagePath) {
        Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND);
        // NEW_TASK is required when startActivity is called from a non-Activity context such as
        // the application context.
        shareIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        shareIntent.setType("text/*");
        shareIntent.putExtra(Intent.EXTRA_TEXT, content);
        if (imagePath != null && imagePath.exists()) {
            shareIntent.setType("image/*");
            Uri uri = Uri.fromFile(imagePath);
            shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
        }
        context.startActivity(Intent.createChooser(shareIntent, context.getString(R.string.share_to)));
    }

    public static void shareText(Context context, String text) {
        Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND);
        shareIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        shareIntent.setType("text/*");
        shareIntent.putExtra(Intent.EXTRA_TEXT, text);
        context.startActivity(Intent.createChooser(shareIntent, context.getString(R.string.share_to)));
    }

    public static List<ShareMenu> getShareMenus(Context context, int type) {
        Resources res = context.getResources();
        String[] menus = res.getStringArray(R.array.ShareMenu);
        TypedArray icons = res.obtainTypedArray(R.array.ShareMenuIcons);
        int[] menuTypes = res.getIntArray(R.array.ShareMenuTypes);
        List<ShareMenu> shareMenus = new ArrayList<ShareMenu>();
        // The menus, icons and menuTypes arrays are indexed together, so they must have the same
        // length and order. If menuTypes is shorter than menus, the loop throws
        // ArrayIndexOutOfBoundsException.
        for (int i = 0, len = menus.length; i < len; i++) {
            ShareMenu shareMenu = new ShareMenu();
            shareMenu.name = menus[i];
            shareMenu.type = menuTypes[i];
            shareMenu.iconResource = icons.getResourceId(i, 0);
            // Type 1 drops menu type 5, type 2 keeps only menu types 0, 1 and 4, type 3 drops menu
            // type 4, and any other type keeps every menu.
            switch (type) {
                case 1: {
                    if (5 != shareMenu.type) {
                        shareMenus.add(shareMenu);
                    }
                    break;
                }
                case 2: {
                    if (0 == shareMenu.type || 1 == shareMenu.type || 4 == shareMenu.type) {
                        shareMenus.add(shareMenu);
                    }
                    break;
                }
                case 3: {
                    if (4 != shareMenu.type) {
                        shareMenus.add(shareMenu);
                    }
                    break;
                }
                default: {
                    shareMenus.add(shareMenu);
                    break;
                }
            }
        }
        // A TypedArray from obtainTypedArray must be recycled once its resource ids have been
        // read.
        icons.recycle();
        return shareMenus;
    }

    /**
     * Returns null for a null bitmap or one with a zero dimension. Otherwise it returns a new
     * scaled bitmap and does not recycle the input.
     */
    public static Bitmap compressBitmap(Bitmap bitmap) {
        Bitmap dstBitmap = null;
        if (bitmap != null) {
            int originWidth = bitmap.getWidth();
            int originHeight = bitmap.getHeight();
            if (originWidth > 0 && originHeight > 0) {
                float ratio = originHeight * 1.0f / originWidth;
                int thumbWidth = 0;
                int thumbHeight = 0;
                int finalSize = 150;
                // The longer side becomes 150 px. Example: 600x300 gives ratio 0.5 and so 150x75,
                // while 300x600 gives ratio 2 and so 75x150.
                if (originWidth > originHeight) {
                    thumbWidth = finalSize;
                    thumbHeight = (int) (finalSize * ratio);
                } else {
                    thumbHeight = finalSize;
                    thumbWidth = (int) (finalSize / ratio);
                }
                dstBitmap = ImageUtil.scaleBitmap(bitmap, thumbWidth, thumbHeight);
                byte[] bytes = ImageUtil.bitmapToBytes(dstBitmap, false);
                // While the encoded size exceeds 32768 bytes, width shrinks by 10 and height
                // follows the ratio. Each attempt rescales from the original bitmap rather than
                // from the last attempt. For 150x75, the next try is 140x70.
                while (bytes.length > 32 * 1024) {
                    // The rejected attempt is recycled before it is replaced, which frees its
                    // pixel memory.
                    dstBitmap.recycle();
                    thumbWidth = thumbWidth - 10;
                    thumbHeight = (int) (thumbWidth * ratio);
                    dstBitmap = ImageUtil.scaleBitmap(bitmap, thumbWidth, thumbHeight);
                    bytes = ImageUtil.bitmapToBytes(dstBitmap, false);
                }
            }
        }
        return dstBitmap;
    }
}
