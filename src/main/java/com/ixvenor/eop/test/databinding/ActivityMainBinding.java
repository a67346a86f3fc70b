/*
 * Binds the activity_main layout, whose root must be a ConstraintLayout containing a SearchBar
 * under the searchBar id. inflate inflates the layout unattached, adds it to a parent only when
 * asked, and passes the root to bind. bind looks up the one child and builds the instance, or
 * throws naming searchBar when that child is absent.
 */
package com.ixvenor.eop.test.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.ixvenor.eop.test.R;
import com.peldetor.common.widget.SearchBar;

public final class ActivityMainBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final SearchBar searchBar;

  private ActivityMainBinding(@NonNull ConstraintLayout rootView, @NonNull SearchBar searchBar) {
    this.rootView = rootView;
    this.searchBar = searchBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches by itself; attachToParent set to true hands the root to addView, so
    // the parent must then be non-null.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // A missing required view is reported by its field name.
    int id;
    String missingName;
    missingId: {
      id = R.id.searchBar;
      missingName = "searchBar";
      SearchBar searchBar = rootView.findViewById(id);
      if (searchBar == null) {
        break missingId;
      }

      // Throws ClassCastException if the given root is not a ConstraintLayout, even though the
      // search bar was found.
      return new ActivityMainBinding((ConstraintLayout) rootView, searchBar);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingName));
  }
}
