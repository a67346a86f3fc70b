/*
 * Full-screen dialog that lays a guide view over the screen and cannot be cancelled. Callers
 * configure it through Builder: a layout id or a ready View for the content, per-view callbacks
 * that run once the content is added, and per-view click actions, each flagged to dismiss the
 * dialog or not. Builder.show creates and shows the dialog only while its show flag is true.
 * onCreate adds the content into the frame placeholder, runs the layout callbacks, then wires
 * click listeners. Each listener wraps its entry in an around-closure for AspectHookManager, so
 * onGuideViewClick runs only if that manager invokes the closure.
 */
package com.briroza.platform.common.guide;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.annotation.IdRes;
import androidx.annotation.LayoutRes;

import com.briroza.platform.common.R;
import com.briroza.platform.common.utils.DeviceUtil;
import com.briroza.platform.framework.function.Action;
import com.briroza.platform.framework.function.Consumer;
import com.briroza.platform.framework.utils.XLog;
import com.ixvenor.eop.utils.aspect.AspectHookManager;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * 用户操作引导
 */
public class UserGuide extends Dialog {

    /**
     * Static description of the guide click, built once at class load and shared by every
     * listener's join point.
     */
    private static JoinPoint.StaticPart guideClickJoinPoint = null;

    private Builder builder;

    private FrameLayout mFrameLayoutContent;
    private View mViewStatusBarPlace;

    static {
        initJoinPoints();
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("UserGuide.java", UserGuide.class);
        guideClickJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1002", "lambda$onCreate$0", "com.briroza.platform.common.guide.UserGuide",
                        "java.util.Map$Entry:android.view.View", "entry:v", "", "void"), 0);
    }

    /**
     * Returns a fresh Builder; nothing is shown until Builder.show is called.
     */
    public static Builder newInstance(Context context) {
        return new Builder(context);
    }

    private UserGuide(Builder builder) {
        super(builder.context, R.style.UserGuideDialog);
        this.builder = builder;
        // The content view is set in the constructor, so findViewById in onCreate can reach the
        // placeholders.
        setContentView(R.layout.activity_compat_status_bar);
        // The back key cannot close it; within this class, only a click entry whose dismiss flag
        // is true closes it.
        setCancelable(false);
        Window window = getWindow();
        if (window != null) {
            // Stretching the window to MATCH_PARENT both ways lets the guide cover the whole
            // screen.
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mFrameLayoutContent = findViewById(R.id.frame_layout_content_place);
        mViewStatusBarPlace = findViewById(R.id.view_status_bar_place);
        View target;
        // A View given to the Builder takes precedence over a layout id; one of the two setView
        // overloads must have been called.
        if (builder.view != null) {
            target = builder.view;
            mFrameLayoutContent.addView(target);
        } else {
            // Inflated without a parent, so the root's own layout_ attributes are dropped and the
            // FrameLayout's default params apply.
            target = LayoutInflater.from(builder.context).inflate(builder.layoutRes, null);
            mFrameLayoutContent.addView(target);
        }
        // Layout callbacks run after the content is added, so ids inside it resolve. Ids that are
        // not found are skipped, and HashMap order means the callbacks run in no set order.
        if (!builder.layoutConsumers.isEmpty()) {
            for (Map.Entry<Integer, Consumer<View>> entry : builder.layoutConsumers.entrySet()) {
                target = findViewById(entry.getKey());
                if (target != null) {
                    entry.getValue().accept(target);
                }
            }
        }
        if (!builder.listeners.isEmpty()) {
            // Each listener captures its own map entry, so the shared static handler knows which
            // action and dismiss flag belong to the tapped view.
            for (Map.Entry<Integer, Pair<Action, Boolean>> entry : builder.listeners.entrySet()) {
                findViewById(entry.getKey()).setOnClickListener(v -> {
                    //点击事件交给切面处理
                    try {
                        // The dialog is both this and target, and the entry and view are the
                        // arguments, matching the parameters declared in guideClickJoinPoint.
                        JoinPoint joinPoint = Factory.makeJP(guideClickJoinPoint, this, this, entry, v);
                        AspectHookManager hookManager = AspectHookManager.aspectOf();
                        // Order must match UserGuide$GuideClickClosure.run: dialog, entry, view,
                        // join point.
                        Object[] state = {this, entry, v, joinPoint};
                        hookManager.onLambdaClickLitener(new UserGuide$GuideClickClosure(state).linkClosureAndJoinPoint(69648));
                    } catch (Throwable throwable) {
                        // Rethrows the original Throwable as it is, checked or not.
                        throw rethrow(throwable);
                    }
                });
            }
        }
    }

    /**
     * The entry arrives untyped, so its value is cast back to the Pair built in Builder.onClick. A
     * non-null action runs while the dialog is still showing. The dialog is dismissed after that
     * when the flag is true, and the click is tracked last.
     */
    static final void onGuideViewClick(UserGuide guide, Map.Entry entry, View v, JoinPoint joinPoint) {
        if (((Pair) entry.getValue()).first != null) {
            ((Action) ((Pair) entry.getValue()).first).run();
        }
        if ((Boolean) ((Pair) entry.getValue()).second) {
            guide.dismiss();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }


    /**
     * Dark theme: below API 23, on devices DeviceUtil reports as neither isMIUI nor isFlyme, a
     * dark strip fills the placeholder; otherwise the status-bar icons are made dark. A non-dark
     * theme paints the placeholder opaque black.
     */
    protected void setImmersiveStatusBar(boolean isDarkTheme) {
        setTranslucentStatus();
        if (isDarkTheme) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M && !DeviceUtil.isMIUI() && !DeviceUtil.isFlyme()) {
                //主动设置深色颜色占位条
                setStatusBarPlaceColor(R.color.color_1D2221);
            } else {
                //状态栏图标设为暗色
                setStatusBarFontIconDark(true);
            }
        } else {
            //黑色占位条
            mViewStatusBarPlace.setBackgroundColor(0xFF000000);
        }
    }

    /**
     * 沉浸透明
     */
    private void setTranslucentStatus() {
        // On API 21 and up, the translucent flag is cleared because a translucent status bar
        // ignores setStatusBarColor. The window then draws its own transparent bar background with
        // content laid out beneath it. API 19 and 20 get only the translucent flag, and lower
        // levels are left unchanged.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            View decorView = window.getDecorView();
            int option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
            decorView.setSystemUiVisibility(option);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    /**
     * 设置状态栏图标为暗色
     *
     * @param dark 状态栏图标为暗色
     */
    @SuppressLint("PrivateApi")
    private void setStatusBarFontIconDark(boolean dark) {
        // 小米MIUI
        if (DeviceUtil.isMIUI()) {
            // Reflection reads the dark-mode flag and calls setExtraFlags(value, mask), with the
            // flag as the mask. A value equal to the flag sets the bit and 0 clears it. Any
            // failure is logged and ignored.
            try {
                Window window = getWindow();
                Class<? extends Window> clazz = getWindow().getClass();
                @SuppressLint("PrivateApi")
                Class<?> layoutParams = Class.forName("android.view.MiuiWindowManager$LayoutParams");
                int darkModeFlag = layoutParams.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE").getInt(layoutParams);
                Method extraFlagField = clazz.getMethod("setExtraFlags", int.class, int.class);
                extraFlagField.invoke(window, dark ? darkModeFlag : 0, darkModeFlag);
            } catch (Exception e) {
                XLog.e(e);
            }
        }

        // 魅族FlymeUI
        if (DeviceUtil.isFlyme()) {
            // Reads a hidden bit and the params' flag field, sets or clears that bit, then
            // reapplies the params. For a bit of 4 and flags of 1, dark gives 5 and light gives 1.
            try {
                Window window = getWindow();
                WindowManager.LayoutParams lp = window.getAttributes();
                Field darkFlag = WindowManager.LayoutParams.class.getDeclaredField("MEIZU_FLAG_DARK_STATUS_BAR_ICON");
                Field meizuFlags = WindowManager.LayoutParams.class.getDeclaredField("meizuFlags");
                darkFlag.setAccessible(true);
                meizuFlags.setAccessible(true);
                int bit = darkFlag.getInt(null);
                int value = meizuFlags.getInt(lp);
                if (dark) {
                    value |= bit;
                } else {
                    value &= ~bit;
                }
                meizuFlags.setInt(lp, value);
                window.setAttributes(lp);
            } catch (Exception e) {
                XLog.e(e);
            }
        }
        // android6.0+系统
        // 这个设置和在xml的style文件中用这个<item name="android:windowLightStatusBar">true</item>属性是一样的
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // setSystemUiVisibility replaces the whole flag set, so LAYOUT_FULLSCREEN is repeated
            // to keep content under the status bar. When dark is false, the current flags stay as
            // they are.
            if (dark) {
                View decorView = getWindow().getDecorView();
                decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            }
        }
    }

    /**
     * 占位色块
     */
    private void setStatusBarPlaceColor(int colorRes) {
        // Skipped when the placeholder view has not been found yet, as before onCreate.
        if (mViewStatusBarPlace != null) {
            mViewStatusBarPlace.setBackgroundColor(getContext().getResources().getColor(colorRes));
        }
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * 建造者
     */
    public static class Builder {
        Context context;

        /**
         * Stays 0 unless setView(int) is called; it is used only when view is null.
         */
        int layoutRes;

        View view;

        /**
         * Defaults to true, so show() displays the guide unless showCondition(false) was called.
         */
        boolean show = true;

        /**
         * Keyed by view id; a second onLayout call for the same id replaces the first.
         */
        Map<Integer, Consumer<View>> layoutConsumers = new HashMap<>();

        /**
         * Maps a view id to an (action, dismiss after click) pair; a repeated id replaces the
         * earlier entry.
         */
        Map<Integer, Pair<Action, Boolean>> listeners = new HashMap<>();

        private Builder(Context context) {
            this.context = context;
        }

        /** 填充View */
        public Builder setView(@LayoutRes int layoutRes){
            this.layoutRes = layoutRes;
            return this;
        }

        /** 填充View */
        public Builder setView(View view) {
            this.view = view;
            return this;
        }

        /** 什么时机显示 */
        public Builder showCondition(boolean show) {
            this.show = show;
            return this;
        }

        /** Layout完成回调 */
        public Builder onLayout(@IdRes int viewId, Consumer<View> consumer) {
            layoutConsumers.put(viewId, consumer);
            return this;
        }

        /** 按钮点击事件 */
        public Builder onClick(@IdRes int viewId, Action action, boolean dismiss) {
            // The action may be null, which gives a button that only dismisses the dialog, or does
            // nothing when dismiss is false.
            listeners.put(viewId, Pair.create(action, dismiss));
            return this;
        }

        public void show() {
            // When show is false, no dialog is even constructed.
            if (show) {
                new UserGuide(this).show();
            }
        }
    }

}
