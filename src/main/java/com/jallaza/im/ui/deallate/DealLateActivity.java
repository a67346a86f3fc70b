/*
 * Shows a list of conversations held by DealLateViewModel and offers one action that hands the
 * whole displayed list back to that view model. init binds the layout to the view model, gives a
 * RecyclerView adapter the same view model, and observes the conversation list, closing the screen
 * once it is empty unless the view model's hasIntercept is set. Each click handler builds an
 * AspectJ join point from a static part created in the static block and passes a closure to
 * AspectHookManager. When that closure is run, it calls the matching static handler, which does
 * the work and reports the tap through SensorsDataAutoTrackHelper.
 */
package com.jallaza.im.ui.deallate;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.jallaza.base.BaseActivity;
import com.jallaza.base.TopBar;
import com.jallaza.im.R;
import com.jallaza.im.data.ConversationData;
import com.jallaza.im.databinding.ActivityDeallateBinding;
import com.jallaza.im.ui.deallate.adapter.DealLateConversationAdapter;
import com.jallaza.im.ui.deallate.viewmodel.DealLateViewModel;
import com.briroza.platform.framework.view.dialog.PeldetorAlertDialog;
import com.ixvenor.eop.utils.aspect.AspectHookManager;
import com.peldetor.path.LibGeelyIm;
import com.peldetor.util.eventbus.EventMessage;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * startActivity reaches this screen through LibGeelyIm.INSTANCE.gotoDealLateActivity and the
 * router, not through an explicit Intent.
 */
@Route(path = LibGeelyIm.activity_dealLate)
public class DealLateActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Created in init, so it is null before onCreate has run.
     */
    private ActivityDeallateBinding binding;
    /**
     * Shared by the layout, the adapter and the observer, so all three see the same LiveData.
     */
    private DealLateViewModel viewModel;
    /**
     * Read by onAllFinishConfirmClick, which takes its list from here and not from the view model.
     */
    private DealLateConversationAdapter adapter;

    public static void startActivity(Context context) {
        LibGeelyIm.INSTANCE.gotoDealLateActivity().navigation(context);
    }

    @Override
    public void onClick(View view) {
        // The click is not handled here; it is wrapped in a ClickClosure, and onViewClick only
        // runs if that closure's run is invoked.
        try {
            // The closure's state array must stay in the order this, view, joinPoint, because
            // DealLateActivity$ClickClosure reads it by index.
            JoinPoint joinPoint = Factory.makeJP(clickJoinPoint, this, this, view);
            AspectHookManager.aspectOf().onClickLitener(
                    new DealLateActivity$ClickClosure(new Object[]{
                            this, view, joinPoint
                    }).linkClosureAndJoinPoint(69648)
            );
        } catch (Throwable throwable) {
            // rethrow lets any throwable escape, checked ones included, even though onClick
            // declares none.
            throw rethrow(throwable);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    private void init() {
        // Inflated without a parent so that the same view object becomes both the binding root and
        // the content view.
        View view = getLayoutInflater().inflate(R.layout.activity_deallate, null);
        this.binding = DataBindingUtil.bind(view);
        // Held in this activity's ViewModelStore, so onCleared releases its monitor subscription
        // once the activity finishes.
        this.viewModel = new ViewModelProvider(this, ViewModelProvider.AndroidViewModelFactory.getInstance(getApplication())).get(DealLateViewModel.class);
        this.binding.setDealLate(viewModel);
        // Without a lifecycle owner, LiveData used in the layout's binding expressions would not
        // refresh the views.
        this.binding.setLifecycleOwner(this);
        setContentView(view);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        // The adapter gets the view model, not a list, so any list it shows comes from that view
        // model.
        adapter = new DealLateConversationAdapter(viewModel);

        binding.recyclerView.setLayoutManager(layoutManager);
        binding.recyclerView.setAdapter(adapter);
        initConversation();
        initTopBar();
    }

    private void initTopBar() {
        TopBar.inflate(this)
                .leftImg(com.briroza.platform.common.R.drawable.top_back_black, v -> {
                    // Goes through BackClosure, so the screen only finishes when onBackClick is
                    // reached.
                    try {
                        JoinPoint joinPoint = Factory.makeJP(backJoinPoint, this, this, v);
                        AspectHookManager.aspectOf().onLambdaClickLitener(
                                new DealLateActivity$BackClosure(new Object[]{
                                        this, v, joinPoint
                                }).linkClosureAndJoinPoint(69648)
                        );
                    } catch (Throwable throwable) {
                        throw rethrow(throwable);
                    }
                })
                .title(R.string.deal_late)
                .rightText(R.string.all_finish, v -> {
                    // Goes through AllFinishClosure, which only opens a confirmation dialog;
                    // nothing is changed until it is confirmed.
                    try {
                        JoinPoint joinPoint = Factory.makeJP(allFinishJoinPoint, this, this, v);
                        AspectHookManager.aspectOf().onLambdaClickLitener(
                                new DealLateActivity$AllFinishClosure(new Object[]{
                                        this, v, joinPoint
                                }).linkClosureAndJoinPoint(69648)
                        );
                    } catch (Throwable throwable) {
                        throw rethrow(throwable);
                    }
                });
    }

    private void initConversation() {
        // The load is started before the observer is attached, which is safe because LiveData
        // delivers its latest value once the observer becomes active.
        viewModel.getDealLateConversation();
        viewModel.getConsversationListModel().observe(this, new Observer<ConversationData>() {
            @Override
            public void onChanged(ConversationData conversationData) {
                // A null value is skipped, so the published size and the screen stay as they were.
                if (conversationData == null) {
                    return;
                }
                int conversationSize = conversationData.getConversations().size();
                // The size is published before the hasIntercept check, so the count updates even
                // when closing is suppressed.
                viewModel.getConversationSize().setValue(conversationData.getConversations().size());
                // While hasIntercept is true, an empty list keeps the screen open.
                if (viewModel.hasIntercept) {
                    return;
                }
                //处理完最后一个会话后自动退出列表
                if (conversationSize == 0) {
                    // This also applies to the first load: if getDealLateConversation yields 0
                    // conversations, the screen closes at once.
                    finish();
                }
            }
        });
    }

    private void showAllFinishDialog() {
        PeldetorAlertDialog peldetorAlertDialog = new PeldetorAlertDialog.Builder(this)
                .setContent(R.string.deallate_all_finish_dialog_content)
                .setConfirmListener((dialog, view) -> {
                    try {
                        // Both dialog and view go into the join point and the closure state,
                        // matching the two-parameter signature built for
                        // allFinishConfirmJoinPoint.
                        JoinPoint joinPoint = Factory.makeJP(allFinishConfirmJoinPoint, this, this, dialog, view);
                        AspectHookManager.aspectOf().onLambdaClickLitener(
                                new DealLateActivity$AllFinishConfirmClosure(new Object[]{
                                        this, dialog, view, joinPoint
                                }).linkClosureAndJoinPoint(69648)
                        );
                    } catch (Throwable throwable) {
                        throw rethrow(throwable);
                    }
                })
                .create();
        peldetorAlertDialog.show();
    }

    @Override
    protected void receiveEvent(EventMessage event) {
        // Only this event code reloads the list; every other code is ignored.
        if (event.getCode() == 1004) {
            viewModel.getDealLateConversation();
        }
    }

    @Override
    protected boolean isRegisterEventBus() {
        return true;
    }

    /**
     * These stay null until the static block runs, which happens when the class is loaded and so
     * before any instance can handle a click.
     */
    private static JoinPoint.StaticPart clickJoinPoint = null;
    private static JoinPoint.StaticPart allFinishConfirmJoinPoint = null;
    private static JoinPoint.StaticPart allFinishJoinPoint = null;
    private static JoinPoint.StaticPart backJoinPoint = null;

    static {
        initJoinPoints();
    }

    private static void initJoinPoints() {
        // Every static part below is made from this one factory, which ties them to this class.
        Factory factory = new Factory("DealLateActivity.java", DealLateActivity.class);
        // Each static part describes the method its handler stands for.
        clickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.jallaza.im.ui.deallate.DealLateActivity", "android.view.View", "v", "", "void"), 0);
        // Parameter types and names are colon-separated lists, here two entries each for the
        // dialog and the view.
        allFinishConfirmJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1002", "lambda$showAllFinishDialog$2", "com.jallaza.im.ui.deallate.DealLateActivity", "android.app.Dialog:android.view.View", "dialog:view", "", "void"), 107);
        allFinishJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1002", "lambda$initTopBar$1", "com.jallaza.im.ui.deallate.DealLateActivity", "android.view.View", "view", "", "void"), 0);
        backJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1002", "lambda$initTopBar$0", "com.jallaza.im.ui.deallate.DealLateActivity", "android.view.View", "view", "", "void"), 0);
    }

    static final void onViewClick(DealLateActivity dealLateActivity, View view, JoinPoint joinPoint) {
        // Only reports the click; this handler has no other effect.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    static final void onAllFinishConfirmClick(DealLateActivity dealLateActivity, Dialog dialog, View v, JoinPoint joinPoint) {
        // The list comes from the adapter, and 0 and -1 are passed through unchanged to dealLate.
        dealLateActivity.viewModel.dealLate(dealLateActivity.adapter.getConversationList(), 0, -1);
    }

    static final void onAllFinishClick(DealLateActivity dealLateActivity, View v, JoinPoint joinPoint) {
        // The dialog is shown before the tap is reported; the report does not wait for the user to
        // confirm.
        dealLateActivity.showAllFinishDialog();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    static final void onBackClick(DealLateActivity dealLateActivity, View v, JoinPoint joinPoint) {
        // finish does not stop this method, so the tap is still reported afterwards.
        dealLateActivity.finish();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    // Rethrows any throwable unchecked, as woven advice may throw checked exceptions
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // Because the cast is erased at runtime, the original throwable propagates unchanged, and
        // since the method never returns, callers can write throw rethrow(...) to satisfy the
        // compiler.
        throw (T) thrown;
    }
}
