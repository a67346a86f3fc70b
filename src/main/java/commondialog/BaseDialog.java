/*
 * Abstract DialogFragment that builds a dialog's content, window look and cancel behaviour from a
 * set of abstract getters that subclasses supply. onCreateView picks the content view,
 * onCreateDialog removes the title bar, onViewCreated applies the cancel flags and back-key
 * handling, and onStart sizes and styles the window once it exists. The view chosen in
 * onCreateView is kept in a field that subclasses read through getBaseView. View creation, resume,
 * hidden changes and visibility hints are also reported to the analytics auto-track helper.
 */
package commondialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.fragment.app.DialogFragment;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

/**
 * 基类
 */
public abstract class BaseDialog extends DialogFragment {
    /**
     * Content view chosen in onCreateView; stays null when getLayoutRes is not positive and
     * getDialogView returns null, so getBaseView callers must allow for null.
     */
    private View view = null;
    //获取布局
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A positive layout id wins even if getDialogView would also supply a view; when the id is
        // used, getDialogView is never called, and otherwise it is called twice, so it should
        // return the same instance each time.
        if(getLayoutRes() > 0){
            // attachToRoot is false because the fragment framework attaches the returned view
            // itself.
            view = inflater.inflate(getLayoutRes(),container,false);
        }else if(getDialogView() != null){
            view = getDialogView();
        }
        return view;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        //添加requestWindowFeature(),消除标题 (before the fragment's view becomes the dialog's content)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        return dialog;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Dialog dialog = getDialog();
        if(dialog != null){
            dialog.setCancelable(isCancelables());
            dialog.setCanceledOnTouchOutside(isCancelableOutside());
            //监听返回键
            dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog1, int keyCode, KeyEvent event) {
                    // Returning true consumes the back-key press only when the dialog is not
                    // cancelable; in every other case false lets the default handling run.
                    return keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN && !isCancelables();
                }
            });
        }

        // Reports the created view to analytics after the cancel settings are applied.
        SensorsDataAutoTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    /**
     * 设置窗口背景、动画与尺寸
     */
    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if(dialog != null){
            Window window = dialog.getWindow();
            //设置透明背景
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // Zero means no custom animation, so the window keeps its default transitions.
            if(getAnimRes() != 0){
                //设置窗口弹出动画
                window.setWindowAnimations(getAnimRes());
            }
            // The existing attributes are changed in place and then passed to setAttributes, which
            // is what makes the window apply them; for example width MATCH_PARENT, height
            // WRAP_CONTENT and gravity BOTTOM give a full-width panel at the screen bottom.
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.width = getDialogWidth();
            layoutParams.height = getDialogHeight();
            layoutParams.dimAmount = getDimAmount();
            layoutParams.gravity = getGravity();
            window.setAttributes(layoutParams);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
    //获取布局Id
    protected abstract int getLayoutRes();
    //获取布局View
    protected abstract View getDialogView();
    //获取对话框Gravity
    abstract int getGravity();
    //获取对话框昏暗度
    abstract float getDimAmount();
    //获取对话框高
    abstract int getDialogHeight();
    //获取对话框宽
    abstract int getDialogWidth();
    //获取动画效果
    abstract int getAnimRes();
    //获取是否可以点击区域之外取消
    abstract boolean isCancelableOutside();
    //获取对话框是否可以自动取消
    abstract boolean isCancelables();
    //取对话框布局
    protected View getBaseView(){
        // May be null before onCreateView runs or when neither a layout id nor a view was
        // supplied.
        return view;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        SensorsDataAutoTrackHelper.trackOnHiddenChanged(this, hidden);
    }

    @Override
    public void onResume() {
        super.onResume();
        SensorsDataAutoTrackHelper.trackFragmentResume(this);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        SensorsDataAutoTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }
}
