/*
 * Stores the main screen's bottom bean as JSON under one preference key and reads it back. A
 * missing value, an empty value or JSON that fails to parse yields null, with the stack trace
 * printed.
 */
package com.ixvenor.eop.utils;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.briroza.platform.framework.helper.MFSPHelper;

public class CacheDataUtils {


	/**
	 * 主界面底部fragment的内容
	 */
	public static final String MAIN_BOTTOM_CACHE = "main_bottom_cache";


	public static MainBottomBean getMainBottomCache() {
		String value = MFSPHelper.getString(MAIN_BOTTOM_CACHE);
		if (!TextUtils.isEmpty(value)) {
			try {
				MainBottomBean mainBottomBean = new Gson().fromJson(value, MainBottomBean.class);
				return mainBottomBean;
			} catch (Exception e ) {
				e.printStackTrace();
			}
		}
		return null;
	}

	public static void setMainBottomCache(MainBottomBean mainBottomBean) {
		String value = new Gson().toJson(mainBottomBean);
		MFSPHelper.setString(MAIN_BOTTOM_CACHE, value);
	}

}
