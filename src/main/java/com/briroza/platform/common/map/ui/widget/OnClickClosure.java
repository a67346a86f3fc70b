/*
 * Carries the map view, the clicked view and the join point as state, and when the around-advice
 * proceeds it calls PeldetorDetailMap.onClickBody with them.
 */
package com.briroza.platform.common.map.ui.widget;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class OnClickClosure extends AroundClosure { public OnClickClosure(Object[] state) { super(state); }

 public Object run(Object[] obj) {
 PeldetorDetailMap.onClickBody((PeldetorDetailMap)state[0],(View)state[1],(JoinPoint)state[2]);
return null;
 } }
