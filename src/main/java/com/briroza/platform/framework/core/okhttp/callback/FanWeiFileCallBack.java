package com.briroza.platform.framework.core.okhttp.callback;

import android.text.TextUtils;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.Response;

/**
 * Download whose file name comes from the server's Content-Disposition header (FanWei OA files),
 * falling back to the last segment of the URL. The folder is set through setSavePath.
 */
public abstract class FanWeiFileCallBack extends FileCallBack {

    private static final Pattern EXTENDED_NAME = Pattern.compile("filename\\*\\s*=\\s*[^']*'[^']*'([^;]+)", Pattern.CASE_INSENSITIVE);

    private static final Pattern PLAIN_NAME = Pattern.compile("filename\\s*=\\s*\"?([^\";]+)\"?", Pattern.CASE_INSENSITIVE);

    public FanWeiFileCallBack() {
        super(null, null);
    }

    public void setSavePath(String savePath) {
        this.destFileDir = savePath;
    }

    @Override
    protected String fileName(Response response) {
        String disposition = response.header("Content-Disposition");
        if (!TextUtils.isEmpty(disposition)) {
            Matcher extended = EXTENDED_NAME.matcher(disposition);
            if (extended.find()) {
                return decode(extended.group(1).trim());
            }
            Matcher plain = PLAIN_NAME.matcher(disposition);
            if (plain.find()) {
                return decode(plain.group(1).trim());
            }
        }
        List<String> segments = response.request().url().pathSegments();
        return decode(segments.get(segments.size() - 1));
    }

    private static String decode(String name) {
        try {
            String escaped = name.replaceAll("%(?![0-9a-fA-F]{2})", "%25").replace("+", "%2B");
            return new File(URLDecoder.decode(escaped, "UTF-8")).getName();
        } catch (UnsupportedEncodingException e) {
            return name;
        }
    }

    /**
     * Told where the finished file is and its name.
     */
    public interface FanWeiSuccessCallback {
        void success(String path, String name);
    }
}
