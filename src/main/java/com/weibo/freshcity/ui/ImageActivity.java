/*
 * Full-screen image preview: the intent supplies a list of image URLs and a start index, a pager
 * shows them, and the toolbar title tracks the page as position/total. currentIndex, updated by
 * onPageSelected, tells the download menu action which image to save to local storage.
 */
package com.weibo.freshcity.ui;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;

import com.weibo.freshcity.R;
import com.weibo.freshcity.ui.activity.BaseActivity;
import com.weibo.freshcity.ui.widget.ControlViewPager;
import com.weibo.freshcity.module.util.DateUtils;
import com.weibo.freshcity.module.util.ImageUtil;
import com.weibo.freshcity.module.util.StorageUtils;
import com.weibo.freshcity.module.util.StringUtils;
import com.weibo.image.ImageLoaderFacade;

import java.util.ArrayList;

public class ImageActivity extends BaseActivity implements ViewPager.OnPageChangeListener, Toolbar.OnMenuItemClickListener {

    private int                  currentIndex = 0;
    private ArrayList<String>    images;
    private ImagePagerAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image);
        setBackVisible(false);
        setTitleRes(R.string.image_preview);
        getToolbar().inflateMenu(R.menu.menu_download);
        getToolbar().setOnMenuItemClickListener(this);
        Bundle bundle = getIntent().getExtras();
        if (null != bundle) {
            // With no bundle, adapter and images stay null; the menu action and the title update
            // both check for that.
            images = bundle.getStringArrayList("key_images");
            int index = bundle.getInt("key_index", 0);
            adapter = new ImagePagerAdapter(images);
            ControlViewPager viewPager = (ControlViewPager) findViewById(R.id.image_view_pager);
            viewPager.setAdapter(adapter);
            viewPager.setOnPageChangeListener(this);
            viewPager.setCurrentItem(index);
            // Called directly so the title and currentIndex match the start index even if the
            // pager reports no selection for it, such as index 0.
            onPageSelected(index);
        }
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        // Any menu item saves the current image; nothing happens when there are no images.
        if (adapter != null && adapter.getCount() > 0) {
            // The name is six random characters plus a yyyyMMddHHmmss timestamp, so 20 characters
            // before .jpg.
            String fileName = StringUtils.randomString(6) + DateUtils.formatNow("yyyyMMddHHmmss") + ".jpg";
            ImageUtil.saveBitmapToPath(ImageLoaderFacade.loadBitmap(adapter.getImageUrl(currentIndex), null, null), StorageUtils.getDirectory(3) + fileName, 100, Bitmap.CompressFormat.JPEG);
            showToast(getString(R.string.save_image_success, fileName));
        }
        return true;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        this.currentIndex = position;
        if (images != null && images.size() > 1) {
            // Shown only with more than one image; position 2 of 5 appends 3/5 to the preview
            // title.
            setTitleText(getString(R.string.image_preview) + (currentIndex + 1) + "/" + images.size());
        }
    }
}
