/*
 * Binds activity_geely_identify, a RelativeLayout login form with account and password inputs, a
 * password-eye checkbox, their row layouts, a top bar, domain texts, a login button and a tip
 * text. inflate inflates unattached, adds the root to the parent only when attachToParent is true,
 * and calls bind. bind looks up all eleven views in a fixed order and throws NullPointerException
 * naming the first one missing, so a layout change that drops or renames an id fails here rather
 * than later. The root must be a RelativeLayout.
 */
package com.ixvenor.eop.test.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ixvenor.eop.test.R;
import com.ruffian.library.widget.RCheckBox;
import com.ruffian.library.widget.RRelativeLayout;
import com.ruffian.library.widget.RTextView;

/**
 * A view binding for {@link ActivityGeelyIdentifyBinding activity_geely_identify.xml}.
 */
public final class ActivityGeelyIdentifyBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final EditText etAccount;

  @NonNull
  public final EditText etPassword;

  /**
   * An RCheckBox, so its checked state can be read or toggled, unlike the plain views.
   */
  @NonNull
  public final RCheckBox ivPwdEye;

  @NonNull
  public final RRelativeLayout rlAccount;

  @NonNull
  public final RRelativeLayout rlPassword;

  /**
   * Typed as plain View, so whatever the layout places here is reached only through View methods.
   */
  @NonNull
  public final View tbIdentify;

  @NonNull
  public final TextView tvChangeLoginType;

  @NonNull
  public final TextView tvDomain;

  @NonNull
  public final TextView tvDomainSwitch;

  @NonNull
  public final RTextView tvLogin;

  @NonNull
  public final TextView tvTip;

  /**
   * All eleven views are required and non-null. bind calls this constructor only after every
   * lookup succeeded.
   */
  private ActivityGeelyIdentifyBinding(@NonNull RelativeLayout rootView,
      @NonNull EditText etAccount, @NonNull EditText etPassword, @NonNull RCheckBox ivPwdEye,
      @NonNull RRelativeLayout rlAccount, @NonNull RRelativeLayout rlPassword,
      @NonNull View tbIdentify, @NonNull TextView tvChangeLoginType, @NonNull TextView tvDomain,
      @NonNull TextView tvDomainSwitch, @NonNull RTextView tvLogin, @NonNull TextView tvTip) {
    this.rootView = rootView;
    this.etAccount = etAccount;
    this.etPassword = etPassword;
    this.ivPwdEye = ivPwdEye;
    this.rlAccount = rlAccount;
    this.rlPassword = rlPassword;
    this.tbIdentify = tbIdentify;
    this.tvChangeLoginType = tvChangeLoginType;
    this.tvDomain = tvDomain;
    this.tvDomainSwitch = tvDomainSwitch;
    this.tvLogin = tvLogin;
    this.tvTip = tvTip;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityGeelyIdentifyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGeelyIdentifyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching, so the root is added exactly once, by the explicit addView. A
    // true attachToParent with a null parent throws NullPointerException.
    View root = inflater.inflate(R.layout.activity_geely_identify, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGeelyIdentifyBinding bind(@NonNull View rootView) {
    // Each lookup records its field name so a missing view is reported by that name.
    String missingId;
    // The order of lookups decides which name is reported. If both et_account and tv_tip are
    // missing, the message names "etAccount", because the block exits at the first failure.
    missingId: {
      missingId = "etAccount";
      EditText etAccount = rootView.findViewById(R.id.et_account);
      if (etAccount == null) {
        break missingId;
      }

      missingId = "etPassword";
      EditText etPassword = rootView.findViewById(R.id.et_password);
      if (etPassword == null) {
        break missingId;
      }

      missingId = "ivPwdEye";
      RCheckBox ivPwdEye = rootView.findViewById(R.id.iv_pwd_eye);
      if (ivPwdEye == null) {
        break missingId;
      }

      missingId = "rlAccount";
      RRelativeLayout rlAccount = rootView.findViewById(R.id.rl_account);
      if (rlAccount == null) {
        break missingId;
      }

      missingId = "rlPassword";
      RRelativeLayout rlPassword = rootView.findViewById(R.id.rl_password);
      if (rlPassword == null) {
        break missingId;
      }

      missingId = "tbIdentify";
      View tbIdentify = rootView.findViewById(R.id.tb_identify);
      if (tbIdentify == null) {
        break missingId;
      }

      missingId = "tvChangeLoginType";
      TextView tvChangeLoginType = rootView.findViewById(R.id.tv_change_login_type);
      if (tvChangeLoginType == null) {
        break missingId;
      }

      missingId = "tvDomain";
      TextView tvDomain = rootView.findViewById(R.id.tv_domain);
      if (tvDomain == null) {
        break missingId;
      }

      missingId = "tvDomainSwitch";
      TextView tvDomainSwitch = rootView.findViewById(R.id.tv_domain_switch);
      if (tvDomainSwitch == null) {
        break missingId;
      }

      missingId = "tvLogin";
      RTextView tvLogin = rootView.findViewById(R.id.tv_login);
      if (tvLogin == null) {
        break missingId;
      }

      // The last lookup. Reaching its end means all eleven views were found.
      missingId = "tvTip";
      TextView tvTip = rootView.findViewById(R.id.tv_tip);
      if (tvTip == null) {
        break missingId;
      }

      // Arguments follow the constructor's order, not the lookup order. The cast throws
      // ClassCastException if the root isn't a RelativeLayout.
      return new ActivityGeelyIdentifyBinding((RelativeLayout) rootView, etAccount, etPassword,
          ivPwdEye, rlAccount, rlPassword, tbIdentify, tvChangeLoginType, tvDomain, tvDomainSwitch,
          tvLogin, tvTip);
    }
    // Reached only through a break. missingId then holds the field name, not the XML id; for
    // example "tvDomainSwitch" rather than tv_domain_switch.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
