/*
 * Wraps the fragment_sub_session layout, whose root is a StateView, and exposes its conversation
 * list and a stateView reference. bind checks conversation_list first, then state_view, and throws
 * a NullPointerException naming the first one missing.
 */
package com.jallaza.im.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.jallaza.im.R;
import com.peldetor.common.widget.StateView;

public final class FragmentSubSessionBinding implements ViewBinding {
  @NonNull
  private final StateView rootView;

  @NonNull
  public final RecyclerView conversationList;

  @NonNull
  public final StateView stateView;

  private FragmentSubSessionBinding(@NonNull StateView rootView,
      @NonNull RecyclerView conversationList, @NonNull StateView stateView) {
    this.rootView = rootView;
    this.conversationList = conversationList;
    this.stateView = stateView;
  }

  @Override
  @NonNull
  public StateView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSubSessionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSubSessionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that the returned view is the new root, not parent. Attaching is
    // done by addView afterwards.
    View root = inflater.inflate(R.layout.fragment_sub_session, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSubSessionBinding bind(@NonNull View rootView) {
    // Remembers the field name of the first missing view for the error message.
    String missingId;
    missingId: {
      missingId = "conversationList";
      RecyclerView conversationList = (RecyclerView) rootView.findViewById(R.id.conversation_list);
      if (conversationList == null) {
        break missingId;
      }

      missingId = "stateView";
      // View.findViewById also matches the view it is called on. If the root StateView itself
      // carries the id state_view, stateView and the root are the same object.
      StateView stateView = (StateView) rootView.findViewById(R.id.state_view);
      if (stateView == null) {
        break missingId;
      }

      // rootView is cast to StateView, so a root of another type throws ClassCastException.
      return new FragmentSubSessionBinding((StateView) rootView, conversationList, stateView);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
