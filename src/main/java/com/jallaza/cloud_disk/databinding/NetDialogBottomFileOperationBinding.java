package com.jallaza.cloud_disk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.jallaza.cloud_disk.R;

/**
 * Holds the views of net_dialog_bottom_file_operation. Each option row is a LinearLayout, and all
 * five rows plus the title are required.
 */
public final class NetDialogBottomFileOperationBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llExcel;

  @NonNull
  public final LinearLayout llNewFolder;

  @NonNull
  public final LinearLayout llNewWord;

  @NonNull
  public final LinearLayout llUploadFile;

  @NonNull
  public final LinearLayout llUploadImg;

  @NonNull
  public final TextView tvTitle;

  private NetDialogBottomFileOperationBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llExcel, @NonNull LinearLayout llNewFolder,
      @NonNull LinearLayout llNewWord, @NonNull LinearLayout llUploadFile,
      @NonNull LinearLayout llUploadImg, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.llExcel = llExcel;
    this.llNewFolder = llNewFolder;
    this.llNewWord = llNewWord;
    this.llUploadFile = llUploadFile;
    this.llUploadImg = llUploadImg;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NetDialogBottomFileOperationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NetDialogBottomFileOperationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching lets the root take the parent's layout params.
    View root = inflater.inflate(R.layout.net_dialog_bottom_file_operation, parent, false);
    if (attachToParent) {
      // Throws if attachToParent is true and parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NetDialogBottomFileOperationBinding bind(@NonNull View rootView) {
    // Each step records the field name reported if its view is missing.
    String missingId;
    // Lookups follow field-name alphabetical order, which is also the constructor argument order.
    // Keep both in step when adding a row.
    missingId: {
      missingId = "llExcel";
      LinearLayout llExcel = rootView.findViewById(R.id.ll_excel);
      if (llExcel == null) {
        break missingId;
      }

      missingId = "llNewFolder";
      LinearLayout llNewFolder = rootView.findViewById(R.id.ll_new_folder);
      if (llNewFolder == null) {
        break missingId;
      }

      missingId = "llNewWord";
      // The resource id is ll_newWord, unlike its snake_case neighbours. Renaming it in the layout
      // means changing it here too, while the reported name stays llNewWord.
      LinearLayout llNewWord = rootView.findViewById(R.id.ll_newWord);
      if (llNewWord == null) {
        break missingId;
      }

      missingId = "llUploadFile";
      LinearLayout llUploadFile = rootView.findViewById(R.id.ll_upload_file);
      if (llUploadFile == null) {
        break missingId;
      }

      missingId = "llUploadImg";
      LinearLayout llUploadImg = rootView.findViewById(R.id.ll_upload_img);
      if (llUploadImg == null) {
        break missingId;
      }

      missingId = "tvTitle";
      TextView tvTitle = rootView.findViewById(R.id.tv_title);
      if (tvTitle == null) {
        break missingId;
      }

      // A root that is not a LinearLayout throws ClassCastException here.
      return new NetDialogBottomFileOperationBinding((LinearLayout) rootView, llExcel, llNewFolder,
          llNewWord, llUploadFile, llUploadImg, tvTitle);
    }
    // Only the first missing view in lookup order is reported.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
