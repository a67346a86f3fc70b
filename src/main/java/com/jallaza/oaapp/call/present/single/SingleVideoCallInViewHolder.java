/*
 * Inflates the in-call video layout. Package-private fields expose its root, the main and sub
 * video containers, the call time text, and the switch-to-audio, minimize, hang-up, camera switch
 * and mic controls.
 */
package com.jallaza.oaapp.call.present.single;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.jallaza.oaapp.call.R;
import com.jallaza.oaapp.call.databinding.SingleVideoCallInBinding;

public class SingleVideoCallInViewHolder {
    View view;
    ImageView switchAudio;
    ImageView startVideoMinimize;
    ImageView videoHangup;
    ImageView switchCamera;
    FrameLayout videoMain;
    FrameLayout videoSub;
    TextView videoTime;
    ImageView switchMic;

    public SingleVideoCallInViewHolder(Context context, ViewGroup parent) {
        SingleVideoCallInBinding binding = SingleVideoCallInBinding.bind(LayoutInflater.from(context).inflate(R.layout.single_video_call_in, parent, false));
        view = binding.getRoot();
        switchAudio = binding.switchAudio;
        startVideoMinimize = binding.startVideoMinimize;
        videoHangup = binding.videoHangup;
        switchCamera = binding.switchCamera;
        videoMain = binding.videoMain;
        videoSub = binding.videoSub;
        videoTime = binding.videoTime;
        // The field is named switchMic but is bound to the layout's audioMute view.
        switchMic = binding.audioMute;
    }
}
