/*
 * Wraps the dialog cancel click for the AspectJ click hook: run unpacks dialog, view and join
 * point from state and calls onCancelClick.
 */
package com.jallaza.im.ui.deallate.adapter;

import android.app.Dialog;
import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class CancelClickClosure extends AroundClosure {
  public CancelClickClosure(Object[] args) { super(args); }
  public Object run(Object[] args) {
    DealLateConversationAdapter.onCancelClick((Dialog)state[0],
            (View)state[1], (JoinPoint)state[2]);
    return null;
  }
}
