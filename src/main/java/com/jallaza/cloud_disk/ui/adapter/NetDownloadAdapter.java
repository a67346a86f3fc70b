/*
 * Binds download records to a list with two row types: header rows show a group's count and
 * status, and file rows show one download with controls that depend on its state. Each item's
 * status picks its group: 0 is in progress with a live Aria entity, 1 is failed and 2 is finished,
 * both with a stored NetDownload record. In edit mode, checkbox taps flip NetDownload.isSelect and
 * keep choiceList in step, and setEdit and setAllChoice reset both together. Clicks pass through
 * AspectHookManager as closures that call back into the static handlers here, while setProgress
 * and updateState find in-progress rows by URL to refresh them.
 */
package com.jallaza.cloud_disk.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;

import androidx.core.content.ContextCompat;

import com.arialyy.aria.core.common.AbsEntity;
import com.arialyy.aria.core.download.DownloadEntity;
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

public class NetDownloadAdapter extends BaseMultiItemQuickAdapter<NetAbsEntity, BaseViewHolder> {
    // AspectJ join points for the click hooks
    private static JoinPoint.StaticPart statusTwoChoicePoint;
    private static JoinPoint.StaticPart statusOneChoicePoint;
    private static JoinPoint.StaticPart reDownloadPoint;

    /**
     * Controls checkbox visibility and hides the right-hand icon in file rows. It is read at bind
     * time, so a change shows only after a redraw.
     */
    private boolean mIsEdit = false;
    /**
     * Holds the NetDownload objects whose isSelect is true; addOrRemoveChoice, setEdit and
     * setAllChoice each update the flag and this list together.
     */
    private List<NetDownload> choiceList = new ArrayList<>();
    /**
     * Receives re-download requests from failed rows. It may stay null, in which case
     * reDownloadClick only tracks the click.
     */
    private OnReDownloadClick mListener;

    static {
        initJoinPoints();
    }

    /**
     * Builds one static join point per click handler from its signature strings. The click lambdas
     * in convert combine these with the adapter and the click arguments through Factory.makeJP.
     */
    private static void initJoinPoints() {
        Factory factory = new Factory("NetDownloadAdapter.java", NetDownloadAdapter.class);
        statusTwoChoicePoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1002", "lambda$convert$2", "com.jallaza.cloud_disk.ui.adapter.NetDownloadAdapter",
                "com.jallaza.cloud_disk.dao.NetDownload:android.widget.CheckBox:android.view.View",
                "netDownload:checkBox:v", "", "void"), 0);
        statusOneChoicePoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1002", "lambda$convert$1", "com.jallaza.cloud_disk.ui.adapter.NetDownloadAdapter",
                "com.jallaza.cloud_disk.dao.NetDownload:android.widget.CheckBox:android.view.View",
                "netDownload:checkBox:v", "", "void"), 0);
        reDownloadPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1002", "lambda$convert$0", "com.jallaza.cloud_disk.ui.adapter.NetDownloadAdapter",
                "com.jallaza.cloud_disk.dao.NetDownload:android.view.View", "netDownload:v", "", "void"), 0);
    }

    public NetDownloadAdapter() {
        // Starts with no data. Items must report type 1 for headers and type 2 for file rows to
        // match the layouts registered below.
        super(null);
        addItemType(1, R.layout.net_download_item_head);
        addItemType(2, R.layout.net_download_item_content);
    }

    public void setEdit(boolean edit) {
        this.mIsEdit = edit;
        // Leaving edit mode clears every selection, both the list and each record's flag; entering
        // edit mode keeps earlier choices.
        if (!edit) {
            choiceList.clear();
            for (NetAbsEntity netAbsEntity : mData) {
                if (netAbsEntity!=null&&netAbsEntity.netDownload!=null){
                    netAbsEntity.netDownload.isSelect = false;
                }
            }
        }
        // Full redraw so that each bound row reads mIsEdit again for checkbox and icon visibility.
        notifyDataSetChanged();
    }

    public void setAllChoice(boolean isSelect) {
        // Clearing first stops duplicates when select-all runs twice, and deselecting leaves the
        // list empty. Only items that carry a NetDownload are touched.
        choiceList.clear();
        for (NetAbsEntity netAbsEntity : mData) {
            if(netAbsEntity!=null&&netAbsEntity.netDownload!=null){
                netAbsEntity.netDownload.isSelect = isSelect;
                if (isSelect) {
                    choiceList.add(netAbsEntity.netDownload);
                }
            }
        }
        notifyDataSetChanged();
    }

    public void setOnReDownloadListener(OnReDownloadClick listener) {
        this.mListener = listener;
    }

    // Context access for the resume/cancel click handler
    Context getAdapterContext() {
        return mContext;
    }

    @Override
    protected void convert(BaseViewHolder helper, NetAbsEntity item) {
        String fileName;
        // Type 1 is a header and type 2 a file row; any other type leaves the view as it was.
        switch (helper.getItemViewType()) {
            case 1:
                helper.setText(R.id.tv_count, "(" + item.curCount + ")");
                // Only the in-progress header shows its cancel action, and its click goes through
                // the base adapter's child click listener.
                helper.setVisible(R.id.tv_cancel, (item.status == 0));
                if (item.status == 0) {
                    helper.setText(R.id.tv_status, "正在下载");
                    helper.addOnClickListener(R.id.tv_cancel);
                } else if (item.status == 1) {
                    helper.setText(R.id.tv_status, "下载失败");
                } else if (item.status == 2) {
                    helper.setText(R.id.tv_status, "下载完成");
                }
                break;
            case 2:
                // Status 0 rows show progress and size, and status 1 colours the info text with
                // color_F25252 while others use color_8D8D8D. The right icon is hidden for
                // finished rows and in edit mode.
                helper.setVisible(R.id.progress, (item.status == 0));
                CheckBox mCheckBox = helper.getView(R.id.cb_file_select);
                mCheckBox.setVisibility(mIsEdit ? View.VISIBLE : View.GONE);
                helper.setTextColor(R.id.tv_info, ContextCompat.getColor(mContext, (item.status == 1) ? R.color.color_F25252 : R.color.color_8D8D8D));
                helper.setVisible(R.id.tv_size, (item.status == 0));
                helper.setVisible(R.id.iv_right_img, (item.status != 2) && !mIsEdit);
                if (item.status == 0) {
                    if (item.absEntity != null) {
                        // The cast assumes every in-progress entity is a DownloadEntity.
                        fileName = ((DownloadEntity) item.absEntity).getFileName();
                        setIconAndFileName(fileName, helper);
                        long fileSize = item.absEntity.getFileSize();
                        long currentProgress = item.absEntity.getCurrentProgress();
                        int currentProgressPercent;
                        // Integer percent, multiplied before dividing: 500 of 2000 bytes gives
                        // 50000 / 2000 = 25. A zero size would divide by zero, so it shows 0
                        // instead.
                        if (fileSize == 0) {
                            currentProgressPercent = 0;
                        } else {
                            currentProgressPercent = (int) ((currentProgress * 100) / fileSize);
                        }
                        helper.setText(R.id.tv_size, FileUtils.formatFileSize(currentProgress) + "/" + FileUtils.formatFileSize(fileSize));
                        helper.setProgress(R.id.progress, currentProgressPercent);
                        String status = "正在下载";
                        // Label and icon follow the Aria task state: -1 and 0 read 开始, 2 shows the
                        // restart icon with 恢复, 3 the wait icon with 等待下载, 4 to 6 the stop icon
                        // with the default 正在下载, 1 reads 完成, and anything else is blank. Only
                        // states 2 to 6 set the icon here.
                        switch (item.absEntity.getState()) {
                            case -1:
                            case 0:
                                status = "开始";
                                break;
                            case 2:
                                helper.setImageResource(R.id.iv_right_img, R.drawable.icon_restart_transfer);
                                status = "恢复";
                                break;
                            case 3:
                                helper.setImageResource(R.id.iv_right_img, R.drawable.icon_wait_transfer);
                                status = "等待下载";
                                break;
                            case 4:
                            case 5:
                            case 6:
                                helper.setImageResource(R.id.iv_right_img, R.drawable.icon_stop_transfer);
                                break;
                            case 1:
                                status = "完成";
                                break;
                            default:
                                status = "";
                                break;
                        }
                        helper.setText(R.id.tv_info, status);
                        // In-progress rows can't be selected, even in edit mode.
                        mCheckBox.setEnabled(false);
                        mCheckBox.setChecked(false);
                        // A new listener is attached on every bind and carries this item and its
                        // entity, so a recycled view acts on the row it currently shows.
                        helper.getView(R.id.iv_right_img).setOnClickListener(new NetDownloadAdapter$ResumeOrCancelClickListener(this, item.absEntity, item, helper));
                    }
                } else if (item.status == 1) {
                    if (item.netDownload != null) {
                        // Captured once, so both click lambdas below act on this record even if
                        // item.netDownload is later reassigned.
                        final NetDownload download = item.netDownload;
                        setIconAndFileName(download.fileName, helper);
                        mCheckBox.setEnabled(true);
                        helper.setText(R.id.tv_info, "下载失败");
                        helper.setImageResource(R.id.iv_right_img, R.drawable.icon_reupload_transfer);
                        // The click goes to the AspectHookManager hook as a closure, and
                        // reDownloadClick runs only when that closure is run. The array order must
                        // match NetDownloadAdapter$ReDownloadClosure.
                        helper.getView(R.id.iv_right_img).setOnClickListener(v -> {
                            try {
                                JoinPoint joinPoint = Factory.makeJP(reDownloadPoint, this, this, download, v);
                                AspectHookManager.aspectOf().onLambdaClickLitener(new NetDownloadAdapter$ReDownloadClosure(
                                        new Object[]{this, download, v, joinPoint}).linkClosureAndJoinPoint(69648));
                            } catch (Throwable throwable) {
                                throw rethrow(throwable);
                            }
                        });
                        // The box shows the stored flag, which setAllChoice and addOrRemoveChoice
                        // keep in step with choiceList.
                        mCheckBox.setChecked(download.isSelect);
                        // Same pattern for selection; the array order must match
                        // NetDownloadAdapter$StatusOneChoiceClosure.
                        mCheckBox.setOnClickListener(v -> {
                            try {
                                JoinPoint joinPoint = Factory.makeJP(statusOneChoicePoint, this, this,
                                        new Object[]{download, mCheckBox, v});
                                AspectHookManager.aspectOf().onLambdaClickLitener(new NetDownloadAdapter$StatusOneChoiceClosure(
                                        new Object[]{this, download, mCheckBox, v, joinPoint}).linkClosureAndJoinPoint(69648));
                            } catch (Throwable throwable) {
                                throw rethrow(throwable);
                            }
                        });
                    }
                } else if (item.status == 2) {
                    if (item.netDownload != null) {
                        setIconAndFileName(item.netDownload.fileName, helper);
                        mCheckBox.setEnabled(true);
                        // Info reads the formatted size, then 下载时间 and the span from the record's
                        // time value to now.
                        helper.setText(R.id.tv_info, FileUtils.formatFileSize(item.netDownload.fileSize) + "|下载时间" + TimeUtils.getMySpaceTimeSpanByNow(mContext, item.netDownload.time));
                        mCheckBox.setChecked(item.netDownload.isSelect);
                        // Unlike the failed row, this lambda reads item.netDownload at click time,
                        // not a copy taken at bind time.
                        mCheckBox.setOnClickListener(v -> {
                            try {
                                JoinPoint joinPoint = Factory.makeJP(statusTwoChoicePoint, this, this,
                                        new Object[]{item.netDownload, mCheckBox, v});
                                AspectHookManager.aspectOf().onLambdaClickLitener(new NetDownloadAdapter$StatusTwoChoiceClosure(
                                        new Object[]{this, item.netDownload, mCheckBox, v, joinPoint}).linkClosureAndJoinPoint(69648));
                            } catch (Throwable throwable) {
                                throw rethrow(throwable);
                            }
                        });
                    }
                }
                break;
        }
    }

    /**
     * Runs when the hook runs a ReDownloadClosure. It hands the record to the registered listener
     * if there is one, and reports the click to Sensors in every case.
     */
    static final void reDownloadClick(NetDownloadAdapter adapter, NetDownload download, View view, JoinPoint joinPoint) {
        OnReDownloadClick listener = adapter.mListener;
        if (listener != null) {
            listener.reDownload(download);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * Both toggles share addOrRemoveChoice and differ only in which closure calls them.
     */
    static final void toggleChoiceStatusOne(NetDownloadAdapter adapter, NetDownload download, CheckBox checkBox,
            View view, JoinPoint joinPoint) {
        adapter.addOrRemoveChoice(download, checkBox);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    static final void toggleChoiceStatusTwo(NetDownloadAdapter adapter, NetDownload download, CheckBox checkBox,
            View view, JoinPoint joinPoint) {
        adapter.addOrRemoveChoice(download, checkBox);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * Picks the icon from the text after the last dot, so report.v2.pdf gives pdf. A name without
     * a dot sets only the text, and a null or empty name sets neither icon nor text.
     */
    private void setIconAndFileName(String fileName, BaseViewHolder helper) {
        if (!TextUtils.isEmpty(fileName)) {
            int postIndex = fileName.lastIndexOf(".");
            if (postIndex != -1) {
                String suffix = fileName.substring(postIndex + 1);
                helper.setImageResource(R.id.iv_file_type, ChatFileUtil.getFileIcon(ChatFileTypeUtil.getFileTypeBySuffix(suffix)));
            }
            helper.setText(R.id.tv_file_name, fileName);
        }
    }

    /**
     * Flips the record's flag and the checkbox together. On deselect, the loop looks for an entry
     * with the same id and then calls remove with this record. Breaking right after the remove
     * stops the loop from reading the list again after it has changed.
     */
    private void addOrRemoveChoice(NetDownload item, CheckBox checkBox) {
        item.isSelect = !item.isSelect;
        checkBox.setChecked(item.isSelect);
        if (item.isSelect) {
            choiceList.add(item);
        } else {
            if (choiceList.size() > 0) {
                for (NetDownload download : choiceList) {
                    if (download.id == item.id) {
                        choiceList.remove(item);
                        break;
                    }
                }
            }
        }

    }

    /**
     * Returns the adapter's own list, not a copy, so callers see later toggles, and any change
     * they make alters the selection.
     */
    public List<NetDownload> getChoiceList() {
        return choiceList;
    }

    public interface OnReDownloadClick {
        void reDownload(NetDownload download);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position, List<Object> payloads) {
        super.onBindViewHolder(holder, position, payloads);
        if (payloads != null && payloads.size() > 0) {
            AbsEntity absEntity = (AbsEntity) payloads.get(0);
            if (absEntity != null) {
                updateSpeed(holder, absEntity);
            }
        }
    }

    /**
     * Uses the same percent rule as convert: 750 of 1000 bytes gives 75, and a zero size gives 0.
     */
    private void updateSpeed(BaseViewHolder helper, AbsEntity entity) {
        long fileSize = entity.getFileSize();
        long currentProgress = entity.getCurrentProgress();
        int currentProgressPercent;
        if (fileSize == 0) {
            currentProgressPercent = 0;
        } else {
            currentProgressPercent = (int) ((currentProgress * 100) / fileSize);
        }
        helper.setText(R.id.tv_size, FileUtils.formatFileSize(currentProgress) + "/" + FileUtils.formatFileSize(fileSize));
        helper.setProgress(R.id.progress, currentProgressPercent);
    }

    /**
     * 根据下载地址获取item的位置
     */
    public int getPos(AbsEntity entity) {
        // Scans from the top and checks only status 0 rows that have an entity. It stops at the
        // first status 1 row, so in-progress rows must come before failed ones. Returns -1 when no
        // URL matches.
        for (int x = 0; x < mData.size(); x++) {
            if (mData.get(x).status == 0) {
                if (mData.get(x).absEntity != null) {
                    String itemUrl = ((DownloadEntity) mData.get(x).absEntity).getUrl();
                    if (itemUrl.equals(((DownloadEntity) entity).getUrl())) {
                        return x;
                    }
                }
            } else if (mData.get(x).status == 1) {
                break;
            }

        }
        return -1;
    }

    /**
     * 设置进度
     *
     * @param entity AbsEntity
     */
    public synchronized void setProgress(AbsEntity entity) {
        int i = getPos(entity);
        if (i == -1) {
            return;
        }
        if (i < mData.size()) {
            NetAbsEntity item = mData.get(i);
            item.absEntity = entity;
            mData.set(i, item);
            notifyItemChanged(i, entity);
        }
    }

    /**
     * 更新下载状态
     */
    public synchronized void updateState(AbsEntity entity) {
        int i = getPos(entity);
        if (i == -1) {
            return;
        }
        if (i < mData.size()) {
            // State 7 removes the row and redraws the whole list, because later positions shift.
            // Any other state swaps in the new entity and rebinds the row without a payload.
            if (entity.getState() == 7) {
                mData.remove(i);
                notifyDataSetChanged();
            }else{
                NetAbsEntity item = mData.get(i);
                item.absEntity = entity;
                mData.set(i, item);
                notifyItemChanged(i);
            }
        }
    }

    /**
     * Lets checked throwables from the hook escape the click lambdas without declaring them, as in
     * the resume/cancel listener.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
