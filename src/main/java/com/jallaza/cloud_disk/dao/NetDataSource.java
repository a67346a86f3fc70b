package com.jallaza.cloud_disk.dao;

import com.briroza.platform.common.application.BaseApplication;

import java.util.List;

/**
 * The transfer records of the logged-in user, kept in the cloud-disk database.
 */
public class NetDataSource {
    private final NetDownloadDao mNetDownloadDao;

    public NetDataSource() {
        mNetDownloadDao = NetDatabase.getInstance(BaseApplication.getInstance()).netDownloadDao();
    }

    public List<NetDownload> getDownloadRecord(int status, int saveType) {
        return mNetDownloadDao.getDataByStatus(status, saveType);
    }

    public List<NetDownload> getDownUpLoadingData(int status) {
        return mNetDownloadDao.getDownUpLoadingData(status);
    }

    public NetDownload getDownloadRecord(String filePath, int status, int saveType) {
        return mNetDownloadDao.getDataByFilePath(filePath, status, saveType);
    }

    public NetDownload getDownloadRecordById(long id, int saveType) {
        return mNetDownloadDao.getDataById(id, saveType);
    }

    public int updateDownloadRecord(NetDownload netDownload) {
        return mNetDownloadDao.update(netDownload);
    }

    public Long insertDownloadRecord(NetDownload netDownload) {
        return mNetDownloadDao.insert(netDownload);
    }

    public int deleteDownloadRecord(long recordId, int saveType) {
        return mNetDownloadDao.deleteRecordById(recordId, saveType);
    }
}
