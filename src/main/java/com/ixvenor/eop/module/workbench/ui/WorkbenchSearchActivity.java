/*
 * Searches workbench apps as the user types and loads further pages when the list is scrolled to
 * its end. Debounced, non-blank text resets paging and calls searchAppByPage, and the scroll
 * listener raises page and calls it again. Replies are checked against the page and keyword that
 * were current when the request was sent, so late replies are dropped. Every subscription goes
 * into one CompositeDisposable, which is disposed in onDestroy.
 */
package com.ixvenor.eop.module.workbench.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jallaza.base.BaseActivity;
import com.jakewharton.rxbinding2.widget.RxTextView;
import com.briroza.platform.common.helper.CommonHelper;
import com.briroza.platform.common.utils.DeviceUtil;
import com.briroza.platform.framework.utils.ToastUtils;
import com.briroza.platform.framework.utils.XLog;
import com.ixvenor.eop.module.workbench.adapter.WorkBenchSearchAdapter;
import com.ixvenor.eop.module.workbench.bean.SearchAppByPageBean;
import com.ixvenor.eop.module.workbench.data.WorkBenchUserCase;
import com.ixvenor.eop.test.R;
import com.ixvenor.eop.test.databinding.ActivityWorkbenchSearchBinding;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

public class WorkbenchSearchActivity extends BaseActivity {
    ActivityWorkbenchSearchBinding workbenchSearchBinding;
    WorkBenchSearchAdapter adapter = new WorkBenchSearchAdapter();
    /**
     * One-based page number; it is reset to 1 for each new keyword and raised by one for each
     * load-more request.
     */
    int page = 1;
    String searchKeyWord;
    private CompositeDisposable mCompositeDisposable;
    /**
     * Blocks a second load-more request while one is running; both the success and the error
     * callback clear it.
     */
    boolean isLoadingMore = false;
    /**
     * Set to false once a page comes back empty, which stops further load-more requests.
     */
    boolean hasMore = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        workbenchSearchBinding = ActivityWorkbenchSearchBinding.inflate(getLayoutInflater());
        setContentView(workbenchSearchBinding.getRoot());
        // Must be created before initView, because initView adds the text-change subscription to
        // it.
        mCompositeDisposable = new CompositeDisposable();
        initView();
    }

    @Override
    protected void onDestroy() {
        // Disposing cancels pending requests, so no callback touches the binding after the
        // activity is gone.
        mCompositeDisposable.dispose();
        super.onDestroy();
    }

    private void initView() {
        workbenchSearchBinding.rvAppList.setLayoutManager(new LinearLayoutManager(this));
        adapter.setHeaderAndEmpty(false);
        adapter.setHeaderView(LayoutInflater.from(this).inflate(R.layout.workbench_search_head, workbenchSearchBinding.rvAppList, false));
        workbenchSearchBinding.rvAppList.setAdapter(adapter);
        TextView cancel = workbenchSearchBinding.searchBar.findViewById(com.peldetor.R.id.search_cancel);
        cancel.setVisibility(View.VISIBLE);
        cancel.setTextColor(getResources().getColor(com.peldetor.R.color.color_8D8D8D));
        cancel.setOnClickListener(v -> finish());
        // Retrying sends the request again with the current page and keyword.
        workbenchSearchBinding.stateView.setonReloadListener(() -> searchAppByPage());
        ImageView clear = workbenchSearchBinding.searchBar.findViewById(com.peldetor.R.id.search_content_clear);
        final EditText searchContent = workbenchSearchBinding.searchBar.findViewById(com.peldetor.R.id.search_content);
        // Clearing the keyword also blocks load-more through the isEmpty check in the scroll
        // listener; setting the text to "" leads the filter below to hide this button.
        clear.setOnClickListener((v) -> {
            adapter.setNewData(new ArrayList<>());
            searchContent.setText("");
            searchKeyWord = "";
            workbenchSearchBinding.stateView.setCurrentState(1);
        });
        // skip(1) drops the initial text emitted on subscription
        Disposable disposable = RxTextView.textChanges(searchContent)
                .skip(1)
                .debounce(500, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
                .filter(charSequence -> {
                    // Apart from filtering, this shows or hides the clear button; blank input sets
                    // state 1 and sends no search.
                    boolean isVisiable = charSequence.toString().trim().length() > 0;
                    if (isVisiable) {
                        clear.setVisibility(View.VISIBLE);
                    } else {
                        workbenchSearchBinding.stateView.setCurrentState(1);
                        clear.setVisibility(View.GONE);
                    }
                    return isVisiable;
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(charSequence -> {
                    searchKeyWord = charSequence.toString().trim();
                    // Resetting page and hasMore starts a fresh result list; replies still pending
                    // for the old keyword fail the check in searchAppByPage.
                    page = 1;
                    hasMore = true;
                    searchAppByPage();
                }, XLog::e);
        mCompositeDisposable.add(disposable);
        workbenchSearchBinding.rvAppList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            //最后一个可见view的位置
            private int lastVisibleItem;

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE
                        && lastVisibleItem + 1 >= adapter.getItemCount()) {
                    if (isLoadingMore || !hasMore || TextUtils.isEmpty(searchKeyWord)) {
                        return;
                    }
                    isLoadingMore = true;
                    // Page is raised before the call because searchAppByPage reads the field to
                    // build the request.
                    page++;
                    searchAppByPage();
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                // The cast relies on the LinearLayoutManager set in initView.
                LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
                //获取最后一个可见view的位置
                if (layoutManager != null) {
                    lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();
                }
            }
        });
    }

    void searchAppByPage() {
        // Requests 20 results for the current page and keyword, together with the corp id, user
        // id, platform string and app version.
        SearchAppByPageBean app = new SearchAppByPageBean(
                0,
                CommonHelper.getCropId() + "",
                page,
                20,
                searchKeyWord,
                "android",
                CommonHelper.getUserId(),
                DeviceUtil.getAppVersionName());
        adapter.setSearchKeyword(searchKeyWord);
        // The page and keyword are captured here so the reply can be matched to the state at the
        // time of the request.
        final int requestPage = page;
        final String requestKeyWord = searchKeyWord;
        Disposable disposable = WorkBenchUserCase.searchAppByPage(app)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    isLoadingMore = false;
                    // A reply is dropped if the keyword or page changed in the meantime; for
                    // example, a reply for "ma" that arrives after the user typed "map" is
                    // ignored. isLoadingMore is still cleared above.
                    if (requestPage != page || !TextUtils.equals(requestKeyWord, searchKeyWord)) {
                        return;
                    }
                    if (response.isSussess()) {
                        // Only an empty page ends paging, so the last page is always followed by
                        // one more request that returns nothing.
                        hasMore = response.getData().getList().size() > 0;
                        if (requestPage == 1) {
                            // The first page replaces the list, and later pages are appended
                            // below.
                            adapter.setNewData(response.getData().getList());
                            if (response.getData().getList().size() == 0) {
                                workbenchSearchBinding.stateView.setCurrentState(3);
                            } else {
                                workbenchSearchBinding.stateView.setCurrentState(0);
                            }
                        } else {
                            workbenchSearchBinding.stateView.setCurrentState(0);
                            adapter.addData(response.getData().getList());
                        }
                    } else if (response.getCode() == 400000) {
                        ToastUtils.showToast(R.string.workbench_emoji_error);
                    } else {
                        workbenchSearchBinding.stateView.setCurrentState(2);
                    }
                }, e -> {
                    isLoadingMore = false;
                    XLog.w("工作台", e.getMessage());
                    // An error changes the state view only if this request still matches the
                    // current page and keyword.
                    if (requestPage == page && TextUtils.equals(requestKeyWord, searchKeyWord)) {
                        workbenchSearchBinding.stateView.setCurrentState(2);
                    }
                });
        mCompositeDisposable.add(disposable);
    }
}
