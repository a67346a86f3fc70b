/*
 * Binds a LinearLayout-rooted filter popup of six CustomRadioButton options and a LinearLayout to
 * typed final fields. The options are all, attachment, inside, outside, star and unread. The two
 * inflate methods load the layout and call bind. bind checks all seven views in order before
 * building the binding. The container is typed as a plain LinearLayout, so nothing here makes the
 * buttons exclusive of one another; any such rule has to come from the button class or its
 * callers.
 */
package com.jallaza.email.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.jallaza.email.R;
import com.jallaza.email.ui.maillist.view.CustomRadioButton;

public final class MailFilterPopupwindowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CustomRadioButton rbAll;

  @NonNull
  public final CustomRadioButton rbAttachment;

  @NonNull
  public final CustomRadioButton rbInside;

  @NonNull
  public final CustomRadioButton rbOutside;

  @NonNull
  public final CustomRadioButton rbStar;

  @NonNull
  public final CustomRadioButton rbUnread;

  @NonNull
  public final LinearLayout rgScreening;

  /**
   * Reachable only through bind, so every field is non-null.
   */
  private MailFilterPopupwindowBinding(@NonNull LinearLayout rootView,
      @NonNull CustomRadioButton rbAll, @NonNull CustomRadioButton rbAttachment,
      @NonNull CustomRadioButton rbInside, @NonNull CustomRadioButton rbOutside,
      @NonNull CustomRadioButton rbStar, @NonNull CustomRadioButton rbUnread,
      @NonNull LinearLayout rgScreening) {
    this.rootView = rootView;
    this.rbAll = rbAll;
    this.rbAttachment = rbAttachment;
    this.rbInside = rbInside;
    this.rbOutside = rbOutside;
    this.rbStar = rbStar;
    this.rbUnread = rbUnread;
    this.rgScreening = rgScreening;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MailFilterPopupwindowBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates unattached and without a parent, so no layout params are set for the root yet.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MailFilterPopupwindowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given for layout params only. The later addView means attachToParent true with
    // a null parent throws.
    View root = inflater.inflate(R.layout.mail_filter_popupwindow, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MailFilterPopupwindowBinding bind(@NonNull View rootView) {
    int id;
    String missingId;
    // A failed lookup breaks to the throw with missingId set to that view's field name. Later
    // views are not looked up.
    missingId: {
      id = R.id.rb_all;
      missingId = "rbAll";
      // CustomRadioButton is the app's own view class. The layout must use that class for each rb_
      // id, or the assignment throws ClassCastException.
      CustomRadioButton rbAll = rootView.findViewById(id);
      if (rbAll == null) {
        break missingId;
      }

      id = R.id.rb_attachment;
      missingId = "rbAttachment";
      CustomRadioButton rbAttachment = rootView.findViewById(id);
      if (rbAttachment == null) {
        break missingId;
      }

      id = R.id.rb_inside;
      missingId = "rbInside";
      CustomRadioButton rbInside = rootView.findViewById(id);
      if (rbInside == null) {
        break missingId;
      }

      id = R.id.rb_outside;
      missingId = "rbOutside";
      CustomRadioButton rbOutside = rootView.findViewById(id);
      if (rbOutside == null) {
        break missingId;
      }

      id = R.id.rb_star;
      missingId = "rbStar";
      CustomRadioButton rbStar = rootView.findViewById(id);
      if (rbStar == null) {
        break missingId;
      }

      id = R.id.rb_unread;
      missingId = "rbUnread";
      CustomRadioButton rbUnread = rootView.findViewById(id);
      if (rbUnread == null) {
        break missingId;
      }

      id = R.id.rg_screening;
      missingId = "rgScreening";
      LinearLayout rgScreening = rootView.findViewById(id);
      if (rgScreening == null) {
        break missingId;
      }

      // The cast fails with ClassCastException unless the root is a LinearLayout.
      return new MailFilterPopupwindowBinding((LinearLayout) rootView, rbAll, rbAttachment, rbInside,
          rbOutside, rbStar, rbUnread, rgScreening);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
