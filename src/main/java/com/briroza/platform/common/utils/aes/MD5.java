/*
 * Computes MD5 digests of strings and files and renders the 16-byte result as a 32-character hex
 * string. The string hashes encode text with the platform default charset, so the result depends
 * on that charset. GetMD5Code uses the strDigits table and gives uppercase, or lowercase on
 * request. md5 reuses one shared digest and gives uppercase. getMd5OfFile streams the file and
 * gives lowercase.
 */
package com.briroza.platform.common.utils.aes;

import android.text.TextUtils;

import com.briroza.platform.framework.utils.XLog;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class MD5 {
    private static final String TAG = "MD5";
    /**
     * Cached by md5 and shared across calls. It is created lazily, and a failed lookup leaves it
     * null so the next call tries again.
     */
    private static MessageDigest md = null;
    private static final String[] strDigits = {"0", "1", "2", "3", "4", "5", "6", "7", "8", "9", "A", "B", "C", "D", "E", "F"};

    /**
     * Widens the signed byte to 0..255 and splits it into high and low nibbles. For example, -1
     * becomes 255, which gives "F" and "F", and 10 becomes "0A", so every byte yields exactly two
     * characters.
     */
    private static String byteToArrayString(byte b) {
        int iRet = b;
        if (b < 0) {
            iRet = b + 256;
        }
        return strDigits[iRet / 16] + strDigits[iRet % 16];
    }

    private static String byteToString(byte[] bByte) {
        StringBuffer sBuffer = new StringBuffer();
        for (byte b : bByte) {
            sBuffer.append(byteToArrayString(b));
        }
        return sBuffer.toString();
    }

    /**
     * If the MD5 algorithm is unavailable, this returns a copy of the input text instead of a
     * hash.
     */
    public static String GetMD5Code(String strObj) {
        String resultString = null;
        try {
            resultString = new String(strObj);
            return byteToString(MessageDigest.getInstance("MD5").digest(strObj.getBytes(Charset.defaultCharset())));
        } catch (NoSuchAlgorithmException ex) {
            XLog.e(TAG, ex);
            return resultString;
        }
    }

    /**
     * Same as the single-argument version, except that lowercase folds the table's uppercase
     * digits, so a true argument gives output matching getMd5OfFile.
     */
    public static String GetMD5Code(String strObj, boolean lowercase) {
        String resultString = null;
        try {
            resultString = new String(strObj);
            resultString = byteToString(MessageDigest.getInstance("MD5").digest(strObj.getBytes(Charset.defaultCharset())));
            if (lowercase) {
                return resultString.toLowerCase();
            }
            return resultString;
        } catch (NoSuchAlgorithmException ex) {
            XLog.e(TAG, ex);
            return resultString;
        }
    }

    /**
     * Synchronized because every caller shares the single cached digest. A null or empty string
     * returns "" rather than the hash of empty input.
     */
    public static synchronized String md5(String string) {
        if (md == null) {
            try {
                md = MessageDigest.getInstance("MD5");
            } catch (NoSuchAlgorithmException e) {
                XLog.e(e);
            }
        }
        if (md == null || TextUtils.isEmpty(string)) {
            return "";
        }
        md.update(string.getBytes(Charset.defaultCharset()));
        // digest() resets the shared digest after producing the hash, so the next call starts from
        // a clean state.
        return byte2hex(md.digest());
    }

    public static String byte2hex(byte[] b) {
        String ret = "";
        for (int n = 0; n < b.length; n++) {
            // Masking with 255 yields the unsigned value, so 0x07 gives "7", which is then padded
            // to "07".
            String hex = Integer.toHexString(b[n] & 255);
            if (hex.length() == 1) {
                ret = new StringBuilder(String.valueOf(ret)).append("0").append(hex).toString();
            } else {
                ret = new StringBuilder(String.valueOf(ret)).append(hex).toString();
            }
            if (n < b.length - 1) {
                ret = new StringBuilder(String.valueOf(ret)).toString();
            }
        }
        return ret.toUpperCase();
    }

    /**
     * Returns "" for a null argument or a path that is not an existing regular file.
     */
    public static String getMd5OfFile(File file) {
        String value = "";
        if (file == null || !file.isFile() || !file.exists()) {
            return "";
        }
        // Reads in 8 KB chunks so large files are never held fully in memory. Only the len bytes
        // actually read are fed to the digest.
        byte[] buffer = new byte[8192];
        FileInputStream in = null;
        try {
            MessageDigest digester = MessageDigest.getInstance("MD5");
            in = new FileInputStream(file);
            while (true) {
                int len = in.read(buffer);
                if (len == -1) {
                    break;
                }
                digester.update(buffer, 0, len);
            }
            for (byte b : digester.digest()) {
                String strEntry = Integer.toHexString(b & 255);
                if (strEntry.length() == 1) {
                    strEntry = "0" + strEntry;
                }
                value = value + strEntry;
            }
            if (in == null) {
                return value;
            }
            try {
                in.close();
                return value;
            } catch (IOException e) {
                e.printStackTrace();
                return value;
            }
        } catch (Exception e2) {
            e2.printStackTrace();
            if (in == null) {
                return value;
            }
            try {
                in.close();
                return value;
            } catch (IOException e3) {
                e3.printStackTrace();
                return value;
            }
        } catch (Throwable th) {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e4) {
                    e4.printStackTrace();
                }
            }
            throw th;
        }
    }
}
