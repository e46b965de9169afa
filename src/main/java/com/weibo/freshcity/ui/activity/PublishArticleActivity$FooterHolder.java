/*
 * Inflates the publish screen's footer layout and binds its tip text, sync check box and save,
 * preview and publish views. It logs an analytics event whenever the box becomes unchecked. The
 * activity reads rootView to add the footer to its adapter, and attaches the button listeners
 * itself.
 */
package com.weibo.freshcity.ui.activity;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.weibo.freshcity.R;
import com.weibo.freshcity.module.analytics.AnalyticsLog;
import com.weibo.freshcity.module.analytics.StatisticsEvent;
import com.weibo.freshcity.module.util.UiUtils;

public class PublishArticleActivity$FooterHolder {
    final PublishArticleActivity activity;
    View rootView;

    @BindView(R.id.edit_tip)
    TextView tip;
    @BindView(R.id.publish_weibo_check)
    CheckBox checkBox;
    @BindView(R.id.save)
    View save;
    @BindView(R.id.preview)
    View preview;
    @BindView(R.id.publish)
    View publish;

    public PublishArticleActivity$FooterHolder(PublishArticleActivity activity, Context context) {
        this.activity = activity;
        rootView = UiUtils.inflate(context, R.layout.vw_publish_article_footer, activity.recyclerView, false);
        ButterKnife.bind(this, rootView);
        // The listener also fires for programmatic changes, such as loadDraft's setChecked,
        // whenever the state actually flips. Checking the box never logs anything.
        checkBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (!isChecked) {
                AnalyticsLog.logEvent(StatisticsEvent.UNCHECK_SYNC);
            }
        });
    }
}
