// Stand-in for the FloatMenu library (not served): only the members this app calls.
package com.noober.menu;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * A small floating menu shown where the anchor view was last touched: a column of text entries; tapping one reports
 * its position and closes the menu.
 */
public class FloatMenu {
    private final Context context;
    private final View anchor;
    private final List<MenuItem> items = new ArrayList<>();
    private int itemWidth = ViewGroup.LayoutParams.WRAP_CONTENT;
    private float touchX;
    private float touchY;
    private OnItemClickListener onItemClickListener;
    private OnDismissListener onDismissListener;

    @SuppressLint("ClickableViewAccessibility")
    public FloatMenu(Context context, View anchor) {
        this.context = context;
        this.anchor = anchor;
        anchor.setOnTouchListener((v, event) -> {
            if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
                touchX = event.getRawX();
                touchY = event.getRawY();
            }
            return false;
        });
    }

    /** The entries, each the given width (px). */
    public void items(List<MenuItem> menuItems, int itemWidth) {
        items.clear();
        items.addAll(menuItems);
        this.itemWidth = itemWidth;
    }

    /** Takes the entries from the titles of a menu resource. */
    public void inflate(int menuRes) {
        Menu menu = new PopupMenu(context, anchor).getMenu();
        new MenuInflater(context).inflate(menuRes, menu);
        items.clear();
        for (int i = 0; i < menu.size(); i++) {
            MenuItem item = new MenuItem();
            item.setItem(String.valueOf(menu.getItem(i).getTitle()));
            items.add(item);
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    public void setOnDismissListener(OnDismissListener listener) {
        onDismissListener = listener;
    }

    public void show() {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, metrics);
        LinearLayout column = new LinearLayout(context);
        column.setOrientation(LinearLayout.VERTICAL);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.WHITE);
        background.setCornerRadius(padding / 2f);
        column.setBackground(background);
        column.setPadding(padding, padding / 2, padding, padding / 2);
        PopupWindow window = new PopupWindow(column, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        for (int i = 0; i < items.size(); i++) {
            final int position = i;
            TextView entry = new TextView(context);
            entry.setText(items.get(i).getItem());
            entry.setTextColor(Color.parseColor("#333333"));
            entry.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            entry.setGravity(Gravity.CENTER_VERTICAL);
            entry.setPadding(0, padding, 0, padding);
            entry.setOnClickListener(v -> {
                window.dismiss();
                if (onItemClickListener != null) {
                    onItemClickListener.onClick(v, position);
                }
            });
            column.addView(entry, new LinearLayout.LayoutParams(itemWidth, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        window.setElevation(padding / 2f);
        window.setOnDismissListener(() -> {
            if (onDismissListener != null) {
                onDismissListener.onDismiss();
            }
        });
        column.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        int x = (int) Math.min(touchX, metrics.widthPixels - column.getMeasuredWidth());
        int y = (int) Math.min(touchY, metrics.heightPixels - column.getMeasuredHeight());
        window.showAtLocation(anchor, Gravity.TOP | Gravity.START, Math.max(0, x), Math.max(0, y));
    }

    public interface OnItemClickListener {
        void onClick(View v, int position);
    }

    public interface OnDismissListener {
        void onDismiss();
    }
}
