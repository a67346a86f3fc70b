/*
 * Shows the download side of the transfer list in one RecyclerView with section headers: active
 * Aria tasks plus two groups of stored download records. onCreateView inflates the binding and
 * registers the fragment with Aria and the event bus, onViewCreated builds the adapter through
 * initView, and onDestroy unregisters both. reloadList rebuilds every row; it runs at startup,
 * after records are deleted, after a re-download and on event code 2224. Clicks for deleting
 * records and cancelling downloads go through AspectHookManager closures that call the static
 * ...Click methods, while Aria task callbacks pass single task entities to the adapter.
 */
package com.jallaza.cloud_disk.ui.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.arialyy.aria.core.Aria;
import com.arialyy.aria.core.common.AbsEntity;
import com.arialyy.aria.core.task.DownloadTask;
import com.jallaza.base.BaseFragment;
import com.jallaza.cloud_disk.R;
import com.jallaza.cloud_disk.bean.CloudFileListBean;
import com.jallaza.cloud_disk.bean.NetAbsEntity;
import com.jallaza.cloud_disk.dao.NetDownload;
import com.jallaza.cloud_disk.dao.NetManager;
import com.jallaza.cloud_disk.databinding.FragmentTransferListBinding;
import com.jallaza.cloud_disk.service.TransferService;
import com.jallaza.cloud_disk.ui.activity.NetPreviewActivity;
import com.jallaza.cloud_disk.ui.adapter.NetDownloadAdapter;
import com.jallaza.cloud_disk.utils.TransferUtils;
import com.briroza.platform.common.utils.TbRxUtils;
import com.briroza.platform.framework.utils.ToastUtils;
import com.briroza.platform.framework.view.dialog.PeldetorAlertDialog;
import com.ixvenor.eop.utils.aspect.AspectHookManager;
import com.peldetor.util.eventbus.EventBusUtil;
import com.peldetor.util.eventbus.EventMessage;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.Single;
import io.reactivex.SingleOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class TransferDownloadFragment extends BaseFragment {
    /**
     * Set in onCreateView; every method that touches views relies on it having been assigned.
     */
    private FragmentTransferListBinding mBinding;

    private NetDownloadAdapter mDownloadAdapter;
    /**
     * Read by the item click listener so that tapping a row while editing does not open a preview.
     */
    private boolean mIsEdit = false;

    public static TransferDownloadFragment newInstance() {
        return new TransferDownloadFragment();
    }

    public TransferDownloadFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        mBinding = FragmentTransferListBinding.inflate(inflater);
        // This registration lets Aria deliver the task callbacks handled by onPre, onWait,
        // taskStart, taskResume, taskStop and taskRunning; onDestroy undoes it together with the
        // event bus registration.
        Aria.download(this).register();
        EventBusUtil.register(this);
        return mBinding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initView creates mDownloadAdapter, so setEdit, setAllChoice and the task callbacks
        // depend on this having run first.
        initView();
    }

    /**
     * Both the delete-record bar and the adapter's edit mode follow the flag. Each call sets a new
     * click listener on tvDeleteRecord, which replaces the earlier one.
     */
    public void setEdit(boolean isEdit) {
        mIsEdit = isEdit;
        mBinding.line.setVisibility(isEdit ? View.VISIBLE : View.GONE);
        mBinding.tvDeleteRecord.setVisibility(isEdit ? View.VISIBLE : View.GONE);
        mDownloadAdapter.setEdit(isEdit);
        // The click body is onDeleteRecordClick, run through DeleteRecordClosure. The Object array
        // order must match the casts in that closure.
        mBinding.tvDeleteRecord.setOnClickListener(v -> {
            try {
                JoinPoint joinPoint = Factory.makeJP(deleteRecordJoinPoint, this, this, v);
                AspectHookManager aspectHookManager = AspectHookManager.aspectOf();
                Object[] objs = new Object[]{this, v, joinPoint};
                aspectHookManager.onLambdaClickLitener((new TransferDownloadFragment$DeleteRecordClosure(objs)).linkClosureAndJoinPoint(69648));
            } catch (Throwable throwable) {
                throw rethrow(throwable);
            }
        });
    }

    /**
     * This is static and takes the fragment explicitly, so DeleteRecordClosure can call it with only
     * its captured state.
     */
    static final void onDeleteRecordClick(TransferDownloadFragment fragment, View v, JoinPoint joinPoint) {
        //删除记录
        new PeldetorAlertDialog.Builder(fragment.requireContext())
                .setTitle(fragment.getString(R.string.delete))
                .setContent(fragment.getString(R.string.transfer_record_delete_tip))
                .setConfirmListener(fragment::onDeleteRecordConfirm)
                .setOnCancelListener(fragment::onDeleteRecordDismiss)
                .setConfirm(fragment.getString(R.string.select_sure))
                .setCancel(fragment.getString(R.string.cancel))
                .create().show();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Handles the delete confirm button by wrapping onDeleteRecordConfirmClick in a closure, the
     * same way the setEdit click listener does; the dialog and view are added to the argument
     * array.
     */
    private void onDeleteRecordConfirm(Dialog dialog, View view) {
        try {
            JoinPoint joinPoint = Factory.makeJP(deleteRecordConfirmJoinPoint, this, this, dialog, view);
            AspectHookManager aspectHookManager = AspectHookManager.aspectOf();
            Object[] objs = new Object[]{this, dialog, view, joinPoint};
            aspectHookManager.onLambdaClickLitener((new TransferDownloadFragment$DeleteRecordConfirmClosure(objs)).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    /**
     * Deletes every record the adapter has marked as chosen. flatMap merges the deletion Single of
     * each record, and doFinally calls reloadList once, after all of them finish or after the
     * first error. With a null or empty choice list nothing is deleted, but the dialog still
     * closes.
     */
    static final void onDeleteRecordConfirmClick(TransferDownloadFragment fragment, Dialog dialog, View view, JoinPoint joinPoint) {
        List<NetDownload> mChoiceList = fragment.mDownloadAdapter.getChoiceList();
        if (mChoiceList != null && mChoiceList.size() > 0) {
            Observable.fromIterable(mChoiceList).flatMap(download -> NetManager.getInstance().deleteDownloadRecordByIdSingle(download.id, 0).toObservable())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doFinally(fragment::reloadList).subscribe();
        }
        // The dialog closes right away, before the deletions finish; the list refreshes later
        // through doFinally.
        dialog.dismiss();
    }

    /**
     * Static and without the fragment, matching the null this and target that
     * onDeleteRecordDismiss passes to makeJP.
     */
    static final void onDeleteRecordDismissClick(Dialog dialog, View view, JoinPoint joinPoint) {
        dialog.dismiss();
    }
    private void onDeleteRecordDismiss(Dialog dialog, View view) {
        try {
            // No fragment is passed as this or target, so the closure array holds only the dialog,
            // the view and the join point.
            JoinPoint joinPoint = Factory.makeJP(deleteRecordDismissJoinPoint, null, null, dialog, view);
            AspectHookManager aspectHookManager = AspectHookManager.aspectOf();
            Object[] objs = new Object[]{dialog, view, joinPoint};
            aspectHookManager.onLambdaClickLitener((new TransferDownloadFragment$DeleteRecordDismissClosure(objs)).linkClosureAndJoinPoint(65536));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    /**
     * Forwarded to the adapter, so it needs initView to have run.
     */
    public void setAllChoice(boolean isChoice) {
        mDownloadAdapter.setAllChoice(isChoice);
    }

    private void initView() {
        // initView makes a new adapter each time the view is created, so no state from an earlier
        // adapter object is reused.
        mDownloadAdapter = new NetDownloadAdapter();
        // A null download is ignored. TransferService is started first if it is not already
        // running. The record is reset with updateDataById(id, 0, 0) off the main thread; after
        // that the Aria task is created again with the same URL and path (the service marks the
        // running record when it ends), and the list is reloaded.
        mDownloadAdapter.setOnReDownloadListener(download -> {
            if (download != null) {
                if (!TransferUtils.isServiceRunning(TransferService.class.getName())) {
                    TransferService.start(requireContext());
                }
                Single.create((SingleOnSubscribe<Integer>) emitter -> {
                    int updateData = NetManager.getInstance().updateDataById(download.id, 0, 0);
                    emitter.onSuccess(updateData);
                }).subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(integer -> {
                            Aria.download(this)
                                    .load(download.downloadUrl)
                                    .setFilePath(download.filePath)
                                    .create();
                            reloadList();
                        });
            }
        });
        mDownloadAdapter.setOnItemClickListener((adapter, view, position) -> {
            // Rows are looked up by position in the adapter's current data, which is the list
            // built by reloadList.
            NetAbsEntity item = mDownloadAdapter.getData().get(position);
            // only finished downloads can be previewed, and not while editing
            if (item != null && item.itemType == 2 && item.status == 2
                    && !mIsEdit) {
                // Rows of itemType 2 and status 2 come from the third source in reloadList, which
                // fills netDownload rather than absEntity.
                NetDownload netDownload = item.netDownload;
                if (!TextUtils.isEmpty(netDownload.fileId)) {
                    // Only the fields copied from the record, plus the fixed type, netSaveType and
                    // isFromTransfer values, are set; every other bean field keeps its default.
                    CloudFileListBean bean = new CloudFileListBean();
                    bean.fileName = netDownload.fileName;
                    bean.fileId = netDownload.fileId;
                    bean.fileSize = netDownload.fileSize;
                    bean.type = 1;
                    bean.documentType = netDownload.documentType;
                    bean.netDownloadId = netDownload.id;
                    bean.netSaveType = 0;
                    bean.isFromTransfer = true;
                    NetPreviewActivity.start(bean);
                } else {
                    // An empty fileId leads to this toast instead of the preview.
                    ToastUtils.showToast("该文件无法预览");
                }

            }
        });

        // Only the cancel button is handled. The clicked position is not used, because confirming
        // removes all tasks (see onCancelDownloadConfirmClick).
        mDownloadAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            if (view.getId() == R.id.tv_cancel) {
                new PeldetorAlertDialog.Builder(requireContext())
                        .setTitle(getString(R.string.cancel_download))
                        .setContent(getString(R.string.cancel_download_tip))
                        .setConfirmListener(this::onCancelDownloadConfirm)
                        .setOnCancelListener(this::onCancelDownloadDismiss)
                        .setConfirm(getString(R.string.select_sure))
                        .setCancel(getString(R.string.cancel))
                        .create().show();
            }
        });

        mBinding.recyclerView.setLayoutManager(new LinearLayoutManager(requireContext()));
        mBinding.recyclerView.setAdapter(mDownloadAdapter);
        // The first load runs after the adapter is attached, so setNewData in reloadList has an
        // adapter to fill.
        reloadList();
    }

    /**
     * Static dismiss handler, built like onDeleteRecordDismissClick.
     */
    static final void onCancelDownloadDismissClick(Dialog dialog, View view, JoinPoint joinPoint) {
        dialog.dismiss();
    }
    private void onCancelDownloadDismiss(Dialog dialog, View view) {
        try {
            JoinPoint joinPoint = Factory.makeJP(cancelDownloadDismissJoinPoint, null, null, dialog, view);
            AspectHookManager aspectHookManager = AspectHookManager.aspectOf();
            Object[] objs = new Object[]{dialog, view, joinPoint};
            aspectHookManager.onLambdaClickLitener((new TransferDownloadFragment$CancelDownloadDismissClosure(objs)).linkClosureAndJoinPoint(65536));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    /**
     * removeAllTask(false) removes all Aria download tasks, not only the one in the row whose
     * cancel button was tapped; reloadList is not called here.
     */
    static final void onCancelDownloadConfirmClick(TransferDownloadFragment fragment, Dialog dialog, View view, JoinPoint joinPoint) {
        Aria.download(fragment).removeAllTask(false);
        dialog.dismiss();
    }

    /**
     * These are filled once by initJoinPoints in the static initializer, before any click can call
     * makeJP.
     */
    private static JoinPoint.StaticPart deleteRecordJoinPoint = null;
    private static JoinPoint.StaticPart deleteRecordDismissJoinPoint = null;
    private static JoinPoint.StaticPart deleteRecordConfirmJoinPoint = null;
    private static JoinPoint.StaticPart cancelDownloadConfirmJoinPoint = null;
    private static JoinPoint.StaticPart cancelDownloadDismissJoinPoint = null;

    static {
        initJoinPoints();
    }
    // join point descriptors for the click callbacks routed through the aspect hook
    private static void initJoinPoints() {
        // Each descriptor is built once here. makeJP later combines it with the live this, target
        // and arguments, which must match the parameter types in the signature: Dialog and View,
        // or only View for the delete-record click.
        Factory factory = new Factory("TransferDownloadFragment.java", TransferDownloadFragment.class);
        cancelDownloadDismissJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("100a", "lambda$null$9", "com.jallaza.cloud_disk.ui.fragment.TransferDownloadFragment", "android.app.Dialog:android.view.View", "dialog:v", "", "void"), 168);
        cancelDownloadConfirmJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1002", "lambda$null$8", "com.jallaza.cloud_disk.ui.fragment.TransferDownloadFragment", "android.app.Dialog:android.view.View", "dialog:v", "", "void"), 165);
        deleteRecordJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1002", "lambda$setEdit$3", "com.jallaza.cloud_disk.ui.fragment.TransferDownloadFragment", "android.view.View", "v", "", "void"), 0);
        deleteRecordDismissJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("100a", "lambda$null$2", "com.jallaza.cloud_disk.ui.fragment.TransferDownloadFragment", "android.app.Dialog:android.view.View", "dialog:view", "", "void"), 109);
        deleteRecordConfirmJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1002", "lambda$null$1", "com.jallaza.cloud_disk.ui.fragment.TransferDownloadFragment", "android.app.Dialog:android.view.View", "dialog:view", "", "void"), 97);
    }

    /**
     * Uses the same closure pattern as onDeleteRecordConfirm, with onCancelDownloadConfirmClick as
     * the body.
     */
    private void onCancelDownloadConfirm(Dialog dialog, View view) {
        try {
            JoinPoint joinPoint = Factory.makeJP(cancelDownloadConfirmJoinPoint, this, this, dialog, view);
            AspectHookManager aspectHookManager = AspectHookManager.aspectOf();
            Object[] objs = new Object[]{this, dialog, view, joinPoint};
            aspectHookManager.onLambdaClickLitener((new TransferDownloadFragment$CancelDownloadConfirmClosure(objs)).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    /**
     * Builds the list from three sources that concat runs in order, each emitting one list that
     * may be empty: active Aria tasks, records from getDownloadRecord(1, 0) and records from
     * getDownloadRecord(2, 0). Each non-empty source adds a header whose curCount is its size,
     * then one row per entry, with status 0, 1 or 2 marking the source. For example, 2 active
     * tasks, no status-1 records and 3 status-2 records give 3 + 0 + 4 = 7 entries.
     */
    private void reloadList() {
        Observable<List<NetAbsEntity>> ds1 = Observable.create(new ObservableOnSubscribe<List<NetAbsEntity>>() {
            @Override
            public void subscribe(ObservableEmitter<List<NetAbsEntity>> emitter) throws Exception {
                // A null or empty task list yields an empty section.
                List<AbsEntity> list = Aria.download(TransferDownloadFragment.this).getTotalTaskList();
                List<NetAbsEntity> data = new ArrayList<>();
                if (list != null && list.size() > 0) {
                    List<AbsEntity> mList = new ArrayList<>();
                    // tasks that are still queued, running or paused
                    for (AbsEntity absEntity : list) {
                        if (absEntity.getState() == 6
                                || absEntity.getState() == 4
                                || absEntity.getState() == 5
                                || absEntity.getState() == 3
                                || absEntity.getState() == 2) {
                            mList.add(absEntity);
                        }
                    }
                    if (mList.size() > 0) {
                        // section header followed by one item per entry
                        NetAbsEntity entity = new NetAbsEntity();
                        entity.itemType = 1;
                        entity.status = 0;
                        entity.curCount = mList.size();
                        data.add(entity);
                        for (AbsEntity mEntity : mList) {
                            NetAbsEntity absEntity = new NetAbsEntity();
                            absEntity.itemType = 2;
                            absEntity.status = 0;
                            // Active rows carry the Aria entity in absEntity, while rows from the
                            // other two sources carry a stored record in netDownload.
                            absEntity.absEntity = mEntity;
                            data.add(absEntity);
                        }
                    }
                }
                emitter.onNext(data);
                emitter.onComplete();
            }
        });

        Observable<List<NetAbsEntity>> ds2 = Observable.create(new ObservableOnSubscribe<List<NetAbsEntity>>() {
            @Override
            public void subscribe(ObservableEmitter<List<NetAbsEntity>> emitter) throws Exception {
                List<NetAbsEntity> data = new ArrayList<>();
                List<NetDownload> list = NetManager.getInstance().getDownloadRecord(1, 0);
                if (list.size() > 0) {
                    NetAbsEntity entity = new NetAbsEntity();
                    entity.itemType = 1;
                    entity.status = 1;
                    entity.curCount = list.size();
                    data.add(entity);
                    for (NetDownload download : list) {
                        NetAbsEntity absEntity = new NetAbsEntity();
                        absEntity.itemType = 2;
                        absEntity.status = 1;
                        absEntity.netDownload = download;
                        data.add(absEntity);
                    }
                }
                emitter.onNext(data);
                emitter.onComplete();
            }
        });

        Observable<List<NetAbsEntity>> ds3 = Observable.create(emitter -> {
            List<NetAbsEntity> data = new ArrayList<>();
            List<NetDownload> list = NetManager.getInstance().getDownloadRecord(2, 0);
            if (list != null && list.size() > 0) {
                NetAbsEntity entity = new NetAbsEntity();
                entity.itemType = 1;
                entity.status = 2;
                entity.curCount = list.size();
                data.add(entity);
                for (NetDownload download : list) {
                    NetAbsEntity absEntity = new NetAbsEntity();
                    absEntity.itemType = 2;
                    absEntity.status = 2;
                    absEntity.netDownload = download;
                    data.add(absEntity);
                }
            }
            emitter.onNext(data);
            emitter.onComplete();
        });

        // Collected across all three emissions and handed to the adapter only in onComplete, so
        // the adapter's rows are replaced in one step.
        List<NetAbsEntity> data = new ArrayList<>();
        // Threading for the whole chain comes from TbRxUtils.observableSchedulers. The sources
        // read Aria and NetManager inside subscribe, so they run wherever that transformer
        // subscribes.
        Observable.concat(ds1, ds2, ds3).compose(TbRxUtils.observableSchedulers("combineDataIO"))
                .subscribe(new Observer<List<NetAbsEntity>>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {

                    }

                    @Override
                    public void onNext(List<NetAbsEntity> list) {
                        if (list.size() > 0) {
                            data.addAll(list);
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        Log.e("TransferDownload", "combineTest failed", throwable);
                        // Show whatever sections were read before the error, or the empty state.
                        onComplete();
                    }

                    @Override
                    public void onComplete() {
                        // With data, stateView goes to state 0 and the adapter gets the new list.
                        // With no data, stateView goes to state 3 and the adapter keeps its
                        // previous rows.
                        if (data.size() > 0) {
                            mBinding.stateView.setCurrentState(0);
                            mDownloadAdapter.setNewData(data);
                        } else {
                            mBinding.stateView.setCurrentState(3);
                        }
                    }
                });
    }

    @Override
    protected void receiveEvent(EventMessage message) {
        super.receiveEvent(message);
        if (message != null) {
            // A null message and any other code are ignored.
            if (message.getCode() == 2224) {
                reloadList();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the two registrations made in onCreateView.
        Aria.download(this).unRegister();
        EventBusUtil.unRegister(this);
    }

    //============下载=========================================

    void onPre(DownloadTask task) {
        // Each of these callbacks ignores a null task or entity and passes the entity to the
        // adapter's updateState. They rely on initView having created mDownloadAdapter.
        if (task != null && task.getEntity() != null) {
            mDownloadAdapter.updateState(task.getEntity());
        }
    }

    void onWait(DownloadTask task) {
        if (task != null && task.getEntity() != null) {
            mDownloadAdapter.updateState(task.getEntity());
        }
    }

    void taskStart(DownloadTask task) {
        if (task != null && task.getEntity() != null) {
            mDownloadAdapter.updateState(task.getEntity());
        }
    }

    void taskResume(DownloadTask task) {
        if (task != null && task.getEntity() != null) {
            mDownloadAdapter.updateState(task.getEntity());
        }
    }

    void taskStop(DownloadTask task) {
        if (task != null && task.getEntity() != null) {
            mDownloadAdapter.updateState(task.getEntity());
        }
    }

    void taskRunning(DownloadTask task) {
        if (task != null && task.getEntity() != null) {
            Log.d("AAAtaskRunning", task.getTaskName() + ", " + task.getState());
            // Running tasks go to setProgress instead of updateState, and each call is logged with
            // the task name and state.
            mDownloadAdapter.setProgress(task.getEntity());
        }
    }

    // rethrows any throwable without having to declare it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // T is inferred at each call site, so the Throwable is thrown as it is, without wrapping.
        // The RuntimeException return type only lets callers write throw rethrow(...); the method
        // never returns.
        throw (T) thrown;
    }
}
