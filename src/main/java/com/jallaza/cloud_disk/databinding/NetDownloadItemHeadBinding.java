/*
 * Binds the three text views of the download list header layout. The inflate overloads inflate it
 * and hand the root to bind, which finds each view by ID or throws a NullPointerException naming
 * the first one missing. The root must be a ConstraintLayout.
 */
package com.jallaza.cloud_disk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.jallaza.cloud_disk.R;

public final class NetDownloadItemHeadBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvCount;

  @NonNull
  public final TextView tvStatus;

  private NetDownloadItemHeadBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView tvCancel, @NonNull TextView tvCount, @NonNull TextView tvStatus) {
    this.rootView = rootView;
    this.tvCancel = tvCancel;
    this.tvCount = tvCount;
    this.tvStatus = tvStatus;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NetDownloadItemHeadBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NetDownloadItemHeadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the returned view is the layout root. It is added to parent
    // only when asked, and parent must then be non-null.
    View root = inflater.inflate(R.layout.net_download_item_head, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NetDownloadItemHeadBinding bind(@NonNull View rootView) {
    // Each lookup records the field name so the exception can report the missing view.
    String missingId;
    // The lookups run in field order, and a break on the first null skips the rest. If tvCancel is
    // found but tvCount is not, the error names "tvCount" and tvStatus is never looked up.
    missingId: {
      missingId = "tvCancel";
      TextView tvCancel = rootView.findViewById(R.id.tv_cancel);
      if (tvCancel == null) {
        break missingId;
      }

      missingId = "tvCount";
      TextView tvCount = rootView.findViewById(R.id.tv_count);
      if (tvCount == null) {
        break missingId;
      }

      missingId = "tvStatus";
      TextView tvStatus = rootView.findViewById(R.id.tv_status);
      if (tvStatus == null) {
        break missingId;
      }

      // Reached only when all three views exist. A root other than ConstraintLayout throws
      // ClassCastException here.
      return new NetDownloadItemHeadBinding((ConstraintLayout) rootView, tvCancel, tvCount,
          tvStatus);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
