package com.briroza.platform.common.module.selector.activity;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.briroza.platform.framework.view.tree.Node;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class SelectAdapter$AjcClosure1 extends AroundClosure { 
 public SelectAdapter$AjcClosure1	(Object[] args) { super(args); } 
 @Override
 public Object run(Object[] args) { 
 Object[] state = (Object[]) this.state; 
 // This unpacks state in the order displayUser built it: adapter, node, context, holder, view,
 // join point. The run argument is unused.
 SelectAdapter._lambda$displayUser$1_aroundBody0((SelectAdapter) state[0], (Node) state[1], (Context) state[2], (RecyclerView.ViewHolder) state[3], (View) state[4], (JoinPoint) state[5]); 
 return null; 
} 
}
