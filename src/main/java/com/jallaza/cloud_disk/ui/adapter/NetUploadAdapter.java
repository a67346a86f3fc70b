/*
 * Shows the cloud-disk upload list as header rows (view type 1) and file rows (type 2), with each
 * entity's status picking what is drawn. Status 0 is an active upload driven by an Aria
 * UploadEntity; statuses 1 (failed) and 2 (finished) are backed by a NetDownload record. Callers
 * push task changes through updateState and setProgress. Both find the row with getPos, then
 * either rebind it fully or send the UploadEntity as a payload for a lighter progress refresh.
 * Edit mode and the checkbox handlers share choiceList and each record's isSelect flag. Every row
 * click goes through an AspectJ closure to AspectHookManager before a static ...Around method does
 * the work.
 */
package com.jallaza.cloud_disk.ui.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.arialyy.aria.core.Aria;
import com.arialyy.aria.core.upload.UploadEntity;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jallaza.cloud_disk.R;
import com.jallaza.cloud_disk.bean.NetAbsEntity;
import com.jallaza.cloud_disk.dao.NetDownload;
import com.briroza.platform.common.file.ChatFileTypeUtil;
import com.briroza.platform.common.file.ChatFileUtil;
import com.briroza.platform.framework.utils.FileUtils;
import com.ixvenor.eop.utils.aspect.AspectHookManager;
import com.peldetor.common.utils.TimeUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * 云盘上传列表适配器
 */
public class NetUploadAdapter extends BaseMultiItemQuickAdapter<NetAbsEntity, BaseViewHolder> {
    /**
     * Callback for the retry icon on a failed row; reUploadClickAround calls it with that row's
     * NetDownload and skips the call when none is set.
     */
    public interface OnReUploadClick {
        void reUpload(NetDownload netDownload);
    }

    /**
     * When true, file rows show their checkbox and hide the right-side icon; changed only through
     * setEdit.
     */
    private boolean mIsEdit = false;
    /**
     * Selected failed or finished records, kept in step with each NetDownload.isSelect, so any
     * code that changes one must change the other.
     */
    private List<NetDownload> choiceList = new ArrayList<>();
    private OnReUploadClick mListener;

    public void setReUploadListener(OnReUploadClick listener) {
        mListener = listener;
    }

    /**
     * Passes null as the initial data and maps view type 1 to the header layout and type 2 to the
     * file row layout; every entity's type must be one of these.
     */
    public NetUploadAdapter() {
        super(null);
        addItemType(1,R.layout.net_download_item_head);
        addItemType(2,R.layout.net_download_item_content);
    }

    /**
     * Leaving edit mode clears choiceList and every isSelect flag, so no stale selection shows on
     * re-entry; entering keeps both as they are. The full refresh then shows or hides every
     * checkbox.
     */
    public void setEdit(boolean edit) {
        mIsEdit = edit;
        if (!edit) {
            choiceList.clear();
            for (NetAbsEntity datum : mData) {
                if (datum!=null&&datum.netDownload!=null) {
                    datum.netDownload.isSelect = false;
                }
            }
        }
        notifyDataSetChanged();
    }
    /**
     * Rebuilds choiceList from scratch, so repeated calls never duplicate entries: with true it
     * ends holding every non-null NetDownload in the data, with false it ends empty. Entities
     * whose netDownload is null are skipped.
     */
    public void setAllChoice(boolean isSelect){
        choiceList.clear();
        for (NetAbsEntity datum : mData) {
            if (datum!=null&&datum.netDownload!=null) {
                datum.netDownload.isSelect = isSelect;
                if(isSelect){
                    choiceList.add(datum.netDownload);
                }
            }
        }
        notifyDataSetChanged();
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, NetAbsEntity entity) {
        // Headers take their text and cancel button from status; file rows read the UploadEntity
        // for status 0 and the NetDownload for statuses 1 and 2.
        switch (helper.getItemViewType()) {
            case 1:
                helper.setText(R.id.tv_count,"("+entity.curCount+")");
                // Cancel is shown and registered as a child click only on the active-uploads
                // header.
                helper.setVisible(R.id.tv_cancel,entity.status== 0);
                if(entity.status== 0) {
                    helper.setText(R.id.tv_status,"正在上传");
                    helper.addOnClickListener(R.id.tv_cancel);
                }else if(entity.status==1){
                    helper.setText(R.id.tv_status,"上传失败");
                }else if(entity.status==2){
                    helper.setText(R.id.tv_status,"上传完成");
                }
                break;
            case 2:
                // The progress bar and size text appear only for active uploads, failed rows get
                // the red info color, and the right icon is hidden for finished rows and in edit
                // mode.
                helper.setVisible(R.id.progress,entity.status==0);
                CheckBox cb_file_select=helper.getView(R.id.cb_file_select);
                cb_file_select.setVisibility(mIsEdit?View.VISIBLE:View.GONE);
                helper.setTextColor(R.id.tv_info, ContextCompat.getColor(mContext,
                        entity.status==1?R.color.color_F25252:R.color.color_8D8D8D));
                helper.setVisible(R.id.tv_size,entity.status==0);
                helper.setVisible(R.id.iv_right_img,entity.status!=2&&!mIsEdit);
                if(entity.status== 0) {
                    UploadEntity uploadEntity = entity.uploadEntity;
                    if (uploadEntity != null) {
                        setIconAndFileName(uploadEntity.getFileName(), helper);
                        //上传文件的总大小
                        long mFileSize = uploadEntity.getFileSize();
                        //当前上传的位置
                        long current = uploadEntity.getCurrentProgress();
                        // The percentage is worked out in long before the int cast and guarded
                        // against a zero size: 512 of 2048 bytes gives 51200 / 2048 = 25, and a
                        // 0-byte file gives 0.
                        int mProgress = mFileSize == 0 ? 0 : (int) (current * 100 / mFileSize);
                        helper.setText(R.id.tv_size, FileUtils.formatFileSize(current) +"/"+FileUtils.formatFileSize(mFileSize));
                        helper.setProgress(R.id.progress, mProgress);
                        // Default label; task states 4 to 6 keep it and change only the icon.
                        String speedStr = "正在上传";
                        switch (uploadEntity.getState()){
                            // Task states -1 and 0 share the start label.
                            case -1:
                            case 0:
                                speedStr="开始";
                                break;
                            case 1:
                                speedStr="完成";
                                break;
                            case 2:
                                speedStr="恢复";
                                break;
                            case 3:
                                helper.setImageResource(R.id.iv_right_img,R.drawable.icon_wait_transfer);
                                speedStr="等待上传";
                                break;
                            case 4:
                            case 5:
                            case 6:
                                helper.setImageResource(R.id.iv_right_img,R.drawable.icon_stop_transfer);
                                break;
                            // Any task state not listed leaves the info line blank.
                            default:
                                speedStr="";
                                break;
                        }
                        helper.setText(R.id.tv_info,speedStr);
                        // Active rows can't be selected. The checkbox is disabled and unchecked
                        // because a recycled holder may still carry a checked state from a failed
                        // or finished row.
                        cb_file_select.setEnabled(false);
                        cb_file_select.setChecked(false);
                        // The icon click builds a join point from removeClickPoint and hands a
                        // RemoveClickClosure to AspectHookManager. The state array order must
                        // match removeOnClickAround's parameters, because the closure's run
                        // unpacks it by index.
                        helper.getView(R.id.iv_right_img).setOnClickListener(v -> {
                            try {
                                JoinPoint joinPoint = Factory.makeJP(removeClickPoint, this, this, v);
                                Object[] state = {this, entity, helper, uploadEntity, v, joinPoint};
                                AspectHookManager.aspectOf().onClickLitener(
                                        new RemoveClickClosure(state).linkClosureAndJoinPoint(69648));
                            } catch (Throwable throwable) {
                                // Rethrows whatever the hook or closure throws, checked or not,
                                // without wrapping it.
                                throw sneakyThrow(throwable);
                            }
                        });
                    }
                }else if(entity.status==1){
                    NetDownload netDownload = entity.netDownload;
                    if (netDownload != null) {
                        setIconAndFileName(netDownload.fileName, helper);
                        cb_file_select.setEnabled(true);
                        helper.setText(R.id.tv_info,"上传失败");
                        helper.setImageResource(R.id.iv_right_img,R.drawable.icon_reupload_transfer);
                        // The retry icon goes through ReUploadClickClosure to reUploadClickAround,
                        // which notifies mListener.
                        helper.getView(R.id.iv_right_img).setOnClickListener(v -> {
                            try {
                                JoinPoint joinPoint = Factory.makeJP(reUploadClickPoint, this, this, netDownload, v);
                                Object[] state = {this, netDownload, v, joinPoint};
                                AspectHookManager.aspectOf().onLambdaClickLitener(
                                        new ReUploadClickClosure(state).linkClosureAndJoinPoint(69648));
                            } catch (Throwable throwable) {
                                throw sneakyThrow(throwable);
                            }
                        });
                        // The checkbox shows the stored flag before its listener is attached;
                        // clicks toggle it through addOrRemoveChoice so choiceList stays in step.
                        cb_file_select.setChecked(netDownload.isSelect);
                        cb_file_select.setOnClickListener(v -> {
                            try {
                                JoinPoint joinPoint = Factory.makeJP(failedChoiceClickPoint, this, this,
                                        new Object[]{netDownload, cb_file_select, v});
                                Object[] state = {this, netDownload, cb_file_select, v, joinPoint};
                                AspectHookManager.aspectOf().onLambdaClickLitener(
                                        new FailedChoiceClickClosure(state).linkClosureAndJoinPoint(69648));
                            } catch (Throwable throwable) {
                                throw sneakyThrow(throwable);
                            }
                        });
                    }
                }else if(entity.status==2){
                    NetDownload netDownload = entity.netDownload;
                    if (netDownload != null) {
                        setIconAndFileName(netDownload.fileName, helper);
                        cb_file_select.setEnabled(true);
                        // The info line joins the formatted size and the upload time, relative to
                        // now, with a | between them.
                        helper.setText(R.id.tv_info,FileUtils.formatFileSize(netDownload.fileSize)+"|"+
                                "上传时间"+ TimeUtils.getMySpaceTimeSpanByNow(mContext,netDownload.time));
                        cb_file_select.setChecked(netDownload.isSelect);
                        // Same toggle as on failed rows, routed through SuccessChoiceClickClosure
                        // to successChoiceClickAround.
                        cb_file_select.setOnClickListener(v -> {
                            try {
                                JoinPoint joinPoint = Factory.makeJP(successChoiceClickPoint, this, this,
                                        new Object[]{netDownload, cb_file_select, v});
                                Object[] state = {this, netDownload, cb_file_select, v, joinPoint};
                                AspectHookManager.aspectOf().onLambdaClickLitener(
                                        new SuccessChoiceClickClosure(state).linkClosureAndJoinPoint(69648));
                            } catch (Throwable throwable) {
                                throw sneakyThrow(throwable);
                            }
                        });
                    }
                }
                break;
        }
    }
    /**
     * Does nothing for a null or empty name. The type icon is set only when the name contains a
     * dot, using the text after the last one, so a.tar.gz gives suffix gz.
     */
    private void setIconAndFileName(String fileName,BaseViewHolder helper) {
        if (!TextUtils.isEmpty(fileName)) {
            int index = fileName.lastIndexOf(".");
            if (index != -1) {
                String fileSuffix = fileName.substring(index + 1);
                int fileIcon = ChatFileUtil.getFileIcon(ChatFileTypeUtil.getFileTypeBySuffix(fileSuffix));
                helper.setImageResource(R.id.iv_file_type, fileIcon);
            }
            helper.setText(R.id.tv_file_name, fileName);
        }
    }
    /**
     * Flips the record's isSelect, sets the checkbox to match, then adds the record to choiceList
     * or removes it.
     */
    private void addOrRemoveChoice(NetDownload netDownload, CheckBox cb_file_select) {
        netDownload.isSelect= !netDownload.isSelect;
        cb_file_select.setChecked(netDownload.isSelect);
        if(netDownload.isSelect){
            choiceList.add(netDownload);
        }else {
            // Returning right after the removal ends the for-each before it steps over the changed
            // list, which would otherwise throw ConcurrentModificationException.
            if(choiceList.size()>0) {
                for (NetDownload item : choiceList) {
                    if (item.id == netDownload.id) {
                        choiceList.remove(netDownload);
                        return;
                    }
                }
            }
        }
    }

    /**
     * Returns the adapter's own list rather than a copy, so callers see later selection changes
     * and their own edits change the selection.
     */
    public List<NetDownload> getChoiceList() {
        return choiceList;
    }
    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position, @NonNull List<Object> payloads) {
        super.onBindViewHolder(holder, position, payloads);
        // A non-empty payload list is read as an UploadEntity sent by setProgress. Only the first
        // element is used, and a payload of any other type fails the cast.
        if(payloads!=null&&payloads.size()>0){
              UploadEntity mUploadEntity= (UploadEntity) payloads.get(0);
              if(mUploadEntity!=null){
                  updateSpeed(holder,mUploadEntity);
              }
        }
    }

    /**
     * Refreshes only the size text and the bar, using the same zero-guarded percentage as convert,
     * and leaves the rest of the row as it is.
     */
    private void updateSpeed(BaseViewHolder holder,UploadEntity mUploadEntity){
        //上传文件的总大小
        long size = mUploadEntity.getFileSize();
        //当前上传的位置
        long current = mUploadEntity.getCurrentProgress();
        int p = size == 0 ? 0 : (int) (current * 100 / size);
        holder.setText(R.id.tv_size, FileUtils.formatFileSize(current) +"/"+FileUtils.formatFileSize(size));
        holder.setProgress(R.id.progress,p);
    }

    /**
     * 根据上传任务id获取在列表中的位置
     *
     * @return -1表示没有找到
     */
    public int getPos(UploadEntity mUploadEntity) {
        // Scans from the top and stops at the first failed entity, so only active rows listed
        // before any failed one can be found. Rows match on task id because the row may hold a
        // different UploadEntity object for the same task.
        for (int i = 0; i<mData.size();i++) {
            NetAbsEntity item = mData.get(i);
            if(item.status==0
                    &&item.uploadEntity!=null&&item.uploadEntity.getId() ==mUploadEntity.getId()) {
                return i;
            }
            if(item.status==1){
                break;
            }
        }
        return -1;
    }

    /**
     * 更新上传状态
     */
    public synchronized void updateState(UploadEntity mUploadEntity) {
        int pos = getPos(mUploadEntity);
        // Ids not found among the active rows are ignored.
        if (pos == -1) {
            return;
        }
        //对于删除的情况
        if (pos < mData.size()) {
            // State 7 removes the row and refreshes the whole list because every later position
            // shifts. Other states store the new entity and rebind that row through convert.
            if (mUploadEntity.getState() == 7) {
                 mData.remove(pos);
                 notifyDataSetChanged();
            } else {
                NetAbsEntity mNetAbsEntity= mData.get(pos);
                mNetAbsEntity.uploadEntity=mUploadEntity;
                mData.set(pos,mNetAbsEntity);
                notifyItemChanged(pos);
            }
        }
    }

    /**
     * 设置上传进度
     *
     */
    public synchronized void setProgress(UploadEntity mUploadEntity) {
        // Unlike updateState, this passes the entity as a payload, so onBindViewHolder also runs
        // updateSpeed for the size and progress.
        int pos = getPos(mUploadEntity);
        if (pos == -1) return;
        if (pos < mData.size()) {
            NetAbsEntity mNetAbsEntity= mData.get(pos);
            mNetAbsEntity.uploadEntity=mUploadEntity;
            mData.set(pos,mNetAbsEntity);
            notifyItemChanged(pos,mUploadEntity);
        }
    }

    /**
     * Drops the entity from the data and redraws before removing the task's record from Aria by
     * its id; the click is reported to SensorsDataAutoTrackHelper last.
     */
    static final void removeOnClickAround(NetUploadAdapter netUploadAdapter, NetAbsEntity entity, BaseViewHolder helper, UploadEntity uploadEntity, View view, JoinPoint joinPoint) {
        netUploadAdapter.getData().remove(entity);
        netUploadAdapter.notifyDataSetChanged();
        Aria.upload(helper.itemView.getContext()).load(uploadEntity.getId()).removeRecord();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * Both checkbox handlers share addOrRemoveChoice and then report the click to
     * SensorsDataAutoTrackHelper.
     */
    static final void successChoiceClickAround(NetUploadAdapter netUploadAdapter, NetDownload netDownload, CheckBox cb_file_select, View v, JoinPoint joinPoint) {
        netUploadAdapter.addOrRemoveChoice(netDownload, cb_file_select);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    static final void failedChoiceClickAround(NetUploadAdapter netUploadAdapter, NetDownload netDownload, CheckBox cb_file_select, View v, JoinPoint joinPoint) {
        netUploadAdapter.addOrRemoveChoice(netDownload, cb_file_select);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * With no listener set, the retry click only gets tracked.
     */
    static final void reUploadClickAround(NetUploadAdapter netUploadAdapter, NetDownload netDownload, View v, JoinPoint joinPoint) {
        if(netUploadAdapter.mListener!=null) {
            netUploadAdapter.mListener.reUpload(netDownload);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    //将受检异常原样抛出
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T {
        throw (T) throwable;
    }

    /**
     * Static descriptions of the click handlers, one for each join point built in convert's
     * listeners.
     */
    private  static  final JoinPoint.StaticPart   removeClickPoint;
    private  static  final  JoinPoint.StaticPart   successChoiceClickPoint;
    private  static  final JoinPoint.StaticPart   failedChoiceClickPoint;
    private  static  final  JoinPoint.StaticPart   reUploadClickPoint;

    static {
        // Builds each StaticPart once, at class load, before any listener can run, from the method
        // kind, signature, declaring type, parameter types and names, and return type.
        Factory factory = new Factory("NetUploadAdapter.java", NetUploadAdapter.class);
        successChoiceClickPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1002", "lambda$convert$2", "com.jallaza.cloud_disk.ui.adapter.NetUploadAdapter", "com.jallaza.cloud_disk.dao.NetDownload:android.widget.CheckBox:android.view.View", "netDownload:checkBox:v", "", "void"), 0);
        failedChoiceClickPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1002", "lambda$convert$1", "com.jallaza.cloud_disk.ui.adapter.NetUploadAdapter", "com.jallaza.cloud_disk.dao.NetDownload:android.widget.CheckBox:android.view.View", "netDownload:checkBox:v", "", "void"), 0);
        reUploadClickPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1002", "lambda$convert$0", "com.jallaza.cloud_disk.ui.adapter.NetUploadAdapter", "com.jallaza.cloud_disk.dao.NetDownload:android.view.View", "netDownload:v", "", "void"), 0);
        removeClickPoint =factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.jallaza.cloud_disk.ui.adapter.NetUploadAdapter$1", "android.view.View", "v", "", "void"), 0);
    }
}
