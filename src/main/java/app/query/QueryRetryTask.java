/*
 * Runnable posted by PaymentQuery.scheduleRetry that, when run, issues another queryPayment for
 * the same payment id and callback.
 */
package app.query;

public final class QueryRetryTask implements Runnable {
    public final String paymentId;
    public final PaymentQuery.QueryCallback callback;

    public QueryRetryTask(String paymentId, PaymentQuery.QueryCallback callback) {
        this.paymentId = paymentId;
        this.callback = callback;
    }

    @Override
    public void run() {
        PaymentQuery.queryPayment(paymentId, callback);
    }
}
