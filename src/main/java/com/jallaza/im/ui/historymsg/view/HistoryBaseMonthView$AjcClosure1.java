package com.jallaza.im.ui.historymsg.view;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public 
class HistoryBaseMonthView$AjcClosure1 extends AroundClosure {
	public HistoryBaseMonthView$AjcClosure1(Object[] args) { 
		super(args); 
	}
	public Object run(Object[] args) {
		// state is the array built in onClick, in the order view, clicked View, join point.
		Object[] state = (Object[]) this.state;
		
		HistoryBaseMonthView.onClickAroundBody( (HistoryBaseMonthView)state[0], (View)state[1],(JoinPoint)state[2]);
        return null;
	}
}
