/*
 * Error codes with user-facing messages, which the SDK's entry points and payment channels report
 * through PayResultNotifier.notifyError.
 */
package com.caltelix.paysdk.constant;

public enum PayError {
    PAY_CODE_PARAM_ERROR(101, "请求参数非法"),

    /**
     * Codes 4001 to 4006 cover network, parsing, configuration, unconfirmed-result and cancel
     * outcomes.
     */
    PAY_CODE_NETWORK_ERROR(4001, "网络错误"),
    PAY_CODE_TIME_OUT_ERROR(4002, "网络连接超时"),
    PAY_CODE_DATA_PARSE_ERROR(4003, "数据解析错误"),
    PAY_CODE_PAY_TYPE_EMPTY_ERROR(4004, "支付方式未配置"),
    PAY_CODE_PAY_UNCHECK_ERROR(4005, "支付结果待确认"),
    PAY_CODE_CANCEL(4006,"用户已取消"),
    PAY_CODE_UNKNOWN_ERROR(999, "未知错误"),

//    支付宝错误码
    PAY_CODE_ALIPAY_FREEZE(6001,"账户已冻结"),
    /**
     * Together with 6001 above, the Alipay codes span 6001 to 6005.
     */
    PAY_CODE_ALIPAY_ERROR(6002,"系统异常"),
    PAY_CODE_ALIPAY_REPEAT(6003,"重复请求"),
    PAY_CODE_ALIPAY_FAIL(6004,"支付宝支付失败"),
    PAY_CODE_ALIPAY_BUSY(6005,"支付宝系统繁忙"),

//    微信错误码
    PAY_CODE_WX_UNINSTALL(5001,"微信尚未安装"),
    /**
     * The WeChat codes are 5001, for the not-installed case, and 5002.
     */
    PAY_CODE_WX_FAIL(5002,"微信支付失败");


    public int code;
    public String message;

    PayError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
