/*
 * Shows the message search screen for one conversation. It reads a session id, a starting
 * condition and a JSON-encoded SearchResult from its arguments, watches the search box, and asks
 * the presenter to search that session whenever the trimmed text settles. The presenter reports
 * back through refresh, which either fills the adapter or shows the empty layout. The clear button
 * and an emptied box both reset the list. The typing subscription lives in mCompositeDisposable
 * and is cleared when the view goes away, while mCondition keeps the last query for the adapter
 * and for opening a clicked message.
 */
package com.jallaza.im.ui.search;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.jallaza.base.BaseFragment;
import com.jallaza.im.databinding.FragmentMessageListSearchBinding;
import com.jallaza.im.ui.search.adapter.SearchAdapter;
import com.jallaza.im.ui.search.bean.SearchResult;
import com.jallaza.im.ui.search.presenter.SearchPresenter;
import com.jallaza.im.ui.search.presenter.SearchPresenterImpl;
import com.jakewharton.rxbinding2.widget.RxTextView;
import com.briroza.platform.common.R;
import com.briroza.platform.common.module.selector.data.Selector;
import com.briroza.platform.common.module.user.entities.UserInfo;
import com.briroza.platform.common.utils.PetNameUtils;
import com.briroza.platform.framework.utils.XLog;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class MessageListSearchFragment extends BaseFragment<SearchPresenter> implements SearchPresenter.SearchView {
    private FragmentMessageListSearchBinding mBinding;
    private SearchAdapter mAdapter;
    private Selector mSelector;
    /**
     * These views are looked up by id in initView, which must run before initSearchEdit and before
     * any click that touches them.
     */
    EditText search_content;
    ImageView search_content_clear;
    TextView title;
    TextView mCancel;
    View mEmptyLayout;
    private CompositeDisposable mCompositeDisposable = new CompositeDisposable();
    /**
     * Holds the last trimmed query sent to the presenter and stays null until the first search.
     */
    private String mCondition;


    public static MessageListSearchFragment newInstance() {
        MessageListSearchFragment fm = new MessageListSearchFragment();
        return fm;
    }

    /**
     * initPresenter passes mSelector to the presenter, so the selector is resolved first.
     * initSearchEdit needs search_content from initView, so it runs last.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Read from the host activity's intent. When it is absent, a default contacts selector is
        // built that shows a header and only displays.
        mSelector = getActivity().getIntent().getParcelableExtra(SearchActivity.SELECT_PARAM);
        if (mSelector == null) {
            mSelector = new Selector.Builder()
                    .showHeader(true)
                    .justShow(true)
                    .setTitle(getString(R.string.contacts_title))
                    .build();
        }
        super.onCreateView(inflater, container, savedInstanceState);
        mBinding = FragmentMessageListSearchBinding.inflate(inflater, container, false);
        // Starts empty. The same list object is given to the adapter and captured by the item
        // click listener.
        List<SearchResult> resultList = new ArrayList<>();
        initAdapter(resultList);
        initView();
        // The result argument is parsed again here, which gives a separate object from the one
        // initView reads.
        initSearchEdit(getArguments().getString("sessionId"), JSON.parseObject(getArguments().getString("result"), new TypeReference<SearchResult>(){}));
        return mBinding.getRoot();
    }

    @Override
    protected SearchPresenter initPresenter() {
        return new SearchPresenterImpl(getContext(), mSelector);
    }

    private void initSearchEdit(String sessionId, SearchResult result) {
        // RxTextView emits the current text on subscribe, so a condition set by initView is
        // searched after the same 500 ms quiet period as typed text.
        Disposable disposable = RxTextView.textChanges(search_content)
                .debounce(500, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
                .filter(charSequence -> {
                    if (charSequence.toString().trim().length() > 0) {
                        search_content_clear.setVisibility(View.VISIBLE);
                    } else {
                        search_content_clear.setVisibility(View.GONE);
                        updateSearchResult(new ArrayList<>(), "");
                    }
                    return charSequence.toString().trim().length() > 0;
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(charSequence -> {
                    // Stored before the call so refresh can hand the same keyword to the adapter.
                    mCondition = charSequence.toString().trim();
                    mPresenter.searchOneMessageList(sessionId, mCondition, result);
                }, XLog::e);
        mCompositeDisposable.add(disposable);
    }

    /**
     * Replaces the whole list and shows the list area even when resultList is empty. key is passed
     * to the adapter as its flag.
     */
    private void updateSearchResult(List<SearchResult> resultList, String key) {
        mAdapter.setFlag(key);
        mAdapter.replaceData(resultList);
        mAdapter.notifyDataSetChanged();
        showSearchResult();
    }

    private void showSearchResult() {
        mEmptyLayout.setVisibility(View.GONE);
        mBinding.messageListSearchContentList.setVisibility(View.VISIBLE);
    }

    private void hideSearchResult() {
        mEmptyLayout.setVisibility(View.VISIBLE);
        mBinding.messageListSearchContentList.setVisibility(View.GONE);
    }

    private void initAdapter(List<SearchResult> resultList) {
        // mPresenter is passed in here, so the presenter must already exist when this runs.
        mAdapter = new SearchAdapter(getContext(), resultList, mPresenter);
        mBinding.messageListSearchContentList.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        mBinding.messageListSearchContentList.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            SearchResult searchResult = resultList.get(position);
            // only message items open the conversation
            if (searchResult.getItemType() == 2) {
                mPresenter.jumpToConversationOrList(getActivity(), mCondition, searchResult, getActivity().getIntent().getBooleanExtra(SearchActivity.NOT_TO_USER_DETAIL, false));
            }
        });
    }

    private void initView() {
        title = mBinding.getRoot().findViewById(com.jallaza.im.R.id.search_pre_text);
        search_content = mBinding.getRoot().findViewById(com.jallaza.im.R.id.search_content);
        search_content_clear = mBinding.getRoot().findViewById(com.jallaza.im.R.id.search_content_clear);
        mCancel = mBinding.getRoot().findViewById(com.jallaza.im.R.id.search_cancel);
        mCancel.setOnClickListener(v -> {
            getActivity().onBackPressed();
        });
        search_content_clear.setOnClickListener(v -> {
            search_content.setText("");
            search_content_clear.setVisibility(View.GONE);
            updateSearchResult(new ArrayList<>(), "");
        });
        mEmptyLayout = mBinding.getRoot().findViewById(com.jallaza.im.R.id.no_data_layout);
        mCancel.setVisibility(View.VISIBLE);

        // Without a parsable result, the box gets no condition, hint or title.
        SearchResult result = JSON.parseObject(getArguments().getString("result"), new TypeReference<SearchResult>(){});
        if (null == result) {
            return;
        }
        // Set before initSearchEdit subscribes, so this text becomes the first query.
        search_content.setText(getArguments().getString("condition"));

        String searchType = result.getFlag();
        if (null == searchType) {
            return;
        }

        // Each of the three flag values picks a search hint; any other value keeps the layout's
        // hint.
        switch (searchType) {
            case "好友":
                search_content.setHint(getContext().getResources().getString(com.jallaza.im.R.string.search_contact));
                break;

            case "群组":
                search_content.setHint(getContext().getResources().getString(com.jallaza.im.R.string.search_group_chats));
                break;
            case "聊天记录":
                search_content.setHint(getContext().getResources().getString(com.jallaza.im.R.string.search_chat_histories));
                break;
        }

        // For one-to-one chats the title shows the contact's pet name or display name, and
        // otherwise the group's name. It stays hidden when the user or group is null.
        if (result.getMessageBean().isP2P()) {
            if (result.getMessageBean().getUserInfo() != null) {
                UserInfo userInfo = result.getMessageBean().getUserInfo();
                title.setText(PetNameUtils.showName(userInfo.getPetName(), userInfo.getDisplayName()));
                title.setVisibility(View.VISIBLE);
            }
        } else {
            if (result.getMessageBean().getGroup() != null) {
                title.setText(result.getMessageBean().getGroup().diaplayName());
                title.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void addMore(List<SearchResult> resultList, String flag) {

    }

    @Override
    public void refresh() {

    }

    /**
     * An empty list shows the empty layout only when isShowsIfno is true; otherwise the current
     * list stays. A non-empty list is shown with mCondition as the adapter flag, not the flag
     * argument.
     */
    @Override
    public void refresh(List<SearchResult> resultList, String flag, boolean isShowsIfno) {
        if (resultList.size() <= 0) {
            if (isShowsIfno) {
                hideSearchResult();
            }
            return;
        }
        updateSearchResult(resultList, mCondition);
    }

    @Override
    public void refreshSum(int size) {

    }

    @Override
    public void showNoNet() {

    }

    @Override
    public void showError(String msg) {
        Toast.makeText(getContext(), msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // clear disposes the text watcher but leaves the composite usable, so a recreated view can
        // add a new one.
        mCompositeDisposable.clear();
    }
}
