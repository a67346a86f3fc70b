/*
 * Carries meeting info, clicked view and join point as AspectJ closure state for schedule-message
 * taps. run ignores its own args, passes them in that order to ChatMeetingItemView.openSchedule
 * and returns null.
 */
package com.jallaza.im.ui.chatting.adapter.viewholder.content;

import android.view.View;

import com.jallaza.im.data.persistence.bean.MeetingInfo;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ChatMeetingItemView$ScheduleClosure extends AroundClosure {
    public ChatMeetingItemView$ScheduleClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        ChatMeetingItemView.openSchedule((MeetingInfo) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
