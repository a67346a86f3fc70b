/*
 * Holds typed references to the content text, the icon and the inner layout of the incoming
 * video-call chat item. Callers either inflate the layout, which always ends in bind, or call bind
 * on a view they already hold. bind looks up each required child by id and throws at the first one
 * that is absent, so any instance it returns holds all three views.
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

public final class ChattingItemP2pVideoCallFromBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView chattingContent;

  @NonNull
  public final ImageView chattingIcon;

  @NonNull
  public final LinearLayout chattingLayout;

  private ChattingItemP2pVideoCallFromBinding(@NonNull LinearLayout rootView,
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
  public static ChattingItemP2pVideoCallFromBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChattingItemP2pVideoCallFromBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach set to false, so parent only supplies layout parameters and attaching
    // happens below. When attachToParent is true, parent must be non-null because addView is
    // called on it.
    View root = inflater.inflate(R.layout.chatting_item_p2p_video_call_from, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChattingItemP2pVideoCallFromBinding bind(@NonNull View rootView) {
    String missingId;
    // Each failed lookup breaks out to the single throw, and missingId names the view. For
    // example, if chatting_icon is absent, the message ends in chattingIcon and chatting_layout is
    // never searched.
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

      // The cast requires the layout's root to be a LinearLayout.
      return new ChattingItemP2pVideoCallFromBinding((LinearLayout) rootView, chattingContent,
          chattingIcon, chattingLayout);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
