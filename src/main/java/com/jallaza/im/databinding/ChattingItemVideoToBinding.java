/*
 * Binds the outgoing video chat row: a FrameLayout holding a thumbnail, a download progress bar,
 * an upload progress view and a duration label. It uses plain view lookup rather than the
 * data-binding runtime. inflate builds the layout and calls bind, which finds the four children in
 * order and builds the holder only if all of them exist.
 */
package com.jallaza.im.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.jallaza.im.R;
import com.jallaza.im.video.ImPlayView;

public final class ChattingItemVideoToBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView chattingContentIv;

  @NonNull
  public final ProgressBar downloadingPb;

  @NonNull
  public final ImPlayView ivUploadProgress;

  @NonNull
  public final TextView videoDuration;

  private ChattingItemVideoToBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView chattingContentIv, @NonNull ProgressBar downloadingPb,
      @NonNull ImPlayView ivUploadProgress, @NonNull TextView videoDuration) {
    this.rootView = rootView;
    this.chattingContentIv = chattingContentIv;
    this.downloadingPb = downloadingPb;
    this.ivUploadProgress = ivUploadProgress;
    this.videoDuration = videoDuration;
  }

  @NonNull
  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChattingItemVideoToBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChattingItemVideoToBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build matching layout params. The root is
    // added below when attachToParent is true, which needs a non-null parent.
    View root = inflater.inflate(R.layout.chatting_item_video_to, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChattingItemVideoToBinding bind(@NonNull View rootView) {
    // Set just before each lookup. When a lookup returns null, the break leaves it holding that
    // view's name, so the throw after the block reports only the first absent view.
    String missingId;
    missingId: {
      missingId = "chattingContentIv";
      ImageView chattingContentIv = rootView.findViewById(R.id.chatting_content_iv);
      if (chattingContentIv == null) {
        break missingId;
      }

      missingId = "downloadingPb";
      ProgressBar downloadingPb = rootView.findViewById(R.id.downloading_pb);
      if (downloadingPb == null) {
        break missingId;
      }

      missingId = "ivUploadProgress";
      ImPlayView ivUploadProgress = rootView.findViewById(R.id.iv_upload_progress);
      if (ivUploadProgress == null) {
        break missingId;
      }

      missingId = "videoDuration";
      TextView videoDuration = rootView.findViewById(R.id.video_duration);
      if (videoDuration == null) {
        break missingId;
      }

      // The root must be a FrameLayout; any other root type throws ClassCastException here.
      return new ChattingItemVideoToBinding((FrameLayout) rootView, chattingContentIv,
          downloadingPb, ivUploadProgress, videoDuration);
    }
    // Example: a layout without video_duration ends with "Missing required view with ID:
    // videoDuration".
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
