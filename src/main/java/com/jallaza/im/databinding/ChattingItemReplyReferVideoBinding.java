/*
 * Wraps the quoted-video item of a reply: a FrameLayout root holding a thumbnail ImageView.
 * Inflation routes through bind, which requires the refer_video_thumb child and throws naming
 * referVideoThumb when it is absent. The binding keeps both the frame and the thumbnail.
 */
package com.jallaza.im.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.jallaza.im.R;

public final class ChattingItemReplyReferVideoBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView referVideoThumb;

  private ChattingItemReplyReferVideoBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView referVideoThumb) {
    this.rootView = rootView;
    this.referVideoThumb = referVideoThumb;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChattingItemReplyReferVideoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChattingItemReplyReferVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false argument leaves the view detached, and parent only supplies layout parameters.
    // Attaching with a null parent would fail at addView.
    View root = inflater.inflate(R.layout.chatting_item_reply_refer_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChattingItemReplyReferVideoBinding bind(@NonNull View rootView) {
    String missingId;
    // Uses the labelled-block form even with a single lookup, so a failure still jumps to the one
    // shared throw.
    missingId: {
      missingId = "referVideoThumb";
      ImageView referVideoThumb = rootView.findViewById(R.id.refer_video_thumb);
      if (referVideoThumb == null) {
        break missingId;
      }

      // The cast requires the root to be a FrameLayout. The thumbnail is a separate child found by
      // id.
      return new ChattingItemReplyReferVideoBinding((FrameLayout) rootView, referVideoThumb);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
