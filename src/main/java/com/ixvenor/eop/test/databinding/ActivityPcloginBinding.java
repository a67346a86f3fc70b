/*
 * Gives typed access to the eight views of the activity_pclogin layout: two text labels, two
 * images and four RTextView actions. bind looks them up under the given root in field order, stops
 * at the first absent id and throws with that field's name. Only when all eight resolve is the
 * root cast to ConstraintLayout and the instance built. inflate feeds a freshly inflated,
 * unattached root into bind, adding it to the parent first when asked.
 */
package com.ixvenor.eop.test.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.ixvenor.eop.test.R;
import com.ruffian.library.widget.RTextView;

public final class ActivityPcloginBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView desc;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView muteNotice;

  @NonNull
  public final ImageView muteState;

  /**
   * The RTextView fields need that widget class or a subclass in the layout. bind casts
   * findViewById's result on assignment, so a plain TextView under these ids throws
   * ClassCastException.
   */
  @NonNull
  public final RTextView ssoLogin;

  @NonNull
  public final RTextView ssoLogoutCar;

  @NonNull
  public final RTextView ssoLogoutPc;

  @NonNull
  public final RTextView ssoLogoutTv;

  private ActivityPcloginBinding(@NonNull ConstraintLayout rootView, @NonNull TextView desc,
      @NonNull ImageView icon, @NonNull TextView muteNotice, @NonNull ImageView muteState,
      @NonNull RTextView ssoLogin, @NonNull RTextView ssoLogoutCar, @NonNull RTextView ssoLogoutPc,
      @NonNull RTextView ssoLogoutTv) {
    this.rootView = rootView;
    this.desc = desc;
    this.icon = icon;
    this.muteNotice = muteNotice;
    this.muteState = muteState;
    this.ssoLogin = ssoLogin;
    this.ssoLogoutCar = ssoLogoutCar;
    this.ssoLogoutPc = ssoLogoutPc;
    this.ssoLogoutTv = ssoLogoutTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPcloginBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent and false leave the root unattached and without parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPcloginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_pclogin, parent, false);
    if (attachToParent) {
      // Attaching happens here by addView rather than inside inflate, so a true flag requires a
      // non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPcloginBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported by its field name.
    int id;
    String missingName;
    missingId: {
      // Lookup order decides which name is reported when several views are absent: a layout
      // lacking both desc and icon reports desc.
      id = R.id.desc;
      missingName = "desc";
      TextView desc = rootView.findViewById(id);
      if (desc == null) {
        break missingId;
      }

      id = R.id.icon;
      missingName = "icon";
      ImageView icon = rootView.findViewById(id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.mute_notice;
      missingName = "muteNotice";
      TextView muteNotice = rootView.findViewById(id);
      if (muteNotice == null) {
        break missingId;
      }

      id = R.id.mute_state;
      missingName = "muteState";
      ImageView muteState = rootView.findViewById(id);
      if (muteState == null) {
        break missingId;
      }

      id = R.id.sso_login;
      missingName = "ssoLogin";
      RTextView ssoLogin = rootView.findViewById(id);
      if (ssoLogin == null) {
        break missingId;
      }

      id = R.id.sso_logout_car;
      missingName = "ssoLogoutCar";
      RTextView ssoLogoutCar = rootView.findViewById(id);
      if (ssoLogoutCar == null) {
        break missingId;
      }

      id = R.id.sso_logout_pc;
      missingName = "ssoLogoutPc";
      RTextView ssoLogoutPc = rootView.findViewById(id);
      if (ssoLogoutPc == null) {
        break missingId;
      }

      id = R.id.sso_logout_tv;
      missingName = "ssoLogoutTv";
      RTextView ssoLogoutTv = rootView.findViewById(id);
      if (ssoLogoutTv == null) {
        break missingId;
      }

      // The root itself must be a ConstraintLayout, or this cast throws after all lookups have
      // succeeded.
      return new ActivityPcloginBinding((ConstraintLayout) rootView, desc, icon, muteNotice,
          muteState, ssoLogin, ssoLogoutCar, ssoLogoutPc, ssoLogoutTv);
    }
    // missingName is set just before each lookup, so the message names the exact field whose id
    // was absent, for example ssoLogoutTv.
    throw new NullPointerException("Missing required view with ID: ".concat(missingName));
  }
}
