/*
 * Renders a single-article subscription message as a chat row, with image, title and content text
 * parsed from the message payload. A tap on root goes through an AspectJ join point and closure
 * handed to AspectHookManager, ending in onArticleClick. That handler stores share data in the
 * ARouter-injected SubsWebTopMenuProvider when sharing is allowed, counts the click and opens the
 * article URL. initChatMenu runs after the tap listener is set: outside multi-select it adds a
 * long-press menu on root, and inside it swaps the tap for selection. forward parses the payload
 * again to send the article through ForwardActivity.
 */
package com.jallaza.im.ui.chatting.adapter.viewholder.content;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.alibaba.android.arouter.launcher.ARouter;
import com.jallaza.base.route.WebRouter;
import com.jallaza.im.R;
import com.jallaza.im.data.business.SubsWebTopMenuProvider;
import com.jallaza.im.data.persistence.bean.SubscrpSinglArticleInfo;
import com.jallaza.im.data.persistence.bean.SubscrpTxtAndImgInfo;
import com.jallaza.im.data.service.ServiceManager;
import com.jallaza.im.ui.chatting.adapter.MessagesAdapter;
import com.jallaza.im.ui.chatting.adapter.menu.ChatItemMenu;
import com.jallaza.im.ui.chatting.entities.javabean.BaseBean;
import com.jallaza.im.ui.chatting.usercase.chatting.BaseSubscribeUserCase;
import com.jallaza.im.ui.forward.ForwardActivity;
import com.briroza.platform.framework.helper.MFImageHelper;
import com.ixvenor.eop.utils.aspect.AspectHookManager;
import com.ruffian.library.widget.RImageView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.Arrays;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class ChatSubsSingleArtItemView extends BaseChatItemView {

    /* join point descriptors for the hooked click handlers */
    private static JoinPoint.StaticPart multiSelectJoinPoint = null;
    private static JoinPoint.StaticPart articleJoinPoint = null;

    /**
     * Injected in the constructor and read only by onArticleClick; it is non-private so the
     * injector class can assign it.
     */
    SubsWebTopMenuProvider mWebTopProvider;
    RImageView image;
    TextView title;
    TextView content;

    ConstraintLayout root;

    static {
        // Runs once at class load so both join point descriptors exist before any listener uses
        // them.
        initJoinPoints();
    }

    private static void initJoinPoints() {
        // Each static part records a lambda's signature, so the join point handed to
        // AspectHookManager describes that tap handler.
        Factory factory = new Factory("ChatSubsSingleArtItemView.java", ChatSubsSingleArtItemView.class);
        // Describes the multi-select tap handler. MultiSelectClickClosure runs its body.
        multiSelectJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1002", "lambda$initChatMenu$3",
                        "com.jallaza.im.ui.chatting.adapter.viewholder.content.ChatSubsSingleArtItemView", "android.view.View",
                        "v", "", "void"), 0);
        // Describes the article tap handler. ArticleClickClosure runs its body.
        articleJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1002", "lambda$showContent$0",
                        "com.jallaza.im.ui.chatting.adapter.viewholder.content.ChatSubsSingleArtItemView",
                        "com.jallaza.im.data.persistence.bean.SubscrpSinglArticleInfo:android.view.View", "articleInfo:v", "",
                        "void"), 0);
    }

    public ChatSubsSingleArtItemView(MessagesAdapter adapter) {
        super(adapter);
        // Finds ChatSubsSingleArtItemView$$ARouter$$Autowired, which sets mWebTopProvider.
        ARouter.getInstance().inject(this);
    }

    @Override
    void initView() {
        image = mView.findViewById(R.id.image);
        title = mView.findViewById(R.id.title);
        content = mView.findViewById(R.id.content);

        // root is the anchor for both the article tap and the long-press menu.
        root = mView.findViewById(R.id.root);
    }

    @Override
    void showContent() {

        // A null bean or null data returns before anything is bound, so no tap listener or menu is
        // attached on that call.
        BaseBean<SubscrpSinglArticleInfo> bean =
                BaseBean.fromMessage(mMessageData.getCustomerData(), SubscrpSinglArticleInfo.class);
        if (bean == null || bean.getData() == null) {
            return;
        }

        SubscrpSinglArticleInfo articleInfo = bean.getData();

        /* 图片 */
        MFImageHelper.setImageView(articleInfo.getImageUrl(), image);

        /* 内容 */
        title.setText(articleInfo.getTitle());
        content.setText(articleInfo.getContent());

        /* 跳转 */
        root.setOnClickListener(v -> {
            // The tap is handed to AspectHookManager and runs onArticleClick.
            // Anything thrown is rethrown unchecked.
            try {
                // makeJP takes articleInfo and v as the lambda's arguments. The state array below
                // must follow ArticleClickClosure.run's cast order.
                JoinPoint point = Factory.makeJP(articleJoinPoint, this, this, articleInfo, v);
                AspectHookManager manager = AspectHookManager.aspectOf();
                Object[] args = {this, articleInfo, v, point};
                manager.onLambdaClickLitener(new ChatSubsSingleArtItemView$ArticleClickClosure(args)
                        .linkClosureAndJoinPoint(69648));
            } catch (Throwable undeclared$) {
                throw rethrow$(undeclared$);
            }
        });

        // Only canShare equal to 1 keeps the forward entry (id 2) in the menu. Set after the tap
        // above, so a multi-select tap selects the message instead of opening the article.
        initChatMenu(articleInfo.getCanShare() == 1);
    }

    /**
     * Unlike the multi-article handlers, desc here takes the article's content text. Counting the
     * click and opening the URL happen whatever canShare is; only the share data requires it to
     * equal 1.
     */
    static final void onArticleClick(ChatSubsSingleArtItemView itemView,
            SubscrpSinglArticleInfo articleInfo, View v, JoinPoint point) {
        if (articleInfo.getCanShare() == 1) {
            /* 更新分享 title extra */
            itemView.mWebTopProvider.setData(SubscrpTxtAndImgInfo
                    .builder()
                    .title(articleInfo.getTitle())
                    .desc(articleInfo.getContent())
                    .imageUrl(articleInfo.getImageUrl())
                    .detailUrl(articleInfo.getArticleUrl())
                    .canShare(articleInfo.getCanShare())
                    .build());
        }
        BaseSubscribeUserCase.countSubscribeClick(articleInfo.getArticleUrl());
        WebRouter.startJsBridgeBySubscribe(articleInfo.getArticleUrl(), articleInfo.getCanShare() == 1);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    protected void forward() {
        // Reads the payload again from mMessageData instead of keeping it from showContent; an
        // unparsable or empty payload forwards nothing.
        BaseBean<SubscrpSinglArticleInfo> bean =
                BaseBean.fromMessage(mMessageData.getCustomerData(), SubscrpSinglArticleInfo.class);
        if (bean == null || bean.getData() == null) {
            return;
        }

        ForwardActivity.start(mMessagesAdapter.getContext(),
                ServiceManager.getInstance().getCreateService().
                        createSubscriimgMessage("", bean.getData()));
    }

    private void initChatMenu(boolean canShare) {
        if (!isMultiSchema()) {
            // Menu choices go to the inherited onItemSelected rather than to a local consumer.
            ChatItemMenu menu = new ChatItemMenu.Builder()
                    .displayArea(mMessagesAdapter.getFragment().getChatWindow())
                    .anchor(root)
                    .message(mMessageData)
                    .hide(mMessagesAdapter.isHidesOption())
                    .leaveOffice(mMessagesAdapter.getFragment().isLeaveOffice())
                    .click(this::onItemSelected)
                    .excludeMenu(canShare ? null : Arrays.asList(2)) // 不能分享就不显示转发
                    .build();
            // Returning true consumes the long press, so no click fires when the finger lifts.
            root.setOnLongClickListener(v -> {
                menu.show();
                return true;
            });
        } else {
            // A touch listener that returns false doesn't consume touches, so the click below
            // still fires.
            root.setOnTouchListener((v, event) -> {
                return false;
            });
            // Replaces the article tap listener set in showContent, so a tap selects the message.
            root.setOnClickListener(v -> {
                try {
                    JoinPoint point = Factory.makeJP(multiSelectJoinPoint, this, this, v);
                    AspectHookManager manager = AspectHookManager.aspectOf();
                    Object[] args = {this, v, point};
                    manager.onLambdaClickLitener(new ChatSubsSingleArtItemView$MultiSelectClickClosure(args)
                            .linkClosureAndJoinPoint(69648));
                } catch (Throwable undeclared$) {
                    throw rethrow$(undeclared$);
                }
            });
            // Returning false leaves the long press unconsumed: no menu appears, and lifting the
            // finger still delivers the click to the selection handler.
            root.setOnLongClickListener(v -> false);
        }
    }

    static final void onMultiSelectClick(ChatSubsSingleArtItemView itemView, View v, JoinPoint point) {
        // Passes code 2 to the base class's event method, then reports the tap to Sensors Data.
        itemView.event(2);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    int getLayoutId() {
        // This layout supplies image, title, content and root.
        return R.layout.chatting_item_subscription_article;
    }

    @Override
    View getChatMenuAnchor() {
        // No shared anchor is returned; initChatMenu attaches the menu to root itself.
        return null;
    }

    /* rethrows any throwable without declaring it */
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        // The cast to T is unchecked, so any Throwable, checked ones included, leaves unchanged.
        // The RuntimeException return type lets callers write throw rethrow$(...).
        throw (T) thrown;
    }
}
