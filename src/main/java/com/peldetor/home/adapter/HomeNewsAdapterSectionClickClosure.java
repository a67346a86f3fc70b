/*
 * Carries a header click's arguments so that AspectHookManager can run the click later. run
 * ignores its args parameter and unpacks holder, group, view and join point by index from the
 * stored state into HomeNewsAdapter.sectionClickBody.
 */
package com.peldetor.home.adapter;

import android.view.View;

import com.peldetor.home.bean.NewsGroup;
import com.peldetor.home.widget.recyclerView.BaseTypeViewHolder;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class HomeNewsAdapterSectionClickClosure extends AroundClosure {

    public HomeNewsAdapterSectionClickClosure(Object[] e) {
        super(e);
    }

    @Override public Object run(Object[] args) {
        HomeNewsAdapter.sectionClickBody((BaseTypeViewHolder)state[0],(NewsGroup)state[1],(View)state[2],(JoinPoint)state[3]);
        return null;
    }
}
