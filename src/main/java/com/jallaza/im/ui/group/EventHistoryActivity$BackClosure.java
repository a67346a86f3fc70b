/*
 * Closure that the aspect hook runs for the back click: it unpacks the activity, view and join
 * point from its state array and passes them to EventHistoryActivity.finishOnClick.
 */
package com.jallaza.im.ui.group;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class EventHistoryActivity$BackClosure extends AroundClosure { 

        public EventHistoryActivity$BackClosure(Object[] args) { 
                super(args); 
        } 

        @Override
        public Object run(Object[] args) { 
                EventHistoryActivity.finishOnClick((EventHistoryActivity) state[0],(android.view.View) state[1],(JoinPoint) state[2]);
                return null;
        } 
}
