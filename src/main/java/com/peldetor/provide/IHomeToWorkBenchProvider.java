package com.peldetor.provide;

import android.app.Activity;
import android.content.Context;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.briroza.platform.common.entities.BenchInfo;

/**
 * Routable service grouping workbench operations: handling a bench item click, opening a URL,
 * token handling for a URL, stopping automatic location and navigating to the workbench.
 */
public interface IHomeToWorkBenchProvider extends IProvider {
    void dealWorkBenchClick(Activity mActivity, BenchInfo info);

    void jumpToCPC(Context context, String url);

    void appendOauthAndCheckToken(String url);

    void stopAutoLocation();

    void jumpToWorkBench();
}
