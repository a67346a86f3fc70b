package com.jallaza.cloud_disk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.jallaza.cloud_disk.R;

/**
 * Holds the views of layout_cloud_empty. The root and llEmptyFile are both LinearLayouts but are
 * kept as separate fields.
 */
public final class LayoutCloudEmptyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llEmptyFile;

  @NonNull
  public final ImageView noDataImg;

  @NonNull
  public final TextView noDataText;

  private LayoutCloudEmptyBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llEmptyFile, @NonNull ImageView noDataImg,
      @NonNull TextView noDataText) {
    this.rootView = rootView;
    this.llEmptyFile = llEmptyFile;
    this.noDataImg = noDataImg;
    this.noDataText = noDataText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutCloudEmptyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutCloudEmptyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching lets the root take the parent's layout params.
    View root = inflater.inflate(R.layout.layout_cloud_empty, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutCloudEmptyBinding bind(@NonNull View rootView) {
    // Each step records the field name reported if its view is missing.
    String missingId;
    missingId: {
      missingId = "llEmptyFile";
      // findViewById also matches the root itself. If the root carries ll_empty_file, both fields
      // would hold the same view.
      LinearLayout llEmptyFile = rootView.findViewById(R.id.ll_empty_file);
      if (llEmptyFile == null) {
        break missingId;
      }

      missingId = "noDataImg";
      ImageView noDataImg = rootView.findViewById(R.id.no_data_img);
      if (noDataImg == null) {
        break missingId;
      }

      missingId = "noDataText";
      TextView noDataText = rootView.findViewById(R.id.no_data_text);
      if (noDataText == null) {
        break missingId;
      }

      // A root that is not a LinearLayout throws ClassCastException here.
      return new LayoutCloudEmptyBinding((LinearLayout) rootView, llEmptyFile, noDataImg,
          noDataText);
    }
    // Only the first missing view in lookup order is named.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
