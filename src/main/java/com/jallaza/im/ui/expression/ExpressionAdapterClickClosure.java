/*
 * Around closure for the expression row click: it keeps the holder, the view and the join point
 * passed in, and its run calls ExpressionAdapter.onClickBody with them.
 */
package com.jallaza.im.ui.expression;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ExpressionAdapterClickClosure extends AroundClosure {
  public ExpressionAdapterClickClosure(Object[] args) {
    super(args);
  }

  @Override
  public Object run(Object[] args) {
    ExpressionAdapter.onClickBody((ExpressionAdapter.ExpressionViewHolder) state[0], (View) state[1],  (JoinPoint)  state[2]);
    return null;
  }
}
