/*
 * Runs the cloud disk home screen: a space-usage line, a transfer-count badge, five tabbed
 * NetRecentFragment pages with pull-to-refresh, and a bottom dialog for creating folders,
 * documents and sheets or uploading files and media. onCreate registers for event-bus messages
 * and, on an io thread, removes queued Aria tasks and rewrites the stored transfer records.
 * onResume reloads space info, recounts transfers and may start a three-step guide whose second
 * page is positioned from the new button's on-screen location. Dialog actions call
 * NetSpaceViewModel, whose LiveData results open activities, show toasts or hand uploads to
 * TransferUtils. Picked files pass through preUpload, which checks each file, hashes it and asks
 * the view model to register it.
 */
package com.jallaza.cloud_disk.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.lifecycle.ViewModelProvider;

import com.arialyy.aria.core.Aria;
import com.jallaza.base.BaseFragment;
import com.jallaza.cloud_disk.R;
import com.jallaza.cloud_disk.dao.NetDownload;
import com.jallaza.cloud_disk.dao.NetManager;
import com.jallaza.cloud_disk.databinding.FragmentNetDiskBinding;
import com.jallaza.cloud_disk.model.NetSpaceViewModel;
import com.jallaza.cloud_disk.service.TransferService;
import com.jallaza.cloud_disk.ui.activity.NetPreviewActivity;
import com.jallaza.cloud_disk.ui.activity.NetRecycleActivity;
import com.jallaza.cloud_disk.ui.activity.NetSearchActivity;
import com.jallaza.cloud_disk.ui.activity.NetSpaceActivity;
import com.jallaza.cloud_disk.ui.activity.TransferListActivity;
import com.jallaza.cloud_disk.utils.FolderUtils;
import com.jallaza.cloud_disk.utils.TransferUtils;
import com.jallaza.cloud_disk.widget.PagerSlidingTabBean;
import com.jallaza.oss.util.MD5Util;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.briroza.platform.common.file.select.list.FileListActivity;
import com.briroza.platform.common.guide.UserGuide;
import com.briroza.platform.common.guide.UserGuideConfig;
import com.briroza.platform.common.imagepick.ImagePickManager;
import com.briroza.platform.common.imagepick.ImagePickOption;
import com.briroza.platform.common.imagepick.model.MediaInfo;
import com.briroza.platform.common.kpswitcher.util.StatusBarHeightUtil;
import com.briroza.platform.common.utils.DynamicPermissionHelper;
import com.briroza.platform.common.utils.TbRxUtils;
import com.briroza.platform.framework.utils.FileUtils;
import com.briroza.platform.framework.utils.ToastUtils;
import com.briroza.platform.framework.view.dialog.PeldetorCustomDialog;
import com.briroza.platform.framework.view.dialog.PeldetorCustomViewFactory;
import com.peldetor.common.AppManager;
import com.peldetor.util.eventbus.EventBusUtil;
import com.peldetor.util.eventbus.EventMessage;

import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public class NetDiskFragment extends BaseFragment {

    /**
     * Matched in receiveEvent; a message with this code schedules a transfer badge recount.
     */
    public static final int EVENT_CODE_ARIA_START = 5858;
    /**
     * Passed to the image picker and matched in onActivityResult to route picked media into
     * preUpload.
     */
    public static final int REQUEST_CODE_IMAGE_SELECT = 17;
    /**
     * Passed to FileListActivity and matched in onActivityResult to read the "path" string list.
     */
    private static final int REQUEST_START_SELECT_FILE = 176;

    private FragmentNetDiskBinding mBinding;

    /**
     * Built in initTab with list index equal to tab position; read by the pager adapter and by
     * refreshFragment.
     */
    private List<NetRecentFragment> mFragments;
    /**
     * Created on first showLoading and reused for every later upload batch.
     */
    private BasePopupView mLoading;

    /**
     * Vertical position of the new button in the window minus the status bar height; set in
     * onResume and used as the tip image's top margin in showGuide2.
     */
    private int mY;
    /**
     * Parent id passed to newFolder, newFile and preUploadFile; it starts as "0" and nothing in
     * this class reassigns it.
     */
    private String currentId = "0";

    private NetSpaceViewModel mViewModel;

    public static NetDiskFragment newInstance() {
        return new NetDiskFragment();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration here is paired with EventBusUtil.unRegister in onDestroy.
        EventBusUtil.register(this);
        handleNetDisk();

    }

    @Nullable
    @Override
    public View onCreateView(@NotNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        mBinding = FragmentNetDiskBinding.inflate(inflater);
        // Scoped to this fragment, so the same view model instance survives view recreation while
        // the fragment lives.
        mViewModel = new ViewModelProvider(this).get(NetSpaceViewModel.class);
        setStatusBar(mBinding.getRoot());
        return mBinding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
    }

    /**
     * First guide step, shown only when showCloudDiskGuide() is true; its next button chains to
     * showGuide2, which chains to showGuide3.
     */
    private void showGuide() {
        UserGuide.newInstance(getContext())
                .showCondition(UserGuideConfig.showCloudDiskGuide())
                .setView(R.layout.guide_cloud_disk_one)
                .onClick(R.id.next, () -> showGuide2(), true)
                .show();
    }

    private void showGuide2() {

        // Inflated by hand rather than by layout id so the tip image's margin can be changed
        // before the guide is shown.
        View view = LayoutInflater.from(requireContext()).inflate(R.layout.guide_cloud_disk_two, null);

        ImageView tipView = view.findViewById(R.id.iv_tip_four);
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) tipView.getLayoutParams();
        // Lines the tip up with the new button, for example a button at window y 1200 with a 60 px
        // status bar gives a margin of 1140.
        layoutParams.topMargin = mY;
        tipView.setLayoutParams(layoutParams);

        UserGuide.newInstance(getContext())
                .showCondition(true)
                .setView(view)
                .onClick(R.id.next, () -> showGuide3(), true)
                .show();
    }

    /**
     * Last guide step; its next button calls doneCloudDiskGuide.
     */
    private void showGuide3() {
        UserGuide.newInstance(getContext())
                .showCondition(true)
                .setView(R.layout.guide_cloud_disk_three)
                .onClick(R.id.next, () -> UserGuideConfig.doneCloudDiskGuide(), true)
                .show();
    }

    @Override
    public void onResume() {
        super.onResume();
        mViewModel.getSpaceInfo();
        setTransferCount();
        if (UserGuideConfig.showCloudDiskGuide()) {
            // Posting defers the measurement until the button has been laid out, so
            // getLocationInWindow returns its real position rather than zeros.
            mBinding.ivNew.post(
                    () -> {
                        int[] ints = new int[2];
                        mBinding.ivNew.getLocationInWindow(ints);
                        mY = ints[1] - StatusBarHeightUtil.getStatusBarHeight(requireContext());
                        showGuide();
                    }
            );
        }
    }

    private void setTransferCount() {
        // The count is read on an io thread and applied to the badge on the main thread.
        Single.create(emitter -> {
            emitter.onSuccess(TransferUtils.getCurTransferCount(requireContext()));
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(integer -> {
                    // Badge rule: 0 or less hides it; 1 to 9 uses the one-digit shape, 10 to 99
                    // the two-digit shape, and 100 or more shows "99+" with the three-digit shape
                    // (150 shows "99+", 7 shows "7").
                    if (((int) integer) > 0) {
                        mBinding.tvTransferCount.setVisibility(View.VISIBLE);
                        if (((int) integer) < 10) {
                            mBinding.tvTransferCount.setBackgroundResource(R.drawable.small_shape_one_num);
                            mBinding.tvTransferCount.setText("" + integer);
                        } else if (((int) integer) < 100) {
                            mBinding.tvTransferCount.setBackgroundResource(R.drawable.small_shape_two_num);
                            mBinding.tvTransferCount.setText("" + integer);
                        } else {
                            mBinding.tvTransferCount.setBackgroundResource(R.drawable.small_shape_three_num);
                            mBinding.tvTransferCount.setText("99+");
                        }

                    } else {
                        mBinding.tvTransferCount.setVisibility(View.GONE);
                    }
                });

    }

    @Override
    public void onDestroy() {
        // The transfer service is stopped before super.onDestroy, while requireContext() still
        // returns the attached context.
        TransferService.stop(requireContext());
        super.onDestroy();
        EventBusUtil.unRegister(this);
    }

    @Override
    protected void receiveEvent(EventMessage eventMessage) {
        super.receiveEvent(eventMessage);
        if (eventMessage != null && eventMessage.getCode() == EVENT_CODE_ARIA_START) {
            // Posted on ivNew with a 50 ms delay, so the recount starts on the main thread shortly
            // after the message.
            mBinding.ivNew.postDelayed(() -> setTransferCount(), 50);
        }
    }

    // Drop all queued Aria tasks and update the stored transfer records
    private void handleNetDisk() {
        // Runs on an io thread: removeAllTask(false) on both download and upload queues, then each
        // record returned by getDownUpData(0) gets status 1 and is saved; a null or empty list
        // skips the loop.
        Single.create(emitter -> {
            Aria.download(this)
                    .removeAllTask(false);
            Aria.upload(this)
                    .removeAllTask(false);
            List<NetDownload> downUpData = NetManager.getInstance()
                    .getDownUpData(0);
            if (downUpData != null && downUpData.size() > 0) {
                for (NetDownload d : downUpData) {
                    d.status = 1;
                    NetManager.getInstance()
                            .updateDownloadRecord(d);
                }
            }

        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe();
    }

    private void initView() {
        initTopBar();
        initTab();
        initListener();
    }

    /**
     * Label order must match the index given to NetRecentFragment.newInstance in initTab, since
     * tab i shows page i.
     */
    private List<PagerSlidingTabBean> getTabBean() {
        List<PagerSlidingTabBean> list = new ArrayList<>();
        list.add(new PagerSlidingTabBean(getString(R.string.all)));
        list.add(new PagerSlidingTabBean(getString(R.string.document)));
        list.add(new PagerSlidingTabBean(getString(R.string.table)));
        list.add(new PagerSlidingTabBean(getString(R.string.lighting)));
        list.add(new PagerSlidingTabBean(getString(R.string.txt)));
        return list;
    }

    /**
     * finishRefresh runs even when the page is null, so the pull-to-refresh spinner always stops.
     */
    private void refreshFragment(int pos) {
        NetRecentFragment frag = mFragments.get(pos);
        if (frag != null) {
            frag.refresh();
        }
        mBinding.refresh.finishRefresh();
    }

    private void initTab() {
        mFragments = new ArrayList<>();
        // The bound 5 must equal the number of tab labels from getTabBean.
        for (int i = 0; i < 5; i++) {
            NetRecentFragment fragment = NetRecentFragment.newInstance(i);
            mFragments.add(fragment);
        }

        // A limit of 5 keeps all pages alive, while BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT resumes
        // only the visible one.
        mBinding.viewPager.setOffscreenPageLimit(5);
        mBinding.viewPager.setAdapter(new NetDiskViewPager(getChildFragmentManager(),
                FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT));
        mBinding.tabLayout.setItems(getTabBean());
        // Items are set before the pager is attached so the strip has labels for each page.
        mBinding.tabLayout.setViewPager(mBinding.viewPager);

    }

    private void initTopBar() {
        mBinding.ivTransfer.setOnClickListener(v -> {
            startActivity(new Intent(NetDiskFragment.this.getActivity(), TransferListActivity.class));
        });
        mBinding.ivSearch.setOnClickListener(v -> {
            startActivity(new Intent(NetDiskFragment.this.getActivity(), NetSearchActivity.class));
        });
    }

    private void initListener() {
        mBinding.llMySpcae.setOnClickListener(v -> {
            startActivity(new Intent(requireActivity(), NetSpaceActivity.class));
        });

        mBinding.llRecycle.setOnClickListener(v -> {
            startActivity(new Intent(requireActivity(), NetRecycleActivity.class));
        });

        // Pull-to-refresh reloads both the space info and only the page currently shown.
        mBinding.refresh.setOnRefreshListener((refreshLayout) -> {
            mViewModel.getSpaceInfo();
            refreshFragment(mBinding.viewPager.getCurrentItem());
        });

        mBinding.ivNew.setOnClickListener(v -> {
            showAddDialog();
        });

        //net space info
        mViewModel.spaceLiveData.observe(getViewLifecycleOwner(), (data) -> {
            if (data != null) {
                try {
                    // usedByte and totalByte are parsed with Long.valueOf; a parse failure is
                    // caught and the previous text stays.
                    mBinding.tvSize.setText(requireContext().getString(R.string.net_space_info, FileUtils.formatFileSize(Long.valueOf(data.usedByte)), FileUtils.formatFileSize(Long.valueOf(data.totalByte))));
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });

        //create folder
        mViewModel.newFolderLiveData.observe(getViewLifecycleOwner(), (data) -> {
            // Any emitted value counts as success here: toast, then open NetSpaceActivity.
            ToastUtils.showToast("新建成功");
            NetSpaceActivity.start(requireActivity());
        });

        //create file
        mViewModel.newFileLiveData.observe(getViewLifecycleOwner(), (data) -> {
            // A null value means creation failed; otherwise the space screen opens and the new
            // file is previewed.
            if (data != null) {
                NetSpaceActivity.start(requireActivity());
                NetPreviewActivity.start(data);
            } else {
                ToastUtils.showToast("新建文件失败");
            }
        });
        //enqueue file
        mViewModel.uploadLiveData.observe(getViewLifecycleOwner(), (data) -> {
            // The loading popup is dismissed before checking the value, so it closes on both
            // success and null.
            dismissLoading();
            if (data != null) {
                ToastUtils.showToast("操作成功，可至传输列表处查看");
                // A non-null result is handed to TransferUtils.startUpload after the toast.
                TransferUtils.startUpload(requireContext(), data, true);
            }

        });

    }

    /**
     * Builds the bottom "new" dialog; each row id maps to one action in the listeners below.
     */
    private void showAddDialog() {
        View viewpoint = new PeldetorCustomViewFactory(requireContext())
                .setViewId(R.layout.net_dialog_bottom_file_operation)
                .setText(R.id.tv_title, R.string.new_create)
                .createView();
        PeldetorCustomDialog dialog = new PeldetorCustomDialog.Builder(requireContext())
                .setCustomView(viewpoint)
                .setListener(R.id.ll_new_folder, (view_dialog, v) -> {
                    // The folder name entered in the FolderUtils prompt is forwarded to
                    // createNewFolder.
                    FolderUtils.newFolder(requireContext(), true, null, (value) -> createNewFolder(value));
                })
                .setListener(R.id.ll_upload_file, (view_dialog, v) -> {
                    FileListActivity.startFroResult(this, REQUEST_START_SELECT_FILE);
                })
                .setListener(R.id.ll_newWord, (view_dialog, v) -> {
                    // Document and sheet creation differ only in default name and the third
                    // argument (2 here, 3 below); the result arrives via newFileLiveData.
                    mViewModel.newFile("新建文档.docx", currentId, 2);
                })
                .setListener(R.id.ll_excel, (view_dialog, v) -> {
                    mViewModel.newFile("新建工作表.xlsx", currentId, 3);

                })
                .setListener(R.id.ll_upload_img, (view_dialog, v) -> {
                    // The picker opens only in the granted callback, from the top activity, with
                    // multi-select on.
                    DynamicPermissionHelper.getInstance().requestPermissions(requireActivity(), 2, () -> {

                        List<Integer> images = Arrays.asList(0, 1, 2, 3);
                        List<Integer> videos = Arrays.asList(0, 1, 2, 3);
                        ImagePickOption imagePickOption = new ImagePickOption.Builder()
                                .setMediaType(3)
                                .setImageTypes(images)
                                .setVideoTypes(videos)
                                .setMultiSelect(true)
                                .create();
                        // The picker is launched from whichever activity AppManager reports on
                        // top, with REQUEST_CODE_IMAGE_SELECT as the request code.
                        Activity topActivity = AppManager.getInstance().getTopActivity();
                        ImagePickManager.getInstance().openImage(topActivity, imagePickOption, REQUEST_CODE_IMAGE_SELECT);

                    }, null);

                })
                .setCancelable(false)
                .setOutsetCancel(true)
                .setIsBottomDialog(true)
                .create();

        dialog.show();


    }

    private void createNewFolder(String name) {
        mViewModel.newFolder(name, currentId);
    }

    private void showLoading() {
        // The popup is built once and shown again on later calls.
        if (mLoading == null) {
            mLoading = new XPopup.Builder(requireContext()).asLoading();
        }
        mLoading.show();
    }

    private void dismissLoading() {
        if (mLoading != null) {
            // Null check covers the case where no upload has shown the popup yet.
            mLoading.smartDismiss();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK with a non-null intent is handled; other results are ignored.
        if (resultCode == Activity.RESULT_OK) {
            if (data == null) {
                return;
            }
            if (requestCode == REQUEST_START_SELECT_FILE) {

                List<String> paths = data.getStringArrayListExtra("path");
                // Each path becomes one preUpload stream merged by flatMap; doFinally hides the
                // loading popup once the merged stream completes or errors.
                if (paths != null && paths.size() > 0) {
                    showLoading();
                    Observable.fromIterable(paths)
                            .flatMap(path -> preUpload(path))
                            .doFinally(() -> dismissLoading())
                            .compose(TbRxUtils.observableSchedulers("preUpload"))
                            .subscribe();
                }
            } else if (requestCode == REQUEST_CODE_IMAGE_SELECT) {
                // Media items are turned into absolute paths and sent through the same preUpload
                // flow as picked files.
                ArrayList<MediaInfo> pathList = data.getParcelableArrayListExtra("multi_media_list");
                if (pathList == null || pathList.isEmpty()) {
                    return;
                }
                showLoading();
                Observable.fromIterable(pathList)
                        .flatMap(path -> {
                            return preUpload(path.getAbsolutePath());
                        })
                        .doFinally(() -> dismissLoading())
                        .compose(TbRxUtils.observableSchedulers("preUpload"))
                        .subscribe();
            }
        }
    }


    /**
     * Emits false for a file that fails checkUploadFileCondition or whose hashing or request
     * throws, and dismisses the loading popup at once in those cases; otherwise emits the view
     * model's result.
     */
    private Observable<Boolean> preUpload(String path) {
        File file = new File(path);

        if (!FolderUtils.checkUploadFileCondition(file)) {
            dismissLoading();
            return Observable.just(false);
        }
        try {
            // The MD5 is computed in full before the request is built, so large files delay this
            // call.
            String md5OfFile = MD5Util.getMd5OfFile(file.getAbsolutePath());
            return mViewModel.preUploadFile(currentId, file.getName(), file.getAbsolutePath(), file.length(), md5OfFile, -1L).toObservable();
        } catch (Exception e) {
            dismissLoading();
            e.printStackTrace();
        }
        return Observable.just(false);

    }

    /**
     * Pager adapter backed by mFragments; it returns the prebuilt page instances rather than
     * creating new ones.
     */
    class NetDiskViewPager extends FragmentPagerAdapter {

        public NetDiskViewPager(@NonNull FragmentManager fm, int behavior) {
            super(fm, behavior);
        }

        @NonNull
        @NotNull
        @Override
        public Fragment getItem(int position) {
            return mFragments.get(position);
        }

        @Override
        public int getCount() {
            // Page count follows mFragments, which initTab fills with five entries.
            return mFragments.size();
        }

    }


}
