/*
 * Adapter for a single notification row. It starts with one item built from the locally stored
 * 'notice' flag (default true), and setIMData later replaces that item with the server result.
 * Each bound toggle shows the stored flag. On click it opens a loading dialog and asks the
 * presenter to flip the setting; the presenter closes the dialog and pushes the updated item back.
 */
package com.ixvenor.eop.module.push.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.recyclerview.widget.RecyclerView;

import com.briroza.platform.common.notification.NotificationSP;
import com.ixvenor.eop.module.push.data.PushSettingItem;
import com.ixvenor.eop.module.push.presenter.PushSettingPresenter;
import com.ixvenor.eop.test.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import commondialog.CommonDialogUtil;

import java.util.ArrayList;
import java.util.List;

public class PushSettingAdapter extends RecyclerView.Adapter<PushSettingAdapter.VH> {

    /**
     * Holds exactly one item, both after the constructor and after setIMData.
     */
    private List<PushSettingItem> localSettings;
    private Context context;
    private PushSettingPresenter pushSettingPresenter;

    public PushSettingAdapter(Context context, PushSettingPresenter pushSettingPresenter) {
        this.context = context;
        this.pushSettingPresenter = pushSettingPresenter;
        localSettings = new ArrayList<>();
        PushSettingItem item = new PushSettingItem(NotificationSP.getInstance().getBoolean("notice", true), "notice", context.getString(R.string.user_setting_chat));
        localSettings.add(item);
    }

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        View settingItem = LayoutInflater.from(context).inflate(R.layout.item_push_setting, parent, false);
        return new VH(settingItem);
    }

    @Override
    public void onBindViewHolder(final VH holder, final int position) {
        holder.name.setText(localSettings.get(position).getAppName());
        // The checked state comes from NotificationSP rather than the item, so it matches what the
        // presenter last saved.
        holder.toggle.setChecked(NotificationSP.getInstance().getBoolean("notice", true));
        holder.toggle.setOnClickListener(v -> {
            CommonDialogUtil.createLoadingDialog(context,0, true);
            // Resets the toggle to the stored value right after the click flips it, so the switch
            // only moves once the server accepts the change and setIMData rebinds.
            holder.toggle.setChecked(NotificationSP.getInstance().getBoolean("notice", true));
            // Passes the item with its current state; the presenter requests the opposite value.
            pushSettingPresenter.setIMPush(localSettings.get(position));
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

    }

    @Override
    public int getItemCount() {
        return localSettings.size();
    }

    public void setIMData(PushSettingItem item){
        localSettings.clear();
        localSettings.add(item);
        this.notifyDataSetChanged();
    }

    public static class VH extends RecyclerView.ViewHolder {
        private TextView name;
        private ToggleButton toggle;

        public VH(View itemView) {
            super(itemView);
            name = (TextView) itemView.findViewById(com.peldetor.im.R.id.name);
            toggle = (ToggleButton) itemView.findViewById(R.id.toggle);
        }
    }
}
