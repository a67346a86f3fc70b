/*
 * Serves as the home module's provider for workbench actions and is found through ARouter by path.
 * Clicks and external URLs are handed to WorkBenchDispatch, and page changes reach MainActivity
 * through AppManager's activity tracking. A URL goes through appendAuthToken, then a token check,
 * and only then opens in the JS bridge page.
 */
package com.ixvenor.eop.module.workbench.dispatch;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.jallaza.base.route.WebRouter;
import com.briroza.platform.common.entities.BenchInfo;
import com.briroza.platform.common.helper.CommonHelper;
import com.ixvenor.eop.identify.geely.IdentifyUrlUtil;
import com.ixvenor.eop.ui.main.MainActivity;
import com.peldetor.common.AppManager;
import com.peldetor.path.LibHome;
import com.peldetor.provide.IHomeToWorkBenchProvider;

@Route(path = LibHome.provide_home)
public class HomeMethodImpl implements IHomeToWorkBenchProvider {
    /**
     * No setup is needed; every method reads its state when it is called.
     */
    @Override
    public void init(Context context) {

    }

    @Override
    public void dealWorkBenchClick(Activity activity, BenchInfo benchInfo) {
        WorkBenchDispatch.toWorkModule(activity, benchInfo);
    }

    @Override
    public void jumpToWorkBench() {
        // Only the top activity is checked; if it is not MainActivity the call does nothing.
        Activity activity = AppManager.getInstance().getTopActivity();
        if (activity instanceof MainActivity) {
            MainActivity mainActivity = (MainActivity) activity;
            mainActivity.checkWorkPage();
        }
    }

    @Override
    public void appendOauthAndCheckToken(String url) {
        // A null or empty URL is ignored, so no token request or page opens.
        if (!TextUtils.isEmpty(url)) {
            WorkBenchDispatch.appendAuthToken(url, false, url2 -> {
                BenchInfo benchInfo = new BenchInfo();
                benchInfo.setUri(url2);
                // The BenchInfo only carries the rewritten URL and fromType 1 into the token
                // check. When the check runs its callback, the page opens with a token parameter
                // read from CommonHelper at that moment.
                benchInfo.setFromType(1);
                WorkBenchDispatch.checkGeelyToken(() -> WebRouter.startJsBridge(IdentifyUrlUtil.appendParam(benchInfo.getUri(), "token", CommonHelper.getGeelyToken())), benchInfo);
            });
        }
    }

    @Override
    public void jumpToCPC(Context activity, String title) {
        WorkBenchDispatch.dealCPCH5(activity, title);
    }

    @Override
    public void stopAutoLocation() {
        // Unlike jumpToWorkBench, this searches every tracked activity, not just the top one. It
        // stops location in the first MainActivity found and then breaks.
        for (Activity activity : AppManager.getInstance().getActivityList()) {
            if (activity instanceof MainActivity) {
                MainActivity mainActivity = (MainActivity) activity;
                mainActivity.stopAutoLocation();
                break;
            }
        }
    }
}
