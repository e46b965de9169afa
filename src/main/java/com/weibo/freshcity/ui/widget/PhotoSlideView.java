/*
 * Pager of photos that builds a new PhotoPagerAdapter for each list it receives and opens at a
 * chosen page. File paths are converted one by one and then take the same path as URI lists, and a
 * tap listener is kept for later use.
 */
package com.weibo.freshcity.ui.widget;

import android.content.Context;
import android.util.AttributeSet;

import java.util.ArrayList;
import java.util.List;

public class PhotoSlideView extends ControlViewPager {

  public PhotoSlideView(Context context) {
    super(context);
    setContext(context);
  }

  public PhotoSlideView(Context context, AttributeSet attrs) {
    super(context, attrs);
    setContext(context);
  }

  Context context;

  private void setContext(Context context) {
    this.context = context;
  }

  ImageTapListener imageTapListener;

  public void setImageUris(List<String> imageUris) {
    setImageUrisAt(imageUris, 0);
  }

  public void setImageUrisAt(List<String> imageUris, int page) {
    PhotoPagerAdapter adapter = new PhotoPagerAdapter(this, imageUris);
    setAdapter(adapter);
    // The page is clamped into the list's range, e.g. three URIs with page 5 open page 2, and page
    // -1 opens page 0.
    int currentItem = page < 0 ? 0 : (page > imageUris.size() - 1 ? imageUris.size() - 1 : page);
    setCurrentItem(currentItem);
  }

  public void setImagePaths(List<String> imagePaths) {
    setImagePathsAt(imagePaths, 0);
  }

  public void setImagePathsAt(List<String> imagePaths, int currentItem) {
    List<String> uris = new ArrayList<>();
    for (String path : imagePaths) {
      // The list keeps the input order, so currentItem still points at the same image after
      // conversion.
      uris.add(com.e.a.b.d.d.FILE.b(path));
    }
    setImageUrisAt(uris, currentItem);
  }

  public void setOnImageTapListener(ImageTapListener imageTapListener) {
    this.imageTapListener = imageTapListener;
  }
}
