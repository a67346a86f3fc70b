/*
 * Carries meeting info, clicked view and join point as AspectJ closure state for dated schedule
 * taps. run ignores its own args, passes them in that order to
 * ChatMeetingItemView.openScheduleWithDates and returns null.
 */
package com.jallaza.im.ui.chatting.adapter.viewholder.content;

import android.view.View;

import com.jallaza.im.data.persistence.bean.MeetingInfo;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ChatMeetingItemView$ScheduleWithDatesClosure extends AroundClosure {
    public ChatMeetingItemView$ScheduleWithDatesClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        ChatMeetingItemView.openScheduleWithDates((MeetingInfo) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
