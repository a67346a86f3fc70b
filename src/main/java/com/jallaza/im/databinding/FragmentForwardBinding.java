/*
 * Holds typed references to the forward layout: a conversation list, an empty-state text and two
 * relative-layout rows under a linear root. inflate builds the view tree and passes it to bind,
 * which finds each view by id in a fixed order and stops at the first missing one.
 */
package com.jallaza.im.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.jallaza.im.R;

public final class FragmentForwardBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView forwardConversationList;

  @NonNull
  public final TextView forwardEmptyView;

  @NonNull
  public final RelativeLayout forwardGroupChat;

  @NonNull
  public final RelativeLayout forwardNewChat;

  private FragmentForwardBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView forwardConversationList, @NonNull TextView forwardEmptyView,
      @NonNull RelativeLayout forwardGroupChat, @NonNull RelativeLayout forwardNewChat) {
    this.rootView = rootView;
    this.forwardConversationList = forwardConversationList;
    this.forwardEmptyView = forwardEmptyView;
    this.forwardGroupChat = forwardGroupChat;
    this.forwardNewChat = forwardNewChat;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentForwardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentForwardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout parameters here. When attachToParent is true the view is
    // added explicitly, which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_forward, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentForwardBinding bind(@NonNull View rootView) {
    String missingId;
    // Each failed lookup stores its field name and breaks out, so only the first view missing in
    // lookup order reaches the exception.
    missingId: {
      RecyclerView forwardConversationList = rootView.findViewById(R.id.forward_conversation_list);
      if (forwardConversationList == null) {
        missingId = "forwardConversationList";
        break missingId;
      }
      TextView forwardEmptyView = rootView.findViewById(R.id.forward_empty_view);
      if (forwardEmptyView == null) {
        missingId = "forwardEmptyView";
        break missingId;
      }
      RelativeLayout forwardGroupChat = rootView.findViewById(R.id.forward_group_chat);
      if (forwardGroupChat == null) {
        missingId = "forwardGroupChat";
        break missingId;
      }
      RelativeLayout forwardNewChat = rootView.findViewById(R.id.forward_new_chat);
      if (forwardNewChat == null) {
        missingId = "forwardNewChat";
        break missingId;
      }
      // The root cast assumes the layout's top element is a LinearLayout; any other type throws
      // ClassCastException.
      return new FragmentForwardBinding((LinearLayout) rootView, forwardConversationList,
          forwardEmptyView, forwardGroupChat, forwardNewChat);
    }
    // Reached only through a break. For example, with no forward_empty_view in the tree, the
    // message ends with forwardEmptyView.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
