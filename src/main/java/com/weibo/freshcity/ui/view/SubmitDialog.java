/*
 * A dialog fragment that collects a winner's name and phone number. It submits them with the
 * activity id as a winner request and can then open a share dialog for the prize. loadArguments
 * reads the article and activity id from the arguments and sets up the button click. The click
 * trims and checks both fields, validates the phone, shows a progress dialog, builds the
 * SUBMIT_WINNER URL and runs SubmitWinnerRequest. showShareWinnerDialog passes the stored article,
 * the name and the coupon's title and id to ShareWinnerDialog.
 */
package com.weibo.freshcity.ui.view;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.weibo.common.net.http.RequestParams;
import com.weibo.freshcity.R;
import com.weibo.freshcity.data.api.ApiPath;
import com.weibo.freshcity.data.model.ArticleModel;
import com.weibo.freshcity.data.model.CouponModel;
import com.weibo.freshcity.data.request.UrlBuilder;
import com.weibo.freshcity.utils.ToastUtils;
import com.weibo.freshcity.utils.ValidateUtils;

public class SubmitDialog extends BaseDialogFragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_submit_winner, container, false);
        // loadArguments dereferences mSubmitButton, mName and mPhone, so it depends on this
        // binding having run.
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    //@formatter:off
    @Bind(R.id.submit_name)   EditText mName;         //姓名
    @Bind(R.id.submit_phone)  EditText mPhone;        //手机
    @Bind(R.id.submit_button) View     mSubmitButton; //提交
    //@formatter:on

    ArticleModel article;
    long huodongId;

    @Override
    protected final void loadArguments() {
        Bundle bundle = getArguments();
        // Needs arguments set on the fragment, because the bundle is used without a null check.
        article = bundle.getParcelable("key_article");
        // A missing id is sent as 0.
        huodongId = bundle.getLong("key_huodong_id", 0L);

        mSubmitButton.setOnClickListener(v -> {
            String name = mName.getText().toString().trim();
            String phone = mPhone.getText().toString().trim();
            // Both values are trimmed first, so input of spaces alone counts as empty and gets the
            // name-and-phone toast.
            if (!TextUtils.isEmpty(name) && !TextUtils.isEmpty(phone)) {
                if (!ValidateUtils.isPhoneNumber(phone)) {
                    ToastUtils.show(R.string.submit_phone_error);
                } else {
                    activity.showProgressDialog(R.string.submit_winner_now, false);
                    RequestParams params = new RequestParams();
                    params.put("activityId", huodongId);
                    params.put("name", name);
                    params.put("phone", phone);
                    String url = UrlBuilder.build(ApiPath.SUBMIT_WINNER, params, true);
                    // The name goes to the request together with the URL, which already carries
                    // all three parameters.
                    new SubmitWinnerRequest(this, url, "coupon", name).execute();
                }
            } else {
                ToastUtils.show(R.string.submit_name_phone);
            }
        });
    }

    /**
     * coupon must be non-null because its title and id are read directly.
     */
    void showShareWinnerDialog(CouponModel coupon, String name) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("article", article);
        bundle.putString("name", name);
        bundle.putString("prize", coupon.getTitle());
        bundle.putLong("coupon_id", coupon.getId());
        ShareWinnerDialog dialog = new ShareWinnerDialog();
        dialog.setArguments(bundle);
        dialog.show(activity.getSupportFragmentManager(), "ShareWinnerDialog");
    }

}
