/*
 * Forwards a view click to FindUserByPhoneActivity.click by way of an AspectJ around-closure.
 * onClick turns the static part built at class load into a runtime join point, wraps listener,
 * view and join point in a SearchTipClickClosure, and hands it to AspectHookManager. The click
 * reaches handleClick only through that closure's run, and handleClick then reports it to Sensors
 * tracking.
 */
package com.peldetor.contacts.selector;

import android.view.View;

import com.ixvenor.eop.utils.aspect.AspectHookManager;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class SearchTipClickListener implements View.OnClickListener {
    final FindUserByPhoneActivity activity;

    
@Override
public void onClick(View view) {
  // Runs handleClick through the aspect hook
  try{
    // Uses clickJoinPoint, which initJoinPoints sets when the class loads.
    JoinPoint point = Factory.makeJP(clickJoinPoint, this, this, view);
    AspectHookManager.aspectOf().onClickLitener(new SearchTipClickClosure(new Object[]{ this, view, point }).linkClosureAndJoinPoint(69648));
  }catch(Throwable throwable){
    // rethrow never returns; the throw keyword only satisfies the compiler, so any Throwable,
    // checked or not, propagates unchanged.
    throw rethrow(throwable);
  }
} 

    SearchTipClickListener(final FindUserByPhoneActivity activity) {
        this.activity = activity;
    }

    
static final void handleClick(SearchTipClickListener listener, View v, JoinPoint point) {
        listener.activity.click(v);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

@SuppressWarnings("unchecked")
private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    throw (T) thrown;
}
/**
 * The static block must stay below this declaration: initializers run in textual order, so this
 * null assignment would otherwise erase the value initJoinPoints sets.
 */
private static JoinPoint.StaticPart clickJoinPoint = null;
static { initJoinPoints(); }
private static void initJoinPoints() { Factory factory = new Factory("FindUserByPhoneActivity.java", SearchTipClickListener.class); clickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.peldetor.contacts.selector.FindUserByPhoneActivity$2", "android.view.View", "v", "", "void"), 0); }

}
