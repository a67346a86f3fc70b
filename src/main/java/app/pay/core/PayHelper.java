package app.pay.core;

import app.pay.AliPayProcessor;
import app.pay.PayProvider;
import app.pay.WxPayProcessor;

import android.content.Context;
import android.util.Log;

public class PayHelper {

    /**
     * Must be set before a request fails with UnknownHostException, because the connectivity check
     * reads it.
     */
    public static Context context;

    // 日志打印
    public static boolean debug = false;

    /**
     * The payment centre's address. The host app's manifest meta-data PAY_CENTER_URL names it;
     * without that setting the demo centre is used.
     */
    public static String host = "https://api.pay-demo.example";

    public static void log(String content) {
        if (debug) {
            Log.d("DemoPaySDK", formatMessage(content));
        }
    }

    public static String formatMessage(String content) {
        return content + "  \n \n ";
    }

    // 根据支付渠道创建支付类
    public static PayProvider createChannel(String channel) {
        // An unknown or null channel returns null, so callers must check the result.
        if ("weixin".equals(channel)) {
            return new WxPayProcessor();
        } else if ("alipay".equals(channel)) {
            return new AliPayProcessor();
        }
        return null;
    }
}
