/*
 * Binds activity_crop_entry, whose root is a FixWebView. inflate attaches to the parent only when
 * asked and then calls bind. bind throws NullPointerException if no view with R.id.webView is
 * found.
 */
package com.ixvenor.eop.test.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.briroza.platform.framework.view.FixWebView;
import com.ixvenor.eop.test.R;

/**
 * A view binding for {@link ActivityCropEntryBinding activity_crop_entry.xml}.
 */
public final class ActivityCropEntryBinding implements ViewBinding {
  @NonNull
  private final FixWebView rootView;

  /**
   * This can be the same object as rootView. findViewById matches the view it is called on, so a
   * root carrying R.id.webView is returned as itself.
   */
  @NonNull
  public final FixWebView webView;

  private ActivityCropEntryBinding(@NonNull FixWebView rootView, @NonNull FixWebView webView) {
    this.rootView = rootView;
    this.webView = webView;
  }

  @Override
  @NonNull
  public FixWebView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCropEntryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCropEntryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent true, a null parent makes the addView below throw.
    View root = inflater.inflate(R.layout.activity_crop_entry, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCropEntryBinding bind(@NonNull View rootView) {
    // A single direct check replaces the labeled block, since only one view can be missing.
    FixWebView webView = rootView.findViewById(R.id.webView);
    if (webView == null) {
      throw new NullPointerException("Missing required view with ID: ".concat("webView"));
    }

    // The cast requires the root itself to be a FixWebView, whichever view the lookup returned.
    return new ActivityCropEntryBinding((FixWebView) rootView, webView);
  }
}
