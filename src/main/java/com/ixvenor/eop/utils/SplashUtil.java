/*
 * Picks one cached splash picture at random from a JSON list saved in preferences. It returns that
 * picture with its path made absolute under the picture folder, or null when the list is empty or
 * the file is absent.
 */
package com.ixvenor.eop.utils;

import com.alibaba.fastjson.JSON;
import com.jallaza.im.R;
import com.briroza.platform.common.constants.FileConfig;
import com.briroza.platform.framework.helper.MFSPHelper;

import java.io.File;
import java.util.List;
import java.util.Random;

public final class SplashUtil {
    private static final String TAG = "SplashUtil";

    //启动页
    private static final int[] DEFAULT_IMAGES = {
            R.drawable.splash_bg
    };

    //闪屏页下载缓存
    private static final String SPLASH_BEAN = "SPLASH_BEAN";


    public static final Pic getLocalImage() {
        String json = MFSPHelper.getString(SPLASH_BEAN);
        //解析json字符串
        List<Pic> pics = JSON.parseArray(json, Pic.class);
        if (pics != null && pics.size() > 0) {
            //随机取一张
            Random rd = new Random();
            int i = rd.nextInt(pics.size());
            Pic pic = pics.get(i);
            File picFile = new File(FileConfig.SD_CARD_IMPICTURES, pic.getPicurl());
            // Only the randomly chosen entry is checked; if its file is missing, null is returned
            // without trying the others.
            if (picFile.exists()) {
                pic.setPicurl(picFile.getAbsolutePath());
                return pic;
            }
        }
        return null;
    }
}
