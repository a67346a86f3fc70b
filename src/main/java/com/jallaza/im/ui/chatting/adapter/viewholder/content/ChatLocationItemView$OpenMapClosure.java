/*
 * Wraps the arguments of a location card click as AspectJ closure state so the hook manager can
 * trigger the map handler. run returns null.
 */
package com.jallaza.im.ui.chatting.adapter.viewholder.content;

import android.view.View;

import com.jallaza.im.data.persistence.bean.LocationInfo;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ChatLocationItemView$OpenMapClosure extends AroundClosure {
    public ChatLocationItemView$OpenMapClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        // State order is location info, clicked view, join point, matching the array built in
        // showContent.
        ChatLocationItemView.openLocationMap((LocationInfo) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
