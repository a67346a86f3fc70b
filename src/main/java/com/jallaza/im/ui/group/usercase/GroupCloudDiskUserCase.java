/*
 * Wraps the group QR code endpoints for callers. Each method builds the service through
 * ServiceFactory and applies the shared single schedulers, tagged with the method's name. Callers
 * receive the raw BaseResponse Single and must inspect the response themselves.
 */
package com.jallaza.im.ui.group.usercase;

import com.jallaza.im.ui.group.bean.CheckGroupQRBean;
import com.jallaza.im.ui.group.bean.GroupQRcode;
import com.jallaza.im.ui.group.service.GroupQRCodeService;
import com.briroza.platform.common.utils.TbRxUtils;
import com.briroza.platform.framework.core.okhttp.BaseResponse;
import com.briroza.platform.framework.core.retrofit.ServiceFactory;

import io.reactivex.Single;

public class GroupCloudDiskUserCase {
    public static final String TAG = "GroupCloudDiskUserCase";

    /**
     * 获取群二维码
     *
     * @param groupId
     * @return
     */
    public Single<BaseResponse<GroupQRcode>> getQRcodeRx(String groupId) {
        // A service is created on every call rather than held in a field, so this class keeps no
        // state between requests.
        return ServiceFactory.create(GroupQRCodeService.class)
                .getQRcode(groupId)
                .compose(TbRxUtils.singleSchedulers("getQRcodeRx"));
    }

    /**
     * 加入群
     *
     * @param groupId
     * @return
     */
    public Single<BaseResponse> joinGroupRX(String groupId, String uniquenessKey) {
        // The uniqueness key is passed through together with the group id as query parameters of
        // the join request.
        return ServiceFactory.create(GroupQRCodeService.class)
                .joinGroup(groupId, uniquenessKey)
                .compose(TbRxUtils.singleSchedulers("joinGroupRX"));
    }

    /**
     * 检查群二维码有效性
     */
    public Single<BaseResponse<CheckGroupQRBean>> checkCode(String uniquenessKey) {
        // Uses the same scheduler composition as the other methods, so the check result is
        // delivered wherever singleSchedulers places it.
        return ServiceFactory.create(GroupQRCodeService.class)
                .checkCode(uniquenessKey)
                .compose(TbRxUtils.singleSchedulers("checkCode"));
    }
}
