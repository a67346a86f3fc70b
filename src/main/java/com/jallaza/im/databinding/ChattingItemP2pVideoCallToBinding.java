/*
 * Holds typed references to the content text, the icon and the inner layout of the outgoing
 * video-call chat item. Both inflate overloads end in bind. bind checks the three children in a
 * fixed order and stops at the first missing one, so a returned instance never has a null field.
 * The structure mirrors the incoming variant, with its own layout resource.
 */
package com.jallaza.im.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.jallaza.im.R;

public final class ChattingItemP2pVideoCallToBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView chattingContent;

  @NonNull
  public final ImageView chattingIcon;

  @NonNull
  public final LinearLayout chattingLayout;

  private ChattingItemP2pVideoCallToBinding(@NonNull LinearLayout rootView,
      @NonNull TextView chattingContent, @NonNull ImageView chattingIcon,
      @NonNull LinearLayout chattingLayout) {
    this.rootView = rootView;
    this.chattingContent = chattingContent;
    this.chattingIcon = chattingIcon;
    this.chattingLayout = chattingLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChattingItemP2pVideoCallToBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChattingItemP2pVideoCallToBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false so the inflater only borrows parent's layout parameters. Attaching is done
    // explicitly afterwards, which is why a true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.chatting_item_p2p_video_call_to, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChattingItemP2pVideoCallToBinding bind(@NonNull View rootView) {
    String missingId;
    // The order of checks decides which name is reported. With both chatting_content and
    // chatting_layout absent, the message names only chattingContent, since that lookup runs
    // first.
    missingId: {
      missingId = "chattingContent";
      TextView chattingContent = rootView.findViewById(R.id.chatting_content);
      if (chattingContent == null) {
        break missingId;
      }

      missingId = "chattingIcon";
      ImageView chattingIcon = rootView.findViewById(R.id.chatting_icon);
      if (chattingIcon == null) {
        break missingId;
      }

      missingId = "chattingLayout";
      LinearLayout chattingLayout = rootView.findViewById(R.id.chatting_layout);
      if (chattingLayout == null) {
        break missingId;
      }

      // Casting assumes the layout's outermost element is a LinearLayout.
      return new ChattingItemP2pVideoCallToBinding((LinearLayout) rootView, chattingContent,
          chattingIcon, chattingLayout);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
