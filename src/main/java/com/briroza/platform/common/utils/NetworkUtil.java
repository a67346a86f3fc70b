/*
 * Network helpers: connectivity and Wi-Fi checks through ConnectivityManager, a gate that asks the
 * user before going on over a non-Wi-Fi link, and an IPv4 lookup that runs a shell command and
 * parses its text. checkNetwork reports through a NetworkStatusListener: cancel plus a toast when
 * offline, goOn at once on Wi-Fi, and otherwise whichever the user picks in a dialog. getIpConfig
 * parses ifconfig below Android P and "ip addr" from P on. Both return an IpConfig whose unmatched
 * fields stay empty strings, but the P path returns null when no wlan0 interface is listed.
 */
package com.briroza.platform.common.utils;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.text.TextUtils;
import android.widget.Toast;

import com.briroza.platform.common.R;
import com.briroza.platform.common.application.BaseApplication;
import com.briroza.platform.framework.utils.XLog;
import com.briroza.platform.framework.view.dialog.PeldetorAlertDialog;
import com.peldetor.common.AppManager;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class NetworkUtil {

    /**
     * 判断网络是否连接
     */
    public static boolean isNetworkAvailable(Context context) {
        // Goes through the application context, so any Context can be passed.
        ConnectivityManager manager = (ConnectivityManager) context.getApplicationContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = null;
        if (manager != null) {
            networkInfo = manager.getActiveNetworkInfo();
        }
        // True only when an active network exists and reports itself available; having no active
        // network counts as offline.
        return !(networkInfo == null || !networkInfo.isAvailable());
    }

    /**
     * 判断wifi是否连接
     */
    public static boolean isWifi(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = null;
        if (cm != null) {
            networkInfo = cm.getActiveNetworkInfo();
        }
        // Only the active network's type is checked, so Wi-Fi that is connected but not active
        // gives false.
        return networkInfo != null && networkInfo.getType() == ConnectivityManager.TYPE_WIFI;
    }

    /**
     * Checks in order: offline, then Wi-Fi, then asks in a dialog titled with content; listener
     * may be null at every step.
     */
    public static void checkNetwork(Activity context, String content, NetworkStatusListener listener) {
        if (!isNetworkAvailable(context)) {
            if (listener != null) {
                listener.cancel();
            }
            Toast.makeText(BaseApplication.getInstance(), R.string.config_network_error, Toast.LENGTH_SHORT).show();
            return;
        }
        if (isWifi(context)) {
            if (listener != null) {
                listener.goOn();
            }
        } else {
            // On a non-Wi-Fi connection each dialog button dismisses the dialog before calling the
            // listener.
            new PeldetorAlertDialog.Builder(context)
                    .setTitle(content)
                    .setOnCancelListener((dialog, view) -> {
                        dialog.dismiss();
                        if (listener != null) {
                            listener.cancel();
                        }
                    })
                    .setConfirmListener((dialog, view) -> {
                        dialog.dismiss();
                        if (listener != null) {
                            listener.goOn();
                        }
                    })
                    .create().show();
        }

    }

    public static IpConfig getIpConfig() {
        int version = Build.VERSION.SDK_INT;
        // API levels below 28 (P) parse ifconfig output, and from P on the output of the ip
        // command.
        if (version < Build.VERSION_CODES.P) {
            return getIpVer9Config();
        } else {
            return getIpVer10Config();
        }
    }

    private static IpConfig getIpVer10Config() {
        IpConfig ipInfo = new IpConfig();
        StringBuffer ipStr = new StringBuffer();
        Process proc = null;
        BufferedReader reader = null;
        try {
            // Non-empty output lines are joined with no separator, so the text after "wlan0:" also
            // runs on into any interfaces listed after it.
            proc = Runtime.getRuntime().exec("ip -f inet addr show");

            reader = new BufferedReader(
                    new InputStreamReader(proc.getInputStream()));
            String line;
            while ((line = reader.readLine()) != null) {
                if (!TextUtils.isEmpty(line)) {
                    ipStr.append(line);
                }
            }
            // Returns null here rather than an empty IpConfig.
            if (!ipStr.toString().contains("wlan0:")) {
                return null;
            }
            Pattern p = Pattern.compile("((2[0-4]\\d|25[0-5]|[01]?\\d\\d?)\\.){3}(2[0-4]\\d|25[0-5]|[01]?\\d\\d?)");
            ipStr = new StringBuffer(ipStr.substring(ipStr.indexOf("wlan0:")));
            Matcher m = p.matcher(ipStr.toString());
            if (m.find()) {
                ipInfo.addr = m.group();
            }
            if (m.find()) {
                ipInfo.bcast = m.group();
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            release(reader, proc);
        }
        return ipInfo;
    }

    private static IpConfig getIpVer9Config() {
        IpConfig ipInfo = new IpConfig();
        Process proc = null;
        BufferedReader reader = null;
        try {
            proc = Runtime.getRuntime().exec("ifconfig");

            reader = new BufferedReader(
                    new InputStreamReader(proc.getInputStream()));
            String line;
            while ((line = reader.readLine()) != null) {
                if (line.trim().matches("inet addr:(\\d{1,3}\\.){3}\\d{1,3}( ){2}(Bcast:(\\d{1,3}\\.){3}\\d{1,3}( ){2}){0,1}Mask:(\\d{1,3}\\.){3}\\d{1,3}")) {
                    XLog.e("==>mask", line);
                    String[] parts = line.trim().split("( ){2}");
                    for (String part : parts) {
                        if (part.length() != 0) {
                            String[] keyValue = part.split(":");
                            if (keyValue[0].contains("addr")) {
                                ipInfo.setAddr(keyValue[1]);
                            }
                            if (keyValue[0].contains("Bcast")) {
                                ipInfo.setBcast(keyValue[1]);
                            }
                            if (keyValue[0].contains("Mask")) {
                                ipInfo.setMask(keyValue[1]);
                            }
                        }
                    }

                    // The top activity serves as the Context here. Off Wi-Fi, the first matching
                    // line is kept even when it has no Bcast.
                    if (isWifi(AppManager.getInstance().getTopActivity()) && TextUtils.isEmpty(ipInfo.getBcast())) {
                        ipInfo = new IpConfig();
                        continue;//wifi还没连接成功会没分配bcast地址，无用IP，过滤掉
                    }

                    // Stops at the first accepted line so that later interfaces cannot overwrite
                    // it.
                    break;
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            release(reader, proc);
        }

        return ipInfo;
    }

    /**
     * Closes the reader first and then kills the process; it runs from finally on every path,
     * including the early null return.
     */
    private static void release(BufferedReader reader, Process proc) {
        if (reader != null) {
            try {
                reader.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        if (proc != null) {
            proc.destroy();
        }
    }

    /**
     * Holds IPv4 address, broadcast and mask strings, each defaulting to "" so callers can test
     * for emptiness instead of null.
     */
    public static class IpConfig {
        private String addr = "";
        private String bcast = "";
        private String mask = "";

        public String getAddr() {
            return addr;
        }

        public void setAddr(String addr) {
            this.addr = addr;
        }

        public String getBcast() {
            return bcast;
        }

        public void setBcast(String bcast) {
            this.bcast = bcast;
        }

        public String getMask() {
            return mask;
        }

        public void setMask(String mask) {
            this.mask = mask;
        }
    }

}
