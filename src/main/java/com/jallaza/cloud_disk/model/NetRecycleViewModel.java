/*
 * Backs a recycle-bin screen. Each method sends one request through CloudDiskManager and binds it
 * to this view model with RxLife. The outcome is posted on the LiveData field for that action. The
 * methods share no state and can be called in any order.
 */
package com.jallaza.cloud_disk.model;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.jallaza.cloud_disk.bean.CloudFileBean;
import com.jallaza.cloud_disk.net.CloudDiskManager;
import com.briroza.platform.framework.utils.ToastUtils;
import com.rxjava.rxlife.RxLife;
import com.rxjava.rxlife.ScopeViewModel;

public class NetRecycleViewModel extends ScopeViewModel {
    public MutableLiveData<CloudFileBean> resultLiveData = new MutableLiveData<>();
    public MutableLiveData<Boolean> cleanLiveData = new MutableLiveData<>();
    public MutableLiveData<Boolean> restoreLiveData = new MutableLiveData<>();
    public MutableLiveData<Boolean> deleteForeverLiveData = new MutableLiveData<>();

    public NetRecycleViewModel(@NonNull Application application) {
        super(application);
    }

    /**
     * Posts the reply's file data when there is some. If the reply carries no data, nothing is
     * posted and observers keep the old value. A thrown error posts null, so observers must handle
     * a null result.
     */
    public void getData() {
        CloudDiskManager.getInstance().getRecycleFile().as(RxLife.as(this)).subscribe(
                bean -> {
                    if (bean.getData() != null) {
                        resultLiveData.postValue(bean.getData());
                    }
                },
                throwable -> {
                    resultLiveData.postValue(null);
                }
        );
    }

    /**
     * Posts true only when the reply code is 0. Any other code, or a thrown error, posts false.
     */
    public void cleanRecycle() {
        CloudDiskManager.getInstance().cleanRecycle().as(RxLife.as(this)).subscribe(
                bean -> {
                    if (bean.getCode() == 0) {
                        cleanLiveData.postValue(true);
                    } else {
                        cleanLiveData.postValue(false);
                    }
                },
                throwable -> cleanLiveData.postValue(false)
        );
    }

    /**
     * Posts only on success. A non-zero code or an error shows a toast and leaves restoreLiveData
     * unchanged, so observers never receive false from this method.
     */
    public void restoreFile(String[] ids) {
        CloudDiskManager.getInstance().restoreFile(ids).as(RxLife.as(this)).subscribe(
                bean -> {
                    if (bean.getCode() == 0) {
                        restoreLiveData.postValue(true);
                    } else {
                        ToastUtils.showToast(bean.getMessage());
                    }
                },
                throwable -> ToastUtils.showToast(throwable.getMessage())
        );
    }

    /**
     * Mirrors cleanRecycle: true for code 0, and false for any other code or a thrown error.
     */
    public void deleteFileForever(String[] ids) {
        CloudDiskManager.getInstance().deleteFileForever(ids).as(RxLife.as(this)).subscribe(
                bean -> {
                    if (bean.getCode() == 0) {
                        deleteForeverLiveData.postValue(true);
                    } else {
                        deleteForeverLiveData.postValue(false);
                    }
                },
                throwable -> deleteForeverLiveData.postValue(false)
        );
    }
}
