package com.jallaza.im.ui.group.explain.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.databinding.BindingAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.jallaza.im.R;
import com.jallaza.im.data.persistence.GroupEvent;
import com.jallaza.im.databinding.ItemExplainReadMenmberBinding;
import com.briroza.platform.framework.helper.MFImageHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Avatars and names of the members who have (or have not) confirmed a group event.
 */
public class ExplationReadListAdapter extends RecyclerView.Adapter<ExplationReadListAdapter.ViewHolder> {

    private final List<GroupEvent.GroupEventMember> mMembers = new ArrayList<>();

    @BindingAdapter("url")
    public static void setUrl(ImageView imageView, String url) {
        MFImageHelper.setCircleCropImageView(url, imageView, R.drawable.default_avatar_icon);
    }

    public void setData(List<GroupEvent.GroupEventMember> members) {
        mMembers.clear();
        if (members != null) {
            mMembers.addAll(members);
        }
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(ItemExplainReadMenmberBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.binding.setGroupMember(mMembers.get(position));
        holder.binding.executePendingBindings();
    }

    @Override
    public int getItemCount() {
        return mMembers.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final ItemExplainReadMenmberBinding binding;

        ViewHolder(ItemExplainReadMenmberBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
