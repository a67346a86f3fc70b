/*
 * Builds a dialog that shows an upload count and has a cancel button. Builder collects the count
 * and the listener, then create makes the dialog with the SelectDialog theme and calls initView,
 * which inflates the layout and wires the cancel button. A cancel tap goes through
 * AspectHookManager.onLambdaClickLitener with an UploadDialog$CancelClosure, which calls
 * lambdaBody. lambdaBody dismisses the dialog, notifies the listener if one is still set and
 * records the click.
 */
package com.briroza.platform.framework.utils;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.briroza.platform.common.R;
import com.ixvenor.eop.utils.aspect.AspectHookManager;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class UploadDialog extends Dialog {
  /**
   * Describes the cancel lambda's execution; it is set once in the static block and combined with
   * the dialog and the clicked view on each tap.
   */
  private static JoinPoint.StaticPart joinPoint = null;
  private Context mContext;

  static {
    initJoinPoint();
  }

  public UploadDialog(Context context) {
    super(context);  // 首先调用父类构造函数
  }

  public UploadDialog(Context context, int themeResId) {
    super(context, themeResId);
  }

  private String mUploadNum;
  private UploadDialog.OnCancelListener mCancelListener;

  /**
   * Called only from Builder.create. It is the only place mNumText and the cancel wiring are set,
   * so a dialog made with a constructor alone has neither.
   */
  private void initView(Context context, String uploadNum, UploadDialog.OnCancelListener cancelListener) {
    this.mContext = context;
    this.mUploadNum = uploadNum;
    this.mCancelListener = cancelListener;

    LayoutInflater inflater = (LayoutInflater) this.mContext.getSystemService("layout_inflater");
    View view = inflater.inflate(R.layout.dialog_upload, null);

    // 初始化 mNumText
    this.mNumText = (TextView) view.findViewById(R.id.upload_num);
    // An empty or null count keeps whatever text the layout supplies.
    if (!TextUtils.isEmpty(this.mUploadNum)) {
      this.mNumText.setText(this.mUploadNum);
    }

    // 设置取消按钮点击事件
    TextView cancelText = (TextView) view.findViewById(R.id.upload_cancel);
    cancelText.setOnClickListener(clickedView -> {
      try {
        JoinPoint.StaticPart staticPart = joinPoint;
        JoinPoint point = Factory.makeJP(staticPart, this, this, clickedView);
        AspectHookManager manager = AspectHookManager.aspectOf();
        // The order (dialog, view, join point) must match the casts in
        // UploadDialog$CancelClosure.run.
        Object[] closureArgs = new Object[]{this, clickedView, point};
        UploadDialog$CancelClosure closure = new UploadDialog$CancelClosure(closureArgs);
        manager.onLambdaClickLitener(closure.linkClosureAndJoinPoint(69648));
      } catch (Throwable throwable) {
        throw rethrow(throwable);
      }
    });

    // 添加内容视图
    this.addContentView(view, new WindowManager.LayoutParams(-2, -2));

    // 设置当前 Dialog 的内容视图
    this.setContentView(view);

  }

  private static void initJoinPoint() {
    Factory factory = new Factory("UploadDialog.java", UploadDialog.class);
    joinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1002", "lambda$initView$0", "com.briroza.platform.framework.utils.UploadDialog", "android.view.View", "v", "", "void"), 0);
  }

  private TextView mNumText;

  /**
   * Needs mNumText, which only initView sets, so this works only on a dialog made by
   * Builder.create.
   */
  public void setUploadNum(String uploadNum) {
    this.mNumText.setText(uploadNum);
  }

  /**
   * After this call, a cancel tap still dismisses the dialog but notifies no one.
   */
  public void clearListener() {
    this.mCancelListener = null;
  }

  /**
   * Dismisses first, then reads mCancelListener at tap time, so a clearListener call made after
   * create still takes effect.
   */
  static final void lambdaBody(UploadDialog dialog, View view, JoinPoint point) {
    dialog.dismiss();
    UploadDialog.OnCancelListener cancelListener = dialog.mCancelListener;
    if (cancelListener != null) {
      cancelListener.onCancelClick();
    }
    SensorsDataAutoTrackHelper.trackViewOnClick(view);
  }

  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    throw (T) thrown;
  }

  public interface OnCancelListener {
    void onCancelClick();
  }

  // 静态内部类 Builder，用于构建 UploadDialog 实例
  public static class Builder {
    private Context mContext;
    private String mUploadNum;
    private OnCancelListener mCancelListener;

    // Builder 构造函数，接受 Context 类型的参数
    public Builder(Context context) {
      this.mContext = context;
    }

    // 返回一个 UploadDialog 实例的方法
    public UploadDialog create() {
      // 创建 UploadDialog 实例，并使用当前 Builder 中设置的选项
      UploadDialog dialog = new UploadDialog(mContext, R.style.SelectDialog);
      // The count and listener are copied in here, so Builder setters called after create do not
      // change this dialog.
      dialog.initView(mContext, mUploadNum, mCancelListener); // 初始化 UploadDialog 的视图和其他设置

      return dialog;
    }

    // 设置取消监听器
    public Builder setOnCancelListener(OnCancelListener listener) {
      // A null listener is ignored, so it cannot clear a listener set earlier; use clearListener
      // on the dialog for that.
      if (listener != null) {
        this.mCancelListener = listener;
      }
      return this;
    }

    // 设置上传数量
    public Builder setUploadNum(String num) {
      // A null or empty count is ignored and keeps any earlier value.
      if (!TextUtils.isEmpty(num)) {
        this.mUploadNum = num;
      }
      return this;
    }
  }
}
