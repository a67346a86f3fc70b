/*
 * Holds the seven views of the activity_user_qrcode layout, found once by id. inflate creates the
 * layout and passes the root to bind; bind can also wrap a view that is already inflated. bind
 * either builds an instance whose fields are all non-null or throws naming the first absent view.
 * The root is cast to LinearLayout, and two fields use the RRelativeLayout and RTextView widget
 * types.
 */
package com.ixvenor.eop.test.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ixvenor.eop.test.R;
import com.ruffian.library.widget.RRelativeLayout;
import com.ruffian.library.widget.RTextView;

public final class ActivityUserQrcodeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView userQrContent;

  @NonNull
  public final View userQrDivider;

  @NonNull
  public final ImageView userQrIcon;

  @NonNull
  public final ImageView userQrImage;

  @NonNull
  public final RRelativeLayout userQrLayout;

  @NonNull
  public final TextView userQrName;

  @NonNull
  public final RTextView userQrSave;

  /**
   * Private, so callers cannot create an instance with unchecked or null views.
   */
  private ActivityUserQrcodeBinding(@NonNull LinearLayout rootView,
      @NonNull TextView userQrContent, @NonNull View userQrDivider, @NonNull ImageView userQrIcon,
      @NonNull ImageView userQrImage, @NonNull RRelativeLayout userQrLayout,
      @NonNull TextView userQrName, @NonNull RTextView userQrSave) {
    this.rootView = rootView;
    this.userQrContent = userQrContent;
    this.userQrDivider = userQrDivider;
    this.userQrIcon = userQrIcon;
    this.userQrImage = userQrImage;
    this.userQrLayout = userQrLayout;
    this.userQrName = userQrName;
    this.userQrSave = userQrSave;
  }

  /**
   * Returns the LinearLayout root that bind received.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment.
   */
  @NonNull
  public static ActivityUserQrcodeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * With attachToParent true, parent must not be null, since addView is called on it.
   */
  @NonNull
  public static ActivityUserQrcodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent while leaving attachment to the next step gives the root proper layout
    // params and keeps it as the value handed to bind.
    View root = inflater.inflate(R.layout.activity_user_qrcode, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks seven ids in order; an absent one ends in NullPointerException, and a view of another
   * type, such as user_qr_layout not being an RRelativeLayout, in ClassCastException.
   */
  @NonNull
  public static ActivityUserQrcodeBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its field name.
    String missingId;
    // missingId always holds the name of the lookup in progress, so a break reports the right
    // view.
    missingId: {
      missingId = "userQrContent";
      TextView userQrContent = rootView.findViewById(R.id.user_qr_content);
      if (userQrContent == null) {
        break missingId;
      }

      missingId = "userQrDivider";
      View userQrDivider = rootView.findViewById(R.id.user_qr_divider);
      if (userQrDivider == null) {
        break missingId;
      }

      missingId = "userQrIcon";
      ImageView userQrIcon = rootView.findViewById(R.id.user_qr_icon);
      if (userQrIcon == null) {
        break missingId;
      }

      missingId = "userQrImage";
      ImageView userQrImage = rootView.findViewById(R.id.user_qr_image);
      if (userQrImage == null) {
        break missingId;
      }

      missingId = "userQrLayout";
      RRelativeLayout userQrLayout = rootView.findViewById(R.id.user_qr_layout);
      if (userQrLayout == null) {
        break missingId;
      }

      missingId = "userQrName";
      TextView userQrName = rootView.findViewById(R.id.user_qr_name);
      if (userQrName == null) {
        break missingId;
      }

      missingId = "userQrSave";
      RTextView userQrSave = rootView.findViewById(R.id.user_qr_save);
      if (userQrSave == null) {
        break missingId;
      }

      // Every view is non-null by this point.
      return new ActivityUserQrcodeBinding((LinearLayout) rootView, userQrContent, userQrDivider,
          userQrIcon, userQrImage, userQrLayout, userQrName, userQrSave);
    }
    // Example: if user_qr_save alone is absent, the six earlier lookups pass and the message ends
    // in userQrSave.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
