// Stand-in for Tencent Mars xlog (com.tencent.mars.xlog, not served): only the members this app
// calls. There is no native file appender: Log writes every entry to android.util.Log, and the
// level given to appenderOpen sets the lowest level written. appenderOpen makes the log folder, as
// the native appender does.
package com.tencent.mars.xlog;

public class Xlog implements Log.LogImp {
    public static final int LEVEL_VERBOSE = 0;
    public static final int LEVEL_DEBUG = 1;
    public static final int LEVEL_INFO = 2;
    public static final int LEVEL_WARNING = 3;
    public static final int LEVEL_ERROR = 4;

    private static int level = LEVEL_VERBOSE;

    public static void appenderOpen(int level, int mode, String cacheDir, String logDir, String namePrefix,
                                    int cacheDays, String pubKey) {
        Xlog.level = level;
        new java.io.File(logDir).mkdirs();
    }

    /** The console is android.util.Log, where the stand-in always writes. */
    public static void setConsoleLogOpen(boolean isOpen) {
    }

    @Override
    public int getLogLevel() {
        return level;
    }
}
