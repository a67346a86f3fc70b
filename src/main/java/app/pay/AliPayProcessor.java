/*
 * Runs Alipay payment and account authorization off the main thread and turns their result maps
 * into app outcomes. pay and authorize each store their callback in a field, call the blocking
 * Alipay SDK task on a new thread, and post the result map to one shared Handler as message 1
 * (pay) or 2 (auth). For pay, statuses 9000, 6004 and 8000 start a server-side payment query; the
 * rest become PayError codes passed to the listener. For auth, a successful code confirms the card
 * binding, and failures are reported through PayResultNotifier before the activity is closed.
 */
package app.pay;

import app.pay.flow.BindResultCallback;
import app.pay.flow.PayCheckCallback;
import app.pay.flow.PayResultNotifier;
import app.pay.flow.PrepayErrorHandler;
import app.pay.core.PayHelper;
import app.query.PaymentQuery;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.alipay.sdk.app.AuthTask;
import com.alipay.sdk.app.PayTask;
import com.caltelix.paysdk.PayBaseActivity;
import com.caltelix.paysdk.PayBindActivity;
import com.caltelix.paysdk.constant.PayError;
import com.caltelix.paysdk.model.PrepayData;

import java.util.Map;

public class AliPayProcessor implements PayProvider {

	/**
	 * Set by pay and read when message 1 arrives. It must be a PrepayErrorHandler or the handler's
	 * cast fails. A second pay before the first result arrives replaces it, so the earlier result
	 * reaches the newer listener.
	 */
	public PayCallback listener;
	/**
	 * Set by authorize and read when message 2 arrives. It must be a BindResultCallback, which
	 * supplies the owning activity and the card id.
	 */
	public AuthCallback authCallback;

	/**
	 * A Handler built without a Looper argument binds to the Looper of the thread that creates
	 * this processor. Results posted from the worker threads therefore run on that thread, where
	 * showDialog, confirmBind and finish are called.
	 */
	public Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			PayHelper.log("AliPay onResp,msg.what：" + msg.what + "  msg.obj = "
					+ msg.obj);
			if (msg.what == 1) {
				@SuppressWarnings("unchecked")
				PayResult payResult = new PayResult((Map<String, String>) msg.obj);
				String resultStatus = payResult.resultStatus;
				PayHelper.log("AliPay onResp, payResult = "
						+ payResult.toString());
				// With no listener the pay result is logged and then dropped.
				if (listener == null) {
					return;
				}
				if (TextUtils.equals(resultStatus, "9000")
						|| TextUtils.equals(resultStatus, "6004")
						|| TextUtils.equals(resultStatus, "8000")) {// 正在确认，经查询后再定
					// PayCheckCallback wraps the same handler, so the server query result goes
					// back through it; the dialog is shown first and covers the wait.
					PrepayErrorHandler payHandler = (PrepayErrorHandler) listener;
					payHandler.owner.activity.showDialog();
					PaymentQuery.queryPayment(payHandler.prepayData.paymentId, new PayCheckCallback(payHandler));
				} else {
					// 失败
					PayError error;
					// Worked case: "6001" maps to PAY_CODE_CANCEL. A status not listed here,
					// including the null status that an empty or null result map leaves, falls
					// through to PAY_CODE_UNKNOWN_ERROR.
					if ("4000".equals(resultStatus)) {
						error = PayError.PAY_CODE_ALIPAY_FAIL;
					} else if ("6001".equals(resultStatus)) {// 用户中途取消
						error = PayError.PAY_CODE_CANCEL;
					} else if ("6002".equals(resultStatus)) {// 网络连接出错
						error = PayError.PAY_CODE_NETWORK_ERROR;
					} else if ("5000".equals(resultStatus)) {// 代表重复请求
						error = PayError.PAY_CODE_ALIPAY_REPEAT;
					} else {
						error = PayError.PAY_CODE_UNKNOWN_ERROR;
					}
					((PrepayErrorHandler) listener).onError(error.getCode(), error.getMessage());
				}
			} else if (msg.what == 2) {
				@SuppressWarnings("unchecked")
				AuthResult authResult = new AuthResult((Map<String, String>) msg.obj, true);
				String resultStatus = authResult.resultStatus;
				PayHelper.log("AliPay onResp, authResult = " + authResult.toString());
				if (authCallback == null) {
					return;
				}
				// resultStatus 为“9000”且result_code 为“200”代表授权成功
				if (TextUtils.equals(resultStatus, "9000")
						&& TextUtils.equals(authResult.resultCode, "200")) {
					BindResultCallback bindCallback = (BindResultCallback) authCallback;
					String authCode = authResult.authCode;
					String logText = "authCode:" + authCode;
					if (PayHelper.debug) {
						Log.i("aliPay success", PayHelper.formatMessage(logText));
					}
					// If the activity is already finishing, the auth code is not used and nothing
					// is reported.
					if (!bindCallback.owner.activity.isFinishing()) {
						PayBindActivity.confirmBind(bindCallback.owner.activity, authCode, bindCallback.cardId);
					}
				} else {
					// 失败
					PayError error;
					// resultStatus is checked before resultCode. For example, status "4000" with
					// code "1005" yields PAY_CODE_ALIPAY_BUSY, not FREEZE.
					String resultStatus1 = authResult.resultStatus;
					String resultCode = authResult.resultCode;
					if ("6001".equals(resultStatus1)) {// 用户中途取消
						error = PayError.PAY_CODE_CANCEL;
					} else if ("6002".equals(resultStatus1)) {// 网络连接出错
						error = PayError.PAY_CODE_NETWORK_ERROR;
					} else if ("4000".equals(resultStatus1)) {// 系统正忙
						error = PayError.PAY_CODE_ALIPAY_BUSY;
					} else if ("1005".equals(resultCode)) {// 支付宝账户被冻结
						error = PayError.PAY_CODE_ALIPAY_FREEZE;
					} else if ("202".equals(resultCode)) {// 系统异常
						error = PayError.PAY_CODE_ALIPAY_ERROR;
					} else {
						error = PayError.PAY_CODE_UNKNOWN_ERROR;
					}
					int errorCode = error.getCode();
					String errorMessage = error.getMessage();
					BindResultCallback bindCallback = (BindResultCallback) authCallback;
					String logText = "code:" + errorCode + "  msg:" + errorMessage;
					if (PayHelper.debug) {
						Log.e("aliPay error", PayHelper.formatMessage(logText));
					}
					if (!bindCallback.owner.activity.isFinishing()) {
						// A cancel is reported through notifyCancel and any other error through
						// notifyError with its code and message. Either way the bind activity is
						// closed.
						if (PayError.PAY_CODE_CANCEL.getCode() == errorCode) {
							PayResultNotifier.getInstance().notifyCancel();
							bindCallback.owner.activity.finish();
						} else {
							PayResultNotifier.getInstance().notifyError(errorCode, errorMessage);
							bindCallback.owner.activity.finish();
						}
					}
				}
			}
		}
	};

	/**
	 * listener is stored before the thread starts, so it is in place before the handler can
	 * receive message 1. payV2 blocks until Alipay returns, which is why it runs on its own
	 * thread.
	 */
	@Override
	public void pay(final PayBaseActivity activity, final PrepayData prepayData,
					PayCallback listener) {
		this.listener = listener;
		PayHelper.log("AliPay:pay");
		Runnable payRunnable = new Runnable() {

			@Override
			public void run() {
				PayTask alipay = new PayTask(activity);
				Map<String, String> result = alipay.payV2(prepayData.requestData, true);
				Message msg = new Message();
				// 1 selects the pay branch of handleMessage.
				msg.what = 1;
				msg.obj = result;
				handler.sendMessage(msg);
			}
		};

		Thread payThread = new Thread(payRunnable);
		payThread.start();
	}

	/**
	 * Same pattern as pay. The callback is stored first, then the blocking authV2 runs on a new
	 * thread and posts its map as message 2.
	 */
	@Override
	public void authorize(final PayBaseActivity context, final String authInfo, AuthCallback callback) {
		authCallback = callback;
		Runnable authRunnable = new Runnable() {
			@Override
			public void run() {
				AuthTask alipay = new AuthTask(context);
				Map<String, String> result = alipay.authV2(authInfo, true);
				Message msg = new Message();
				msg.what = 2;
				msg.obj = result;
				handler.sendMessage(msg);
			}
		};
		Thread authThread = new Thread(authRunnable);
		authThread.start();
	}
}
