/*
 * Builds a bottom-docked action-sheet dialog that lists text rows, each with an optional left icon
 * and text color. Builder gathers SheetMenu entries in Params. create makes the window full-width
 * at the bottom, inflates the sheet layout and adds one row per entry through getSheetView,
 * numbering the rows by insertion order. Each row carries its SheetMenu as tag and uses the dialog
 * as its click listener. onClick wraps the tap in an AspectJ join point and closure and hands them
 * to AspectHookManager. The closure's run leads to onClickBody, which dismisses the dialog,
 * reports the row to OnItemClickListener if one is set, and tracks the click.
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
public class PeldetorBottomDialog extends PeldetorDialog implements View.OnClickListener {

    /**
     * Static description of the onClick method execution. It is built once at class load and
     * shared by every instance, and onClick combines it with the current dialog and view into a
     * per-call JoinPoint.
     */
    private static JoinPoint.StaticPart clickJoinPoint = null;

    static {
        // Runs once when the class loads, so clickJoinPoint is already set before any instance can
        // receive a tap.
        initJoinPoints();
    }

    /**
     * Describes public void onClick(View v) on this class. The modifiers string "1" is the public
     * flag of java.lang.reflect.Modifier, and the empty string means no declared exceptions.
     */
    private static void initJoinPoints() {
        Factory factory = new Factory("PeldetorBottomDialog.java", PeldetorBottomDialog.class);
        clickJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.briroza.platform.framework.view.dialog.PeldetorBottomDialog",
                        "android.view.View", "v", "", "void"), 0);
    }

    // Clicks are routed through AspectHookManager, which then runs onClickBody
    @Override
    public void onClick(View v) {
        // Anything thrown by the hook or by onClickBody, including an exception from the item
        // listener, reaches the catch and is rethrown unchanged.
        try {
            // This dialog is both the executing object and the target, and the tapped row is the
            // single argument, matching the signature built in initJoinPoints.
            JoinPoint point = Factory.makeJP(clickJoinPoint, this, this, v);
            // The closure state order {dialog, view, join point} must match the casts in
            // PeldetorBottomDialog$OnClickClosure.run.
            AspectHookManager.aspectOf().onClickLitener(new PeldetorBottomDialog$OnClickClosure(new Object[]{this, v, point}).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            // rethrow always throws, so this throw is never reached; it only lets the catch block
            // end without a return.
            throw rethrow(throwable);
        }
    }

    /**
     * Rethrows any Throwable, checked or not, without wrapping it. T is inferred as
     * RuntimeException at the call site, and the cast to an erased type variable does no run-time
     * check, so the original exception and its stack trace reach the caller.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * Receives the tapped row's index in the order it was added to the builder, its text, and the
     * row view itself: the LinearLayout built by getSheetView, not the inner TextView.
     */
    public interface OnItemClickListener {
        void onItemClick(int position, String text, View view);
    }

    /**
     * Private, so dialogs come only from Builder.create, which sets up the window and rows.
     */
    private PeldetorBottomDialog(Context context, int theme) {
        super(context, theme);
    }

    /**
     * Optional. While it is null, a tap still dismisses the dialog and is tracked, but no item
     * callback runs. It may be set after create, as long as that happens before a tap.
     */
    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }


    /**
     * Data for one row. textColor and leftImageRes are resource IDs, with -1 meaning unset.
     * position stays 0 until create assigns the row's index.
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
     * Holds what the builder collects: the context used for strings, resources and views, and the
     * rows in display order.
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
     * Collects rows and options through chained setters, and create turns them into a dialog. The
     * dp constants below are converted to pixels with ScreenUtils against the builder's context.
     */
    public static class Builder {

        private final Params params;
        private final int DRAWABLE_PADDING = 12;
        private final int DRAWABLE_LEFT_MAGIN = 20;
        private final int DEFAULT_PADDING = 16;
        /**
         * Text size is applied in dip units, so the system font scale does not change it.
         */
        private final int DEFAULT_TEXTSIZE = 16;
        /**
         * Vertical padding above and below each row's text. It is DEFAULT_PADDING converted once
         * in the constructor.
         */
        private int spacing;
        /**
         * The same object is passed to every row this builder creates.
         */
        private ViewGroup.LayoutParams defaultLayoutParam;
        /**
         * Governs both touching outside the dialog and the back key.
         */
        private boolean canCancel = true;
        /**
         * Selects one of the two dialog themes in create.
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
         * Returns the live list, not a copy, so changes to it alter what the next create builds.
         */
        public List<SheetMenu> getMenuList() {
            return params.menuList;
        }

        /**
         * 添加sheet,一个sheet一行，默认样式
         *
         * @param text 内容
         */
        public Builder addSheet(String text) {
            // -1 marks "no color" and "no icon"; getSheetView applies only values above zero.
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
            // Resolves the string resource immediately with the builder's context, then delegates
            // to the text overload.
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
        public PeldetorBottomDialog create() {
            // 创建ActionSheet对象
            final PeldetorBottomDialog dialog = new PeldetorBottomDialog(params.context, shadow ? R.style.Theme_Light_NoTitle_Dialog
                    : R.style.Theme_Light_NoTitle_NoShadow_Dialog);
            // The window is set up before setContentView. A MATCH_PARENT width together with zero
            // decor padding makes the sheet span the screen width, and BOTTOM gravity anchors it
            // to the bottom edge with the bottom_rising animations.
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
            // The inflated layout must contain a ViewGroup with id lay_container, and rows are
            // appended to it.
            ViewGroup layContainer = (ViewGroup) internal
                    .findViewById(R.id.lay_container);

            // 添加选择条目
            int size = params.menuList.size();
            SheetMenu menu;
            // Rows appear in the order they were added, and each SheetMenu records its index here
            // so a tap can report it. An empty list yields a dialog with no rows.
            for (int i = 0; i < size; i++) {
                menu = params.menuList.get(i);
                // 处理参数
                menu.position = i;
                // 生成内容
                View itemView = getSheetView(menu, dialog);
                // 加入LinearLayout中
                layContainer.addView(itemView);
            }

            // set view
            dialog.setContentView(internal);

            // Both calls take canCancel, so false also blocks the back key.
            dialog.setCanceledOnTouchOutside(canCancel);
            dialog.setCancelable(canCancel);

            return dialog;
        }

        /**
         * Builds one row: a vertical LinearLayout holding a single-line TextView and a divider
         * below it. The whole row, not the text, gets the click listener and carries its SheetMenu
         * as tag, which onClickBody reads back.
         */
        private View getSheetView(SheetMenu sheetItem, View.OnClickListener onClickListener) {

            LinearLayout viewGroup = new LinearLayout(params.context);
            viewGroup.setLayoutParams(defaultLayoutParam);
            viewGroup.setBackground(params.context.getResources().getDrawable(R.drawable.item_list_selector));
            viewGroup.setOrientation(LinearLayout.VERTICAL);
            LinearLayout.LayoutParams textlayoutParams = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

            TextView tv = new TextView(params.context);
            tv.setLayoutParams(textlayoutParams);
            tv.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
            tv.setSingleLine();
            // Horizontal padding is DRAWABLE_LEFT_MAGIN dp on both sides, and vertical padding is
            // spacing.
            tv.setPadding(ScreenUtils.dp2px(params.context, DRAWABLE_LEFT_MAGIN), spacing, ScreenUtils.dp2px(params.context, DRAWABLE_LEFT_MAGIN), spacing);
            tv.setText(sheetItem.text);
            // Only positive resource IDs load an icon, so both the -1 default and 0 skip it. The
            // icon keeps its intrinsic size and sits DRAWABLE_PADDING dp from the text.
            if (sheetItem.leftImageRes > 0){
                Drawable dLeft = params.context.getResources().getDrawable(sheetItem.leftImageRes);
                tv.setCompoundDrawablesWithIntrinsicBounds(dLeft, null, null, null);
                tv.setCompoundDrawablePadding(ScreenUtils.dp2px(params.context, DRAWABLE_PADDING));
            }
            // textColor must be a color resource ID, not a packed ARGB value. For example,
            // 0xFFFF0000 is negative as an int, fails this test, and the row falls back to
            // text_color_1.
            if (sheetItem.textColor > 0) {
                tv.setTextColor(params.context.getResources().getColor(sheetItem.textColor));
            } else {
                tv.setTextColor(params.context.getResources().getColor(R.color.text_color_1));
            }
            tv.setGravity(Gravity.LEFT|Gravity.CENTER_VERTICAL);
            tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, DEFAULT_TEXTSIZE);
            viewGroup.addView(tv);
            View div = new View(params.context);
            div.setBackgroundResource(R.color.cloud_divider);
            LinearLayout.LayoutParams divlayoutParams = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // A height of 1 here means one pixel and replaces the WRAP_CONTENT passed above.
            divlayoutParams.height = 1;
            div.setLayoutParams(divlayoutParams);
            viewGroup.addView(div);
            // The listener passed in from create is the dialog, so a tap reaches onClick.
            viewGroup.setOnClickListener(onClickListener);

            viewGroup.setTag(sheetItem);
            return viewGroup;
        }
    }

    /**
     * Runs for a tap once the closure is invoked. The dialog is dismissed before the listener
     * runs, so the sheet is already closing when the callback receives the position and text. The
     * tag cast assumes v was built by getSheetView.
     */
    static final void onClickBody(PeldetorBottomDialog dialog, View v, JoinPoint point) {
        dialog.dismiss();
        if (dialog.onItemClickListener != null) {
            PeldetorBottomDialog.SheetMenu sheetItem = (PeldetorBottomDialog.SheetMenu) v.getTag();
            dialog.onItemClickListener.onItemClick(sheetItem.position,
                    sheetItem.text, v);
        }
        // The click is reported to SensorsDataAutoTrackHelper whether or not a listener is set,
        // but only after the listener returns; an exception thrown by the listener skips this
        // step.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
