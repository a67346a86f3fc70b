/*
 * Sends a caught Throwable to the Bugly crash reporting service as a handled exception.
 */
package com.peldetor.im.utils;

import com.tencent.bugly.crashreport.CrashReport;

public final class LogToServer {
    /**
     * 日志保存到Server
     *
     * @param e 异常对象
     */
    public static final void write(Throwable e) {
        CrashReport.postCatchedException(e);
    }
}
