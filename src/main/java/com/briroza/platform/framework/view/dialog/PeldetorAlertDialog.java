/*
 * Builds an alert dialog with a title, content text or custom view, and cancel and confirm
 * buttons; every constructor is private, so Builder is the way in. Builder collects texts, colors,
 * listeners, hidden part ids and flags, and create passes them to the full constructor, which
 * copies them and calls initView to inflate and fill the layout. Each button click is packed into
 * an AspectJ join point and closure and handed to AspectHookManager, and when the closure runs,
 * onCancelClick or onConfirmClick optionally dismisses, calls the listener and reports the click
 * to Sensors analytics.
 */
package com.briroza.platform.framework.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.StyleRes;

import com.briroza.platform.common.R;
import com.briroza.platform.framework.utils.ScreenUtils;
import com.ixvenor.eop.utils.aspect.AspectHookManager;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * 消息提示框、输入框
 */

public class PeldetorAlertDialog extends PeldetorDialog {

    /**
     * Ids passed to Builder.hide.
     */
    public static final int TITLE = 0;

    public static final int CONTENT = 1;

    public static final int CUSTOM_LAYOUT = 2;

    /**
     * CANCEL and CONFIRM only make the buttons GONE; their texts, colors and click listeners are
     * still set.
     */
    public static final int CANCEL = 3;

    public static final int CONFIRM = 4;

    /**
     * Static descriptions of the two clicks, built once in the static initializer and reused for
     * every click's join point.
     */
    private static JoinPoint.StaticPart confirmJoinPoint = null;

    private static JoinPoint.StaticPart cancelJoinPoint = null;

    /**
     * Null when unset; initView then keeps the layout's own texts.
     */
    private String mTitle, mContent, mCancel, mConfirm;

    private View mCustomView;

    private Context mContext;

    /**
     * 0 means keep the layout's text color, so the fully transparent color value 0 cannot be
     * chosen.
     */
    private int mCancelColor;

    private int mConfirmColor;

    private OnListener mConfirmListener;

    private OnListener mCancelListener;

    /**
     * Ids from Builder.hide; duplicates have no extra effect because only contains is checked.
     */
    private List<Integer> mHides;

    private boolean mCancelable = true;
    
    /**
     * When true, a button click dismisses the dialog before its listener runs.
     */
    private boolean mDismiss = true;

    static {
        initJoinPoints();
    }

    // 点击回调的切面连接点
    private static void initJoinPoints() {
        // The signatures name the click lambdas in initView, confirm as lambda$initView$1 and
        // cancel as lambda$initView$0, each taking a TextView and a View and returning void.
        Factory factory = new Factory("PeldetorAlertDialog.java", PeldetorAlertDialog.class);
        confirmJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1002", "lambda$initView$1",
                        "com.briroza.platform.framework.view.dialog.PeldetorAlertDialog",
                        "android.widget.TextView:android.view.View", "confirm:v", "", "void"), 0);
        cancelJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1002", "lambda$initView$0",
                        "com.briroza.platform.framework.view.dialog.PeldetorAlertDialog",
                        "android.widget.TextView:android.view.View", "cancel:v", "", "void"), 0);
    }
    
    private PeldetorAlertDialog(@NonNull Context context) {
        super(context);
    }

    private PeldetorAlertDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
    }

    /**
     * Copies hides into a new list, so later Builder.hide calls do not change this dialog; hides
     * must be non-null, which Builder ensures.
     */
    private PeldetorAlertDialog(Context context, int themeResId, String title, String content,
            View customView, String cancel, int cancelColor, String confirm, int confirmColor,
            OnListener confirmListener, OnListener cancelListener, List<Integer> hides,boolean cancelable,boolean dismiss) {
        super(context, themeResId);
        mHides = new ArrayList<>();
        mContext = context;
        mTitle = title;
        mContent = content;
        mCustomView = customView;
        mCancel = cancel;
        mConfirm = confirm;
        mCancelColor = cancelColor;
        mConfirmColor = confirmColor;
        mConfirmListener = confirmListener;
        mCancelListener = cancelListener;
        mHides.addAll(hides);
        mCancelable = cancelable;
        mDismiss = dismiss;
        // Runs last because initView reads every field set above.
        initView();
    }

    private void initView() {
        LayoutInflater inflater =
                (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated without a parent; it becomes the dialog content at the end of initView.
        View view = inflater.inflate(R.layout.peldetor_alert_dialog, null);
        TextView titleView = view.findViewById(R.id.dialog_title);
        if (!TextUtils.isEmpty(mTitle)) {
            titleView.setText(mTitle);
        }
        // The title is hidden whether or not a title text was set.
        if (mHides.contains(TITLE)) {
            titleView.setVisibility(View.GONE);
        }
        // The line count is known only after layout, so the check runs in the first global layout
        // pass and the listener then removes itself; a title that wraps to two or more lines gets
        // a 20dp top margin.
        titleView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (titleView.getLineCount() > 1) {
                    restTitle(titleView, 20);
                }
                titleView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });
        // Showing content gives the title a 20dp top margin and no bottom margin; if a custom view
        // is shown too, its later 16dp call wins.
        if (!TextUtils.isEmpty(mContent) && !mHides.contains(CONTENT)) {
            restTitle(titleView, 20);
            TextView contentView = view.findViewById(R.id.dialog_content);
            contentView.setVisibility(View.VISIBLE);
            contentView.setText(mContent);
        }
        // The custom view is stretched to the container's width and wraps its height.
        if (mCustomView != null && !mHides.contains(CUSTOM_LAYOUT)) {
            restTitle(titleView, 16);
            RelativeLayout customLayout = view.findViewById(R.id.dialog_custom_layout);
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            customLayout.setVisibility(View.VISIBLE);
            mCustomView.setLayoutParams(layoutParams);
            customLayout.addView(mCustomView);
        }
        TextView cancelView = view.findViewById(R.id.dialog_cancel);
        if (mHides.contains(CANCEL)) {
            cancelView.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(mCancel)) {
            cancelView.setText(mCancel);
        }
        if (mCancelColor != 0) {
            cancelView.setTextColor(mCancelColor);
        }
        // The click is packed into a join point and closure and handed to AspectHookManager. The
        // cancel body in onCancelClick runs only when that closure is run.
        // Throwables are rethrown unchanged.
        cancelView.setOnClickListener(v -> {
            try {
                // The dialog is recorded as both this and target, and the button and clicked view
                // as arguments, matching the cancel signature.
                JoinPoint joinPoint = Factory.makeJP(cancelJoinPoint, this, this, cancelView, v);
                AspectHookManager manager = AspectHookManager.aspectOf();
                Object[] state = {this, cancelView, v, joinPoint};
                manager.onLambdaClickLitener(new PeldetorAlertDialog$CancelClickClosure(state).linkClosureAndJoinPoint(69648));
            } catch (Throwable throwable) {
                // rethrow lets any Throwable escape the click listener without wrapping; the throw
                // keyword only satisfies Java's need for a thrown expression.
                throw rethrow(throwable);
            }
        });
        TextView confirmView = view.findViewById(R.id.dialog_confirm);
        if (mHides.contains(CONFIRM)) {
            confirmView.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(mConfirm)) {
            confirmView.setText(mConfirm);
        }
        if (mConfirmColor != 0) {
            confirmView.setTextColor(mConfirmColor);
        }
        // Mirrors the cancel listener with confirmJoinPoint and ConfirmClickClosure.
        confirmView.setOnClickListener(v -> {
            try {
                JoinPoint joinPoint = Factory.makeJP(confirmJoinPoint, this, this, confirmView, v);
                AspectHookManager manager = AspectHookManager.aspectOf();
                Object[] state = {this, confirmView, v, joinPoint};
                manager.onLambdaClickLitener(new PeldetorAlertDialog$ConfirmClickClosure(state).linkClosureAndJoinPoint(69648));
            } catch (Throwable throwable) {
                throw rethrow(throwable);
            }
        });
        addContentView(view,
                new WindowManager.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT,
                        WindowManager.LayoutParams.WRAP_CONTENT));
        setContentView(view);
        // With false, neither the back key nor touches outside close the dialog; only the buttons
        // can.
        setCancelable(mCancelable);
    }

    // 取消按钮点击
    static final void onCancelClick(PeldetorAlertDialog dialog, TextView cancelView, View v,
            JoinPoint joinPoint) {
        // Dismissal comes before the listener, so the listener sees an already-dismissed dialog;
        // with setDismiss(false) the listener must dismiss it itself.
        if (dialog.mDismiss) {
            dialog.dismiss();
        }
        if (dialog.mCancelListener != null) {
            dialog.mCancelListener.onClick(dialog, cancelView);
        }
        // Reported after the listener, also when no listener is set.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    // 确认按钮点击
    static final void onConfirmClick(PeldetorAlertDialog dialog, TextView confirmView, View v,
            JoinPoint joinPoint) {
        if (dialog.mDismiss) {
            dialog.dismiss();
        }
        if (dialog.mConfirmListener != null) {
            dialog.mConfirmListener.onClick(dialog, confirmView);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * The title's layout params must be LinearLayout params or the cast fails; a dp of 0 or less
     * leaves the top margin unchanged, e.g. 20 becomes dp2px(20) pixels.
     */
    private void restTitle(TextView titleView, int dp) {
        LinearLayout.LayoutParams layoutParams =
                (LinearLayout.LayoutParams) titleView.getLayoutParams();
        layoutParams.height = LinearLayout.LayoutParams.WRAP_CONTENT;
        if (dp > 0) {
            layoutParams.topMargin = ScreenUtils.dp2px(mContext, dp);
        }
        layoutParams.bottomMargin = 0;
        titleView.setLayoutParams(layoutParams);
    }

    // 不经检查地重新抛出异常
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * Setters ignore null, empty, 0 or non-positive id arguments, so they cannot clear an earlier
     * value; each returns this for chaining.
     */
    public static class Builder {

        private Context mContext;

        private String mTitle;

        private String mContent;

        private View mCustomView;

        private String mCancel, mConfirm;

        private int mCancelColor = 0;

        private int mConfirmColor = 0;

        private OnListener mConfirmListener, mCancelListener;

        private boolean mCancelable = true;
        
        private boolean mDismiss = true;

        private List<Integer> mHides;

        public Builder(Context context) {
            this.mContext = context;
            // The dialog copies this list in create, so one Builder can create several dialogs
            // with the same hidden parts.
            mHides = new ArrayList<>();
        }

        /**
         * Always applies the SelectDialog style and builds a fresh dialog with a newly inflated
         * layout on each call.
         */
        public PeldetorAlertDialog create() {
            PeldetorAlertDialog dialog = new PeldetorAlertDialog(mContext, R.style.SelectDialog, mTitle,
                    mContent, mCustomView, mCancel, mCancelColor, mConfirm, mConfirmColor, mConfirmListener,
                    mCancelListener, mHides, mCancelable, mDismiss);
            return dialog;
        }

        public Builder setConfirmListener(OnListener confirmListener) {
            if (confirmListener != null) {
                this.mConfirmListener = confirmListener;
            }
            return this;
        }

        public Builder setOnCancelListener(OnListener cancelListener) {
            if (cancelListener != null) {
                this.mCancelListener = cancelListener;
            }
            return this;
        }

        public Builder setTitle(String title) {
            if (!TextUtils.isEmpty(title)) {
                this.mTitle = title;
            }
            return this;
        }

        /**
         * The string is looked up at once; an id of 0 or less, or a null context, leaves the title
         * unchanged.
         */
        public Builder setTitle(int titleId) {
            if (titleId > 0 && mContext != null) {
                this.mTitle = mContext.getResources().getString(titleId);
            }
            return this;
        }

        public Builder setCancelColor(int cancelColor) {
            if (cancelColor != 0) {
                this.mCancelColor = cancelColor;
            }
            return this;
        }

        public Builder setConfirmColor(int confirmColor) {
            if (confirmColor != 0) {
                this.mConfirmColor = confirmColor;
            }
            return this;
        }

        public Builder setContent(String content) {
            if (!TextUtils.isEmpty(content)) {
                this.mContent = content;
            }
            return this;
        }

        public Builder setContent(int contentId) {
            if (contentId > 0 && mContext != null) {
                this.mContent = mContext.getResources().getString(contentId);
            }
            return this;
        }

        public Builder setCustomView(View customView) {
            if (customView != null) {
                this.mCustomView = customView;
            }
            return this;
        }

        public Builder setCancel(String cancel) {
            if (!TextUtils.isEmpty(cancel)) {
                this.mCancel = cancel;
            }
            return this;
        }

        public Builder setCancel(int cancelId) {
            if (cancelId > 0 && mContext != null) {
                this.mCancel = mContext.getResources().getString(cancelId);
            }
            return this;
        }

        public Builder setConfirm(String confirm) {
            if (!TextUtils.isEmpty(confirm)) {
                this.mConfirm = confirm;
            }
            return this;
        }

        public Builder setConfirm(int confirmId) {
            if (confirmId > 0 && mContext != null) {
                this.mConfirm = mContext.getResources().getString(confirmId);
            }
            return this;
        }

        /**
         * Accepts any int, but only TITLE, CONTENT, CUSTOM_LAYOUT, CANCEL and CONFIRM are checked
         * by initView.
         */
        public Builder hide(int type) {
            mHides.add(type);
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            this.mCancelable = cancelable;
            return this;
        }
        
        public Builder setDismiss(boolean dismiss) {
            this.mDismiss = dismiss;
            return this;
        }
    }

    /**
     * Receives the dialog and the button TextView that was clicked.
     */
    public interface OnListener {
        void onClick(Dialog dialog, View view);
    }
}
