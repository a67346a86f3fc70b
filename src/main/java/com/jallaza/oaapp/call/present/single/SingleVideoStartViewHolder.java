/*
 * Inflates the outgoing video call layout and exposes its root, main preview container, avatar,
 * state and name text, switch-to-audio row and cancel button through package-private fields.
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
import com.jallaza.oaapp.call.databinding.SingleVideoStartBinding;

public class SingleVideoStartViewHolder {
    View view;
    FrameLayout mainPreview;
    ImageView videoAvatar;
    TextView videoState;
    LinearLayout switchAudio;
    TextView videoName;
    ImageView videoCancel;

    public SingleVideoStartViewHolder(Context context, ViewGroup parent) {
        // Inflated unattached, with parent used only for layout parameters; the owner must add
        // view itself.
        SingleVideoStartBinding binding = SingleVideoStartBinding.bind(LayoutInflater.from(context).inflate(R.layout.single_video_start, parent, false));
        view = binding.getRoot();
        mainPreview = binding.mainPreview;
        videoAvatar = binding.videoAvatar;
        videoState = binding.videoState;
        switchAudio = binding.switchAudio;
        videoName = binding.videoName;
        videoCancel = binding.videoCancel;
    }
}
