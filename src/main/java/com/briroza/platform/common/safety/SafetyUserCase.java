/*
 * Builds safety audit records for file operations and screenshots and posts them to the server
 * through SafetyService. Each entry point turns its input into a parameter map, encrypting each
 * file path with AESUtil and serialising path and name lists to JSON strings. It then subscribes
 * on a shared pool of ten threads and observes on the Android main thread. Calls return at once;
 * the outcome is only written to the log, never returned to the caller. The single-path overloads
 * wrap their argument in a list and delegate to the list versions.
 */
package com.briroza.platform.common.safety;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.briroza.platform.common.utils.AESUtil;
import com.briroza.platform.framework.core.retrofit.ServiceFactory;
import com.briroza.platform.framework.utils.XLog;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class SafetyUserCase {

    /**
     * volatile so the double-checked locking in getInstance cannot hand another thread a partly
     * constructed instance.
     */
    private static volatile SafetyUserCase instance;
    private final static String TAG = "SafetyUserCase";
    /**
     * One pool created with the singleton and shared by every request; newFixedThreadPool keeps at
     * most ten threads and queues further tasks.
     */
    private final ExecutorService mExecutors = Executors.newFixedThreadPool(10);

    /**
     * The second null check inside the lock stops two threads that both passed the first check
     * from creating two instances.
     */
    public static SafetyUserCase getInstance() {
        if (instance == null) {
            synchronized (SafetyUserCase.class) {
                if (instance == null) {
                    instance = new SafetyUserCase();
                }
            }
        }
        return instance;
    }

    private SafetyUserCase() {

    }

    /**
     * A null or empty argument yields an empty list, which the list overload then sends as an
     * empty string.
     */
    public void addFileOptRecord(String path, String name, int type, String remark) {
        List<String> pathList = new ArrayList<>();
        if (!TextUtils.isEmpty(path)) {
            pathList.add(path);
        }
        List<String> nameList = new ArrayList<>();
        if (!TextUtils.isEmpty(name)) {
            nameList.add(name);
        }
        addFileOptRecord(pathList, nameList, type, remark);
    }

    /**
     * @param path   文件路径 可为空
     * @param name   文件名称 可为空
     * @param type   追溯类型 上传、下载、转发 {@link FileRecordType}
     * @param remark 备注
     */
    public void addFileOptRecord(List<String> path, List<String> name, int type, String remark) {
        Map<String, Object> params = new HashMap<>();
        // A null or empty list sends filePaths as an empty string, but a non-empty list whose
        // paths all fail to encrypt sends the JSON text [] instead.
        if (path != null && !path.isEmpty()) {
            List<String> filePaths = new ArrayList<>();
            for (String pathMeta : path) {
                try {
                    // A path whose encryption throws is logged and dropped, so the sent list can
                    // be shorter than the input while the request still goes out.
                    filePaths.add(AESUtil.encrypt(pathMeta));
                } catch (Exception e) {
                    XLog.e(TAG, "addScreenRecord encrypt err:" + e.getMessage());
                }
            }
            // The server receives a JSON string, not an array: one path gives a value of the form
            // ["<Base64 ciphertext>"].
            params.put("filePaths", new Gson().toJson(filePaths));
        } else {
            params.put("filePaths", "");
        }
        if (name != null && !name.isEmpty()) {
            // File names are serialised as given, without encryption.
            params.put("fileNames", new Gson().toJson(name));
        } else {
            params.put("fileNames", "");
        }
        params.put("optType", type);
        // remark is left out of the map when null or empty, unlike filePaths, fileNames and
        // optType, which are always present.
        if (!TextUtils.isEmpty(remark)) {
            params.put("remark", remark);
        }
        // The request starts when subscribed, runs on the pool, and its response or error is only
        // logged on the main thread.
        ServiceFactory.create(SafetyService.class).addFileOptRecord(params)
                .subscribeOn(Schedulers.from(mExecutors))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        response -> XLog.i(TAG, "addFileOptRecord--response:" + response.toString()),
                        err -> XLog.e(err)
                );
    }

    /**
     * Records one screenshot as a screen record whose start and end are both the given time.
     */
    public void addCutOffScreen(String path, long time) {
        List<String> paths = new ArrayList<>();
        if (!TextUtils.isEmpty(path)) {
            paths.add(path);
        }
        addScreenRecord(paths, time, time);
    }

    /**
     * Same flow as the list form of addFileOptRecord: paths are encrypted and sent as a JSON
     * string under imgs, or an empty string when there are none, and both times pass through
     * unchanged.
     */
    public void addScreenRecord(List<String> path, long startTimeSmap, long endTimeSmap) {
        Map<String, Object> params = new HashMap<>();
        if (path != null && !path.isEmpty()) {
            List<String> filePaths = new ArrayList<>();
            for (String pathMeta : path) {
                try {
                    filePaths.add(AESUtil.encrypt(pathMeta));
                } catch (Exception e) {
                    XLog.e(TAG, "addScreenRecord encrypt err:" + e.getMessage());
                }
            }
            params.put("imgs", new Gson().toJson(filePaths));
        } else {
            params.put("imgs", "");
        }
        params.put("startTime", startTimeSmap);
        params.put("endTime", endTimeSmap);
        ServiceFactory.create(SafetyService.class).addScreenRecord(params)
                .subscribeOn(Schedulers.from(mExecutors))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        response -> XLog.i(TAG, "addScreenRecord--response:" + response.toString()),
                        err -> XLog.e(err)
                );
    }

}
