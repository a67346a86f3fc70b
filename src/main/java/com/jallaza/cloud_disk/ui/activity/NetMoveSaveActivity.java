package com.jallaza.cloud_disk.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.briroza.platform.framework.utils.ToastUtils;
import com.jallaza.base.BaseActivity;
import com.jallaza.base.TopBar;
import com.jallaza.cloud_disk.R;
import com.jallaza.cloud_disk.bean.CloudFileListBean;
import com.jallaza.cloud_disk.bean.NetPreData;
import com.jallaza.cloud_disk.databinding.ActivityNetMoveSpaceBinding;
import com.jallaza.cloud_disk.model.NetSpaceViewModel;
import com.jallaza.cloud_disk.ui.adapter.NetSpaceAdapter;
import com.jallaza.cloud_disk.utils.FolderUtils;
import com.peldetor.path.LibCloudDisk;

import java.util.ArrayList;
import java.util.List;

/**
 * Picks a target folder in my space: to move (1) or copy (2) files, the choice is returned to the
 * caller; to save a file from IM (3), the file is saved into the folder here.
 */
@Route(path = LibCloudDisk.activity_netMoveSaveToCloud)
public class NetMoveSaveActivity extends BaseActivity {
    public static final String EXTRA_FILE_IDS = "extra_file_ids";
    public static final String EXTRA_MOVE_COPY_SAVE = "extra_move_copy_save";
    public static final String EXTRA_IM_FILE_URL = "extra_im_file_url";
    public static final String EXTRA_IM_FILE_NAME = "extra_im_file_name";
    public static final String EXTRA_IM_FILE_ID = "extra_im_file_id";
    public static final String RESULT_TARGET_ID = "resule_target_id";
    private static final int TYPE_MOVE = 1;
    private static final int TYPE_SAVE = 3;
    private static final int PAGE_SIZE = 1000;

    private ActivityNetMoveSpaceBinding mBinding;
    private NetSpaceViewModel mViewModel;
    private NetSpaceAdapter mAdapter;
    private TopBar mTopBar;
    private final List<NetPreData> mPath = new ArrayList<>();
    private String[] mFileIds;
    private int mMoveCopySave;

    public static void start(Activity activity, String[] fileIds, int moveCopySave, int requestCode) {
        Intent intent = new Intent(activity, NetMoveSaveActivity.class);
        intent.putExtra(EXTRA_FILE_IDS, fileIds);
        intent.putExtra(EXTRA_MOVE_COPY_SAVE, moveCopySave);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = ActivityNetMoveSpaceBinding.inflate(getLayoutInflater());
        setContentView(mBinding.getRoot());
        mViewModel = new ViewModelProvider(this).get(NetSpaceViewModel.class);
        mFileIds = getIntent().getStringArrayExtra(EXTRA_FILE_IDS);
        mMoveCopySave = getIntent().getIntExtra(EXTRA_MOVE_COPY_SAVE, TYPE_MOVE);
        mPath.add(new NetPreData("我的空间", "0"));

        mTopBar = TopBar.inflate(this).leftImg(R.drawable.top_back_black, v -> onBackPressed());
        mBinding.tvMoveOrSave.setText(mMoveCopySave == TYPE_MOVE ? getString(R.string.move_to)
                : mMoveCopySave == TYPE_SAVE ? getString(R.string.save_to_cloud) : getString(R.string.create_a_copy));

        mAdapter = new NetSpaceAdapter(mMoveCopySave, mFileIds);
        mBinding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        mBinding.recyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            CloudFileListBean bean = mAdapter.getData().get(position);
            if (bean != null && bean.type == CloudFileListBean.TYPE_FOLDER) {
                mPath.add(new NetPreData(bean.fileName, bean.fileId));
                refresh();
            }
        });
        mBinding.refereshLayout.setEnableLoadMore(false);
        mBinding.refereshLayout.setOnRefreshListener(layout -> refresh());

        mBinding.tvNewFolder.setOnClickListener(v -> FolderUtils.newFolder(this, true, null,
                name -> mViewModel.newFolder(name, currentId())));
        mBinding.tvMoveOrSave.setOnClickListener(v -> confirm());

        mViewModel.listMutableLiveData.observe(this, data -> {
            mBinding.refereshLayout.finishRefresh();
            List<CloudFileListBean> folders = new ArrayList<>();
            if (data != null && data.fileArr != null) {
                for (CloudFileListBean bean : data.fileArr) {
                    if (bean.type == CloudFileListBean.TYPE_FOLDER) {
                        folders.add(bean);
                    }
                }
            }
            mAdapter.replaceData(folders);
            mBinding.stateView.setCurrentState(folders.isEmpty() ? 3 : 0);
        });
        mViewModel.newFolderLiveData.observe(this, bean -> refresh());
        mViewModel.saveFileLiveData.observe(this, message -> {
            ToastUtils.showToast(message);
            finish();
        });
        mViewModel.copyFileLiveData.observe(this, pair -> {
            if (pair.first) {
                ToastUtils.showToast("保存成功");
                finish();
            }
        });
        refresh();
    }

    private String currentId() {
        return mPath.get(mPath.size() - 1).prePid;
    }

    private void refresh() {
        mTopBar.title(mPath.get(mPath.size() - 1).preTitle);
        mViewModel.getData(currentId(), 0, PAGE_SIZE);
    }

    private void confirm() {
        if (mMoveCopySave != TYPE_SAVE) {
            Intent data = new Intent();
            data.putExtra(RESULT_TARGET_ID, currentId());
            data.putExtra(EXTRA_FILE_IDS, mFileIds);
            setResult(RESULT_OK, data);
            finish();
            return;
        }
        String url = getIntent().getStringExtra(EXTRA_IM_FILE_URL);
        if (!TextUtils.isEmpty(url)) {
            mViewModel.saveIMFileToCloudDisk(url, currentId(), getIntent().getStringExtra(EXTRA_IM_FILE_NAME));
        } else {
            mViewModel.copyFile(new String[]{getIntent().getStringExtra(EXTRA_IM_FILE_ID)}, currentId());
        }
    }

    @Override
    public void onBackPressed() {
        if (mPath.size() > 1) {
            mPath.remove(mPath.size() - 1);
            refresh();
        } else {
            super.onBackPressed();
        }
    }
}
