/*
 * Builds and forwards the shared image-and-text subscription message whose local type is 10027.
 * Four injectToMessage overloads take a multi-article entry, a whole multi-article, a single
 * article or a ready SubscrpTxtAndImgInfo. Each maps its input onto that info object, wraps it in
 * a BaseBean typed "10027" and stores the JSON as the message's customer data. parseForwardData
 * does the same from forwarded JSON. redirectMessage, after the parent step, reads that JSON back
 * from the original message to set the push title and content, then counts the share by its detail
 * URL.
 */
package com.jallaza.im.data.remote.create;

import android.text.TextUtils;

import com.jallaza.im.R;
import com.jallaza.im.common.utils.IMUtil;
import com.jallaza.im.data.persistence.Message;
import com.jallaza.im.data.persistence.bean.SubscrpMultiArticleInfo;
import com.jallaza.im.data.persistence.bean.SubscrpSinglArticleInfo;
import com.jallaza.im.data.persistence.bean.SubscrpTxtAndImgInfo;
import com.jallaza.im.ui.chatting.entities.javabean.BaseBean;
import com.jallaza.im.ui.chatting.usercase.chatting.BaseSubscribeUserCase;
import com.jallaza.base.route.forward.ForwardData;
import com.jallaza.imsdk.client.bean.message.SIMMsgType;
import com.briroza.platform.common.application.BaseApplication;
import com.briroza.platform.common.helper.CommonHelper;
import com.briroza.platform.framework.utils.JsonUtils;

/**
 * 订阅号消息——分享的图片消息
 */
@ConvertType(local = 10027, remote = SIMMsgType.CUSTOM)
public class SubscriImgCreator extends CustomCreator {

    /**
     * 多图文信息中，分享其中一条
     *
     * @param message      本地消息
     * @param articleInfos 多图文信息
     */
    public void injectToMessage(Message message, SubscrpMultiArticleInfo.SubArticleInfo articleInfos) {

        // The bean is built before the null check, but it only reaches the message when
        // articleInfos is non-null; on null the message's customer data is left as it was.
        BaseBean<SubscrpTxtAndImgInfo> baseBean = new BaseBean<>();
        // This type string matches the local value 10027 in the class annotation, so whoever reads
        // the customer data sees the same type as this creator declares.
        baseBean.setType(String.valueOf(10027));
        if (articleInfos != null) {
            // Both desc and detailUrl are filled from the entry's article URL; the single-article
            // overload below uses the content as desc instead.
            SubscrpTxtAndImgInfo info =
                    SubscrpTxtAndImgInfo.builder()
                            .title(articleInfos.getTitle())
                            .desc(articleInfos.getArticleUrl())
                            .imageUrl(articleInfos.getImageUrl())
                            .detailUrl(articleInfos.getArticleUrl())
                            .canShare(articleInfos.getCanShare())
                            .build();
            baseBean.setData(info);
            // The whole bean, type plus data, is serialized, which is the shape redirectMessage
            // later reads back with BaseBean.fromMessage.
            message.setCustomerData(JsonUtils.toJson(baseBean));
        }
    }

    /**
     * 多图文信息
     *
     * @param message      本地消息
     * @param multiArticle 多图文信息
     */
    public void injectToMessage(Message message, SubscrpMultiArticleInfo multiArticle) {

        // Same mapping as the entry overload, taken from the top-level fields of the multi-article
        // info; a null argument leaves the message unchanged.
        BaseBean<SubscrpTxtAndImgInfo> baseBean = new BaseBean<>();
        baseBean.setType(String.valueOf(10027));
        if (multiArticle != null) {
            SubscrpTxtAndImgInfo info =
                    SubscrpTxtAndImgInfo.builder()
                            .title(multiArticle.getTitle())
                            .desc(multiArticle.getArticleUrl())
                            .imageUrl(multiArticle.getImageUrl())
                            .detailUrl(multiArticle.getArticleUrl())
                            .canShare(multiArticle.getCanShare())
                            .build();
            baseBean.setData(info);
            message.setCustomerData(JsonUtils.toJson(baseBean));
        }
    }

    /**
     * 单图文信息
     *
     * @param message           本地消息
     * @param subscrpJsonAuthor 单图文信息
     */
    public void injectToMessage(Message message, SubscrpSinglArticleInfo subscrpJsonAuthor) {

        BaseBean<SubscrpTxtAndImgInfo> baseBean = new BaseBean<>();
        baseBean.setType(String.valueOf(10027));
        if (subscrpJsonAuthor != null) {
            // Unlike the multi-article overloads, desc comes from the article content, while
            // detailUrl still holds the article URL.
            SubscrpTxtAndImgInfo info =
                    SubscrpTxtAndImgInfo.builder()
                            .title(subscrpJsonAuthor.getTitle())
                            .desc(subscrpJsonAuthor.getContent())
                            .imageUrl(subscrpJsonAuthor.getImageUrl())
                            .detailUrl(subscrpJsonAuthor.getArticleUrl())
                            .canShare(subscrpJsonAuthor.getCanShare())
                            .build();
            baseBean.setData(info);
            message.setCustomerData(JsonUtils.toJson(baseBean));
        }
    }

    /**
     * 构建单张图文信息
     *
     * @param message 消息
     * @param info    图文信息
     */
    public void injectToMessage(Message message, SubscrpTxtAndImgInfo info) {

        // No mapping happens here: the caller's info object becomes the bean's data as it is, and
        // nothing is written when info is null.
        BaseBean<SubscrpTxtAndImgInfo> baseBean = new BaseBean<>();
        baseBean.setType(String.valueOf(10027));
        if (info != null) {
            baseBean.setData(info);
            message.setCustomerData(JsonUtils.toJson(baseBean));
        }
    }

    @Override
    protected void parseForwardData(Message message, ForwardData data) {

        BaseBean<SubscrpTxtAndImgInfo> baseBean = new BaseBean<>();
        // The type comes from the forwarded data rather than the fixed 10027, so the JSON carries
        // whatever message type the forward source declared.
        baseBean.setType(String.valueOf(data.getMsgType()));
        // An empty or null data string means nothing is parsed and the customer data is not set.
        if (!TextUtils.isEmpty(data.getData())) {
            SubscrpTxtAndImgInfo fromJson = JsonUtils.fromJson(data.getData(), SubscrpTxtAndImgInfo.class);
            baseBean.setData(fromJson);
            message.setCustomerData(JsonUtils.toJson(baseBean));
        }
    }

    @Override
    public void redirectMessage(Message oldMessage, Message newMessage) {
        super.redirectMessage(oldMessage, newMessage);
        // If the old customer data does not decode or holds no data, the push fields and the share
        // count are both skipped; each successful decode ends with a share count keyed on the
        // detail URL.
        BaseBean<SubscrpTxtAndImgInfo> baseBean = BaseBean.fromMessage(oldMessage.getCustomerData(), SubscrpTxtAndImgInfo.class);
        if (baseBean != null && baseBean.getData() != null) {
            SubscrpTxtAndImgInfo data = baseBean.getData();
            // Groups use the forwarded session name as the title and put the sender's display name
            // and a full-width colon before the link label; direct chats move the name into the
            // title. Example: sender name N sharing title T into a group gives content "N：" + link
            // label + "T".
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
             * 统计转发次数
             */
            BaseSubscribeUserCase.countSubscribeShare(data.getDetailUrl());
        }
    }
}
