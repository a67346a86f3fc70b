package com.jallaza.im.ui.readlist;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jallaza.base.UserTypeUtil;
import com.jallaza.im.R;
import com.jallaza.im.common.utils.IMUtil;
import com.jallaza.im.databinding.FragmentReadViewpagerBinding;
import com.jallaza.im.ui.readlist.presenter.ReadListPresenter;
import com.jallaza.imsdk.client.bean.read.ReadUnreadRecord;
import com.briroza.platform.common.module.relationship.activity.UserDetailManager;
import com.briroza.platform.framework.helper.MFImageHelper;
import com.briroza.platform.framework.utils.ScreenUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.List;

public class ReadViewPagerFragment extends Fragment {

    private FragmentReadViewpagerBinding mBinding;
    RelativeLayout noDataLayout;
    TextView noDataText;
    private ReadUserInfoAdapter mAdapter;
    private Status mFlag;
    // a list that came before the page's view was created, shown once it is
    private List<ReadUnreadRecord> mPendingList;

    public enum Status {
        UNREAD,
        READ;
    }

    public static ReadViewPagerFragment newInstance(Status flag, ReadListPresenter readListPresenter) {
        return new ReadViewPagerFragment(flag, readListPresenter);
    }

    public ReadViewPagerFragment(Status flag, ReadListPresenter readListPresenter) {
        this.mFlag = flag;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mBinding = FragmentReadViewpagerBinding.inflate(inflater, container, false);
        noDataText = mBinding.getRoot().findViewById(R.id.no_data_text);
        noDataLayout = mBinding.getRoot().findViewById(R.id.no_data_layout);
        if (mPendingList != null) {
            initPlotsListView(mPendingList);
            mPendingList = null;
        }
        return mBinding.getRoot();
    }

    @Override
    public void onResume() {
        super.onResume();
        SensorsDataAutoTrackHelper.trackFragmentResume(this);
    }

    public void initPlotsListView(List<ReadUnreadRecord> list) {
        if (mBinding == null) {
            mPendingList = list;
        } else if (mAdapter == null) {
            initAdapter(list);
        } else {
            mAdapter.replaceData(list);
        }
    }

    public void updatePlotsListView(List<ReadUnreadRecord> list) {
        if (mAdapter == null) {
            return;
        }
        mAdapter.addData(list);
    }

    private class ReadUserInfoAdapter extends BaseQuickAdapter<ReadUnreadRecord, BaseViewHolder> {
        ReadUserInfoAdapter(List<ReadUnreadRecord> data) {
            super(R.layout.read_list_item, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, ReadUnreadRecord item) {
            MFImageHelper.setRoundImageView(item.getAvatar(), helper.getView(R.id.avatar), ScreenUtils.dp2px(mContext, 25), R.drawable.default_avatar_icon);
            helper.setText(R.id.name, item.getUserName());
        }
    }

    private void initAdapter(List<ReadUnreadRecord> sourceList) {
        mAdapter = new ReadUserInfoAdapter(sourceList);

        if (sourceList.size() == 0) {
            noDataLayout.setVisibility(View.VISIBLE);
            noDataText.setText(mFlag == Status.READ ? com.jallaza.im.R.string.all_member_unread : com.jallaza.im.R.string.all_member_read);
            mBinding.readList.setVisibility(View.GONE);
        } else {
            noDataLayout.setVisibility(View.GONE);
            mBinding.readList.setVisibility(View.VISIBLE);
            mAdapter.setOnItemClickListener((adapter, view, position) -> toUserDetailActivity(sourceList.get(position).getOwner()));
            mBinding.readList.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
            mBinding.readList.setAdapter(mAdapter);
        }
    }

    private void toUserDetailActivity(String user_id) {
        boolean isSystem = IMUtil.isSystemAccount(user_id);
        String account = UserTypeUtil.toUserId(user_id);
        UserDetailManager.start(getActivity(), account, isSystem);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mBinding = null;
        mAdapter = null;
        mFlag = null;
    }
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        SensorsDataAutoTrackHelper.trackOnHiddenChanged(this, hidden);
    }
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        SensorsDataAutoTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        SensorsDataAutoTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }
}
