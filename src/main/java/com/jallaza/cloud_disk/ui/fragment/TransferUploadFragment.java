/*
 * Lists upload transfers in three sections that reloadList builds in a fixed order: Aria upload
 * tasks in states 3 to 6, then records from getDownloadRecord(1, 1), then records from
 * getDownloadRecord(2, 1). Each non-empty section starts with a header row that carries its count.
 * Aria callbacks update single rows, while event code 2225, deletes and a started re-upload
 * rebuild the whole list. A re-upload sends a pre-upload through the view model and finishes in
 * the uploadLiveData observer. Dialog and delete clicks build a join point and a closure for
 * AspectHookManager, and the work is done in the static methods those closures call.
 */
package com.jallaza.cloud_disk.ui.fragment;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.arialyy.aria.core.Aria;
import com.arialyy.aria.core.task.UploadTask;
import com.arialyy.aria.core.upload.UploadEntity;
import com.jallaza.base.BaseFragment;
import com.jallaza.cloud_disk.R;
import com.jallaza.cloud_disk.bean.CloudFileListBean;
import com.jallaza.cloud_disk.bean.NetAbsEntity;
import com.jallaza.cloud_disk.dao.NetDownload;
import com.jallaza.cloud_disk.dao.NetManager;
import com.jallaza.cloud_disk.databinding.FragmentTransferListBinding;
import com.jallaza.cloud_disk.model.NetSpaceViewModel;
import com.jallaza.cloud_disk.service.TransferService;
import com.jallaza.cloud_disk.ui.activity.NetPreviewActivity;
import com.jallaza.cloud_disk.ui.adapter.NetUploadAdapter;
import com.jallaza.cloud_disk.utils.FolderUtils;
import com.jallaza.cloud_disk.utils.TransferUtils;
import com.jallaza.oss.util.MD5Util;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.briroza.platform.common.utils.TbRxUtils;
import com.briroza.platform.framework.utils.ToastUtils;
import com.briroza.platform.framework.utils.XLog;
import com.briroza.platform.framework.view.dialog.PeldetorAlertDialog;
import com.ixvenor.eop.utils.aspect.AspectHookManager;
import com.peldetor.util.eventbus.EventBusUtil;
import com.peldetor.util.eventbus.EventMessage;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.Single;
import io.reactivex.SingleOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class TransferUploadFragment extends BaseFragment {

    // 点击事件切点描述，交给 AspectHookManager 拦截处理
    private static final JoinPoint.StaticPart DELETE_RECORD_CLICK_PART;
    private static final JoinPoint.StaticPart DELETE_DIALOG_CANCEL_PART;
    private static final JoinPoint.StaticPart DELETE_DIALOG_CONFIRM_PART;
    private static final JoinPoint.StaticPart CANCEL_UPLOAD_DIALOG_CANCEL_PART;
    private static final JoinPoint.StaticPart CANCEL_UPLOAD_DIALOG_CONFIRM_PART;

    static {
        // Built once when the class loads. Each listener below passes its matching part to
        // Factory.makeJP, so the five parts pair one to one with the five closure classes.
        Factory factory = new Factory("TransferUploadFragment.java", TransferUploadFragment.class);
        DELETE_RECORD_CLICK_PART = factory.makeSJP("method-execution",
                factory.makeMethodSig("1002", "lambda$setEdit$10",
                        "com.jallaza.cloud_disk.ui.fragment.TransferUploadFragment", "android.view.View", "v", "", "void"), 0);
        DELETE_DIALOG_CANCEL_PART = factory.makeSJP("method-execution",
                factory.makeMethodSig("100a", "lambda$null$9",
                        "com.jallaza.cloud_disk.ui.fragment.TransferUploadFragment", "android.app.Dialog:android.view.View",
                        "dialog:view", "", "void"), 240);
        DELETE_DIALOG_CONFIRM_PART = factory.makeSJP("method-execution",
                factory.makeMethodSig("1002", "lambda$null$8",
                        "com.jallaza.cloud_disk.ui.fragment.TransferUploadFragment", "android.app.Dialog:android.view.View",
                        "dialog:view", "", "void"), 229);
        CANCEL_UPLOAD_DIALOG_CANCEL_PART = factory.makeSJP("method-execution",
                factory.makeMethodSig("100a", "lambda$null$2",
                        "com.jallaza.cloud_disk.ui.fragment.TransferUploadFragment", "android.app.Dialog:android.view.View",
                        "dialog:v", "", "void"), 167);
        CANCEL_UPLOAD_DIALOG_CONFIRM_PART = factory.makeSJP("method-execution",
                factory.makeMethodSig("1002", "lambda$null$1",
                        "com.jallaza.cloud_disk.ui.fragment.TransferUploadFragment", "android.app.Dialog:android.view.View",
                        "dialog:v", "", "void"), 164);
    }

    /**
     * Scoped to this fragment by ViewModelProvider. It serves preUploadFile on re-upload and is
     * observed through uploadLiveData in initListener.
     */
    private NetSpaceViewModel mViewModel;
    /**
     * Created in initView, so setEdit, setAllChoice, the task callbacks and the completion of
     * reloadList all assume onViewCreated has already run.
     */
    private NetUploadAdapter mAdapter;
    private FragmentTransferListBinding mBinding;
    /**
     * Created on the first showLoading call and reused after that; null means no loading popup has
     * been shown yet.
     */
    private BasePopupView mLoading;
    /**
     * Set by setEdit; while it is true, tapping a finished entry does not open the preview.
     */
    private boolean mIsEdit = false;

    public static TransferUploadFragment newInstance() {
        return new TransferUploadFragment();
    }

    /**
     * Inflates the binding and registers with Aria and EventBus before returning the view;
     * onDestroy undoes both registrations.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle bundle) {
        super.onCreateView(inflater, container, bundle);
        mBinding = FragmentTransferListBinding.inflate(inflater);
        mViewModel = new ViewModelProvider(this).get(NetSpaceViewModel.class);
        // Lets Aria deliver this fragment's upload callbacks;
        // TransferUploadFragment$$UploadListenerProxy forwards them to onPre, onWait, taskStart,
        // taskRunning and taskStop.
        Aria.upload(this).register();
        EventBusUtil.register(this);
        return mBinding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initView creates mAdapter, which reloadList in the initListener callback uses, so
        // initView runs first.
        initView();
        initListener();
    }

    /**
     * Undoes both registrations made in onCreateView.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        Aria.upload(this).unRegister();
        EventBusUtil.unRegister(this);
    }

    /**
     * Wires the adapter's re-upload, item and child-click listeners, attaches the adapter to the
     * list and loads the first data. mAdapter must exist before reloadList runs, because its
     * completion calls setNewData.
     */
    private void initView() {
        mAdapter = new NetUploadAdapter();
        mAdapter.setReUploadListener(new NetUploadAdapter.OnReUploadClick() {
            @SuppressLint("CheckResult")
            @Override
            public void reUpload(NetDownload download) {
                if (download != null) {
                    showLoading();
                    // The file check and the MD5 run on the io scheduler. On success the loading
                    // popup stays up until the uploadLiveData observer in initListener dismisses
                    // it; each failure path dismisses it here instead.
                    Observable.create((ObservableOnSubscribe<Object>) emitter -> {
                        File file = new File(download.filePath);
                        // If the file fails the upload check, nothing is emitted and no pre-upload
                        // is sent; only the popup is closed.
                        if (!FolderUtils.checkUploadFileCondition(file)) {
                            // The popup is a view, so its dismissal is posted to the main thread
                            // instead of running on this io thread.
                            AndroidSchedulers.mainThread().scheduleDirect(TransferUploadFragment.this::dismissLoading);
                            return;
                        }
                        try {
                            String md5 = MD5Util.getMd5OfFile(file.getAbsolutePath());
                            // The record's own folder id and id are passed along with the file's
                            // name, path, length and MD5.
                            mViewModel.preUploadFile(download.folderId, file.getName(), file.getAbsolutePath(),
                                    file.length(), md5, download.id).subscribe();
                        } catch (Exception e) {
                            // A failure in the MD5 or pre-upload call closes the popup the same
                            // way and is only logged, so the row stays as it was.
                            AndroidSchedulers.mainThread().scheduleDirect(TransferUploadFragment.this::dismissLoading);
                            e.printStackTrace();
                        }
                    }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe();
                }
            }
        });
        // A tap acts only on entries (itemType 2) in the status-2 section built from
        // getDownloadRecord(2, 1), and only outside edit mode. Headers and the other sections are
        // ignored, so tapping a status-1 entry does nothing.
        mAdapter.setOnItemClickListener((adapter, view, pos) -> {
            NetAbsEntity absEntity = mAdapter.getData().get(pos);
            if (absEntity != null && absEntity.itemType == 2 && absEntity.status == 2) {
                if (!mIsEdit) {
                    NetDownload netDownload = absEntity.netDownload;
                    // A record without a file id cannot be previewed, so a toast is shown instead.
                    if (!TextUtils.isEmpty(netDownload.fileId)) {
                        // The preview receives a bean filled from the record, including the
                        // record's own id in netDownloadId.
                        CloudFileListBean cloudFileListBean = new CloudFileListBean();
                        cloudFileListBean.fileName = netDownload.fileName;
                        cloudFileListBean.fileId = netDownload.fileId;
                        cloudFileListBean.fileSize = netDownload.fileSize;
                        cloudFileListBean.type = 1;
                        cloudFileListBean.documentType = netDownload.documentType;
                        cloudFileListBean.netDownloadId = netDownload.id;
                        cloudFileListBean.netSaveType = 1;
                        cloudFileListBean.isFromTransfer = true;
                        NetPreviewActivity.start(cloudFileListBean);
                    } else {
                        ToastUtils.showToast("该文件无法预览");
                    }
                }
            }
        });
        // Only the tv_cancel child is handled. Confirming its dialog removes every Aria upload
        // task, not only the task of the tapped row.
        mAdapter.setOnItemChildClickListener((adapter, view, pos) -> {
            int id = view.getId();
            if (id == R.id.tv_cancel) {
                // 取消任务
                PeldetorAlertDialog dialog = new PeldetorAlertDialog.Builder(requireContext())
                        .setTitle(getString(R.string.cancel_upload))
                        .setContent(getString(R.string.cancel_upload_tip))
                        .setConfirmListener((dialog1, view1) -> {
                            try {
                                // The state array order must match what
                                // CancelUploadDialogConfirmClosure reads back.
                                JoinPoint point = Factory.makeJP(CANCEL_UPLOAD_DIALOG_CONFIRM_PART, this, this, dialog1, view1);
                                AspectHookManager manager = AspectHookManager.aspectOf();
                                Object[] state = {this, dialog1, view1, point};
                                // cancelAllUploadTasks runs only when the closure's run is called;
                                // this listener changes nothing by itself.
                                manager.onLambdaClickLitener(new TransferUploadFragment$CancelUploadDialogConfirmClosure(state)
                                        .linkClosureAndJoinPoint(69648));
                            } catch (Throwable throwable) {
                                // Any throwable, checked or not, leaves the listener unchanged
                                // through rethrow.
                                throw rethrow(throwable);
                            }
                        })
                        .setOnCancelListener((dialog1, view2) -> {
                            try {
                                // This and target are null and the state array leaves out the
                                // fragment, because dismissCancelUploadDialog needs only the
                                // dialog.
                                JoinPoint point = Factory.makeJP(CANCEL_UPLOAD_DIALOG_CANCEL_PART, null, null, dialog1, view2);
                                AspectHookManager manager = AspectHookManager.aspectOf();
                                Object[] state = {dialog1, view2, point};
                                manager.onLambdaClickLitener(new TransferUploadFragment$CancelUploadDialogCancelClosure(state)
                                        .linkClosureAndJoinPoint(65536));
                            } catch (Throwable throwable) {
                                throw rethrow(throwable);
                            }
                        })
                        .setConfirm(getString(R.string.select_sure))
                        .setCancel(getString(R.string.cancel))
                        .create();
                dialog.show();
            }
        });
        // The layout manager and adapter are set before reloadList so that its result has
        // somewhere to show.
        mBinding.recyclerView.setLayoutManager(new LinearLayoutManager(requireContext()));
        mBinding.recyclerView.setAdapter(mAdapter);
        // 合并上传记录到一块
        reloadList();
    }

    /**
     * Runs from CancelUploadDialogConfirmClosure. It removes all of Aria's upload tasks and closes
     * the dialog but does not rebuild the list, so rows change only through later Aria callbacks
     * or a reload.
     */
    static void cancelAllUploadTasks(TransferUploadFragment fragment, Dialog dialog, View view, JoinPoint point) {
        Aria.upload(fragment).removeAllTask(false);
        dialog.dismiss();
    }

    /**
     * Runs from CancelUploadDialogCancelClosure and only closes the dialog.
     */
    static void dismissCancelUploadDialog(Dialog dialog, View view, JoinPoint point) {
        dialog.dismiss();
    }

    /**
     * Reuses one popup per fragment, building it from requireContext on first use.
     */
    private void showLoading() {
        if (mLoading == null) {
            mLoading = new XPopup.Builder(requireContext()).asLoading();
        }
        mLoading.show();
    }

    /**
     * Does nothing if showLoading was never called.
     */
    private void dismissLoading() {
        if (mLoading != null) {
            mLoading.smartDismiss();
        }
    }

    /**
     * Observes with the view's lifecycle owner, so updates stop when the view goes away. A null
     * value only closes the loading popup. A non-null value starts the service if needed, rewrites
     * the record, starts the upload and reloads the list.
     */
    private void initListener() {
        mViewModel.uploadLiveData.observe(getViewLifecycleOwner(), newUploadFile -> {
            dismissLoading();
            // 预上传成功则开始上传
            if (newUploadFile != null) {
                // 开启服务
                if (!TransferUtils.isServiceRunning("com.jallaza.cloud_disk.service.TransferService")) {
                    TransferService.start(requireContext());
                }
                // Taken now, while the fragment is attached; calling requireContext later in the
                // async callback would throw if the fragment had been detached in the meantime.
                Context context = requireContext();
                // 将该条上传记录的状态更新为0, 更新完成后开始上传并刷新界面显示
                Single.create((SingleOnSubscribe<Integer>) emitter -> {
                    // Runs on the io scheduler. The upload starts and the list is rebuilt only
                    // after this write returns, so the service finds the record when the task ends.
                    int result = NetManager.getInstance().updateDataById(newUploadFile.id, 0, 1);
                    emitter.onSuccess(result);
                }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                        .subscribe(integer -> {
                            // 开始上传
                            TransferUtils.startUpload(context, newUploadFile, false);
                            // Rebuilds the list so that it reflects the updated record and the new
                            // task.
                            reloadList();
                        });
            }
        });
    }

    /**
     * A null message is ignored. Code 2225 rebuilds the list, and any other code gets only the
     * base-class handling above.
     */
    @Override
    protected void receiveEvent(EventMessage message) {
        super.receiveEvent(message);
        if (message != null) {
            int code = message.getCode();
            switch (code) {
                case 2225:
                    reloadList();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Edit mode shows the delete footer, puts the adapter into selection mode and blocks previews;
     * leaving edit mode hides the footer again. Needs mBinding and mAdapter from onCreateView and
     * initView.
     */
    public void setEdit(boolean isEdit) {
        mIsEdit = isEdit;
        // 调整底部删除按钮布局显示
        mBinding.line.setVisibility(isEdit ? View.VISIBLE : View.GONE);
        mBinding.tvDeleteRecord.setVisibility(isEdit ? View.VISIBLE : View.GONE);
        // 在适配器中切换为选择状态
        mAdapter.setEdit(isEdit);
        // Set on every call and replaces the previous listener, so repeated toggles never stack
        // handlers. A tap goes to AspectHookManager, not straight to the dialog.
        mBinding.tvDeleteRecord.setOnClickListener(v -> {
            try {
                // The state array order must match what DeleteRecordClosure reads back.
                JoinPoint point = Factory.makeJP(DELETE_RECORD_CLICK_PART, this, this, v);
                AspectHookManager manager = AspectHookManager.aspectOf();
                Object[] state = {this, v, point};
                // showDeleteRecordDialog runs only when the closure's run is called.
                manager.onLambdaClickLitener(new TransferUploadFragment$DeleteRecordClosure(state).linkClosureAndJoinPoint(69648));
            } catch (Throwable throwable) {
                throw rethrow(throwable);
            }
        });
    }

    /**
     * Static so that DeleteRecordClosure can call it with the fragment from its state array. The
     * confirm button goes through confirmDeleteRecords and the cancel button through
     * DeleteDialogCancelClosure, both hooked the same way as the button that opened the dialog.
     */
    @SuppressLint("CheckResult")
    static void showDeleteRecordDialog(TransferUploadFragment fragment, View view, JoinPoint point) {
        PeldetorAlertDialog dialog = new PeldetorAlertDialog.Builder(fragment.requireContext())
                .setTitle(fragment.getString(R.string.delete))
                .setContent(fragment.getString(R.string.transfer_record_delete_tip))
                .setConfirmListener(fragment::confirmDeleteRecords)
                .setOnCancelListener((dialog1, view1) -> {
                    try {
                        // This and target are null and the state array has no fragment, matching
                        // dismissDeleteDialog, which needs only the dialog.
                        JoinPoint cancelPoint = Factory.makeJP(DELETE_DIALOG_CANCEL_PART, null, null, dialog1, view1);
                        AspectHookManager manager = AspectHookManager.aspectOf();
                        Object[] state = {dialog1, view1, cancelPoint};
                        manager.onLambdaClickLitener(new TransferUploadFragment$DeleteDialogCancelClosure(state)
                                .linkClosureAndJoinPoint(65536));
                    } catch (Throwable throwable) {
                        throw rethrow(throwable);
                    }
                })
                .setConfirm(fragment.getString(R.string.select_sure))
                .setCancel(fragment.getString(R.string.cancel))
                .create();
        dialog.show();
        // The tap on the delete button is reported to analytics after the dialog is shown.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * Runs from DeleteDialogConfirmClosure. Each selected record is deleted through its own
     * Single, and flatMap merges them all. doFinally then reloads the list once, after all of them
     * finish or one fails. With three selected records that means three
     * deleteDownloadRecordByIdSingle calls and one reload. A null or empty selection only closes
     * the dialog.
     */
    @SuppressLint("CheckResult")
    static void deleteSelectedRecords(TransferUploadFragment fragment, Dialog dialog, View view, JoinPoint point) {
        List<NetDownload> choiceList = fragment.mAdapter.getChoiceList();
        if (choiceList != null && choiceList.size() > 0) {
            Observable.fromIterable(choiceList).
                    flatMap(download -> NetManager.getInstance()
                            .deleteDownloadRecordByIdSingle(download.id, 1).toObservable()).
                    subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .doFinally(fragment::reloadList).subscribe();
            // The dialog closes at once, before the deletes finish, and edit mode is not left
            // here.
            dialog.dismiss();
        } else {
            dialog.dismiss();
        }
    }

    /**
     * Target of the delete dialog's confirm listener. It wraps the click in a join point and a
     * DeleteDialogConfirmClosure, and deleteSelectedRecords runs only when that closure's run is
     * called.
     */
    private void confirmDeleteRecords(Dialog dialog, View view) {
        try {
            // The state array order must match what DeleteDialogConfirmClosure reads back.
            JoinPoint point = Factory.makeJP(DELETE_DIALOG_CONFIRM_PART, this, this, dialog, view);
            AspectHookManager manager = AspectHookManager.aspectOf();
            Object[] state = {this, dialog, view, point};
            manager.onLambdaClickLitener(new TransferUploadFragment$DeleteDialogConfirmClosure(state).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    /**
     * Runs from DeleteDialogCancelClosure and only closes the dialog.
     */
    static void dismissDeleteDialog(Dialog dialog, View view, JoinPoint point) {
        dialog.dismiss();
    }

    /**
     * Rebuilds the whole list. concat subscribes the three sources one after another, so the
     * sections always appear in the same order. Each source emits one list, possibly empty, and
     * then completes. For example, two Aria tasks in states 3 to 6, no status-1 records and three
     * finished records give eight rows: a header with curCount 2 and two rows, then a header with
     * curCount 3 and three rows.
     */
    private void reloadList() {
        List<NetAbsEntity> totalList = new ArrayList<>();
        Observable.concat(
                Observable.create((ObservableOnSubscribe<List<NetAbsEntity>>) emitter -> {
                    // A null or empty task list yields an empty section, which adds no rows.
                    List<UploadEntity> taskList = Aria.upload(this).getTaskList();
                    List<NetAbsEntity> absEntities = new ArrayList<>();
                    if (taskList != null && taskList.size() > 0) {
                        List<UploadEntity> uploadEntityList = new ArrayList<>();
                        for (UploadEntity uploadEntity : taskList) {
                            // 只保留状态为 3、4、5、6 的任务
                            if (uploadEntity.getState() == 6 || uploadEntity.getState() == 4
                                    || uploadEntity.getState() == 5 || uploadEntity.getState() == 3) {
                                uploadEntityList.add(uploadEntity);
                            }
                        }
                        // The header is added only if some task passed the filter, and curCount
                        // counts only those tasks; five tasks with two in the kept states give
                        // curCount 2.
                        if (uploadEntityList.size() > 0) {
                            NetAbsEntity absEntity = new NetAbsEntity();
                            absEntity.itemType = 1;
                            absEntity.status = 0;
                            absEntity.curCount = uploadEntityList.size();
                            absEntities.add(absEntity);
                            for (UploadEntity uploadEntity : uploadEntityList) {
                                NetAbsEntity uAbsEntity = new NetAbsEntity();
                                uAbsEntity.itemType = 2;
                                uAbsEntity.status = 0;
                                uAbsEntity.uploadEntity = uploadEntity;
                                absEntities.add(uAbsEntity);
                            }
                        }
                    }
                    emitter.onNext(absEntities);
                    emitter.onComplete();
                }),
                Observable.create((ObservableOnSubscribe<List<NetAbsEntity>>) emitter -> {
                    List<NetAbsEntity> floatingUploadList = new ArrayList<>();
                    // Records read with arguments (1, 1) form the status-1 section: a header row
                    // first, then one entry per record holding its NetDownload.
                    List<NetDownload> floatingUploadRecord = NetManager.getInstance().getDownloadRecord(1, 1);
                    if (floatingUploadRecord.size() > 0) {
                        NetAbsEntity offlineParentAbsEntity = new NetAbsEntity();
                        offlineParentAbsEntity.itemType = 1;
                        offlineParentAbsEntity.status = 1;
                        offlineParentAbsEntity.curCount = floatingUploadRecord.size();
                        floatingUploadList.add(offlineParentAbsEntity);
                        for (NetDownload netDownload : floatingUploadRecord) {
                            NetAbsEntity offlineContentAbsEntity = new NetAbsEntity();
                            offlineContentAbsEntity.itemType = 2;
                            offlineContentAbsEntity.status = 1;
                            offlineContentAbsEntity.netDownload = netDownload;
                            floatingUploadList.add(offlineContentAbsEntity);
                        }
                    }
                    emitter.onNext(floatingUploadList);
                    emitter.onComplete();
                }),
                Observable.create(emitter -> {
                    // Records read with arguments (2, 1) form the status-2 section, the only
                    // section whose entries open a preview on tap.
                    List<NetDownload> completeRecord = NetManager.getInstance().getDownloadRecord(2, 1);
                    List<NetAbsEntity> completeList = new ArrayList<>();
                    if (completeRecord != null && completeRecord.size() > 0) {
                        NetAbsEntity completeAbsEntity = new NetAbsEntity();
                        completeAbsEntity.itemType = 1;
                        completeAbsEntity.status = 2;
                        completeAbsEntity.curCount = completeRecord.size();
                        completeList.add(completeAbsEntity);
                        for (NetDownload netDownload : completeRecord) {
                            NetAbsEntity completeContentAbsEntity = new NetAbsEntity();
                            completeContentAbsEntity.itemType = 2;
                            completeContentAbsEntity.status = 2;
                            completeContentAbsEntity.netDownload = netDownload;
                            completeList.add(completeContentAbsEntity);
                        }
                    }
                    emitter.onNext(completeList);
                    emitter.onComplete();
                })
        ).compose(TbRxUtils.observableSchedulers("combineDataIO")).subscribe(new Observer<List<NetAbsEntity>>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(List<NetAbsEntity> netAbsEntities) {
                // Sections are appended in the order they arrive, and concat makes that the fixed
                // section order.
                if (netAbsEntities.size() > 0) {
                    totalList.addAll(netAbsEntities);
                }
            }

            // Shows whatever sections were read before the error, or the empty state.
            @Override
            public void onError(Throwable e) {
                XLog.e(e);
                onComplete();
            }

            // If there are rows, state 0 is shown and the adapter gets the merged list. If there
            // are none, state 3 is shown and the adapter's data is left as it was.
            @Override
            public void onComplete() {
                if (totalList.size() > 0) {
                    mBinding.stateView.setCurrentState(0);
                    mAdapter.setNewData(totalList);
                } else {
                    mBinding.stateView.setCurrentState(3);
                }
            }
        });
    }

    /**
     * Passes the select-all flag straight to the adapter.
     */
    public void setAllChoice(boolean allChoice) {
        mAdapter.setAllChoice(allChoice);
    }

    /**
     * Called by the upload listener proxy. A null task or entity is ignored; otherwise the adapter
     * refreshes that task's row state. onWait, taskStart and taskStop do the same for their
     * events.
     */
    public void onPre(UploadTask task) {
        if (task != null && task.getEntity() != null) {
            mAdapter.updateState(task.getEntity());
        }
    }

    void onWait(UploadTask task) {
        if (task != null && task.getEntity() != null) {
            mAdapter.updateState(task.getEntity());
        }
    }

    /**
     * Progress events update the row's progress instead of its state, and each event is logged
     * with the task name and state.
     */
    public void taskRunning(UploadTask task) {
        if (task != null && task.getEntity() != null) {
            mAdapter.setProgress(task.getEntity());
            XLog.d("AAAtaskRunning", task.getTaskName() + ", " + task.getState());
        }
    }

    public void taskStart(UploadTask task) {
        if (task != null && task.getEntity() != null) {
            mAdapter.updateState(task.getEntity());
        }
    }

    public void taskStop(UploadTask task) {
        if (task != null && task.getEntity() != null) {
            mAdapter.updateState(task.getEntity());
        }
    }

    // 以非受检方式重新抛出异常
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is erased at run time, so the original throwable is thrown unchanged,
        // checked or not. The RuntimeException return type lets callers write throw rethrow(t),
        // which ends the lambda without needing a return value.
        throw (T) thrown;
    }
}
