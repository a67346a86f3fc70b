package com.jallaza.im.ui.group.vvm.create;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.databinding.BindingAdapter;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jallaza.base.BaseFragment;
import com.jallaza.base.BasePresenter;
import com.jallaza.base.TopBar;
import com.jallaza.im.R;
import com.jallaza.im.common.Contants;
import com.jallaza.im.common.utils.PatternUtil;
import com.jallaza.im.databinding.FragmentSetupGroupBinding;
import com.briroza.platform.common.module.selector.data.SelectUser;
import com.briroza.platform.framework.helper.MFImageHelper;

import java.util.List;

/**
 * Group name, group type and the chosen members, with the create action in the top bar. It reads
 * and writes the shared view model; the type row switches to the type-select fragment.
 */
public class GroupCreateFragment extends BaseFragment {

    private static final int MEMBER_SPAN_COUNT = 6;

    GroupCreateViewModel mViewModel;
    FragmentSetupGroupBinding mBinding;

    /**
     * Binding adapter of member_list: refills the member adapter once one is attached.
     */
    @BindingAdapter("datas")
    public static void setDatas(RecyclerView recyclerView, List<SelectUser> members) {
        if (recyclerView.getAdapter() instanceof MemberAdapter) {
            ((MemberAdapter) recyclerView.getAdapter()).setNewData(members);
        }
    }

    @Override
    protected BasePresenter initPresenter() {
        return null;
    }

    @Override
    public void showError(String msg) {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = getLayoutInflater().inflate(R.layout.fragment_setup_group, null, false);
        mBinding = DataBindingUtil.bind(view);
        mViewModel = GroupCreateActivity.obtainViewModel(getActivity());
        mBinding.memberList.setLayoutManager(new GridLayoutManager(getContext(), MEMBER_SPAN_COUNT));
        mBinding.memberList.setAdapter(new MemberAdapter());
        mBinding.setModel(mViewModel);
        mBinding.setLifecycleOwner(this);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initTopBar();
        initView();
    }

    private void initTopBar() {
        TopBar.inflate(mBinding.getRoot())
                .leftImg(com.briroza.platform.common.R.drawable.top_back_black, v -> getActivity().finish())
                .title(R.string.conversation_add_group)
                .rightText(R.string.confirm, v -> create())
                .hide(TopBar.BOTTOM_DIVER);
    }

    private void initView() {
        // The name is kept in the view model so it survives the switch to the type selector.
        String name = mViewModel.getGroupName().getValue();
        mBinding.groupName.setText(name);
        mBinding.groupNameClear.setVisibility(TextUtils.isEmpty(name) ? View.GONE : View.VISIBLE);
        mBinding.groupName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                mViewModel.getGroupName().setValue(s.toString());
                mBinding.groupNameClear.setVisibility(s.length() == 0 ? View.GONE : View.VISIBLE);
            }
        });
        mBinding.groupNameClear.setOnClickListener(v -> mBinding.groupName.setText(""));

        // With an outside member the group can only be an outside group, so the type is fixed.
        mBinding.groupTypeTitle.setOnClickListener(v -> {
            if (!Boolean.TRUE.equals(mViewModel.getHasOutsideMember().getValue())) {
                mViewModel.getShowFragment().setValue(GroupCreateViewModel.TYPE_SELECT_FRAGMENT);
            }
        });
        mViewModel.getGroupType().observe(getViewLifecycleOwner(), this::showGroupType);

        mBinding.memberCountClicArea.setOnClickListener(v -> {
            boolean expand = mBinding.memberList.getVisibility() != View.VISIBLE;
            mBinding.memberList.setVisibility(expand ? View.VISIBLE : View.GONE);
            mBinding.iconMemberExpand.setSelected(expand);
        });
    }

    private void showGroupType(Integer type) {
        boolean inside = type != null && type == Contants.GROUP_TYPE_INSIDE;
        mBinding.typeIcon.setMode(type == null ? Contants.GROUP_TYPE_INSIDE : type,
                getString(inside ? R.string.group_type_organization_key : R.string.group_type_outside_key),
                inside ? 0 : 1);
    }

    private void create() {
        String name = mBinding.groupName.getText().toString().trim();
        if (PatternUtil.isIllegalContent(name)) {
            Toast.makeText(getContext(), R.string.group_name_illegal, Toast.LENGTH_SHORT).show();
            return;
        }
        mViewModel.createGroup(getContext(), name);
    }

    static class MemberAdapter extends BaseQuickAdapter<SelectUser, BaseViewHolder> {

        MemberAdapter() {
            super(R.layout.setup_group_member_item);
        }

        @Override
        protected void convert(@NonNull BaseViewHolder helper, SelectUser item) {
            MFImageHelper.setCircleCropImageView(item.getAvatar(), (ImageView) helper.getView(R.id.avatar), R.drawable.default_avatar_icon);
        }
    }
}
