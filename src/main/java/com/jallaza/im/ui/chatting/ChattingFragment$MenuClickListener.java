/*
 * Handles the chat menu button, which shows or hides the fragment's menu with a smooth animation.
 * onClick builds a join point, gives it to the double-click hook, and then wraps onMenuClick in an
 * around closure for the hook manager. The static join point part is created once at class load
 * and shared by every instance.
 */
package com.jallaza.im.ui.chatting;

import android.view.View;

import com.ixvenor.eop.utils.aspect.AspectHookManager;
import com.peldetor.util.aspect.CanDoubleClick;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class ChattingFragment$MenuClickListener implements View.OnClickListener
{
    private static JoinPoint.StaticPart joinPointStaticPart = null;
    final   ChattingFragment fragment;

    ChattingFragment$MenuClickListener(final ChattingFragment fragment) {
        this.fragment = fragment;
    }

    static final void onMenuClick(final ChattingFragment$MenuClickListener listener, final View view, final JoinPoint joinPoint) {
        // Toggles the menu from its current state, so two runs in a row return it to where it
        // started.
        listener.fragment.mBinding.chatFragmentWrapper.showOrHideMenuSmooth();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Override
    @CanDoubleClick
    public void onClick(final View view) {
        final JoinPoint before = Factory.makeJP(joinPointStaticPart, this, this, view);
        try {
            // Receives the same join point before the click is wrapped; the call listener does not
            // make this call.
            AspectHookManager.aspectOf().beforeEnableDoubleClcik(before);
            AspectHookManager.aspectOf().onClickLitener(new ChattingFragment$MenuClickListener$ClickClosure(new Object[] { this, view, before }).linkClosureAndJoinPoint(69648));
        }
        catch (Throwable t) {
            throw rethrow(t);
        }
    }
    
    private static  void initializeJoinPointStatics() {
        final Factory factory = new Factory("ChattingFragment.java", ChattingFragment$MenuClickListener.class);
        // The signature records onClick as public, taking one View named v and returning void.
        joinPointStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.jallaza.im.ui.chatting.ChattingFragment$1", "android.view.View", "v", "", "void"), 0);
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
