/*
 * Collects the nine child views of the item_search_history_file layout, under a RelativeLayout
 * root, into one holder of public final fields. Callers get an instance from either inflate
 * method, which inflates the layout and calls bind, or from bind on a view already inflated. bind
 * walks the ids in field order, recording the field name before each lookup. As soon as one is
 * missing, it leaves through the labeled block to a single throw. Only when all nine are found
 * does it call the private constructor, so every field of any instance refers to a real view.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.jallaza.im.R;
import com.ruffian.library.widget.RTextView;

public final class ItemSearchHistoryFileBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView avatar;

  @NonNull
  public final ConstraintLayout clFileName;

  @NonNull
  public final ImageView fileIcon;

  @NonNull
  public final TextView fileName;

  @NonNull
  public final TextView fileSize;

  @NonNull
  public final TextView month;

  @NonNull
  public final TextView sender;

  @NonNull
  public final TextView time;

  @NonNull
  public final RTextView tvOnline;

  /**
   * Takes every view already resolved; it performs no lookups or checks itself and is reachable
   * only from bind.
   */
  private ItemSearchHistoryFileBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView avatar, @NonNull ConstraintLayout clFileName,
      @NonNull ImageView fileIcon, @NonNull TextView fileName, @NonNull TextView fileSize,
      @NonNull TextView month, @NonNull TextView sender, @NonNull TextView time,
      @NonNull RTextView tvOnline) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.clFileName = clFileName;
    this.fileIcon = fileIcon;
    this.fileName = fileName;
    this.fileSize = fileSize;
    this.month = month;
    this.sender = sender;
    this.time = time;
    this.tvOnline = tvOnline;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSearchHistoryFileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSearchHistoryFileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_search_history_file, parent, false);
    if (attachToParent) {
      // Adds the root as the last child of parent; reached only when attachToParent is true, and a
      // null parent then throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSearchHistoryFileBinding bind(@NonNull View rootView) {
    // Every view is required; the first missing one is reported by its field name.
    String missingId;
    missingId: {
      missingId = "avatar";
      ImageView avatar = rootView.findViewById(R.id.avatar);
      if (avatar == null) {
        break missingId;
      }

      // If avatar is found but cl_file_name is missing, missingId now reads clFileName, so the
      // break reports this field rather than avatar.
      missingId = "clFileName";
      ConstraintLayout clFileName = rootView.findViewById(R.id.cl_file_name);
      if (clFileName == null) {
        break missingId;
      }

      missingId = "fileIcon";
      ImageView fileIcon = rootView.findViewById(R.id.file_icon);
      if (fileIcon == null) {
        break missingId;
      }

      missingId = "fileName";
      TextView fileName = rootView.findViewById(R.id.file_name);
      if (fileName == null) {
        break missingId;
      }

      missingId = "fileSize";
      TextView fileSize = rootView.findViewById(R.id.file_size);
      if (fileSize == null) {
        break missingId;
      }

      missingId = "month";
      TextView month = rootView.findViewById(R.id.month);
      if (month == null) {
        break missingId;
      }

      missingId = "sender";
      TextView sender = rootView.findViewById(R.id.sender);
      if (sender == null) {
        break missingId;
      }

      missingId = "time";
      TextView time = rootView.findViewById(R.id.time);
      if (time == null) {
        break missingId;
      }

      // Last check: when every earlier id is present and tv_online is absent, the exception
      // message ends with tvOnline.
      missingId = "tvOnline";
      RTextView tvOnline = rootView.findViewById(R.id.tv_online);
      if (tvOnline == null) {
        break missingId;
      }

      // Argument order must match the constructor's parameter order, since several parameters
      // share the TextView type and a swap would still compile.
      return new ItemSearchHistoryFileBinding((RelativeLayout) rootView, avatar, clFileName,
          fileIcon, fileName, fileSize, month, sender, time, tvOnline);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
