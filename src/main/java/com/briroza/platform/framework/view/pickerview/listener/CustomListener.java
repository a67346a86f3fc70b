/*
 * Callback that receives a view, presumably to customise a picker layout.
 */
package com.briroza.platform.framework.view.pickerview.listener;

import android.view.View;

/**
 * TimePickerView 回调接口
 *
 */
public interface CustomListener {

    void customLayout(View v);
}
