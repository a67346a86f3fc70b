/*
 * Retrofit endpoints that post a user's name, avatar URL, sex code and birthday timestamp as query
 * parameters to one profile-update path, returning the wrapped MineInfo.
 */
package com.ixvenor.eop.module.mine.service;

import com.briroza.platform.framework.core.okhttp.BaseResponse;
import com.ixvenor.eop.module.mine.bean.MineInfo;

import io.reactivex.Single;

import retrofit2.Call;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface MineService {

    @POST("/smb/rest/user/updateUserInfo")
    Single<BaseResponse<MineInfo>> updateUserInfo(@Query("name") String displayName, @Query("avatar") String avatarUrl, @Query("sex") int sex,
                                                  @Query("birthday") long timeStamp);

    /**
     * Same request and parameters, but as a Call that the caller runs with execute() or enqueue()
     * instead of subscribing to a Single.
     */
    @POST("/smb/rest/user/updateUserInfo")
    Call<BaseResponse<MineInfo>> updateUserInfoSync(@Query("name") String displayName, @Query("avatar") String avatarUrl, @Query("sex") int sex,
                                                    @Query("birthday") long timeStamp);
}
