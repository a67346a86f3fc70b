/*
 * Holds one day click's arguments; when the around advice proceeds, run ignores its own arguments
 * and calls HistoryBaseMonthView.onDayClick with the stored month view, clicked View and join
 * point.
 */
package com.jallaza.im.ui.historymsg.view;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public 
class HistoryBaseMonthView$DayClickClosure extends AroundClosure {
	public HistoryBaseMonthView$DayClickClosure(Object[] args) { 
		super(args); 
	}
	public Object run(Object[] args) {
		
		HistoryBaseMonthView.onDayClick( (HistoryBaseMonthView)state[0], (View)state[1],(JoinPoint)state[2]);
        return null;
	}
}
