/*
 * Callback that reports the index of the item a picker selected.
 */
package com.briroza.platform.framework.view.pickerview.listener;

/**
 * PickerView item选中回调接口
 *
 */
public interface OnItemSelectedListener {

    void onItemSelected(int index);
}
