package com.jallaza.cloud_disk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.jallaza.cloud_disk.R;
import com.ruffian.library.widget.RImageView;
import com.ruffian.library.widget.RTextView;

/**
 * Holds the views of one item_file_list_vertical row. All fourteen fields are required, so every
 * variant of the row layout must keep every id, even for views it hides.
 */
public final class ItemFileListVerticalBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CheckBox cbFileSelect;

  @NonNull
  public final ConstraintLayout clItemRecentUse;

  @NonNull
  public final FrameLayout flMore;

  @NonNull
  public final ImageView ivDeleteFile;

  @NonNull
  public final RImageView ivFileType;

  @NonNull
  public final ImageView ivLoadMore;

  @NonNull
  public final LinearLayout llFileMessage;

  @NonNull
  public final LinearLayout llRight;

  @NonNull
  public final TextView tvFileName;

  @NonNull
  public final TextView tvFileSize;

  @NonNull
  public final TextView tvFolderName;

  @NonNull
  public final TextView tvLeftTime;

  @NonNull
  public final RTextView tvOnline;

  @NonNull
  public final TextView tvRecentUseTime;

  private ItemFileListVerticalBinding(@NonNull ConstraintLayout rootView,
      @NonNull CheckBox cbFileSelect, @NonNull ConstraintLayout clItemRecentUse,
      @NonNull FrameLayout flMore, @NonNull ImageView ivDeleteFile,
      @NonNull RImageView ivFileType, @NonNull ImageView ivLoadMore,
      @NonNull LinearLayout llFileMessage, @NonNull LinearLayout llRight,
      @NonNull TextView tvFileName, @NonNull TextView tvFileSize, @NonNull TextView tvFolderName,
      @NonNull TextView tvLeftTime, @NonNull RTextView tvOnline,
      @NonNull TextView tvRecentUseTime) {
    this.rootView = rootView;
    this.cbFileSelect = cbFileSelect;
    this.clItemRecentUse = clItemRecentUse;
    this.flMore = flMore;
    this.ivDeleteFile = ivDeleteFile;
    this.ivFileType = ivFileType;
    this.ivLoadMore = ivLoadMore;
    this.llFileMessage = llFileMessage;
    this.llRight = llRight;
    this.tvFileName = tvFileName;
    this.tvFileSize = tvFileSize;
    this.tvFolderName = tvFolderName;
    this.tvLeftTime = tvLeftTime;
    this.tvOnline = tvOnline;
    this.tvRecentUseTime = tvRecentUseTime;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFileListVerticalBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFileListVerticalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the row gets layout params from it, while adding stays under the
    // caller's control. A list adapter would pass false and let the list attach the row.
    View root = inflater.inflate(R.layout.item_file_list_vertical, parent, false);
    if (attachToParent) {
      // Throws if attachToParent is true and parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFileListVerticalBinding bind(@NonNull View rootView) {
    // Each step records the field name reported if its view is missing.
    String missingId;
    // Fourteen lookups run in field-name alphabetical order, matching the constructor arguments.
    // The first id not found stops the search, so only that one name is reported.
    missingId: {
      missingId = "cbFileSelect";
      CheckBox cbFileSelect = rootView.findViewById(R.id.cb_file_select);
      if (cbFileSelect == null) {
        break missingId;
      }

      missingId = "clItemRecentUse";
      ConstraintLayout clItemRecentUse = rootView.findViewById(R.id.cl_item_recent_use);
      if (clItemRecentUse == null) {
        break missingId;
      }

      missingId = "flMore";
      FrameLayout flMore = rootView.findViewById(R.id.fl_more);
      if (flMore == null) {
        break missingId;
      }

      missingId = "ivDeleteFile";
      ImageView ivDeleteFile = rootView.findViewById(R.id.iv_delete_file);
      if (ivDeleteFile == null) {
        break missingId;
      }

      missingId = "ivFileType";
      // findViewById's result is cast to the declared type at this assignment. A view under
      // iv_file_type that is not an RImageView throws ClassCastException rather than leaving the
      // field null.
      RImageView ivFileType = rootView.findViewById(R.id.iv_file_type);
      if (ivFileType == null) {
        break missingId;
      }

      missingId = "ivLoadMore";
      ImageView ivLoadMore = rootView.findViewById(R.id.iv_load_more);
      if (ivLoadMore == null) {
        break missingId;
      }

      missingId = "llFileMessage";
      LinearLayout llFileMessage = rootView.findViewById(R.id.ll_file_message);
      if (llFileMessage == null) {
        break missingId;
      }

      missingId = "llRight";
      LinearLayout llRight = rootView.findViewById(R.id.ll_right);
      if (llRight == null) {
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

      missingId = "tvFolderName";
      TextView tvFolderName = rootView.findViewById(R.id.tv_folder_name);
      if (tvFolderName == null) {
        break missingId;
      }

      missingId = "tvLeftTime";
      TextView tvLeftTime = rootView.findViewById(R.id.tv_left_time);
      if (tvLeftTime == null) {
        break missingId;
      }

      missingId = "tvOnline";
      // The same cast applies here: tv_online must be an RTextView.
      RTextView tvOnline = rootView.findViewById(R.id.tv_online);
      if (tvOnline == null) {
        break missingId;
      }

      missingId = "tvRecentUseTime";
      TextView tvRecentUseTime = rootView.findViewById(R.id.tv_recent_use_time);
      if (tvRecentUseTime == null) {
        break missingId;
      }

      // The root must itself be a ConstraintLayout, or this cast throws after all lookups pass.
      return new ItemFileListVerticalBinding((ConstraintLayout) rootView, cbFileSelect,
          clItemRecentUse, flMore, ivDeleteFile, ivFileType, ivLoadMore, llFileMessage, llRight,
          tvFileName, tvFileSize, tvFolderName, tvLeftTime, tvOnline, tvRecentUseTime);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
