/*
 * A reminder card view inflated from one fixed layout. FloatingView fills it through the setters
 * (icon, title, theme, date, pending count) and attaches the close, cancel and confirm click
 * listeners. Both constructors inflate before any setter can run. The fields are non-null only if
 * the layout contains every id looked up in init.
 */
package com.peldetor.common.widget.floating;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.briroza.platform.common.R;
import com.briroza.platform.framework.utils.ScreenUtils;

public class CustomFloatingView extends FrameLayout {
    private ImageView mImage;
    private TextView mTheme;
    private TextView mCount;
    private TextView mStartDate;
    private TextView mStartDateTitle;
    private ImageView mClose;
    private TextView mCancel;
    private TextView mConfirm;
    private TextView mTitle;

    public CustomFloatingView(@NonNull Context context) {
        super(context);
        init(context, R.layout.dialog_schedule_remind);
    }

    public CustomFloatingView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context, R.layout.dialog_schedule_remind);
    }

    public void init(Context context, int layoutId) {
        // Passing this as the root attaches the inflated views as children of this FrameLayout.
        inflate(context, layoutId, this);

        mImage = findViewById(R.id.iv_type);
        mTheme = findViewById(R.id.tv_theme_message);
        mCount = findViewById(R.id.tv_count);
        mStartDate = findViewById(R.id.tv_start_date_message);
        mStartDateTitle = findViewById(R.id.tv_start_date_title);
        mClose = findViewById(R.id.iv_close);
        mCancel = findViewById(R.id.tv_cancel);
        mConfirm = findViewById(R.id.tv_confirm);
        mTitle = findViewById(R.id.tv_title);
        // The confirm button's parent is cast to RelativeLayout and its params to
        // FrameLayout.LayoutParams, so the layout must nest it that way or these casts throw.
        RelativeLayout relativeLayout = (RelativeLayout) mConfirm.getParent();

        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) relativeLayout.getLayoutParams();
        // Moving the block down by the status bar height keeps it clear of the status bar once the
        // card is added over the activity content.
        params.topMargin = ScreenUtils.getStatusBarHeight(context);
        relativeLayout.setLayoutParams(params);

    }

    public void setCountNum(int count) {
        // The count is the number of other reminders waiting. Zero or less hides the badge, while
        // 3 shows the formatted count string with 3.
        if (count <= 0) {
            mCount.setVisibility(View.GONE);
        } else {
            mCount.setVisibility(View.VISIBLE);
            mCount.setText(String.format(getContext().getString(R.string.schedule_tip_count), count));
        }
    }


    /**
     * Takes a drawable resource id, such as the icons chosen in FloatingManager.
     */
    public void setTypeImage(int resId) {
        mImage.setImageResource(resId);
    }

    public void setThemeText(String theme) {
        mTheme.setText(theme);
    }

    public void setStartDateText(String startDate) {
        mStartDate.setText(startDate);
    }

    public void setEndDateText(String endDate) {
        mStartDate.setText(endDate);
    }

    public void setCloseListener(OnClickListener onClickListener) {
        mClose.setOnClickListener(onClickListener);
    }

    public void setCancelListener(OnClickListener onClickListener) {
        mCancel.setOnClickListener(onClickListener);
    }

    public void setConfirmListener(OnClickListener onClickListener) {
        mConfirm.setOnClickListener(onClickListener);
    }

    public void setmTitle(String title) {
        mTitle.setText(title);
    }
}
