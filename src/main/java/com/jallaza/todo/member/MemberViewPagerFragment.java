package com.jallaza.todo.member;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jallaza.todo.R;
import com.jallaza.todo.data.bean.TodoMember;
import com.jallaza.todo.data.monitor.TodoMonitor;
import com.briroza.platform.common.utils.TimeUtil;
import com.briroza.platform.framework.helper.MFImageHelper;
import com.briroza.platform.framework.view.dialog.PeldetorAlertDialog;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

/**
 * 待办处理人状态fragment
 */

public class MemberViewPagerFragment extends Fragment {

    @BindView(R.id.todo_member_deal_list)
    RecyclerView mMemberList;
    @BindView(R.layout.pull_to_refresh_header_vertical)
    View mNoDataLayout;

    Unbinder mUnbinder;
    private MemberAdapter mAdapter;
    private String mTodoId;
    private Status mFlag;
    private boolean mCanDelete;
    private TodoMemberPresenter mPresenter;
    /**
     * Set only when a delete is confirmed and never reset in this class, so every later empty
     * update emits the event again.
     */
    private boolean mHasDelete = false;//是否删除过成员

    public enum Status {
        FINISH,
        UN_FINISH
    }

    public MemberViewPagerFragment() {
    }

    @SuppressLint("ValidFragment")
    private MemberViewPagerFragment(String todoId, Status flag, TodoMemberPresenter presenter, boolean isCreate) {
        this.mTodoId = todoId;
        this.mFlag = flag;
        this.mCanDelete = isCreate;
        this.mPresenter = presenter;
    }

    public static MemberViewPagerFragment newInstance(String todoId, Status flag, TodoMemberPresenter presenter, boolean canDelete) {
        return new MemberViewPagerFragment(todoId, flag, presenter, canDelete);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.todo_member_deal_list, container, false);
        // Binding must come before initView, which uses the bound list and empty-state views. The
        // unbinder is released in onDestroyView.
        mUnbinder = ButterKnife.bind(this, view);
        initView();
        return view;
    }

    @Override
    @SensorsDataInstrumented
    public void onResume() {
        super.onResume();
        SensorsDataAutoTrackHelper.trackFragmentResume(this);
    }

    private void initView() {
        // Starts in the empty state until updateMembers delivers data.
        mMemberList.setVisibility(View.GONE);
        mNoDataLayout.setVisibility(View.VISIBLE);
        mMemberList.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        mAdapter = new MemberAdapter(new ArrayList<>());
        mMemberList.setAdapter(mAdapter);
    }

    public void updateMembers(List<TodoMember> members) {
        // Null and empty are handled alike. The adapter's data is not replaced here, so the hidden
        // list keeps its earlier rows.
        if (members == null || members.isEmpty()) {
            // Only a fragment that has confirmed a delete emits the event. In the activity, only
            // the unfinished tab is built with deletion allowed.
            if (mHasDelete){
                TodoMonitor.getInstance().emitterTodo(TodoMonitor.TodoType.DELETE_ALL_UN_FINISH_MEMBER);
            }
            mNoDataLayout.setVisibility(View.VISIBLE);
            mMemberList.setVisibility(View.GONE);
        } else {
            mNoDataLayout.setVisibility(View.GONE);
            mMemberList.setVisibility(View.VISIBLE);
            // Swaps in the given list, then notifyDataSetChanged redraws every row.
            mAdapter.replaceData(members);
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the bound views, then drops the adapter and status held for this view.
        mUnbinder.unbind();
        this.mAdapter = null;
        this.mFlag = null;
    }

    @Override
    @SensorsDataInstrumented
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        SensorsDataAutoTrackHelper.trackOnHiddenChanged(this, hidden);
    }

    @Override
    @SensorsDataInstrumented
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        SensorsDataAutoTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    @Override
    @SensorsDataInstrumented
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        SensorsDataAutoTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }

    private class MemberAdapter extends BaseQuickAdapter<TodoMember, BaseViewHolder> {

        MemberAdapter(List<TodoMember> data) {
            super(R.layout.todo_member_deal_list_item, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, TodoMember item) {
            // A null item leaves the row unbound.
            if (item == null) {
                return;
            }
            ImageView icon = helper.getView(R.id.todo_member_deal_img);
            MFImageHelper.setCircleCropImageView(item.getAvatar(), icon, R.drawable.default_avatar_icon);
            helper.setText(R.id.todo_member_deal_name, item.getName());
            // Both statuses set the same time text and differ only in the tip string. When mFlag
            // is null, neither branch runs.
            if (mFlag == Status.UN_FINISH) {
                helper.setText(R.id.todo_member_deal_time, TimeUtil.formatChattingTime(getContext(), item.getUpdateTime()));
                helper.setText(R.id.todo_member_deal_tip, getContext().getResources().getString(R.string.todo_member_un_finish_tip));
            }
            if (mFlag == Status.FINISH) {
                helper.setText(R.id.todo_member_deal_time, TimeUtil.formatChattingTime(getContext(), item.getUpdateTime()));
                helper.setText(R.id.todo_member_deal_tip, getContext().getResources().getString(R.string.todo_member_finish_tip));
            }
            // A tap on the row only reports to analytics.
            helper.setOnClickListener(R.id.todo_member_deal_item, view -> {
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            });
            View deleteView = helper.getView(R.id.todo_member_deal_delete_icon);
            // Visibility is set on every bind because row holders are reused.
            if (mCanDelete) {
                deleteView.setVisibility(View.VISIBLE);
            } else {
                deleteView.setVisibility(View.GONE);
            }
            // The listener captures this row's item, so confirming deletes that member's user id
            // from mTodoId.
            deleteView.setOnClickListener(v -> {
                new PeldetorAlertDialog.Builder(getContext())
                        .setTitle(R.string.sure_delete)
                        .setContent(R.string.confirm_delete_todo_member)
                        .setCancel(R.string.cancel)
                        .setConfirm(R.string.confirm)
                        .setConfirmListener((dialog1, view1) -> {
                            // The flag is set only when a presenter exists. The list itself
                            // changes later through updateMembers.
                            if (mPresenter != null) {
                                mHasDelete = true;
                                mPresenter.deleteTodoMember(mTodoId, item.getUserId());
                            }
                        })
                        .create()
                        .show();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
        }
    }
}
