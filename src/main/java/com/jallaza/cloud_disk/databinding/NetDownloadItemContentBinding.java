/*
 * Binds the views of the download list item layout so callers get typed references instead of
 * repeated lookups. Both inflate overloads inflate the layout and pass the root to bind, which
 * looks up ten child views by ID and stores them with the root in a new instance. If any child is
 * absent, bind throws a NullPointerException naming that view's field. The root must be a
 * ConstraintLayout, or the cast in bind fails.
 */
package com.jallaza.cloud_disk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.jallaza.cloud_disk.R;
import com.ruffian.library.widget.RImageView;

public final class NetDownloadItemContentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CheckBox cbFileSelect;

  @NonNull
  public final ConstraintLayout clItemRecentUse;

  @NonNull
  public final RImageView ivFileType;

  @NonNull
  public final ImageView ivRightImg;

  @NonNull
  public final LinearLayout llFileMessage;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final RelativeLayout rlMore;

  @NonNull
  public final TextView tvFileName;

  @NonNull
  public final TextView tvInfo;

  @NonNull
  public final TextView tvSize;

  /**
   * Private, so bind is the only way to create an instance, and every field is set to a view it
   * has already found.
   */
  private NetDownloadItemContentBinding(@NonNull ConstraintLayout rootView,
      @NonNull CheckBox cbFileSelect, @NonNull ConstraintLayout clItemRecentUse,
      @NonNull RImageView ivFileType, @NonNull ImageView ivRightImg,
      @NonNull LinearLayout llFileMessage, @NonNull ProgressBar progress,
      @NonNull RelativeLayout rlMore, @NonNull TextView tvFileName, @NonNull TextView tvInfo,
      @NonNull TextView tvSize) {
    this.rootView = rootView;
    this.cbFileSelect = cbFileSelect;
    this.clItemRecentUse = clItemRecentUse;
    this.ivFileType = ivFileType;
    this.ivRightImg = ivRightImg;
    this.llFileMessage = llFileMessage;
    this.progress = progress;
    this.rlMore = rlMore;
    this.tvFileName = tvFileName;
    this.tvInfo = tvInfo;
    this.tvSize = tvSize;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the same view that was handed to bind, so the fields and the root always belong to
    // one inflated tree.
    return rootView;
  }

  @NonNull
  public static NetDownloadItemContentBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the layout_ attributes on the XML root are not applied, so the caller must
    // supply layout params when adding the view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NetDownloadItemContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach false and adds the view separately. Inflating with attach true
    // would return the parent rather than the new root, and bind needs the root.
    View root = inflater.inflate(R.layout.net_download_item_content, parent, false);
    if (attachToParent) {
      // Callers passing attachToParent true must also pass a non-null parent, or this call throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NetDownloadItemContentBinding bind(@NonNull View rootView) {
    // Each lookup records the field name so the exception can report the missing view.
    String missingId;
    // Each null check breaks out of this labeled block past the return, straight to the throw.
    // missingId then holds the view that failed. For example, if cbFileSelect and clItemRecentUse
    // are found but ivFileType is not, the message ends in "ivFileType".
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

      missingId = "ivFileType";
      RImageView ivFileType = rootView.findViewById(R.id.iv_file_type);
      if (ivFileType == null) {
        break missingId;
      }

      missingId = "ivRightImg";
      ImageView ivRightImg = rootView.findViewById(R.id.iv_right_img);
      if (ivRightImg == null) {
        break missingId;
      }

      missingId = "llFileMessage";
      LinearLayout llFileMessage = rootView.findViewById(R.id.ll_file_message);
      if (llFileMessage == null) {
        break missingId;
      }

      missingId = "progress";
      ProgressBar progress = rootView.findViewById(R.id.progress);
      if (progress == null) {
        break missingId;
      }

      missingId = "rlMore";
      RelativeLayout rlMore = rootView.findViewById(R.id.rl_more);
      if (rlMore == null) {
        break missingId;
      }

      missingId = "tvFileName";
      TextView tvFileName = rootView.findViewById(R.id.tv_file_name);
      if (tvFileName == null) {
        break missingId;
      }

      missingId = "tvInfo";
      TextView tvInfo = rootView.findViewById(R.id.tv_info);
      if (tvInfo == null) {
        break missingId;
      }

      missingId = "tvSize";
      TextView tvSize = rootView.findViewById(R.id.tv_size);
      if (tvSize == null) {
        break missingId;
      }

      // Reached only when all ten lookups succeed. A root of another type throws
      // ClassCastException here.
      return new NetDownloadItemContentBinding((ConstraintLayout) rootView, cbFileSelect,
          clItemRecentUse, ivFileType, ivRightImg, llFileMessage, progress, rlMore, tvFileName,
          tvInfo, tvSize);
    }
    // The message reports the Java field name, such as "tvFileName", not the resource name
    // "tv_file_name".
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
