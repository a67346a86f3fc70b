/*
 * Shows a tip that can only be left by confirming, titled for either quitting or dismissing a
 * group, and deletes that group's conversation in the background as soon as it opens. startQuit
 * and startDismiss choose the title through the source extra, which onCreate reads before wiring
 * the single confirm button. A confirm click is passed to AspectHookManager as a ConfirmClosure,
 * which calls onConfirmClick to clear the read cache, go to the main activity and finish.
 */
package com.jallaza.im.ui.group;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.jallaza.base.BaseActivity;
import com.jallaza.base.route.TempRouter;
import com.jallaza.im.R;
import com.jallaza.im.data.persistence.LocalConversationDataSource;
import com.jallaza.im.data.remote.ReadMessageCache;
import com.jallaza.im.ui.chatting.usercase.chatting.ConversationUserCase;
import com.briroza.platform.common.utils.TbRxUtils;
import com.briroza.platform.framework.utils.XLog;
import com.briroza.platform.framework.utils.concurrent.Schedulers;
import com.ixvenor.eop.utils.aspect.AspectHookManager;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class QuitGroupTipActivity extends BaseActivity {
    private static final String TAG = "QuitGroupTipActivity";

    private static final String SOURCE = "source";
    private static final String GROUP_ID = "group_id";
    private static final int EXTRA_QUIT = 1;
    private static final int EXTRA_DISMISS = 2;

    /**
     * Built once in the static block; each click combines it with this activity and the view into
     * a runtime join point.
     */
    private static JoinPoint.StaticPart confirmJoinPoint = null;

    static {
        initJoinPoints();
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("QuitGroupTipActivity.java", QuitGroupTipActivity.class);
        confirmJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1002", "lambda$onCreate$0", "com.jallaza.im.ui.group.QuitGroupTipActivity",
                        "android.view.View", "v", "", "void"), 0);
    }

    public static final void startQuit(Activity activity, String groupId) {
        XLog.i(TAG, "startQuit" + groupId);
        Intent intent = new Intent(activity, QuitGroupTipActivity.class);
        intent.putExtra(SOURCE, EXTRA_QUIT);
        intent.putExtra(GROUP_ID, groupId);
        activity.startActivity(intent);
    }

    public static final void startDismiss(Activity activity, String groupId) {
        XLog.i(TAG, "startDismiss" + groupId);
        Intent intent = new Intent(activity, QuitGroupTipActivity.class);
        intent.putExtra(SOURCE, EXTRA_DISMISS);
        intent.putExtra(GROUP_ID, groupId);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quit_group_tip);
        initStatus0();
        // Together with the ignored back key, this leaves confirm as the only way out.
        setFinishOnTouchOutside(false);
        String groupId = getIntent().getStringExtra(GROUP_ID);
        // A missing source extra defaults to EXTRA_QUIT, so only an explicit EXTRA_DISMISS selects
        // the dismiss title; any other value gets the kick tip.
        int extra = getIntent().getIntExtra(SOURCE, EXTRA_QUIT);
        XLog.i(TAG, "onCreate" + groupId + "source:" + extra);

        TextView title = findViewById(R.id.dialog_title);

        if (extra == EXTRA_DISMISS)
            title.setText(R.string.group_dissmiss_tip);
        else
            title.setText(R.string.group_kick_tip);

        findViewById(R.id.dialog_cancel).setVisibility(View.GONE);
        TextView confirm = findViewById(R.id.dialog_confirm);
        confirm.setText(R.string.group_del_tip);
        // The click does no work inline: AspectHookManager.onLambdaClickLitener receives a
        // ConfirmClosure and decides when onConfirmClick runs, and any throwable passes through
        // rethrow unchanged.
        confirm.setOnClickListener(v -> {
            try {
                JoinPoint point = Factory.makeJP(confirmJoinPoint, this, this, v);
                AspectHookManager manager = AspectHookManager.aspectOf();
                // The order is activity, view, join point, and it must match the indices read in
                // QuitGroupTipActivity$ConfirmClosure.run.
                Object[] state = {this, v, point};
                manager.onLambdaClickLitener(new QuitGroupTipActivity$ConfirmClosure(state)
                        .linkClosureAndJoinPoint(69648));
            } catch (Throwable throwable) {
                throw rethrow(throwable);
            }
        });
        // Deletion starts on create rather than on confirm, so it is already under way before the
        // user presses anything; the Single only starts delConversation and emits 0.
        Single.create(emitter -> {
            delConversation(groupId);
            emitter.onSuccess(0);
        })
                .compose(TbRxUtils.singleSchedulers("QGTA-1"))
                .subscribe();
    }

    /**
     * The real confirm action, reached through the closure: clears ReadMessageCache, routes to the
     * main activity, finishes this one and reports the click last.
     */
    static final void onConfirmClick(QuitGroupTipActivity activity, View view, JoinPoint point) {
        ReadMessageCache.clear();
        TempRouter.toMainActivity(activity);
        activity.finish();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * The remote delete runs first, and only when it succeeds does doOnSuccess remove the local
     * copy on an io thread, so a remote failure keeps the local conversation and is only logged on
     * the main thread.
     */
    private void delConversation(String groupId) {
        new ConversationUserCase()
                .delConversation(groupId)
                .observeOn(Schedulers.io("QGTA-del1"))
                .doOnSuccess(b -> delLocalConversation(groupId))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(aBoolean -> {
                    XLog.i(TAG, "ok");
                }, throwable -> {
                    XLog.e(TAG, throwable);
                });
    }

    private void delLocalConversation(String groupId) {
        LocalConversationDataSource dataSource = new LocalConversationDataSource();
        dataSource.deleteConversation(groupId);
    }

    @Override
    public void onBackPressed() {
        // Back is ignored; the tip can only be left through the confirm button.
    }

    // Rethrows any throwable without wrapping it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The unchecked cast lets a checked throwable leave a lambda undeclared; the
        // RuntimeException return type just lets callers write throw rethrow(...).
        throw (T) thrown;
    }
}
