/*
 * Binds voice_join_list_item, a layout made of a single ImageView with no children. Unlike the
 * other bindings in this package, bind performs its one lookup inline without a labelled block,
 * and both inflate overloads delegate to it.
 */
package com.jallaza.im.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.jallaza.im.R;

public final class VoiceJoinListItemBinding implements ViewBinding {
  @NonNull
  private final ImageView rootView;

  @NonNull
  public final ImageView videoJoinItemImg;

  private VoiceJoinListItemBinding(@NonNull ImageView rootView,
      @NonNull ImageView videoJoinItemImg) {
    this.rootView = rootView;
    this.videoJoinItemImg = videoJoinItemImg;
  }

  @Override
  @NonNull
  public ImageView getRoot() {
    return rootView;
  }

  @NonNull
  public static VoiceJoinListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VoiceJoinListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.voice_join_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VoiceJoinListItemBinding bind(@NonNull View rootView) {
    // An ImageView has no children, so findViewById can only return the root itself, and only when
    // its id is video_join_item_img. Otherwise the lookup yields null and bind throws, which means
    // this field and getRoot() always name the same view.
    ImageView videoJoinItemImg = rootView.findViewById(R.id.video_join_item_img);
    if (videoJoinItemImg == null) {
      throw new NullPointerException("Missing required view with ID: ".concat("videoJoinItemImg"));
    }

    return new VoiceJoinListItemBinding((ImageView) rootView, videoJoinItemImg);
  }
}
