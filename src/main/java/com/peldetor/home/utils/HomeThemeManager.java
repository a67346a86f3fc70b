/*
 * Keeps one shared home theme, read once from stored JSON when the single instance is first
 * created. available reports whether the current time falls inside the theme's publish window, and
 * getHomeTheme returns the theme as read at that moment. setHomeTheme only writes JSON back to
 * storage and does not change the in-memory theme, so a new theme is seen only by an instance
 * created later. preload warms the image loader with each tabbar, titlebar and background image
 * the theme names.
 */
package com.peldetor.home.utils;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.briroza.platform.framework.helper.MFSPHelper;
import com.peldetor.home.R;
import com.peldetor.home.bean.HomeTheme;

public class HomeThemeManager {

    private static HomeThemeManager sInstance;
    private HomeTheme mTheme;

    public static HomeThemeManager getInstance() {
        // Created on first use, so the stored theme is read during the first getInstance call.
        if (sInstance == null) {
            sInstance = new HomeThemeManager();
        }
        return sInstance;
    }

    private HomeThemeManager() {
        // A missing or empty stored string leaves mTheme null, and available then returns false.
        String theme = MFSPHelper.getString("home_theme_1");
        if (!TextUtils.isEmpty(theme)) {
            try {
                mTheme = new Gson().fromJson(theme, HomeTheme.class);
            } catch (Exception e) {
                // Malformed JSON is only logged, leaving mTheme null as if nothing were stored.
                e.printStackTrace();
            }
        }
    }

    public boolean available() {
        if (mTheme == null) {
            return false;
        }
        long curr = System.currentTimeMillis();
        // Both bounds are inclusive: with publishTime 1000 and overTime 2000, times 1000 through
        // 2000 return true and 2001 returns false.
        return curr >= mTheme.publishTime && curr <= mTheme.overTime;
    }

    public HomeTheme getHomeTheme() {
        return mTheme;
    }

    public void setHomeTheme(HomeTheme theme) {
        // Only persists; mTheme keeps its old value until a new instance reads the store.
        MFSPHelper.setString("home_theme_1", new Gson().toJson(theme));
    }

    public void preload(Context context, HomeTheme theme) {
        // A null theme is a no-op, and each section below is skipped when it is null.
        if (theme == null) {
            return;
        }
        if (theme.tabbar != null) {
            // Tab icons are preloaded as squares of 22dp converted to pixels for the current
            // screen.
            int with = context.getResources().getDimensionPixelSize(R.dimen.dp_22);
            int height = with;
            ImageLoaderFactory.getInstance().getImageLoader()
                    .preloadImage(context, theme.tabbar.newsSelected, with, height);
            ImageLoaderFactory.getInstance().getImageLoader()
                    .preloadImage(context, theme.tabbar.newsUnSelected, with, height);
            ImageLoaderFactory.getInstance().getImageLoader()
                    .preloadImage(context, theme.tabbar.homeSelected, with, height);
            ImageLoaderFactory.getInstance().getImageLoader()
                    .preloadImage(context, theme.tabbar.homeUnSelected, with, height);
            ImageLoaderFactory.getInstance().getImageLoader()
                    .preloadImage(context, theme.tabbar.addressbookSelected, with, height);
            ImageLoaderFactory.getInstance().getImageLoader()
                    .preloadImage(context, theme.tabbar.addressbookUnSelected, with, height);
            ImageLoaderFactory.getInstance().getImageLoader()
                    .preloadImage(context, theme.tabbar.workflowSelected, with, height);
            ImageLoaderFactory.getInstance().getImageLoader()
                    .preloadImage(context, theme.tabbar.workflowUnSelected, with, height);
        }
        if (theme.titlebar != null) {
            // Title bar icons use a 40dp square.
            int with = context.getResources().getDimensionPixelSize(R.dimen.dp_40);
            int height = with;
            ImageLoaderFactory.getInstance().getImageLoader()
                    .preloadImage(context, theme.titlebar.checkIn, with, height);
            ImageLoaderFactory.getInstance().getImageLoader()
                    .preloadImage(context, theme.titlebar.search, with, height);
            ImageLoaderFactory.getInstance().getImageLoader()
                    .preloadImage(context, theme.titlebar.workflow, with, height);
            ImageLoaderFactory.getInstance().getImageLoader()
                    .preloadImage(context, theme.titlebar.message, with, height);
            ImageLoaderFactory.getInstance().getImageLoader()
                    .preloadImage(context, theme.titlebar.messageDot, with, height);
        }
        if (theme.content != null) {
            // The background is preloaded at 375dp by 169dp, a width and height that differ,
            // unlike the square icons.
            ImageLoaderFactory.getInstance().getImageLoader()
                    .preloadImage(context, theme.content.bg,
                            context.getResources().getDimensionPixelSize(R.dimen.dp_375),
                            context.getResources().getDimensionPixelSize(R.dimen.dp_169));
        }
    }
}
