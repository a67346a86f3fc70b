/*
 * Binds a subscription image-text message to its bubble. showContent parses the message's custom
 * data into a title, description and image, then chooses the bubble's click. Each listener builds
 * a join point from a static part set up when the class loads, and the click aspect runs the
 * matching static body through a closure. The detail body needs mWebTopProvider, which ARouter
 * fills in the constructor.
 */
package com.jallaza.im.ui.chatting.adapter.viewholder.content;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.alibaba.android.arouter.launcher.ARouter;
import com.jallaza.base.route.WebRouter;
import com.jallaza.im.R;
import com.jallaza.im.data.business.SubsWebTopMenuProvider;
import com.jallaza.im.data.persistence.bean.SubscrpTxtAndImgInfo;
import com.jallaza.im.ui.chatting.adapter.MessagesAdapter;
import com.jallaza.im.ui.chatting.entities.javabean.BaseBean;
import com.jallaza.im.ui.chatting.usercase.chatting.BaseSubscribeUserCase;
import com.briroza.platform.framework.helper.MFImageHelper;
import com.ixvenor.eop.utils.aspect.AspectHookManager;
import com.ruffian.library.widget.RImageView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * @description ：订阅号、服务号 图文消息
 */
public class ChatSubscriptionTxtAndImgItemView extends BaseChatItemView {
    /**
     * Built once by the static initializer; each click pairs one of them with its arguments to
     * make the join point the aspect receives.
     */
    private static JoinPoint.StaticPart detailClickPart;
    private static JoinPoint.StaticPart multiSchemaClickPart;

    ConstraintLayout mRoot;
    TextView mContent;
    TextView mTitle;
    RImageView mIcon;
    /**
     * Set by ARouter injection in the constructor; detailClickBody writes the clicked item into it
     * before opening the page.
     */
    SubsWebTopMenuProvider mWebTopProvider;

    static {
        initJoinPoints();
    }

    // Signatures of the click lambdas reported to the click aspect
    private static void initJoinPoints() {
        Factory factory = new Factory("ChatSubscriptionTxtAndImgItemView.java", ChatSubscriptionTxtAndImgItemView.class);
        detailClickPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1002", "lambda$showContent$1",
                        "com.jallaza.im.ui.chatting.adapter.viewholder.content.ChatSubscriptionTxtAndImgItemView",
                        "com.jallaza.im.data.persistence.bean.SubscrpTxtAndImgInfo:android.view.View", "subscrpImgInfo:v", "",
                        "void"), 0);
        multiSchemaClickPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1002", "lambda$showContent$0",
                        "com.jallaza.im.ui.chatting.adapter.viewholder.content.ChatSubscriptionTxtAndImgItemView",
                        "android.view.View", "v", "", "void"), 0);
    }

    public ChatSubscriptionTxtAndImgItemView(MessagesAdapter adapter) {
        super(adapter);
        // Resolves mWebTopProvider through the ARouter injector for this class, so the provider is
        // present before any detail click.
        ARouter.getInstance().inject(this);
    }

    @Override
    int getLayoutId() {
        return R.layout.chatting_item_subscription_link;
    }

    @Override
    void initView() {
        mRoot = mView.findViewById(R.id.root);
        mContent = mView.findViewById(R.id.content);
        mTitle = mView.findViewById(R.id.title);
        mIcon = mView.findViewById(R.id.icon);
    }

    @Override
    void showContent() {
        reInitContentWidth(mRoot);
        // Box type 0 takes the outgoing bubble drawable; any other value takes the incoming one.
        mRoot.setBackground(mView.getContext().getResources().getDrawable(mMessageData.getBoxType() == 0 ? R.drawable.chat_to_bg_stroke : R.drawable.chat_from_bg_stroke));
        BaseBean<SubscrpTxtAndImgInfo> bean = BaseBean.fromMessage(mMessageData.getCustomerData(), SubscrpTxtAndImgInfo.class);
        // Without parsed data, the method stops after setting width and background, so the texts,
        // image and click listener keep their earlier state.
        if (bean == null || bean.getData() == null) {
            return;
        }
        SubscrpTxtAndImgInfo subscrpImgInfo = bean.getData();
        mTitle.setText(subscrpImgInfo.getTitle());
        mContent.setText(subscrpImgInfo.getDesc());
        MFImageHelper.setImageView(subscrpImgInfo.getImageUrl(), mIcon);
        if (isMultiSchema()) {
            // Multi-schema wins over any detail URL: the tap calls event(2) even when a URL is
            // present.
            mRoot.setOnClickListener(this::multiSchemaClick);
        } else {
            // Cleared first, so an item without a detail URL ends with no bubble listener rather
            // than one from an earlier bind.
            mRoot.setOnClickListener(null);
            if (!TextUtils.isEmpty(subscrpImgInfo.getDetailUrl())) {
                mRoot.setOnClickListener(v -> detailClick(subscrpImgInfo, v));
            }
        }

    }

    @Override
    View getChatMenuAnchor() {
        return mRoot;
    }

    // Hands the click to the click aspect, which runs the body through the closure
    private void multiSchemaClick(View v) {
        try {
            // The join point records this as both this and target, with v as the only argument,
            // matching the one-parameter signature in multiSchemaClickPart.
            JoinPoint joinPoint = Factory.makeJP(multiSchemaClickPart, this, this, v);
            AspectHookManager.aspectOf().onLambdaClickLitener(
                    new ChatSubscriptionTxtAndImgItemView$MultiSchemaClickClosure(new Object[]{this, v, joinPoint})
                            .linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            // rethrow never returns; the throw keyword only lets the compiler see the catch block
            // end, and the caught Throwable leaves unchanged.
            throw rethrow(throwable);
        }
    }

    // Hands the click to the click aspect, which runs the body through the closure
    private void detailClick(SubscrpTxtAndImgInfo subscrpImgInfo, View v) {
        try {
            JoinPoint joinPoint = Factory.makeJP(detailClickPart, this, this, subscrpImgInfo, v);
            AspectHookManager.aspectOf().onLambdaClickLitener(
                    new ChatSubscriptionTxtAndImgItemView$DetailClickClosure(new Object[]{this, subscrpImgInfo, v, joinPoint})
                            .linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    static final void multiSchemaClickBody(ChatSubscriptionTxtAndImgItemView itemView, View v, JoinPoint joinPoint) {
        itemView.event(2);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    static final void detailClickBody(ChatSubscriptionTxtAndImgItemView itemView, SubscrpTxtAndImgInfo subscrpImgInfo,
            View v, JoinPoint joinPoint) {
        // The provider gets the item before the page is started, so it already holds this item at
        // that point.
        itemView.mWebTopProvider.setData(subscrpImgInfo);
        BaseSubscribeUserCase.countSubscribeClick(subscrpImgInfo.getDetailUrl());
        // Sharing is on only when canShare is exactly 1; any other value opens the page with
        // sharing off.
        WebRouter.startJsBridgeBySubscribe(subscrpImgInfo.getDetailUrl(), subscrpImgInfo.getCanShare() == 1);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Casting to the erased type parameter lets any Throwable, checked ones included, escape
     * without a throws clause. The return type only serves the throw rethrow(...) form.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }


}
