package com.briroza.platform.common.module.selector.activity;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class SelectAdapter$TreeLevelClickListener$ClickClosure extends AroundClosure { 
 public SelectAdapter$TreeLevelClickListener$ClickClosure	(Object[] args) { super(args); } 
 @Override
 public Object run(Object[] args) { 
 // This unpacks the state array in the order the listener built it: listener, view, join point.
 SelectAdapter$TreeLevelClickListener.onTreeLevelClick((SelectAdapter$TreeLevelClickListener) state[0], (View) state[1], (JoinPoint) state[2]); 
 return null; 
} 
}
