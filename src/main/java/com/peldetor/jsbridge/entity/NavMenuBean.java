package com.peldetor.jsbridge.entity;

import java.util.List;

public class NavMenuBean {
    /**
     * 10000 opens the submenus; 10001 to 29999 are the page's own actions.
     */
    public int type;
    public String text;
    public String englishText;
    public String iconUrl;
    public Object param;
    public String eventName;
    public List<NavSubMenuBean> submenus;
}
