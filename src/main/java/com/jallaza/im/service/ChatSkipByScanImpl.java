/*
 * Router-registered provider that opens a chat on request: skipChat starts ChattingActivity over
 * whichever activity AppManager reports as on top, marked as a JOIN_GROUP entry, and init does
 * nothing.
 */
package com.jallaza.im.service;

import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.peldetor.path.LibGeelyIm;
import com.jallaza.base.route.IChatSkipByScan;
import com.jallaza.im.ui.chatting.ChattingActivity;
import com.peldetor.common.AppManager;

@Route(path = LibGeelyIm.provider_chatSkipByScanProvider)
public class ChatSkipByScanImpl implements IChatSkipByScan {
    @Override
    public void init(Context context) {

    }

    @Override
    public void skipChat(String isGroupId ,String name) {
        ChattingActivity.start(AppManager.getInstance().getTopActivity(),isGroupId,name, ChattingActivity.FromType.JOIN_GROUP);
    }
}
