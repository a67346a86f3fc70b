/*
 * Holds the app's real startup logic as a Tinker application delegate. onBaseContextAttached runs
 * first: it prepares preferences, language and logging, installs MultiDex, and creates the hot-fix
 * patch that initBugly later uses. onCreate initializes push in every process, then returns early
 * unless the current process name equals the package name. In that main process it sets up
 * Flutter, Bugly, X5, Umeng, share keys, analytics, routing, screenshot listening, lifecycle
 * callbacks, toasts, RxJava error handling, crash reporting and storage. Language comes from a
 * saved preference or the system locale. Font-scale changes are saved to preferences as a bucket
 * from 1 to 5.
 */
package com.ixvenor.eop.application;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.text.TextUtils;

import androidx.multidex.MultiDex;

import com.alibaba.android.arouter.launcher.ARouter;
import com.jallaza.oaapp.call.utils.NotificationUtil;
import com.igexin.sdk.PushManager;
import com.briroza.platform.common.analytics.sensorsdata.EventTrace;
import com.briroza.platform.common.application.BaseApplication;
import com.briroza.platform.common.constants.Global;
import com.briroza.platform.common.constants.ServerConfig;
import com.briroza.platform.common.statistics.PeldetorStatistics;
import com.briroza.platform.common.utils.DeviceUtil;
import com.briroza.platform.common.utils.ScreenShotListener;
import com.briroza.platform.common.utils.TbRxUtils;
import com.briroza.platform.framework.core.retrofit.ServiceFactory;
import com.briroza.platform.framework.function.Action;
import com.briroza.platform.framework.function.BiConsumer;
import com.briroza.platform.framework.helper.MFSPHelper;
import com.briroza.platform.framework.helper.MMKVHelper;
import com.briroza.platform.framework.utils.ToastUtils;
import com.briroza.platform.framework.utils.XLog;
import com.ixvenor.eop.module.push.domain.EnvServices;
import com.ixvenor.eop.patch.BuglyPatch;
import com.ixvenor.eop.patch.IPatch;
import com.peldetor.common.AppManager;
import com.peldetor.common.api.CommonService;
import com.peldetor.common.crash.CrashHelper;
import com.peldetor.common.widget.MaterialFooter;
import com.peldetor.common.widget.MaterialHeader;
import com.peldetor.fmeeting.common.MeetingApp;
import com.peldetor.im.utils.AppUtil;
import com.peldetor.lib_flutter_router.FlutterInitHelper;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.sensorsdata.analytics.android.sdk.SAConfigOptions;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.tencent.bugly.Bugly;
import com.tencent.smtt.sdk.QbSdk;
import com.tencent.tinker.entry.DefaultApplicationLike;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.socialize.PlatformConfig;

import io.reactivex.functions.Consumer;
import io.reactivex.plugins.RxJavaPlugins;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class SBApplication extends DefaultApplicationLike {
    private static final String TAG = "EOPApplication";
    /**
     * Assigned in initHotFix during onBaseContextAttached and read in initBugly, so attach must
     * run before onCreate.
     */
    private IPatch patch;

    public SBApplication(Application application, int tinkerFlags, boolean tinkerLoadVerifyFlag, long applicationStartElapsedTime, long applicationStartMillisTime, Intent tinkerResultIntent) {
        super(application, tinkerFlags, tinkerLoadVerifyFlag, applicationStartElapsedTime, applicationStartMillisTime, tinkerResultIntent);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Called before the process check, so the base setup runs in every process of the app.
        new BaseApplication().onCreate(getApplication());
        String pkgName = getApplication().getPackageName();
        // Push also runs before the process check, so it starts in secondary processes as well.
        initPush();
        // Only the main process, whose name equals the package name, continues; a process such as
        // ":patch" stops here.
        if (!isProcess(pkgName)) {
            return;
        }
        EnvServices.InnerConfig.init(getApplication());
        FlutterInitHelper.initFlutter(getApplication());
        initBugly();
        DeviceUtil.justIsMIUI();
        initX5();
        UMConfigure.init(getApplication(), ServerConfig.getUmengKey(), AppUtil.getChannelName(), UMConfigure.DEVICE_TYPE_PHONE, "");
        // Umeng switches to manual page collection, so pages are only recorded where code reports
        // them.
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.LEGACY_MANUAL);
        UMConfigure.setProcessEvent(true);
        PlatformConfig.setDing(ServerConfig.getDingKey());
        PlatformConfig.setWeixin(ServerConfig.getWeChatKey(), ServerConfig.getWeChatSig());
        statistics();
        initStatistics();
        ARouter.init(getApplication());
        NotificationUtil.createNotificationChannel();
        // Listening starts here; DalrifenActivityLifecycle later stops it when the app goes to the
        // background and restarts it on return.
        ScreenShotListener.getInstance().startListener();
        registerActivityLifecycleCallbacks(AppManager.getInstance());
        registerActivityLifecycleCallbacks(MeetingApp.INSTANCE);
        registerActivityLifecycleCallbacks(new DalrifenActivityLifecycle());

        ToastUtils.initToast(getApplication());
        AppUtil.disableAPIDialog();

        // Without a handler, RxJava rethrows undeliverable errors and crashes the app; here they
        // are only logged.
        RxJavaPlugins.setErrorHandler(XLog::e);
        initCrash();
        MMKVHelper.init(getApplication());
        com.jallaza.im.common.utils.FileAccessor.initFileAccess();
    }

    /**
     * ApplicationLike is not itself an Application, so registration goes to the wrapped
     * Application.
     */
    public void registerActivityLifecycleCallbacks(Application.ActivityLifecycleCallbacks callback) {
        getApplication().registerActivityLifecycleCallbacks(callback);
    }

    private void initX5() {
        // Lets the X5 core download over mobile data, not only Wi-Fi.
        QbSdk.setDownloadWithoutWifi(true);
        QbSdk.PreInitCallback cb = new QbSdk.PreInitCallback() {
            @Override
            public void onViewInitFinished(boolean arg0) {
                // x5內核初始化完成的回调
                Global.setX5CoreInit(arg0);
            }

            @Override
            public void onCoreInitFinished() {
            }
        };
        HashMap<String, Object> map = new HashMap<>();
        map.put("use_speedy_classloader", true);
        map.put("use_dexloader_service", true);
        // These TBS settings are applied before initX5Environment so they take effect for that
        // initialization.
        QbSdk.initTbsSettings(map);
        //x5內核初始化接口
        QbSdk.initX5Environment(getApplication().getApplicationContext(), cb);
    }

    /**
     * Default Bugly app ID, used when the manifest meta-data has no BUGLY_APPID.
     */
    private static final String BUGLY_APPID_PRO = "YOUR_BUGLY_APP_ID";

    private void initBugly() {
        ApplicationInfo info = null;
        String appId = BUGLY_APPID_PRO;
        // Debug reporting defaults to on unless the manifest meta-data sets BUGLY_ENABLE_DEBUG.
        boolean isDebug = true;

        try {
            info = getApplication().getPackageManager().getApplicationInfo(getApplication().getPackageName(), PackageManager.GET_META_DATA);
        } catch (PackageManager.NameNotFoundException e) {
            // If the lookup fails, the error is logged and the defaults above are kept.
            XLog.e(e);
        }
        if (info != null && info.metaData != null) {
            appId = info.metaData.getString("BUGLY_APPID", appId);
            isDebug = info.metaData.getBoolean("BUGLY_ENABLE_DEBUG", isDebug);
        }
        // Uses the patch created in onBaseContextAttached and initializes it before Bugly starts.
        patch.init(getApplication());
        Bugly.init(getApplication().getApplicationContext(), appId, isDebug);
    }

    private void initPush() {
        // 个推初始化（第二个选项是初始化日志）
        PushManager.getInstance().initialize(getApplication());
        PushManager.getInstance().setDebugLogger(getApplication(), XLog::i);
    }

    private void initCrash() {
        // The handler posts the exception text to the server, then runs the given action whether
        // the post succeeds or fails; a null action is skipped.
        CrashHelper.turnOnReadErrorInfoPermissions(new BiConsumer<Action, Exception>() {
            @SuppressLint("CheckResult")
            @Override
            public void accept(Action action, Exception e) {
                Map<String, Object> map = CommonService.getWxPushMap();
                map.put("content", CrashHelper.getExceptionStr(e));
                map.put("contentType", "1");
                // The summary joins the stored "sb_name" value with the app version name.
                map.put("summary", MFSPHelper.getString("sb_name") + " ------> 版本号:" + DeviceUtil.getAppVersionName());
                ServiceFactory.create(CommonService.class)
                        .postMsg(map)
                        .compose(TbRxUtils.singleSchedulers("msg"))
                        .subscribe(new Consumer<Object>() {
                                       @Override
                                       public void accept(Object o) throws Exception {
                                           if (action != null) {
                                               action.run();
                                           }
                                       }
                                   }, new Consumer<Throwable>() {
                                       @Override
                                       public void accept(Throwable throwable) throws Exception {
                                           if (action != null) {
                                               action.run();
                                           }
                                       }
                                   }
                        );
            }
        });
    }

    private void statistics() {
        PeldetorStatistics.onEvent("App_Start00");

        // A stored true means the first start has already been reported; on a fresh install it is
        // absent, so it reads false.
        boolean isFirstStart = MFSPHelper.getBoolean("sb_first_start", false);
        XLog.d(TAG, "APP is first start : " + isFirstStart);
        if (!isFirstStart) {
            // Sent once: the flag is saved right after, so later launches only send App_Start00.
            PeldetorStatistics.onEvent("App_First_Start00");
            MFSPHelper.setBoolean("sb_first_start", true);
        }
    }

    private void initStatistics() {
        // Besides auto-tracking, the JavaScript bridge, heat map and automatic channel callback
        // events are switched on.
        SAConfigOptions saConfigOptions = new SAConfigOptions(ServerConfig.getSensorsAnalyticsServer())
                //设置启用 AutoTrack：全埋点
                .setAutoTrackEventType(15)
                .enableJavaScriptBridge(true)
                .enableHeatMap(true)
                .enableAutoAddChannelCallbackEvent(true);
        //初始化 SDK
        SensorsDataAPI.startWithConfigOptions(getApplication(), saConfigOptions);
        // Called after startWithConfigOptions, because it goes through the SDK started just above.
        EventTrace.trackInstallation(getApplication());
        //一次性注册属性
        EventTrace.registerSuperProperties("platform_type", "platform_type");
        // Every tracked event carries IS_LOGIN, which is registered as false at startup.
        EventTrace.registerSuperProperties("IS_LOGIN", false);
    }

    static {
        // Runs when the class loads, before any refresh layout is built, so each
        // SmartRefreshLayout without its own header or footer gets the Material ones.
        SmartRefreshLayout.setDefaultRefreshHeaderCreator((context, layout) -> new MaterialHeader(context));
        SmartRefreshLayout.setDefaultRefreshFooterCreator((context, layout) -> new MaterialFooter(context));
    }

    @Override
    public void onBaseContextAttached(Context base) {
        // Preferences must be ready first, because setLanguage reads the saved language from them.
        MFSPHelper.initialize(base);
        //设置语言
        setLanguage(base);
        super.onBaseContextAttached(base);
        XLog.initialize(base, true);
        // MultiDex is installed before the hot-fix patch is installed in initHotFix.
        MultiDex.install(base);
        isProcess(base.getPackageName() + ":patch");
        initHotFix();
    }

    private void initHotFix() {
        patch = new BuglyPatch();
        // Assigns patch before onCreate, where initBugly calls patch.init.
        patch.installTinker(this);
    }

    /**
     * 设置语言
     * @param base
     */
    private void setLanguage(Context base) {
        String language = MFSPHelper.getString("language");
        // An empty or missing value falls back to the system locale. "taiwan" maps to Taiwan,
        // "english" to English, and any other value to Simplified Chinese.
        if (TextUtils.isEmpty(language)) {
            getDefaultLanguage(base);
        } else {
            switch (language) {
                case "taiwan":
                    Global.setsLocale(Locale.TAIWAN);
                    break;
                case "english":
                    Global.setsLocale(Locale.ENGLISH);
                    break;
                default:
                    Global.setsLocale(Locale.SIMPLIFIED_CHINESE);
                    break;
            }
        }
        XLog.i(TAG, "langu:" + Global.getsLocale());
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        // Closes the log appender opened through XLog.initialize.
        XLog.appenderClose();
    }

    /**
     * 判断手机语言
     */
    public void getDefaultLanguage(Context base) {
        Resources resources = base.getResources();
        Configuration configuration = resources.getConfiguration();
        Locale myLocale = configuration.locale;
        String currentLanguage = myLocale.getLanguage() + "-" + myLocale.getCountry();
        if ("zh-CN".equalsIgnoreCase(currentLanguage)) {
            Global.setsLocale(Locale.SIMPLIFIED_CHINESE);
        } else if ("en".equalsIgnoreCase(myLocale.getLanguage())) {
            Global.setsLocale(Locale.ENGLISH);
        } else {
            Global.setsLocale(Locale.SIMPLIFIED_CHINESE);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // getResources is called only to store the font-scale bucket; its return value is unused.
        // At the default scale the bucket is set to 1 directly.
        if (newConfig.fontScale != 1) {
            getResources();
        } else {
            MFSPHelper.setInteger("system_font_position", 1);
        }
        super.onConfigurationChanged(newConfig);
    }

    public Resources getResources() {
        // Buckets the system font scale: up to 1 gives 1, up to 1.1 gives 2, up to 1.2 gives 3, up
        // to 1.3 gives 4, and anything larger gives 5. For example, 1.15 gives 3 and 0.85 gives 1.
        // The resources returned are never modified.
        if (getApplication().getBaseContext().getResources().getConfiguration().fontScale != 1) {
            double scale = getApplication().getBaseContext().getResources().getConfiguration().fontScale;
            int afterScale = 1;
            //正常比例 scale <= 1
            if (scale <= 1) {
                afterScale = 1;
            } else if (scale <= 1.1f) {
                afterScale = 2;
            } else if (scale <= 1.2f) {
                afterScale = 3;
            } else if (scale <= 1.3) {
                afterScale = 4;
            } else {
                afterScale = 5;
            }
            MFSPHelper.setInteger("system_font_position", afterScale);
            return getApplication().getBaseContext().getResources();
        } else {
            MFSPHelper.setInteger("system_font_position", 1);
            return getApplication().getBaseContext().getResources();
        }
    }

    private String getCurrentProcessName() {
        // Stays empty if no running process has this pid, so isProcess then returns false.
        String currentProcessName = "";
        int pid = android.os.Process.myPid();
        ActivityManager manager = (ActivityManager) getApplication().getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningAppProcessInfo processInfo : manager.getRunningAppProcesses()) {
            if (processInfo.pid == pid) {
                currentProcessName = processInfo.processName;
            }
        }
        return currentProcessName;
    }

    private boolean isProcess(String processName) {
        String mCurrentProcessName = getCurrentProcessName();
        // Exact string match, so "pkg" and "pkg:patch" are different processes.
        return mCurrentProcessName.equals(processName);
    }
}
