/*
 * Binds a layout with a FrameLayout root and one FixWebView child, exposing the child as webView.
 * The inflate overloads inflate without attaching, add the root to the parent only on request, and
 * hand off to bind. bind throws if the webView child is absent and casts the root to FrameLayout.
 */
package com.peldetor.preview.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.briroza.platform.framework.view.FixWebView;
import com.peldetor.preview.R;

public final class PreviewViewLayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Uses the same field name and id as FragmentOssFilePreViewBinding but a different type. A view
   * of another class under this id fails with a ClassCastException in bind.
   */
  @NonNull
  public final FixWebView webView;

  private PreviewViewLayoutBinding(@NonNull FrameLayout rootView, @NonNull FixWebView webView) {
    this.rootView = rootView;
    this.webView = webView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PreviewViewLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PreviewViewLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.preview_view_layout, parent, false);
    // With attachToParent true and a null parent, addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PreviewViewLayoutBinding bind(@NonNull View rootView) {
    FixWebView webView = rootView.findViewById(R.id.webView);
    if (webView == null) {
      String missingId = "webView";
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    return new PreviewViewLayoutBinding((FrameLayout) rootView, webView);
  }
}
