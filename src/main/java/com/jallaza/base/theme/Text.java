/*
 * Turns the THEMESIZE level into a WebView zoom percentage.
 */
package com.jallaza.base.theme;

import com.briroza.platform.framework.helper.MFSPHelper;

/**
 * 文字大小切换
 */
public class Text {

    //小->正常->大->超大
    private static final float TEXT_SCALE_FACTOR = 1.07f;//100->107->114.49->122.5
    private static final int WEBVIEW_BASE = 100;


    public static int webViewZoomSize() {

        // The int cast truncates: level 3 gives 122.504..., returned as 122; level 0 gives 100.
        return (int) ((WEBVIEW_BASE) * Math.pow(TEXT_SCALE_FACTOR, MFSPHelper.getSize("THEMESIZE")));
    }
}
