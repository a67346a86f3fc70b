/*
 * ARouter helpers that open the two common map pages.
 */
package com.jallaza.base.route;

import android.app.Activity;

import com.alibaba.android.arouter.launcher.ARouter;
import com.briroza.platform.common.map.bean.MarkBean;

public class PeldetorMapRouter {
    public static final int FILE_MY_LOCATION = 701;
    public static final String KEY_PATH_PELDETOR_MAP = "/common/PeldetorMapActivity";
    public static final String KEY_PATH_PELDETOR_DETAIL_MAP = "/common/PeldetorDetailMapActivity";

    /**
     * 跳到首页的地图
     */
    public static void toPeldetorMap(Activity context) {
        // Starts the map for a result with request code FILE_MY_LOCATION (701), so the calling
        // activity can match the reply in onActivityResult.
        ARouter.getInstance().build(KEY_PATH_PELDETOR_MAP).navigation(context, FILE_MY_LOCATION);
    }

    /**
     * 跳到地图详情
     */
    public static void toPeldetorDetailMap(MarkBean bean) {
        // The marker is passed as a Parcelable under "SEND_MAP_MARK_BEAN", with no calling
        // activity and no request code.
        ARouter.getInstance().build(KEY_PATH_PELDETOR_DETAIL_MAP).withParcelable("SEND_MAP_MARK_BEAN", bean).navigation();
    }

}
