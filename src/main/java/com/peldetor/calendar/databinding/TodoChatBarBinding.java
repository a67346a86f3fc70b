/*
 * Binds a chat-style input bar: a linear-layout root holding an edit field, emoji, more and send
 * icons, and a right-hand relative layout. inflate builds the layout and passes its root to bind,
 * and bind resolves six child views by ID in order, stopping at the first one that is absent. The
 * binding is immutable after construction, and all interaction goes through the exposed widgets.
 */
package com.peldetor.calendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ruffian.library.widget.REditText;
import com.peldetor.calendar.R;

public final class TodoChatBarBinding implements ViewBinding {
  /**
   * The bar's outer view, cast by bind to LinearLayout; getRoot returns this typed view so callers
   * can add it to a parent or set it as content.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Found by ID under the root; if the root carries this same ID, findViewById returns the root
   * itself, so this field and rootView may be the same object.
   */
  @NonNull
  public final LinearLayout includeChatBar;

  @NonNull
  public final REditText todoChatEdt;

  @NonNull
  public final ImageView todoChatEmoji;

  @NonNull
  public final ImageView todoChatMore;

  @NonNull
  public final RelativeLayout todoChatRightLayout;

  @NonNull
  public final ImageView todoChatSend;

  private TodoChatBarBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout includeChatBar, @NonNull REditText todoChatEdt,
      @NonNull ImageView todoChatEmoji, @NonNull ImageView todoChatMore,
      @NonNull RelativeLayout todoChatRightLayout, @NonNull ImageView todoChatSend) {
    this.rootView = rootView;
    this.includeChatBar = includeChatBar;
    this.todoChatEdt = todoChatEdt;
    this.todoChatEmoji = todoChatEmoji;
    this.todoChatMore = todoChatMore;
    this.todoChatRightLayout = todoChatRightLayout;
    this.todoChatSend = todoChatSend;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TodoChatBarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TodoChatBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to build layout params; the view is added to parent below only when
    // attachToParent is true, and parent must then be non-null.
    View root = inflater.inflate(R.layout.todo_chat_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TodoChatBarBinding bind(@NonNull View rootView) {
    // Field name of the view currently being looked up, reported if it is missing.
    String missingId;
    // Lookups run in declaration order, so when several views are missing, the exception names
    // only the first, for example "includeChatBar" if that one is absent.
    missingId: {
      missingId = "includeChatBar";
      LinearLayout includeChatBar = (LinearLayout) rootView.findViewById(R.id.include_chat_bar);
      if (includeChatBar == null) {
        break missingId;
      }

      missingId = "todoChatEdt";
      REditText todoChatEdt = (REditText) rootView.findViewById(R.id.todo_chat_edt);
      if (todoChatEdt == null) {
        break missingId;
      }

      missingId = "todoChatEmoji";
      ImageView todoChatEmoji = (ImageView) rootView.findViewById(R.id.todo_chat_emoji);
      if (todoChatEmoji == null) {
        break missingId;
      }

      missingId = "todoChatMore";
      ImageView todoChatMore = (ImageView) rootView.findViewById(R.id.todo_chat_more);
      if (todoChatMore == null) {
        break missingId;
      }

      missingId = "todoChatRightLayout";
      RelativeLayout todoChatRightLayout = (RelativeLayout) rootView.findViewById(R.id.todo_chat_right_layout);
      if (todoChatRightLayout == null) {
        break missingId;
      }

      missingId = "todoChatSend";
      ImageView todoChatSend = (ImageView) rootView.findViewById(R.id.todo_chat_send);
      if (todoChatSend == null) {
        break missingId;
      }

      // The root is cast only once all six children are found; a root that is not a LinearLayout
      // throws ClassCastException here.
      return new TodoChatBarBinding((LinearLayout) rootView, includeChatBar, todoChatEdt,
          todoChatEmoji, todoChatMore, todoChatRightLayout, todoChatSend);
    }
    // Reached only by a break, when missingId holds the field name of the view that could not be
    // found.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
