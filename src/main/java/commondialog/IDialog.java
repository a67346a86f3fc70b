/*
 * Dialog handle passed to the listener callbacks below; its own operation is dismiss.
 */
package commondialog;

import android.view.View;

public interface IDialog {


    interface OnBuildListener {
        /**
         * Receives the dialog and its inflated view so they can be filled.
         */
        void onBuildChildView(IDialog dialog, View view);
    }

    /**
     * 确定监听
     */
    interface OnClickListener {
        void onClick(IDialog dialog);
    }


    /**
     * dialog Dismiss监听
     */
    interface OnDismissListener {
        void onDismiss(IDialog dialog);
    }

    /**
     * 底部菜单点击监听
     */
    interface onBottomSheetListener {
        void onBottomSheetClick(int postion);
    }


    void dismiss();
}
