package com.jallaza.cloud_disk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.jallaza.cloud_disk.R;
import com.github.lzyzsd.circleprogress.DonutProgress;
import com.ruffian.library.widget.RTextView;

/**
 * Holds the views of layout_cloud_file_not_preview. Download, open and the circular progress all
 * live in one layout, so all of them must be present even when some are hidden.
 */
public final class LayoutCloudFileNotPreviewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RTextView fileDownload;

  @NonNull
  public final DonutProgress fileDownloadCircularProgress;

  @NonNull
  public final RTextView fileOpen;

  @NonNull
  public final ImageView preFileImg;

  @NonNull
  public final TextView preFileName;

  @NonNull
  public final TextView preFileNotSupport;

  @NonNull
  public final RelativeLayout preViewFailLayout;

  private LayoutCloudFileNotPreviewBinding(@NonNull RelativeLayout rootView,
      @NonNull RTextView fileDownload, @NonNull DonutProgress fileDownloadCircularProgress,
      @NonNull RTextView fileOpen, @NonNull ImageView preFileImg, @NonNull TextView preFileName,
      @NonNull TextView preFileNotSupport, @NonNull RelativeLayout preViewFailLayout) {
    this.rootView = rootView;
    this.fileDownload = fileDownload;
    this.fileDownloadCircularProgress = fileDownloadCircularProgress;
    this.fileOpen = fileOpen;
    this.preFileImg = preFileImg;
    this.preFileName = preFileName;
    this.preFileNotSupport = preFileNotSupport;
    this.preViewFailLayout = preViewFailLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutCloudFileNotPreviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutCloudFileNotPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching gives the root the parent's layout params.
    View root = inflater.inflate(R.layout.layout_cloud_file_not_preview, parent, false);
    if (attachToParent) {
      // Requires a non-null parent when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutCloudFileNotPreviewBinding bind(@NonNull View rootView) {
    // Each step records the field name reported if its view is missing.
    String missingId;
    // Lookups run in field-name alphabetical order, matching the constructor arguments, and stop
    // at the first missing id.
    missingId: {
      missingId = "fileDownload";
      RTextView fileDownload = rootView.findViewById(R.id.file_download);
      if (fileDownload == null) {
        break missingId;
      }

      missingId = "fileDownloadCircularProgress";
      // The result is cast to DonutProgress at this assignment. Any other view type under this id
      // throws ClassCastException rather than being reported as missing.
      DonutProgress fileDownloadCircularProgress =
          rootView.findViewById(R.id.file_download_circular_progress);
      if (fileDownloadCircularProgress == null) {
        break missingId;
      }

      missingId = "fileOpen";
      RTextView fileOpen = rootView.findViewById(R.id.file_open);
      if (fileOpen == null) {
        break missingId;
      }

      missingId = "preFileImg";
      ImageView preFileImg = rootView.findViewById(R.id.pre_file_img);
      if (preFileImg == null) {
        break missingId;
      }

      missingId = "preFileName";
      TextView preFileName = rootView.findViewById(R.id.pre_file_name);
      if (preFileName == null) {
        break missingId;
      }

      missingId = "preFileNotSupport";
      TextView preFileNotSupport = rootView.findViewById(R.id.pre_file_not_support);
      if (preFileNotSupport == null) {
        break missingId;
      }

      missingId = "preViewFailLayout";
      RelativeLayout preViewFailLayout = rootView.findViewById(R.id.pre_view_fail_layout);
      if (preViewFailLayout == null) {
        break missingId;
      }

      // The root must be a RelativeLayout. preViewFailLayout is looked up separately and could be
      // the root itself if the root carries that id.
      return new LayoutCloudFileNotPreviewBinding((RelativeLayout) rootView, fileDownload,
          fileDownloadCircularProgress, fileOpen, preFileImg, preFileName, preFileNotSupport,
          preViewFailLayout);
    }
    // Names only the first missing view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
