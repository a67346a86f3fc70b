/*
 * Renders a subscription message holding one lead article plus a list of sub-articles as a chat
 * row: a lead image and title, then one inflated row per sub-article. showContent parses the
 * message payload, binds the views, and gives each row and the lead image a tap listener and a
 * menu through initChatMenu. Taps are not handled inline. Each listener builds an AspectJ join
 * point and a closure and hands them to AspectHookManager, and the closure calls the static
 * onLeadArticleClick, onSubArticleClick or onMultiSelectClick. The article handlers write share
 * data into the ARouter-injected SubsWebTopMenuProvider when sharing is allowed, then open the
 * article URL. In multi-select mode initChatMenu replaces the tap listener with the selection
 * handler and drops the menu.
 */
package com.jallaza.im.ui.chatting.adapter.viewholder.content;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;

import com.alibaba.android.arouter.launcher.ARouter;
import com.jallaza.base.route.WebRouter;
import com.jallaza.im.R;
import com.jallaza.im.data.business.SubsWebTopMenuProvider;
import com.jallaza.im.data.persistence.bean.SubscrpMultiArticleInfo;
import com.jallaza.im.data.persistence.bean.SubscrpTxtAndImgInfo;
import com.jallaza.im.data.service.ServiceManager;
import com.jallaza.im.databinding.ChattingItemSubscriptionMultiArticleBottomBindingImpl;
import com.jallaza.im.ui.chatting.adapter.MessagesAdapter;
import com.jallaza.im.ui.chatting.adapter.menu.ChatItemMenu;
import com.jallaza.im.ui.chatting.entities.javabean.BaseBean;
import com.jallaza.im.ui.chatting.usercase.chatting.BaseSubscribeUserCase;
import com.jallaza.im.ui.forward.ForwardActivity;
import com.briroza.platform.framework.function.Consumer;
import com.briroza.platform.framework.helper.MFImageHelper;
import com.ixvenor.eop.utils.aspect.AspectHookManager;
import com.ruffian.library.widget.RImageView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.Arrays;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class ChatSubsMultiArtsItemView extends BaseChatItemView {

    /* join point descriptors for the hooked click handlers */
    private static JoinPoint.StaticPart multiSelectJoinPoint = null;
    private static JoinPoint.StaticPart leadArticleJoinPoint = null;
    private static JoinPoint.StaticPart subArticleJoinPoint = null;

    /**
     * Set by ARouter injection in the constructor. It is written only by the two article handlers,
     * and only when the tapped article has canShare 1. It is left non-private so the injector
     * class can assign it.
     */
    SubsWebTopMenuProvider mWebTopProvider;

    RImageView image;
    TextView title;
    /**
     * Holds one inflated row per sub-article; it is cleared and refilled on each showContent call.
     */
    LinearLayout subArticleWrapper;

    ConstraintLayout root;

    static {
        // Runs once when the class loads, so the three join point descriptors exist before any
        // listener builds a join point from them.
        initJoinPoints();
    }

    private static void initJoinPoints() {
        // Each static part below records a lambda's signature: modifiers, name, declaring type,
        // parameter types and names, and return type. The join point handed to AspectHookManager
        // then describes that tap handler.
        Factory factory = new Factory("ChatSubsMultiArtsItemView.java", ChatSubsMultiArtsItemView.class);
        // Describes the multi-select tap handler set in initChatMenu. MultiSelectClickClosure runs its body.
        multiSelectJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1002", "lambda$initChatMenu$6",
                        "com.jallaza.im.ui.chatting.adapter.viewholder.content.ChatSubsMultiArtsItemView", "android.view.View",
                        "v", "", "void"), 0);
        // Describes the lead image tap handler. LeadArticleClickClosure runs its body.
        leadArticleJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1002", "lambda$showContent$3",
                        "com.jallaza.im.ui.chatting.adapter.viewholder.content.ChatSubsMultiArtsItemView",
                        "com.jallaza.im.data.persistence.bean.SubscrpMultiArticleInfo:android.view.View", "multiArticleInfo:v",
                        "", "void"), 0);
        // Describes the sub-article row tap handler. SubArticleClickClosure runs its body.
        subArticleJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1002", "lambda$showContent$1",
                        "com.jallaza.im.ui.chatting.adapter.viewholder.content.ChatSubsMultiArtsItemView",
                        "com.jallaza.im.data.persistence.bean.SubscrpMultiArticleInfo$SubArticleInfo:android.view.View",
                        "subInfo:v", "", "void"), 0);
    }

    public ChatSubsMultiArtsItemView(MessagesAdapter adapter) {
        super(adapter);
        // Finds ChatSubsMultiArtsItemView$$ARouter$$Autowired, which sets mWebTopProvider. Both
        // article handlers read that field.
        ARouter.getInstance().inject(this);
    }

    @Override
    void initView() {
        root = mView.findViewById(R.id.root);
        image = mView.findViewById(R.id.image);
        title = mView.findViewById(R.id.title);
        subArticleWrapper = mView.findViewById(R.id.sub_article_wrapper);
    }

    @Override
    void showContent() {
        // The message's customer data is parsed as a BaseBean wrapping SubscrpMultiArticleInfo. A
        // null bean or null data returns before anything is bound, so no listeners or menus are
        // attached on that call.
        BaseBean<SubscrpMultiArticleInfo> bean =
                BaseBean.fromMessage(mMessageData.getCustomerData(), SubscrpMultiArticleInfo.class);
        if (bean == null || bean.getData() == null) {
            return;
        }
        final SubscrpMultiArticleInfo multiArticleInfo = bean.getData();

        MFImageHelper.setImageView(multiArticleInfo.getImageUrl(), image);
        title.setText(multiArticleInfo.getTitle());

        /* sub article */
        subArticleWrapper.removeAllViews();
        // The wrapper was just emptied, so after this loop it shows exactly this payload's rows,
        // in list order, and a repeated call doesn't stack rows from an earlier binding.
        List<SubscrpMultiArticleInfo.SubArticleInfo> dataList = multiArticleInfo.getDataList();
        // An empty list adds no rows; only the lead image and title are shown, and the lead image
        // still gets its menu.
        if (!dataList.isEmpty()) {
            for (SubscrpMultiArticleInfo.SubArticleInfo subInfo : dataList) {
                // The row is inflated with the wrapper as parent so it gets the right layout
                // params, but it is not attached (false). addView below appends it once its
                // listener is set.
                ChattingItemSubscriptionMultiArticleBottomBindingImpl bottomBinding = DataBindingUtil.inflate(
                        LayoutInflater.from(mView.getContext()),
                        R.layout.chatting_item_subscription_multi_article_bottom,
                        subArticleWrapper,
                        false);

                MFImageHelper.setImageView(subInfo.getImageUrl(), bottomBinding.icon);
                bottomBinding.title.setText(subInfo.getTitle());

                /* 设置背景 */
                if (dataList.get(dataList.size() - 1) == subInfo) { // 最后一个底部是圆角
                    // This branch is for the last list element, matched by reference (==), not
                    // equals. With three sub-articles, rows 1 and 2 keep their divider and get
                    // chat_item_press_bg, while row 3 hides its divider and gets the
                    // rounded-bottom background.
                    bottomBinding.divide.setVisibility(View.GONE);
                    bottomBinding.getRoot().setBackground(
                            mView.getContext().getResources().
                                    getDrawable(R.drawable.chat_item_press_corner_bottom_bg));
                } else {
                    // Every row but the last keeps its divider and the plain pressed background.
                    bottomBinding.getRoot().setBackground(
                            mView.getContext().getResources().
                                    getDrawable(R.drawable.chat_item_press_bg)
                    );
                }

                // The tap is handed to AspectHookManager as a closure that runs
                // onSubArticleClick with this, subInfo and v. Anything thrown is
                // rethrown unchecked.
                bottomBinding.getRoot().setOnClickListener(v -> {
                    try {
                        // The static part is passed first, then this as both this and target, then
                        // the lambda's arguments subInfo and v.
                        JoinPoint point = Factory.makeJP(subArticleJoinPoint, this, this, subInfo, v);
                        AspectHookManager manager = AspectHookManager.aspectOf();
                        // Order must match the casts in SubArticleClickClosure.run: item view,
                        // sub-article, view, join point.
                        Object[] args = {this, subInfo, v, point};
                        // onSubArticleClick runs only when AspectHookManager invokes this closure;
                        // the listener itself does nothing else.
                        manager.onLambdaClickLitener(new ChatSubsMultiArtsItemView$SubArticleClickClosure(args)
                                .linkClosureAndJoinPoint(69648));
                    } catch (Throwable undeclared$) {
                        throw rethrow$(undeclared$);
                    }
                });
                // The row is appended after its tap listener is set. The initChatMenu call that
                // follows may still replace that listener in multi-select mode.
                subArticleWrapper.addView(bottomBinding.getRoot());

                /* 转发 */
                initChatMenu(bottomBinding.getRoot(), subInfo.getCanShare() == 1,
                        integer -> forward(integer, subInfo));
            }
        }

        // The lead image tap follows the same hook path and runs
        // onLeadArticleClick.
        image.setOnClickListener(v -> {
            try {
                // Same shape as the row listener, but the lambda's arguments here are
                // multiArticleInfo and v.
                JoinPoint point = Factory.makeJP(leadArticleJoinPoint, this, this, multiArticleInfo, v);
                AspectHookManager manager = AspectHookManager.aspectOf();
                // Order must match LeadArticleClickClosure.run's casts.
                Object[] args = {this, multiArticleInfo, v, point};
                manager.onLambdaClickLitener(new ChatSubsMultiArtsItemView$LeadArticleClickClosure(args)
                        .linkClosureAndJoinPoint(69648));
            } catch (Throwable undeclared$) {
                throw rethrow$(undeclared$);
            }
        });

        // Called after the tap listener is set, so in multi-select mode a tap on the lead image
        // selects the message instead of opening the article. With canShare 1, the menu's forward
        // choice sends the whole multi-article info.
        initChatMenu(image, multiArticleInfo.getCanShare() == 1, integer -> forward(integer, multiArticleInfo));
    }

    /**
     * Runs inside SubArticleClickClosure, so the item view arrives as a parameter. It publishes
     * share data when allowed, counts the click for the article URL, opens that URL with the share
     * flag, and reports the tap to Sensors Data. desc is filled with the article URL.
     */
    static final void onSubArticleClick(ChatSubsMultiArtsItemView itemView,
            SubscrpMultiArticleInfo.SubArticleInfo subInfo, View v, JoinPoint point) {
        // Sharing here and its long-press menu both follow the sub-article's own canShare.
        if (subInfo.getCanShare() == 1) {
            /* 更新分享 title extra */
            itemView.mWebTopProvider.setData(SubscrpTxtAndImgInfo
                    .builder()
                    .title(subInfo.getTitle())
                    .desc(subInfo.getArticleUrl())
                    .imageUrl(subInfo.getImageUrl())
                    .detailUrl(subInfo.getArticleUrl())
                    .canShare(subInfo.getCanShare())
                    .build());
        }
        // Counting and opening happen whatever canShare is; only the share data above depends on
        // it.
        BaseSubscribeUserCase.countSubscribeClick(subInfo.getArticleUrl());
        WebRouter.startJsBridgeBySubscribe(subInfo.getArticleUrl(), subInfo.getCanShare() == 1);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Same steps as onSubArticleClick, but using the lead article's own title, image, URL and
     * canShare; desc is again the article URL.
     */
    static final void onLeadArticleClick(ChatSubsMultiArtsItemView itemView,
            SubscrpMultiArticleInfo multiArticleInfo, View v, JoinPoint point) {
        if (multiArticleInfo.getCanShare() == 1) {
            /* 更新分享 title extra */
            itemView.mWebTopProvider.setData(SubscrpTxtAndImgInfo
                    .builder()
                    .title(multiArticleInfo.getTitle())
                    .desc(multiArticleInfo.getArticleUrl())
                    .imageUrl(multiArticleInfo.getImageUrl())
                    .detailUrl(multiArticleInfo.getArticleUrl())
                    .canShare(multiArticleInfo.getCanShare())
                    .build());
        }
        BaseSubscribeUserCase.countSubscribeClick(multiArticleInfo.getArticleUrl());
        WebRouter.startJsBridgeBySubscribe(multiArticleInfo.getArticleUrl(), multiArticleInfo.getCanShare() == 1);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Wires one anchor, either a sub-article row or the lead image, for the current mode. Outside
     * multi-select, it builds a ChatItemMenu for this message, shows it on long press, and passes
     * the chosen menu id to consumer. In multi-select mode, it swaps the anchor's tap for the
     * selection handler and disables the menu.
     */
    private void initChatMenu(View anchor, boolean canShare, Consumer<Integer> consumer) {
        if (!isMultiSchema()) {
            // A new menu is built for each anchor on every showContent call. The long-press
            // listener below replaces any earlier one, so only the latest menu is shown.
            ChatItemMenu menu = new ChatItemMenu.Builder()
                    .displayArea(mMessagesAdapter.getFragment().getChatWindow())
                    .anchor(anchor)
                    .message(mMessageData)
                    .hide(mMessagesAdapter.isHidesOption())
                    .leaveOffice(mMessagesAdapter.getFragment().isLeaveOffice())
                    .click(consumer)
                    .excludeMenu(canShare ? null : Arrays.asList(2)) // 不能分享就不显示转发
                    .build();
            // Returning true consumes the long press, so no click fires when the finger lifts.
            anchor.setOnLongClickListener(v -> {
                menu.show();
                return true;
            });
        } else {
            // A touch listener that returns false doesn't consume touches, so the view's normal
            // click handling still runs.
            anchor.setOnTouchListener((v, event) -> {
                return false;
            });
            // Replaces the article tap listener set in showContent, so a tap here selects the
            // message.
            anchor.setOnClickListener(v -> {
                try {
                    // v is the lambda's only argument, so it is the only argument in the join
                    // point; the state order matches MultiSelectClickClosure.run.
                    JoinPoint point = Factory.makeJP(multiSelectJoinPoint, this, this, v);
                    AspectHookManager manager = AspectHookManager.aspectOf();
                    Object[] args = {this, v, point};
                    manager.onLambdaClickLitener(new ChatSubsMultiArtsItemView$MultiSelectClickClosure(args)
                            .linkClosureAndJoinPoint(69648));
                } catch (Throwable undeclared$) {
                    throw rethrow$(undeclared$);
                }
            });
            // Returning false leaves the long press unconsumed: no menu appears, and lifting the
            // finger still delivers the click to the selection handler.
            anchor.setOnLongClickListener(v -> false);
        }
    }

    /**
     * Multi-select tap body, run through MultiSelectClickClosure.
     */
    static final void onMultiSelectClick(ChatSubsMultiArtsItemView itemView, View v, JoinPoint point) {
        // Passes code 2 to the base class's event method, then reports the tap to Sensors Data.
        itemView.event(2);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Menu callback for a sub-article row. Only id 2, the entry excluded when sharing is off,
     * opens ForwardActivity with a new message built from the sub-article; other ids do nothing
     * here.
     */
    private void forward(int integer, SubscrpMultiArticleInfo.SubArticleInfo subArticleInfo) {
        if (integer == 2)
            ForwardActivity.start(mMessagesAdapter.getContext(),
                    ServiceManager.getInstance().getCreateService().
                            createSubscriimgMessage("", subArticleInfo));

    }

    /**
     * Menu callback for the lead image. It forwards the whole SubscrpMultiArticleInfo, which also
     * carries the sub-article list.
     */
    private void forward(int integer, SubscrpMultiArticleInfo bean) {
        if (integer == 2)
            ForwardActivity.start(mMessagesAdapter.getContext(),
                    ServiceManager.getInstance().getCreateService().
                            createSubscriimgMessage("", bean));
    }

    @Override
    int getLayoutId() {
        // The header layout supplies root, image, title and sub_article_wrapper; each row uses the
        // separate bottom layout inflated in showContent.
        return R.layout.chatting_item_subscription_multi_article_header;
    }

    @Override
    View getChatMenuAnchor() {
        // No single anchor is returned; initChatMenu attaches a menu to each row and to the lead
        // image instead.
        return null;
    }

    /* rethrows any throwable without declaring it */
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        // The cast to T is unchecked, so any Throwable, checked ones included, leaves unchanged.
        // The RuntimeException return type lets callers write throw rethrow$(...), so the lambda
        // needs no path after it.
        throw (T) thrown;
    }

}
