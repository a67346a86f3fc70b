package com.briroza.platform.common.module.selector.activity;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class SelectAdapter$2$AjcClosure1 extends AroundClosure { 
 public SelectAdapter$2$AjcClosure1	(Object[] args) { super(args); } 
 @Override
 public Object run(Object[] args) { 
 Object[] state = (Object[]) this.state; 
 // This unpacks the state array in the order SelectAdapter$2 built it: listener, view, join point.
 SelectAdapter$2.onClick_aroundBody0((SelectAdapter$2) state[0], (View) state[1], (JoinPoint) state[2]); 
 return null; 
} 
}
