/*
 * Shows the recently used files, either all of them or only those whose names end in one document
 * kind's extensions. Each resume asks the ViewModel for the list, and LiveData observers fill the
 * adapter, switch the state view, show result toasts and reload after moves, copies, deletes and
 * renames. Tapping an item opens a preview, while the more button or checkbox opens a bottom sheet
 * to send, download or clear the record. Sheet taps and the delete dialog's buttons pack their
 * arguments into closures handed to AspectHookManager, and those closures call the static action
 * methods here.
 */
package com.jallaza.cloud_disk.ui.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.jallaza.base.BaseFragment;
import com.jallaza.cloud_disk.R;
import com.jallaza.cloud_disk.bean.CloudFileListBean;
import com.jallaza.cloud_disk.databinding.FragmentNetRecentBinding;
import com.jallaza.cloud_disk.help.FileHandleManager;
import com.jallaza.cloud_disk.model.NetSpaceViewModel;
import com.jallaza.cloud_disk.ui.activity.NetPreviewActivity;
import com.jallaza.cloud_disk.ui.adapter.NetSpaceAdapter;
import com.jallaza.cloud_disk.utils.FileUtils;
import com.jallaza.cloud_disk.utils.TransferUtils;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.briroza.platform.common.file.ChatFileUtil;
import com.briroza.platform.common.filepreview.FileInfo;
import com.briroza.platform.common.utils.media.FileAccessor;
import com.briroza.platform.framework.utils.ToastUtils;
import com.briroza.platform.framework.view.dialog.PeldetorAlertDialog;
import com.briroza.platform.framework.view.dialog.PeldetorBottomIOSDialog;
import com.ixvenor.eop.utils.aspect.AspectHookManager;
import com.peldetor.path.LibGeelyIm;
import com.peldetor.path.LibPreView;
import com.peldetor.provide.IFilePreViewProvider;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

public class NetRecentFragment extends BaseFragment {
    /**
     * Holds the filter type. With 0 the list is shown unfiltered, 1 to 4 pick an extension group
     * in filterData, and any other value filters everything out, so the state view switches to 3.
     */
    public static final String EXTRA_TYPE = "extra_type";

    //点击事件交由 AspectHookManager 处理时使用的连接点描述
    private static final JoinPoint.StaticPart CANCEL_CLICK_PART;
    private static final JoinPoint.StaticPart CONFIRM_CLICK_PART;
    private static final JoinPoint.StaticPart SHEET_CLICK_PART;
    private static final JoinPoint.StaticPart DELETE_RECORD_CLICK_PART;

    /**
     * Set in onCreateView and used by initView and the recent-list observer, so neither may run
     * before the view is inflated.
     */
    private FragmentNetRecentBinding mBinding;
    private NetSpaceViewModel mViewModel;
    /**
     * Created in initView. The click listeners in initListener are registered on it, which is why
     * initView must run first.
     */
    private NetSpaceAdapter mAdapter;
    /**
     * Stays 0 (show all) when neither the saved state nor the arguments supply EXTRA_TYPE, because
     * Bundle.getInt returns 0 for a missing key.
     */
    private int mType;

    static {
        // Built once when the class loads. Each static part names an intercepted method by its
        // name and its parameter types and names, and every join point for that kind of click
        // shares it.
        Factory factory = new Factory("NetRecentFragment.java", NetRecentFragment.class);
        CANCEL_CLICK_PART = factory.makeSJP("method-execution",
                factory.makeMethodSig("100a", "lambda$showDeleteTipDialog$13",
                "com.jallaza.cloud_disk.ui.fragment.NetRecentFragment", "android.app.Dialog:android.view.View",
                "dialog:view", "", "void"), 365);
        CONFIRM_CLICK_PART = factory.makeSJP("method-execution",
                factory.makeMethodSig("100a", "lambda$showDeleteTipDialog$12",
                "com.jallaza.cloud_disk.ui.fragment.NetRecentFragment",
                "com.briroza.platform.framework.view.dialog.PeldetorAlertDialog$OnListener:android.app.Dialog:android.view.View",
                "listener:dialog:view", "", "void"), 361);
        SHEET_CLICK_PART = factory.makeSJP("method-execution",
                factory.makeMethodSig("1002", "lambda$null$3", "com.jallaza.cloud_disk.ui.fragment.NetRecentFragment",
                "com.jallaza.cloud_disk.bean.CloudFileListBean:com.briroza.platform.framework.view.dialog.PeldetorBottomIOSDialog:int:java.lang.String:android.view.View",
                "bean:bottomSheet:position:text:view1", "", "void"), 215);
        DELETE_RECORD_CLICK_PART = factory.makeSJP("method-execution",
                factory.makeMethodSig("1002", "lambda$null$2", "com.jallaza.cloud_disk.ui.fragment.NetRecentFragment",
                "com.jallaza.cloud_disk.bean.CloudFileListBean:android.app.Dialog:android.view.View", "bean:dialog:view2",
                "", "void"), 248);
    }

    /**
     * The type goes into the arguments bundle so the fragment can read it back in initData after
     * being recreated.
     */
    public static NetRecentFragment newInstance(int type) {
        Bundle args = new Bundle();
        args.putInt(EXTRA_TYPE, type);
        NetRecentFragment fragment = new NetRecentFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Obtained in onCreate, before any view exists, so onResume, refresh and the observers
        // registered later all use the same fragment-scoped instance.
        mViewModel = new ViewModelProvider(this).get(NetSpaceViewModel.class);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        mBinding = FragmentNetRecentBinding.inflate(inflater);
        return mBinding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Order matters: initData sets mType before any list arrives for filtering, and initView
        // creates mAdapter before initListener attaches listeners to it.
        initData(savedInstanceState);
        initView();
        initListener();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading on every resume keeps the list current after returning from a preview or
        // another screen. The result arrives through the recentLiveData observer.
        mViewModel.getRecentUseData();
    }

    private void initData(@Nullable Bundle savedInstanceState) {
        // A saved state wins over the arguments. If that bundle holds no EXTRA_TYPE, the
        // arguments are read instead.
        if (savedInstanceState == null || !savedInstanceState.containsKey(EXTRA_TYPE)) {
            savedInstanceState = getArguments();
        }
        if (savedInstanceState != null) {
            mType = savedInstanceState.getInt(EXTRA_TYPE);
        }
    }

    private void initView() {
        mBinding.recyclerView.setLayoutManager(new LinearLayoutManager(requireContext()));
        mAdapter = new NetSpaceAdapter();
        mAdapter.setIsRecent();
        mBinding.recyclerView.setAdapter(mAdapter);
        DividerItemDecoration itemDecoration = new DividerItemDecoration(requireContext(), DividerItemDecoration.VERTICAL);
        // Replaces the default divider drawable of DividerItemDecoration with the app's
        // left-margin divider.
        itemDecoration.setDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.cloud_divider_left_margin));
        mBinding.recyclerView.addItemDecoration(itemDecoration);
    }

    /**
     * Returns a new list and leaves the input untouched. Matching is a case-sensitive suffix test,
     * so with mType 1 "a.docx" is kept and "A.DOCX" is dropped. Type 0 is never passed here; if it
     * were, the result would be empty.
     */
    private List<CloudFileListBean> filterData(List<CloudFileListBean> list) {
        List<CloudFileListBean> temp = new ArrayList<>();
        if (list == null || list.size() <= 0) {
            return temp;
        }
        for (CloudFileListBean bean : list) {
            if (mType == 1) {//文档
                if (bean.fileName.endsWith(".docx") || bean.fileName.endsWith(".doc")) {
                    temp.add(bean);
                }
            } else if (mType == 2) { //表格
                if (bean.fileName.endsWith(".xlsx") || bean.fileName.endsWith(".xls")) {
                    temp.add(bean);
                }
            } else if (mType == 3) {  //幻灯片
                // The slide group also accepts ".pdf", so PDFs appear under type 3 and nowhere
                // else among the filtered types.
                if (bean.fileName.endsWith(".ppt") || bean.fileName.endsWith(".pdf") || bean.fileName.endsWith(".pptx")) {
                    temp.add(bean);
                }
            } else if (mType == 4) {//其他
                if (bean.fileName.endsWith(".txt")) {
                    temp.add(bean);
                }
            }
        }
        return temp;
    }

    private void initListener() {
        // A null or empty list, or one that filters down to nothing, switches the state view to 3
        // without clearing the adapter. The previous rows stay in the adapter and only the state
        // view changes.
        mViewModel.recentLiveData.observe(getViewLifecycleOwner(), list -> {
            if (list != null && list.size() > 0) {
                if (mType == 0) {
                    mAdapter.setNewData(list);
                    mBinding.stateView.setCurrentState(0);
                } else {
                    List<CloudFileListBean> fileListBeans = filterData(list);
                    if (fileListBeans.size() > 0) {
                        mAdapter.setNewData(fileListBeans);
                        mBinding.stateView.setCurrentState(0);
                    } else {
                        mBinding.stateView.setCurrentState(3);
                    }
                }
            } else {
                mBinding.stateView.setCurrentState(3);
            }
        });
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            // Looks the bean up by adapter position. A null entry is ignored rather than opened.
            CloudFileListBean bean = mAdapter.getData().get(position);
            if (bean == null) {
                return;
            }
            // Source 1 items are previewed through the chat file preview and source 2 items
            // through NetPreviewActivity. Any other source does nothing on tap.
            if (bean.source == 1) {//聊天文件
                FileInfo fileInfo = new FileInfo();
                if (TextUtils.isEmpty(bean.fileId)) {
                    // A missing id is replaced by the current time in milliseconds, for example
                    // "1700000000000". It is written back into the bean, so later taps on the same
                    // row reuse that id.
                    bean.fileId = String.valueOf(System.currentTimeMillis());
                }
                fileInfo.setFileId(bean.fileId);
                fileInfo.setFileLength(bean.fileSize);
                fileInfo.setFileUrl(bean.downUrl);
                fileInfo.setName(bean.fileName);
                fileInfo.setEtag(bean.fileMD5);
                fileInfo.setFileFormat(bean.format);
                // The expected local copy lives in the IMESSAGE_FILE directory under the file's
                // own name.
                fileInfo.setFilePath(FileAccessor.IMESSAGE_FILE + File.separator + bean.fileName);
                fileInfo.setConvertToCloudOnlineFile(true);
                int fileIcon = ChatFileUtil.getFileIcon(bean.fileName);
                // Opens the preview through the router, passing the file info, its icon and the
                // route path of the preview provider to use.
                LibPreView.INSTANCE.gotoFilePreViewActivity()
                        .withParcelable("fileInfo", fileInfo)
                        .withInt("icon", fileIcon).withString(
                        "preview_provider",
                        "/im/IMFilePreViewProvider").navigation();
            } else if (bean.source == 2) {//网盘
                // Marks the bean before starting the preview so NetPreviewActivity can tell it was
                // opened from the recent list.
                bean.isFromRecent = true;
                NetPreviewActivity.start(bean);
            }
        });
        mAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            // The more button and the select checkbox both open the same sheet.
            if (view.getId() == R.id.fl_more || view.getId() == R.id.cb_file_select) {
                CloudFileListBean bean = mAdapter.getData().get(position);
                PeldetorBottomIOSDialog.Builder builder = new PeldetorBottomIOSDialog.Builder(requireContext());
                // The first entry shows the file name. sheetItemAction dispatches by comparing the
                // tapped text with these label strings, so a file whose name equals one of the
                // labels would run that label's action.
                builder.addSheetColor(bean.fileName, R.color.color_8D8D8D);
                builder.addSheet(R.string.send_chat);
                builder.addSheet(R.string.download);
                builder.addSheetColor(R.string.clear_record, R.color.color_F25252);
                builder.addSheetColor(R.string.cancel, R.color.color_8D8D8D);
                builder.setShadow(true);
                PeldetorBottomIOSDialog dialog = builder.create();
                dialog.show();
                dialog.setOnItemClickListener((position1, text, view1) -> {
                    try {
                        // The action is not called directly. Its arguments are packed into a state
                        // array and handed to AspectHookManager inside a SheetItemClosure. The array
                        // order must match the indices SheetItemClosure.run reads, and the int position
                        // is boxed here and unboxed there.
                        JoinPoint point = Factory.makeJP(SHEET_CLICK_PART, this, this,
                                new Object[]{bean, dialog, Conversions.intObject(position1), text, view1});
                        AspectHookManager manager = AspectHookManager.aspectOf();
                        Object[] state = {this, bean, dialog, Conversions.intObject(position1), text, view1, point};
                        // The closure's run is what finally calls sheetItemAction, so the sheet
                        // action happens only if the hook invokes it.
                        manager.onLambdaClickLitener(new NetRecentFragment$SheetItemClosure(state)
                                .linkClosureAndJoinPoint(69648));
                    } catch (Throwable throwable) {
                        // rethrow always throws. Writing it after throw lets the listener pass on
                        // any Throwable, checked or not, without declaring it.
                        throw rethrow(throwable);
                    }
                });
            }
        });
        mViewModel.moveFileLiveData.observe(getViewLifecycleOwner(), aBoolean -> {
            // Moves are started from onActivityResult, and a successful move reloads the list.
            if (aBoolean) {
                ToastUtils.showToast("移动成功");
                mViewModel.getRecentUseData();
            } else {
                ToastUtils.showToast("移动失败");
            }
        });
        mViewModel.copyFileLiveData.observe(getViewLifecycleOwner(), booleanListPair -> {
            // Only the Boolean half of the pair is read. The list in the second half is ignored
            // here.
            if (booleanListPair.first) {
                ToastUtils.showToast("复制成功");
                mViewModel.getRecentUseData();
            } else {
                ToastUtils.showToast("复制失败");
            }
        });
        mViewModel.deleteFileLiveData.observe(getViewLifecycleOwner(), aBoolean -> {
            if (aBoolean) {
                ToastUtils.showToast("删除成功");
                mViewModel.getRecentUseData();
            } else {
                ToastUtils.showToast("删除失败");
            }
        });
        mViewModel.downloadLiveData.observe(getViewLifecycleOwner(), cloudFileDownloadBean -> {
            // Dismisses the loading popup on every result, including a null one, which pairs with
            // showLoading in the download branch. With no URL the method returns without a toast
            // or download.
            dismissLoading();
            if (cloudFileDownloadBean == null || TextUtils.isEmpty(cloudFileDownloadBean.downloadUrl)) {
                return;
            }
            ToastUtils.showToast("操作成功，可至传输列表处查看");
            // The download is handed to the transfer list. The toast tells the user to look there
            // for progress.
            TransferUtils.startDownload(requireContext(), cloudFileDownloadBean);
        });
        mViewModel.renameFileLiveData.observe(getViewLifecycleOwner(), s -> {
            // A non-empty string counts as a successful rename. Null or empty counts as failure.
            if (!TextUtils.isEmpty(s)) {
                ToastUtils.showToast("文件重命名成功");
                mViewModel.getRecentUseData();
            } else {
                ToastUtils.showToast("重命名失败");
            }
        });
        mViewModel.deleteRecordLiveData.observe(getViewLifecycleOwner(), aBoolean -> {
            // Clearing a record only reloads on success. Failure is silent.
            if (aBoolean) {
                mViewModel.getRecentUseData();
            }
        });
        mViewModel.copyToShareSpaceLiveData.observe(getViewLifecycleOwner(), filePaths -> {
            // This completes the send path begun in sendLocalFile: once the copy to share space
            // reports its file paths, they are forwarded to chat.
            FileHandleManager.getInstance().sendNetDiskToChat(filePaths);
        });
    }

    /**
     * Static, and takes the fragment as a parameter, because it is reached through SheetItemClosure
     * rather than from an instance method.
     */
    static final void sheetItemAction(NetRecentFragment fragment, CloudFileListBean bean,
            PeldetorBottomIOSDialog dialog, int position, String text, View view, JoinPoint point) {
        // Dispatches on the tapped entry's text, matched against the same string resources the
        // sheet was built with. The file-name header and any unmatched text fall through all
        // branches.
        if (text.equals(fragment.getString(R.string.send_chat))) {
            if (bean.source == 1) {
                //去发送消息
                IFilePreViewProvider filePreViewProvider = (IFilePreViewProvider) LibGeelyIm.INSTANCE.obtainIMFilePreViewProvider().navigation();
                filePreViewProvider.createMessageAndForward(fragment.requireContext(), bean.downUrl, bean.fileMD5, bean.fileName, bean.fileSize, bean.format);
            } else if (bean.source == 2) {
                // Disk files with documentType 2 are sent straight to chat. Other disk files are
                // first copied through sendLocalFile, and the copyToShareSpace observer sends them
                // once that copy finishes.
                if (bean.documentType == 2) {//在线文档直接发送到聊天
                    fragment.sendLocalOnlineFile(bean);
                } else {
                    fragment.sendLocalFile(Collections.singletonList(bean));
                }
            }
        } else if (text.equals(fragment.getString(R.string.download))) {
            // If a file with the same name already exists in the cloud download folder, the user
            // is only shown that path and no download starts.
            String toPath = FileAccessor.CLOUD_FILE + File.separator + bean.fileName;
            boolean exists = FileUtils.checkFileExists(toPath);
            if (exists) {
                ToastUtils.showToast(fragment.getString(R.string.file_save_to, toPath));
            } else if (bean.source == 1) {
                fragment.mViewModel.downloadIMFile(fragment.requireContext(), bean);
            } else if (bean.source == 2) {
                // The download API takes parallel arrays of ids and names, so a single file is
                // wrapped in one-element arrays.
                String[] ids = new String[1];
                ids[0] = bean.fileId;
                String[] fileNames = new String[1];
                fileNames[0] = bean.fileName;
                // Only the disk branch shows the loading popup. The chat-file branch downloads
                // without it, and the downloadLiveData observer dismisses it.
                fragment.showLoading();
                fragment.mViewModel.getDownloadUrl(ids, fileNames, bean.documentType);
            } else {
                ToastUtils.showToast("下载文件source类型错误");
            }
        } else if (text.equals(fragment.getString(R.string.clear_record))) {
            //删除最近使用记录
            fragment.showDeleteTipDialog((dialog1, view2) -> {
                fragment.deleteRecord(bean, dialog1, view2);
            });
        } else if (text.equals(fragment.getString(R.string.cancel))) {
            // Only the cancel entry dismisses the sheet here.
            dialog.dismiss();
        }
    }

    /**
     * Chat-file records are deleted by MD5 and disk records by file id. The outcome arrives
     * through deleteRecordLiveData, which reloads on success.
     */
    static final void deleteRecordAction(NetRecentFragment fragment, CloudFileListBean bean, Dialog dialog,
            View view, JoinPoint point) {
        if (bean.source == 1) {
            fragment.mViewModel.deleteIMRecentFilesRecord(bean.fileMD5);
        } else if (bean.source == 2) {
            fragment.mViewModel.deleteRecentFilesRecord(bean.fileId);
        } else {
            ToastUtils.showToast("source类型错误");
        }
    }

    /**
     * Wraps the delete in a join point and closure like the sheet taps, so deleteRecordAction runs
     * only through AspectHookManager.
     */
    private void deleteRecord(CloudFileListBean bean, Dialog dialog, View view) {
        try {
            JoinPoint point = Factory.makeJP(DELETE_RECORD_CLICK_PART, this, this, new Object[]{bean, dialog, view});
            AspectHookManager manager = AspectHookManager.aspectOf();
            // Order must match the indices read in DeleteRecordClosure.run.
            Object[] state = {this, bean, dialog, view, point};
            manager.onLambdaClickLitener(new NetRecentFragment$DeleteRecordClosure(state).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    /**
     * The copy is asynchronous. Its result reaches the copyToShareSpaceLiveData observer, which
     * does the actual sending.
     */
    private void sendLocalFile(List<CloudFileListBean> list) {
        mViewModel.copyFileToShareSpace(list);
    }

    /**
     * Online documents skip the copy step and go directly to the chat sender.
     */
    private void sendLocalOnlineFile(CloudFileListBean bean) {
        List<CloudFileListBean> cloudFileListBeans = Collections.singletonList(bean);
        FileHandleManager.getInstance().sendNetDiskToChat(cloudFileListBeans);
    }

    /**
     * Created lazily on the first showLoading and reused afterwards.
     */
    private BasePopupView mLoading;

    private void showLoading() {
        // Building the popup only once keeps repeated downloads from stacking new loading views.
        if (mLoading == null) {
            mLoading = new XPopup.Builder(requireContext())
                    .asLoading();
        }
        mLoading.show();
    }

    private void dismissLoading() {
        // Guards against a download result arriving before any loading popup was created, as with
        // chat-file downloads.
        if (mLoading != null) {
            mLoading.smartDismiss();
        }
    }

    /**
     * Both buttons route through AspectHookManager. Confirm runs the given listener and then
     * dismisses the dialog, while cancel only dismisses it.
     */
    private void showDeleteTipDialog(PeldetorAlertDialog.OnListener listener) {
        new PeldetorAlertDialog.Builder(requireContext())
                .setTitle(getString(R.string.delete))
                .setContent(getString(R.string.transfer_record_delete_tip))
                .setConfirmListener((dialog, view) -> {
                    try {
                        // The this and target objects are null because the actions are static. The
                        // state array order matches ConfirmClosure.run.
                        JoinPoint point = Factory.makeJP(CONFIRM_CLICK_PART, null, null, new Object[]{listener, dialog, view});
                        AspectHookManager manager = AspectHookManager.aspectOf();
                        Object[] state = {listener, dialog, view, point};
                        manager.onLambdaClickLitener(new NetRecentFragment$ConfirmClosure(state).linkClosureAndJoinPoint(65536));
                    } catch (Throwable throwable) {
                        throw rethrow(throwable);
                    }
                }).setOnCancelListener((dialog, view) -> {
            try {
                // Passes dialog and view as two separate arguments, using the two-argument makeJP
                // form, and packs state in the order CancelClosure.run reads it.
                JoinPoint point = Factory.makeJP(CANCEL_CLICK_PART, null, null, dialog, view);
                AspectHookManager manager = AspectHookManager.aspectOf();
                Object[] state = {dialog, view, point};
                manager.onLambdaClickLitener(new NetRecentFragment$CancelClosure(state).linkClosureAndJoinPoint(65536));
            } catch (Throwable throwable) {
                throw rethrow(throwable);
            }
        }).setConfirm(getString(R.string.select_sure)).setCancel(getString(R.string.cancel))
                .create().show();
    }

    /**
     * The listener runs before the dialog is dismissed. The join point parameter is unused.
     */
    static final void confirmAction(PeldetorAlertDialog.OnListener listener, Dialog dialog,
            View view, JoinPoint point) {
        listener.onClick(dialog, view);
        dialog.dismiss();
    }

    static final void cancelAction(Dialog dialog, View view, JoinPoint point) {
        dialog.dismiss();
    }

    /**
     * Lets a host screen force a reload outside onResume.
     */
    public void refresh() {
        mViewModel.getRecentUseData();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Acts only on RESULT_OK with data. Request code 666 leads to moveFile and 777 to
        // copyFile, both reading the same extras, and any other code is ignored. Outcomes come
        // back through moveFileLiveData and copyFileLiveData.
        if (resultCode == Activity.RESULT_OK) {
            if (data == null) {
                return;
            }
            if (requestCode == 666) {
                String targetId = data.getStringExtra("resule_target_id");
                String[] fileIds = data.getStringArrayExtra("extra_file_ids");
                mViewModel.moveFile(fileIds, targetId);
            } else if (requestCode == 777) {
                String targetId = data.getStringExtra("resule_target_id");
                String[] fileIds = data.getStringArrayExtra("extra_file_ids");
                mViewModel.copyFile(fileIds, targetId);
            }
        }
    }

    //不经检查地重新抛出切面回调中的异常
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
