/*
 * Manages a floating button shown in its own overlay window. The constructor inflates the view and
 * wires its listeners. show adds the view at the top right of the screen, and hide removes it and
 * drops the reference. updateState, updateIcon and updateTip change the icon and text while a view
 * exists. Dragging moves the window by each incremental finger move. A release within
 * SCROLL_DISTANCE of the press lets the click through the aspect hook manager to
 * onFloatingButtonClick, which posts a call notification.
 */
package com.jallaza.oaapp.call;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.jallaza.oaapp.call.utils.NotificationUtil;
import com.briroza.platform.framework.utils.ScreenUtils;
import com.briroza.platform.framework.utils.XLog;
import com.ixvenor.eop.utils.aspect.AspectHookManager;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * 来电提醒挂件
 */
public class ViewController {

    /**
     * In dp; show converts it to pixels for the window's x offset, which is measured from the
     * right edge because of the RIGHT gravity.
     */
    private static final int MARIGIN_RIGHT = 30;
    /**
     * Compared against raw touch coordinates, so it counts pixels, not dp.
     */
    public static final int SCROLL_DISTANCE = 30;
    private static final String TAG = "ViewController";
    private static JoinPoint.StaticPart floatingButtonJoinPoint;
    private Context mContext;
    private WindowManager mWindowManager;
    private View view;

    static {
        // This must run before any click, because the click listener reads floatingButtonJoinPoint.
        initJoinPoints();
    }

    // static join point describing the click lambda, used by the AspectJ hook
    private static void initJoinPoints() {
        Factory factory = new Factory("ViewController.java", ViewController.class);
        floatingButtonJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1002", "lambda$createView$0", "com.jallaza.oaapp.call.ViewController",
                        "android.view.View", "v", "", "void"), 0);
    }

    public ViewController(Context context) {
        mContext = context;
        mWindowManager = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        // The view exists from construction on, so updateIcon and updateTip work before show is
        // called.
        createView();
    }

    public void createView() {
        view = View.inflate(mContext, R.layout.folat_button, null);
        // the click is routed through the aspect hook manager, which runs onFloatingButtonClick
        view.setOnClickListener(v -> {
            try {
                JoinPoint point = Factory.makeJP(floatingButtonJoinPoint, this, this, v);
                AspectHookManager manager = AspectHookManager.aspectOf();
                // The order here must match the casts in ViewController$FloatingButtonClosure.run:
                // controller, view, join point.
                Object[] state = {this, v, point};
                // The closure carries the state array, so the hook manager can run the click body
                // later through ViewController$FloatingButtonClosure.run.
                manager.onLambdaClickLitener(new ViewController$FloatingButtonClosure(state).linkClosureAndJoinPoint(69648));
            } catch (Throwable throwable) {
                throw sneakyThrow(throwable);
            }
        });
        // downX/downY follow the finger on each move to give incremental offsets, while
        // tempX/tempY keep the press point for the click test on release.
        view.setOnTouchListener(new View.OnTouchListener() {
            private int downX;
            private int downY;
            private int tempX;
            private int tempY;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int action = event.getAction();
                switch (action) {
                    case MotionEvent.ACTION_DOWN:
                        downX = (int) event.getRawX();
                        downY = (int) event.getRawY();
                        tempX = (int) event.getRawX();
                        tempY = (int) event.getRawY();
                        break;
                    case MotionEvent.ACTION_MOVE:
                        int moveX = (int) event.getRawX();
                        int moveY = (int) event.getRawY();
                        //偏移量
                        int offsetX = moveX - downX;
                        int offsetY = moveY - downY;
                        /**
                         * 更新view的位置
                         */
                        updatePosition(offsetX, offsetY);
                        // Resetting the reference point makes the next move report only its own
                        // delta rather than the total distance from the press.
                        downX = moveX;
                        downY = moveY;
                        break;
                    case MotionEvent.ACTION_UP:
                        //如果没有发生明显的偏移，就当做是一次点击事件
                        if (Math.abs(event.getRawX() - tempX) > SCROLL_DISTANCE || Math.abs(event.getRawY() - tempY) > SCROLL_DISTANCE) {
                            return true;
                        }
                        break;
                }
                // Returning false leaves the event to the view's own handling, which is what turns
                // a short tap into a click.
                return false;
            }

        });
    }

    static final void onFloatingButtonClick(ViewController controller, View view, JoinPoint point) {
        // Uses the controller's context, so the notification comes from whatever context built
        // this controller.
        NotificationUtil.sendCall(controller.mContext);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    public void show() {
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.width = WindowManager.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.RIGHT | Gravity.TOP;
        params.format = PixelFormat.TRANSPARENT;
        // Window type by API level: 26 and above use the application overlay, 23 to 25 use the
        // phone type, 19 to 22 use the toast type, and older levels use the phone type.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            params.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            params.type = WindowManager.LayoutParams.TYPE_PHONE;
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            params.type = WindowManager.LayoutParams.TYPE_TOAST;
        } else {
            params.type = WindowManager.LayoutParams.TYPE_PHONE;
        }
        // Not focusable, so key input still goes to the window behind; the screen stays on while
        // the button is shown.
        params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
        params.x = ScreenUtils.dp2px(mContext, MARIGIN_RIGHT);
        try {
            // A failing addView is only logged, so show returns normally and the view is not
            // attached.
            mWindowManager.addView(view, params);
        } catch (Exception e) {
            XLog.e(TAG, e);
        }
    }


    public void hide() {
        try {
            if (mWindowManager != null && view != null) {
                // Clearing view afterwards makes a second hide, updateIcon and updateTip do
                // nothing; show has no view to add until createView runs again.
                mWindowManager.removeViewImmediate(view);
                view = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void updatePosition(int x, int y) {
        XLog.d(TAG, "offsetX" + x + "offsetY" + y);
        // The cast holds only once show has attached the view with WindowManager.LayoutParams.
        WindowManager.LayoutParams layoutParams = (WindowManager.LayoutParams) view.getLayoutParams();
        // x is measured from the right edge (RIGHT gravity), so a finger moving right by 10 px
        // lowers x by 10 and the window moves right; y is measured from the top, so it is added
        // directly.
        layoutParams.x -= x;
        layoutParams.y += y;
        mWindowManager.updateViewLayout(view, layoutParams);
    }

    public void updateState(int icon, String tip) {
        updateIcon(icon);
        updateTip(tip);
    }

    public void updateIcon(int icon) {
        if (view != null) {
            ImageView icon2 = view.findViewById(R.id.icon);
            icon2.setImageResource(icon);
        }
    }

    public void updateTip(String tip) {
        if (view != null) {
            TextView tip2 = view.findViewById(R.id.tip);
            tip2.setText(tip);
        }
    }

    // rethrows any throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased and not checked at runtime, so the original throwable propagates
        // unchanged; the return type lets the caller write throw.
        throw (T) thrown;
    }
}
