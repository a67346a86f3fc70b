/*
 * Binds activity_cpc_web_view, a LinearLayout root holding one MFWebView. inflate attaches to the
 * parent only on request and then calls bind. bind throws NullPointerException naming "webview" if
 * the view isn't found.
 */
package com.ixvenor.eop.test.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ixvenor.eop.module.workbench.dispatch.cpc.MFWebView;
import com.ixvenor.eop.test.R;

/**
 * A view binding for {@link ActivityCpcWebViewBinding activity_cpc_web_view.xml}.
 */
public final class ActivityCpcWebViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MFWebView webview;

  private ActivityCpcWebViewBinding(@NonNull LinearLayout rootView, @NonNull MFWebView webview) {
    this.rootView = rootView;
    this.webview = webview;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCpcWebViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCpcWebViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated unattached and added by hand. attachToParent true needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.activity_cpc_web_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCpcWebViewBinding bind(@NonNull View rootView) {
    // Each lookup records its field name so a missing view is reported by that name.
    String missingId;
    // Kept in the same labeled-block form as the bindings with many views, although only one
    // lookup can fail here.
    missingId: {
      missingId = "webview";
      MFWebView webview = rootView.findViewById(R.id.webview);
      if (webview == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new ActivityCpcWebViewBinding((LinearLayout) rootView, webview);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
