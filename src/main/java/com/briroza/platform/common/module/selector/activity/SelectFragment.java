/*
 * Shows a selection screen with a list of company nodes, a search bar, a selected-count label and
 * a confirm button, all configured by a Selector read from the host activity's intent or built as
 * a show-only default. Each click listener wraps its work in an AspectJ join point and closure and
 * hands them to AspectHookManager, so the static click-body methods run only when that advice
 * invokes the closure. The presenter drives the view through refreshSum, refreshCompany and
 * refresh. Results from screens launched here refresh the count and list, and a successful search
 * finishes the host activity with RESULT_OK.
 */
package com.briroza.platform.common.module.selector.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jallaza.base.BaseFragment;
import com.jallaza.base.TopBar;
import com.jallaza.base.route.ContactsRouter;
import com.briroza.platform.common.R;
import com.briroza.platform.common.module.selector.data.Selector;
import com.briroza.platform.common.module.selector.domain.SelectManager;
import com.briroza.platform.common.module.selector.presenter.SelectPresenter;
import com.briroza.platform.common.module.selector.presenter.SelectPresenterImpl;
import com.briroza.platform.framework.utils.XLog;
import com.briroza.platform.framework.view.tree.Node;
import com.ixvenor.eop.utils.aspect.AspectHookManager;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class SelectFragment extends BaseFragment<SelectPresenter> implements SelectPresenter.SelectView {

    /**
     * Intent extra key under which the host activity's intent carries the Selector parcelable.
     */
    public static final String SELECT_PARAM = "SELECT_PARAM";
    /**
     * Only this request code, combined with RESULT_OK, makes onActivityResult finish the host
     * activity.
     */
    public static final int REQUEST_CODE_SEARCH = 100;
    public static final int REQUEST_CODE_TO_SELECT_LIST = 99;
    // Join point metadata for the click lambdas routed through AspectHookManager
    private static JoinPoint.StaticPart SELECT_ACTION_PART = null;
    private static JoinPoint.StaticPart SELECT_NUM_PART = null;
    private static JoinPoint.StaticPart SEARCH_PART = null;
    private static JoinPoint.StaticPart BACK_PART = null;
    /**
     * Bound in onCreateView before initView, initData or initTopBar touch them.
     */
    EditText mContent;
    TextView mContentTv;
    RecyclerView vList;
    LinearLayout searchLayout;
    TextView vSelectNum;
    TextView vSelectAction;
    View vSelectCount;
    private SelectAdapter mSelectAdapter;
    /**
     * Set in onCreate and never null afterwards, because a default selector replaces a missing
     * extra.
     */
    private Selector mSelector;
    private TopBar mTopBar;

    static {
        // Fills the static parts once per class load, before any listener can pass them to
        // Factory.makeJP.
        initJoinPoints();
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("SelectFragment.java", SelectFragment.class);
        // Each static part describes a method-execution join point for one click lambda, naming
        // its declaring type, its single View parameter and its void return.
        SELECT_ACTION_PART = factory.makeSJP("method-execution",
                factory.makeMethodSig("1002", "lambda$initView$3",
                "com.briroza.platform.common.module.selector.activity.SelectFragment", "android.view.View", "view", "",
                "void"), 0);
        SELECT_NUM_PART = factory.makeSJP("method-execution",
                factory.makeMethodSig("1002", "lambda$initView$2",
                "com.briroza.platform.common.module.selector.activity.SelectFragment", "android.view.View", "v", "",
                "void"), 0);
        SEARCH_PART = factory.makeSJP("method-execution",
                factory.makeMethodSig("1002", "lambda$initData$1",
                "com.briroza.platform.common.module.selector.activity.SelectFragment", "android.view.View", "v", "",
                "void"), 0);
        BACK_PART = factory.makeSJP("method-execution",
                factory.makeMethodSig("1002", "lambda$initTopBar$0",
                "com.briroza.platform.common.module.selector.activity.SelectFragment", "android.view.View", "view", "",
                "void"), 0);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reads the selector from the host activity's intent rather than from fragment arguments.
        mSelector = getActivity().getIntent().getParcelableExtra(SELECT_PARAM);
        if (mSelector == null) {
            // The default is show-only, so the back icon and count bar are hidden and search opens
            // the IM search screen.
            mSelector = new Selector.Builder().showHeader(true).justShow(true).setTitle(getString(R.string.contacts_title)).build();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_select, container, false);
        mContent = view.findViewById(R.id.search_content);
        mContentTv = view.findViewById(R.id.search_content_tv);
        vList = view.findViewById(R.id.list);
        searchLayout = view.findViewById(R.id.search_bar);
        vSelectNum = view.findViewById(R.id.select_num);
        vSelectAction = view.findViewById(R.id.select_action);
        vSelectCount = view.findViewById(R.id.select_count);
        // The base call's return value is discarded; the view inflated here is the one returned.
        super.onCreateView(inflater, container, savedInstanceState);
        // The views are bound above, and mPresenter must already be set here because initData
        // calls refreshSum with mPresenter.getSelectCount().
        initView();
        initData();
        initTopBar(view);
        return view;
    }

    public void initTopBar(View view) {
        mTopBar = TopBar.inflate(view);
        // In show-only mode there is nothing to confirm, so the back icon and the count bar are
        // both removed.
        if (mSelector.isJustShow()) {
            mTopBar.hide(TopBar.LEFT_IMG);
            vSelectCount.setVisibility(View.GONE);
        } else {
            mTopBar.leftImg(R.drawable.top_back_black, v -> {
                try {
                    // Records the lambda's execution with this fragment as both this and target
                    // and the clicked view as its argument.
                    JoinPoint point = Factory.makeJP(BACK_PART, this, this, v);
                    // The order fragment, view, join point must match the indices BackClosure.run
                    // reads.
                    Object[] state = {this, v, point};
                    AspectHookManager.aspectOf().onLambdaClickLitener(new SelectFragment$BackClosure(state).linkClosureAndJoinPoint(69648));
                } catch (Throwable throwable) {
                    // rethrow lets any Throwable from the advice leave the listener unwrapped.
                    throw rethrow(throwable);
                }
            });

        }
        mTopBar.hide(TopBar.RIGHT_TEXT).title(mSelector.getTitle(getActivity()));
    }

    static final void onBackClickBody(SelectFragment fragment, View view, JoinPoint point) {
        // Back clears SelectManager through release() and finishes without setting a result, so
        // the caller receives the default canceled result.
        SelectManager.release();
        fragment.getActivity().finish();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Override
    protected SelectPresenter initPresenter() {
        // Built from mSelector, so it depends on onCreate having run first.
        return new SelectPresenterImpl(mSelector);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        SelectManager.clearNotSelect();
    }

    private void initData() {
        // The adapter shares the presenter and selector with this fragment.
        mSelectAdapter = new SelectAdapter(mPresenter, mSelector);
        vList.setLayoutManager(new LinearLayoutManager(getActivity()));
        vList.setAdapter(mSelectAdapter);
        searchLayout.setOnClickListener(v -> {
            try {
                JoinPoint point = Factory.makeJP(SEARCH_PART, this, this, v);
                Object[] state = {this, v, point};
                AspectHookManager.aspectOf().onLambdaClickLitener(new SelectFragment$SearchClosure(state).linkClosureAndJoinPoint(69648));
            } catch (Throwable throwable) {
                throw rethrow(throwable);
            }
        });
        // Shows the current count before any company data loads; getCompany then asks the
        // presenter for the tree that refreshCompany displays.
        refreshSum(mPresenter.getSelectCount());
        mPresenter.getCompany();
    }

    static final void onSearchClickBody(SelectFragment fragment, View view, JoinPoint point) {
        // In show-only mode the IM search screen is loaded by class name; if that class is absent,
        // the error is logged and no screen opens.
        if (fragment.mSelector.isJustShow()) {
            Class clazz = null;
            try {
                clazz = Class.forName("com.jallaza.im.ui.search.SearchActivity");
                Intent intent = new Intent(fragment.getActivity(), clazz);
                intent.putExtra("notToUserDetail", false);
                fragment.startActivity(intent);
            } catch (ClassNotFoundException e) {
                XLog.e(e);
            }
        } else {
            // In selecting mode the search is started for a result under REQUEST_CODE_SEARCH,
            // which onActivityResult handles.
            ContactsRouter.toSelectSearchActivity(fragment.getActivity(), REQUEST_CODE_SEARCH, fragment.mSelector);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * Single select shows only the confirm text; otherwise the confirm text, count and maximum
     * fill select_sure_action's placeholders in that order, e.g. the text, 3 and 50.
     */
    private String formatSureContent(int sum) {
        if (mSelector.isSingleSelect()) {
            return mSelector.getSureContent(getActivity());
        }
        return String.format(getString(R.string.select_sure_action)
                , mSelector.getSureContent(getActivity()), sum, mSelector.getMaxMembers());
    }

    private void initView() {
        // The editable field is hidden and the plain text view shown, so the search bar acts only
        // as a button.
        mContent.setVisibility(View.GONE);
        mContentTv.setVisibility(View.VISIBLE);
        vSelectNum.setOnClickListener(v -> {
            try {
                JoinPoint point = Factory.makeJP(SELECT_NUM_PART, this, this, v);
                Object[] state = {this, v, point};
                AspectHookManager.aspectOf().onLambdaClickLitener(new SelectFragment$SelectNumClosure(state).linkClosureAndJoinPoint(69648));
            } catch (Throwable throwable) {
                throw rethrow(throwable);
            }
        });

        vSelectAction.setOnClickListener(v -> {
            try {
                JoinPoint point = Factory.makeJP(SELECT_ACTION_PART, this, this, v);
                Object[] state = {this, v, point};
                AspectHookManager.aspectOf().onLambdaClickLitener(new SelectFragment$SelectActionClosure(state).linkClosureAndJoinPoint(69648));
            } catch (Throwable throwable) {
                throw rethrow(throwable);
            }
        });
    }

    static final void onSelectNumClickBody(SelectFragment fragment, View view, JoinPoint point) {
        // The select list returns under REQUEST_CODE_TO_SELECT_LIST, and onActivityResult
        // refreshes the count whatever it returns.
        ContactsRouter.toSelectListActivity(fragment.getActivity(), REQUEST_CODE_TO_SELECT_LIST);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    static final void onSelectActionClickBody(SelectFragment fragment, View view, JoinPoint point) {
        // Confirm returns RESULT_OK with no data intent attached.
        fragment.getActivity().setResult(Activity.RESULT_OK);
        fragment.getActivity().finish();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Override
    public void refreshCompany(Node company) {
        mSelectAdapter.refreshCompany(company);
    }

    @Override
    public void refreshSum(int selected) {
        // A count of 0 or below shows select_none and disables both buttons, so an empty selection
        // can be neither reviewed nor confirmed; e.g. 2 shows select_count with 2 and enables
        // them.
        if (selected <= 0) {
            vSelectNum.setText(String.format(getString(R.string.select_none)));
            vSelectNum.setEnabled(false);
            vSelectAction.setEnabled(false);
        } else {
            vSelectNum.setText(String.format(getString(R.string.select_count), selected));
            vSelectNum.setEnabled(true);
            vSelectAction.setEnabled(true);
        }
        // The confirm text is updated in both branches, because its count changes with every
        // selection.
        vSelectAction.setText(formatSureContent(selected));
    }

    @Override
    public void refresh() {
        mSelectAdapter.notifyDataSetChanged();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Refreshes after every result, for any request or result code, since selections may have
        // changed in the launched screen.
        refreshSum(mPresenter.getSelectCount());
        refresh();
        // Only a successful search completes the whole selection; a select-list result only
        // refreshes.
        if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_CODE_SEARCH) {
            getActivity().setResult(Activity.RESULT_OK);
            getActivity().finish();
        }

    }

    // Rethrows any throwable unchecked, without wrapping it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is unchecked, so the original throwable is thrown unchanged; the
        // RuntimeException return type lets callers write throw rethrow(...).
        throw (T) thrown;
    }
}
