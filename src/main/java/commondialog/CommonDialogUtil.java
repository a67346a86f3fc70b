/*
 * Static shortcuts that build and show CommonDialog instances through CommonDialog.Builder:
 * default dialogs from strings or resource ids, an email-layout dialog, a loading dialog and a
 * non-cancelable download dialog. Most overloads funnel into the full createDefaultDialog
 * variants. These add a title or content only when it is non-empty, and a button only when both
 * its text and listener are present. Loading dialogs are kept in a static map keyed by the
 * context's class name, so closeLoadingDialog can find and dismiss them. Their build step goes
 * through AspectHookManager with a closure that calls createLoadingBody or showDownLoadingBody.
 */
package commondialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.jallaza.lib_uicomponent.R;
import com.ixvenor.eop.utils.aspect.AspectHookManager;

import java.util.HashMap;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

/**
 * @Description : 对于弹窗的一些常用方法
 */
public class CommonDialogUtil {


    /**
     * 创建普通弹窗 标题/内容/确定/取消 以字符串的形式
     *
     * @param context
     * @param title
     * @param content
     * @param positiveStr
     * @param positiveListener
     * @param negativeStr
     * @param negativeListener
     */
    public static void createDefaultDialog(Context context, String title, String content,
                                           String positiveStr, IDialog.OnClickListener positiveListener,
                                           String negativeStr, IDialog.OnClickListener negativeListener) {
        CommonDialog.Builder dialog = new CommonDialog.Builder(context);

        // A null or empty title or content is not passed to the builder.
        if (!TextUtils.isEmpty(title)) dialog.setTitle(title);
        if (!TextUtils.isEmpty(content)) dialog.setContent(content);

        // A button needs both a listener and non-empty text. Given "OK" with a null listener, no
        // positive button is set.
        if (positiveListener != null && !TextUtils.isEmpty(positiveStr))
            dialog.setPositiveButton(positiveStr, positiveListener);

        if (negativeListener != null && !TextUtils.isEmpty(negativeStr))
            dialog.setNegativeButton(negativeStr, negativeListener);

        // Shown at once. Nothing is returned, so callers get no handle to dismiss this dialog.
        dialog.show();
    }

    /**
     * 创建普通弹窗 以资源id的形式
     *
     * @param context
     * @param titleId
     * @param positiveStrId
     * @param positiveListener
     * @param negativeStrId
     * @param negativeListener
     */
    public static void createDefaultDialog(Context context, int titleId, int positiveStrId, IDialog.OnClickListener positiveListener, int negativeStrId, IDialog.OnClickListener negativeListener) {
        // Content id 0 means no content, since the full variant reads only ids greater than 0.
        createDefaultDialog(context, titleId, 0, positiveStrId, positiveListener, negativeStrId, negativeListener);
    }


    public static void createDefaultDialog(Context context, int titleId, int positiveStrId, IDialog.OnClickListener positiveListener) {
        // Positive button only; negative id 0 and a null listener skip the cancel button.
        createDefaultDialog(context, titleId, 0, positiveStrId, positiveListener, 0, null);
    }

    public static void createDefaultDialog(Context context, String title, String positiveStr, IDialog.OnClickListener positiveListener) {
        // Empty content and negative text with a null listener leave only the title and the
        // positive button.
        createDefaultDialog(context, title, "", positiveStr, positiveListener, "", null);
    }

    public static void createDefaultDialog(Context context, String title, String positiveStr, IDialog.OnClickListener positiveListener,
                                           String negativeStr, IDialog.OnClickListener negativeListener) {
        // Title and both buttons; content is passed as empty.
        createDefaultDialog(context, title, "", positiveStr, positiveListener, negativeStr, negativeListener);
    }

    public static void createDefaultDialog(Context context, int titleId, int contentId, int positiveStrId, IDialog.OnClickListener positiveListener) {
        createDefaultDialog(context, titleId, contentId, positiveStrId, positiveListener, 0, null);
    }


    /**
     * 创建普通弹窗
     *
     * @param context
     * @param titleId
     * @param contentId
     * @param positiveStrId
     * @param positiveListener
     * @param negativeStrId
     * @param negativeListener
     */
    public static void createDefaultDialog(Context context,
                                           int titleId, int contentId,
                                           int positiveStrId, IDialog.OnClickListener positiveListener,
                                           int negativeStrId, IDialog.OnClickListener negativeListener) {

        CommonDialog.Builder dialog = new CommonDialog.Builder(context);

        //标题
        String title = "";
        // Ids of 0 or less are skipped without reading resources. A resource that resolves to an
        // empty string also adds nothing.
        if (titleId > 0) {
            title = context.getString(titleId);
            if (!TextUtils.isEmpty(title)) {
                dialog.setTitle(title);
            }
        }

        //内容
        String content = "";
        // Content follows the same rule, so a dialog can show a title alone.
        if (contentId > 0) {
            content = context.getString(contentId);
            if (!TextUtils.isEmpty(content)) {
                dialog.setContent(content);
            }
        }

        //确定按钮
        String positiveStr = "";
        if (positiveStrId > 0) {
            positiveStr = context.getString(positiveStrId);
            if (positiveListener != null
                    && !TextUtils.isEmpty(positiveStr)) {
                dialog.setPositiveButton(positiveStr, positiveListener);
            }
        }

        //取消按钮
        String negativeStr = "";
        if (negativeStrId > 0) {
            negativeStr = context.getString(negativeStrId);
            if (negativeListener != null
                    && !TextUtils.isEmpty(negativeStr)) {
                dialog.setNegativeButton(negativeStr, negativeListener);
            }
        }

        dialog.show();
    }


    /**
     * 带全局的loading弹窗
     */
    public static void createLoadingDialog(Context context, boolean cancelables) {
        // Text id 0 makes createLoadingBody hide the loading text.
        createLoadingDialog(context, 0, cancelables);
    }


    /**
     * 创建只有标题的弹窗
     *
     * @param context
     * @param title
     * @param ok
     * @param ok_listener
     */
    public static void createTitleDialog(Context context, int title, int ok, IDialog.OnClickListener ok_listener,
                                         int cancel, IDialog.OnClickListener cancel_listener) {
        // Passes content id 0 and makes the dialog cancelable both by back press and by touching
        // outside.
        createDefaultDialog(context, title, 0, ok, ok_listener, cancel, cancel_listener,
                true, true);


    }

    /**
     * 创造邮件弹窗
     *
     * @param context
     * @param title
     * @param ok
     * @param ok_listener
     */
    public static void createEmailDialog(Context context, int title, int ok, IDialog.OnClickListener ok_listener,
                                         int cancel, IDialog.OnClickListener cancel_listener) {
        // Same id rules as createDefaultDialog, but with the email layout, no content, and both
        // cancel options turned on.
        CommonDialog.Builder dialog = new CommonDialog.Builder(context)
                .setLayoutRes(R.layout.email_dialog);

        //标题
        String title_string = "";
        if (title > 0) {
            title_string = context.getString(title);
            if (!TextUtils.isEmpty(title_string)) {
                dialog.setTitle(title_string);
            }
        }


        //确定按钮
        String positiveStr = "";
        if (ok > 0) {
            positiveStr = context.getString(ok);
            if (ok_listener != null
                    && !TextUtils.isEmpty(positiveStr)) {
                dialog.setPositiveButton(positiveStr, ok_listener);
            }
        }

        //取消按钮
        String negativeStr = "";
        if (cancel > 0) {
            negativeStr = context.getString(cancel);
            if (cancel_listener != null
                    && !TextUtils.isEmpty(negativeStr)) {
                dialog.setNegativeButton(negativeStr, cancel_listener);
            }
        }

        dialog.setCancelables(true);
        dialog.setCancelableOutside(true);

        dialog.show();
    }


    /**
     * 所有的资源都以资源id的形式
     *
     * @param context
     * @param titleId
     * @param contentId
     * @param positiveStrId
     * @param positiveListener
     * @param negativeStrId
     * @param negativeListener
     */
    public static void createDefaultDialog(Context context,
                                           int titleId, int contentId,
                                           int positiveStrId, IDialog.OnClickListener positiveListener,
                                           int negativeStrId, IDialog.OnClickListener negativeListener,
                                           boolean cancelables, boolean outSideCancelables) {

        CommonDialog.Builder dialog = new CommonDialog.Builder(context);

        //标题
        String title = "";
        if (titleId > 0) {
            title = context.getString(titleId);
            if (!TextUtils.isEmpty(title)) {
                dialog.setTitle(title);
            }
        }

        //内容
        String content = "";
        if (contentId > 0) {
            content = context.getString(contentId);
            if (!TextUtils.isEmpty(content)) {
                dialog.setContent(content);
            }
        }

        //确定按钮
        String positiveStr = "";
        if (positiveStrId > 0) {
            positiveStr = context.getString(positiveStrId);
            if (positiveListener != null
                    && !TextUtils.isEmpty(positiveStr)) {
                dialog.setPositiveButton(positiveStr, positiveListener);
            }
        }

        //取消按钮
        String negativeStr = "";
        if (negativeStrId > 0) {
            negativeStr = context.getString(negativeStrId);
            if (negativeListener != null
                    && !TextUtils.isEmpty(negativeStr)) {
                dialog.setNegativeButton(negativeStr, negativeListener);
            }
        }


        // Unlike the other variants, the caller chooses both cancel behaviors.
        dialog.setCancelables(cancelables);
        dialog.setCancelableOutside(outSideCancelables);

        dialog.show();
    }


    /**
     * Holds at most one loading dialog per context class simple name. Entries stay until
     * closeLoadingDialog removes them, so contexts of the same class share one slot.
     */
    private static HashMap<String, CommonDialog> hashMap = new HashMap<>();

    /**
     * Loading显示
     *
     * @param loadingTextId 加载文字,采用资源id的方式,为0时不显示文字
     */
    public static void createLoadingDialog(final Context context, final int loadingTextId, boolean canCancel) {
        // A null context returns before anything is closed or shown.
        if (context == null)
            return;
        // Dismisses any loading dialog already stored under this context's class name, so a second
        // call replaces the earlier dialog instead of stacking.
        closeLoadingDialog(context);

        CommonDialog dialog = new CommonDialog.Builder(context)
                .setLayoutRes(R.layout.common_dialog_loading)
                .setCancelableOutside(false)
                .setCancelables(canCancel)
                .setBuildListener((iDialog, view) -> {
                    // Runs with the built dialog and its inflated view. The closure it hands on
                    // fills that view through createLoadingBody.
                    try {
                        // loadingTextId is boxed because the closure state is an Object array.
                        // CommonDialogUtil$CreateLoadingClosure unboxes it from the same position.
                        JoinPoint point = Factory.makeJP(createLoadingJoinPoint, null, null,
                                new Object[]{Conversions.intObject(loadingTextId), context, iDialog, view});
                        // The hook manager decides whether the closure runs. If it does not
                        // proceed, the loading view keeps its layout defaults and no animation
                        // starts.
                        AspectHookManager manager = AspectHookManager.aspectOf();
                        Object[] args = {Conversions.intObject(loadingTextId), context, iDialog, view, point};
                        manager.onLambdaClickLitener(new CommonDialogUtil$CreateLoadingClosure(args).linkClosureAndJoinPoint(65536));
                    } catch (Throwable throwable) {
                        throw rethrow(throwable);
                    }
                }).show();

        // 如果不是同一个类调用
        hashMap.put(context.getClass().getSimpleName(), dialog);
    }

    /**
     * Dialog的关闭
     */
    public static void closeLoadingDialog(Context context) {
        if (context == null)
            return;

        // Only the simple class name is used, so contexts whose classes share that name in
        // different packages map to the same entry.
        String key = context.getClass().getSimpleName();
        CommonDialog customDialog = hashMap.get(key);
        if (customDialog != null) {
            // The entry is removed before dismiss, so a repeat call finds nothing and does
            // nothing.
            hashMap.remove(key);

            customDialog.dismiss();
        }
    }


    /**
     * 数据下载
     *
     * @param context
     */
    public static void showDownLoadingDialog(final Context context) {
        // Neither back press nor an outside touch closes this dialog. It is not stored in hashMap,
        // so closeLoadingDialog does not reach it.
        new CommonDialog.Builder(context)
                .setLayoutRes(R.layout.comm_dialog_for_loading)
                .setCancelableOutside(false)
                .setCancelables(false)
                .setBuildListener((iDialog, view) -> {
                    try {
                        // Same pattern as the loading dialog. The closure state {iDialog, view,
                        // point} must match the casts in
                        // CommonDialogUtil$ShowDownLoadingClosure.run.
                        JoinPoint point = Factory.makeJP(showDownLoadingJoinPoint, null, null, iDialog, view);
                        AspectHookManager manager = AspectHookManager.aspectOf();
                        Object[] args = {iDialog, view, point};
                        manager.onLambdaClickLitener(new CommonDialogUtil$ShowDownLoadingClosure(args).linkClosureAndJoinPoint(65536));
                    } catch (Throwable throwable) {
                        throw rethrow(throwable);
                    }
                }).show();
    }

    public static void closeCommonDialog(Context context) {
        // The context must be an AppCompatActivity. A fragment found under the tag "ContentValues"
        // is cast to CommonDialog, so any other fragment type there throws ClassCastException.
        Fragment fragment = ((AppCompatActivity) context).getSupportFragmentManager().findFragmentByTag("ContentValues");
        if (fragment != null) {
            ((CommonDialog) fragment).dismiss();
        }
    }

    static {
        // Runs before the join-point fields below are declared. This works because those fields
        // have no initializers that would reset them afterwards.
        initJoinPoints();
    }

    private static JoinPoint.StaticPart showDownLoadingJoinPoint;
    private static JoinPoint.StaticPart createLoadingJoinPoint;

    /**
     * Builds the static join-point descriptions for the two build lambdas. Class initialization
     * sets both before either dialog's build listener can fire.
     */
    private static void initJoinPoints() {
        Factory factory = new Factory("CommonDialogUtil.java", CommonDialogUtil.class);
        showDownLoadingJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("100a", "lambda$showDownLoadingDialog$1", "commondialog.CommonDialogUtil", "commondialog.IDialog:android.view.View", "dialog:view", "", "void"), 308);
        createLoadingJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("100a", "lambda$createLoadingDialog$0", "commondialog.CommonDialogUtil", "int:android.content.Context:commondialog.IDialog:android.view.View", "loadingTv:context:dialog:view", "", "void"), 264);
    }

    static final void showDownLoadingBody(IDialog iDialog, View view, JoinPoint point) {
    }

    /**
     * The layout must contain loading_title and loading_img, or findViewById returns null and the
     * calls below fail. Text id 0 hides the title, and any other id shows its string. The
     * animation restarts on each build.
     */
    static final void createLoadingBody(int loadingTextId, Context context, IDialog iDialog, View view, JoinPoint point) {
        TextView loading_title = (TextView) view.findViewById(R.id.loading_title);
        if (loadingTextId != 0) {
            loading_title.setVisibility(View.VISIBLE);
            loading_title.setText(context.getString(loadingTextId));
        } else {
            loading_title.setVisibility(View.GONE);
        }

        ImageView loading_img = (ImageView) view.findViewById(R.id.loading_img);
        Animation anim = AnimationUtils.loadAnimation(context, R.anim.m_loading);
        loading_img.startAnimation(anim);
    }

    // 将受检异常原样抛出
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // As in CommonDialogController$ButtonClickListener, the erased cast lets a checked
        // throwable leave the lambda unchanged.
        throw (T) thrown;
    }
}
