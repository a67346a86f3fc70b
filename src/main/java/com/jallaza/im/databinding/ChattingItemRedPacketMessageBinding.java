/*
 * Wraps the red packet message chat item, whose whole layout is a single TextView. bind casts the
 * given view to TextView and also looks up R.id.root inside it. If the lookup fails, bind throws
 * naming root.
 */
package com.jallaza.im.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.jallaza.im.R;

public final class ChattingItemRedPacketMessageBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView root;

  private ChattingItemRedPacketMessageBinding(@NonNull TextView rootView,
      @NonNull TextView root) {
    this.rootView = rootView;
    this.root = root;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ChattingItemRedPacketMessageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChattingItemRedPacketMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.chatting_item_red_packet_message, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChattingItemRedPacketMessageBinding bind(@NonNull View rootView) {
    // A TextView has no children, so findViewById can match only the view itself. The lookup
    // therefore succeeds only when the top TextView carries R.id.root, and both fields then refer
    // to the same object.
    TextView root = rootView.findViewById(R.id.root);
    if (root == null) {
      throw new NullPointerException("Missing required view with ID: ".concat("root"));
    }

    return new ChattingItemRedPacketMessageBinding((TextView) rootView, root);
  }
}
