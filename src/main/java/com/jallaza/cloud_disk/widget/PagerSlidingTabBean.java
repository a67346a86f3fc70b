package com.jallaza.cloud_disk.widget;

/**
 * One tab of a PagerSlidingTabStrip.
 */
public class PagerSlidingTabBean {
    public String title;

    public PagerSlidingTabBean(String title) {
        this.title = title;
    }
}
