package com.briroza.platform.common.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.location.Location;
import android.location.LocationManager;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.Display;

import com.briroza.platform.common.application.BaseApplication;
import com.briroza.platform.framework.utils.XLog;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.net.NetworkInterface;
import java.util.Collections;
import java.util.Locale;
import java.util.regex.Pattern;

/**
 * Facts about this phone and this app build that requests and screens report.
 */
public class DeviceUtil {

    private static final String TAG = "DeviceUtil";
    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");
    private static final String DEFAULT_MAC = "02:00:00:00:00:00";

    private static Boolean sMiui;

    public static String getAppVersionName() {
        return getAppVersionName(BaseApplication.getInstance());
    }

    public static String getAppVersionName(Context context) {
        PackageInfo info = getPackageInfo(context);
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    public static int getVersionCode() {
        PackageInfo info = getPackageInfo(BaseApplication.getInstance());
        return info == null ? 0 : info.versionCode;
    }

    private static PackageInfo getPackageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            XLog.e(TAG, e);
            return null;
        }
    }

    /**
     * The Android id of this device and app signing key; the server binds accounts to it.
     */
    @SuppressLint("HardwareIds")
    public static String getDeviceId() {
        String id = Settings.Secure.getString(BaseApplication.getInstance().getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    public static String getDeviceIdentifier() {
        return getDeviceId();
    }

    public static String getPhoneBrand() {
        return Build.BRAND;
    }

    public static String getPhoneVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String getPhoneName() {
        return Build.MODEL;
    }

    /**
     * Reads the MIUI version property and remembers the answer for isMIUI.
     */
    public static boolean justIsMIUI() {
        sMiui = !TextUtils.isEmpty(getSystemProperty("ro.miui.ui.version.name"));
        return sMiui;
    }

    public static boolean isMIUI() {
        if (sMiui == null) {
            return justIsMIUI();
        }
        return sMiui;
    }

    public static boolean isFlyme() {
        return Build.DISPLAY != null && Build.DISPLAY.toLowerCase().contains("flyme");
    }

    private static String getSystemProperty(String name) {
        try {
            Process process = Runtime.getRuntime().exec("getprop " + name);
            try (BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()), 1024)) {
                String line = reader.readLine();
                return line == null ? "" : line.trim();
            }
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Hardware address of the wlan interface, or 02:00:00:00:00:00 when the system hides it.
     */
    public static String getMacAddress() {
        try {
            for (NetworkInterface networkInterface : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                if (!"wlan0".equalsIgnoreCase(networkInterface.getName())) {
                    continue;
                }
                byte[] bytes = networkInterface.getHardwareAddress();
                if (bytes == null || bytes.length == 0) {
                    return DEFAULT_MAC;
                }
                StringBuilder builder = new StringBuilder();
                for (byte b : bytes) {
                    if (builder.length() > 0) {
                        builder.append(':');
                    }
                    builder.append(String.format(Locale.ROOT, "%02X", b));
                }
                return builder.toString();
            }
        } catch (Exception e) {
            XLog.e(TAG, e);
        }
        return DEFAULT_MAC;
    }

    /**
     * Free space of external storage in MB.
     */
    public static long getSDCardAvaliableSize() {
        StatFs statFs = new StatFs(Environment.getExternalStorageDirectory().getPath());
        return statFs.getAvailableBlocksLong() * statFs.getBlockSizeLong() / (1024 * 1024);
    }

    /**
     * Total space of external storage in MB.
     */
    public static long getSDCardTotalSize() {
        StatFs statFs = new StatFs(Environment.getExternalStorageDirectory().getPath());
        return statFs.getBlockCountLong() * statFs.getBlockSizeLong() / (1024 * 1024);
    }

    /**
     * Height of the on-screen navigation bar, 0 when the device shows none.
     */
    public static int getNavigationBarHeight(Activity activity) {
        Display display = activity.getWindowManager().getDefaultDisplay();
        Point size = new Point();
        Point realSize = new Point();
        display.getSize(size);
        display.getRealSize(realSize);
        if (realSize.y == size.y) {
            return 0;
        }
        int id = activity.getResources().getIdentifier("navigation_bar_height", "dimen", "android");
        return id > 0 ? activity.getResources().getDimensionPixelSize(id) : 0;
    }

    /**
     * A mainland mobile number: 11 digits starting with 13 to 19.
     */
    public static boolean checkMobile(String mobile) {
        return mobile != null && MOBILE.matcher(mobile.trim()).matches();
    }

    /**
     * True when an su binary is present or the system was built with test keys.
     */
    public static boolean isDeviceRooted() {
        if (Build.TAGS != null && Build.TAGS.contains("test-keys")) {
            return true;
        }
        String[] paths = {"/system/bin/su", "/system/xbin/su", "/sbin/su", "/system/sd/xbin/su",
                "/system/bin/failsafe/su", "/data/local/su", "/data/local/bin/su", "/data/local/xbin/su",
                "/su/bin/su", "/system/app/Superuser.apk"};
        for (String path : paths) {
            if (new File(path).exists()) {
                return true;
            }
        }
        return false;
    }

    /**
     * True when the position comes from a mock location provider.
     */
    @SuppressLint("MissingPermission")
    public static boolean isVirtualPosition() {
        Context context = BaseApplication.getInstance();
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return "1".equals(Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ALLOW_MOCK_LOCATION));
        }
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (manager == null) {
            return false;
        }
        try {
            for (String provider : manager.getProviders(true)) {
                Location location = manager.getLastKnownLocation(provider);
                if (location != null && location.isFromMockProvider()) {
                    return true;
                }
            }
        } catch (SecurityException e) {
            XLog.e(TAG, e);
        }
        return false;
    }
}
