/*
 * Holds typed references to the seven child views of the group_event_flie layout under its
 * RelativeLayout root. inflate builds the tree and hands the root to bind. bind looks the views up
 * in a fixed order and throws a NullPointerException naming the first one absent. A layout change
 * that drops or renames any of these ids therefore fails on the first bind instead of later at
 * use.
 */
package com.jallaza.im.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.jallaza.im.R;

public final class GroupEventFlieBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Typed only as View, so widget-specific methods need a cast.
   */
  @NonNull
  public final View fileCover;

  @NonNull
  public final ImageView fileDel;

  @NonNull
  public final ImageView fileIcon;

  @NonNull
  public final TextView fileName;

  @NonNull
  public final TextView fileSize;

  @NonNull
  public final ImageView fileUploading;

  @NonNull
  public final TextView reUploadText;

  /**
   * Private, so instances come only from bind, and every field is non-null once constructed.
   */
  private GroupEventFlieBinding(@NonNull RelativeLayout rootView, @NonNull View fileCover,
      @NonNull ImageView fileDel, @NonNull ImageView fileIcon, @NonNull TextView fileName,
      @NonNull TextView fileSize, @NonNull ImageView fileUploading,
      @NonNull TextView reUploadText) {
    this.rootView = rootView;
    this.fileCover = fileCover;
    this.fileDel = fileDel;
    this.fileIcon = fileIcon;
    this.fileName = fileName;
    this.fileSize = fileSize;
    this.fileUploading = fileUploading;
    this.reUploadText = reUploadText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GroupEventFlieBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GroupEventFlieBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that bind gets the RelativeLayout root instead of parent.
    // Attaching is done by addView.
    View root = inflater.inflate(R.layout.group_event_flie, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GroupEventFlieBinding bind(@NonNull View rootView) {
    // Remembers the field name of the first missing view for the error message.
    String missingId;
    // The order of lookups decides which name is reported when several ids are missing. Example:
    // with both file_del and re_upload_text absent, the message names fileDel because the block
    // exits at the first null.
    missingId: {
      missingId = "fileCover";
      View fileCover = rootView.findViewById(R.id.file_cover);
      if (fileCover == null) {
        break missingId;
      }

      missingId = "fileDel";
      // Each cast assumes the widget type in the layout. An id placed on a different widget type
      // throws ClassCastException instead of yielding null.
      ImageView fileDel = (ImageView) rootView.findViewById(R.id.file_del);
      if (fileDel == null) {
        break missingId;
      }

      missingId = "fileIcon";
      ImageView fileIcon = (ImageView) rootView.findViewById(R.id.file_icon);
      if (fileIcon == null) {
        break missingId;
      }

      missingId = "fileName";
      TextView fileName = (TextView) rootView.findViewById(R.id.file_name);
      if (fileName == null) {
        break missingId;
      }

      missingId = "fileSize";
      TextView fileSize = (TextView) rootView.findViewById(R.id.file_size);
      if (fileSize == null) {
        break missingId;
      }

      missingId = "fileUploading";
      ImageView fileUploading = (ImageView) rootView.findViewById(R.id.file_uploading);
      if (fileUploading == null) {
        break missingId;
      }

      missingId = "reUploadText";
      TextView reUploadText = (TextView) rootView.findViewById(R.id.re_upload_text);
      if (reUploadText == null) {
        break missingId;
      }

      // Returning from inside the block skips the throw; only a break reaches it.
      return new GroupEventFlieBinding((RelativeLayout) rootView, fileCover, fileDel, fileIcon,
          fileName, fileSize, fileUploading, reUploadText);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
