package com.weibo.freshcity.data.entity;

/**
 * pay/sign: for Alipay the signed order string in sign, for WeChat the PayReq values.
 */
public class OrderSignResult {
    public String appid;
    public String partnerid;
    public String prepayid;
    public String noncestr;
    public String timestamp;
    public String packageValue;
    public String sign;
    public String extData;
}
