/*
 * Binds layout_psw_power, whose LinearLayout root holds three RView children and a TextView, to
 * typed fields. inflate creates the tree and passes its root to bind. bind finds level1, level2,
 * level3 and textLevel in that order and throws, naming the first one that is absent.
 */
package com.ixvenor.eop.test.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ixvenor.eop.test.R;
import com.ruffian.library.widget.RView;

public final class LayoutPswPowerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RView level1;

  @NonNull
  public final RView level2;

  @NonNull
  public final RView level3;

  @NonNull
  public final TextView textLevel;

  /**
   * Only bind calls this, after checking that all four views are non-null.
   */
  private LayoutPswPowerBinding(@NonNull LinearLayout rootView, @NonNull RView level1,
      @NonNull RView level2, @NonNull RView level3, @NonNull TextView textLevel) {
    this.rootView = rootView;
    this.level1 = level1;
    this.level2 = level2;
    this.level3 = level3;
    this.textLevel = textLevel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutPswPowerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutPswPowerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached, so the returned view is the layout root. A parent, if given, only
    // supplies layout params, and addView then attaches the root when asked; that needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.layout_psw_power, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutPswPowerBinding bind(@NonNull View rootView) {
    // The field name of each view is recorded before its lookup for the error message.
    String missingId;
    // A break from any null check jumps past the return to the throw, carrying the name set just
    // before that lookup.
    missingId: {
      missingId = "level1";
      // The cast throws ClassCastException if the view under this ID is not an RView.
      RView level1 = (RView) rootView.findViewById(R.id.level1);
      if (level1 == null) {
        break missingId;
      }

      missingId = "level2";
      RView level2 = (RView) rootView.findViewById(R.id.level2);
      if (level2 == null) {
        break missingId;
      }

      missingId = "level3";
      RView level3 = (RView) rootView.findViewById(R.id.level3);
      if (level3 == null) {
        break missingId;
      }

      missingId = "textLevel";
      TextView textLevel = (TextView) rootView.findViewById(R.id.text_level);
      if (textLevel == null) {
        break missingId;
      }

      // Casting the root to LinearLayout fails with ClassCastException if the layout's top element
      // is some other type.
      return new LayoutPswPowerBinding((LinearLayout) rootView, level1, level2, level3, textLevel);
    }
    // For example, a layout lacking level3 yields a message ending in level3, even if textLevel is
    // missing too.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
