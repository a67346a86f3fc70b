/*
 * Routes clicks on a dialog's ok and cancel buttons through an AspectJ hook before acting on them.
 * onClick wraps the view and a join point in a closure and hands it to AspectHookManager. When the
 * closure runs, onButtonClick matches the view against the controller's buttons and calls the
 * matching listener with the dialog, if it is still alive. It then records the click with
 * trackViewOnClick.
 */
package commondialog;

import android.view.View;

import com.ixvenor.eop.utils.aspect.AspectHookManager;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class CommonDialogController$ButtonClickListener implements View.OnClickListener {
    /**
     * The null initializer runs before the static block below, so the value set in initJoinPoints
     * is kept; moving that block above this line would let the initializer reset it.
     */
    private static JoinPoint.StaticPart clickJoinPoint = null;
    final CommonDialogController controller;

    static {
        initJoinPoints();
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("CommonDialogController.java", CommonDialogController$ButtonClickListener.class);
        clickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "commondialog.CommonDialogController$1", "android.view.View", "view", "", "void"), 0);
    }

    CommonDialogController$ButtonClickListener(CommonDialogController controller) {
        this.controller = controller;
    }

    public void onClick(View view) {
        try {
            JoinPoint point = Factory.makeJP(clickJoinPoint, this, this, view);
            // The hook decides whether and when onButtonClick runs. The state order {this, view,
            // point} must match the casts in ClickClosure.run.
            AspectHookManager.aspectOf().onClickLitener(new CommonDialogController$ButtonClickListener$ClickClosure(new Object[]{this, view, point}).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    static final void onButtonClick(CommonDialogController$ButtonClickListener self, View view, JoinPoint point) {
        // Buttons are matched by identity. Every path ends in exactly one trackViewOnClick call,
        // whether or not a listener runs.
        if (view == self.controller.btn_cancel) {
            // The dialog is held weakly, so once it has been collected no listener runs.
            if (self.controller.mDialog.get() == null) {
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                return;
            }

            if (self.controller.mNegativeButtonListener != null) {
                self.controller.mNegativeButtonListener.onClick((IDialog)self.controller.mDialog.get());
            }
        } else if (view == self.controller.btn_ok) {
            if (self.controller.mDialog.get() == null) {
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                return;
            }

            if (self.controller.mPositiveButtonListener != null) {
                self.controller.mPositiveButtonListener.onClick((IDialog)self.controller.mDialog.get());
            }
        }

        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    // 将受检异常原样抛出
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The RuntimeException return type lets callers write throw rethrow(t). Because T is
        // erased, the cast checks nothing, so the original throwable propagates unchanged.
        throw (T) thrown;
    }
}
