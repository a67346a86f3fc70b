/*
 * Builds a dialog around a caller-supplied view. The Builder collects the view, a map of view ids
 * to click listeners, and the cancel, dismiss, touch-outside and bottom-sheet choices; create()
 * passes them to the constructor, which binds the listeners and sets the content straight away. A
 * bound click is not handled in place: the dialog, listener and views go into a
 * PeldetorCustomDialogClickClosure that is handed to AspectHookManager. The closure's run calls
 * onListenerClick, which dismisses, notifies the listener and records the click. Binding happens
 * only during construction, so every setting must be made before create().
 */
package com.briroza.platform.framework.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.briroza.platform.common.R;
import com.briroza.platform.framework.utils.XLog;
import com.ixvenor.eop.utils.aspect.AspectHookManager;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.HashMap;
import java.util.Map;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * <p>
 * <b>描述：</b>自定义dialog
 * 此类通过建造器（{@link Builder}）模式创建<br>
 * 默认主题为{@code R.style.SelectDialog}<br>
 */
public class PeldetorCustomDialog extends PeldetorDialog {

    /**
     * 监听事件 只提供单击事件
     */
    public interface OnListener {
        /**
         * 单击回调
         *
         * @param dialog 当前dialog
         * @param id     被点击的控件
         */
        void onClick(Dialog dialog, View id);
    }


    private static final String TAG = "PeldetorCustomDialog";

    /**
     * 控件点击的切点
     */
    private static JoinPoint.StaticPart clickJoinPoint;

    static {
        // Runs once when the class loads, so clickJoinPoint is set before any dialog can bind a
        // click.
        initJoinPoints();
    }

    private View mCustomView;
    private Context mContext;

    /**
     * listener监听集合 目前只提供单击监听
     */
    private Map<Integer, OnListener> mListenerMap;
    private boolean mCancelable = true;
    private boolean mDismiss = true;
    /**
     * 是否创建外部可撤销弹窗(默认false),
     * {@link #setCancelable(boolean)} }方法必须为ture，并且自动获取过掉点击事件
     */
    private boolean mOutsetCancel = false;

    private static void initJoinPoints() {
        Factory factory = new Factory("PeldetorCustomDialog.java", PeldetorCustomDialog.class);
        // Describes a method-execution join point whose signature takes a listener and two views
        // and returns void; every click builds its runtime JoinPoint from this one static part.
        clickJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1002", "lambda$initView$0",
                        "com.briroza.platform.framework.view.dialog.PeldetorCustomDialog",
                        "com.briroza.platform.framework.view.dialog.PeldetorCustomDialog$OnListener:android.view.View:android.view.View",
                        "listener:view:v", "", "void"), 0);
    }

    private PeldetorCustomDialog(Context context) {
        super(context);
    }

    private PeldetorCustomDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    /**
     * Only the Builder calls this constructor. initView runs here, so the listeners, content view
     * and cancel flags must already be final when create() is called; the listener map is kept by
     * reference, not copied.
     */
    private PeldetorCustomDialog(Context context, int themeResId, View mCustomView, Map<Integer, OnListener> listenerMap, boolean cancelable, boolean dismiss, boolean isOutsetCancel) {
        super(context, themeResId);
        this.mContext = context;
        this.mCustomView = mCustomView;
        this.mListenerMap = listenerMap;
        this.mCancelable = cancelable;
        this.mDismiss = dismiss;
        this.mOutsetCancel = isOutsetCancel;
        initView();
    }


    /**
     * 初始化dialog
     */
    private void initView() {
        // Without a view nothing else is applied (no listener, content view or cancel flags), and
        // the dialog keeps Dialog's own defaults.
        if (mCustomView == null) {
            XLog.e(TAG, "自定义布局为空");
            return;
        }
        // If a listener id is absent from the layout, findViewById returns null. That entry is
        // logged and skipped, and the other map entries are still bound.
        try {
            if (mListenerMap != null) {
                // Each key is a view id searched within the custom view and its descendants, so a
                // button nested deep in the layout is still found.
                for (final Map.Entry<Integer, OnListener> listenerEntry : mListenerMap.entrySet()) {
                    final View view = mCustomView.findViewById(listenerEntry.getKey());
                    if (view == null) {
                        XLog.e(TAG, "未找到相关控件");
                        continue;
                    }
                    final OnListener listener = listenerEntry.getValue();
                    // The lambda captures this entry's listener and view, so each bound view keeps
                    // its own pair as the loop moves on.
                    view.setOnClickListener(v -> {
                        // 点击交由切面处理，切面再执行onListenerClick
                        try {
                            // The closure state order {dialog, listener, view, v, point} is read
                            // back by index in PeldetorCustomDialogClickClosure.run. Changing one
                            // means changing the other.
                            JoinPoint point = Factory.makeJP(clickJoinPoint, this, this, new Object[]{listener, view, v});
                            // The dismiss, the listener call and the analytics all come from the
                            // closure's run, so whether and when they happen is left to
                            // AspectHookManager.
                            AspectHookManager.aspectOf().onLambdaClickLitener(
                                    new PeldetorCustomDialogClickClosure(new Object[]{this, listener, view, v, point})
                                            .linkClosureAndJoinPoint(69648));
                        } catch (Throwable throwable) {
                            // A lambda implementing OnClickListener cannot declare checked
                            // exceptions, so rethrow passes any throwable on unchanged instead of
                            // wrapping it.
                            throw rethrow(throwable);
                        }
                    });
                }
            }
        } catch (Exception e) {
            XLog.e(TAG, "未找到相关控件");
            XLog.e(e);
        }
        addContentView(mCustomView, new WindowManager.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT));
        setContentView(mCustomView);
        // Both flags come from the builder; with setCancelable(false) the back key does not close
        // the dialog.
        setCancelable(mCancelable);
        setCanceledOnTouchOutside(mOutsetCancel);
    }

    /**
     * 控件点击的实际处理
     */
    static final void onListenerClick(PeldetorCustomDialog dialog, final OnListener listener, final View view, final View v, JoinPoint point) {
        // With mDismiss true (the default) the dialog closes before the listener runs; after
        // setDismiss(false) it stays open unless the listener closes it.
        if (dialog.mDismiss) {
            dialog.dismiss();
        }
        if (listener != null) {
            // The listener gets the view registered under its id, which in the handler built by
            // initView is the same view as v.
            listener.onClick(dialog, view);
        }
        // Analytics tracking runs last, after the dismissal and the callback.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @SuppressWarnings("unchecked")
    private static <E extends Throwable> RuntimeException rethrow(Throwable thrown) throws E {
        throw (E) thrown;
    }

    /**
     * build模式，默认style为{@code R.style.SelectDialog}<br>
     * 注意设置View时不可删除{@link #setCustomView(View)},且需要设置提供控件对应ID的{@link #setListener(int, OnListener)}设置监听事件<br>
     * 设置了事件后的id对应Dialog布局，手动设置无效<br>
     * 只提供单击事件<br>
     * 不设置采用默认样式<br>
     * 建议所有监听设置完毕后创建对象<br>
     * 对于自定义dialog中属性的设置用{@link PeldetorCustomViewFactory}<br>
     */
    public static class Builder {
        private Context mContext;
        /**
         * Default theme, replaced by setDialogTheme.
         */
        private int mDialogTheme = R.style.SelectDialog;
        private View mCustomView;
        private boolean mCancelable = true;
        private boolean mDismiss = true;
        /**
         * 是否创建底部弹出的dialog,默认false
         */
        private boolean mIsBottomDialog = false;

        /**
         * 是否创建外部可撤销弹窗(默认false),
         * {@link #setCancelable(boolean)} }方法必须为ture，并且自动获取过掉点击事件
         */
        private boolean mOutsetCancel = false;

        /**
         * listener监听集合 目前只提供单击监听
         */
        private Map<Integer, OnListener> mListenerMap;

        /**
         * 构造传入上下文
         *
         * @param context
         */
        public Builder(Context context) {
            this.mContext = context;
            // One map per builder, handed to the dialog by reference, so listeners added after
            // create() are stored but never bound.
            mListenerMap = new HashMap<>();
        }

        /**
         * 创建dialog
         *
         * @return
         */
        public PeldetorCustomDialog create() {
            // When the constructor returns, listeners and content are already in place; the window
            // changes below come after that.
            PeldetorCustomDialog dialog = new PeldetorCustomDialog(mContext, mDialogTheme, mCustomView, mListenerMap,
                    mCancelable, mDismiss, mOutsetCancel);



            // Bottom mode gives a full-width window with wrap-content height anchored to the
            // bottom edge, zero decor padding so the view meets the screen sides, and the
            // bottom_rising animation.
            if (mIsBottomDialog) { // 底部弹出
                Window window = dialog.getWindow();
                window.setWindowAnimations(R.style.bottom_rising);
                window.getDecorView().setPadding(0, 0, 0, 0);
                WindowManager.LayoutParams layoutParams = window.getAttributes();
                layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
                layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
                window.setAttributes(layoutParams);
                window.setGravity(Gravity.BOTTOM);
            }

            return dialog;
        }

        /**
         * 设置监听
         * * 只提供单击事件
         *
         * @param itemId   设置listener所对应的控件id
         * @param listener listener
         * @return
         */
        public PeldetorCustomDialog.Builder setListener(int itemId, final PeldetorCustomDialog.OnListener listener) {
            // A null listener is ignored, and a second listener for the same id replaces the
            // first, because the map keeps one per key.
            if (listener != null)
                this.mListenerMap.put(itemId, listener);
            return this;
        }

        /**
         * 设置自定义布局，此方法必须设置
         *
         * @param customView
         * @return
         */
        public PeldetorCustomDialog.Builder setCustomView(final View customView) {
            // A null view is ignored, so any earlier view is kept; if no view was ever set,
            // create() yields a dialog with no content set.
            if (customView != null)
                this.mCustomView = customView;
            return this;
        }

        /**
         * 设置dialog是否可取消
         *
         * @param cancelable
         * @return
         */
        public PeldetorCustomDialog.Builder setCancelable(boolean cancelable) {
            this.mCancelable = cancelable;
            return this;
        }

        /**
         * 当触发view点击事件，是否需要dismiss dialog
         *
         * @param isDismiss
         * @return
         */
        public PeldetorCustomDialog.Builder setDismiss(boolean isDismiss) {
            // The dialog copies this flag at create(), so later calls do not change dialogs
            // already built.
            this.mDismiss = isDismiss;
            return this;
        }

        /**
         * 设置是否底部弹出
         *
         * @param isBottomDialog 是否底部弹出
         * @return
         */
        public PeldetorCustomDialog.Builder setIsBottomDialog(boolean isBottomDialog) {
            this.mIsBottomDialog = isBottomDialog;
            return this;
        }

        /**
         * 是否外部触点击撤销
         *
         * @param isCancel 是否外部触点击撤销
         * @return
         */
        public PeldetorCustomDialog.Builder setOutsetCancel(boolean isCancel) {
            // Passed to setCanceledOnTouchOutside in initView.
            this.mOutsetCancel = isCancel;
            return this;
        }

        /**
         * 设置主题
         *
         * @param themeId 主题资源id
         * @return
         */
        public PeldetorCustomDialog.Builder setDialogTheme(int themeId) {
            this.mDialogTheme = themeId;
            return this;
        }
    }
}
