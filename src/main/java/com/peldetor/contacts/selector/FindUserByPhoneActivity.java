/*
 * Phone-number lookup screen: typed text is echoed in a tip row after a 200 ms debounce, and
 * tapping the tip, pressing the keyboard search action or tapping empty_refresh sends a sanitized
 * number to the presenter. The view callbacks updateResults and showNoNet switch panels; each show
 * helper leaves exactly one of four panels visible (tip, result list, no data, no network), while
 * hideAll hides all four. Every view click, result rows included, passes through an AspectJ
 * closure and AspectHookManager before reaching click or OutsiderAdapter.onItemClick. The
 * text-change subscription is held in a CompositeDisposable that onDestroy clears.
 */
package com.peldetor.contacts.selector;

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

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jallaza.base.BaseActivity;
import com.jakewharton.rxbinding2.widget.RxTextView;
import com.briroza.platform.common.R;
import com.briroza.platform.common.module.relationship.activity.UserDetailManager;
import com.briroza.platform.common.module.relationship.entity.UserAbstractBean;
import com.briroza.platform.common.utils.PetNameUtils;
import com.briroza.platform.framework.helper.MFImageHelper;
import com.briroza.platform.framework.utils.XLog;
import com.ixvenor.eop.utils.aspect.AspectHookManager;
import com.peldetor.contacts.selector.presenter.FindUserByPhonePresenter;
import com.peldetor.contacts.selector.presenter.FindUserByPhonePresenterImpl;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.jallaza.base.route.ContactsRouter;

/**
 * Registered with ARouter under PATH_FIND_USER_BY_PHONE_ACTIVITY, so it can be opened by path as
 * well as through start.
 */
@Route(path = ContactsRouter.PATH_FIND_USER_BY_PHONE_ACTIVITY)
public class FindUserByPhoneActivity extends BaseActivity<FindUserByPhonePresenter> implements FindUserByPhonePresenter.FindUserByPhoneBaseView {
    EditText mEtSearch;
    /**
     * mSearchTip, mNoData and mNoNet, together with mOutsiderList, are the four panels the show
     * and hide helpers switch between.
     */
    View mSearchClearImg, mSearchCancel, mSearchTip, mNoData, mNoNet;
    TextView mSearchPhone;
    RecyclerView mOutsiderList;
    private OutsiderAdapter mAdapter;
    /**
     * Holds the text-change subscription so that onDestroy can clear it.
     */
    private CompositeDisposable mCompositeDisposable;

    public static void start(Context context) {
        Intent i = new Intent(context, FindUserByPhoneActivity.class);
        context.startActivity(i);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_find_user_by_phone);
        mEtSearch = findViewById(R.id.search_content);
        mSearchClearImg = findViewById(R.id.search_content_clear);
        mSearchCancel = findViewById(R.id.search_cancel);
        mSearchTip = findViewById(R.id.search_tip_layout);
        mSearchPhone = findViewById(R.id.search_tip_phone);
        mOutsiderList = findViewById(R.id.search_outsider_list);
        mNoData = findViewById(R.id.no_data_layout);
        mNoNet = findViewById(R.id.empty_view);
        // Each listener only forwards to click, which picks the action by view id; empty_refresh
        // and the tip row both start a search.
        findViewById(R.id.empty_refresh).setOnClickListener(new EmptyRefreshClickListener(this));
        findViewById(R.id.search_tip_layout).setOnClickListener(new SearchTipClickListener(this));
        findViewById(R.id.search_content_clear).setOnClickListener(new SearchClearClickListener(this));
        findViewById(R.id.search_cancel).setOnClickListener(new SearchCancelClickListener(this));

        // Must be created before initView, which adds the text-change subscription to it and would
        // otherwise fail with a NullPointerException.
        mCompositeDisposable = new CompositeDisposable();
        initView();
    }

    private void initView() {
        // The screen opens with no panel visible; only the cancel button is forced visible.
        hideAll();
        mSearchCancel.setVisibility(View.VISIBLE);
        mEtSearch.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        mEtSearch.setHint(this.getResources().getString(R.string.enter_phone_number));
        // Caps typed input at 11 characters; together with the phone input type this limits what
        // searchOutsider receives.
        InputFilter[] filters = {new InputFilter.LengthFilter(11)};
        mEtSearch.setFilters(filters);
        mEtSearch.setInputType(InputType.TYPE_CLASS_PHONE);
        // Returning true consumes every editor action, not just search; only IME_ACTION_SEARCH
        // starts a query.
        mEtSearch.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                searchOutsider();
            }
            return true;
        });
        // Emits only once typing pauses for 200 ms, e.g. typing 1, 3, 8 quickly yields a single
        // event with "138". RxTextView.textChanges also emits the current text on subscribe, so
        // the empty initial text runs the else branch once.
        Disposable disposable = RxTextView.textChanges(mEtSearch)
                .debounce(200, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(charSequence -> {
                    // Trimming makes whitespace-only input count as empty, so "  " hides the
                    // panels instead of showing a tip.
                    String key = charSequence.toString().trim();
                    if (key.length() > 0) {
                        mSearchClearImg.setVisibility(View.VISIBLE);
                        showSearchTip();
                        // The tip echoes the trimmed text, not the sanitized text that
                        // searchOutsider sends.
                        mSearchPhone.setText(key);
                    } else {
                        mSearchClearImg.setVisibility(View.GONE);
                        hideAll();
                        mSearchPhone.setText("");
                    }
                }, XLog::e);
        mCompositeDisposable.add(disposable);
        mOutsiderList.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        // Starts empty; updateResults swaps in each result list.
        mAdapter = new OutsiderAdapter(new ArrayList<>());
        mOutsiderList.setAdapter(mAdapter);
    }

    /**
     * Hides every panel while the query is pending, then strips characters before handing the text
     * to the presenter; the result panel is chosen later by updateResults or showNoNet.
     */
    private void searchOutsider() {
        hideAll();
        String text = mEtSearch.getText().toString().trim();
        // Trimming comes before these removals, so inner spaces go only at the last step; "
        // 138'_1%[2 " trims to "138'_1%[2", loses ', [, %, _ in turn to give "13812", and the
        // space removal leaves it as is.
        text = text.replace("'", "");
        text = text.replace("[", "");
        text = text.replace("%", "");
        text = text.replace("_", "");
        text = text.replace(" ", "");
        // mPresenter comes from BaseActivity, which gets it from initPresenter.
        mPresenter.searchUserByPhoneNumber(text);
    }

    @Override
    protected FindUserByPhonePresenter initPresenter() {
        return new FindUserByPhonePresenterImpl();
    }

    /**
     * Shared target of all four header and empty-state listeners; ids not listed here do nothing.
     */
    public void click(View v) {
        int id = v.getId();
        if (id == R.id.search_cancel) {
            finish();
        } else if (id == R.id.search_content_clear) {
            // Clearing the text feeds the debounced stream, which hides the clear icon and all
            // panels.
            mEtSearch.setText("");
        } else if (id == R.id.search_tip_layout || id == R.id.empty_refresh) {
            searchOutsider();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // clear disposes the text-change subscription so its callbacks stop touching views after
        // destruction.
        mCompositeDisposable.clear();
    }

    /**
     * Used before a search and for empty input, so no stale result or error panel lingers.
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
    public void updateResults(List<UserAbstractBean> members) {
        // A null list is treated like an empty one: the no-data panel shows and the adapter gets a
        // fresh empty list.
        if (members == null || members.isEmpty()) {
            showNoData();
            mAdapter.replaceData(new ArrayList<>());
        } else {
            showResults();
            mAdapter.replaceData(members);
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Inner, not static, so activity can return the enclosing screen for the static onItemClick.
     */
    class OutsiderAdapter extends BaseQuickAdapter<UserAbstractBean, BaseViewHolder> {
        /**
         * Declared before the static block for the same reason as in the listeners: textual order
         * would let this null overwrite the value set in initJoinPoints.
         */
        private static JoinPoint.StaticPart itemClickJoinPoint = null;

        static {
            initJoinPoints();
        }

        private static void initJoinPoints() {
            Factory factory = new Factory("FindUserByPhoneActivity.java", OutsiderAdapter.class);
            // Describes the row-click lambda: parameter types and names are colon-separated and
            // matched in order, item then v.
            itemClickJoinPoint = factory.makeSJP("method-execution",
                    factory.makeMethodSig("1002", "lambda$convert$0",
                            "com.peldetor.contacts.selector.FindUserByPhoneActivity$OutsiderAdapter",
                            "com.briroza.platform.common.module.relationship.entity.UserAbstractBean:android.view.View", "item:v",
                            "", "void"), 0);
        }

        OutsiderAdapter(List<UserAbstractBean> data) {
            // Every row is inflated from search_outsider_item.
            super(R.layout.search_outsider_item, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, final UserAbstractBean item) {
            // Null items leave the row unbound and without a click listener.
            if (item == null) {
                return;
            }
            ImageView icon = helper.getView(R.id.search_outsider_icon);
            // default_avatar_icon is passed as the default image for the circle-cropped avatar.
            MFImageHelper.setCircleCropImageView(item.getAvatar(), icon, R.drawable.default_avatar_icon);
            helper.setText(R.id.search_outsider_name, PetNameUtils.showName(item.getPetName(), item.getDisplayName()));
            helper.setText(R.id.search_outsider_phone, item.getMobile());
            helper.setText(R.id.search_outsider_crop, item.getCorpName());
            // Set on each bind, so a recycled row's listener captures the item currently bound to
            // it.
            helper.itemView.setOnClickListener(v -> {
                // Runs onItemClick through the aspect hook
                try {
                    // The arguments item and v follow the order of the signature built in
                    // initJoinPoints.
                    JoinPoint point = Factory.makeJP(itemClickJoinPoint, this, this, item, v);
                    AspectHookManager.aspectOf().onLambdaClickLitener(
                            new OutsiderItemClickClosure(new Object[]{this, item, v, point}).linkClosureAndJoinPoint(69648));
                } catch (Throwable throwable) {
                    throw rethrow(throwable);
                }
            });
        }

        /**
         * Opens the user detail page for the row's user id from the enclosing activity, then
         * reports the click to Sensors tracking.
         */
        static final void onItemClick(OutsiderAdapter adapter, UserAbstractBean item, View view, JoinPoint point) {
            UserDetailManager.start(adapter.activity(), item.getUserId());
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        }

        @SuppressWarnings("unchecked")
        private <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
            throw (T) thrown;
        }

        /**
         * Gives the static onItemClick, which only receives the adapter, a way to reach the
         * enclosing activity.
         */
        private FindUserByPhoneActivity activity() {
            return FindUserByPhoneActivity.this;
        }
    }
}
