/*
 * Gives typed access to the eleven child views of the fragment_chatting_topbar layout, whose root
 * is a RelativeLayout, including GroupIconSwitch and UserStateTextView widgets and an RTextView.
 * Creation runs one way: an inflate overload builds the view tree, optionally adds it to a parent,
 * and calls bind, which resolves each id and passes the results to the private constructor. bind
 * throws before constructing anything when a required view is absent, so each field of a returned
 * binding refers to a view within the root's tree.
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
import com.jallaza.im.view.UserStateTextView;
import com.ruffian.library.widget.RTextView;

public final class FragmentChattingTopbarBinding implements ViewBinding {
  /**
   * The view passed to bind, narrowed to RelativeLayout; it is private and reached only through
   * getRoot().
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView back;

  @NonNull
  public final RTextView chatBack;

  @NonNull
  public final ImageView chatCall;

  @NonNull
  public final GroupIconSwitch chatIcon;

  @NonNull
  public final TextView chatMemberCount;

  @NonNull
  public final ImageView chatNotice;

  @NonNull
  public final ImageView chatRight;

  @NonNull
  public final TextView chatTitle;

  @NonNull
  public final RelativeLayout topbar2;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final UserStateTextView tvState;

  /**
   * Private, so the only way to get an instance is bind, which has checked each argument for null.
   */
  private FragmentChattingTopbarBinding(@NonNull RelativeLayout rootView, @NonNull ImageView back,
      @NonNull RTextView chatBack, @NonNull ImageView chatCall, @NonNull GroupIconSwitch chatIcon,
      @NonNull TextView chatMemberCount, @NonNull ImageView chatNotice,
      @NonNull ImageView chatRight, @NonNull TextView chatTitle,
      @NonNull RelativeLayout topbar2, @NonNull TextView tvCancel,
      @NonNull UserStateTextView tvState) {
    this.rootView = rootView;
    this.back = back;
    this.chatBack = chatBack;
    this.chatCall = chatCall;
    this.chatIcon = chatIcon;
    this.chatMemberCount = chatMemberCount;
    this.chatNotice = chatNotice;
    this.chatRight = chatRight;
    this.chatTitle = chatTitle;
    this.topbar2 = topbar2;
    this.tvCancel = tvCancel;
    this.tvState = tvState;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentChattingTopbarBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching, so the caller decides where getRoot() goes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentChattingTopbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only shapes the root's layout params here; addView below attaches
    // it, and attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_chatting_topbar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentChattingTopbarBinding bind(@NonNull View rootView) {
    // name holds the field reported when a required view is missing.
    int id;
    String name;
    // Lookups follow declaration order and stop at the first miss. Example: if chat_title is
    // absent, the seven earlier views resolve, name is chatTitle, the exception reads Missing
    // required view with ID: chatTitle, and topbar2, tvCancel and tvState are never looked up.
    missingId: {
      id = R.id.back;
      name = "back";
      ImageView back = rootView.findViewById(id);
      if (back == null) {
        break missingId;
      }

      id = R.id.chat_back;
      name = "chatBack";
      RTextView chatBack = rootView.findViewById(id);
      if (chatBack == null) {
        break missingId;
      }

      id = R.id.chat_call;
      name = "chatCall";
      ImageView chatCall = rootView.findViewById(id);
      if (chatCall == null) {
        break missingId;
      }

      id = R.id.chat_icon;
      name = "chatIcon";
      // The lookup is typed to GroupIconSwitch, so the view carrying chat_icon must be that class
      // or a subclass, or the assignment throws ClassCastException.
      GroupIconSwitch chatIcon = rootView.findViewById(id);
      if (chatIcon == null) {
        break missingId;
      }

      id = R.id.chat_member_count;
      name = "chatMemberCount";
      TextView chatMemberCount = rootView.findViewById(id);
      if (chatMemberCount == null) {
        break missingId;
      }

      id = R.id.chat_notice;
      name = "chatNotice";
      ImageView chatNotice = rootView.findViewById(id);
      if (chatNotice == null) {
        break missingId;
      }

      id = R.id.chat_right;
      name = "chatRight";
      ImageView chatRight = rootView.findViewById(id);
      if (chatRight == null) {
        break missingId;
      }

      id = R.id.chat_title;
      name = "chatTitle";
      TextView chatTitle = rootView.findViewById(id);
      if (chatTitle == null) {
        break missingId;
      }

      id = R.id.topbar2;
      name = "topbar2";
      RelativeLayout topbar2 = rootView.findViewById(id);
      if (topbar2 == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
      name = "tvCancel";
      TextView tvCancel = rootView.findViewById(id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tv_state;
      name = "tvState";
      // Same typing rule as chatIcon: the view with tv_state must be a UserStateTextView.
      UserStateTextView tvState = rootView.findViewById(id);
      if (tvState == null) {
        break missingId;
      }

      // The root cast fails with ClassCastException if rootView is not a RelativeLayout, even
      // after all eleven children were found.
      return new FragmentChattingTopbarBinding((RelativeLayout) rootView, back, chatBack, chatCall,
          chatIcon, chatMemberCount, chatNotice, chatRight, chatTitle, topbar2, tvCancel, tvState);
    }
    // Only reached through a break, with name holding the missing field.
    throw new NullPointerException("Missing required view with ID: ".concat(name));
  }
}
