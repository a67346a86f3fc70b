/*
 * Holds typed references to menu_chatting_multi: a ConstraintLayout root, an inner
 * ConstraintLayout multi_select_menu and three TextViews, multi_delete, multi_send and
 * multi_single_send. bind resolves them in that field order and builds the holder only when all
 * four are present, so every public field is non-null.
 */
package com.jallaza.im.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.jallaza.im.R;

public final class MenuChattingMultiBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView multiDelete;

  @NonNull
  public final ConstraintLayout multiSelectMenu;

  @NonNull
  public final TextView multiSend;

  @NonNull
  public final TextView multiSingleSend;

  private MenuChattingMultiBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView multiDelete, @NonNull ConstraintLayout multiSelectMenu,
      @NonNull TextView multiSend, @NonNull TextView multiSingleSend) {
    this.rootView = rootView;
    this.multiDelete = multiDelete;
    this.multiSelectMenu = multiSelectMenu;
    this.multiSend = multiSend;
    this.multiSingleSend = multiSingleSend;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MenuChattingMultiBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent and false: the root comes back detached, with no parent layout params applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MenuChattingMultiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when a parent is given; the later addView is the only attach
    // step.
    View root = inflater.inflate(R.layout.menu_chatting_multi, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MenuChattingMultiBinding bind(@NonNull View rootView) {
    String missingId;
    missingId: {
      TextView multiDelete = rootView.findViewById(R.id.multi_delete);
      if (multiDelete == null) {
        missingId = "multiDelete";
        break missingId;
      }
      // Found under the root by id; it is the root itself only if the root carries
      // multi_select_menu.
      ConstraintLayout multiSelectMenu = rootView.findViewById(R.id.multi_select_menu);
      if (multiSelectMenu == null) {
        missingId = "multiSelectMenu";
        break missingId;
      }
      TextView multiSend = rootView.findViewById(R.id.multi_send);
      if (multiSend == null) {
        missingId = "multiSend";
        break missingId;
      }
      // Checked last, so its name appears in the message only when the three earlier ids resolved,
      // giving "Missing required view with ID: multiSingleSend".
      TextView multiSingleSend = rootView.findViewById(R.id.multi_single_send);
      if (multiSingleSend == null) {
        missingId = "multiSingleSend";
        break missingId;
      }
      // The cast fails with ClassCastException if the layout's top view is not a ConstraintLayout.
      return new MenuChattingMultiBinding((ConstraintLayout) rootView, multiDelete, multiSelectMenu,
          multiSend, multiSingleSend);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
