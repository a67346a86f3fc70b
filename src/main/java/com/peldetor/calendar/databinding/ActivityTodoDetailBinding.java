package com.peldetor.calendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.briroza.platform.common.kpswitcher.widget.KPSwitchPanelLinearLayout;
import com.briroza.platform.common.kpswitcher.widget.KPSwitchRootLinearLayout;
import com.peldetor.calendar.R;

public final class ActivityTodoDetailBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final KPSwitchPanelLinearLayout chatPanelRoot;

  /**
   * Holds the binding built from the include_chat_bar view, not the view itself, so its child
   * views are reached through that binding.
   */
  @NonNull
  public final TodoChatBarBinding includeChatBar;

  @NonNull
  public final KPSwitchRootLinearLayout rootLayout;

  @NonNull
  public final RelativeLayout todoChatBar;

  @NonNull
  public final RecyclerView todoDetailNoteList;

  @NonNull
  public final RelativeLayout todoDetailWindow;

  @NonNull
  public final TodoPanelMorefucBinding todoPanelEmo;

  @NonNull
  public final TodoPanelMorefucBinding todoPanelFuc;

  @NonNull
  public final View topBar;

  private ActivityTodoDetailBinding(@NonNull RelativeLayout rootView,
      @NonNull KPSwitchPanelLinearLayout chatPanelRoot, @NonNull TodoChatBarBinding includeChatBar,
      @NonNull KPSwitchRootLinearLayout rootLayout, @NonNull RelativeLayout todoChatBar,
      @NonNull RecyclerView todoDetailNoteList, @NonNull RelativeLayout todoDetailWindow,
      @NonNull TodoPanelMorefucBinding todoPanelEmo,
      @NonNull TodoPanelMorefucBinding todoPanelFuc, @NonNull View topBar) {
    this.rootView = rootView;
    this.chatPanelRoot = chatPanelRoot;
    this.includeChatBar = includeChatBar;
    this.rootLayout = rootLayout;
    this.todoChatBar = todoChatBar;
    this.todoDetailNoteList = todoDetailNoteList;
    this.todoDetailWindow = todoDetailWindow;
    this.todoPanelEmo = todoPanelEmo;
    this.todoPanelFuc = todoPanelFuc;
    this.topBar = topBar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTodoDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTodoDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated without attaching so bind gets the layout root; with attachToParent true,
    // parent must be non-null for addView.
    View root = inflater.inflate(R.layout.activity_todo_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTodoDetailBinding bind(@NonNull View rootView) {
    String missingId;
    // missingId names the field about to be looked up, so a break reports the first failed lookup
    // in this fixed order.
    missingId: {
      missingId = "chatPanelRoot";
      KPSwitchPanelLinearLayout chatPanelRoot = rootView.findViewById(R.id.chat_panel_root);
      if (chatPanelRoot == null) {
        break missingId;
      }

      missingId = "includeChatBar";
      View includeChatBar = rootView.findViewById(R.id.include_chat_bar);
      if (includeChatBar == null) {
        break missingId;
      }
      // The nested bind runs right after the null check and before the later lookups. It may throw
      // its own missing-view exception for views inside the include. It has already run if a later
      // lookup here then fails.
      TodoChatBarBinding binding_includeChatBar = TodoChatBarBinding.bind(includeChatBar);

      missingId = "rootLayout";
      KPSwitchRootLinearLayout rootLayout = rootView.findViewById(R.id.root_layout);
      if (rootLayout == null) {
        break missingId;
      }

      missingId = "todoChatBar";
      RelativeLayout todoChatBar = rootView.findViewById(R.id.todo_chat_bar);
      if (todoChatBar == null) {
        break missingId;
      }

      missingId = "todoDetailNoteList";
      RecyclerView todoDetailNoteList = rootView.findViewById(R.id.todo_detail_note_list);
      if (todoDetailNoteList == null) {
        break missingId;
      }

      missingId = "todoDetailWindow";
      RelativeLayout todoDetailWindow = rootView.findViewById(R.id.todo_detail_window);
      if (todoDetailWindow == null) {
        break missingId;
      }

      missingId = "todoPanelEmo";
      View todoPanelEmo = rootView.findViewById(R.id.todo_panel_emo);
      if (todoPanelEmo == null) {
        break missingId;
      }
      TodoPanelMorefucBinding binding_todoPanelEmo = TodoPanelMorefucBinding.bind(todoPanelEmo);

      missingId = "todoPanelFuc";
      View todoPanelFuc = rootView.findViewById(R.id.todo_panel_fuc);
      if (todoPanelFuc == null) {
        break missingId;
      }
      TodoPanelMorefucBinding binding_todoPanelFuc = TodoPanelMorefucBinding.bind(todoPanelFuc);

      missingId = "topBar";
      View topBar = rootView.findViewById(R.id.top_bar);
      if (topBar == null) {
        break missingId;
      }

      // Reached only after all ten lookups and the three nested binds succeeded. The cast throws
      // ClassCastException if rootView is not a RelativeLayout.
      return new ActivityTodoDetailBinding((RelativeLayout) rootView, chatPanelRoot,
          binding_includeChatBar, rootLayout, todoChatBar, todoDetailNoteList, todoDetailWindow,
          binding_todoPanelEmo, binding_todoPanelFuc, topBar);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
