/*
 * Lombok value holder for string coordinates, place name, detail, snapshot and an int fromApi.
 */
package com.jallaza.im.data.persistence.bean;

import lombok.Builder;
import lombok.Data;

@Data
@Builder
public class LocationInfo {
    private String longitude;
    private String latitude;
    private String poiName;
    private String locationDetail;
    private String snapshot;
    private int fromApi;
}
