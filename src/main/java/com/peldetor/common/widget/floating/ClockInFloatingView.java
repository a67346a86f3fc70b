/*
 * Shows a timed prompt banner over the content of the top activity and removes it again. The
 * single instance from get() holds the banner view, its host activity and the time text. create()
 * stores the time, builds or refreshes the banner through initView and schedules close() after
 * 5000 ms. Each button click is wrapped in an AspectJ join point and closure passed to
 * AspectHookManager, and the closures call the static click handlers, which close the banner and
 * report the click through SensorsDataAutoTrackHelper.
 */
package com.peldetor.common.widget.floating;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.core.view.ViewCompat;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import com.alibaba.android.arouter.launcher.ARouter;
import com.ixvenor.eop.utils.aspect.AspectHookManager;
import com.peldetor.common.AppManager;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * @description 本地自动打卡时，顶部显示的打卡提示
 */
public class ClockInFloatingView {
    /**
     * Filled once by initJoinPoints when the class loads, and reused for every click's join point.
     */
    private static JoinPoint.StaticPart confirmClickPart = null;
    private static JoinPoint.StaticPart cancelClickPart = null;
    private static JoinPoint.StaticPart closeClickPart = null;
    /**
     * Volatile so that a thread skipping the lock in get() sees a fully constructed instance.
     */
    private static volatile ClockInFloatingView mInstance;//单例类
    private String time = "";

    static {
        initJoinPoints();
    }

    // 点击回调的切点信息，交由AspectHookManager统一处理
    private static void initJoinPoints() {
        Factory factory = new Factory("ClockInFloatingView.java", ClockInFloatingView.class);
        confirmClickPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1002", "lambda$listener$3",
                "com.peldetor.common.widget.floating.ClockInFloatingView", "android.view.View", "v", "", "void"), 0);
        cancelClickPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1002", "lambda$listener$2",
                "com.peldetor.common.widget.floating.ClockInFloatingView", "android.view.View", "v", "", "void"), 0);
        closeClickPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1002", "lambda$listener$1",
                "com.peldetor.common.widget.floating.ClockInFloatingView", "android.view.View", "v", "", "void"), 0);
    }

    private ClockInCustomFloatingView mFloatingView;
    public ClockInCustomFloatingView getmFloatingView(){
        return mFloatingView;
    }
    private boolean isShow = false;//是否展示了view
    /**
     * Host of the banner; set on each full initView pass and cleared by the lifecycle observer
     * when that activity is destroyed, after which getContainer returns null.
     */
    private Activity activityWeakReference;

    private ClockInFloatingView() {

    }

    /**
     * Double-checked locking: the outer null test skips the lock once the instance exists, and the
     * inner test stops two racing threads from both constructing one.
     */
    public static ClockInFloatingView get() {
        if (mInstance == null) {
            synchronized (FloatingView.class) {
                if (mInstance == null) {
                    mInstance = new ClockInFloatingView();
                }
            }
        }
        return mInstance;
    }

    public void remove() {
        confirmRemind();
    }
    /**
     * Built on first use from the calling thread's looper, so every later post from close() or the
     * initView retry runs on that thread, whoever calls.
     */
    Handler handler;
    public void close() {
        if (handler == null) {
            handler = new Handler(Looper.myLooper());
        }
        // When an earlier close has already cleared the banner, the posted task returns at once,
        // so repeated closes do nothing more.
        handler.post(() -> {
            if (mFloatingView == null)
                return;
            confirmRemind();
            FrameLayout rootView = getContainer();

            // The view is removed only when it is attached and a container is found. The fields
            // are reset either way, so the next create() rebuilds the view.
            if (ViewCompat.isAttachedToWindow(mFloatingView) && rootView != null) {
                rootView.removeView(mFloatingView);
            }
            mFloatingView = null;
            isShow = false;
        });
    }


    private void confirmRemind() {

    }

    public boolean isShow() {
        return isShow;
    }

    /**
     * 初始化
     */
    public void create(String time) {
        this.time = time;
        initView();//初始化悬浮窗
        // No close is scheduled when initView deferred or skipped building; a close pending from
        // an earlier create is not cancelled, so a refreshed banner still goes when the first
        // timer fires.
        if (mFloatingView != null) {
            mFloatingView.postDelayed(this::close, 5000);
        }
    }

    private synchronized void initView() {
        // A banner already on screen only gets new text; no view, observer or listeners are added.
        if (mFloatingView != null && isShow) {
            refreshView();
            return;
        }
        activityWeakReference = AppManager.getInstance().getTopActivity();
        // Each full pass adds a fresh observer, which unregisters itself on destroy.
        if (activityWeakReference instanceof LifecycleOwner) {
            ((LifecycleOwner) activityWeakReference).getLifecycle().addObserver(new DefaultLifecycleObserver() {
                @Override
                public void onDestroy(LifecycleOwner owner) {
                    owner.getLifecycle().removeObserver(this);
                    activityWeakReference = null;
                }
            });
        }
        // When the top activity's simple class name is Splash2Activity, nothing is built now;
        // initView retries after 1000 ms against whatever activity is then on top, and that retry
        // schedules its own 5000 ms close.
        if ("Splash2Activity".equals(activityWeakReference.getClass().getSimpleName())) {
            if (handler == null) {
                handler = new Handler(Looper.myLooper());
            }
            handler.postDelayed(() -> {
                initView();
                if (mFloatingView != null) {
                    mFloatingView.postDelayed(this::close, 5000);
                }
            }, 1000L);
            return;
        }
        if (activityWeakReference.isFinishing() || activityWeakReference.isDestroyed()) {
            return;
        }
        mFloatingView = new ClockInCustomFloatingView(activityWeakReference);
        refreshView();
        listener();
        FrameLayout rootView = getContainer();
        if (rootView != null) {
            if (mFloatingView.getParent() != null) {
                ((ViewGroup) mFloatingView.getParent()).removeView(mFloatingView);
            }
            rootView.addView(mFloatingView);
        }
        isShow = true;
    }

    private void refreshView() {
        if (mFloatingView == null) {
            return;
        }
        mFloatingView.setClockInTime(time);
        isShow = true;
    }

    /**
     * Each listener makes a join point from the matching static part, with this instance as this
     * and target and the view as argument, and packs instance, view and join point into a closure;
     * the handler's work runs only if AspectHookManager runs that closure.
     */
    public void listener() {
        if (mFloatingView == null) {
            return;
        }
        mFloatingView.setCloseListener(view -> {
            try {
                JoinPoint joinPoint = Factory.makeJP(closeClickPart, ClockInFloatingView.this, ClockInFloatingView.this, view);
                AspectHookManager manager = AspectHookManager.aspectOf();
                Object[] args = {ClockInFloatingView.this, view, joinPoint};
                manager.onLambdaClickLitener(new CloseClickClosure(args).linkClosureAndJoinPoint(69648));
            } catch (Throwable throwable) {
                throw rethrow(throwable);
            }
        });
        mFloatingView.setCancelListener(view -> {
            try {
                JoinPoint joinPoint = Factory.makeJP(cancelClickPart, ClockInFloatingView.this, ClockInFloatingView.this, view);
                AspectHookManager manager = AspectHookManager.aspectOf();
                Object[] args = {ClockInFloatingView.this, view, joinPoint};
                manager.onLambdaClickLitener(new CancelClickClosure(args).linkClosureAndJoinPoint(69648));
            } catch (Throwable throwable) {
                throw rethrow(throwable);
            }
        });
        mFloatingView.setConfirmListener(view -> {
            try {
                JoinPoint joinPoint = Factory.makeJP(confirmClickPart, ClockInFloatingView.this, ClockInFloatingView.this, view);
                AspectHookManager manager = AspectHookManager.aspectOf();
                Object[] args = {ClockInFloatingView.this, view, joinPoint};
                manager.onLambdaClickLitener(new ConfirmClickClosure(args).linkClosureAndJoinPoint(69648));
            } catch (Throwable throwable) {
                throw rethrow(throwable);
            }
        });
    }

    static final void onCloseClick(ClockInFloatingView floatingView, View view  ,JoinPoint joinPoint) {
        floatingView.close();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    static final void onCancelClick(ClockInFloatingView floatingView, View view ,JoinPoint joinPoint) {
        floatingView.close();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    static final void onConfirmClick(ClockInFloatingView floatingView, View view , JoinPoint joinPoint) {
        // Navigates from the activity on top at click time, which may differ from the banner's
        // host, before the posted close removes the banner.
        ARouter.getInstance().build("/clock_in/ClockInActivity").navigation(AppManager.getInstance().getTopActivity());
        floatingView.close();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * 获取容器
     */
    private FrameLayout getContainer() {
       return getActivityRoot(activityWeakReference);
    }

    /**
     * A null activity gives null, and any exception while reading the window is printed and also
     * gives null.
     */
    private FrameLayout getActivityRoot(Activity activity) {
        if (activity == null)
            return null;
        FrameLayout frameLayout = null;
        try {
            ViewGroup rootView = (ViewGroup) activity.getWindow().getDecorView();
            frameLayout = rootView.findViewById(android.R.id.content);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return frameLayout;
    }

    // 不声明受检异常而原样抛出
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is erased, so nothing is checked and the throwable leaves unchanged; the
        // RuntimeException return type only lets callers write throw rethrow(...).
        throw (T) thrown;
    }
}
