/*
 * Converts expression messages, local type 11, by copying the image URL and MD value between
 * ExpressionInfo and SIMExpressionElem. Incoming conversion also copies size, height and width,
 * which outgoing conversion does not send.
 */
package com.jallaza.im.data.adapter.common;

import com.jallaza.im.data.adapter.AbstractCommonAdapter;
import com.jallaza.im.data.adapter.CommonAdapter;
import com.jallaza.im.data.persistence.Message;
import com.jallaza.im.data.persistence.bean.ExpressionInfo;
import com.jallaza.imsdk.client.bean.message.SIMMessage;
import com.jallaza.imsdk.client.bean.message.SIMMsgType;
import com.jallaza.imsdk.client.bean.message.elem.expression.SIMExpressionElem;

@CommonAdapter(local = 11, remote = SIMMsgType.EXPRESSION)
public class ExpressionAdapter extends AbstractCommonAdapter {
    @Override
    public SIMMessage getSIMMessage(Message e) {
        ExpressionInfo expressionInfo = e.getExpressionInfo();
        // Without expression info, no SIMMessage is built and null is returned, so callers must
        // handle a null result.
        if (expressionInfo != null) {
            SIMMessage message = new SIMMessage();
            message.setMsgType(SIMMsgType.EXPRESSION);
            SIMExpressionElem elem = new SIMExpressionElem();
            elem.setImgMd(expressionInfo.getImgMd());
            elem.setImgUrl(expressionInfo.getImgUrl());
            message.setElem(elem);
            return message;
        }
        return null;
    }

    @Override
    public Message getMessage(SIMMessage e) {
        Message messageDB = new Message();
        messageDB.setMsgType(11);
        SIMExpressionElem elem = (SIMExpressionElem) e.getElem();
        // A null element still yields a type-11 message, just with no ExpressionInfo.
        if (elem != null) {
            ExpressionInfo expressionInfo = new ExpressionInfo();
            expressionInfo.setImgUrl(elem.getImgUrl());
            expressionInfo.setImgMd(elem.getImgMd());
            expressionInfo.setSize(elem.getSize());
            expressionInfo.setHeight(elem.getHeight());
            expressionInfo.setWidth(elem.getWidth());
            messageDB.setExpressionInfo(expressionInfo);
        }
        return messageDB;
    }
}
