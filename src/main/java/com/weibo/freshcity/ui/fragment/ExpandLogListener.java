/*
 * Answers CustomComposeView expand events by logging one analytics message through AnalyticsLog;
 * the listener holds no state, so getInstance always returns one shared object and the private
 * constructor blocks any other.
 */
package com.weibo.freshcity.ui.fragment;

import com.weibo.freshcity.module.analytics.AnalyticsLog;
import com.weibo.freshcity.ui.view.CustomComposeView;

final class ExpandLogListener implements CustomComposeView.OnExpandListener {
   private static final ExpandLogListener INSTANCE = new ExpandLogListener();

   private ExpandLogListener() {
   }

   public static CustomComposeView.OnExpandListener getInstance() {
      return INSTANCE;
   }

   @Override
   public void onExpand() {
      AnalyticsLog.logMessage("", "");
   }
}
