package com.jallaza.im.ui.mark.view;

import android.view.View;

import com.jallaza.im.ui.mark.bean.MarkBase;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Holds the click arguments and join point. run ignores its argument and unpacks state in the
 * order setOnItemClick packed it.
 */
public class MarkViewHolder$AjcClosure1 extends AroundClosure { 
public MarkViewHolder$AjcClosure1(Object[] args) { 
super(args);
}

public Object run(Object[] args) {
Object[] state = (Object[])this.state;
MarkViewHolder._lambda$setOnItemClick$0_aroundBody0((OnItemClick) state[0],(MarkBase) state[1],(View) state[2],(JoinPoint) state[3]);
 return null; }
}
