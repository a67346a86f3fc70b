/*
 * Runs a contact and message search screen and, when the host asks for it, a contact picker.
 * onCreateView reads the Selector from the host activity's intent, or builds a display-only one,
 * before the presenter is created, because initPresenter hands that Selector to the presenter.
 * Typed text is debounced and sent to one presenter search method, chosen by the intent flags. The
 * presenter answers through the SearchView callbacks (refresh, showNoNet, refreshSum,
 * showActivityDialog). List updates are posted to the RecyclerView 100 ms later. Row clicks return
 * a forward target, toggle a selection, open a conversation, or open a category search whose OK
 * result is passed back to this screen's caller.
 */
package com.jallaza.im.ui.search;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.jallaza.base.BaseFragment;
import com.jallaza.base.route.ContactsRouter;
import com.jallaza.base.route.WebRouter;
import com.jallaza.im.data.persistence.Message;
import com.jallaza.im.databinding.FragmentSearchBinding;
import com.jallaza.im.ui.search.adapter.SearchAdapter;
import com.jallaza.im.ui.search.bean.SearchResult;
import com.jallaza.im.ui.search.presenter.SearchH5Bean;
import com.jallaza.im.ui.search.presenter.SearchPresenter;
import com.jallaza.im.ui.search.presenter.SearchPresenterImpl;
import com.jakewharton.rxbinding2.widget.RxTextView;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.briroza.platform.common.R;
import com.briroza.platform.common.kpswitcher.util.KeyboardUtil;
import com.briroza.platform.common.module.selector.data.Selector;
import com.briroza.platform.framework.utils.ToastUtils;
import com.briroza.platform.framework.utils.XLog;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * 搜索页
 */
public class SearchFragment extends BaseFragment<SearchPresenter> implements SearchPresenter.SearchView {

    /**
     * 选择通讯录列表
     */
    static final int REQUEST_CODE_TO_SELECT_LIST = 99;
    private FragmentSearchBinding mBinding;
    /**
     * Last trimmed query. The typing path caps it at 20 characters, and it is reused by the IME
     * search action, the retry icon and row clicks.
     */
    private String mCondition;
    private SearchAdapter mAdapter;
    /**
     * Selection settings. isJustShow() true means browse only, with no selection counter and no
     * selecting rows.
     */
    private Selector mSelector;
    /**
     * The activity popup last shown, kept so showActivityDialog does not open a second one over
     * it.
     */
    private BasePopupView dialog;

    /**
     * 指定分类搜索
     */
    private static final int SPECIFIC_SEARCH_CODE = 10021;

    /**
     * View references are looked up by id in iniView rather than read from the binding.
     */
    EditText mSearchEdit;
    ImageView mSearchClearImg;
    TextView mSearchCancel;
    ImageView mErrorRefreshIcon;
    View mNoNet;
    TextView mNoNetDesc;
    View mEmptyLayout;
    TextView mSelectNum;
    TextView mSelectAction;
    /**
     * Holds the most recently posted list update so onDestroyView can cancel it before the views
     * go away.
     */
    Runnable action = null;

    /**
     * Holds the text-change subscription; cleared in onDestroyView.
     */
    private CompositeDisposable mCompositeDisposable = new CompositeDisposable();

    public static SearchFragment newInstance() {
        return new SearchFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intent intent = getActivity().getIntent();
        if(intent != null) {
            // A Selector passed by the caller under "selectParam" switches the screen into its
            // configured mode.
            mSelector = (Selector) intent.getParcelableExtra("selectParam");
        }

        if(mSelector == null) {
            // Default when none is passed: header shown and justShow true, so the screen only
            // browses.
            mSelector = new Selector.Builder()
                    .showHeader(true)
                    .justShow(true)
                    .setTitle(getString(R.string.contacts_title))
                    .build();
        }
        super.onCreateView(inflater, container, savedInstanceState);
        mBinding = FragmentSearchBinding.inflate(inflater, container, false);
        iniView();
        return mBinding.getRoot();
    }

    private void iniView() {
        mSearchEdit = (EditText) mBinding.getRoot().findViewById(com.jallaza.im.R.id.search_content);
        mSearchClearImg = (ImageView) mBinding.getRoot().findViewById(com.jallaza.im.R.id.search_content_clear);
        mSearchCancel = (TextView) mBinding.getRoot().findViewById(com.jallaza.im.R.id.search_cancel);
        mNoNet = (View) mBinding.getRoot().findViewById(com.jallaza.im.R.id.layout_error_refresh);
        mNoNetDesc = (TextView) mBinding.getRoot().findViewById(com.jallaza.im.R.id.error_desc);
        mEmptyLayout = (View)mBinding.getRoot().findViewById(com.jallaza.im.R.id.no_data_layout);
        mSelectNum = (TextView)mBinding.getRoot().findViewById(com.jallaza.im.R.id.select_num);
        mSelectAction = (TextView)mBinding.getRoot().findViewById(com.jallaza.im.R.id.select_action);
        mErrorRefreshIcon = (ImageView)mBinding.getRoot().findViewById(com.jallaza.im.R.id.error_refresh_icon);

        mSearchCancel.setOnClickListener( v -> {
            getActivity().onBackPressed();
        });
        // Empties the list directly instead of waiting 500 ms for the debounced text stream to do
        // the same.
        mSearchClearImg.setOnClickListener(v -> {
            mSearchEdit.setText("");
            mSearchClearImg.setVisibility(View.GONE);
            updateSearchResult(new ArrayList<>(), "");
        });
        mErrorRefreshIcon.setOnClickListener(v -> {
            // The retry icon re-runs the current text without the 20-character cap.
            hideNoNet();

            mCondition = mSearchEdit.getText().toString().trim();
            // Each flag defaults to true, so a missing extra means "include", and the first
            // matching branch wins. Unlike the typing path, hasGroup false with hasMessage true
            // calls searchUserAndMessage, and both false calls searchUser.
            if (!getActivity().getIntent().getBooleanExtra("hasUser", true)) {
                mPresenter.searchGroupAndMessage(mCondition);
            } else if (!getActivity().getIntent().getBooleanExtra("hasGroup", true) && !getActivity().getIntent().getBooleanExtra("hasMessage", true)) {
                mPresenter.searchUser(mCondition);
            } else if (!getActivity().getIntent().getBooleanExtra("hasGroup", true)) {
                mPresenter.searchUserAndMessage(mCondition);
            } else if (!getActivity().getIntent().getBooleanExtra("hasMessage", true)) {
                mPresenter.searchUserAndGroup(mCondition);
            } else if (getActivity().getIntent().getBooleanExtra("friendAndPoneContact", false)) {
                mPresenter.searchFriendAndPhoneContact(mCondition);
            } else {
                mPresenter.searchAll(mCondition);
            }
        });
        mSelectAction.setOnClickListener( v -> {
            // Finishes with RESULT_OK and no result intent.
            getActivity().setResult(Activity.RESULT_OK);
            getActivity().finish();
        });

        mSelectNum.setOnClickListener( v -> {
            // The picked-list screen returns through onActivityResult, which re-syncs the
            // selection in select mode.
            ContactsRouter.toSelectListActivity(getActivity(), REQUEST_CODE_TO_SELECT_LIST);
        });

        mSearchCancel.setVisibility(View.VISIBLE);
        mNoNetDesc.setText(com.jallaza.im.R.string.search_chat_error);
        initAdapter(new ArrayList<>());
        initSearchEdit();

        // In select mode, the current selection is pulled from the presenter and the count bar is
        // shown.
        if(!mSelector.isJustShow()) {
            mPresenter.syncSelect();
            mBinding.selectCount.setVisibility(View.VISIBLE);
        } else {
            mBinding.selectCount.setVisibility(View.GONE);
        }
    }

    private void initSearchEdit() {
        mSearchEdit.setOnEditorActionListener((v, actionId, event) -> {
            // Uses mCondition, the last debounced value, which can lag behind text typed in the
            // last 500 ms. Returning false leaves the action to the default handling.
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                mPresenter.searchH5Activity(mCondition);
            }
            return false;
        });

        // skip(1) drops the value textChanges emits on subscribe, so opening the screen searches
        // nothing. With debounce, typing "abc" quickly gives one search for "abc" 500 ms after the
        // last key.
        Disposable disposable = RxTextView.textChanges(mSearchEdit).skip(1).debounce(500, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread()).filter(charSequence -> {
            // The filter also toggles the clear icon and empties the list on blank text, so a
            // blank query never reaches the subscriber.
            Boolean hasChar = charSequence.toString().trim().length() > 0;
            if (hasChar) {
                mSearchClearImg.setVisibility(View.VISIBLE);
            } else {
                mSearchClearImg.setVisibility(View.GONE);
                updateSearchResult(new ArrayList<>(), "");
            }
            return hasChar;
        }).observeOn(AndroidSchedulers.mainThread()).subscribe(charSequence -> {
            hideNoNet();

            // 搜索条件最多取前20个字符
            mCondition = charSequence.toString().trim();
            // For example, a 25-character query is cut to its first 20 characters before
            // searching.
            if (mCondition.length() > 20) {
                mCondition = mCondition.substring(0, 20);
            }

            // Same flag order as the retry icon, except that hasGroup false alone calls
            // searchUserAndOutsider.
            if (!getActivity().getIntent().getBooleanExtra("hasUser", true)) {
                mPresenter.searchGroupAndMessage(mCondition);
            } else if (!getActivity().getIntent().getBooleanExtra("hasGroup", true)) {
                mPresenter.searchUserAndOutsider(mCondition);
            } else if (!getActivity().getIntent().getBooleanExtra("hasMessage", true)) {
                mPresenter.searchUserAndGroup(mCondition);
            } else if (getActivity().getIntent().getBooleanExtra("friendAndPoneContact", false)) {
                mPresenter.searchFriendAndPhoneContact(mCondition);
            } else {
                mPresenter.searchAll(mCondition);
            }
        }, XLog::e);
        mCompositeDisposable.add(disposable);
    }

    private void initAdapter(List<SearchResult> list) {
        // The adapter gets the presenter as well as the data.
        mAdapter = new SearchAdapter(getContext(), list, mPresenter);
        mBinding.searchContentList.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        mBinding.searchContentList.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            // The row is read from the list given to initAdapter, while the forward branch reads
            // mAdapter.getData().
            SearchResult result = list.get(position);
            // Forward mode: type 2 rows return the chosen friend or group to the caller, and type
            // 3 rows open the category search carrying the "msg" message.
            if (getActivity().getIntent().getBooleanExtra("isForward", false)) {
                //转发,点击跳回去
                switch (result.getItemType()) {
                    case 2:
                        Intent intent = new Intent();
                        SearchResult item = (SearchResult) mAdapter.getData().get(position);
                        // A friend takes precedence. Otherwise the group is returned under
                        // "group".
                        if (item.getFriend() != null) {
                            intent.putExtra("user", item.getFriend());
                        } else {
                            intent.putExtra("group", item.getGroup());
                        }
                        getActivity().setResult(Activity.RESULT_OK, intent);
                        getActivity().finish();
                        break;

                    case 3:
                        String flag = result.getFlag();
                        // Its OK result is forwarded to the caller in onActivityResult.
                        SpecificSearchActivity.startForResult(getActivity(), flag, mCondition, true,
                                (Message) getActivity().getIntent().getParcelableExtra("msg"), SPECIFIC_SEARCH_CODE);
                        break;
                }
            } else {
                switch (result.getItemType()) {
                    case 2:
                        // Selecting applies only in select mode and only to rows flagged with one
                        // of these three category labels. canSelect can refuse the toggle. All
                        // other type 2 rows open a conversation or a list.
                        if(!mSelector.isJustShow() && (result.getFlag().equals("好友") || result.getFlag().equals("外部联系人") || result.getFlag().equals("企业互信"))) {
                            if(mPresenter.canSelect(result)) {
                                mAdapter.checkEvent(position, result);
                            }
                        } else {
                            mPresenter.jumpToConversationOrList(getActivity(), mCondition, result, getActivity().getIntent().getBooleanExtra("notToUserDetail",false));
                        }
                        break;

                    case 3:
                        String flag = result.getFlag();
                        // In select mode, the Selector is passed so the category screen keeps
                        // selecting and reports back. In display mode, it is started without
                        // expecting a result.
                        if (!mSelector.isJustShow()) {
                            SpecificSearchActivity.startForResult(getActivity(), flag, mCondition, mSelector, getActivity().getIntent().getBooleanExtra("notToUserDetail",false), SPECIFIC_SEARCH_CODE);
                        } else {
                            SpecificSearchActivity.start(null, getActivity(), flag, mCondition, getActivity().getIntent().getBooleanExtra("notToUserDetail",false));
                        }
                        break;

                    // Other row types ignore clicks.
                    default:
                }
            }
        });
    }

    @Override
    public void refresh(List<SearchResult> results, String condition, boolean searchResult) {
        // An empty result shows the empty layout only when searchResult is true. Otherwise the
        // current list stays as it is. Non-empty results are shown with mCondition, not the
        // condition argument.
        if (results.size() <= 0) {
            if (searchResult) {
                showNoData();
            }
        } else {
            updateSearchResult(results, mCondition);
        }
    }

    /**
     * Paging results are not used here.
     */
    @Override
    public void addMore(List<SearchResult> results, String condition) {

    }

    @Override
    public void showNoNet() {
        mNoNet.setVisibility(View.VISIBLE);
    }

    @Override
    public void refresh() {
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void refreshSum(int sum) {
        // A positive sum shows the count and enables both the count and the confirm button. Zero
        // shows the "none" text and disables both, so nothing can be confirmed.
        if(sum > 0) {
            mSelectNum.setText(String.format(getString(com.jallaza.im.R.string.select_count), sum));
            mSelectNum.setEnabled(true);
            mSelectAction.setEnabled(true);
        } else {
            mSelectNum.setText(getString(com.jallaza.im.R.string.select_none));

            mSelectNum.setEnabled(false);
            mSelectAction.setEnabled(false);
        }
        mSelectAction.setText(formatSureContent(sum));
    }

    private String formatSureContent(int select) {
        // Single select shows only the confirm label. Multi select fills the select_sure_action
        // format with the label, the current count and getMaxMembers(), for example 3 and 9.
        if(mSelector.isSingleSelect()) {
            return mSelector.getSureContent(getContext());
        }

        return String.format(getString(com.jallaza.im.R.string.select_sure_action), mSelector.getSureContent(getContext()), select, mSelector.getMaxMembers());
    }

    private void hideNoNet() {
        mNoNet.setVisibility(View.GONE);
    }

    private void updateSearchResult(List<SearchResult> list, String condition) {
        // The update runs 100 ms later on the list view. The condition goes to the adapter through
        // setFlag before the data is replaced, and then the list is made visible.
        action = new Runnable() {
            @Override
            public void run() {
                mAdapter.setFlag(condition);
                mAdapter.replaceData(list);
                showSearchResult();
            }
        };
        mBinding.searchContentList.postDelayed(action, 100);
    }

    @Override
    public void showActivityDialog(SearchH5Bean bean) {
        // Skips if the previous popup is still showing.
        if(dialog != null && dialog.isShow()) {
            return ;
        }

        // A popup appears only for a non-null bean that allows it. Tapping it opens mobileUrl
        // through WebRouter.
        if(bean != null && bean.canShowDialog()) {
            dialog = new XPopup.Builder(getContext())
                    .asCustom(new SearchH5ActivityDialog(requireContext(), bean.resultImgUrl, () -> {
                        WebRouter.startJsBridge(bean.mobileUrl);
                    })).show();
        }
    }

    private void showSearchResult() {
        if (mEmptyLayout != null) {
            mEmptyLayout.setVisibility(View.GONE);
        }
        if (mBinding.searchContentList != null) {
            mBinding.searchContentList.setVisibility(View.VISIBLE);
        }
    }

    private void showNoData() {
        // Swaps the list for the empty layout.
        mEmptyLayout.setVisibility(View.VISIBLE);
        mBinding.searchContentList.setVisibility(View.GONE);
    }

    @Override
    public void showError(String message) {
        ToastUtils.showToast(message);
    }

    @Override
    protected SearchPresenter initPresenter() {
        // The presenter receives the Selector set in onCreateView.
        return new SearchPresenterImpl(getContext(), mSelector);
    }

    @Override
    public void onDestroyView() {
        // Removes the pending list update before the view is torn down, so it cannot run against a
        // destroyed view.
        if (action != null) {
            mBinding.searchContentList.removeCallbacks(action);
        }
        super.onDestroyView();
        // clear() disposes the text subscription but leaves the composite reusable for the next
        // view.
        mCompositeDisposable.clear();
    }

    @Override
    public void onPause() {
        // Hides the keyboard whenever the screen pauses.
        KeyboardUtil.hideKeyboard(mSearchEdit);
        super.onPause();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // In select mode, every returning screen, even one that was cancelled, re-syncs the
        // selection and redraws the list.
        if(!mSelector.isJustShow()) {
            mPresenter.syncSelect();
            refresh();
        }

        if (resultCode != Activity.RESULT_OK) {
            return;
        }

        switch (requestCode) {
            // An OK category search passes its data straight to this screen's caller and closes
            // the screen. An OK from the picked-list screen falls to default and keeps the screen
            // open.
            case SPECIFIC_SEARCH_CODE:
                getActivity().setResult(Activity.RESULT_OK, data);
                getActivity().finish();
                break;

            default:
        }
    }
}
