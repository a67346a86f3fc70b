/*
 * Holds the settings and button wiring for one common dialog. ControllerParam collects builder
 * values, and apply copies them in, choosing either a ready view or a layout resource. Once the
 * dialog's view exists, setChildView binds the stored title, content, button texts and listeners
 * onto it. Clicks go to a shared CommonDialogController$ButtonClickListener, which reads btn_ok,
 * btn_cancel, the listeners and the weakly held dialog from here. So apply and setChildView must
 * run before any click.
 */
package commondialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;

import com.jallaza.lib_uicomponent.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * 执行Dialog的参数设置的控制类
 */
public class CommonDialogController {

    private int layoutRes;
    private View dialogView;

    private float dimAmount;//背景透明度
    private int gravity;//位置
    private int animRes;//动画
    private boolean isCancelableOutside;//点击外部取消
    private boolean mCancleable;//按后退取消
    private boolean showBtnLeft;
    private boolean showBtnRight;

    private String titleStr;
    private String contentStr;
    private String positiveStr;
    private String negativeStr;
    TextView btn_ok;
    TextView btn_cancel;

    /**
     * Package-private so the click listener can read them directly.
     */
    IDialog.OnClickListener mPositiveButtonListener, mNegativeButtonListener;
    /**
     * Weak so the controller does not keep the dialog alive; click handling checks for a collected
     * dialog.
     */
    WeakReference<IDialog> mDialog;

    private int dialogWidth;//宽度
    private int dialogHeight;//高度

    /**
     * One listener serves both buttons and tells them apart by comparing the clicked view with
     * btn_ok and btn_cancel.
     */
    private final View.OnClickListener clickListener = new CommonDialogController$ButtonClickListener(this);

    CommonDialogController(IDialog iDialog) {
        this.mDialog = new WeakReference<>(iDialog);
    }

    public void setLayoutRes(int layoutRes) {
        this.layoutRes = layoutRes;
    }

    public int getLayoutRes() {
        return layoutRes;
    }

    public void setDialogView(View dialogView) {
        this.dialogView = dialogView;
    }

    public View getDialogView() {
        return dialogView;
    }


    public int getDialogWidth() {
        return dialogWidth;
    }

    public int getDialogHeight() {
        return dialogHeight;
    }

    public float getDimAmount() {
        return dimAmount;
    }

    public int getGravity() {
        return gravity;
    }

    public boolean isCancelableOutside() {
        return isCancelableOutside;
    }

    public boolean isCancelables() {
        return mCancleable;
    }

    public int getAnimRes() {
        return animRes;
    }

    /**
     * Passes the current fields as arguments, so dealDefaultDialog writes the same listeners back.
     * Strings and flags must already be set by ControllerParam.apply, or they bind as null and
     * false.
     */
    public void setChildView(View view) {
        setDialogView(view);

        dealDefaultDialog(mPositiveButtonListener, mNegativeButtonListener, titleStr, contentStr,
                showBtnLeft, negativeStr, showBtnRight, positiveStr);
    }

    private void dealDefaultDialog(IDialog.OnClickListener mPositiveButtonListener, IDialog.OnClickListener mNegativeButtonListener,
                                   String titleStr, String contentStr,
                                   boolean showBtnLeft, String negativeStr,
                                   boolean showBtnRight, String positiveStr) {
        //获取控件
        if (dialogView == null) {
            return;//用户view没有设置
        }

        this.mNegativeButtonListener = mNegativeButtonListener;
        this.mPositiveButtonListener = mPositiveButtonListener;

        //确定按钮
        btn_ok = dialogView.findViewById(R.id.dialog_bt_ok);
        // A button whose text is empty is left as the layout defines it, with no text, visibility
        // or listener set. For example, positiveStr "OK" with showBtnRight false sets the text but
        // hides the button.
        if (btn_ok != null && !TextUtils.isEmpty(positiveStr)) {
            btn_ok.setVisibility(showBtnRight ? View.VISIBLE : View.GONE);
            btn_ok.setText(positiveStr);
            btn_ok.setOnClickListener(clickListener);
        }

        //取消按钮
        btn_cancel = dialogView.findViewById(R.id.dialog_bt_cancel);
        if (btn_cancel != null && !TextUtils.isEmpty(negativeStr)) {
            btn_cancel.setVisibility(showBtnLeft ? View.VISIBLE : View.GONE);
            btn_cancel.setText(negativeStr);
            btn_cancel.setOnClickListener(clickListener);
        } else if (btn_cancel != null && !TextUtils.isEmpty(positiveStr)) {
            btn_cancel.setVisibility(View.GONE);
        }

        //标题
        TextView title_tv = dialogView.findViewById(R.id.dialog_default_title);
        if (title_tv != null) {
            // An empty or null title hides the view. The text is still set, so any earlier value
            // is replaced.
            title_tv.setVisibility(TextUtils.isEmpty(titleStr) ? View.GONE : View.VISIBLE);
            title_tv.setText(titleStr);
        }

        //内容
        TextView content_tv = dialogView.findViewById(R.id.dialog_default_content);
        if (content_tv != null) {
            content_tv.setVisibility(TextUtils.isEmpty(contentStr) ? View.GONE : View.VISIBLE);
            content_tv.setText(contentStr);
        }

    }


    //用户拥有param的所有权限
    public static class ControllerParam {
        /**
         * Instance constants used only as defaults in the constructor.
         */
        private final int DEFAULT_ANIM = 0;//默认无动画
        private final float DEFAULT_DIMAMOUNT = 0.5f;//弹窗时背景的透明度
        private final int DEFAULT_W = ViewGroup.LayoutParams.WRAP_CONTENT;//默认宽度自适应
        private final int DEFAULT_H = ViewGroup.LayoutParams.WRAP_CONTENT;//默认高度自适应
        private final int DEFAULT_GRAVITY = Gravity.CENTER;
        private final int DEFAULT_LAYOUT = R.layout.dialog_common;//默认布局

        public Context context;
        public int layoutRes;
        public View dialogView;

        public float dimAmount;//背景透明度
        public int gravity;//位置
        public int animRes;//动画
        public boolean isCancelableOutside;//点击外部取消
        public boolean mCancleable;//按后退取消
        public boolean showBtnLeft;
        public boolean showBtnRight;

        public String titleStr;
        public String contentStr;
        public String positiveStr;
        public String negativeStr;

        public IDialog.OnClickListener mPositiveButtonListener, mNegativeButtonListener;

        public int dialogWidth;
        public int dialogHeight;
        public List<SheetMenu> menuList;
        public FragmentManager fragmentManager;


        public ControllerParam(Context context) {
            this.context = context;
            this.layoutRes = DEFAULT_LAYOUT;
            this.dialogWidth = DEFAULT_W;
            this.dialogHeight = DEFAULT_H;
            this.dimAmount = DEFAULT_DIMAMOUNT;
            this.gravity = DEFAULT_GRAVITY;
            this.animRes = DEFAULT_ANIM;
            this.isCancelableOutside = true;
            this.mCancleable = true;
            // The context must be an AppCompatActivity; any other Context fails here with a
            // ClassCastException.
            this.fragmentManager = ((AppCompatActivity) context).getSupportFragmentManager();

            menuList = new ArrayList<>();
        }


        /**
         * Copies every display option into the controller. A ready dialogView takes precedence
         * over layoutRes.
         */
        void apply(CommonDialogController controller) {

            controller.dimAmount = this.dimAmount;
            controller.gravity = this.gravity;
            controller.isCancelableOutside = this.isCancelableOutside;
            controller.mCancleable = this.mCancleable;
            controller.animRes = this.animRes;

            controller.titleStr = this.titleStr;
            controller.contentStr = this.contentStr;

            controller.positiveStr = this.positiveStr;
            controller.negativeStr = this.negativeStr;

            controller.showBtnLeft = this.showBtnLeft;
            controller.showBtnRight = this.showBtnRight;

            controller.mPositiveButtonListener = this.mPositiveButtonListener;
            controller.mNegativeButtonListener = this.mNegativeButtonListener;


            //采用互斥的方式
            if (this.dialogView != null) {
                controller.setDialogView(this.dialogView);
            } else {
                // Without a view, this throws only if a caller replaced the constructor's default
                // layout with a value of zero or less.
                if (this.layoutRes <= 0) {
                    throw new IllegalArgumentException("Dialog View can't be null");
                }
                controller.setLayoutRes(this.layoutRes);

            }
            // A size of 0 is skipped, so the controller keeps its own default of 0. WRAP_CONTENT
            // and MATCH_PARENT are negative, so they are copied.
            if (this.dialogWidth != 0) {
                controller.dialogWidth = this.dialogWidth;
            }
            if (this.dialogHeight != 0) {
                controller.dialogHeight = this.dialogHeight;
            }
        }
    }

    public static class SheetMenu {
        public int textId;
        public int leftImageRes;
        /**
         * Not set by the constructor, so it stays 0 until assigned.
         */
        public int position;

        public SheetMenu(int textId, int leftImageRes) {
            this.textId = textId;
            this.leftImageRes = leftImageRes;
        }


    }
}
