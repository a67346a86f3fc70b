/*
 * Holds typed references to the views of the fragment_chatting_menu layout: a LinearLayout root,
 * one inner LinearLayout and five TextViews. Callers either use an inflate overload, which builds
 * the view tree and ends in bind, or pass a view they already inflated straight to bind. bind
 * looks up each child by id in a fixed order and either returns an instance with every field
 * filled or throws, so a constructed binding never holds a null view.
 */
package com.jallaza.im.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.jallaza.im.R;

public final class FragmentChattingMenuBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot(); it is the very view passed to bind, narrowed
   * to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout chatSideMenu;

  @NonNull
  public final TextView chatWindowMenuHistory;

  @NonNull
  public final TextView chatWindowMenuMark;

  @NonNull
  public final TextView chatWindowMenuNotice;

  @NonNull
  public final TextView chatWindowMenuSearch;

  @NonNull
  public final TextView chatWindowMenuSetting;

  private FragmentChattingMenuBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout chatSideMenu, @NonNull TextView chatWindowMenuHistory,
      @NonNull TextView chatWindowMenuMark, @NonNull TextView chatWindowMenuNotice,
      @NonNull TextView chatWindowMenuSearch, @NonNull TextView chatWindowMenuSetting) {
    this.rootView = rootView;
    this.chatSideMenu = chatSideMenu;
    this.chatWindowMenuHistory = chatWindowMenuHistory;
    this.chatWindowMenuMark = chatWindowMenuMark;
    this.chatWindowMenuNotice = chatWindowMenuNotice;
    this.chatWindowMenuSearch = chatWindowMenuSearch;
    this.chatWindowMenuSetting = chatWindowMenuSetting;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentChattingMenuBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root gets no parent-derived layout params and is attached nowhere, so the
    // caller must place getRoot() in a view tree itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentChattingMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach, so parent here only supplies layout params; attaching
    // happens below. attachToParent true therefore requires a non-null parent, because addView is
    // called on it.
    View root = inflater.inflate(R.layout.fragment_chatting_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentChattingMenuBinding bind(@NonNull View rootView) {
    // name holds the field reported when a required view is missing.
    int id;
    String name;
    // Each step sets id and name before its lookup, so a break leaves name on the view that was
    // not found, and lookups stop at the first miss. Example: with chat_window_menu_mark absent,
    // the first two lookups succeed and the exception reads Missing required view with ID:
    // chatWindowMenuMark.
    missingId: {
      id = R.id.chat_side_menu;
      name = "chatSideMenu";
      // findViewById checks the root itself as well as its descendants, so when rootView itself
      // carries chat_side_menu this field is the root.
      LinearLayout chatSideMenu = rootView.findViewById(id);
      if (chatSideMenu == null) {
        break missingId;
      }

      id = R.id.chat_window_menu_history;
      name = "chatWindowMenuHistory";
      TextView chatWindowMenuHistory = rootView.findViewById(id);
      if (chatWindowMenuHistory == null) {
        break missingId;
      }

      id = R.id.chat_window_menu_mark;
      name = "chatWindowMenuMark";
      TextView chatWindowMenuMark = rootView.findViewById(id);
      if (chatWindowMenuMark == null) {
        break missingId;
      }

      id = R.id.chat_window_menu_notice;
      name = "chatWindowMenuNotice";
      TextView chatWindowMenuNotice = rootView.findViewById(id);
      if (chatWindowMenuNotice == null) {
        break missingId;
      }

      id = R.id.chat_window_menu_search;
      name = "chatWindowMenuSearch";
      TextView chatWindowMenuSearch = rootView.findViewById(id);
      if (chatWindowMenuSearch == null) {
        break missingId;
      }

      id = R.id.chat_window_menu_setting;
      name = "chatWindowMenuSetting";
      TextView chatWindowMenuSetting = rootView.findViewById(id);
      if (chatWindowMenuSetting == null) {
        break missingId;
      }

      // The cast fails with ClassCastException if rootView is not a LinearLayout, even after every
      // child was found.
      return new FragmentChattingMenuBinding((LinearLayout) rootView, chatSideMenu,
          chatWindowMenuHistory, chatWindowMenuMark, chatWindowMenuNotice, chatWindowMenuSearch,
          chatWindowMenuSetting);
    }
    // Reached only through a break; a successful bind returns inside the block.
    throw new NullPointerException("Missing required view with ID: ".concat(name));
  }
}
