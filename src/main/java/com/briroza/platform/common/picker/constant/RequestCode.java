/*
 * Distinct integer request codes for the picker, so results can be told apart.
 */
package com.briroza.platform.common.picker.constant;

public class RequestCode {

    public static final int PICK_IMAGE = 4;
    public static final int PICKER_IMAGE_PREVIEW = 5;
    public static final int PREVIEW_IMAGE_FROM_CAMERA = 6;
    public static final int GET_LOCAL_IMAGE = 7;

}
