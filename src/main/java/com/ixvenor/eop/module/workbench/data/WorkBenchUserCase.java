/*
 * Wraps the WorkBenchService and CommonService calls in static methods that each return an RxJava
 * Single. Each call builds its service through ServiceFactory.create. getWorkbenchList, updateSort
 * and getCustomerWorkBenchList subscribe on the io scheduler and deliver on the Android main
 * thread. getToken, getBenchs and searchAppByPage apply no schedulers, so their callers choose the
 * threads.
 */
package com.ixvenor.eop.module.workbench.data;

import com.briroza.platform.common.entities.BenchInfo;
import com.briroza.platform.common.helper.CommonHelper;
import com.briroza.platform.common.utils.DeviceUtil;
import com.briroza.platform.framework.core.okhttp.BaseResponse;
import com.briroza.platform.framework.core.retrofit.ServiceFactory;
import com.ixvenor.eop.module.workbench.bean.GetUserAllOrPartAppListBean;
import com.ixvenor.eop.module.workbench.bean.GetWorkbenchListRequest;
import com.ixvenor.eop.module.workbench.bean.SearchAppByPageBean;
import com.ixvenor.eop.module.workbench.bean.SearchAppByPageResponse;
import com.ixvenor.eop.module.workbench.bean.UpdateSortRequest;
import com.ixvenor.eop.module.workbench.service.WorkBenchService;
import com.peldetor.common.api.CommonService;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import javax.validation.constraints.NotNull;

public class WorkBenchUserCase {

    /**
     * Asks for a token with a fixed app id; no schedulers are applied.
     */
    public static Single<BaseResponse<String>> getToken() {
        return ServiceFactory.create(CommonService.class)
                .getToken("<APP_ID>");
    }

    /**
     * Token of the given app; no schedulers are applied.
     */
    public static Single<BaseResponse<String>> getToken(String appId) {
        return ServiceFactory.create(CommonService.class).getToken(appId);
    }

    /**
     * The user's pinned apps (the default list of getWorkbenchList) in the current corp; no
     * schedulers are applied.
     */
    public static Single<BaseResponse<List<BenchInfo>>> getBenchs(String userId) {
        return ServiceFactory.create(WorkBenchService.class)
                .getWorkbenchList(new GetWorkbenchListRequest(0, CommonHelper.getCropId(), userId, DeviceUtil.getAppVersionName(), "android"))
                .map(response -> {
                    // The new response copies only code and message, so callers get a plain list
                    // instead of the full bean.
                    BaseResponse<List<BenchInfo>> benchs = new BaseResponse<>();
                    benchs.setCode(response.getCode());
                    benchs.setMessage(response.getMessage());
                    // If the response data or its myAppList is null, data stays unset rather than
                    // throwing, and the code and message still pass through.
                    if (response.getData() != null && response.getData().getMyAppList() != null) {
                        benchs.setData(response.getData().getMyAppList().getDefaultList());
                    }
                    return benchs;
                });
    }

    /**
     * Takes the caller's request unchanged. The call runs on the io scheduler and emits on the
     * main thread, so subscribers may touch views directly.
     */
    public static Single<BaseResponse<GetUserAllOrPartAppListBean>> getWorkbenchList(@NotNull GetWorkbenchListRequest param) {
        return ServiceFactory.create(WorkBenchService.class).getWorkbenchList(param)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Returns a raw BaseResponse whose data is never typed. It uses the same io-to-main thread
     * switch as getWorkbenchList.
     */
    public static Single<BaseResponse> updateSort(@NotNull UpdateSortRequest request) {
        return ServiceFactory.create(WorkBenchService.class).updateSort(request).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 查询分页App应用管理
     */
    public static Single<BaseResponse<SearchAppByPageResponse>> searchAppByPage(SearchAppByPageBean request) {
        // No schedulers are set, so the request runs on whatever thread subscribes.
        return ServiceFactory
                .create(WorkBenchService.class).searchAppByPage(request);
    }

    /**
     * 获取客户拜访工作台
     */
    public static Single<BaseResponse<List<BenchInfo>>> getCustomerWorkBenchList(String corpId, String client) {
        // The first argument is always "0". subscribeOn placed after observeOn still moves the
        // subscription to io, while emissions are observed on the main thread.
        return ServiceFactory.create(WorkBenchService.class).getCustomerWorkBenchList("0", corpId, client)
                .observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io());
    }


}
