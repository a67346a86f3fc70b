/*
 * Result of the keyword activity lookup, where canShowDialog is true only when mobileOpen equals
 * 1.
 */
package com.jallaza.im.ui.search.presenter;

public class SearchH5Bean {
    public int mobileOpen;
    public String mobileUrl;
    public String resultImgUrl;

    public boolean canShowDialog(){
        return mobileOpen == 1;
    }
}
