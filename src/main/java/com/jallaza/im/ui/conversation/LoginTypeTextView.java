/*
 * Text view that shows which other terminals the account is signed in on and opens the SSO login
 * screen when tapped. syncOtherPortLoginState reads the port code from IMLoginProxy, picks the
 * matching icon and text, and returns the resulting visibility. A tap builds an AspectJ join point
 * from the static part prepared at class load, wraps the view and join point in a
 * LoginTypeTextViewClickClosure and hands it to AspectHookManager, and the closure's run calls
 * onViewClick.
 */
package com.jallaza.im.ui.conversation;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.jallaza.im.R;
import com.jallaza.im.data.remote.sdkproxy.IMLoginProxy;
import com.ixvenor.eop.utils.aspect.AspectHookManager;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class LoginTypeTextView extends AppCompatTextView {
    public LoginTypeTextView(Context context) {
        super(context);
        init(context);
    }

    public LoginTypeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context){
        // the click is routed through the aspect hook, which then runs onViewClick
        setOnClickListener((view)->{
            try {
                JoinPoint point = Factory.makeJP(clickJoinPoint, null, null, view);
                AspectHookManager manager = AspectHookManager.aspectOf();
                Object[] args = {view, point};
                // The args order, view then join point, must match the state indices the closure
                // casts in run.
                manager.onLambdaClickLitener(new LoginTypeTextViewClickClosure(args).linkClosureAndJoinPoint(65536));
            } catch (Throwable t) {
                // Any throwable, checked or not, is rethrown unchanged instead of being wrapped.
                throw sneakyThrow(t);
            }
        });
    }

    /**
     * Codes 1 to 7 map to pc, car and tv combinations that match summing pc 1, car 2 and tv 4, so
     * 5 is pc and tv; any other code, including 0, hides the view. The return value is therefore
     * VISIBLE or GONE.
     */
    public int syncOtherPortLoginState(){
        int text = IMLoginProxy.getIntance().getPort();
        if (text == 1) {
            setVisibility(VISIBLE);
            //pc
            setCompoundDrawablesWithIntrinsicBounds(getContext().getResources().getDrawable(R.drawable.terminal_pc), null, null, null);
            setText(R.string.terminal_login_pc);
        }
        else if (text==2){
            //car
            setVisibility(VISIBLE);
            setCompoundDrawablesWithIntrinsicBounds(getContext().getResources().getDrawable(R.drawable.terminal_car), null, null, null);
            setText(R.string.terminal_login_car);
        }else if (text==3){
            //pc和车
            setVisibility(VISIBLE);
            setCompoundDrawablesWithIntrinsicBounds(getContext().getResources().getDrawable(R.drawable.terminal_pc_car), null, null, null);
            setText(R.string.terminal_login_pc_car);
        }else if (text==4){
            //tv
            setVisibility(VISIBLE);
            setCompoundDrawablesWithIntrinsicBounds(getContext().getResources().getDrawable(R.drawable.terminal_tv), null, null, null);
            setText(R.string.login_tv_logged);
        }else if (text==5){
            //pc和tv
            setVisibility(VISIBLE);
            setCompoundDrawablesWithIntrinsicBounds(getContext().getResources().getDrawable(R.drawable.terminal_login_tv_pc), null, null, null);
            setText(R.string.login_pc_tv_logged);
        }else if (text==6){
            //车和tv
            setVisibility(VISIBLE);
            setCompoundDrawablesWithIntrinsicBounds(getContext().getResources().getDrawable(R.drawable.terminal_car_tv), null, null, null);
            setText(R.string.login_car_tv_logged);
        }else if (text==7){
            //车和pc和tv
            setVisibility(VISIBLE);
            setCompoundDrawablesWithIntrinsicBounds(getContext().getResources().getDrawable(R.drawable.terminal_pc_car_tv), null, null, null);
            setText(R.string.login_pc_car_tv_logged);
        }
        else{
            setVisibility(GONE);
        }

        return getVisibility();
    }
    /**
     * Declared before the static block, so its null initializer runs first and the block's
     * assignment survives; swapping their order would leave it null.
     */
    private static JoinPoint.StaticPart clickJoinPoint = null;

    static {
        initJoinPoints();
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("LoginTypeTextView.java",LoginTypeTextView.class);
        clickJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("100a", "lambda$init$0", "com.jallaza.im.ui.conversation.LoginTypeTextView", "android.view.View", "v", "", "void"), 0);

    }

    /**
     * point is not used; the click opens "/app/SSOLoginActivity" with int extra state 1 through
     * ARouter, then reports the click to the analytics helper.
     */
    static final void onViewClick(android.view.View v, JoinPoint point) {
        ARouter.getInstance().build("/app/SSOLoginActivity").withInt("state",1).navigation();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * The cast to T is unchecked and erased, so it never fails; the throwable leaves as is, and
     * the RuntimeException return type only lets callers write throw sneakyThrow(t).
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
