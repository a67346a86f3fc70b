/*
 * Holds the seven views of the activity_upgrade layout, each found once by id. inflate builds the
 * layout and hands its root to bind, and bind is also usable on a view inflated elsewhere. bind
 * returns an instance only when every id is found; otherwise it throws, naming the first absent
 * field. The root must be a LinearLayout.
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

public final class ActivityUpgradeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView check;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView privacy;

  @NonNull
  public final TextView tvAutoUpdate;

  @NonNull
  public final TextView userProtocol;

  @NonNull
  public final TextView version;

  @NonNull
  public final TextView versionNum;

  /**
   * Private; bind is the only caller, and it passes only views it has already found.
   */
  private ActivityUpgradeBinding(@NonNull LinearLayout rootView, @NonNull TextView check,
      @NonNull ImageView icon, @NonNull TextView privacy, @NonNull TextView tvAutoUpdate,
      @NonNull TextView userProtocol, @NonNull TextView version, @NonNull TextView versionNum) {
    this.rootView = rootView;
    this.check = check;
    this.icon = icon;
    this.privacy = privacy;
    this.tvAutoUpdate = tvAutoUpdate;
    this.userProtocol = userProtocol;
    this.version = version;
    this.versionNum = versionNum;
  }

  /**
   * Returns the LinearLayout root given to bind.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Same as the three-argument form with no parent and no attachment.
   */
  @NonNull
  public static ActivityUpgradeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent true with a null parent ends in NullPointerException at addView.
   */
  @NonNull
  public static ActivityUpgradeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params, while attachment is left to the addView call so that root
    // stays the inflated view.
    View root = inflater.inflate(R.layout.activity_upgrade, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Throws NullPointerException when an id is absent, ClassCastException when a view or the root
   * has an unexpected type.
   */
  @NonNull
  public static ActivityUpgradeBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its field name.
    String missingId;
    // Updating missingId before each lookup lets the throw below report exactly which view stopped
    // the chain.
    missingId: {
      missingId = "check";
      TextView check = rootView.findViewById(R.id.check);
      if (check == null) {
        break missingId;
      }

      missingId = "icon";
      ImageView icon = rootView.findViewById(R.id.icon);
      if (icon == null) {
        break missingId;
      }

      missingId = "privacy";
      TextView privacy = rootView.findViewById(R.id.privacy);
      if (privacy == null) {
        break missingId;
      }

      missingId = "tvAutoUpdate";
      TextView tvAutoUpdate = rootView.findViewById(R.id.tv_auto_update);
      if (tvAutoUpdate == null) {
        break missingId;
      }

      missingId = "userProtocol";
      TextView userProtocol = rootView.findViewById(R.id.user_protocol);
      if (userProtocol == null) {
        break missingId;
      }

      missingId = "version";
      TextView version = rootView.findViewById(R.id.version);
      if (version == null) {
        break missingId;
      }

      missingId = "versionNum";
      TextView versionNum = rootView.findViewById(R.id.version_num);
      if (versionNum == null) {
        break missingId;
      }

      // Only reached after all seven lookups returned non-null views.
      return new ActivityUpgradeBinding((LinearLayout) rootView, check, icon, privacy, tvAutoUpdate,
          userProtocol, version, versionNum);
    }
    // Example: with tv_auto_update absent, check, icon and privacy are found first, and the
    // message ends in tvAutoUpdate.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
