/*
 * Carries a shared location as string coordinates, a place name, an address, a thumbnail and a
 * fromApi code.
 */
package com.jallaza.base.route.forward;

import lombok.Builder;
import lombok.Data;

@Builder
@Data
public class LocationInfo {
    private String longitude;//经度
    private String latitude;//纬度
    private String poiName;//poi名
    private String locationDetail;//位置信息
    private String snapshot;//缩略图
    private int fromApi;
}
