/*
 * Holds a preTitle and prePid pair, both fixed by the only constructor.
 */
package com.jallaza.cloud_disk.bean;

public class NetPreData {

    public NetPreData(String preTitle, String prePid) {
        this.preTitle = preTitle;
        this.prePid = prePid;
    }

    public String preTitle;

    public String prePid;
}
