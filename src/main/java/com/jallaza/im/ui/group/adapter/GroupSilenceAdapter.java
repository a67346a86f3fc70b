/*
 * Lists group members in one of two silence views, chosen by toggle, with an operation button on
 * each row that asks GroupSetSilenceViewModel to act on that member. When toggle is 1, the button
 * uses the remove-forbid label and the row also shows the member's remaining silence time. That
 * time is computed by cacuteRemainTime and formatted by TimeUtil.getForbidTime. Any other toggle
 * uses the remove label and shows no time. A button tap goes through a GroupSilenceClickClosure
 * handed to AspectHookManager, whose run calls onBindViewHolderLambda to post the request with the
 * same toggle.
 */
package com.jallaza.im.ui.group.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.jallaza.im.R;
import com.jallaza.im.data.persistence.GroupMember;
import com.jallaza.im.databinding.ItemGroupSilenceBinding;
import com.jallaza.im.ui.group.vvm.manager.GroupSetSilenceViewModel;
import com.briroza.platform.common.utils.TimeUtil;
import com.briroza.platform.framework.helper.MFImageHelper;
import com.ixvenor.eop.utils.aspect.AspectHookManager;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;
import org.jetbrains.annotations.NotNull;

public class GroupSilenceAdapter extends RecyclerView.Adapter<GroupSilenceAdapter.SilenceViewHolder>{

    // Join point describing the operation click lambda, handed to the click hook aspect
    private static JoinPoint.StaticPart clickJoinPoint = null;

    static {
        initJoinPoints();
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("GroupSilenceAdapter.java", GroupSilenceAdapter.class);
        clickJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1002", "lambda$onBindViewHolder$0",
                        "com.jallaza.im.ui.group.adapter.GroupSilenceAdapter",
                        "com.jallaza.im.data.persistence.GroupMember:android.view.View", "groupMember:v", "", "void"), 0);
    }

    private Context context;
    /**
     * Fixed at construction. It selects the row label and the remaining-time line, and is passed
     * unchanged to postRemoveSilence.
     */
    private int toggle;
    private GroupSetSilenceViewModel viewModel;
    /**
     * Null until setData is first called; until then getItemCount reports zero rows.
     */
    private List<GroupMember> groupMembers;

    public GroupSilenceAdapter(Context context, int toggle,GroupSetSilenceViewModel viewModel){
        this.context = context;
        this.toggle = toggle;
        this.viewModel = viewModel;
    }

    public static class SilenceViewHolder extends RecyclerView.ViewHolder {

        private ItemGroupSilenceBinding binding;

        public SilenceViewHolder(ItemGroupSilenceBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    @NotNull
    @Override
    public SilenceViewHolder onCreateViewHolder(@NotNull ViewGroup parent, int viewType) {
        ItemGroupSilenceBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.item_group_silence, parent, false);
        return new SilenceViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(@NotNull SilenceViewHolder holder,final int position) {
        GroupMember groupMember = groupMembers.get(position);
        holder.binding.setGroupMember(groupMember);
        if (toggle == 1){
            holder.binding.tvOperation.setText(context.getString(R.string.group_silence_remove_forbid));
        }else {
            holder.binding.tvOperation.setText(context.getString(R.string.group_silence_remove));
        }
        holder.binding.tvOperation.setOnClickListener(view -> {
            try {
                JoinPoint point = Factory.makeJP(clickJoinPoint, this, this, groupMember, view);
                AspectHookManager manager = AspectHookManager.aspectOf();
                // The state order (adapter, member, view, join point) matches the indices
                // GroupSilenceClickClosure.run reads.
                Object[] state = {this, groupMember, view, point};
                manager.onLambdaClickLitener(new GroupSilenceClickClosure(state).linkClosureAndJoinPoint(69648));
            } catch (Throwable thrown) {
                throw rethrow(thrown);
            }
        });

        if (toggle == 1){
            // Remaining time is derived on each bind from the member's stored fields, so the shown
            // value changes only when rows rebind or new data arrives.
            holder.binding.tvRemainTime.setText(context.getString(R.string.setting_remain_time, TimeUtil.getForbidTime(cacuteRemainTime(groupMember))));
        }
    }

    /**
     * Called here only from GroupSilenceClickClosure.run. It reads viewModel and toggle from the
     * adapter passed in state.
     */
    static final void onBindViewHolderLambda(GroupSilenceAdapter adapter, GroupMember groupMember, View view, JoinPoint point) {
        adapter.viewModel.postRemoveSilence(groupMember, adapter.toggle);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Override
    public int getItemCount() {
        return groupMembers == null ? 0 : groupMembers.size();
    }

    /**
     * Creates the list on the first call and then copies into it, so later edits to the caller's
     * list are not reflected. Null input makes addAll throw.
     */
    public void setData(List<GroupMember> groupMembers) {
        if (this.groupMembers == null){
            this.groupMembers = new ArrayList<>();
        }
        this.groupMembers.clear();
        this.groupMembers.addAll(groupMembers);
        notifyDataSetChanged();
    }

    // 以圆形裁剪方式加载头像
    public static void setUrl(ImageView view, String url ){
        MFImageHelper.setCircleCropImageView(url,view,R.drawable.default_avatar_icon);
    }

    private long cacuteRemainTime(GroupMember groupMember){
        // 剩余禁言时间（毫秒）= 禁言时长（分钟）换算为毫秒 -（当前服务器时间 - 禁言起始时间）
        long forbidStartTime = groupMember.getForbidStartTime();
        // For example, a 10-minute ban that started at 1,000,000 with a server time of 1,240,000
        // gives 600,000 - 240,000 = 360,000 ms left. Once the elapsed time passes the ban length,
        // the result is negative.
        long forbidTime = groupMember.getForbidTime();
        long moreTime = groupMember.getSystemTime();
        long remainTime = forbidTime * 60 *1000 - (moreTime - forbidStartTime);
        return remainTime;
    }

    // Rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
