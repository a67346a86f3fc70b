/*
 * Binds a chat row for a subscription big-image message. It reads a SubscrpBigImgInfo from the
 * message's custom data, sizes the row to the screen width while keeping the image's aspect ratio,
 * and loads the cover image. When a detail URL is present, the image click is packed into
 * ChatSubsBigImgItemView$ImageClickClosure and passed to AspectHookManager. The closure's run then
 * calls onImageClick, which opens the URL and records the click. The join point description is
 * built in the static initializer so that it exists before any click.
 */
package com.jallaza.im.ui.chatting.adapter.viewholder.content;

import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.jallaza.base.route.WebRouter;
import com.jallaza.im.R;
import com.jallaza.im.data.persistence.bean.SubscrpBigImgInfo;
import com.jallaza.im.ui.chatting.adapter.MessagesAdapter;
import com.jallaza.im.ui.chatting.entities.javabean.BaseBean;
import com.jallaza.im.ui.chatting.usercase.chatting.BaseSubscribeUserCase;
import com.briroza.platform.framework.helper.MFImageHelper;
import com.briroza.platform.framework.utils.ScreenUtils;
import com.ixvenor.eop.utils.aspect.AspectHookManager;
import com.ruffian.library.widget.RImageView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * @Description 订阅大图消息
 */
public class ChatSubsBigImgItemView extends BaseChatItemView {
    /**
     * Static description of the image-click lambda, whose signature lists subscrpBigImgInfo and v
     * as its parameters.
     */
    private static JoinPoint.StaticPart imageClickJoinPoint = null;

    RImageView mImage;
    ConstraintLayout mRoot;

    static {
        initJoinPoints();
    }

    // Describes the image click lambda for the click hook
    private static void initJoinPoints() {
        Factory factory = new Factory("ChatSubsBigImgItemView.java", ChatSubsBigImgItemView.class);
        imageClickJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("100a", "lambda$showContent$0",
                        "com.jallaza.im.ui.chatting.adapter.viewholder.content.ChatSubsBigImgItemView",
                        "com.jallaza.im.data.persistence.bean.SubscrpBigImgInfo:android.view.View", "subscrpBigImgInfo:v", "",
                        "void"), 0);
    }

    public ChatSubsBigImgItemView(MessagesAdapter messagesAdapter) {
        super(messagesAdapter);
    }

    @Override
    void initView() {
        mRoot = mView.findViewById(R.id.root);
        mImage = mView.findViewById(R.id.image);
    }

    @Override
    void showContent() {
        BaseBean<SubscrpBigImgInfo> baseBean = BaseBean.fromMessage(mMessageData.getCustomerData(), SubscrpBigImgInfo.class);
        // Without a bean or its data, the row's size, image and click listener are all left as
        // they were.
        if (baseBean != null &&
                baseBean.getData() != null) {
            SubscrpBigImgInfo subscrpBigImgInfo = baseBean.getData();
            //重新设置宽高
            reInitContentHeight(subscrpBigImgInfo);
            MFImageHelper.setImageView(subscrpBigImgInfo.getMediaCoverUrl(), mImage);
            //跳转
            if (!TextUtils.isEmpty(subscrpBigImgInfo.getDetailUrl())) {
                // This count happens on each bind that has a detail URL, before any click and
                // whether or not a click follows.
                BaseSubscribeUserCase.countSubscribeClick(subscrpBigImgInfo.getDetailUrl());
                mImage.setOnClickListener(v -> {
                    try {
                        // There is no this or target because the lambda captures only
                        // subscrpBigImgInfo. The array order must match what
                        // ChatSubsBigImgItemView$ImageClickClosure unpacks.
                        JoinPoint joinPoint = Factory.makeJP(imageClickJoinPoint, null, null, subscrpBigImgInfo, v);
                        AspectHookManager hookManager = AspectHookManager.aspectOf();
                        Object[] closureArgs = {subscrpBigImgInfo, v, joinPoint};
                        hookManager.onLambdaClickLitener(new ChatSubsBigImgItemView$ImageClickClosure(closureArgs)
                                .linkClosureAndJoinPoint(65536));
                    } catch (Throwable throwable) {
                        // Rethrows any throwable unchanged, including checked ones, through the
                        // erased cast in rethrow.
                        throw rethrow(throwable);
                    }
                });
            }

        }
    }

    // Body of the image click, run through the click hook
    static final void onImageClick(SubscrpBigImgInfo subscrpBigImgInfo, View v, JoinPoint joinPoint) {
        // Opens the detail URL captured at bind time, then reports the click to Sensors analytics.
        WebRouter.startJsBridgeBySubscribe(subscrpBigImgInfo.getDetailUrl(), false);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    private void reInitContentHeight(SubscrpBigImgInfo subscrpBigImgInfo) {
        // The target width is the screen width minus 32dp. For example, a 1080 px screen at
        // density 3 gives 1080 - 96 = 984 px.
        int width = ScreenUtils.getScreenWidth(mView.getContext()) - ScreenUtils.dp2px(mView.getContext(), 32f);
        // The scale is the target width divided by the image width. An image 600 wide gives 984 /
        // 600 = 1.64.
        float v = width / Float.valueOf(subscrpBigImgInfo.getWidth());
        // The height keeps the aspect ratio: 400 * 1.64 = 656, truncated toward zero by the int
        // cast.
        int height = (int) (Integer.valueOf(subscrpBigImgInfo.getHeight()) * v);
        // The cast requires mRoot's layout params to be FrameLayout.LayoutParams; any other type
        // throws ClassCastException.
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) mRoot.getLayoutParams();
        layoutParams.width = width;
        layoutParams.height = height;
        // Setting the params back makes the new size take effect in the next layout pass.
        mRoot.setLayoutParams(layoutParams);
    }

    @Override
    int getLayoutId() {
        return R.layout.chatting_item_subscription_big_img;
    }

    @Override
    View getChatMenuAnchor() {
        return null;
    }

    // Rethrows a checked throwable without declaring it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The erased cast performs no runtime check, so the original throwable propagates as it
        // is.
        throw (T) thrown;
    }
}
