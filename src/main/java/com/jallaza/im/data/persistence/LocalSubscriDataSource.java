/*
 * Wraps a SubscriptionDao supplied by the caller, passes reads and writes to it, and reports
 * inserts and updates to the SubscriMonitor singleton. Notifications are sent before the DAO call,
 * so observers hear of a change even if the write then fails or changes nothing. The Rx methods
 * return the DAO's Flowable sources directly, and the bulk delete emits nothing.
 */
package com.jallaza.im.data.persistence;

import android.util.Pair;

import com.jallaza.im.data.SubscriDataSource;
import com.jallaza.im.data.SubscriMonitor;

import io.reactivex.Flowable;

import java.util.List;

public class LocalSubscriDataSource implements SubscriDataSource {
    private SubscriptionDao mSubDao;


    public LocalSubscriDataSource(SubscriptionDao SubscriDao) {
        mSubDao = SubscriDao;
    }

    @Override
    public List<Long> insertSubscriList(List<Subscription> mSubscriptionList) {
        // Each subscription gets its own INSERT event ahead of the batch insert. An empty list
        // skips the loop but still reaches the DAO.
        if (mSubscriptionList.size() > 0) {
            for (Subscription subscription : mSubscriptionList) {
                SubscriMonitor.getInstance().emitterSubscri(Pair.create(SubscriMonitor.SubscriChangeType.INSERT, subscription));
            }
        }
        return mSubDao.insertSubscris(mSubscriptionList);
    }


    @Override
    public Subscription getSubscriById(String sessionId) {
        return mSubDao.getSubscriById(sessionId);
    }

    @Override
    public Flowable<Subscription> getSubscriByIdRx(String subsId) {
        return mSubDao.getSubscriByIdRx(subsId);
    }

    @Override
    public List<Subscription> getSubscriList() {
        return mSubDao.getSubscriList();
    }

    @Override
    public long updateSubscription(Subscription subscription) {
        // Only id, name, logo, introduction, type, update time and set time reach the DAO, while
        // the event carries the whole subscription object as given.
        SubscriMonitor.getInstance().emitterSubscri(Pair.create(SubscriMonitor.SubscriChangeType.UPDATE, subscription));
        return mSubDao.updateSubscription(subscription.getSubsId(), subscription.getSubsName(), subscription.getLogoUrl(),
                subscription.getIntroduction(), subscription.getType(), subscription.getUpdateTime(),subscription.getSetTime());
    }

    @Override
    public Flowable<List<Subscription>> getSubscriListRx() {
        return mSubDao.getSubscriListRx();
    }

    @Override
    public List<Subscription> getSecSubscriList() {
        return mSubDao.getSecSubscriList();
    }

    @Override
    public int deleteAllSubscription() {
        return mSubDao.deleteAllSubscriptions();
    }

    @Override
    public long insertSubscri(Subscription subscription) {
        // The INSERT event is sent before the row is written.
        SubscriMonitor.getInstance().emitterSubscri(Pair.create(SubscriMonitor.SubscriChangeType.INSERT, subscription));
        return mSubDao.insertSubscri(subscription);
    }

    @Override
    public Flowable<List<Subscription>> getSubscribeConversion(List<String> subs) {
       // The id list goes to the DAO's getSubscribeByIds, whose Flowable is returned as is.
       return mSubDao.getSubscribeByIds(subs);
    }
}
