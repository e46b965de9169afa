/*
 * Looks up each bound view of PublishFreshActivity by id in the given root and assigns it to the
 * matching field, then clears all of those fields again on unbind. The lookups must finish before
 * the activity touches any view, which ButterKnife.bind at the start of initViews ensures. unbind
 * works only once.
 */
package com.weibo.freshcity.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.weibo.freshcity.R;
import com.weibo.freshcity.ui.widget.NoScrollListView;

public class PublishFreshActivity_ViewBinding<T extends PublishFreshActivity> implements Unbinder {
    protected T target;

    @UiThread
    public PublishFreshActivity_ViewBinding(T target, View source) {
        this.target = target;

        // Each required lookup throws, naming the field, when the id is missing; the typed lookups
        // also check the view's class.
        target.mScroll = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'mScroll'", ScrollView.class);
        target.mLayout = Utils.findRequiredViewAsType(source, R.id.layout_view, "field 'mLayout'", LinearLayout.class);
        target.mContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'mContent'", EditText.class);
        target.mImgListView = Utils.findRequiredViewAsType(source, R.id.lv_imgs, "field 'mImgListView'", NoScrollListView.class);
        target.mTopicLayout = Utils.findRequiredView(source, R.id.rlt_topic_layout, "field 'mTopicLayout'");
        target.mSiteLayout = Utils.findRequiredView(source, R.id.site_layout, "field 'mSiteLayout'");
        target.mTvSite = Utils.findRequiredViewAsType(source, R.id.tv_site, "field 'mTvSite'", TextView.class);
        target.mSiteEnter = Utils.findRequiredView(source, R.id.enter, "field 'mSiteEnter'");
        target.mToWeiboCb = Utils.findRequiredViewAsType(source, R.id.publish_weibo_check, "field 'mToWeiboCb'", CheckBox.class);
        target.mTvCheckRule = Utils.findRequiredView(source, R.id.tv_check_rule, "field 'mTvCheckRule'");
        target.mTvPublishArticle = Utils.findRequiredViewAsType(source, R.id.publish_article_button, "field 'mTvPublishArticle'", TextView.class);
        target.mTvCertification = Utils.findRequiredViewAsType(source, R.id.publish_article_certification, "field 'mTvCertification'", TextView.class);
        target.mTvTopics = Utils.findRequiredViewAsType(source, R.id.tv_topic, "field 'mTvTopics'", TextView.class);
    }

    @Override
    @CallSuper public void unbind() {
        T target = this.target;
        // A second unbind finds target null and throws instead of clearing the fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mScroll = null;
        target.mLayout = null;
        target.mContent = null;
        target.mImgListView = null;
        target.mTopicLayout = null;
        target.mSiteLayout = null;
        target.mTvSite = null;
        target.mSiteEnter = null;
        target.mToWeiboCb = null;
        target.mTvCheckRule = null;
        target.mTvPublishArticle = null;
        target.mTvCertification = null;
        target.mTvTopics = null;

        // Dropping the reference also releases the activity from this binding.
        this.target = null;
    }
}
