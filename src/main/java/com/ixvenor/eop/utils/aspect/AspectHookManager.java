/*
 * An AspectJ aspect that rewrites behaviour in woven code at three kinds of join point: it
 * throttles repeated taps on click handlers, changes how booleans are written by a Flutter message
 * codec, and builds the intent returned by a web file chooser itself. The two click advices share
 * lastView, lastJoinPointName and canDoubleClick on the one instance from aspectOf(). The first
 * tap on a new view or handler records them and runs. A repeat on the same view and handler runs
 * only when NoDoubleClickUtils.isDoubleClick() is false.
 */
package com.ixvenor.eop.utils.aspect;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;

import com.briroza.platform.framework.utils.XLog;
import com.peldetor.util.aspect.CanDoubleClick;
import com.peldetor.util.aspect.NoDoubleClickUtils;

import java.io.ByteArrayOutputStream;
import java.lang.reflect.Field;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.NoAspectBoundException;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.Before;
import org.aspectj.lang.annotation.Pointcut;

@Aspect
public class AspectHookManager {
    final String TAG = AspectHookManager.class.getSimpleName();
    /**
     * View from the last click that was recorded; a later click counts as a repeat only if it
     * arrives on this same instance.
     */
    private View lastView;
    /**
     * Set by the CanDoubleClick before-advice and cleared on every recorded click, so one
     * annotated call exempts only that call.
     */
    private boolean canDoubleClick = false;
    /**
     * Signature text of the last recorded handler, compared with equals() so the same view clicked
     * through a different handler method is treated as new.
     */
    private String lastJoinPointName = "";

    /**
     * Eagerly created, so every woven class shares one set of throttling state.
     */
    private static final AspectHookManager INSTANCE = new AspectHookManager();

    /**
     * The single instance that woven code hands its join points to.
     */
    public static AspectHookManager aspectOf() {
        return INSTANCE;
    }

    /**
     * Field accessors for advice bodies that were inlined into other classes.
     */
    public static String getTag(AspectHookManager manager) {
        return manager.TAG;
    }

    public static View getLastView(AspectHookManager manager) {
        return manager.lastView;
    }

    public static void setLastView(AspectHookManager manager, View lastView) {
        manager.lastView = lastView;
    }

    public static String getLastJoinPointName(AspectHookManager manager) {
        return manager.lastJoinPointName;
    }

    public static void setLastJoinPointName(AspectHookManager manager, String lastJoinPointName) {
        manager.lastJoinPointName = lastJoinPointName;
    }

    public static boolean getCanDoubleClick(AspectHookManager manager) {
        return manager.canDoubleClick;
    }

    public static void setCanDoubleClick(AspectHookManager manager, boolean canDoubleClick) {
        manager.canDoubleClick = canDoubleClick;
    }

    //方法切入点(带括号的方法)
    private static final String POINTCUT_METHOD =
            "execution(* android.view.View.OnClickListener.onClick(..))";

    /**
     * Matches any void method whose name starts with lambda and whose last parameter is a View, in
     * any package.
     */
    private static final String LAMBDA_POINTCUT_METHOD =
            "execution(void *..lambda*(..,android.view.View))";

    //定义一个Pointcut
    @Pointcut(POINTCUT_METHOD)
    public void methodAnnotated() {
    }

    //定义一个Pointcut
    @Pointcut(LAMBDA_POINTCUT_METHOD)
    public void lambdaMethodAnnotated() {
    }

    /**
     * Selects the AgentWeb file chooser's intent builder so handlingFileChooser can supply the
     * intent in its place.
     */
    @Pointcut("execution(* com.just.agentweb.filechooser.FileChooser.getFileChooserIntent(..))")
    public void FixFileChooser() {
    }

    // 优先判断注解，确保最后操作的有效性
    @Before("@annotation(com.peldetor.util.aspect.CanDoubleClick)")
    public void beforeEnableDoubleClcik(JoinPoint joinPoint) {
        // Declared before the around advice, so under AspectJ's ordering for one aspect this runs
        // first on a shared join point and the flag is already set when onClickLitener checks it.
        canDoubleClick = true;
    }

    //定义一个切入点methodAnnotated()，并且附加事件
    @Around("methodAnnotated()")
    public void onClickLitener(ProceedingJoinPoint joinPoint) throws Throwable {
        Object[] args = joinPoint.getArgs();
        // onClick takes a single View, so the last argument is the clicked view.
        View v = (View) args[args.length - 1];
        // Join point text names the handler's declaring type and signature, not the listener
        // instance.
        String joinPointName = joinPoint.toString();
        // Throttle only a repeat: same view, same handler, no pending CanDoubleClick flag and no
        // CanDoubleClick on the view's class; any other click takes the recording branch.
        if (v != null
                && v == lastView
                && lastJoinPointName.equals(joinPointName)
                && !canDoubleClick
                   && v.getClass().getAnnotation(CanDoubleClick.class) == null) {
            // When isDoubleClick() returns true the handler body is skipped entirely and nothing
            // is recorded.
            if (!NoDoubleClickUtils.isDoubleClick()) {
                XLog.d(TAG, "OnClick");
                joinPoint.proceed();
            } else {
                XLog.d(TAG, "OnClick====被拦截了");
            }
        } else {
            XLog.d(TAG, "OnClick");
            lastView = v;
            lastJoinPointName = joinPointName;
            canDoubleClick = false;
            // Stamps this tap's time into NoDoubleClickUtils so a following repeat is judged
            // against it.
            NoDoubleClickUtils.lastClickTime = System.currentTimeMillis();
            joinPoint.proceed();
        }
    }


    //定义一个切入点lambdaMethodAnnotated()，并且附加事件
    @Around("lambdaMethodAnnotated()")
    public void onLambdaClickLitener(ProceedingJoinPoint joinPoint) throws Throwable {
        Object[] args = joinPoint.getArgs();
        View v = (View) args[args.length - 1];
        String joinPointName = joinPoint.toString();
        if (v != null
                && !v.hasOnClickListeners()) {
            joinPoint.proceed();
        } else if (v != null
                && v == lastView
                && lastJoinPointName.equals(joinPointName)
                && !canDoubleClick
                   && v.getClass().getAnnotation(CanDoubleClick.class) == null) {
            if (!NoDoubleClickUtils.isDoubleClick()) {
                XLog.d(TAG, "OnLambdaClick");
                joinPoint.proceed();
            } else {
                XLog.d(TAG, "OnLambdaClick====被拦截了");
            }
        } else {
            XLog.d(TAG, "OnLambdaClick");
            lastView = v;
            lastJoinPointName = joinPointName;
            canDoubleClick = false;
            NoDoubleClickUtils.lastClickTime = System.currentTimeMillis();
            joinPoint.proceed();
        }
    }


    @Pointcut("execution(* io.flutter.plugin.common.StandardMessageCodec.writeValue(..))")
    public void writeValueMethodAnnotated() {
    }

    //定义一个切入点writeValueMethodAnnotated()，并且附加事件
    @Around("writeValueMethodAnnotated()")
    public void hookWriteValue(ProceedingJoinPoint joinPoint) throws Throwable {
        Object[] args = joinPoint.getArgs();
        // Argument order is stream first, value second; the cast requires the stream to be a
        // ByteArrayOutputStream.
        ByteArrayOutputStream stream = (ByteArrayOutputStream) args[0];
        Object value = args[1];
        // For booleans the original writeValue never runs; every other value type goes through
        // proceed().
        if (value instanceof Boolean) {
            // Booleans are written directly as a single type byte: 1 for true, 2 for false
            stream.write(((boolean) value)?1:2);
            XLog.d(TAG, "hookWriteValue====转换了");
        } else {
            XLog.d(TAG, "hookWriteValue====" + value);
            joinPoint.proceed();
        }
    }

    @Around("FixFileChooser()")
    public Object handlingFileChooser(JoinPoint joinPoint) {
        Intent intent = null;
        try {
            // Reads the target's private mFileChooserParams field by reflection; if it is absent,
            // the exception is caught and null is returned.
            Field mFileChooserParams = joinPoint.getTarget().getClass().getDeclaredField("mFileChooserParams");
            mFileChooserParams.setAccessible(true);
            WebChromeClient.FileChooserParams params = (WebChromeClient.FileChooserParams) mFileChooserParams.get(joinPoint.getTarget());
            if (params != null) {
                intent = params.createIntent();
                if (intent != null) {
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                    // A single accept type is left as createIntent set it; with two or more, all
                    // of them are passed as EXTRA_MIME_TYPES.
                    if (params.getAcceptTypes().length > 1) {
                        intent.putExtra(Intent.EXTRA_MIME_TYPES, params.getAcceptTypes());
                    }
                    if (TextUtils.equals(intent.getAction(), Intent.ACTION_GET_CONTENT)) {
                        intent.setAction(Intent.ACTION_OPEN_DOCUMENT);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Null when the params field is null, createIntent returns null, or any step throws.
        return intent;
    }
}
