/*
 * Builds address lookup requests. Each method asks ServiceFactory for an AddressService and
 * returns its Single without subscribing, leaving threading and disposal to the caller. Staff
 * searches turn the corporation id into a long and put paging into an Object map, while customer
 * searches send every value as a string.
 */
package com.briroza.platform.common.module.address.remote;

import android.text.TextUtils;

import com.briroza.platform.common.module.address.data.ServerOrg;
import com.briroza.platform.common.module.address.data.ServerOrgNode;
import com.briroza.platform.common.module.selector.data.SearchUserPage;
import com.briroza.platform.framework.core.okhttp.BaseResponse;
import com.briroza.platform.framework.core.retrofit.ServiceFactory;

import io.reactivex.Single;

import java.util.HashMap;
import java.util.Map;

public class AddressUserCase {

    public Single<BaseResponse<ServerOrg>> getCorpAndFastEntry() {
        return ServiceFactory.create(AddressService.class).getCorpAndFastEntry();
    }

    /**
     * Passes the identifier straight through as orgIdentifier, with no parsing.
     */
    public Single<BaseResponse<ServerOrgNode>> getOrgChildrenAndStaff(String pOrgIdentifiers) {
        return ServiceFactory.create(AddressService.class).getOrgChildrenAndStaff(pOrgIdentifiers);
    }

    public Single<BaseResponse<SearchUserPage>> searchStaffList(String pCorpIdentifier, String pSearchName,
                                                                int pPage, int pRow) {
        Map<String, Object> params = new HashMap<>();
        // An empty or non-numeric identifier becomes 0L instead of failing: "4021" gives 4021L,
        // while "abc" or null gives 0L.
        if (TextUtils.isEmpty(pCorpIdentifier)) {
            params.put("corpId", 0L);
        }else {
            try {
                params.put("corpId", Long.valueOf(pCorpIdentifier));
            }catch (Exception e) {
                params.put("corpId", 0L);
            }

        }
        // A null or empty name is sent as an empty string, so searchName is always present.
        if (TextUtils.isEmpty(pSearchName)) {
            params.put("searchName","");
        }else {
            params.put("searchName", pSearchName);
        }
        // type is fixed at 1 for every call of this method.
        params.put("type", 1);
        params.put("page", pPage);
        params.put("rows", pRow);
        return ServiceFactory.create(AddressService.class).searchStaffList(params);
    }

    public Single<BaseResponse<SearchUserPage>> searchStaffListByMobile(String pCorpIdentifier,
                                                                        String pMobile, int pPage,
                                                                        int pRow) {
        Map<String, Object> params = new HashMap<>();
        if (TextUtils.isEmpty(pCorpIdentifier)) {
            params.put("corpId", 0L);
        }else {
            try {
                params.put("corpId", Long.valueOf(pCorpIdentifier));
            }catch (Exception e) {
                params.put("corpId", 0L);
            }

        }
        // Unlike the name in searchStaffList, the mobile is put in as given, with no empty check.
        params.put("mobile", pMobile);
        params.put("page", pPage);
        params.put("rows", pRow);
        return ServiceFactory.create(AddressService.class).searchStaffListByMobile(params);
    }

    /**
     * Uses the same corp id rules as searchStaffList, but under the key toCorpId for the trust
     * endpoints; searchName is passed as given.
     */
    public Single<BaseResponse<SearchUserPage>> searchCorpTrustStaff(String pCorpIdentifier, String pSearchName, int pPage, int pRow) {
        Map<String, Object> params = new HashMap<>();
        if (TextUtils.isEmpty(pCorpIdentifier)) {
            params.put("toCorpId", 0L);
        }else {
            try {
                params.put("toCorpId", Long.valueOf(pCorpIdentifier));
            }catch (Exception e) {
                params.put("toCorpId", 0L);
            }

        }
        params.put("searchName", pSearchName);
        params.put("page", pPage);
        params.put("rows", pRow);
        return ServiceFactory.create(AddressService.class).searchCorpTrustStaff(params);
    }

    public Single<BaseResponse<SearchUserPage>> searchStaffByMobile(String pCorpIdentifier, String pMobile, int pPage, int pRow) {
        Map<String, Object> params = new HashMap<>();
        if (TextUtils.isEmpty(pCorpIdentifier)) {
            params.put("toCorpId", 0L);
        }else {
            try {
                params.put("toCorpId", Long.valueOf(pCorpIdentifier));
            }catch (Exception e) {
                params.put("toCorpId", 0L);
            }

        }
        params.put("mobile", pMobile);
        params.put("page", pPage);
        params.put("rows", pRow);
        return ServiceFactory.create(AddressService.class).searchStaffByMobile(params);
    }

    /**
     * This map holds String values, so page and rows are converted with String.valueOf; for
     * example, page 2 becomes "2".
     */
    public Single<BaseResponse<SearchUserPage>> searchCustomerByMobile(String pMobile, int pPage, int pRow) {
        Map<String, String> params = new HashMap<>();
        params.put("mobile", pMobile);
        params.put("page", String.valueOf(pPage));
        params.put("rows", String.valueOf(pRow));
        return ServiceFactory.create(AddressService.class).searchCustomerByMobile(params);
    }

    /**
     * Sends the name under the key userName to the name-based customer search endpoint.
     */
    public Single<BaseResponse<SearchUserPage>> searchCustomerByUsername(String pUserName, int pPage, int pRow) {
        Map<String, String> params = new HashMap<>();
        params.put("userName", pUserName);
        params.put("page", String.valueOf(pPage));
        params.put("rows", String.valueOf(pRow));
        return ServiceFactory.create(AddressService.class).searchCustomerByName(params);
    }
}
