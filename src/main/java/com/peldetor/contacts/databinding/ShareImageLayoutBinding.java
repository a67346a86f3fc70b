/*
 * Binds the share_image_layout view tree, rooted at a ConstraintLayout, and exposes seven required
 * children: a content card container, three image views and three text views. Both inflate
 * overloads create the tree and defer to bind. bind looks up each child by ID and throws on the
 * first one that is absent. Otherwise it builds a holder of final fields that callers use
 * directly, with no further lookups.
 */
package com.peldetor.contacts.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.ruffian.library.widget.RConstraintLayout;
import com.peldetor.contacts.R;

public final class ShareImageLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RConstraintLayout clContentCard;

  @NonNull
  public final ImageView ivGrayIcon;

  @NonNull
  public final ImageView ivShareAvatar;

  @NonNull
  public final ImageView ivShareQrcode;

  @NonNull
  public final TextView tvCorp;

  @NonNull
  public final TextView tvInviteTip;

  @NonNull
  public final TextView tvName;

  private ShareImageLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull RConstraintLayout clContentCard, @NonNull ImageView ivGrayIcon,
      @NonNull ImageView ivShareAvatar, @NonNull ImageView ivShareQrcode, @NonNull TextView tvCorp,
      @NonNull TextView tvInviteTip, @NonNull TextView tvName) {
    this.rootView = rootView;
    this.clContentCard = clContentCard;
    this.ivGrayIcon = ivGrayIcon;
    this.ivShareAvatar = ivShareAvatar;
    this.ivShareQrcode = ivShareQrcode;
    this.tvCorp = tvCorp;
    this.tvInviteTip = tvInviteTip;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * In the parentless form, the root is created without container layout params and is not
   * attached anywhere.
   */
  @NonNull
  public static ShareImageLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShareImageLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating detached makes the call return the layout root, not the parent, which is what bind
    // and its ConstraintLayout cast need. With attachToParent true, a null parent makes the
    // addView call below throw NullPointerException.
    View root = inflater.inflate(R.layout.share_image_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShareImageLayoutBinding bind(@NonNull View rootView) {
    // Each lookup first records the name of the view it needs, so a failed lookup can report it.
    String missingId;
    // The seven lookups run in field order; the first null breaks out with missingId naming that
    // field and skips the rest.
    missingId: {
      missingId = "clContentCard";
      RConstraintLayout clContentCard = rootView.findViewById(R.id.cl_content_card);
      if (clContentCard == null) {
        break missingId;
      }

      missingId = "ivGrayIcon";
      ImageView ivGrayIcon = rootView.findViewById(R.id.iv_gray_icon);
      if (ivGrayIcon == null) {
        break missingId;
      }

      missingId = "ivShareAvatar";
      ImageView ivShareAvatar = rootView.findViewById(R.id.iv_share_avatar);
      if (ivShareAvatar == null) {
        break missingId;
      }

      missingId = "ivShareQrcode";
      ImageView ivShareQrcode = rootView.findViewById(R.id.iv_share_qrcode);
      if (ivShareQrcode == null) {
        break missingId;
      }

      missingId = "tvCorp";
      TextView tvCorp = rootView.findViewById(R.id.tv_corp);
      if (tvCorp == null) {
        break missingId;
      }

      missingId = "tvInviteTip";
      TextView tvInviteTip = rootView.findViewById(R.id.tv_invite_tip);
      if (tvInviteTip == null) {
        break missingId;
      }

      missingId = "tvName";
      TextView tvName = rootView.findViewById(R.id.tv_name);
      if (tvName == null) {
        break missingId;
      }

      // The unchecked cast requires the root view to be a ConstraintLayout; otherwise
      // ClassCastException is thrown even after all seven lookups succeed.
      return new ShareImageLayoutBinding((ConstraintLayout) rootView, clContentCard, ivGrayIcon,
          ivShareAvatar, ivShareQrcode, tvCorp, tvInviteTip, tvName);
    }
    // For a layout lacking iv_share_qrcode, the message is "Missing required view with ID:
    // ivShareQrcode", which uses the field name rather than the resource name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
