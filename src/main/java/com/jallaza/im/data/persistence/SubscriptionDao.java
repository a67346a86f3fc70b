/*
 * Declares reads, updates, inserts and deletion for stored subscriptions. Blocking methods return
 * values directly, and the Rx variants return RxJava Flowables. updateSubscription has two
 * overloads, one taking a whole entity and one taking separate field values.
 */
package com.jallaza.im.data.persistence;

import io.reactivex.Flowable;

import java.util.List;

public interface SubscriptionDao {

    List<Subscription> getSubscriList();

    Flowable<List<Subscription>> getSubscriListRx();
    
    List<Subscription> getSecSubscriList();

    Subscription getSubscriById(String subsId);

    Flowable<Subscription> getSubscriByIdRx(String subsId);

    int updateSubscription(Subscription subscription);

    int updateSubscription(String subsId, String subsName, String logoUrl, String intro,
                           String setTime, String updateTime, String type);

    Long insertSubscri(Subscription subscription);

    List<Long> insertSubscris(List<Subscription> subscriptions);

    Flowable<List<Subscription>> getSubscribeByIds(List<String> subscriIds);

    int deleteAllSubscriptions();
}
