/*
 * Lets the user browse cloud-disk folders, select up to nine entries and return them to the caller
 * as CloudFileBean results. currentId is the folder shown, mTopList is the breadcrumb trail, and
 * each folder's loaded items and page counter are cached so revisiting it skips a reload. On
 * confirm, each selection is routed one of three ways: returned directly, sent to an invite
 * request, or sent to a copy-to-share-space request. Two flags make returnResult wait until both
 * requests have answered through their LiveData observers. EventBus delete events deselect an
 * entry removed on another screen.
 */
package com.jallaza.cloud_disk.ui.activity;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.peldetor.path.LibCloudDisk;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.jallaza.base.BaseActivity;
import com.jallaza.base.TopBar;
import com.jallaza.base.route.forward.CloudFileBean;
import com.jallaza.cloud_disk.R;
import com.jallaza.cloud_disk.bean.CloudFileListBean;
import com.jallaza.cloud_disk.bean.NetPreData;
import com.jallaza.cloud_disk.databinding.ActivityNetChooseFileToImBinding;
import com.jallaza.cloud_disk.model.NetSpaceViewModel;
import com.jallaza.cloud_disk.ui.adapter.NetSpaceAdapter;
import com.jallaza.cloud_disk.ui.adapter.NetSpaceTopAdapter;
import com.jallaza.cloud_disk.utils.FolderUtils;
import com.jallaza.imsdk.client.bean.message.elem.file.SIMFileFormat;
import com.briroza.platform.common.file.ChatFileTypeUtil;
import com.briroza.platform.framework.utils.ToastUtils;
import com.peldetor.util.eventbus.EventBusUtil;
import com.peldetor.util.eventbus.EventMessage;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 选择网盘文件
 */
@Route(path = LibCloudDisk.activity_chooseFileToIM)
public class NetChooseFileToIMActivity extends BaseActivity {

    /**
     * Matched in receiveEvent; the event data must be the CloudFileListBean to deselect.
     */
    public static final int EVENT_CODE_DELETE_FILE = 555;
    /**
     * Checked only when an item is being selected, so deselecting always works at the limit.
     */
    public static final int MAX_FILE_NUM = 9;//最大文件数量
    private ActivityNetChooseFileToImBinding mBinding;
    private NetSpaceAdapter mAdapter;
    private NetSpaceTopAdapter mTopAdapter;

    /**
     * "0" is the root, the same id as the breadcrumb root added in initTopRecyclerView.
     */
    private String currentId = "0";
    private final String firstId = "0";

    /**
     * Both flags are reset on each confirm click and must both be true before returnResult
     * finishes.
     */
    private boolean mLocalSaveSuccess = false;
    private boolean mOnlineInviteSuccess = false;

    /**
     * Maps a folder id to the items loaded for it so far; it stores the list returned by getData,
     * not a copy made here.
     */
    private final ConcurrentHashMap<String, List<CloudFileListBean>> cacheHashMap = new ConcurrentHashMap<>();
    /**
     * Maps a folder id to its mPage value; updateUI restores it when that folder is shown again.
     */
    private final HashMap<String, Integer> pageHashMap = new HashMap<>();
    /**
     * Maps a child folder id to a NetPreData whose prePid is the id of the folder it was opened
     * from; onBackPressed reads it.
     */
    private final HashMap<String, NetPreData> idHashMap = new HashMap<>();
    private NetSpaceViewModel mViewModel;
    /**
     * Created on the first confirm click, then filled by the confirm loop and by both request
     * observers.
     */
    private ArrayList<CloudFileBean> mResultList;
    private List<NetPreData> mTopList = new ArrayList<>();

    /**
     * Index of the next page to request; the list observer advances it only when the server
     * reports more pages.
     */
    private int mPage = 0;
    private final int mPageSize = 20;
    private List<CloudFileListBean> choiceList = new ArrayList<>();

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, NetChooseFileToIMActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = ActivityNetChooseFileToImBinding.inflate(getLayoutInflater());
        mViewModel = new ViewModelProvider(this).get(NetSpaceViewModel.class);
        setContentView(mBinding.getRoot());
        // Required for receiveEvent to get delete events; onDestroy unregisters it.
        EventBusUtil.register(this);
        initTopBar();
        initView();
        initListener();
        // Loads page 0 of the root folder; the result arrives through the listMutableLiveData
        // observer, which initListener has already registered.
        mViewModel.getData(currentId, mPage, mPageSize);
    }

    private void initView() {
        initTopRecyclerView();
        initBottomRecyclerView();
    }

    private void initTopRecyclerView() {
        // The root breadcrumb; its id is the prePid used when it is clicked.
        mTopList.add(new NetPreData("我的空间", "0"));
        mTopAdapter = new NetSpaceTopAdapter(mTopList);
        mBinding.topRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        mBinding.topRecyclerView.setAdapter(mTopAdapter);

    }

    private void initBottomRecyclerView() {
        mAdapter = new NetSpaceAdapter(new ArrayList<>(), true);
        mBinding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        mBinding.recyclerView.setAdapter(mAdapter);
        final DividerItemDecoration decoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        decoration.setDrawable(ContextCompat.getDrawable(this, R.drawable.cloud_divider_left_margin));
        mBinding.recyclerView.addItemDecoration(decoration);
    }

    private void initTopBar() {
        TopBar.inflate(this)
                .hide(TopBar.LEFT_IMG)
                .leftText(com.peldetor.R.string.cancel, v -> {
                    finish();
                })
                .title(R.string.choose_file);
    }

    /**
     * Restarts the current folder from page 0; the observer then replaces the adapter data instead
     * of appending.
     */
    private void refreshData() {
        // Load more must be re-enabled because the observer turns it off once the last page is
        // reached.
        mBinding.refereshLayout.setEnableLoadMore(true);
        mPage = 0;
        mViewModel.getData(currentId, mPage, mPageSize);
    }

    private void initListener() {
        mBinding.stateView.setonReloadListener(this::refreshData);
        //不能下拉刷新
        mBinding.refereshLayout.setEnableRefresh(false);
        mBinding.refereshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                //加载数据
                mViewModel.getData(currentId, mPage, mPageSize);
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                refreshData();
            }
        });

        //头部title 导航栏
        mTopAdapter.setOnItemClickListener((adapter, view, position) -> {
            // Clicking the last breadcrumb, which is the folder already shown, does nothing.
            if (position == mTopAdapter.getItemCount() - 1)
                return;
            currentId = mTopAdapter.getData().get(position).prePid;
            // Removes entries from the end back to position + 1 and never removes index 0.
            // Example: for 4 entries with index 1 clicked, it removes 3, then 2, and stops,
            // leaving entries 0 and 1.
            for (int i = mTopList.size() - 1; i > 0; i--) {
                mTopList.remove(i);
                if (i <= position + 1)
                    break;
            }
            updateUI();
        });


        // Rebuilds the result list from scratch, so a repeated click does not keep entries from an
        // earlier attempt.
        mBinding.tvSure.setOnClickListener(v -> {
            if (mResultList == null) {
                mResultList = new ArrayList<>();
            }
            mResultList.clear();
            mLocalSaveSuccess = false;
            mOnlineInviteSuccess = false;
            List<CloudFileListBean> onlineList = new ArrayList<>();
            List<CloudFileListBean> localList = new ArrayList<>();
            for (CloudFileListBean bean : choiceList) {
                // Entries for which checkFolderSize returns false are skipped with no message.
                if (!FolderUtils.checkFolderSize(bean.fileSize))
                    continue;
                // Entries with documentType 2 and isInviteSharing 0 need an invite; other
                // documentType 2 entries go straight into the result as online files; all
                // remaining entries are copied to the share space.
                if (bean.documentType == 2) {
                    if (bean.isInviteSharing == 0) {
                        onlineList.add(bean);
                    } else {
                        CloudFileBean fileBean = new CloudFileBean();
                        fileBean.fileName = bean.fileName;
                        fileBean.fileLength = bean.fileSize;
                        fileBean.fileFormat = SIMFileFormat.ONLINE_FILE.value();
                        fileBean.fileId = bean.fileId;
                        mResultList.add(fileBean);
                    }
                } else {
                    localList.add(bean);
                }
            }

            //邀请
            if (onlineList.size() > 0) {
                mViewModel.inviteCooperate(onlineList, 1, 4);
            } else {
                // No invite is needed, so this side counts as done and returnResult does not wait
                // for it.
                mOnlineInviteSuccess = true;
            }
            //复制到共享空间
            if (localList.size() > 0) {
                mViewModel.copyFileToShareSpace(localList);
            } else {
                mLocalSaveSuccess = true;
            }
            // Finishes here only when neither request was started; otherwise the observers call
            // returnResult when answers arrive.
            returnResult();
        });

        mBinding.tvChooseNum.setOnClickListener(v -> {
            //已选择  跳转
            NetFileChooseListActivity.start(this, (ArrayList<CloudFileListBean>) choiceList);
        });

        //列表点击
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            CloudFileListBean bean = mAdapter.getData().get(position);
            if (bean == null)
                return;
            //文件夹
            if (bean.type == 2) {
                NetPreData data = new NetPreData(bean.fileName, bean.fileId);
                String oldId = currentId;
                currentId = bean.fileId;
                // The empty name is not used; only prePid, the parent id, is read later.
                idHashMap.put(currentId, new NetPreData("", oldId));
                mTopList.add(data);
                updateUI();
            } else if (bean.type == 1) {
                //查看文件
                NetPreviewActivity.start(bean);
            }

        });


        mAdapter.setOnItemChildClickListener(((adapter, view, position) -> {
            // Both the more area and the checkbox toggle the selection.
            if (view.getId() == R.id.fl_more || view.getId() == R.id.cb_file_select) {
                //选择多个文件
                CloudFileListBean bean = mAdapter.getData().get(position);
                if (!bean.isSelect) {
                    if (choiceList.size() >= MAX_FILE_NUM) {
                        ToastUtils.showToast("选择文件的最大个数为 " + MAX_FILE_NUM + "个");
                        return;
                    }
                }
                refreshChoiceFileList(position, bean);
            }
        }));

        mViewModel.listMutableLiveData.observe(this, bean -> {
            // mPage is still 0 after a first-page response, so it tells which spinner to stop.
            if (mPage == 0)
                mBinding.refereshLayout.finishRefresh();
            else
                mBinding.refereshLayout.finishLoadMore();
            if (bean != null) {
                if (bean.fileArr != null && bean.fileArr.size() > 0) {
                    mBinding.stateView.setCurrentState(0);
                    //设置数据
                    if (mPage == 0) {
                        mAdapter.setNewData(bean.fileArr);
                    } else {
                        mAdapter.addData(bean.fileArr);
                    }

                    // Example with pages = 3: after page 0, mPage becomes 1; after page 1, it
                    // becomes 2; after page 2, 3 > 3 fails, so load more is disabled and mPage
                    // stays at 2.
                    if (bean.pages > mPage + 1) {
                        mPage++;
                    } else
                        mBinding.refereshLayout.setEnableLoadMore(false);

                    // Caches what the adapter now holds, so returning to this folder restores both
                    // the items and the paging position.
                    cacheHashMap.put(currentId, mAdapter.getData());
                    pageHashMap.put(currentId, mPage);
                } else {
                    // An empty later page only stops paging; the empty state is shown only when
                    // the first page is empty.
                    if (mPage == 0)
                        mBinding.stateView.setCurrentState(3);
                    mBinding.refereshLayout.setEnableLoadMore(false);
                }
            } else {
                // A null response on the first page clears the list and shows the empty state.
                if (mPage == 0) {
                    mAdapter.setNewData(null);
                    mBinding.stateView.setCurrentState(3);
                    mBinding.refereshLayout.setEnableLoadMore(false);
                }
            }

        });


        mViewModel.copyToShareSpaceLiveData.observe(this, list -> {
            if (list != null && list.size() > 0) {
                // The flag is set only when the response has items, so an empty or null copy
                // result keeps the screen open.
                mLocalSaveSuccess = true;
                for (CloudFileListBean bean : list) {
                    CloudFileBean fileBean = new CloudFileBean();
                    fileBean.fileName = bean.fileName;
                    fileBean.fileLength = bean.fileSize;
                    // Only documentType 1 items get a format: folders (type 2) become FOLDER, and
                    // other items get a format derived from the file name.
                    if (bean.documentType == 1) {
                        if (bean.type == 2) {
                            fileBean.fileFormat = SIMFileFormat.FOLDER.value();
                        } else {
                            fileBean.fileFormat = SIMFileFormat.getType(ChatFileTypeUtil.getFileType(bean.fileName)).value();
                        }
                    }
                    fileBean.fileId = bean.fileId;
                    mResultList.add(fileBean);
                }
                returnResult();
            }
        });

        mViewModel.inviteMultiCooperateLiveData.observe(this, list -> {
            // The flag is set even for an empty or null response, but returnResult is called only
            // when items came back.
            mOnlineInviteSuccess = true;
            if (list != null && list.size() > 0) {
                for (CloudFileListBean bean : list) {
                    CloudFileBean fileBean = new CloudFileBean();
                    fileBean.fileName = bean.fileName;
                    fileBean.fileLength = bean.fileSize;
                    if (bean.documentType == 2) {
                        fileBean.fileFormat = SIMFileFormat.ONLINE_FILE.value();
                    }
                    fileBean.fileId = bean.fileId;
                    mResultList.add(fileBean);
                }
                returnResult();
            }
        });
    }

    /**
     * 记录选择文件
     */
    private void refreshChoiceFileList(int position, CloudFileListBean bean) {
        // Toggles the item, mirrors the new flag onto the cached entry with the same fileId, then
        // adds the item to choiceList or removes it by fileId.
        List<CloudFileListBean> cacheList = cacheHashMap.get(currentId);
        bean.isSelect = !bean.isSelect;
        mAdapter.notifyItemChanged(position);
        if (cacheList != null && cacheList.size() > 0) {
            for (CloudFileListBean listBean : cacheList) {
                if (listBean.fileId.equals(bean.fileId)) {
                    listBean.isSelect = bean.isSelect;
                    break;
                }
            }
            cacheHashMap.put(currentId, cacheList);
        } else {
            // No cache exists for this folder yet, so the adapter's current list is cached
            // instead.
            cacheHashMap.put(currentId, mAdapter.getData());
        }

        if (bean.isSelect) {
            choiceList.add(bean);
        } else if (choiceList.size() > 0) {
            for (int i = 0; i < choiceList.size(); i++) {
                if (choiceList.get(i).fileId.equals(bean.fileId)) {
                    choiceList.remove(i);
                    break;
                }
            }
        }
        updateChoiceNum();
    }

    private void returnResult() {
        // Both flags gate finishing, so with both requests running only the later answer returns
        // the result under "CHOICE_FILE".
        if (mLocalSaveSuccess && mOnlineInviteSuccess) {
            Intent intent = new Intent();
            intent.putParcelableArrayListExtra("CHOICE_FILE", mResultList);
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    private void updateChoiceNum() {
        // Empty selections disable both the count link and confirm, so neither runs with nothing
        // chosen.
        mBinding.tvChooseNum.setTextColor(ContextCompat.getColor(this, choiceList.size() > 0 ? R.color.color_27DFB0 : R.color.color_1D2221));
        mBinding.tvChooseNum.setEnabled(choiceList.size() > 0);
        mBinding.tvSure.setEnabled(choiceList.size() > 0);
        mBinding.tvChooseNum.setText("已选择：" + choiceList.size() + "项");
    }

    //刷新当前目录
    private void updateUI() {
        // Scrolls the breadcrumb row to its last entry so the current folder is visible.
        mTopAdapter.notifyDataSetChanged();
        mBinding.topRecyclerView.scrollToPosition(mTopAdapter.getItemCount() - 1);
        List<CloudFileListBean> list = cacheHashMap.get(currentId);

        if (list != null && !list.isEmpty()) {
            // Restores the paging position saved alongside this folder's cached list.
            mPage = pageHashMap.get(currentId);
            mBinding.refereshLayout.setEnableLoadMore(true);
            mBinding.stateView.setCurrentState(0);
            mAdapter.setNewData(list);
        } else {
            // No cached items means the folder is fetched from page 0.
            refreshData();
        }
    }

    @Override
    public void onBackPressed() {
        // The root has no entry in idHashMap, so back at the root closes the screen.
        NetPreData data = idHashMap.get(currentId);
        if (data != null && (!data.prePid.equals("0") || !currentId.equals("0"))) {
            // Drops the last breadcrumb and shows the parent folder, from cache where possible.
            mTopList.remove(mTopList.size() - 1);
            currentId = data.prePid;
            updateUI();
        } else {
            //退出界面
            finish();
        }

    }

    @Override
    protected void receiveEvent(EventMessage message) {
        super.receiveEvent(message);
        if (message == null)
            return;
        if (message.getCode() == EVENT_CODE_DELETE_FILE) {
            //执行撤销操作
            CloudFileListBean hitBean = (CloudFileListBean) message.getData();
            List<CloudFileListBean> cacheList = cacheHashMap.get(hitBean.parentId);
            if (cacheList != null && cacheList.size() > 0) {
                for (CloudFileListBean b : cacheList) {
                    if (b.fileId.equals(hitBean.fileId)) {
                        b.isSelect = false;
                        break;
                    }
                }
            }
            if (hitBean.parentId.equals(currentId)) {
                for (int i = 0; i < mAdapter.getData().size(); i++) {
                    if (mAdapter.getData().get(i).fileId.equals(hitBean.fileId)) {
                        mAdapter.getData().get(i).isSelect = false;
                        mAdapter.notifyItemChanged(i);
                        break;
                    }
                }
            }
            if (choiceList.size() > 0) {
                for (int i = 0; i < choiceList.size(); i++) {
                    if (choiceList.get(i).fileId.equals(hitBean.fileId)) {
                        choiceList.remove(i);
                        break;
                    }
                }
            }
            updateChoiceNum();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate.
        EventBusUtil.unRegister(this);
    }
}
