package app.pay.flow;

import app.pay.core.PayHelper;
import com.caltelix.paysdk.PayCallBack;

/**
 * 支付结果通知管理类。
 */
public class PayResultNotifier {
    /** 单例。 */
    public static PayResultNotifier instance;
    /** 结果回调。 */
    public PayCallBack callback;

    /**
     * 获取单例。
     */
    public static PayResultNotifier getInstance() {
        // The second null check under the class lock stops two threads that both saw null from
        // each building an instance.
        if (instance == null) synchronized (PayResultNotifier.class) {
            if (instance == null) instance = new PayResultNotifier();
        }
        return instance;
    }

    /**
     * 通知用户取消支付。
     */
    public void notifyCancel() {
        PayHelper.log("支付回调 : cancelCallBack");
        // With no callback set, results are only logged.
        if (callback != null) callback.onCancel();
    }

    /**
     * 通知用户支付成功。
     */
    public void notifySuccess() {
        PayHelper.log("支付回调 : successCallBack");
        if (callback != null) callback.onSuccess();
    }

    /**
     * 通知用户支付错误。
     *
     * @param code 错误码
     * @param message 错误信息
     */
    public void notifyError(int code, String message) {
        PayHelper.log("支付回调 : errorCallBack");
        if (callback != null) callback.onError(code, message);
    }
}
