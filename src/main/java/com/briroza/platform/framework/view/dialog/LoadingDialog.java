/*
 * A modal loading dialog with no title whose layout is drawn inside a LoadingDialogContainer with
 * 10dp rounded, translucent corners. The message view is looked up in onCreate, so setLoadingMsg
 * before the dialog is first shown does nothing.
 */
package com.briroza.platform.framework.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.briroza.platform.common.R;

/**
 * 自定义加载框
 */

public class LoadingDialog extends Dialog {
    private TextView mTvLoadingMsg;

    public LoadingDialog(Context context) {
        // Theme 0 lets Dialog fall back to the context's default dialog theme.
        this(context, 0);
    }

    public LoadingDialog(Context context, int thomeId) {
        super(context, thomeId);
        // 隐藏掉title
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // 设置ui,不被取消
        setCanceledOnTouchOutside(false);
        Window win = getWindow();
        // Fully transparent window background so only the container's rounded rectangle is
        // visible.
        win.setBackgroundDrawable(new ColorDrawable(0));
        // 设置提示框的背景变亮,不默认的冰冷感
        win.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        // 参数配置
        WindowManager.LayoutParams params = win.getAttributes();
        // Dimming is switched on but at amount zero, so the screen behind is not darkened.
        params.dimAmount = 0f;
        win.setAttributes(params);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_loading);

        LoadingDialogContainer container = (LoadingDialogContainer) findViewById(R.id.loading_container);
        container.setCornerRadius(10);
        mTvLoadingMsg = (TextView) container.findViewById(R.id.tv_msg_dialog_loading);
    }

    public void setLoadingMsg(String msg) {
        if (mTvLoadingMsg != null) {
            mTvLoadingMsg.setText(msg);
        }
    }
}
