/*
 * Inflates the in-call audio layout and keeps its widgets in package-private fields that
 * same-package code can reach: the minimize button, name, avatar, call timer, the mute and speaker
 * wrappers and icons, hang-up and switch-to-video.
 */
package com.jallaza.oaapp.call.present.single;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jallaza.oaapp.call.R;
import com.jallaza.oaapp.call.databinding.SingleAudioCallInBinding;

public class SingleAudioCallInViewHolder {
    View view;
    ImageView startAudioMinimize;
    TextView startAudioName;
    ImageView startAudioAvatar;
    TextView time;
    LinearLayout audioMuteWrapper;
    ImageView audioHangup;
    LinearLayout audioSpeakerWrapper;
    ImageView audioMute;
    ImageView audioSpeaker;
    ImageView switchVideo;

    public SingleAudioCallInViewHolder(Context context, ViewGroup parent) {
        // Inflating with attachToRoot false uses parent only for layout parameters and returns the
        // root unattached, so whoever holds this object must add view to a container itself.
        SingleAudioCallInBinding binding = SingleAudioCallInBinding.bind(LayoutInflater.from(context).inflate(R.layout.single_audio_call_in, parent, false));
        view = binding.getRoot();
        startAudioMinimize = binding.startAudioMinimize;
        startAudioName = binding.startAudioName;
        startAudioAvatar = binding.startAudioAvatar;
        time = binding.time;
        audioMuteWrapper = binding.audioMuteWrapper;
        audioHangup = binding.audioHangup;
        audioSpeakerWrapper = binding.audioSpeakerWrapper;
        audioMute = binding.audioMute;
        audioSpeaker = binding.audioSpeaker;
        switchVideo = binding.switchVideo;
    }
}
