/*
 * Static logging front over the Mars xlog library. initialize loads the native libraries and opens
 * the file appender only in the app's main process, which it finds as the process whose name has
 * no ':'. That also sets logPath and cachePath. uploadJustLast picks the newest log by file name
 * and uploads it through UploadManager, reporting the outcome to a listener. The v/d/i/w/e methods
 * write through Mars Log whatever ISXLOG is. Only appenderClose and appenderFlush check ISXLOG.
 */
package com.briroza.platform.framework.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.text.TextUtils;

import com.briroza.platform.common.R;
import com.briroza.platform.common.manager.UploadManager;
import com.peldetor.im.utils.AppUtil;
import com.tencent.mars.xlog.Xlog;

import java.io.File;
import java.util.Arrays;

/**
 * <pre>
 *     @desc   : debug日志工具类
 * </pre>
 */
public class XLog {

  /**
   * Passed as the last argument of appenderOpen only in the branch where console logging is off;
   * the console branch passes an empty string instead.
   */
  private static final String PUB_KEY = "e688faee891cce200f18be57b515a1f2d4cf0ba1311377d09ec6665da8b726f6b37a411e5207ce5527c07e85d83dfccec75d51bd7b542cf10e507f05cb9bc25b";
  private static final String LINE_SEP = System.getProperty("line.separator");
  private static String TAG = "TAG";
  /**
   * Set by initialize and read only by appenderClose and appenderFlush.
   */
  private static boolean ISXLOG = true;
  private static String logPath;
  private static String cachePath;

  private XLog() {
    throw new UnsupportedOperationException("XLog can't be instantiated ...");
  }

  /**
   * Call once early with isxlog true to enable file logging. With false, nothing is loaded and
   * logPath and cachePath stay null.
   */
  public static void initialize(Context context, boolean isxlog) {
    ISXLOG = isxlog;
    if (isxlog) {
      System.loadLibrary("c++_shared");//C++共享库
      System.loadLibrary("marsxlog");//Mars日志库

      // 程序未被杀死时，该pid值不会发生变化
      int pid = android.os.Process.myPid();
      String processName = null;

      ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);

      // Finds this process's name by matching its pid in the running process list; if nothing
      // matches, processName stays null and the appender is not opened.
      for (ActivityManager.RunningAppProcessInfo appProcess :
              activityManager.getRunningAppProcesses()) {
        if (appProcess.pid == pid) {
          processName = appProcess.processName;
          break;
        }
      }

      // 只在主进程启动Xlog
      if (processName != null &&
              !processName.contains(":")) {
        // Logs are written under the external storage root in a folder named after the package,
        // and cachePath is inside the app's private files directory.
        logPath = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + context.getPackageName() + "/xlog";
        // 缓存日志到文件路径
        cachePath = context.getFilesDir() + "/xlog";

        //Xlog配置
        // 初始化Xlog打开日志
        if (AppUtil.isConsoleLogOpen(context)) {
          // Console logging is on in this branch. This call differs from the else branch in its
          // first argument and in passing an empty string instead of PUB_KEY.
          Xlog.appenderOpen(1, 0, cachePath, logPath, "Peldetor", 0, "");
          Xlog.setConsoleLogOpen(true);
        } else {
          Xlog.appenderOpen(Xlog.LEVEL_INFO, 0, cachePath, logPath, "Peldetor", 0, PUB_KEY);
          Xlog.setConsoleLogOpen(false);
        }

        //Log配置
        com.tencent.mars.xlog.Log.setLogImp(new Xlog());

        // The first line written after setup holds the app version and the system info, and it is
        // flushed at once so it reaches the file.
        i(getAppInfo(context) + LINE_SEP + com.tencent.mars.xlog.Log.getSysInfo());

        com.tencent.mars.xlog.Log.appenderFlush(true);
      }
    }
  }

  /**
   * Needs initialize to have set logPath in this process. The cache directory is searched only
   * when the logPath directory does not exist. If logPath exists but is empty, the cache is not
   * checked and the listener gets the upgrade_uploading_no result with an empty string.
   */
  public static void uploadJustLast(OnUpLoadEventListener listener){
    //上传最后写入的日志
    File lastFile = null;
    File file = new File(logPath);
    if (file.exists()) {
      File[] files = file.listFiles();
      if (files != null && files.length > 0) {
        // Sorts names in descending string order, so files[0] has the greatest name. Example: a_2
        // comes before a_10, because '2' is greater than '1'.
        Arrays.sort(files, (o1, o2) -> o2.getName().compareTo(o1.getName()));
        lastFile = files[0];
      }
    }else{
      file = new File(cachePath);
      if (file.exists()){
        File[] files = file.listFiles();
        if (files != null && files.length > 0) {
          Arrays.sort(files, (o1, o2) -> o2.getName().compareTo(o1.getName()));
          lastFile = files[0];
        }
      }
    }
    if (lastFile == null) {
      listener.onUpLoadEvent(false, R.string.upgrade_uploading_no,"");
      return;
    }
    // The listener gets the uploaded URL only on success; a failure reports an empty string.
    UploadManager.upLoadLog(lastFile.getPath(), uploadResult -> {
      if (uploadResult.isSucc()) {
        listener.onUpLoadEvent(true, R.string.upgrade_uploading_success, uploadResult.getUrl());
      } else {
        listener.onUpLoadEvent(false, R.string.upgrade_uploading_fail, "");
      }
    });
  }

  public static void appenderClose() {
    if (ISXLOG) {
      com.tencent.mars.xlog.Log.appenderClose();
    }
  }

  public static void appenderFlush() {
    if (ISXLOG) {
      com.tencent.mars.xlog.Log.appenderFlush(true);
    }
  }

  public static void v(String msg) {
    com.tencent.mars.xlog.Log.v(TAG, msg);
  }

  /**
   * A null or empty tag falls back to the default TAG; the same rule applies in every tagged
   * overload below.
   */
  public static void v(String tag, String msg) {
    tag = TextUtils.isEmpty(tag) ? TAG : tag;
    com.tencent.mars.xlog.Log.v(tag, msg);
  }

  public static void d(String msg) {
    com.tencent.mars.xlog.Log.d(TAG, msg);
  }

  public static void d(String tag, String msg) {
    tag = TextUtils.isEmpty(tag) ? TAG : tag;
    com.tencent.mars.xlog.Log.d(tag, msg);
  }

  public static void i(String msg) {
    com.tencent.mars.xlog.Log.i(TAG, msg);
  }

  public static void i(String tag, String msg) {
    tag = TextUtils.isEmpty(tag) ? TAG : tag;
    com.tencent.mars.xlog.Log.i(tag, msg);
  }

  public static void w(String msg) {
    com.tencent.mars.xlog.Log.w(TAG, msg);
  }

  public static void w(String tag, String msg) {
    tag = TextUtils.isEmpty(tag) ? TAG : tag;
    com.tencent.mars.xlog.Log.w(tag, msg);
  }

  public static void e(String msg) {
    com.tencent.mars.xlog.Log.e(TAG, msg);
  }

  public static void e(String tag, String msg) {
    tag = TextUtils.isEmpty(tag) ? TAG : tag;
    com.tencent.mars.xlog.Log.e(tag, msg);
  }

  /**
   * A null Throwable is dropped silently, in this overload and the tagged one.
   */
  public static void e(Throwable e) {
    if (e != null) {
      com.tencent.mars.xlog.Log.printErrStackTrace(TAG, e, "", "");
    }
  }

  public static void e(String tag, Throwable e) {
    tag = TextUtils.isEmpty(tag) ? TAG : tag;
    if (e != null) {
      com.tencent.mars.xlog.Log.printErrStackTrace(tag, e, "", "");
    }
  }

  /**
   * Returns text such as 1.2.0--->>120, or the literal "null" when the package lookup fails; that
   * failure is itself logged through e(Throwable).
   */
  private static String getAppInfo(Context context) {
    String appInfo = "null";
    PackageManager pm = context.getPackageManager();
    try {
      PackageInfo pi = pm.getPackageInfo(context.getPackageName(), 0);
      if (pi != null) {
        String versionName = pi.versionName;
        int versionCode = pi.versionCode;
        appInfo = versionName + "--->>" + versionCode;
      }
    } catch (PackageManager.NameNotFoundException e) {
      XLog.e(e);
    }
    return appInfo;
  }

  /**
   *  日志上传事件回调
   */
  public interface OnUpLoadEventListener{
    void onUpLoadEvent(boolean success, int msg, String logName);
  }
}
