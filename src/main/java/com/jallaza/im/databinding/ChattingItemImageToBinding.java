/*
 * Wraps the chatting_item_image_to layout, whose root is a FrameLayout, with three required child
 * views. inflate creates the tree and always finishes in bind, which looks up each child by id and
 * fails on the first one that is absent. The result is an immutable holder, and a new one is built
 * on every call.
 */
package com.jallaza.im.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.jallaza.im.R;
import com.jallaza.im.video.ImPlayView;

public final class ChattingItemImageToBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView chattingContentIv;

  @NonNull
  public final ImPlayView ivUploadProgress;

  @NonNull
  public final ProgressBar uploadingImagePb;

  private ChattingItemImageToBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView chattingContentIv, @NonNull ImPlayView ivUploadProgress,
      @NonNull ProgressBar uploadingImagePb) {
    this.rootView = rootView;
    this.chattingContentIv = chattingContentIv;
    this.ivUploadProgress = ivUploadProgress;
    this.uploadingImagePb = uploadingImagePb;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChattingItemImageToBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChattingItemImageToBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached so parent only supplies layout params, then attaches with addView when
    // asked. A null parent with attachToParent true throws NullPointerException.
    View root = inflater.inflate(R.layout.chatting_item_image_to, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChattingItemImageToBinding bind(@NonNull View rootView) {
    String missingId;
    // Each failed lookup breaks out of the block carrying the name of that view. For example, if
    // iv_upload_progress is missing, the message ends in "ivUploadProgress", and
    // uploading_image_pb is never looked up.
    missingId: {
      ImageView chattingContentIv = rootView.findViewById(R.id.chatting_content_iv);
      if (chattingContentIv == null) {
        missingId = "chattingContentIv";
        break missingId;
      }
      ImPlayView ivUploadProgress = rootView.findViewById(R.id.iv_upload_progress);
      if (ivUploadProgress == null) {
        missingId = "ivUploadProgress";
        break missingId;
      }
      ProgressBar uploadingImagePb = rootView.findViewById(R.id.uploading_image_pb);
      if (uploadingImagePb == null) {
        missingId = "uploadingImagePb";
        break missingId;
      }
      // Runs only when all three views were found. A root that is not a FrameLayout throws
      // ClassCastException here.
      return new ChattingItemImageToBinding((FrameLayout) rootView, chattingContentIv,
          ivUploadProgress, uploadingImagePb);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
