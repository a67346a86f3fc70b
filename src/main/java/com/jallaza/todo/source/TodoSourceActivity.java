package com.jallaza.todo.source;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jallaza.base.BaseActivity;
import com.jallaza.base.TopBar;
import com.jallaza.todo.R;
import com.jallaza.todo.source.data.TodoSource;
import com.briroza.platform.framework.helper.MFImageHelper;
import com.briroza.platform.framework.utils.ScreenUtils;
import com.briroza.platform.framework.utils.ToastUtils;
import com.briroza.platform.framework.utils.dialog.DialogUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 待办来源页面
 */
public class TodoSourceActivity extends BaseActivity<TodoSourcePresenter> implements TodoSourcePresenter.TodoSourceView {

    public static final String TODO_SOURCE = "todoSource";
    @BindView(R2.id.search_content)
    EditText mSearch;

    @BindView(R2.id.search_content_clear)
    ImageView mSearchClear;

    @BindView(R2.id.todo_source_list)
    RecyclerView mSourceList;

    @BindView(R2.id.no_data_layout)
    View mNoDataLayout;

    private TopBar mTopBar;

    private TodoSourceAdapter mAdapter;

    private RelativeLayout mHeaderView;

    /**
     * Full unfiltered list from the presenter; created in initData and refilled in place by
     * updateSourceList, and doFilter returns this same list when the search text is empty.
     */
    private List<TodoSource> mSources;

    /**
     * 搜索内容
     */
    private String mSearchContent;


    public static void startForResult(Activity activity, int requestCode) {
        Intent intent = new Intent(activity, TodoSourceActivity.class);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Writes nothing into outState, which pairs with onCreate handing null to super.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The saved bundle is not passed on, so the page is built from scratch each time it is
        // created.
        super.onCreate(null);
        setContentView(R.layout.activity_todo_source);
        // Binding must come before initView, which uses the bound views.
        ButterKnife.bind(this);

        initTopBar(this);

        initView();

        // initData creates mSources before asking the presenter to load, because updateSourceList
        // clears and fills that list.
        initData();
    }

    /**
     * 设置顶部导航栏
     */
    private void initTopBar(Activity activity) {
        mTopBar = TopBar.inflate(activity);
        mTopBar.leftImg(com.briroza.platform.common.R.drawable.top_back_blue, view -> {
                    onBackPressed();
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                })
                .title(R.string.todo_source_title)
                .hide(10);
    }
    @Override
    protected TodoSourcePresenter initPresenter() {
        return new TodoSourcePresenterImpl();
    }


    public void initView() {
        mSourceList.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        mAdapter = new TodoSourceAdapter(new ArrayList<>());
        mSourceList.setAdapter(mAdapter);

        initHeaderView();

        mSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Leading and trailing spaces are trimmed, so a search of only spaces counts as
                // empty and shows every source.
                mSearchContent = s.toString().trim();
                if (!TextUtils.isEmpty(mSearchContent)) {
                    mSearchClear.setVisibility(View.VISIBLE);
                } else {
                    mSearchClear.setVisibility(View.INVISIBLE);
                }
                // Filtering runs on every edit against the in-memory list; no new request is made.
                refresh();
            }
        });
        mSearchClear.setOnClickListener(v -> {
            // Setting empty text fires afterTextChanged, which hides the clear button and
            // refreshes with the full list.
            mSearch.setText("");
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    /**
     * 初始化header view
     */
    private void initHeaderView() {
        // The header reuses the row layout at a fixed 68dp height and turns it into a "no source"
        // choice: placeholder image, name icon hidden, fixed label.
        mHeaderView = (RelativeLayout) getLayoutInflater().inflate(R.layout.todo_source_list_item, null);
        mHeaderView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ScreenUtils.dp2px(this, 68)));
        ImageView todoSourceImg = mHeaderView.findViewById(R.id.todo_source_img);
        MFImageHelper.setImageView(R.drawable.todo_source_select_none_icon, todoSourceImg);

        ImageView todoSourceIcon = mHeaderView.findViewById(R.id.todo_source_icon);
        todoSourceIcon.setVisibility(View.GONE);

        TextView todoSourceName = mHeaderView.findViewById(R.id.todo_source_name);
        todoSourceName.setText(R.string.todo_source_select_none);

        ImageView todoSourceSelect = mHeaderView.findViewById(R.id.todo_source_select);
        mHeaderView.setOnClickListener(v -> {
            // An empty Intent with RESULT_OK signals that no source was chosen; the check mark is
            // shown just before the page goes back.
            setResult(Activity.RESULT_OK, new Intent());
            todoSourceSelect.setVisibility(View.VISIBLE);
            onBackPressed();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

    }

    private void initData() {
        mSources = new ArrayList<>();
        mPresenter.init();
    }

    @Override
    protected void onDestroy() {
        // Dismisses any dialog still held by the shared DialogUtils instance before the activity
        // is destroyed.
        DialogUtils.getInstants().dismiss();
        super.onDestroy();
    }

    @Override
    public void showError(String error) {
        ToastUtils.showToast(error);
    }

    /**
     * 请求到待办来源数据
     */
    @Override
    public void updateSourceList(List<TodoSource> todoSources) {
        // Null or empty results are ignored, leaving whatever list or empty state is already on
        // screen.
        if (todoSources == null || todoSources.isEmpty()) {
            return;
        }
        mSources.clear();
        mSources.addAll(todoSources);
        refresh();
    }

    /**
     * Applies the current search to mSources and shows either the list with its header or the
     * no-data layout.
     */
    private void refresh() {
        List<TodoSource> sources = doFilter();
        if (sources == null || sources.isEmpty()) {
            mSourceList.setVisibility(View.GONE);
            mNoDataLayout.setVisibility(View.VISIBLE);
            if (mAdapter != null) {
                mAdapter.removeHeaderView(mHeaderView);
            }
            return;
        }
        mNoDataLayout.setVisibility(View.GONE);
        mAdapter.replaceData(sources);
        mAdapter.notifyDataSetChanged();
        // Removing before adding keeps exactly one header when refresh runs repeatedly, for
        // example once per keystroke.
        mAdapter.removeHeaderView(mHeaderView);
        mAdapter.addHeaderView(mHeaderView);
        mSourceList.setVisibility(View.VISIBLE);
    }

    /**
     * 过滤
     */
    private List<TodoSource> doFilter() {
        // Matching is a case-sensitive substring test on the name: "Dev" matches "Dev Team" but
        // not "dev team", and sources with an empty name never match a non-empty search.
        if (TextUtils.isEmpty(mSearchContent)) {
            // Returns the backing list itself, not a copy.
            return mSources;
        }
        final List<TodoSource> list = new ArrayList<>();
        for (TodoSource source : mSources) {
            final String name = source.getSourceName();
            if (!TextUtils.isEmpty(name) && name.contains(mSearchContent)) {
                list.add(source);
            }
        }
        return list;
    }

    private class TodoSourceAdapter extends BaseQuickAdapter<TodoSource, BaseViewHolder> {

        TodoSourceAdapter(List<TodoSource> data) {
            super(R.layout.todo_source_list_item, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, final TodoSource item) {
            if (item == null) {
                return;
            }
            ImageView todoSourceImg = helper.getView(R.id.todo_source_img);
            // The avatar is circle-cropped, with default_source_icon passed as the default image.
            MFImageHelper.setCircleCropImageView(item.getSourceAvatar(), todoSourceImg, R.drawable.default_source_icon);
            helper.setText(R.id.todo_source_name, item.getSourceName());
            helper.setVisible(R.id.todo_source_icon, true);

            helper.setOnClickListener(R.id.todo_source_item, v -> {
                helper.setVisible(R.id.todo_source_select, true);
                Intent intent = new Intent();
                intent.putExtra(TODO_SOURCE, item);
                // Sets the result on the enclosing activity and finishes it directly, whereas the
                // header row goes back through onBackPressed.
                outerActivity().setResult(Activity.RESULT_OK, intent);
                outerActivity().finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
        }

        private TodoSourceActivity outerActivity() {
            return TodoSourceActivity.this;
        }
    }

}
