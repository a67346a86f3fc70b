/*
 * Holds typed references to the seven named views of the group_qr_code_view layout, whose root is
 * an RRelativeLayout. inflate creates the layout and passes its root to bind. bind resolves the
 * views in the order of the constructor's arguments and throws as soon as one is absent, so a
 * holder exists only when all seven were found.
 */
package com.jallaza.im.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.jallaza.im.R;
import com.ruffian.library.widget.RRelativeLayout;

public final class GroupQrCodeViewBinding implements ViewBinding {
  @NonNull
  private final RRelativeLayout rootView;

  @NonNull
  public final TextView qrRlContent;

  /**
   * Typed as plain View, so callers get only View methods on it without casting.
   */
  @NonNull
  public final View qrRlDivider;

  @NonNull
  public final ImageView qrRlIcon;

  @NonNull
  public final ImageView qrRlImage;

  /**
   * Has the same type as the root. Since findViewById also matches the view it is called on, this
   * field can reference the root itself if the root carries the qr_rl_layout id.
   */
  @NonNull
  public final RRelativeLayout qrRlLayout;

  @NonNull
  public final TextView qrRlName;

  @NonNull
  public final TextView qrRlNotice;

  private GroupQrCodeViewBinding(@NonNull RRelativeLayout rootView,
      @NonNull TextView qrRlContent, @NonNull View qrRlDivider, @NonNull ImageView qrRlIcon,
      @NonNull ImageView qrRlImage, @NonNull RRelativeLayout qrRlLayout,
      @NonNull TextView qrRlName, @NonNull TextView qrRlNotice) {
    this.rootView = rootView;
    this.qrRlContent = qrRlContent;
    this.qrRlDivider = qrRlDivider;
    this.qrRlIcon = qrRlIcon;
    this.qrRlImage = qrRlImage;
    this.qrRlLayout = qrRlLayout;
    this.qrRlName = qrRlName;
    this.qrRlNotice = qrRlNotice;
  }

  @Override
  @NonNull
  public RRelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GroupQrCodeViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GroupQrCodeViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false keeps the return value as the layout root even when a
    // parent is given, which bind depends on.
    View root = inflater.inflate(R.layout.group_qr_code_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GroupQrCodeViewBinding bind(@NonNull View rootView) {
    // Each lookup records its field name so a missing view can be reported.
    String missingId;
    // Seven lookups follow, and the first null one breaks out with missingId set to that field's
    // name. For example, a missing qr_rl_image yields "qrRlImage", and later lookups are not
    // tried.
    missingId: {
      missingId = "qrRlContent";
      TextView qrRlContent = rootView.findViewById(R.id.qr_rl_content);
      if (qrRlContent == null) {
        break missingId;
      }

      missingId = "qrRlDivider";
      View qrRlDivider = rootView.findViewById(R.id.qr_rl_divider);
      if (qrRlDivider == null) {
        break missingId;
      }

      missingId = "qrRlIcon";
      ImageView qrRlIcon = rootView.findViewById(R.id.qr_rl_icon);
      if (qrRlIcon == null) {
        break missingId;
      }

      missingId = "qrRlImage";
      ImageView qrRlImage = rootView.findViewById(R.id.qr_rl_image);
      if (qrRlImage == null) {
        break missingId;
      }

      missingId = "qrRlLayout";
      RRelativeLayout qrRlLayout = rootView.findViewById(R.id.qr_rl_layout);
      if (qrRlLayout == null) {
        break missingId;
      }

      missingId = "qrRlName";
      TextView qrRlName = rootView.findViewById(R.id.qr_rl_name);
      if (qrRlName == null) {
        break missingId;
      }

      missingId = "qrRlNotice";
      TextView qrRlNotice = rootView.findViewById(R.id.qr_rl_notice);
      if (qrRlNotice == null) {
        break missingId;
      }

      // Casting rootView to RRelativeLayout fails with ClassCastException if bind is handed a
      // different root type.
      return new GroupQrCodeViewBinding((RRelativeLayout) rootView, qrRlContent, qrRlDivider,
          qrRlIcon, qrRlImage, qrRlLayout, qrRlName, qrRlNotice);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
