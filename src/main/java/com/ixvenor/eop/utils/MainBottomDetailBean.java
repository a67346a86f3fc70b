/*
 * Data holder for a navigation menu configuration: a list of MainBottomListBean entries and a
 * color kept as a string, with plain getters and setters.
 */
package com.ixvenor.eop.utils;

import java.util.List;

public class MainBottomDetailBean {

    private List<MainBottomListBean> appNavigationMenuList;

    private String appColor;

    public List<MainBottomListBean> getAppNavigationMenuList() {
        return appNavigationMenuList;
    }

    public void setAppNavigationMenuList(List<MainBottomListBean> appNavigationMenuList) {
        this.appNavigationMenuList = appNavigationMenuList;
    }

    public String getAppColor() {
        return appColor;
    }

    public void setAppColor(String appColor) {
        this.appColor = appColor;
    }
}
