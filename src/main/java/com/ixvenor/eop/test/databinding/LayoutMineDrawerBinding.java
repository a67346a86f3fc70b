/*
 * Binds the views of the layout_mine_drawer layout to typed, non-null fields so callers can reach
 * them without their own lookups. Either inflate overload builds the view tree and hands its root
 * to bind. bind looks up each of the twenty-one child IDs in a fixed order and builds the binding
 * only when all of them are found; otherwise it throws, naming the first absent field. The root
 * must be a ConstraintLayout, since bind casts it to one. Every field is final, so an instance
 * keeps the views it was built with.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.ixvenor.eop.test.R;
import com.ruffian.library.widget.RTextView;

public final class LayoutMineDrawerBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot; it is the very view passed to bind, not a
   * descendant found by ID.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView avatar;

  @NonNull
  public final RTextView avatarEdit;

  @NonNull
  public final ConstraintLayout clLayout;

  @NonNull
  public final RTextView company;

  @NonNull
  public final TextView infoEdit;

  @NonNull
  public final RTextView infoUpgrade;

  @NonNull
  public final ImageView ivHasMoreCompany;

  @NonNull
  public final LinearLayout layoutPacket;

  @NonNull
  public final LinearLayout llItems;

  @NonNull
  public final LinearLayout llSetting;

  @NonNull
  public final TextView name;

  /**
   * Typed as plain View, so bind casts nothing for it and any widget class under the notice ID is
   * accepted.
   */
  @NonNull
  public final View notice;

  @NonNull
  public final TextView packet;

  @NonNull
  public final TextView packetBind;

  @NonNull
  public final TextView portalChange;

  @NonNull
  public final TextView service;

  @NonNull
  public final TextView setting;

  @NonNull
  public final TextView share;

  /**
   * Also a plain View, so this lookup fails only when the ID is absent, never on a type mismatch.
   */
  @NonNull
  public final View spaceClickUserDetail;

  @NonNull
  public final TextView update;

  @NonNull
  public final ImageView userQrCode;

  /**
   * Private so instances come only from bind, which has already checked every argument is
   * non-null; the constructor just stores them.
   */
  private LayoutMineDrawerBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView avatar,
      @NonNull RTextView avatarEdit, @NonNull ConstraintLayout clLayout,
      @NonNull RTextView company, @NonNull TextView infoEdit, @NonNull RTextView infoUpgrade,
      @NonNull ImageView ivHasMoreCompany, @NonNull LinearLayout layoutPacket,
      @NonNull LinearLayout llItems, @NonNull LinearLayout llSetting, @NonNull TextView name,
      @NonNull View notice, @NonNull TextView packet, @NonNull TextView packetBind,
      @NonNull TextView portalChange, @NonNull TextView service, @NonNull TextView setting,
      @NonNull TextView share, @NonNull View spaceClickUserDetail, @NonNull TextView update,
      @NonNull ImageView userQrCode) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.avatarEdit = avatarEdit;
    this.clLayout = clLayout;
    this.company = company;
    this.infoEdit = infoEdit;
    this.infoUpgrade = infoUpgrade;
    this.ivHasMoreCompany = ivHasMoreCompany;
    this.layoutPacket = layoutPacket;
    this.llItems = llItems;
    this.llSetting = llSetting;
    this.name = name;
    this.notice = notice;
    this.packet = packet;
    this.packetBind = packetBind;
    this.portalChange = portalChange;
    this.service = service;
    this.setting = setting;
    this.share = share;
    this.spaceClickUserDetail = spaceClickUserDetail;
    this.update = update;
    this.userQrCode = userQrCode;
  }

  /**
   * Returns the root at the narrower ConstraintLayout type, which the covariant override of
   * ViewBinding.getRoot allows.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so nothing is attached and the root gets no layout params from a
   * container; the caller must add getRoot() somewhere itself.
   */
  @NonNull
  public static LayoutMineDrawerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A given parent lets LayoutInflater build layout params for the root from the parent's type.
   * Attaching is done separately, so attachToParent true needs a non-null parent because addView
   * is called on it directly.
   */
  @NonNull
  public static LayoutMineDrawerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so inflate returns the layout root itself rather than the
    // parent, and that root is what bind needs.
    View root = inflater.inflate(R.layout.layout_mine_drawer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutMineDrawerBinding bind(@NonNull View rootView) {
    // The field name of each view is recorded before its lookup for the error message.
    String missingId;
    // Labeled block: any failed lookup breaks out to the throw below and skips the constructor, so
    // reaching the return means all twenty-one views were found.
    missingId: {
      missingId = "avatar";
      // findViewById searches the root and its descendants. The cast throws ClassCastException if
      // the view under this ID is not an ImageView, which is a different failure from the
      // missing-view error.
      ImageView avatar = (ImageView) rootView.findViewById(R.id.avatar);
      if (avatar == null) {
        break missingId;
      }

      missingId = "avatarEdit";
      RTextView avatarEdit = (RTextView) rootView.findViewById(R.id.avatar_edit);
      if (avatarEdit == null) {
        break missingId;
      }

      missingId = "clLayout";
      ConstraintLayout clLayout = (ConstraintLayout) rootView.findViewById(R.id.cl_layout);
      if (clLayout == null) {
        break missingId;
      }

      missingId = "company";
      RTextView company = (RTextView) rootView.findViewById(R.id.company);
      if (company == null) {
        break missingId;
      }

      missingId = "infoEdit";
      TextView infoEdit = (TextView) rootView.findViewById(R.id.info_edit);
      if (infoEdit == null) {
        break missingId;
      }

      missingId = "infoUpgrade";
      RTextView infoUpgrade = (RTextView) rootView.findViewById(R.id.info_upgrade);
      if (infoUpgrade == null) {
        break missingId;
      }

      missingId = "ivHasMoreCompany";
      ImageView ivHasMoreCompany = (ImageView) rootView.findViewById(R.id.iv_has_more_company);
      if (ivHasMoreCompany == null) {
        break missingId;
      }

      missingId = "layoutPacket";
      LinearLayout layoutPacket = (LinearLayout) rootView.findViewById(R.id.layout_packet);
      if (layoutPacket == null) {
        break missingId;
      }

      missingId = "llItems";
      LinearLayout llItems = (LinearLayout) rootView.findViewById(R.id.ll_items);
      if (llItems == null) {
        break missingId;
      }

      missingId = "llSetting";
      LinearLayout llSetting = (LinearLayout) rootView.findViewById(R.id.ll_setting);
      if (llSetting == null) {
        break missingId;
      }

      missingId = "name";
      TextView name = (TextView) rootView.findViewById(R.id.name);
      if (name == null) {
        break missingId;
      }

      missingId = "notice";
      View notice = rootView.findViewById(R.id.notice);
      if (notice == null) {
        break missingId;
      }

      missingId = "packet";
      TextView packet = (TextView) rootView.findViewById(R.id.packet);
      if (packet == null) {
        break missingId;
      }

      missingId = "packetBind";
      TextView packetBind = (TextView) rootView.findViewById(R.id.packet_bind);
      if (packetBind == null) {
        break missingId;
      }

      missingId = "portalChange";
      TextView portalChange = (TextView) rootView.findViewById(R.id.portal_change);
      if (portalChange == null) {
        break missingId;
      }

      missingId = "service";
      TextView service = (TextView) rootView.findViewById(R.id.service);
      if (service == null) {
        break missingId;
      }

      missingId = "setting";
      TextView setting = (TextView) rootView.findViewById(R.id.setting);
      if (setting == null) {
        break missingId;
      }

      missingId = "share";
      TextView share = (TextView) rootView.findViewById(R.id.share);
      if (share == null) {
        break missingId;
      }

      missingId = "spaceClickUserDetail";
      View spaceClickUserDetail = rootView.findViewById(R.id.space_click_user_detail);
      if (spaceClickUserDetail == null) {
        break missingId;
      }

      missingId = "update";
      TextView update = (TextView) rootView.findViewById(R.id.update);
      if (update == null) {
        break missingId;
      }

      missingId = "userQrCode";
      ImageView userQrCode = (ImageView) rootView.findViewById(R.id.user_qr_code);
      if (userQrCode == null) {
        break missingId;
      }

      // The root cast requires the layout's top element to be a ConstraintLayout. Several
      // arguments share a type, so a swapped order here would still compile but would bind the
      // wrong views.
      return new LayoutMineDrawerBinding((ConstraintLayout) rootView, avatar, avatarEdit, clLayout,
          company, infoEdit, infoUpgrade, ivHasMoreCompany, layoutPacket, llItems, llSetting, name,
          notice, packet, packetBind, portalChange, service, setting, share, spaceClickUserDetail,
          update, userQrCode);
    }
    // Reached only through a break, when missingId holds the first absent field in lookup order.
    // For example, if both notice and share are missing, the message ends with notice, because
    // notice is checked first.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
