/*
 * Two public fields: an integer type code and a client string.
 */
package com.peldetor.common.receive.entity;

public class UpgradeCorpIMTip {
    public int type;
    public String client;
}
