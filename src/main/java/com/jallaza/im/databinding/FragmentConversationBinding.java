/*
 * Binds the fragment_conversation layout: a LinearLayout root with a RecyclerView, several
 * TextViews and ImageViews, an RImageView, a FrameLayout, a RelativeLayout, a Space, a
 * LoginTypeTextView, three children kept as plain View, and one included sub-layout bound through
 * FragmentChattingSystemNoticeBinding. Inflating or calling bind walks seventeen ids in a fixed
 * order, builds the nested binding as soon as its view is found, and constructs the instance only
 * after all are present. Any absent view ends bind with an exception naming the field, and the
 * nested bind can throw its own for a missing child.
 */
package com.jallaza.im.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.jallaza.im.R;
import com.jallaza.im.ui.conversation.LoginTypeTextView;
import com.ruffian.library.widget.RImageView;

public final class FragmentConversationBinding implements ViewBinding {
  /**
   * The view handed to bind, cast to LinearLayout; exposed only through getRoot().
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RImageView avatar;

  @NonNull
  public final TextView connectError;

  @NonNull
  public final RecyclerView conversationList;

  /**
   * divderDealLate, divderDealWait and notice are typed as plain View, so only View methods are
   * available on them without a cast.
   */
  @NonNull
  public final View divderDealLate;

  @NonNull
  public final View divderDealWait;

  @NonNull
  public final TextView emptyView;

  @NonNull
  public final FrameLayout flAvatar;

  /**
   * A nested binding rather than a view; its getRoot() is the included layout's ConstraintLayout.
   */
  @NonNull
  public final FragmentChattingSystemNoticeBinding fragmentChattingSystemNotice;

  @NonNull
  public final Space fragmentStatusBarPlace;

  @NonNull
  public final ImageView menu;

  @NonNull
  public final View notice;

  @NonNull
  public final ImageView search;

  @NonNull
  public final LoginTypeTextView terminal;

  @NonNull
  public final TextView title;

  @NonNull
  public final RelativeLayout topBar;

  @NonNull
  public final TextView tvDealLate;

  @NonNull
  public final TextView tvDealWait;

  private FragmentConversationBinding(@NonNull LinearLayout rootView, @NonNull RImageView avatar,
      @NonNull TextView connectError, @NonNull RecyclerView conversationList,
      @NonNull View divderDealLate, @NonNull View divderDealWait, @NonNull TextView emptyView,
      @NonNull FrameLayout flAvatar,
      @NonNull FragmentChattingSystemNoticeBinding fragmentChattingSystemNotice,
      @NonNull Space fragmentStatusBarPlace, @NonNull ImageView menu, @NonNull View notice,
      @NonNull ImageView search, @NonNull LoginTypeTextView terminal, @NonNull TextView title,
      @NonNull RelativeLayout topBar, @NonNull TextView tvDealLate, @NonNull TextView tvDealWait) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.connectError = connectError;
    this.conversationList = conversationList;
    this.divderDealLate = divderDealLate;
    this.divderDealWait = divderDealWait;
    this.emptyView = emptyView;
    this.flAvatar = flAvatar;
    this.fragmentChattingSystemNotice = fragmentChattingSystemNotice;
    this.fragmentStatusBarPlace = fragmentStatusBarPlace;
    this.menu = menu;
    this.notice = notice;
    this.search = search;
    this.terminal = terminal;
    this.title = title;
    this.topBar = topBar;
    this.tvDealLate = tvDealLate;
    this.tvDealWait = tvDealWait;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentConversationBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching, so the caller must add getRoot() to a view tree.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentConversationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so parent only supplies layout params; attaching is left to
    // addView below, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_conversation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentConversationBinding bind(@NonNull View rootView) {
    // name holds the field reported when a required view is missing.
    int id;
    String name;
    // Lookups follow field order and stop at the first miss. Example: with fl_avatar missing, the
    // six earlier views resolve, name becomes flAvatar, the message reads Missing required view
    // with ID: flAvatar, and the nested system-notice bind never runs.
    missingId: {
      id = R.id.avatar;
      name = "avatar";
      RImageView avatar = rootView.findViewById(id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.connect_error;
      name = "connectError";
      TextView connectError = rootView.findViewById(id);
      if (connectError == null) {
        break missingId;
      }

      id = R.id.conversation_list;
      name = "conversationList";
      RecyclerView conversationList = rootView.findViewById(id);
      if (conversationList == null) {
        break missingId;
      }

      id = R.id.divder_deal_late;
      name = "divderDealLate";
      View divderDealLate = rootView.findViewById(id);
      if (divderDealLate == null) {
        break missingId;
      }

      id = R.id.divder_deal_wait;
      name = "divderDealWait";
      View divderDealWait = rootView.findViewById(id);
      if (divderDealWait == null) {
        break missingId;
      }

      id = R.id.empty_view;
      name = "emptyView";
      TextView emptyView = rootView.findViewById(id);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.fl_avatar;
      name = "flAvatar";
      FrameLayout flAvatar = rootView.findViewById(id);
      if (flAvatar == null) {
        break missingId;
      }

      id = R.id.fragment_chatting_system_notice;
      name = "fragmentChattingSystemNotice";
      // Kept as a plain View because it is only passed on to the nested bind.
      View fragmentChattingSystemNotice = rootView.findViewById(id);
      if (fragmentChattingSystemNotice == null) {
        break missingId;
      }
      // Runs at once, before fragment_status_bar_place is looked up, so a missing child inside the
      // included layout is reported as flDeleteNotice or ivDeleteNotice even when later views here
      // are missing too; the included view must also be a ConstraintLayout for the nested cast to
      // pass.
      FragmentChattingSystemNoticeBinding binding_fragmentChattingSystemNotice = FragmentChattingSystemNoticeBinding.bind(fragmentChattingSystemNotice);

      id = R.id.fragment_status_bar_place;
      name = "fragmentStatusBarPlace";
      Space fragmentStatusBarPlace = rootView.findViewById(id);
      if (fragmentStatusBarPlace == null) {
        break missingId;
      }

      id = R.id.menu;
      name = "menu";
      ImageView menu = rootView.findViewById(id);
      if (menu == null) {
        break missingId;
      }

      id = R.id.notice;
      name = "notice";
      View notice = rootView.findViewById(id);
      if (notice == null) {
        break missingId;
      }

      id = R.id.search;
      name = "search";
      ImageView search = rootView.findViewById(id);
      if (search == null) {
        break missingId;
      }

      id = R.id.terminal;
      name = "terminal";
      // The view with the terminal id must be a LoginTypeTextView or a subclass, or the assignment
      // throws ClassCastException.
      LoginTypeTextView terminal = rootView.findViewById(id);
      if (terminal == null) {
        break missingId;
      }

      id = R.id.title;
      name = "title";
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      id = R.id.top_bar;
      name = "topBar";
      RelativeLayout topBar = rootView.findViewById(id);
      if (topBar == null) {
        break missingId;
      }

      id = R.id.tv_deal_late;
      name = "tvDealLate";
      TextView tvDealLate = rootView.findViewById(id);
      if (tvDealLate == null) {
        break missingId;
      }

      id = R.id.tv_deal_wait;
      name = "tvDealWait";
      TextView tvDealWait = rootView.findViewById(id);
      if (tvDealWait == null) {
        break missingId;
      }

      // The root cast is checked only after all seventeen lookups, so a wrong root type fails with
      // ClassCastException instead of the missing-view exception.
      return new FragmentConversationBinding((LinearLayout) rootView, avatar, connectError,
          conversationList, divderDealLate, divderDealWait, emptyView, flAvatar,
          binding_fragmentChattingSystemNotice, fragmentStatusBarPlace, menu, notice, search,
          terminal, title, topBar, tvDealLate, tvDealWait);
    }
    // Reached only by a break, with name set to the field whose id was not found.
    throw new NullPointerException("Missing required view with ID: ".concat(name));
  }
}
