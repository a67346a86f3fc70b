/*
 * Lazily created singleton that forwards download-record reads, writes and deletes to a single
 * NetDataSource. It adds two read-modify-write helpers. updateDataById and updateData fetch one
 * record, change it in memory and write it back through updateDownloadRecord, returning -1 when no
 * record matched.
 */
package com.jallaza.cloud_disk.dao;

import android.text.TextUtils;

import io.reactivex.Single;

import java.util.List;

/**
 * @description:云盘 NetManager
 */
public class NetManager {
    /**
     * Cleared by release. The next getInstance call then builds a new manager with a fresh data
     * source.
     */
    public static volatile NetManager INSTANCE = null;
    private NetDataSource mNetDataSource;

    /**
     * Both null checks run under the class lock, so one manager exists at a time, and init runs
     * before any caller receives it.
     */
    public static NetManager getInstance() {
        synchronized (NetManager.class) {
            if (INSTANCE == null) {
                synchronized (NetManager.class) {
                    if (INSTANCE == null) {
                        INSTANCE = new NetManager();
                        INSTANCE.init();
                    }
                }
            }
            return INSTANCE;
        }
    }

    private void init() {
        mNetDataSource = new NetDataSource();
    }

    /**
     * Callers that still hold the old instance keep using it and its data source.
     */
    public synchronized static void release() {
        INSTANCE = null;
    }

    public List<NetDownload> getDownloadRecord(int status, int saveType) {
        return mNetDataSource.getDownloadRecord(status, saveType);
    }

    public List<NetDownload> getDownUpData(int status) {
        return mNetDataSource.getDownUpLoadingData(status);
    }

    public int updateDownloadRecord(NetDownload netDownload) {
        return mNetDataSource.updateDownloadRecord(netDownload);
    }

    public Long insertDownloadRecord(NetDownload netDownload) {
        return mNetDataSource.insertDownloadRecord(netDownload);
    }

    public NetDownload querySingleDownloadRecord(String filePath, int status, int saveType) {
        return mNetDataSource.getDownloadRecord(filePath, status, saveType);
    }

    public NetDownload querySingleDownloadRecordById(long id, int saveType) {
        return mNetDataSource.getDownloadRecordById(id, saveType);
    }

    /**
     * Changes only status. Returns -1 when no record has this id and saveType, otherwise the count
     * from the update.
     */
    public int updateDataById(long id, int status, int saveType) {
        NetDownload d = querySingleDownloadRecordById(id, saveType);
        if (d != null) {
            d.status = status;
            return updateDownloadRecord(d);
        }
        return -1;
    }


    public int deleteDownloadRecordById(long recordId, int saveType) {
        return mNetDataSource.deleteDownloadRecord(recordId, saveType);
    }

    public Single<Boolean> deleteDownloadRecordByIdSingle(long recordId, int saveType) {
        // Nothing is deleted until the Single is subscribed to. It emits true whatever the deleted
        // row count, and an exception thrown by the delete reaches the subscriber as an error.
        return Single.create(emitter -> {
            mNetDataSource.deleteDownloadRecord(recordId, saveType);
            emitter.onSuccess(true);
        });
    }


    /**
     * downUrl is matched against filePath, together with oldStatus and saveType. On a match,
     * fileSize is overwritten only when saveType is 0, and fileId only when docId is neither null
     * nor empty.
     */
    public int updateData(String downUrl, int oldStatus, int newStatus, long fileSize, int saveType, String docId) {
        NetDownload d = querySingleDownloadRecord(downUrl, oldStatus, saveType);
        if (d != null) {
            d.status = newStatus;
            d.time = System.currentTimeMillis();
            if (saveType == 0) {
                d.fileSize = fileSize;
            }
            if (!TextUtils.isEmpty(docId)) {
                d.fileId = docId;
            }
            return updateDownloadRecord(d);
        }
        return -1;

    }
}
