/*
 * Binds a link card message. It parses the custom data into a BaseBean of LinkInfo and shows the
 * title, the description, the source name, and a circle-cropped avatar and logo. The click
 * listener depends on isMultiSchema. When it is true, taps go through a ViewClickClosure to
 * handleSubscriptionClick, which calls event(2); otherwise they go through a LinkInfoClickClosure
 * to handleLinkClick, which opens the detail URL through WebRouter. Both paths build an AspectJ
 * join point from a static part prepared once in the static block.
 */
package com.jallaza.im.ui.chatting.adapter.viewholder.content;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.jallaza.base.route.WebRouter;
import com.jallaza.im.R;
import com.jallaza.base.route.forward.LinkInfo;
import com.jallaza.im.ui.chatting.adapter.MessagesAdapter;
import com.jallaza.im.ui.chatting.entities.javabean.BaseBean;
import com.briroza.platform.common.constants.ServerConfig;
import com.briroza.platform.framework.helper.MFImageHelper;
import com.ixvenor.eop.utils.aspect.AspectHookManager;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class ChatLinkItemView extends BaseChatItemView {

    /**
     * Join point signature for the link tap, whose arguments are the link info and the view.
     */
    private static JoinPoint.StaticPart linkClickPart = null;
    /**
     * Join point signature for the tap used when isMultiSchema is true, taking only the view.
     */
    private static JoinPoint.StaticPart subscriptionClickPart = null;

    ConstraintLayout mContent;
    ImageView mAvatar;
    TextView mTitle;
    TextView mDesc;
    TextView mSubsc;
    ImageView mIcon;

    static {
        Factory factory = new Factory("ChatLinkItemView.java", ChatLinkItemView.class);
        linkClickPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1002", "lambda$showContent$1",
                        "com.jallaza.im.ui.chatting.adapter.viewholder.content.ChatLinkItemView",
                        "com.jallaza.im.data.persistence.bean.LinkInfo:android.view.View", "linkInfo:v", "", "void"), 0);
        subscriptionClickPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1002", "lambda$showContent$0",
                        "com.jallaza.im.ui.chatting.adapter.viewholder.content.ChatLinkItemView", "android.view.View",
                        "v", "", "void"), 0);
    }

    public ChatLinkItemView(MessagesAdapter messagesAdapter) {
        super(messagesAdapter);
    }

    @Override
    void initView() {
        mAvatar = mView.findViewById(R.id.avatar);
        mTitle = mView.findViewById(R.id.circle_title);
        mDesc = mView.findViewById(R.id.circle_desc);
        mIcon = mView.findViewById(R.id.circle_icon);
        mSubsc = mView.findViewById(R.id.subscription);
        mContent = mView.findViewById(R.id.root);
    }

    @Override
    void showContent() {
        // 连接
        reInitContentWidth(mContent);
        // Box type 0 picks the to-side stroke and any other value picks the from-side one.
        mContent.setBackground(mView.getContext().getResources().getDrawable(mMessageData.getBoxType() == 0 ? R.drawable.chat_to_bg_stroke : R.drawable.chat_from_bg_stroke));
        BaseBean<LinkInfo> baseBean = BaseBean.fromMessage(mMessageData.getCustomerData(), LinkInfo.class);
        // A null bean or null data stops binding, leaving the texts, images and click listener
        // from an earlier bind.
        if (baseBean == null || baseBean.getData() == null) {
            return;
        }
        LinkInfo linkInfo = baseBean.getData();
        mTitle.setText(linkInfo.getTitle());
        mDesc.setText(linkInfo.getDesc());
        mSubsc.setText(linkInfo.getLogoName());
        // Both images are circle-cropped, each with a different loading placeholder.
        MFImageHelper.setCircleCropImageView(linkInfo.getImageUrl(), mAvatar, R.drawable.group_event_pic_loading);
        MFImageHelper.setCircleCropImageView(linkInfo.getLogoUrl(), mIcon, R.drawable.pic_loading);
        // clicks are routed through the aspect hook, which then runs the matching handle method
        if (isMultiSchema()) {
            mContent.setOnClickListener(v -> {
                try {
                    JoinPoint joinPoint = Factory.makeJP(subscriptionClickPart, this, this, v);
                    AspectHookManager hookManager = AspectHookManager.aspectOf();
                    Object[] args = {this, v, joinPoint};
                    // The args order matches what ViewClickClosure reads: item view, view, join
                    // point.
                    hookManager.onLambdaClickLitener(new ViewClickClosure(args).linkClosureAndJoinPoint(69648));
                } catch (Throwable throwable) {
                    throw rethrow(throwable);
                }
            });
        } else {
            mContent.setOnClickListener(v -> {
                try {
                    JoinPoint joinPoint = Factory.makeJP(linkClickPart, this, this, linkInfo, v);
                    AspectHookManager hookManager = AspectHookManager.aspectOf();
                    Object[] args = {this, linkInfo, v, joinPoint};
                    // linkInfo is captured at bind time, so a tap opens the link of the message
                    // that was bound when this listener was set.
                    hookManager.onLambdaClickLitener(new LinkInfoClickClosure(args).linkClosureAndJoinPoint(69648));
                } catch (Throwable throwable) {
                    throw rethrow(throwable);
                }
            });
        }
    }

    /**
     * Calls event(2), then reports the click to Sensors analytics. The join point is unused.
     */
    static final void handleSubscriptionClick(ChatLinkItemView itemView, View v, JoinPoint joinPoint) {
        itemView.event(2);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    static final void handleLinkClick(ChatLinkItemView itemView, LinkInfo linkInfo, View v, JoinPoint joinPoint) {
        String detailUrl = linkInfo.getDetailUrl();
        // indexOf returns -1 when the word is absent, and the check is > 0, so a URL that starts
        // with community is also left as is. For example, "a/community/p" gives index 2 and suffix
        // "community/p", and both SNS URL "S" and "S/" produce "S/community/p".
        int communityIndex = detailUrl.indexOf("community");
        // community links of this message type are rebased onto the configured SNS host
        if (communityIndex > 0 && itemView.mMessageData.getMsgType() == 10023) {
            if (ServerConfig.getSnsUrl().endsWith("/")) {
                detailUrl = ServerConfig.getSnsUrl() + detailUrl.substring(communityIndex);
            } else {
                detailUrl = ServerConfig.getSnsUrl() + "/" + detailUrl.substring(communityIndex);
            }
        }
        // Opens the final URL, whether rebased or not, then tracks the click.
        WebRouter.startJsBridge(detailUrl);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    View getChatMenuAnchor() {
        return mContent;
    }

    @Override
    int getLayoutId() {
        return R.layout.chatting_item_link;
    }

    /**
     * Throws the original Throwable out of the click lambdas without wrapping or declaring it.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
