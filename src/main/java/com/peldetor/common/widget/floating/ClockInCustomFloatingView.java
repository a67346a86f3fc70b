/*
 * Builds the prompt banner as a FrameLayout: init inflates the layout into the view itself and
 * caches the time label and the close, cancel and confirm controls, which the setters then fill or
 * attach click listeners to.
 */
package com.peldetor.common.widget.floating;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.briroza.platform.common.R;
import com.briroza.platform.framework.utils.ScreenUtils;

/**
 * @description 自动打卡提示视图
 */
public class ClockInCustomFloatingView extends FrameLayout {
    private ImageView mClose;
    private TextView mCancel;
    private TextView mConfirm;
    private TextView mClockInTime;

    public ClockInCustomFloatingView(Context context) {
        super(context);
        init(context, R.layout.dialog_auto_clock_in);
    }

    public ClockInCustomFloatingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, R.layout.dialog_auto_clock_in);
    }

    public void init(Context context, int layoutId) {
        inflate(context, layoutId, this);
        mClockInTime = findViewById(R.id.clock_in_time);
        mClose = findViewById(R.id.iv_close);
        mCancel = findViewById(R.id.tv_cancel);
        mConfirm = findViewById(R.id.tv_confirm);
        // The confirm button's parent ConstraintLayout must be a direct child of this FrameLayout,
        // because its params are cast to FrameLayout.LayoutParams; its top margin is set to the
        // status bar height so the content sits below the bar.
        ConstraintLayout constraintLayout = (ConstraintLayout) mConfirm.getParent();
        LayoutParams lp = (LayoutParams) constraintLayout.getLayoutParams();
        lp.topMargin = ScreenUtils.getStatusBarHeight(context);
        constraintLayout.setLayoutParams(lp);
    }

    public void setClockInTime(String time) {
        // Appends a fixed suffix, so "09:00" shows as "09:00 打卡"; a null time shows as "null 打卡".
        mClockInTime.setText(time + " 打卡");
    }

    public void setCloseListener(OnClickListener listener) {
        mClose.setOnClickListener(listener);
    }

    public void setCancelListener(OnClickListener listener) {
        mCancel.setOnClickListener(listener);
    }

    public void setConfirmListener(OnClickListener listener) {
        mConfirm.setOnClickListener(listener);
    }

}
