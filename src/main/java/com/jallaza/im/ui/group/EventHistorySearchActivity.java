/*
 * Search screen for one group's event history. Each edit of the search box sends the group id and
 * text to the presenter, and its results come back through update to fill a RecyclerView. Empty
 * input or an empty result swaps the list for a prompt view or a no-result view. Clear and cancel
 * clicks are wrapped in closures and handed to AspectHookManager together with a join point built
 * from static parts set up when the class loads. onCreate must inflate the binding before initView
 * looks up views, and initView must run before init, which uses the cancel view.
 */
package com.jallaza.im.ui.group;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.jallaza.base.BaseActivity;
import com.jallaza.im.R;
import com.jallaza.im.databinding.ActivityEventHistorySearchBinding;
import com.jallaza.im.ui.group.event.history.SearchViewBinder;
import com.jallaza.im.ui.group.presenter.EventHistorySearchPresenter;
import com.jallaza.im.ui.group.presenter.EventHistorySearchPresenterImpl;
import com.ixvenor.eop.utils.aspect.AspectHookManager;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.List;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class EventHistorySearchActivity extends BaseActivity<EventHistorySearchPresenter>
        implements EventHistorySearchPresenter.View {

    /**
     * Intent extra key written by to and read back in onCreate.
     */
    private static final String EXTRA_GROUPID = "groupId";
    private static JoinPoint.StaticPart cancelClickPart = null;
    private static JoinPoint.StaticPart clearClickPart = null;
    private ActivityEventHistorySearchBinding mBinding;
    EditText mEtSearchContent;
    View mVSearchClear;
    TextView mSearchCancel;
    private MultiTypeAdapter mAdapter;
    private Items mItems;
    private String mGroupId;

    static {
        // Runs once at class load, so both static parts are set before any listener can build a
        // join point from them.
        initJoinPoints();
    }

    // Join point descriptions for the click lambdas routed through AspectHookManager
    private static void initJoinPoints() {
        Factory factory = new Factory("EventHistorySearchActivity.java", EventHistorySearchActivity.class);
        // The cancel part names lambda$initView$1 and the clear part lambda$initView$0, matching
        // the order in which initView registers the two listeners: clear first, then cancel.
        cancelClickPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1002", "lambda$initView$1", "com.jallaza.im.ui.group.EventHistorySearchActivity",
                "android.view.View", "v", "", "void"), 0);
        clearClickPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1002", "lambda$initView$0", "com.jallaza.im.ui.group.EventHistorySearchActivity",
                "android.view.View", "v", "", "void"), 0);
    }

    /**
     * Opens this screen for the given group; the id travels as the groupId extra.
     */
    public static void to(Activity from, String groupId) {
        Intent intent = new Intent(from, EventHistorySearchActivity.class);
        intent.putExtra(EXTRA_GROUPID, groupId);
        from.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = ActivityEventHistorySearchBinding.inflate(getLayoutInflater());
        setContentView(mBinding.getRoot());
        initView();
        init();
        // Read after the text watcher is installed; the watcher reads mGroupId only when the text
        // changes, so user edits see this value, which is null if the extra is absent.
        mGroupId = getIntent().getStringExtra(EXTRA_GROUPID);
    }

    private void initView() {
        mEtSearchContent = mBinding.getRoot().findViewById(R.id.search_content);
        mVSearchClear = mBinding.getRoot().findViewById(R.id.search_content_clear);
        mSearchCancel = mBinding.getRoot().findViewById(R.id.search_cancel);

        // Clicks are passed to AspectHookManager, which runs the closure with the actual action
        mVSearchClear.setOnClickListener(v -> {
            try {
                // The join point carries this activity as both this and target, and the clicked
                // view as its one argument.
                JoinPoint point = Factory.makeJP(clearClickPart, this, this, v);
                AspectHookManager manager = AspectHookManager.aspectOf();
                // The order {activity, view, join point} must match the indexes that
                // ClearClickClosure.run casts.
                Object[] state = {this, v, point};
                manager.onLambdaClickLitener(new ClearClickClosure(state).linkClosureAndJoinPoint(69648));
            } catch (Throwable throwable) {
                throw rethrow(throwable);
            }
        });
        mSearchCancel.setOnClickListener(v -> {
            try {
                JoinPoint point = Factory.makeJP(cancelClickPart, this, this, v);
                AspectHookManager manager = AspectHookManager.aspectOf();
                // The order must match the indexes that CancelClickClosure.run casts.
                Object[] state = {this, v, point};
                manager.onLambdaClickLitener(new CancelClickClosure(state).linkClosureAndJoinPoint(69648));
            } catch (Throwable throwable) {
                throw rethrow(throwable);
            }
        });
        mEtSearchContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Empty text hides the clear button and shows the prompt. Otherwise every change
                // triggers a search: typing "ab" sends "a" and then "ab".
                if (TextUtils.isEmpty(s)) {
                    mVSearchClear.setVisibility(View.GONE);
                    showEmptyKey();
                } else {
                    mVSearchClear.setVisibility(View.VISIBLE);
                    mPresenter.search(mGroupId, s.toString());
                }
            }
        });
    }

    static final void clearClickBody(EventHistorySearchActivity activity, View view, JoinPoint point) {
        // Setting empty text fires afterTextChanged with empty input, which hides the clear button
        // and restores the prompt view.
        activity.mEtSearchContent.setText("");
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    static final void cancelClickBody(EventHistorySearchActivity activity, View view, JoinPoint point) {
        // Closes the screen before the click is reported to the tracking helper.
        activity.finish();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * Needs initView to have run first, since it sets visibility on mSearchCancel. It ends in the
     * prompt state because no search has run yet.
     */
    private void init() {
        mAdapter = new MultiTypeAdapter();
        mAdapter.register(SearchViewBinder.SearchEvent.class, new SearchViewBinder());
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        mBinding.content.setLayoutManager(linearLayoutManager);
        mBinding.content.setAdapter(mAdapter);
        mSearchCancel.setVisibility(View.VISIBLE);
        mItems = new Items();
        showEmptyKey();
    }


    @Override
    protected EventHistorySearchPresenter initPresenter() {
        return new EventHistorySearchPresenterImpl();
    }

    @Override
    public void showError(String message) {

    }

    @Override
    public void update(List<SearchViewBinder.SearchEvent> list) {
        // A null or empty list shows the no-result view and leaves the previous items in mItems
        // untouched.
        if (list == null || list.size() == 0) {
            showEmptyResult();
        } else {
            mBinding.content.setVisibility(View.VISIBLE);
            mBinding.empty.setVisibility(View.GONE);
            // The same Items instance is emptied and refilled, then the whole list is redrawn.
            mItems.clear();
            mItems.addAll(list);
            mAdapter.setItems(mItems);
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Differs from showEmptyKey only in its icon and text. This one covers a search that returned
     * nothing.
     */
    private void showEmptyResult() {
        mBinding.content.setVisibility(View.GONE);
        mBinding.empty.setVisibility(View.VISIBLE);
        mBinding.emptyIcon.setImageResource(R.drawable.no_data_img);
        mBinding.emptyDesc.setText(R.string.event_history_no_result);
    }

    private void showEmptyKey() {
        mBinding.content.setVisibility(View.GONE);
        mBinding.empty.setVisibility(View.VISIBLE);
        mBinding.emptyIcon.setImageResource(R.drawable.search_begin);
        mBinding.emptyDesc.setText(R.string.event_history_no_key);
    }

    // Rethrows any throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is unchecked, so the original throwable propagates unchanged. The
        // RuntimeException return type lets callers write "throw rethrow(...)" so the compiler
        // sees the branch end.
        throw (T) thrown;
    }

}
