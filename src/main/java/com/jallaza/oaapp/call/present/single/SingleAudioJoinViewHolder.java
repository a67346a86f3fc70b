/*
 * Inflates the incoming audio call layout and exposes its root view, minimize button, caller name
 * and avatar, and the refuse and accept buttons through package-private fields.
 */
package com.jallaza.oaapp.call.present.single;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.jallaza.oaapp.call.R;
import com.jallaza.oaapp.call.databinding.SingleAudioJoinBinding;

public class SingleAudioJoinViewHolder {
    View view;
    ImageView startAudioMinimize;
    TextView startAudioName;
    ImageView startAudioAvatar;
    ImageView audioRefuse;
    ImageView audioAccept;

    public SingleAudioJoinViewHolder(Context context, ViewGroup parent) {
        // The root comes back unattached to parent, so the owner decides where view is added and
        // when.
        SingleAudioJoinBinding binding = SingleAudioJoinBinding.bind(LayoutInflater.from(context).inflate(R.layout.single_audio_join, parent, false));
        view = binding.getRoot();
        startAudioMinimize = binding.startAudioMinimize;
        startAudioName = binding.startAudioName;
        startAudioAvatar = binding.startAudioAvatar;
        audioRefuse = binding.audioRefuse;
        audioAccept = binding.audioAccept;
    }
}
