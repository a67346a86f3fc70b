/*
 * Builds and copies expression messages of local type 11, storing an ExpressionInfo that holds the
 * image MD5 and URL on the message rather than in the customer data.
 */
package com.jallaza.im.data.remote.create;

import com.jallaza.im.data.persistence.Message;
import com.jallaza.im.data.persistence.bean.ExpressionInfo;
import com.jallaza.base.route.forward.ForwardData;
import com.jallaza.imsdk.client.bean.message.SIMMsgType;

@ConvertType(local = 11, remote = SIMMsgType.EXPRESSION)
public class ExpressionCreator implements ICreator {

    public void injectToMessage(Message global, String emotionMd5, String emotionUrl) {
        ExpressionInfo expressionInfo = new ExpressionInfo();
        expressionInfo.setImgMd(emotionMd5);
        expressionInfo.setImgUrl(emotionUrl);
        global.setExpressionInfo(expressionInfo);
    }

    @Override
    public void redirectMessage(Message from, Message to) {
        // Copying hands over the ExpressionInfo reference from the source message.
        to.setExpressionInfo(from.getExpressionInfo());
    }

    @Override
    public void injectToBaseForwardMessage(Message insert, ForwardData forwardData) {

    }
}
