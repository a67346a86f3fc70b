/*
 * Lists the user's groups, followed by a footer row that shows the group count, and opens or
 * returns the group a user taps. The footer always sits at the position after the last group. So
 * getItemCount is one more than the list size, and getItemViewType picks the footer by position. A
 * group click goes through a GroupListClickClosure handed to AspectHookManager. That closure calls
 * dealGroupLambda, which, depending on mIsForward, either opens the chat screen or finishes the
 * host activity with the chosen group as its result.
 */
package com.jallaza.im.ui.group.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.jallaza.im.R;
import com.jallaza.im.data.persistence.Group;
import com.jallaza.im.ui.chatting.ChattingActivity;
import com.jallaza.im.view.GroupIconSwitch;
import com.briroza.platform.framework.helper.MFImageHelper;
import com.ixvenor.eop.utils.aspect.AspectHookManager;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class GroupListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * View type codes returned by getItemViewType and matched in onCreateViewHolder and
     * onBindViewHolder; any other value would leave onCreateViewHolder returning null.
     */
    private static final int TYPE_GROUP = 1;
    private static final int TYPE_FOOTER = 2;

    // Join point describing the group click lambda, handed to the click hook aspect
    private static JoinPoint.StaticPart clickJoinPoint = null;

    static {
        initJoinPoints();
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("GroupListAdapter.java", GroupListAdapter.class);
        clickJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1002", "lambda$dealGroup$0", "com.jallaza.im.ui.group.adapter.GroupListAdapter",
                        "com.jallaza.im.ui.group.adapter.GroupListAdapter$DataViewHolder:com.jallaza.im.data.persistence.Group:android.view.View",
                        "viewHolder:group:v", "", "void"), 0);
    }

    /**
     * The adapter owns this list. setNewData replaces its contents instead of swapping the
     * reference, so the caller's list is copied and later edits to it are not seen.
     */
    private List<Group> mGroup;
    /**
     * Must be an Activity when mIsForward is set, because dealGroupLambda casts it to set the
     * result and finish.
     */
    private Context mContext;

    public GroupListAdapter(Context context) {
        this.mContext = context;
        mGroup = new ArrayList<>();
    }

    /**
     * Clearing first means groups from a previous call never remain. Passing null makes addAll
     * throw after the list has already been emptied.
     */
    public void setNewData(List<Group> groups) {
        mGroup.clear();
        mGroup.addAll(groups);
        notifyDataSetChanged();
    }

    /**
     * Read at click time, not bind time, so changing it affects the next tap without rebinding.
     * When false a tap opens the chat; when true it returns the group to the caller.
     */
    private boolean mIsForward ;

    public void setIsForward(boolean mIsForward) {
        this.mIsForward = mIsForward;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        View itemView = null;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (viewType == TYPE_GROUP) {
            itemView = inflater.inflate(R.layout.item_group_list, parent, false);
            holder = new DataViewHolder(itemView);
        } else if (viewType == TYPE_FOOTER) {
            itemView = inflater.inflate(R.layout.item_group_list_footer, parent, false);
            holder = new FooterViewHolder(itemView);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        // With three groups, for example, positions 0 to 2 bind group rows and position 3 binds
        // the footer showing 3.
        if (getItemViewType(position) == TYPE_GROUP) {
            dealGroup(holder, position);
        } else if(getItemViewType(position) == TYPE_FOOTER) {
            dealFooter(holder);
        }
    }

    private void dealGroup(RecyclerView.ViewHolder holder, int position) {
        DataViewHolder dataViewHolder = (DataViewHolder) holder;
        Group g = mGroup.get(position);
        dataViewHolder.tvGroupName.requestLayout();
        dataViewHolder.tvGroupName.setText(g.diaplayName());
        MFImageHelper.setImageView(g.getAvatar(), dataViewHolder.ivGroup, R.drawable.default_group);
        dataViewHolder.tvIcon.setGroupType(g.getGroupType());
        dataViewHolder.itemView.setOnClickListener(v -> {
            try {
                JoinPoint point = Factory.makeJP(clickJoinPoint, this, this, new Object[]{dataViewHolder, g, v});
                AspectHookManager manager = AspectHookManager.aspectOf();
                // The state order (adapter, holder, group, view, join point) must match the
                // indices GroupListClickClosure.run reads.
                Object[] state = {this, dataViewHolder, g, v, point};
                manager.onLambdaClickLitener(new GroupListClickClosure(state).linkClosureAndJoinPoint(69648));
            } catch (Throwable thrown) {
                throw rethrow(thrown);
            }
        });
    }

    /**
     * Called here only from GroupListClickClosure.run. In normal mode it casts the row's own
     * context to Activity and opens ChattingActivity for a result with request code 6699. In
     * forward mode it sets the extras groupId, diaplayName, avatar and group_type, where
     * group_type is true only when the group type equals 4. The activity held in mContext then
     * returns RESULT_OK and finishes.
     */
    static final void dealGroupLambda(GroupListAdapter adapter, DataViewHolder dataViewHolder, Group g, View v, JoinPoint point) {
        if (!adapter.mIsForward) {
            ChattingActivity.startForResult((Activity) dataViewHolder.itemView.getContext(), g.getGroupId(), g.diaplayName(),6699);
        } else {
            Intent intent = new Intent();
            intent.putExtra("groupId", g.getGroupId());
            intent.putExtra("diaplayName", g.diaplayName());
            intent.putExtra("avatar", g.getAvatar());
            intent.putExtra("group_type", g.getGroupType() == 4);
            ((Activity) adapter.mContext).setResult(Activity.RESULT_OK, intent);
            ((Activity) adapter.mContext).finish();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    private void dealFooter(RecyclerView.ViewHolder holder) {
        FooterViewHolder footerViewHolder = (FooterViewHolder) holder;
        // The count excludes the footer itself, so with no groups the list still has one row,
        // showing 0.
        footerViewHolder.tvFooterCount.setText(holder.itemView.getContext().getString(R.string.group_list_item_count, String.valueOf(mGroup.size())));
    }

    @Override
    public int getItemViewType(int position) {
        // Only the index equal to the group count is the footer; every lower index is a group row.
        if (position == mGroup.size()) {
            return TYPE_FOOTER;
        }
        return TYPE_GROUP;
    }

    @Override
    public int getItemCount() {
        return mGroup.size() + 1;
    }

    // Rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * Caches the three views of a group row so that binding does not look them up again.
     */
    static class DataViewHolder extends RecyclerView.ViewHolder {
        TextView tvGroupName;
        GroupIconSwitch tvIcon;
        ImageView ivGroup;

        public DataViewHolder(View itemView) {
            super(itemView);
            this.ivGroup = (ImageView) itemView.findViewById(R.id.iv_group);
            this.tvGroupName = (TextView) itemView.findViewById(R.id.tv_group_name);
            tvIcon = (GroupIconSwitch) itemView.findViewById(R.id.group_icon);
        }
    }

    static class FooterViewHolder extends RecyclerView.ViewHolder {
        TextView tvFooterCount;
        public FooterViewHolder(View itemView) {
            super(itemView);
            this.tvFooterCount = (TextView) itemView.findViewById(R.id.tv_footer_count);
        }
    }
}
