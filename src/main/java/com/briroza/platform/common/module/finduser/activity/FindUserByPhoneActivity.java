/*
 * Searches users by phone number. Text typed in the box is debounced by 200 ms and echoed into a
 * tip row. Tapping that row, pressing the keyboard search action or tapping the retry button sends
 * the cleaned number to the presenter. The presenter answers through updateResults or showNoNet,
 * and the show helpers switch between four mutually exclusive states: tip, result list, no data
 * and no network. Tapping a result row opens that user's details. The text-watch subscription
 * lives in mCompositeDisposable, which is created in onCreate and cleared in onDestroy.
 */
package com.briroza.platform.common.module.finduser.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jallaza.base.BaseActivity;
import com.jakewharton.rxbinding2.widget.RxTextView;
import com.briroza.platform.common.R;
import com.briroza.platform.common.R2;
import com.briroza.platform.common.module.finduser.presenter.FindUserByPhonePresenter;
import com.briroza.platform.common.module.finduser.presenter.FindUserByPhonePresenterImpl;
import com.briroza.platform.common.module.relationship.activity.UserDetailManager;
import com.briroza.platform.common.module.relationship.entity.UserAbstractBean;
import com.briroza.platform.framework.helper.MFImageHelper;
import com.briroza.platform.framework.utils.XLog;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class FindUserByPhoneActivity extends BaseActivity<FindUserByPhonePresenter> implements FindUserByPhonePresenter.FindUserByPhoneBaseView {

    @BindView(R2.id.search_content)
    EditText mEtSearch;

    @BindView(R2.id.search_content_clear)
    View mSearchClearImg;

    @BindView(R2.id.search_cancel)
    View mSearchCancel;

    @BindView(R2.id.search_tip_layout)
    View mSearchTip;

    @BindView(R2.id.search_tip_phone)
    TextView mSearchPhone;

    @BindView(R2.id.search_outsider_list)
    RecyclerView mOutsiderList;

    @BindView(R2.id.no_data_layout)
    View mNoData;

    @BindView(R2.id.empty_view)
    View mNoNet;

    private OutsiderAdapter mAdapter;

    private CompositeDisposable mCompositeDisposable;

    /**
     * Opens this screen from any context.
     */
    public static void start(Context context) {
        context.startActivity(new Intent(context, FindUserByPhoneActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_find_user_by_phone);
        ButterKnife.bind(this);

        this.mCompositeDisposable = new CompositeDisposable();

        initView();
    }

    private void initView() {
        // The screen starts with the tip, list and both empty views hidden.
        hideAll();
        mSearchCancel.setVisibility(View.VISIBLE);

        // 监听软键盘搜索按钮
        mEtSearch.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        mEtSearch.setHint(getResources().getString(R.string.enter_phone_number));
        // Input is capped at 11 characters.
        InputFilter[] filters = {new InputFilter.LengthFilter(11)};
        mEtSearch.setFilters(filters);
        mEtSearch.setInputType(InputType.TYPE_CLASS_PHONE);
        // Returning true consumes every editor action, including ones other than search.
        mEtSearch.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                searchOutsider();
            }
            return true;
        });

        // Debouncing turns a burst of keystrokes into one update; typing "138" quickly produces a
        // single event 200 ms after the last key.
        Disposable disposable = RxTextView.textChanges(mEtSearch)
                .debounce(200, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(charSequence -> {

                    // The text is trimmed, so whitespace-only input counts as empty and hides
                    // everything.
                    String key = charSequence.toString().trim();
                    boolean visible = key.length() > 0;
                    if (visible) {
                        mSearchClearImg.setVisibility(View.VISIBLE);
                        showSearchTip();
                        mSearchPhone.setText(key);
                    } else {
                        mSearchClearImg.setVisibility(View.GONE);
                        hideAll();
                        mSearchPhone.setText("");
                    }
                }, XLog::e);
        mCompositeDisposable.add(disposable);
        mOutsiderList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        mAdapter = new OutsiderAdapter(new ArrayList<>());
        mOutsiderList.setAdapter(mAdapter);
    }

    private void searchOutsider() {
        hideAll();
        String key = mEtSearch.getText().toString().trim();
        // Quotes, '[', '%', '_' and spaces are stripped before sending; for example, "138
        // 0013_8000" becomes "13800138000".
        key = key.replace("'", "");
        key = key.replace("[", "");
        key = key.replace("%", "");
        key = key.replace("_", "");
        key = key.replace(" ", "");
        mPresenter.searchUserByPhoneNumber(key);
    }

    @Override
    protected FindUserByPhonePresenter initPresenter() {
        return new FindUserByPhonePresenterImpl();
    }

    @OnClick({R2.id.search_cancel, R2.id.search_content_clear, R2.id.search_tip_layout, R2.id.empty_refresh})
    public void click(View view) {
        // A single handler serves the four clickable views bound in the annotation.
        int id = view.getId();
        if (id == R.id.search_cancel) {
            finish();
        } else if (id == R.id.search_content_clear) {
            // Clearing the text goes through the debounced watcher, which hides the clear button
            // and every state view.
            mEtSearch.setText("");
        } else if (id == R.id.search_tip_layout || id == R.id.empty_refresh) {
            searchOutsider();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Clearing here stops the text watcher from touching views after the screen is destroyed.
        this.mCompositeDisposable.clear();
    }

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
    public void showError(String error) {

    }

    @Override
    public void updateResults(List<UserAbstractBean> results) {
        // A null or empty result shows the no-data view and empties the adapter, so no stale rows
        // remain.
        if (results == null || results.isEmpty()) {
            showNoData();
            mAdapter.replaceData(new ArrayList<>());
            return;
        }
        showResults();
        mAdapter.replaceData(results);
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Binds each found user into the search_outsider_item row layout.
     */
    private class OutsiderAdapter extends BaseQuickAdapter<UserAbstractBean, BaseViewHolder> {

        OutsiderAdapter(@Nullable List<UserAbstractBean> data) {
            super(R.layout.search_outsider_item, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, UserAbstractBean item) {
            // A null item is skipped, leaving that row's views as they were.
            if (item == null) {
                return;
            }
            ImageView imageView = helper.getView(R.id.search_outsider_icon);
            // The avatar is loaded circle-cropped, with default_avatar_icon as the fallback image.
            MFImageHelper.setCircleCropImageView(item.getAvatar(), imageView, R.drawable.default_avatar_icon);

            helper.setText(R.id.search_outsider_name, item.getDisplayName());
            helper.setText(R.id.search_outsider_phone, item.getMobile());
            helper.setText(R.id.search_outsider_crop, item.getCorpName());

            // A row tap opens the user's detail page by user id and reports the click to the
            // SensorsData tracker.
            helper.itemView.setOnClickListener(v -> {
                UserDetailManager.start(FindUserByPhoneActivity.this, item.getUserId());
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
        }
    }
}
