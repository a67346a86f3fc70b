/*
 * Lets a model object supply the text that a picker displays.
 */
package com.briroza.platform.framework.view.pickerview.model;

/**
 * PickerView 接口
 *
 */
public interface IPickerViewData {

    String getPickerViewText();

}
