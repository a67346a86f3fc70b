package com.briroza.platform.common.module.commonuser.datasource.proxy;

import com.briroza.platform.common.module.relationship.entity.ApplyBean;
import com.briroza.platform.common.module.relationship.entity.Outsider;
import com.briroza.platform.common.module.relationship.entity.OutsiderPageBean;
import com.briroza.platform.common.module.relationship.remote.FriendShipService;
import com.briroza.platform.framework.core.okhttp.BaseResponse;
import com.briroza.platform.framework.core.retrofit.ServiceFactory;

import io.reactivex.Single;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Server requests about outsiders (friends from other companies) and the applies between users.
 */
public class FriendshipUserCase {

    private static final FriendshipUserCase INSTANCE = new FriendshipUserCase();

    public static FriendshipUserCase getInstance() {
        return INSTANCE;
    }

    private FriendShipService service() {
        return ServiceFactory.create(FriendShipService.class);
    }

    /**
     * Outsiders added or changed since the given sync version.
     */
    public Single<BaseResponse<List<Outsider>>> getFriendIncrList(long syncVersion) {
        return service().getOuterIncrList(syncVersion);
    }

    public Single<BaseResponse<OutsiderPageBean>> searchFriend(String name, int page, int size) {
        return service().searchOuter(name, page, size);
    }

    public Single<BaseResponse<OutsiderPageBean>> searchFriendByMobile(String mobile, int page, int size) {
        return service().searchOuterByMobile(mobile, page, size);
    }

    /**
     * Apply records from before the given time, a page at a time.
     */
    public Single<BaseResponse<ApplyBean>> getApplyList(long time, int page, int size) {
        return service().getApplyList(time, page, size);
    }

    public Single<BaseResponse<ApplyBean.ListBean>> getApplyById(long id) {
        return service().getApplyById(id);
    }

    /**
     * Asks the user to become an outsider friend, with a message.
     */
    public Single<BaseResponse> apply(String userId, String applyDesc) {
        Map<String, Object> body = new HashMap<>(2);
        body.put("outUserId", userId);
        body.put("reqDesc", applyDesc);
        return service().apply(body);
    }

    /**
     * Accepts the user's apply.
     */
    public Single<BaseResponse> accept(String userId) {
        Map<String, Object> body = new HashMap<>(1);
        body.put("outUserId", userId);
        return service().accept(body);
    }

    /**
     * Marks all applies as read.
     */
    public Single<BaseResponse> clearUnreadCount() {
        return service().clearUnreadCount();
    }
}
