/*
 * Shows a small popup with edit and delete actions beside a list item. The constructor inflates
 * the menu layout once and keeps the anchor view. Each show call rebinds both click listeners to
 * the callbacks passed in, so a later call replaces the earlier ones. Either click runs its
 * callback if one was given, then dismisses the popup and reports the click to the analytics
 * helper. How far the popup is pulled up over the anchor depends on how close the anchor is to the
 * bottom of the root layout.
 */
package com.jallaza.todo.main.menu;

import android.graphics.Point;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import androidx.annotation.NonNull;

import com.jallaza.todo.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

/**
 * Todo列表操作弹窗
 */

public class TodoItemMenu {

    private PopupWindow mPopupWindow;
    private View vAnchor, vEdit, vDelete;

    public TodoItemMenu(@NonNull View anchorView) {
        this.vAnchor = anchorView;
        View contentView = LayoutInflater.from(anchorView.getContext()).inflate(R.layout.todo_item_menu, null);
        this.vEdit = contentView.findViewById(R.id.todo_item_edit);
        this.vDelete = contentView.findViewById(R.id.todo_item_delete);
        this.mPopupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        this.mPopupWindow.setFocusable(true);
        this.mPopupWindow.setTouchable(true);
    }

    /**
     * 展示
     *
     * @param location       位置
     * @param rootView       activity的根布局
     * @param editClick      编辑点击
     * @param deleteClickEY  删除点击
     */
    public void show(Point location, View rootView, View.OnClickListener editClick, View.OnClickListener deleteClickEY) {
        // Measures the content at its natural size before it is shown.
        mPopupWindow.getContentView().measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);

        vEdit.setOnClickListener(v -> {
            if (editClick != null) {
                // The callback receives the popup's content view, not the tapped button.
                editClick.onClick(mPopupWindow.getContentView());
            }
            mPopupWindow.dismiss();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        // A null delete callback still dismisses the popup and records the click.
        vDelete.setOnClickListener(v -> {
            if (deleteClickEY != null) {
                deleteClickEY.onClick(mPopupWindow.getContentView());
            }
            mPopupWindow.dismiss();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        // 向上弹窗
        if (vAnchor.getY() + vAnchor.getMeasuredHeight() * 2 >= rootView.getMeasuredHeight()) {
            mPopupWindow.showAsDropDown(vAnchor, location.x, -vAnchor.getHeight());
        } else {
            // 向下弹窗
            mPopupWindow.showAsDropDown(vAnchor, location.x, - vAnchor.getHeight() / 3);
        }
    }
}
