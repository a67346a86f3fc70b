/*
 * Wraps a click on one search-category cell: run unboxes the captured position with
 * Conversions.intValue and passes adapter, position, view and join point to onSearchTypeClick,
 * which runs that cell's Action.
 */
package com.jallaza.im.ui.historymsg;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class SearchTypeClickClosure extends AroundClosure {
    SearchTypeClickClosure(Object[] args) {
        super(args);
    }

    public  Object run(Object[] args) {
        SearchHistoryMainActivity.onSearchTypeClick((SearchHistoryMainActivity.SearchTypeAdatper) state[0], Conversions.intValue(state[1]), (View) state[2], (JoinPoint) state[3]);
        return null;
    }
}
