/*
 * Dials the number a user taps in the phone-choice list that ContentUtil.dialPhones shows for a
 * place with several numbers.
 */
package com.weibo.freshcity.data.helper;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;

import com.weibo.freshcity.R;
import com.weibo.freshcity.module.util.UiUtils;
import com.weibo.freshcity.ui.activity.BaseActivity;

final class PhoneDialListener implements AdapterView.OnItemClickListener {
    private final String[] phones;
    private final BaseActivity activity;

    private PhoneDialListener(String[] phones, BaseActivity activity) {
        this.phones = phones;
        this.activity = activity;
    }

    public static AdapterView.OnItemClickListener create(String[] phones, BaseActivity activity) {
        return new PhoneDialListener(phones, activity);
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        // position indexes straight into the array given to the dialog, so the dialog items and
        // this array must be the same array in the same order. A missing dialer app becomes a
        // toast, as in dialPhones.
        Uri uri = Uri.parse("tel:" + phones[position]);
        Intent intent = new Intent(Intent.ACTION_DIAL, uri);
        try {
            activity.startActivity(intent);
        } catch (Exception ex) {
            UiUtils.showToast(R.string.no_call_app);
        }
    }
}
