/*
 * Backs the cloud file list with one RecyclerView adapter that handles folder navigation, file
 * selection and a short-lived list cache. A Stack holds the path from the root entry to the folder
 * being shown. goForward pushes an entry and shows its children from the cache, from the root
 * wrapper for ROOT entries, or by asking the presenter, whose answer comes back through
 * updateData. The selection is capped at SELECTED_LIMIT and can be shown in place of the folder
 * list.
 */
package com.jallaza.im.ui.cloud.adapter;

import android.content.Context;
import android.os.Handler;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jallaza.im.R;
import com.jallaza.im.ui.cloud.CloudExplorerActivity;
import com.jallaza.im.ui.cloud.entities.CloudRootDirWrapper;
import com.jallaza.im.ui.cloud.entities.GeneralFileInfo;
import com.jallaza.im.ui.cloud.presenter.CloudExplorerPresenter;
import com.briroza.platform.framework.helper.TimeCalibrator;
import com.briroza.platform.framework.utils.dialog.DialogUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Stack;

public class CloudFileAdapter extends RecyclerView.Adapter<CloudFileAdapter.BaseViewHolder> {
    public static final String TAG = "CloudFileAdapter";
    /**
     * A stored list is reused for 60 * 1000 units of TimeCalibrator time; see useCache.
     */
    private static final long CACHE_TIME = 60 * 1000;
    public static final int SELECTED_LIMIT = 9;
    /**
     * These are the rows on screen. In the selected view this is the same list object as selected,
     * so deleting a row there also drops it from the selection.
     */
    private List<GeneralFileInfo> infos = new ArrayList<>();
    private List<GeneralFileInfo> selected = new ArrayList<>();
    /**
     * The top entry is the folder whose list is awaited or shown.
     */
    private Stack<GeneralFileInfo> history = new Stack<>();
    /**
     * Maps a folder entry to the time its list was stored and to the list itself.
     */
    private Map<GeneralFileInfo, Pair<Long, List<GeneralFileInfo>>> cache = new HashMap<>();
    private boolean isSelectedView = false;
    private CloudRootDirWrapper cloudRootDirWrapper;
    private boolean mIsp2p;
    private boolean isBelongGroupDocument;
    private Handler mHandler;
    private CloudExplorerPresenter mPresenter;
    private Context mContext;

    public CloudFileAdapter(Handler handler, CloudExplorerPresenter presenter, Context context, boolean isp2p) {
        mHandler = handler;
        mPresenter = presenter;
        mContext = context;
        mIsp2p = isp2p;
        // Loading starts during construction, so the presenter must be ready when the adapter is
        // built.
        showRootList();
    }

    private void showRootList() {
        mPresenter.postRootFile();
        showProgressDialog();
    }

    public boolean isSelectedView() {
        return isSelectedView;
    }

    public List<GeneralFileInfo> getSelected() {
        return selected;
    }

    public Stack<GeneralFileInfo> getHistory() {
        return history;
    }

    void showProgressDialog() {
        DialogUtils.getInstants().showLoadingDialog(mContext, mContext.getResources().getString(R.string.cloud_progress_loading), false);
    }

    public void updateData(List<GeneralFileInfo> infos, long requestTime) {
        // An empty history marks the first answer, the root list. It builds the root wrapper once,
        // with the negated p2p flag, and enters the wrapper's root entry instead of showing the
        // raw list. Every later answer replaces the rows, has the activity refresh the top bar,
        // and caches the list under the current folder.
        if (history.size() == 0) {
            if (cloudRootDirWrapper == null) {
                cloudRootDirWrapper = new CloudRootDirWrapper(mContext, infos, !mIsp2p);
            }
            goForward(cloudRootDirWrapper.getRootInfo());
        } else {
            this.infos = infos;
            notifyDataSetChanged();
            mHandler.sendEmptyMessage(CloudExplorerActivity.MSG_HIERARCHY_CHANGE);
            // A cache hit returns here with its stored time, so the entry keeps its first time and
            // expires a fixed span after that load, however often it is revisited.
            cache.put(history.peek(), new Pair<>(requestTime, this.infos));
        }
    }

    public void onLoadFail() {
        if (history.size() > 0) {
            history.pop();
        }
    }

    public void showSelectedView() {
        isSelectedView = true;
        infos = selected;
        mHandler.sendEmptyMessage(CloudExplorerActivity.MSG_HIERARCHY_CHANGE);
    }

    /**
     * In the folder view the current folder is popped, then its parent is popped and pushed again
     * by goForward: history [root, A, B] becomes [root, A] and A is shown. Leaving the selected
     * view re-shows the current folder the same way. The folder path needs at least two entries,
     * which onBackPressed checks.
     */
    public void goBack() {
        if (!isSelectedView()) {
            history.pop();
        } else {
            isSelectedView = false;
        }
        goForward(history.pop());
    }

    private void goForward(GeneralFileInfo info) {
        // Pushing before loading keeps the target folder on top while its list is awaited;
        // onLoadFail undoes the push.
        history.push(info);
        if (useCache(info)) {
            if (info.getInfoType().equals(GeneralFileInfo.FileInfoType.ROOT)) {
                // The group-document flag follows the last ROOT entry entered and is passed to
                // file previews.
                isBelongGroupDocument = info.getInfoDocid().equals("customdoc");
            }
            updateData(cache.get(info).second, cache.get(info).first);
        } else {
            if (info.getInfoType().equals(GeneralFileInfo.FileInfoType.ROOT)) {
                updateData(cloudRootDirWrapper.goForward(info), TimeCalibrator.getIntance().getTime());
                // Set whenever a ROOT entry is loaded, with or without the cache.
                isBelongGroupDocument = info.getInfoDocid().equals("customdoc");
            } else {
                // Other folders load asynchronously; the list appears when the activity forwards
                // the presenter's answer to updateData.
                mPresenter.postFileList(info.getInfoDocid());
                showProgressDialog();
            }
        }
    }

    /**
     * 缓存是否可用/过期
     */
    private boolean useCache(GeneralFileInfo info) {
        // A list stored at 1000 is reused at 50000, since 49000 < 60000, but reloaded at 62000,
        // since 61000 is not below the limit.
        return cache.containsKey(info) && (TimeCalibrator.getIntance().getTime() - cache.get(info).first) < CACHE_TIME;
    }

    @Override
    public int getItemViewType(int position) {
        // onCreateViewHolder maps FILE to the file row and every other type to the folder row.
        return infos.get(position).getInfoType().ordinal();
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == GeneralFileInfo.FileInfoType.FILE.ordinal()) {
            return new CloudFileViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_cloud_file, parent, false));
        } else {
            return new CloudDirViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_cloud_folder, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        GeneralFileInfo info = infos.get(position);
        holder.icon.setImageResource(info.getIconId());
        holder.name.setText(info.getInfoName());
        if (holder instanceof CloudFileViewHolder) {
            holder.modified.setText(info.getInfoModified());
            CloudFileViewHolder fileHolder = (CloudFileViewHolder) holder;
            fileHolder.fileSlct.setVisibility(isSelectedView ? View.GONE : View.VISIBLE);//在所选项目页面选择disabled

            // The listener is replaced before the state sync at the end of the bind, so that
            // setChecked fires this item's listener. Add and remove do nothing when the state
            // already matches, so no message is sent.
            fileHolder.fileSlct.setOnCheckedChangeListener(isSelectedView ? null : (buttonView, isChecked) -> {
                // When a tenth file is checked with 9 already selected, addToSelected unchecks the
                // box. That fires this listener again with false, removeFromSelected returns
                // false, and no count message is sent.
                if (isChecked ? addToSelected(info, fileHolder.fileSlct) : removeFromSelected(info)) {
                    mHandler.sendEmptyMessage(CloudExplorerActivity.MSG_SELECTED_CHANGE);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);
            });
            fileHolder.icon.setOnClickListener(v -> {
                mPresenter.showPreview(mContext, info.getInfoDocid(), isBelongGroupDocument);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
            // A row tap toggles the checkbox and so runs the listener above; an icon tap opens a
            // preview instead.
            fileHolder.itemView.setOnClickListener(isSelectedView ? null : (view) -> {
                fileHolder.fileSlct.setChecked(!fileHolder.fileSlct.isChecked());
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            });

            fileHolder.fileDelete.setVisibility(isSelectedView ? View.VISIBLE : View.GONE);
            // Only in the selected view: removes the row from infos, which is the selected list,
            // then posts the removal and the new count.
            fileHolder.fileDelete.setOnClickListener(isSelectedView ? (view) -> {
                // A holder with no position is no longer bound to a row, so the tap is ignored.
                if (holder.getAdapterPosition() == RecyclerView.NO_POSITION) {
                    return;
                }
                infos.remove(holder.getAdapterPosition());
                mHandler.sendMessage(mHandler.obtainMessage(CloudExplorerActivity.MSG_REFRESH_ITEM_REMOVE, holder.getAdapterPosition()));
                mHandler.sendEmptyMessage(CloudExplorerActivity.MSG_SELECTED_CHANGE);
                infos.size();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            } : null);
            if (fileHolder.fileSlct.getVisibility() == View.VISIBLE) {
                fileHolder.fileSlct.setChecked(selected.contains(info));
            }
        } else {
            holder.itemView.setOnClickListener(view -> {
                // Reads the entry at the holder's current position rather than the one it was
                // bound with.
                goForward(infos.get(holder.getAdapterPosition()));
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            });
        }
    }

    @Override
    public int getItemCount() {
        return infos.size();
    }

    /**
     * Returns true only when the file was newly added. A duplicate returns false; at the limit the
     * box is unchecked and the activity shows the limit toast.
     */
    private boolean addToSelected(GeneralFileInfo info, CheckBox checkBox) {
        if (!selected.contains(info)) {
            if (selected.size() >= SELECTED_LIMIT) {
                mHandler.sendEmptyMessage(CloudExplorerActivity.MSG_SELECT_OUT_LIMIT);
                checkBox.setChecked(false);
                return false;
            } else {
                return selected.add(info);
            }
        }
        return false;
    }

    private boolean removeFromSelected(GeneralFileInfo info) {
        return selected.remove(info);
    }

    class BaseViewHolder extends RecyclerView.ViewHolder {
        ImageView icon;
        TextView name;
        TextView modified;

        protected BaseViewHolder(View itemView) {
            super(itemView);
        }
    }

    class CloudFileViewHolder extends BaseViewHolder {
        CheckBox fileSlct;
        ImageView fileDelete;

        public CloudFileViewHolder(View view) {
            super(view);
            icon = view.findViewById(R.id.cloud_file_type);
            name = view.findViewById(R.id.cloud_file_title);
            modified = view.findViewById(R.id.cloud_file_modified);
            fileSlct = view.findViewById(R.id.cloud_file_slct_chckbox);
            fileDelete = view.findViewById(R.id.cloud_slct_delete);
            // Sets the starting visibility for the current mode; onBindViewHolder sets it again on
            // each bind because holders are reused across modes.
            fileDelete.setVisibility(isSelectedView ? View.VISIBLE : View.GONE);
            fileSlct.setVisibility(isSelectedView ? View.GONE : View.VISIBLE);
        }
    }

    class CloudDirViewHolder extends BaseViewHolder {

        public CloudDirViewHolder(View view) {
            super(view);
            icon = view.findViewById(R.id.cloud_dir_iv);
            name = view.findViewById(R.id.cloud_dir_title);
            modified = view.findViewById(R.id.cloud_dir_modified);
        }
    }
}
