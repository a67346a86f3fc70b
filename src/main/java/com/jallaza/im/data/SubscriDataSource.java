package com.jallaza.im.data;

import com.jallaza.im.data.persistence.Subscription;

import io.reactivex.Flowable;

import java.util.List;

/**
 * Storage contract for subscription (public account) records. Implemented by
 * LocalSubscriDataSource.
 */
public interface SubscriDataSource {

    List<Long> insertSubscriList(List<Subscription> mSubscriptionList);

    Subscription getSubscriById(String sessionId);

    Flowable<Subscription> getSubscriByIdRx(String subsId);

    List<Subscription> getSubscriList();

    long updateSubscription(Subscription subscription);

    Flowable<List<Subscription>> getSubscriListRx();

    List<Subscription> getSecSubscriList();

    int deleteAllSubscription();

    long insertSubscri(Subscription subscription);

    Flowable<List<Subscription>> getSubscribeConversion(List<String> subs);
}
