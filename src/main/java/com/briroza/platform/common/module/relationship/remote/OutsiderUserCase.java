/*
 * Wraps an OutsiderDataSource: reads pass straight through, while insertOutsiders finds the
 * highest sync version in a batch, writes the batch asynchronously and, only after that write
 * succeeds, saves the version for the logged-in user in the map MFSPHelper keeps under
 * sb_outsider_version.
 */
package com.briroza.platform.common.module.relationship.remote;

import com.briroza.platform.common.helper.CommonHelper;
import com.briroza.platform.common.module.relationship.entity.Outsider;
import com.briroza.platform.common.utils.TbRxUtils;
import com.briroza.platform.framework.helper.MFSPHelper;
import com.briroza.platform.framework.utils.XLog;

import io.reactivex.Flowable;
import io.reactivex.Single;
import io.reactivex.SingleEmitter;

import java.util.List;
import java.util.Map;

public class OutsiderUserCase {

    private static final String TAG = "OutsiderUserCase";

    private OutsiderDataSource mDataSource;

    /**
     * Always uses the local data source.
     */
    public OutsiderUserCase() {
        mDataSource = new LocalOutsiderDataSource();
    }


    public List<Outsider> getOutsiders() {
        return mDataSource.getOutsiders();
    }

    public List<Outsider> getTargetOutsiderByIds(List<String> userIds) {
        return mDataSource.getTargetOutsiderByIds(userIds);
    }

    public Flowable<List<Outsider>> getOutsidersRx() {
        return mDataSource.getOutsidersRx();
    }

    public void insertOutsiders(List<Outsider> itemContent) {

        // A null or empty list writes nothing and leaves the stored version as it was.
        if (itemContent == null || itemContent.isEmpty()) {
            return;
        }

        // Example: versions 5, 12 and 9 store 12; a batch whose versions are all 0 or lower stores
        // 0.
        long newSyncVersion = 0L;

        for (Outsider outsider : itemContent) {

            if (newSyncVersion < outsider.getSyncVersion()) {
                newSyncVersion = outsider.getSyncVersion();
            }
        }

        // remember the highest sync version per logged-in user
        final String userId = CommonHelper.getLoginConfig().getmUserInfo().getId();
        // The user id is read before the async work starts, so the version is filed under whoever
        // was logged in at call time.
        final String syncVersion = String.valueOf(newSyncVersion);

        // The insert runs asynchronously, so this method returns before the rows are written.
        // The version is stored only after the insert succeeds. Errors are only logged.
        Single.create((SingleEmitter<List<Long>> emitter) -> {
            // An exception thrown here reaches the error consumer through Single.create, so no
            // version is saved.
            final List<Long> longs = mDataSource.insertOutsiders(itemContent);
            emitter.onSuccess(longs);
        })
                .compose(TbRxUtils.singleSchedulers("OUC-io"))
                .subscribe(
                        longs -> {
                            XLog.i(TAG, "insertOutsiders list long:" + longs.size());
                            // Reads the whole map, updates this user's entry and writes it back,
                            // keeping the other users' versions.
                            Map<String, String> userVersionMap = MFSPHelper.getObjectMap(
                                    "sb_outsider_version",
                                    String.class, String.class);
                            userVersionMap.put(userId, syncVersion);
                            MFSPHelper.setObjectMap("sb_outsider_version", userVersionMap);
                        },
                        e -> XLog.e(e));
    }

}
