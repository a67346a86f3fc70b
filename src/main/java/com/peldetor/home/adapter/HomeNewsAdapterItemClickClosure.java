/*
 * Carries a row click's arguments so that AspectHookManager can run the click later. run ignores
 * its args parameter, unpacks the stored state array by index into HomeNewsAdapter.itemClickBody,
 * and unboxes the position back to an int.
 */
package com.peldetor.home.adapter;

import android.view.View;

import com.peldetor.home.bean.NewsInfo;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class HomeNewsAdapterItemClickClosure extends AroundClosure {

    public HomeNewsAdapterItemClickClosure(Object[] e) {
        super(e);
    }

    @Override public Object run(Object[] args) {
        HomeNewsAdapter.itemClickBody((HomeNewsAdapter) state[0],(NewsInfo)state[1],Conversions.intValue(state[2]), (View)state[3],(JoinPoint)state[4]);
        return null;
    }
}
