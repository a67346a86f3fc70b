/*
 * Contract for a payment channel: pay starts a payment and authorize starts account authorization,
 * each with an empty callback type that implementations cast to concrete handlers.
 */
package app.pay;

import com.caltelix.paysdk.PayBaseActivity;
import com.caltelix.paysdk.model.PrepayData;

public interface PayProvider {
    void pay(PayBaseActivity activity, PrepayData prepayData, PayCallback listener);

    void authorize(PayBaseActivity activity, String authInfo, AuthCallback authCallback);

    public interface PayCallback {
    }


    public interface AuthCallback {
    }
}
