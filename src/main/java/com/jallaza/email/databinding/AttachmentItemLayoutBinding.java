/*
 * Binds the four child views of attachment_item_layout, under a RelativeLayout root, to final
 * fields. Both inflate overloads inflate the layout detached, optionally add it to a parent, and
 * then hand the root to bind. bind looks up attachment_del, file_icon, file_name and file_size in
 * that order and builds the instance only when all four are present.
 */
package com.jallaza.email.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.jallaza.email.R;

public final class AttachmentItemLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView attachmentDel;

  @NonNull
  public final ImageView fileIcon;

  @NonNull
  public final TextView fileName;

  @NonNull
  public final TextView fileSize;

  private AttachmentItemLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView attachmentDel, @NonNull ImageView fileIcon, @NonNull TextView fileName,
      @NonNull TextView fileSize) {
    this.rootView = rootView;
    this.attachmentDel = attachmentDel;
    this.fileIcon = fileIcon;
    this.fileName = fileName;
    this.fileSize = fileSize;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AttachmentItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AttachmentItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the inflater returns the layout root rather than parent, which is
    // what bind and its RelativeLayout cast need.
    View root = inflater.inflate(R.layout.attachment_item_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AttachmentItemLayoutBinding bind(@NonNull View rootView) {
    // Each lookup records the binding name reported if that view is missing.
    int id;
    String missingName;
    // A null lookup breaks out of this block to the throw. For example, with file_name absent,
    // attachmentDel and fileIcon are found and the error names fileName.
    missingId: {
      id = R.id.attachment_del;
      missingName = "attachmentDel";
      ImageView attachmentDel = rootView.findViewById(id);
      if (attachmentDel == null) {
        break missingId;
      }

      id = R.id.file_icon;
      missingName = "fileIcon";
      ImageView fileIcon = rootView.findViewById(id);
      if (fileIcon == null) {
        break missingId;
      }

      id = R.id.file_name;
      missingName = "fileName";
      TextView fileName = rootView.findViewById(id);
      if (fileName == null) {
        break missingId;
      }

      id = R.id.file_size;
      missingName = "fileSize";
      TextView fileSize = rootView.findViewById(id);
      if (fileSize == null) {
        break missingId;
      }

      // The cast fails with ClassCastException if the root passed in is not a RelativeLayout.
      return new AttachmentItemLayoutBinding((RelativeLayout) rootView, attachmentDel, fileIcon,
          fileName, fileSize);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingName));
  }
}
