/*
 * Binds the guide_chat layout: a ConstraintLayout root with a TextView cancel, an RTextView next
 * and an ImageView tip. inflate creates the layout and routes its root through bind. bind looks
 * the three up by id in that order and throws on the first one missing, so every field of a built
 * holder is non-null.
 */
package com.jallaza.im.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.jallaza.im.R;
import com.ruffian.library.widget.RTextView;

public final class GuideChatBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView cancel;

  /**
   * The XML element must be an RTextView or a subclass. findViewById's generic result is assigned
   * to this type, so a plain TextView under this id fails with ClassCastException.
   */
  @NonNull
  public final RTextView next;

  @NonNull
  public final ImageView tip;

  private GuideChatBinding(@NonNull ConstraintLayout rootView, @NonNull TextView cancel,
      @NonNull RTextView next, @NonNull ImageView tip) {
    this.rootView = rootView;
    this.cancel = cancel;
    this.next = next;
    this.tip = tip;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GuideChatBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GuideChatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.guide_chat, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind gets the inflated root, never the parent, because inflation above always passes
    // attachToRoot false.
    return bind(root);
  }

  @NonNull
  public static GuideChatBinding bind(@NonNull View rootView) {
    // Each lookup records its field name so a missing view can be reported.
    String missingId;
    // Example: a layout with cancel but no next stops here with missingId "next", and tip is never
    // looked up.
    missingId: {
      missingId = "cancel";
      TextView cancel = rootView.findViewById(R.id.cancel);
      if (cancel == null) {
        break missingId;
      }

      missingId = "next";
      RTextView next = rootView.findViewById(R.id.next);
      if (next == null) {
        break missingId;
      }

      missingId = "tip";
      ImageView tip = rootView.findViewById(R.id.tip);
      if (tip == null) {
        break missingId;
      }

      return new GuideChatBinding((ConstraintLayout) rootView, cancel, next, tip);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
