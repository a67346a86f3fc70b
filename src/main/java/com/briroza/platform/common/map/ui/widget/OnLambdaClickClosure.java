/*
 * Holds the map, bottom dialog, boxed position, text, view and join point in that order. When the
 * around-advice proceeds, it unboxes the position and calls PeldetorDetailMap.onSheetItemClickBody
 * with them, so the order must match the array built in onSheetItemClick.
 */
package com.briroza.platform.common.map.ui.widget;

import android.view.View;

import com.briroza.platform.framework.view.dialog.PeldetorBottomDialog;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class OnLambdaClickClosure extends AroundClosure { public OnLambdaClickClosure(Object[] state) { super(state); }

 public Object run(Object[] obj) {
 PeldetorDetailMap.onSheetItemClickBody((PeldetorDetailMap)state[0],(PeldetorBottomDialog)state[1],Conversions.intValue(state[2]),(String)state[3],(View)state[4],(JoinPoint)state[5]);
return null;
 } }
