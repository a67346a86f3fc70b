/*
 * Searches the articles of one subscription and shows paged matches with the query text
 * highlighted in each title. A query submitted from the SearchBar starts a fresh search through
 * SubscriberSearchModel, load-more pages continue it, and results and errors flow back through the
 * model's observers into the RefreshAndLoadMoreView.
 */
package com.jallaza.im.ui.subscriber;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.peldetor.path.LibGeelyIm;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;

import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jallaza.base.BaseActivity;
import com.jallaza.im.R;
import com.jallaza.im.ui.util.SpanUtils;
import com.peldetor.common.api.LiveDateWrap;
import com.peldetor.common.api.NetState;
import com.peldetor.common.widget.RefreshAndLoadMoreView;
import com.peldetor.common.widget.SearchBar;

import java.util.List;

@Route(path = LibGeelyIm.activity_subscriberSearchActivity)
public class SubscriberSearchActivity extends BaseActivity {

    public String subId;
    private RefreshAndLoadMoreView refreshAndLoadMoreView;
    private SubHistoryAdapter historyAdapter;
    SubscriberSearchModel viewModel;
    /**
     * Null until the first submission; set from the callback message with String.valueOf.
     */
    private String submittedQuery;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ARouter.getInstance().inject(this);

        setContentView(R.layout.activity_subscription_search);
        viewModel = new ViewModelProvider(this).get(SubscriberSearchModel.class);
        initView();
    }

    private void initView() {
        SearchBar searchBar = findViewById(R.id.searchBar);
        refreshAndLoadMoreView = findViewById(R.id.refresh_layout_content);
        // Overrides bindTitle to highlight the search bar's current input in each title using the
        // main text color; it reads the live input, not submittedQuery.
        this.historyAdapter = new SubHistoryAdapter(){
            @Override
            public void bindTitle(BaseViewHolder holder, SubItemListBean item) {

                TextView tvTitile = holder.getView(R.id.tv_sub_title);
                CharSequence charSequence = SpanUtils.getMarkupText(item.mtTitle,
                        searchBar.getInputText(),
                        getResources().getColor(R.color.main_text_color));
                tvTitile.setText(charSequence);
            }
        };
        refreshAndLoadMoreView.setState(1);
        refreshAndLoadMoreView.bindRv(historyAdapter);
        View view = LayoutInflater.from(this).inflate(R.layout.layout_adapter_header_search, null);
        historyAdapter.setHeaderView(view);
        searchBar.setCallBack(msg -> {
            submittedQuery = String.valueOf(msg);
            // A submission starts over at page one through NetState.init.
            viewModel.search(subId,NetState.init,msg);
        });
        // Refresh gestures are off here; the listener below still maps any non-load-more call to
        // NetState.refresh, which the model sends as page one.
        refreshAndLoadMoreView.setEnableRefresh(false);
        refreshAndLoadMoreView.setGetDateListener(isLoadMore -> {
            // Load-more continues the last submitted query, not text edited but not submitted.
            viewModel.search(subId,isLoadMore?NetState.loadMore:NetState.refresh,
                    submittedQuery != null ? submittedQuery : searchBar.getInputText());
        });
        // Observers attach in onCreate, before any search can be submitted.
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
}
