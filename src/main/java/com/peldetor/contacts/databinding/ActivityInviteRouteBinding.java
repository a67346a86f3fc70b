/*
 * Holds typed references to the views of the activity_invite_route layout, whose root must be a
 * LinearLayout. Callers get an instance from one of the inflate methods, which build the tree and
 * pass its root to bind, or call bind directly on a tree they already inflated. bind checks eleven
 * child ids in field order and either returns a binding with all of them set or throws, so no
 * field is ever null.
 */
package com.peldetor.contacts.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ruffian.library.widget.RTextView;
import com.peldetor.contacts.R;
import com.peldetor.contacts.invite.InviteRouteItem;

public final class ActivityInviteRouteBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final InviteRouteItem invitePhone;

  @NonNull
  public final InviteRouteItem inviteScan;

  @NonNull
  public final InviteRouteItem inviteSearch;

  @NonNull
  public final ImageView ivAvatar;

  @NonNull
  public final ImageView ivShareQrcode;

  @NonNull
  public final View line;

  @NonNull
  public final View tbInviteContacts;

  @NonNull
  public final TextView tvCorp;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final RTextView tvSaveQrcode;

  @NonNull
  public final RTextView tvShare;

  /**
   * Private, so every instance comes through bind, which has already checked each argument for
   * null.
   */
  private ActivityInviteRouteBinding(@NonNull LinearLayout rootView,
      @NonNull InviteRouteItem invitePhone, @NonNull InviteRouteItem inviteScan,
      @NonNull InviteRouteItem inviteSearch, @NonNull ImageView ivAvatar,
      @NonNull ImageView ivShareQrcode, @NonNull View line, @NonNull View tbInviteContacts,
      @NonNull TextView tvCorp, @NonNull TextView tvName, @NonNull RTextView tvSaveQrcode,
      @NonNull RTextView tvShare) {
    this.rootView = rootView;
    this.invitePhone = invitePhone;
    this.inviteScan = inviteScan;
    this.inviteSearch = inviteSearch;
    this.ivAvatar = ivAvatar;
    this.ivShareQrcode = ivShareQrcode;
    this.line = line;
    this.tbInviteContacts = tbInviteContacts;
    this.tvCorp = tvCorp;
    this.tvName = tvName;
    this.tvSaveQrcode = tvSaveQrcode;
    this.tvShare = tvShare;
  }

  /**
   * Returns the LinearLayout root itself, typed narrowly so callers need no cast; this is the view
   * to place on screen or add to a container.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityInviteRouteBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the root gets no layout parameters from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityInviteRouteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when attachToParent is true, so the inflater only uses parent to
    // generate layout parameters and the explicit addView does the attaching; a null parent with
    // attachToParent true fails with a NullPointerException at addView.
    View root = inflater.inflate(R.layout.activity_invite_route, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityInviteRouteBinding bind(@NonNull View rootView) {
    String missingId;
    missingId: {
      missingId = "invitePhone";
      // Each cast assumes the layout declares this id on a matching widget; a view of another
      // class under the same id makes the cast throw ClassCastException instead of the
      // missing-view exception.
      InviteRouteItem invitePhone = (InviteRouteItem) rootView.findViewById(R.id.invite_phone);
      if (invitePhone == null) {
        break missingId;
      }

      missingId = "inviteScan";
      InviteRouteItem inviteScan = (InviteRouteItem) rootView.findViewById(R.id.invite_scan);
      if (inviteScan == null) {
        break missingId;
      }

      missingId = "inviteSearch";
      InviteRouteItem inviteSearch = (InviteRouteItem) rootView.findViewById(R.id.invite_search);
      if (inviteSearch == null) {
        break missingId;
      }

      missingId = "ivAvatar";
      ImageView ivAvatar = (ImageView) rootView.findViewById(R.id.iv_avatar);
      if (ivAvatar == null) {
        break missingId;
      }

      missingId = "ivShareQrcode";
      ImageView ivShareQrcode = (ImageView) rootView.findViewById(R.id.iv_share_qrcode);
      if (ivShareQrcode == null) {
        break missingId;
      }

      missingId = "line";
      // line and tbInviteContacts are looked up as plain View, so any widget under those ids
      // passes.
      View line = rootView.findViewById(R.id.line);
      if (line == null) {
        break missingId;
      }

      missingId = "tbInviteContacts";
      View tbInviteContacts = rootView.findViewById(R.id.tb_invite_contacts);
      if (tbInviteContacts == null) {
        break missingId;
      }

      missingId = "tvCorp";
      TextView tvCorp = (TextView) rootView.findViewById(R.id.tv_corp);
      if (tvCorp == null) {
        break missingId;
      }

      missingId = "tvName";
      TextView tvName = (TextView) rootView.findViewById(R.id.tv_name);
      if (tvName == null) {
        break missingId;
      }

      missingId = "tvSaveQrcode";
      RTextView tvSaveQrcode = (RTextView) rootView.findViewById(R.id.tv_save_qrcode);
      if (tvSaveQrcode == null) {
        break missingId;
      }

      missingId = "tvShare";
      RTextView tvShare = (RTextView) rootView.findViewById(R.id.tv_share);
      if (tvShare == null) {
        break missingId;
      }

      // The root cast happens only after all eleven lookups succeed, so a wrong root type shows as
      // a ClassCastException here rather than as a missing-id message.
      return new ActivityInviteRouteBinding((LinearLayout) rootView, invitePhone, inviteScan,
          inviteSearch, ivAvatar, ivShareQrcode, line, tbInviteContacts, tvCorp, tvName,
          tvSaveQrcode, tvShare);
    }
    // Reached only by a break; the message carries the field name, so a missing
    // R.id.iv_share_qrcode yields "Missing required view with ID: ivShareQrcode".
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
