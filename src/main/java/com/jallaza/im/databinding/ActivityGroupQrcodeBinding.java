/*
 * View binding for activity_group_qrcode that resolves four required views under a LinearLayout
 * root. One of them is an included layout wrapped in its own GroupQrCodeViewBinding. inflate
 * creates the views without attaching, adds the root to parent on request and passes it to bind.
 * bind checks each id in order and throws a NullPointerException naming the first one that is
 * missing.
 */
package com.jallaza.im.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.jallaza.im.R;
import com.ruffian.library.widget.RTextView;

public final class ActivityGroupQrcodeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout qrRlDealLayout;

  /**
   * Holds a nested binding rather than a view, so the included layout's views are reached through
   * it.
   */
  @NonNull
  public final GroupQrCodeViewBinding qrRlLayout;

  @NonNull
  public final RTextView qrRlSave;

  @NonNull
  public final RTextView qrRlShare;

  private ActivityGroupQrcodeBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout qrRlDealLayout, @NonNull GroupQrCodeViewBinding qrRlLayout,
      @NonNull RTextView qrRlSave, @NonNull RTextView qrRlShare) {
    this.rootView = rootView;
    this.qrRlDealLayout = qrRlDealLayout;
    this.qrRlLayout = qrRlLayout;
    this.qrRlSave = qrRlSave;
    this.qrRlShare = qrRlShare;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityGroupQrcodeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGroupQrcodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent may be null only when attachToParent is false, because addView is called on it
    // otherwise.
    View root = inflater.inflate(R.layout.activity_group_qrcode, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGroupQrcodeBinding bind(@NonNull View rootView) {
    String missingId;
    missingId: {
      missingId = "qrRlDealLayout";
      RelativeLayout qrRlDealLayout = rootView.findViewById(R.id.qr_rl_deal_layout);
      if (qrRlDealLayout == null) {
        break missingId;
      }

      missingId = "qrRlLayout";
      // qr_rl_layout is the root of the included layout, so it is first found as a plain View and
      // then wrapped.
      View qrRlLayout = rootView.findViewById(R.id.qr_rl_layout);
      if (qrRlLayout == null) {
        break missingId;
      }
      // The include is bound before qrRlSave and qrRlShare are looked up, so any exception raised
      // while binding it comes before those checks.
      GroupQrCodeViewBinding binding_qrRlLayout = GroupQrCodeViewBinding.bind(qrRlLayout);

      missingId = "qrRlSave";
      RTextView qrRlSave = rootView.findViewById(R.id.qr_rl_save);
      if (qrRlSave == null) {
        break missingId;
      }

      missingId = "qrRlShare";
      RTextView qrRlShare = rootView.findViewById(R.id.qr_rl_share);
      if (qrRlShare == null) {
        break missingId;
      }

      return new ActivityGroupQrcodeBinding((LinearLayout) rootView, qrRlDealLayout, binding_qrRlLayout,
          qrRlSave, qrRlShare);
    }
    // Reached only by a break, with missingId naming the view that could not be found.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
