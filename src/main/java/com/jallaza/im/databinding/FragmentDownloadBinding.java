/*
 * Holds typed references to the download layout, a frame root and one image view; inflate builds
 * the view tree and hands it to bind, which looks the image up by id and fails at once if it is
 * absent.
 */
package com.jallaza.im.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.jallaza.im.R;

public final class FragmentDownloadBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView downLoadImg;

  private FragmentDownloadBinding(@NonNull FrameLayout rootView, @NonNull ImageView downLoadImg) {
    this.rootView = rootView;
    this.downLoadImg = downLoadImg;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDownloadBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDownloadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout parameters only, and the view is attached afterwards through
    // addView, so a null parent with attachToParent true throws NullPointerException.
    View root = inflater.inflate(R.layout.fragment_download, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDownloadBinding bind(@NonNull View rootView) {
    String missingId;
    // The labeled block lets the failed lookup record the field name and jump to the single throw
    // below.
    missingId: {
      ImageView downLoadImg = rootView.findViewById(R.id.down_load_img);
      if (downLoadImg == null) {
        missingId = "downLoadImg";
        break missingId;
      }
      return new FragmentDownloadBinding((FrameLayout) rootView, downLoadImg);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
