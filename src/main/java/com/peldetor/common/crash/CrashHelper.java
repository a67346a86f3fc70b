/*
 * Routes crashes to a caller-supplied reporter, which receives the exception and an Action that
 * passes the error to the previous default handler when run. It covers two paths. An exception
 * thrown on the main thread is caught by rerunning Looper.loop inside a try on the main looper, so
 * the main thread keeps running. An uncaught exception on a thread outside that loop reaches
 * CrashHandler, which calls the reporter from a new thread that has its own Looper. Both paths
 * read the static listener, so turnOnReadErrorInfoPermissions must run first.
 */
package com.peldetor.common.crash;

import android.os.Handler;
import android.os.Looper;

import com.briroza.platform.common.utils.DeviceUtil;
import com.briroza.platform.framework.function.Action;
import com.briroza.platform.framework.function.BiConsumer;
import com.briroza.platform.framework.helper.MFSPHelper;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * 错误接管
 */
public class CrashHelper {
    /**
     * Set in turnOnReadErrorInfoPermissions and read by both crash paths; it is null until then.
     */
    private static BiConsumer<Action, Exception> onBugReportListener;

    /**
     * 必须在尽可能早的时候设置
     *
     * @param onBugReport 错误回调
     */
    public static void turnOnReadErrorInfoPermissions(BiConsumer<Action, Exception> onBugReport) {
        // A null reporter leaves both the main-loop guard and the default handler uninstalled.
        if (onBugReport == null) {
            return;
        }
        onBugReportListener = onBugReport;
        //launch之前
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // Each exception thrown while handling a main-thread message lands in the catch
                // and the loop restarts, so the process is not killed; the reporter decides
                // whether to run the Action that forwards the error to the saved default handler.
                while (true) {
                    try {
                        Looper.loop();
                    } catch (Throwable e) {
                        onBugReportListener.accept(new Action() {
                            @Override
                            public void run() {
                                // exceptionHandler is the handler that was default before
                                // CrashHandler was installed, and it may be null.
                                if (CrashHandler.exceptionHandler != null) {
                                    CrashHandler.exceptionHandler.uncaughtException(Thread.currentThread(), e);
                                }
                            }
                        }, new Exception(e));
                    }
                }
            }
        });
        //设置的默认崩溃监控
        Thread.setDefaultUncaughtExceptionHandler(new CrashHandler(Thread.getDefaultUncaughtExceptionHandler()));
    }

    /**
     * Returns an empty string if building the report throws at any step.
     */
    public static String getExceptionStr(Throwable ex) {
        try {
            StringBuilder builder = new StringBuilder("");
            builder.append("\n用户名称:");
            // sb_name and sb_mobile are read through MFSPHelper, so the report carries the user's
            // name and phone number.
            builder.append(MFSPHelper.getString("sb_name"));
            builder.append("\nappVersion: ");
            builder.append(DeviceUtil.getAppVersionName());
            builder.append("\nappVersionCode: ");
            builder.append(DeviceUtil.getVersionCode());
            builder.append("\n手机型号: ");
            builder.append(DeviceUtil.getPhoneBrand());
            builder.append("\n用户手机号:");
            builder.append(MFSPHelper.getString("sb_mobile"));
            builder.append("\n 错误堆栈:\n");
            //获取堆栈报错信息
            StringWriter info = new StringWriter();
            PrintWriter printWriter = new PrintWriter(info);
            // printStackTrace also writes the Caused by sections of the cause chain into the
            // writer.
            ex.printStackTrace(printWriter);
            Throwable cause = ex.getCause();
            while (cause != null) {
                cause.printStackTrace();
                cause = cause.getCause();
            }
            printWriter.close();
            String result = info.toString();
            builder.append(result);
            return builder.toString();
        } catch (Throwable ignored) {
        }
        return "";
    }

    public static class CrashHandler implements Thread.UncaughtExceptionHandler {
        /**
         * Static, so the most recently constructed CrashHandler sets the fallback handler used by
         * every instance and by the main-loop path.
         */
        static Thread.UncaughtExceptionHandler exceptionHandler;

        public CrashHandler(Thread.UncaughtExceptionHandler handler) {
            exceptionHandler = handler;
        }

        @Override
        public void uncaughtException(final Thread t, final Throwable e) {
            //launch之后
            new Thread() {
                @Override
                public void run() {
                    // A new thread with its own Looper lets the reporter create Handlers on it,
                    // and Looper.loop then keeps this thread running until its looper quits.
                    Looper.prepare();
                    onBugReportListener.accept(new Action() {
                        @Override
                        public void run() {
                            if (exceptionHandler != null) {
                                exceptionHandler.uncaughtException(t, e);
                            }
                        }
                    }, new Exception(e));
                    Looper.loop();
                }
            }.start();
        }
    }
}
