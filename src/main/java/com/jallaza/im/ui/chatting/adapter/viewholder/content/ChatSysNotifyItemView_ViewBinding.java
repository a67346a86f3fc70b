/*
 * Binds the notice TextView of a system notify chat item into a ChatSysNotifyItemView and nulls it
 * on unbind, which throws if called a second time.
 */
package com.jallaza.im.ui.chatting.adapter.viewholder.content;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jallaza.im.R;

public class ChatSysNotifyItemView_ViewBinding implements Unbinder {
  private ChatSysNotifyItemView target;

  @UiThread
  public ChatSysNotifyItemView_ViewBinding(ChatSysNotifyItemView target, View source) {
    this.target = target;

    // Same id as the custom notice binding, required, and checked to be a TextView.
    target.mContent = Utils.findRequiredViewAsType(source, R.id.chatting_sys_notify_content, "field 'mContent'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChatSysNotifyItemView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mContent = null;
  }
}
