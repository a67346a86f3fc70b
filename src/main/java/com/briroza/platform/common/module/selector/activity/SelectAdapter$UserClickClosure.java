/*
 * Closure that displayUser passes to AspectHookManager; run ignores its argument and casts state's
 * six entries back for SelectAdapter.onUserRowClick.
 */
package com.briroza.platform.common.module.selector.activity;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.briroza.platform.framework.view.tree.Node;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class SelectAdapter$UserClickClosure extends AroundClosure { 
 public SelectAdapter$UserClickClosure	(Object[] args) { super(args); } 
 @Override
 public Object run(Object[] args) { 
 SelectAdapter.onUserRowClick((SelectAdapter) state[0], (Node) state[1], (Context) state[2], (RecyclerView.ViewHolder) state[3], (View) state[4], (JoinPoint) state[5]); 
 return null; 
} 
}
