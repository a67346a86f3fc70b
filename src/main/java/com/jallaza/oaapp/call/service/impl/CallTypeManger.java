/*
 * Keeps the current call type for the whole app in one shared instance. CallType.none means no
 * call is active, and exit passes the exit request to the singleton for the current type.
 */
package com.jallaza.oaapp.call.service.impl;

import com.jallaza.oaapp.call.service.CallType;

//把单聊，群聊的状态作为一个独立的单例来统一管理。
public class CallTypeManger {
    private static final String TAG = "CallTypeManger";


    private static CallTypeManger sCallTypeManger;
    private CallType mCallType = CallType.none;

    private CallTypeManger() {

    }

    public static synchronized CallTypeManger getInstanse() {
        if (sCallTypeManger == null) {
            synchronized (CallTypeManger.class) {
                if (sCallTypeManger == null) {
                    sCallTypeManger = new CallTypeManger();
                }
            }
        }
        return sCallTypeManger;
    }

    public CallType getCallType() {
        return mCallType;
    }

    public void setCallType(CallType callType) {
        this.mCallType = callType;
    }

    public boolean isCalling(){
        return mCallType!= CallType.none;
    }

    /**
     * When the type is none, or not one of the four listed types, nothing is called; this method
     * does not reset mCallType itself.
     */
    public void exit(){
        if (mCallType== CallType.groupJoin){
            GroupJoin.getInstance().exit();
        }else if (mCallType== CallType.groupStart){
            GroupStart.getInstance().exit();
        }else if (mCallType== CallType.singleJoin){
            SingleJoin.getInstance().exit();
        }else if (mCallType== CallType.singleStart){
            SingleStart.getInstance().exit();
        }
    }
}
