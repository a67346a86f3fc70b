/*
 * Binds the file_download_bottom_dialog layout: an RRelativeLayout root with a close ImageView, a
 * ProgressBar, an inner RRelativeLayout and a TextView. inflate creates the tree and delegates to
 * bind, and bind on its own can also wrap a tree inflated elsewhere. Lookups run in field order,
 * and the first null leaves the labeled block so that only its name reaches the exception. A
 * successful run yields a holder whose four public views are final and non-null.
 */
package com.jallaza.im.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.jallaza.im.R;
import com.ruffian.library.widget.RRelativeLayout;

/**
 * View Binding
 */
public final class FileDownloadBottomDialogBinding implements ViewBinding {
  @NonNull
  private final RRelativeLayout rootView;

  @NonNull
  public final ImageView closeDownload;

  @NonNull
  public final ProgressBar fileDownloadLineProgress;

  /**
   * Same RRelativeLayout type as the root, but this is whatever findViewById returns for
   * rl_preview_download; getRoot returns rootView, not this field.
   */
  @NonNull
  public final RRelativeLayout rlPreviewDownload;

  @NonNull
  public final TextView tvPreviewDownload;

  private FileDownloadBottomDialogBinding(@NonNull RRelativeLayout rootView,
      @NonNull ImageView closeDownload, @NonNull ProgressBar fileDownloadLineProgress,
      @NonNull RRelativeLayout rlPreviewDownload, @NonNull TextView tvPreviewDownload) {
    this.rootView = rootView;
    this.closeDownload = closeDownload;
    this.fileDownloadLineProgress = fileDownloadLineProgress;
    this.rlPreviewDownload = rlPreviewDownload;
    this.tvPreviewDownload = tvPreviewDownload;
  }

  @Override
  @NonNull
  public RRelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FileDownloadBottomDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and is returned detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FileDownloadBottomDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.file_download_bottom_dialog, parent, false);
    // Attaching by hand after inflating with false keeps the inflated root as the view passed to
    // bind. Inflating attached would return the parent instead. With a null parent this line
    // throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FileDownloadBottomDialogBinding bind(@NonNull View rootView) {
    // Name of the first required view that is missing
    String missingId;
    missingId: {
      missingId = "closeDownload";
      ImageView closeDownload = rootView.findViewById(R.id.close_download);
      if (closeDownload == null) {
        break missingId;
      }

      missingId = "fileDownloadLineProgress";
      ProgressBar fileDownloadLineProgress = rootView.findViewById(R.id.file_download_line_progress);
      if (fileDownloadLineProgress == null) {
        break missingId;
      }

      missingId = "rlPreviewDownload";
      RRelativeLayout rlPreviewDownload = rootView.findViewById(R.id.rl_preview_download);
      if (rlPreviewDownload == null) {
        break missingId;
      }

      missingId = "tvPreviewDownload";
      TextView tvPreviewDownload = rootView.findViewById(R.id.tv_preview_download);
      if (tvPreviewDownload == null) {
        break missingId;
      }

      return new FileDownloadBottomDialogBinding((RRelativeLayout) rootView, closeDownload,
          fileDownloadLineProgress, rlPreviewDownload, tvPreviewDownload);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
