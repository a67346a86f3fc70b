package com.briroza.platform.common.module.selector.activity;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class SelectAdapter$OrgClickListener$ClickClosure extends AroundClosure { 
 public SelectAdapter$OrgClickListener$ClickClosure	(Object[] args) { super(args); } 
 @Override
 public Object run(Object[] args) { 
 // This unpacks the state array in the order the listener built it: listener, view, join point.
 SelectAdapter$OrgClickListener.onOrgClick((SelectAdapter$OrgClickListener) state[0], (View) state[1], (JoinPoint) state[2]); 
 return null; 
} 
}
