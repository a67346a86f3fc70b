/*
 * Binds the item_chat_img_panel layout, a FrameLayout root with a plain View, an RCheckBox, two
 * ImageViews and a TextView. inflate creates the layout, and bind resolves the five children by
 * id, throwing NullPointerException with the first missing field name. On success, every field
 * points into the same view tree that getRoot returns.
 */
package com.jallaza.im.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.jallaza.im.R;
import com.ruffian.library.widget.RCheckBox;

public final class ItemChatImgPanelBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Typed only as View, so any element type under bg_video satisfies the lookup.
   */
  @NonNull
  public final View bgVideo;

  /**
   * Must be an RCheckBox or subclass in the layout, since the lookup result is assigned to that
   * type.
   */
  @NonNull
  public final RCheckBox imgCb;

  @NonNull
  public final ImageView imgIv;

  @NonNull
  public final ImageView imgVedioIcon;

  @NonNull
  public final TextView imgVedioTime;

  private ItemChatImgPanelBinding(@NonNull FrameLayout rootView, @NonNull View bgVideo,
      @NonNull RCheckBox imgCb, @NonNull ImageView imgIv, @NonNull ImageView imgVedioIcon,
      @NonNull TextView imgVedioTime) {
    this.rootView = rootView;
    this.bgVideo = bgVideo;
    this.imgCb = imgCb;
    this.imgIv = imgIv;
    this.imgVedioIcon = imgVedioIcon;
    this.imgVedioTime = imgVedioTime;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemChatImgPanelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemChatImgPanelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When a parent is given, it only shapes the root's LayoutParams. The root joins it only
    // through the addView below.
    View root = inflater.inflate(R.layout.item_chat_img_panel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemChatImgPanelBinding bind(@NonNull View rootView) {
    // Each lookup records its field name so a missing view can be reported.
    String missingId;
    // Example: with img_iv absent, the lookups for bgVideo and imgCb succeed, then missingId
    // becomes "imgIv" and the message ends with that name.
    missingId: {
      missingId = "bgVideo";
      View bgVideo = rootView.findViewById(R.id.bg_video);
      if (bgVideo == null) {
        break missingId;
      }

      missingId = "imgCb";
      RCheckBox imgCb = rootView.findViewById(R.id.img_cb);
      if (imgCb == null) {
        break missingId;
      }

      missingId = "imgIv";
      ImageView imgIv = rootView.findViewById(R.id.img_iv);
      if (imgIv == null) {
        break missingId;
      }

      missingId = "imgVedioIcon";
      ImageView imgVedioIcon = rootView.findViewById(R.id.img_vedio_icon);
      if (imgVedioIcon == null) {
        break missingId;
      }

      missingId = "imgVedioTime";
      TextView imgVedioTime = rootView.findViewById(R.id.img_vedio_time);
      if (imgVedioTime == null) {
        break missingId;
      }

      return new ItemChatImgPanelBinding((FrameLayout) rootView, bgVideo, imgCb, imgIv, imgVedioIcon,
          imgVedioTime);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
