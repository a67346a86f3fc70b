/*
 * Logging contract with one method per severity, verbose through error; warning and error can also
 * take a throwable.
 */
package com.jallaza.imsdk.util.log;

public interface ILog {

    void logV(String tag, String msg);

    void logD(String tag, String msg);

    void logI(String tag, String msg);

    void logW(String tag, String msg);

    void logW(String tag, String msg, Throwable tr);

    void logE(String tag, String msg);

    void logE(String tag, String msg, Throwable tr);

}
