/*
 * Shows an expert-application dialog for a CertificationState passed in the arguments under
 * "state". On every resume, updateView reads that state: status 0 or 3 fills the credits-needed
 * text, 1 switches to the applying look, and a missing state hides the apply button. Submitting
 * sends a signed request with no parameters. The response handler shows toasts through the host
 * BaseActivity, and on success it also switches to the applying look and posts an EmptyHolder
 * event. The dialog is dismissed once a response or error arrives, and both showing and dismissing
 * allow state loss.
 */
package com.weibo.freshcity.ui.view;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.weibo.common.net.http.RequestError;
import com.weibo.common.net.model.ApiResponse;
import com.weibo.common.net.model.RequestParams;
import com.weibo.common.util.NetworkUtils;
import com.weibo.freshcity.R;
import com.weibo.freshcity.data.api.ApiUrls;
import com.weibo.freshcity.data.api.ErrorCode;
import com.weibo.freshcity.data.entity.CertificationState;
import com.weibo.freshcity.data.event.EmptyHolder;
import com.weibo.freshcity.module.analytics.AnalyticsLog;
import com.weibo.freshcity.module.manager.EventBusHelper;
import com.weibo.freshcity.module.manager.RequestSigner;
import com.weibo.freshcity.module.net.RawApiRequest;
import com.weibo.freshcity.module.util.UiUtils;
import com.weibo.freshcity.ui.activity.BaseActivity;

public class ApplyForExpertDialog extends DialogFragment {
   @BindView(R.id.apply_article_button)
   ImageView mApplyButton;
   @BindView(R.id.apply_article_close)
   ImageView mApplyClose;
   @BindView(R.id.apply_article_going)
   TextView mApplyGoing;
   @BindView(R.id.apply_article_credits_need)
   TextView mCreditsNeed;
   /**
    * Host activity, used for the network check, toasts and as the request's tag; set in onAttach.
    */
   private BaseActivity activity;
   private CertificationState certificationState;
   private View rootView;

   @Override
   public void onAttach(Activity activity) {
      super.onAttach(activity);
      // The cast requires the host to be a BaseActivity; any other activity throws
      // ClassCastException here.
      this.activity = (BaseActivity)activity;
   }

   @Override
   public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      this.setStyle(DialogFragment.STYLE_NO_FRAME, R.style.SubmitDialogTheme);
      this.setCancelable(true);
   }

   @Override
   public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      this.rootView = inflater.inflate(R.layout.fragment_apply_article, container, false);
      ButterKnife.bind(this, this.rootView);
      // The dialog exists by onCreateView, so its key events can be routed here to a listener
      // built from this fragment.
      this.getDialog().setOnKeyListener(ApplyForExpertKeyListener.create(this));
      return this.rootView;
   }

   // dismisses the dialog on the back key
   boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
      boolean handled;
      if(keyCode == KeyEvent.KEYCODE_BACK) {
         this.dismiss();
         handled = true;
      } else {
         handled = false;
      }

      return handled;
   }

   @Override
   public void show(FragmentManager manager, String tag) {
      FragmentTransaction transaction = manager.beginTransaction();
      transaction.add(this, tag);
      transaction.commitAllowingStateLoss();
   }

   public void showDialog(FragmentManager manager) {
      this.show(manager, "ApplyForExpertDialog");
   }

   @Override
   public void onResume() {
      super.onResume();
      // Views are re-read from the arguments on every resume, so listeners are set again each
      // time.
      this.updateView();
   }

   private void updateView() {
      // getArguments must be non-null before resume; a missing "state" entry yields null and takes
      // the else branch.
      this.certificationState = (CertificationState)this.getArguments().getParcelable("state");
      if(this.certificationState != null) {
         switch(this.certificationState.status) {
         // Status 0 and 3 share the credits-needed text built from creditNeed; any status other
         // than 0, 1 or 3 leaves the views as inflated.
         case 0:
         case 3:
            this.mCreditsNeed.setText(this.getString(R.string.apply_article_credit_need_text, new Object[]{Integer.valueOf(this.certificationState.creditNeed)}));
            break;
         case 1:
            this.showApplyingState();
            break;
         default:
            break;
         }
      } else {
         // Without a state there is nothing to apply for, so only the button is hidden and the
         // close button still works.
         this.mApplyButton.setVisibility(View.INVISIBLE);
      }

      this.mApplyButton.setOnClickListener(ApplyForExpertSecondaryClickListener.create(this));
      this.mApplyClose.setOnClickListener(ApplyForExpertClickListener.create(this));
   }

   /**
    * Package-private so same-package listener classes can reach it; the analytics message is
    * logged right after the request starts, before any response.
    */
   void onApplyClick(View view) {
      this.submitApply();
      AnalyticsLog.logMessage("", "");
   }

   void onCloseClick(View view) {
      this.dismiss();
   }

   private void showApplyingState() {
      this.mApplyButton.setVisibility(View.INVISIBLE);
      this.mApplyGoing.setVisibility(View.VISIBLE);
      this.mCreditsNeed.setVisibility(View.INVISIBLE);
   }

   private void submitApply() {
      // With no network only a toast is shown and the dialog stays open.
      if(!NetworkUtils.isNetworkAvailable(this.activity)) {
         UiUtils.showToast(R.string.network_error);
      } else {
         RequestParams params = new RequestParams();
         // The empty RequestParams still go through RequestSigner, so the URL carries whatever
         // signing it adds.
         String url = RequestSigner.buildSignedUrl(ApiUrls.authorityArticleApply, params);
         (new RawApiRequest(url) {
            @Override
            protected void deliver(ApiResponse<String> response, ErrorCode errorCode) {
               // CREDIT_LIMIT gets its own toast; every other non-success code shares the generic
               // failure toast.
               switch(errorCode) {
               case SUCCESS:
                  ApplyForExpertDialog.this.showApplyingState();
                  EventBusHelper.post(new EmptyHolder());
                  ApplyForExpertDialog.this.activity.showToastRes(R.string.apply_sucess);
                  break;
               case CREDIT_LIMIT:
                  ApplyForExpertDialog.this.activity.showToastRes(R.string.credit_limit_toast);
                  break;
               default:
                  ApplyForExpertDialog.this.activity.showToastRes(R.string.apply_failed);
               }

               // Dismissal follows every delivered result, so the applying state set on success is
               // shown only until the dialog closes.
               ApplyForExpertDialog.this.dismiss();
            }

            @Override
            protected void onError(RequestError error) {
               ApplyForExpertDialog.this.activity.showToastRes(R.string.apply_failed);
               ApplyForExpertDialog.this.dismiss();
            }
         }).executeWithTag(this.activity);
      }
   }

   @Override
   public void dismiss() {
      super.dismissAllowingStateLoss();
   }
}
