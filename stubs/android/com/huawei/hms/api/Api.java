// Stand-in for the Huawei HMS SDK (com.huawei.hms, not served): names an HMS API for
// HuaweiApiClient.Builder.addApi.
package com.huawei.hms.api;

public class Api {
    private final String name;

    public Api(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
