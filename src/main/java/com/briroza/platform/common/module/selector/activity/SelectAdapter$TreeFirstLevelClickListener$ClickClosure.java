package com.briroza.platform.common.module.selector.activity;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class SelectAdapter$TreeFirstLevelClickListener$ClickClosure extends AroundClosure { 
 public SelectAdapter$TreeFirstLevelClickListener$ClickClosure	(Object[] args) { super(args); } 
 @Override
 public Object run(Object[] args) { 
 // This unpacks the state array in the order the listener built it: listener, view, join point.
 SelectAdapter$TreeFirstLevelClickListener.onTreeFirstLevelClick((SelectAdapter$TreeFirstLevelClickListener) state[0], (View) state[1], (JoinPoint) state[2]); 
 return null; 
} 
}
