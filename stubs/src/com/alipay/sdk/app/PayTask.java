// Stand-in for the Alipay SDK's PayTask: no payment can be made here, so every order comes back unpaid (user cancelled).
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {

    public PayTask(Activity activity) {
    }

    /** Answers in Alipay's result format with status 6001 (cancelled); never 9000 (paid). */
    public String pay(String orderInfo) {
        return "resultStatus={6001};memo={Alipay is not available};result={}";
    }
}
