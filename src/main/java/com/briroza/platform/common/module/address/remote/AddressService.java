/*
 * Retrofit declarations for the address book's server calls: organization lookups, staff search by
 * name or mobile, trusted-corp staff search and customer search. Each call returns an RxJava
 * Single of BaseResponse for callers to subscribe to, and AddressUserCase builds the parameter
 * maps.
 */
package com.briroza.platform.common.module.address.remote;

import com.briroza.platform.common.module.address.data.ServerOrg;
import com.briroza.platform.common.module.address.data.ServerOrgNode;
import com.briroza.platform.common.module.selector.data.SearchUserPage;
import com.briroza.platform.framework.core.okhttp.BaseResponse;

import io.reactivex.Single;

import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

public interface AddressService {

    @GET("/smb/rest/book/getCorpAndFastEntry")
    Single<BaseResponse<ServerOrg>> getCorpAndFastEntry();

    @GET("/smb/rest/book/getOrgChildrenAndStaff")
    Single<BaseResponse<ServerOrgNode>> getOrgChildrenAndStaff(@Query("orgIdentifier") String pCorpId);

    @GET("/smb/rest/user/searchEsList")
    Single<BaseResponse<SearchUserPage>> searchStaffList(@QueryMap Map<String, Object> params);

    @GET("/smb/rest/user/searchListByMobile")
    Single<BaseResponse<SearchUserPage>> searchStaffListByMobile(@QueryMap Map<String, Object> params);

    @POST("/smb/rest/corp/trust/searchCorpTrustStaff")
    Single<BaseResponse<SearchUserPage>> searchCorpTrustStaff(@QueryMap Map<String, Object> params);

    @POST("/smb/rest/corp/trust/searchStaffByMobile")
    Single<BaseResponse<SearchUserPage>> searchStaffByMobile(@QueryMap Map<String, Object> params);

    @GET("/smb/rest/csr/searchCsrListByMobile")
    Single<BaseResponse<SearchUserPage>> searchCustomerByMobile(@QueryMap Map<String, String> params);

    @GET("/smb/rest/csr/searchCsrListByName")
    Single<BaseResponse<SearchUserPage>> searchCustomerByName(@QueryMap Map<String, String> params);
}
