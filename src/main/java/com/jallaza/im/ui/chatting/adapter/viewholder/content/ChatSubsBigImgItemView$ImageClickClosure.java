/*
 * Carries the subscription info, clicked view and join point that ChatSubsBigImgItemView packs for
 * its image click, and passes them to onImageClick when the hook manager runs the closure.
 */
package com.jallaza.im.ui.chatting.adapter.viewholder.content;

import android.view.View;

import com.jallaza.im.data.persistence.bean.SubscrpBigImgInfo;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Runs the image click body of {@link ChatSubsBigImgItemView}.
 */
public class ChatSubsBigImgItemView$ImageClickClosure extends AroundClosure {
	public ChatSubsBigImgItemView$ImageClickClosure(Object[] args) {
		super(args);
	}

	@Override
	public Object run(Object[] args) {
		ChatSubsBigImgItemView.onImageClick((SubscrpBigImgInfo)state[0], (View)state[1], (JoinPoint)state[2]);
		return null;
	}
}
