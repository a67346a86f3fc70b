/*
 * Kinds of session change a tip reports; Gson maps each constant to and from the string form of
 * its number, so "3" becomes CLEAR_COUNT.
 */
package com.jallaza.imsdk.client.bean.session;

import com.google.gson.annotations.SerializedName;

public enum SIMSessionTipType {

    @SerializedName("0")
    TOP(0),     //置顶
    @SerializedName("1")
    DISTURB(1),  //勿扰
    @SerializedName("2")
    NAME(2),    //备注
    @SerializedName("3")
    CLEAR_COUNT(3), //清空
    @SerializedName("4")
    DEL(4),       //删除
    @SerializedName("5")
    HIDE(5),      //隐藏
    @SerializedName("6")
    LATEDEAL(6),  //稍后处理
    @SerializedName("7")
    ADDSUBBOX(7); //加入密集盒子


    private int type = 0;

    private SIMSessionTipType(int type) {
        this.type = type;
    }

    /**
     * Returns the same number as the Gson name, but as an int.
     */
    public int value() {
        return type;
    }

}
