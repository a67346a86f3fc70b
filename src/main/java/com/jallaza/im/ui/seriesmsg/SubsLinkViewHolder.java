/*
 * Row for subscription text-and-image messages. Binding parses the message's customer data into a
 * SubscrpTxtAndImgInfo and shows its title, image and description. A click builds a join point and
 * a LinkClickClosure and hands them to the AspectHookManager. The closure ends in onLinkClick,
 * which passes the info to the web top-menu provider and opens the detail URL. The provider is
 * injected through ARouter in the constructor.
 */
package com.jallaza.im.ui.seriesmsg;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.alibaba.android.arouter.launcher.ARouter;
import com.jallaza.base.route.WebRouter;
import com.jallaza.im.R;
import com.jallaza.im.data.business.SubsWebTopMenuProvider;
import com.jallaza.im.data.persistence.Message;
import com.jallaza.im.data.persistence.bean.SubscrpTxtAndImgInfo;
import com.jallaza.im.ui.chatting.entities.javabean.BaseBean;
import com.briroza.platform.common.module.user.entities.UserInfo;
import com.briroza.platform.framework.helper.MFImageHelper;
import com.ixvenor.eop.utils.aspect.AspectHookManager;
import com.ruffian.library.widget.RImageView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class SubsLinkViewHolder extends SeriesMessageViewHolder {
    /**
     * Built once by the static initializer and shared by every instance.
     */
    private static JoinPoint.StaticPart linkClickJoinPoint = null;

    SubsWebTopMenuProvider mWebTopProvider;

    static {
        initJoinPoints();
    }

    // join point of the click lambda, used by the click aspect
    private static void initJoinPoints() {
        // The signature names the click lambda with its declaring class, parameter types and
        // names, and void return. Renaming or changing that lambda leaves this description out of
        // step with it.
        Factory factory = new Factory("SubsLinkViewHolder.java", SubsLinkViewHolder.class);
        linkClickJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1002", "lambda$doBindView$0", "com.jallaza.im.ui.seriesmsg.SubsLinkViewHolder",
                        "com.jallaza.im.data.persistence.bean.SubscrpTxtAndImgInfo:android.view.View", "subscrpImgInfo:v", "",
                        "void"), 0);
    }

    public SubsLinkViewHolder(@NonNull View itemView) {
        super(itemView);
        // Fills mWebTopProvider; onLinkClick dereferences it, so this must run before any click.
        ARouter.getInstance().inject(this);
    }

    @Override
    void doBindView(Message messageData, UserInfo info) {
        super.doBindView(messageData, info);
        ConstraintLayout contentRoot = itemView.findViewById(R.id.root);
        // Caps the card at screen width less 128dp.
        reInitContentWidth(contentRoot);
        //订阅号消息标题
        TextView title = itemView.findViewById(R.id.title);
        //订阅号消息图片
        RImageView imageView = itemView.findViewById(R.id.icon);
        //订阅号消息内容
        TextView content = itemView.findViewById(R.id.content);
        // The background is set on every bind, whatever the payload holds.
        contentRoot.setBackgroundResource(R.drawable.chat_from_bg_stroke);
        // Title, image, content and the click listener are set from the payload when it parses and
        // has data, and cleared otherwise.
        BaseBean subscrpBaseBean = BaseBean.fromMessage(messageData.getCustomerData(), SubscrpTxtAndImgInfo.class);
        if (subscrpBaseBean != null && subscrpBaseBean.getData() != null) {
            SubscrpTxtAndImgInfo subscrpImgInfo = (SubscrpTxtAndImgInfo) subscrpBaseBean.getData();
            title.setText(subscrpImgInfo.getTitle());
            MFImageHelper.setImageView(subscrpImgInfo.getImageUrl(), imageView);
            content.setText(subscrpImgInfo.getDesc());
            itemView.setOnClickListener(v -> {
                try {
                    // The holder is both this and target; the info and the clicked view are the
                    // join point's arguments.
                    JoinPoint joinPoint = Factory.makeJP(linkClickJoinPoint, this, this, subscrpImgInfo, v);
                    AspectHookManager hookManager = AspectHookManager.aspectOf();
                    // The order must match the indexes read in SubsLinkViewHolder$LinkClickClosure.run:
                    // holder, info, view, then join point.
                    Object[] closureArgs = {this, subscrpImgInfo, v, joinPoint};
                    // The click reaches onLinkClick only through this closure.
                    hookManager.onLambdaClickLitener(new SubsLinkViewHolder$LinkClickClosure(closureArgs).linkClosureAndJoinPoint(69648));
                } catch (Throwable thrown) {
                    // rethrow$ rethrows whatever was caught, checked or not, without wrapping, and
                    // never returns.
                    throw rethrow$(thrown);
                }
            });
        } else {
            // Cleared so a reused view shows no earlier item's content and stays unclickable.
            title.setText(null);
            imageView.setImageDrawable(null);
            content.setText(null);
            itemView.setOnClickListener(null);
        }
    }

    static final void onLinkClick(SubsLinkViewHolder holder, SubscrpTxtAndImgInfo subscrpImgInfo,
            View v, JoinPoint joinPoint) {
        // With an empty detail URL nothing opens, but the click is still tracked below.
        if (!TextUtils.isEmpty(subscrpImgInfo.getDetailUrl())) {
            holder.mWebTopProvider.setData(subscrpImgInfo);
            // Passes true only when getCanShare() is 1; any other value passes false.
            WebRouter.startJsBridgeBySubscribe(subscrpImgInfo.getDetailUrl(),
                    subscrpImgInfo.getCanShare() == 1);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * T is inferred as RuntimeException at the call site and the cast is unchecked, so the
     * original throwable propagates unchanged.
     */
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
