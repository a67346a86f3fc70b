/*
 * Shows a search screen for one category over a RecyclerView, driven by a SearchPresenter that it
 * calls and that calls back through the SearchView methods here. Typed text is debounced and sent
 * as a new query. Scrolling to the end asks for the next page, with isLoadingMore and isLoaded
 * preventing duplicate or pointless requests. Item clicks return the chosen friend or group to the
 * caller, toggle a selection, or open a conversation, depending on intent extras and the Selector.
 * Button clicks are handed to AspectHookManager as closures, and their work sits in the static
 * ...Click methods.
 */
package com.jallaza.im.ui.search;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jallaza.base.BaseFragment;
import com.jallaza.base.route.ContactsRouter;
import com.jallaza.im.databinding.FragmentSpecificSearchBinding;
import com.jallaza.im.ui.search.adapter.SearchAdapter;
import com.jallaza.im.ui.search.bean.SearchResult;
import com.jallaza.im.ui.search.presenter.SearchPresenter;
import com.jallaza.im.ui.search.presenter.SearchPresenterImpl;
import com.jakewharton.rxbinding2.widget.RxTextView;
import com.briroza.platform.common.R;
import com.briroza.platform.common.module.selector.data.Selector;
import com.briroza.platform.framework.utils.XLog;
import com.ixvenor.eop.utils.aspect.AspectHookManager;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class SpecificSearchFragment extends BaseFragment<SearchPresenter> implements SearchPresenter.SearchView {

    /**
     * There is one join point description per hooked click listener, and the static initializer
     * fills them once before any click builds a join point from them.
     */
    private static JoinPoint.StaticPart selectNumStaticPart;
    private static JoinPoint.StaticPart selectActionStaticPart;
    private static JoinPoint.StaticPart errorRefreshStaticPart;
    private static JoinPoint.StaticPart searchClearStaticPart;
    private static JoinPoint.StaticPart searchCancelStaticPart;

    private FragmentSpecificSearchBinding mBinding;
    private SearchAdapter mAdapter;
    /**
     * These package-private views are looked up in initView; the static click handlers reach
     * mSearchEdit and mSearchClearImg through the fragment instance.
     */
    EditText mSearchEdit;
    View mEmptyLayout;
    ImageView mSearchClearImg;
    TextView mSearchCancel;
    View mNoNet;
    TextView mNoNetDesc;
    TextView mSelectNum;
    TextView mSelectAction;
    ImageView mErrorRefreshIcon;
    /**
     * Category from the "searchType" argument; it picks the hint and is sent with every query and
     * page request.
     */
    private String mSearchType;
    /**
     * Last trimmed non-blank query, reused for paging, retry, highlighting and conversation jumps;
     * it stays null until a query first passes the text filter.
     */
    private String mCondition;
    /**
     * True while a page request is outstanding; addMore or showNoNet clears it, so a failed load
     * does not block later scrolling.
     */
    private boolean isLoadingMore = false;
    /**
     * Set once a page comes back empty, meaning mCondition has no more results; it is reset
     * whenever a new query starts.
     */
    private boolean isLoaded = false;
    private CompositeDisposable mCompositeDisposable = new CompositeDisposable();
    /**
     * Taken from the activity's "selectParam" extra, or a view-only default; isJustShow()
     * returning false means multi-select mode.
     */
    private Selector mSelector;

    static {
        // Every click passes one of these static parts to Factory.makeJP, so they must exist
        // before any listener can run.
        initStaticParts();
    }

    // Join point descriptions for the click lambdas routed through AspectHookManager
    private static void initStaticParts() {
        // Each part records a method-execution of a private lambda that takes one View named v and
        // returns void; indices 7, 6, 5, 4 and 3 map to select number, select action, error
        // refresh, clear and cancel.
        Factory factory = new Factory("SpecificSearchFragment.java", SpecificSearchFragment.class);
        selectNumStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1002", "lambda$initView$7", "com.jallaza.im.ui.search.SpecificSearchFragment",
                "android.view.View", "v", "", "void"), 0);
        selectActionStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1002", "lambda$initView$6", "com.jallaza.im.ui.search.SpecificSearchFragment",
                "android.view.View", "v", "", "void"), 0);
        errorRefreshStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1002", "lambda$initView$5", "com.jallaza.im.ui.search.SpecificSearchFragment",
                "android.view.View", "v", "", "void"), 0);
        searchClearStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1002", "lambda$initView$4", "com.jallaza.im.ui.search.SpecificSearchFragment",
                "android.view.View", "v", "", "void"), 0);
        searchCancelStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1002", "lambda$initView$3", "com.jallaza.im.ui.search.SpecificSearchFragment",
                "android.view.View", "v", "", "void"), 0);
    }

    /**
     * This takes no arguments, yet onCreateView reads getArguments(), so callers must set
     * arguments holding "searchType" and optionally "condition" before attaching.
     */
    public static SpecificSearchFragment newInstance() {
        return new SpecificSearchFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Resolved first because initView, the item click handler and initPresenter all read
        // mSelector; a missing extra falls back to a view-only selector with a header and the
        // contacts title.
        mSelector= getActivity().getIntent().getParcelableExtra("selectParam");
        if(mSelector==null){
            mSelector = new Selector.Builder().showHeader(true).justShow(true).setTitle(getString(R.string.contacts_title)).build();
        }
        super.onCreateView(inflater, container, savedInstanceState);
        mSearchType = getArguments().getString("searchType");
        // An empty or missing type defaults to the same literal as the contacts case in initView's
        // switch, which also keeps null out of that switch.
        mSearchType = TextUtils.isEmpty(mSearchType) ? "好友" : mSearchType;
        mBinding = FragmentSpecificSearchBinding.inflate(inflater, container, false);
        // initView finds the views, so it must run before the visibility call below and before
        // initAdapter attaches listeners to mSelectNum and mSelectAction; initSearchEdit runs last
        // so the text set in initView is already there when the subscription starts.
        initView();
        mSearchCancel.setVisibility(View.VISIBLE);
        initAdapter(new ArrayList<>());
        initSearchEdit();
        return mBinding.getRoot();
    }

    private void initSearchEdit() {
        // RxTextView.textChanges emits the current text on subscribe, so a "condition" argument
        // starts a search once 500 ms pass without change; each keystroke restarts that wait, so
        // "abc" typed quickly yields one query.
        Disposable disposable = RxTextView.textChanges(mSearchEdit).debounce(500, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
                .filter(charSequence -> {
                    // The filter also updates the UI: non-blank text shows the clear icon, while
                    // blank text hides it and empties the list, then is dropped so the presenter
                    // never gets a blank query.
                    if (charSequence.toString().trim().length() > 0) {
                        mSearchClearImg.setVisibility(View.VISIBLE);
                    } else {
                        mSearchClearImg.setVisibility(View.GONE);

                        updateSearchResult(new ArrayList<>(),"");
                    }
                    return charSequence.toString().trim().length() > 0;
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(charSequence -> {
                            hideNoNet();
                            mCondition = charSequence.toString().trim();
                            // A new query may have further pages again, so the previous query's
                            // exhausted flag is dropped before searching.
                            isLoaded = false;
                            mPresenter.searchMore(mCondition, mSearchType);
                        }
                , tr -> XLog.e(tr));
        mCompositeDisposable.add(disposable);
    }

    private void initAdapter(List<SearchResult> list) {
        mAdapter = new SearchAdapter(getContext(),list,mPresenter);
        mBinding.specificSearchContentList.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        mBinding.specificSearchContentList.setAdapter(mAdapter);
        // Only items of type 2 react. With the "isForward" extra, the item goes back to the
        // calling activity as "user" when it has a friend and as "group" otherwise, and the
        // activity finishes. Without it, multi-select mode toggles the check on contact-kind items
        // the presenter allows, and every other case opens a conversation or list through the
        // presenter.
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            SearchResult data = list.get(position);
            if(getActivity().getIntent().getBooleanExtra("isForward", false)){
                if(data.getItemType()==2){
                    Intent data2 = new Intent();
                    SearchResult item = mAdapter.getData().get(position);
                    if (item.getFriend() != null) {
                        //个人
                        data2.putExtra("user", item.getFriend());
                    } else  {
                        //群组
                        data2.putExtra("group", item.getGroup());
                    }
                    getActivity().setResult(Activity.RESULT_OK, data2);
                    getActivity().finish();
                }
            }else{
                if(data.getItemType()==2){
                    // These flags match literals in initView's switch; in view-only mode even
                    // these items fall through to the jump below.
                    if (!mSelector.isJustShow()&&(data.getFlag().equals("好友") || data.getFlag().equals("外部联系人") || data.getFlag().equals("企业互信"))) {
                        if (mPresenter.canSelect(data)) {
                            mAdapter.checkEvent(position, data);
                        }
                    } else {
                        // "notToUserDetail" defaults to false and is passed on for the presenter
                        // to act on.
                        mPresenter.jumpToConversationOrList(getActivity(), mCondition, data,getActivity().getIntent().getBooleanExtra("notToUserDetail",false));
                    }
                }
            }
        });

        mBinding.specificSearchContentList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            // Updated on every scroll, so the idle check below sees the latest bottom position.
            private int lastVisibleItem;

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // The next page loads only when scrolling stops with the last item visible: with
                // 20 items, a last visible index of 19 gives 19 + 1 >= 20 and triggers, while
                // index 18 does not.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && lastVisibleItem + 1 >= mAdapter.getItemCount()) {

                    if (mAdapter != null && !isLoadingMore && !isLoaded) {
                        // Set before the request, so later idle events wait until addMore or
                        // showNoNet clears it.
                        isLoadingMore = true;
                        mPresenter.addMore(mCondition, mSearchType);
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                if (layoutManager != null) {
                    lastVisibleItem = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
                }
            }
        });

        // Each hooked listener builds a join point, packs {fragment, view, join point} for its
        // closure and gives the closure to AspectHookManager; the visible action lives in the
        // static method that the closure's run calls, and any throwable is passed on unwrapped by
        // rethrow.
        mSelectNum.setOnClickListener(view -> {
            try {
                JoinPoint point = Factory.makeJP(selectNumStaticPart, this, this, view);
                Object[] state = {this, view, point};
                AspectHookManager.aspectOf().onLambdaClickLitener(new SpecificSearchFragment$SelectNumClosure(state).linkClosureAndJoinPoint(69648));
            } catch (Throwable thrown) {
                throw rethrow(thrown);
            }
        });

        mSelectAction.setOnClickListener(view -> {
            try {
                JoinPoint point = Factory.makeJP(selectActionStaticPart, this, this, view);
                Object[] state = {this, view, point};
                AspectHookManager.aspectOf().onLambdaClickLitener(new SpecificSearchFragment$SelectActionClosure(state).linkClosureAndJoinPoint(69648));
            } catch (Throwable thrown) {
                throw rethrow(thrown);
            }
        });
    }

    private void initView() {
        // All views are found by id under the binding's root, including those in included blocks
        // such as the error-refresh layout.
        mSearchEdit = mBinding.getRoot().findViewById(com.jallaza.im.R.id.search_content);
        mSearchClearImg = mBinding.getRoot().findViewById(com.jallaza.im.R.id.search_content_clear);
        mSearchCancel = mBinding.getRoot().findViewById(com.jallaza.im.R.id.search_cancel);
        mEmptyLayout =mBinding. getRoot().findViewById(com.jallaza.im.R.id.no_data_layout);
        mNoNet = mBinding.getRoot().findViewById(com.jallaza.im.R.id.layout_error_refresh);
        mNoNetDesc = mBinding.getRoot().findViewById(com.jallaza.im.R.id.error_desc);
        mSelectNum=mBinding.getRoot().findViewById(com.jallaza.im.R.id.select_num);
        mSelectAction=mBinding.getRoot().findViewById(com.jallaza.im.R.id.select_action);
        mErrorRefreshIcon = mBinding.getRoot().findViewById(com.jallaza.im.R.id.error_refresh_icon);

        // Cancel, clear and retry follow the same hook pattern as the select buttons in
        // initAdapter.
        mSearchCancel.setOnClickListener(v -> {
            try {
                JoinPoint point = Factory.makeJP(searchCancelStaticPart, this, this, v);
                Object[] state = {this, v, point};
                AspectHookManager.aspectOf().onLambdaClickLitener(new SpecificSearchFragment$SearchCancelClosure(state).linkClosureAndJoinPoint(69648));
            } catch (Throwable thrown) {
                throw rethrow(thrown);
            }
        });
        mSearchClearImg.setOnClickListener(v -> {
            try {
                JoinPoint point = Factory.makeJP(searchClearStaticPart, this, this, v);
                Object[] state = {this, v, point};
                AspectHookManager.aspectOf().onLambdaClickLitener(new SpecificSearchFragment$SearchClearClosure(state).linkClosureAndJoinPoint(69648));
            } catch (Throwable thrown) {
                throw rethrow(thrown);
            }
        });

        mErrorRefreshIcon.setOnClickListener(v -> {
            try {
                JoinPoint point = Factory.makeJP(errorRefreshStaticPart, this, this, v);
                Object[] state = {this, v, point};
                AspectHookManager.aspectOf().onLambdaClickLitener(new SpecificSearchFragment$ErrorRefreshClosure(state).linkClosureAndJoinPoint(69648));
            } catch (Throwable thrown) {
                throw rethrow(thrown);
            }
        });
        // These are final locals with constant values, so they can serve as the string switch
        // labels below; any other type keeps the layout's own hint.
        final String recentChats = "最近聊天";
        final String chatHistories = "聊天记录";
        final String contacts = "好友";
        final String outsider = "外部联系人";
        final String info = "企业互信";
        final String groupChats = "群组";

        // Fills the box with the caller's "condition" argument; if there is none, the box stays
        // empty and nothing is searched until the user types.
        mSearchEdit.setText(getArguments().getString("condition"));
        mNoNetDesc.setText(com.jallaza.im.R.string.search_chat_error);
        switch (mSearchType) {
            case recentChats:
                mSearchEdit.setHint(getContext().getResources().getString(com.jallaza.im.R.string.search_recent_chat));
                break;
            case chatHistories:
                mSearchEdit.setHint(getContext().getResources().getString(com.jallaza.im.R.string.search_chat_histories));
                break;
            case contacts:
                mSearchEdit.setHint(getContext().getResources().getString(com.jallaza.im.R.string.search_contact));
                break;
            case outsider:
                mSearchEdit.setHint(getContext().getResources().getString(com.jallaza.im.R.string.search_outsider));
                break;
            case info:
                mSearchEdit.setHint(getContext().getResources().getString(com.jallaza.im.R.string.info_mutual_trust));
                break;
            case groupChats:
                mSearchEdit.setHint(getContext().getResources().getString(com.jallaza.im.R.string.search_group_chats));
                break;
            default:
                break;
        }


        // Multi-select mode pulls the current selection into the presenter and shows the count
        // bar, and view-only mode hides it.
        if(!mSelector.isJustShow()){//多选
            mPresenter.syncSelect();
            mBinding.selectCount.setVisibility(View.VISIBLE);
        }else{
            mBinding.selectCount.setVisibility(View.GONE);
        }



    }

    @Override
    public void refresh(List<SearchResult> data, String flag,boolean isLocalSearch) {
        // An empty result shows the no-data view only for a local search, and otherwise leaves the
        // current list as it is; non-empty results replace the list, highlighted with mCondition.
        if (data.size() <= 0) {
            if(isLocalSearch){
                showNoData();
            }
        } else {
            updateSearchResult(data,mCondition);
        }

    }

    @Override
    public void addMore(List<SearchResult> data,String keyWord) {
        // Clearing the flag first lets the next idle scroll at the bottom request another page.
        isLoadingMore=false;
        mAdapter.setFlag(keyWord);
        mAdapter.addData(data);
        mAdapter.notifyDataSetChanged();
        showSearchResult();
        // An empty page marks the query exhausted, which stops page requests until the next query;
        // the list is still redrawn and shown.
        if (data.isEmpty()) {
            isLoaded = true;
        }
    }

    @Override
    public void showNoNet() {
        // Also clears the loading flag, so a failed page load does not block later requests; the
        // error view stays until hideNoNet.
        isLoadingMore=false;
           mNoNet.setVisibility(View.VISIBLE);
    }

    @Override
    public void refresh() {
        // Only redraws the current rows, for example after the selection changes; the data is not
        // replaced.
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void refreshSum(int sum) {
        // A positive count enables both buttons and shows the count, while zero or less disables
        // them and shows the "none" text.
        if(sum>0) {
            mSelectNum.setText(String.format(getString(com.jallaza.im.R.string.select_count), sum));
            mSelectNum.setEnabled(true);
            mSelectAction.setEnabled(true);
        }else{
            mSelectNum.setText(getString(com.jallaza.im.R.string.select_none));
            mSelectNum.setEnabled(false);
            mSelectAction.setEnabled(false);
        }
        mSelectAction.setText(formatSureContent(sum));
    }

    private String formatSureContent(int sum){
        // Single select shows the plain confirm text; multi-select formats it with count and
        // limit, for example the confirm text, 3 and a maximum of 9 into select_sure_action.
        if(mSelector.isSingleSelect()){
            return mSelector.getSureContent(getContext());
        }else{
            return String.format(getString(com.jallaza.im.R.string.select_sure_action), mSelector.getSureContent(getContext()),sum,mSelector.getMaxMembers());
        }

    }


    private void hideNoNet() {
        mNoNet.setVisibility(View.GONE);
    }



    private void updateSearchResult(List<SearchResult> data,String keyword) {
            // The keyword becomes the adapter's highlight flag; the text filter and clear button
            // reset the screen by passing an empty list with "".
            mAdapter.setFlag(keyword);
            mAdapter.replaceData(data);
            mAdapter.notifyDataSetChanged();
            showSearchResult();
    }

    private void showSearchResult() {
        mEmptyLayout.setVisibility(View.GONE);
        mBinding.specificSearchContentList.setVisibility(View.VISIBLE);
    }

    private void showNoData() {
        mEmptyLayout.setVisibility(View.VISIBLE);
        mBinding.specificSearchContentList.setVisibility(View.GONE);
    }


    @Override
    public void showError(String errorMsg) {
          Toast.makeText(getContext(),errorMsg,Toast.LENGTH_SHORT).show();
    }


    @Override
    protected SearchPresenter initPresenter() {
        // The presenter is built with the fragment's context and the current mSelector, so
        // mSelector must be assigned before this runs.
        return new SearchPresenterImpl(getContext(),mSelector);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mBinding = null;
        // Disposing stops debounced text events from reaching views after the binding is dropped;
        // clear, unlike dispose, lets the same container take the subscription a later
        // onCreateView adds.
        mCompositeDisposable.clear();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result, including request 99 from selectNumClick, re-syncs the selection in
        // multi-select mode and redraws the rows; requestCode and resultCode are not checked.
        if(!mSelector.isJustShow()) {
            mPresenter.syncSelect();
            refresh();
        }
    }


    /**
     * Each static handler gets the fragment, the clicked view and the join point, and reports the
     * click to SensorsDataAutoTrackHelper after its action runs.
     */
    static void searchCancelClick(SpecificSearchFragment fragment, View v, JoinPoint point){
        fragment.getActivity().onBackPressed();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    static void searchClearClick(SpecificSearchFragment fragment, View v, JoinPoint point){
        // Setting empty text also emits through the text watcher, whose filter repeats this reset
        // after the debounce; doing it here updates the screen at once.
        fragment.mSearchEdit.setText("");
        fragment.mSearchClearImg.setVisibility(View.GONE);
        fragment.updateSearchResult(new ArrayList<>(),"");
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    static void errorRefreshClick(SpecificSearchFragment fragment, View v, JoinPoint point){
        fragment.hideNoNet();
        // Retries with the last query and type, leaving the paging flags as they are.
        fragment.mPresenter.searchMore(fragment.mCondition, fragment.mSearchType);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    static void selectActionClick(SpecificSearchFragment fragment, View v, JoinPoint point){
        // Returns RESULT_OK with no intent data and closes the activity.
        fragment.getActivity().setResult(Activity.RESULT_OK);
        fragment.getActivity().finish();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    static void selectNumClick(SpecificSearchFragment fragment, View v, JoinPoint point){
        // Opens the selection list with request code 99; onActivityResult re-syncs when it comes
        // back.
        ContactsRouter.toSelectListActivity(fragment.getActivity(),99);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    // Rethrows any throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // T is inferred as RuntimeException at each call site, so checked throwables pass through
        // unchanged; the method never returns, and callers write throw rethrow(...) only to
        // satisfy flow analysis.
        throw (T) thrown;
    }

}
