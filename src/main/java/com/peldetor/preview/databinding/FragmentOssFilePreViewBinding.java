/*
 * Binds a FrameLayout-rooted layout holding a single web view and exposes that view as a typed
 * field. Both inflate overloads inflate the layout without attaching it, optionally add it to the
 * parent, then go through bind. bind fails fast with an exception naming webView if that child is
 * absent.
 */
package com.peldetor.preview.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.peldetor.preview.R;
import com.tencent.smtt.sdk.WebView;

public final class FragmentOssFilePreViewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Typed as the WebView class from the smtt SDK package, not android.webkit.WebView.
   */
  @NonNull
  public final WebView webView;

  private FragmentOssFilePreViewBinding(@NonNull FrameLayout rootView, @NonNull WebView webView) {
    this.rootView = rootView;
    this.webView = webView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentOssFilePreViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOssFilePreViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Here parent only supplies layout params; attaching happens through addView below, which
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_oss_file_pre_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOssFilePreViewBinding bind(@NonNull View rootView) {
    // The lookup result is assigned to this WebView type, so a view of another class under this id
    // fails with a ClassCastException.
    WebView webView = rootView.findViewById(R.id.webView);
    if (webView == null) {
      String missingId = "webView";
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    return new FragmentOssFilePreViewBinding((FrameLayout) rootView, webView);
  }
}
