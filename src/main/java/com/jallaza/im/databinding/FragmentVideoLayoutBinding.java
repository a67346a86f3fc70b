/*
 * Binds the fragment_video_layout tree, whose root is an ImVideoView, and exposes the player view
 * found by id. bind makes a single lookup and throws directly when that view is absent, with no
 * labeled block.
 */
package com.jallaza.im.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.jallaza.im.R;
import com.jallaza.im.video.ImVideoView;

public final class FragmentVideoLayoutBinding implements ViewBinding {
  @NonNull
  private final ImVideoView rootView;

  @NonNull
  public final ImVideoView videoPlayer;

  private FragmentVideoLayoutBinding(@NonNull ImVideoView rootView,
      @NonNull ImVideoView videoPlayer) {
    this.rootView = rootView;
    this.videoPlayer = videoPlayer;
  }

  @Override
  @NonNull
  public ImVideoView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentVideoLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentVideoLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that bind receives the new ImVideoView root instead of parent.
    View root = inflater.inflate(R.layout.fragment_video_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentVideoLayoutBinding bind(@NonNull View rootView) {
    // findViewById checks the root itself first. If the root carries video_player, videoPlayer and
    // getRoot() return the same ImVideoView.
    ImVideoView videoPlayer = (ImVideoView) rootView.findViewById(R.id.video_player);
    if (videoPlayer == null) {
      throw new NullPointerException("Missing required view with ID: ".concat("videoPlayer"));
    }

    return new FragmentVideoLayoutBinding((ImVideoView) rootView, videoPlayer);
  }
}
