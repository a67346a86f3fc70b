/*
 * Shows a group's members as a searchable, sectioned list with a checkbox per member; the
 * presenter owns the selection and its limit. init(groupId) on the presenter leads back to
 * updateSelectorList, which stores the members and calls refresh. refresh filters them by the
 * search text, sorts them through the index-bar helper, hands the sorted list to both the header
 * decoration and the adapter, and updates the footer count. Confirm returns RESULT_OK with no
 * data, so the caller must read the selection from elsewhere.
 */
package com.jallaza.todo.handler;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.View;
import android.widget.CheckBox;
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
import com.jallaza.base.indexbar.helper.IIndexBarDataHelper;
import com.jallaza.base.indexbar.helper.IndexBarDataHelperImpl;
import com.jallaza.base.indexbar.suspension.SuspensionDecoration;
import com.jallaza.todo.R;
import com.jallaza.todo.R2;
import com.briroza.platform.common.module.address.data.AddressIndex;
import com.briroza.platform.common.module.commonuser.entity.Friend;
import com.briroza.platform.common.module.selector.data.SelectUser;
import com.briroza.platform.common.module.user.entities.UserInfo;
import com.briroza.platform.framework.helper.MFImageHelper;
import com.briroza.platform.framework.utils.ToastUtils;
import com.briroza.platform.framework.utils.XLog;
import com.briroza.platform.framework.utils.dialog.DialogUtils;
import com.peldetor.im.user.UserManager;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class TodoHandlerActivity extends BaseActivity<TodoHandlerPresenter> implements TodoHandlerPresenter.TodoHandlerView {

    /**
     * Intent key for the group id; initData reads it back.
     */
    private static final String GROUP_ID = "groupId";
    @BindView(R2.id.todo_handler_list)
    RecyclerView mHandlerList;
    @BindView(R2.id.search)
    EditText mSearch;
    @BindView(R2.id.search_clear)
    ImageView mSearchClear;
    @BindView(R2.id.no_data_layout)
    View mNoDataLayout;
    private TopBar mTopBar;
    private TodoHandlerAdapter mAdapter;
    private CompositeDisposable mDisposables;
    private List<AddressIndex> mIndexBeans;
    private IIndexBarDataHelper mIndexBarDataHelper;
    private SuspensionDecoration mDecoration;
    private String mSearchContent;
    private List<SelectUser> mSelectors;

    private RelativeLayout mFooterView;
    private TextView mFooterTv;

    /**
     * The result intent carries no extras; only the result code tells the caller that confirm was
     * pressed.
     */
    public static void startForResult(Activity activity,String groupId,int requestCode){
        Intent i = new Intent(activity,TodoHandlerActivity.class);
        i.putExtra(GROUP_ID,groupId);
        activity.startActivityForResult(i,requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Saved state is discarded, and onSaveInstanceState saves none, so members are always
        // reloaded.
        super.onCreate(null);
        setContentView(R.layout.activity_todo_handler);
        ButterKnife.bind(this);
        initTopBar(this);
        initView();
        initData();
    }

    private void initTopBar(Activity activity) {
        mTopBar = TopBar.inflate(activity);
        mTopBar.leftImg(com.briroza.platform.common.R.drawable.top_back_blue, v -> {
            onBackPressed();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        })
                .title(R.string.todo_handler_title)
                .rightText(R.string.confirm,v -> {
                    // No intent is attached, so nothing about the chosen members travels back in
                    // the result.
                    setResult(RESULT_OK);
                    finish();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                })
                .hide(10);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
    }

    public void initView() {
        mHandlerList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        mIndexBarDataHelper = new IndexBarDataHelperImpl();
        // Starts with an empty list; changePinyin later gives it the sorted index beans, which are
        // in the same order as the adapter rows, so the section headers line up with the rows.
        mDecoration = new SuspensionDecoration(this, new ArrayList<>())
                .setColorTitleBg(0xffffffff)//设置背景颜色
                .setFontColor(com.briroza.platform.common.R.color.text_color_6)//设置字体颜色
                .setTitleFontSize((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, getResources().getDisplayMetrics()))
                .setmTitleHeight((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 22, getResources().getDisplayMetrics()));
        mHandlerList.addItemDecoration(mDecoration);

        // Inflated once and reused; refresh moves it in and out of the adapter and writes the
        // member count into mFooterTv.
        mFooterView = (RelativeLayout) getLayoutInflater().inflate(R.layout.todo_handler_list_footer,null);
        mFooterView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        mFooterTv = mFooterView.findViewById(R.id.todo_handler_footer);

        mAdapter = new TodoHandlerAdapter(new ArrayList<>());
        mHandlerList.setAdapter(mAdapter);

        mSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The text is trimmed, so input made only of spaces counts as empty and the full
                // member list is shown.
                mSearchContent = s.toString().trim();
                if (!TextUtils.isEmpty(mSearchContent)) {
                    mSearchClear.setVisibility(View.VISIBLE);
                } else {
                    mSearchClear.setVisibility(View.INVISIBLE);
                }
                // Every edit, including clearing the field, rebuilds the list from mSelectors.
                refresh();
            }
        });
        mSearchClear.setOnClickListener(v -> {
            // Setting empty text fires afterTextChanged, which hides this button and shows all
            // members again.
            mSearch.setText("");
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    private void initData() {
        // Created before mPresenter.init so that updateSelectorList and refresh find these lists
        // ready when the presenter answers.
        mDisposables = new CompositeDisposable();
        mIndexBeans = new ArrayList<>();
        mSelectors = new ArrayList<>();

        String groupId = getIntent().getStringExtra(GROUP_ID);
        mPresenter.init(groupId);
    }

    @Override
    protected TodoHandlerPresenter initPresenter() {
        return new TodoHandlerPresenterImpl();
    }

    @Override
    public void showError(String msg) {
        ToastUtils.showToast(msg);
    }

    @Override
    public void updateSelectorList(List<SelectUser> selectors) {
        // A null or empty list is ignored: the previous members stay and no refresh happens.
        if (selectors != null && !selectors.isEmpty()) {
            mSelectors.clear();
            mSelectors.addAll(selectors);
            refresh();
        }
    }

    @Override
    protected void onDestroy() {
        DialogUtils.getInstants().dismiss();
        super.onDestroy();
        // Cancels the avatar lookups started during binding; clearing keeps the container usable,
        // unlike dispose.
        mDisposables.clear();
    }

    /**
     * Both branches also fix visibility. An empty filter result hides the list and drops the
     * footer, while a non-empty one rebuilds the rows and the footer count.
     */
    private void refresh(){
        List<SelectUser> results = doFilter();
        if (results != null && !results.isEmpty()) {
            mNoDataLayout.setVisibility(View.GONE);
            // selectors -> indexs
            changePinyin(results);
            // indexs -> selectors
            results = indexBeans2Selectors();
            mAdapter.replaceData(results);
            mAdapter.notifyDataSetChanged();
            // Removing before adding keeps the one footer view from being attached twice when
            // refresh runs repeatedly.
            mAdapter.removeFooterView(mFooterView);
            mAdapter.addFooterView(mFooterView);
            // The count is the number of rows shown after filtering; for example, 3 matches out of
            // 10 members shows 3.
            mFooterTv.setText(String.format(getResources().getString(R.string.todo_handler_num),results.size()));
            mHandlerList.setVisibility(View.VISIBLE);
        } else {
            mHandlerList.setVisibility(View.GONE);
            mNoDataLayout.setVisibility(View.VISIBLE);
            if (mAdapter != null) {
                mAdapter.removeFooterView(mFooterView);
            }
        }
    }

    /**
     * Replaces the previous beans, wraps each member's five fields in a Friend with adName as its
     * name, sorts them in place with the index-bar helper, and hands the same list to the
     * decoration.
     */
    private void changePinyin(List<SelectUser> selectUsers) {
        mIndexBeans.clear();
        for (SelectUser selectUser : selectUsers) {
            Friend friend = new Friend();
            friend.setAvatar(selectUser.getAvatar());
            friend.setImNo(selectUser.getImNo());
            friend.setUserId(selectUser.getUserId());
            friend.setName(selectUser.getAdName());
            friend.setMobile(selectUser.getMobile());
            mIndexBeans.add(new AddressIndex(friend));
        }
        mIndexBarDataHelper.sortSourceDatas(mIndexBeans);
        mDecoration.setmDatas(mIndexBeans);
    }

    /**
     * Reverses changePinyin in the sorted order. Only avatar, imNo, userId, name and mobile are
     * carried across; Friend's name goes back into adName.
     */
    private List<SelectUser> indexBeans2Selectors(){
        List<SelectUser> selectors = new ArrayList<>();
        if (!mIndexBeans.isEmpty()) {
            for (AddressIndex index : mIndexBeans) {
                SelectUser selectUser = new SelectUser();
                Friend friend = index.getContactNod();
                selectUser.setAvatar(friend.getAvatar());
                selectUser.setImNo(friend.getImNo());
                selectUser.setUserId(friend.getUserId());
                selectUser.setAdName(friend.getName());
                selectUser.setMobile(friend.getMobile());
                selectors.add(selectUser);
            }
        }
        return selectors;
    }

    /**
     * An empty search returns mSelectors itself, not a copy. Otherwise matching is a
     * case-sensitive substring test on adName: "Li" matches "Li Ming" but not "li ming".
     */
    private List<SelectUser> doFilter() {
        List<SelectUser> filterData = new ArrayList<>();
        if (TextUtils.isEmpty(mSearchContent)) {
            return mSelectors;
        } else {
            for (SelectUser contactPerson : mSelectors) {
                if (contactPerson.getAdName().contains(mSearchContent)) {
                    filterData.add(contactPerson);
                }
            }
            return filterData;
        }
    }

    /**
     * Inner class, so binding can reach the activity's presenter, its disposables and its
     * resources.
     */
    private class TodoHandlerAdapter extends BaseQuickAdapter<SelectUser,BaseViewHolder>{

        TodoHandlerAdapter(List<SelectUser> selectUserList){
            super(R.layout.todo_handler_list_item,selectUserList);
        }

        @Override
        protected void convert(BaseViewHolder helper, SelectUser item) {
            if (item == null) return;
            final ImageView avatar = helper.getView(R.id.todo_handler_img);
            // The tag records which item this view was bound to, because a recycled view may be
            // rebound before the lookup returns.
            avatar.setTag(R.id.todo_handler_img, item);
            // The fetched avatar is written back into item, then loaded into the ImageView
            // captured for this bind if that view still shows this item.
            Disposable disposable = UserManager.getInstance().getUserAsy(item.getUserId())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe((Consumer<UserInfo>) userInfo -> {
                        if (userInfo != null) {
                            item.setAvatar(userInfo.getAvatar());
                            if (avatar.getTag(R.id.todo_handler_img) == item) {
                                MFImageHelper.setCircleCropImageView(item.getAvatar(), avatar, R.drawable.default_avatar_icon);
                            }
                        }
                    }, XLog::e);
            // One disposable is added per bind; they accumulate until onDestroy clears them.
            mDisposables.add(disposable);
            helper.setText(R.id.todo_handler_name, item.getAdName());
            CheckBox checkBox = helper.getView(R.id.todo_handler_checkbox);
            // Only selectable members get an enabled box; every box shows the presenter's selection.
            if (mPresenter.canSelect(item)) {
                checkBox.setEnabled(true);
                checkBox.setChecked(mPresenter.isSelect(item));
            } else {
                checkBox.setEnabled(false);
                checkBox.setChecked(mPresenter.isSelect(item));
            }
            // Tapping the row toggles selection only for selectable members; for others the tap is
            // only tracked.
            helper.setOnClickListener(R.id.todo_handler_item, v -> {
                if (mPresenter.canSelect(item)) {
                    checkEvent(helper,item);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
            // A disabled CheckBox delivers no clicks, so this listener acts only for members that
            // canSelect allows.
            helper.setOnClickListener(R.id.todo_handler_checkbox, v -> {
                checkEvent(helper,item);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
        }

        /**
         * Toggles the item in the presenter. When adding is refused because overLimit reports
         * true, a toast shows getMaxMembers instead. Every branch rebinds the row, which resets
         * the box to the presenter's state; this undoes the box's own toggle on a refused tap. For
         * example, with the limit reached, tapping an unselected member shows the toast and the
         * box returns to unchecked.
         */
        private void checkEvent(BaseViewHolder helper, SelectUser item) {
            if (!mPresenter.isSelect(item)) {
                if (mPresenter.overLimit()) {
                    ToastUtils.showToast(String.format(TodoHandlerActivity.this.getResources().getString(R.string.select_over_limit), mPresenter.getMaxMembers()));
                    notifyItemChanged(helper.getAdapterPosition());
                } else {
                    mPresenter.select(item);
                    notifyItemChanged(helper.getAdapterPosition());
                }
            } else {
                mPresenter.removeSelect(item);
                notifyItemChanged(helper.getAdapterPosition());
            }
        }
    }
}
