/*
 * Packs the click arguments for the AspectJ around-advice; when the advice runs this closure, run
 * passes the activity, view and join point kept in state to AmplifyEditActivity.onClickBody.
 */
package com.jallaza.im.ui.chatting;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class AmplifyEditActivity$OnClickClosure extends AroundClosure {
  public AmplifyEditActivity$OnClickClosure(Object[] args) {
    super(args);
  }

  @Override
  public Object run(Object[] args) {
    AmplifyEditActivity.onClickBody((AmplifyEditActivity)state[0], (View)state[1], (JoinPoint)state[2]);
    return null;
  }
}
