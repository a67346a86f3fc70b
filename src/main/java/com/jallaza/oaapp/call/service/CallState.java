package com.jallaza.oaapp.call.service;

/**
 * Progress of the current call, from dialing through ringing and waiting to in call or end.
 */
public enum CallState {
    end,        //停止拨打
    dialing,    //正在拨打
    waiting,    //等待回复
    inCall,     //正在通话
    ringing     //铃声响起
}
