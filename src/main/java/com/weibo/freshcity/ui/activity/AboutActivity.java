/*
 * Shows the about screen. `onCreate` inflates the layout, binds the views, writes the version
 * label and loads the icon and logo drawables through the image loader. The generated binding
 * wires two click handlers: one opens a user page, and the other counts icon taps toward a debug
 * toast.
 */
package com.weibo.freshcity.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.nostra13.universalimageloader.core.download.ImageDownloader;
import com.weibo.freshcity.R;
import com.weibo.freshcity.module.user.TextLengthUtils;
import com.weibo.freshcity.module.util.DeviceInfo;
import com.weibo.image.ImageLoaderFacade;

public class AboutActivity extends BaseActivity {
    @BindView
    ImageView mIcon;
    @BindView
    ImageView mLogo;
    @BindView
    TextView mVersion;
    /**
     * Counts icon taps. It is reset to 0 whenever the toast fires, so between taps it stays in
     * 0..3.
     */
    private int clickCount;

    @OnClick
    protected void onClickWeibo(final View view) {
        TextLengthUtils.getInstance().openUserPage(this, "");
    }

    @Override
    protected void onCreate(final Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_about);
        setTitleRes(R.string.setting_about);
        // Binding must follow `setContentView` so that the views exist, and it must precede any
        // use of `mVersion` or the image targets, which stay null until it runs.
        ButterKnife.bind(this);
        final String versionLabel = getString(R.string.about_version);
        // The localized label is followed by a fixed version text rather than one read at run
        // time.
        mVersion.setText("" + (versionLabel + "3.6.2"));
        // The resource id is wrapped as a drawable-scheme URI so the image loader can fetch a
        // local resource through the same path it uses for remote images.
        ImageLoaderFacade.displayOptions(ImageDownloader.Scheme.DRAWABLE.wrap(String.valueOf(R.drawable.about_icon))).into(mIcon);
        ImageLoaderFacade.displayOptions(ImageDownloader.Scheme.DRAWABLE.wrap(String.valueOf(R.drawable.about_logo))).into(mLogo);
    }

    @OnClick
    protected void onClickIcon(final View view) {
        // Every fourth tap on the icon shows the debug info.
        ++clickCount;
        if (clickCount >= 4) {
            clickCount = 0;
            this.showToast(DeviceInfo.getDebugInfo());
        }
    }
}
