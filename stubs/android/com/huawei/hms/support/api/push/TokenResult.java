// Stand-in for the Huawei HMS push SDK (com.huawei.hms, not served): the result of
// HuaweiPush.HuaweiPushApi.getToken.
package com.huawei.hms.support.api.push;

import com.huawei.hms.support.api.client.Status;
import com.huawei.hms.support.api.entity.push.TokenResp;

public class TokenResult {
    private final Status status;
    private final TokenResp tokenRes;

    public TokenResult(Status status, TokenResp tokenRes) {
        this.status = status;
        this.tokenRes = tokenRes;
    }

    public Status getStatus() {
        return status;
    }

    public TokenResp getTokenRes() {
        return tokenRes;
    }
}
