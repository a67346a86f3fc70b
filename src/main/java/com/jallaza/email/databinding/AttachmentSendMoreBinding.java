/*
 * Wraps the attachment_send_more layout, a RelativeLayout root with one required RelativeLayout
 * child, attachmentMore. inflate builds the root detached, adds it to parent on request and passes
 * it to bind. bind throws a NullPointerException naming attachmentMore when that id is absent.
 */
package com.jallaza.email.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.jallaza.email.R;

public final class AttachmentSendMoreBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout attachmentMore;

  private AttachmentSendMoreBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout attachmentMore) {
    this.rootView = rootView;
    this.attachmentMore = attachmentMore;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AttachmentSendMoreBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AttachmentSendMoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.attachment_send_more, parent, false);
    // Needs a non-null parent, since addView is called on it without a check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AttachmentSendMoreBinding bind(@NonNull View rootView) {
    // Each lookup records the binding name reported if that view is missing.
    int id;
    String missingName;
    missingId: {
      id = R.id.attachment_more;
      missingName = "attachmentMore";
      // findViewById checks rootView itself before its children, so if the root carries
      // attachment_more, attachmentMore and getRoot return the same object.
      RelativeLayout attachmentMore = rootView.findViewById(id);
      if (attachmentMore == null) {
        break missingId;
      }

      return new AttachmentSendMoreBinding((RelativeLayout) rootView, attachmentMore);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingName));
  }
}
