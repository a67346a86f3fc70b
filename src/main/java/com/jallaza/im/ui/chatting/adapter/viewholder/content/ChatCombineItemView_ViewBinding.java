/*
 * Looks up the forward title, the forward text and the content container inside an inflated chat
 * item and assigns them to a ChatCombineItemView; unbind later releases them. All three lookups
 * are required, so a layout missing any of the ids fails during construction rather than on first
 * use.
 */
package com.jallaza.im.ui.chatting.adapter.viewholder.content;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jallaza.im.R;

public class ChatCombineItemView_ViewBinding implements Unbinder {
  private ChatCombineItemView target;

  @UiThread
  public ChatCombineItemView_ViewBinding(ChatCombineItemView target, View source) {
    this.target = target;

    target.forwardTitle = Utils.findRequiredViewAsType(source, R.id.chat_forward_title, "field 'forwardTitle'", TextView.class);
    target.forwardContent = Utils.findRequiredViewAsType(source, R.id.chat_forward_content, "field 'forwardContent'", TextView.class);
    target.mContent = Utils.findRequiredViewAsType(source, R.id.chatting_content, "field 'mContent'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChatCombineItemView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes any later unbind throw.
    this.target = null;

    target.forwardTitle = null;
    target.forwardContent = null;
    target.mContent = null;
  }
}
