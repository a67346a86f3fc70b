/*
 * Syncs the user's subscriptions from a remote service into a local database and serves the stored
 * subscriptions as reactive streams. getAllSubscriptionList asks only for changes since a saved
 * refresh timestamp, turns each bean into a Subscription and bulk-inserts them.
 * getSubscriptionInfo fetches and stores a single subscription. Reads and writes go through one
 * LocalSubscriDataSource built over the app-wide database's subscription DAO, so rows written by
 * the fetch methods are what the Flowable getters read.
 */
package com.jallaza.im.ui.subscriber.usercase;

import com.jallaza.im.data.persistence.IMDatabase;
import com.jallaza.im.data.persistence.LocalSubscriDataSource;
import com.jallaza.im.data.persistence.Subscription;
import com.jallaza.im.ui.subscriber.SubscriService;
import com.jallaza.im.ui.subscriber.SubscribeBean;
import com.briroza.platform.common.application.BaseApplication;
import com.briroza.platform.common.helper.CommonHelper;
import com.briroza.platform.common.utils.CollectionUtils;
import com.briroza.platform.framework.core.retrofit.ServiceFactory;
import com.briroza.platform.framework.helper.MFSPHelper;
import com.briroza.platform.framework.helper.TimeCalibrator;
import com.briroza.platform.framework.utils.XLog;

import io.reactivex.Flowable;
import io.reactivex.Single;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class SubscriUserCase {

    public static final String TAG = SubscriUserCase.class.getSimpleName();
    /**
     * One local store shared by the write paths (the fetch methods) and the read paths (the
     * Flowable getters).
     */
    private LocalSubscriDataSource localSubscriDataSource;

    public SubscriUserCase() {
        localSubscriDataSource = new LocalSubscriDataSource(IMDatabase.getInstance(BaseApplication.getInstance()).subscriptionDao());
    }

    public void getAllSubscriptionList() {
        SubscriService service = ServiceFactory.create(SubscriService.class);
        // This key is read here and written on success below, so the two must stay identical for
        // the incremental sync to work.
        long last_refresh_time = MFSPHelper.getLong("subscription_refresh_time");
        // The request runs on the io scheduler and the Disposable is not kept, so callers get no
        // completion or error signal.
        service.getAllSubscriList(CommonHelper.getUserId(), last_refresh_time)
                .subscribeOn(Schedulers.io())
                .subscribe(response -> {

                    if (response.isSussess()) {
                        // The timestamp moves forward before the data is checked, so a successful
                        // but empty response still advances the sync window.
                        MFSPHelper.setLong("subscription_refresh_time", TimeCalibrator.getIntance().getTime());
                        List<SubscribeBean> subscribeBeans = response.getData();

                        if (CollectionUtils.listIsEmpty(subscribeBeans)) {
                            return;
                        }

                        List<Subscription> subscriptions = new ArrayList<>();
                        for (SubscribeBean subscribeBean : subscribeBeans) {
                            Subscription subscription = Subscription.createByBean(subscribeBean);
                            subscriptions.add(subscription);
                        }

                        if (subscriptions.size() > 0) {
                            localSubscriDataSource.insertSubscriList(subscriptions);
                        }
                    }

                }, Throwable -> {
                    // Failures are only logged, and the stored refresh time is left unchanged, so
                    // the next call asks for the same window again.
                    XLog.e(Throwable);
                });
    }

    /**
     * Fetches one subscription and stores it when the response succeeds. The emitted value is -1L
     * in every case, so callers see the update through getSubscriByIdRx rather than through this
     * result. Nothing happens until the caller subscribes.
     */
    public Single<Long> getSubscriptionInfo(String id) {
        return ServiceFactory.create(SubscriService.class).getSubscriptionInfo(id, CommonHelper.getUserId())
                .map(response -> {
                    if (response.isSussess()) {
                        Subscription subscription = Subscription.createByBean(response.getData());
                        localSubscriDataSource.insertSubscri(subscription);
                    }
                    return -1L;
                });
    }

    /**
     * Reads come from the local store, which the fetch methods above write to.
     */
    public Flowable<Subscription> getSubscriByIdRx(String jid) {
        return localSubscriDataSource.getSubscriByIdRx(jid);
    }

    public Flowable<List<Subscription>> getSubscriptions(List<String> ids) {
        return localSubscriDataSource.getSubscribeConversion(ids);
    }

}
