package com.jallaza.im.ui.group.explain.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;

import com.jallaza.im.data.persistence.GroupEvent;
import com.jallaza.im.databinding.FragmentExplainListBinding;
import com.jallaza.im.ui.group.explain.adapter.ExplationReadListAdapter;
import com.jallaza.im.ui.group.explain.vm.ExplainReadViewModel;
import com.briroza.platform.framework.utils.JsonUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * One tab of the event explain screen: the members who have confirmed the event, or those who
 * have not. The members travel in the arguments as JSON.
 */
public class ExplainReadListFragment extends Fragment {

    private static final String ARG_MEMBERS = "members";
    private static final int SPAN_COUNT = 5;

    private FragmentExplainListBinding mBinding;

    public static ExplainReadListFragment newsIntance(ArrayList<GroupEvent.GroupEventMember> members) {
        ExplainReadListFragment fragment = new ExplainReadListFragment();
        Bundle args = new Bundle();
        args.putString(ARG_MEMBERS, JsonUtils.toJson(members));
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mBinding = FragmentExplainListBinding.inflate(inflater, container, false);
        mBinding.rlRead.setLayoutManager(new GridLayoutManager(getContext(), SPAN_COUNT));
        mBinding.rlRead.setAdapter(new ExplationReadListAdapter());

        ExplainReadViewModel viewModel = new ViewModelProvider(this).get(ExplainReadViewModel.class);
        if (viewModel.getHasShowMembers().getValue().isEmpty()) {
            List<GroupEvent.GroupEventMember> members = JsonUtils.listFromJson(
                    getArguments().getString(ARG_MEMBERS), GroupEvent.GroupEventMember.class);
            viewModel.setMembers(members == null ? new ArrayList<>() : members);
        }
        mBinding.setVm(viewModel);
        mBinding.setLifecycleOwner(getViewLifecycleOwner());
        return mBinding.getRoot();
    }
}
