/*
 * Builds request bodies for UserDetailService and returns its Singles unchanged, calling
 * ServiceFactory.create on every call. A null id or employee-number list becomes an empty list, so
 * a request is still sent, carrying an empty array.
 */
package com.briroza.platform.common.module.relationship.remote;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.briroza.platform.common.module.relationship.entity.UserDetailIBean;
import com.briroza.platform.framework.core.okhttp.BaseResponse;
import com.briroza.platform.framework.core.retrofit.ServiceFactory;

import io.reactivex.Single;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class UserDetailUserCase {

    public Single<BaseResponse<UserDetailIBean>> getUserByUserId(String userId) {
        return ServiceFactory.create(UserDetailService.class).getUserByUserId(userId);
    }

    public Single<BaseResponse<List<UserDetailIBean>>> getUserListByUserIds(List<String> userIds) {

        if (userIds == null) {
            userIds = new ArrayList();
        }

        UserDetailService userDetailService = ServiceFactory.create(UserDetailService.class);
        Map<String, String> params = new HashMap<>(1);
        // The list is serialized to JSON text first, so the value of userIds is a string such as
        // ["a","b"], not a nested list.
        params.put("userIds", new Gson().toJson(userIds));

        return userDetailService.getUserListByUserIds(params);
    }

    public Single<BaseResponse<List<UserDetailIBean>>> getUserListByEmpNos(List<String> empNos) {
        if (empNos == null) {
            empNos = new ArrayList<>();
        }

        UserDetailService userDetailService = ServiceFactory.create(UserDetailService.class);

        Map<String, Object> params = new HashMap<>(1);
        // Here the list itself goes into the map and the whole map is serialized once, so
        // empNoList becomes a real JSON array, e.g. {"empNoList":["E1"]}.
        params.put("empNoList", empNos);

        RequestBody requestBody = RequestBody.create(
                MediaType.parse("application/json; charset=utf-8"),
                new Gson().toJson(params));

        return userDetailService.getUserListByEmpNos(requestBody);
    }

    public Single<BaseResponse<List<UserDetailIBean>>> getUserListByEmpNos(List<String> empNos, String corpId) {
        if (empNos == null) {
            empNos = new ArrayList<>();
        }

        UserDetailService userDetailService = ServiceFactory.create(UserDetailService.class);

        Map<String, Object> params = new HashMap<>(1);
        params.put("empNoList", empNos);
        // corpId is added only when non-empty; null or "" omits the key and gives the same body as
        // the one-argument overload.
        if (!TextUtils.isEmpty(corpId)) {
            params.put("corpId", corpId);
        }


        RequestBody requestBody = RequestBody.create(
                MediaType.parse("application/json; charset=utf-8"),
                new Gson().toJson(params));

        return userDetailService.getUserListByEmpNos(requestBody);
    }
}
