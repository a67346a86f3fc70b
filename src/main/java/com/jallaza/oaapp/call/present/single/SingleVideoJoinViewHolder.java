/*
 * Inflates the incoming video call layout. Package-private fields expose its root, main preview
 * container, caller avatar, name and state text, the switch-to-audio row, and the refuse and
 * accept buttons.
 */
package com.jallaza.oaapp.call.present.single;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jallaza.oaapp.call.R;
import com.jallaza.oaapp.call.databinding.SingleVideoJoinBinding;

public class SingleVideoJoinViewHolder {
    View view;
    FrameLayout mainPreview;
    ImageView videoAvatar;
    TextView videoState;
    /**
     * Typed as LinearLayout here, unlike the ImageView of the same name in the in-call video
     * holder.
     */
    LinearLayout switchAudio;
    ImageView videoRefuse;
    ImageView videoAccept;
    TextView videoName;

    public SingleVideoJoinViewHolder(Context context, ViewGroup parent) {
        SingleVideoJoinBinding binding = SingleVideoJoinBinding.bind(LayoutInflater.from(context).inflate(R.layout.single_video_join, parent, false));
        view = binding.getRoot();
        mainPreview = binding.mainPreview;
        videoAvatar = binding.videoAvatar;
        videoState = binding.videoState;
        switchAudio = binding.switchAudio;
        videoRefuse = binding.videoRefuse;
        videoAccept = binding.videoAccept;
        videoName = binding.videoName;
    }
}
