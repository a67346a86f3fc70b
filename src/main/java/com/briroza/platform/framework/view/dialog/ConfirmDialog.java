/*
 * Declares only a listener contract with cancel and sure callbacks.
 */
package com.briroza.platform.framework.view.dialog;

/**
 * 公共对话框
 */

public class ConfirmDialog {
    
    public interface OnConfirmListener {

        void onCancel();

        void onSure();

    }
}
