/*
 * Shows a small popup, centered horizontally just above a given view, holding a copy item and a
 * resend item. showPopupWindow inflates the layout, measures it before showing so its size is
 * known, places the window, and then attaches PopupUtils$CopyClickListener and
 * PopupUtils$ResendClickListener to the two items. Each listener holds the same PopupWindow and
 * dismisses it on a tap. Resend taps are passed on through PopupClickEvent.
 */
package com.briroza.platform.framework.utils;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.briroza.platform.common.R;

public class PopupUtils {
    public static void showPopupWindow(final Context mContext, View v, final String contentStr, final PopupClickEvent event) {
        View contentView = LayoutInflater.from(mContext).inflate(R.layout.comm_pop_copy, null);
        final PopupWindow popupWindow = new PopupWindow(contentView,
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setTouchable(true);
        // Returning false lets every touch continue to the popup's normal handling instead of
        // being consumed here.
        popupWindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });

        popupWindow.setBackgroundDrawable(new BitmapDrawable());

        // 获取需要在其上方显示的控件的位置信息
        int xPos, yPos, offsetX;
        // The popup is not shown yet, so it is measured by hand; without this, getMeasuredWidth
        // and getMeasuredHeight would not hold its size for the placement below.
        contentView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        int popupHeight = contentView.getMeasuredHeight();
        int popupWidth = contentView.getMeasuredWidth();
        int[] location = new int[2];
        v.getLocationOnScreen(location);
        // Centers the popup over v. Example: v is 200 px wide and the popup is 120 px wide, so
        // offsetX = 100 - 60 = 40.
        offsetX = v.getWidth() / 2 - popupWidth / 2;
        xPos = location[0];
        // Puts the popup's bottom edge on v's top edge. Example: v's top is at screen y 500 and
        // the popup is 80 px high, so yPos is 420.
        yPos = location[1] - popupHeight;
        // 在控件上方显示
        popupWindow.showAtLocation(v, Gravity.NO_GRAVITY, xPos + offsetX, yPos);
        TextView tvCopy = (TextView) contentView.findViewById(R.id.tv_copy);
        tvCopy.setOnClickListener(new PopupUtils$CopyClickListener(mContext, contentStr, popupWindow));
        // A null contentStr hides the copy item, so its listener, which is still attached, cannot
        // be tapped. Any non-null string, including an empty one, shows it.
        if (contentStr != null){
            tvCopy.setVisibility(View.VISIBLE);
        }else{
            tvCopy.setVisibility(View.GONE);
        }

        TextView tvResend = (TextView) contentView.findViewById(R.id.tv_resend);
        tvResend.setOnClickListener(new PopupUtils$ResendClickListener(popupWindow, event, tvResend));
    }

    public interface PopupClickEvent{
        void onPopupItemClicked(TextView tvReSend);
    }
}
