/*
 * Binds item_long_click_menu, a FrameLayout root with one TextView found under conversation_del.
 * The inflate overloads build the tree and call bind, which finds the text view or throws
 * NullPointerException naming conversationDel.
 */
package com.peldetor.calendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.peldetor.calendar.R;

public final class ItemLongClickMenuBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView conversationDel;

  private ItemLongClickMenuBinding(@NonNull FrameLayout rootView,
      @NonNull TextView conversationDel) {
    this.rootView = rootView;
    this.conversationDel = conversationDel;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemLongClickMenuBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent leaves the root unattached and without layout parameters from a container, so
    // the caller adds getRoot wherever it is shown.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemLongClickMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_long_click_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLongClickMenuBinding bind(@NonNull View rootView) {
    // Name of the binding field whose view is being looked up, reported if it is missing
    String missingId;
    missingId: {
      // The error names the field, conversationDel, not the resource id conversation_del.
      missingId = "conversationDel";
      TextView conversationDel = rootView.findViewById(R.id.conversation_del);
      if (conversationDel == null) {
        break missingId;
      }

      // The FrameLayout cast is checked only after the lookup succeeds, so a root of another type
      // throws ClassCastException here.
      return new ItemLongClickMenuBinding((FrameLayout) rootView, conversationDel);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
