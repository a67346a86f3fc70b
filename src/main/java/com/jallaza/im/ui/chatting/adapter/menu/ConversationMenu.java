/*
 * Builds a popup menu for one conversation with a top toggle, a deal-later entry and a delete
 * entry, and places it against an anchor view. The constructor inflates the layout and creates the
 * popup once; show then sets labels and visibility from the Conversation, rebinds each click
 * handler and displays the popup. Each click builds an AspectJ join point and closure and hands
 * them to AspectHookManager, and the closure, when run, calls the matching static handle method.
 * Those handlers record an EventTrace event, call the caller's listener with the popup's content
 * view, dismiss the popup and report the click to the auto-track helper.
 */
package com.jallaza.im.ui.chatting.adapter.menu;

import android.graphics.Point;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.jallaza.im.R;
import com.jallaza.im.common.utils.IMUtil;
import com.jallaza.im.data.persistence.Conversation;
import com.briroza.platform.common.analytics.sensorsdata.EventTrace;
import com.ixvenor.eop.utils.aspect.AspectHookManager;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

public class ConversationMenu{
    /**
     * Built once in the static initializer before any click; each click pairs one of these with
     * its runtime arguments.
     */
    private static JoinPoint.StaticPart delClickPart = null;
    private static JoinPoint.StaticPart topClickPart = null;
    private static JoinPoint.StaticPart lateClickPart = null;
    /**
     * The popup drops down from this view, and its position and height drive the offsets in show.
     */
    private View vAnchor;
    private PopupWindow mPopupWindow;
    /**
     * Inflated menu root and the popup's content view; its measured height sets the upward offset
     * in show.
     */
    private View menu;
    private View vDel;
    private TextView vTopText;
    private TextView tvDealLate;
    private View viewDealLate;

    static {
        initStaticParts();
    }

    // Join point descriptions for the click lambdas, handed to the aspect hook
    private static void initStaticParts() {
        // Each signature gives the click lambda's name, parameter types and names, and void
        // return, so the hook sees each handler as a method execution.
        Factory factory = new Factory("ConversationMenu.java", ConversationMenu.class);
        delClickPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1002", "lambda$show$2", "com.jallaza.im.ui.chatting.adapter.menu.ConversationMenu",
                "android.view.View$OnClickListener:android.view.View", "del:v", "", "void"), 0);
        topClickPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1002", "lambda$show$1", "com.jallaza.im.ui.chatting.adapter.menu.ConversationMenu",
                "boolean:android.view.View$OnClickListener:android.view.View", "isTop:top:v", "", "void"), 0);
        lateClickPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1002", "lambda$show$0", "com.jallaza.im.ui.chatting.adapter.menu.ConversationMenu",
                "android.view.View$OnClickListener:android.view.View", "late:v", "", "void"), 0);
    }

    public ConversationMenu(View v) {
        vAnchor = v;
        // Inflated with a null parent, so the root's own layout params are ignored and the popup's
        // WRAP_CONTENT size applies.
        menu = LayoutInflater.from(v.getContext())
                .inflate(R.layout.item_conversation_menu, null);

        vDel = menu.findViewById(R.id.conversation_del);
        vTopText = (TextView) menu.findViewById(R.id.top_text);
        tvDealLate = (TextView) menu
                .findViewById(R.id.tv_deal_late);
        viewDealLate = menu.findViewById(R.id.divder_deal_late);

        mPopupWindow = new PopupWindow(menu, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mPopupWindow.setFocusable(true);
        mPopupWindow.setTouchable(true);


    }

    public void show(Point point, View dy, Conversation conversation, final View.OnClickListener onTopListener, final View.OnClickListener onLate,final View.OnClickListener onDelClickListener) {
        // Measuring with unspecified specs makes menu.getMeasuredHeight valid before the popup
        // shows, for the upward offset below.
        mPopupWindow.getContentView().measure(0, 0);
        // Only a top value of exactly 1 counts as on top, which switches the label to the cancel
        // text; any other value offers to set top.
        final boolean isTop = conversation.getTop() == 1;
        if (isTop) {
            vTopText.setText(R.string.conversation_menu_cancel_top);
        } else {
            vTopText.setText(R.string.conversation_menu_top);
        }
        boolean canDealLate = IMUtil.canDealLate(conversation);
        if (canDealLate) {
            tvDealLate.setVisibility(View.VISIBLE);
            viewDealLate.setVisibility(View.VISIBLE);
            // An isLaterDeal of 0 shows the deal_late label; any other value shows the hasdown
            // label.
            if(conversation.getIsLaterDeal()==0){
                tvDealLate.setText(R.string.deal_late);
            }else{
                tvDealLate.setText(R.string.hasdown);
            }

            // Listeners are reassigned on every show, so each call binds the current
            // conversation's listeners and isTop.
            tvDealLate.setOnClickListener(v -> {
                try {
                    // The join point passes this as both this and target, with the listener and
                    // the clicked view as arguments.
                    JoinPoint joinPoint = Factory.makeJP(lateClickPart, this, this, onLate, v);
                    AspectHookManager manager = AspectHookManager.aspectOf();
                    // The order must match the indexes read in ConversationMenu$LateClickClosure.run.
                    Object[] state = {this, onLate, v, joinPoint};
                    // The hook receives the linked closure and decides whether and when
                    // handleLateClick runs.
                    manager.onLambdaClickLitener(new ConversationMenu$LateClickClosure(state).linkClosureAndJoinPoint(69648));
                } catch (Throwable t) {
                    // rethrow lets checked throwables leave the lambda unchanged, since onClick
                    // declares none.
                    throw rethrow(t);
                }
            });
        } else {
            tvDealLate.setVisibility(View.GONE);
            viewDealLate.setVisibility(View.GONE);
        }

        vTopText.setOnClickListener(v -> {
            try {
                // isTop is boxed for both the join point arguments and the closure state, matching
                // the boolean in the topClickPart signature.
                JoinPoint joinPoint = Factory.makeJP(topClickPart, this, this,
                        new Object[]{Conversions.booleanObject(isTop), onTopListener, v});
                AspectHookManager manager = AspectHookManager.aspectOf();
                Object[] state = {this, Conversions.booleanObject(isTop), onTopListener, v, joinPoint};
                manager.onLambdaClickLitener(new ConversationMenu$TopClickClosure(state).linkClosureAndJoinPoint(69648));
            } catch (Throwable t) {
                throw rethrow(t);
            }
        });


        vDel.setOnClickListener(v -> {
            try {
                JoinPoint joinPoint = Factory.makeJP(delClickPart, this, this, onDelClickListener, v);
                AspectHookManager manager = AspectHookManager.aspectOf();
                Object[] state = {this, onDelClickListener, v, joinPoint};
                manager.onLambdaClickLitener(new ConversationMenu$DelClickClosure(state).linkClosureAndJoinPoint(69648));
            } catch (Throwable t) {
                throw rethrow(t);
            }
        });

        // Near the bottom of dy the menu opens upward: anchor Y 900 and measured height 100 give
        // 1100, which is at least a dy height of 1000, so the popup is raised by the menu's
        // height.
        if (vAnchor.getY() + (vAnchor.getMeasuredHeight() * 2) >= dy.getMeasuredHeight()) {
            // point.x is the horizontal offset from the anchor in both branches.
            mPopupWindow.showAsDropDown(vAnchor, point.x, -menu.getMeasuredHeight());
        } else {
            // Otherwise the popup overlaps the anchor by a third of its height, using integer
            // division: a height of 90 gives -30.
            mPopupWindow.showAsDropDown(vAnchor, point.x, -vAnchor.getHeight() / 3);
        }
    }
     static final  void handleLateClick(ConversationMenu conversationMenu, final View.OnClickListener onLate, View v, JoinPoint joinPoint){
        // 神策数据上报
       EventTrace.track("msg_list_operate", "operate_type", "已完成");
        // The listener gets the popup content view, not the clicked TextView; v is used only for
        // tracking.
        onLate.onClick(conversationMenu.mPopupWindow.getContentView());
        conversationMenu.mPopupWindow.dismiss();

        // The click is reported to the auto-track helper last, after the popup is dismissed.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * The event label uses isTop as captured when show ran, not the conversation's current value.
     */
    static final  void handleTopClick(ConversationMenu conversationMenu,boolean isTop, final View.OnClickListener onTopListener, View v, JoinPoint joinPoint){
        // 神策数据上报
        EventTrace.track("msg_list_operate", "operate_type", isTop?"取消置顶":"置顶");

        onTopListener.onClick(conversationMenu.mPopupWindow.getContentView());
        conversationMenu.mPopupWindow.dismiss();

        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    static final void handleDelClick(ConversationMenu conversationMenu, final View.OnClickListener onDelClickListener, View v, JoinPoint joinPoint){
        // 神策数据上报
        EventTrace.track("msg_list_operate", "operate_type", "删除");

        onDelClickListener.onClick(conversationMenu.mPopupWindow.getContentView());
        conversationMenu.mPopupWindow.dismiss();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    // Rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is unchecked, so the original throwable is thrown as it is, without
        // wrapping.
        throw (T) thrown;
    }
}
