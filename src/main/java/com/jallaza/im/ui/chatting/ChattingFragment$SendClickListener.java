/*
 * Handles the chat send button. onClick builds a join point, passes it to the double-click hook,
 * and then hands an around closure to the hook manager, which may call onSendClick. onSendClick
 * logs a statistics event, sends the fragment's text message and records the click for tracking.
 * The join point static part is built once when the class loads.
 */
package com.jallaza.im.ui.chatting;

import android.view.View;

import com.briroza.platform.common.statistics.PeldetorStatistics;
import com.ixvenor.eop.utils.aspect.AspectHookManager;
import com.peldetor.util.aspect.CanDoubleClick;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class ChattingFragment$SendClickListener implements View.OnClickListener
{
    private static JoinPoint.StaticPart joinPointStaticPart = null;
    final   ChattingFragment fragment;

    ChattingFragment$SendClickListener(final ChattingFragment fragment) {
        this.fragment = fragment;
    }

    static final void onSendClick(final ChattingFragment$SendClickListener listener, final View view, final JoinPoint joinPoint) {
        // Logged before sending, so the event is recorded even if sendTextMessage throws.
        PeldetorStatistics.onEvent("Click_chat_enter37");
        listener.fragment.sendTextMessage();
        // Skipped if sendTextMessage throws, because it comes after the send.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Override
    @CanDoubleClick
    public void onClick(final View view) {
        final JoinPoint before = Factory.makeJP(joinPointStaticPart, this, this, view);
        try {
            // The same join point goes to both hook calls, double-click first and then the wrapped
            // click.
            AspectHookManager.aspectOf().beforeEnableDoubleClcik(before);
            AspectHookManager.aspectOf().onClickLitener(new ChattingFragment$SendClickListener$ClickClosure(new Object[] { this, view, before }).linkClosureAndJoinPoint(69648));
        }
        catch (Throwable t) {
            throw rethrow(t);
        }
    }


    private static  void initializeJoinPointStatics() {
        final Factory factory = new Factory("ChattingFragment.java", ChattingFragment$SendClickListener.class);
        // The signature records onClick as public, taking one View named v and returning void.
        joinPointStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.jallaza.im.ui.chatting.ChattingFragment$5", "android.view.View", "v", "", "void"), 0);
    }

    // Rethrows any throwable unchecked, without wrapping it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(final Throwable thrown) throws T {
        throw (T) thrown;
    }

    static {
        // Fills joinPointStaticPart before any onClick can read it.
        initializeJoinPointStatics();
    }

}
