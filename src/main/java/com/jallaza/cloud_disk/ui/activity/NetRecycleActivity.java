package com.jallaza.cloud_disk.ui.activity;

import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.briroza.platform.framework.utils.ToastUtils;
import com.briroza.platform.framework.view.dialog.PeldetorAlertDialog;
import com.briroza.platform.framework.view.dialog.PeldetorBottomIOSDialog;
import com.jallaza.base.BaseActivity;
import com.jallaza.base.TopBar;
import com.jallaza.cloud_disk.R;
import com.jallaza.cloud_disk.bean.CloudFileListBean;
import com.jallaza.cloud_disk.databinding.ActivityNetRecycleBinding;
import com.jallaza.cloud_disk.model.NetRecycleViewModel;
import com.jallaza.cloud_disk.ui.adapter.NetSpaceAdapter;

import java.util.ArrayList;

/**
 * 回收站：列出已删除的文件，可还原、彻底删除或清空。
 */
public class NetRecycleActivity extends BaseActivity {
    private ActivityNetRecycleBinding mBinding;
    private NetRecycleViewModel mViewModel;
    private NetSpaceAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = ActivityNetRecycleBinding.inflate(getLayoutInflater());
        setContentView(mBinding.getRoot());
        mViewModel = new ViewModelProvider(this).get(NetRecycleViewModel.class);

        TopBar.inflate(this).title("回收站")
                .leftImg(R.drawable.top_back_black, v -> finish())
                .rightText("清空", v -> confirm("清空回收站", "回收站中的文件将被彻底删除", () -> mViewModel.cleanRecycle()));

        mAdapter = new NetSpaceAdapter(true);
        mBinding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        mBinding.recyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            CloudFileListBean bean = mAdapter.getData().get(position);
            if (bean == null) {
                return;
            }
            String[] ids = new String[]{bean.fileId};
            PeldetorBottomIOSDialog dialog = new PeldetorBottomIOSDialog.Builder(this)
                    .addSheetColor(bean.fileName, R.color.color_8D8D8D)
                    .addSheet("还原")
                    .addSheetColor("彻底删除", R.color.color_F25252)
                    .addSheetColor(R.string.cancel, R.color.color_8D8D8D)
                    .setShadow(true)
                    .create();
            dialog.setOnItemClickListener((pos, text, v) -> {
                if ("还原".equals(text)) {
                    mViewModel.restoreFile(ids);
                } else if ("彻底删除".equals(text)) {
                    confirm(getString(R.string.delete), getString(R.string.file_delete_tip), () -> mViewModel.deleteFileForever(ids));
                } else {
                    dialog.dismiss();
                }
            });
            dialog.show();
        });

        mViewModel.resultLiveData.observe(this, data -> {
            if (data == null) {
                mBinding.stateView.setCurrentState(3);
                return;
            }
            mAdapter.replaceData(data.fileArr == null ? new ArrayList<>() : data.fileArr);
            mBinding.stateView.setCurrentState(mAdapter.getData().isEmpty() ? 3 : 0);
        });
        mViewModel.restoreLiveData.observe(this, ok -> {
            ToastUtils.showToast(ok ? "还原成功" : "还原失败");
            mViewModel.getData();
        });
        mViewModel.deleteForeverLiveData.observe(this, ok -> {
            ToastUtils.showToast(ok ? "删除成功" : "删除失败");
            mViewModel.getData();
        });
        mViewModel.cleanLiveData.observe(this, ok -> {
            ToastUtils.showToast(ok ? "清空成功" : "清空失败");
            mViewModel.getData();
        });
        mViewModel.getData();
    }

    private void confirm(String title, String content, Runnable action) {
        new PeldetorAlertDialog.Builder(this)
                .setTitle(title)
                .setContent(content)
                .setConfirmListener((dialog, view) -> {
                    action.run();
                    dialog.dismiss();
                })
                .setOnCancelListener((dialog, view) -> dialog.dismiss())
                .setConfirm(getString(R.string.select_sure))
                .setCancel(getString(R.string.cancel))
                .create().show();
    }
}
