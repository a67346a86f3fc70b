package app.wx;

/**
 * WeChat pay request fields, as sent by the server in the prepay requestData.
 */
public class WxPayParams {
    public String appId;
    public String partnerId;
    public String prepayId;
    public String packageValue;
    public String nonceStr;
    public String timeStamp;
    public String sign;
}
