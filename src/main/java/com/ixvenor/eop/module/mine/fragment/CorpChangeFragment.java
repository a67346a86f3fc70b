/*
 * Lets the user switch between the corporations listed in the MineViewModel it shares with
 * MineFragment through MineActivity.obtainViewModel. The list reaches the RecyclerView through the
 * "accounts" binding adapter, which replaces data in the CorpAdapter set up in initView. The
 * current corp is marked and cannot be picked again. Picking another corp asks for confirmation,
 * shows a loading dialog and calls changeCorp. One-shot loading and toast events from the view
 * model then drive the dialog and toasts. bind must run in onCreateView before initView and
 * observe run in onActivityCreated, because both use mBinding and mModel.
 */
package com.ixvenor.eop.module.mine.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.databinding.BindingAdapter;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jallaza.base.BaseFragment;
import com.jallaza.base.BasePresenter;
import com.jallaza.base.TopBar;
import com.briroza.platform.common.helper.CommonHelper;
import com.briroza.platform.framework.utils.ToastUtils;
import com.briroza.platform.framework.utils.dialog.DialogUtils;
import com.briroza.platform.framework.view.dialog.PeldetorAlertDialog;
import com.ixvenor.eop.module.mine.activity.MineActivity;
import com.ixvenor.eop.module.mine.activity.MineViewModel;
import com.ixvenor.eop.module.mine.bean.CorpInfo;
import com.ixvenor.eop.test.R;
import com.ixvenor.eop.test.databinding.FragmentCorpChangeBinding;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.List;

public class CorpChangeFragment extends BaseFragment {

    private FragmentCorpChangeBinding mBinding;
    private MineViewModel mModel;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        return bind();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initView();
        observe();
    }

    private View bind() {
        View root = getLayoutInflater().inflate(R.layout.fragment_corp_change, null, false);

        // The lifecycle owner set below lets LiveData bound in the layout update the list
        // automatically.
        mBinding = DataBindingUtil.bind(root);
        mModel = MineActivity.obtainViewModel(getActivity());
        mBinding.setModel(mModel);
        mBinding.setLifecycleOwner(this);

        return root;
    }

    private void initView() {
        initTopBar();
        mBinding.accounts.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        // Starts empty; rows arrive only when the binding calls setAccounts.
        CorpAdapter adapter = new CorpAdapter(null);
        adapter.setOnItemClickListener((adapter1, view, position) -> {
            CorpInfo item = (CorpInfo) adapter1.getItem(position);
            // Tapping the current corp does nothing, so no dialog is shown for a no-op switch.
            if (item.getCorpId() != CommonHelper.getCropId()) {
                showDialog(String.valueOf(item.getCorpId()), item.getCorpName());
            }

        });
        mBinding.accounts.setAdapter(adapter);
        // Looked up by an id from the com.peldetor.im resources. Tapping the empty view reloads the
        // corp list.
        View emptyView = mBinding.getRoot().findViewById(com.peldetor.im.R.id.empty_refresh);
        emptyView.setOnClickListener(v -> {
            mModel.getCorps();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    private void showDialog(String corpId, String corpName) {
        new PeldetorAlertDialog.Builder(getContext())
                .setTitle(String.format(getContext().getString(R.string.mine_corp_change_confirm), corpName))
                .setOnCancelListener((dialog, which) -> {
                    dialog.dismiss();
                })
                .setConfirmListener((dialog, which) -> {
                    // The loading dialog stays up until the view model posts a false loading
                    // event.
                    showloading();
                    mModel.changeCorp(getActivity(), corpId);
                })
                .create()
                .show();
    }



    private void initTopBar() {
        TopBar.inflate(mBinding.getRoot())
                .leftImg(com.peldetor.im.R.drawable.top_back_blue, v -> {
                    onBackPressed();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                })
                .title(R.string.mine_corp_change)
                .hide(TopBar.BOTTOM_DIVER);
    }


    private void observe() {
        mModel.getLoadingEvent().observe(this, event -> {
            // getContentIfNotHandled yields null once an event is consumed, so a re-attached
            // observer does not replay an old loading state.
            Boolean load = event.getContentIfNotHandled();
            if (load != null) {
                if (load) showloading();
                else dismissLoading();
            }
        });
        mModel.getToastEvent().observe(this, event -> {
            String toast = event.getContentIfNotHandled();
            // Empty or null toast text is ignored.
            if (!TextUtils.isEmpty(toast)) {
                ToastUtils.showToast(toast);
            }
        });
    }

    /**
     * The host must be MineActivity, since the cast fails otherwise. Back switches that activity
     * to fragment index 1 rather than popping a back stack.
     */
    public void onBackPressed() {
        ((MineActivity) getActivity()).showFragment(1);
    }

    public void showloading(){
        // DialogUtils is a shared instance, so dismissLoading closes whichever loading dialog it
        // last showed.
        DialogUtils.getInstants().showLoadingDialog(getContext(),"",false);
    }

    public void dismissLoading(){
        DialogUtils.getInstants().dismiss();
    }

    /**
     * Runs whenever the bound "accounts" value changes. A list that arrives before initView
     * attaches the adapter, or a null list, is dropped.
     */
    @BindingAdapter(value = {"accounts"})
    public static void setAccounts(RecyclerView view, List<CorpInfo> accounts) {
        CorpAdapter adapter = (CorpAdapter) view.getAdapter();
        if (adapter != null && accounts != null) {
            adapter.replaceData(accounts);
        }
    }

    @Override
    protected BasePresenter initPresenter() {
        // The fragment talks only to the view model, so no presenter is created.
        return null;
    }

    @Override
    public void showError(String msg) {

    }

    /**
     * An inner class, so each adapter holds a reference to its fragment.
     */
    public class CorpAdapter extends BaseQuickAdapter<CorpInfo, BaseViewHolder> {

        public CorpAdapter(@Nullable List<CorpInfo> data) {
            super(R.layout.item_company, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, CorpInfo corps) {
            helper.setText(com.peldetor.im.R.id.name, corps.getCorpName());
            // The check mark shows only on the row whose id equals CommonHelper.getCropId().
            helper.setVisible(R.id.select, corps.getCorpId() == CommonHelper.getCropId());
        }
    }
}
