/*
 * Shows short toasts near the bottom of the screen, raised 200 dp, using the application context.
 */
package com.jallaza.oaapp.call.service.impl;

import android.app.Application;
import android.view.Gravity;
import android.widget.Toast;

import com.jallaza.oaapp.call.service.ITip;
import com.briroza.platform.common.application.BaseApplication;
import com.briroza.platform.framework.utils.ScreenUtils;

public class FixPosTip implements ITip {
    private static final int Y_OFFSET = 200;//dp
    /**
     * Holds only the most recent toast, so cancel hides the last one shown and does nothing before
     * the first show.
     */
    private Toast mToast;

    @Override
    public void show(String tip) {
        Application applicationContext = BaseApplication.getInstance();
        mToast = Toast.makeText(applicationContext, tip, Toast.LENGTH_SHORT);
        mToast.setGravity(Gravity.BOTTOM, 0, ScreenUtils.dp2px(applicationContext, Y_OFFSET));
        mToast.show();
    }

    @Override
    public void cancel() {
        if (mToast!=null){
            mToast.cancel();
        }
    }
}
