/*
 * Binds the activity_net_preview layout: a LinearLayout root with a StateView, the top_bar view
 * and a FixWebView. Both inflate variants end in bind, which finds the three views in that order.
 * It then either builds an instance holding all of them or throws a NullPointerException naming
 * the first missing one.
 */
package com.jallaza.cloud_disk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.jallaza.cloud_disk.R;
import com.briroza.platform.framework.view.FixWebView;
import com.peldetor.common.widget.StateView;

public final class ActivityNetPreviewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final StateView stateView;

  @NonNull
  public final View topBar;

  @NonNull
  public final FixWebView webView;

  private ActivityNetPreviewBinding(@NonNull LinearLayout rootView, @NonNull StateView stateView,
      @NonNull View topBar, @NonNull FixWebView webView) {
    this.rootView = rootView;
    this.stateView = stateView;
    this.topBar = topBar;
    this.webView = webView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNetPreviewBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attachment; the caller adds getRoot() to a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNetPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the returned view is the layout root, not the parent; addView does
    // the attaching and needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_net_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNetPreviewBinding bind(@NonNull View rootView) {
    int id;
    String missingId;
    missingId: {
      id = R.id.stateView;
      missingId = "stateView";
      StateView stateView = rootView.findViewById(id);
      if (stateView == null) {
        break missingId;
      }

      id = R.id.top_bar;
      missingId = "topBar";
      View topBar = rootView.findViewById(id);
      if (topBar == null) {
        break missingId;
      }

      id = R.id.webView;
      missingId = "webView";
      FixWebView webView = rootView.findViewById(id);
      if (webView == null) {
        break missingId;
      }

      // Reached only after all three lookups succeed; a root that is not a LinearLayout throws
      // ClassCastException here.
      return new ActivityNetPreviewBinding((LinearLayout) rootView, stateView, topBar, webView);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
