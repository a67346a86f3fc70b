/*
 * Forwards a click on the group read-state icon. run ignores its argument, unboxes the read and
 * total counts from state with Conversions.intValue, and calls
 * ChatSendItemViewWrapper.handleReadStateClick.
 */
package com.jallaza.im.ui.chatting.adapter.viewholder.wrapper;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class ReadStateClickClosure extends AroundClosure {
public ReadStateClickClosure(Object[] args) { super(args); }
@Override
public Object run(Object[] args) {
ChatSendItemViewWrapper.handleReadStateClick((ChatSendItemViewWrapper)state[0], Conversions.intValue(state[1]),Conversions.intValue(state[2]),(View)state[3],(JoinPoint)state[4]); return null;}
}
