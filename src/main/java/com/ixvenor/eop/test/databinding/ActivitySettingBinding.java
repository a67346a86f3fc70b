/*
 * Holds direct references to the views of the activity_setting layout, each found once by id so
 * callers skip repeated lookups. An instance comes from inflate, which builds the layout and hands
 * its root to bind, or from bind alone on a view already inflated. bind checks all eighteen ids
 * and either constructs the object or throws, so a returned instance never has a null view field.
 * The root must be a LinearLayout, because bind casts it to one.
 */
package com.ixvenor.eop.test.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ixvenor.eop.test.R;
import com.peldetor.common.widget.ios_switch.IosSwitch;

public final class ActivitySettingBinding implements ViewBinding {
  /**
   * The layout's root view, returned by getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView arrow;

  @NonNull
  public final ImageView deviceGo;

  @NonNull
  public final RelativeLayout deviceRl;

  @NonNull
  public final TextView deviceText;

  @NonNull
  public final RelativeLayout fontRl;

  @NonNull
  public final ImageView iconDevice;

  @NonNull
  public final ImageView languageGo;

  @NonNull
  public final RelativeLayout languageRl;

  @NonNull
  public final TextView languageText;

  @NonNull
  public final TextView logout;

  @NonNull
  public final TextView memorySize;

  @NonNull
  public final RelativeLayout notification;

  @NonNull
  public final IosSwitch switchNotice;

  @NonNull
  public final View topbarSetting;

  @NonNull
  public final TextView tvNoticeTitle;

  @NonNull
  public final TextView tvOpenSettingNotice;

  @NonNull
  public final LinearLayout upgradeRl;

  @NonNull
  public final View viewNotice;

  /**
   * Private, so the only way in is through bind, which guarantees every argument is non-null.
   */
  private ActivitySettingBinding(@NonNull LinearLayout rootView, @NonNull ImageView arrow,
      @NonNull ImageView deviceGo, @NonNull RelativeLayout deviceRl, @NonNull TextView deviceText,
      @NonNull RelativeLayout fontRl, @NonNull ImageView iconDevice, @NonNull ImageView languageGo,
      @NonNull RelativeLayout languageRl, @NonNull TextView languageText, @NonNull TextView logout,
      @NonNull TextView memorySize, @NonNull RelativeLayout notification,
      @NonNull IosSwitch switchNotice, @NonNull View topbarSetting,
      @NonNull TextView tvNoticeTitle, @NonNull TextView tvOpenSettingNotice,
      @NonNull LinearLayout upgradeRl, @NonNull View viewNotice) {
    this.rootView = rootView;
    this.arrow = arrow;
    this.deviceGo = deviceGo;
    this.deviceRl = deviceRl;
    this.deviceText = deviceText;
    this.fontRl = fontRl;
    this.iconDevice = iconDevice;
    this.languageGo = languageGo;
    this.languageRl = languageRl;
    this.languageText = languageText;
    this.logout = logout;
    this.memorySize = memorySize;
    this.notification = notification;
    this.switchNotice = switchNotice;
    this.topbarSetting = topbarSetting;
    this.tvNoticeTitle = tvNoticeTitle;
    this.tvOpenSettingNotice = tvOpenSettingNotice;
    this.upgradeRl = upgradeRl;
    this.viewNotice = viewNotice;
  }

  /**
   * Returns the root that bind received, for passing to setContentView or adding to a parent.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's layout params are not resolved against any container.
   */
  @NonNull
  public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A null parent with attachToParent true fails with NullPointerException at addView.
   */
  @NonNull
  public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes the parent so the root gets layout params from it, but attaches it manually below
    // rather than through the inflater, so the new root is what bind receives.
    View root = inflater.inflate(R.layout.activity_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Fails with NullPointerException if any of the eighteen ids is absent, and with
   * ClassCastException if a view or the root has another type.
   */
  @NonNull
  public static ActivitySettingBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its field name.
    String missingId;
    // Each lookup sets missingId first, so a break carries the name of the view that was not
    // found.
    missingId: {
      missingId = "arrow";
      ImageView arrow = rootView.findViewById(R.id.arrow);
      if (arrow == null) {
        break missingId;
      }

      missingId = "deviceGo";
      ImageView deviceGo = rootView.findViewById(R.id.device_go);
      if (deviceGo == null) {
        break missingId;
      }

      missingId = "deviceRl";
      RelativeLayout deviceRl = rootView.findViewById(R.id.device_rl);
      if (deviceRl == null) {
        break missingId;
      }

      missingId = "deviceText";
      TextView deviceText = rootView.findViewById(R.id.device_text);
      if (deviceText == null) {
        break missingId;
      }

      missingId = "fontRl";
      RelativeLayout fontRl = rootView.findViewById(R.id.font_rl);
      if (fontRl == null) {
        break missingId;
      }

      missingId = "iconDevice";
      ImageView iconDevice = rootView.findViewById(R.id.icon_device);
      if (iconDevice == null) {
        break missingId;
      }

      missingId = "languageGo";
      ImageView languageGo = rootView.findViewById(R.id.language_go);
      if (languageGo == null) {
        break missingId;
      }

      missingId = "languageRl";
      RelativeLayout languageRl = rootView.findViewById(R.id.language_rl);
      if (languageRl == null) {
        break missingId;
      }

      missingId = "languageText";
      TextView languageText = rootView.findViewById(R.id.language_text);
      if (languageText == null) {
        break missingId;
      }

      missingId = "logout";
      TextView logout = rootView.findViewById(R.id.logout);
      if (logout == null) {
        break missingId;
      }

      missingId = "memorySize";
      TextView memorySize = rootView.findViewById(R.id.memory_size);
      if (memorySize == null) {
        break missingId;
      }

      missingId = "notification";
      RelativeLayout notification = rootView.findViewById(R.id.notification);
      if (notification == null) {
        break missingId;
      }

      missingId = "switchNotice";
      IosSwitch switchNotice = rootView.findViewById(R.id.switch_notice);
      if (switchNotice == null) {
        break missingId;
      }

      missingId = "topbarSetting";
      View topbarSetting = rootView.findViewById(R.id.topbar_setting);
      if (topbarSetting == null) {
        break missingId;
      }

      missingId = "tvNoticeTitle";
      TextView tvNoticeTitle = rootView.findViewById(R.id.tv_notice_title);
      if (tvNoticeTitle == null) {
        break missingId;
      }

      missingId = "tvOpenSettingNotice";
      TextView tvOpenSettingNotice = rootView.findViewById(R.id.tv_open_setting_notice);
      if (tvOpenSettingNotice == null) {
        break missingId;
      }

      missingId = "upgradeRl";
      LinearLayout upgradeRl = rootView.findViewById(R.id.upgrade_rl);
      if (upgradeRl == null) {
        break missingId;
      }

      missingId = "viewNotice";
      View viewNotice = rootView.findViewById(R.id.view_notice);
      if (viewNotice == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded, so all fields are non-null.
      return new ActivitySettingBinding((LinearLayout) rootView, arrow, deviceGo, deviceRl,
          deviceText, fontRl, iconDevice, languageGo, languageRl, languageText, logout, memorySize,
          notification, switchNotice, topbarSetting, tvNoticeTitle, tvOpenSettingNotice, upgradeRl,
          viewNotice);
    }
    // Example: if device_rl is absent, arrow and deviceGo are found, missingId is "deviceRl" at
    // the break, and the message ends in deviceRl.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
