package com.briroza.platform.common.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Build;

import com.briroza.platform.framework.utils.XLog;

import java.security.MessageDigest;
import java.util.Locale;

/**
 * Checks that the installed package is signed with the expected certificate. The expected value
 * is the certificate's SHA-1 fingerprint as upper-case hex pairs joined by colons
 * ("1A:CD:...").
 */
public class SignCheck {

    private static final String TAG = "SignCheck";

    private final Context mContext;
    private final String mExpectedSha1;

    public SignCheck(Context context, String expectedSha1) {
        mContext = context;
        mExpectedSha1 = expectedSha1;
    }

    /**
     * True only when a signing certificate of the installed package has the expected fingerprint.
     */
    public boolean check() {
        Signature[] signatures = getSignatures();
        if (signatures == null || mExpectedSha1 == null) {
            return false;
        }
        for (Signature signature : signatures) {
            if (mExpectedSha1.equals(sha1Fingerprint(signature.toByteArray()))) {
                return true;
            }
        }
        return false;
    }

    @SuppressWarnings("deprecation")
    private Signature[] getSignatures() {
        PackageManager packageManager = mContext.getPackageManager();
        String packageName = mContext.getPackageName();
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                PackageInfo info = packageManager.getPackageInfo(packageName, PackageManager.GET_SIGNING_CERTIFICATES);
                if (info.signingInfo == null) {
                    return null;
                }
                return info.signingInfo.hasMultipleSigners()
                        ? info.signingInfo.getApkContentsSigners()
                        : info.signingInfo.getSigningCertificateHistory();
            }
            PackageInfo info = packageManager.getPackageInfo(packageName, PackageManager.GET_SIGNATURES);
            return info.signatures;
        } catch (PackageManager.NameNotFoundException e) {
            XLog.e(TAG, e);
            return null;
        }
    }

    private static String sha1Fingerprint(byte[] certificate) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-1").digest(certificate);
            StringBuilder builder = new StringBuilder();
            for (byte b : digest) {
                if (builder.length() > 0) {
                    builder.append(':');
                }
                builder.append(String.format(Locale.ROOT, "%02X", b & 0xFF));
            }
            return builder.toString();
        } catch (Exception e) {
            XLog.e(TAG, e);
            return null;
        }
    }
}
