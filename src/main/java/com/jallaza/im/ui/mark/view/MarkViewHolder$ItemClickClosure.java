/*
 * A closure that keeps the click arguments as state. When run, it calls
 * MarkViewHolder.onMarkItemClick with them.
 */
package com.jallaza.im.ui.mark.view;

import android.view.View;

import com.jallaza.im.ui.mark.bean.MarkBase;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class MarkViewHolder$ItemClickClosure extends AroundClosure { 
public MarkViewHolder$ItemClickClosure(Object[] args) { 
super(args);
}

public Object run(Object[] args) {
// State order must match the array built in setOnItemClick: listener, item, view, join point. The
// run arguments are ignored.
MarkViewHolder.onMarkItemClick((OnItemClick) state[0],(MarkBase) state[1],(View) state[2],(JoinPoint) state[3]);
 return null; }
}
