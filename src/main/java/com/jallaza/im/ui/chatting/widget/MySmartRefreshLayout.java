/*
 * Extends SmartRefreshLayout with a first-refresh flag. While the flag is set,
 * interceptAnimatorByAction returns false for every action. After setFirstRefresh(false), the call
 * defers to SmartRefreshLayout.
 */
package com.jallaza.im.ui.chatting.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class MySmartRefreshLayout extends SmartRefreshLayout {
    /**
     * Starts true, so a caller must clear it before the parent's interception applies.
     */
    private boolean isFirstRefresh = true;

    public MySmartRefreshLayout(Context context) {
        super(context);
    }

    public MySmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setFirstRefresh(boolean firstRefresh) {
        this.isFirstRefresh = firstRefresh;
    }

    @Override
    protected boolean interceptAnimatorByAction(int action) {
        if(isFirstRefresh){
            return false;
        }
        return super.interceptAnimatorByAction(action);
    }
}
