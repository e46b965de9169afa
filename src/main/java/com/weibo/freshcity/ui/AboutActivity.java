/*
 * Shows the about screen. It sets the layout and title, then binds views so that mVersion exists
 * before the version line is written. A tap on the about_weibo view opens a fixed Weibo account
 * through WeiboFollowHelper.
 */
package com.weibo.freshcity.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.weibo.freshcity.R;
import com.weibo.freshcity.data.helper.WeiboFollowHelper;

public class AboutActivity extends BaseActivity {

    @Bind(R.id.version)
    TextView mVersion;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        setTitleRes(R.string.setting_about);
        // Binding has to follow setContentView, because the views it looks up exist only after the
        // layout is inflated.
        ButterKnife.bind(this);
        // The version shown is the localized label followed by a version number written into the
        // code, not one read from the package.
        String versionName = getString(R.string.about_version) + "2.1.0";
        String mobileInfo = "";
        mVersion.setText(mobileInfo + versionName);
    }

    @OnClick(R.id.about_weibo)
    protected void onClickWeibo(View v) {
        WeiboFollowHelper.getInstance().openWeibo(this, "1234567890");
    }
}
