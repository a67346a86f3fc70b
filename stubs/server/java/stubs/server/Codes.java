// Part of the stand-in backend (stubs/server) for the app's REST server, which is not available
// here: the non-zero envelope codes its refusals use. Where the app checks a code, the value is
// the app's own.
package stubs.server;

final class Codes {
    static final int BAD_PARAM = 200001;
    static final int NOT_REGISTERED = 200002;
    static final int WRONG_SMS_CODE = 200003;
    static final int KEY_EXPIRED = 200004;
    static final int NOT_IN_CORP = 200005;
    static final int WEAK_PASSWORD = 200006;
    static final int ONE_TAP_FAILED = 200007;
    static final int WRONG_DOMAIN_ACCOUNT = 200008;
    static final int BAD_AC_REQUEST = 200009;
    static final int QR_EXPIRED = 200010;
    static final int NOT_CONFIGURED = 200011;
    static final int NO_SUCH_CORP = 200012;
    static final int ALREADY_IN_CORP = 200013;
    /** LoginActivityViewModel.FORGET_PSW_TIP: a wrong password opens the forgotten-password dialog. */
    static final int WRONG_PASSWORD = 200015;
    /** PhoneVerifyViewModel: the code request must pass the slide captcha first. */
    static final int SLIDE_CAPTCHA = 200019;
    static final int GEELY_TOKEN_EXPIRED = 200020;

    private Codes() {
    }
}
