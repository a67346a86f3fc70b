package app.pay.flow;

import app.pay.PayProvider;

/**
 * 绑卡结果回调。
 */
public class BindResultCallback implements PayProvider.AuthCallback {
    /**
     * owner is the bind request callback; cardId is the cardOrderId from its response.
     */
    public final BindCallback owner;
    public final String cardId;

    public BindResultCallback(BindCallback owner, String cardId) {
        this.owner = owner;
        this.cardId = cardId;
    }
}
