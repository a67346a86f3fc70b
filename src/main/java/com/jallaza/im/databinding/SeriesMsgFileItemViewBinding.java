/*
 * Collects the eight child views of the series_msg_file_item_view layout into one object rooted at
 * a RelativeLayout: the avatar, a content container, the file icon, the file name and file size
 * texts, name, time and tvOnline. inflate builds the layout and delegates to bind. bind walks the
 * ids in declaration order, stops at the first absent one, and otherwise passes all views to the
 * private constructor. The fields are public and final, so callers read them directly and cannot
 * swap a view after binding.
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
import com.ruffian.library.widget.RRelativeLayout;
import com.ruffian.library.widget.RTextView;

public final class SeriesMsgFileItemViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView avatar;

  @NonNull
  public final RRelativeLayout content;

  @NonNull
  public final ImageView fileIcon;

  @NonNull
  public final TextView fileName;

  @NonNull
  public final TextView fileSize;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView time;

  @NonNull
  public final RTextView tvOnline;

  private SeriesMsgFileItemViewBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView avatar, @NonNull RRelativeLayout content, @NonNull ImageView fileIcon,
      @NonNull TextView fileName, @NonNull TextView fileSize, @NonNull TextView name,
      @NonNull TextView time, @NonNull RTextView tvOnline) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.content = content;
    this.fileIcon = fileIcon;
    this.fileName = fileName;
    this.fileSize = fileSize;
    this.name = name;
    this.time = time;
    this.tvOnline = tvOnline;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SeriesMsgFileItemViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SeriesMsgFileItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The third argument stays false even when attachToParent is true. The inflater therefore
    // never attaches the view itself, and the value returned is the inflated layout root, not the
    // parent.
    View root = inflater.inflate(R.layout.series_msg_file_item_view, parent, false);
    if (attachToParent) {
      // Throws NullPointerException when attachToParent is true but parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SeriesMsgFileItemViewBinding bind(@NonNull View rootView) {
    // Leaves the block with the field name of the first view not found.
    int id;
    String missingField;
    missingId: {
      id = R.id.avatar;
      missingField = "avatar";
      ImageView avatar = rootView.findViewById(id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.content;
      missingField = "content";
      RRelativeLayout content = rootView.findViewById(id);
      if (content == null) {
        break missingId;
      }

      id = R.id.file_icon;
      // The message uses the field name, not the resource name. A missing R.id.file_icon is
      // reported as "Missing required view with ID: fileIcon".
      missingField = "fileIcon";
      ImageView fileIcon = rootView.findViewById(id);
      if (fileIcon == null) {
        break missingId;
      }

      id = R.id.file_name;
      missingField = "fileName";
      TextView fileName = rootView.findViewById(id);
      if (fileName == null) {
        break missingId;
      }

      id = R.id.file_size;
      missingField = "fileSize";
      TextView fileSize = rootView.findViewById(id);
      if (fileSize == null) {
        break missingId;
      }

      id = R.id.name;
      missingField = "name";
      TextView name = rootView.findViewById(id);
      if (name == null) {
        break missingId;
      }

      id = R.id.time;
      missingField = "time";
      TextView time = rootView.findViewById(id);
      if (time == null) {
        break missingId;
      }

      id = R.id.tv_online;
      missingField = "tvOnline";
      RTextView tvOnline = rootView.findViewById(id);
      if (tvOnline == null) {
        break missingId;
      }

      // All eight lookups have succeeded. The cast of the root to RelativeLayout is the last check
      // and throws ClassCastException for any other root type.
      return new SeriesMsgFileItemViewBinding((RelativeLayout) rootView, avatar, content, fileIcon,
          fileName, fileSize, name, time, tvOnline);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingField));
  }
}
