/*
 * Forwards a click on the sender's own avatar. run ignores its argument and calls
 * ChatSendItemViewWrapper.handleAvatarUserClick with the wrapper, UserInfo, view and join point,
 * read from state by position.
 */
package com.jallaza.im.ui.chatting.adapter.viewholder.wrapper;

import android.view.View;

import com.briroza.platform.common.module.user.entities.UserInfo;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class AvatarUserClickClosure extends AroundClosure {
public AvatarUserClickClosure(Object[] args) { super(args); }
@Override
public Object run(Object[] args) {
ChatSendItemViewWrapper.handleAvatarUserClick((ChatSendItemViewWrapper)state[0], (UserInfo)state[1],(View)state[2],(JoinPoint)state[3]); return null;}
}
