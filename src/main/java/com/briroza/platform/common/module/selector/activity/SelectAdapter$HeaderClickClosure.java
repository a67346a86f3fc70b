/*
 * Closure that displayHeader passes to AspectHookManager; run ignores its argument, unboxes the
 * position from state, and calls SelectAdapter.onHeaderClick with the view and join point.
 */
package com.briroza.platform.common.module.selector.activity;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class SelectAdapter$HeaderClickClosure extends AroundClosure { 
 public SelectAdapter$HeaderClickClosure	(Object[] args) { super(args); } 
 @Override
 public Object run(Object[] args) { 
 SelectAdapter.onHeaderClick(Conversions.intValue(state[0]), (View) state[1], (JoinPoint) state[2]); 
 return null; 
} 
}
