package com.jallaza.cloud_disk.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.jallaza.base.BaseActivity;
import com.jallaza.base.TopBar;
import com.jallaza.cloud_disk.R;
import com.jallaza.cloud_disk.bean.CloudFileListBean;
import com.jallaza.cloud_disk.bean.NetPreData;
import com.jallaza.cloud_disk.databinding.ActivityNetSpaceBinding;
import com.jallaza.cloud_disk.model.NetSpaceViewModel;
import com.jallaza.cloud_disk.ui.adapter.NetSpaceAdapter;
import com.jallaza.cloud_disk.ui.adapter.NetSpaceTopAdapter;
import com.jallaza.cloud_disk.utils.FolderUtils;
import com.briroza.platform.framework.utils.ToastUtils;
import com.briroza.platform.framework.view.dialog.PeldetorAlertDialog;
import com.briroza.platform.framework.view.dialog.PeldetorBottomIOSDialog;
import com.peldetor.path.LibCloudDisk;
import com.peldetor.util.eventbus.EventBusUtil;
import com.peldetor.util.eventbus.EventMessage;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的空间：浏览一个文件夹（默认根目录），进入子文件夹，打开文件，新建文件夹；行的更多菜单重命名、移动、复制、删除。
 */
@Route(path = LibCloudDisk.activity_netSpace)
public class NetSpaceActivity extends BaseActivity {
    public static final String EXTRA_FIRST_ID = "extra_first_id";
    public static final String EXTRA_FIRST_NAME = "extra_first_name";
    public static final String EXTRA_FOLDER_FROM_IM = "extra_folder_from_im";
    private static final String ROOT_ID = "0";
    private static final int PAGE_SIZE = 20;

    private ActivityNetSpaceBinding mBinding;
    private NetSpaceViewModel mViewModel;
    private NetSpaceAdapter mAdapter;
    private NetSpaceTopAdapter mTopAdapter;
    private TopBar mTopBar;
    // The path from the first folder to the current one; the last entry is shown.
    private final List<NetPreData> mTopList = new ArrayList<>();
    // Pages count from 0, as the drive's filesInFolder does.
    private int mPageNo = 0;
    private boolean mLoadingMore;

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, NetSpaceActivity.class));
    }

    public static void start(Activity activity, String folderId, String folderName) {
        Intent intent = new Intent(activity, NetSpaceActivity.class);
        intent.putExtra(EXTRA_FIRST_ID, folderId);
        intent.putExtra(EXTRA_FIRST_NAME, folderName);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = ActivityNetSpaceBinding.inflate(getLayoutInflater());
        setContentView(mBinding.getRoot());
        mViewModel = new ViewModelProvider(this).get(NetSpaceViewModel.class);
        EventBusUtil.register(this);

        String firstId = getIntent().getStringExtra(EXTRA_FIRST_ID);
        String firstName = getIntent().getStringExtra(EXTRA_FIRST_NAME);
        if (TextUtils.isEmpty(firstId)) {
            firstId = ROOT_ID;
            firstName = "我的空间";
        }
        mTopList.add(new NetPreData(firstName, firstId));

        mTopBar = TopBar.inflate(this).leftImg(R.drawable.top_back_black, v -> onBackPressed());
        mBinding.llChoiceBottom.setVisibility(View.GONE);
        mBinding.rlChoiceTop.setVisibility(View.GONE);

        mTopAdapter = new NetSpaceTopAdapter(mTopList);
        mBinding.topRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        mBinding.topRecyclerView.setAdapter(mTopAdapter);
        mTopAdapter.setOnItemClickListener((adapter, view, position) -> {
            while (mTopList.size() > position + 1) {
                mTopList.remove(mTopList.size() - 1);
            }
            refresh();
        });

        mAdapter = new NetSpaceAdapter();
        mAdapter.setIsFolderFromIM(getIntent().getBooleanExtra(EXTRA_FOLDER_FROM_IM, false));
        mBinding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        mBinding.recyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            CloudFileListBean bean = mAdapter.getData().get(position);
            if (bean == null) {
                return;
            }
            if (bean.type == CloudFileListBean.TYPE_FOLDER) {
                mTopList.add(new NetPreData(bean.fileName, bean.fileId));
                refresh();
            } else if (bean.type == CloudFileListBean.TYPE_FILE) {
                NetPreviewActivity.start(bean, getIntent().getBooleanExtra(EXTRA_FOLDER_FROM_IM, false));
            }
        });

        // The row's more button (the adapter shows it and routes its tap here).
        mAdapter.setOnItemChildClickListener((adapter, view, position) -> showMore(mAdapter.getData().get(position)));

        mBinding.refereshLayout.setOnRefreshListener(layout -> refresh());
        mBinding.refereshLayout.setOnLoadMoreListener(layout -> {
            mLoadingMore = true;
            mViewModel.getData(currentId(), mPageNo + 1, PAGE_SIZE);
        });
        mBinding.ivNew.setOnClickListener(v -> FolderUtils.newFolder(this, true, null,
                name -> mViewModel.newFolder(name, currentId())));

        mViewModel.listMutableLiveData.observe(this, data -> {
            mBinding.refereshLayout.finishRefresh();
            mBinding.refereshLayout.finishLoadMore();
            boolean loadingMore = mLoadingMore;
            if (data == null) {
                mLoadingMore = false;
                if (!loadingMore) {
                    mAdapter.replaceData(new ArrayList<>());
                }
                mBinding.stateView.setCurrentState(mAdapter.getData().isEmpty() ? 3 : 0);
                return;
            }
            List<CloudFileListBean> files = data.fileArr == null ? new ArrayList<>() : data.fileArr;
            if (loadingMore) {
                mLoadingMore = false;
                mPageNo++;
                mAdapter.addData(files);
            } else {
                mAdapter.replaceData(files);
            }
            mBinding.refereshLayout.setEnableLoadMore(mPageNo + 1 < data.pages);
            mBinding.stateView.setCurrentState(mAdapter.getData().isEmpty() ? 3 : 0);
        });
        mViewModel.newFolderLiveData.observe(this, bean -> {
            if (bean != null) {
                refresh();
            } else {
                ToastUtils.showToast(getString(R.string.new_folder) + "失败");
            }
        });
        mViewModel.renameFileLiveData.observe(this, name -> done(!TextUtils.isEmpty(name), "重命名"));
        mViewModel.moveFileLiveData.observe(this, ok -> done(ok, "移动"));
        mViewModel.copyFileLiveData.observe(this, pair -> done(pair.first, "复制"));
        mViewModel.deleteFileLiveData.observe(this, ok -> done(ok, "删除"));

        refresh();
    }

    /**
     * A row's sheet: rename, move, copy or delete the file or folder (the move and copy targets come back in
     * onActivityResult, 666 and 777, as in the search screen).
     */
    private void showMore(CloudFileListBean bean) {
        PeldetorBottomIOSDialog dialog = new PeldetorBottomIOSDialog.Builder(this)
                .addSheetColor(bean.fileName, R.color.color_8D8D8D)
                .addSheet(R.string.rename)
                .addSheet(R.string.move_to)
                .addSheet(R.string.create_a_copy)
                .addSheetColor(R.string.delete, R.color.color_F25252)
                .addSheetColor(R.string.cancel, R.color.color_8D8D8D)
                .setShadow(true)
                .create();
        dialog.setOnItemClickListener((pos, text, v) -> {
            if (text.equals(getString(R.string.rename))) {
                FolderUtils.newFolder(this, false, bean, name -> mViewModel.renameFile(bean.fileId, name));
            } else if (text.equals(getString(R.string.move_to))) {
                NetMoveSaveActivity.start(this, new String[]{bean.fileId}, 1, 666);
            } else if (text.equals(getString(R.string.create_a_copy))) {
                NetMoveSaveActivity.start(this, new String[]{bean.fileId}, 2, 777);
            } else if (text.equals(getString(R.string.delete))) {
                new PeldetorAlertDialog.Builder(this)
                        .setTitle(getString(R.string.delete))
                        .setContent(getString(R.string.file_delete_tip))
                        .setConfirmListener((confirm, view) -> {
                            mViewModel.deleteFile(bean.fileId);
                            confirm.dismiss();
                        })
                        .setOnCancelListener((confirm, view) -> confirm.dismiss())
                        .setConfirm(getString(R.string.select_sure))
                        .setCancel(getString(R.string.cancel))
                        .create().show();
            } else {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    private void done(boolean ok, String action) {
        ToastUtils.showToast(action + (ok ? "成功" : "失败"));
        if (ok) {
            refresh();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && data != null && (requestCode == 666 || requestCode == 777)) {
            String[] fileIds = data.getStringArrayExtra(NetMoveSaveActivity.EXTRA_FILE_IDS);
            String targetId = data.getStringExtra(NetMoveSaveActivity.RESULT_TARGET_ID);
            if (requestCode == 666) {
                mViewModel.moveFile(fileIds, targetId);
            } else {
                mViewModel.copyFile(fileIds, targetId);
            }
        }
    }

    private String currentId() {
        return mTopList.get(mTopList.size() - 1).prePid;
    }

    /**
     * Reloads the first page of the current folder and shows its path.
     */
    private void refresh() {
        mTopBar.title(mTopList.get(mTopList.size() - 1).preTitle);
        mTopAdapter.notifyDataSetChanged();
        mBinding.topRecyclerView.setVisibility(mTopList.size() > 1 ? View.VISIBLE : View.GONE);
        mPageNo = 0;
        mLoadingMore = false;
        mViewModel.getData(currentId(), mPageNo, PAGE_SIZE);
    }

    @Override
    protected void receiveEvent(EventMessage message) {
        super.receiveEvent(message);
        // 4444: an upload into the cloud disk has finished.
        if (message != null && message.getCode() == 4444) {
            refresh();
        }
    }

    @Override
    public void onBackPressed() {
        if (mTopList.size() > 1) {
            mTopList.remove(mTopList.size() - 1);
            refresh();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBusUtil.unRegister(this);
    }
}
