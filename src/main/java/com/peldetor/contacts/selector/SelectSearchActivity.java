/*
 * Runs the contact-selection search screen: text typed into the search box is debounced and sent
 * to the presenter, which pushes results back through the View callbacks refresh, addMore,
 * showEmpty, showNoNet and refreshSelectCount. Each click listener and the keyboard layout
 * listener does not act directly. Instead it packs the activity, the view(s) and a JoinPoint into
 * an array, wraps the array in one of the closure classes and hands it to AspectHookManager, and
 * the closure calls the matching static handler here. The selector and search type come from the
 * launching intent. Confirming sets RESULT_OK and finishes after a short delay.
 */
package com.peldetor.contacts.selector;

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

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jallaza.base.BaseActivity;
import com.jakewharton.rxbinding2.widget.RxTextView;
import com.briroza.platform.common.R;
import com.briroza.platform.common.helper.CommonHelper;
import com.briroza.platform.common.module.selector.data.Selector;
import com.briroza.platform.common.module.selector.data.UserVO;
import com.briroza.platform.common.utils.DeviceUtil;
import com.briroza.platform.common.utils.KeyboardUtils;
import com.ixvenor.eop.utils.aspect.AspectHookManager;
import com.peldetor.contacts.selector.adapter.SelectSearchAdapter;
import com.peldetor.contacts.selector.presenter.SelectSearchPresenter;
import com.peldetor.contacts.selector.presenter.SelectSearchPresenterImpl;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.jallaza.base.route.ContactsRouter;

/**
 * 类描述 选人-搜索
 */
@Route(path = ContactsRouter.PATH_SELECT_SEARCH_ACTIVITY)
public class SelectSearchActivity extends BaseActivity<SelectSearchPresenter> implements SelectSearchPresenter.View {

    /**
     * Request code for opening SelectListActivity; onActivityResult does not check it and
     * refreshes the count after any result.
     */
    private static final int REQUEST_CODE_TO_SELECT_LIST = 12;

    private TextView vSelectNum;
    private TextView vSelectAction;
    private EditText vSearch;
    private boolean isClearText;//搜索框是否由代码清空, 是则忽略下一次文本变化

    private View vEmpty;
    private View vNoNet;
    private RecyclerView vList;
    private ImageView vSearchClear;
    private Selector mSelector;

    public static final int NORMAL_SELECT_SEARCH = 0;
    public static final int TRUST_SELECT_SEARCH = 1;
    private int searchType;

    private SelectSearchAdapter mAdapter;
    /**
     * Last non-empty search text, null until the user types something; the retry and load-more
     * paths reuse it.
     */
    private String mSearchTxt;
    /**
     * Set in initData from CommonHelper; searches from the text box are skipped while it is empty.
     */
    private String mCropId;
    /**
     * Root view whose layout passes drive the keyboard margin adjustment; assigned in initView
     * before addKeyboardListener uses it.
     */
    private View parent;

    //搜索框输入字符串的最大长度上限
    public static final int MAX_SEARCH_CONTENT_LEN = 30;
    /**
     * Shared delay for showing the keyboard after focus and for finishing the screen.
     */
    public static final int DELAY_MILLIS = 300;

    // 点击和布局监听交给埋点切面处理时使用的连接点
    static {
        // Builds one static join-point part per listener lambda, each describing that lambda's
        // signature and parameter names; the listener wrappers below combine these with the live
        // arguments on each event.
        Factory factory = new Factory("SelectSearchActivity.java", SelectSearchActivity.class);
        emptyRefreshJp = factory.makeSJP("method-execution",
                factory.makeMethodSig("1002", "lambda$initView$7", "com.peldetor.contacts.selector.SelectSearchActivity",
                "android.view.View", "v", "", "void"), 0);
        selectActionJp = factory.makeSJP("method-execution",
                factory.makeMethodSig("1002", "lambda$initView$5", "com.peldetor.contacts.selector.SelectSearchActivity",
                "android.view.View", "view", "", "void"), 0);
        selectNumJp = factory.makeSJP("method-execution",
                factory.makeMethodSig("1002", "lambda$initView$4", "com.peldetor.contacts.selector.SelectSearchActivity",
                "android.view.View", "v", "", "void"), 0);
        searchClearJp = factory.makeSJP("method-execution",
                factory.makeMethodSig("1002", "lambda$initView$2", "com.peldetor.contacts.selector.SelectSearchActivity",
                "android.view.View", "v", "", "void"), 0);
        searchCancelJp = factory.makeSJP("method-execution",
                factory.makeMethodSig("1002", "lambda$initView$1", "com.peldetor.contacts.selector.SelectSearchActivity",
                "android.view.View", "v", "", "void"), 0);
        keyboardLayoutJp = factory.makeSJP("method-execution",
                factory.makeMethodSig("1002", "lambda$addKeyboardListener$0",
                "com.peldetor.contacts.selector.SelectSearchActivity", "android.view.View:android.view.View",
                "parent:count", "", "void"), 101);
    }

    /**
     * Without a search type, onCreate falls back to NORMAL_SELECT_SEARCH.
     */
    public static void start(Activity activity, Selector selector, int reqCode) {
        Intent intent = new Intent(activity, SelectSearchActivity.class);
        intent.putExtra("SELECT_PARAM", selector);
        activity.startActivityForResult(intent, reqCode);
    }

    public static void start(Activity activity, Selector selector, int searchType, int reqCode) {
        Intent intent = new Intent(activity, SelectSearchActivity.class);
        intent.putExtra("SELECT_PARAM", selector);
        intent.putExtra("SEARCH_TYPE", searchType);
        activity.startActivityForResult(intent, reqCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Both extras are read before super.onCreate, because initPresenter hands mSelector and
        // searchType to the presenter and they must be set by then.
        mSelector = getIntent().getParcelableExtra("SELECT_PARAM");
        searchType = getIntent().getIntExtra("SEARCH_TYPE", NORMAL_SELECT_SEARCH);

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_search);
        initView();
        initData();

        // In just-show mode the count bar is hidden in initView, so no keyboard margin tracking is
        // attached.
        if (!mSelector.isJustShow()) {
            addKeyboardListener(parent, findViewById(R.id.select_count));
        }
    }

    private static JoinPoint.StaticPart keyboardLayoutJp;

    private void addKeyboardListener(final View parent, final View vCount) {
        // The listener fires on every global layout pass and is never removed, so the margin is
        // recomputed each time the keyboard opens, closes or the layout changes.
        parent.getViewTreeObserver().addOnGlobalLayoutListener(() -> {
            try {
                JoinPoint jp = Factory.makeJP(keyboardLayoutJp, this, this, parent, vCount);
                AspectHookManager aspectOf = AspectHookManager.aspectOf();
                // The slot order must match the casts in KeyboardLayoutClosure.run: activity,
                // parent, count view, JoinPoint.
                Object[] state = new Object[4];
                state[0] = this;
                state[1] = parent;
                state[2] = vCount;
                state[3] = jp;

                aspectOf.onLambdaClickLitener(new SelectSearchActivity$KeyboardLayoutClosure(state).linkClosureAndJoinPoint(69648));
            } catch (Throwable e) {
                // Any Throwable, checked or not, propagates unchanged out of the layout callback.
                throw rethrow(e);
            }
        });
    }

    /**
     * Keeps the count bar just above the soft keyboard by setting its bottom margin. Example: root
     * height 2340 px and visible-frame bottom 1500 give heightDiff 840, which is over 200, so with
     * a 130 px navigation bar the margin becomes 710. A diff of 200 or less resets the margin to
     * 0. The cast requires the count view's parent to be a RelativeLayout.
     */
    static final void adjustSelectCountMargin(SelectSearchActivity activity, View parent, View vCount, JoinPoint point) {
        /* 阅读理解: 这里是让选择人数的view永远高于键盘顶部一些 */
        Rect r = new Rect();

        //r will be populated with the coordinates of your view that area still visible.
        parent.getWindowVisibleDisplayFrame(r);

        int heightDiff = parent.getRootView().getHeight() - (r.bottom);
        if (heightDiff > 200) { // if more than 200 pixels, its probably a keyboard...
            RelativeLayout.LayoutParams paddingParams = (RelativeLayout.LayoutParams) vCount.getLayoutParams();
            paddingParams.setMargins(0, 0, 0, heightDiff - DeviceUtil.getNavigationBarHeight(activity));
            vCount.setLayoutParams(paddingParams);
        } else {
            RelativeLayout.LayoutParams paddingParams = (RelativeLayout.LayoutParams) vCount.getLayoutParams();
            paddingParams.setMargins(0, 0, 0, 0);
            vCount.setLayoutParams(paddingParams);
        }
    }

    /**
     * Must run before initData and before the keyboard listener, since both rely on views and
     * fields assigned here.
     */
    private void initView() {

        View vSearchCancel = findViewById(R.id.search_cancel);
        vSearchCancel.setVisibility(View.VISIBLE);
        vSearchCancel.setOnClickListener(v -> {
            onSearchCancelClick(v);
        });
        parent = findViewById(R.id.parent);

        vSearch = (EditText) findViewById(R.id.search_content);
        vSearchClear = (ImageView) findViewById(R.id.search_content_clear);
        vSearchClear.setOnClickListener(v -> {
            onSearchClearClick(v);
        });
        vList = (RecyclerView) findViewById(R.id.list);
        vList.setLayoutManager(new LinearLayoutManager(this));
        vSelectNum = (TextView) findViewById(R.id.select_num);
        vSelectAction = (TextView) findViewById(R.id.select_action);

        // RxBinding also emits the current text on subscription; with the 500 ms debounce on the
        // main thread, that first empty emission arrives after mAdapter is assigned below and
        // clears the list. Typing "ab" quickly yields a single emission of "ab".
        RxTextView.textChanges(vSearch)
                .debounce(500, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
                .subscribe(charSequence -> {

                    // clearSearchText sets this flag before emptying the box, so exactly one
                    // debounced emission, normally the resulting empty text, is swallowed and the
                    // list and clear icon are left as they are.
                    if (isClearText) {
                        isClearText = false;
                        return;
                    }

                    // mSearchTxt is updated even for text over the limit, so a retry or load-more
                    // afterwards uses that longer text.
                    if (!TextUtils.isEmpty(charSequence)) {
                        mSearchTxt = charSequence.toString();

                        if (charSequence.length() <= MAX_SEARCH_CONTENT_LEN) { // 搜索框输入字符串的长度超过30, 也不再搜索
                            if (!TextUtils.isEmpty(mCropId)) mPresenter.search(mCropId, mSearchTxt, false);
                        }

                        vSearchClear.setVisibility(View.VISIBLE);
                    } else {

                        // Emptied text clears the list but leaves mSearchTxt at its previous
                        // value.
                        refresh(new ArrayList<>());
                        vSearchClear.setVisibility(View.GONE);
                    }
                });

        mAdapter = new SelectSearchAdapter(new ArrayList<>(), mPresenter, mSelector);
        vList.setAdapter(mAdapter);
        vSelectNum.setOnClickListener(v -> {
            onSelectNumClick(v);
        });
        vSelectAction.setOnClickListener(v -> {
            onSelectActionClick(v);
        });
        // Focus first, then show the keyboard after DELAY_MILLIS.
        vSearch.requestFocus();
        vSearch.postDelayed(() -> {
            KeyboardUtils.showSoftKeyBoard(this, vSearch);
        }, DELAY_MILLIS);
        vEmpty = findViewById(R.id.no_data_layout);
        vNoNet = findViewById(R.id.empty_view);
        // Retries the first page of the current search after an empty or no-network result.
        findViewById(R.id.empty_refresh).setOnClickListener(v -> {
            onEmptyRefreshClick(v);
        });

        if (mSelector.isJustShow()) {

            findViewById(R.id.select_count).setVisibility(View.GONE);
        }

        // Returning false lets the RecyclerView still handle the touch, so scrolling works while
        // the keyboard is hidden.
        vList.setOnTouchListener((v, event) -> {

            // 一触到滑动,就隐藏搜索页的键盘
            KeyboardUtils.forceHideKeyboard(this, vList.getWindowToken());
            return false;
        });

        // Pages in more results: onScrolled records the last visible position, and when scrolling
        // stops at the end the next page is requested with the append flag true. Example: 20 items
        // and last visible index 19 give 19 + 1 >= 20, so a load starts unless the adapter reports
        // everything loaded.
        vList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            private int lastVisibleItem;

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                if (newState == RecyclerView.SCROLL_STATE_IDLE && lastVisibleItem + 1 >= mAdapter.getItemCount()) {
                    if (mAdapter != null && !mAdapter.isLoaded()) {
                        mPresenter.search(mCropId, mSearchTxt, true);
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                if (layoutManager != null) {
                    // The cast holds because initView installs a LinearLayoutManager on this list.
                    LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
                    lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();
                }
            }
        });
    }

    private static JoinPoint.StaticPart searchCancelJp;

    /**
     * Every click wrapper follows the same steps: build a JoinPoint from its static part, pack
     * activity, view and JoinPoint into the array the closure reads, and pass the closure to
     * AspectHookManager. The static handler runs only when the closure's run is invoked.
     */
    private void onSearchCancelClick(View v) {
        try {
            JoinPoint jp = Factory.makeJP(searchCancelJp, this, this, v);
            AspectHookManager aspectOf = AspectHookManager.aspectOf();
            Object[] state = new Object[3];
            state[0] = this;
            state[1] = v;
            state[2] = jp;

            aspectOf.onLambdaClickLitener(new SelectSearchActivity$SearchCancelClosure(state).linkClosureAndJoinPoint(69648));
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    /**
     * Hides the keyboard and finishes after the delay without setting a result, then reports the
     * click to the analytics SDK.
     */
    static final void onSearchCancelClick(SelectSearchActivity activity, View view, JoinPoint point) {
        KeyboardUtils.forceHideKeyboard(activity, activity.vSearch.getWindowToken());
        activity.finishDelay();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    private static JoinPoint.StaticPart searchClearJp;

    private void onSearchClearClick(View v) {
        try {
            JoinPoint jp = Factory.makeJP(searchClearJp, this, this, v);
            AspectHookManager aspectOf = AspectHookManager.aspectOf();
            Object[] state = new Object[3];
            state[0] = this;
            state[1] = v;
            state[2] = jp;

            aspectOf.onLambdaClickLitener(new SelectSearchActivity$SearchClearClosure(state).linkClosureAndJoinPoint(69648));
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    /**
     * The flag is not set here, so the debounced empty emission from setText("") later repeats the
     * list clear and icon hide; mSearchTxt keeps the old text.
     */
    static final void onSearchClearClick(SelectSearchActivity activity, View view, JoinPoint point) {
        activity.vSearch.setText("");
        activity.vSearchClear.setVisibility(View.GONE);
        activity.refresh(new ArrayList<UserVO>());
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    private static JoinPoint.StaticPart selectNumJp;

    private void onSelectNumClick(View v) {
        try {
            JoinPoint jp = Factory.makeJP(selectNumJp, this, this, v);
            AspectHookManager aspectOf = AspectHookManager.aspectOf();
            Object[] state = new Object[3];
            state[0] = this;
            state[1] = v;
            state[2] = jp;

            aspectOf.onLambdaClickLitener(new SelectSearchActivity$SelectNumClosure(state).linkClosureAndJoinPoint(69648));
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    /**
     * Opens the selected-members list; onActivityResult refreshes the adapter and count when it
     * returns.
     */
    static final void onSelectNumClick(SelectSearchActivity activity, View view, JoinPoint point) {
        SelectListActivity.start(activity, REQUEST_CODE_TO_SELECT_LIST);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    private static JoinPoint.StaticPart selectActionJp;

    private void onSelectActionClick(View v) {
        try {
            JoinPoint jp = Factory.makeJP(selectActionJp, this, this, v);
            AspectHookManager aspectOf = AspectHookManager.aspectOf();
            Object[] state = new Object[3];
            state[0] = this;
            state[1] = v;
            state[2] = jp;

            aspectOf.onLambdaClickLitener(new SelectSearchActivity$SelectActionClosure(state).linkClosureAndJoinPoint(69648));
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    /**
     * Sets RESULT_OK without a data intent, then finishes after the delay.
     */
    static final void onSelectActionClick(SelectSearchActivity activity, View view, JoinPoint point) {
        KeyboardUtils.forceHideKeyboard(activity, activity.vSearch.getWindowToken());
        activity.setResult(RESULT_OK);
        activity.finishDelay();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    private static JoinPoint.StaticPart emptyRefreshJp;

    private void onEmptyRefreshClick(View v) {
        try {
            JoinPoint jp = Factory.makeJP(emptyRefreshJp, this, this, v);
            AspectHookManager aspectOf = AspectHookManager.aspectOf();
            Object[] state = new Object[3];
            state[0] = this;
            state[1] = v;
            state[2] = jp;

            aspectOf.onLambdaClickLitener(new SelectSearchActivity$EmptyRefreshClosure(state).linkClosureAndJoinPoint(69648));
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    /**
     * Repeats a first-page search with the stored text, which is null if nothing was typed yet.
     */
    static final void onEmptyRefreshClick(SelectSearchActivity activity, View view, JoinPoint point) {
        activity.mPresenter.search(activity.mCropId, activity.mSearchTxt, false);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    private void initData() {

        // The initial label is replaced right away by refreshSelectCount, which formats it with
        // the count.
        vSelectAction.setText(mSelector.getSureContent(this));
        refreshSelectCount(mPresenter.getSelectCount());
        mCropId = String.valueOf(CommonHelper.getCropId());
    }

    /**
     * Single-select shows only the selector's label; otherwise the select_sure_action string is
     * filled with the label, the current count and the selector's maximum.
     */
    private String formatSureContent(int selectCount) {
        if (mSelector.isSingleSelect()) {

            return mSelector.getSureContent(this);
        } else {

            return String.format(getString(R.string.select_sure_action),
                    mSelector.getSureContent(this), selectCount, mSelector.getMaxMembers());
        }
    }

    /**
     * Called with mSelector and searchType already read from the intent in onCreate.
     */
    @Override
    protected SelectSearchPresenter initPresenter() {
        return new SelectSearchPresenterImpl(this, mSelector, searchType);
    }

    @Override
    public void refresh(List<UserVO> userList) {

        // Brings the list back if showEmpty or showNoNet hid it, so new results are visible.
        if (vList.getVisibility() == View.GONE) {

            vEmpty.setVisibility(View.GONE);
            vNoNet.setVisibility(View.GONE);
            vList.setVisibility(View.VISIBLE);
        }

        // The adapter receives the current search text together with the users.
        mAdapter.refresh(mSearchTxt, userList);
    }

    /**
     * Appends a further page; uses the same visibility restore as refresh.
     */
    @Override
    public void addMore(List<UserVO> userList) {

        if (vList.getVisibility() == View.GONE) {

            vEmpty.setVisibility(View.GONE);
            vNoNet.setVisibility(View.GONE);
            vList.setVisibility(View.VISIBLE);
        }

        mAdapter.addMore(userList);
    }

    @Override
    public void refreshSelectCount(int count) {

        // Zero or a negative count disables both the count link and the confirm button, so nothing
        // can be confirmed with no selection.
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

    /**
     * Redraws the current rows without changing data, for example after selection marks change.
     */
    @Override
    public void refresh() {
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
        // The flag must be set before setText, so the debounced listener skips the emission this
        // change causes.
        isClearText = true;
        vSearch.setText("");
    }

    @Override
    public void showNoNet() {
        vList.setVisibility(View.GONE);
        vEmpty.setVisibility(View.GONE);
        vNoNet.setVisibility(View.VISIBLE);
    }

    /**
     * Runs for any request or result code, redrawing rows and the count because the selection may
     * have changed on the other screen.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        mAdapter.notifyDataSetChanged();
        refreshSelectCount(mPresenter.getSelectCount());
    }

    private void finishDelay() {
        // Posting on vSearch delays finish by DELAY_MILLIS, for example letting the keyboard hide
        // first.
        vSearch.postDelayed(() -> {

            finish();
        }, DELAY_MILLIS);
    }

    // 将受检异常原样抛出, 不做包装
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The unchecked cast is erased, so the original Throwable is thrown as is; the
        // RuntimeException return type lets callers write throw rethrow(e) so the compiler treats
        // the catch block as ending.
        throw (T) thrown;
    }
}
