/*
 * Requests MyFootprintActivity's footprint and stores the result on the activity before asking it
 * to show it. Failure codes, empty bodies and network errors all end in the same path that hides
 * the progress bar and toasts.
 */
package com.weibo.freshcity.ui.activity;

import android.view.View;

import com.weibo.common.net.http.RequestError;
import com.weibo.common.net.model.ApiResponse;
import com.weibo.freshcity.R;
import com.weibo.freshcity.data.api.ErrorCode;
import com.weibo.freshcity.data.model.FootprintModel;
import com.weibo.freshcity.module.net.TypedApiRequest;

/**
 * Loads MyFootprintActivity's footprint (USER_FOOTPRINT) and shows it; the progress bar hides either way, a failure
 * shows a toast.
 */
final class FootprintLoadTask extends TypedApiRequest<FootprintModel> {
    private final MyFootprintActivity activity;

    FootprintLoadTask(MyFootprintActivity activity, String url, String key) {
        super(url, key);
        this.activity = activity;
    }

    @Override
    protected void deliver(ApiResponse<FootprintModel> response, ErrorCode errorCode) {
        if (errorCode != ErrorCode.SUCCESS || response.data == null) {
            // A failure code or missing body is handled as a network error.
            onError(null);
            return;
        }
        activity.mProgress.setVisibility(View.GONE);
        // The footprint is stored before showFootprint runs, because showFootprint reads it from
        // the activity.
        activity.footprint = response.data;
        activity.showFootprint();
    }

    @Override
    protected void onError(RequestError error) {
        activity.mProgress.setVisibility(View.GONE);
        activity.showToastRes(R.string.network_error);
    }
}
