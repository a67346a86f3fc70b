/*
 * Thin static front end to the Umeng MobclickAgent analytics API. Public methods take the
 * application instance from BaseApplication as context and forward to private overloads. Counted
 * events wrap their tag in a map under the key param and report it through onEventValue. Page and
 * activity timing calls are forwarded directly and must be made in start and end, or resume and
 * pause, pairs.
 */
package com.briroza.platform.common.statistics;

import android.content.Context;

import com.briroza.platform.common.application.BaseApplication;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

public class PeldetorStatistics {
    /*
     * 发送统计数据 eventId;
     * 事件tag map必须包含“param”这个key，否则统计不换统计
     */
    private static void onCountEvent(Context context, String eventId, Map<String, String> tag) {
        // The numeric value is always 0, so the event is reported with its attributes but no
        // measured amount.
        MobclickAgent.onEventValue(context, eventId, tag, 0);
    }

    private static void onCountEvent(Context context, String eventId, String tag) {
        HashMap<String, String> param = new HashMap<>();
        // The single tag becomes the value of the param key, e.g. tag "x" sends the map {param=x}.
        param.put("param", tag);
        onCountEvent(context, eventId, param);
    }

    public static void onCountEvent(String eventId, String tag) {
        onCountEvent(BaseApplication.getInstance(), eventId, tag);
    }


    /**
     * 事件统计
     *
     * @param eventId 统计的事件id
     */
    public static void onEvent(String eventId) {
        onEvent(BaseApplication.getInstance(), eventId);
    }

    private static void onEvent(Context context, String eventId) {
        MobclickAgent.onEvent(context, eventId);
    }


    public static void stopDefaultCount() {
    }

    /**
     * Pair with onPageEnd using the same page name.
     */
    public static void onPageStart(String pageName) {
        MobclickAgent.onPageStart(pageName);
    }

    /**
     * 主要是Activity使用，需与onCountTimePause成对调用
     */
    public static void onCountTimeResume(Context context) {
        MobclickAgent.onResume(context);
    }


    public static void onPageEnd(String pageName) {
        MobclickAgent.onPageEnd(pageName);
    }

    /**
     * Counterpart of onCountTimeResume for the same context.
     */
    public static void onCountTimePause(Context context) {
        MobclickAgent.onPause(context);
    }
}
