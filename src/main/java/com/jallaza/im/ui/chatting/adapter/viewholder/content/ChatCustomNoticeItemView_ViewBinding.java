/*
 * Binds the notice TextView of a custom notice chat item into its ChatCustomNoticeItemView, and
 * unbind releases it; unbind may be called once.
 */
package com.jallaza.im.ui.chatting.adapter.viewholder.content;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jallaza.im.R;

public class ChatCustomNoticeItemView_ViewBinding implements Unbinder {
  private ChatCustomNoticeItemView target;

  @UiThread
  public ChatCustomNoticeItemView_ViewBinding(ChatCustomNoticeItemView target, View source) {
    this.target = target;

    // Uses the same id as the system notify item, and fails at construction if the id is absent or
    // the view is not a TextView.
    target.mContent = Utils.findRequiredViewAsType(source, R.id.chatting_sys_notify_content, "field 'mContent'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChatCustomNoticeItemView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mContent = null;
  }
}
