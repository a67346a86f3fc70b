/*
 * Binds view_message_list, whose root is a MySmartRefreshLayout containing a
 * FirstTouchRecyclerView. bind looks up both by id and builds the binding. The two inflate
 * overloads delegate to bind after inflating the layout unattached.
 */
package com.jallaza.im.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.jallaza.im.R;
import com.jallaza.im.ui.chatting.widget.MySmartRefreshLayout;
import com.jallaza.im.view.FirstTouchRecyclerView;

public final class ViewMessageListBinding implements ViewBinding {
  @NonNull
  private final MySmartRefreshLayout rootView;

  @NonNull
  public final FirstTouchRecyclerView chattingMessages;

  /**
   * View.findViewById checks the view's own id first. If the root carries refersh_layout, this
   * field and getRoot() return the same object.
   */
  @NonNull
  public final MySmartRefreshLayout refershLayout;

  private ViewMessageListBinding(@NonNull MySmartRefreshLayout rootView,
      @NonNull FirstTouchRecyclerView chattingMessages,
      @NonNull MySmartRefreshLayout refershLayout) {
    this.rootView = rootView;
    this.chattingMessages = chattingMessages;
    this.refershLayout = refershLayout;
  }

  @Override
  @NonNull
  public MySmartRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewMessageListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewMessageListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_message_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewMessageListBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    String name;
    missingId: {
      // The recycler is looked up before the refresh layout, so if both are missing the message
      // names chattingMessages.
      id = R.id.chatting_messages;
      name = "chattingMessages";
      FirstTouchRecyclerView chattingMessages = rootView.findViewById(id);
      if (chattingMessages == null) {
        break missingId;
      }

      id = R.id.refersh_layout;
      name = "refershLayout";
      MySmartRefreshLayout refershLayout = rootView.findViewById(id);
      if (refershLayout == null) {
        break missingId;
      }

      // The root is not checked against MySmartRefreshLayout until this cast. A root of another
      // class throws a ClassCastException here even when both ids resolve.
      return new ViewMessageListBinding((MySmartRefreshLayout) rootView, chattingMessages,
          refershLayout);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(name));
  }
}
