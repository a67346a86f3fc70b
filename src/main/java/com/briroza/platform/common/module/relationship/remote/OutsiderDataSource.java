/*
 * Contract for reading and writing stored Outsider records. The Flowable methods give streams of
 * the data, the other reads return a result directly, and the insert and delete methods return
 * what the store reports for the rows they touch.
 */
package com.briroza.platform.common.module.relationship.remote;

import com.briroza.platform.common.module.relationship.entity.Outsider;

import io.reactivex.Flowable;

import java.util.List;

public interface OutsiderDataSource {

    Flowable<List<Outsider>> getOutsidersRx();

    List<Outsider> getOutsiders();

    Flowable<Integer> getOutsiderCount();

    Flowable<List<Outsider>> getOutsidersByIdExceptTarget(String targetId);

    Flowable<Outsider> getTargetOutsiderByIdRx(String id);

    Outsider getTargetOutsiderById(String id);

    List<Outsider> getTargetOutsiderByIds(List<String> userIds);

    List<Outsider> getFuzzyOutsiders(String text);

    Long insertOutsider(Outsider outsider);

    List<Long> insertOutsiders(List<Outsider> outsiders);

    int deleteOutsider(Outsider deletedOutsider);

    int deleteOutsiders(List<Outsider> deletedOutsiders);


}
