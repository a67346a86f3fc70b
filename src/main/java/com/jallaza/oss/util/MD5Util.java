/*
 * Computes MD5 digests of strings, streams and files and renders them as hex text in different
 * cases. md5 and GetMD5Code give uppercase hex, which GetMD5Code can lowercase; md5HashCode and
 * getMd5OfFile give lowercase. md5, which DirUtil uses to build unique names, keeps one cached
 * MessageDigest and is synchronized so that two threads never use it at the same time. Failures
 * are logged or printed and become an empty string or null instead of being thrown;
 * md5HashCode(String) is the exception and throws when the file cannot be opened.
 */
package com.jallaza.oss.util;

import android.text.TextUtils;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigInteger;
import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Random;

/**
 * MD5 摘要算法工具
 */
public class MD5Util {

    private static final String TAG = "MD5Util";

    private static final String[] strDigits = {"0", "1", "2", "3", "4",
            "5", "6", "7", "8", "9", "A", "B", "C", "D", "E", "F"};

    /**
     * 缓存的MD5对象
     */
    private static MessageDigest md = null;

    /**
     * 转换单个字节为两位16进制字串
     *
     * @param bByte 字节
     * @return 16进制字串
     */
    private static String byteToArrayString(byte bByte) {
        // Maps the signed byte to 0..255, then splits it into two hex digits; e.g. byte -1 becomes
        // 255, which is 15 and 15, giving FF, and byte 10 gives 0A.
        int iRet = bByte;
        if (iRet < 0) {
            iRet += 256;
        }
        int iD1 = iRet / 16;
        int iD2 = iRet % 16;
        return strDigits[iD1] + strDigits[iD2];
    }

    /**
     * 转换字节数组为16进制字符串
     *
     * @param bByte 字节数组
     * @return 字符串
     */
    private static String byteToString(byte[] bByte) {
        StringBuffer sBuffer = new StringBuffer();
        for (int i = 0; i < bByte.length; i++) {
            sBuffer.append(byteToArrayString(bByte[i]));
        }
        return sBuffer.toString();
    }

    public static String md5HashCode(String filepath) throws FileNotFoundException {
        InputStream fis;
        // The stream is closed in the finally block of md5HashCode(InputStream).
        fis = new FileInputStream(filepath);
        return md5HashCode(fis);
    }

    public static String md5HashCode(InputStream fis) {
        try {
            //拿到一个MD5转换器,如果想使用SHA-1或SHA-256，则传入SHA-1,SHA-256
            MessageDigest md = MessageDigest.getInstance("MD5");
            //分多次将一个文件读入，对于大型文件而言，比较推荐这种方式，占用内存比较少。
            byte[] buffer = new byte[1024];
            int length = -1;
            // Reads in 1 KiB chunks, so memory use stays fixed whatever the file size.
            while ((length = fis.read(buffer, 0, 1024)) != -1) {
                md.update(buffer, 0, length);
            }
            //转换并返回包含16个元素字节数组,返回数值范围为-128到127
            byte[] md5Bytes = md.digest();
            // Signum 1 reads the 16 bytes as an unsigned number; %032x pads it to 32 lowercase
            // digits, so a digest starting with byte 0x0a keeps its leading 0.
            BigInteger bigInt = new BigInteger(1, md5Bytes);//1表示正数
            return String.format("%032x", bigInt);
        } catch (Exception e) {
            e.printStackTrace();
            // Any read error yields an empty string.
            return "";
        } finally {
            try {
                fis.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * 获取字符串的MD5校验值
     *
     * @param sStr 字符串
     * @return MD5校验值
     */
    public static String GetMD5Code(String sStr) {
        String sRet = null;
        try {
            // If MD5 is unavailable, this copy of the input is returned in place of a hash.
            sRet = new String(sStr);
            MessageDigest sCode = MessageDigest.getInstance("MD5");
            sRet = byteToString(sCode.digest(sStr.getBytes(Charset.defaultCharset())));
        } catch (NoSuchAlgorithmException ex) {
            Log.e(TAG, ex.getMessage());
        }
        return sRet;
    }

    public static String GetMD5Code(String sStr, boolean isLowerCase) {
        String sRet = null;
        try {
            sRet = new String(sStr);
            MessageDigest sCode = MessageDigest.getInstance("MD5");
            sRet = byteToString(sCode.digest(sStr.getBytes(Charset.defaultCharset())));
            // byteToString produces uppercase, so lowercase output only appears when requested.
            if (isLowerCase) {
                sRet = sRet.toLowerCase();
            }
        } catch (NoSuchAlgorithmException ex) {
            Log.e(TAG, ex.getMessage());
        }
        return sRet;

    }


    /**
     * @param : 任意字符串
     * @return : 将任意字符串进行MD5摘要，然后再转换成HEX表示的字符串
     */
    public static synchronized String md5(String str) {
        // The digest is created once and reused; digest() resets it after each call, so each hash
        // starts fresh.
        if (md == null) {
            try {
                md = MessageDigest.getInstance("MD5");
            } catch (NoSuchAlgorithmException ex) {
                Log.e(TAG, ex.getMessage());
            }
        }
        if (md != null) {
            // An empty input is replaced by a time-based number, so the returned hash cannot be
            // reproduced from the input.
            if (TextUtils.isEmpty(str)) {
                Log.e(TAG, "md5: 文件名为空");
                str = "" + (System.nanoTime() + new Random(200).nextInt());

            }
            md.update(str.getBytes(Charset.defaultCharset()));
            return byte2hex(md.digest());
        }
        return "";
    }

    /**
     * @param : 字节数组
     * @return : 将字节数组每个字节转换成Hex值，然后连接形成字符串
     */
    public static String byte2hex(byte[] bytes) {
        String hs = "";
        String stmp = "";
        for (int i = 0; i < bytes.length; i++) {
            // Masking with 0xFF gives 0..255; a one-digit result gets a leading 0, e.g. 0x05
            // becomes 05, before the whole string is uppercased.
            stmp = Integer.toHexString(bytes[i] & 0xFF);
            if (stmp.length() == 1) {
                hs = hs + "0" + stmp;
            } else {
                hs = hs + stmp;
            }
            if (i < bytes.length - 1) {
                new StringBuffer(hs).toString();
            }
        }
        return hs.toUpperCase();
    }

    /**
     * 得到文件的MD5值
     *
     * @param path 文件路径
     * @return 字符串MD5值
     */
    public static String getMd5OfFile(String path) {
        String value = "";
        File file = new File(path);
        // A missing path or a directory returns an empty string.
        if (!file.isFile() || !file.exists()) {
            return "";
        }
        byte[] buffer = new byte[8192];
        int len = 0;
        MessageDigest digest = null;
        FileInputStream in = null;
        try {
            digest = MessageDigest.getInstance("MD5");
            in = new FileInputStream(file);
            while ((len = in.read(buffer)) != -1) {
                digest.update(buffer, 0, len);
            }
            byte[] digestBytes = digest.digest();
            // Each digest byte becomes two lowercase hex digits, padded with a leading 0 when
            // needed.
            for (byte b : digestBytes) {
                int var = b & 0xff;
                String hexVal = Integer.toHexString(var);
                if (1 == hexVal.length()) {
                    hexVal = "0" + hexVal;
                }
                value += hexVal;
            }
            return value;
        } catch (Exception e) {
            e.printStackTrace();
            // The hex string is built only after reading finishes, so a read failure returns an
            // empty string.
            return value;
        } finally {
            if (null != in) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

    }

}
