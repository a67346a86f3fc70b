// Stand-in for the Huawei HMS SDK (com.huawei.hms, not served): receives a PendingResult.
package com.huawei.hms.support.api.client;

public interface ResultCallback<R> {
    void onResult(R result);
}
