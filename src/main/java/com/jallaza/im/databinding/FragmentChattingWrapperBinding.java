/*
 * Binds the fragment_chatting_wrapper layout, whose root is a SlideScrollView, and exposes two
 * nested bindings built from included sub-layouts next to the scroll view itself. bind finds each
 * included view by id and delegates to FragmentChattingMenuBinding.bind and
 * FragmentChattingBinding.bind, so one call to inflate or bind yields the whole tree of bindings.
 * An exception thrown by a nested bind leaves this bind unchanged and is seen by the caller.
 */
package com.jallaza.im.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.jallaza.im.R;
import com.jallaza.im.ui.chatting.widget.SlideScrollView;

public final class FragmentChattingWrapperBinding implements ViewBinding {
  @NonNull
  private final SlideScrollView rootView;

  /**
   * Looked up by chat_fragment_wrapper apart from rootView; since findViewById also matches the
   * root, this is the root itself when the root carries that id.
   */
  @NonNull
  public final SlideScrollView chatFragmentWrapper;

  @NonNull
  public final FragmentChattingMenuBinding chatSideMenu;

  @NonNull
  public final FragmentChattingBinding fragmentLayout;

  private FragmentChattingWrapperBinding(@NonNull SlideScrollView rootView,
      @NonNull SlideScrollView chatFragmentWrapper,
      @NonNull FragmentChattingMenuBinding chatSideMenu,
      @NonNull FragmentChattingBinding fragmentLayout) {
    this.rootView = rootView;
    this.chatFragmentWrapper = chatFragmentWrapper;
    this.chatSideMenu = chatSideMenu;
    this.fragmentLayout = fragmentLayout;
  }

  @Override
  @NonNull
  public SlideScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentChattingWrapperBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentChattingWrapperBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_chatting_wrapper, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentChattingWrapperBinding bind(@NonNull View rootView) {
    // name holds the field reported when a required view is missing.
    int id;
    String name;
    missingId: {
      id = R.id.chat_fragment_wrapper;
      name = "chatFragmentWrapper";
      SlideScrollView chatFragmentWrapper = rootView.findViewById(id);
      if (chatFragmentWrapper == null) {
        break missingId;
      }

      id = R.id.chat_side_menu;
      name = "chatSideMenu";
      // Found as a plain View; FragmentChattingMenuBinding.bind then casts it to LinearLayout.
      // That bind looks up chat_side_menu again inside this view, and findViewById matches the
      // view itself, so the nested chatSideMenu field is this same view.
      View chatSideMenu = rootView.findViewById(id);
      if (chatSideMenu == null) {
        break missingId;
      }
      // A child missing inside the menu throws from the nested bind with that child's name rather
      // than chatSideMenu, and fragment_layout is then never looked up.
      FragmentChattingMenuBinding binding_chatSideMenu = FragmentChattingMenuBinding.bind(chatSideMenu);

      id = R.id.fragment_layout;
      name = "fragmentLayout";
      View fragmentLayout = rootView.findViewById(id);
      if (fragmentLayout == null) {
        break missingId;
      }
      // Built after the menu binding, so a failure in the menu is the one reported when both
      // sub-layouts are incomplete.
      FragmentChattingBinding binding_fragmentLayout = FragmentChattingBinding.bind(fragmentLayout);

      return new FragmentChattingWrapperBinding((SlideScrollView) rootView, chatFragmentWrapper,
          binding_chatSideMenu, binding_fragmentLayout);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(name));
  }
}
