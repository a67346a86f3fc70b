/*
 * Binds the nav_root layout: a ConstraintLayout root with four H5TopBarMenu slots, one left and
 * three right, a nested ConstraintLayout and a title TextView. bind finds all six views by id,
 * returning the binding only when each is present and otherwise throwing NullPointerException with
 * the first missing name; inflate delegates to bind.
 */
package com.peldetor.jsbridge.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.peldetor.jsbridge.R;
import com.peldetor.jsbridge.widget.H5TopBarMenu;

public final class NavRootBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final H5TopBarMenu left;

  @NonNull
  public final H5TopBarMenu right1;

  @NonNull
  public final H5TopBarMenu right2;

  @NonNull
  public final H5TopBarMenu right3;

  /**
   * Looked up with findViewById on rootView, which matches rootView itself if it has R.id.root, so
   * this may be the same object as the private rootView.
   */
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final TextView title;

  private NavRootBinding(@NonNull ConstraintLayout rootView, @NonNull H5TopBarMenu left,
      @NonNull H5TopBarMenu right1, @NonNull H5TopBarMenu right2, @NonNull H5TopBarMenu right3,
      @NonNull ConstraintLayout root, @NonNull TextView title) {
    this.rootView = rootView;
    this.left = left;
    this.right1 = right1;
    this.right2 = right2;
    this.right3 = right3;
    this.root = root;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NavRootBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NavRootBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflated unattached; attaching happens through addView afterwards, which needs a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.nav_root, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NavRootBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    String missingId;
    // Checks run left, right1, right2, right3, root, title, each setting id and missingId first;
    // if right2 alone is absent the exception text is 'Missing required view with ID: right2'.
    missingId: {
      id = R.id.left;
      missingId = "left";
      H5TopBarMenu left = rootView.findViewById(id);
      if (left == null) {
        break missingId;
      }

      id = R.id.right1;
      missingId = "right1";
      H5TopBarMenu right1 = rootView.findViewById(id);
      if (right1 == null) {
        break missingId;
      }

      id = R.id.right2;
      missingId = "right2";
      H5TopBarMenu right2 = rootView.findViewById(id);
      if (right2 == null) {
        break missingId;
      }

      id = R.id.right3;
      missingId = "right3";
      H5TopBarMenu right3 = rootView.findViewById(id);
      if (right3 == null) {
        break missingId;
      }

      id = R.id.root;
      missingId = "root";
      ConstraintLayout root = rootView.findViewById(id);
      if (root == null) {
        break missingId;
      }

      id = R.id.title;
      missingId = "title";
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout, so a differently typed root throws
      // ClassCastException here.
      return new NavRootBinding((ConstraintLayout) rootView, left, right1, right2, right3, root,
          title);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
