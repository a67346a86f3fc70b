package com.jallaza.im.ui.chatting.adapter.menu;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;

import com.jallaza.im.R;
import com.briroza.platform.framework.utils.ScreenUtils;
import com.noober.menu.FloatMenu;
import com.noober.menu.MenuItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Long-press float menu offering copy, forward and take-up items.
 */
public class TranslateMenu {
    /**
     * Each id is a key in menuResMap. An id without an entry makes getString receive null and fail
     * when unboxing.
     */
    public static final int MENU_TRANSLATE_COPY = 1000;
    public static final int MENU_TRANSLATE_FORWARD = MENU_TRANSLATE_COPY + 1;
    public static final int MENU_TRANSLATE_TAKE_UP = MENU_TRANSLATE_FORWARD + 1;

    private static final int MENU_WIDTH = 140;//菜单宽度
    private static final int MENU_PADDING = 12;//菜单字体打padding

    @FunctionalInterface
    public interface SelectAction {
        void accept(int id);
    }

    @SuppressLint("UseSparseArrays")
    private static final Map<Integer, Integer> menuResMap = new HashMap<>();

    static {
        menuResMap.put(MENU_TRANSLATE_COPY, R.string.im_copy_msg);
        menuResMap.put(MENU_TRANSLATE_FORWARD, R.string.im_forward_msg);
        menuResMap.put(MENU_TRANSLATE_TAKE_UP, R.string.im_take_up_msg);
    }

    private static List<String> getMenuArray(Context context, List<Integer> menus) {
        List<String> data = new ArrayList<>();
        if (menus == null || context == null) return data;
        for (Integer integer : menus) {
            data.add(context.getString(menuResMap.get(integer)));
        }
        return data;
    }

    /**
     * 显示菜单
     *
     * @param selectAction 选中某个菜单之后的事件
     */
    public static void showPopMenu(View parentView, List<Integer> excludeMenus, boolean isForbid, SelectAction selectAction) {
        List<Integer> desMenus = new ArrayList<>();
        desMenus.add(MENU_TRANSLATE_COPY);
        desMenus.add(MENU_TRANSLATE_FORWARD);
        desMenus.add(MENU_TRANSLATE_TAKE_UP);
        // Keeps the order copy, forward, take up. excludeMenus must not be null, because removeAll
        // rejects it.
        desMenus.removeAll(excludeMenus);

        // With nothing to show, no long-click listener is installed.
        if (desMenus.isEmpty() || parentView == null) {
            return;
        }
        FloatMenu floatMenu = new FloatMenu(parentView.getContext(), parentView);

        List<String> titles = getMenuArray(parentView.getContext(), desMenus);

        List<MenuItem> items = new ArrayList<>();
        for (int i = 0; i < titles.size(); i++) {
            MenuItem menuItem = new MenuItem();
            menuItem.setItem(titles.get(i));
            items.add(menuItem);
        }
        // Item width is the menu width minus padding on both sides, 140 - 2*12 = 116 dp, converted
        // to px.
        floatMenu.items(items, ScreenUtils.dp2px(parentView.getContext(), MENU_WIDTH - (MENU_PADDING * 2)));
        floatMenu.setOnItemClickListener((v, index) -> {
            if (selectAction != null) {
                // index refers to the filtered list, so it maps through desMenus, not the full
                // menu set.
                int val = desMenus.get(index);
                selectAction.accept(val);
            }
        });
        // Replaces any long-click listener already set on parentView.
        parentView.setOnLongClickListener(v -> {
            // When forbidden, the long click is still consumed but no menu opens.
            if(isForbid){
                return true;
            }

            floatMenu.show();
            return true;
        });
    }
}
