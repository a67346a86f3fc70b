/*
 * Shows the contacts currently selected for a group, each with an avatar, a name and a delete
 * button. When one is removed, it keeps the shared selection in GroupSelectorUsercase in step. The
 * adapter starts from its own copy of that selection, and setNewData can replace it later. A
 * delete tap is passed as a GroupSelectClickClosure to AspectHookManager. The closure calls
 * onBindViewHolderLambda, which removes the contact from both the shared selection and this
 * adapter's list and animates the row out.
 */
package com.jallaza.im.ui.group.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jallaza.im.R;
import com.jallaza.im.ui.group.model.Contact;
import com.jallaza.im.ui.group.usercase.GroupSelectorUsercase;
import com.briroza.platform.framework.helper.MFImageHelper;
import com.ixvenor.eop.utils.aspect.AspectHookManager;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;
import org.jetbrains.annotations.NotNull;

public class GroupSelectAdapter extends RecyclerView.Adapter<GroupSelectAdapter.ViewHolder> {
    // Join point describing the delete click lambda, handed to the click hook aspect
    private static JoinPoint.StaticPart clickJoinPoint = null;

    static {
        initJoinPoints();
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("GroupSelectAdapter.java", GroupSelectAdapter.class);
        clickJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1002", "lambda$onBindViewHolder$0",
                        "com.jallaza.im.ui.group.adapter.GroupSelectAdapter",
                        "com.jallaza.im.ui.group.model.Contact:com.jallaza.im.ui.group.adapter.GroupSelectAdapter$ViewHolder:android.view.View",
                        "contact:holder:v", "", "void"), 0);
    }

    /**
     * Filled by copying, so removing from it does not touch the source collection; that is why
     * onBindViewHolderLambda removes the contact from both places explicitly.
     */
    private List<Contact> contactList;

    public GroupSelectAdapter(){
        contactList = new ArrayList<>();
        contactList.addAll(GroupSelectorUsercase.getSelectes());
    }

    public static class ViewHolder extends RecyclerView.ViewHolder{
        TextView title;
        ImageView avatar;
        ImageView del;

        public ViewHolder(View view) {
            super(view);
            title = view.findViewById(R.id.title);
            avatar = view.findViewById(R.id.avatar);
            del = view.findViewById(R.id.del);
        }
    }

    @NotNull
    @Override
    public GroupSelectAdapter.ViewHolder onCreateViewHolder(@NotNull ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_group_select, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NotNull GroupSelectAdapter.ViewHolder holder, int position) {

        Contact contact = contactList.get(position);
        // The round avatar's size is the dp_25 dimension, converted to pixels and truncated to
        // int.
        MFImageHelper.setRoundImageView(contact.getAvatar(), holder.avatar, (int) holder.avatar.getContext().getResources().getDimension(R.dimen.dp_25), com.briroza.platform.common.R.drawable.default_avatar_icon);
        holder.title.setText(contact.getDisplayName());
        holder.del.setOnClickListener(view -> {
            try {
                JoinPoint point = Factory.makeJP(clickJoinPoint, this, this, new Object[]{contact, holder, view});
                AspectHookManager manager = AspectHookManager.aspectOf();
                // State is stored as adapter, contact, holder, view, join point, the order
                // GroupSelectClickClosure.run reads.
                Object[] state = {this, contact, holder, view, point};
                manager.onLambdaClickLitener(new GroupSelectClickClosure(state).linkClosureAndJoinPoint(69648));
            } catch (Throwable thrown) {
                throw rethrow(thrown);
            }
        });
    }

    /**
     * Called here only from GroupSelectClickClosure.run. It uses the holder's current adapter
     * position instead of the bound position, because earlier deletions shift later rows: after
     * row 0 is deleted, the contact bound at 2 sits at 1. List.remove drops only the first contact
     * equal to the one tapped.
     */
    static final void onBindViewHolderLambda(GroupSelectAdapter adapter, Contact contact, ViewHolder holder, View view, JoinPoint point) {
        GroupSelectorUsercase.remove(contact);
        adapter.contactList.remove(contact);
        adapter.notifyItemRemoved(holder.getAdapterPosition());
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Override
    public int getItemCount() {
        return contactList.size();
    }

    /**
     * Replaces the list contents in place and redraws all rows; it does not update
     * GroupSelectorUsercase.
     */
    public void setNewData(List<Contact> contacts) {
        this.contactList.clear();
        this.contactList.addAll(contacts);
        notifyDataSetChanged();
    }

    // Rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
