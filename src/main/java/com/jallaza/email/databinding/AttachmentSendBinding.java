/*
 * Gives typed access to the nine child views of the attachment_send layout, whose root is a
 * RelativeLayout and which also contains the RelativeLayouts fileRl and sendAttachment. inflate
 * produces the root and then defers to bind. bind performs nine id lookups in declaration order
 * and stops at the first that returns null, reporting its field name in a NullPointerException.
 * Otherwise it passes every view to the private constructor, so no public field of an instance is
 * null.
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

public final class AttachmentSendBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView attachmentCover;

  @NonNull
  public final ImageView attachmentDelete;

  @NonNull
  public final TextView attachmentPic;

  @NonNull
  public final ImageView attachmentPlay;

  @NonNull
  public final TextView attachmentSize;

  @NonNull
  public final ImageView attachmentType;

  @NonNull
  public final TextView fileName;

  @NonNull
  public final RelativeLayout fileRl;

  @NonNull
  public final RelativeLayout sendAttachment;

  /**
   * Only bind calls this; it copies the ten references without checking them and relies on bind's
   * null checks.
   */
  private AttachmentSendBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView attachmentCover, @NonNull ImageView attachmentDelete,
      @NonNull TextView attachmentPic, @NonNull ImageView attachmentPlay,
      @NonNull TextView attachmentSize, @NonNull ImageView attachmentType,
      @NonNull TextView fileName, @NonNull RelativeLayout fileRl,
      @NonNull RelativeLayout sendAttachment) {
    this.rootView = rootView;
    this.attachmentCover = attachmentCover;
    this.attachmentDelete = attachmentDelete;
    this.attachmentPic = attachmentPic;
    this.attachmentPlay = attachmentPlay;
    this.attachmentSize = attachmentSize;
    this.attachmentType = attachmentType;
    this.fileName = fileName;
    this.fileRl = fileRl;
    this.sendAttachment = sendAttachment;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AttachmentSendBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, LayoutInflater builds no LayoutParams for the root, so the root's XML
    // layout attributes are not applied; the container it is later added to supplies its params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AttachmentSendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only to generate the root's LayoutParams. Attaching is left to the branch
    // below, so inflate returns the root and not parent.
    View root = inflater.inflate(R.layout.attachment_send, parent, false);
    // Requires a non-null parent whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AttachmentSendBinding bind(@NonNull View rootView) {
    // Each lookup records the binding name reported if that view is missing.
    int id;
    String missingName;
    // Nine lookups guard the constructor. For example, with only attachment_play absent, the first
    // three succeed and control jumps to the throw with missingName "attachmentPlay".
    missingId: {
      id = R.id.attachment_cover;
      missingName = "attachmentCover";
      ImageView attachmentCover = rootView.findViewById(id);
      if (attachmentCover == null) {
        break missingId;
      }

      id = R.id.attachment_delete;
      missingName = "attachmentDelete";
      ImageView attachmentDelete = rootView.findViewById(id);
      if (attachmentDelete == null) {
        break missingId;
      }

      id = R.id.attachment_pic;
      missingName = "attachmentPic";
      TextView attachmentPic = rootView.findViewById(id);
      if (attachmentPic == null) {
        break missingId;
      }

      id = R.id.attachment_play;
      missingName = "attachmentPlay";
      ImageView attachmentPlay = rootView.findViewById(id);
      if (attachmentPlay == null) {
        break missingId;
      }

      id = R.id.attachment_size;
      missingName = "attachmentSize";
      TextView attachmentSize = rootView.findViewById(id);
      if (attachmentSize == null) {
        break missingId;
      }

      id = R.id.attachment_type;
      missingName = "attachmentType";
      ImageView attachmentType = rootView.findViewById(id);
      if (attachmentType == null) {
        break missingId;
      }

      id = R.id.file_name;
      missingName = "fileName";
      TextView fileName = rootView.findViewById(id);
      if (fileName == null) {
        break missingId;
      }

      id = R.id.file_rl;
      missingName = "fileRl";
      RelativeLayout fileRl = rootView.findViewById(id);
      if (fileRl == null) {
        break missingId;
      }

      id = R.id.send_attachment;
      missingName = "sendAttachment";
      RelativeLayout sendAttachment = rootView.findViewById(id);
      if (sendAttachment == null) {
        break missingId;
      }

      // The cast checks that the root is a RelativeLayout, the type getRoot returns.
      return new AttachmentSendBinding((RelativeLayout) rootView, attachmentCover, attachmentDelete,
          attachmentPic, attachmentPlay, attachmentSize, attachmentType, fileName, fileRl,
          sendAttachment);
    }
    // The message carries the camel-case field name, not the resource id name, for example
    // "fileRl" rather than file_rl.
    throw new NullPointerException("Missing required view with ID: ".concat(missingName));
  }
}
