/*
 * Connects a forward fragment's layout to its fields and its click handler. The constructor finds
 * the search field, search text, conversation list and empty view, and sends clicks on the search
 * bar, new-chat and group-chat views to target.onClick. The three clickable views are kept in
 * fields so that unbind can remove their listeners before dropping every reference.
 */
package com.jallaza.im.ui.forward;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jallaza.component.empty.EmptyView;
import com.jallaza.im.R;

public class ForwardFragment_ViewBinding implements Unbinder {
  private ForwardFragment target;

  private View searchBarView;

  private View newChatView;

  private View groupChatView;

  @UiThread
  public ForwardFragment_ViewBinding(final ForwardFragment target, View source) {
    this.target = target;

    // One local is reused for each clickable view before it is stored in its own field.
    View view;
    target.mContent = Utils.findRequiredViewAsType(source, R.id.search_content, "field 'mContent'", EditText.class);
    target.mContentTv = Utils.findRequiredViewAsType(source, R.id.search_content_tv, "field 'mContentTv'", TextView.class);
    target.mConversationList = Utils.findRequiredViewAsType(source, R.id.forward_conversation_list, "field 'mConversationList'", RecyclerView.class);
    target.mEmptyLayout = Utils.findRequiredViewAsType(source, R.id.forward_empty_view, "field 'mEmptyLayout'", EmptyView.class);
    view = Utils.findRequiredView(source, R.id.search_bar, "method 'onClick'");
    searchBarView = view;
    // DebouncingOnClickListener ignores a repeat click that arrives before the first one has been
    // handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // All three views share target.onClick, so it has to tell them apart by the clicked view.
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.forward_new_chat, "method 'onClick'");
    newChatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.forward_group_chat, "method 'onClick'");
    groupChatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ForwardFragment target = this.target;
    // Calling unbind twice throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mContent = null;
    target.mContentTv = null;
    target.mConversationList = null;
    target.mEmptyLayout = null;

    // Each listener is removed so the views no longer hold the fragment after unbinding.
    searchBarView.setOnClickListener(null);
    searchBarView = null;
    newChatView.setOnClickListener(null);
    newChatView = null;
    groupChatView.setOnClickListener(null);
    groupChatView = null;
  }
}
