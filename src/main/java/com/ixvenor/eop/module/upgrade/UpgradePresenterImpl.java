/*
 * Implements the upgrade presenter by calling two backend endpoints with the current user's id and
 * type "0", then passing the results to the registered view. register must run before either
 * check, because it stores the view and creates the container that holds each subscription;
 * unregister clears that container so pending callbacks stop. checkAPKVersion converts the
 * response with UpdateUtils and lets the view decide what to show. autoCheckUpdate compares
 * version codes itself and hands the view only a download URL. Downloading is delegated entirely
 * to EOPManager.
 */
package com.ixvenor.eop.module.upgrade;

import android.app.Activity;

import com.briroza.platform.common.helper.CommonHelper;
import com.briroza.platform.common.utils.DeviceUtil;
import com.briroza.platform.common.utils.TbRxUtils;
import com.briroza.platform.framework.core.retrofit.ServiceFactory;
import com.briroza.platform.framework.utils.XLog;
import com.ixvenor.eop.module.push.domain.SbuAppService;
import com.peldetor.common.entity.UpgradeResult;
import com.peldetor.common.update.EOPManager;
import com.peldetor.common.update.UpdateUtils;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;

/**
 * 升级presenter
 */
public class UpgradePresenterImpl implements UpgradePresenter {

    UpgradePresenter.UpgradeView mView;
    CompositeDisposable mCompositeDisposable;

    @Override
    public void register(UpgradePresenter.UpgradeView upgradeView) {
        // A new container is created on each registration; a check started before register would
        // reach add with no container.
        mCompositeDisposable = new CompositeDisposable();
        mView = upgradeView;
    }

    @Override
    public void unregister(UpgradePresenter.UpgradeView upgradeView) {
        // clear disposes the tracked requests but leaves the container reusable and the view
        // reference set.
        mCompositeDisposable.clear();
    }


    @Override
    public void checkAPKVersion() {

        Map<String, String> map = new HashMap<>();
        // The same request shape, the current user's id and type "0", is sent by autoCheckUpdate.
        map.put("userId", CommonHelper.getLoginConfig().getmUserInfo().getId());
        map.put("type", "0");
        Disposable disposable = ServiceFactory.create(SbuAppService.class)
                .upgrade(map)
                .compose(TbRxUtils.singleSchedulers("upgrade"))
                .subscribe(response -> {
                    // Only a successful response that carries data reaches the view; other
                    // responses are just logged, so the view gets no callback for them.
                    if (response.isSussess() && response.getData() != null) {
                        UpgradeResult result = UpdateUtils.needUpgrade(response.getData());
                        mView.updateVersion(result);
                    } else {
                        XLog.d("====upgradeService" + response.getMessage());
                    }
                }, XLog::e);
        // Tracked so that unregister can cancel the request if it is still running.
        mCompositeDisposable.add(disposable);

    }

    @Override
    public void autoCheckUpdate() {
        Map<String, String> map = new HashMap<>();
        map.put("userId", CommonHelper.getLoginConfig().getmUserInfo().getId());
        map.put("type", "0");
        Disposable disposable = ServiceFactory.create(SbuAppService.class)
                .autoUpdate(map)
                .compose(TbRxUtils.singleSchedulers("upgrade"))
                .subscribe(response -> {
                    if (response.isSussess() && response.getData() != null) {
                        try {
                            // Equal versions also trigger the update. For example, with an
                            // installed code of 12, a downVersion of "12" or "13" calls autoUpdate
                            // and "11" does not. A null or non-numeric downVersion throws inside
                            // the try block and is only printed, so no update starts.
                            if (DeviceUtil.getVersionCode() <= Integer.valueOf(response.getData().getDownVersion())) {
                                mView.autoUpdate(response.getData().getDownloadUrl());//自动更新
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        XLog.d("====autoCheckUpdate" + response.getMessage());
                    }
                }, e -> XLog.e(e));
        mCompositeDisposable.add(disposable);
    }

    @Override
    public void downloadApp(Activity activity, String apkUrl) {
        // The activity and URL are passed through unchanged; this presenter tracks no download
        // state.
        EOPManager.downloadAPP(activity, apkUrl);
    }
}
