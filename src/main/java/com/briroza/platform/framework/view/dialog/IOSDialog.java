/*
 * Builds a modal dialog from the dialog_work layout. Chained setters and two preset layouts, one
 * for version notices and one for fingerprint prompts, set its title, content, button texts and
 * visible sections. The constructor shows the dialog at once, so onCreate binds every view before
 * any setter can run, and each setter returns the same instance for chaining. Each of the cancel,
 * confirm and close views dismisses the dialog, then calls its optional listener, then reports the
 * click to the Sensors Data tracker.
 */
package com.briroza.platform.framework.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.briroza.platform.common.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

public class IOSDialog extends Dialog {

    /**
     * Inflated once in the constructor with no parent and installed by onCreate; every lookup
     * except the confirm row goes through it.
     */
    private View mContentView;
    private TextView title;
    private TextView content;
    private TextView cancel;
    private TextView confirm;
    private OnCancleClickListener mOnCancleClickListener;
    private OnConfirmClickListener mOnConfirmClickListener;
    private OnCloseClickListener mOnCloseClickListener;
    private ImageView mClose;
    private RelativeLayout mBgVersion;
    private RelativeLayout mBottonCancle;
    private View mDeviding;
    private ImageView mFingerIcon;
    private TextView versionNum;
    private TextView mTip;
    private RelativeLayout mConfirmRl;

    public IOSDialog(@NonNull Context context) {
        super(context, R.style.SelectDialog);
        mContentView = LayoutInflater.from(context).inflate(R.layout.dialog_work,null);
        // Dialog.show runs onCreate on the first show before returning, so the view fields are
        // bound when the constructor returns; without this call the setters would hit null views.
        IOSDialog.this.show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(mContentView);
        initView();
    }

    private void initView() {
        title = (TextView) mContentView.findViewById(R.id.dialog_title);
        content = (TextView) mContentView.findViewById(R.id.dialog_content);
        cancel = (TextView) mContentView.findViewById(R.id.dialog_cancel);
        confirm = (TextView) mContentView.findViewById(R.id.dialog_confirm);
        mClose = mContentView.findViewById(R.id.close_dialog);
        mBgVersion = mContentView.findViewById(R.id.bg_version);
        mBottonCancle = mContentView.findViewById(R.id.botton_cancle);
        mDeviding = mContentView.findViewById(R.id.deviding);
        versionNum = mContentView.findViewById(R.id.version_num);
        mTip = mContentView.findViewById(R.id.version_tip);
        mFingerIcon = mContentView.findViewById(R.id.finger_img);
        // Looked up through the dialog window rather than mContentView, which finds the row
        // because setContentView has already run.
        mConfirmRl = findViewById(R.id.dialog_confirm_rl);

        // Dismissing before the listener runs means a listener that shows another dialog is not
        // undone by this dismissal; a null listener only skips the callback.
        cancel.setOnClickListener(view -> {
            IOSDialog.this.dismiss();
            if (mOnCancleClickListener!=null) {
                mOnCancleClickListener.onCancleClick();
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });

        confirm.setOnClickListener(view -> {
            IOSDialog.this.dismiss();
            if (mOnConfirmClickListener!=null) {
                mOnConfirmClickListener.onConfirmClick();
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });

        mClose.setOnClickListener(view -> {
            IOSDialog.this.dismiss();
            if (mOnCloseClickListener!=null) {
                mOnCloseClickListener.onCloseClick();
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });
    }

    /**
     * 设置 title
     * @param title
     * @return
     */
    public IOSDialog setIOStitle(int title) {
        // The title may start hidden in the layout, so it is made visible before the string
        // resource id is applied.
        this.title.setVisibility(View.VISIBLE);
        this.title.setText(title);
        return this;
    }

    /**
     * 设置 content
     * @param content
     * @return
     */
    public IOSDialog setIOSContent(int content) {
        this.content.setVisibility(View.VISIBLE);
        this.content.setText(content);
        return this;
    }

    /**
     * 设置 content
     * @param content
     * @return
     */
    public IOSDialog setIOSContent(String content) {
        // Same as the resource-id overload but takes literal text; showVersionDialog uses this
        // form for its content.
        this.content.setVisibility(View.VISIBLE);
        this.content.setText(content);
        return this;
    }

    /**
     * 设置button
     * @param cancel
     * @param confirm
     * @return
     */
    public IOSDialog setButtonDesc(int confirm,int cancel) {
        // The first argument labels confirm and the second labels cancel; neither button's
        // visibility changes here.
        this.confirm.setText(confirm);

        this.cancel.setText(cancel);
        return this;
    }

    /**
     * Version preset: back press and outside touch cannot dismiss it, the cancel row and divider
     * are hidden so confirm is the only button, and the close icon shows only when showClose is
     * true, so with showClose false confirm is the only way out.
     */
    public IOSDialog showVersionDialog(int buttonTxt , String numContent , String conent , int title , boolean showClose) {
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        confirm.setText(buttonTxt);
        confirm.setVisibility(View.VISIBLE);
        mBottonCancle.setVisibility(View.GONE);
        mDeviding.setVisibility(View.GONE);
        mBgVersion.setVisibility(View.VISIBLE);
        versionNum.setText(numContent);
        mTip.setVisibility(View.VISIBLE);
        setIOStitle(title);
        // Title and content are left-aligned only in this preset; the other setters leave gravity
        // alone.
        this.title.setGravity(Gravity.LEFT);
        setIOSContent(conent);
        this.content.setGravity(Gravity.LEFT);
        if (showClose) {
            mClose.setVisibility(View.VISIBLE);
        } else {
            mClose.setVisibility(View.GONE);
        }
        return this;
    }

    /**
     * Fingerprint preset, also not cancelable. With twoBtn true, cancel and the confirm row both
     * show with the divider between them, and sencondBtn becomes the confirm text; with twoBtn
     * false only cancel shows and sencondBtn is ignored.
     */
    public IOSDialog showFingerDialog(int sencondBtn , int title , boolean twoBtn){
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        mFingerIcon.setVisibility(View.VISIBLE);
        setIOStitle(title);
        if (twoBtn) {
            cancel.setVisibility(View.VISIBLE);
            mConfirmRl.setVisibility(View.VISIBLE);
            confirm.setText(sencondBtn);
            // 设置间隔线
            mDeviding.setVisibility(View.VISIBLE);
        } else {
            mDeviding.setVisibility(View.GONE);
            cancel.setVisibility(View.VISIBLE);
            mConfirmRl.setVisibility(View.GONE);
        }
        return this;
    }

    /**
     * A later setIOSContent call makes the content visible again.
     */
    public void hideContent(){
        this.content.setVisibility(View.GONE);
    }
    /**
     *    自定义 button 监听事件
     *    可以在外部执行 cancle 和 confirm 的相关逻辑
     */
    public interface OnCancleClickListener {
        void onCancleClick();
    }

    public interface OnConfirmClickListener {
        void onConfirmClick();
    }

    public interface OnCloseClickListener {
        void onCloseClick();
    }

    /**
     * Replaces any earlier listener; with null, confirm still dismisses and tracks the click but
     * calls nothing.
     */
    public IOSDialog setOnConfirmClickListener(OnConfirmClickListener mOnConfirmClickListener) {
        this.mOnConfirmClickListener = mOnConfirmClickListener;
        return IOSDialog.this;
    }

    public IOSDialog setOnCancleClickListener(OnCancleClickListener mOnCancleClickListener) {
        this.mOnCancleClickListener = mOnCancleClickListener;
        return IOSDialog.this;
    }

    public IOSDialog setOnCloseClickListener(OnCloseClickListener mOnCloseClickListener) {
        this.mOnCloseClickListener = mOnCloseClickListener;
        return IOSDialog.this;
    }
}
