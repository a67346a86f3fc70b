/*
 * Describes the six bottom navigation tabs of the main screen: each constant carries a sort
 * position, a menu tag, Chinese and English labels, and drawable ids for its selected and
 * unselected icons. MainItemsManager sorts the tabs by position and matches the menu tag against
 * cached menu entries to pick icons.
 */
package com.ixvenor.eop.ui.main;

import com.briroza.platform.common.helper.CommonHelper;
import com.ixvenor.eop.test.R;

public enum  MainItemsEnum {

    /**
     * Declaration order is not tab order; sorting by position puts HOME (0) first and ADDRESS (5)
     * last.
     */
    NOTICE(1,"app_navigation_dialogue","消息","Messages",R.drawable.notice_active_bottombar, R.drawable.notice_bottombar),//消息
    SCHEDULE(2,"app_navigation_calendar","日历","Calendar",R.drawable.schedule_active_bottombar, R.drawable.schedule_bottombar),//日历
    CLOUD_DISK(4,"app_navigation_clouddisk","云盘","Cloud",R.drawable.icon_cloud_disk_choice, R.drawable.icon_cloud_disk_normal),//云盘
    HOME(0,"app_navigation_home","首页","Home",R.drawable.bottom_home_active, R.drawable.bottom_home_normal),//首页
    WORK_BENCH(3,"app_navigation_workbench","工作","Work",R.drawable.work_bench_active_bottombar, R.drawable.work_bench_bottombar),//工作台
    ADDRESS(5,"app_navigation_contact","通讯录","Contacts",R.drawable.address_active_bottombar,R.drawable.address_bottombar);//通讯录

    /**
     * MainItemsManager also uses HOME's position, 0, as the list index where a portal fragment is
     * inserted and removed.
     */
    private final int position;
    private final String menuTag;
    private final String cnName;
    private final String enName;
    private final int selectRes;
    private final int normalRes;


    MainItemsEnum(int position, String menuTag, String cnName,String enName, int selectRes, int normalRes) {
        this.position = position;
        this.menuTag = menuTag;
        this.cnName = cnName;
        this.enName = enName;
        this.selectRes = selectRes;
        this.normalRes = normalRes;
    }

    public int getPosition() {
        return position;
    }

    public String getMenuTag() {
        return menuTag;
    }

    /**
     * Only NOTICE swaps in a fixed label, when the corp check in CommonHelper is true; every other
     * tab returns its stored name.
     */
    public String getCnName() {
        if (this == NOTICE && CommonHelper.isGeelyCrop()){
            return "吉信";
        }else{
            return cnName;
        }
    }

    public String getEnName() {
        if (this == NOTICE && CommonHelper.isGeelyCrop()){
            return "G-Chat";
        }else{
            return enName;
        }
    }

    public int getSelectRes() {
        return selectRes;
    }

    public int getNormalRes() {
        return normalRes;
    }
}
