/*
 * Wraps a location click as an AspectJ around-closure whose run passes the captured location, view
 * and join point to onLocationClick.
 */
package com.jallaza.im.ui.replydetails;

import android.view.View;

import com.jallaza.im.data.persistence.bean.LocationInfo;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ReplyDetailsBindingAdatper$LocationClosure extends AroundClosure {
    public ReplyDetailsBindingAdatper$LocationClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        // The args parameter is not read; only state is.
        ReplyDetailsBindingAdatper.onLocationClick((LocationInfo) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
