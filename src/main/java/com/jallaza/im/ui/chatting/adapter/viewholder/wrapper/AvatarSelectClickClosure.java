/*
 * Forwards the avatar click made in multi-select mode. run ignores its own argument and calls
 * ChatSendItemViewWrapper.handleAvatarSelectClick with the wrapper, view and join point held in
 * state.
 */
package com.jallaza.im.ui.chatting.adapter.viewholder.wrapper;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class AvatarSelectClickClosure extends AroundClosure {
public AvatarSelectClickClosure(Object[] args) { super(args); }
@Override
public Object run(Object[] args) {
ChatSendItemViewWrapper.handleAvatarSelectClick((ChatSendItemViewWrapper)state[0], (View)state[1],(JoinPoint)state[2]); return null;}
}
