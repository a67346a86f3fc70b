/*
 * Screen that lets the user search a list of sources and tick up to a limit of them. initData asks
 * the presenter to load sources, and updateSourceList receives them. Every change in the search
 * box or the list runs refresh, which filters by the typed text and either fills the adapter or
 * shows the no-data view. Ticks are never held here: each row asks the presenter, which reads and
 * writes the static SourceSelectManager lists. Those lists are what remains after the screen
 * closes.
 */
package com.jallaza.todo.search.source;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jallaza.base.BaseActivity;
import com.jallaza.base.TopBar;
import com.jallaza.todo.R;
import com.jallaza.todo.R2;
import com.jallaza.todo.source.data.TodoSource;
import com.briroza.platform.framework.helper.MFImageHelper;
import com.briroza.platform.framework.utils.ToastUtils;
import com.briroza.platform.framework.utils.dialog.DialogUtils;

import java.util.ArrayList;
import java.util.List;

public class TodoSearchSourceActivity extends BaseActivity<TodoSearchSourcePresenter>
        implements TodoSearchSourcePresenter.TodoSourceView {

    @BindView(R2.id.search_content)
    EditText mSearch;       //搜索输入框
    @BindView(R2.id.search_content_clear)
    ImageView mSearchClear; //清空搜索内容按钮
    @BindView(R2.id.todo_search_source_list)
    RecyclerView mSourceList;  //数据列表
    @BindView(R2.id.no_data_layout)
    View mNoDataLayout; //没有数据提示

    private TopBar mTopBar;
    private TodoSourceAdapter mAdapter;
    private List<TodoSource> mSources;
    private String mSearchContent;

    /**
     * The caller gets the result in onActivityResult under requestCode and must read the choices
     * from SourceSelectManager, since the intent carries no data.
     */
    public static void startForResult(Activity activity, int requestCode) {
        Intent intent = new Intent(activity, TodoSearchSourceActivity.class);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(null);
        setContentView(R.layout.activity_todo_search_source);
        ButterKnife.bind(this);
        initTopBar(this);
        initView();
        initData();
    }

    private void initTopBar(Activity activity) {
        mTopBar = TopBar.inflate(activity);
        mTopBar.hide(View.VISIBLE)
                .leftText(R.string.cancel, v -> {
                    onBackPressed();
                })
                .title(R.string.todo_source_title)
                .rightText(R.string.confirm, v -> {
                    // RESULT_OK carries no extras; confirming only closes the screen, because
                    // every tick was already written into SourceSelectManager when it was made.
                    setResult(Activity.RESULT_OK);
                    finish();
                })
                .hide(10);
    }

    public void initView() {
        mSourceList.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        mAdapter = new TodoSourceAdapter(new ArrayList<>());
        mSourceList.setAdapter(mAdapter);
        mSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Trimming means text made only of spaces counts as empty. The clear button then
                // hides and the full list shows.
                mSearchContent = s.toString().trim();
                if (!TextUtils.isEmpty(mSearchContent)) {
                    mSearchClear.setVisibility(View.VISIBLE);
                } else {
                    mSearchClear.setVisibility(View.INVISIBLE);
                }
                refresh();
            }
        });
        // Setting empty text fires afterTextChanged again, which hides this button and refreshes
        // the full list.
        mSearchClear.setOnClickListener(view -> mSearch.setText(""));
    }

    private void initData() {
        // Must exist before init runs, because the presenter's callback may call updateSourceList,
        // which writes into this list.
        mSources = new ArrayList<>();
        mPresenter.init();
    }

    @Override
    protected TodoSearchSourcePresenter initPresenter() {
        return new TodoSearchSourcePresenterImpl();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        //覆盖父类方法，不保存实例状态
    }

    @Override
    protected void onDestroy() {
        DialogUtils.getInstants().dismiss();
        super.onDestroy();
    }

    @Override
    public void showError(String error) {
        ToastUtils.showToast(error);
    }

    @Override
    public void updateSourceList(List<TodoSource> dataList) {
        // A null or empty load returns before refresh, so the list and no-data views keep whatever
        // state they already had.
        if (dataList == null || dataList.isEmpty()) {
            return;
        }
        mSources.clear();
        mSources.addAll(dataList);
        refresh();
    }

    /**
     * 刷新数据列表
     */
    private void refresh() {
        // Either the filtered list or mSources itself when the search is empty. The adapter
        // receives that list directly.
        List<TodoSource> needs = doFilter();
        if (needs != null && !needs.isEmpty()) {
            mNoDataLayout.setVisibility(View.GONE);
            mSourceList.setVisibility(View.VISIBLE);
            mAdapter.replaceData(needs);
            mAdapter.notifyDataSetChanged();
        } else {
            mSourceList.setVisibility(View.GONE);
            mNoDataLayout.setVisibility(View.VISIBLE);
        }
    }


    /**
     * 按搜索内容过滤数据源
     */
    private List<TodoSource> doFilter() {
        // mSearchContent is null until the first text change, and isEmpty treats null as empty, so
        // the whole list is returned.
        if (TextUtils.isEmpty(mSearchContent)) {
            return mSources;
        }
        List<TodoSource> needs = new ArrayList<>();
        for (TodoSource select : mSources) {
            // Plain case-sensitive substring match: the search "ab" matches "labs" but not "Abc".
            if (select.getSourceName().contains(mSearchContent)) {
                needs.add(select);
            }
        }
        return needs;
    }

    /**
     * 数据源选择数据源列表的RecyclerView的Adapter
     */
    private class TodoSourceAdapter extends BaseQuickAdapter<TodoSource, BaseViewHolder> {

        TodoSourceAdapter(List<TodoSource> data) {
            super(R.layout.todo_search_source_item, data);
        }

        @Override
        protected void convert(BaseViewHolder baseViewHolder, TodoSource item) {
            if (item == null) {
                return;
            }
            // 头像
            ImageView imageView = baseViewHolder.getView(R.id.todo_search_source_img);
            MFImageHelper.setCircleCropImageView(item.getSourceAvatar(), imageView,
                    R.drawable.default_source_icon);
            // 名称
            baseViewHolder.setText(R.id.todo_search_source_name, item.getSourceName());
            // 选择框
            CheckBox checkbox = baseViewHolder.getView(R.id.todo_search_source_checkbox);
            // Both branches show the current selection state. A source that cannot be selected
            // shows disabled but can still appear ticked.
            if (mPresenter.canSelect(item)) {
                checkbox.setEnabled(true);
                checkbox.setChecked(mPresenter.isSelect(item));
            } else {
                checkbox.setEnabled(false);
                checkbox.setChecked(mPresenter.isSelect(item));
            }
            // The row click carries the canSelect guard. The checkbox needs none, since a disabled
            // CheckBox receives no clicks.
            baseViewHolder.setOnClickListener(R.id.todo_search_source_item, (view) -> {
                if (mPresenter.canSelect(item)) {
                    checkEvent(baseViewHolder, item);
                }
            });

            baseViewHolder.setOnClickListener(R.id.todo_search_source_checkbox, (view) -> {
                checkEvent(baseViewHolder, item);
            });
        }

        /**
         * Toggles the tick through the presenter. Deselecting is never limited, while selecting is
         * refused once overLimit is true. Each path rebinds the row, because clicking a CheckBox
         * flips its own check first. On a refused eleventh pick with the limit at 10, that rebind
         * resets the box to unchecked.
         */
        private void checkEvent(BaseViewHolder holder, TodoSource vo) {
            if (!mPresenter.isSelect(vo)) {
                if (mPresenter.overLimit()) {
                    ToastUtils.showToast(String.format(getResources().getString(R.string.select_over_source), mPresenter.getMaxMembers()));
                    notifyItemChanged(holder.getAdapterPosition());
                } else {
                    mPresenter.select(vo);
                    notifyItemChanged(holder.getAdapterPosition());
                }
            } else {
                mPresenter.removeSelect(vo);
                notifyItemChanged(holder.getAdapterPosition());
            }
        }
    }
}
