/*
 * Binds the group_event_attachment_tip layout, which is a single TextView with no child views, so
 * the binding only holds that root.
 */
package com.jallaza.im.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.jallaza.im.R;

public final class GroupEventAttachmentTipBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  private GroupEventAttachmentTipBinding(@NonNull TextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static GroupEventAttachmentTipBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GroupEventAttachmentTipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Kept false so the TextView itself is returned and passed to bind. Attaching happens through
    // addView.
    View root = inflater.inflate(R.layout.group_event_attachment_tip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GroupEventAttachmentTipBinding bind(@NonNull View rootView) {
    // There are no children to look up, so this null check is the only validation. A root that is
    // not a TextView fails at the cast with ClassCastException.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new GroupEventAttachmentTipBinding((TextView) rootView);
  }
}
