/*
 * Searches the message history of one session, opened through start with a session id and a group
 * flag. Submitting the keyboard search action stores the trimmed keyword and asks the presenter
 * for the first page, which comes back through updateViewForSearchResult. Load-more passes the
 * adapter's oldest message id, and its page lands in loadMore. One of three panels shows at a
 * time: the category grid, the no-result view, or the result list. The cancel, clear and category
 * clicks are each wrapped in an AroundClosure with a join point and handed to AspectHookManager.
 */
package com.jallaza.im.ui.historymsg;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jallaza.base.BaseActivity;
import com.jallaza.im.R;
import com.jallaza.im.common.utils.PatternUtil;
import com.jallaza.im.preMedia.PreMediaActivity;
import com.jallaza.im.ui.chatting.Chatting2Activity;
import com.jallaza.im.ui.group.bean.P2PGroupMessageBean;
import com.jallaza.im.ui.historymsg.adapter.MemberHistoryMsgAdapter;
import com.jallaza.im.ui.historymsg.presenter.SearchHistoryPreseneter;
import com.jallaza.im.ui.historymsg.presenter.SearchHistoryPreseneterImpl;
import com.jallaza.im.ui.search.bean.SearchResult;
import com.briroza.platform.common.analytics.sensorsdata.EventTrace;
import com.briroza.platform.common.module.selector.group.GroupMemberSelector;
import com.briroza.platform.common.utils.KeyboardUtils;
import com.briroza.platform.common.utils.PetNameUtils;
import com.briroza.platform.framework.function.Action;
import com.briroza.platform.framework.utils.ToastUtils;
import com.ixvenor.eop.utils.aspect.AspectHookManager;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

/**
 * 搜索历史消息
 */
public class SearchHistoryMainActivity extends BaseActivity<SearchHistoryPreseneter> implements View.OnClickListener,SearchHistoryPreseneter.SearchHistoryView{

    private EditText mSearchEt;
    private ImageView mIvClear;
    private ConstraintLayout mCategoryLayout;
    private LinearLayout mHistoryLayout;
    private TextView mTvCountMsg;
    private View mNoMsgLayout;
    /**
     * Defaults to true, so without an intent or extra the group-member category is offered.
     */
    private boolean isFromGroup = true;
    /**
     * Session whose history is searched; passed to every presenter call and category screen.
     * onCreate overwrites it with getStringExtra, which yields null when the extra is absent.
     */
    private String mSessionId ="";
    private RecyclerView mRvHistory;
    private RecyclerView mRvTag;
    private MemberHistoryMsgAdapter mAdapter;
    private SmartRefreshLayout mRefreshLayout;
    /**
     * Set only when a non-blank trimmed keyword is submitted; load-more, the adapter keyword and
     * the chat jump reuse it, so it keeps the last search even after the field is cleared.
     */
    private String mSearchContent= "";//搜索关键字

    /**
     * Intent extra keys written by start and read back in onCreate; both sides must use these same
     * constants.
     */
    private final static String PERSON_OR_GROUP_ID = "groupID";
    private final static String IS_GROUP = "search_group";

    @Override
    public void onClick(View v) {
        try {
            // The click is routed through AspectHookManager with a closure holding [this, v, join
            // point]; the closure calls onCancelClick, which holds the actual click logic.
            AspectHookManager.aspectOf().onClickLitener(new OnClickClosure(new Object[]{this, v, Factory.makeJP(onClickJoinPoint, this, this, v)}).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            // sneakyThrow never returns normally; the throw lets the method end while the original
            // throwable propagates unwrapped.
            throw sneakyThrow(throwable);
        }
    }

    /**
     * Builds the launch intent; sessionID is the chat or group to search and isFromGroup decides
     * whether the member category appears.
     */
    public static void start(Context fromActivity, String sessionID,boolean isFromGroup){
        Intent intent = new Intent(fromActivity,SearchHistoryMainActivity.class);
        intent.putExtra(PERSON_OR_GROUP_ID,sessionID);
        intent.putExtra(IS_GROUP,isFromGroup);
        fromActivity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_history_main);
        Intent intent = getIntent();
        // Without an intent the field defaults stay; a missing group extra falls back to true.
        if (intent != null){
            isFromGroup = intent.getBooleanExtra(IS_GROUP,true);
            mSessionId = intent.getStringExtra(PERSON_OR_GROUP_ID);
        }
        // initView must follow setContentView, because every findViewById relies on the inflated
        // layout, and must follow reading the extras, because the category list checks isFromGroup
        // while it is built.
        initView();
    }

    private void initView(){
        mSearchEt = findViewById(R.id.search_content);
        mIvClear = findViewById(R.id.search_content_clear);
        mCategoryLayout = findViewById(R.id.category_layout_history_msg);
        mHistoryLayout = findViewById(R.id.history_layout);
        mTvCountMsg = findViewById(R.id.tv_count_history_msg);
        mNoMsgLayout = findViewById(R.id.no_history_msg_layout);
        mRefreshLayout = findViewById(R.id.refereshLayout);

        mRvHistory = findViewById(R.id.rv_history_msg_main);
        mRvHistory.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new MemberHistoryMsgAdapter(this);
        mRvHistory.setAdapter(mAdapter);
        // Tapping a result opens that session's chat at the message, passing the keyword along;
        // the name comes from PetNameUtils.showName with the pet and display names, or is empty
        // when the sender has no user info.
        mAdapter.setOnItemClickListener((position, searchResult) -> {
            P2PGroupMessageBean bean = searchResult.getMessageBean();
            String chattingId = bean.getSessionId();
            String chattingName = bean.getUserInfo()== null ? "" : PetNameUtils.showName(bean.getUserInfo().getPetName(),
                    bean.getUserInfo().getDisplayName());
            Chatting2Activity.startForSearch(this,chattingId,bean.getMessage(),chattingName,mSearchContent);
        });
        TextView cancelView = findViewById(R.id.search_cancel);
        // The cancel button is made visible here; its clicks reach onClick, the only view
        // registered with this listener.
        cancelView.setVisibility(View.VISIBLE);

        mRvTag = findViewById(R.id.rv_search);
        // Categories sit three per row; with the member entry there are four cells, so the second
        // row holds one.
        mRvTag.setLayoutManager(new GridLayoutManager(this, 3));
        // The anonymous ArrayList subclass fills the list at construction, so the set of
        // categories is fixed here; each Action reads mSessionId only when its cell is tapped.
        mRvTag.setAdapter(new SearchTypeAdatper(new ArrayList<Pair<Integer, Action>>() {
            {
                // Member search is only offered for groups; it builds a GroupMemberSelector for
                // this session in SHOW pattern with the member-history list route.
                if (isFromGroup) {
                    add(Pair.create(R.string.group_member, () -> new GroupMemberSelector.Builder(mSessionId).
                            title(getString(R.string.search_by_member)).pattern(GroupMemberSelector.PATTERN.SHOW)
                            .route("/im/MemberHistoryMsgListActivity").build().select(SearchHistoryMainActivity.this, 0)));
                }
                // Each remaining category logs a click_search_result event with its content type
                // before opening its screen for the same session.
                add(Pair.create(R.string.date, () -> {
                    EventTrace.track("click_search_result", "content_type", "日期");
                    HistoryDateActivity.start(SearchHistoryMainActivity.this, mSessionId);
                }));
                add(Pair.create(R.string.photo_video, () -> {
                    EventTrace.track("click_search_result", "content_type", "图片/视频");
                    PreMediaActivity.start(SearchHistoryMainActivity.this, mSessionId);
                }));
                add(Pair.create(R.string.search_file, () -> {
                    EventTrace.track("click_search_result", "content_type", "文件");
                    HistoryFileActivity.start(SearchHistoryMainActivity.this,mSessionId);
                }));
            }
        }));
        cancelView.setOnClickListener(this);
        mIvClear.setOnClickListener(v -> {
            try {
                // Same routing as onClick; the closure calls onClearClick, which
                // clears the text.
                AspectHookManager.aspectOf().onLambdaClickLitener(new InitViewClickClosure(new Object[]{this, v, Factory.makeJP(initViewLambdaJoinPoint, this, this, v)}).linkClosureAndJoinPoint(69648));
            } catch (Throwable throwable) {
                throw sneakyThrow(throwable);
            }
        });

        // Caps the query at 100 characters.
        mSearchEt.setFilters(new InputFilter[]{new InputFilter.LengthFilter(100)});
        // Only the IME search action is handled, yet returning true consumes every editor action,
        // so the default editor handling does not run.
        mSearchEt.setOnEditorActionListener((v, actionId, event) -> {
            if(actionId==EditorInfo.IME_ACTION_SEARCH){
                // An empty field hides the clear icon and returns to the category grid without
                // querying.
                if (TextUtils.isEmpty(v.getText().toString())){
                    mIvClear.setVisibility(View.GONE);
                    showCategoryLayout();
                }else {
                    // A field of only spaces shows the clear icon but trims to "", so no search
                    // starts and the previous keyword stays.
                    String searchContent = v.getText().toString().trim();
                    mIvClear.setVisibility(View.VISIBLE);
                    if (!TextUtils.isEmpty(searchContent)){
                        mSearchContent = searchContent;
                        // An empty last-id argument requests the first page.
                        mPresenter.searchHistoryMsg(mSessionId,mSearchContent,"");
                    }
                }
            }
            return true;
        });

        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Paging continues from the oldest message already shown, using the stored keyword
                // rather than the current field text.
                mPresenter.searchHistoryMsg(mSessionId, mSearchContent, mAdapter.getOldestMsgId());
            }
        });

    }


    /**
     * Passes content, key and a fixed hex color to PatternUtil.getSpannableColorString and wraps
     * the result in a SpannableStringBuilder.
     */
    public static SpannableStringBuilder getSpannableStringBuilder(String content, String key){
        return SpannableStringBuilder.valueOf(PatternUtil.getSpannableColorString(content,key,"#28dfb0"));
    }

    /**
     * Each show* helper sets all three panels, so exactly one of category grid, no-result view and
     * result list is visible afterwards.
     */
    private void showCategoryLayout(){
        mCategoryLayout.setVisibility(View.VISIBLE);
        mNoMsgLayout.setVisibility(View.GONE);
        mHistoryLayout.setVisibility(View.GONE);
    }

    private void showNoMsgLayout(){
        mNoMsgLayout.setVisibility(View.VISIBLE);
        mCategoryLayout.setVisibility(View.GONE);
        mHistoryLayout.setVisibility(View.GONE);
    }

    private void showMsgLayout(){
        mNoMsgLayout.setVisibility(View.GONE);
        mCategoryLayout.setVisibility(View.GONE);
        mHistoryLayout.setVisibility(View.VISIBLE);
    }

    @Override
    protected SearchHistoryPreseneter initPresenter() {
        // Assigns mPresenter directly as well as returning it, and registers this activity as the
        // view the presenter reports to.
        mPresenter = new SearchHistoryPreseneterImpl(this);
        mPresenter.register(this);
        return mPresenter;
    }

    @Override
    public void showError(String errorMsg) {
        // Errors appear as a centered toast; the visible panel is left unchanged.
        ToastUtils.showTextCenterToast(errorMsg);
    }

    /**
     * Adapter for the category grid: each cell shows the string resource in first and runs the
     * Action in second when tapped.
     */
    class SearchTypeAdatper extends RecyclerView.Adapter {


        private List<Pair<Integer, Action>> mData;

        public SearchTypeAdatper(List<Pair<Integer, Action>> data) {
            mData = data;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new VH(LayoutInflater.from(SearchHistoryMainActivity.this).inflate(R.layout.item_search_type, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            ((TextView) holder.itemView.findViewById(R.id.tv_tag)).setText(mData.get(position).first);
            // A new listener is set on every bind, replacing the one from the view's previous
            // position; the position captured here is the one used on click.
            holder.itemView.setOnClickListener(v -> {
                try {
                    // Unlike the other closures, state carries the adapter and the boxed position,
                    // which the click body needs to pick the Action.
                    AspectHookManager.aspectOf().onLambdaClickLitener(new SearchTypeClickClosure(new Object[]{this, Conversions.intObject(position), v, Factory.makeJP(onBindJoinPoint, this, this,  Conversions.intObject(position), v)}).linkClosureAndJoinPoint(69648));
                } catch (Throwable throwable) {
                    throw sneakyThrow(throwable);
                }
            });
        }

        @Override
        public int getItemCount() {
            return mData.size();
        }

        class VH extends RecyclerView.ViewHolder {

            public VH(@NonNull View itemView) {
                super(itemView);
            }
        }

    }

    static {
        // Builds the static join-point descriptors for the three wrapped click methods once per
        // class load; each records method name, declaring type, parameter types and names, and
        // Factory.makeJP joins it with the runtime target and arguments at click time.
        initViewLambdaJoinPoint = new Factory("SearchHistoryMainActivity.java", SearchHistoryMainActivity.class).makeSJP("method-execution", new Factory("SearchHistoryMainActivity.java", SearchHistoryMainActivity.class).makeMethodSig("1002", "lambda$initView$1", "com.jallaza.im.ui.historymsg.SearchHistoryMainActivity", "android.view.View", "v", "", "void"), 0);
        onClickJoinPoint = new Factory("SearchHistoryMainActivity.java", SearchHistoryMainActivity.class).makeSJP("method-execution", new Factory("SearchHistoryMainActivity.java", SearchHistoryMainActivity.class).makeMethodSig("1", "onClick", "com.jallaza.im.ui.historymsg.SearchHistoryMainActivity", "android.view.View", "v", "", "void"), 0);
        onBindJoinPoint = new Factory("SearchHistoryMainActivity.java", SearchTypeAdatper.class).makeSJP("method-execution", new Factory("SearchHistoryMainActivity.java", SearchTypeAdatper.class).makeMethodSig("1002", "lambda$onBindViewHolder$0", "com.jallaza.im.ui.historymsg.SearchHistoryMainActivity$SearchTypeAdatper", "int:android.view.View", "position:v", "", "void"), 0);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void updateViewForSearchResult(List<SearchResult> searchResultList) {
        // A null or empty first page switches to the no-result view and leaves the adapter's
        // previous rows in place.
        if (searchResultList == null || searchResultList.isEmpty()){
            showNoMsgLayout();
        }else {
            showMsgLayout();
            // The count reflects only this page, e.g. a first page of 20 shows 20; loadMore later
            // replaces it with the adapter's full count.
            mTvCountMsg.setText(getString(R.string.total_msgs,searchResultList.size()));
            mAdapter.setKeyWord(mSearchContent);
            mAdapter.setData(searchResultList);
        }
    }

    @Override
    public void loadMore(boolean enableLoadMore, List<SearchResult> searchResultList) {
        // Stops the load-more animation with enableLoadMore as its flag, even when the page is
        // empty.
        mRefreshLayout.finishLoadMore(enableLoadMore);
        if (searchResultList != null && !searchResultList.isEmpty()){
            mAdapter.loadMore(searchResultList);
        }
        // Recounts from the adapter, so 20 shown plus 15 loaded reads 35; an empty page leaves the
        // count unchanged.
        mTvCountMsg.setText(getString(R.string.total_msgs,mAdapter.getItemCount()));
    }

    // Click bodies invoked by the aspect closures
    static final void onClearClick(SearchHistoryMainActivity searchHistoryMainActivity,View v,JoinPoint joinPoint){
        // Clearing only empties the field; the clear icon, visible panel and stored keyword stay
        // until the next search action.
        searchHistoryMainActivity.mSearchEt.setText("");
        // Each click body reports the view to the Sensors Data auto-track helper after its own
        // work.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    static final void onCancelClick(SearchHistoryMainActivity searchHistoryMainActivity,View v,JoinPoint joinPoint){
        // Calls KeyboardUtils.showKeyboard with false before finishing, and only for the cancel
        // button's id.
        if (v.getId() == R.id.search_cancel){
            KeyboardUtils.showKeyboard(searchHistoryMainActivity,false);
            searchHistoryMainActivity.finish();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    static final void onSearchTypeClick(SearchTypeAdatper adapter,int position,View v,JoinPoint joinPoint){
        // position is the one captured when the cell was bound; second is the Action built in
        // initView's category list.
        adapter.mData.get(position).second.run();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    // Rethrows a checked throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // T is inferred as an unchecked type at call sites, so callers need no throws clause while
        // a checked throwable still propagates as is.
        throw (T) thrown;
    }


    /**
     * Filled by the static block, which runs before any instance exists, so they are set before
     * any click can build a join point.
     */
    private static JoinPoint.StaticPart initViewLambdaJoinPoint;
    private static JoinPoint.StaticPart onBindJoinPoint;
    private static JoinPoint.StaticPart onClickJoinPoint;
}
