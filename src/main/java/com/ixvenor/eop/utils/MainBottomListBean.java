/*
 * Data holder for one menu entry: selected and unselected icons, a sort number and a route key,
 * with getters and setters for these. Implementing Comparable lets a list of entries be sorted
 * straight into display order by sortNum.
 */
package com.ixvenor.eop.utils;

public class MainBottomListBean implements Comparable<MainBottomListBean>{
    // 点击的图标
    private String selIcon;
    // 未点击的图标
    private String unSelIcon;
    // 顺序
    private int sortNum;
    /**
     * EOP回传的对象路由key
     */
    private String menuKey;

    // 菜单ID
    private long menuId;
    // 菜单英文名称
    private String menuNameEn;
    // 菜单中文名称
    private String menuNameZh;
    // 菜单跳转的url地址
    private String menuUrl;

    public MainBottomListBean() {
    }


    public String getSelIcon() {
        return selIcon;
    }

    public void setSelIcon(String selIcon) {
        this.selIcon = selIcon;
    }

    public String getUnSelIcon() {
        return unSelIcon;
    }

    public void setUnSelIcon(String unSelIcon) {
        this.unSelIcon = unSelIcon;
    }

    public int getSortNum() {
        return sortNum;
    }

    public String getMenuKey() {
        return menuKey;
    }

    public void setMenuKey(String menuKey) {
        this.menuKey = menuKey;
    }

    public void setSortNum(int sortNum) {
        this.sortNum = sortNum;
    }

    /**
     * Orders entries by ascending sortNum. For example, sortNum 1 against 3 gives -2, so the first
     * entry sorts earlier. Equal numbers give 0, and a stable sort such as Collections.sort keeps
     * those entries in their existing order.
     */
    @Override
    public int compareTo(MainBottomListBean mainBottomListBean) {
        return this.getSortNum() - mainBottomListBean.getSortNum();
    }
}
