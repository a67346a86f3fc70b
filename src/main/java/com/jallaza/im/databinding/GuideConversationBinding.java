/*
 * Binds the guide_conversation layout, a ConstraintLayout root holding cancel, emptyView, next and
 * tip. inflate creates the view tree, using the parent only for LayoutParams. bind then resolves
 * the four children by id and either builds the holder or throws NullPointerException naming the
 * first absent one.
 */
package com.jallaza.im.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.jallaza.im.R;
import com.ruffian.library.widget.RTextView;

public final class GuideConversationBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView cancel;

  /**
   * Resolved from the empty_view id. Like every field here, it must exist in the layout, or bind
   * fails rather than leaving the field null.
   */
  @NonNull
  public final LinearLayout emptyView;

  @NonNull
  public final RTextView next;

  @NonNull
  public final ImageView tip;

  private GuideConversationBinding(@NonNull ConstraintLayout rootView, @NonNull TextView cancel,
      @NonNull LinearLayout emptyView, @NonNull RTextView next, @NonNull ImageView tip) {
    this.rootView = rootView;
    this.cancel = cancel;
    this.emptyView = emptyView;
    this.next = next;
    this.tip = tip;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GuideConversationBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflate(inflater, null, false): the root is neither attached nor given
    // parent-derived LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GuideConversationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.guide_conversation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GuideConversationBinding bind(@NonNull View rootView) {
    // Each lookup records its field name so a missing view can be reported.
    String missingId;
    // Lookups run as cancel, emptyView, next, tip. Example: if only tip is absent, the first three
    // succeed and the message ends with "tip".
    missingId: {
      missingId = "cancel";
      TextView cancel = rootView.findViewById(R.id.cancel);
      if (cancel == null) {
        break missingId;
      }

      missingId = "emptyView";
      LinearLayout emptyView = rootView.findViewById(R.id.empty_view);
      if (emptyView == null) {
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

      // The root cast assumes ConstraintLayout, so a different root type throws ClassCastException
      // here.
      return new GuideConversationBinding((ConstraintLayout) rootView, cancel, emptyView, next,
          tip);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
