package com.jallaza.todo.search;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jallaza.base.BaseActivity;
import com.jallaza.todo.R;
import com.jallaza.todo.R2;
import com.jallaza.todo.detail.TodoDetailActivity;
import com.jallaza.todo.search.data.SimpleTodo;
import com.jallaza.todo.search.source.SourceSelectManager;
import com.jallaza.todo.search.source.TodoSearchSourceActivity;
import com.jallaza.todo.source.data.TodoSource;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.briroza.platform.common.analytics.sensorsdata.EventTrace;
import com.briroza.platform.framework.utils.StringUtils;
import com.briroza.platform.framework.utils.ToastUtils;
import com.briroza.platform.framework.utils.dialog.DialogUtils;
import com.peldetor.im.utils.SearchMatcherUtil;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

public class TodoSearchActivity extends BaseActivity<TodoSearchPresenter> implements TodoSearchPresenter.TodoSearchView {

    /**
     * Pairs the source picker launch with its result in onActivityResult.
     */
    private static final int ADD_SOURCE_REQUEST_CODE = 7777;
    /**
     * The add entry is recognized by its position as the last item, not by this id.
     */
    private static final String TODO_SOURCE_ADD = "TodoSourceAdd";

    @BindView(R2.id.search_content)
    EditText mSearch;
    @BindView(R2.id.search_content_clear)
    ImageView mSearchClear;
    @BindView(R2.id.search_cancel)
    TextView mSearchCancel;


    @BindView(R2.id.todo_search_source_clear)
    ImageView mSourceClear;
    @BindView(R2.id.todo_search_source_list)
    RecyclerView mSourceList;
    @BindView(R2.id.todo_search_list)
    RecyclerView mTodoList;

    @BindView(R2.id.no_data_layout)
    View mNoDataLayout;

    private TodoAdapter mTodoAdapter;
    private TodoSourceAdapter mSourceAdapter;
    private String mKey = "";

    /**
     * Holds the single add entry that updateSourceList appends after every source list, keeping it
     * last.
     */
    private List<TodoSource> mFooter;//固定添加入口显示的;


    public static void start(Activity context) {
        Intent intent = new Intent(context, TodoSearchActivity.class);
        context.startActivity(intent);
    }

    /**
     * Writes nothing into outState; because onCreate also passes null to super, the screen does
     * not restore earlier view state after being recreated.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(null);
        setContentView(R.layout.activity_todo_search);
        ButterKnife.bind(this);
        initView();
    }

    public void  initView(){
        mSearchCancel.setVisibility(View.VISIBLE);
        // Lays the chips out in rows that wrap onto new lines; MyFlexboxLayoutManager supplies
        // layout params the item views can use.
        MyFlexboxLayoutManager flexboxLayoutManager = new MyFlexboxLayoutManager(this);
        flexboxLayoutManager.setFlexDirection(FlexDirection.ROW);
        flexboxLayoutManager.setFlexWrap(FlexWrap.WRAP);
        mSourceList.setLayoutManager(flexboxLayoutManager);

        mFooter = new ArrayList<>();
        TodoSource todoSource1 = new TodoSource();
        todoSource1.setSourceId(TODO_SOURCE_ADD);
        todoSource1.setSourceName(getResources().getString(R.string.todo_search_source_tip));
        mFooter.add(todoSource1);

        // Starts from a copy of mFooter, so changes to the adapter's data cannot alter the footer
        // list.
        mSourceAdapter = new TodoSourceAdapter(new ArrayList<>(mFooter));
        mSourceList.setAdapter(mSourceAdapter);
        mSourceAdapter.setOnItemClickListener((adapter, view, position) -> {
            // Only the last item, the add entry, reacts to taps; real source chips ignore them.
            if (position == mSourceAdapter.getData().size() - 1) {
                // Resets the shared selection, then seeds it with the chips now shown, all but the
                // add entry, so the picker receives the current chips as its selection.
                SourceSelectManager.release();
                SourceSelectManager.clearNotSelect();
                if (mTodoAdapter != null) {
                    List<TodoSource> todoSources = mSourceAdapter.getData();
                    List<TodoSource> selects = todoSources.subList(0,todoSources.size() - 1);
                    SourceSelectManager.addSelects(selects);// 将搜索到的source再加入管理器
                }
                TodoSearchSourceActivity.startForResult(this, ADD_SOURCE_REQUEST_CODE);
            }
        });

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this,RecyclerView.VERTICAL,false);
        mTodoList.setLayoutManager(linearLayoutManager);
        mTodoAdapter = new TodoAdapter(new ArrayList<>());
        mTodoList.setAdapter(mTodoAdapter);
        mTodoList.setVisibility(View.GONE);

        mNoDataLayout.setVisibility(View.GONE);

        mSearch.setHint(getResources().getString(R.string.todo_search_hint_tip));
        mSearch.setOnEditorActionListener((v, actionId, event) -> {
                // Returning true for every action marks it as handled, so the editor does no
                // default handling of its own.
                if (actionId == EditorInfo.IME_ACTION_SEARCH){
                    mKey = mSearch.getText().toString().trim();
                    // An empty or whitespace-only key shows a toast and sends no request.
                    if (TextUtils.isEmpty(mKey)) {
                        showError(getResources().getString(R.string.todo_search_key_tip));
                        return true;
                    }

                    List<TodoSource> todoSources = mSourceAdapter.getData();
                    // Drops the add entry: with chips A, B and the add entry, the ids of A and B
                    // are sent; with only the add entry, the id list is empty.
                    List<TodoSource> select = todoSources.subList(0,todoSources.size() - 1);
                    List<String> selectIds =new ArrayList<>();
                    if (!select.isEmpty()) {
                        for (TodoSource source : select) {
                            selectIds.add(source.getSourceId());
                        }
                    }
                    mPresenter.searchTodo(mKey, selectIds);
                }
                return true;
        });
        mSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Clearing the text hides the results and the no-data view but keeps mKey and the
                // adapter data until the next search.
                if (!TextUtils.isEmpty(s.toString().trim())) {
                    mSearchClear.setVisibility(View.VISIBLE);
                } else {
                    mSearchClear.setVisibility(View.INVISIBLE);
                    mTodoList.setVisibility(View.GONE);
                    mNoDataLayout.setVisibility(View.GONE);
                }
            }
        });

        mSearchClear.setOnClickListener( view -> {
            // Setting empty text fires afterTextChanged, which hides the clear button and the
            // result views.
            mSearch.setText("");
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });

    }



    @Override
    protected TodoSearchPresenter initPresenter() {
        return new TodoSearchPresenterImpl();
    }

    @OnClick({R2.id.search_cancel,R2.id.todo_search_source_clear})
    @SensorsDataInstrumented
    public void onClick(View view) {
        int id = view.getId();
        // Both bound views share this handler; the source clear button drops all chips and leaves
        // only the add entry.
        if (id == R.id.search_cancel) {
           this.onBackPressed();
        } else if (id == R.id.todo_search_source_clear) {
            updateSourceList(new ArrayList<>());
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK return from the picker replaces the chips; a cancel keeps the current ones.
        if (resultCode == RESULT_OK && requestCode == ADD_SOURCE_REQUEST_CODE) {
            updateSourceList(SourceSelectManager.getSelects());
        }
    }

    @Override
    public void showError(String error) {
        ToastUtils.showToast(error);
    }

    @Override
    protected void onDestroy() {
        DialogUtils.getInstants().dismiss();
        super.onDestroy();
        // Resets the shared static selection, so a later search screen does not start with this
        // screen's sources.
        SourceSelectManager.release();
        SourceSelectManager.clearNotSelect();
    }

    /**
     * Rebuilds the chip list so the adapter always holds at least the add entry. Null or empty
     * input hides the clear button. The footer is appended to the given list object itself.
     */
    public void updateSourceList(List<TodoSource> sources) {
        if (sources == null || sources.isEmpty()) {
            sources = new ArrayList<>();
            mSourceClear.setVisibility(View.GONE);
        } else {
            mSourceClear.setVisibility(View.VISIBLE);
        }
        sources.addAll(mFooter);// 加上固定的入口
        mSourceAdapter.replaceData(sources);
        mSourceAdapter.notifyDataSetChanged();
    }

    @Override
    public void updateTodoList(List<SimpleTodo> todos) {
        // Null or empty results show the no-data layout and leave the old adapter items in place
        // behind it.
        if (todos == null || todos.isEmpty()) {
            mTodoList.setVisibility(View.GONE);
            mNoDataLayout.setVisibility(View.VISIBLE);
            return;
        }
        mNoDataLayout.setVisibility(View.GONE);
        mTodoList.setVisibility(View.VISIBLE);

        mTodoAdapter.replaceData(todos);
        mTodoAdapter.notifyDataSetChanged();
    }


    private class TodoAdapter extends BaseQuickAdapter<SimpleTodo, BaseViewHolder> {


        TodoAdapter(List<SimpleTodo> data) {
            super(R.layout.todo_search_list_item, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, SimpleTodo item) {
            if (item == null) { return;}
            // Cuts the content around the key, then highlights the first match of mKey in the cut
            // text.
            String s = SearchMatcherUtil.getCutOff(item.getContent(),mKey);
            helper.setText(R.id.todo_search_content, getSpannableStringBuilder(s, mKey));
            helper.setOnClickListener(R.id.todo_search_item, v -> {
                EventTrace.track("click_search_result","content_type","待办");
                TodoDetailActivity.start(TodoSearchActivity.this,item.getTodoId());
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
        }

        private SpannableStringBuilder getSpannableStringBuilder(String source, String key) {
            SpannableStringBuilder spannableStringBuilder = SpannableStringBuilder.valueOf(
                    SearchMatcherUtil.getFirstMatchSpannable(source, key, "#27DFB0"));
            return spannableStringBuilder;
        }
    }

    private class TodoSourceAdapter extends BaseQuickAdapter<TodoSource, BaseViewHolder> {

        TodoSourceAdapter(List<TodoSource> data) {
            super(R.layout.todo_search_source_list_item, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, TodoSource item) {
            if (item == null) {
                return;
            }
            // Source names are shortened by StringUtils.cutOff with a limit of 10 so that chips
            // stay compact.
            helper.setText(R.id.todo_search_source_content, StringUtils.cutOff(item.getSourceName(),10));


        }


    }

    /**
     * Flexbox manager whose generateLayoutParams turns any incoming params into flexbox
     * LayoutParams. It picks the most specific constructor, so values held in RecyclerView or
     * margin params carry over.
     */
    public class MyFlexboxLayoutManager extends FlexboxLayoutManager {
        public MyFlexboxLayoutManager(Context context) {
            super(context);
        }

        public MyFlexboxLayoutManager(Context context, int flexDirection) {
            super(context, flexDirection);
        }

        public MyFlexboxLayoutManager(Context context, int flexDirection, int flexWrap) {
            super(context, flexDirection, flexWrap);
        }


        @Override
        public RecyclerView.LayoutParams generateLayoutParams(ViewGroup.LayoutParams lp) {
            if (lp instanceof RecyclerView.LayoutParams) {
                return new LayoutParams((RecyclerView.LayoutParams) lp);
            } else if (lp instanceof ViewGroup.MarginLayoutParams) {
                return new LayoutParams((ViewGroup.MarginLayoutParams) lp);
            } else {
                return new LayoutParams(lp);
            }
        }

    }
}
