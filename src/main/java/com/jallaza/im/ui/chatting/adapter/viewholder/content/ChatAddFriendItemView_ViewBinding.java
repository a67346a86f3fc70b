/*
 * Attaches the add-friend content TextView from an inflated item layout to a
 * ChatAddFriendItemView, and unbind detaches it again; the constructor must run before unbind,
 * which may run only once.
 */
package com.jallaza.im.ui.chatting.adapter.viewholder.content;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jallaza.im.R;

public class ChatAddFriendItemView_ViewBinding implements Unbinder {
  private ChatAddFriendItemView target;

  @UiThread
  public ChatAddFriendItemView_ViewBinding(ChatAddFriendItemView target, View source) {
    this.target = target;

    target.mContent = Utils.findRequiredViewAsType(source, R.id.chatting_add_friend_content, "field 'mContent'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChatAddFriendItemView target = this.target;
    // A second unbind finds target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mContent = null;
  }
}
