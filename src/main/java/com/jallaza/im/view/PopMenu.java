/*
 * Builds a full-screen popup menu under an anchor view from a list of items, each with an icon,
 * title, optional new-item dot and click callback. The popup is built lazily on the first
 * showAndHide call and reused after that, so later changes to items are not shown. Tapping an item
 * runs its callback and closes the menu, and tapping the backdrop also closes it.
 */
package com.jallaza.im.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.jallaza.im.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.List;

/**
 * 通用弹出菜单
 */

public class PopMenu {
    private PopupWindow mPopMenu;
    private View vAnchor, vMenu;
    /**
     * Stored as passed in, not copied; it is read only once, when the popup is first built.
     */
    private List<Item> mItems;

    public PopMenu(View anchor, List<Item> items) {
        mItems = items;
        vAnchor = anchor;
    }

    /**
     * Acts as a toggle: the first call builds and shows the menu, and later calls dismiss it if it
     * is showing or show it again if not.
     */
    public void showAndHide() {
        if (mPopMenu == null) {
            initPopMenu();
            show();
        } else if (mPopMenu.isShowing()) {
            mPopMenu.dismiss();
        } else {
            show();
        }
    }

    public void hide() {
        if (mPopMenu != null) {
            mPopMenu.dismiss();
        }
    }

    private void show() {
        // From Android N on, the height is set to the space below the anchor instead of full
        // screen. For example, a 1920-pixel-tall screen with the anchor's bottom at 200 gives a
        // popup 1720 pixels tall.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Rect rect = new Rect();
            //包含了高度、宽度以及左上角x,y坐标
            vAnchor.getGlobalVisibleRect(rect);
            //获取屏幕的宽度、高度
            DisplayMetrics dm = vAnchor.getResources()
                    .getDisplayMetrics();
            //计算弹窗可展示的高度
            int height = dm.heightPixels - rect.bottom;
            mPopMenu.setHeight(height);
            mPopMenu.showAsDropDown(vAnchor);
        } else {
            mPopMenu.showAsDropDown(vAnchor);
        }
    }

    private void initPopMenu() {
        Context context = vAnchor.getContext();
        LayoutInflater inflater = LayoutInflater.from(context);
        vMenu = inflater.inflate(R.layout.pop_menu, null);
        View vDialog = vMenu.findViewById(R.id.dialog_view);
        LinearLayout vParent = vMenu.findViewById(R.id.menu_parent);
        int count = mItems.size();
        for (int i = 0; i < count; i++) {
            Item item = mItems.get(i);
            View vItem = inflater.inflate(R.layout.item_pop_menu, vParent, false);
            ImageView vIcon = vItem.findViewById(R.id.icon);
            vIcon.setImageResource(item.getIcon());
            TextView vTitle = vItem.findViewById(R.id.title);
            vTitle.setText(item.getTitle());
            ImageView newRed = vItem.findViewById(R.id.new_red);
            // INVISIBLE rather than GONE keeps the dot's space, so titles line up whether or not
            // an item shows the dot.
            if (item.isShowNew()) {
                newRed.setVisibility(View.VISIBLE);
            } else {
                newRed.setVisibility(View.INVISIBLE);
            }
            vItem.setOnClickListener(v -> {
                OnClickListener onClickListener = item.getOnClickListener();
                // An item without a listener still records the click but leaves the menu open.
                if (onClickListener != null) {
                    onClickListener.onClick();
                    hide();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);

            });
            vParent.addView(vItem);
            // Adds a 1-pixel divider between items but not after the last one; an empty list adds
            // no rows at all.
            if (i != count - 1) {
                View view = new View(context);
                view.setBackgroundColor(Color.parseColor("#D8D9D9"));
                ViewGroup.LayoutParams params = new ViewGroup.LayoutParams
                        (ViewGroup.LayoutParams.MATCH_PARENT, 1);
                vParent.addView(view, params);
            }
        }
        // The backdrop around the items closes the menu when tapped.
        vDialog.setOnClickListener(v -> {
            hide();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        mPopMenu = new PopupWindow(vMenu, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // Width and height are overridden to fill the parent, so the backdrop covers the screen;
        // show() may shrink the height afterwards.
        mPopMenu.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        mPopMenu.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
    }

    /**
     * Holds one menu row's title, icon resource, callback and new-dot flag; the flag starts false
     * and is set through showNew.
     */
    public static class Item {
        private String title;
        private boolean showNew;
        private int icon;
        private OnClickListener onClickListener;

        public Item(String title, int icon, OnClickListener onClickListener) {
            this.title = title;
            this.icon = icon;
            this.onClickListener = onClickListener;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public int getIcon() {
            return icon;
        }

        public void setIcon(int icon) {
            this.icon = icon;
        }

        public OnClickListener getOnClickListener() {
            return onClickListener;
        }

        public void setOnClickListener(OnClickListener onClickListener) {
            this.onClickListener = onClickListener;
        }

        public void showNew(boolean showNew) {
            this.showNew = showNew;
        }

        public boolean isShowNew() {
            return showNew;
        }
    }

    public interface OnClickListener {
        void onClick();
    }
}
