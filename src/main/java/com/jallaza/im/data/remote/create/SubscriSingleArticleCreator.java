/*
 * Forwards single-article subscription messages (local type 10029) by turning them into the
 * image-and-text share format. parseForwardData does nothing, so building from forward data leaves
 * the message untouched. All the work is in redirectMessage: it runs the parent step, decodes the
 * old message as a SubscrpSinglArticleInfo bean and sets the push title and content. It then
 * overwrites the new message's customer data with a 10027-typed bean and counts the share.
 */
package com.jallaza.im.data.remote.create;

import com.jallaza.im.R;
import com.jallaza.im.common.utils.IMUtil;
import com.jallaza.im.data.persistence.Message;
import com.jallaza.im.data.persistence.bean.SubscrpSinglArticleInfo;
import com.jallaza.im.data.persistence.bean.SubscrpTxtAndImgInfo;
import com.jallaza.im.ui.chatting.entities.javabean.BaseBean;
import com.jallaza.im.ui.chatting.usercase.chatting.BaseSubscribeUserCase;
import com.jallaza.base.route.forward.ForwardData;
import com.jallaza.imsdk.client.bean.message.SIMMsgType;
import com.briroza.platform.common.application.BaseApplication;
import com.briroza.platform.common.helper.CommonHelper;
import com.briroza.platform.framework.utils.JsonUtils;

@ConvertType(local = 10029, remote = SIMMsgType.CUSTOM)
public class SubscriSingleArticleCreator extends CustomCreator {

    @Override
    protected void parseForwardData(Message fwdMsg, ForwardData forwardData) {

    }

    @Override
    public void redirectMessage(Message oldMessage, Message newMessage) {
        super.redirectMessage(oldMessage, newMessage);
        // If the old customer data fails to decode or holds no data, nothing below runs and the
        // new message keeps whatever the parent step gave it.
        BaseBean<SubscrpSinglArticleInfo> baseBean = BaseBean.fromMessage(oldMessage.getCustomerData(), SubscrpSinglArticleInfo.class);
        if (baseBean != null && baseBean.getData() != null) {
            SubscrpSinglArticleInfo data = baseBean.getData();
            if (IMUtil.isGroup(newMessage.getSessionId())) {
                newMessage.setPushTitle(oldMessage.getForwardSessionName());
                newMessage.setPushContent(CommonHelper.getLoginConfig().getmUserInfo().getDisplayName()//姓名
                        .concat("：")
                        .concat(BaseApplication.getInstance().getString(R.string.conversation_link))//[链接]
                        .concat(data.getTitle())//图文分享标题
                );
            } else {
                newMessage.setPushTitle(CommonHelper.getLoginConfig().getmUserInfo().getDisplayName());//姓名
                newMessage.setPushContent(BaseApplication.getInstance().getString(R.string.conversation_link)//[链接]
                        .concat(data.getTitle())//图文分享标题
                );
            }

            /**
             * 单图文转发为图文分享消息
             */
            BaseBean<SubscrpTxtAndImgInfo> txtBean = new BaseBean<>();
            // The mapping matches SubscriImgCreator's single-article overload: content becomes
            // desc and the article URL becomes detailUrl.
            SubscrpTxtAndImgInfo txtAndImgInfo = SubscrpTxtAndImgInfo.builder()
                    .title(data.getTitle())
                    .desc(data.getContent())
                    .imageUrl(data.getImageUrl())
                    .detailUrl(data.getArticleUrl())
                    .canShare(data.getCanShare())
                    .build();
            // 10027 is SubscriImgCreator's local type, so the forwarded copy is stored as an
            // image-and-text share rather than as a 10029 single article.
            txtBean.setType(String.valueOf(10027));
            txtBean.setData(txtAndImgInfo);
            // This replaces the new message's customer data after the push fields are set; the
            // share count that follows is keyed on the article URL.
            newMessage.setCustomerData(JsonUtils.toJson(txtBean));


            /**
             * 统计转发次数
             */
            BaseSubscribeUserCase.countSubscribeShare(data.getArticleUrl());
        }
    }
}
