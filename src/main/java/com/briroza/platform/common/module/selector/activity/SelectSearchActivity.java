/*
 * Searches for users to pick, scoped by mCropId, and lets the picks be reviewed and confirmed.
 * Typed text is debounced and, when short enough, handed to the presenter as a fresh search. The
 * presenter answers through refresh, addMore, showEmpty or showNoNet, and scrolling to the end
 * asks it for the next page. A bottom bar shows the selection count, opens SelectListActivity to
 * review picks and confirms with RESULT_OK, and a layout listener lifts that bar above the soft
 * keyboard; in just-show mode the bar is hidden and the listener is not installed.
 */
package com.briroza.platform.common.module.selector.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jallaza.base.BaseActivity;
import com.jakewharton.rxbinding2.widget.RxTextView;
import com.briroza.platform.common.R;
import com.briroza.platform.common.helper.CommonHelper;
import com.briroza.platform.common.module.selector.data.Selector;
import com.briroza.platform.common.module.selector.data.UserVO;
import com.briroza.platform.common.module.selector.presenter.SelectSearchPresenter;
import com.briroza.platform.common.module.selector.presenter.SelectSearchPresenterImpl;
import com.briroza.platform.common.utils.DeviceUtil;
import com.briroza.platform.common.utils.KeyboardUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * 搜索
 */
public class SelectSearchActivity extends BaseActivity<SelectSearchPresenter> implements SelectSearchPresenter.View {
    /**
     * Request code for the review screen; onActivityResult refreshes the same way whatever code or
     * result comes back.
     */
    private static final int REQUEST_CODE_TO_SELECT_LIST = 12;
    /**
     * Used both to delay showing the keyboard after launch and to delay finishing after the
     * keyboard is hidden.
     */
    public static final int DELAY_MILLIS = 300;
    /**
     * Longer texts are kept and show the clear button but trigger no search.
     */
    public static final int MAX_SEARCH_CONTENT_LEN = 30;
    private View parent;
    private EditText vSearch;
    private ImageView vSearchClear;
    private RecyclerView vList;
    private View vEmpty;
    private TextView vSelectNum;
    private TextView vSelectAction;
    private Selector mSelector;
    private SelectSearchAdapter mAdapter;

    private String mSearchTxt;
    private String mCropId;

    private boolean isClearText;//是否是清除搜索关键字
    private View vNoNet;

    public static void start(Activity activity, Selector selector, int requestCode) {
        Intent intent = new Intent(activity, SelectSearchActivity.class);
        intent.putExtra("SELECT_PARAM", selector);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Read before super.onCreate so it is already set if the base class builds the presenter
        // there, since initPresenter passes it on. It is dereferenced without a null check, so the
        // screen must be opened through start.
        mSelector = getIntent().getParcelableExtra("SELECT_PARAM");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_search);

        initView();
        initData();
        // In just-show mode the count bar is hidden, so there is nothing to lift above the
        // keyboard.
        if (!mSelector.isJustShow()) {
            addKeyboardListener(parent, findViewById(R.id.select_count));
        }
    }



    private void addKeyboardListener(View parent, View selectCount) {
        parent.getViewTreeObserver().addOnGlobalLayoutListener(() -> {
            Rect r = new Rect();
            parent.getWindowVisibleDisplayFrame(r);
            int screenHeight = parent.getRootView().getHeight();
            // This is the height of the window hidden below the visible frame, and more than 200
            // px is taken to mean the keyboard is open. For example, a 2000 px root with a visible
            // bottom of 1200 gives 800, so the bar's bottom margin becomes 800 minus the
            // navigation bar height; a closed keyboard resets the margin to 0.
            int heightDifference = screenHeight - (r.bottom);
            if (heightDifference > 200) {
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) selectCount.getLayoutParams();
                layoutParams.setMargins(0, 0, 0, heightDifference - DeviceUtil.getNavigationBarHeight(this));
                selectCount.setLayoutParams(layoutParams);
            } else {
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) selectCount.getLayoutParams();
                layoutParams.setMargins(0, 0, 0, 0);
                selectCount.setLayoutParams(layoutParams);
            }
        });
    }


    private void initView() {
        findViewById(R.id.search_cancel).setVisibility(View.VISIBLE);
        // Hides the keyboard first and finishes after the delay, without setting a result.
        findViewById(R.id.search_cancel).setOnClickListener(v -> {
            KeyboardUtils.forceHideKeyboard(SelectSearchActivity.this, vSearch.getWindowToken());
            finishDelay();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        parent = findViewById(R.id.parent);
        vSearch = findViewById(R.id.search_content);
        vSearchClear = findViewById(R.id.search_content_clear);
        vSearchClear.setOnClickListener(v -> {
            // Empties the field and the results at once; the debounced empty text that follows
            // clears the already empty list again.
            vSearch.setText("");
            vSearchClear.setVisibility(View.GONE);
            refresh(new ArrayList<>());
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        vList = findViewById(R.id.list);
        vList.setLayoutManager(new LinearLayoutManager(this));
        vSelectNum = findViewById(R.id.select_num);
        vSelectAction = findViewById(R.id.select_action);

        // textChanges also emits the current text on subscription, so the first debounced event,
        // with the field empty, just clears the list. Only the last text before a 500 ms pause
        // reaches the handler, which runs on the main thread.
        RxTextView.textChanges(vSearch)
                .debounce(500, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
                .subscribe(charSequence -> {
                    if (isClearText) {
                        isClearText = false;
                    } else {
                        if (!TextUtils.isEmpty(charSequence)) {
                            mSearchTxt = charSequence.toString();
                            // A new search, not a page, starts only when the text is at most 30
                            // characters and mCropId is set. initData fills mCropId during
                            // onCreate, before any debounced event can arrive here.
                            if (charSequence.length() <= MAX_SEARCH_CONTENT_LEN && !TextUtils.isEmpty(mCropId)) {
                                mPresenter.search(mCropId, mSearchTxt, false);
                            }
                            vSearchClear.setVisibility(View.VISIBLE);
                        } else {
                            refresh(new ArrayList<>());
                            vSearchClear.setVisibility(View.GONE);
                        }
                    }
                });


        // Starts empty; the presenter and Selector are shared with the adapter so rows can change
        // the selection.
        mAdapter = new SelectSearchAdapter(new ArrayList<>(), mPresenter, mSelector);
        vList.setAdapter(mAdapter);
        vSelectNum.setOnClickListener(v -> {
            // Opens the review list; any removals made there are picked up in onActivityResult.
            SelectListActivity.start(this, REQUEST_CODE_TO_SELECT_LIST);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        vSelectAction.setOnClickListener(v -> {
            KeyboardUtils.forceHideKeyboard(SelectSearchActivity.this, vSearch.getWindowToken());
            // RESULT_OK is set only here, so only confirming tells the caller to use the
            // selection.
            setResult(RESULT_OK);
            finishDelay();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        vSearch.requestFocus();
        //延迟弹出输入法
        vSearch.postDelayed(() -> {
            KeyboardUtils.showSoftKeyBoard(this, vSearch);
        }, DELAY_MILLIS);
        vEmpty = findViewById(R.id.no_data_layout);
        vNoNet = findViewById(R.id.empty_view);
        findViewById(R.id.empty_refresh).setOnClickListener(v -> {
            // Retry repeats the last search text as a fresh first page.
            mPresenter.search(mCropId, mSearchTxt, false);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        if (mSelector.isJustShow()) {
            findViewById(R.id.select_count).setVisibility(View.GONE);
        }

        // Returning false hides the keyboard without consuming the touch, so scrolling and row
        // clicks still work.
        vList.setOnTouchListener((v, event) -> {
            KeyboardUtils.forceHideKeyboard(SelectSearchActivity.this, vList.getWindowToken());
            return false;
        });;

        vList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            private int lastVisibleItem;

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Requests the next page once scrolling stops with the last row visible and the
                // adapter not yet fully loaded: with 20 rows, a last visible position of 19 gives
                // 20 >= 20.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && (lastVisibleItem + 1) >= mAdapter.getItemCount() && mAdapter != null) {
                    if (!mAdapter.isLoaded()) {
                        mPresenter.search(mCropId, mSearchTxt, true);
                    }
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                if (layoutManager != null) {
                    // The cast holds because initView sets a LinearLayoutManager on this list.
                    lastVisibleItem = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
                }
            }
        });
    }

    private void initData() {
        vSelectAction.setText(mSelector.getSureContent(this));
        refreshSelectCount(mPresenter.getSelectCount());
        mCropId = String.valueOf(CommonHelper.getCropId());
    }

    private String formatSureContent(int count) {
        // Single-select shows the plain label; otherwise the label, count and maximum are
        // formatted together, so a count of 3 and a maximum of 9 both go into select_sure_action.
        if (mSelector.isSingleSelect()) {
            return mSelector.getSureContent(this);
        }

        return String.format(getString(R.string.select_sure_action),
                mSelector.getSureContent(this),
                count,
                mSelector.getMaxMembers()
        );
    }


    @Override
    protected SelectSearchPresenter initPresenter() {
        return new SelectSearchPresenterImpl(this, mSelector);
    }


    @Override
    public void refresh(List<UserVO> searchUsers) {
        // A result brings the list back if showEmpty or showNoNet hid it earlier.
        if (vList.getVisibility() == View.GONE) {
            vEmpty.setVisibility(View.GONE);
            vNoNet.setVisibility(View.GONE);
            vList.setVisibility(View.VISIBLE);
        }
        // The adapter gets the current search text along with the rows.
        mAdapter.refresh(mSearchTxt, searchUsers);
    }

    @Override
    public void addMore(List<UserVO> searchUsers) {
        if (vList.getVisibility() == View.GONE) {
            vEmpty.setVisibility(View.GONE);
            vNoNet.setVisibility(View.GONE);
            vList.setVisibility(View.VISIBLE);
        }
        mAdapter.addMore(searchUsers);
    }

    @Override
    public void refreshSelectCount(int count) {
        // With nothing selected both the count button and the confirm button are disabled, so the
        // review list cannot be opened empty and nothing can be confirmed.
        if (count <= 0) {
            vSelectNum.setText(String.format(getString(R.string.select_none)));
            vSelectNum.setEnabled(false);
            vSelectAction.setEnabled(false);
        } else {
            vSelectNum.setText(String.format(getString(R.string.select_count), count));
            vSelectNum.setEnabled(true);
            vSelectAction.setEnabled(true);
        }
        vSelectAction.setText(formatSureContent(count));
    }

    @Override
    public void refresh() {
        // Rebinds the rows without changing the data, so the selection marks are redrawn.
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void showEmpty() {
        vList.setVisibility(View.GONE);
        vNoNet.setVisibility(View.GONE);
        vEmpty.setVisibility(View.VISIBLE);
    }

    @Override
    public void clearSearchText() {
        // The flag makes the debounced handler swallow the empty-text event this causes once,
        // instead of clearing the results.
        isClearText = true;
        vSearch.setText("");
    }

    @Override
    public void showNoNet() {
        vList.setVisibility(View.GONE);
        vEmpty.setVisibility(View.GONE);
        vNoNet.setVisibility(View.VISIBLE);
    }

    @Override
    public void showError(String tips) {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Runs for any request and result, since the review screen may have removed picks that the
        // rows and the count still show.
        mAdapter.notifyDataSetChanged();
        refreshSelectCount(mPresenter.getSelectCount());
    }

    private void finishDelay() {
        // Posted on vSearch so the keyboard can hide before the activity closes.
        vSearch.postDelayed(this::finish, DELAY_MILLIS);
    }
}
