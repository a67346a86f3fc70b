/*
 * Process-wide singleton that builds Retrofit calls for CommonService and returns the Rx streams
 * without subscribing, so callers decide when they run. Each method gets a service from
 * ServiceFactory.create and forwards its arguments. confirmRemind adds the current user id from
 * CommonHelper, and changeDisableState turns its boolean into the numeric flag the endpoint
 * expects.
 */
package com.peldetor.common.api;

import com.briroza.platform.common.helper.CommonHelper;
import com.briroza.platform.framework.core.okhttp.BaseResponse;
import com.briroza.platform.framework.core.retrofit.ServiceFactory;
import com.peldetor.common.entity.CorpInfoBean;

import io.reactivex.Observable;
import io.reactivex.Single;

import java.util.HashMap;
import java.util.Map;

public class CommonManager {

    /**
     * Created eagerly when the class loads, so getInstance needs no locking.
     */
    private static final CommonManager instance = new CommonManager();

    /**
     * 屏蔽联系人(免打扰)
     */
    public static final int CONTACT_MUTE = 1;

    /**
     * 解除屏蔽联系人
     */
    public static final int CONTACT_UNMUTE = 0;


    private CommonManager() {
    }

    public static CommonManager getInstance() {
        return instance;
    }

    private CommonService getCommonService() {
        return ServiceFactory.create(CommonService.class);
    }

    private Map<String, Object> getParamMap() {
        return new HashMap<>();
    }

    /**
     * 获取公司信息
     */
    public Single<BaseResponse<CorpInfoBean>> getCompanyInfo() {
        return ServiceFactory.create(CommonService.class)
                .getCompanyInfo();
    }

    public Observable<BaseResponse> logout(String token) {
        return getCommonService().
                logout(token);
    }

    /**
     * 开启关闭免打扰,通过推送
     *
     * @param isDisable
     */
    public Single<BaseResponse<Integer>> changeDisableState(boolean isDisable) {
        // true is sent as disablePush=1 and false as 0, the same values as CONTACT_MUTE and
        // CONTACT_UNMUTE.
        return ServiceFactory.create(CommonService.class).changeDisableState(isDisable ? 1 : 0);
    }

    /**
     * 获取当前用户是否开启免打扰
     */
    public Single<BaseResponse<Integer>> getDisableState() {
        return ServiceFactory.create(CommonService.class).getDisableState();
    }

    /**
     * 确认日程被提醒
     *
     * @param id 日程id
     * @return 返回体
     */
    public Single<BaseResponse<Object>> confirmRemind(String id) {
        return ServiceFactory.create(CommonService.class).confirmRemind(id, CommonHelper.getUserId());
    }

}
