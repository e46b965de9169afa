/*
 * Binds the four view fields of ApplyForExpertDialog from the inflated view by ID. Each lookup
 * must find a view of the stated type or an exception names the field. unbind clears them all and
 * can run only once.
 */
package com.weibo.freshcity.ui.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.weibo.freshcity.R;

public class ApplyForExpertDialog_ViewBinding<T extends ApplyForExpertDialog> implements Unbinder {
   protected T target;

   @UiThread
   public ApplyForExpertDialog_ViewBinding(T target, View source) {
      this.target = target;
      // Each required lookup fails fast when the ID is missing or the view has a different class.
      target.mApplyButton = Utils.findRequiredViewAsType(source, R.id.apply_article_button, "field 'mApplyButton'", ImageView.class);
      target.mApplyGoing = Utils.findRequiredViewAsType(source, R.id.apply_article_going, "field 'mApplyGoing'", TextView.class);
      target.mCreditsNeed = Utils.findRequiredViewAsType(source, R.id.apply_article_credits_need, "field 'mCreditsNeed'", TextView.class);
      target.mApplyClose = Utils.findRequiredViewAsType(source, R.id.apply_article_close, "field 'mApplyClose'", ImageView.class);
   }

   @Override
   @CallSuper
   public void unbind() {
      T target = this.target;
      // A cleared target marks a second unbind, which throws instead of silently succeeding.
      if(target == null) {
         throw new IllegalStateException("Bindings already cleared.");
      } else {
         target.mApplyButton = null;
         target.mApplyGoing = null;
         target.mCreditsNeed = null;
         target.mApplyClose = null;
         this.target = null;
      }
   }
}
