/*
 * Holds app-wide static values and the Application reference. onCreate must run once with the real
 * Application before getInstance or the helpers are used. It stores the instance, gives the
 * preference helper the application context, sets up the server host and installs HTTPS
 * certificates in the shared OkHttp client.
 */
package com.briroza.platform.common.application;

import android.app.Application;

import com.briroza.platform.common.R;
import com.briroza.platform.common.constants.ServerConfig;
import com.briroza.platform.framework.core.okhttp.OkHttpUtils;
import com.briroza.platform.framework.helper.MFSPHelper;

/**
 * 应用初始化的时候执行onCreate方法，
 * 数据成员myApplication用于App中获取Application
 */
public class BaseApplication {

    public static String flutterName;
    public static String appName = "dalrifen";
    protected static Application myApplication;

    public static String userAgent = "Dalrifen;thunbumobile";

    public void onCreate(Application application) {
        flutterName = application.getString(R.string.app_name);
        myApplication = application;
        MFSPHelper.initialize(myApplication.getApplicationContext());
        ServerConfig.initHost(application);
        OkHttpUtils.getInstance().setCertificates();
    }

    /**
     * Returns null until onCreate has run.
     */
    public static synchronized Application getInstance() {
        return myApplication;
    }
}
