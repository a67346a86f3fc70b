/*
 * Builds an action sheet docked at the bottom of the screen, with centered rows whose backgrounds
 * depend on their place in the list; the last row is set apart by a gap. Builder gathers SheetMenu
 * entries in Params. create sizes the window, inflates the sheet layout, adds one row per entry
 * through getSheetView and pads the container. getSheetView picks each row's background, divider
 * and margin from its index and the total row count. A tap goes from onClick through an AspectJ
 * join point and closure handed to AspectHookManager. The closure's run leads to onClickBody,
 * which dismisses the dialog, reports the row to OnItemClickListener if one is set, and tracks the
 * click.
 */
package com.briroza.platform.framework.view.dialog;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.briroza.platform.common.R;
import com.briroza.platform.framework.utils.ScreenUtils;
import com.ixvenor.eop.utils.aspect.AspectHookManager;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * 仿iOS的ActionSheet效果的Dialog
 */
public class PeldetorBottomIOSDialog extends PeldetorDialog implements View.OnClickListener {

    /**
     * Static part of the onClick execution join point. It is created once at class load and shared
     * by all instances, and each tap wraps it with the current dialog and view.
     */
    private static JoinPoint.StaticPart clickJoinPoint = null;

    static {
        // Runs when the class loads, so clickJoinPoint is set before any instance can be tapped.
        initJoinPoints();
    }

    /**
     * Signature for public void onClick(View v) on this class. "1" is the public modifier flag,
     * and the empty exceptions string means none are declared.
     */
    private static void initJoinPoints() {
        Factory factory = new Factory("PeldetorBottomIOSDialog.java", PeldetorBottomIOSDialog.class);
        clickJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.briroza.platform.framework.view.dialog.PeldetorBottomIOSDialog",
                        "android.view.View", "v", "", "void"), 0);
    }

    // Clicks are routed through AspectHookManager, which then runs onClickBody
    @Override
    public void onClick(View v) {
        // Exceptions from the hook, the closure or the item listener all reach the catch and are
        // passed on unchanged.
        try {
            // The dialog serves as both this and target, and the tapped row is the only argument.
            JoinPoint point = Factory.makeJP(clickJoinPoint, this, this, v);
            // The state order {dialog, view, join point} must match the casts in
            // PeldetorBottomIOSDialog$OnClickClosure.run.
            AspectHookManager.aspectOf().onClickLitener(new PeldetorBottomIOSDialog$OnClickClosure(new Object[]{this, v, point}).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            // Never reached, because rethrow always throws; it only gives the catch block a
            // terminating statement.
            throw rethrow(throwable);
        }
    }

    /**
     * Throws the given Throwable as is, even a checked one. The cast to the erased type variable T
     * is not checked at run time, and T is inferred as RuntimeException, so no throws clause is
     * needed on onClick.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * position is the row's index in insertion order, text its label, and view the tapped row
     * container built by getSheetView.
     */
    public interface OnItemClickListener {
        void onItemClick(int position, String text, View view);
    }

    /**
     * Reachable only through Builder.create.
     */
    private PeldetorBottomIOSDialog(Context context, int theme) {
        super(context, theme);
    }

    /**
     * May stay null, in which case a tap only dismisses the dialog and is tracked.
     */
    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }


    /**
     * Data for one row. The -1 values for textColor and leftImageRes mean unset, and position is
     * filled in by create.
     */
    private static class SheetMenu {
        private String text;
        private int textColor;
        private int leftImageRes;
        private int position;

        private SheetMenu(String text, int textColor, int leftImageRes) {
            this.text = text;
            this.textColor = textColor;
            this.leftImageRes = leftImageRes;
        }
    }

    /**
     * Context and rows shared between the builder's setters and create.
     */
    public static class Params {
        private Context context;
        private String sheetTitle;
        private final List<SheetMenu> menuList;

        public Params() {
            menuList = new ArrayList<>();
        }
    }

    /**
     * Chained setters record options and rows, and create builds the dialog from them. Sizes in
     * the constants are dp values, converted to pixels per use.
     */
    public static class Builder {

        private final Params params;
        private final int DRAWABLE_PADDING = 12;
        private final int DRAWABLE_LEFT_MAGIN = 20;
        private final int DEFAULT_PADDING = 16;
        /**
         * Applied as dip, so it ignores the system font scale.
         */
        private final int DEFAULT_TEXTSIZE = 16;
        /**
         * DEFAULT_PADDING in pixels, computed once in the constructor and used as each row's top
         * and bottom text padding.
         */
        private int spacing;
        /**
         * One shared instance, handed to every row except the separated last row, which gets its
         * own params.
         */
        private ViewGroup.LayoutParams defaultLayoutParam;
        /**
         * Controls both outside-touch cancel and back-key cancel.
         */
        private boolean canCancel = true;
        /**
         * Picks the shadowed or unshadowed theme in create.
         */
        private boolean shadow = false;

        public Builder(Context context) {
            params = new Params();
            params.context = context;
            spacing = ScreenUtils.dp2px(params.context, DEFAULT_PADDING);

            defaultLayoutParam = new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }

        /**
         * 是否可以点击外面取消
         */
        public Builder setCanCancel(boolean canCancel) {
            this.canCancel = canCancel;
            return this;
        }

        /**
         * dialog阴影
         */
        public Builder setShadow(boolean shadow) {
            this.shadow = shadow;
            return this;
        }

        /**
         * 设置标题
         */
        public Builder setTitle(String title) {
            params.sheetTitle = title;
            return this;
        }

        /**
         * 添加sheet,一个sheet一行，默认样式
         *
         * @param text 内容
         */
        public Builder addSheet(String text) {
            // -1 means no color and no icon; getSheetView ignores values that are not positive.
            SheetMenu sheetItem = new SheetMenu(text, -1, -1);
            params.menuList.add(sheetItem);
            return this;
        }

        /**
         * 添加sheet,一个sheet一行，默认样式
         *
         * @param text           内容
         * @param leftImageResId 左边图标资源文件ID
         */
        public Builder addSheet(String text, int leftImageResId) {
            SheetMenu sheetItem = new SheetMenu(text, -1, leftImageResId);
            params.menuList.add(sheetItem);
            return this;
        }

        /**
         * 添加sheet,一个sheet一行，默认样式
         *
         * @param text      内容
         * @param textColor 字体颜色值(请传资源文件color)
         */
        public Builder addSheetColor(String text, int textColor) {
            SheetMenu sheetItem = new SheetMenu(text, textColor, -1);
            params.menuList.add(sheetItem);
            return this;
        }

        /**
         * 添加sheet,一个sheet一行，默认样式
         *
         * @param text           内容
         * @param leftImageResId 左边图标资源文件ID
         */
        public Builder addSheet(String text, int textColor, int leftImageResId) {
            SheetMenu sheetItem = new SheetMenu(text, textColor, leftImageResId);
            params.menuList.add(sheetItem);
            return this;
        }

        /**
         * 添加sheet,一个sheet一行，默认样式
         *
         * @param textResId 字符串资源文件ID
         */
        public Builder addSheet(int textResId) {
            // The string is resolved now with the builder's context; later resource changes do not
            // affect it.
            return addSheet(params.context.getString(textResId));
        }

        /**
         * 添加sheet,一个sheet一行，默认样式
         *
         * @param textResId      字符串资源文件ID
         * @param leftImageResId 左边图标资源文件ID
         */
        public Builder addSheet(int textResId, int leftImageResId) {
            SheetMenu sheetItem = new SheetMenu(params.context.getString(textResId), -1, leftImageResId);
            params.menuList.add(sheetItem);
            return this;
        }

        /**
         * 添加sheet,一个sheet一行，默认样式
         *
         * @param textResId 字符串资源文件ID
         * @param textColor 字体颜色值(请传资源文件color)
         */
        public Builder addSheetColor(int textResId, int textColor) {
            SheetMenu sheetItem = new SheetMenu(params.context.getString(textResId), textColor, -1);
            params.menuList.add(sheetItem);
            return this;
        }

        /**
         * 添加sheet,一个sheet一行，默认样式
         *
         * @param textResId      字符串资源文件ID
         * @param textColor      字体颜色值(请传资源文件color)
         * @param leftImageResId 左边图标资源文件ID
         */
        public Builder addSheet(int textResId, int textColor, int leftImageResId) {
            SheetMenu sheetItem = new SheetMenu(params.context.getString(textResId), textColor, leftImageResId);
            params.menuList.add(sheetItem);
            return this;
        }

        /**
         * 创建
         */
        public PeldetorBottomIOSDialog create() {
            // 创建ActionSheet对象
            final PeldetorBottomIOSDialog dialog = new PeldetorBottomIOSDialog(params.context, shadow ? R.style.Theme_Light_NoTitle_Dialog
                    : R.style.Theme_Light_NoTitle_NoShadow_Dialog);
            // Window attributes are set before the content. Full width plus zero decor padding
            // spans the screen, and BOTTOM gravity docks the sheet.
            Window window = dialog.getWindow();
            window.setWindowAnimations(R.style.bottom_rising);
            View view = window.getDecorView();
            view.setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(lp);
            window.setGravity(Gravity.BOTTOM);


            // 获取界面
            View internal = LayoutInflater.from(params.context).inflate(
                    R.layout.ios_actionsheet, null);
            // The cast requires lay_container in ios_actionsheet to be a LinearLayout; the top
            // margin given to the last row only takes effect under that parent.
            LinearLayout layContainer = (LinearLayout) internal
                    .findViewById(R.id.lay_container);

            // 添加选择条目
            int size = params.menuList.size();
            SheetMenu menu;
            // Each SheetMenu takes its index before its row is built, and getSheetView also
            // receives that index to choose the row's look.
            for (int i = 0; i < size; i++) {
                menu = params.menuList.get(i);
                // 处理参数
                menu.position = i;
                // 生成内容
                View itemView = getSheetView(i, menu, dialog);
                // 加入LinearLayout中
                layContainer.addView(itemView);

            }
            // The container's own background is cleared, first to null and then to transparent
            // color 0, so only the row backgrounds show. The container gets 10 dp padding on the
            // left, right and bottom, but none on top.
            layContainer.setBackground(null);
            layContainer.setBackgroundColor(0);
            int padding = ScreenUtils.dp2px(params.context, 10.0f);
            layContainer.setPadding(padding, 0, padding, padding);

            // set view
            dialog.setContentView(internal);

            // Both calls take canCancel, so false also blocks the back key.
            dialog.setCanceledOnTouchOutside(canCancel);
            dialog.setCancelable(canCancel);

            return dialog;
        }

        /**
         * Builds one row much like the plain dialog. Here, though, position and the current row
         * count decide the background, divider and top margin. The count is read from menuList on
         * every call, so all sheets must be added before create runs.
         */
        private View getSheetView(int position, SheetMenu sheetItem, View.OnClickListener onClickListener) {

            LinearLayout viewGroup = new LinearLayout(params.context);
            viewGroup.setLayoutParams(defaultLayoutParam);

            // The background depends on the row's place among menuList.size() rows. With 1 row it
            // uses the top selector, and with 2 rows both use round. With 3 rows, positions 0, 1
            // and 2 get top, bottom and round. With 4 rows, positions 0 to 3 get top, center,
            // bottom and round, so the separated last row is the round one.
            if (params.menuList.size() <= 1) {
                viewGroup.setBackground(params.context.getResources().getDrawable(R.drawable.item_list_selector_top));
            } else if (params.menuList.size() == 2) {
                if (position == 0) {
                    viewGroup.setBackground(params.context.getResources().getDrawable(R.drawable.item_list_selector_round));
                } else {
                    viewGroup.setBackground(params.context.getResources().getDrawable(R.drawable.item_list_selector_round));
                }
            } else if (params.menuList.size() > 2) {

                if (position == 0) {
                    viewGroup.setBackground(params.context.getResources().getDrawable(R.drawable.item_list_selector_top));
                } else if (position == params.menuList.size() - 2) {
                    viewGroup.setBackground(params.context.getResources().getDrawable(R.drawable.item_list_selector_bottom));
                } else if (position == params.menuList.size() - 1) {
                    viewGroup.setBackground(params.context.getResources().getDrawable(R.drawable.item_list_selector_round));
                } else {
                    viewGroup.setBackground(params.context.getResources().getDrawable(R.drawable.item_list_selector_center));
                }
            }

            viewGroup.setOrientation(LinearLayout.VERTICAL);
            LinearLayout.LayoutParams tvLayoutParams = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

            TextView tv = new TextView(params.context);
            tv.setLayoutParams(tvLayoutParams);
            // Keeps the label to one line.
            tv.setSingleLine();
            tv.setPadding(ScreenUtils.dp2px(params.context, DRAWABLE_LEFT_MAGIN), spacing, ScreenUtils.dp2px(params.context, DRAWABLE_LEFT_MAGIN), spacing);
            tv.setText(sheetItem.text);
            // Loads an icon only for a positive resource ID, at intrinsic size and
            // DRAWABLE_PADDING dp from the text.
            if (sheetItem.leftImageRes > 0){
                Drawable dLeft = params.context.getResources().getDrawable(sheetItem.leftImageRes);
                tv.setCompoundDrawablesWithIntrinsicBounds(dLeft, null, null, null);
                tv.setCompoundDrawablePadding(ScreenUtils.dp2px(params.context, DRAWABLE_PADDING));
            }
            // Expects a color resource ID; a packed ARGB value such as 0xFFFF0000 is negative as
            // an int and falls through to text_color_1.
            if (sheetItem.textColor > 0) {
                tv.setTextColor(params.context.getResources().getColor(sheetItem.textColor));
            } else {
                tv.setTextColor(params.context.getResources().getColor(R.color.text_color_1));
            }
            // Text is centered here, unlike the left alignment in the plain bottom dialog.
            tv.setGravity(Gravity.CENTER);
            tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, DEFAULT_TEXTSIZE);
            viewGroup.addView(tv);
            View div = new View(params.context);
            LinearLayout.LayoutParams divlayoutParams = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            div.setBackgroundResource(R.color.cloud_divider);
            // With 2 or more rows, the last two get a zero-height divider. For example, with 4
            // rows only positions 0 and 1 keep the one-pixel line, and a single row keeps its
            // divider.
            if (params.menuList.size() > 1 && (position == params.menuList.size() - 2 || position == (params.menuList.size() - 1))) {
                divlayoutParams.height = 0;
            } else {
                divlayoutParams.height = 1;
            }

            // The last row of 2 or more gets its own LinearLayout.LayoutParams with a 10 dp top
            // margin, in place of the shared defaultLayoutParam, which cannot carry margins.
            if (params.menuList.size() >= 2 && position == params.menuList.size() - 1) {
                LinearLayout.LayoutParams viewGroupLayoutParams = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                viewGroupLayoutParams.topMargin = ScreenUtils.dp2px(params.context, 10.0f);
                viewGroup.setLayoutParams(viewGroupLayoutParams);
            }
            div.setLayoutParams(divlayoutParams);
            viewGroup.addView(div);
            // The dialog is the listener, so a tap on any part of the row reaches onClick.
            viewGroup.setOnClickListener(onClickListener);

            // onClickBody reads this tag back to get position and text.
            viewGroup.setTag(sheetItem);
            return viewGroup;
        }
    }

    /**
     * Invoked through the closure for each tap. It closes the dialog first and then calls the
     * listener, if any, with the tagged row's index and text; the cast assumes v came from
     * getSheetView.
     */
    static final void onClickBody(PeldetorBottomIOSDialog dialog, View v, JoinPoint point) {
        dialog.dismiss();
        if (dialog.onItemClickListener != null) {
            PeldetorBottomIOSDialog.SheetMenu sheetItem = (PeldetorBottomIOSDialog.SheetMenu) v.getTag();
            dialog.onItemClickListener.onItemClick(sheetItem.position,
                    sheetItem.text, v);
        }
        // Tracking runs after the listener returns, even when no listener is set, and is skipped
        // if the listener throws.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
