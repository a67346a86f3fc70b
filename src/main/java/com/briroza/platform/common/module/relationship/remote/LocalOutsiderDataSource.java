/*
 * Database-backed OutsiderDataSource that forwards every call unchanged to the OutsiderDao
 * obtained from the shared CommonDatabase. The Flowable methods hand back the DAO's streams as
 * they are, while the plain-return read, insert and delete methods run the DAO call on the
 * caller's thread and return its result directly.
 */
package com.briroza.platform.common.module.relationship.remote;

import com.briroza.platform.common.application.BaseApplication;
import com.briroza.platform.common.module.commonuser.dataBase.CommonDatabase;
import com.briroza.platform.common.module.relationship.entity.Outsider;
import com.briroza.platform.common.module.relationship.entity.OutsiderDao;

import io.reactivex.Flowable;

import java.util.List;

public class LocalOutsiderDataSource implements OutsiderDataSource {

    private OutsiderDao outsiderDao;

    /**
     * Each instance fetches the DAO once, using the application instance from BaseApplication, and
     * reuses it for every later call.
     */
    public LocalOutsiderDataSource() {
        outsiderDao = CommonDatabase.getInstance(BaseApplication.getInstance()).outsiderInfoDao();
    }

    @Override
    public Flowable<List<Outsider>> getOutsidersRx() {
        return outsiderDao.getOutsidersRx();
    }

    @Override
    public List<Outsider> getOutsiders() {
        return outsiderDao.getOutsiders();
    }

    @Override
    public Flowable<Integer> getOutsiderCount() {
        return outsiderDao.getOutsiderCount();
    }

    /**
     * targetId is passed on unchanged; which rows are excluded is decided entirely by the DAO
     * query.
     */
    @Override
    public Flowable<List<Outsider>> getOutsidersByIdExceptTarget(String targetId) {
        return outsiderDao.getOutsidersByIdExceptTarget(targetId);
    }

    @Override
    public Flowable<Outsider> getTargetOutsiderByIdRx(String id) {
        return outsiderDao.getTargetOutsiderByIdRx(id);
    }

	@Override
	public Outsider getTargetOutsiderById(String id) {
		return outsiderDao.getTargetOutsiderById(id);
	}

	public List<Outsider> getTargetOutsiderByIds(List<String> userIds) {

        return outsiderDao.getTargetOutsiderByIds(userIds);
    }

    @Override
    public List<Outsider> getFuzzyOutsiders(String text) {
        return outsiderDao.getFuzzyOutsiders(text);
    }

    /**
     * Returns the DAO's Long result as given, without checking it.
     */
    @Override
    public Long insertOutsider(Outsider outsider) {
        return outsiderDao.insertOutsider(outsider);
    }

    public List<Long> insertOutsiders(List<Outsider> outsiders) {
        return outsiderDao.insertOutsiders(outsiders);
    }

    /**
     * Both delete methods return the DAO's int result unchanged.
     */
    @Override
    public int deleteOutsider(Outsider deletedOutsider) {
        return outsiderDao.deleteOutsider(deletedOutsider);
    }

    @Override
    public int deleteOutsiders(List<Outsider> deletedOutsiders) {
        return outsiderDao.deleteOutsiders(deletedOutsiders);
    }
}
