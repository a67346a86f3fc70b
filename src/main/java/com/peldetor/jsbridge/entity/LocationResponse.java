package com.peldetor.jsbridge.entity;

import lombok.Builder;
import lombok.Data;

@Data
@Builder
public class LocationResponse {
    private double longitude;
    private double latitude;
    private String formatterAddress;
    private String country;
    private String province;
    private String city;
    private String district;
    private String street;
    private String number;
    private String adcode;
}
