/*
 * Holds typed references to layout_subscrib_menu: a ConstraintLayout root holding a divider view,
 * a switcher ImageView, a ConstraintLayout wrapper and a LinearLayout menu. Inflation passes the
 * tree to bind. bind checks the four ids in order and either returns a fully populated holder or
 * throws on the first one absent.
 */
package com.jallaza.im.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.jallaza.im.R;

public final class LayoutSubscribMenuBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as plain View, so any widget at the divide id satisfies the lookup without a cast
   * failure.
   */
  @NonNull
  public final View divide;

  @NonNull
  public final ImageView sendBarSwitcher;

  /**
   * A second ConstraintLayout besides the root; getRoot returns rootView, not this one, unless the
   * root itself has sub_menu_wrapper as its id.
   */
  @NonNull
  public final ConstraintLayout subMenuWrapper;

  @NonNull
  public final LinearLayout subscriptionMenu;

  private LayoutSubscribMenuBinding(@NonNull ConstraintLayout rootView, @NonNull View divide,
      @NonNull ImageView sendBarSwitcher, @NonNull ConstraintLayout subMenuWrapper,
      @NonNull LinearLayout subscriptionMenu) {
    this.rootView = rootView;
    this.divide = divide;
    this.sendBarSwitcher = sendBarSwitcher;
    this.subMenuWrapper = subMenuWrapper;
    this.subscriptionMenu = subscriptionMenu;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutSubscribMenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutSubscribMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the parent's layout params still apply; attachToParent true needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.layout_subscrib_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutSubscribMenuBinding bind(@NonNull View rootView) {
    String missingId;
    missingId: {
      View divide = rootView.findViewById(R.id.divide);
      if (divide == null) {
        missingId = "divide";
        break missingId;
      }
      ImageView sendBarSwitcher = rootView.findViewById(R.id.send_bar_switcher);
      if (sendBarSwitcher == null) {
        missingId = "sendBarSwitcher";
        break missingId;
      }
      ConstraintLayout subMenuWrapper = rootView.findViewById(R.id.sub_menu_wrapper);
      if (subMenuWrapper == null) {
        missingId = "subMenuWrapper";
        break missingId;
      }
      LinearLayout subscriptionMenu = rootView.findViewById(R.id.subscription_menu);
      if (subscriptionMenu == null) {
        missingId = "subscriptionMenu";
        break missingId;
      }
      // The root cast requires a ConstraintLayout at the top of the layout. A different root type
      // throws ClassCastException here, even after all four lookups succeeded.
      return new LayoutSubscribMenuBinding((ConstraintLayout) rootView, divide, sendBarSwitcher,
          subMenuWrapper, subscriptionMenu);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
