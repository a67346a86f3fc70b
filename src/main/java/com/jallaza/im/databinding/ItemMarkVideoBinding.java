/*
 * Wraps the item_mark_video layout, a RelativeLayout root with one ImageView, in an object with
 * typed fields. Both inflate paths end in bind, which is also the entry point for a view inflated
 * elsewhere. bind fails fast with a NullPointerException naming the field when the ImageView is
 * absent.
 */
package com.jallaza.im.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.jallaza.im.R;

public final class ItemMarkVideoBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView markVideoCover;

  private ItemMarkVideoBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView markVideoCover) {
    this.rootView = rootView;
    this.markVideoCover = markVideoCover;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMarkVideoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMarkVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach; parent only supplies layout parameters, and the
    // attach happens below so bind sees the inflated root rather than the parent.
    View root = inflater.inflate(R.layout.item_mark_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMarkVideoBinding bind(@NonNull View rootView) {
    // Every view is required; the first missing one is reported by its field name.
    String missingId;
    missingId: {
      missingId = "markVideoCover";
      ImageView markVideoCover = rootView.findViewById(R.id.mark_video_cover);
      if (markVideoCover == null) {
        break missingId;
      }

      return new ItemMarkVideoBinding((RelativeLayout) rootView, markVideoCover);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
