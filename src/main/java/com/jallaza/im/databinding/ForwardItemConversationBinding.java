/*
 * Binds forward_item_conversation: a RelativeLayout root carrying an avatar ImageView, a
 * GroupIconSwitch, a name TextView and a RelativeLayout, rlParent. The inflate overloads build the
 * tree and pass it to bind. bind collects the four children in field order and either returns the
 * holder or throws an exception naming the first absent one.
 */
package com.jallaza.im.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.jallaza.im.R;
import com.jallaza.im.view.GroupIconSwitch;

/**
 * View Binding
 */
public final class ForwardItemConversationBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView avatar;

  @NonNull
  public final GroupIconSwitch groupIcon;

  @NonNull
  public final TextView name;

  /**
   * rlParent is whatever findViewById returns for rl_parent. Since that search includes the root
   * itself, it could be rootView if the root carries that id.
   */
  @NonNull
  public final RelativeLayout rlParent;

  private ForwardItemConversationBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView avatar, @NonNull GroupIconSwitch groupIcon, @NonNull TextView name,
      @NonNull RelativeLayout rlParent) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.groupIcon = groupIcon;
    this.name = name;
    this.rlParent = rlParent;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ForwardItemConversationBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and leaves the root detached, so the caller must add it to a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ForwardItemConversationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.forward_item_conversation, parent, false);
    // attachToParent true requires a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ForwardItemConversationBinding bind(@NonNull View rootView) {
    // Name of the first required view that is missing
    String missingId;
    // Each step records a name first and then searches. If avatar and groupIcon are found but name
    // is null, the break leaves missingId as "name" and the thrown message ends with that.
    missingId: {
      missingId = "avatar";
      ImageView avatar = rootView.findViewById(R.id.avatar);
      if (avatar == null) {
        break missingId;
      }

      missingId = "groupIcon";
      GroupIconSwitch groupIcon = rootView.findViewById(R.id.group_icon);
      if (groupIcon == null) {
        break missingId;
      }

      missingId = "name";
      TextView name = rootView.findViewById(R.id.name);
      if (name == null) {
        break missingId;
      }

      missingId = "rlParent";
      RelativeLayout rlParent = rootView.findViewById(R.id.rl_parent);
      if (rlParent == null) {
        break missingId;
      }

      // The cast requires the root to be a RelativeLayout.
      return new ForwardItemConversationBinding((RelativeLayout) rootView, avatar, groupIcon, name,
          rlParent);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
