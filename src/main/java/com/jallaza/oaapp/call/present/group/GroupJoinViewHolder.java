/*
 * Inflates the group_join layout through its binding, without attaching it to the parent. It
 * exposes the group name, the avatar, a RecyclerView for joining members and the refuse and accept
 * buttons as package-visible fields; view is the root the caller must add.
 */
package com.jallaza.oaapp.call.present.group;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jallaza.oaapp.call.R;
import com.jallaza.oaapp.call.databinding.GroupJoinBinding;

public class GroupJoinViewHolder {
    TextView groupName;
    ImageView groupAvatar;
    RecyclerView joinMembers;
    ImageView groupRefuse;
    ImageView groupAccept;
    View view;

    public GroupJoinViewHolder(Context context, ViewGroup parent) {
        GroupJoinBinding binding = GroupJoinBinding.bind(LayoutInflater.from(context)
                .inflate(R.layout.group_join, parent, false));
        view = binding.getRoot();
        groupName = binding.groupName;
        groupAvatar = binding.groupAvatar;
        joinMembers = binding.joinMembers;
        groupRefuse = binding.groupRefuse;
        groupAccept = binding.groupAccept;

    }
}
