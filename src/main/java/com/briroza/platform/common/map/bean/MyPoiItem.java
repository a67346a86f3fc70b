/*
 * Pairs a PoiItem from the AMap services library with a clicked flag that is set when the object
 * is built and can be changed later through setClick.
 */
package com.briroza.platform.common.map.bean;

import com.amap.api.services.core.PoiItem;

/**
 * 高德重写poiitem类（增加了是否点击）
 */
public class MyPoiItem {
    public PoiItem poiItem;
    private boolean isClick;

    public boolean isClick() {
        return isClick;
    }

    public void setClick(boolean click) {
        isClick = click;
    }

    public MyPoiItem(boolean isClick, PoiItem poiItem) {
        this.isClick = isClick;
        this.poiItem = poiItem;
    }
}
