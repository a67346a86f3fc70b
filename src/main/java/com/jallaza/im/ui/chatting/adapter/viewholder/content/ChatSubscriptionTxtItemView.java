/*
 * Binds a subscription text message, which can carry up to three link buttons, to its bubble and
 * opens their targets. showContent parses the custom data and sets the title, the content and its
 * color. It then picks what is clickable: the whole bubble in multi-schema mode, otherwise the
 * button list, otherwise a single link shown as button 1. Every listener goes through the click
 * aspect, which runs a static body via a closure. The link and button bodies end in gotoUrl, which
 * counts and opens web pages or, for a punch-in link, checks the stored token before routing. copy
 * puts the content text on the clipboard.
 */
package com.jallaza.im.ui.chatting.adapter.viewholder.content;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import com.alibaba.android.arouter.launcher.ARouter;
import com.jallaza.base.route.WebRouter;
import com.jallaza.im.R;
import com.jallaza.im.common.utils.IMUtil;
import com.jallaza.im.data.persistence.bean.SubscrpTxtInfo;
import com.jallaza.im.ui.chatting.adapter.MessagesAdapter;
import com.jallaza.im.ui.chatting.entities.javabean.BaseBean;
import com.jallaza.im.ui.chatting.usercase.chatting.BaseSubscribeUserCase;
import com.briroza.platform.common.entities.BenchInfo;
import com.briroza.platform.common.helper.CommonHelper;
import com.briroza.platform.framework.utils.XLog;
import com.ixvenor.eop.utils.aspect.AspectHookManager;
import com.peldetor.path.OaApp;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

    /**
     * @description ：订阅号、服务号 文字消息( 可多按钮 )
     */
    public class ChatSubscriptionTxtItemView extends BaseChatItemView {
        /**
         * Log tag for the XLog line in gotoUrl.
         */
        public static final String TAG = "ChatSubscriptionTxtItemView";
        /**
         * Filled once by the static initializer; each click joins one of them with its arguments
         * into the join point handed to the aspect.
         */
        private static JoinPoint.StaticPart linkClickPart;
        private static JoinPoint.StaticPart buttonClickPart;
        private static JoinPoint.StaticPart contentClickPart;
        ConstraintLayout mRoot;
        TextView mTitle;
        TextView mContent;
        /**
         * Each Group controls the visibility of the views it references in the layout; showContent
         * toggles the Group, not the button TextView.
         */
        Group mGroupBtn1;
        TextView mBtn1;
        Group mGroupBtn2;
        TextView mBtn2;
        Group mGroupBtn3;
        TextView mBtn3;

        static {
            // Runs when the class loads, before any click can pass these parts to Factory.makeJP.
            initJoinPoints();
        }

        // Signatures of the click lambdas reported to the click aspect
        private static void initJoinPoints() {
            Factory factory = new Factory("ChatSubscriptionTxtItemView.java", ChatSubscriptionTxtItemView.class);
            linkClickPart = factory.makeSJP("method-execution",
                    factory.makeMethodSig("1002", "lambda$showContent$2",
                            "com.jallaza.im.ui.chatting.adapter.viewholder.content.ChatSubscriptionTxtItemView",
                            "com.jallaza.im.data.persistence.bean.SubscrpTxtInfo:android.view.View", "subscrpTxtInfo:v", "", "void"),
                    0);
            buttonClickPart = factory.makeSJP("method-execution",
                    factory.makeMethodSig("1002", "lambda$showContent$1",
                            "com.jallaza.im.ui.chatting.adapter.viewholder.content.ChatSubscriptionTxtItemView",
                            "com.jallaza.im.data.persistence.bean.SubscrpTxtInfo$LinkButton:android.view.View", "linkButton:v", "",
                            "void"), 0);
            contentClickPart = factory.makeSJP("method-execution",
                    factory.makeMethodSig("1002", "lambda$showContent$0",
                            "com.jallaza.im.ui.chatting.adapter.viewholder.content.ChatSubscriptionTxtItemView", "android.view.View",
                            "v", "", "void"), 0);
        }

        public ChatSubscriptionTxtItemView(MessagesAdapter adapter) {
            super(adapter);
        }

        @Override
        int getLayoutId() {
            return R.layout.chatting_item_subscription_txt;
        }

        @Override
        void initView() {
            mRoot = mView.findViewById(R.id.root);
            mTitle = mView.findViewById(R.id.title);
            mContent = mView.findViewById(R.id.content);
            mBtn1 = mView.findViewById(R.id.button1);
            mBtn2 = mView.findViewById(R.id.button2);
            mBtn3 = mView.findViewById(R.id.button3);
            mGroupBtn1 = mView.findViewById(R.id.group_btn1);
            mGroupBtn2 = mView.findViewById(R.id.group_btn2);
            mGroupBtn3 = mView.findViewById(R.id.group_btn3);
        }

        @Override
        void showContent() {
            reInitContentWidth(mRoot);
            // Box type 0 uses the outgoing bubble drawable; any other value uses the incoming one.
            mRoot.setBackground(mView.getContext().getResources().getDrawable(mMessageData.getBoxType() == 0 ? R.drawable.chat_to_bg_stroke : R.drawable.chat_from_bg_stroke));
            BaseBean<SubscrpTxtInfo> bean = BaseBean.fromMessage(mMessageData.getCustomerData(), SubscrpTxtInfo.class);
            // Without parsed data, only width and background change; texts, colors, groups and
            // listeners keep their earlier state.
            if (bean == null || bean.getData() == null) {
                return;
            }
            SubscrpTxtInfo subscrpTxtInfo = bean.getData();
            mTitle.setText(subscrpTxtInfo.getTitle());
            mContent.setText(subscrpTxtInfo.getContent());
            if (!TextUtils.isEmpty(subscrpTxtInfo.getContentColor())) {
                // Any non-empty value goes to Color.parseColor; a string it cannot parse falls
                // back to the default color.
                try {
                    mContent.setTextColor(Color.parseColor(subscrpTxtInfo.getContentColor()));
                } catch (IllegalArgumentException e) {
                    mContent.setTextColor(mView.getContext().getResources().getColor(R.color.color_1D2221));
                }
            } else {
                mContent.setTextColor(mView.getContext().getResources().getColor(R.color.color_1D2221));
            }
            // Button 1's group first follows the link. The non-multi-schema branch below hides it
            // again and shows it only for a button list or a link.
            if (TextUtils.isEmpty(subscrpTxtInfo.getLink())) {
                mGroupBtn1.setVisibility(View.GONE);
            } else {
                mGroupBtn1.setVisibility(View.VISIBLE);
            }
            // In multi-schema mode only button 1's group can stay visible, and a bubble tap calls
            // event(2) instead of opening any link or button URL.
            if (isMultiSchema()) {
                mRoot.setOnClickListener(this::contentClick);
                mGroupBtn2.setVisibility(View.GONE);
                mGroupBtn3.setVisibility(View.GONE);
            } else {
                TextView[] btns = {mBtn1, mBtn2, mBtn3};
                Group[] goups = {mGroupBtn1, mGroupBtn2, mGroupBtn3};
                // Cleared so that a message with neither buttons nor a link keeps no bubble
                // listener from an earlier bind.
                mRoot.setOnClickListener(null);
                // All three groups start hidden; only those filled below become visible.
                for (int i = 0; i < goups.length; i++) {
                    goups[i].setVisibility(View.GONE);
                }
                if (subscrpTxtInfo.getButtonList() != null && !subscrpTxtInfo.getButtonList().isEmpty()) {
                    List<SubscrpTxtInfo.LinkButton> buttons = subscrpTxtInfo.getButtonList();
                    // At most three buttons show: with five entries, indexes 0 to 2 fill buttons 1
                    // to 3 and the last two are dropped.
                    for (int i = 0; i < buttons.size() && i < btns.length; i++) {
                        SubscrpTxtInfo.LinkButton linkButton = buttons.get(i);
                        goups[i].setVisibility(View.VISIBLE);
                        btns[i].setText(linkButton.getButtonTitle());
                        // Only colors starting with "#" are parsed, so a named color such as "red"
                        // gets the default grey.
                        if (!TextUtils.isEmpty(linkButton.getButtonColor()) && linkButton.getButtonColor().startsWith("#")) {
                            btns[i].setTextColor(Color.parseColor(linkButton.getButtonColor()));
                        } else {
                            btns[i].setTextColor(mView.getContext().getResources().getColor(R.color.color_8D8D8D));
                        }
                        // linkButton is a fresh variable on each pass, so each listener opens its
                        // own button's URL.
                        btns[i].setOnClickListener(v -> buttonClick(linkButton, v));
                    }

                } else if (!TextUtils.isEmpty(subscrpTxtInfo.getLink())) {
                    // A link mentioning punchIn relabels button 1 and sets the content color here,
                    // overriding whatever the contentColor step chose above.
                    if (subscrpTxtInfo.getLink().contains("punchIn")) {
                        mGroupBtn1.setVisibility(View.VISIBLE);
                        mBtn1.setText("去打卡");
                        mContent.setTextColor(mView.getContext().getResources().getColor(R.color.color_6B6F6F));
                        mBtn1.setTextColor(mView.getContext().getResources().getColor(R.color.color_27DFB0));
                    } else {
                        mGroupBtn1.setVisibility(View.VISIBLE);
                        mBtn1.setText(mContent.getResources().getString(R.string.server_detail));
                        mBtn1.setTextColor(mView.getContext().getResources().getColor(R.color.color_8D8D8D));
                    }
                    // Here the whole bubble, button 1 included, takes the click.
                    mRoot.setOnClickListener(v -> linkClick(subscrpTxtInfo, v));
                    mBtn1.setOnClickListener(v -> linkClick(subscrpTxtInfo, v));
                }

            }

        }

        @Override
        View getChatMenuAnchor() {
            return mRoot;
        }

        // Hands the click to the click aspect, which runs the body through the closure
        private void contentClick(View v) {
            try {
                // this serves as both this and target, and v is the lone argument, matching the
                // one-parameter signature in contentClickPart.
                JoinPoint joinPoint = Factory.makeJP(contentClickPart, this, this, v);
                AspectHookManager.aspectOf().onLambdaClickLitener(
                        new ChatSubscriptionTxtItemView$ContentClickClosure(new Object[]{this, v, joinPoint})
                                .linkClosureAndJoinPoint(69648));
            } catch (Throwable throwable) {
                // rethrow never returns; the throw keyword only lets the compiler see the catch
                // block end, and the caught Throwable leaves unchanged.
                throw rethrow(throwable);
            }
        }

        // Hands the click to the click aspect, which runs the body through the closure
        private void buttonClick(SubscrpTxtInfo.LinkButton linkButton, View v) {
            try {
                // Arguments follow the signature order in buttonClickPart: the link button, then
                // the view.
                JoinPoint joinPoint = Factory.makeJP(buttonClickPart, this, this, linkButton, v);
                AspectHookManager.aspectOf().onLambdaClickLitener(
                        new ChatSubscriptionTxtItemView$ButtonClickClosure(new Object[]{this, linkButton, v, joinPoint})
                                .linkClosureAndJoinPoint(69648));
            } catch (Throwable throwable) {
                throw rethrow(throwable);
            }
        }

        // Hands the click to the click aspect, which runs the body through the closure
        private void linkClick(SubscrpTxtInfo subscrpTxtInfo, View v) {
            try {
                JoinPoint joinPoint = Factory.makeJP(linkClickPart, this, this, subscrpTxtInfo, v);
                AspectHookManager.aspectOf().onLambdaClickLitener(
                        new ChatSubscriptionTxtItemView$LinkClickClosure(new Object[]{this, subscrpTxtInfo, v, joinPoint})
                                .linkClosureAndJoinPoint(69648));
            } catch (Throwable throwable) {
                throw rethrow(throwable);
            }
        }

        static final void contentClickBody(ChatSubscriptionTxtItemView itemView, View v, JoinPoint joinPoint) {
            // Calls event(2), then reports the click to the Sensors analytics tracker, as the
            // image-text view does for its multi-schema tap.
            itemView.event(2);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }

        static final void buttonClickBody(ChatSubscriptionTxtItemView itemView, SubscrpTxtInfo.LinkButton linkButton,
                View v, JoinPoint joinPoint) {
            // The button's own URL goes to gotoUrl, so an empty URL does nothing and a punch-in
            // URL takes the token path.
            itemView.gotoUrl(linkButton.getUrl());
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }

        static final void linkClickBody(ChatSubscriptionTxtItemView itemView, SubscrpTxtInfo subscrpTxtInfo,
                View v, JoinPoint joinPoint) {
            // Uses the message's single link, the same value that decided button 1's label in
            // showContent.
            itemView.gotoUrl(subscrpTxtInfo.getLink());
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }

        /**
         * Empty or null input does nothing. A "dalrifen" link, in any letter case, only acts when it
         * mentions punchIn; other links are counted when the sender is a subscription and opened
         * with sharing off.
         */
        private void gotoUrl(String uriStr) {
            XLog.i(TAG, "go to uri " + uriStr);
            if (!TextUtils.isEmpty(uriStr)) {
                // getScheme is null for a string with no scheme, and equalsIgnoreCase(null) is
                // false, so such strings take the web branch.
                Uri uri = Uri.parse(uriStr);
                if ("dalrifen".equalsIgnoreCase(uri.getScheme())) {
                    if (uri.getSchemeSpecificPart().contains("punchIn")) {
                        gotoPunch();
                    }
                } else {
                    // Only senders that pass IMUtil.isSubscribe are counted; the page opens for
                    // every sender.
                    if (IMUtil.isSubscribe(mMessageData.getSender())) {
                        BaseSubscribeUserCase.countSubscribeClick(uriStr);
                    }
                    // Text-message links always open with sharing off, unlike the image-text view,
                    // which reads canShare.
                    WebRouter.startJsBridgeBySubscribe(uriStr, false);
                }
            }

        }

        private void gotoPunch() {
            // Without a valid token, the user goes through OaApp with a BenchInfo whose uri is
            // punchIn; with one, straight to the clock-in route.
            if (!checkGeelyToken()) {
                BenchInfo benchInfo = new BenchInfo();
                benchInfo.setUri("punchIn");
                benchInfo.setName("打卡");
                OaApp.INSTANCE.gotoGeelyIdentifyActivity(benchInfo);
            } else {
                ARouter.getInstance().build("/clock_in/ClockInActivity")
                        .navigation();
            }
        }

        private static boolean checkGeelyToken() {
            String geelyToken = CommonHelper.getGeelyToken();
            long geelyTokenTime = CommonHelper.getGeelyTokenTime();
            // Elapsed seconds since the stored token time; integer division drops any remainder
            // below one second.
            long between = (System.currentTimeMillis() - geelyTokenTime) / 1000; //除以1000是为了转换成秒
            // The limit is 432000 seconds, five days. A token saved three days ago gives 259200
            // and passes; one saved six days ago gives 518400 and fails. Math.abs lets a time up
            // to five days ahead pass too. An empty token always fails.
            return !TextUtils.isEmpty(geelyToken) && Math.abs(between) <= 60 * 60 * 24 * 5;

        }

        @Override
        protected void copy() {
            // Copies only the content text, not the title, under the clip label imClipTag.
            ClipboardManager cmb = (ClipboardManager) mView.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
            cmb.setPrimaryClip(ClipData.newPlainText("imClipTag", mContent.getText()));
        }

        @SuppressWarnings("unchecked")
        private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
            throw (T) thrown;
        }
    }
