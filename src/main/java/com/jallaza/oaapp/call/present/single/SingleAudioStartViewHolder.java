/*
 * Inflates the outgoing audio call layout and exposes its root, minimize button, name, avatar,
 * status tip text and cancel button through package-private fields.
 */
package com.jallaza.oaapp.call.present.single;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.jallaza.oaapp.call.R;
import com.jallaza.oaapp.call.databinding.SingleAudioStartBinding;

public class SingleAudioStartViewHolder {
    View view;
    ImageView startAudioMinimize;
    TextView startAudioName;
    ImageView startAudioAvatar;
    TextView startAudioTip;
    ImageView audioCancel;

    public SingleAudioStartViewHolder(Context context, ViewGroup parent) {
        // Here too parent only supplies layout parameters and the inflated root is not attached to
        // it.
        SingleAudioStartBinding binding = SingleAudioStartBinding.bind(LayoutInflater.from(context).inflate(R.layout.single_audio_start, parent, false));
        view = binding.getRoot();
        startAudioMinimize = binding.startAudioMinimize;
        startAudioName = binding.startAudioName;
        startAudioAvatar = binding.startAudioAvatar;
        audioCancel = binding.audioCancel;
        startAudioTip = binding.startAudioTip;
    }
}
