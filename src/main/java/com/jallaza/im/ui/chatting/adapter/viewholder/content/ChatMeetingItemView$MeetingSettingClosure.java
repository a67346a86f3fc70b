/*
 * Carries the item view, meeting info, clicked view and join point as AspectJ closure state for
 * taps on the join view. run passes them in that order to ChatMeetingItemView.openMeetingSetting
 * and returns null.
 */
package com.jallaza.im.ui.chatting.adapter.viewholder.content;

import android.view.View;

import com.jallaza.im.data.persistence.bean.MeetingInfo;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ChatMeetingItemView$MeetingSettingClosure extends AroundClosure {
    public ChatMeetingItemView$MeetingSettingClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        ChatMeetingItemView.openMeetingSetting((ChatMeetingItemView) state[0], (MeetingInfo) state[1], (View) state[2], (JoinPoint) state[3]);
        return null;
    }
}
