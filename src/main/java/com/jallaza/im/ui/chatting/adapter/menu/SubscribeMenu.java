/*
 * Builds a vertical popup menu of text items from a list of menu names or from subscription menu
 * beans, wrapped in a CommonPopupWindow with outside touch enabled. The public factories return
 * null for null or empty names or a null context; otherwise they build a LinearLayout with one
 * fixed-size TextView for each name, with one-pixel dividers between them. Each item's click
 * builds an AspectJ join point and closure and hands them to AspectHookManager, and the closure
 * calls handleItemClick with that item's index.
 */
package com.jallaza.im.ui.chatting.adapter.menu;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jallaza.im.R;
import com.jallaza.im.ui.subscriber.SubscribeBean;
import com.briroza.platform.framework.utils.ScreenUtils;
import com.briroza.platform.framework.view.popupwindow.CommonPopupWindow;
import com.ixvenor.eop.utils.aspect.AspectHookManager;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

public class SubscribeMenu {
    /**
     * The click lambda runs in a static method, so its join points carry a null this and a null
     * target.
     */
    private static JoinPoint.StaticPart itemClickPart = null;

    static {
        initStaticParts();
    }

    // Join point description for the item click lambda, handed to the aspect hook
    private static void initStaticParts() {
        Factory factory = new Factory("SubscribeMenu.java", SubscribeMenu.class);
        itemClickPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("100a", "lambda$addContentViewItem$0",
                "com.jallaza.im.ui.chatting.adapter.menu.SubscribeMenu",
                "com.jallaza.im.ui.chatting.adapter.menu.SubscribeMenu$ItemSelectListener:int:android.view.View",
                "listener:finalI:view", "", "void"), 0);
    }

    /**
     * 通过菜单名称显示对应的pop menu
     */
    public static CommonPopupWindow createPopMenuByNames(Context context, List<String> menuNames, ItemSelectListener listener) {
        // Null or empty lists return null; otherwise the list becomes an array for the overload
        // below, keeping its order.
        if (null != menuNames && menuNames.size() > 0) {
            return createPopMenuByNames(context, menuNames.toArray(new String[menuNames.size()]), listener);
        }
        return null;
    }

    /**
     * 通过菜单名称显示对应的pop menu
     */
    public static CommonPopupWindow createPopMenuByNames(Context context, String[] menuNames, ItemSelectListener listener) {
        // Also returns null for a null context; the popup wraps the built layout with outside
        // touch enabled.
        if (null != menuNames && menuNames.length > 0 && null != context) {
            LinearLayout contentView = initContentView(context, menuNames, listener);
            return new CommonPopupWindow.Builder(context).setView(contentView).setOutsideTouchable(true).create();
        }
        return null;
    }

    /**
     * 通过SubscribeBean.SubscribeMenusBean获取menu，并显示pop menu
     */
    public static CommonPopupWindow createPopMenu(Context context, List<SubscribeBean.SubscribeMenusBean> menuList, ItemSelectListener listener) {
        // getMenuNames never returns null, so only a null or empty menuList returns null; listener
        // indexes match menuList positions because the names keep list order.
        List<String> menuNames = getMenuNames(menuList);
        if (null != menuNames && menuNames.size() > 0) {
            return createPopMenuByNames(context, menuNames, listener);
        }
        return null;
    }

    private static LinearLayout initContentView(Context context, String[] menuNames, ItemSelectListener listener) {
        LinearLayout contentView = createContentView(context);
        addContentViewItem(context, contentView, menuNames, listener);
        return contentView;
    }

    /**
     * Copies each bean's name in order, adding a null name as it is; a null or empty list gives an
     * empty list.
     */
    private static List<String> getMenuNames(List<SubscribeBean.SubscribeMenusBean> menuList) {
        List<String> menuNames = new ArrayList<>();
        if (null != menuList && menuList.size() > 0) {
            for (SubscribeBean.SubscribeMenusBean menuBean : menuList) {
                menuNames.add(menuBean.getMenuName());
            }
        }
        return menuNames;
    }

    private static LinearLayout createContentView(Context context) {
        // A vertical WRAP_CONTENT container with the submenu background; items and dividers are
        // appended in order.
        LinearLayout layout = new LinearLayout(context);
        layout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setBackground(context.getResources().getDrawable(R.drawable.subscription_sub_menu_bg));
        return layout;
    }

    private static void addContentViewItem(Context context, LinearLayout layout, String[] menuNames, ItemSelectListener listener) {
        if (null != menuNames && menuNames.length > 0 && null != context && null != layout) {
            // This single 109 by 47 dp params object is shared by every item.
            LinearLayout.LayoutParams itemParams = new LinearLayout.LayoutParams(ScreenUtils.dp2px(context, 109), ScreenUtils.dp2px(context, 47));
            itemParams.gravity = Gravity.CENTER;
            for (int i = 0; i < menuNames.length; i++) {
                // finalI fixes the current index for the lambda and becomes the position handed to
                // the listener.
                final int finalI = i;
                TextView item = new TextView(context);
                item.setTextColor(context.getResources().getColor(R.color.text_color_1));
                item.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
                item.setText(menuNames[i]);
                item.setClickable(true);
                item.setGravity(Gravity.CENTER);
                item.setLayoutParams(itemParams);
                item.setOnClickListener(view -> {
                    try {
                        // this and target are null because the handler is static; the arguments
                        // match the closure state minus the join point.
                        JoinPoint joinPoint = Factory.makeJP(itemClickPart, null, null,
                                new Object[]{listener, Conversions.intObject(finalI), view});
                        AspectHookManager manager = AspectHookManager.aspectOf();
                        // The order must match SubscribeMenu$ItemClickClosure.run: listener, boxed
                        // index, view, join point.
                        Object[] state = {listener, Conversions.intObject(finalI), view, joinPoint};
                        manager.onLambdaClickLitener(new SubscribeMenu$ItemClickClosure(state).linkClosureAndJoinPoint(65536));
                    } catch (Throwable t) {
                        // Lets checked throwables leave the click lambda without being wrapped.
                        throw rethrow(t);
                    }
                });
                item.setBackground(context.getResources().getDrawable(R.drawable.item_list_selector));
                layout.addView(item);
                // Dividers go only between items: three names give item, divider, item, divider,
                // item, and one name gives no divider.
                if (menuNames.length > 1 && i != menuNames.length - 1) {
                    // Full width and one pixel high.
                    LinearLayout.LayoutParams dividerParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1);
                    dividerParams.gravity = Gravity.CENTER;
                    View divider = new View(context);
                    divider.setBackgroundColor(context.getResources().getColor(R.color.cloud_divider));
                    divider.setLayoutParams(dividerParams);
                    layout.addView(divider);
                }
            }
        }
    }

    static final void  handleItemClick(ItemSelectListener listener, int index, View view,JoinPoint joinPoint){
        // A null listener is skipped, but the click is still tracked.
        if (listener != null) {
            listener.select(view, index);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    // Rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * 选择监听事件
     */
    @FunctionalInterface
    public interface ItemSelectListener {
        /**
         * Receives the clicked TextView and its zero-based index in the menu names array.
         */
        void select(View v, int position);
    }
}
