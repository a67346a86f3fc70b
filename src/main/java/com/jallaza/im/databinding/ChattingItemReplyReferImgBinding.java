/*
 * Wraps the quoted-image item of a reply, whose layout is a single ImageView. bind expects that
 * view to carry R.id.refer_img_thumb, and it throws naming referImgThumb otherwise.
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

public final class ChattingItemReplyReferImgBinding implements ViewBinding {
  @NonNull
  private final ImageView rootView;

  @NonNull
  public final ImageView referImgThumb;

  private ChattingItemReplyReferImgBinding(@NonNull ImageView rootView,
      @NonNull ImageView referImgThumb) {
    this.rootView = rootView;
    this.referImgThumb = referImgThumb;
  }

  @Override
  @NonNull
  public ImageView getRoot() {
    return rootView;
  }

  @NonNull
  public static ChattingItemReplyReferImgBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChattingItemReplyReferImgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached and attaches only when asked. A true attachToParent therefore requires a
    // non-null parent.
    View root = inflater.inflate(R.layout.chatting_item_reply_refer_img, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChattingItemReplyReferImgBinding bind(@NonNull View rootView) {
    // An ImageView has no children, so this lookup can only match the root itself. Both fields end
    // up pointing at the same view.
    ImageView referImgThumb = rootView.findViewById(R.id.refer_img_thumb);
    if (referImgThumb == null) {
      throw new NullPointerException("Missing required view with ID: ".concat("referImgThumb"));
    }

    return new ChattingItemReplyReferImgBinding((ImageView) rootView, referImgThumb);
  }
}
