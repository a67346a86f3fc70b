/*
 * Builds a two-button alert dialog from values gathered in the nested Builder. create() passes
 * those values to a private constructor, which copies them and then inflates and wires the layout.
 * Title, content text, an optional custom view and the cancel and confirm buttons are filled from
 * those values, and a part whose index was passed to hide() is made GONE or left out. Each button
 * click optionally dismisses, then calls its listener with this dialog and the clicked view, then
 * reports the click to the analytics helper. Showing goes through PeldetorDialog, which hands the
 * dialog to PeldetorDialogManager.
 */
package com.peldetor.fmeeting.app.ui;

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

import com.peldetor.fmeeting.R;
import com.briroza.platform.framework.utils.ScreenUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

public class PeldetorAlertDialog extends PeldetorDialog {

    /**
     * Indices of the dialog's parts, passed to Builder.hide(). They run 0 through 4 in the order
     * title, content, custom layout, cancel, confirm.
     */
    public static final int TITLE = 0;
    public static final int CONTENT = TITLE + 1;
    public static final int CUSTOM_LAYOUT = CONTENT + 1;
    public static final int CANCEL = CUSTOM_LAYOUT + 1;
    public static final int CONFIRM = CANCEL + 1;

    private Context mContext;

    private String mTitle;
    private String mContent;
    private View mCustomView;
    private String mCancel;
    private String mConfirm;

    private int mCancelColor;
    private int mConfirmColor;

    private OnListener mConfirmListener;
    private OnListener mCancelListener;
    /**
     * Indices of the parts to hide. initView only checks membership, so a duplicate index has no
     * extra effect.
     */
    private List<Integer> mHides;

    // 是否点击按钮后 关闭dialog
    private boolean mDismiss = true;
    /**
     * Passed to setCancelable at the end of initView; false keeps the back key from cancelling the
     * dialog.
     */
    private boolean mCancelable = true;

    private PeldetorAlertDialog(Context context) {
        super(context);
    }

    private PeldetorAlertDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    /**
     * The builder's hide list is copied into a fresh list, so later hide() calls on the same
     * Builder do not change this dialog. initView runs last because it reads every field set here.
     */
    private PeldetorAlertDialog(Context context, int themeResId,
                             String title,
                             String content,
                             View customView,
                             String cancel,
                             int cancelColor,
                             String confirm,
                             int confirmColor,
                             OnListener confirmListener,
                             OnListener cancelListener,
                             List<Integer> hides, boolean cancelable, boolean dismiss) {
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
        initView();
    }

    /**
     * Inflates the layout and applies the fields in a fixed order. Title spacing is reset first by
     * content (20dp) and then by the custom view (16dp), so when both are present the later 16dp
     * top margin wins.
     */
    private void initView() {
        LayoutInflater inflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.peldetor_alert_dialog,null);

        final TextView title = view.findViewById(R.id.dialog_title);

        // An empty title keeps whatever text the layout already defines.
        if (!TextUtils.isEmpty(mTitle)) {
            title.setText(mTitle);
        }

        if (mHides.contains(TITLE)) {
            title.setVisibility(View.GONE);
        }

        // The line count is only known after layout, so this waits for the first global layout. A
        // title that wraps past one line gets wrap-content height and a 20dp top margin. The
        // listener removes itself so that it runs only once.
        title.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (title.getLineCount() > 1) {
                    restTitle(title, 20);
                }
                title.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });

        // Content appears only when it is non-empty and its index was not hidden. Showing it also
        // switches the title to wrap-content height with a 20dp top margin.
        if (!TextUtils.isEmpty(mContent) && !mHides.contains(CONTENT)) {
            restTitle(title, 20);

            TextView content = view.findViewById(R.id.dialog_content);
            content.setVisibility(View.VISIBLE);
            content.setText(mContent);
        }

        // The custom view is added into the placeholder at full width and wrapped height, and its
        // own layout params are replaced.
        if (mCustomView != null && !mHides.contains(CUSTOM_LAYOUT)) {
            restTitle(title, 16);

            RelativeLayout relativeLayout = view.findViewById(R.id.dialog_custom_layout);
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            relativeLayout.setVisibility(View.VISIBLE);
            mCustomView.setLayoutParams(layoutParams);
            relativeLayout.addView(mCustomView);
        }

        // Hiding a button does not skip the text, color and click listener set on it below.
        final TextView cancel = view.findViewById(R.id.dialog_cancel);
        if (mHides.contains(CANCEL)) {
            cancel.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(mCancel)) {
            cancel.setText(mCancel);
        }

        // The color fields hold resource ids, which are resolved here. The Builder default
        // 0xffffffff is -1 as an int, so this check fails and the layout's own color stays.
        if (mCancelColor > 0) {
            cancel.setTextColor(getContext().getResources().getColor(mCancelColor));
        }
        // Dismissal happens before the listener runs, so with dismissal on the listener receives
        // an already dismissed dialog. With setDismiss(false) the dialog stays open unless the
        // listener closes it.
        cancel.setOnClickListener(v -> {
            if (mDismiss) {
                dismiss();
            }

            if (mCancelListener != null) {
                mCancelListener.onClick(PeldetorAlertDialog.this, cancel);
            }

            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        final TextView confirm = view.findViewById(R.id.dialog_confirm);

        if (mHides.contains(CONFIRM)) {
            confirm.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(mConfirm)) {
            confirm.setText(mConfirm);
        }

        if (mConfirmColor > 0) {
            confirm.setTextColor(getContext().getResources().getColor(mConfirmColor));
        }

        // Same order as the cancel button: optional dismiss, then the listener, then click
        // tracking.
        confirm.setOnClickListener(v -> {
            if (mDismiss) {
                dismiss();
            }
            if (mConfirmListener != null) {
                mConfirmListener.onClick(PeldetorAlertDialog.this, confirm);
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        addContentView(view, new WindowManager.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT));
        setContentView(view);
        setCancelable(mCancelable);
    }

    /**
     * 标题高度改为自适应，并重设上下边距
     *
     * @param title     标题
     * @param topMargin 上边距（dp），不大于0时不修改
     */
    private void restTitle(TextView title, int topMargin) {
        // The title's params are cast to LinearLayout.LayoutParams, so its parent must be a
        // LinearLayout. The bottom margin is always zeroed. For example, topMargin 20 becomes
        // ScreenUtils.dp2px(mContext, 20) pixels.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) title.getLayoutParams();
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        if (topMargin > 0) layoutParams.topMargin = ScreenUtils.dp2px(mContext, topMargin);
        layoutParams.bottomMargin = 0;
        title.setLayoutParams(layoutParams);
    }

    /**
     * One callback type serves both buttons; the view argument tells cancel and confirm apart.
     */
    public interface OnListener {
        /**
         * 点击回调
         *
         * @param dialog 对话框
         * @param v      被点击的按钮
         */
        void onClick(Dialog dialog, View v);
    }


    /**
     * Collects options through setters that return the Builder for chaining. Most setters ignore
     * null, empty or non-positive arguments, so a value once set cannot be cleared by passing
     * null. Each call to create() builds a new dialog from the current values.
     */
    public static class Builder {
        private Context mContext;
        private String mTitle;
        private String mContent;
        private View mCustomView;
        private String mCancel;
        private String mConfirm;

        /**
         * Both default to -1, which initView treats as no color. Only a positive color resource id
         * replaces the default.
         */
        private int mCancelColor = 0xffffffff;
        private int mConfirmColor = 0xffffffff;

        private OnListener mConfirmListener;
        private OnListener mCancelListener;

        private List<Integer> mHides;

        private boolean mCancelable = true;

        private boolean mDismiss = true;


        public Builder(Context context) {
            mContext = context;
            mHides = new ArrayList<>();
        }

        /**
         * Always uses the R.style.SelectDialog theme, and the dialog is fully built by the time
         * this returns.
         */
        public PeldetorAlertDialog create() {
            return new PeldetorAlertDialog(mContext, R.style.SelectDialog, mTitle, mContent, mCustomView, mCancel, mCancelColor, mConfirm, mConfirmColor, this.mConfirmListener, this.mCancelListener, this.mHides, this.mCancelable, mDismiss);
        }

        public Builder setConfirmListener(OnListener confirmListener) {
            if (confirmListener != null) {
                this.mConfirmListener = confirmListener;
            }

            return this;
        }

        public Builder setOnCancelListener(OnListener onCancelListener) {
            if (onCancelListener != null) {
                this.mCancelListener = onCancelListener;
            }
            return this;
        }

        public Builder setTitle(String title) {
            if (!TextUtils.isEmpty(title)) {
                mTitle = title;
            }
            return this;
        }

        /**
         * The resource-id overloads need a positive id and a non-null context; otherwise the
         * previous value is kept. For example, setTitle(0) leaves mTitle unchanged.
         */
        public Builder setTitle(int titleRes) {
            if (titleRes > 0 && mContext != null) {
                mTitle = mContext.getResources().getString(titleRes);
            }
            return this;
        }

        public Builder setCancelColor(int cancelColor) {
            if (cancelColor > 0) {
                mCancelColor = cancelColor;
            }
            return this;
        }

        public Builder setConfirmColor(int confirmColor) {
            if (confirmColor > 0) {
                mConfirmColor = confirmColor;
            }
            return this;
        }

        public Builder setContent(String content) {
            if (!TextUtils.isEmpty(content)) {
                mContent = content;
            }
            return this;
        }

        public Builder setContent(int contentRes) {
            if (contentRes > 0 && mContext != null) {
                mContent = mContext.getResources().getString(contentRes);
            }
            return this;
        }

        public Builder setCustomView(View customView) {
            if (customView != null) {
                mCustomView = customView;
            }
            return this;
        }

        public Builder setCancel(String cancel) {
            if (!TextUtils.isEmpty(cancel)) {
                mCancel = cancel;
            }
            return this;
        }

        public Builder setCancel(int cancelRes) {
            if (cancelRes > 0 && mContext != null) {
                mCancel = mContext.getResources().getString(cancelRes);
            }
            return this;
        }

        public Builder setConfirm(String confirm) {
            if (!TextUtils.isEmpty(confirm)) {
                mConfirm = confirm;
            }
            return this;
        }

        public Builder setConfirm(int confirmRes) {
            if (confirmRes > 0 && mContext != null) {
                mConfirm = mContext.getResources().getString(confirmRes);
            }
            return this;
        }

        /**
         * Takes one of the index constants. Repeated calls for different parts add up, and a value
         * outside 0..4 matches nothing in initView.
         */
        public Builder hide(int child) {
            mHides.add(child);
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            mCancelable = cancelable;
            return this;
        }

        /**
         * When false, a button click only calls its listener and leaves the dialog open.
         */
        public Builder setDismiss(boolean dismiss) {
            mDismiss = dismiss;
            return this;
        }

    }
}
