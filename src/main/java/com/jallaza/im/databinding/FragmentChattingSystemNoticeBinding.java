/*
 * Wraps the fragment_chatting_system_notice layout, a ConstraintLayout root with a FrameLayout and
 * an ImageView that bind finds by id. The inflate overloads create the layout and delegate to
 * bind, which either returns a binding with both views resolved or throws naming the first one it
 * could not find.
 */
package com.jallaza.im.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.jallaza.im.R;

public final class FragmentChattingSystemNoticeBinding implements ViewBinding {
  /**
   * Set from the view given to bind after a cast to ConstraintLayout;
   * FragmentConversationBinding.bind passes its included view here, so that view must be a
   * ConstraintLayout too.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout flDeleteNotice;

  @NonNull
  public final ImageView ivDeleteNotice;

  private FragmentChattingSystemNoticeBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout flDeleteNotice, @NonNull ImageView ivDeleteNotice) {
    this.rootView = rootView;
    this.flDeleteNotice = flDeleteNotice;
    this.ivDeleteNotice = ivDeleteNotice;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentChattingSystemNoticeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentChattingSystemNoticeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching, so that addView attaches it only when the caller asks.
    View root = inflater.inflate(R.layout.fragment_chatting_system_notice, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentChattingSystemNoticeBinding bind(@NonNull View rootView) {
    // name holds the field reported when a required view is missing.
    int id;
    String name;
    missingId: {
      // flDeleteNotice is checked first, so when both views are missing the message names
      // flDeleteNotice and ivDeleteNotice is never looked up.
      id = R.id.fl_delete_notice;
      name = "flDeleteNotice";
      FrameLayout flDeleteNotice = rootView.findViewById(id);
      if (flDeleteNotice == null) {
        break missingId;
      }

      id = R.id.iv_delete_notice;
      name = "ivDeleteNotice";
      ImageView ivDeleteNotice = rootView.findViewById(id);
      if (ivDeleteNotice == null) {
        break missingId;
      }

      return new FragmentChattingSystemNoticeBinding((ConstraintLayout) rootView, flDeleteNotice,
          ivDeleteNotice);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(name));
  }
}
