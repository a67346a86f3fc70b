/*
 * Shows the event history of one group, whose id arrives in the intent extra that to sets.
 * onCreate inflates the binding, builds the top bar, reads the group id, sets up a multi-type list
 * with a search row on top, and asks the presenter for the history, which comes back through
 * update or showEmpty. The back button click is passed to AspectHookManager as a closure built
 * around a static join point. The closure ends in finishOnClick, which finishes the activity and
 * reports the click to SensorsDataAutoTrackHelper.
 */
package com.jallaza.im.ui.group;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.jallaza.base.BaseActivity;
import com.jallaza.base.TopBar;
import com.jallaza.im.R;
import com.jallaza.im.data.persistence.GroupEvent;
import com.jallaza.im.databinding.ActivityEventHistoryBinding;
import com.jallaza.im.ui.group.event.history.HistoryViewBinder;
import com.jallaza.im.ui.group.event.history.SearchActionViewBinder;
import com.jallaza.im.ui.group.presenter.EventHistoryPresenter;
import com.jallaza.im.ui.group.presenter.EventHistoryPresenterImpl;
import com.ixvenor.eop.utils.aspect.AspectHookManager;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.List;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class EventHistoryActivity extends BaseActivity<EventHistoryPresenter> implements EventHistoryPresenter.View {

    private static final String EXTRA_GROUPID = "groupId";

    /**
     * Built once in the static initializer and reused for every back click.
     */
    private static JoinPoint.StaticPart backJoinPoint = null;

    private TopBar mTopbar;

    View mEmptyView;
    View mEmptyRefresh;

    private ActivityEventHistoryBinding mBinding;

    private MultiTypeAdapter mAdapter;
    private Items mItems;
    private SearchActionViewBinder.SearchAction mSearchAction;
    private String mGroupId;

    static {
        initJoinPoints();
    }

    // join point of the back button click, handed to the aspect hook
    private static void initJoinPoints() {
        // The signature names the top-bar lambda, so each back click is presented to the hook as
        // an execution of that method.
        Factory factory = new Factory("EventHistoryActivity.java", EventHistoryActivity.class);
        backJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1002", "lambda$initTopBar$0", "com.jallaza.im.ui.group.EventHistoryActivity",
                        "android.view.View", "v", "", "void"), 0);
    }

    /**
     * The group id is not checked, so a missing id reaches the presenter as null.
     */
    public static final void to(Activity activity, String groupId) {
        Intent intent = new Intent(activity, EventHistoryActivity.class);
        intent.putExtra(EXTRA_GROUPID, groupId);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = ActivityEventHistoryBinding.inflate(getLayoutInflater());
        setContentView(mBinding.getRoot());
        initTopBar();
        mGroupId = getIntent().getStringExtra(EXTRA_GROUPID);
        // init must run after mGroupId is read, because it copies the id into the search action.
        init();
        // mPresenter is inherited from BaseActivity and answers through update or showEmpty.
        mPresenter.getHistory(mGroupId);
    }

    private void initTopBar() {
        mTopbar = TopBar.inflate(this);
        mTopbar.leftImg(R.drawable.top_back_black, v -> {
            // the click runs through the aspect hook, which then calls finishOnClick
            try {
                // The state array order (activity, view, join point) must match what
                // EventHistoryActivity$BackClosure.run unpacks.
                JoinPoint joinPoint = Factory.makeJP(backJoinPoint, this, this, v);
                AspectHookManager hookManager = AspectHookManager.aspectOf();
                Object[] state = {this, v, joinPoint};
                hookManager.onLambdaClickLitener(new EventHistoryActivity$BackClosure(state).linkClosureAndJoinPoint(69648));
            } catch (Throwable throwable) {
                // Any throwable, checked ones included, escapes the listener unchanged through
                // rethrow, because a click lambda cannot declare checked exceptions.
                throw rethrow(throwable);
            }
        }).title(R.string.event_explain_history_title);
    }

    static final void finishOnClick(EventHistoryActivity activity, View view, JoinPoint joinPoint) {
        // The activity is finished before the click is reported to the analytics helper.
        activity.finish();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    private void init() {
        mEmptyView = mBinding.getRoot().findViewById(R.id.empty_view);
        mEmptyRefresh = mBinding.getRoot().findViewById(R.id.empty_refresh);
        // The refresh control of the empty view is hidden, and nothing on this screen shows it
        // again.
        mEmptyRefresh.setVisibility(View.GONE);
        mAdapter = new MultiTypeAdapter();
        // Each item class is mapped to its binder: SearchAction to the search row and GroupEvent
        // to the history rows.
        mAdapter.register(SearchActionViewBinder.SearchAction.class,new SearchActionViewBinder());
        mAdapter.register(GroupEvent.class,new HistoryViewBinder());
        LinearLayoutManager layoutManager = new LinearLayoutManager(EventHistoryActivity.this);
        mBinding.content.setLayoutManager(layoutManager);
        mBinding.content.setAdapter(mAdapter);
        mItems = new Items();
        mSearchAction = new SearchActionViewBinder.SearchAction();
        mSearchAction.setGroupId(mGroupId);
    }

    @Override
    protected EventHistoryPresenter initPresenter() {
        return new EventHistoryPresenterImpl();
    }

    @Override
    public void update(List<GroupEvent> eventList) {
        // The list is rebuilt on each update with the search action first, followed by the events
        // in the given order; for example, three events give four rows.
        mItems.clear();
        mItems.add(mSearchAction);
        mItems.addAll(eventList);
        mAdapter.setItems(mItems);
        mAdapter.notifyDataSetChanged();

    }

    @Override
    public void showEmpty() {
        // update does not reverse this, so after showEmpty the list stays hidden.
        mEmptyView.setVisibility(View.VISIBLE);
        mBinding.content.setVisibility(View.GONE);
    }

    @Override
    public void showError(String error) {

    }

    // rethrows any throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The generic cast is erased at runtime, so the original throwable is thrown unchanged;
        // the RuntimeException return type exists only so callers can write throw rethrow(...).
        throw (T) thrown;
    }

}
