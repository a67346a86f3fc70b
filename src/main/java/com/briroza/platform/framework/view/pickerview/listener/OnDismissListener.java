/*
 * Callback run when a picker closes, handed an arbitrary object.
 */
package com.briroza.platform.framework.view.pickerview.listener;

/**
 * OptionsPickerView 关闭 回调接口
 *
 */
public interface OnDismissListener {

    void onDismiss(Object o);
}
