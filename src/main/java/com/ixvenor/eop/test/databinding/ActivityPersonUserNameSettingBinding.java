/*
 * Collects four views from the activity_person_user_name_setting layout: an EditTextWithDel name
 * input, a top-bar image, and two RTextView views for confirm and title. bind looks each id up
 * under the root, taking one of them from another module's R class, and throws naming the first
 * absent field. inflate feeds a freshly inflated, unattached root into bind and adds it to the
 * parent only when asked.
 */
package com.ixvenor.eop.test.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.ixvenor.eop.test.R;
import com.ruffian.library.widget.RTextView;
import com.peldetor.common.widget.EditTextWithDel;

public final class ActivityPersonUserNameSettingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The layout must declare EditTextWithDel or a subclass for et_name; otherwise the typed
   * assignment in bind throws ClassCastException.
   */
  @NonNull
  public final EditTextWithDel etName;

  @NonNull
  public final ImageView nameSettingTopBar;

  @NonNull
  public final RTextView tvConfirm;

  @NonNull
  public final RTextView tvNameSettingTitle;

  private ActivityPersonUserNameSettingBinding(@NonNull ConstraintLayout rootView,
      @NonNull EditTextWithDel etName, @NonNull ImageView nameSettingTopBar,
      @NonNull RTextView tvConfirm, @NonNull RTextView tvNameSettingTitle) {
    this.rootView = rootView;
    this.etName = etName;
    this.nameSettingTopBar = nameSettingTopBar;
    this.tvConfirm = tvConfirm;
    this.tvNameSettingTitle = tvNameSettingTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPersonUserNameSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPersonUserNameSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. Attaching is done by addView, so it needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_person_user_name_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPersonUserNameSettingBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported by its field name.
    int id;
    String missingName;
    missingId: {
      id = R.id.et_name;
      missingName = "etName";
      EditTextWithDel etName = rootView.findViewById(id);
      // Lookups stop at the first gap: if both et_name and tv_confirm are absent, only etName is
      // reported.
      if (etName == null) {
        break missingId;
      }

      id = R.id.name_setting_top_bar;
      missingName = "nameSettingTopBar";
      ImageView nameSettingTopBar = rootView.findViewById(id);
      if (nameSettingTopBar == null) {
        break missingId;
      }

      // This id comes from com.peldetor.R, not this module's R. The layout must use that id for the
      // lookup to find the confirm view.
      id = com.peldetor.R.id.tv_confirm;
      missingName = "tvConfirm";
      RTextView tvConfirm = rootView.findViewById(id);
      if (tvConfirm == null) {
        break missingId;
      }

      id = R.id.tv_name_setting_title;
      missingName = "tvNameSettingTitle";
      RTextView tvNameSettingTitle = rootView.findViewById(id);
      if (tvNameSettingTitle == null) {
        break missingId;
      }

      // The cast requires the root to be a ConstraintLayout; another root type throws
      // ClassCastException.
      return new ActivityPersonUserNameSettingBinding((ConstraintLayout) rootView, etName,
          nameSettingTopBar, tvConfirm, tvNameSettingTitle);
    }
    // The message is the fixed prefix followed by the field name, for example "Missing required
    // view with ID: tvNameSettingTitle".
    throw new NullPointerException("Missing required view with ID: ".concat(missingName));
  }
}
