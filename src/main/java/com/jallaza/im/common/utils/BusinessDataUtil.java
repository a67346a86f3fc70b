/*
 * Pulls the extra business string out of a message by its type: 10009 is parsed as a
 * CustomNoticeInfoBean and 10012 as a P2PVideoCallInfoBean through BaseBean.fromMessage.
 */
package com.jallaza.im.common.utils;

import com.jallaza.im.data.persistence.Message;
import com.jallaza.im.ui.chatting.entities.javabean.BaseBean;
import com.jallaza.im.ui.chatting.entities.javabean.CustomNoticeInfoBean;
import com.jallaza.im.ui.chatting.entities.javabean.P2PVideoCallInfoBean;

/**
 * 获取消息中携带的业务扩展数据
 */

public class BusinessDataUtil {

    public static String getBusinessData(Message message){
        if (message == null){
            return "";
        }
        int msgType = message.getMsgType();
        // Stays empty for any other type, or when parsing yields no bean or no data.
        String extraData = "";
        switch (msgType){
            case 10009:
                BaseBean baseBean = BaseBean.fromMessage(message, CustomNoticeInfoBean.class);
                if (baseBean != null && baseBean.getData() != null){
                    extraData = ((CustomNoticeInfoBean) baseBean.getData()).getExtraData();
                }
                break;
            case 10012:
                BaseBean callBean = BaseBean.fromMessage(message, P2PVideoCallInfoBean.class);
                if (callBean != null && callBean.getData() != null){
                    extraData = ((P2PVideoCallInfoBean) callBean.getData()).getExtraData();
                }
                break;

        }
        return extraData;
    }
}
