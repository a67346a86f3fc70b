/*
 * Wraps one member's item view of a group call, binding its surface container, speaking indicator
 * and avatar as package-visible fields.
 */
package com.jallaza.oaapp.call.present.group;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.jallaza.oaapp.call.databinding.GroupItemViewBinding;

public final class MemberViewHolder {

    FrameLayout surface;
    ImageView speaker;
    View view;
    ImageView avatar;


    public MemberViewHolder(View view) {
        this.view = view;
        // The binding is made on the passed view, which is also kept in the view field.
        GroupItemViewBinding binding = GroupItemViewBinding.bind(view);
        view = binding.getRoot();
        speaker = binding.speaking;
        avatar = binding.avatar;
        surface = binding.surface;
    }
}
