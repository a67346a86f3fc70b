package com.briroza.platform.framework.view.normal_picker.wheelview.interfaces;

/**
 * An item of a picker wheel that supplies its own row text.
 */
public interface IPickerViewData {

    String getPickerViewText();
}
