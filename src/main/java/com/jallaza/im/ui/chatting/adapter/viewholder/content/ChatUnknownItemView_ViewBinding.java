/*
 * Binds the chatting_content TextView of an unknown item layout into a ChatUnknownItemView and
 * clears it on unbind.
 */
package com.jallaza.im.ui.chatting.adapter.viewholder.content;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jallaza.im.R;

public class ChatUnknownItemView_ViewBinding implements Unbinder {
  private ChatUnknownItemView target;

  @UiThread
  public ChatUnknownItemView_ViewBinding(ChatUnknownItemView target, View source) {
    this.target = target;

    // Required lookup: construction fails if the id is missing or is not a TextView.
    target.mContent = Utils.findRequiredViewAsType(source, R.id.chatting_content, "field 'mContent'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChatUnknownItemView target = this.target;
    // Guards against a second unbind, which would find target already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mContent = null;
  }
}
