/*
 * Shows a paged list of one subscription's history articles, loaded through SubscriberHistoryModel
 * and drawn by a RefreshAndLoadMoreView with a SubHistoryAdapter. onCreate injects the intent
 * extras, builds the view model and wires the top bar, header and load callbacks. onPostCreate
 * sets the title, fires the first load and starts observing results and errors. Back and search
 * clicks do not act directly: each lambda packs the activity, view and join point into a closure
 * handed to AspectHookManager, and the closure's run calls backClickAround or searchClickAround.
 */
package com.jallaza.im.ui.subscriber;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.peldetor.path.LibGeelyIm;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;

import com.alibaba.android.arouter.launcher.ARouter;
import com.jallaza.base.BaseActivity;
import com.jallaza.base.TopBar;
import com.jallaza.im.R;
import com.ixvenor.eop.utils.aspect.AspectHookManager;
import com.peldetor.common.api.LiveDateWrap;
import com.peldetor.common.api.NetState;
import com.peldetor.common.widget.RefreshAndLoadMoreView;
import com.peldetor.router.IMRouter;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

@Route(path = LibGeelyIm.activity_subscriberHistoryActivity)
public class SubscriberHistoryActivity extends BaseActivity {
    /**
     * Built once in the static initializer and reused for every click; makeJP reads them when each
     * click runs.
     */
    private static JoinPoint.StaticPart searchClickJoinPoint = null;
    private static JoinPoint.StaticPart backClickJoinPoint = null;
    /**
     * Both are filled by the ARouter injector from the subName and subCode intent extras.
     */
    String subName;
    String subCode;
    private SubscriberHistoryModel viewModel;
    private TopBar mTopBar;
    private RefreshAndLoadMoreView refreshAndLoadMoreView;
    private SubHistoryAdapter historyAdapter;

    static {
        initJoinPoints();
    }

    // Static join point descriptions for the click hooks
    private static void initJoinPoints() {
        Factory factory = new Factory("SubscriberHistoryActivity.java", SubscriberHistoryActivity.class);
        searchClickJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1002", "lambda$initView$2",
                "com.jallaza.im.ui.subscriber.SubscriberHistoryActivity", "android.view.View", "v", "", "void"), 0);
        backClickJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1002", "lambda$initView$0",
                "com.jallaza.im.ui.subscriber.SubscriberHistoryActivity", "android.view.View", "view", "", "void"), 0);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before initView and onPostCreate, which read subCode and subName for requests,
        // the title and the search jump.
        ARouter.getInstance().inject(this);
        setContentView(R.layout.activity_subscription_history);
        viewModel = new ViewModelProvider(this).get(SubscriberHistoryModel.class);
        initView();
    }

    private void initView() {
        mTopBar = TopBar.inflate(this);
        // The lambda builds a runtime join point for this click and hands a closure over
        // {activity, view, point} to the hook manager; BackClickClosure.run ends in
        // backClickAround.
        mTopBar.leftImg(R.drawable.top_back_black, view -> {
            try {
                JoinPoint point = Factory.makeJP(backClickJoinPoint, this, this, view);
                AspectHookManager manager = AspectHookManager.aspectOf();
                Object[] args = {this, view, point};
                manager.onLambdaClickLitener(new BackClickClosure(args).linkClosureAndJoinPoint(69648));
            } catch (Throwable throwable) {
                // rethrow always throws, letting checked throwables from the hook escape a lambda
                // that cannot declare them; the throw keyword only ends the flow for the type
                // checker.
                throw rethrow(throwable);
            }
        });
        refreshAndLoadMoreView = findViewById(R.id.refresh_load_more);
        refreshAndLoadMoreView.errorRefreshCallBack(() -> {
            // A retry after an error restarts from page one with the init state.
            viewModel.getSubHistory(NetState.init, subCode);
        });
        this.historyAdapter = new SubHistoryAdapter();
        refreshAndLoadMoreView.bindRv(this.historyAdapter);
        historyAdapter.setHeaderAndEmpty(true);
        // With a null parent, the header root's XML layout params are not applied against any
        // parent.
        View header = LayoutInflater.from(this).inflate(R.layout.layout_adapter_header_history, null);
        historyAdapter.setHeaderView(header);
        header.findViewById(R.id.et_search_sub).setOnClickListener(view -> {
            try {
                JoinPoint point = Factory.makeJP(searchClickJoinPoint, this, this, view);
                AspectHookManager manager = AspectHookManager.aspectOf();
                Object[] args = {this, view, point};
                manager.onLambdaClickLitener(new SearchClickClosure(args).linkClosureAndJoinPoint(69648));
            } catch (Throwable throwable) {
                throw rethrow(throwable);
            }
        });

        // Example: isLoadMore false sends NetState.refresh, which getSubHistory maps to page 1;
        // isLoadMore true sends NetState.loadMore, which reuses the model's stored page.
        refreshAndLoadMoreView.setGetDateListener(isLoadMore -> viewModel.getSubHistory(isLoadMore ? NetState.loadMore: NetState.refresh, subCode));


    }

    /**
     * Reached from BackClickClosure.run; the join point argument is not used here. The click is
     * reported to SensorsDataAutoTrackHelper after the back action.
     */
    static final void backClickAround(SubscriberHistoryActivity activity, View view, JoinPoint point) {
        activity.onBackPressed();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * Opens the search screen for the current subCode; a null subCode from injection is passed on
     * unchanged.
     */
    static final void searchClickAround(SubscriberHistoryActivity activity, View view, JoinPoint point) {
        IMRouter.jumpSubSearch(activity.subCode);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Override
    protected void onPostCreate(@Nullable Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Relies on mTopBar from initView, which onCreate has already run.
        mTopBar.title(subName);
        // NetState.init makes the model request page one.
        viewModel.getSubHistory(NetState.init,subCode);

        // Errors forward only their netState, so the view shows the error for the phase that
        // failed.
        viewModel.normalLiveDate.observe(this, this::bindDate);
        viewModel.mErrorBean.observe(this, errorBean -> {
            refreshAndLoadMoreView.error(errorBean.netState);
        });
    }

    private void bindDate(LiveDateWrap<SubscribeArticle> date) {
        // date.date is dereferenced directly, so each published wrapper must carry a non-null
        // SubscribeArticle.
        List<SubItemListBean> subItemListBeans = date.date.list;
        NetState netState = date.netState;
        refreshAndLoadMoreView.bindDate(historyAdapter, netState, subItemListBeans);
    }

    // Rethrows any throwable unchecked
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
