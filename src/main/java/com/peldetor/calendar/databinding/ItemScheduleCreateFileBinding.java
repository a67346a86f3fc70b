/*
 * Binds item_schedule_create_file, a ConstraintLayout root with two ImageView and two TextView
 * children. Inflate creates the tree and hands its root to bind. Bind resolves the four children
 * in declaration order and builds the instance only when all are found, so callers never see a
 * partly bound object. A failed lookup throws NullPointerException naming the first missing field.
 */
package com.peldetor.calendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.peldetor.calendar.R;

public final class ItemScheduleCreateFileBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * ivDelete and ivIconFile share a type, so only their ids, iv_delete and iv_icon_file, tell them
   * apart.
   */
  @NonNull
  public final ImageView ivDelete;

  @NonNull
  public final ImageView ivIconFile;

  @NonNull
  public final TextView tvFileName;

  @NonNull
  public final TextView tvFileSize;

  private ItemScheduleCreateFileBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivDelete, @NonNull ImageView ivIconFile, @NonNull TextView tvFileName,
      @NonNull TextView tvFileSize) {
    this.rootView = rootView;
    this.ivDelete = ivDelete;
    this.ivIconFile = ivIconFile;
    this.tvFileName = tvFileName;
    this.tvFileSize = tvFileSize;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemScheduleCreateFileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemScheduleCreateFileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so that the returned view is the item root; a supplied parent only
    // provides layout parameters.
    View root = inflater.inflate(R.layout.item_schedule_create_file, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemScheduleCreateFileBinding bind(@NonNull View rootView) {
    // Name of the binding field whose view is being looked up, reported if it is missing
    String missingId;
    // Checks run ivDelete, ivIconFile, tvFileName, tvFileSize. If both text views are missing, for
    // example, the message reports tvFileName, because the block exits at the first null.
    missingId: {
      missingId = "ivDelete";
      ImageView ivDelete = rootView.findViewById(R.id.iv_delete);
      if (ivDelete == null) {
        break missingId;
      }

      missingId = "ivIconFile";
      ImageView ivIconFile = rootView.findViewById(R.id.iv_icon_file);
      if (ivIconFile == null) {
        break missingId;
      }

      missingId = "tvFileName";
      TextView tvFileName = rootView.findViewById(R.id.tv_file_name);
      if (tvFileName == null) {
        break missingId;
      }

      missingId = "tvFileSize";
      TextView tvFileSize = rootView.findViewById(R.id.tv_file_size);
      if (tvFileSize == null) {
        break missingId;
      }

      // Reached only when all four lookups succeeded; a root that is not a ConstraintLayout fails
      // here with ClassCastException.
      return new ItemScheduleCreateFileBinding((ConstraintLayout) rootView, ivDelete, ivIconFile,
          tvFileName, tvFileSize);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
