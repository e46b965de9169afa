package com.weibo.freshcity.module.bind;

/**
 * For codes 4 and 5, two values are passed and resent with force=true.
 */
public interface BindResultListener {

    /**
     * 绑定结果回调
     *
     * @param code    0: success 1: failed, 显示msg, 不传msg则用默认"失败"
     *                2: binding, 显示loading 3: auth cancel
     *                4: 已被绑定, 需确认 5: 已注册, 需确认 6: 重复绑定
     * @param message 回调参数，可以是失败的提示，或者弹出确认框所需的参数
     */
    void onResult(int code, String... message);
}
