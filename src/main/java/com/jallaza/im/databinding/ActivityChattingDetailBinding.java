/*
 * Gives typed access to the views of the activity_chatting_detail layout: three TextViews, an
 * avatar image, an add-member icon, two IosSwitch toggles and a user_info container. inflate
 * creates the tree without letting the inflater attach it, optionally adds it to the parent, then
 * calls bind. bind finds the eight views by id in declaration order. It either returns the filled,
 * immutable holder or throws NullPointerException naming the first view that is missing. The
 * layout root must be a LinearLayout.
 */
package com.jallaza.im.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.jallaza.im.R;
import com.ruffian.library.widget.RImageView;
import com.peldetor.common.widget.ios_switch.IosSwitch;

public final class ActivityChattingDetailBinding implements ViewBinding {
  /**
   * The root handed to bind; userInfo is a separate LinearLayout found by the id user_info.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView accuse;

  @NonNull
  public final ImageView ivAddMember;

  @NonNull
  public final RImageView ivAvatar;

  /**
   * tbNotice and tbTop share the IosSwitch type and are told apart only by their ids, tb_notice
   * and tb_top.
   */
  @NonNull
  public final IosSwitch tbNotice;

  @NonNull
  public final IosSwitch tbTop;

  @NonNull
  public final TextView tvDisplayName;

  @NonNull
  public final TextView tvSecondName;

  @NonNull
  public final LinearLayout userInfo;

  private ActivityChattingDetailBinding(@NonNull LinearLayout rootView, @NonNull TextView accuse,
      @NonNull ImageView ivAddMember, @NonNull RImageView ivAvatar, @NonNull IosSwitch tbNotice,
      @NonNull IosSwitch tbTop, @NonNull TextView tvDisplayName, @NonNull TextView tvSecondName,
      @NonNull LinearLayout userInfo) {
    this.rootView = rootView;
    this.accuse = accuse;
    this.ivAddMember = ivAddMember;
    this.ivAvatar = ivAvatar;
    this.tbNotice = tbNotice;
    this.tbTop = tbTop;
    this.tvDisplayName = tvDisplayName;
    this.tvSecondName = tvSecondName;
    this.userInfo = userInfo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityChattingDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityChattingDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false makes the call return the layout root, which bind needs;
    // passing parent still applies its layout params.
    View root = inflater.inflate(R.layout.activity_chatting_detail, parent, false);
    if (attachToParent) {
      // Throws NullPointerException here if attachToParent is true but parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityChattingDetailBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one is reported by its field name.
    String missingId;
    missingId: {
      missingId = "accuse";
      TextView accuse = rootView.findViewById(R.id.accuse);
      if (accuse == null) {
        break missingId;
      }

      missingId = "ivAddMember";
      ImageView ivAddMember = rootView.findViewById(R.id.iv_add_member);
      if (ivAddMember == null) {
        break missingId;
      }

      missingId = "ivAvatar";
      RImageView ivAvatar = rootView.findViewById(R.id.iv_avatar);
      if (ivAvatar == null) {
        break missingId;
      }

      missingId = "tbNotice";
      IosSwitch tbNotice = rootView.findViewById(R.id.tb_notice);
      if (tbNotice == null) {
        break missingId;
      }

      missingId = "tbTop";
      IosSwitch tbTop = rootView.findViewById(R.id.tb_top);
      if (tbTop == null) {
        break missingId;
      }

      missingId = "tvDisplayName";
      TextView tvDisplayName = rootView.findViewById(R.id.tv_display_name);
      if (tvDisplayName == null) {
        break missingId;
      }

      missingId = "tvSecondName";
      TextView tvSecondName = rootView.findViewById(R.id.tv_second_name);
      if (tvSecondName == null) {
        break missingId;
      }

      missingId = "userInfo";
      LinearLayout userInfo = rootView.findViewById(R.id.user_info);
      if (userInfo == null) {
        break missingId;
      }

      // Reached only after all eight lookups succeed; the cast requires the root to be a
      // LinearLayout.
      return new ActivityChattingDetailBinding((LinearLayout) rootView, accuse, ivAddMember,
          ivAvatar, tbNotice, tbTop, tvDisplayName, tvSecondName, userInfo);
    }
    // With accuse, iv_add_member and iv_avatar present but tb_notice absent, the message ends in
    // tbNotice.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
