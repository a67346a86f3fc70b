/*
 * Handles the chat call button. onClick builds a join point for the click and passes an around
 * closure to the hook manager's aspect, which may invoke onCallClick through that closure.
 * onCallClick chooses a one-to-one video call or a group call from the fragment's chatting type.
 * It requests permissions first and starts the call only from the permission callback. The static
 * join point part is created once when the class loads and is shared by every instance.
 */
package com.jallaza.im.ui.chatting;

import android.view.View;

import com.jallaza.im.common.NewFunctionUtil;
import com.briroza.platform.common.utils.DynamicPermissionHelper;
import com.ixvenor.eop.utils.aspect.AspectHookManager;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class ChattingFragment$CallClickListener implements View.OnClickListener
{
    /**
     * Set by the static initializer; every onClick on any instance reuses it.
     */
    private static JoinPoint.StaticPart joinPointStaticPart = null;
    final   ChattingFragment fragment;

    ChattingFragment$CallClickListener(final ChattingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(final View view) {
        // The listener is recorded as both this and target, and the clicked view is the only
        // argument.
        final JoinPoint before = Factory.makeJP(joinPointStaticPart, this, this, view);
        try {
            // The state order this, view, join point must match the casts in the closure's run
            // method.
            AspectHookManager.aspectOf().onClickLitener(new ChattingFragment$CallClickListener$ClickClosure(new Object[] { this, view, before }).linkClosureAndJoinPoint(69648));
        }
        catch (Throwable t) {
            throw rethrow(t);
        }
    }

    static final void onCallClick(final ChattingFragment$CallClickListener listener, final View view, final JoinPoint joinPoint) {
        // Chatting types other than P2P and GROUP match neither branch, so no call starts and only
        // the click tracking below runs.
        if (listener.fragment.mChattingType == ChattingFragment.ChattingType.CHATTING_TYPE_P2P) {
            NewFunctionUtil.removeNewKeyBoard(104);
            // The call opens only in the callback, so nothing happens until the permission request
            // calls back.
            DynamicPermissionHelper.getInstance()
                    .requestPermissions(listener.fragment.getActivity(), 1, () -> listener.lambdaShowVideoCallDialog(), null);
        } else if (listener.fragment.mChattingType == ChattingFragment.ChattingType.CHATTING_TYPE_GROUP) {
            NewFunctionUtil.removeNewKeyBoard(2);
            DynamicPermissionHelper.getInstance()
                    .requestPermissions(listener.fragment.getActivity(), 1, () -> listener.lambdaToGroupCall(), null);
        }
        // Runs for every chatting type, whether or not a call branch was taken.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    // 视频通话
    private void lambdaShowVideoCallDialog() {
        fragment.showVideoCallDialog();
    }

    private void lambdaToGroupCall() {
        fragment.toGroupCall();
    }

    private static void initializeJoinPointStatics() {
        final Factory factory = new Factory("ChattingFragment.java", ChattingFragment$CallClickListener.class);
        // The signature records onClick as public, taking one View named v and returning void.
        joinPointStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.jallaza.im.ui.chatting.ChattingFragment$3", "android.view.View", "v", "", "void"), 0);
    }

    // Rethrows any throwable unchecked, without wrapping it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(final Throwable thrown) throws T {
        // The unchecked cast erases T, so checked throwables propagate unchanged through onClick,
        // which declares none.
        throw (T) thrown;
    }

    static {
        // Fills joinPointStaticPart before any onClick can read it.
        initializeJoinPointStatics();
    }

}
