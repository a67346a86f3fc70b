package com.jallaza.im.ui.subscriber;

import java.util.List;

/**
 * One subscription as returned by findPowerSubscription / findPowerSubscribeBySubsId, with its
 * bottom menus (a menu either has sub menus, opens menuUrl, or asks for the menu's material).
 */
public class SubscribeBean {
    public String subsId;
    public String subsName;
    public int subsType;
    public String logoUrl;
    public String type;
    public String introduction;
    public String setTime;
    public String updateTime;
    public List<SubscribeMenusBean> subscribeMenus;
    public String historyUrl;
    public boolean hasIt;
    public boolean isDel;

    public static class SubscribeMenusBean {
        private long id;
        private String menuName;
        private String menuUrl;
        private List<SubscribeMenusBean> subMenus;

        public long getId() {
            return id;
        }

        public String getMenuName() {
            return menuName;
        }

        public String getMenuUrl() {
            return menuUrl;
        }

        public List<SubscribeMenusBean> getSubMenus() {
            return subMenus;
        }
    }
}
