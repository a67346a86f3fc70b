/*
 * Thin wrapper that builds an OssService through ServiceFactory on each call and returns its
 * preview request as is.
 */
package com.briroza.platform.common.oss;

import com.briroza.platform.framework.core.okhttp.BaseResponse;
import com.briroza.platform.framework.core.retrofit.ServiceFactory;

import io.reactivex.Single;

public class OssUserCase {
    private static final String TAG = "OssUserCase";
    public OssUserCase() {

    }

    public Single<BaseResponse<FilePreViewBean>> previewDoc(String fileObjKey) {
        // No request is sent until the caller subscribes to the returned Single.
        return ServiceFactory.create(OssService.class).previewDoc(fileObjKey);
    }
}
