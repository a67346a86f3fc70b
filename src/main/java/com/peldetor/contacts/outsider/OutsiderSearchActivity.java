/*
 * Lets the user type a phone number, shows it as a search tip, asks a presenter to look up
 * matching users, and then shows results, a no-data view or a no-network view. Text changes are
 * watched through an RxBinding stream held in a CompositeDisposable that lives from onCreate to
 * onDestroy. Four views share one click listener, onClick, which wraps each click in a closure for
 * AspectHookManager; the actual handling is in the static handleClick. At most one of the tip,
 * list, no-data and no-network views is visible at a time.
 */
package com.peldetor.contacts.outsider;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jallaza.base.BaseActivity;
import com.jakewharton.rxbinding2.widget.RxTextView;
import com.briroza.platform.common.module.relationship.activity.UserDetailManager;
import com.briroza.platform.common.module.relationship.entity.UserAbstractBean;
import com.briroza.platform.framework.utils.XLog;
import com.ixvenor.eop.utils.aspect.AspectHookManager;
import com.peldetor.contacts.R;
import com.peldetor.contacts.outsider.adapter.OutsiderSearchAdapter;
import com.peldetor.contacts.outsider.presenter.OutsiderSearchPresenter;
import com.peldetor.contacts.outsider.presenter.OutsiderSearchPresenterImpl;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class OutsiderSearchActivity extends BaseActivity<OutsiderSearchPresenter> implements OutsiderSearchPresenter.ContactsOutsiderView, View.OnClickListener {
    // Join point handed to AspectHookManager on every click
    private static JoinPoint.StaticPart clickPart = null;

    /**
     * Built in initView; updateResults replaces its data as a whole.
     */
    private OutsiderSearchAdapter mAdapter;

    /**
     * Bound in onCreate before initView, which relies on them.
     */
    EditText mEtSearch;
    View mSearchClearImg;
    View mSearchCancel;
    View mSearchTip;
    TextView mSearchPhone;
    RecyclerView mOutsiderList;
    View mNoData;
    View mNoNet;

    /**
     * Holds the text-change subscription; created in onCreate before initView adds to it, and
     * cleared in onDestroy.
     */
    private CompositeDisposable mCompositeDisposable;

    static {
        // Builds the shared static join point once, at class load.
        initJoinPoints();
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("OutsiderSearchActivity.java", OutsiderSearchActivity.class);
        clickPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.peldetor.contacts.outsider.OutsiderSearchActivity",
                        "android.view.View", "view", "", "void"), 0);
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, OutsiderSearchActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contacts_outsider_search);

        mEtSearch = findViewById(R.id.search_content);
        mSearchClearImg = findViewById(R.id.search_content_clear);
        mSearchCancel = findViewById(R.id.search_cancel);
        mSearchTip = findViewById(R.id.search_tip_layout);
        mSearchPhone = findViewById(R.id.search_tip_phone);
        mOutsiderList = findViewById(R.id.search_outsider_list);
        mNoData = findViewById(R.id.no_data_layout);
        mNoNet = findViewById(R.id.empty_view);

        // All four views route to onClick; empty_refresh and search_tip_layout both start a
        // search.
        findViewById(R.id.empty_refresh).setOnClickListener(this);
        findViewById(R.id.search_tip_layout).setOnClickListener(this);
        findViewById(R.id.search_content_clear).setOnClickListener(this);
        findViewById(R.id.search_cancel).setOnClickListener(this);

        // Must exist before initView, which adds the text subscription to it.
        mCompositeDisposable = new CompositeDisposable();

        initView();
    }

    private void initView() {
        // Starts with every result-area view hidden and only the cancel button shown.
        hideAll();
        mSearchCancel.setVisibility(View.VISIBLE);

        mEtSearch.setHint(getResources().getString(R.string.enter_phone_number));
        mEtSearch.setInputType(InputType.TYPE_CLASS_PHONE);
        // The IME search action runs a search; returning true consumes every editor action,
        // including ones that do not search.
        mEtSearch.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                searchOutsider();
            }
            return true;
        });

        // Edits are debounced by 200 ms on the main thread, so a burst of typing updates the tip
        // once, after the last key. Non-blank trimmed text shows the clear button and a tip with
        // that text; blank text hides the clear button and all result views. Example: "  138 "
        // shows the tip "138". Stream errors go to XLog.e.
        Disposable disposable = RxTextView.textChanges(mEtSearch)
                .debounce(200, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(textCharSequence -> {
                    String text = textCharSequence.toString().trim();
                    if (text.length() > 0) {
                        mSearchClearImg.setVisibility(View.VISIBLE);
                        showSearchTip();
                        mSearchPhone.setText(text);
                    } else {
                        mSearchClearImg.setVisibility(View.GONE);
                        hideAll();
                        mSearchPhone.setText("");
                    }
                }, XLog::e);
        mCompositeDisposable.add(disposable);

        // Results form a vertical list; tapping one opens that user's detail by id.
        mOutsiderList.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        mAdapter = new OutsiderSearchAdapter(this);
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            UserDetailManager.start(this, mAdapter.getData().get(position).getUserId());
        });
        mOutsiderList.setAdapter(mAdapter);
    }

    @Override
    public void onClick(View v) {
        try {
            JoinPoint point = Factory.makeJP(clickPart, this, this, v);
            AspectHookManager manager = AspectHookManager.aspectOf();
            Object[] args = {this, v, point};
            manager.onClickLitener(new OutsiderSearchActivity$ClickClosure(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    /**
     * Dispatches by view id. Cancel closes the screen, and clear empties the field, which the text
     * watcher answers by hiding the result views. The tip and the retry button both run a search.
     * Other ids do nothing, but every click is still tracked after the branch.
     */
    static final void handleClick(OutsiderSearchActivity activity, View v, JoinPoint point) {
        if (v.getId() == R.id.search_cancel) {
            activity.finish();
        } else if (v.getId() == R.id.search_content_clear) {
            activity.mEtSearch.setText("");
        } else if (v.getId() == R.id.search_tip_layout || v.getId() == R.id.empty_refresh) {
            activity.searchOutsider();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    private void searchOutsider() {
        // Hides all result views before the query, then strips single quotes, '[', '%', '_' and
        // spaces from the trimmed text. Example: " 13 8%_ " becomes "138". An empty key is still
        // sent to the presenter.
        hideAll();
        String key = mEtSearch.getText().toString().trim().replace("'", "").replace("[", "").replace("%", "").replace("_", "").replace(" ", "");
        mPresenter.searchContactsByPhone(key);
    }

    @Override
    protected OutsiderSearchPresenter initPresenter() {
        return new OutsiderSearchPresenterImpl(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Disposes the text-change subscription, so the debounced callback cannot touch the views
        // after the activity is destroyed.
        mCompositeDisposable.clear();
    }

    /**
     * hideAll and the show methods each set all four result-area views, so exactly one or none of
     * them is visible; the cancel and clear buttons are left alone.
     */
    private void hideAll() {
        mSearchTip.setVisibility(View.GONE);
        mOutsiderList.setVisibility(View.GONE);
        mNoData.setVisibility(View.GONE);
        mNoNet.setVisibility(View.GONE);
    }

    private void showSearchTip() {
        mSearchTip.setVisibility(View.VISIBLE);
        mOutsiderList.setVisibility(View.GONE);
        mNoData.setVisibility(View.GONE);
        mNoNet.setVisibility(View.GONE);
    }

    private void showResults() {
        mSearchTip.setVisibility(View.GONE);
        mOutsiderList.setVisibility(View.VISIBLE);
        mNoData.setVisibility(View.GONE);
        mNoNet.setVisibility(View.GONE);
    }

    private void showNoData() {
        mSearchTip.setVisibility(View.GONE);
        mOutsiderList.setVisibility(View.GONE);
        mNoData.setVisibility(View.VISIBLE);
        mNoNet.setVisibility(View.GONE);
    }

    @Override
    public void showNoNet() {
        mSearchTip.setVisibility(View.GONE);
        mOutsiderList.setVisibility(View.GONE);
        mNoData.setVisibility(View.GONE);
        mNoNet.setVisibility(View.VISIBLE);
    }

    @Override
    public void updateResults(List<UserAbstractBean> beans) {
        if (beans != null && !beans.isEmpty()) {
            showResults();
            mAdapter.replaceData(beans);
            mAdapter.notifyDataSetChanged();
        } else {
            showNoData();
            mAdapter.replaceData(new ArrayList<>());
        }
    }

    // Rethrows any throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is unchecked, so the original throwable is thrown as is and the method
        // never returns; the return type only lets callers write throw rethrow(t).
        throw (T) thrown;
    }
}
