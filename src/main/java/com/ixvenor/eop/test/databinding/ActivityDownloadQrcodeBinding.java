/*
 * Binds activity_download_qrcode, a LinearLayout root with one required view, inviteTeamBar.
 * inflate attaches to the parent only on request and then calls bind. bind throws
 * NullPointerException naming the view if it is absent.
 */
package com.ixvenor.eop.test.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ixvenor.eop.test.R;

/**
 * A view binding for {@link ActivityDownloadQrcodeBinding activity_download_qrcode.xml}.
 */
public final class ActivityDownloadQrcodeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as plain View, so any widget-specific calls need a cast by the caller.
   */
  @NonNull
  public final View inviteTeamBar;

  private ActivityDownloadQrcodeBinding(@NonNull LinearLayout rootView,
      @NonNull View inviteTeamBar) {
    this.rootView = rootView;
    this.inviteTeamBar = inviteTeamBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDownloadQrcodeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDownloadQrcodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated unattached and added by hand below. A null parent with attachToParent
    // true throws NullPointerException.
    View root = inflater.inflate(R.layout.activity_download_qrcode, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDownloadQrcodeBinding bind(@NonNull View rootView) {
    // Each lookup records its field name so a missing view is reported by that name.
    String missingId;
    // Same lookup pattern as the other bindings. With one view, the only possible message ends in
    // "inviteTeamBar".
    missingId: {
      missingId = "inviteTeamBar";
      View inviteTeamBar = rootView.findViewById(R.id.invite_team_bar);
      if (inviteTeamBar == null) {
        break missingId;
      }

      // The layout's root must be a LinearLayout, or this cast throws.
      return new ActivityDownloadQrcodeBinding((LinearLayout) rootView, inviteTeamBar);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
