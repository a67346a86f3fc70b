/*
 * Shows who has and has not read one chat message, in two tabs. initData takes the Message from
 * the host activity's intent, titles the tabs from its stored "read/total" figure and asks the
 * presenter to load both lists by message id. The presenter answers through initListView once per
 * status, and each answer refreshes that tab's title and list. Once both counts are known, the
 * fragment hands the presenter a fresh figure to store for the message.
 */
package com.jallaza.im.ui.readlist;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.jallaza.base.BaseFragment;
import com.jallaza.base.TopBar;
import com.jallaza.im.R;
import com.jallaza.im.data.persistence.Message;
import com.jallaza.im.databinding.FragmentReadListBinding;
import com.jallaza.im.ui.readlist.presenter.ReadListPresenter;
import com.jallaza.im.ui.readlist.presenter.ReadListPresenterImpl;
import com.jallaza.imsdk.client.bean.read.ReadUnreadRecord;
import com.briroza.platform.framework.utils.ToastUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description: 已读未读列表页面
 */
public class ReadListFragment extends BaseFragment<ReadListPresenter> implements ReadListPresenter.ReadListView {

    public static final String TAG = "ReadListFragment";
    private FragmentReadListBinding mBinding;
    /**
     * Sizes of the last read and unread lists received. The value -1 means that list has not
     * arrived yet, which holds back the percent update until both have.
     */
    private int mPread = -1;
    private int mPunread = -1;
    private CompositeDisposable mCompositeDisposable = new CompositeDisposable();
    private Message mMessage;

    public static ReadListFragment newInstance() {
        return new ReadListFragment();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater,container,savedInstanceState);
        mBinding = FragmentReadListBinding.inflate(inflater, container, false);
        initTopBar(mBinding.getRoot());
        initData();
        return mBinding.getRoot();
    }

    private void initData() {
        // A missing extra leaves the screen with nothing to show, so the fragment toasts and
        // closes the activity instead of going on.
        mMessage = getActivity().getIntent().getParcelableExtra(ReadListActivity.EXTRA_MSG);
        if (mMessage == null) {
            ToastUtils.showTextCenterToast("数据异常");
            getActivity().finish();
            return;
        }
        String read = mMessage.getReadPercent();
        // getReadPercent holds "read/total". For example, "3/10" gives 3 read and 10 - 3 = 7
        // unread, and a total below the read count is clamped to 0 unread.
        String[] tmp = read.split("/");
        int read_count = Integer.valueOf(tmp[0]);
        int unRead_count = Integer.valueOf(tmp[1]) - Integer.valueOf(tmp[0]);
        unRead_count = unRead_count < 0 ? 0 : unRead_count;
        initTabLayoutAndFragments(read_count, unRead_count);
        // Starts loading by message id; the results come back later through initListView.
        mPresenter.start(mMessage.getMessageId());
    }

    @Override
    public void showError(String error) {
        Toast.makeText(getContext(),error, Toast.LENGTH_SHORT).show();
    }

    @Override
    protected ReadListPresenter initPresenter() {
        return new ReadListPresenterImpl(getContext());
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops the binding so the destroyed view hierarchy is not kept alive by this fragment.
        mBinding = null;
        mCompositeDisposable.clear();
    }

    private void initTopBar(View view){
        TopBar.inflate(view)
                .leftImg(com.briroza.platform.common.R.drawable.top_back_black, v -> {
                    getActivity().finish();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                })
                .title(com.jallaza.im.R.string.read_list);
    }

    public void initTabLayoutAndFragments(int readCount, int unReadCount) {
        List<Fragment> fragmentList = new ArrayList<>();
        ReadViewPagerFragment readFragment = ReadViewPagerFragment.newInstance(ReadViewPagerFragment.Status.READ, mPresenter);
        ReadViewPagerFragment unreadFragment = ReadViewPagerFragment.newInstance(ReadViewPagerFragment.Status.UNREAD, mPresenter);
        fragmentList.add(unreadFragment);
        fragmentList.add(readFragment);

        // Page 0 is the read tab and page 1 the unread tab. initListView looks pages up by these
        // indexes, so the order here must stay in step with it.
        mBinding.readListTab
                .addPage(String.format(getContext().getResources().getString(com.jallaza.im.R.string.read_num), readCount), readFragment)
                .addPage(String.format(getContext().getResources().getString(com.jallaza.im.R.string.un_read_num), unReadCount), unreadFragment)
                .create(getChildFragmentManager());
    }
    @Override
    public void initListView(ReadViewPagerFragment.Status flag, List<ReadUnreadRecord> list) {
        ReadViewPagerFragment fragment= null;
        switch (flag) {
            case READ:
                fragment = (ReadViewPagerFragment) mBinding.readListTab.getFragment(0);
                // The title now counts the loaded list, replacing the figure parsed from the
                // message.
                mBinding.readListTab.setTitle(0,String.format(getContext().getResources().getString(com.jallaza.im.R.string.read_num), list.size()));
                mPread = list.size();
                break;
            case UNREAD:
                fragment = (ReadViewPagerFragment) mBinding.readListTab.getFragment(1);
                mBinding.readListTab.setTitle(1,String.format(getContext().getResources().getString(com.jallaza.im.R.string.un_read_num), list.size()));
                mPunread = list.size();
                break;
        }
        // Runs only once both lists have arrived. For example, 4 read and 6 unread send "4/10",
        // and any later refresh of either list sends the newest pair again.
        if (mPread >=0 && mPunread >= 0) {
            mPresenter.updateMessageReadPercent(getContext(),mMessage.getSessionId(), mMessage.getMessageId(), mPread + "/" + (mPread + mPunread));
        }
        fragment.initPlotsListView(list);
    }

}
