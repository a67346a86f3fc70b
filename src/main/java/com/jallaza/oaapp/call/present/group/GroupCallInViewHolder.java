/*
 * Inflates the group_call_in layout through its view binding and keeps package-visible references
 * to its controls: minimize, add member, end, switch and open camera, mute, speaker, the tip text
 * and a VariableGridLayout for members. The layout is inflated without being attached to the given
 * parent, so the caller must add view to a container itself.
 */
package com.jallaza.oaapp.call.present.group;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.jallaza.oaapp.call.R;
import com.jallaza.oaapp.call.databinding.GroupCallInBinding;
import com.jallaza.oaapp.call.view.VariableGridLayout;

public class GroupCallInViewHolder {
    ImageView groupMinimize;
    ImageView groupAddMember;
    ImageView groupEnd;
    ImageView groupSwitchCamera;
    ImageView groupMute;
    ImageView groupSpeaker;
    ImageView groupOpenCamera;
    TextView tip;
    VariableGridLayout members;
    View view;

    public GroupCallInViewHolder(Context context, ViewGroup viewGroup) {
        GroupCallInBinding binding = GroupCallInBinding.bind(LayoutInflater.from(context)
                .inflate(R.layout.group_call_in, viewGroup, false));
        view = binding.getRoot();
        groupMinimize = binding.groupMinimize;
        groupAddMember = binding.groupAddMember;
        groupEnd = binding.groupEnd;
        groupSwitchCamera = binding.groupSwitchCamera;
        groupMute = binding.groupMute;
        groupSpeaker = binding.groupSpeaker;
        groupOpenCamera = binding.groupOpenCamera;
        tip = binding.tip;
        members = binding.members;

        // Moves the minimize and add-member buttons above their siblings in the parent's drawing
        // order, so overlapping children do not hide them.
        groupMinimize.bringToFront();
        groupAddMember.bringToFront();
    }
}
