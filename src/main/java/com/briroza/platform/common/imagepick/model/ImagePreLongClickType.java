/*
 * Defines the actions that can be offered when an image preview is long-pressed, pairing each with
 * a numeric code and a display label.
 */
package com.briroza.platform.common.imagepick.model;

import com.briroza.platform.common.R;
import com.briroza.platform.common.application.BaseApplication;

public enum ImagePreLongClickType {
    SEND_CONTACT(1,
            BaseApplication.getInstance().getString(R.string.send_to_colleague)),
    /**
     * Labels are looked up through BaseApplication.getInstance() once, when the enum class is
     * first used. The application instance must therefore exist by then, and the text stays fixed
     * for the life of the process.
     */
    SAVE_LOACAL(2,
            BaseApplication.getInstance().getString(R.string.qrcode_save)),
    EDIT(3,
            BaseApplication.getInstance().getString(R.string.edit_picture)),
    SCAN_QR(4,
            BaseApplication.getInstance().getString(R.string.qrcode_scan));

    int type;
    String des;

    ImagePreLongClickType(int type, String des) {
        this.type = type;
        this.des = des;
    }

    public int getType() {
        return type;
    }

    public String getDes() {
        return des;
    }
}
