/*
 * Wraps the androidx fingerprint manager to check whether fingerprint login can be used and to run
 * a verification, reporting each outcome to a FingerListener as one of the int codes below. All
 * fields are static, so every instance shares one manager, one cancellation signal and one cancel
 * flag. checkFinger reports readiness, fingerVerification starts a scan with the shared signal,
 * and cancleFinger cancels that signal and sets a flag that silences any callbacks still arriving
 * from the scan.
 */
package com.briroza.platform.common.utils.storage;

import android.app.KeyguardManager;
import android.content.Context;

import androidx.core.hardware.fingerprint.FingerprintManagerCompat;
import androidx.core.os.CancellationSignal;

public class FingerPrinterUtil {
    /**
     * Set by the constructor, then replaced by each checkFinger call with a manager built from
     * that call's context.
     */
    private static FingerprintManagerCompat manager;

    private static CancellationSignal cancellationSignal;
    private static FingerPrinterUtil sFingerPrinterUtil;

    public static final int FINGER_NO = 0x01;
    public static final int FINGER_CANT = 0x02;
    public static final int FINGER_SCREN = 0x03;
    public static final int FINGER_GET = 0x04;

    public static final int AUTHENTICATIONERROR = 0x05;
    public static final int AUTHENTICATIONHELP = 0x06;
    public static final int AUTHENTICATIONSUCCEEDED = 0x07;
    public static final int AUTHENTICATIONFAILED = 0x08;

    /**
     * Set by cancleFinger and cleared when a verification starts; each callback checks it, so
     * nothing reaches the listener after a cancel.
     */
    private static boolean cancleFinger;

    /**
     * Returns the first instance ever made; later calls get that same instance whatever context
     * they pass.
     */
    public static FingerPrinterUtil getInstance(Context context) {
        if (sFingerPrinterUtil != null) {
            return sFingerPrinterUtil;
        }
        sFingerPrinterUtil = new FingerPrinterUtil( context);
        return sFingerPrinterUtil;
    }

    /**
     * Being public, each new instance also replaces the shared manager and signal used by earlier
     * instances.
     */
    public FingerPrinterUtil(Context context) {
        manager = FingerprintManagerCompat.from(context);
        cancellationSignal = new CancellationSignal();
    }

    public interface FingerListener {
        void getType(int type);
    }

    /**
     * The checks run in order and the first failing one decides the result, so a device with no
     * sensor returns FINGER_CANT even if it also has no screen lock.
     */
    public int checkFinger(Context context) {
        manager = FingerprintManagerCompat.from(context);
        if (!manager.isHardwareDetected()) {
            return FINGER_CANT;
        }
        if (!manager.hasEnrolledFingerprints()) {
            return FINGER_NO;
        }
        KeyguardManager keyguardManager = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
        if (!keyguardManager.isKeyguardSecure()) {
            return FINGER_SCREN;
        }
        return FINGER_GET;
    }

    /**
     * The signal is made in the constructor, and made again when a verification starts after it
     * was cancelled.
     */
    public void cancleFinger() {
        if (cancellationSignal != null) {
            cancellationSignal.cancel();
            cancellationSignal = null;
        }
        cancleFinger = true;
    }

    public void fingerVerification(final FingerListener fingerListener) {
        cancleFinger = false;
        // The signal is null after cancleFinger or after a reported error, since both drop it.
        if (cancellationSignal == null) {
            cancellationSignal = new CancellationSignal();
        }
        if (manager != null) {
            // Passes no crypto object, flags of 0 and a null handler.
            manager.authenticate(null, 0, cancellationSignal, new FingerprintManagerCompat.AuthenticationCallback() {
                @Override
                public void onAuthenticationError(int errMsgId, CharSequence errString) {
                    // only error code 7 is reported to the listener
                    if (!cancleFinger && 5 != errMsgId && 7 == errMsgId) {
                        fingerListener.getType(AUTHENTICATIONERROR);
                        // Dropping the signal makes the next fingerVerification build a fresh one.
                        if (cancellationSignal != null) {
                            cancellationSignal.cancel();
                            cancellationSignal = null;
                        }
                    }
                }

                @Override
                public void onAuthenticationHelp(int helpMsgId, CharSequence helpString) {
                    if (!cancleFinger) {
                        fingerListener.getType(AUTHENTICATIONHELP);
                    }

                }

                @Override
                public void onAuthenticationSucceeded(FingerprintManagerCompat.AuthenticationResult result) {
                    if (!cancleFinger) {
                        fingerListener.getType(AUTHENTICATIONSUCCEEDED);
                    }
                }

                @Override
                public void onAuthenticationFailed() {
                    // Called when a finger is read but not recognised.
                    if (!cancleFinger) {
                        fingerListener.getType(AUTHENTICATIONFAILED);
                    }
                }

            }, null);

        }
    }

}
